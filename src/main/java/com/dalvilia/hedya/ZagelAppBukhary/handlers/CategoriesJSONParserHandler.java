package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import android.net.Uri;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesJSONParserHandler {
	public static ArrayList<Buttonbeans> categories;
	// create JSONParser object
	public static JSONParser jParser = new JSONParser();
	// json object
	public static JSONArray Categories = null;

	/**
	 * func is placed directly before lang, so it must end with its own separator: func "Foo/"
	 * gives API_SERVICE_URL + "Foo/" + lang.
	 */
	public static ArrayList<Buttonbeans> getData(int cid, int pId,
			boolean deleted, String cat, String func) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String lang = StaticMethods.getlangAPIs();

		String ARTICLES_URL = StaticMethods.API_SERVICE_URL + func + lang;
		// Creating server request.
		// cat comes in its web form (%20 for a space) and is encoded whole, so an & or Arabic letters
		// in it stay one value. deleted is sent as "true" or "false".
		JSONArray json = jParser.makeHttpRequestArray(ARTICLES_URL + "?PId=" + pId
				+ "&ChildId=" + cid + "&CategoryName=" + Uri.encode(cat.replace("%20", " ")) + "&Isdeleted="
				+ deleted, "GET", params);
		// A null or empty response returns this empty list, and a JSON error returns null. The
		// list is recreated again inside the try.
		categories = new ArrayList<Buttonbeans>();
		if (json != null) {
			if (json.length() > 0) {
				try {
					Categories = json;
					categories = new ArrayList<Buttonbeans>();
					for (int i = 0; i < Categories.length(); i++) {
						JSONObject c = Categories.getJSONObject(i);
						// Storing each json item in variable
						String ID = c.getString("Category_Id");
						String Name = c.getString("Name");
						int New_Not_Count = c.getInt("NewCounts");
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
