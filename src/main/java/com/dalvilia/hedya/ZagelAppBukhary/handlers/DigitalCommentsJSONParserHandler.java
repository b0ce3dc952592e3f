/*
 * Loads comments on a digital report from Get_Comments_V2 on the second service URL,
 * API_SERVICE_URL2, and maps each to a DigitalComments bean. Each bean holds the id, text, report
 * id, time, and the parent and read flags. Unlike the plain comments handler, the Comments array
 * sits at the top level of the response object. The parsed list and the raw array are public
 * static fields that each call overwrites.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalComments;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DigitalCommentsJSONParserHandler {
    // Creating JSON Parser object
    public static JSONParser jParser=new JSONParser();
    // parsed comments list
    public static  ArrayList<DigitalComments> articles;
    public static JSONArray Articles = null;
    public static JSONArray Images = null;
    public static JSONArray Reps = null;
    
	
	
/**
 * Loads digital-report comments from API_SERVICE_URL2. A null or empty response or a
 * JSONException returns null. An empty Comments array returns an empty list.
 */
public static ArrayList<DigitalComments> getData(int cid,int pId,int ChildID){
    	
    	
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String lang  =StaticMethods.getlangAPIs();
		
		String ARTICLES_URL2=StaticMethods.API_SERVICE_URL2+"Get_Comments_V2/"+lang;
		
				
		
		
		// cid is sent as ReportID and ChildID as ChId. The language code is part of the path.
		JSONObject json =DigitalCommentsJSONParserHandler.jParser.makeHttpRequest(ARTICLES_URL2+"?PId="+pId+"&appId="+StaticMethods.APP_ID+"&ReportID="+cid+"&ChId="+ChildID, "GET", params);
		// A failed request gives null, not the comments of an earlier call.
		articles = null;
		
		if(json!=null && json.length()>0){
		
			try{
			
				articles = new ArrayList<DigitalComments>();
		
				
				// A response without a Comments array throws JSONException, which gives null.
				Articles = json.getJSONArray("Comments");
				
				// An empty Comments array leaves the list created above empty, so an empty list is
				// returned.
				if(Articles.length()>0){
		          		
		        	for (int j = 0; j < Articles.length(); j++) {
		             
		        		
		    			JSONObject cI = Articles.getJSONObject(j);

		        		DigitalComments it = new DigitalComments();      			

		        		int iID = cI.getInt("ID");
		        		String Comment_Text = cI.getString("Comment_Text");
		        		// The report id comes from the ReportID key but is stored through
		        		// setChanel_BookID.
		        		int Chanel_BookID = cI.getInt("ReportID");
		        		String Comment_DateTime = cI.getString("Comment_DateTime");
		        		
		        		
		        		boolean Is_From_Parent = cI.getBoolean("Is_From_Parent");
		        		boolean Is_Read = cI.getBoolean("Is_Read");
		        		
		        		
		        		it.setID(iID);
		        		it.setComment_Text(Comment_Text);
		        		it.setChanel_BookID(Chanel_BookID);
		        		it.setComment_DateTime(Comment_DateTime);
		        		
		        		
		        		it.setIs_From_Parent(Is_From_Parent);
		        		it.setIs_Read(Is_Read);
		        		
		        		
		    			articles.add(it);
		                
		               }       
				}
					
			}catch(JSONException e){
				articles=null;
				
			}
			
		}
			
		return articles;
	}
	

}
