/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.Legend): one line under the chart with each data set's colour and label (not served here). */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

public class Legend extends ComponentBase {

    /**
     * The height the legend needs below the chart, 0 when disabled.
     */
    public float getRequiredHeight() {
        return mEnabled ? mTextSize + 2 * mYOffset : 0f;
    }

    /**
     * Draws a line in each set's colour (its form size and width) and the set's label, left to
     * right along the bottom of the view.
     */
    public void draw(Canvas c, Paint p, LineData data, float viewHeight) {
        if (!mEnabled || data == null) {
            return;
        }
        float x = mXOffset;
        float y = viewHeight - mYOffset - mTextSize / 3f;
        for (LineDataSet set : data.getDataSets()) {
            float form = Utils.convertDpToPixel(set.getFormSize());
            p.reset();
            p.setAntiAlias(true);
            p.setColor(set.getColor());
            p.setStrokeWidth(Utils.convertDpToPixel(set.getFormLineWidth()));
            c.drawLine(x, y, x + form, y, p);
            x += form + mXOffset;
            String label = set.getLabel() == null ? "" : set.getLabel();
            textPaint(p);
            c.drawText(label, x, y + mTextSize / 3f, p);
            x += p.measureText(label) + 2 * mXOffset;
        }
    }
}
