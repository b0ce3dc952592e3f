package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * What the child's list screens share: a header over an optional category spinner, favourites switch, search box
 * and button under it, and the list. Each time the screen shows, load() runs on a worker thread behind a
 * progress dialog, and updateView() then runs on the UI thread through the handler, as in the app's other screens.
 * The parent and child come from a push's extras ("pID", "CID") when given, else from the ids the children list
 * stored in MyPrefs.
 */
public abstract class ListScreen extends Activity {
    public static final String MyPREFERENCES = "MyPrefs";
    boolean isEng;
    boolean isNot;
    int PID, CID;
    Typeface face;
    TextView txtHeader;
    Spinner spinner;
    CheckBox chkFavorites;
    EditText searchBox;
    Button btnMore;
    ListView list;
    ImageView imgAd;
    ProgressDialog progressDialog;
    SharedPreferences sharedpreferences;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (!isFinishing())
                updateView();
        }
    };

    /** Runs on the worker thread: fetches what the screen shows. */
    abstract void load();

    /** Runs on the UI thread after load(). */
    abstract void updateView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_list);
        isEng = StaticMethods.isLangEng(this);
        face = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Text_Light.otf");
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        spinner = (Spinner) findViewById(R.id.spinnerCategories);
        chkFavorites = (CheckBox) findViewById(R.id.chkFavorites);
        searchBox = (EditText) findViewById(R.id.searchBox);
        btnMore = (Button) findViewById(R.id.btnMore);
        list = (ListView) findViewById(R.id.list);
        imgAd = (ImageView) findViewById(R.id.imgAd);
        if (!isEng) {
            txtHeader.setTypeface(face);
            searchBox.setHint(R.string.Search_Arb);
            chkFavorites.setText(R.string.favorites_arb);
            btnMore.setText(R.string.hidden_arb);
        }
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        isNot = getIntent().hasExtra("CID");
        if (isNot) {
            PID = Integer.parseInt(getIntent().getStringExtra("pID"));
            CID = Integer.parseInt(getIntent().getStringExtra("CID"));
        } else {
            PID = sharedpreferences.getInt("LOGGED_PARENT_ID", 0);
            CID = sharedpreferences.getInt("SELECTED_ID", 0);
        }
    }

    /** Opened from a push ("ISNOT" = "yes"), Back goes to the login screen, as the digital report does. */
    @Override
    public void onBackPressed() {
        if ("yes".equals(getIntent().getStringExtra("ISNOT")))
            startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        if (progressDialog != null && progressDialog.isShowing())
            return;
        progressDialog = ProgressDialog.show(this, null, getString(isEng ? R.string.loading_reports_eng : R.string.loading_reports_arb));
        new Thread() {
            @Override
            public void run() {
                load();
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /** The child's name as the children list stored it, in the screen's language. */
    String childName() {
        return sharedpreferences.getString(isEng ? "SELECTED_NAME_EN" : "SELECTED_NAME_AR", "");
    }

    /** The message's details, of this screen's child. */
    void openDetails(Report report) {
        startActivity(new Intent(this, ReportDetailsActivity.class)
                .putExtra("repID", "" + report.getID())
                .putExtra("pID", "" + PID)
                .putExtra("CID", "" + CID)
                .putExtra("ChildName", childName()));
    }

    /** The spinner's items: "All" (its I_All set) and then the categories, when there are any. */
    ArrayList<Buttonbeans> withAll(ArrayList<Buttonbeans> categories) {
        ArrayList<Buttonbeans> items = new ArrayList<Buttonbeans>();
        Buttonbeans all = new Buttonbeans();
        all.setI_All(true);
        all.setButton_titile(isEng ? "All" : "الكل");
        items.add(all);
        if (categories != null)
            items.addAll(categories);
        return items;
    }

    /** Calls the filter with the search text, in lower case, each time it changes. */
    void onSearch(final Filter filter) {
        searchBox.setVisibility(View.VISIBLE);
        searchBox.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                filter.filter(s.toString().toLowerCase());
            }
        });
    }

    interface Filter {
        void filter(String text);
    }
}
