/*
 * Lists deleted reports, one row per report with its name, update date and a restore button, with
 * new reports shown in bold black. Tapping the button removes the report from the shown list and
 * the full copy. It then saves the remaining full copy to internal storage under a key built from
 * the selected category and child id, refreshes the list, and sends the message, parent and child
 * ids to the ShowMessage_V2 service on a background task. When isNot is true the ids come from the
 * constructor, otherwise from the MyPrefs shared preferences. Name and category filters both
 * rebuild the shown list from the full copy, and a failed request ends in a "failed" toast.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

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

public class DeletedEduReportsListAdapter extends ArrayAdapter<Report> {
    private final Context context;
    /**
     * Same list the superclass displays, also aliased as Reportlist; filters and restores change
     * it in place.
     */
    private final ArrayList<Report> values;
    public static final String MyPREFERENCES = "MyPrefs";
    private List<Report> Reportlist = null;
    /**
     * Full copy taken at construction; filters rebuild Reportlist from it and restores remove from
     * it.
     */
    private ArrayList<Report> arraylist;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    SharedPreferences sharedpreferences;
    /**
     * Overwritten in each getView call, so it refers to the layout of the most recently built row.
     */
    RelativeLayout listRLayout;
    int PID;
    int CID;
    /**
     * True: restore requests and the cache key use PID and CID; false: they use ids from shared
     * preferences.
     */
    boolean isNot;
    /**
     * Written by ShowReport on the background thread and read by its onPostExecute on the main
     * thread.
     */
    Response response;
    /**
     * Last cache key written, e.g. "DNotes7" for category "Notes" and child id 7.
     */
    public String NotesOnCache;

    public DeletedEduReportsListAdapter(Context context, ArrayList<Report> values, boolean isNot, int PID, int CID) {
        super(context, R.layout.report_list_item, values);
        this.context = context;
        this.values = values;
        this.isNot = isNot;
        this.CID = CID;
        this.PID = PID;
        this.Reportlist = this.values;
        this.arraylist = new ArrayList<Report>();
        // Without this separate copy, clearing Reportlist in a filter would empty the only list
        // holding the reports.
        this.arraylist.addAll(Reportlist);
        // Hands a configuration to the shared ImageLoader singleton every time an adapter is
        // constructed.
        initImageLoader(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }


    /**
     * A new row is inflated on every call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.deleted_report_list_item_new, parent, false);
        TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
        listRLayout = (RelativeLayout) rowView.findViewById(R.id.report_list_layout);
        newtitle.setText(values.get(position).getName());
        TextView date = (TextView) rowView.findViewById(R.id.itemDate);
        // The update date is shown as the string the Report already holds; no formatting is
        // applied here.
        date.setText(values.get(position).getUpdateDate());

        ImageView btnDelet = (ImageView) rowView.findViewById(R.id.btn_report_delete);
        btnDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the row's index in the currently shown list, which may be filtered.
                undeletReport(position);
            }
        });


        // New reports get a bold black title; other rows keep the layout's default style.
        if (values.get(position).isNew()) {
            newtitle.setTextColor(Color.BLACK);
            newtitle.setTypeface(null, Typeface.BOLD);
            if (!StaticMethods.isLangEng(context)) {
            }

        }

        return rowView;
    }

    /**
     * Restores the report at position in the shown list when the device is online, otherwise shows
     * a connection-error toast using the _eng or _arb string. The id is read before removal, since
     * removing shifts later rows. arraylist.remove takes the object, so the right entry leaves the
     * full copy even under a filter. The cache write and list refresh happen before the request,
     * so the local removal stays whatever the server answers; a failure is reported only by the
     * toast in onPostExecute.
     */
    void undeletReport(int position) {
        if (StaticMethods.HaveNetworkConnection(context)) {
            ShowReport showReport = new ShowReport();
            if (isNot) {
                // Argument order must match ShowReport: message id, parent id, child id.
                String[] json_dlt = {String.valueOf(values.get(position).getID()), String.valueOf(PID), String.valueOf(CID)};
                Report removed = values.remove(position);
                arraylist.remove(removed);
                try {
                    // Key is "D" + selected category + child id; the category is read from
                    // preferences even in this branch, "" if unset.
                    NotesOnCache = "D" + get_SELECTED_Category_from_prefs() + CID;
                    // Writes the full remaining list, not the filtered one; an IOException is only
                    // logged and the restore continues.
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                showReport.execute(json_dlt);
            } else {
                // Parent and child ids come from LOGGED_PARENT_ID and SELECTED_ID, each 0 when
                // unset.
                String[] json_dlt = {String.valueOf(values.get(position).getID()), String.valueOf(get_LOGGED_PARENT_id_from_prefs()), String.valueOf(get_SELECTED_id_from_prefs())};
                Report removed = values.remove(position);
                arraylist.remove(removed);
                try {
                    NotesOnCache = "D" + get_SELECTED_Category_from_prefs() + get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                showReport.execute(json_dlt);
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
     * Configures the shared loader with below-normal thread priority, one memory-cached size per
     * image, MD5 disk file names, a 50 MB disk cache, last-in-first-out task order and debug logs.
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
     * Case-insensitive substring match on report names in the default locale, searching the full
     * copy; an empty query shows all reports. E.g. "math" keeps "Math Test" and "Weekly Math".
     * Each call starts from the full copy, so it replaces an earlier category filter instead of
     * narrowing it.
     */
    public void filter(String charText, ArrayList<Report> ReportArraylist) {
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
     * Same scheme on getCategories(): a report stays when its category string contains the
     * lower-cased argument, e.g. "sport" keeps a report with categories "Sports,Art". An empty
     * argument shows all reports.
     */
    public void CategFilter(String Category) {
        Category = Category.toLowerCase(Locale.getDefault());
        Reportlist.clear();
        if (Category.length() == 0) {
            Reportlist.addAll(arraylist);
        } else {
            for (Report wp : arraylist) {
                if (wp.getCategories().toLowerCase(Locale.getDefault()).contains(Category)) {
                    Reportlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Each getter opens MyPrefs, keeps the handle in the field and returns the stored value or its
     * default: 0 for ints, "" for strings.
     */
    int get_LOGGED_PARENT_id_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("LOGGED_PARENT_ID", 0);
        return id;
    }

    int get_SELECTED_id_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("SELECTED_ID", 0);
        return id;
    }

    String get_SELECTED_photo_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String id = sharedpreferences.getString("SELECTED_PHOTO", "");
        return id;
    }

    String get_SELECTED_Category_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String id = sharedpreferences.getString("SELECTED_Category", "");
        return id;
    }

    /**
     * Sends the restore request off the main thread; strings holds message id, parent id and child
     * id in that order.
     */
    class ShowReport extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // Cleared for each request, so a failed one is told by onPostExecute.
            response = null;
            String surl = StaticMethods.API_SERVICE_URL;
            String url = surl + "ShowMessage_V2";
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("Message_Id", strings[0]);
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

                // getInputStream throws an IOException on HTTP error statuses, so those replies
                // skip parsing and response stays null.
                httpcon.getInputStream();
                httpcon.getResponseCode();
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(httpcon.getInputStream(), "UTF-8"));

                sb = new StringBuilder();

                String line = null;
                // Lines are concatenated without separators, which JSON parsing tolerates.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                br.close();
                try {
                    String result = sb.toString();

                    // The reply must be a JSON object with an int Code and a string message;
                    // otherwise the JSONException is logged and response stays null.
                    JSONObject resobj = new JSONObject(result);

                    // Retrieve JSON Objects
                    final int Code = resobj.getInt("Code");
                    String message = resobj.getString("message");

                    // Set Response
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
            // Runs on the main thread after doInBackground; null means the connection, the reply
            // status or its parsing failed. A reply that parsed shows no toast, whatever its Code.
            if (response == null) {
                Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();
            }
        }
    }

}
