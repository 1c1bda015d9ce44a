/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.utils.Utils): number and size helpers (not served here). */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /**
     * Formats a number with the given count of decimals, '.' as the decimal mark and, if asked,
     * ',' between thousands: formatNumber(1234.5f, 0, true) gives "1,235".
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return String.format(Locale.US, (separateThousands ? "%,." : "%.") + digitCount + "f", number);
    }

    /**
     * The SDK level of the device.
     */
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Density-independent pixels to pixels, by the system display density.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
