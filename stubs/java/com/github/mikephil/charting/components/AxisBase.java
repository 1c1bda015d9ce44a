/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.AxisBase): what the x and y axes share (not served here). */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawLabels = true;
    protected DashPathEffect mGridDash;
    protected int mLabelCount = 6;
    protected ValueFormatter mFormatter = new ValueFormatter();

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    /**
     * Draws the grid lines dashed: dashes of lineLength, gaps of spaceLength (dp), from phase.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new DashPathEffect(new float[]{Utils.convertDpToPixel(lineLength),
                Utils.convertDpToPixel(spaceLength)}, phase);
    }

    /**
     * About how many labels the axis shows.
     */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    /**
     * Turns the axis values into label text.
     */
    public void setValueFormatter(ValueFormatter f) {
        mFormatter = f == null ? new ValueFormatter() : f;
    }

    /**
     * Sets the paint up for grid lines (gray, 1 dp, dashed if asked) or the axis line (solid).
     */
    protected Paint linePaint(Paint p, boolean grid) {
        p.reset();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.GRAY);
        p.setStrokeWidth(Utils.convertDpToPixel(grid ? 0.7f : 1f));
        p.setPathEffect(grid ? mGridDash : null);
        return p;
    }
}
