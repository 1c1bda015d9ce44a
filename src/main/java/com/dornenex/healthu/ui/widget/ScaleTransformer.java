package com.dornenex.healthu.ui.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Enlarges the centred page more than its neighbours, from MIN_SCALE one page away to MAX_SCALE at
 * the centre.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    /**
     * 最小缩放比例
     */
    private static final float MIN_SCALE = 1.05f;

    /**
     * 最大缩放比例
     */
    private static final float MAX_SCALE = 1.12f;

    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 && position <= 1) {
            // Scale the page between MIN_SCALE and MAX_SCALE by its distance from the center
            float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            if (position > 0) {
                // Side pages are nudged toward the centre by twice their scale factor, in pixels.
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }

            page.setScaleY(scaleFactor);
        } else {
            // This page is way off-screen to the left or right.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
