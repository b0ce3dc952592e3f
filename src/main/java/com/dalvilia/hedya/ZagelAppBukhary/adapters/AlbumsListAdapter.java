/*
 * Shows a list of albums. Each row has a name, a badge with the count of new images, and favorite
 * and hide buttons. The adapter keeps two lists: the displayed list, which is the same object the
 * ArrayAdapter draws from, and a full copy taken at construction. The search filter and the
 * favorite filter refill the displayed list from that copy. Favorite, unfavorite and hide first
 * change the shared Album objects or the lists, then write the full list to internal storage under
 * an "Albums" key, redraw, and finally post to the server on an AsyncTask. The ids come either
 * from the constructor or from shared preferences, depending on isNot.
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

/**
 * Adapter for the albums list
 */
public class AlbumsListAdapter extends ArrayAdapter<Album> {

    /**
     * Name of the shared-preferences file that both id getters read from.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;

    private final Context context;
    /**
     * Child id. When isNot is true it is sent as Child_Id and used as the cache-key suffix, so CID
     * 12 gives the key "Albums12".
     */
    int CID;
    /**
     * Parent id, sent as Parent_Id when isNot is true.
     */
    int PID;
    /**
     * Key of the last cache write: "Albums" followed by whichever child id is in use.
     */
    public String NotesOnCache;
    SharedPreferences sharedpreferences;
    /**
     * Holds the favorite button of the row built last, and every getView call overwrites it. For
     * this reason the click handlers act on their own view argument instead of this field.
     */
    ImageView btnFavorite;
    ImageView btnDelet;
    /**
     * Chooses where the ids come from: true uses PID and CID from the constructor, false reads
     * both from shared preferences on each action.
     */
    boolean isNot;
    /**
     * Last reply parsed by any of the three request tasks, assigned on their background thread.
     */
    Response response;
    /**
     * Rows shown by getView, indexed by position. The filters clear and refill this list in place.
     */
    private final ArrayList<Album> values;
    DisplayImageOptions options;
    /**
     * Same list object as values, so clearing it empties what the adapter displays.
     */
    private List<Album> Albumlist = null;
    /**
     * Full list, copied once in the constructor. Both filters rebuild the display from it, and it
     * is what gets written to the cache, so albums hidden by a filter are still saved.
     */
    private ArrayList<Album> arraylist;

    private Activity activity;

    public AlbumsListAdapter(Context context, ArrayList<Album> values, boolean isNot, int PID, int CID) {

        super(context, R.layout.albume_list_item1_new, values);
        this.context = context;
        this.values = values;
        this.isNot=isNot;
        this.PID = PID;
        this.CID = CID;
        this.Albumlist = values;
        this.arraylist = new ArrayList<Album>();
        // Copies the elements rather than the list, so clearing the displayed list leaves this
        // full set intact. Both lists hold the same Album objects, so a favorite flag set through
        // one is seen through the other.
        this.arraylist.addAll(Albumlist);

        // Sets up the shared ImageLoader from this adapter's context.
        initImageLoader(context);

        // Uses a transparent placeholder while loading, for empty URIs and on failure. RGB_565
        // stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused. The row is then
        // bound to the album at position: name, badge and the two buttons.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.albume_list_item1_new, parent, false);

        TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
        newtitle.setText(values.get(position).getName());

        TextView txtnew = (TextView) rowView.findViewById(R.id.txtARnew);

        // The badge shows only a positive count, so 3 shows "3". Zero or less hides it with GONE,
        // so it takes no space.
        if(values.get(position).getNewImagesCount()>0) {
            txtnew.setVisibility(View.VISIBLE);
            txtnew.setText(""+values.get(position).getNewImagesCount());
        }else{
            txtnew.setVisibility(View.GONE);
        }
        btnFavorite = (ImageView) rowView.findViewById(R.id.btn_Favorite_reports);
        // The star reflects the stored flag each time the row is rebuilt.
        if (values.get(position).isInvaforite()) {
            btnFavorite.setImageResource(R.mipmap.staractive);
        } else {
            btnFavorite.setImageResource(R.mipmap.stargray);
        }
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before the icon is swapped, so the star does not change
                // while offline. make_favorite and make_unfavorite check again.
                boolean internet_access = StaticMethods.HaveNetworkConnection(context);
                if (internet_access) {
                    // Branches on the stored flag, not on the icon. The icon is flipped at once,
                    // before the model is updated and the request is sent.
                    if (values.get(position).isInvaforite()) {

                        ((ImageView) v).setImageResource(R.mipmap.stargray);
                        make_unfavorite(position);
                    } else {

                        ((ImageView) v).setImageResource(R.mipmap.staractive);
                        make_favorite(position);
                    }
                } else {
                    if (StaticMethods.isLangEng(context))
                        Toast.makeText(context, R.string.error_connection_title_eng, Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(context, R.string.error_connection_title_arb, Toast.LENGTH_LONG).show();

                }
            }

        });


        btnDelet = (ImageView) rowView.findViewById(R.id.btn_report_delete);


        btnDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Removes the row at once. The position was captured when this row was built, and each change
