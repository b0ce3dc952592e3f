/*
 * Shows a child's digital reports in a list, loading them on a background thread from a file cache
 * keyed by the child's id, or from the server when that cache is missing, empty or unreadable.
 * getReports opens a progress dialog and starts getReportsFromServer, which fills the static
 * D_reports and posts to handler; handler runs updateView on the main thread, which binds the
 * adapter, rewrites the cache and, if isUpdatedData is still false and a network exists, runs
 * updateData for a fresh server copy that ends in updateView again. When the intent carries
 * "repID", the list is keyed by the passed CID and pID, and once loaded the activity forwards to
 * DigitalReportsDetailsActivity for that report and finishes. Otherwise the child comes from
 * MainActivity.SELECTED and the parent from StaticMethods.LOGGED_PARENT. D_reports, SELECTED and
 * isNot are static, so they are shared across instances and written from both the loader thread
 * and the main thread.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.DigitalReportsListAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Advertisment;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Children;
import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalReport;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.DigitalReportsAdvJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.DigitalReportsJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class DigitalReportsActivity extends Activity implements AdapterView.OnItemClickListener {
    DisplayImageOptions options;
    boolean isEng;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    ProgressDialog progressDialog;
    TextView itemTitle, itemAlbum;
    ListView list;
    DigitalReportsListAdapter adapter;
    EditText inputSearch;
    Typeface face;
    /**
     * Child whose reports are listed; its id keys both the cache entry and the server request.
     */
    public static Children SELECTED;
    /**
     * D_reports is the full loaded list that the adapter, the search filter and onItemClick all
     * index; it is replaced rather than edited by each load.
     */
    public static ArrayList<DigitalReport> newDReports, D_reports, oldDReports, nullArray;
    Advertisment adv, oldAdv;
    public static boolean isNot = false;
    /**
     * Report id taken from the intent; updateView looks it up in the loaded list to choose the
     * report to open.
     */
    int repID = 0;
    public int pID = 0, CID = 0;
    /**
     * Cache key built as "Dreports" plus the child id, so CID 12 gives "Dreports12"; each child
     * has its own cached list.
     */
    String DReportsOnCache;
    ImageView itemImg;
    public static DigitalReport SELECTED_REPORT;
    /**
     * Becomes true once a server fetch has run or been started for this screen, so updateView and
     * onResume start updateData at most once until a pull-to-refresh clears it.
     */
    boolean isUpdatedData = false;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_digital_reports);
        Intent intent = getIntent();
        isNot = intent.hasExtra("repID");
        if (isNot) {
            // All three extras must be present as decimal strings, because Integer.parseInt throws
            // NumberFormatException on null or non-numeric text; onItemClick and updateView write
            // them in that form.
            repID = Integer.parseInt(intent.getStringExtra("repID"));
            pID = Integer.parseInt(intent.getStringExtra("pID"));
            CID = Integer.parseInt(intent.getStringExtra("CID"));
            DReportsOnCache = "Dreports" + CID;
            isUpdatedData = true;
            try {
                // Overwrites this child's cache entry with nullArray before loading starts, so the
                // loader thread reads nullArray from the cache instead of an earlier saved list.
                InternalStorage.writeObject(getApplicationContext(), DReportsOnCache, nullArray);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // isEng chooses English or Arabic strings for every label, hint, dialog and toast on this
        // screen.
        if (StaticMethods.isLangEng(DigitalReportsActivity.this)) {
            isEng = true;
        } else {
            isEng = false;
        }
        // Loaded before setupUI, which sets it on the Arabic labels.
        face = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Text_Light.otf");
        setupUI();
        setBackButton();
        setSearchBox();
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper and
     * updateView touches views on the UI thread even though the loader thread sends the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateView();
        }
    };

    /**
     * Loads D_reports and adv off the main thread, preferring the cache and fetching only when
     * needed, then signals handler; the Handler hop is required because updateView changes views.
     */
    class getReportsFromServer extends Thread {
        @Override
        public void run() {
            super.run();
            // CID is 0 unless the intent carried "repID", so the plain path keys the cache by the
            // selected child instead.
            if (CID == 0) {
                DReportsOnCache = "Dreports" + SELECTED.getID();
            } else {
                DReportsOnCache = "Dreports" + CID;
            }

            try {
                oldDReports = new ArrayList<>();
                D_reports = new ArrayList<>();
                oldDReports = (ArrayList<DigitalReport>) InternalStorage.readObject(getApplicationContext(), DReportsOnCache);
                oldAdv = (Advertisment) InternalStorage.readObject(getApplicationContext(), "DreportAdv");
                // && binds tighter than ||, and D_reports was just made empty, so this fetches
                // when the cache read gave null or an empty list; a null result short-circuits
                // before size() is called.
                if (D_reports.size() == 0 && oldDReports == null || oldDReports.size() == 0) {
                    if (isNot) {
                        D_reports = DigitalReportsJSONParserHandler.getData(CID, pID);
                        InternalStorage.writeObject(getApplicationContext(), DReportsOnCache, D_reports);
                        // The ad is not fetched on this path, so the blank Advertisment set in
                        // getReports is what gets cached.
                        InternalStorage.writeObject(getApplicationContext(), "DreportAdv", adv);
                        isUpdatedData = true;
                    } else {
                        D_reports = DigitalReportsJSONParserHandler.getData(SELECTED.getID(), StaticMethods.LOGGED_PARENT.getID());
                        adv = DigitalReportsAdvJSONParserHandler.getData();
                        InternalStorage.writeObject(getApplicationContext(), DReportsOnCache, D_reports);
                        InternalStorage.writeObject(getApplicationContext(), "DreportAdv", adv);
                        isUpdatedData = true;
                    }
                } else {
                    // A non-empty cached list is shown as is; isUpdatedData stays false, so
                    // updateView follows up with a server refresh when online.
                    D_reports = oldDReports;
                    adv = oldAdv;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                if (StaticMethods.HaveNetworkConnection(DigitalReportsActivity.this)) {
                    if (isNot) {
                        D_reports = DigitalReportsJSONParserHandler.getData(CID, pID);
                        try {
                            InternalStorage.writeObject(getApplicationContext(), DReportsOnCache, D_reports);
                            InternalStorage.writeObject(getApplicationContext(), "DreportAdv", adv);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (NullPointerException ee) {
                            ee.printStackTrace();
                        }
                        isUpdatedData = true;
                    } else {
                        D_reports = DigitalReportsJSONParserHandler.getData(SELECTED.getID(), StaticMethods.LOGGED_PARENT.getID());
                        adv = DigitalReportsAdvJSONParserHandler.getData();
                        try {
                            InternalStorage.writeObject(getApplicationContext(), DReportsOnCache, D_reports);
                            InternalStorage.writeObject(getApplicationContext(), "DreportAdv", adv);
                        } catch (NullPointerException ee) {
                            ee.printStackTrace();
                        } catch (IOException ee) {
                            ee.printStackTrace();
                        }
                        try {
                            InternalStorage.writeObject(getApplicationContext(), DReportsOnCache, D_reports);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (NullPointerException e2) {
                            e2.printStackTrace();
                        }
                        isUpdatedData = true;
                    }
                    e.printStackTrace();
                }
            }
            // Reached once every exception from the loading has been caught, so updateView still
            // dismisses the progress dialog after a failed load.
            handler.sendEmptyMessage(0);
        }
    }

    public void setupUI() {
        list = (ListView) findViewById(R.id.Digital_reports_list);
        itemTitle = (TextView) findViewById(R.id.D_reports_header);
        inputSearch = (EditText) findViewById(R.id.searchBox);

        RelativeLayout relAdd = (RelativeLayout) findViewById(R.id.relAdd);
        relAdd.setVisibility(View.GONE);

        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);

        // Pull-to-refresh is allowed only when the list is scrolled to its very top, so the
        // gesture does not fight normal upward scrolling.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                if (list != null && list.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = list.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = list.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // With no rows there are no children, so refresh stays disabled on an empty list.
                mSwipeRefreshLayout.setEnabled(enable);
            }
        });

        // getReports reloads through the loader thread and its dialog, normally from the cache;
        // clearing isUpdatedData afterwards makes the following updateView fetch from the server
        // unless the loader already did. The spinner is stopped at once because the progress
        // dialog shows the wait instead.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getReports();
                        isUpdatedData = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        if (!isEng) {
            itemTitle = (TextView) findViewById(R.id.D_reports_header);
            itemTitle.setText(getText(R.string.Dreport_Eng));
            inputSearch.setHint(R.string.Search_Eng);
        }
        itemImg = (ImageView) findViewById(R.id.itemImg);

        // Only the plain path copies the child from MainActivity; in the "repID" path SELECTED
        // keeps whatever static value it already had.
        if (!isNot) {
            SELECTED = MainActivity.SELECTED;
            if (!isEng) {
                itemTitle.setText(getText(R.string.Dreport_Arb));
                inputSearch.setHint(R.string.Search_Arb);
                itemTitle.setTypeface(face);
                inputSearch.setTypeface(face);
            } else {
                itemTitle.setText(getText(R.string.Dreport_Eng));
            }
        }
        // getReports runs either way; the loader thread checks connectivity itself, and only after
        // a cache read fails.
        if (StaticMethods.HaveNetworkConnection(this)) {
            getReports();
        } else {
            getReports();
        }
    }

    /**
     * Attaches a watcher that refilters the list on each edit; setSearchBox calls it from the
     * search box's touch listener, so filtering starts only after the box is touched.
     */
    public void SearchOnList() {
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // When user changed the Text
                String text = inputSearch.getText().toString()
                        .toLowerCase(Locale.getDefault());
                // Filters against the full D_reports using the lowercased text in the default
                // locale. There is no adapter while the list has not loaded, or when it failed to.
                if (adapter != null) {
                    adapter.filter(text, D_reports);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Connection-error dialog; it cannot be cancelled, so its button, which finishes the activity,
     * is the only way out.
     */
    public void showAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DigitalReportsActivity.this);
        String title, message;
        if (isEng) {
            title = getString(R.string.error_connection_eng);
            message = getString(R.string.error_connection_title_eng);
        } else {
            title = getString(R.string.error_connection_arb);
            message = getString(R.string.error_connection_title_arb);
        }
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // If this button is clicked, close
                        // current activity
                        finish();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Shown by updateView when the report named by the intent is absent from the loaded list;
     * confirming closes this screen.
     */
    public void showAlertDialog2() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DigitalReportsActivity.this);
        String title, message;
        if (isEng) {
            title = getString(R.string.error_data_eng);
            message = getString(R.string.del_noti_eng);
        } else {
            title = getString(R.string.error_data_arb);
            message = getString(R.string.del_noti_arb);
        }
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // If this button is clicked, close
                        // current activity
                        finish();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Runs on the main thread before the loader starts: it resets D_reports and adv, and that
     * blank Advertisment is what the "repID" path caches, since that path never fetches the ad.
     */
    public void getReports() {
        D_reports = new ArrayList<>();
        adv = new Advertisment();
        String loaddingText;
        if (isEng) {
            loaddingText = getString(R.string.loading_reports_eng);
        } else {
            loaddingText = getString(R.string.loading_reports_arb);
        }
        progressDialog = ProgressDialog.show(this, null, loaddingText);
        // Not cancellable, so the list cannot be used until updateView dismisses the dialog.
        progressDialog.setCancelable(false);
        getReportsFromServer gafs = new getReportsFromServer();
        gafs.start();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (D_reports != null) {
            // An empty list opens nothing; only a null list, from a failed parse, shows the error
            // toast.
            if (D_reports.size() > 0) {
                SELECTED_REPORT = D_reports.get(position);
                Intent in = new Intent(this, DigitalReportsDetailsActivity.class);
                in.putExtra("repID", "" + SELECTED_REPORT.getID());
                in.putExtra("pID", "" + StaticMethods.LOGGED_PARENT.getID());
                in.putExtra("CID", "" + SELECTED.getID());
                startActivity(in);
            }
        } else {
            if (isEng) {
                Toast.makeText(this, "Error Happen Try Again", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "حدث خطأ أثناء جلب البيانات", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called from handler after the loader thread and from updateData's onPostExecute, always on
     * the main thread.
     */
    public void updateView(){
        progressDialog.dismiss();
        // A null list leaves the list view and adapter as they were, so search and item clicks act
        // on the previous state.
        if (D_reports != null) {
            adapter = new DigitalReportsListAdapter(this, D_reports);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
            if (D_reports.size() > 0) {

                try {
                    // Saves the shown list so later openings read it from the cache; empty lists
                    // are not written here.
                    InternalStorage.writeObject(this, DReportsOnCache, D_reports);
                    InternalStorage.writeObject(this, "DreportAdv", adv);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                if (isNot) {
                    SELECTED_REPORT = null;
                    // Linear search for the report whose id equals repID, for example repID 7
                    // matches the first item with getID() == 7; when none matches SELECTED_REPORT
                    // stays null.
                    for (int i = 0; i < D_reports.size(); i++) {
                        if (D_reports.get(i).getID() == repID) {
                            SELECTED_REPORT = D_reports.get(i);
                            break;
                        }
                    }

                    Intent in = new Intent(DigitalReportsActivity.this, DigitalReportsDetailsActivity.class);
                    in.putExtra("repID", "" + repID);
                    in.putExtra("pID", "" + pID);
                    in.putExtra("CID", "" + CID);
                    // The "ISNOT" extra with value "yes" is passed on to
                    // DigitalReportsDetailsActivity together with the same three ids.
                    in.putExtra("ISNOT", "yes");
                    // isNot is static and outlives this instance; onCreate sets it again for every
                    // opening, from whether the intent names a report.
                    isNot = !isNot;
                    isUpdatedData = true;
                    if (SELECTED_REPORT != null) {
                        // Finishing after the start removes this list from the back stack, so Back
                        // from the details screen does not land on it.
                        startActivity(in);
                        finish();
                    } else {
                        showAlertDialog2();
                    }
                }
            }
        }
        // isUpdatedData is set right after starting the refresh, so the updateView that updateData
        // itself calls does not start another.
        if (!isUpdatedData && StaticMethods.HaveNetworkConnection(this)) {
            updateData();
            isUpdatedData = true;
        }
    }

    @Override
    protected void onResume() {
        // On the first resume after onCreate in the plain path, the loader thread has usually not
        // set isUpdatedData yet, so a server refresh can start alongside the cache load.
        if (!isUpdatedData && StaticMethods.HaveNetworkConnection(this)) {
            updateData();
            isUpdatedData = true;
        }
        super.onResume();
    }

    public void setBackButton() {
        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setSearchBox() {
        inputSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                SearchOnList();
                return false;
            }
        });
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app can view the URL.
     */
    public void openUrlInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Configures the shared Universal Image Loader singleton at lower thread priority, with one
     * cached size per image in memory, MD5-named disk files, a 50 MB disk cache and newest-first
     * loading; it must be called before imageLoader displays anything.
     */
    public static void initImageLoader(Context context){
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

    @Override
    public void onBackPressed() {
        // Replaces the shared selection with a new empty Children before closing, so this child
        // does not remain selected in MainActivity.
        MainActivity.SELECTED = new Children();
        finish();
    }

    /**
     * Data-error dialog with the same non-cancellable, finish-on-confirm behaviour as the other
     * dialogs.
     */
    public void showErrorMessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DigitalReportsActivity.this);
        String title, message;
        if (isEng) {
            title = getString(R.string.error_data_eng);
            message = getString(R.string.error_data_title_eng);
        } else {
            title = getString(R.string.error_data_arb);
            message = getString(R.string.error_data_title_arb);
        }
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // If this button is clicked, close
                        // current activity
                        finish();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Always fetches by SELECTED and LOGGED_PARENT, whichever path opened the screen. D_reports is
     * replaced from the background thread, and onPostExecute redraws on the main thread.
     */
    public void updateData(){
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                newDReports = DigitalReportsJSONParserHandler.getData(SELECTED.getID(),StaticMethods.LOGGED_PARENT.getID());
                // A failed fetch keeps the list shown and its cached copy.
                if (newDReports == null)
                    return null;
                D_reports = newDReports;
                try{
                    // Caches the new list under the current key together with the adv held in
                    // memory, which is not refetched here.
                    InternalStorage.writeObject(getApplicationContext(), DReportsOnCache, newDReports);
                    InternalStorage.writeObject(getApplicationContext(), "DreportAdv", adv);
                }catch (IOException e) {
                    e.printStackTrace();
                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                updateView();
            }
        }.execute(null, null, null);
    }
}
