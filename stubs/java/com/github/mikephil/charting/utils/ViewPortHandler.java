/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.utils.ViewPortHandler): the zoom limits of a chart (not served here). */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    private float mMaxScaleX = Float.MAX_VALUE;
    private float mMaxScaleY = Float.MAX_VALUE;

    /**
     * How far the x axis may be zoomed in: 4 shows at least a quarter of the x range.
     */
    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = Math.max(1f, xScale);
    }

    /**
     * How far the y axis may be zoomed in; 1 means not at all.
     */
    public void setMaximumScaleY(float yScale) {
        mMaxScaleY = Math.max(1f, yScale);
    }

    public float getMaxScaleX() {
        return mMaxScaleX;
    }

    public float getMaxScaleY() {
        return mMaxScaleY;
    }
}
