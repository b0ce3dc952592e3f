package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.content.Context;
import android.content.Intent;

import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

public final class CommonUtilities {

    // give your server registration url here
    static final String SERVER_URL = StaticMethods.API_SERVICE_URL
	    + "AppDeviceTokens/";
    // Google project id
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Tag used on log messages.
     */
    static final String TAG = "MERL GCM";
    /**
     * Receivers must filter on this exact action string to get display messages.
     */
    static final String DISPLAY_MESSAGE_ACTION = "com.invade.merl.view.SplashActivity";

    static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     * 
     * @param context
     *            application's context.
     * @param message
     *            message to be displayed.
     */
    static void displayMessage(Context context, String message) {
	// The text travels under EXTRA_MESSAGE, which receivers read back.
	Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
	intent.putExtra(EXTRA_MESSAGE, message);
	context.sendBroadcast(intent);
    }
}
