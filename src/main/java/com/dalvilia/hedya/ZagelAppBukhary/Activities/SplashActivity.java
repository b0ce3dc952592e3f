package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.dalvilia.hedya.ZagelAppBukhary.beans.RegisterationResponse;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.RegisterNotificationJsonHandler;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * The launcher: registers the device for push (the token is kept as "registration_id" in the preferences named
 * after this class, where the push services read it, and is sent to the school's server with the app's version)
 * and opens the login screen, which goes on to the home screen when a login is saved.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getApplicationContext();
        new Thread() {
            public void run() {
                String token = GoogleCloudMessaging.getInstance(context).register(CommonUtilities.SENDER_ID);
                getSharedPreferences(SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit()
                        .putString("registration_id", token).commit();
                String version;
                try {
                    version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    version = "";
                }
                int parent = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("LOGGED_PARENT_ID", 0);
                RegisterationResponse response = RegisterNotificationJsonHandler.newUser(token, parent, version);
                Log.i(CommonUtilities.TAG, "Registered: " + response.getNo());
                runOnUiThread(new Runnable() {
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                });
            }
        }.start();
    }
}
