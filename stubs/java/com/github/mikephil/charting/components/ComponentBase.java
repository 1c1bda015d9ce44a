/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.ComponentBase): what axes, legend and description share (not served here). */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    /** Offsets and text size are kept in pixels; the setters take dp. */
    protected float mXOffset = Utils.convertDpToPixel(5f);
    protected float mYOffset = Utils.convertDpToPixel(5f);
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * The gap in dp between the labels and the chart.
     */
    public void setXOffset(float xOffset) {
        mXOffset = Utils.convertDpToPixel(xOffset);
    }

    /**
     * The label text size in dp.
     */
    public void setTextSize(float size) {
        mTextSize = Utils.convertDpToPixel(size);
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * Sets the paint up for this component's text.
     */
    protected Paint textPaint(Paint p) {
        p.reset();
        p.setAntiAlias(true);
        p.setColor(mTextColor);
        p.setTextSize(mTextSize);
        return p;
    }
}
