/*
 * Fetches the comments on one report for a parent and child, and maps each entry of the reply's
 * Comments array to a DigitalComments bean. The request goes to StaticMethods.API_SERVICE_URL2,
 * with cid sent as ReportID and ChildID sent as ChId. The comments are kept in the static articles
 * field and returned, and Articles holds the last raw Comments array.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalComments;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoCommentsJSONParserHandler {
    public static JSONParser jParser = new JSONParser();
    public static JSONArray Articles = null;
    public static JSONArray Images = null;
    public static JSONArray Reps = null;

    public static ArrayList<DigitalComments> articles;

    public static ArrayList<DigitalComments> getData(int cid, int pId, int ChildID) {


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang = StaticMethods.getlangAPIs();
        final String ARTICLES_URL2 = StaticMethods.API_SERVICE_URL2 + "Get_Comments_V2/" + lang;
        JSONObject json = jParser.makeHttpRequest(ARTICLES_URL2 + "?PId=" + pId + "&appId=" + StaticMethods.APP_ID + "&ReportID=" + cid+ "&ChId=" + ChildID, "GET", params);
        // The field is reset first, so a failed request or an empty object returns null rather
        // than the comments of an earlier report.
        articles = null;
        if (json != null) {
            if (json.length() > 0) {
                try {
                    // The list is created before Comments is read. A reply with an empty Comments
                    // array therefore returns an empty list, while a reply without a Comments key
                    // throws and returns null.
                    articles = new ArrayList<>();
                    Articles = json.getJSONArray("Comments");
                    // This check only skips the loop; the empty list is still returned.
                    if (Articles.length() > 0) {

                        for (int j = 0; j < Articles.length(); j++) {


                            JSONObject cI = Articles.getJSONObject(j);
                            DigitalComments it = new DigitalComments();
                            int iID = cI.getInt("ID");
                            String Comment_Text = cI.getString("Comment_Text");
                            int ReportID = cI.getInt("ReportID");
                            String Comment_DateTime = cI.getString("Comment_DateTime");
                            boolean Is_From_Parent = cI.getBoolean("Is_From_Parent");
                            boolean Is_Read = cI.getBoolean("Is_Read");
                            it.setID(iID);
                            it.setComment_Text(Comment_Text);
                            // The comment's ReportID is stored in the bean's channel-book id
                            // field.
                            it.setChanel_BookID(ReportID);
                            it.setComment_DateTime(Comment_DateTime);
                            it.setIs_From_Parent(Is_From_Parent);
                            it.setIs_Read(Is_Read);
                            articles.add(it);

                        }
                    }
                } catch (JSONException e) {

                    articles = null;

                }
            }
        }

        return articles;
    }
}
