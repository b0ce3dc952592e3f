/*
 * Fetches the nursery's About text with one GET request and wraps it in an About bean. getData
 * builds the URL from the API base, the language segment from StaticMethods and the app id, then
 * reads the string at Response.About. The result and the raw reply are kept in public static
 * fields shared by all callers.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.About;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutJSONParserHandler {

	public static About articles;
	// create JSONParser object
	public static JSONParser jParser = new JSONParser();
	// json object
	public static JSONObject Articles = null;

	public static About getData() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String lang=StaticMethods.getlangAPIs();
		String ARTICLES_URL = StaticMethods.API_SERVICE_URL+"Get_Nur_About_V2/"+lang+"?id="+StaticMethods.APP_ID;
		// Creating server request.
		JSONObject json = jParser.makeHttpRequest(ARTICLES_URL, "GET", params);
		if (json != null) {	
			if (json.length() > 0) {				
				try {		
					Articles = json;
					articles = new About();
					JSONObject cc = Articles.getJSONObject("Response");
					String ab = cc.getString("About");					
					articles.setAbout(ab);
				}catch (JSONException e) {
					articles=null;

				}
			}
		}

		return articles;
	}


}
