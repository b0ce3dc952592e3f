/*
 * Loads the photos of one album with a single GET and turns each element of the returned array
 * into a Photo bean. getData sends the child, parent, app and album ids as query values. It builds
 * the beans in a local list and publishes that list to the static articles field only after every
 * element has parsed. Each call overwrites the static fields, which all callers share.
 */
package com.dalvilia.hedya.ZagelAppBukhary.handlers;

import com.dalvilia.hedya.ZagelAppBukhary.beans.Photo;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.JSONParser;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumImagesJSONParserHandler {
    public static ArrayList<Photo> articles;
    /**
     * This field is static, so it is rewritten for each photo inside the loop. Afterwards it holds
     * the value from the last photo parsed.
     */
    public static boolean IsInFavorite;
    public static JSONParser jParser = new JSONParser();
    public static JSONArray Articles = null;
    public static JSONArray Images = null;
    public static ArrayList<Photo> getData(int cid, int pId, int AlbumID) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String lang = StaticMethods.getlangAPIs();
        String ARTICLES_URL = StaticMethods.API_SERVICE_URL + "Get_Photo_byalbum_V2/" + lang;

        JSONArray json = jParser.makeHttpRequestArray(ARTICLES_URL + "?PID=" + pId + "&appId=" + StaticMethods.APP_ID + "&ChId=" + cid + "&AlbumID=" + AlbumID, "GET", params);
        // Because the list is set here, a null or empty reply returns an empty list, while a JSON
        // error below returns null.
        articles = new ArrayList<Photo>();
        if (json != null) {
            if (json.length() > 0) {
                try {

                    ArrayList<Photo> Imgs = new ArrayList<Photo>();
                    Images = json;

                    for (int j = 0; j < Images.length(); j++) {
                        JSONObject cI = Images.getJSONObject(j);
                        Photo it = new Photo();
                        int iID = cI.getInt("ID");
                        boolean IsNew = cI.getBoolean("IsNew");
						// isNull is true both for a missing key and for a JSON null, so either
						// case gives false instead of throwing.
						if (cI.isNull("IsInFavorite"))
							IsInFavorite = false;
						else
							IsInFavorite = cI.getBoolean("IsInFavorite");
                        String url = cI.getString("BigPhoto");
                        if (url.startsWith("http://http://")) {
                            url = url.replace("http://http://", "http://");
                        }
                        // Both descriptions are required. If a photo lacks either one, an
                        // exception is thrown and the whole result becomes null rather than a
                        // partial list.
                        String DescriptionAr = cI.getString("Description_Ar");
                        String DescriptionEn = cI.getString("Description_En");
                        it.setID(iID);
                        it.setBigPhoto(url);
                        it.setIsNew(IsNew);
						it.setFavorite(IsInFavorite);
                        it.setDescriptionAr(DescriptionAr);
                        it.setDescriptionEn(DescriptionEn);
                        Imgs.add(it);
                    }
                    articles = Imgs;
                } catch (JSONException e) {
                    articles = null;
                }
            }
        }

        return articles;
    }


}
