package com.dornenex.healthu.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.utils.SettingManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A fresh device for each test, and taps as a user makes them. ButterKnife's click listeners
 * ignore every click until a message they post on the main looper has run, so a tap lets the
 * looper run.
 */
public final class Ui {

    private Ui() {
    }

    /**
     * Starts a test on a fresh device: the app's singletons that outlive a test in Robolectric
     * (settings, default EventBus, ButterKnife's click debounce) are dropped, and the settings
     * are bound to this test's application.
     */
    public static SettingManager freshDevice() {
        TestEnv.dropSingletons();
        return SettingManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Clicks the view and lets the main looper run what is due. */
    public static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the first shown text view with this text (or its clickable parent) under root. */
    public static boolean tapText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            tap(v);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
