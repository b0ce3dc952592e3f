/*
 * Fetches the nursery's contact details from Get_Nur_Info for the app's own id and copies them
 * into a single Contact bean. The raw object and the bean are kept in public static fields.
 * getData returns the bean, or null when a required key is missing. Social links that arrive as
 * JSON null are turned into empty strings.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Contact;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactJSONParserHandler {

	public static JSONParser jParser=new JSONParser();
	public static Contact objects;
	public static JSONObject Articles=null;
	
	
	
	
	public static Contact getData(){
    	  
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String lang  =StaticMethods.getlangAPIs();
		
		// The nursery id is StaticMethods.APP_ID, so the method takes no argument.
		String ARTICLES_URL=StaticMethods.API_SERVICE_URL+"Get_Nur_Info/"+lang+"?id="+StaticMethods.APP_ID;
		
		
		JSONObject json =ContactJSONParserHandler.jParser.makeHttpRequest(ARTICLES_URL, "GET", params);
		
		if(json!=null && json.length()>0){
		
			try{
			
	
				Articles = json;
			
			
				objects = new Contact();
				
			   
					
					// Every key read here except Phone is required. If any is absent, the getter
					// throws and objects becomes null.
					int ID = Articles.getInt("ID");
					String Name_Ar = Articles.getString("Name_Ar");
					String Name_En = Articles.getString("Name_En");
					String Address = Articles.getString("Address");
					
					String Email = Articles.getString("Email");
					String WebSite = Articles.getString("WebSite");
					String FaceBook = Articles.getString("FaceBook");
					String Twitter = Articles.getString("Twitter");
					String GooglePlus = Articles.getString("GooglePlus");
					String Youtube = Articles.getString("Youtube");
					String latit = Articles.getString("latit");
					String longit= Articles.getString("longit");
					String Logo= Articles.getString("Logo");
                    String Phone;
					// Phone is optional. When the key is missing, the bean gets the fixed text "No
					// Phone Numbers" instead of the call failing.
					if(Articles.has("Phone")){
						Phone = Articles.getString("Phone");
					}
					else{
						Phone = "No Phone Numbers";
					}
										
					objects.setID(ID);
					objects.setAddress(Address);
					objects.setEmail(Email);
					
					// With org.json a JSON null reads back through getString as the text "null",
					// which is replaced by an empty string. For example, "FaceBook": null ends up
					// as "" in the bean.
					if(FaceBook.equals("null")){
						FaceBook ="";
					}
					if(FaceBook.equals(null)){
						FaceBook ="";
					}
					
					
					if(GooglePlus.equals("null")){
						GooglePlus ="";
					}
					if(GooglePlus.equals(null)){
						GooglePlus ="";
					}
					if(Twitter.equals("null")){
						Twitter ="";
					}
					if(Twitter.equals(null)){
						Twitter ="";
					}
					if(WebSite.equals("null")){
						WebSite ="";
					}
					if(WebSite.equals(null)){
						WebSite ="";
					}
					if(Youtube.equals("null")){
						Youtube ="";
					}
					if(Youtube.equals(null)){
						Youtube ="";
					}
					
					
					objects.setFaceBook(FaceBook);
					objects.setGooglePlus(GooglePlus);
					// Latitude, longitude, logo, address and email are passed through without that
					// replacement, so they may still hold the text null.
					objects.setLatit(latit);
					objects.setLogo(Logo);
					objects.setLongit(longit);
					objects.setName_Ar(Name_Ar);
					objects.setName_En(Name_En);
					objects.setTwitter(Twitter);
					objects.setWebSite(WebSite);
					objects.setYoutube(Youtube);
					objects.setPhone(Phone);
					
			
				}catch(JSONException e){
				objects=null;
			}
		}
		
		return objects;
	}
}
