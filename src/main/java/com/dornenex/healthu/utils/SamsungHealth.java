package com.dornenex.healthu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's link to Samsung Health. This build carries no Samsung Health SDK, so no connection to
 * the Samsung Health service can be made: the switch is reported off and every write is answered
 * with RESULT_NOT_CONNECTED.
 */
public class SamsungHealth {

    /**
     * Result code of a write that could not reach Samsung Health.
     */
    public static final int RESULT_NOT_CONNECTED = -1;

    private static final String SAMSUNG_HEALTH_PACKAGE = "com.sec.android.app.shealth";

    private static Context appContext;

    /**
     * Prepares the link for the screen; the activity is not kept.
     */
    public SamsungHealth(Context context, Activity activity) {
        appContext = context.getApplicationContext();
        LogUtil.i("SamsungHealth: service not connected (no Samsung Health SDK in this build)");
    }

    /**
     * Ends the link; the context is released.
     */
    public void disconnect() {
        appContext = null;
    }

    /**
     * Asks for write permission. Without a connection the Samsung Health switch is stored as off
     * and the user is told whether the app is missing or cannot be reached.
     */
    public static void isPermissions() {
        SettingManager.get().setSamsungHeatlh(false);
        if (appContext == null) {
            return;
        }
        boolean installed;
        try {
            appContext.getPackageManager().getPackageInfo(SAMSUNG_HEALTH_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        ToastUtils.showShort(appContext, installed ? "Samsung Health could not be connected"
                : "Samsung Health is not installed");
    }

    /**
     * Writes one weight sample (weight kg, body fat %, muscle kg, BMR, body water %); without a
     * connection the callback gets RESULT_NOT_CONNECTED.
     */
    public static void setWeightToSamsungHealth(double weight, double fat, double muscle, int bmr, double water,
                                                ISamsungHealth callback) {
        LogUtil.e("SamsungHealth: not connected, weight " + weight + " kg not written");
        if (callback != null) {
            callback.resultCode(RESULT_NOT_CONNECTED);
        }
    }
}
