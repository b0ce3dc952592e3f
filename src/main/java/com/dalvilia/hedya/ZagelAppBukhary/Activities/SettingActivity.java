/*
 * Changes a child's password. On Save, the old and new values are sent with the child id on a
 * worker thread behind a progress dialog. The handler then dismisses the dialog on the UI thread
 * and toasts either the server's message or a connection error. Each tap starts a new request.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Response;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.UpdatePasswordJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

/**
 * A child's account ("ChildId", "UserName" extras): changes its password; the server's reply is shown. The
 * children list finished itself to open this, so Back opens it again.
 */
public class SettingActivity extends Activity {
    boolean isEng;
    int childId;
    EditText etOldPassword, etNewPassword;
    /**
     * Written by the worker thread and read by the handler after its message arrives.
     */
    Response response;
    ProgressDialog progressDialog;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            // A missing reply and a reply without a message both fall back to the connection error
            // title.
            if (response == null || response.getMessage() == null)
                Toast.makeText(SettingActivity.this, isEng ? R.string.error_connection_title_eng : R.string.error_connection_title_arb,
                        Toast.LENGTH_LONG).show();
            else
                Toast.makeText(SettingActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        isEng = StaticMethods.isLangEng(this);
        // Without a "ChildId" extra the id is 0, and that value is still sent on Save.
        childId = getIntent().getIntExtra("ChildId", 0);
        ((TextView) findViewById(R.id.txtUserName)).setText(getIntent().getStringExtra("UserName"));
        etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        Button btnSave = (Button) findViewById(R.id.btnSave);
        if (!isEng) {
            ((TextView) findViewById(R.id.txtHeader)).setText(R.string.account_arb);
            etOldPassword.setHint(R.string.old_password_arb);
            etNewPassword.setHint(R.string.new_password_arb);
            btnSave.setText(R.string.change_password_arb);
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are read on the UI thread before the thread starts, since views must
                // not be touched from the worker; they are final so the thread can capture them.
                final String oldPass = etOldPassword.getText().toString(), newPass = etNewPassword.getText().toString();
                // The loading text reuses the About screen's string resources.
                progressDialog = ProgressDialog.show(SettingActivity.this, null, getString(isEng ? R.string.loading_about_eng : R.string.loading_about_arb));
                new Thread() {
                    public void run() {
                        // The passwords are sent as typed, with no local checks, and the server's
                        // reply decides the outcome.
                        response = UpdatePasswordJSONParserHandler.getData(childId, oldPass, newPass);
                        handler.sendEmptyMessage(0);
                    }
                }.start();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
