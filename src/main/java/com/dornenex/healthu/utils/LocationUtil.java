package com.dornenex.healthu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Location services state (BLE scans need them on) and the settings screens to change it.
 */
public class LocationUtil {

    /**
     * True when the system location service is on (GPS or network provider below Android 9).
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The same check as isLocationEnabled, under the name the device-list screen uses.
     */
    public static boolean isLocationEnabledS(Context context) {
        return isLocationEnabled(context);
    }

    /**
     * Opens the system location settings.
     */
    public static void openLocation(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Opens this app's page in the system settings, where permissions are granted.
     */
    public static void gotoPermissionSetting(Activity activity) {
        start(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
