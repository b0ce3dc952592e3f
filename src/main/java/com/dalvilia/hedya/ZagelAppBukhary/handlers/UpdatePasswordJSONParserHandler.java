package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import android.net.Uri;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Response;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for parsing a JSON object from articles url and
 * then map the JSON object to the Response bean.
 */
public class UpdatePasswordJSONParserHandler {
    public static JSONParser jParser = new JSONParser();

    private static String ARTICLES_URL = StaticMethods.API_SERVICE_URL;
    public static Response objects;
    public static JSONObject Articles = null;

    /**
     * This method requests a password change and maps the result to a
     * Response bean.
     * @param userID  user ID.
     * @param oldPass previous password.
     * @param newPass new password.
     * @return Response bean, or null if the response could not be parsed.
     */
    public static Response getData(int userID,String oldPass,String newPass) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang=StaticMethods.getlangAPIs();

        // passwords are encoded so characters like '&' or '+' keep their meaning
        String url=ARTICLES_URL+"Change_password/"+lang
                +"?Userid="+userID+"&oldPassword="+Uri.encode(oldPass)+"&Newpassword="+Uri.encode(newPass);

        JSONObject json = jParser.makeHttpRequest(url, "GET", params);

        objects = new Response();
        if (json!=null&&json.length()>0){
        try {
            Articles = json;
            int Code = Articles.getInt("Satus");
            String message =  Articles.getString("message");



            objects.setSuccess(Code);

            objects.setMessage(message);

        } catch (JSONException e) {
            objects=null;
        }}
        return objects;

    }
}
