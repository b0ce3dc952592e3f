/*
 * Fetches a trainee's courses from GetTraineeCourses and maps each array entry to a CourseData
 * with id, name, exam count and question count. The result list lives in the static response
 * field, which is reset to null before every request. Null is returned on an empty or failed
 * response.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.CourseData;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

public class CourseJsonHandler {

	public static ArrayList response;
	
	public static JSONParser jParser=new JSONParser();
	
	public static ArrayList<CourseData> getData(int id){
		
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String ARTICLES_URL =StaticMethods.API_SERVICE_URL;
        String url = ARTICLES_URL+"GetTraineeCourses?TraineeId="+id;	
		
		// Reset before the request so a failed call never returns the list from an earlier
		// trainee.
		response = null;
		JSONArray json =CourseJsonHandler.jParser.makeHttpRequestArray(url, "GET", params);
		
		if(json!=null && json.length()>0){
    		try{
    		response = new ArrayList<CourseData>();
    		for(int i=0; i<json.length();i++){
    			// Each field calls getJSONObject(i) again for the same entry. The key ExamsCounts
    			// feeds setExamsCount.
    			int CourseId = json.getJSONObject(i).getInt("CourseId");
    			String CourseName = json.getJSONObject(i).getString("CourseName");
    			int ExamCount = json.getJSONObject(i).getInt("ExamsCounts");
    			int NumOfQuestion = json.getJSONObject(i).getInt("NumOfQuestion");
    			CourseData coursedata = new CourseData();
    			coursedata.setId(CourseId);
    			coursedata.setCoursename(CourseName);
    			coursedata.setExamsCount(ExamCount);
    			coursedata.setNumOfQuestion(NumOfQuestion);
    			
    			response.add(coursedata);
    		}
    		
		}catch(Exception ex){
			response = null;
		 }
    
	}
	
	return response;

	}

}
