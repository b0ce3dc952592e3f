/*
 * Lists deleted albums, one row per album with its name and a restore button, and lets the user
 * narrow the rows by favorite flag or by name. Tapping the button takes the album out of both the
 * shown list and the full copy. It then saves the remaining full copy to internal storage under a
 * per-child key, refreshes the list, and sends the album, parent and child ids to the ShowAlbum_V2
 * service on a background task. The parent and child ids come from the constructor when isNot is
 * true and from the MyPrefs shared preferences otherwise. Both filters rebuild the shown list from
 * the full copy, so they can be called in any order.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Album;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Response;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeletedAlbumsListAdapter extends ArrayAdapter<Album> {
    private final Context context;
    /**
     * Passed to super as the displayed list and also aliased as Albumlist, so filtering and
     * removal both change what is shown in place.
     */
    private final ArrayList<Album> values;
    public static final String MyPREFERENCES = "MyPrefs";
    private Activity activity;
    /**
     * Chooses where the ids for the restore request and the cache key come from: true uses PID and
     * CID, false reads the ids saved in shared preferences.
     */
    boolean isNot;
    int PID;
    int CID;
    private List<Album> Albumlist = null;
    /**
     * Full, unfiltered copy taken at construction; filters read from it and restores remove from
     * it, so it stays the source for rebuilding Albumlist.
     */
    private ArrayList<Album> arraylist;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    ImageView btnDelet;
    SharedPreferences sharedpreferences;
    /**
     * Filled by ShowReport from the server reply, on the background thread.
     */
    Response response;
    /**
     * Key used for the last cache write, e.g. "DAlbums12" for child id 12.
     */
    public String NotesOnCache;

    public DeletedAlbumsListAdapter(Context context, ArrayList<Album> values, boolean isNot, int PID, int CID) {
        super(context, R.layout.album_list_item1, values);
        this.context = context;
        this.values = values;
        this.isNot = isNot;
        this.CID = CID;
        this.PID = PID;
        // Albumlist and values are the same list, while arraylist is a separate copy; without the
        // copy, clearing Albumlist in a filter would lose every album.
        this.Albumlist = this.values;
        this.arraylist = new ArrayList<Album>();
        this.arraylist.addAll(Albumlist);
        // Hands a configuration to the shared ImageLoader singleton every time an adapter is
        // constructed.
        initImageLoader(context);
        // Transparent placeholders while loading, for empty URIs and on failure; images are cached
        // in memory and on disk and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.deleted_album_list_item1_new, parent, false);
        TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
        newtitle.setText(values.get(position).getName());
        if (values.get(position).getNewImagesCount() > 0) {
        }

        // btnDelet is a field, so it ends up holding the button of the most recently built row;
        // each listener captures its own row position instead.
        btnDelet = (ImageView) rowView.findViewById(R.id.btn_report_delete);
        btnDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position indexes the currently shown, possibly filtered, list, which is the list
                // undeletReport reads and removes from.
                undeletReport(position);
            }
        });

        return rowView;
    }

    /**
     * Restores the album at position in the shown list when a network connection is present,
     * otherwise only shows a connection-error toast. The id is read before the album is removed,
     * because removing shifts later rows down. Removal from arraylist goes by the object, not the
     * index, so it works while a filter is active: shown index 0 may be full index 3. The cache is
     * written and the list refreshed before the request starts, so the local change stands
     * whatever the server replies.
     */
    void undeletReport(int position) {
        if (StaticMethods.HaveNetworkConnection(context)) {
            ShowReport showReport = new ShowReport();
            if (isNot) {
                // Request arguments in the order ShowReport expects: album id, parent id, child
                // id.
                String[] json_dlt = {String.valueOf(values.get(position).getID()), String.valueOf(PID), String.valueOf(CID)};
                Album removed = values.remove(position);
                arraylist.remove(removed);
                try {
                    NotesOnCache = "DAlbums" + CID;
                    // Saves the full remaining list, not the filtered view; a write failure is
                    // only logged and the restore continues.
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                showReport.execute(json_dlt);
            } else {
                // Same steps as above, but the parent and child ids come from shared preferences,
                // each 0 when unset.
                String[] json_dlt = {String.valueOf(values.get(position).getID()), String.valueOf(get_LOGGED_PARENT_id_from_prefs()), String.valueOf(get_SELECTED_id_from_prefs())};
                Album removed = values.remove(position);
                arraylist.remove(removed);
                try {
                    NotesOnCache = "DAlbums" + get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                showReport.execute(json_dlt);
            }
        } else {
            // Picks the _eng or _arb error string by what StaticMethods.isLangEng reports.
            if (StaticMethods.isLangEng(context)) {
                Toast.makeText(context, R.string.error_connection_title_eng, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, R.string.error_connection_title_arb, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Rebuilds the shown list from the full copy: all albums when is_favorite is false, only those
     * whose isInvaforite() is true otherwise. Each call starts from the full copy, so a favorite
     * filter replaces an earlier name filter rather than narrowing it.
     */
    public void myFiltr(boolean is_favorite) {
        Albumlist.clear();
        if (!is_favorite) {
            Albumlist.addAll(arraylist);
        } else if (is_favorite) {
            for (Album wp : arraylist) {
                if (wp.isInvaforite()) {
                    Albumlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on album names in the default locale, searching only the
     * full copy; an empty query restores every album. E.g. "sum" keeps "Summer Camp" but drops
     * "Winter".
     */
    public void filter(String charText, ArrayList<Album> AlbumArraylist) {
        charText = charText.toLowerCase(Locale.getDefault());
        Albumlist.clear();
        if (charText.length() == 0) {
            Albumlist.addAll(arraylist);
        } else {
            for (Album wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    Albumlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Sets up the shared loader: below-normal thread priority, one cached size per image in
     * memory, MD5-named files in a 50 MB disk cache, newest requests handled first (LIFO), and
     * debug logging.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Reads the SELECTED_ID int from MyPrefs, 0 if absent; the preferences handle is also kept in
     * the field.
     */
    int get_SELECTED_id_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("SELECTED_ID", 0);
        return id;
    }

    /**
     * Reads LOGGED_PARENT_ID the same way, 0 if absent.
     */
    int get_LOGGED_PARENT_id_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("LOGGED_PARENT_ID", 0);
        return id;
    }

    /**
     * Posts a restore request off the main thread; strings must hold album id, parent id and child
     * id in that order.
     */
    class ShowReport extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            String surl = StaticMethods.API_SERVICE_URL;
            String url = surl + "ShowAlbum_V2";
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("AlbumId", strings[0]);
                json.put("Parent_Id", strings[1]);
                json.put("Child_Id", strings[2]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If a put failed, json is still the object created above, possibly missing keys, and
            // it is sent anyway.
            String data = json.toString();
            try {
                URL ur = new URL(url);//Creating an url pointed to the webservice
                HttpURLConnection httpcon;
                httpcon = (HttpURLConnection) ((ur.openConnection()));
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();

                OutputStream os = httpcon.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(String.valueOf(data));
                writer.close();
                os.close();

                //display what returns the POST request

                StringBuilder sb = null;

                // getInputStream throws an IOException for HTTP error statuses, so such replies go
                // to the outer catch and response is not updated.
                httpcon.getInputStream();
                httpcon.getResponseCode();
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(httpcon.getInputStream(), "UTF-8"));

                sb = new StringBuilder();

                String line = null;
                // Lines are joined without separators, which JSON parsing tolerates.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                br.close();
                try {
                    String result = sb.toString();
                    // Expects an object with an int Code and a string message; a missing key or a
                    // non-JSON body is logged and response is left unchanged.
                    JSONObject resobj = new JSONObject(result);

                    // Retrieve JSON Objects
                    final int Code = resobj.getInt("Code");
                    String message = resobj.getString("message");

                    Response res_bean = new Response();
                    res_bean.setSuccess(Code);
                    res_bean.setMessage(message);
                    response = res_bean;

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
