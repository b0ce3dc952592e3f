/*
 * Loads the comments of one report for a child from Get_Not_Comments_V2 and maps each entry to a
 * Comment bean. The response is an object whose Response member holds a Comments array. getData
 * unwraps both levels, keeps the array in the static Articles field and the parsed list in the
 * static articles field, and returns that list.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Comment;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsJSONParserHandler {
    // Creating JSON Parser object
    public static JSONParser jParser=new JSONParser();
    // parsed comments list
    public static  ArrayList<Comment> articles;
    /**
     * Starts as an empty array but afterwards holds the Comments array of the most recent parsed
     * response.
     */
    public static JSONArray Articles = new JSONArray();
    
	
	
/**
 * Loads the comments of report cid for child ChildID and parent pId. The list is shared static
 * state, cleared for each call: a null or empty response or a JSONException returns null.
 */
public static ArrayList<Comment> getData(int cid,int pId,int ChildID){
    	
    	
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String lang  =StaticMethods.getlangAPIs();
		
		String ARTICLES_URL=StaticMethods.API_SERVICE_URL+"Get_Not_Comments_V2/"+lang;
		
				
		
		
		// All arguments travel in the query string. For cid 12, pId 5 and ChildID 9 the query is
		// ?PId=5&appId= followed by APP_ID, then &ReportID=12&ChId=9.
		JSONObject json =CommentsJSONParserHandler.jParser.makeHttpRequest(ARTICLES_URL+"?PId="+pId+"&appId="+StaticMethods.APP_ID+"&ReportID="+cid+"&ChId="+ChildID, "GET", params);
		// A failed request gives null, not the comments of an earlier call.
		articles = null;
		
		if(json!=null && json.length()>0){
		
			try{
			
				articles = new ArrayList<Comment>();
		
				
				// A body without a Response object throws JSONException, and the method returns
				// null.
				json = json.getJSONObject("Response");
				
				Articles = json.getJSONArray("Comments");
				
				// When Comments is empty, the list created above stays empty, so the caller gets
				// an empty list, not null.
				if(Articles.length()>0){
		          		
		        	for (int j = 0; j < Articles.length(); j++) {
		             
		        		
		    			JSONObject cI = Articles.getJSONObject(j);

		        		Comment it = new Comment();      			

		        		int iID = cI.getInt("ID");
		        		String Comment_Text = cI.getString("Comment_Text");
		        		int Chanel_BookID = cI.getInt("Chanel_BookID");
		        		String Comment_DateTime = cI.getString("Comment_DateTime");
		        		String orgnialFileName = cI.getString("orgnialFileName");
		        		String file= cI.getString("file");
		        		
		        		boolean Is_From_Parent = cI.getBoolean("Is_From_Parent");
		        		boolean Is_Read = cI.getBoolean("Is_Read");
		        		
		        		// The contenttype key becomes the comment type through setCmnt_Type.
		        		String type = cI.getString("contenttype");
		        		
		        		// The file key is read a second time, so link and file always hold the
		        		// same text.
		        		String link = cI.getString("file");
		        		String smallimage = cI.getString("smallimage");
		        		
		        		it.setID(iID);
		        		it.setComment_Text(Comment_Text);
		        		it.setChanel_BookID(Chanel_BookID);
		        		it.setComment_DateTime(Comment_DateTime);
		        		it.setOrgnialFileName(orgnialFileName);
		                it.setFile(file);
		        		
		        		it.setIs_From_Parent(Is_From_Parent);
		        		it.setIs_Read(Is_Read);
		        		
		        		it.setCmnt_Type(type);
		        		it.setLink(link);
		        		it.setSmallimage(smallimage);
		        		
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
