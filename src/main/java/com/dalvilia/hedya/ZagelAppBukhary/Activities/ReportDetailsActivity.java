/*
 * Shows one message. Its details and the banner ad are fetched on a worker thread, then the
 * handler calls updateView() on the UI thread to fill the header, date, HTML body, comments button
 * and ad. The fetch runs only if a network is present when the screen is created. Otherwise the
 * error is shown at once, no dialog or thread starts, and updateView() never runs.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Advertisment;
import com.dalvilia.hedya.ZagelAppBukhary.beans.ReportDetails;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.ReportAdvJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.ReportDetailsJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

/**
 * One message ("repID", "pID", "CID" extras, from its row or a push): its body, the school's banner and the way to
 * its comments. Opened from a push ("ISNOT" = "yes"), Back goes to the login screen, as the digital report does.
 */
public class ReportDetailsActivity extends Activity {
    boolean isEng, isNoti;
    int repID, pID, CID;
    ReportDetails report;
    Advertisment adv;
    ProgressDialog progressDialog;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report_details);
        isEng = StaticMethods.isLangEng(this);
        Intent i = getIntent();
        // Extras arrive as strings written as "" + int by the callers. A missing or non-numeric
        // value makes parseInt throw here.
        repID = Integer.parseInt(i.getStringExtra("repID"));
        pID = Integer.parseInt(i.getStringExtra("pID"));
        CID = Integer.parseInt(i.getStringExtra("CID"));
        // Comparing from the literal side keeps a missing "ISNOT" extra from throwing; it simply
        // counts as not opened from a push.
        isNoti = "yes".equals(i.getStringExtra("ISNOT"));
        // Returning early leaves progressDialog null, which is fine only because the handler is
        // never messaged on this path.
        if (!StaticMethods.HaveNetworkConnection(this)) {
            StaticMethods.showConnectionError(this);
            return;
        }
        progressDialog = ProgressDialog.show(this, null, getString(isEng ? R.string.loading_reports_det_eng : R.string.loading_reports_det_arb));
        new Thread() {
            public void run() {
                // Both report and adv are written on this thread and read by updateView() only
                // after the message below is handled.
                report = ReportDetailsJSONParserHandler.getData(CID, repID, pID);
                adv = ReportAdvJSONParserHandler.getData();
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    public void updateView() {
        progressDialog.dismiss();
        // A missing report or one with no body is treated the same as a failed connection, and
        // nothing else is filled.
        if (report == null || report.getBodyOfSubject() == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        ((TextView) findViewById(R.id.txtHeader)).setText(report.getName());
        ((TextView) findViewById(R.id.itemDate)).setText(report.getUpdateDate());
        ((WebView) findViewById(R.id.webview)).loadDataWithBaseURL(null, "<html><body>" + report.getBodyOfSubject() + "</body></html>",
                "text/html", "UTF-8", null);
        if (report.getContain_Comments()) {
            Button btnComments = (Button) findViewById(R.id.btnComments);
            btnComments.setVisibility(View.VISIBLE);
            // For example, a title of "Comments" with a count of 3 shows "Comments (3)".
            btnComments.setText(report.getCommentsTitle() + " (" + report.getCommentCount() + ")");
            btnComments.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The child's name is forwarded under a different key, "CName", and the
                    // message name as "msgName".
                    startActivity(new Intent(ReportDetailsActivity.this, CommentsActivity.class)
                            .putExtra("repID", "" + repID).putExtra("pID", "" + pID).putExtra("CID", "" + CID)
                            .putExtra("msgName", report.getName()).putExtra("CName", getIntent().getStringExtra("ChildName")));
                }
            });
        }
        // The ad is shown last, only after a successful load.
        StaticMethods.showAd(this, (ImageView) findViewById(R.id.imgAd), adv);
    }

    @Override
    public void onBackPressed() {
        if (isNoti)
            startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
