/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.listener): told when a tap selects or clears a value (not served here). */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    /**
     * A tap selected the entry e.
     */
    void onValueSelected(Entry e, Highlight h);

    /**
     * A tap cleared the selection.
     */
    void onNothingSelected();
}
