package com.dornenex.healthu.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Facts about the device's current settings.
 */
public class SystemUtils {

    /**
     * True when the current locale is written right to left (e.g. Arabic).
     */
    public static boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
