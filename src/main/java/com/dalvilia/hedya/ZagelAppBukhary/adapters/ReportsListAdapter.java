/*
 * Shows reports as list rows with title, date, comment counts, a new marker and favorite and
 * delete buttons, and filters them against a fixed full copy. The list given to the constructor
 * backs the adapter, and every filter method clears it and refills it from arraylist, the
 * unfiltered copy. A favorite toggle or a delete first changes the Report objects or lists in
 * memory, writes the full list to internal storage under "Notes" plus the child id, and refreshes
 * the view. Only then does it post the change to the web service through one of three AsyncTasks.
 * The tasks share the response field, which each request resets and leaves null on any failure so
 * that onPostExecute can show a failure toast.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class ReportsListAdapter extends ArrayAdapter<Report> {
    /**
     * Name of the private preferences file read by the three getters at the end of the class.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private final Context context;
    /**
     * The same list object is handed to the ArrayAdapter constructor, so removing from or
     * refilling it changes what the list shows.
     */
    private final ArrayList<Report> values;
    /**
     * Reassigned on every call to one of the preference getters.
     */
    SharedPreferences sharedpreferences;
    /**
     * Written by whichever background task ran last and read back in that task's onPostExecute.
     */
    Response response;
    /**
     * btnFavorite, btnDelet and listRLayout hold views from the row that getView built last; the
     * click listeners act on the clicked view and a captured position instead.
     */
    ImageButton btnFavorite;
    /**
     * Storage key "Notes" plus a child id, rebuilt before each write because in preference mode
     * the selected child can change between calls.
     */
    public String NotesOnCache;
    ImageButton btnDelet;
    RelativeLayout listRLayout;
    /**
     * When true, the ids sent and cached are the PID and CID given to the constructor; when false,
     * they are read from preferences at each action.
     */
    boolean isNot;
    int PID;
    int CID;
    /**
     * Unfiltered copy that every filter reads from; addAll copies references, so a favorite flag
     * set through values is also seen here.
     */
    private ArrayList<Report> arraylist;
    /**
     * Alias of values, so clearing it clears the adapter's own data.
     */
    private List<Report> Reportlist = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private Activity activity;

    /**
     * The snapshot in arraylist is taken before any filter can clear the shared list, which is why
     * it must be built here and not later.
     */
    public ReportsListAdapter(Context context, ArrayList<Report> array, boolean isN, int p_id, int c_id) {
        super(context, R.layout.report_list_item, array);
        this.context = context;
        this.values = array;
        this.isNot = isN;
        this.CID = c_id;
        this.PID = p_id;
        NotesOnCache = "Notes" + c_id;
        Reportlist = values;
        this.arraylist = new ArrayList<Report>();
        this.arraylist.addAll(Reportlist);
        // Configures the global image loader each time an adapter is created.
        initImageLoader(context);
        // Transparent placeholders while loading, for an empty uri and on failure; RGB_565 stores
        // 2 bytes per pixel instead of the 4 of ARGB_8888.
        this.options = new DisplayImageOptions.Builder()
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
        // convertView is never reused; a new row is inflated on every call, so each rebuild after
        // notifyDataSetChanged gives the listeners the current position.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;

        // Both branches inflate the same layout.
        if (StaticMethods.isLangEng(context)) {
            rowView = inflater.inflate(R.layout.report_list_item, parent, false);

        } else {
            rowView = inflater.inflate(R.layout.report_list_item, parent, false);

        }

        TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
        listRLayout = (RelativeLayout) rowView.findViewById(R.id.report_list_layout);
        newtitle.setText(values.get(position).getName());

        TextView date = (TextView) rowView.findViewById(R.id.itemDate);
        TextView comments_count = (TextView) rowView.findViewById(R.id.txtDnew_in);
        TextView replys_count = (TextView) rowView.findViewById(R.id.txtDnew_out);

        RelativeLayout layout = (RelativeLayout) rowView.findViewById(R.id.layout_counts);
        ImageView img_cmnts = (ImageView) rowView.findViewById(R.id.img_cmnts);
        ImageView img_replys = (ImageView) rowView.findViewById(R.id.img_replys);
        TextView txt_out = (TextView) rowView.findViewById(R.id.txt_out);
        TextView txt_in = (TextView) rowView.findViewById(R.id.txt_in);
        date.setText(values.get(position).getUpdateDate());
        btnFavorite = (ImageButton) rowView.findViewById(R.id.btn_Favorite_reports);
        if (values.get(position).isInvaforite()) {
            btnFavorite.setImageResource(R.mipmap.icon_favorite3);
        } else {
            btnFavorite.setImageResource(R.mipmap.icon_unfavorite3);
        }

        // The toggle follows the report's flag at click time, not the icon, and the icon is
        // switched before the request is made.
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection nothing changes; only a toast in the current
                // language is shown.
                if (StaticMethods.HaveNetworkConnection(context)) {

                    if (values.get(position).isInvaforite()) {
                        ((ImageButton) v).setImageResource(R.mipmap.icon_unfavorite3);
                        make_unfavorite(position);
                    } else {
                        ((ImageButton) v).setImageResource(R.mipmap.icon_favorite3);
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
        btnDelet = (ImageButton) rowView.findViewById(R.id.btn_report_delete);
        // Deletion happens on the first tap; deletReport does its own network check.
        btnDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletReport(position);

            }
        });
        TextView txtARnew = (TextView) rowView.findViewById(R.id.txtARnew);
        // A new report gets a bold black title and a visible marker label, with Arabic marker text
        // when the language is not English.
        if (values.get(position).isNew()) {
            newtitle.setTextColor(Color.BLACK);
            newtitle.setTypeface(null, Typeface.BOLD);
            txtARnew.setVisibility(View.VISIBLE);
            if (!StaticMethods.isLangEng(context)) {
                txtARnew.setText("جديد");
            }
        } else {

            txtARnew.setVisibility(View.GONE);
        }

        // Example: 7 comments of which 3 have no replies show 7 and 7 - 3 = 4.
        if (values.get(position).getComments_count() > 0) {


            comments_count.setText("" + values.get(position).getComments_count());
            int c = values.get(position).getComments_count() - values.get(position).getCommentsNotContainRepliesCount();

            replys_count.setText("" + c);


        } else {
            // With no comments, all six count views are hidden, so the row shows no zeros.
            txt_in.setVisibility(View.GONE);
            txt_out.setVisibility(View.GONE);
            img_replys.setVisibility(View.GONE);
            img_cmnts.setVisibility(View.GONE);
            replys_count.setVisibility(View.GONE);
            comments_count.setVisibility(View.GONE);

        }
        ImageView img = (ImageView) rowView.findViewById(R.id.itemImg);
        try {

            // Every row shows the same photo saved under SELECTED_PHOTO, not an image of the
            // report itself.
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
                                     }
            );

        } catch (Exception e) {
            // Reached only if displayImage itself throws; a failed load uses the transparent
            // showImageOnFail option instead.
            img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.logobukhary));

        }
        return rowView;
    }

    /**
     * Order matters: flag in memory, cache write, view refresh, then the request, so the row
     * changes at once whatever the server answers.
     */
    private void make_favorite(int position) {

        if (StaticMethods.HaveNetworkConnection(context)) {


            FavoriteReports favoriteReports = new FavoriteReports();
            // Setting the flag on the shared Report object is what puts the change into arraylist,
            // the list written next.
            values.get(position).setIsInvaforite(true);
            if (isNot) {
                // The order of message id, parent id and child id must match strings[0],
                // strings[1] and strings[2] in the task.
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()), String.valueOf(PID), String.valueOf(CID)};
                try {


                    NotesOnCache = "Notes" + CID;
                    // The full list is cached, not the filtered one, so a cache read holds every
                    // report even while a filter is active.
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

                favoriteReports.execute(json_dlt);
            } else {
                // Ids missing from preferences come back as 0 and are sent as "0".
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()), String.valueOf(get_LOGGED_PARENT_id_from_prefs()), String.valueOf(get_SELECTED_id_from_prefs())};
                try {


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
     * Mirrors make_favorite, clearing the flag and calling the remove-from-favorite endpoint.
     */
    private void make_unfavorite(int position) {

        if (StaticMethods.HaveNetworkConnection(context)) {


            UnFavoriteReports unFavoriteReports = new UnFavoriteReports();
            values.get(position).setIsInvaforite(false);
            if (isNot) {
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()), String.valueOf(PID), String.valueOf(CID)};
                try {


                    NotesOnCache = "Notes" + CID;
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

                unFavoriteReports.execute(json_dlt);
            } else {
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()), String.valueOf(get_LOGGED_PARENT_id_from_prefs()), String.valueOf(get_SELECTED_id_from_prefs())};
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
     * Four cases: no text and no favorite flag restores every report; no text with the flag keeps
     * favorites; text alone keeps reports with a matching category token; text and flag need both.
     */
    public void myFiltr(boolean isFav, String charText) {


        // Lowercases with the default locale, the same one used on the tokens, so both sides fold
        // alike.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the adapter's backing list; arraylist is untouched, so any earlier filter can be
        // undone.
        Reportlist.clear();
        if (charText.length() == 0 && isFav == false) {
            Reportlist.addAll(arraylist);
        } else if (charText.length() == 0 && isFav == true) {
            for (Report wp : arraylist) {

                if (wp.isInvaforite()) {

                    Reportlist.add(wp);
                }

            }
        } else if (charText.length() != 0 && isFav == false) {


            for (Report wp : arraylist) {
                String[] c;
                // Example: categories "News Sport" split into "News" and "Sport"; a string with no
                // space becomes one token.
                if (wp.getCategories().contains(" ")) {
                    c = wp.getCategories().split(" ");
                } else {
                    c = new String[]{
                            wp.getCategories()
                    };
                }
                for (String s : c) {


                    // Query and tokens are both lowercased, and the match is exact: "sport" does
                    // not match "sports". A repeated token adds the report once.
                    if (s.toLowerCase(Locale.getDefault()).equals(charText)) {
                        Reportlist.add(wp);
                        break;

                    }
                }


            }
        } else {

            // A report is kept only if it is a favorite and one of its tokens equals the query.
            for (Report wp : arraylist) {
                String[] c;
                if (wp.getCategories().contains(" ")) {
                    c = wp.getCategories().split(" ");
                } else {
                    c = new String[]{
                            wp.getCategories()
                    };
                }
                for (String s : c) {


                    if (wp.isInvaforite() && s.toLowerCase(Locale.getDefault()).equals(charText)) {
                        Reportlist.add(wp);
                        break;

                    }
                }
            }
        }
        // Without this call the ListView would keep showing rows from the old contents.
        notifyDataSetChanged();

    }

    /**
     * Removes the report from both lists in memory and from the cache before asking the server to
     * hide it.
     */
    void deletReport(int position) {

        if (StaticMethods.HaveNetworkConnection(context)) {


            HideReport hideReport = new HideReport();
            if (isNot) {
                // The id is read before the removal, because afterwards position refers to the
                // next report.
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()), String.valueOf(PID), String.valueOf(CID)};
                // remove returns the report itself, which is what arraylist is searched for next.
                Report removed = values.remove(position);
                // the full list may be ordered differently from the filtered one
                arraylist.remove(removed);
                try {

                    NotesOnCache = "Notes" + CID;
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Because rows are rebuilt on this refresh, later delete buttons get the shifted
                // positions.
                notifyDataSetChanged();

                hideReport.execute(json_dlt);
            } else {
                // Preference mode: parent and child ids come from preferences, as in the favorite
                // methods.
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()), String.valueOf(get_LOGGED_PARENT_id_from_prefs()), String.valueOf(get_SELECTED_id_from_prefs())};
                Report removed = values.remove(position);
                arraylist.remove(removed);
                try {

                    NotesOnCache = "Notes" + get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

                // Sent after the local removal, so a failed request leaves the report gone from
                // the list and the cache.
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
     * Configures the shared ImageLoader singleton; being static, it is called from the constructor
     * with the adapter's context.
     */
    public static void initImageLoader(Context context) {
        // Thread priority 5 - 2 = 3 keeps loading below normal threads; one size per image in
        // memory; disk file names are MD5 hashes of the uri; the disk cache holds 50 * 1024 * 1024
        // = 52,428,800 bytes; LIFO loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Keeps reports whose name contains the query anywhere; example: "Weekly Report" matches
     * "rep". An empty query restores the full list.
     */
    public void filter(String charText, ArrayList<Report> all) {
        charText = charText.toLowerCase(Locale.getDefault());
        Reportlist.clear();
        if (charText.length() == 0) {
            Reportlist.addAll(arraylist);
        } else {
            for (Report wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {

                    Reportlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Unlike myFiltr, this matches any substring of the whole category string: "sports news"
     * matches "sport" here but not there.
     */
    public void CategFilter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        Reportlist.clear();
        if (charText.length() == 0) {
            Reportlist.addAll(arraylist);
        } else {
            for (Report wp : arraylist) {


                if (wp.getCategories().toLowerCase(Locale.getDefault()).contains(charText)) {

                    Reportlist.add(wp);
                }


            }
        }
        notifyDataSetChanged();

    }

    /**
     * Returns 0 when no parent id has been saved.
     */
    int get_LOGGED_PARENT_id_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("LOGGED_PARENT_ID", 0);
        return id;

    }

    /**
     * Returns 0 when no child has been selected.
     */
    int get_SELECTED_id_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("SELECTED_ID", 0);
        return id;

    }

    /**
     * Falls back to an empty string when no photo has been saved.
     */
    String get_SELECTED_photo_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String id = sharedpreferences.getString("SELECTED_PHOTO", "");
        return id;

    }

    /**
     * Posts the message id, parent id and child id to the HideMessage_V2 endpoint in the
     * background.
     */
    class HideReport extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... strings) {
            // Cleared for each request, so a failed one is told by onPostExecute.
            response = null;
            String surl = StaticMethods.API_SERVICE_URL;
            // The endpoint name is appended straight to the base URL, so the base must end with a
            // separator.
            String url = surl + "HideMessage_V2";
            JSONObject json = null;
            try {
                // Field names must match what the service expects; the three values are sent as
                // strings.
                json = new JSONObject();
                json.put("Message_Id", strings[0]);
                json.put("Parent_Id", strings[1]);
                json.put("Child_Id", strings[2]);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = json.toString();
            HttpURLConnection httpcon;
            String result = null;
            try {
                //Connect
                httpcon = (HttpURLConnection) new URL(url).openConnection();
                // Needed before writing a request body.
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();


                // Sends the JSON body as UTF-8; closing the writer flushes it before the reply is
                // read.
                OutputStream os = httpcon.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(String.valueOf(data));


                writer.close();
                os.close();

                // Makes the request complete; a status of 400 or more makes getInputStream throw,
                // which leaves response null via the outer catch.
                httpcon.getInputStream();
                httpcon.getResponseCode();

                //Read
                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));

                String line = null;
                StringBuilder sb = new StringBuilder();

                // readLine drops line breaks, so a multi-line reply is joined into one string
                // before parsing.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                br.close();
                result = sb.toString();
                try {
                    // A reply without "Code" or "message" throws JSONException and leaves response
                    // null.
                    JSONObject resobj = new JSONObject(result);
                    int Code = resobj.getInt("Code");
                    String message = resobj.getString("message");

                    Response res_bean = new Response();
                    res_bean.setSuccess(Code);
                    res_bean.setMessage(message);

                    // response is the adapter's shared field; the tasks run one at a time.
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
            // Only a missing reply is reported; a parsed reply counts as done whatever its Code
            // says.
            if (response == null) {
                Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Same request shape as HideReport, sent to RemoveFromFavorite_V2.
     */
    class UnFavoriteReports extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... strings) {
            // Cleared for each request, so a failed one is told by onPostExecute.
            response = null;
            String surl = StaticMethods.API_SERVICE_URL;
            String url = surl + "RemoveFromFavorite_V2";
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
            HttpURLConnection httpcon;
            String result = null;
            try {
                //Connect
                httpcon = (HttpURLConnection) new URL(url).openConnection();
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();


                OutputStream os = httpcon.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(String.valueOf(data));


                writer.close();
                os.close();

                // A 4xx or 5xx status throws here and is caught below, so no Response is built.
                httpcon.getInputStream();
                httpcon.getResponseCode();

                //Read
                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));

                String line = null;
                StringBuilder sb = new StringBuilder();

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                br.close();
                result = sb.toString();
                try {
                    // A reply missing either field is treated like no reply at all.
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
            // Runs on the UI thread once doInBackground returns, so the toast can be shown here.
            if (response == null) {
                Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Same request shape as HideReport, sent to AddToFavorite_V2 when a report is marked as a
     * favorite.
     */
    class FavoriteReports extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... strings) {
            // Cleared for each request, so a failed one is told by onPostExecute.
            response = null;
            String surl = StaticMethods.API_SERVICE_URL;
            String url = surl + "AddToFavorite_V2";
            JSONObject json = null;
            try {
                json = new JSONObject();
                // Values come in the order built by make_favorite: message id, parent id, child
                // id.
                json.put("Message_Id", strings[0]);
                json.put("Parent_Id", strings[1]);
                json.put("Child_Id", strings[2]);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = json.toString();
            HttpURLConnection httpcon;
            String result = null;
            try {
                //Connect
                httpcon = (HttpURLConnection) new URL(url).openConnection();
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();


                OutputStream os = httpcon.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(String.valueOf(data));


                writer.close();
                os.close();

                // A 4xx or 5xx status throws here and skips to the outer catch, leaving response
                // null.
                httpcon.getInputStream();
                httpcon.getResponseCode();

                //Read
                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));

                String line = null;
                StringBuilder sb = new StringBuilder();

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                br.close();
                result = sb.toString();
                try {
                    JSONObject resobj = new JSONObject(result);
                    int Code = resobj.getInt("Code");
                    String message = resobj.getString("message");

                    Response res_bean = new Response();
                    res_bean.setSuccess(Code);
                    res_bean.setMessage(message);

                    // Any Code value is stored; only onPostExecute's null check decides whether
                    // the toast appears.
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
            // The star icon and the cached flag already show the change, so this toast is the only
            // sign that the server call failed.
            if (response == null) {
                Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();

            }
        }
    }


}
