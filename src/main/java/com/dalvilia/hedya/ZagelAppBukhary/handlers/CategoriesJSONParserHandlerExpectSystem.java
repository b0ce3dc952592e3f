/*
 * Fetches notification categories from the Notification_CategoryExceptSystem_V2 endpoint for a
 * child and parent. Each element is mapped into a Buttonbeans holding its id, name and
 * new-notification count. The endpoint path is fixed here, and the list and raw array stay in
 * public static fields that each call overwrites.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesJSONParserHandlerExpectSystem {
	public static ArrayList<Buttonbeans> categories;
	// create JSONParser object
	public static JSONParser jParser = new JSONParser();
	// json object
	public static JSONArray Categories = null;

	public static ArrayList<Buttonbeans> getData(int cid, int pId,
			boolean deleted,  String func) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String lang = StaticMethods.getlangAPIs();

		String ARTICLES_URL = StaticMethods.API_SERVICE_URL+ "Notification_CategoryExceptSystem_V2/" + lang;
		// Creating server request.
		JSONArray json = jParser.makeHttpRequestArray(ARTICLES_URL + "?PId=" + pId
				+ "&ChildId=" + cid + "&Isdeleted="
				+ deleted, "GET", params);
		// Because the list is set before the reply is checked, a null or empty reply returns an
		// empty list. Only a JSON error below returns null.
		categories = new ArrayList<Buttonbeans>();
		if (json != null) {
			if (json.length() > 0) {
				try {
					Categories = json;
					categories = new ArrayList<Buttonbeans>();
					for (int i = 0; i < Categories.length(); i++) {
						JSONObject c = Categories.getJSONObject(i);
						// Storing each json item in variable
						String ID = c.getString("ID");
						String Name = c.getString("Name");
						int New_Not_Count= c.getInt("New_Not_Count");
						Buttonbeans current = new Buttonbeans();
						current.setButton_ID(ID);
						current.setButton_titile(Name);
						current.setNew_Not_Count(New_Not_Count);
						categories.add(current);
					}
				} catch (JSONException e) {
					categories = null;
				}
			}
		}
		return categories;
	}
}
