/*
 * Fetches one report's details for a child and turns the JSON object into a DigitalReportDetails
 * bean. The base address comes from the school.url system property, with a built-in default when
 * it is unset, and the language path segment comes from StaticMethods.getlangAPIs(). The bean is
 * returned and also kept in the static articles field, so each call replaces what the previous
 * call left there.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalReportDetails;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DigitalReportsDetailsJSONParserHandler {
    public static JSONParser jParser = new JSONParser();
    public static JSONArray Articles = null;
    public static JSONArray Images = null;
    public static JSONArray Reps = null;
    public static DigitalReportDetails articles;

    public static DigitalReportDetails getData(int cid, int reportID, int pId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang = StaticMethods.getlangAPIs();
        final String ARTICLES_URL = System.getProperty("school.url", "http://api.daycare.example") + "/api/manager/Get_Report/" + lang;
        // The params list stays empty; every argument travels in the query string of the GET
        // request.
        JSONObject json = jParser.makeHttpRequest(ARTICLES_URL + "?ChId=" + cid + "&ReportID=" + reportID + "&PId=" + pId, "GET", params);
        // A failed request gives null, not the report of an earlier call.
        articles = null;
        if (json != null) {
            // An empty object {} is handled like a failed request and leaves articles null.
            if (json.length() > 0) {
                try {
                    int ID = json.getInt("ID");
                    int New_Comment_Count = json.getInt("New_Comment_Count");
                    String BodyOfSubject = json.getString("BodyOfSubject");
                    int CommentCount = json.getInt("CommentCount");


                    DigitalReportDetails current = new DigitalReportDetails();
                    current.setID(ID);
                    current.setNew_Comment_Count(New_Comment_Count);
                    current.setBodyOfSubject(BodyOfSubject);
                    current.setCommentCount(CommentCount);
                    // The bean is stored only after all four keys have parsed, so a missing or
                    // mistyped key never leaves a half-filled bean in articles.
                    articles = current;

                } catch (JSONException e) {

                    articles = null;

                }
            }
        }

        return articles;
    }
}
