/*
 * Shows a list of school reports as rows with title, date, new marker, comment and reply counts, a
 * favourite toggle and a delete button, and lets the user filter the rows by name, by category
 * token or by favourite state. The constructor keeps the caller's list as the displayed list and
 * copies it into a full list that every filter rebuilds from. Favouriting, unfavouriting and
 * deleting first change the shared Report objects and save the full list to internal storage under
 * a key built from preferences. Only then do they start a background POST to the service, and the
 * shared response field tells the UI thread whether the reply could be parsed.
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
import java.io.InputStream;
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
 * ArrayAdapter over Report rows whose backing list is the same list object held in values and
 * Reportlist, so clearing or refilling that list changes what the adapter shows.
 */
public class EduReportsListAdapter extends ArrayAdapter<Report> {

    /**
     * Name of the shared preferences file that every get_..._from_prefs method reads.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * CID and PID are the child and parent ids passed in, used only when isNot is true, both as
     * request ids and as the suffix of the cache key.
     */
    int CID;
    int PID;
    /**
     * Internal storage key for the saved report list: the SELECTED_Category preference followed by
     * a child id; it is rebuilt before each write.
     */
    public String NotesOnCache;
    private final Context context;
    /**
     * The list shown by the adapter; removing from it also removes the row on screen.
     */
    private final ArrayList<Report> values;
    /**
     * Image options built once in the constructor and reused for every row.
     */
    DisplayImageOptions options;
    /**
     * These widget fields are reassigned on each getView call, so they only hold the widgets of
     * the last row built; click handlers use the view they receive instead.
     */
    ImageButton  btnFavorite,btnDelet;
    RelativeLayout listRLayout;
    /**
     * Chooses where request and cache ids come from: true uses PID and CID, false uses the logged
     * parent and selected child from preferences.
     */
    boolean isNot;
    SharedPreferences sharedpreferences;
    /**
     * Shared by the three background tasks: each clears it, sets it only when the reply parses,
     * and onPostExecute reads it on the UI thread.
     */
    Response response;
    /**
     * Full, unfiltered list of the same Report objects as values; filters read from it and the
     * cache writes save it.
     */
    private ArrayList<Report> arraylist;
    private List<Report> Reportlist = null;
    private Activity activity;
    /**
     * Process-wide image loader singleton; it must be initialised, which the constructor does
     * through initImageLoader.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Stores the list and ids, builds the cache key, copies the list for filtering and sets up
     * image loading; the caller's list becomes the adapter's live list.
     */
    public EduReportsListAdapter(Context context2, ArrayList<Report> array, boolean isNot, int PID, int CID) {
        super(context2, R.layout.report_list_item_new, array);
        this.context = context2;
        this.values = array;
        this.isNot = isNot;
        this.CID = CID;
        this.PID = PID;
        NotesOnCache = get_SELECTED_Category_from_prefs() + CID;
        // Reportlist and values point at one list, so the filter methods that clear Reportlist
        // also clear what getView reads from values.
        this.Reportlist = values;
        // keep an unfiltered copy of the reports for the filters
        arraylist = new ArrayList<Report>();
        // addAll copies references, not Report objects, so a favourite flag set through values is
        // also seen in arraylist when it is written to storage.
        arraylist.addAll(this.Reportlist);
        // Re-initialises the shared image loader each time an adapter is built.
        initImageLoader(context2);
        // Transparent placeholders while loading, for a missing URI and on failure; results are
        // cached in memory and on disk, and RGB_565 stores 2 bytes per pixel instead of 4, halving
        // bitmap memory.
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

    /**
     * Inflates a fresh row for each call without reusing convertView, fills it from values at
     * position, and wires the favourite and delete buttons to that captured position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;
        // Both language branches inflate the same layout, so the language setting does not change
        // the row layout here.
        if (StaticMethods.isLangEng(context))
            rowView = inflater.inflate(R.layout.report_list_item_new, parent, false);
        else
            rowView = inflater.inflate(R.layout.report_list_item_new, parent, false);

        TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
        listRLayout = (RelativeLayout) rowView.findViewById(R.id.report_list_layout);

        TextView comments_count = (TextView) rowView.findViewById(R.id.txtDnew_in);
        TextView replys_count = (TextView) rowView.findViewById(R.id.txtDnew_out);
        RelativeLayout layout=rowView.findViewById(R.id.layout_counts);
        ImageView img_cmnts=rowView.findViewById(R.id.img_cmnts);
        ImageView img_replys=rowView.findViewById(R.id.img_replys);
        TextView txt_out=rowView.findViewById(R.id.txt_out);
        TextView txt_in=rowView.findViewById(R.id.txt_in);


        // Title and date come straight from the Report at this position in the displayed list.
        newtitle.setText(values.get(position).getName());
        TextView date = (TextView) rowView.findViewById(R.id.itemDate);

        date.setText(values.get(position).getUpdateDate());

        btnFavorite = (ImageButton) rowView.findViewById(R.id.btn_Favorite_reports);
        // The icon reflects the stored favourite flag each time the row is built, so after
        // notifyDataSetChanged it matches the model.
        if (values.get(position).isInvaforite() == true)
            btnFavorite.setImageResource(R.mipmap.icon_favorite3);
        else
            btnFavorite.setImageResource(R.mipmap.icon_unfavorite3);
        // On click, swaps the icon at once and then updates the model, cache and server through
        // make_favorite or make_unfavorite.
        btnFavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a network, nothing is changed and only a toast in the current language
                // appears.
                if (StaticMethods.HaveNetworkConnection(context)) {
                    // The flag is read before make_favorite or make_unfavorite flips it, so a
                    // report that is a favourite is turned off and the reverse.
                    if (values.get(position).isInvaforite() == true) {
                        ((ImageButton) v).setImageResource(R.mipmap.icon_unfavorite3);
                        make_unfavorite(position);
                    } else {
                        ((ImageButton) v).setImageResource(R.mipmap.icon_favorite3);
                        make_favorite(position);
                    }
                } else {
                    if (StaticMethods.isLangEng(context))
                        Toast.makeText(context, R.string.error_connection_title_eng,
                                Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(context, R.string.error_connection_title_arb,
                                Toast.LENGTH_LONG).show();
                }
            }
        });

        // Delete removes the row locally at once and asks the server to hide the report.
        btnDelet=rowView.findViewById(R.id.btn_report_delete);
        btnDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletReport(position);
            }
        });

        TextView txtARnew = (TextView) rowView.findViewById(R.id.txtARnew);

        // New reports get a black bold title and a visible marker; in Arabic the marker text is
        // set in code, otherwise the layout's own text stays.
        if (values.get(position).isNew()) {
            newtitle.setTextColor(Color.BLACK);
            newtitle.setTypeface(null, Typeface.BOLD);
            txtARnew.setVisibility(View.VISIBLE);
            if (!StaticMethods.isLangEng(context))
                txtARnew.setText("جديد");
        } else {
            txtARnew.setVisibility(View.GONE);
        }
        // With at least one comment both counts are shown; with none every count label, icon and
        // number is hidden.
        if(values.get(position).getComments_count()>0){
            comments_count.setText("" + values.get(position).getComments_count());
            // Reply count is total comments minus comments that contain no replies; for 5 comments
            // with 2 lacking replies the row shows 5 and 3.
            int c = values.get(position).getComments_count() - values.get(position).getCommentsNotContainRepliesCount();
            replys_count.setText("" + c);
        }else {
            txt_in.setVisibility(View.GONE);
            txt_out.setVisibility(View.GONE);
            img_replys.setVisibility(View.GONE);
            img_cmnts.setVisibility(View.GONE);
            replys_count.setVisibility(View.GONE);
            comments_count.setVisibility(View.GONE);
        }
        // Every row shows the same picture, the URI stored under SELECTED_PHOTO, not one taken
        // from the report.
        ImageView img = (ImageView) rowView.findViewById(R.id.itemImg);
        try {
            // The four listeners are empty, so loading, failure and completion add nothing beyond
            // the options' transparent placeholder.
            imageLoader.displayImage(get_SELECTED_photo_from_prefs(), img,
                    options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri,
                                                     View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri,
                                                    View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                        }
                    },
                    new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri,
                                                     View view, int current, int total) {
                        }
                    });
        }catch (Exception e)
        {
            // Shown only if displayImage itself throws, for example when the loader cannot start;
            // failed downloads go to the empty onLoadingFailed instead.
            img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.logobukhary));
        }

        return rowView;
    }

    /**
     * Marks the report at position as a favourite in the shared model, saves the full list,
     * refreshes the rows and then starts the AddToFavorite request; the local change comes first
     * and a failed request only produces a toast.
     */
    private void make_favorite(int position) {

        // Checked again here as well as in the click handler; without a network the model is left
        // unchanged.
        if (StaticMethods.HaveNetworkConnection(context)) {
            FavoriteReports favoriteReports = new FavoriteReports();
            // Sets the flag on the object shared with arraylist, so the list saved just below
            // already holds the change.
            values.get(position).setIsInvaforite(true);
            // Request ids are message id, parent id and child id, in the order doInBackground
            // reads them as strings[0], strings[1] and strings[2].
            if (isNot) {
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()),
                        String.valueOf(PID), String.valueOf(CID)};

                try {
                    // Cache key uses the category preference plus the CID given to the
                    // constructor.
                    NotesOnCache = get_SELECTED_Category_from_prefs() + CID;
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

                // AsyncTask instances run once, which is why a new task is created on each call.
                favoriteReports.execute(json_dlt);

            } else {

                // Without isNot, parent and child ids come from preferences, defaulting to 0 when
                // the keys are missing.
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()),
                        String.valueOf(get_LOGGED_PARENT_id_from_prefs()),
                        String.valueOf(get_SELECTED_id_from_prefs())};
                try {
                    // Cache key uses the selected child id from preferences, so the saved list
                    // lands under the key for that child.
                    NotesOnCache = get_SELECTED_Category_from_prefs() + get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

                favoriteReports.execute(json_dlt);
            }
        } else {
            if (StaticMethods.isLangEng(context))
                Toast.makeText(context, R.string.error_connection_title_eng,
                        Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, R.string.error_connection_title_arb,
                        Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Mirror of make_favorite: clears the flag, saves the full list, refreshes and starts the
     * RemoveFromFavorite request.
     */
    private void make_unfavorite(int position) {

        if (StaticMethods.HaveNetworkConnection(context)) {
            UnFavoriteReports unFavoriteReports = new UnFavoriteReports();
            // The flag is cleared before saving, so storage holds the unfavourited state even if
            // the request later fails.
            values.get(position).setIsInvaforite(false);

            // Same id and cache key choice as in make_favorite.
            if (isNot) {
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()),
                        String.valueOf(PID), String.valueOf(CID)};

                try {
                    NotesOnCache = get_SELECTED_Category_from_prefs() + CID;
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

                unFavoriteReports.execute(json_dlt);

            } else {
                String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()),
                        String.valueOf(get_LOGGED_PARENT_id_from_prefs()),
                        String.valueOf(get_SELECTED_id_from_prefs())};
                try {
                    NotesOnCache = get_SELECTED_Category_from_prefs() + get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

                unFavoriteReports.execute(json_dlt);
            }
        } else {
            if (StaticMethods.isLangEng(context))
                Toast.makeText(context, R.string.error_connection_title_eng,
                        Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, R.string.error_connection_title_arb,
                        Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the displayed list from arraylist using an optional favourite flag and an optional
     * category token; an empty search with no flag restores every report.
     */
    public void myFiltr(boolean is_favorite, String charText) {

        // The search text and the category tokens are both lowercased.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing Reportlist empties the adapter's own list, so the matches added below replace
        // the rows on screen.
        Reportlist.clear();
        // Four cases by whether text is empty and whether only favourites are wanted.
        if (charText.length() == 0 && is_favorite == false) {
            Reportlist.addAll(arraylist);
        } else if (charText.length() == 0 && is_favorite == true) {
            for (Report wp : arraylist) {
                if (wp.isInvaforite())
                    Reportlist.add(wp);
            }
        } else if (charText.length() != 0 && is_favorite == false) {
            // Categories are split on single spaces and each token must equal the search exactly;
            // "Math Science" matches "math" but not "mat".
            for (Report wp : arraylist) {
                String a[];
                // A string with no space is treated as one token, so a single category can still
                // match.
                if (wp.getCategories().contains(" "))
                    a = wp.getCategories().split(" ");
                else
                    a = new String[]{wp.getCategories()};
                // A report whose categories repeat the searched token is added once.
                for (String s : a)
                    if (s.toLowerCase(Locale.getDefault()).equals(charText)) {
                        Reportlist.add(wp);
                        break;
                    }

            }
        } else {
            // Same token match as above, but the report must also be a favourite.
            for (Report wp : arraylist) {
                String a[];
                if (wp.getCategories().contains(" "))
                    a = wp.getCategories().split(" ");
                else
                    a = new String[]{wp.getCategories()};
                for (String s : a)
                    if (wp.isInvaforite() && s.toLowerCase(Locale.getDefault()).equals(charText)) {
                        Reportlist.add(wp);
                        break;
                    }
            }
        }
        // Tells the list to redraw from the rebuilt Reportlist.
        notifyDataSetChanged();
    }

    /**
     * Removes the report at position from the displayed and full lists, saves the full list,
     * refreshes, then starts the HideMessage request; the ids are read before the removal because
     * the position no longer points to that report afterwards.
     */
    void deletReport(final int position) {
        if (StaticMethods.HaveNetworkConnection(context)) {
            HideReport hideReport = new HideReport();
            if (isNot) {
                final String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()),
                        String.valueOf(PID), String.valueOf(CID)};
                // remove returns the removed Report, which is then dropped from the full list so
                // that filters do not bring it back.
                Report removed = values.remove(position);
                arraylist.remove(removed);
                // Cache key follows the same isNot rule as in make_favorite.
                try {
                    NotesOnCache = get_SELECTED_Category_from_prefs() + CID;
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

                // Runs after the local removal; if the request fails, only a toast follows.
                hideReport.execute(json_dlt);
            } else {
                final String[] json_dlt = new String[]{String.valueOf(values.get(position).getID()),
                        String.valueOf(get_LOGGED_PARENT_id_from_prefs()),
                        String.valueOf(get_SELECTED_id_from_prefs())};
                Report removed = values.remove(position);
                arraylist.remove(removed);
                try {
                    NotesOnCache = get_SELECTED_Category_from_prefs() + get_SELECTED_id_from_prefs();
                    InternalStorage.writeObject(context, NotesOnCache, arraylist);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                hideReport.execute(json_dlt);
            }
        } else {
            if (StaticMethods.isLangEng(context))
                Toast.makeText(context, R.string.error_connection_title_eng,
                        Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, R.string.error_connection_title_arb,
                        Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets up the shared image loader with lower thread priority (5 - 2 = 3), one cached size per
     * image in memory, MD5 disk file names and a 50 MB disk cache.
     */
    public static void initImageLoader(Context context) {
        // LIFO processing starts the most recently requested images first, which favours the rows
        // that were just scrolled into view.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Rebuilds the displayed list from arraylist, keeping reports whose name contains the text in
     * any case; "mat" matches "Mathematics Report".
     */
    public void filter(String charText, ArrayList<Report> all) {
        charText = charText.toLowerCase(Locale.getDefault());
        Reportlist.clear();
        // Empty text restores every report from the full list.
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
     * Like filter but matches a substring of the whole categories string, so "mat" matches "Math
     * Science" here although myFiltr would not.
     */
    public void CategFilter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        Reportlist.clear();
        if (charText.length() == 0) {
            Reportlist.addAll(arraylist);
        } else {
            // Searches the full list, so a narrower filter applied earlier does not limit this
            // one.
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
     * Each preference getter reopens the MyPrefs file and stores it in sharedpreferences before
     * reading one key.
     */
    int get_LOGGED_PARENT_id_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // Returns 0 when no parent id has been stored.
        int id = sharedpreferences.getInt("LOGGED_PARENT_ID", 0);
        return id;
    }

    /**
     * Returns 0 when no child has been selected; this id also becomes part of the cache key.
     */
    int get_SELECTED_id_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("SELECTED_ID", 0);
        return id;
    }

    /**
     * URI passed to the image loader for every row.
     */
    String get_SELECTED_photo_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        String id = sharedpreferences.getString("SELECTED_PHOTO", "");
        return id;
    }

    /**
     * Prefix of every cache key built in this class.
     */
    String get_SELECTED_Category_from_prefs() {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        String id = sharedpreferences.getString("SELECTED_Category", "");
        return id;
    }

    /**************************
     * Favorite report
     *******************************/
    class FavoriteReports extends AsyncTask<String, Void, Void> {

        /**
         * Sends the message, parent and child ids as a JSON POST to the AddToFavorite_V2 service
         * and stores the parsed Code and message in response; any failure leaves response null.
         */
        @Override
        protected Void doInBackground(String... strings) {
            // Cleared for each request, so a failed one is told by onPostExecute.
            response = null;
            // Endpoint names are appended directly to the base service URL.
            String surl = StaticMethods.API_SERVICE_URL;
            String url = surl + "AddToFavorite_V2";

            // json is only null if the JSONObject constructor fails, in which case toString below
            // would throw.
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
                URL ur = new URL(url);
                HttpURLConnection httpcon = (HttpURLConnection) ur.openConnection();
                // setDoOutput enables the request body, and the JSON headers tell the service how
                // to read the body and what to return.
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();

                //Write
                OutputStream os = httpcon.getOutputStream();
                // The body is written as UTF-8 JSON and the writer is closed before reading, which
                // finishes the request.
                BufferedWriter writer = new BufferedWriter
                        (new OutputStreamWriter(os, "UTF-8"));
                writer.write(String.valueOf(data));
                writer.close();
                os.close();

                //Read
                InputStream is = httpcon.getInputStream();
                // For an error status, getInputStream throws, which lands in the outer catch with
                // response still null.
                int responseCode = httpcon.getResponseCode();
                // A second reader is opened on getInputStream; the connection returns the same
                // stream as on the line above.
                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));

                String line = null;
                StringBuilder sb = new StringBuilder();

                // readLine drops line breaks, so a reply split over lines is joined into one
                // string before parsing.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                br.close();
                sb.toString();

                // The reply must be a JSON object with an int Code and a string message; if either
                // is missing or mistyped, response stays null.
                try {
                    String result = sb.toString();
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
                // Network and I/O errors are only logged; onPostExecute then shows the failure
                // toast.
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, so it can show a toast and read the shared
         * response.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the absence of a parsed reply is reported; a reply whose Code signals failure
            // is stored but not shown.
            if (response == null)
                Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();

        }
    }

    /**************************
     * UnFavorite
     ****************************/

    class UnFavoriteReports extends AsyncTask<String, Void, Void> {

        /**
         * Same request and parsing as FavoriteReports, posted to RemoveFromFavorite_V2.
         */
        @Override
        protected Void doInBackground(String... strings) {
            // Cleared for each request, so a failed one is told by onPostExecute.
            response = null;
            // Base service URL shared with the other two tasks.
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

            try {
                URL ur = new URL(url);
                HttpURLConnection httpcon = (HttpURLConnection) ur.openConnection();
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();

                //Write
                OutputStream os = httpcon.getOutputStream();
                BufferedWriter writer = new BufferedWriter
                        (new OutputStreamWriter(os, "UTF-8"));
                writer.write(String.valueOf(data));
                writer.close();
                os.close();

                //Read
                InputStream is = httpcon.getInputStream();
                int responseCode = httpcon.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));

                String line = null;
                StringBuilder sb = new StringBuilder();

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                br.close();
                sb.toString();

                // Parsing matches FavoriteReports: Code becomes the success value and message the
                // text.
                try {
                    String result = sb.toString();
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

        /**
         * Reports a missing or unparseable reply with a toast that has no translation.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (response == null)
                Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();

        }
    }

    /**************************
     * Hide report
     ****************************/
    class HideReport extends AsyncTask<String, Void, Void> {

        /**
         * Same request and parsing as the other tasks, posted to HideMessage_V2 after the report
         * has already been removed from the local lists.
         */
        @Override
        protected Void doInBackground(String... strings) {
            // Cleared for each request, so a failed one is told by onPostExecute.
            response = null;
            String surl = StaticMethods.API_SERVICE_URL;
            // Hiding is a server request; the row was already removed locally and from the saved
            // list before this runs.
            String url = surl + "HideMessage_V2";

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
                URL ur = new URL(url);
                HttpURLConnection httpcon = (HttpURLConnection) ur.openConnection();
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();

                //Write
                OutputStream os = httpcon.getOutputStream();
                BufferedWriter writer = new BufferedWriter
                        (new OutputStreamWriter(os, "UTF-8"));
                writer.write(String.valueOf(data));
                writer.close();
                os.close();

                //Read
                InputStream is = httpcon.getInputStream();
                int responseCode = httpcon.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));

                String line = null;
                StringBuilder sb = new StringBuilder();

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                br.close();
                sb.toString();

                try {
                    String result = sb.toString();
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

        /**
         * A null response means the hide request failed, but the row stays removed locally and in
         * storage.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (response == null)
                Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();

        }
    }
}
