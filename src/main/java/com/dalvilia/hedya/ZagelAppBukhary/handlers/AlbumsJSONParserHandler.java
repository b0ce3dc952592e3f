/*
 * Fetches the visible albums for a child and parent with one GET and maps each array element into
 * an Album bean. The request sends PId, appId, ChId and IsNotHidden as query values. The parsed
 * list and the raw array stay in public static fields shared by every caller.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Album;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumsJSONParserHandler {
    public static ArrayList<Album> articles;
    public static JSONParser jParser = new JSONParser();
    public static JSONArray Articles = null;
    public static JSONArray Images = null;

    /**
     * The list is reset for each call. A null response returns null, an empty array returns an
     * empty list, and a JSON error returns null.
     */
    public static ArrayList<Album> getData(int cid, int pId,int IsNotHidden) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang = StaticMethods.getlangAPIs();
        String ARTICLES_URL = StaticMethods.API_SERVICE_URL+"Get_Albums_visible_V2/"+lang;

        // IsNotHidden is an int passed unchanged into the query, so a value of 1 gives
        // "&IsNotHidden=1" at the end of the URL.
        JSONArray json = jParser.makeHttpRequestArray(ARTICLES_URL + "?PId=" + pId+"&appId="+StaticMethods.APP_ID+"&ChId="+cid+"&IsNotHidden="+IsNotHidden, "GET", params);
        // A failed request gives null, not the albums of an earlier call.
        articles = null;
        if (json != null) {
            // Items are added directly to the static list. If an element fails partway through,
            // the partial list is discarded only because the catch sets articles to null.
            articles = new ArrayList<Album>();
        if (json.length() > 0) {
                try {
                    Articles = json;
                    for (int i = 0; i < Articles.length(); i++) {
                        JSONObject c = Articles.getJSONObject(i);

                        // All five keys are required in every element. getInt and getBoolean throw
                        // on a missing key or an unconvertible value, for example
                        // "IsInvaforite":"yes".
                        int ID = c.getInt("ID");
                        int Nursery_ID = c.getInt("Nursery_ID");
                        String Name = c.getString("Name");
                        int NewImagesCount = c.getInt("NewImagesCount");
                        boolean IsInvaforite = c.getBoolean("IsInvaforite");


                        Album current = new Album();
                        current.setID(ID);
                        current.setName(Name);
                        current.setNursery_ID(Nursery_ID);
                        current.setNewImagesCount(NewImagesCount);
                        current.setInvaforite(IsInvaforite);
                        articles.add(current);
                    }
                } catch (JSONException e) {
                    articles = null;
                }
            }
        }
        return articles;
    }


}
