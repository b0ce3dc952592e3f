/*
 * Fetches a parent's children from the Get_Children endpoint and turns each array entry into a
 * Children bean, including per-category counters of new items, comments, replies and comments
 * without replies. getData builds the URL from the language code, the parent id and APP_ID, and
 * hands it to the shared JSONParser. The raw array and the parsed list are kept in public static
 * fields, so each call overwrites what the previous call left there. Callers read the returned
 * list, where null means no data or a parse failure.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Children;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChildrenJSONParserHandler {
    // Creating JSON Parser object
    public static JSONParser jParser=new JSONParser();
    // parsed children list
    public static ArrayList<Children> articles;
    // url to make request
    private static String ARTICLES_URL=StaticMethods.API_SERVICE_URL;
    /**
     * Raw array of the most recent non-empty response. It is reassigned on each such call and left
     * unchanged when the request yields nothing.
     */
    public static JSONArray Articles = null;
    
    /**
     * Builds the children list for a parent id. The result is a shared static list, cleared for
     * each call: a null or empty response returns null. Any failure while parsing any child sets it
     * to null rather than returning a partial list.
     */
    public static ArrayList<Children> getData(int pId){
    	  
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String lang  =StaticMethods.getlangAPIs();
		
		// The request is a GET with all arguments in the query string, so params stays empty. For
		// pId 7 the path is Get_Children/, then the language code, then ?PId=7&appId= followed by
		// APP_ID.
		JSONArray json =ChildrenJSONParserHandler.jParser.makeHttpRequestArray(ARTICLES_URL+"Get_Children/"+lang+"?PId="+pId+"&appId="+StaticMethods.APP_ID, "GET", params);
		// A failed request gives null, not the children of an earlier call.
		articles = null;
		// An empty array is treated like a failed request, so the method returns null rather than
		// an empty list.
		if(json!=null && json.length()>0){
		
			try{
	
			  Articles = json;
			
			  // The list is created before the loop, so a later exception replaces it with null in
			  // the catch block and no partial list is returned.
			  articles = new ArrayList<Children>();

				// looping through All Children
				for (int i = 0; i < Articles.length(); i++) {
				JSONObject c = Articles.getJSONObject(i);
				
				
				// getInt, getString and getBoolean throw JSONException when a key is missing or
				// cannot be coerced. That aborts the whole list, not just this child.
				int ID = c.getInt("ID");
				// IsActive is read as text. With org.json a JSON null reads back as the string
				// "null", which maps to 0, and "1" parses to 1. Any other non-numeric text throws
				// NumberFormatException, which is caught below, so the result is null.
				String ss=c.getString("IsActive");
				int IsActive;
				if(ss.equals("null")){
				IsActive = 0;
				}
				else{
					IsActive =  Integer.parseInt(ss);
				}
				
				int New_Images_Count = c.getInt("New_Images_Count");
				
				int New_Report_Count = c.getInt("New_Report_Count");
				int New_DReport_Count= c.getInt("New_DReport_Count");
				int Nursery_ID = c.getInt("Nursery_ID");;
				
				String Name_Ar = c.getString("Name_Ar");
				String Name_En = c.getString("Name_En");
				String Photo = c.getString("Photo");
				String Address=c.getString("Address");
				String GroupName_Ar=c.getString("GroupName_Ar");
				String GroupName_En=c.getString("GroupName_En");
				String UserName=c.getString("UserName");
				
				boolean Gender = c.getBoolean("Gender");
				int UserId=c.getInt("UserID");
				
				boolean Dreport=c.getBoolean("Dreport");
				boolean EduMat=c.getBoolean("edumat");
				
				

			    // Every counter starts at 0, so a category absent from CategoriesSystem reports
			    // zero for all four of its counts.
			    int new_mat_count=0,new_homework_count=0,new_tables_count=0,new_results_count=0,new_inquiries_count=0,
			    new_complaints_count=0,new_ads_count=0;
			    int new_mat_cmnt=0,new_homework_cmnt=0,new_tables_cmnt=0,new_results_cmnt=0,new_inquiries_cmnt=0,
			    new_complaints_cmnt=0,new_ads_cmnt=0;
			    
			    int new_mat_replys=0,new_homework_replys=0,new_tables_replys=0
			    ,new_results_replys=0,new_inquiries_replys=0,new_complaints_replys=0,new_ads_replys=0;
			    
			    int new_mat_cmnts_no_reply=0,new_homework_cmnts_no_reply=0,new_tables_cmnts_no_reply=0,new_results_cmnts_no_reply=0,new_inquiries_cmnts_no_reply=0,
					    new_complaints_cmnts_no_reply=0,new_ads_cmnts_no_reply=0;
					    
				// CategoriesSystem is required: a child without it throws, and the whole call
				// returns null.
				JSONArray json_cats=new JSONArray();
			    json_cats = c.getJSONArray("CategoriesSystem");
			    for (int j = 0; j < json_cats.length(); j++) {
			    JSONObject c2 = json_cats.getJSONObject(j);
				
				String n = c2.getString("Name");
				// Matching is on the exact, case-sensitive category name, and any other name falls
				// to default and is ignored. If the same name appears twice, the later entry
				// overwrites the earlier counts. For example, an entry named "Homework" with
				// NewCounts 3 sets new_homework_count to 3, while "homework" would be skipped.
				switch(n) {
				// Each case reads the same four keys: NewCounts, CommentsCount, RepliesCount and
				// CommentsNotContainRepliesCount. A missing one throws and voids the whole result.
				case "Eductional Material":new_mat_count=c2.getInt("NewCounts");
				                           new_mat_cmnt=c2.getInt("CommentsCount");
			                               new_mat_replys=c2.getInt("RepliesCount");
			                               new_mat_cmnts_no_reply=c2.getInt("CommentsNotContainRepliesCount");
				                           break;
				case "Homework":new_homework_count=c2.getInt("NewCounts");
				                new_homework_cmnt=c2.getInt("CommentsCount");
				                new_homework_replys=c2.getInt("RepliesCount");
				                new_homework_cmnts_no_reply=c2.getInt("CommentsNotContainRepliesCount");
				                break;
				case "time tables":new_tables_count=c2.getInt("NewCounts");
								
								new_tables_cmnt=c2.getInt("CommentsCount");
                                new_tables_replys=c2.getInt("RepliesCount");
                                new_tables_cmnts_no_reply=c2.getInt("CommentsNotContainRepliesCount");
               
                                break;
				case "exam results":new_results_count=c2.getInt("NewCounts");
								  
								   new_results_cmnt=c2.getInt("CommentsCount");
                                   new_results_replys=c2.getInt("RepliesCount");
                                   new_results_cmnts_no_reply=c2.getInt("CommentsNotContainRepliesCount");
                                   break;
				case "Inquiries":new_inquiries_count=c2.getInt("NewCounts");
							                       new_inquiries_cmnt=c2.getInt("CommentsCount");
                                                   new_inquiries_replys=c2.getInt("RepliesCount");
                                                   new_inquiries_cmnts_no_reply=c2.getInt("CommentsNotContainRepliesCount");
				                                   break;
				case "Complaints":new_complaints_count=c2.getInt("NewCounts");
				                 
				                                  new_complaints_cmnt=c2.getInt("CommentsCount");
                                                  new_complaints_replys=c2.getInt("RepliesCount");
                                                  new_complaints_cmnts_no_reply=c2.getInt("CommentsNotContainRepliesCount");
			                                      break;
				case "Advertisements":new_ads_count=c2.getInt("NewCounts");
									
									new_ads_cmnt=c2.getInt("CommentsCount");
                                              new_ads_replys=c2.getInt("RepliesCount");
                                              new_ads_cmnts_no_reply=c2.getInt("CommentsNotContainRepliesCount");
			                                  break;
				default:break;
				}
                          
			               
			    }
			    
			
				// The bean is filled only after every read for this child has succeeded, so a
				// failure never adds a half-filled child.
				Children current = new Children();
				
				current.setAddress(Address);
				current.setID(ID);
				current.setIsActive(IsActive);
				current.setUserId(UserId);
				current.setUserName(UserName);
				current.setNew_Images_Count(New_Images_Count);
				current.setNew_Report_Count(New_Report_Count);
				// New_DReport_Count from the response is stored through
				// setNew_Digtial_Report_Count.
				current.setNew_Digtial_Report_Count(New_DReport_Count);
				current.setNew_mat_count(new_mat_count);
				current.setNew_complaints_count(new_complaints_count);
				current.setNew_homework_count(new_homework_count);
				current.setNew_results_count(new_results_count);
				current.setNew_ads_count(new_ads_count);
				current.setNew_tables_count(new_tables_count);
				current.setNew_inquiries_count(new_inquiries_count);
				current.setNew_mat_cmnt(new_mat_cmnt);
				current.setNew_complaints_cmnt(new_complaints_cmnt);
				current.setNew_homework_cmnt(new_homework_cmnt);
				current.setNew_results_cmnt(new_results_cmnt);
				current.setNew_ads_cmnt(new_ads_cmnt);
				current.setNew_tables_cmnt(new_tables_cmnt);
				current.setNew_inquiries_cmnt(new_inquiries_cmnt);
				current.setNew_mat_replys(new_mat_replys);
				current.setNew_complaints_replys(new_complaints_replys);
				current.setNew_homework_replys(new_homework_replys);
				current.setNew_results_replys(new_results_replys);
				current.setNew_ads_replys(new_ads_replys);
				current.setNew_tables_replys(new_tables_replys);
				current.setNew_inquiries_replys(new_inquiries_replys);					
				current.setNew_mat_cmnts_no_reply(new_mat_cmnts_no_reply);
				current.setNew_complaints_cmnts_no_reply(new_complaints_cmnts_no_reply);
				current.setNew_homework_cmnts_no_reply(new_homework_cmnts_no_reply);
				current.setNew_results_cmnts_no_reply(new_results_cmnts_no_reply);
				current.setNew_ads_cmnts_no_reply(new_ads_cmnts_no_reply);
				current.setNew_tables_cmnts_no_reply(new_tables_cmnts_no_reply);
				current.setNew_inquiries_cmnts_no_reply(new_inquiries_cmnts_no_reply);
				current.setGender(Gender);
				current.setName_En(Name_En);				
				current.setGroupName_Ar(GroupName_Ar);
				current.setName_Ar(Name_Ar);
				current.setGroupName_En(GroupName_En);
				current.setNursery_ID(Nursery_ID);
				current.setPhoto(Photo);
				current.setDreport(Dreport);
				current.setEduMat(EduMat);
		
				
				// Children keep the order of the response array.
				articles.add(current);
			
	         }
			
			}catch(Exception e){
				articles=null;
			}
			
		}
		
		return articles;
	}
}
