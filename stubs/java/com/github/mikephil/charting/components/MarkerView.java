/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.MarkerView): a view inflated from a layout and drawn by the chart at the selected value (not served here). */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    private LineChart mChart;

    /**
     * Inflates the given layout into this view.
     */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /**
     * The chart this marker is drawn on; it keeps the marker inside the chart's bounds.
     */
    public void setChartView(LineChart chart) {
        mChart = chart;
    }

    /**
     * Called before each draw with the selected entry; subclasses set their texts first, then call
     * this, which measures and lays the view out for its content.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Where the marker's top left corner sits relative to the selected point.
     */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /**
     * Draws the marker at the point (posX, posY) plus its offset, kept inside the chart.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = posX + offset.x;
        float y = posY + offset.y;
        if (mChart != null) {
            x = Math.max(0f, Math.min(x, mChart.getWidth() - getWidth()));
            y = Math.max(0f, Math.min(y, mChart.getHeight() - getHeight()));
        }
        int save = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
