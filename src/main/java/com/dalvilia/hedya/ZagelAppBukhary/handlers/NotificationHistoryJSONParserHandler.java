/*
 * Fetches a parent's notification history and maps each element to a Report bean holding the
 * child, the channel-book item with its name and ID, the tag and comment times, and a new flag.
 * The language goes in a lang query parameter rather than in the path. The list lives in the
 * static articles field and is returned, and Articles keeps the last raw array.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHistoryJSONParserHandler {
    public static JSONParser jParser = new JSONParser();
    public static JSONArray Articles = new JSONArray();

    public static ArrayList<Report> articles;

    public static ArrayList<Report> getData(int pId) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang = StaticMethods.getlangAPIs();
        final String ARTICLES_URL = StaticMethods.API_SERVICE_URL + "Notification_History_V2/";
        JSONArray json = jParser.makeHttpRequestArray(ARTICLES_URL + "?PId=" + pId + "&lang=" + lang, "GET", params);
        // The list is created before the reply is checked, so a failed request or an empty array
        // returns an empty list. Only a parse error returns null.
        articles = new ArrayList<>();
        if (json != null) {
            if (json.length() > 0) {
                try {

                    Articles = json;

                    for (int i = 0; i < Articles.length(); i++) {
                        JSONObject c = Articles.getJSONObject(i);
                        // The element's ID is stored as the child id, while the Report's own ID
                        // comes from ChannelbookID and its name from ChannelbookNAme.
                        int child_id = c.getInt("ID");
                        int ID = c.getInt("ChannelbookID");
                        String Name = c.getString("ChannelbookNAme");
                        String Tag_DateTime = c.getString("Tag_DateTime");
                        String Comment_DateTime = c.getString("Comment_DateTime");
                        String NameOfChild = c.getString("Name_Ar");
                        String Com_Chanel_BookID = c.getString("Com_Chanel_BookID");
                        // isnew arrives as a number: 0 maps to false, and any other value, such as
                        // 1 or 2, maps to true.
                        int isnew = c.getInt("isnew");
                        boolean IsNew ;
                        if (isnew == 0)
                            IsNew = false;
                        else IsNew = true;

                        Report current = new Report();
                        current.setChild_id(child_id);
                        current.setID(ID);
                        current.setName(Name);
                        current.setReportdate(Tag_DateTime);
                        current.setNameOfChild(NameOfChild);
                        current.setCommentdate(Comment_DateTime);
                        current.setCom_Chanel_BookID(Com_Chanel_BookID);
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
