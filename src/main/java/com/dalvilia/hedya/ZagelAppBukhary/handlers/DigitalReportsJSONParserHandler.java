/*
 * Fetches the list of reports for a child and parent, and maps each element of the returned JSON
 * array to a DigitalReport bean. The list is built in the static articles field and returned from
 * it, and getData resets that field to null before each request. Articles keeps the last raw array
 * that was received.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalReport;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DigitalReportsJSONParserHandler {
    public static JSONParser jParser = new JSONParser();
    public static JSONArray Articles = null;

    public static ArrayList<DigitalReport> articles;

    // The list screen fetches twice at once when it opens (its worker and onResume), and both fill the static list.
    public static synchronized ArrayList<DigitalReport> getData(int cid, int pId) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang = StaticMethods.getlangAPIs();
        final String ARTICLES_URL = System.getProperty("school.url", "http://api.daycare.example") + "/api/manager/Get_Reports/" + lang;
        articles = null;
        JSONArray json = jParser.makeHttpRequestArray(ARTICLES_URL + "?PId=" + pId + "&appId=" + StaticMethods.APP_ID + "&ChId=" + cid, "GET", params);
        if (json != null) {
            // A non-null reply always yields a list, so an empty JSON array returns an empty list
            // while a failed request returns null, and callers can tell the two apart.
            articles = new ArrayList<>();
            if (json.length() > 0) {
                try {

                    Articles = json;
                    for (int i = 0; i < Articles.length(); i++) {
                        JSONObject c = Articles.getJSONObject(i);
                        int ID = c.getInt("ID");
                        // The bean's update date is filled from the Name key.
                        String UpdateDate = c.getString("Name");
                        boolean IsNew = c.getBoolean("IsNew");

                        DigitalReport current = new DigitalReport();
                        current.setID(ID);
                        current.setUpdateDate(UpdateDate);
                        current.setIsNew(IsNew);

                        articles.add(current);
                    }

                } catch (JSONException e) {

                    // One element with a missing or mistyped key discards the whole list,
                    // including entries already added.
                    articles = null;

                }
            }
        }

        return articles;
    }



}
