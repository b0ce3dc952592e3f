/*
 * Requests the list of votes for a parent and a child from GetVotes_V2 and maps each entry to a
 * Report bean holding only ID, title and creation date. A missing or empty response gives an empty
 * list, while a parse failure gives null. The result and raw array are also kept in static fields,
 * which each call overwrites.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Comment;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Vote;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VotesJSONParserHandler {
    public static JSONParser jParser = new JSONParser();

    public static ArrayList<Report> articles;
    public static JSONArray Articles = new JSONArray();
    public static ArrayList<Comment> questions;
    public static JSONArray Questions = new JSONArray();
    public static ArrayList<Vote> choices;
    public static JSONArray Choices = new JSONArray();

    public static ArrayList<Report> getData(int cid, int pId, int notHid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang=StaticMethods.getlangAPIs();
        final String ARTICLES_URL = StaticMethods.API_SERVICE_URL+"GetVotes_V2";
        String url=ARTICLES_URL+"?PId="+pId+
                "&ChId=" +cid;
        JSONArray json = jParser.makeHttpRequestArray(url, "GET", params);

        // Initialising to an empty list makes a null or empty response return an empty list, not
        // null.
        articles = new ArrayList<Report>();
        if (json!=null&&json.length()>0){
            try {
                Articles=json;
                for (int i = 0; i < Articles.length(); i++) {
                    JSONObject c = Articles.getJSONObject(i);
                    int ID = c.getInt("ID");
                    // The vote's creation date goes into the Report's update-date field, and its
                    // title into the name field.
                    String UpdateDate = c.getString("takenCreatedDate");
                    String Name =  c.getString("VoteTitle");

                    Report current = new Report();
                    current.setID(ID);
                    current.setName(Name);
                    current.setUpdateDate(UpdateDate);

                    articles.add(current);
                }
            } catch (JSONException e) {
                // A single malformed entry discards the whole list, including entries already
                // added.
                articles = null;
            }
        }
        return articles;
    }
}
