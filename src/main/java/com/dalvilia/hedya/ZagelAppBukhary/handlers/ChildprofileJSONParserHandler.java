package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.profile;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildprofileJSONParserHandler {


	public static JSONParser jParser=new JSONParser();
	public static profile profile;
	public static JSONObject json_Profile=null;
	
	
    /**
     * Fetches one child's profile by child id. The result is a shared static field, cleared for each
     * call, so a null or empty response returns null.
     */
    public static profile getData(int CID){
    	  
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String lang  =StaticMethods.getlangAPIs();
		
		String ARTICLES_URL =StaticMethods.API_SERVICE_URL+"Get_Child_Profile_V2/"+lang+"?ChildId="+CID;
	
		
		JSONObject json =ChildprofileJSONParserHandler.jParser.makeHttpRequest(ARTICLES_URL, "GET", params);
		// A failed request gives null, not the profile of an earlier call.
		profile = null;
		
		
		
		if(json!=null && json.length()>0){
			
			try{
				json_Profile=json;
				
				profile= new profile();
				
				// All five keys are required. A missing one throws JSONException, which is only
				// printed.
				String name=json_Profile.getString("Name");
				String groupName = json_Profile.getString("GroupName");
				String birthDate = json_Profile.getString("Birth_Date");
				String age=json_Profile.getString("Age");
				String photo= json_Profile.getString("Photo");
			
				profile.setName(name);
				profile.setGroupName(groupName);
				profile.setBirth_Date(birthDate);
				profile.setAge(age);
				profile.setPhoto(photo);
						
				
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		
		return profile;
	}
    
}
