/*
 * Loads one advertisement with a GET to the Get_Ad endpoint and maps the reply into an
 * Advertisment bean, which is held in a static field shared across calls.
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

public class AlbumAdvJSONParserHandler {
    public static Advertisment objects;
	// create JSONParser object
	public static JSONParser jParser = new JSONParser();
	// json object
	public static JSONObject Articles = null;

	public static Advertisment getData() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String lang=StaticMethods.getlangAPIs();
		String ARTICLES_URL = StaticMethods.API_SERVICE_URL + "Get_Ad/"+lang;
		// Creating server request.	
		// The query adds Type_ID=2 and AppId to the Get_Ad path.
		JSONObject json = jParser.makeHttpRequest(ARTICLES_URL+"?Type_ID=2&AppId=" + StaticMethods.APP_ID, "GET", params);
		if (json != null) {
			if (json.length() > 0) {
				try {
					Articles = json;
					
					  objects = new Advertisment();
					  // The three keys are read from the top level of the reply, not from a nested
					  // object. For example, {"Adv_ID":5,"Adv_Img":"a.png","Adv_Url":"b"} gives an
					  // ad with id 5. If any key is missing, an exception is thrown and the result
					  // becomes null.
					  int Adv_ID = Articles.getInt("Adv_ID"); 
					  String Adv_Img = Articles.getString("Adv_Img");
					  String Adv_Url = Articles.getString("Adv_Url"); 
					
					objects.setAdv_ID(Adv_ID);
					objects.setAdv_Img(Adv_Img);
					objects.setAdv_Url(Adv_Url);
				
				} catch (JSONException e) {
					objects=null;
				}
			}
		}
			return objects ;
		}

	
}
