/*
 * Backs a list view of reports. Each row shows a report's name, date, a "new" marker, comment and
 * reply counts when there are comments, a favourite star, a delete button and one shared photo.
 * The list passed to the constructor is the adapter's displayed list, and the filter methods clear
 * and refill it from a private full copy taken at construction. Starring, unstarring and deleting
 * change the report locally, save the full copy to internal storage under a key built from a child
 * id, refresh the list and then start a background POST. A failed POST only shows a toast.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Response;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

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

public class ReportsListAdapterNew extends ArrayAdapter<Report> {
    /**
     * Name of the shared preferences file that the three getters near the end read the parent id,
     * selected child id and photo URI from.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private final Context context;
    /**
     * Reassigned on every getView call, so it ends up holding the button of the last row built.
     * The click listeners capture their row's position rather than reading this field.
     */
    ImageView btnDelet;
    SharedPreferences sharedpreferences;
    private final ArrayList<Report> values;
    /**
     * Set by a background task only when the server's reply parses into both a Code and a message,
     * and left null otherwise.
     */
    Response response;
    ImageView btnFavorite;
    private Activity activity;
    /**
     * When true, requests and the cache key use the PID and CID given to the constructor. When
     * false, they use the ids stored in shared preferences.
     */
    boolean isNot;
    int CID;
    int PID;
    /**
     * Key under which the full report list is written with InternalStorage. It is "Notes" followed
     * by a child id, so CID 12 gives "Notes12". It is rebuilt before every save.
     */
    public String NotesOnCache;
    /**
     * Full, unfiltered copy of the reports. Filters read it but never clear it, and only a delete
     * removes from it. It holds the same Report objects as values, so a favourite flag changed
     * through values also shows up here and in what gets saved.
     */
    private ArrayList<Report> arraylist;
    /**
     * Same object as values and as the list given to the ArrayAdapter superclass, so clearing or
     * refilling it changes what the list view shows.
     */
    private List<Report> Reportlist = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    /**
     * The full copy is taken here, so it holds whatever the list contained at construction. Every
     * new adapter also initialises the shared ImageLoader instance again.
     */
    public ReportsListAdapterNew(Context context, ArrayList<Report> values, boolean isNot, int PID, int CID) {
        super(context, R.layout.report_list_item_new, values);
        this.context = context;
        this.values = values;
        this.isNot = isNot;
        this.CID = CID;
        this.PID = PID;
        NotesOnCache = "Notes" + CID;
        Reportlist = values;
        arraylist = new ArrayList<Report>();
        arraylist.addAll(Reportlist);
        initImageLoader(context);
        // Loading, empty-URI and failed images all show as transparent. Images are cached in
        // memory and on disk. RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.transparent) // resource or drawable
                .showImageForEmptyUri(android.R.color.transparent) // resource or drawable
                .showImageOnFail(android.R.color.transparent) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * A fresh row is inflated on every call and convertView is ignored. Views hidden on one row
     * therefore never carry over to another row, and the visible state needs no reset.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;

        if (StaticMethods.isLangEng(context)) {
            rowView = inflater.inflate(R.layout.report_list_item_new, parent, false);
        } else {
            rowView = inflater.inflate(R.layout.report_list_item_new, parent, false);
        }
        TextView point_next_text = (TextView) rowView.findViewById(R.id.point_next_text);
        TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
        newtitle.setText(values.get(position).getName());
        TextView date = (TextView) rowView.findViewById(R.id.itemDate);
        TextView comments_count = (TextView) rowView.findViewById(R.id.txtDnew_in);
        TextView replys_count = (TextView) rowView.findViewById(R.id.txtDnew_out);

        ImageView img_cmnts = (ImageView) rowView.findViewById(R.id.img_cmnts);
        ImageView img_replys = (ImageView) rowView.findViewById(R.id.img_replys);
        View v1 = (View) rowView.findViewById(R.id.View002);
        TextView txt_out = (TextView) rowView.findViewById(R.id.txt_out);
        TextView txt_in = (TextView) rowView.findViewById(R.id.txt_in);

        date.setText(values.get(position).getUpdateDate());
        btnFavorite = (ImageView) rowView.findViewById(R.id.btn_Favorite_reports);

        if (values.get(position).isInvaforite()) {
            btnFavorite.setImageResource(R.mipmap.staractive);
        } else {
            btnFavorite.setImageResource(R.mipmap.stargray);
        }
        // The favourite state is read again at click time, not when the row was built. The star
        // image changes at once, before make_favorite or make_unfavorite runs its own network
        // check.
        btnFavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StaticMethods.HaveNetworkConnection(context)) {
                    if (values.get(position).isInvaforite()) {
                        ((ImageView) v).setImageResource(R.mipmap.stargray);

                        make_unfavorite(position);
                    } else {
                        ((ImageView) v).setImageResource(R.mipmap.staractive);
                        make_favorite(position);
                    }

                } else {

                    if (StaticMethods.isLangEng(context)) {
                        Toast.makeText(context, R.string.error_connection_title_eng, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, R.string.error_connection_title_arb, Toast.LENGTH_LONG).show();

                    }

                }
            }
        });
        btnDelet = (ImageView) rowView.findViewById(R.id.btn_report_delete);

        // Passes the row's position at build time, which indexes into values, the displayed and
        // possibly filtered list.
        btnDelet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deletReport(position);


            }
        });

        TextView txtARnew = (TextView) rowView.findViewById(R.id.txtARnew);
        // A new report gets a blue bold title, the alternative marker drawable and a visible
        // label. Only for non-English is the label text set here; otherwise the layout's own text
        // stays.
        if (values.get(position).isNew()) {
            newtitle.setTextColor(Color.parseColor("#098fec"));
            newtitle.setTypeface(null, Typeface.BOLD);
            point_next_text.setBackgroundResource(R.drawable.smallicon_design_after);

            txtARnew.setVisibility(View.VISIBLE);
            if (!StaticMethods.isLangEng(context)) {
                txtARnew.setText("جديد");
            }
        } else {
            txtARnew.setVisibility(View.GONE);
        }
        // The second count is total comments minus comments without replies, so 5 comments of
        // which 2 have no replies show 5 and 3. With zero comments, both counts, both icons, both
        // labels and the divider are hidden.
        if(values.get(position).getComments_count()>0){
            comments_count.setText("" + values.get(position).getComments_count());
            int c = (values.get(position).getComments_count()) - (values.get(position).getCommentsNotContainRepliesCount());
            replys_count.setText(""+c);
        }else{
            txt_in.setVisibility(View.GONE);
            txt_out.setVisibility(View.GONE);
            img_replys.setVisibility(View.GONE);
            img_cmnts.setVisibility(View.GONE);
            replys_count.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            comments_count.setVisibility(View.GONE);
        }

        ImageView img = (ImageView) rowView.findViewById(R.id.itemImg);
        try {
            // Every row shows the same photo URI taken from preferences. With the default empty
            // string, the empty-URI option shows a transparent image. The listeners do nothing
            // with the loading events.
            imageLoader.displayImage(get_SELECTED_photo_from_prefs(), img, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {

                }
            });
        } catch (Exception e) {

            // Only if displayImage itself throws, the row's image gets the logo as its background.
            img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.logobukhary));
        }


        return rowView;
    }

    /**
     * Steps run in this order: set the flag, save the full list, refresh the rows, then send the
     * request. The request sends message id, parent id and child id in that order, matching
     * strings[0..2] in the task. If the request fails, the flag and the saved list stay set to
     * favourite; only a toast appears.
     */
    private void make_favorite(int position) {
        if (StaticMethods.HaveNetworkConnection(context)) {
            FavoriteReports favoriteReports = new FavoriteReports();
            values.get(position).setIsInvaforite(true);
            if (isNot) {
                String[] json_dlt = new String[]{
                        String.valueOf(values.get(position).getID()),
                        String.valueOf(PID),
                        String.valueOf(CID)
                };
                try {
                    // With isNot true the key uses the constructor's CID, so the saved file
                    // matches the ids sent to the server.
                    NotesOnCache = "Notes" + CID;
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                favoriteReports.execute(json_dlt);
            } else {
                String[] json_dlt = new String[]{
                        String.valueOf(values.get(position).getID()),
                        String.valueOf(get_LOGGED_PARENT_id_from_prefs()),
                        String.valueOf(get_SELECTED_id_from_prefs())
                };
                try {
                    // Here the key uses the selected id from preferences, which is 0 when none is
                    // stored.
                    NotesOnCache = "Notes" + get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                favoriteReports.execute(json_dlt);
            }

        } else {
            if (StaticMethods.isLangEng(context)) {
                Toast.makeText(context, R.string.error_connection_title_eng, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, R.string.error_connection_title_arb, Toast.LENGTH_LONG).show();

            }


        }

    }

    /**
     * Mirrors make_favorite but clears the flag and sends the removal request. The same order
     * holds: local change, save, refresh, then network.
     */
    private void make_unfavorite(int position) {
        if (StaticMethods.HaveNetworkConnection(context)) {
            UnFavoriteReports unFavoriteReports = new UnFavoriteReports();
            values.get(position).setIsInvaforite(false);
            if (isNot) {
                String[] json_dlt = new String[]{
                        String.valueOf(values.get(position).getID()),
                        String.valueOf(PID),
                        String.valueOf(CID)
                };
                try {
                    NotesOnCache = "Notes" + CID;
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                unFavoriteReports.execute(json_dlt);
            } else {
                String[] json_dlt = new String[]{
                        String.valueOf(values.get(position).getID()),
                        String.valueOf(get_LOGGED_PARENT_id_from_prefs()),
                        String.valueOf(get_SELECTED_id_from_prefs())
                };
                try {
                    NotesOnCache = "Notes" + get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                unFavoriteReports.execute(json_dlt);
            }

        } else {
            if (StaticMethods.isLangEng(context)) {
                Toast.makeText(context, R.string.error_connection_title_eng, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, R.string.error_connection_title_arb, Toast.LENGTH_LONG).show();

            }


        }

    }

    /**
     * Rebuilds the displayed list from the full copy in four cases, chosen by whether the text is
     * empty and whether select_all is set. Empty text without select_all restores everything.
     * Empty text with select_all keeps favourites only. Otherwise a report needs a category word
     * equal to the text, and with select_all it must also be a favourite.
     */
    public void myFiltr(boolean select_all, String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        Reportlist.clear();
        if (charText.length() == 0 && !select_all) {
            Reportlist.addAll(arraylist);
        } else if (charText.length() == 0 && select_all) {

            for (Report wp : arraylist) {
                if (wp.isInvaforite()) {
                    Reportlist.add(wp);
                }
            }
        } else if (charText.length() != 0 && !select_all) {

            for (Report wp : arraylist) {
                String[] a;
                // Categories are split on single spaces. "Sports Art" gives ["Sports", "Art"], so
                // the text "art" matches, but "spor" does not, since whole words are compared.
                if(wp.getCategories().contains(" ")){
                     a=wp.getCategories().split(" ");
                }else{
                    a=new String[1];
                    a[0]=wp.getCategories();
                }
                    for (String s : a) {

                        // charText and the category words are both lowercased. A report whose
                        // categories repeat the word is added once.
                        if (s.toLowerCase(Locale.getDefault()).equals(charText)) {
                            Reportlist.add(wp);
                            break;
                        }
                    }

                }
        } else {
            // Both conditions are checked per word, so a non-favourite report is never added, even
            // when a word matches.
            for (Report wp : arraylist) {
                String[] a;
                if(wp.getCategories().contains(" ")){
                    a=wp.getCategories().split(" ");
                }else{
                    a=new String[1];
                    a[0]=wp.getCategories();
                }

                for (String s : a) {

                        if (wp.isInvaforite()&&s.toLowerCase(Locale.getDefault()).equals(charText)) {
                            Reportlist.add(wp);
                            break;
                        }
                }

            }
        }
        notifyDataSetChanged();
    }
    /**
     * The request ids are read before the report is removed. After values.remove(position), that
     * index points to the next report.
     */
    void deletReport(int position){
        if (StaticMethods.HaveNetworkConnection(context)) {
            HideReport hideReport = new HideReport();
            if (isNot) {
                String[] json_dlt = new String[]{
                        String.valueOf(values.get(position).getID()),
                        String.valueOf(PID),
                        String.valueOf(CID)
                };
                // Removing from values only changes the displayed list. arraylist is cleared of
                // the same object next, so that a later filter call does not bring the report
                // back and the cache keeps the other reports.
                Report removed = values.remove(position);
                // the full list may be ordered differently from the filtered one
                arraylist.remove(removed);
                try {
                    NotesOnCache = "Notes" + CID;
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                // The report is already gone locally and from the saved list when the request
                // starts, so a failed request leaves it removed here and only shows a toast.
                hideReport.execute(json_dlt);
            } else {
                String[] json_dlt = new String[]{
                        String.valueOf(values.get(position).getID()),
                        String.valueOf(get_LOGGED_PARENT_id_from_prefs()),
                        String.valueOf(get_SELECTED_id_from_prefs())
                };
                Report removed = values.remove(position);
                arraylist.remove(removed);
                try {
                    NotesOnCache = "Notes" + get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                hideReport.execute(json_dlt);
            }

        } else {
            if (StaticMethods.isLangEng(context)) {
                Toast.makeText(context, R.string.error_connection_title_eng, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, R.string.error_connection_title_arb, Toast.LENGTH_LONG).show();

            }


        }

    }

    /**
     * Sets up the shared image loader: thread priority 3 (NORM_PRIORITY 5 minus 2), one cached
     * size per URI in memory, MD5-hashed disk file names, and a disk cache of 50 × 1024 × 1024 =
     * 52,428,800 bytes. LIFO order loads the most recently requested images first.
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

    // Filter Class
    public void filter(String charText, ArrayList<Report> allitems) {
        // Matches the text as a case-insensitive substring of the report name, so "report" keeps
        // "Weekly Report". Empty text restores the full list.
        charText = charText.toLowerCase(Locale.getDefault());
        Reportlist.clear();
        if (charText.length() == 0) {
            Reportlist.addAll(arraylist);
        } else {
            for (Report wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    Reportlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike myFiltr, this matches a substring of the whole categories string, so "art" keeps
     * "Sports Article" and "spor" keeps "Sports". It never looks at favourites.
     */
    public void CategFilter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        Reportlist.clear();
        if (charText.length() == 0) {
            Reportlist.addAll(arraylist);
        } else {
            for (Report wp : arraylist) {

                if (wp.getCategories().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    Reportlist.add(wp);
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Fetches the preferences again on each call. Returns 0 when no parent id is stored.
     */
    int get_LOGGED_PARENT_id_from_prefs() {

        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("LOGGED_PARENT_ID", 0);

        return id;
    }

    /**
     * Returns 0 when no selected id is stored. This value also goes into the cache key.
     */
    int get_SELECTED_id_from_prefs() {

        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("SELECTED_ID", 0);

        return id;
    }

    /**
     * Returns an empty string when no photo is stored; getView passes this URI to the image loader
     * for every row.
     */
    String get_SELECTED_photo_from_prefs() {

        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        String id = sharedpreferences.getString("SELECTED_PHOTO", "");

        return id;
    }

    /**
     * Posts a hide request for one message to the HideMessage_V2 endpoint. strings holds message
     * id, parent id and child id.
     */
    class HideReport extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // Cleared for each request, so a failed one is told by onPostExecute.
            response = null;

            String surl = StaticMethods.API_SERVICE_URL;
            String url = surl + "HideMessage_V2";
            //Create JSON Object here
            JSONObject json = null;
            try {
                json = new JSONObject();
                // Key order follows the array built in deletReport, make_favorite and
                // make_unfavorite: index 0 is the message, 1 the parent, 2 the child.
                json.put("Message_Id", strings[0]);
                json.put("Parent_Id", strings[1]);
                json.put("Child_Id", strings[2]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String data = json.toString();

            // URL Connection

            HttpURLConnection httpcon = null;

            try {
                // Sends the JSON body as UTF-8 in a POST with JSON content and accept headers.
                httpcon = (HttpURLConnection) (new URL(url).openConnection());
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();

                //Write
                OutputStream os = httpcon.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                        os, "UTF-8"));
                writer.write("" + data);
                writer.close();
                os.close();
                // For a 4xx or 5xx status, HttpURLConnection's getInputStream throws an
                // IOException. The outer catch then leaves response null, which onPostExecute
                // reports as "failed".
                httpcon.getInputStream();
                httpcon.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        (httpcon.getInputStream()), "UTF-8"));
                String line = null;
                StringBuilder sb = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                sb.toString();
                String result = null;
                try {
                    result = sb.toString();
                    // A reply missing an integer Code or a string message throws JSONException and
                    // leaves response null. The Code value is stored but not checked, so any reply
                    // that parses counts as success here.
                    JSONObject resobj = new JSONObject(result);
                    int Code = resobj.getInt("Code");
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

            // response is the adapter's field, shared with the other two tasks, which run one at a time.
            if (response == null) {
                Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Same request flow as HideReport, sent to RemoveFromFavorite_V2 with the same three ids.
     */
    class UnFavoriteReports extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // Cleared for each request, so a failed one is told by onPostExecute.
            response = null;

            String surl = StaticMethods.API_SERVICE_URL;
            String url = surl + "RemoveFromFavorite_V2";
            //Create JSON Object here
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("Message_Id", strings[0]);
                json.put("Parent_Id", strings[1]);
                json.put("Child_Id", strings[2]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String data = json.toString();

            // URL Connection

            HttpURLConnection httpcon = null;

            try {
                // A status of 400 or more makes the later getInputStream call throw, so the
                // favourite removal shows "failed" while the local star stays cleared.
                httpcon = (HttpURLConnection) (new URL(url).openConnection());
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();

                //Write
                OutputStream os = httpcon.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                        os, "UTF-8"));
                writer.write("" + data);
                writer.close();
                os.close();
                httpcon.getInputStream();
                httpcon.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        (httpcon.getInputStream()), "UTF-8"));
                String line = null;
                StringBuilder sb = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                sb.toString();
                String result = null;
                try {
                    result = sb.toString();
                    // As in HideReport, only a reply without Code or message counts as failure;
                    // the Code value itself is not compared.
                    JSONObject resobj = new JSONObject(result);
                    int Code = resobj.getInt("Code");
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

            if (response == null) {
                Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Same request flow as HideReport, sent to AddToFavorite_V2 with the same three ids.
     */
    class FavoriteReports extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // Cleared for each request, so a failed one is told by onPostExecute.
            response = null;

            String surl = StaticMethods.API_SERVICE_URL;
            String url = surl + "AddToFavorite_V2";
            //Create JSON Object here
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("Message_Id", strings[0]);
                json.put("Parent_Id", strings[1]);
                json.put("Child_Id", strings[2]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String data = json.toString();

            // URL Connection

            HttpURLConnection httpcon = null;

            try {
                // A status of 400 or more makes the later getInputStream call throw, so the
                // favourite request shows "failed" while the local star stays set.
                httpcon = (HttpURLConnection) (new URL(url).openConnection());
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();

                //Write
                OutputStream os = httpcon.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                        os, "UTF-8"));
                writer.write("" + data);
                writer.close();
                os.close();
                httpcon.getInputStream();
                httpcon.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        (httpcon.getInputStream()), "UTF-8"));
                String line = null;
                StringBuilder sb = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                sb.toString();
                String result = null;
                try {
                    result = sb.toString();
                    // As in the other tasks, only a reply without Code or message counts as
                    // failure; the Code value itself is not compared.
                    JSONObject resobj = new JSONObject(result);
                    int Code = resobj.getInt("Code");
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

            if (response == null) {
                Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();
            }

        }

    }


}
