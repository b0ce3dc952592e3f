package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.util.Log;

public class AppLog {
    private final static String APP_TAG = "AudioRecorder";

    /**
     * Send a INFO log message, using the APP_TAG constant as the log tag.
     * 
     * @param logString
     *            the string to log as an INFO message.
     */
    public static int logString(String logString) {
        // Every caller shares this fixed tag; returns the value Log.i reports.
        return Log.i(APP_TAG, logString);
    }
}
