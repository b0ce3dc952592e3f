package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.CourseData;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * This class is responsible for parsing a JSON array from articles url and
 * then map each JSON object to the CourseData bean.
 */
public class UnitJsonHandler {
    public static JSONParser jParser = new JSONParser();

    public static ArrayList response;

    /**
     * This method returns the units of a course as CourseData beans.
     * @param id course id
     * @return an ArrayList of CourseData, or null if nothing was returned or
     *         the response could not be parsed.
     */
    public static ArrayList<CourseData> getData(int id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        final String ARTICLES_URL=StaticMethods.API_SERVICE_URL;
        String url=ARTICLES_URL+"GetUnits?CourseId="+id;
        response=null;
        // Getting JSON from URL
        JSONArray json = jParser.makeHttpRequestArray(url, "GET", params);
        if (json!=null&&json.length()>0)
        {
            try {
                response=new ArrayList();

                for (int i = 0; i < json.length(); i++) {
                    int Id = json.getJSONObject(i).getInt("Id");
                    String UnitName = json.getJSONObject(i).getString("UnitName");


                    CourseData coursedata=new CourseData();
                    coursedata.setId(Id);
                    coursedata.setCoursename(UnitName);

                    response.add(coursedata);
                }


            } catch (Exception e) {
                response=null;
            }
        }
        return response;

    }
}
