/*
 * Posts a parent's comment on a report for a child, then reads the server's Code and message into
 * a Response bean. The request goes to StaticMethods.API_SERVICE_URL2, with the language in the
 * path and the report id sent as ReportID. Each call replaces the static objects and Articles
 * fields.
 */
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

public class PostDigitalRCommentJSONParserHandler {
    public static JSONParser jParser = new JSONParser();
    public static Response objects;
    private static String ARTICLES_URL = StaticMethods.API_SERVICE_URL2;
    public static JSONObject Articles = null;


    public static Response getData(int PId, String CommentText, int ReportID , int cID) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang = StaticMethods.getlangAPIs();

        // For example, the two-line text "ok\nthanks" is sent as ok%23323%40thanks. A null
        // CommentText throws before any request is made.
        String url = ARTICLES_URL + "Post_Comment_V2/" + lang + "?PId=" + PId + "&ChId=" + cID + "&CommentText=" + Uri.encode(CommentText.replace("\n", "#323@")) + "&ReportID=" + ReportID;
        // the text is encoded, its newlines sent as the "#323@" marker
        JSONObject json = jParser.makeHttpRequest(url, "GET", params);
        // The field is reset before parsing, so a failed request, an empty object or a missing
        // Code or message key returns null, not an earlier response.
        objects = null;
        if (json != null) {
            if (json.length() > 0) {
                try {

                    Articles = json;
                    objects = new Response();

                    int code = Articles.getInt("Code");
                    String message = Articles.getString("message");

                    objects.setSuccess(code);
                    objects.setMessage(message);
                } catch (JSONException e) {

                    objects = null;

                }
            }
        }
        return objects;
    }
}
