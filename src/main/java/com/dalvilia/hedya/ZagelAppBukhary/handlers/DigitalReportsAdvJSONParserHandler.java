/*
 * Requests one advertisement from Get_Ad with a fixed Type_ID of 3 and the app id. Its id, image
 * and URL go into a single Advertisment bean held in a static field. getData returns that bean, or
 * null if any of the three keys is missing.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Advertisment;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DigitalReportsAdvJSONParserHandler {


	public static JSONParser jParser=new JSONParser();
	public static Advertisment objects;
	public static JSONObject Articles=null;
	
	
	
    public static Advertisment getData(){
    	  
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String lang = StaticMethods.getlangAPIs();
		
		String ARTICLES_URL = StaticMethods.API_SERVICE_URL + "Get_Ad/" + lang;
		
		
		// Type_ID is hard-wired to 3, so this handler only asks for that one ad type.
		JSONObject json =DigitalReportsAdvJSONParserHandler.jParser.makeHttpRequest(ARTICLES_URL+"?Type_ID=3&AppId="+StaticMethods.APP_ID, "GET", params);
	
	
		if(json!=null && json.length()>0){
			
			try{
				Articles = json;
			
				objects = new Advertisment();
				
			       		
						// All three keys are required. A missing one throws JSONException, and
						// objects is set to null.
						int Adv_ID = Articles.getInt("Adv_ID");
						String Adv_Img = Articles.getString("Adv_Img");
						String Adv_Url = Articles.getString("Adv_Url");
							
						objects.setAdv_ID(Adv_ID);
						objects.setAdv_Img(Adv_Img);
						objects.setAdv_Url(Adv_Url);
							
				
							
			}catch(JSONException e){
				objects=null;
			}
		}
		
		return objects;
	}
    
   
}
