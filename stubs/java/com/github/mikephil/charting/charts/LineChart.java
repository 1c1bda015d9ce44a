/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.charts.LineChart): a line chart view that draws the data set on it, with axes, limit lines, legend, touch selection with a marker, drag and x zoom (not served here). */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private final GestureDetector mGestures;
    private final ScaleGestureDetector mScaler;

    private LineData mData;
    private MarkerView mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.BLACK;
    private Typeface mNoDataTypeface;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private float mPhaseX = 1f;
    /** The x window asked for: its width (0 = all) and left edge, and the y zoom factor. */
    private float mVisibleRange;
    private float mLeftX = Float.NEGATIVE_INFINITY;
    private float mMinVisibleRange;
    private float mMaxVisibleRange = Float.MAX_VALUE;
    private float mScaleY = 1f;
    /** The window in use, worked out by prepare(). */
    private float mLowX;
    private float mRangeX = 1f;
    private float mMinY;
    private float mMaxY = 1f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!mDragEnabled || mContent.width() <= 0) {
                    return false;
                }
                mLeftX = mLowX + dx / mContent.width() * mRangeX;
                invalidate();
                return true;
            }
        });
        mScaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float fx = mPinchZoom || d.getPreviousSpanX() <= 0 ? d.getScaleFactor() : d.getCurrentSpanX() / d.getPreviousSpanX();
                float fy = mPinchZoom || d.getPreviousSpanY() <= 0 ? d.getScaleFactor() : d.getCurrentSpanY() / d.getPreviousSpanY();
                if (mScaleXEnabled && fx > 0 && mContent.width() > 0) {
                    float focus = mLowX + (d.getFocusX() - mContent.left) / mContent.width() * mRangeX;
                    mVisibleRange = mRangeX / fx;
                    mLeftX = focus - (d.getFocusX() - mContent.left) / mContent.width() * mVisibleRange;
                }
                if (mScaleYEnabled && fy > 0) {
                    mScaleY = Math.max(1f, Math.min(mScaleY * fy, mViewPortHandler.getMaxScaleY()));
                }
                invalidate();
                return true;
            }
        });
    }

    /**
     * Shows the given data, or the no-data text when it is null; clears the selection.
     */
    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    /**
     * The data shown, null before any is set and after clear().
     */
    public LineData getData() {
        return mData;
    }

    /**
     * Drops the data; the chart shows its no-data text.
     */
    public void clear() {
        setData(null);
    }

    /**
     * Removes every data set from the current data, which stays set.
     */
    public void clearValues() {
        if (mData != null) {
            mData.getDataSets().clear();
        }
        setData(mData);
    }

    /**
     * The largest y of the data.
     */
    public float getYMax() {
        return mData.getYMax();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * Told when a tap selects an entry or clears the selection.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /**
     * The view drawn at the selected entry.
     */
    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
        invalidate();
    }

    public void setNoDataTextTypeface(Typeface tf) {
        mNoDataTypeface = tf;
        invalidate();
    }

    /**
     * Whether the area inside the axes is filled light gray.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Whether a frame is drawn around the area inside the axes.
     */
    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * Whether the chart reacts to touch at all (tap, drag, zoom).
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Turns zooming on both axes on or off.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /**
     * If true a pinch zooms both axes alike; else each axis follows the fingers' spread along it.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /**
     * Draws the lines growing from left to right over the given time.
     */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Scrolls so the visible window starts at xValue (or ends at the last x, if nearer).
     */
    public void moveViewToX(float xValue) {
        mLeftX = xValue;
        invalidate();
    }

    /**
     * At most this much of the x range is shown at once.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mMaxVisibleRange = maxXRange;
        invalidate();
    }

    /**
     * At least this much of the x range is shown at once.
     */
    public void setVisibleXRangeMinimum(float minXRange) {
        mMinVisibleRange = minXRange;
        invalidate();
    }

    /**
     * The area inside the axes, in pixels.
     */
    public RectF getContentRect() {
        return mContent;
    }

    public float getLowestVisibleX() {
        return mLowX;
    }

    public float getHighestVisibleX() {
        return mLowX + mRangeX;
    }

    public float getYChartMin() {
        return mMinY;
    }

    public float getYChartMax() {
        return mMaxY;
    }

    /**
     * The pixel column of an x value.
     */
    public float toPixelX(float x) {
        return mContent.left + (x - mLowX) / mRangeX * mContent.width();
    }

    /**
     * The pixel row of a y value.
     */
    public float toPixelY(float y) {
        return mContent.bottom - (y - mMinY) / (mMaxY - mMinY) * mContent.height();
    }

    /**
     * Works out the y range, the area inside the axes and the visible x window.
     */
    private void prepare() {
        float[] y = mAxisLeft.getRange(mData.getYMin(), mData.getYMax());
        float mid = (y[0] + y[1]) / 2f;
        float half = (y[1] - y[0]) / 2f / mScaleY;
        mMinY = mid - half;
        mMaxY = mid + half;
        float pad = Utils.convertDpToPixel(8f);
        float left = pad + mAxisLeft.getRequiredWidth(mPaint, mMinY, mMaxY);
        float right = pad + mAxisRight.getRequiredWidth(mPaint, mMinY, mMaxY);
        boolean bottomLabels = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = pad + (bottomLabels ? 0f : mXAxis.getRequiredHeight());
        float bottom = pad + (bottomLabels ? mXAxis.getRequiredHeight() : 0f) + mLegend.getRequiredHeight();
        mContent.set(left, top, getWidth() - right, getHeight() - bottom);

        float min = mData.getXMin();
        float max = mData.getXMax();
        if (max - min <= 0f) {
            min -= 0.5f;
            max += 0.5f;
        }
        float total = max - min;
        float range = mVisibleRange > 0f ? mVisibleRange : total;
        range = Math.min(range, mMaxVisibleRange);
        range = Math.max(range, Math.min(mMinVisibleRange, total));
        range = Math.max(range, total / mViewPortHandler.getMaxScaleX());
        mRangeX = Math.min(range, total);
        mLowX = Math.max(min, Math.min(mLeftX, max - mRangeX));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTypeface(mNoDataTypeface);
            mPaint.setTextSize(Utils.convertDpToPixel(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        prepare();
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.reset();
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        mXAxis.draw(canvas, mPaint, this);
        mAxisLeft.draw(canvas, mPaint, this);
        mAxisRight.draw(canvas, mPaint, this);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisLeft.drawLimitLines(canvas, mPaint, this);
        }
        float margin = Utils.convertDpToPixel(6f);
        int save = canvas.save();
        canvas.clipRect(mContent.left - margin, mContent.top - margin, mContent.right + margin, mContent.bottom);
        for (LineDataSet set : mData.getDataSets()) {
            set.draw(canvas, mPaint, this, mPhaseX);
        }
        canvas.restoreToCount(save);
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisLeft.drawLimitLines(canvas, mPaint, this);
        }
        if (mDrawBorders) {
            mPaint.reset();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
        if (mHighlightEntry != null) {
            float x = toPixelX(mHighlightEntry.getX());
            float y = toPixelY(mHighlightEntry.getY());
            if (x >= mContent.left && x <= mContent.right) {
                mData.getDataSets().get(mHighlight.getDataSetIndex()).drawHighlight(canvas, mPaint, this, mHighlightEntry);
                if (mMarker != null) {
                    mMarker.refreshContent(mHighlightEntry, mHighlight);
                    mMarker.draw(canvas, x, y);
                }
            }
        }
        mLegend.draw(canvas, mPaint, mData, getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        prepare();
        if (mScaleXEnabled || mScaleYEnabled) {
            mScaler.onTouchEvent(event);
        }
        if (!mScaler.isInProgress()) {
            mGestures.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Selects the entry nearest to a tap (nearest x, then nearest y over the sets) and tells the
     * listener; tapping the selected entry again clears the selection.
     */
    private void selectAt(float px, float py) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            Entry nearest = null;
            for (Entry e : mData.getDataSets().get(i).getEntries()) {
                if (nearest == null || Math.abs(toPixelX(e.getX()) - px) < Math.abs(toPixelX(nearest.getX()) - px)) {
                    nearest = e;
                }
            }
            if (nearest != null) {
                float distance = Math.abs(toPixelX(nearest.getX()) - px) * 1000f + Math.abs(toPixelY(nearest.getY()) - py);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = nearest;
                    bestSet = i;
                }
            }
        }
        if (best == null || best == mHighlightEntry) {
            mHighlight = null;
            mHighlightEntry = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = new Highlight(best.getX(), best.getY(), bestSet);
            mHighlightEntry = best;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(best, mHighlight);
            }
        }
        invalidate();
    }
}
