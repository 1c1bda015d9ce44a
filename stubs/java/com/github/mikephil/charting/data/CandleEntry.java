/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.CandleEntry): a point with a high and a low (not served here). */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float high;

    /**
     * The entry sits halfway between high and low.
     */
    public CandleEntry(float x, float high, float low) {
        super(x, (high + low) / 2f);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
