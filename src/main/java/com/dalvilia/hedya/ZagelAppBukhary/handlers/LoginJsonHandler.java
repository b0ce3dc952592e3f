/*
 * Logs a user in by sending the user name and password as query parameters of a GET request, then
 * reads the nested Response object into a LoginResponse. The password that was passed in is stored
 * on the returned bean, next to the IDs and the Arabic and English names. The bean is also kept in
 * the static response field, which each call replaces.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import android.net.Uri;

import com.dalvilia.hedya.ZagelAppBukhary.beans.LoginResponse;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class LoginJsonHandler {
    public static JSONParser jParser = new JSONParser();
    public static LoginResponse response = null;

    public static LoginResponse getData(String username, String password) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang = StaticMethods.getlangAPIs();
        final String ARTICLES_URL = StaticMethods.API_SERVICE_URL + "Login_V2/" + lang;


        // Both values are percent-encoded, so an & or a space in them cannot split the query. For
        // example, a&b c is sent as a%26b%20c.
        String url = ARTICLES_URL + "?UserName=" + Uri.encode(username) + "&Password=" + Uri.encode(password);
        JSONObject json = jParser.makeHttpRequest(url, "GET", params);
        // A failed request or an empty reply gives null, not an earlier login's response.
        response = null;
        if (json != null) {
            if (json.length() > 0) {
                try {
                    response = new LoginResponse();
                    JSONObject JSONOBJ = json.getJSONObject("Response");
                    int ID = JSONOBJ.getInt("ID");
                    int Nursery_ID = JSONOBJ.getInt("Nursery_ID");
                    int Users_ID = JSONOBJ.getInt("Users_ID");
                    String Name_Ar = JSONOBJ.getString("Name_Ar");
                    String Name_En = JSONOBJ.getString("Name_En");
                    response.setID(ID);
                    response.setNursery_ID(Nursery_ID);
                    response.setUsers_ID(Users_ID);
                    response.setName_Ar(Name_Ar);
                    response.setName_En(Name_En);
                    response.setPassword(password);

                } catch (Exception e) {
                    // This catches any Exception, not just JSONException, so a missing Response
                    // object, a missing key or a failing setter all end in null.
                    response = null;
                }
            }
        }
        return response;
    }

}
