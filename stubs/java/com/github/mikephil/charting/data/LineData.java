/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.LineData): the data sets shown by a line chart (not served here). */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> mDataSets;

    public LineData(LineDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    /**
     * Sets the value typeface of every data set.
     */
    public void setValueTypeface(Typeface tf) {
        for (LineDataSet set : mDataSets) {
            set.setValueTypeface(tf);
        }
    }

    /**
     * Sets the value text size (dp) of every data set.
     */
    public void setValueTextSize(float size) {
        for (LineDataSet set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    /**
     * Turns the value texts of every data set on or off.
     */
    public void setDrawValues(boolean enabled) {
        for (LineDataSet set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    /**
     * How many entries all sets hold together.
     */
    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : mDataSets) {
            count += set.getEntries().size();
        }
        return count;
    }

    public float getXMin() {
        return extreme(true, false);
    }

    public float getXMax() {
        return extreme(true, true);
    }

    public float getYMin() {
        return extreme(false, false);
    }

    public float getYMax() {
        return extreme(false, true);
    }

    /**
     * The smallest or largest x or y over all entries; 0 when there are none.
     */
    private float extreme(boolean x, boolean max) {
        float result = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (LineDataSet set : mDataSets) {
            for (Entry e : set.getEntries()) {
                float v = x ? e.getX() : e.getY();
                result = max ? Math.max(result, v) : Math.min(result, v);
            }
        }
        return getEntryCount() == 0 ? 0f : result;
    }
}
