package com.dornenex.healthu.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Small layout helpers for views.
 */
public class ViewUtil {

    /**
     * Sets the view's margins in pixels. Views whose layout params have no margins are left as
     * they are.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
