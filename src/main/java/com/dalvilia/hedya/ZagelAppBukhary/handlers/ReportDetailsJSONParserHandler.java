package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.ReportDetails;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for parsing a JSON object from articles url and
 * then map the JSON object to the ReportDetails bean.
 */
public class ReportDetailsJSONParserHandler {
    public static JSONParser jParser = new JSONParser();
    public static ReportDetails articles;
    public static JSONArray Articles = null;
    public static JSONArray Images = null;
    public static JSONArray Reps = null;

    /**
     * This method requests a custom report and maps it to a ReportDetails bean.
     * @param cid child ID, sent as ChId.
     * @param ReportID report ID.
     * @param pId value sent as PId.
     * @return ReportDetails bean, an empty bean if nothing was returned, or
     *         null if the response could not be parsed.
     */
    public static ReportDetails getData(int cid,int ReportID,int pId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang=StaticMethods.getlangAPIs();
        final String ARTICLES_URL = StaticMethods.API_SERVICE_URL+"Get_Custom_Report_V2/"+lang;
        String url=ARTICLES_URL+"?PId="+pId+"&appId="
                +StaticMethods.APP_ID
                +"&ReportID="+ReportID
                +"&ChId=" + cid;
        JSONObject json = jParser.makeHttpRequest(url, "GET", params);

        articles = new ReportDetails();
        if (json!=null&&json.length()>0){
            try {
                json= json.getJSONObject("Response");
                int ID = json.getInt("ID");
                int Nursery_ID =  json.getInt("Nursery_ID");
                int New_Comment_Count =  json.getInt("New_Comment_Count");
                String BodyOfSubject =  json.getString("BodyOfSubject");
                String UpdateDate = json.getString("UpdateDate");
                String Name =  json.getString("Name");
                int CommentCount =  json.getInt("CommentCount");
                boolean Contain_Comments =  json.getBoolean("Contain_Comments");
                String CommentsTitle =  json.getString("CommentsTitle");

                ReportDetails current = new ReportDetails();
                current.setCommentsTitle(CommentsTitle);
                current.setID(ID);
                current.setName(Name);
                current.setNew_Comment_Count(New_Comment_Count);
                current.setBodyOfSubject(BodyOfSubject);
                current.setNursery_ID(Nursery_ID);
                current.setCommentCount(CommentCount);
                current.setUpdateDate(UpdateDate);
                current.setContain_Comments(Contain_Comments);


                articles = current;
            } catch (JSONException e) {
                articles = null;
            }
        }
        return articles;
    }
}
