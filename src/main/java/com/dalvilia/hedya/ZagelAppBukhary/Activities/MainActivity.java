package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.ChildernListAdpaterV6;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Children;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.ChildrenJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * The home screen: the logged-in parent's children, each row opening that child's sections. The list is kept in
 * internal storage, so it shows without a network too.
 */
public class MainActivity extends Activity {
    /**
     * The child whose section is open; the children adapters set it before they start a section.
     */
    public static Children SELECTED;
    public static Bitmap childPhoto;

    boolean isEng;
    ListView list;
    ArrayList<Children> children;
    String childrenOnCache;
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
        setContentView(R.layout.activity_main);
        isEng = StaticMethods.isLangEng(this);
        list = (ListView) findViewById(R.id.children_list);
        setupMenu();
        childrenOnCache = "Children" + StaticMethods.LOGGED_PARENT.getID();
    }

    /** The children are read again each time the screen shows, so new counts and photos appear. */
    @Override
    protected void onResume() {
        super.onResume();
        if (progressDialog != null && progressDialog.isShowing())
            return;
        progressDialog = ProgressDialog.show(this, null, getString(isEng ? R.string.loading_children_eng : R.string.loading_children_arb));
        new getChildrenFromServer().start();
    }

    /**
     * Fetches the children when there is a network and caches them; otherwise, or when the fetch fails, the cached
     * list is shown.
     */
    class getChildrenFromServer extends Thread {
        @Override
        public void run() {
            children = null;
            if (StaticMethods.HaveNetworkConnection(MainActivity.this))
                children = ChildrenJSONParserHandler.getData(StaticMethods.LOGGED_PARENT.getID());
            children = InternalStorage.cached(getApplicationContext(), childrenOnCache, children);
            handler.sendEmptyMessage(0);
        }
    }

    public void updateView() {
        progressDialog.dismiss();
        if (children == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        list.setAdapter(new ChildernListAdpaterV6(this, children));
    }

    /**
     * About, Contact, the language switch, Log out and the notification history. Log out runs the About screen's
     * logout task, which tells the server, forgets the saved login and opens the login screen.
     */
    void setupMenu() {
        TextView txtAbout = (TextView) findViewById(R.id.txtAbout), txtContact = (TextView) findViewById(R.id.txtContact),
                txtLang = (TextView) findViewById(R.id.txtLang), txtLogout = (TextView) findViewById(R.id.txtLogout),
                txtHistory = (TextView) findViewById(R.id.txtHistory);
        if (!isEng) {
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Text_Light.otf");
            txtAbout.setText(R.string.menu_about_ar);
            txtContact.setText(R.string.menu_contact_ar);
            txtLang.setText("English");
            txtLogout.setText(R.string.menu_logout_ar);
            txtHistory.setText(R.string.menu_history_ar);
            for (TextView t : new TextView[]{txtAbout, txtContact, txtLogout, txtHistory})
                t.setTypeface(face);
        }
        txtAbout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AboutActivityWithoutDrawer.class));
            }
        });
        txtContact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ContactActivityWithoutDrawer.class));
            }
        });
        txtLang.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isEng)
                    StaticMethods.ChangeLangAR(MainActivity.this);
                else
                    StaticMethods.ChangeLangEN(MainActivity.this);
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
            }
        });
        txtLogout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AboutActivityWithoutDrawer.class).putExtra("logout", true));
            }
        });
        txtHistory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationHistoryActivity.class));
            }
        });
    }
}
