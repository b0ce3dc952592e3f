/*
 * Signs a user in. On start it either restores a saved login object from internal storage and goes
 * straight to MainActivity, or leaves the username and password form for input. Pressing login
 * checks the fields, shows a progress dialog and runs LoginJsonHandler.getData on the doLogin
 * thread. That thread stores the result in the response field and posts an empty message to the
 * handler, so updateView runs on the UI thread, saves the username, parent ID and login object,
 * and opens MainActivity. When the StaticMethods.URL check in setupUI passes, ChildAsy fetches
 * demo credentials and fills the form.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.LoginResponse;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.LoginJsonHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
    /**
     * Set once in onCreate from StaticMethods.isLangEng; picks the English or Arabic texts, and
     * whether the Arabic labels and font are applied.
     */
    boolean isEng;
    EditText etUsername, etPassword;
    Button btnLogin;
    Button btnAbout;
    Button btnContact;
    String username, password;
    CheckBox checkBox;
    JSONObject jsob;
    String newdata;
    boolean isRemeber = false;
    boolean flag = false;
    ProgressDialog progressDialog;

    // Create a handler to handle the result of the asynchronous(غير متزامن) call
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Process incoming messages here
            updateView();
        }
    };
    /**
     * Written by the doLogin thread and read by updateView after the handler message. Null means
     * the login was rejected or getData threw. It is not cleared between attempts.
     */
    LoginResponse response;
    LinearLayout linear_powerd;

    //Shared Preferences to save the login credentials
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file used by setupUI and set_Logged_parent_id_to_prefs; shared_user
     * and shared_password are its keys for the credentials.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String shared_user = "user";
    public static final String shared_password = "password";

    // font
    Typeface face;

    String UserName;
    String Password;

    boolean demoLoginFilled = false;


    /**
     * Decides at start-up whether the form is needed. With a network and a saved username, or
     * offline with a saved login whose ID is not 0, it jumps to MainActivity. Offline with nothing
     * saved, it shows a dialog that finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_new1);

        face = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Text_Light.otf");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        linear_powerd = findViewById(R.id.powerdby_id);
        linear_powerd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                String url = "http://www.vendor-app.example";

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        if (!StaticMethods.isLangEng(this)) {
            isEng = false;
        } else {
            isEng = true;
        }

        // setupUI must run before the preferences read below, because that is where
        // sharedpreferences is first assigned.
        setupUI();

        if (StaticMethods.HaveNetworkConnection(LoginActivity.this)) {
            // A non-empty saved username means an earlier login succeeded; with none, nothing more
            // happens here and the form waits for input.
            if (sharedpreferences.getString(shared_user, "").equals("") == false) {
                username = sharedpreferences.getString(shared_user, "");
                // updateView removes the password key after a login, so after such a login this
                // yields the default empty string, and goLogin below sends that value.
                password = sharedpreferences.getString(shared_password, "");

                // Reset first so an older value is not kept when no saved object is found.
                StaticMethods.LOGGED_PARENT = new LoginResponse();
                try {
                    // readObject is called twice, once to test and once to use. A null result
                    // means no login object was saved, so the stored username is sent to the
                    // server again through goLogin.
                    if (InternalStorage.readObject(this, "resposeObj") != null) {
                        LoginResponse lastResponse = (LoginResponse) InternalStorage.readObject(this, "resposeObj");
                        StaticMethods.LOGGED_PARENT = lastResponse;
                        set_Logged_parent_id_to_prefs(StaticMethods.LOGGED_PARENT.getID());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        LoginActivity.this.finish();
                    } else {
                        goLogin();
                    }
                } catch (ClassNotFoundException ex) {
                    Toast.makeText(LoginActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } catch (IOException ex) {
                    Toast.makeText(LoginActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } catch (NullPointerException ex) {
                    Toast.makeText(LoginActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } catch (RuntimeRemoteException ex) {
                    Toast.makeText(LoginActivity.this, "حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG).show();
                } catch (RuntimeException ex) {
                    Toast.makeText(LoginActivity.this, "حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG).show();
                }

            }
        } else {
            // Offline, a saved login lets the user in without the server, but only when its ID is
            // not 0. An ID of 0 still sets LOGGED_PARENT but stays on the form.
            try {
                if (InternalStorage.readObject(this, "resposeObj") != null) {
                    LoginResponse lastResponse = (LoginResponse) InternalStorage.readObject(this, "resposeObj");
                    StaticMethods.LOGGED_PARENT = lastResponse;
                    if (lastResponse.getID() != 0) // parent id
                    {
                        set_Logged_parent_id_to_prefs(lastResponse.getID());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        LoginActivity.this.finish();


                    }
                } else {
                    // No saved login and no network leave only the dialog, whose Okay button
                    // finishes the activity.
                    showAlertDialog();
                }
            } catch (ClassNotFoundException ex) {
                // Here a ClassNotFoundException only prints a stack trace, whereas the online
                // branch shows a toast for it.
                ex.printStackTrace();
            } catch (IOException ex) {
                Toast.makeText(LoginActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            } catch (NullPointerException ex) {
                Toast.makeText(LoginActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            } catch (RuntimeRemoteException ex) {
                Toast.makeText(LoginActivity.this, "حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG).show();
            } catch (RuntimeException ex) {
                Toast.makeText(LoginActivity.this, "حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Writes the parent ID under LOGGED_PARENT_ID in MyPrefs. It fetches the preferences itself
     * instead of relying on the field. commit() writes synchronously, so the value is stored
     * before MainActivity is started.
     */
    void set_Logged_parent_id_to_prefs(int logged_id) {
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("LOGGED_PARENT_ID", logged_id);
        editor.commit();
    }

    // Toasts may only be shown from the UI thread
    void showToast(final String text, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this, text, duration).show();
            }
        });
    }

    public void setupUI() {
        // Starts ChildAsy before the fields below are looked up. This works because onPostExecute
        // runs later on the UI thread, after setupUI and onCreate have returned and etUsername and
        // etPassword are set.
        if (StaticMethods.URL == "http://demo.vendor-app.example") {
            ChildAsy childAsy = new ChildAsy();
            childAsy.execute();
        }
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnAbout = findViewById(R.id.btnAbout);
        btnContact = findViewById(R.id.btnContact);

        // The Arabic labels and the GE SS font are applied only when the language is not English.
        if (!isEng) {

            btnLogin.setText("تسجيل دخول");
            btnAbout.setText(getText(R.string.menu_about_ar));
            btnContact.setText(getText(R.string.menu_contact_ar));

            btnLogin.setTypeface(face);
            btnContact.setTypeface(face);
            btnAbout.setTypeface(face);
        }

        btnAbout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, AboutActivityWithoutDrawer.class));
            }
        });
        btnContact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ContactActivityWithoutDrawer.class));
            }
        });

        btnLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection is checked before the fields, so offline the user gets the
                // connection toast even when both fields are empty.
                if (StaticMethods.HaveNetworkConnection(LoginActivity.this)) {
                    // Sent as typed; LoginJsonHandler encodes both for the query.
                    username = etUsername.getText().toString();
                    password = etPassword.getText().toString();
                    // trim() only decides emptiness, so input made only of spaces counts as
                    // missing.
                    if (username.trim().equals("")) {
                        Toast.makeText(LoginActivity.this, "Username is Required", Toast.LENGTH_SHORT).show();
                    } else if (password.trim().equals("")) {
                        Toast.makeText(LoginActivity.this, "Password is Required", Toast.LENGTH_SHORT).show();
                    } else {
                        goLogin();

                    }
                } else {
                    if (isEng) {
                        Toast.makeText(LoginActivity.this, R.string.error_connection_title_eng, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, R.string.error_connection_title_arb, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Shows the progress dialog and starts doLogin. The dialog is kept in progressDialog because
     * updateView, run later from the handler, dismisses it. Back can cancel the dialog, but the
     * thread keeps running and updateView still runs when it ends.
     */
    public void goLogin() {
        String loaddingText;
        if (isEng) {
            loaddingText = getString(R.string.loading_login_eng);
        } else {
            loaddingText = getString(R.string.loading_login_arb);
        }
        progressDialog = ProgressDialog.show(LoginActivity.this, null, loaddingText);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        doLogin dl = new doLogin();
        dl.start();
    }

    /**
     * Runs on the UI thread once doLogin ends. The network is checked again here, so if the
     * connection drops during the request, the connection toast is shown even when a response
     * arrived.
     */
    public void updateView() {
        progressDialog.dismiss();
        if (StaticMethods.HaveNetworkConnection(LoginActivity.this)) {
            // Null covers both a rejected login and a getData call that threw.
            if (response == null) {
                Toast.makeText(LoginActivity.this, "Login Invaild ...", Toast.LENGTH_SHORT).show();
            } else {
                // Set to true right before the test, so the username is saved on every successful
                // login.
                isRemeber = true;
                if (isRemeber) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    editor.putString(shared_user, username);
                    // The saved login (resposeObj) signs in again, so the password is not kept.
                    editor.remove(shared_password);

                    editor.commit();
                }
                // LOGGED_PARENT and the preferences ID are set before the write to storage.
                // MainActivity starts even when that write fails; a failed write only means the
                // next start-up finds no login object to restore.
                StaticMethods.LOGGED_PARENT = response;
                set_Logged_parent_id_to_prefs(StaticMethods.LOGGED_PARENT.getID());

                try {
                    InternalStorage.writeObject(this, "resposeObj", response);
                } catch (RuntimeRemoteException ex) {
                    Toast.makeText(this, "حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_SHORT).show();
                } catch (IOException ex) {
                    Toast.makeText(LoginActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                } catch (NullPointerException ex) {
                    Toast.makeText(LoginActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } catch (RuntimeException ex) {
                    Toast.makeText(LoginActivity.this, "حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG).show();
                }
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                LoginActivity.this.finish();
            }
        } else {
            if (isEng) {
                Toast.makeText(LoginActivity.this, R.string.error_connection_title_eng, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LoginActivity.this, R.string.error_connection_title_arb, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The dialog cannot be cancelled, so Okay, which finishes the activity, is the only way out.
     * isFinishing() is checked so the dialog is not shown on an activity that is already closing.
     */
    public void showAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        String title = "";
        String message = "";
        if (isEng) {

            title = getString(R.string.error_connection_eng);
            message = getString(R.string.error_connection_title_eng);
        } else {

            title = getString(R.string.error_connection_arb);
            message = getString(R.string.error_connection_title_arb);
        }


        // set title
        alertDialogBuilder.setTitle(title);

        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Okay",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                LoginActivity.this.finish();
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
     * Calls the server off the UI thread. The empty message is sent after the try, so updateView
     * runs, and the progress dialog is dismissed, on success and after each caught exception.
     */
    class doLogin extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                response = LoginJsonHandler.getData(username, password);
            } catch (NullPointerException ex) {
                // A NullPointerException gives no message. response keeps its earlier value, and
                // updateView reports an invalid login when that value is null.
                ex.getLocalizedMessage();
            } catch (RuntimeRemoteException ex) {
                showToast("حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG);
            } catch (RuntimeException ex) {
                showToast("حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG);
            }
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Fetches the demo account's credentials and puts them in the form. doInBackground stores the
     * body in this class's own newdata field, which hides the activity's field of the same name.
     * It returns null, so onPostExecute reads newdata rather than its parameter.
     */
    public class ChildAsy extends AsyncTask<String, String, String> {

        String newdata;
        JSONObject jsob;

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL("http://apidemologin.vendor-app.example/api/TestLogin/Login");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // A failure here leaves newdata null. Toasts go through showToast because this
                // code runs on a background thread.
                InputStream in_stream = new BufferedInputStream(urlConnection.getInputStream());
                newdata = Stream2string(in_stream);
                in_stream.close();
            } catch (RuntimeRemoteException ex) {
                showToast("حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG);
            } catch (IOException ex) {
                showToast(ex.getLocalizedMessage(), Toast.LENGTH_LONG);
            } catch (NullPointerException ex) {
                showToast(ex.getLocalizedMessage(), Toast.LENGTH_LONG);
            } catch (RuntimeException ex) {
                showToast("حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG);
            }


            return null;
        }

        /**
         * Joins the lines without their line breaks; for example, the lines {"a": and 1} become
         * {"a":1}, which is still valid JSON. On a read error it returns what was read so far.
         */
        public String Stream2string(InputStream is) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            String result = "";
            try {
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                is.close();
            } catch (IOException ex) {
                showToast(ex.getLocalizedMessage(), Toast.LENGTH_LONG);
            } catch (NullPointerException ex) {
                showToast(ex.getLocalizedMessage(), Toast.LENGTH_LONG);
            } catch (RuntimeRemoteException ex) {
                showToast("حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG);
            } catch (RuntimeException ex) {
                showToast("حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG);
            }


            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            JSONObject j;

            try {

                // If the fetch failed, newdata is null and this throws. One of the handlers below
                // then shows a toast, and the fields keep their contents.
                j = new JSONObject(newdata);

                if(j!=null) {
                    // Both getString calls run before either setText, and getString throws
                    // JSONException for a missing key, so either both fields are filled or neither
                    // is.
                    String nam = j.getString("UserName");
                    String pas = j.getString("Password");
                    etUsername.setText(nam);
                    etPassword.setText(pas);
                    demoLoginFilled = true;
                }

            } catch (JSONException ex) {
                Toast.makeText(LoginActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            } catch (NullPointerException ex) {
                Toast.makeText(LoginActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            } catch (RuntimeRemoteException ex) {
                Toast.makeText(LoginActivity.this, "حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG).show();
            } catch (RuntimeException ex) {
                Toast.makeText(LoginActivity.this, "حدث خطأ عند جلب البيانات من السيرفر", Toast.LENGTH_LONG).show();
            }


        }
    }
}
