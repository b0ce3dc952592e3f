/*
 * Fetches a student's finished exams and maps each element of the returned array to an ExamResult
 * bean. The language is fixed in the URL path instead of coming from StaticMethods.getlangAPIs().
 * The list is kept in the static ExamResultArrayList field and returned, and the static articles
 * field ends up holding the last bean built.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.ExamResult;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class  ExamResultJSONHandler {
    public static JSONParser jParser = new JSONParser();
    public static JSONArray Articles = null;

    public static ArrayList<ExamResult> ExamResultArrayList;
    public static ExamResult articles;

    public static ArrayList<ExamResult> getData(int sudentId) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        final String ARTICLES_URL = StaticMethods.API_SERVICE_URL + "GetFinishedExams_V2/ar?StudentId=" + sudentId;
        JSONArray json = jParser.makeHttpRequestArray(ARTICLES_URL, "GET", params);
        ExamResultArrayList = null;
        if (json != null) {
            // An empty array returns null, the same as a failed request or a parse error, so a
            // null result covers both "no exams" and a failure.
            if (json.length() > 0) {
                try {
                    ExamResultArrayList = new ArrayList<>();
                    for (int i = 0; i < json.length(); i++) {
                        // getJSONObject(i) is called once per key, so each element is looked up
                        // five times. All five keys must exist, or the whole list is dropped.
                        int ID = json.getJSONObject(i).getInt("ID");
                        String Name = json.getJSONObject(i).getString("Name");
                        String CourseName = json.getJSONObject(i).getString("CourseName");
                        String ExamDate = json.getJSONObject(i).getString("ExamDate");
                        String Grade = json.getJSONObject(i).getString("Grade");

                        articles = new ExamResult();
                        articles.setId(ID);
                        articles.setName(Name);
                        articles.setCourseName(CourseName);
                        articles.setExamDate(ExamDate);
                        articles.setGrade(Grade);

                        ExamResultArrayList.add(articles);
                    }

                } catch (JSONException e) {

                    ExamResultArrayList = null;

                }
            }
        }

        return ExamResultArrayList;
    }
}
