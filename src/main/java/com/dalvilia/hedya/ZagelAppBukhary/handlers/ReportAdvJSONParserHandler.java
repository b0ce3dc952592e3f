/*
 * Fetches one advertisement of type 1 for the app and copies its id, image and link into an
 * Advertisment bean. The bean is kept in the static objects field and returned, and the raw reply
 * is kept in Articles.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Advertisment;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportAdvJSONParserHandler {
    public static JSONParser jParser = new JSONParser();
    public static Advertisment objects;
    public static JSONObject Articles = null;


    public static Advertisment getData() {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang = StaticMethods.getlangAPIs();

        final String ARTICLES_URL = StaticMethods.API_SERVICE_URL + "Get_Ad/" + lang;
        // Type_ID is fixed in the query, and the app id comes from StaticMethods.APP_ID.
        JSONObject json = jParser.makeHttpRequest(ARTICLES_URL + "?Type_ID=1&AppId=" + StaticMethods.APP_ID, "GET", params);
        // The field is reset first, so a failed request, an empty object or a missing key returns
        // null rather than an earlier advertisement.
        objects = null;
        if (json != null) {
            if (json.length() > 0) {
                try {

                    Articles = json;
                    objects = new Advertisment();

                    int Adv_ID = Articles.getInt("Adv_ID");
                    String Adv_Img = Articles.getString("Adv_Img");
                    String Adv_Url = Articles.getString("Adv_Url");

                    objects.setAdv_ID(Adv_ID);
                    objects.setAdv_Img(Adv_Img);
                    objects.setAdv_Url(Adv_Url);
                } catch (JSONException e) {

                    objects = null;

                }
            }
        }
        return objects;
    }
}
