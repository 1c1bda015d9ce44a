package com.dornenex.healthu.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts. Must be called on the main thread.
 */
public class ToastUtils {

    /**
     * Shows the text for Toast.LENGTH_SHORT.
     */
    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the string resource for Toast.LENGTH_SHORT.
     */
    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Shows the text for Toast.LENGTH_LONG.
     */
    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Shows the text for the given Toast duration.
     */
    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
