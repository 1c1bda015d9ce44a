/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.LineDataSet): the entries of one line and how it is drawn (not served here). */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet {

    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private final List<Entry> mEntries;
    private final String mLabel;
    private Mode mMode = Mode.LINEAR;
    private int mColor = Color.rgb(80, 139, 221);
    private int mCircleColor = mColor;
    private int mFillColor = mColor;
    private Drawable mFillDrawable;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private int mValueTextColor = Color.BLACK;
    private Typeface mValueTypeface;
    /** Sizes in dp, as the setters take them. */
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private float mValueTextSize = 9f;
    private float mFormLineWidth = 1f;
    private float mFormSize = 8f;
    private float mHighlightLineWidth = 0.5f;
    private DashPathEffect mHighlightDash;
    private boolean mDrawCircleHole = true;
    private boolean mDrawValues = true;
    private boolean mDrawFilled;
    private boolean mDrawHorizontalHighlight = true;
    private boolean mDrawVerticalHighlight = true;

    /**
     * A line through the given entries, which are kept in x order.
     */
    public LineDataSet(List<Entry> yVals, String label) {
        mEntries = yVals;
        mLabel = label;
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getColor() {
        return mColor;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public float getFormLineWidth() {
        return mFormLineWidth;
    }

    /**
     * Entries here carry no icons, so there are none to draw either way.
     */
    public void setDrawIcons(boolean enabled) {
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /**
     * Line width in dp.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    /**
     * Radius of the dot on each entry, in dp.
     */
    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    /**
     * Whether the dots have a white centre.
     */
    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    /**
     * Whether each entry's value is written above its dot.
     */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /**
     * Whether the area under the line is filled (with the fill drawable, else the fill colour).
     */
    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    /**
     * Straight segments, or smooth curves that leave and reach each point horizontally.
     */
    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Width in dp of this set's line in the legend.
     */
    public void setFormLineWidth(float width) {
        mFormLineWidth = width;
    }

    /**
     * Length in dp of this set's line in the legend.
     */
    public void setFormSize(float size) {
        mFormSize = size;
    }

    /**
     * Draws the highlight lines dashed: dashes of lineLength, gaps of spaceLength (dp).
     */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDash = new DashPathEffect(new float[]{Utils.convertDpToPixel(lineLength),
                Utils.convertDpToPixel(spaceLength)}, phase);
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    /**
     * Highlight line width in dp.
     */
    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = width;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlight = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        mDrawVerticalHighlight = enabled;
    }

    /**
     * Draws the fill, the line, the dots and the values of the first phaseX part of the entries.
     */
    public void draw(Canvas c, Paint p, LineChart chart, float phaseX) {
        int count = (int) Math.ceil(mEntries.size() * phaseX);
        if (count == 0) {
            return;
        }
        Path line = new Path();
        float px = 0f;
        float py = 0f;
        for (int i = 0; i < count; i++) {
            float x = chart.toPixelX(mEntries.get(i).getX());
            float y = chart.toPixelY(mEntries.get(i).getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (mMode == Mode.HORIZONTAL_BEZIER) {
                line.cubicTo((px + x) / 2f, py, (px + x) / 2f, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            px = x;
            py = y;
        }
        if (mDrawFilled) {
            RectF r = chart.getContentRect();
            Path fill = new Path(line);
            fill.lineTo(px, r.bottom);
            fill.lineTo(chart.toPixelX(mEntries.get(0).getX()), r.bottom);
            fill.close();
            if (mFillDrawable != null) {
                int save = c.save();
                c.clipPath(fill);
                mFillDrawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                mFillDrawable.draw(c);
                c.restoreToCount(save);
            } else {
                p.reset();
                p.setAntiAlias(true);
                p.setColor(mFillColor);
                p.setAlpha(85);
                c.drawPath(fill, p);
            }
        }
        p.reset();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setColor(mColor);
        p.setStrokeWidth(Utils.convertDpToPixel(mLineWidth));
        c.drawPath(line, p);
        float radius = Utils.convertDpToPixel(mCircleRadius);
        p.setStyle(Paint.Style.FILL);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(Utils.convertDpToPixel(mValueTextSize));
        p.setTypeface(mValueTypeface);
        ValueFormatter values = new ValueFormatter();
        for (int i = 0; i < count; i++) {
            Entry e = mEntries.get(i);
            float x = chart.toPixelX(e.getX());
            float y = chart.toPixelY(e.getY());
            p.setColor(mCircleColor);
            c.drawCircle(x, y, radius, p);
            if (mDrawCircleHole) {
                p.setColor(Color.WHITE);
                c.drawCircle(x, y, radius / 2f, p);
            }
            if (mDrawValues) {
                p.setColor(mValueTextColor);
                c.drawText(values.getFormattedValue(e.getY()), x, y - radius - Utils.convertDpToPixel(3f), p);
            }
        }
    }

    /**
     * Draws the highlight lines through the selected entry.
     */
    public void drawHighlight(Canvas c, Paint p, LineChart chart, Entry e) {
        RectF r = chart.getContentRect();
        float x = chart.toPixelX(e.getX());
        float y = chart.toPixelY(e.getY());
        p.reset();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(mHighLightColor);
        p.setStrokeWidth(Utils.convertDpToPixel(mHighlightLineWidth));
        p.setPathEffect(mHighlightDash);
        if (mDrawVerticalHighlight) {
            c.drawLine(x, r.top, x, r.bottom, p);
        }
        if (mDrawHorizontalHighlight) {
            c.drawLine(r.left, y, r.right, y, p);
        }
    }
}
