package com.dornenex.healthu.ui.widget;

import android.view.View;
import android.view.WindowManager;

/**
 * Turns a screen's root view away, about its vertical centre line, before the next screen opens.
 */
public class ActivitySwitcher {

    private static final long DURATION = 300;

    /**
     * Told when the exit animation has ended.
     */
    public interface AnimationFinishedListener {
        void onAnimationFinished();
    }

    /**
     * Rotates the container a quarter turn while it fades out, pivoting on the middle of the
     * display. With no container the listener is told at once.
     */
    public static void animationOut(View container, WindowManager windowManager, final AnimationFinishedListener listener) {
        if (container == null) {
            if (listener != null) listener.onAnimationFinished();
            return;
        }
        int width = windowManager != null ? windowManager.getDefaultDisplay().getWidth() : container.getWidth();
        container.setPivotX(width / 2f);
        container.setPivotY(container.getHeight() / 2f);
        container.animate().rotationY(-90f).alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAnimationFinished();
            }
        }).start();
    }
}
