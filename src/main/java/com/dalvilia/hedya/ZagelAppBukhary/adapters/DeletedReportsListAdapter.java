/*
 * Shows a list of deleted reports, each row with a title, a date and a button that takes the
 * report out of the list, saves the remaining reports to internal storage and posts the report's
 * id with a parent and child id to the ShowMessage_V2 service in the background. The displayed
 * list is the caller's own list, while a private copy holds every report so the two text filters
 * can narrow the display and later restore it. The ids come from constructor arguments when the
 * adapter was built for a notification, and from SharedPreferences otherwise. The row is removed
 * before the server replies, and a missing or unreadable reply only shows a "failed" toast.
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

public class DeletedReportsListAdapter extends ArrayAdapter<Report> {



    /**
     * Name of the private SharedPreferences file that the three getters at the end read from.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private final Context context;
    /**
     * Backing list passed to super and the same object as Reportlist, so filtering and removal
     * both change the caller's list and the rows shown.
     */
    private final ArrayList<Report> values;
    private List<Report> Reportlist = null;
    private ArrayList<Report> arraylist;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    RelativeLayout listRLayout;
    /**
     * Picks where undeletReport gets its ids: the PID and CID fields when true, SharedPreferences
     * when false.
     */
    boolean isNot;
    DisplayImageOptions options;
    /**
     * Written by ShowReport on a background thread and read in onPostExecute; null there means the
     * request or its parsing failed.
     */
    Response response ;
    public String NotesOnCache;
    /**
     * Used only when isNot is true, where they are sent as Parent_Id and Child_Id and CID also
     * forms the cache key.
     */
    int PID,CID;
    SharedPreferences sharedpreferences;

    public DeletedReportsListAdapter(Context context, ArrayList<Report> values, boolean fromnotification,int PID,int CID) {
        super(context, R.layout.report_list_item, values);
        this.context = context;
        this.values = values;
        this.isNot = fromnotification;
        this.CID = CID;
        this.PID = PID;
        this.Reportlist = values;
        // arraylist is a copy, so clearing Reportlist in filter() does not empty the source the rows
        // are rebuilt from.
        arraylist = new ArrayList<Report>();
        arraylist.addAll(Reportlist);
        // Reconfigures the shared ImageLoader singleton each time an adapter is built.
        initImageLoader(context);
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

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is ignored, so no styling carries
        // over from a recycled row.
        View rowView = inflater.inflate(R.layout.deleted_report_list_item_new, parent,
                false);
        TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
        listRLayout = (RelativeLayout) rowView.findViewById(R.id.report_list_layout);

        newtitle.setText(values.get(position).getName());
        TextView date = (TextView) rowView.findViewById(R.id.itemDate);

        date.setText(values.get(position).getUpdateDate());

        ImageView btnDelet = (ImageView) rowView.findViewById(R.id.btn_report_delete);

        // The position is captured when the row is built; notifyDataSetChanged after a removal
        // rebuilds every row, so later clicks get current positions.
        btnDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undeletReport(position);
            }
        });


        // Unread reports get a bold black title; other rows keep the layout's default style.
        if (values.get(position).isNew()) {
            newtitle.setTextColor(Color.BLACK);
            newtitle.setTypeface(null, Typeface.BOLD);

            if (StaticMethods.isLangEng(context)) {
            } else {
            }


        }

        return rowView;
    }

    /**
     * Does nothing to the list without a network connection; otherwise removes the report locally,
     * saves the cache, refreshes the rows and then starts the request.
     */
    void undeletReport(final int position) {



        if (StaticMethods.HaveNetworkConnection(context)) {
            ShowReport showReport = new ShowReport();
            if (isNot) {
                // The request arguments are read before the remove, because afterwards
                // get(position) would return the next report or throw for the last one.
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()), String.valueOf(PID), String.valueOf(CID)};
                Report removed = values.remove(position);
                // Removing by object rather than index keeps the full copy correct even when a
                // filter has shifted positions in values away from those in arraylist.
                arraylist.remove(removed);

                try {
                    NotesOnCache = "DNotes"+CID;
                    // The full copy is saved, not the filtered list, so the cache keeps reports a
                    // filter is hiding; a write failure is only logged and the removal still goes
                    // ahead.
                    InternalStorage.writeObject(context,NotesOnCache , arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

                // The row is already gone when the server answers; a failed request shows a toast
                // but does not put the report back.
                showReport.execute(json_dlt);

            } else {
                // Same steps as the notification branch, but the ids come from SharedPreferences,
                // where a missing key gives 0.
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()), String.valueOf(get_LOGGED_PARENT_id_from_prefs()), String.valueOf(get_SELECTED_id_from_prefs())};
                Report removed = values.remove(position);
                arraylist.remove(removed);
                try {
                    NotesOnCache = "DNotes"+ get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context,NotesOnCache , arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

                showReport.execute(json_dlt);
            }


        } else {

            // Without a connection nothing is removed; only the language-specific error toast is
            // shown.
            if (StaticMethods.isLangEng(context)) {
                Toast.makeText(context, R.string.error_connection_title_eng, Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(context, R.string.error_connection_title_arb, Toast.LENGTH_LONG).show();

            }

        }

    }


    /**
     * Posts a JSON body with Message_Id, Parent_Id and Child_Id, and turns the reply into the
     * shared response field.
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


            String data = json.toString();


            try {

                HttpURLConnection httpcon;


                URL obj = new URL(url);
                httpcon = (HttpURLConnection) obj.openConnection();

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

                // HttpURLConnection.getInputStream throws an IOException for an error status,
                // which the outer catch turns into a null response and the failed toast.
                httpcon.getInputStream();

                httpcon.getResponseCode();

                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));
                String line = null;
                StringBuilder sb = new StringBuilder();

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                br.close();
                String result = sb.toString();
                try {
                    result = sb.toString();

                    JSONObject resobj = new JSONObject(result);

                    // The reply must be a JSON object holding an integer Code and a string
                    // message; if either is missing, a JSONException leaves response null. Code is
                    // stored but not checked here, so any parsed reply avoids the toast.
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
            // Runs on the UI thread after doInBackground, so the toast can be shown here.
            if (response == null) {
                Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();
            }

        }
    }


    public static void initImageLoader(Context context) {

        // Lowers thread priority, keeps one size per image in memory, names disk files by MD5,
        // caps the disk cache at 50 × 1024 × 1024 = 52,428,800 bytes and loads the newest requests
        // first.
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
     * Rebuilds the shown list from the full copy by a case-insensitive substring match on the
     * name, using the default locale; for example "ab" keeps "Lab Report". An empty string
     * restores every report, and charText must not be null.
     */
    public void filter(String charText, ArrayList<Report> wplist) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing this list also clears values, since both name the same object, which is why the
        // refill must come from arraylist.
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
     * Works like filter, but matches against each report's categories text, so getCategories must
     * not return null for any report.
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
     * Returns 0 when the key has never been stored.
     */
    int get_LOGGED_PARENT_id_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        int ID;
        ID = sharedpreferences.getInt("LOGGED_PARENT_ID",
                0);
        return ID;

    }

    /**
     * Also used to build the cache key, so a missing value gives the key "DNotes0".
     */
    int get_SELECTED_id_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        int ID;
        ID = sharedpreferences.getInt("SELECTED_ID",
                0);
        return ID;

    }

    /**
     * Reads the stored photo value from the same preferences file, returning an empty string when
     * absent.
     */
    String get_SELECTED_photo_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        String ID;
        ID = sharedpreferences.getString("SELECTED_PHOTO",
                "");
        return ID;

    }
}
