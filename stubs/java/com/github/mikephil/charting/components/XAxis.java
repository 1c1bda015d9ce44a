/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.XAxis): the horizontal axis, its labels and grid (not served here). */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.LineChart;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private float mGranularity;
    private boolean mAvoidFirstLastClipping;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /**
     * The smallest step between two labels; labels then sit on multiples of it.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    /**
     * If true, the first and last labels are moved inwards so they are not cut off.
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    /**
     * The height the labels need above or below the chart, 0 when none are drawn.
     */
    public float getRequiredHeight() {
        return mEnabled && mDrawLabels ? mTextSize * 1.25f + mYOffset : 0f;
    }

    /**
     * Draws the axis line, the vertical grid lines and the labels for the visible x range.
     */
    public void draw(Canvas c, Paint p, LineChart chart) {
        if (!mEnabled) {
            return;
        }
        RectF r = chart.getContentRect();
        float low = chart.getLowestVisibleX();
        float high = chart.getHighestVisibleX();
        float step = (high - low) / mLabelCount;
        if (mGranularity > 0) {
            step = Math.max(mGranularity, (float) Math.ceil(step / mGranularity) * mGranularity);
        }
        boolean bottom = mPosition == XAxisPosition.BOTTOM;
        float axisY = bottom ? r.bottom : r.top;
        float first = (float) Math.ceil(low / step) * step;
        if (mDrawGridLines) {
            linePaint(p, true);
            for (float x = first; x <= high + step / 1000f; x += step) {
                c.drawLine(chart.toPixelX(x), r.top, chart.toPixelX(x), r.bottom, p);
            }
        }
        if (mDrawAxisLine) {
            c.drawLine(r.left, axisY, r.right, axisY, linePaint(p, false));
        }
        if (!mDrawLabels) {
            return;
        }
        textPaint(p).setTextAlign(Paint.Align.CENTER);
        float y = bottom ? axisY + mYOffset + mTextSize : axisY - mYOffset;
        for (float x = first; x <= high + step / 1000f; x += step) {
            String label = mFormatter.getFormattedValue(x);
            float px = chart.toPixelX(x);
            if (mAvoidFirstLastClipping) {
                float half = p.measureText(label) / 2f;
                px = Math.max(half, Math.min(px, chart.getWidth() - half));
            }
            c.drawText(label, px, y, p);
        }
    }
}
