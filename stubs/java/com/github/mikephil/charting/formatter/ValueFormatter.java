/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.formatter.ValueFormatter): turns axis and point values into text (not served here). */
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class ValueFormatter {

    /**
     * The text for a value; by default one decimal, e.g. "62.5".
     */
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
