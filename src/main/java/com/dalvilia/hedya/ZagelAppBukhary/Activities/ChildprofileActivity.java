/*
 * Shows one child's profile, fetched from the server each time the screen resumes. onResume shows
 * a progress dialog and starts a worker thread. That thread stores the result in childProfile and
 * signals the handler, which runs updateView to dismiss the dialog and fill the views. The child
 * is read once from MainActivity.SELECTED in onCreate and is used for every later fetch, for the
 * photo upload and for the reports screen.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Children;
import com.dalvilia.hedya.ZagelAppBukhary.beans.profile;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.ChildprofileJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The profile of the child chosen on the home screen (MainActivity.SELECTED): photo, name, class, birth date and
 * age. The photo can be changed and the child's digital reports opened from here, as the older children rows did.
 * The screen keeps the child it was opened for, as the screens it opens may change MainActivity.SELECTED.
 */
public class ChildprofileActivity extends Activity {
    boolean isEng;
    Children child;
    profile childProfile;
    ImageView img;
    TextView txtName, txtDetails;
    ProgressDialog progressDialog;

    /**
     * Created with the activity, so its messages run updateView on the main thread, where the
     * views may be touched. The worker thread only sends an empty message.
     */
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
        setContentView(R.layout.activity_childprofile);
        isEng = StaticMethods.isLangEng(this);
        // Captured once. The buttons and every reload use this copy even if the shared selection
        // changes later.
        child = MainActivity.SELECTED;
        img = (ImageView) findViewById(R.id.itemImg);
        txtName = (TextView) findViewById(R.id.txtName);
        txtDetails = (TextView) findViewById(R.id.txtDetails);
        Button btnChangePhoto = (Button) findViewById(R.id.btnChangePhoto);
        Button btnD_report = (Button) findViewById(R.id.D_reports_btn);
        if (!isEng) {
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Text_Light.otf");
            ((TextView) findViewById(R.id.txtHeader)).setText(R.string.profile_arb);
            btnChangePhoto.setText(R.string.change_photo_arb);
            btnD_report.setText("تقارير");
            btnD_report.setTypeface(face);
            txtName.setTypeface(face);
            txtDetails.setTypeface(face);
        }
        btnChangePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload screen gets the child through its static field, which is set just
                // before that screen starts.
                UploadPhotoActivity.CID = child.getID();
                startActivity(new Intent(ChildprofileActivity.this, UploadPhotoActivity.class));
            }
        });
        btnD_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts this screen's child back as the shared selection, because the reports
                // screen is started with no extras.
                MainActivity.SELECTED = child;
                startActivity(new Intent(ChildprofileActivity.this, DigitalReportsActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, no dialog is shown and nothing is fetched, so updateView is not reached.
        if (!StaticMethods.HaveNetworkConnection(this)) {
            StaticMethods.showConnectionError(this);
            return;
        }
        progressDialog = ProgressDialog.show(this, null, getString(isEng ? R.string.loading_about_eng : R.string.loading_about_arb));
        new Thread() {
            public void run() {
                // The network call stays off the main thread. A failed fetch leaves null, which
                // updateView reports.
                childProfile = ChildprofileJSONParserHandler.getData(child.getID());
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    public void updateView() {
        progressDialog.dismiss();
        // A profile without a name also counts as a failed load.
        if (childProfile == null || childProfile.getName() == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        txtName.setText(childProfile.getName());
        // Builds three lines, class, birth date and age, each labelled in the screen's language.
        txtDetails.setText((isEng ? "Class: " : "الصف: ") + childProfile.getGroupName() + "\n"
                + (isEng ? "Birth date: " : "تاريخ الميلاد: ") + childProfile.getBirth_Date() + "\n"
                + (isEng ? "Age: " : "العمر: ") + childProfile.getAge());
        ImageLoader.getInstance().displayImage(childProfile.getPhoto(), img);
    }
}
