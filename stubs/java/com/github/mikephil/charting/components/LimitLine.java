/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.LimitLine): a labelled horizontal line at a fixed value (not served here). */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.utils.Utils;

public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition {
        LEFT_TOP, RIGHT_TOP
    }

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = Utils.convertDpToPixel(2f);
    private int mLineColor = Color.RED;
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
        mXOffset = Utils.convertDpToPixel(4f);
        mYOffset = Utils.convertDpToPixel(4f);
    }

    /**
     * The line width in dp.
     */
    public void setLineWidth(float width) {
        mLineWidth = Utils.convertDpToPixel(width);
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    /**
     * Where the label sits: above the line at its left or right end.
     */
    public void setLabelPosition(LimitLabelPosition pos) {
        mLabelPosition = pos;
    }

    /**
     * Draws the line across the chart and its label, if the value is inside the y range.
     */
    void draw(Canvas c, Paint p, LineChart chart) {
        RectF r = chart.getContentRect();
        float y = chart.toPixelY(mLimit);
        if (y < r.top || y > r.bottom) {
            return;
        }
        p.reset();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(mLineColor);
        p.setStrokeWidth(mLineWidth);
        c.drawLine(r.left, y, r.right, y, p);
        if (mLabel != null && !mLabel.isEmpty()) {
            boolean left = mLabelPosition == LimitLabelPosition.LEFT_TOP;
            textPaint(p).setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
            c.drawText(mLabel, left ? r.left + mXOffset : r.right - mXOffset, y - mLineWidth - mYOffset, p);
        }
    }
}
