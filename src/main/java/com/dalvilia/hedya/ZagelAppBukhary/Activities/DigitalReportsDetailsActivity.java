/*
 * Shows one report's HTML body in a WebView, with a comments button that opens DigitalRComments
 * for the same IDs. setupUI takes the chosen report from DigitalReportsActivity's static field and
 * its IDs from the intent, then getReport starts a worker thread. The thread reads the report from
 * internal storage, or fetches it from the server if the cache is unusable, then messages the
 * handler, which renders it or shows a connection error. After a render, and again on each resume
 * while online, updateData refetches the report in an AsyncTask, rewrites the cache and renders
 * again. REPORT, oldDReport, noteOnCach and isUpdatedData are shared by the main thread, the
 * worker and the task.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalReport;
import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalReportDetails;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.DigitalReportsDetailsJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.io.IOException;

public class DigitalReportsDetailsActivity extends Activity {
    /**
     * Copied from DigitalReportsActivity in setupUI; only its ID and update date are used here.
     */
    public static DigitalReport SELECTED_REPORT;
    TextView arHeader;
    TextView enHeader;
    Button btnComments;
    boolean isNoti;
    /**
     * The button's base label, kept so each render appends the count to it once, e.g. "Comments
     * (3)" rather than "Comments (2) (3)".
     */
    String btnCOmment;
    /**
     * repID, pID and CID stay 0 unless the intent carries "repID".
     */
    int repID = 0;
    public int pID = 0;
    public int CID = 0;
    /**
     * Set once a server fetch has been made or started; it stops updateView from starting another
     * refresh.
     */
    boolean isUpdatedData = false;
    Typeface face;
    /**
     * Cache key for InternalStorage, set by the worker thread before any read or write.
     */
    String noteOnCach;
    boolean isEng;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_digital_reports_details);

        if(StaticMethods.isLangEng(this))
        {
           isEng = true;
        }
        else
        {
            isEng = false;
        }

        face = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Text_Light.otf");

        setupUI();
        setBackButton();


    }

    public void setupUI()
    {
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        webView = (WebView) findViewById(R.id.webview);
        txtCnew = (TextView) findViewById(R.id.txtCnew);
        txtCnew.setVisibility(View.GONE);
        btnComments = (Button) findViewById(R.id.btnComments);

        arHeader = (TextView) findViewById(R.id.Header_title_Ar);
        arHeader.setTypeface(face);
        enHeader = (TextView) findViewById(R.id.Header_title_En);

        if(!isEng)
        {
            btnComments.setText("تعليقات");
            arHeader.setText("تقرير يوم");
            arHeader.setTypeface(face);
            btnComments.setTypeface(face);
        }
        else
        {
            enHeader.setText("Report of");
            btnComments.setText("Comments");
        }
        // Read before updateView appends counts, so this holds the bare language label.
        btnCOmment = btnComments.getText().toString();
        SELECTED_REPORT = DigitalReportsActivity.SELECTED_REPORT;
        REPORT = new DigitalReportDetails();
        // The ID must be set before getReport, because the worker builds the cache key from it.
        REPORT.setID(SELECTED_REPORT.getID());
        txtHeader.setText(SELECTED_REPORT.getUpdateDate());
        Intent i = getIntent();
        if (i.hasExtra("repID")) {
            // The extras are strings; when "repID" is present, pID and CID must also be numeric
            // strings, or parseInt throws NumberFormatException.
            repID = Integer.parseInt(i.getStringExtra("repID"));
            pID = Integer.parseInt(i.getStringExtra("pID"));
            CID =Integer.parseInt(i.getStringExtra("CID"));
        }
        if(i.hasExtra("ISNOT")) {
            // Only the exact value "yes" marks a launch from a notification.
            if (i.getStringExtra("ISNOT").equals("yes")) {
                isNoti = true;
            }
        }

        // Runs last, after the IDs are parsed, because the worker uses repID, pID and CID.
        getReport();

    }


    public void setBackButton()
    {

        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View v) {
                        onBackPressed();
                    }
                });


    }

    /**
     * When opened from a notification, Back goes to LoginActivity and closes this screen instead
     * of returning to the previous one.
     */
    public void onBackPressed()
    {
        if(isNoti){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    ProgressDialog progressDialog;
    WebView webView;
    public DigitalReportDetails REPORT;
    public DigitalReportDetails newReport;
    /**
     * Built during field setup on the main thread, so handleMessage runs on the UI thread and can
     * touch views the worker thread can't.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // It renders only if the worker left a cached or fetched report with a body whose ID
            // matches REPORT; offline with no cache, or a fetch with no body, leads to the alert.
            if(oldDReport != null && (oldDReport.getID() == REPORT.getID()) &&oldDReport.getBodyOfSubject() !=null)
                updateView();
            else
            {
                progressDialog.dismiss();
                showAlertDialog();
            }
        }
    };

    public void getReport()
    {
        String loaddingText;
        if(isEng)
        {
            loaddingText =  getString(R.string.loading_reports_det_eng);
        }
        else
        {
            loaddingText =getString(R.string.loading_reports_det_arb);
        }
        // Not cancelable; it is closed by updateView or by the handler's error branch, and
        // onResume checks isShowing to tell if the worker is still busy.
        progressDialog = ProgressDialog.show(this, null,loaddingText);
        progressDialog.setCancelable(false);
        getReportsFromServer gafs = new getReportsFromServer();
        gafs.start();

    }

    TextView txtCnew;
    TextView txtDetails;
    TextView txtHeader;
    public void updateView()
    {
        progressDialog.dismiss();
        // The badge appears only for a positive count; otherwise it keeps the GONE set in setupUI.
        if(REPORT.getNew_Comment_Count()>0)
        {
            txtCnew.setVisibility(View.VISIBLE);
            txtCnew.setText(""+REPORT.getNew_Comment_Count());
        }

        String  customHtml = REPORT.getBodyOfSubject();

        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setBuiltInZoomControls(false);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                return false;
            }
        });

        // Online, pages use the normal cache mode with a 5 MB app cache in the app's cache
        // directory; offline, the WebView loads resources from its cache only.
        if(StaticMethods.HaveNetworkConnection(this)){
        webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        webView.getSettings().setAppCachePath( getApplicationContext().getCacheDir().getAbsolutePath() );
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );}
        if(!StaticMethods.HaveNetworkConnection(this)){
          //load from cache
            webView.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ONLY ); }
        // Loaded as text, so a '#' or '%' in the report is shown, not read as a URL escape.
        webView.loadDataWithBaseURL(null, customHtml, "text/html", "UTF-8", null);
        // With the label "Comments" and a count of 4 the button reads "Comments (4)".
        btnComments.setText(btnCOmment+" ("+REPORT.getCommentCount()+")");

        btnComments.setOnClickListener(new Button.OnClickListener(){


            public void onClick(View view) {
                Intent in = new Intent(DigitalReportsDetailsActivity.this,DigitalRComments.class);
                // IDs are passed as strings, the same form this screen reads its own extras in.
                in.putExtra("ID",""+repID);
                in.putExtra("pID",""+pID);
                in.putExtra("CID",""+CID);
                startActivity(in);
            }
        });
        // A first render from cache starts one refresh; the refresh's onPostExecute calls
        // updateView again, but the flag is then true, so it doesn't loop.
        if(!isUpdatedData)
        {
            if(StaticMethods.HaveNetworkConnection(this)){
                updateData();
                isUpdatedData =true;
            }
        }

    }

    @Override
    protected void onResume() {
        // This also runs right after onCreate. While the loading thread still works (its dialog
        // shows), it fetches or starts the refresh itself, so none is started here.
        if(StaticMethods.HaveNetworkConnection(this) && !progressDialog.isShowing()){
            // Each resume while online refetches, so counts are current after returning from the
            // comments screen.
            updateData();
            isUpdatedData =true;
        }
        super.onResume();
    }

    /**
     * The dialog can't be dismissed by Back; its button closes the activity.
     */
    public void showAlertDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        String title;
        String message;
        if(isEng)
        {
            title =  getString(R.string.error_connection_eng);
            message =  getString(R.string.error_connection_title_eng);
        }
        else
        {
            title =getString(R.string.error_connection_arb);
            message =getString(R.string.error_connection_title_arb);
        }
        alertDialogBuilder.setTitle(title);

        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)

                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Skipped when the activity is already finishing, where showing a dialog would fail.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * The fetch and cache write run off the main thread; onPostExecute renders on the UI thread,
     * even after a null fetch, showing the current REPORT again.
     */
    public void updateData()
    {
        AsyncTask<Void, Void, Void> updateDataFromServer = new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground (Void...voids)
            {
                newReport = DigitalReportsDetailsJSONParserHandler.getData(CID, repID, pID);
                // A failed fetch keeps the report shown and its cached copy.
                if (newReport == null)
                    return null;
                REPORT = newReport;
                try {
                    // A failed cache write is only logged; the new report is still shown.
                    InternalStorage.writeObject(getApplicationContext(),noteOnCach, REPORT);
                    } catch (IOException e) {
                    e.printStackTrace();
                }
                catch (  NullPointerException e) {
                    e.printStackTrace();
                }


                return null;
            }

            @Override
            protected void onPostExecute (Void v)
            {
                super.onPostExecute(v);
                updateView();
            }
        };
        // The three nulls fill the unused Void parameters.
        updateDataFromServer.execute(null, null,null);

    }



    /**
     * Holds the report the worker read back or fetched; the handler checks it to decide between
     * rendering and the alert.
     */
    public DigitalReportDetails oldDReport;
    class getReportsFromServer extends Thread
    {
        public void run() {
            super.run();
            // The key is built before REPORT is replaced below; report ID 12 and CID 3 give
            // "Dreport123".
            noteOnCach = "Dreport"+REPORT.getID()+CID;
            try {
                oldDReport = new DigitalReportDetails();
                REPORT = new DigitalReportDetails();
                // A cached copy is used only if its ID equals repID and it has a body.
                oldDReport = (DigitalReportDetails) InternalStorage.readObject(getApplicationContext(), noteOnCach);
                if (oldDReport != null && (oldDReport.getID() == repID) && (oldDReport.getBodyOfSubject() != null ))
                    {REPORT = oldDReport;}
                else if(StaticMethods.HaveNetworkConnection(DigitalReportsDetailsActivity.this))
                {
                    // Reached when the cache is unusable; setting isUpdatedData means the first
                    // render won't fetch again.
                    REPORT = DigitalReportsDetailsJSONParserHandler.getData(CID,repID,pID);
                    isUpdatedData=true;
                    InternalStorage.writeObject(getApplicationContext(),noteOnCach, REPORT);
                    oldDReport = REPORT;

                }
            }
            catch (IOException e) {
                // An IOException from the read, such as no cache file yet, also leads to a fetch;
                // the copy is written and read back into oldDReport so the handler can check it.
                if(StaticMethods.HaveNetworkConnection(DigitalReportsDetailsActivity.this))
                {
                    REPORT = DigitalReportsDetailsJSONParserHandler.getData(CID,repID,pID);
                    isUpdatedData=true;
                    try {
                        InternalStorage.writeObject(getApplicationContext(),noteOnCach, REPORT);
                        oldDReport = (DigitalReportDetails) InternalStorage.readObject(getApplicationContext(), noteOnCach);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    catch (ClassNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    catch (  NullPointerException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (ClassNotFoundException e) {
                // Other failures are only logged; the handler then shows the alert unless
                // oldDReport already holds a valid report.
                e.printStackTrace();
            }
            catch (  NullPointerException e) {
                e.printStackTrace();
            }
            // Sent after the try and its catches, so the handler either renders or shows the alert
            // and the loading dialog closes.
            handler.sendEmptyMessage(0);
        }
    }
}
