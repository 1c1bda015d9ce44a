package com.dornenex.healthu.utils;

import android.util.Log;

/**
 * The app's log lines under one tag. Logging is on until setDebug(false), which the app calls
 * once the privacy agreement is accepted.
 */
public class LogUtil {

    private static final String TAG = "HealthU";
    private static boolean debug = true;

    /**
     * Turns the log output on or off.
     */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Logs at debug level.
     */
    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * Logs at error level.
     */
    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * Logs at info level.
     */
    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
