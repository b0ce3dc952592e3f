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

/**
 * This class is responsible for parsing a JSON array from articles url and
 * then map each JSON object to the Report bean.
 */
public class ReportsJSONParserHandler {
    public static JSONParser jParser = new JSONParser();

    public static ArrayList<Report> articles;
    public static JSONArray Articles = new JSONArray();
    /**
     * This method requests the visible reports and maps them to Report beans.
     * @param cid child ID, sent as ChId.
     * @param pId value sent as PId.
     * @param notHid value sent as IsNotHidden.
     * @return an ArrayList of Reports, or null if the response could not be
     *         parsed.
     */
    public static ArrayList<Report> getData(int cid, int pId,int notHid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang=StaticMethods.getlangAPIs();
        final String ARTICLES_URL = StaticMethods.API_SERVICE_URL+"Get_Report_Notfication_visibleExpectSystem_V2/"+lang;
        String url=ARTICLES_URL+"?PId="+pId+"&appId="
                +StaticMethods.APP_ID
                +"&ChId=" +cid
                +"&IsNotHidden="+notHid;
        JSONArray json = jParser.makeHttpRequestArray(url, "GET", params);

        articles = new ArrayList<Report>();
        if (json!=null&&json.length()>0){
            try {
                Articles=json;
                for (int i = 0; i < Articles.length(); i++) {
                    JSONObject c = Articles.getJSONObject(i);
                    int ID = c.getInt("ID");
                    String categories =  c.getString("categories");
                    int Nursery_ID =  c.getInt("Nursery_ID");
                    String UpdateDate = c.getString("UpdateDate");
                    String Name =  c.getString("Name");
                    boolean IsInvaforite =  c.getBoolean("IsInvaforite");
                    boolean IsNew =  c.getBoolean("Is_New");
                    int CommentsCount =  c.getInt("CommentsCount");
                    int RepliesCount =  c.getInt("RepliesCount");
                    int CommentsNotContainRepliesCount =  c.getInt("CommentsNotContainRepliesCount");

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
                    current.setCommentsNotContainRepliesCount(
                            CommentsNotContainRepliesCount);
                    articles.add(current);
                }
            } catch (JSONException e) {
                articles = null;
            }
        }
        return articles;
    }
}
