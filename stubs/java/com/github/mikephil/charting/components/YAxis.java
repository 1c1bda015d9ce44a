/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.YAxis): a vertical axis with its range, labels, grid and limit lines (not served here). */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;
    private boolean mDrawZeroLine;
    private boolean mDrawTopYLabelEntry = true;
    private boolean mDrawLimitLinesBehindData;

    public YAxis(AxisDependency position) {
        mDependency = position;
    }

    /**
     * Fixes the top of the axis; otherwise it follows the data.
     */
    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /**
     * Fixes the bottom of the axis; otherwise it follows the data.
     */
    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /**
     * Draws a line at y = 0 when 0 is inside the range.
     */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    /**
     * Whether the topmost label is drawn.
     */
    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public void addLimitLine(LimitLine l) {
        mLimitLines.add(l);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    /**
     * If true the limit lines are drawn under the data lines, else over them.
     */
    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }

    /**
     * The axis range: the fixed ends where set, else the data range with 10 % room on each side
     * (±1 when all values are equal).
     */
    public float[] getRange(float dataMin, float dataMax) {
        float space = dataMax > dataMin ? (dataMax - dataMin) * 0.1f : 1f;
        float min = Float.isNaN(mAxisMinimum) ? dataMin - space : mAxisMinimum;
        float max = Float.isNaN(mAxisMaximum) ? dataMax + space : mAxisMaximum;
        return new float[]{min, max};
    }

    /**
     * The label values: mLabelCount steps from min to max, without the top one if so set.
     */
    private float[] labelValues(float min, float max) {
        int n = mDrawTopYLabelEntry ? mLabelCount : mLabelCount - 1;
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = min + i * (max - min) / (mLabelCount - 1);
        }
        return values;
    }

    /**
     * The width the labels need beside the chart, 0 when none are drawn.
     */
    public float getRequiredWidth(Paint p, float min, float max) {
        if (!mEnabled || !mDrawLabels) {
            return 0f;
        }
        textPaint(p);
        float width = 0f;
        for (float v : labelValues(min, max)) {
            width = Math.max(width, p.measureText(mFormatter.getFormattedValue(v)));
        }
        return width + 2 * mXOffset;
    }

    /**
     * Draws the horizontal grid, the zero line, the axis line and the labels for the chart's
     * y range.
     */
    public void draw(Canvas c, Paint p, LineChart chart) {
        if (!mEnabled) {
            return;
        }
        RectF r = chart.getContentRect();
        float min = chart.getYChartMin();
        float max = chart.getYChartMax();
        boolean left = mDependency == AxisDependency.LEFT;
        float[] values = labelValues(min, max);
        if (mDrawGridLines) {
            linePaint(p, true);
            for (float v : values) {
                c.drawLine(r.left, chart.toPixelY(v), r.right, chart.toPixelY(v), p);
            }
        }
        if (mDrawZeroLine && min < 0 && max > 0) {
            c.drawLine(r.left, chart.toPixelY(0), r.right, chart.toPixelY(0), linePaint(p, false));
        }
        if (mDrawAxisLine) {
            float x = left ? r.left : r.right;
            c.drawLine(x, r.top, x, r.bottom, linePaint(p, false));
        }
        if (mDrawLabels) {
            textPaint(p).setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? r.left - mXOffset : r.right + mXOffset;
            for (float v : values) {
                c.drawText(mFormatter.getFormattedValue(v), x, chart.toPixelY(v) + mTextSize / 3f, p);
            }
        }
    }

    /**
     * Draws this axis's limit lines.
     */
    public void drawLimitLines(Canvas c, Paint p, LineChart chart) {
        if (mEnabled) {
            for (LimitLine l : mLimitLines) {
                l.draw(c, p, chart);
            }
        }
    }
}
