/*
 * Fetches a child's reports filtered by category name and a visibility flag, and maps each JSON
 * element to a Report bean that carries favourite, new, comment and reply counts. The URL is built
 * from StaticMethods.API_SERVICE_URL, the language path segment and query parameters. The list is
 * kept in the static articles field and returned, and Articles keeps the last raw array, starting
 * as an empty JSONArray rather than null.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import android.net.Uri;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EduMaterialsJSONParserHandler {
    public static JSONParser jParser = new JSONParser();
    public static JSONArray Articles = new JSONArray();

    public static ArrayList<Report> articles;

    /**
     * cat must not be null, since replace is called on it. For example, "Art%20Club" becomes "Art
     * Club" and is sent as Art%20Club, and "A&B" is sent as A%26B. notHid is sent unchanged as the
     * IsNotHidden number.
     */
    public static ArrayList<Report> getData(int cid, int pId,String cat,int notHid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang = StaticMethods.getlangAPIs();
        final String ARTICLES_URL = StaticMethods.API_SERVICE_URL + "Get_Report_Notfication_visibleByCate_V2" + "/" + lang;
        // cat comes in its web form (%20 for a space) and is encoded whole, so an & in it stays one value.
        JSONArray json = jParser.makeHttpRequestArray(ARTICLES_URL + "?PId=" + pId + "&appId=" + StaticMethods.APP_ID + "&ChId=" + cid+ "&CategoryName=" + Uri.encode(cat.replace("%20", " "))+"&IsNotHidden="+notHid , "GET", params);
        // A failed request gives null, not the list of an earlier call for another child or category.
        articles = null;
        if (json != null) {
            // A non-null reply creates a list even when the array is empty, so "no reports" is an
            // empty list and only a failed request or a parse error gives null.
            articles = new ArrayList<>();
            if (json.length() > 0) {
                try {

                    Articles = json;

                    for (int i = 0; i < Articles.length(); i++) {
                        JSONObject c = Articles.getJSONObject(i);
                        int ID = c.getInt("ID");
                        String categories  = c.getString("categories");
                        int Nursery_ID = c.getInt("Nursery_ID");
                        String UpdateDate = c.getString("UpdateDate");
                        String Name = c.getString("Name");
                        // Every key read here must be present with the right type. Otherwise
                        // getInt, getString or getBoolean throws a JSONException, which ends the
                        // whole parse. The new flag is read from the Is_New key.
                        boolean IsInvaforite = c.getBoolean("IsInvaforite");
                        boolean IsNew = c.getBoolean("Is_New");
                        int CommentsCount = c.getInt("CommentsCount");
                        int RepliesCount = c.getInt("RepliesCount");
                        int CommentsNotContainRepliesCount = c.getInt("CommentsNotContainRepliesCount");

                        Report current = new Report();
                        current.setID(ID);
                        current.setName(Name);
                        current.setNursery_ID(Nursery_ID);
                        current.setUpdateDate(UpdateDate);
                        current.setIsNew(IsNew);
                        current.setCategories(categories);
                        current.setIsInvaforite(IsInvaforite);
                        current.setComments_count(CommentsCount);
                        current.setReplys_count(RepliesCount);
                        current.setCommentsNotContainRepliesCount(CommentsNotContainRepliesCount);

                        articles.add(current);
                    }

                } catch (JSONException e) {

                    // A single bad element drops the entire list, including the reports already
                    // built before it.
                    articles = null;

                }
            }
        }

        return articles;
    }
}