// calls notifyDataSetChanged, which rebuilds the rows with fresh positions.
deletReport(position);

            }
        });



        return rowView;
    }




    /**
     * Marks the album as favorite locally, saves the full list to internal storage, refreshes
     * the rows, then sends AddAlbumToFavorite_V2 in the background. A failed cache write is only
     * logged and the request is still sent. The server's reply does not change local state.
     */
    private void make_favorite(int position)
    {
        //check network

        boolean internet_access = StaticMethods.HaveNetworkConnection(context);
        // The network is checked again here. Offline, nothing changes and only the connection
        // toast is shown, in English or Arabic.
        if (internet_access) {
            FavoriteReports favoriteReports = new FavoriteReports();
            // The flag is set before the cache write so the stored list already marks the album as
            // favorite. The change also appears in arraylist because the Album object is shared.
            values.get(position).setInvaforite(true);
            if(isNot) {
                // The payload order must match the task, which reads strings[0..2] as album id,
                // parent id and child id. For example, album 34 with PID 5 and CID 12 becomes
                // {"AlbumId":"34","Parent_Id":"5","Child_Id":"12"}.
                String[] json_dlt = {String.valueOf(values.get(position).getID()),String.valueOf(PID),String.valueOf(CID)};
                try {
                    NotesOnCache = "Albums"+CID;
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Redraws before the request starts, so the UI does not wait for the server.
                notifyDataSetChanged();
                favoriteReports.execute(json_dlt);
            }
            else {

                // Ids missing from preferences default to 0, so both the payload and the key
                // "Albums0" then use 0.
                String[] json_dlt = {String.valueOf(values.get(position).getID()),String.valueOf(get_LOGGED_PARENT_id_from_prefs()),String.valueOf(get_SELECTED_id_from_prefs())};
                try {
                    NotesOnCache = "Albums"+get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                favoriteReports.execute(json_dlt);
            }
        } else {
            if (StaticMethods.isLangEng(context))
                Toast.makeText(context, R.string.error_connection_title_eng, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, R.string.error_connection_title_arb, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Does the reverse of make_favorite: it clears the favorite flag, saves the full list under
     * the same key, redraws and posts RemoveAlbumFromFavorite_V2. Offline it only shows the
     * connection toast.
     */
    private void make_unfavorite(int position)
    {
        //check network

        boolean internet_access = StaticMethods.HaveNetworkConnection(context);
        if (internet_access) {
            UnFavoriteReports unFavoriteReports = new UnFavoriteReports();
            // Clears the shared flag first, so the cache write and a later favorites filter both
            // see the album as not favorite.
            values.get(position).setInvaforite(false);
            if(isNot) {

                String[] json_dlt = {String.valueOf(values.get(position).getID()),String.valueOf(PID),String.valueOf(CID)};
                try {
                    NotesOnCache = "Albums"+CID;
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                unFavoriteReports.execute(json_dlt);
            }
            else
            {

                String[] json_dlt = {String.valueOf(values.get(position).getID()),String.valueOf(get_LOGGED_PARENT_id_from_prefs()),String.valueOf(get_SELECTED_id_from_prefs())};
                try {
                    NotesOnCache = "Albums"+get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                unFavoriteReports.execute(json_dlt);
            }
        } else {
            if (StaticMethods.isLangEng(context))
                Toast.makeText(context, R.string.error_connection_title_eng, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, R.string.error_connection_title_arb, Toast.LENGTH_LONG).show();
        }
    }




    /**
     * Hides an album by removing it from both lists, saving the full list to the cache, redrawing,
     * and then posting HideAlbum_V2. The server reply is not checked, so the album stays gone
     * locally even if the call fails.
     */
    void deletReport(int position)
    {
//check network
        boolean internet_access = StaticMethods.HaveNetworkConnection(context);

        if (internet_access) {
            HideReport hideReport = new HideReport();
            if(isNot) {
                // The id is read before the remove, because after removal position points at the
                // next album.
                String[] json_dlt = {String.valueOf(values.get(position).getID()),String.valueOf(PID),String.valueOf(CID)};
                Album removed = values.remove(position);
                // the full list may be ordered differently from the filtered one
                arraylist.remove(removed);
                try {
                    NotesOnCache = "Albums"+CID;
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

                hideReport.execute(json_dlt);
            }
            else {

                String[] json_dlt = {String.valueOf(values.get(position).getID()),String.valueOf(get_LOGGED_PARENT_id_from_prefs()),String.valueOf(get_SELECTED_id_from_prefs())};
                Album removed = values.remove(position);
                // remove(Object) drops the first element equal to removed, so it finds the album
                // by value rather than by index.
                arraylist.remove(removed);
                try {
                    NotesOnCache = "Albums"+get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                hideReport.execute(json_dlt);
            }

        } else {
            if (StaticMethods.isLangEng(context))
                Toast.makeText(context, R.string.error_connection_title_eng, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, R.string.error_connection_title_arb, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the three ids as a JSON body to HideAlbum_V2 on a background thread. The {Code,
     * message} reply is parsed into the response field, and every failure is only printed.
     */
    class HideReport extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            String surl = StaticMethods.API_SERVICE_URL;
            // The endpoint name is appended directly to the base service URL.
            String url = surl +"HideAlbum_V2";
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("AlbumId", strings[0]);
                json.put("Parent_Id",strings[1]);
                json.put("Child_Id",strings[2]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = json.toString();
            try {

                HttpURLConnection httpcon;
                httpcon = (HttpURLConnection) ((new URL(url).openConnection()));
                // setDoOutput must be true before getOutputStream can be called to write the POST
                // body.
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();

                OutputStream os = httpcon.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is encoded as UTF-8 to match the declared JSON content type.
                writer.write(String.valueOf(data));

                writer.close();
                os.close();

                // This call is where the reply is first read. For an HTTP error status
                // getInputStream throws an IOException, which the outer catch prints, leaving
                // response unchanged.
                httpcon.getInputStream();
                httpcon.getResponseCode();
                // read the response

                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(),"UTF-8"));
                String line;
                StringBuilder sb = new StringBuilder();
                // Lines are joined without separators, which does not change the meaning of the
                // JSON.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();

                try {
                    String result = sb.toString();
                    JSONObject resobj = new JSONObject(result);
                    // getInt and getString throw JSONException if Code or message is missing, and
                    // then response keeps its earlier value.
                    int Code = resobj.getInt("Code");
                    String message = resobj.getString("message");
                    Response res_bean = new Response();
                    res_bean.setSuccess(Code);
                    res_bean.setMessage(message);
                    response=res_bean;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Nothing is done on the UI thread after the request, so the reply is never shown to the
         * user.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }



    /**
     * Follows the same request flow as HideReport, posting the ids to AddAlbumToFavorite_V2.
     */
    class FavoriteReports extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            String surl = StaticMethods.API_SERVICE_URL;
            String url = surl +"AddAlbumToFavorite_V2";
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("AlbumId", strings[0]);
                json.put("Parent_Id",strings[1]);
                json.put("Child_Id",strings[2]);
            } catch (JSONException e) {
            e.printStackTrace();
        }
            String data = json.toString();
            try {

                HttpURLConnection httpcon;
                // A malformed base URL throws MalformedURLException here, which the outer catch
                // prints.
                URL url1 = new URL(url);
                httpcon = (HttpURLConnection) ((url1).openConnection());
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

                httpcon.getInputStream();
                httpcon.getResponseCode();
                // read the response

                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(),"UTF-8"));
                String line;
                StringBuilder sb = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();

                try {
                    String result = sb.toString();
                    JSONObject resobj = new JSONObject(result);
                    int Code = resobj.getInt("Code");
                    String message = resobj.getString("message");
                    Response res_bean = new Response();
                    res_bean.setSuccess(Code);
                    res_bean.setMessage(message);
                    response=res_bean;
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

    /**
     * Follows the same request flow as HideReport, posting the ids to RemoveAlbumFromFavorite_V2.
     */
    class UnFavoriteReports extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            String surl = StaticMethods.API_SERVICE_URL;
            String url = surl +"RemoveAlbumFromFavorite_V2";
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("AlbumId", strings[0]);
                json.put("Parent_Id",strings[1]);
                json.put("Child_Id",strings[2]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = json.toString();
            try {

                HttpURLConnection httpcon;
                httpcon = (HttpURLConnection) ((new URL(url).openConnection()));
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

                httpcon.getInputStream();
                httpcon.getResponseCode();
                // read the response

                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(),"UTF-8"));
                String line;
                StringBuilder sb = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();

                try {
                    String result = sb.toString();
                    JSONObject resobj = new JSONObject(result);
                    int Code = resobj.getInt("Code");
                    String message = resobj.getString("message");
                    Response res_bean = new Response();
                    res_bean.setSuccess(Code);
                    res_bean.setMessage(message);
                    response=res_bean;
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

    /**
     * Rebuilds the displayed list from the full list: every album when isfav is false, otherwise
     * only albums whose favorite flag is set, kept in full-list order. Because toggling a favorite
     * changes the shared objects, a toggle is seen here without reloading.
     */
    public void myFiltr(boolean isfav) {
        Albumlist.clear();
        if(!isfav){
            Albumlist.addAll(arraylist);
        }else if (isfav){
            for (Album wp : arraylist) {

                    if (wp.isInvaforite())
                    {
                        Albumlist.add(wp);
                    }
                }
        }
        notifyDataSetChanged();
        }


    // Filters albums by name
    public void filter(String charText, ArrayList<Album> arraylist) {
        // Both sides are lowercased in the default locale, so the match is a case-insensitive
        // substring test. For example, "Sum" becomes "sum" and matches "Summer Trip", and empty
        // text restores every album.
        charText = charText.toLowerCase(Locale.getDefault());
        Albumlist.clear();
        if (charText.length() == 0) {
            Albumlist.addAll(this.arraylist);
        } else {
            for (Album wp : this.arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    Albumlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Configures the process-wide ImageLoader with these settings: priority NORM_PRIORITY - 2,
     * which is 3; one cached size per image in memory; MD5-named disk files; and a disk cache of
     * 50 * 1024 * 1024 = 52,428,800 bytes. It also uses LIFO order, so the newest requests, such
     * as rows just scrolled into view, load first, and turns debug logging on.
     */
    public static void initImageLoader(Context context) {

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * Reads SELECTED_ID from MyPrefs, or 0 if absent. When isNot is false it is used as Child_Id
     * and as the cache-key suffix, so 7 gives "Albums7".
     */
    int get_SELECTED_id_from_prefs()
    {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("SELECTED_ID",0);
        return id;
    }
    /**
     * Reads LOGGED_PARENT_ID from MyPrefs, or 0 if absent. It is sent as Parent_Id when isNot is
     * false.
     */
    int get_LOGGED_PARENT_id_from_prefs()
    {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("LOGGED_PARENT_ID",0);
        return id;
    }
}
