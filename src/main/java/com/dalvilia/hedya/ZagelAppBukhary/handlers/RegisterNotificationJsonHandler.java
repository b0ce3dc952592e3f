/*
 * Registers a device token for a user and app version with a GET request, and returns the server's
 * Code and Message in a RegisterationResponse. A bean is returned in every case, even on failure,
 * so callers read the outcome from its number and message. The bean is also kept in the static
 * user field.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import android.util.Log;

import com.dalvilia.hedya.ZagelAppBukhary.beans.RegisterationResponse;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNotificationJsonHandler {

    // JSON parser class
    public static JSONParser jParser = new JSONParser();

    public static JSONArray Articles = null;
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_USER_ID = "user_id";
    public static RegisterationResponse user;

    public static RegisterationResponse newUser(String deviceToken, int userID,String version_ID) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang = StaticMethods.getlangAPIs();
        final String ARTICLES_URL = StaticMethods.API_SERVICE_URL + "Reg_Device_Version_V2/" + lang;


        // deviceToken and version_ID are appended without encoding, so they are sent exactly as
        // given.
        String url = ARTICLES_URL + "?App_ID=" + StaticMethods.APP_ID + "&User_ID=" + userID + "&Reg_Key=" + deviceToken +  "&Version_ID=" + version_ID + "&DeviceType=android";

        JSONObject json = jParser.makeHttpRequest(url, "GET", params);
        // The bean is created before the reply is checked, so a failed request returns it with no
        // number or message set.
        user = new RegisterationResponse();
        if (json != null) {
            if (json.length() > 0) {
                try {


                    // Storing each json item in variable
                    int no = json.getInt("Code");
                    String message = json.getString("Message");


                    user.setMessage(message);
                    user.setNo(no);


                } catch (JSONException e) {
                    Log.e(TAG_SUCCESS, "Error Catched");
                    user.setMessage("Error");
                    // A reply without Code or Message ends as number 0 with message Error.
                    user.setNo(0);

                }
            } else {
                // An empty object is marked with 500 and Error, which sets it apart from a parse
                // failure (0) and a failed request (nothing set).
                user.setNo(500);
                user.setMessage("Error");
            }
        }

        return user;
    }
}
