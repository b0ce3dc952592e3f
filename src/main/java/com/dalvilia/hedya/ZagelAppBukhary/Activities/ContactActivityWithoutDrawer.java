/*
 * Fetches the school's contact record on a worker thread and shows it. onCreate shows the dialog
 * and starts the thread only when online. The handler then runs updateView on the main thread,
 * which shows the name in the screen's language and lists only the contact fields that have a
 * value.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Contact;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.ContactJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

/**
 * The school's contact details, opened from the login screen; laid out like the About screen.
 */
public class ContactActivityWithoutDrawer extends Activity {
    boolean isEng;
    Typeface face;
    Contact contact;
    TextView txtHeader, txtName, txtDetails;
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
        setContentView(R.layout.activity_contact_without_drawer);
        isEng = StaticMethods.isLangEng(this);
        // Loaded in both languages but applied only to the Arabic texts.
        face = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Text_Light.otf");
        txtHeader = (TextView) findViewById(R.id.textcontact);
        txtName = (TextView) findViewById(R.id.txtName);
        txtDetails = (TextView) findViewById(R.id.txtDetails);
        if (!isEng) {
            txtHeader.setText(getText(R.string.menu_contact_ar));
            txtHeader.setTypeface(face);
            txtName.setTypeface(face);
        }
        if (StaticMethods.HaveNetworkConnection(this)) {
            progressDialog = ProgressDialog.show(this, null, getString(isEng ? R.string.loading_about_eng : R.string.loading_about_arb));
            new Thread() {
                public void run() {
                    contact = ContactJSONParserHandler.getData();
                    handler.sendEmptyMessage(0);
                }
            }.start();
        } else {
            // Offline there is no dialog and no fetch, so updateView never runs in that case.
            StaticMethods.showConnectionError(this);
        }
    }

    public void updateView() {
        progressDialog.dismiss();
        if (contact == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        txtName.setText(isEng ? contact.getName_En() : contact.getName_Ar());
        StringBuilder sb = new StringBuilder();
        // Labels and values are parallel arrays of eight entries in the same order, and an entry
        // is skipped when its value is null or empty. With only a phone "123" and a Facebook value
        // "school", the English text is "Phone: 123" and "Facebook: school" on two lines.
        String[] labels = isEng ? new String[]{"Address", "Phone", "Email", "Website", "Facebook", "Twitter", "Google+", "YouTube"}
                : new String[]{"العنوان", "الهاتف", "البريد", "الموقع", "فيسبوك", "تويتر", "جوجل+", "يوتيوب"};
        String[] values = {contact.getAddress(), contact.getPhone(), contact.getEmail(), contact.getWebSite(), contact.getFaceBook(),
                contact.getTwitter(), contact.getGooglePlus(), contact.getYoutube()};
        for (int i = 0; i < values.length; i++)
            if (values[i] != null && !values[i].isEmpty())
                sb.append(labels[i]).append(": ").append(values[i]).append('\n');
        // trim drops the newline after the last line.
        txtDetails.setText(sb.toString().trim());
    }
}
