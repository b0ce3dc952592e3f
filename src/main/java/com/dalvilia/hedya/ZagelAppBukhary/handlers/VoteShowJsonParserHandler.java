/*
 * Fetches one vote by its ID for a parent and a child from GetVote_V2 and flattens it into a list
 * with one Vote bean per question. Each question bean carries its own choices as a nested list of
 * Vote beans, plus copies of the vote-wide fields. It returns null when the request gives no
 * object, an empty object, or JSON that fails to parse. The static fields are overwritten on every
 * call, so they hold only the last call's data and are shared by all callers.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import android.content.SharedPreferences;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Vote;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteShowJsonParserHandler {
    public static JSONParser jParser = new JSONParser();

    public static ArrayList<Vote> articles;
    public static JSONArray Articles = new JSONArray();
    public static JSONArray Votee = new JSONArray();
    public static ArrayList<Vote> vote;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;

    public static ArrayList<Vote> getData(int cid, int pId,int ChildID) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang=StaticMethods.getlangAPIs();
        final String ARTICLES_URL = StaticMethods.API_SERVICE_URL+"GetVote_V2";
        String url=ARTICLES_URL+"?PId="+pId+
                "&ChId="+ChildID+
                "&VoteId="+cid;
        JSONObject json = jParser.makeHttpRequest(url, "GET", params);
        // Starting from null means an empty JSON object also returns null, unlike the sibling
        // handlers, which return an empty list.
        articles = null;
        if(json!=null)
        {
            if (json.length()>0){
                try {
                 json= json.getJSONObject("Response");
                 // The list is created only after "Response" is found, so a missing "Response" key
                 // ends in the catch block and returns null.
                 articles = new ArrayList<Vote>();
                 // These vote-wide values are read once and copied onto every question bean below,
                 // so any one question carries the vote's state.
                 boolean IsActive = json.getBoolean("IsActive");
                 String EndDate = json.getString("takenEndDate");
                 String Content = json.getString("Content");
                 String Secret = json.getString("Secret");



                    Articles=json.getJSONArray("QuestionList");
                    // An empty QuestionList leaves the result as an empty list rather than null.
                    if(Articles.length()>0)
                    {
                        for (int j = 0; j <Articles.length();j++) {
                            JSONObject cI = Articles.getJSONObject(j);
                            Vote Ques = new Vote();
                            int Question_Id = cI.getInt("QuestionID");
                            String Question_Title = cI.getString("QuestionTitle");
                            boolean ismulticheck = cI.getBoolean("ismultiCheck");
                            // A new list per question keeps each question's choices separate;
                            // after the loop, the static field holds only the last question's
                            // choices.
                            vote = new ArrayList<Vote>();
                            Votee=cI.getJSONArray("Choices");
                            // A question with no choices still gets an empty list through setVote,
                            // never a null one.
                            if(Votee.length()>0)
                            {
                                for (int i = 0; i < Votee.length(); i++) {
                                JSONObject jc = Votee.getJSONObject(i);
                                int choiceid = jc.getInt("ChoiceID");
                                String choice_Content =   jc.getString("ChoiceContent");
                                boolean Selected =  jc.getBoolean("Selected");



                                Vote Choic = new Vote();
                                Choic.setChoiceId(choiceid);
                                Choic.setChoice(choice_Content);
                                Choic.setSelected(Selected);
                                vote.add(Choic);

                                    }
                            }
                            Ques.setVote(vote);
                            Ques.setActive(IsActive);
                            Ques.setEndDate(EndDate);
                            Ques.setContent(Content);
                            Ques.setSecret(Secret);
                            Ques.setQuestion_Id(Question_Id);
                            Ques.setQuestion_Title(Question_Title);
                            Ques.setIsmulticheck(ismulticheck);
                            articles.add(Ques);

                        }
                    }


                } catch (JSONException e) {
                    // One missing key or wrong type in any question or choice drops every question
                    // parsed so far.
                    articles = null;
                }
            }
        }
        else
            articles = null;
        return articles;
    }
}
