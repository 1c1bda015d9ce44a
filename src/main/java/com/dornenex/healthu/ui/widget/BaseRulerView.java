package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A horizontal ruler drawn on the canvas: ticks for each step, a label every ten steps and a fixed
 * pointer in the middle. Dragging or flinging it moves the value under the pointer, which snaps to
 * the step when the ruler comes to rest. Only user moves are reported; setValue is silent.
 */
public abstract class BaseRulerView extends View {

    /** The unit the ruler shows; its meaning belongs to the subclass. */
    protected int unitType = 1;

    private float minValue = 0f;
    private float maxValue = 100f;
    private float perValue = 1f;
    private float value = 0f;
    private float reported = Float.NaN;

    private final float density;
    private final float gap;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocityTracker;
    private float lastX;

    public BaseRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        gap = 8 * density;
        linePaint.setColor(Color.parseColor("#BBBBBB"));
        linePaint.setStrokeWidth(1 * density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setColor(Color.parseColor("#3FA9F5"));
        pointerPaint.setStrokeWidth(3 * density);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
    }

    /**
     * Sets the unit the ruler shows and redraws.
     */
    public void setUnitType(int unitType) {
        this.unitType = unitType;
        invalidate();
    }

    /**
     * Places the ruler at value within [minValue, maxValue], moving in steps of perValue. Stops a
     * running fling and tells no listener.
     */
    public void setValue(float value, float minValue, float maxValue, float perValue) {
        scroller.forceFinished(true);
        this.minValue = minValue;
        this.maxValue = Math.max(minValue, maxValue);
        this.perValue = perValue > 0 ? perValue : 1f;
        this.value = clamp(value);
        reported = snap(this.value);
        invalidate();
    }

    /**
     * Called with the snapped value each time a user move changes it.
     */
    protected abstract void notifyValueChange(float value);

    /**
     * The label text of a labelled tick.
     */
    protected String formatLabel(float tickValue) {
        return String.valueOf(Math.round(tickValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging left brings higher values under the pointer.
                value = clamp(value + (lastX - event.getX()) / gap * perValue);
                lastX = event.getX();
                report(snap(value));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                float vx = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(vx) > minFling) {
                    scroller.fling(toPos(value), 0, (int) -vx, 0, 0, toPos(maxValue), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Follows a running fling and settles on a step when it ends.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            value = clamp(minValue + scroller.getCurrX() / gap * perValue);
            report(snap(value));
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Draws the visible ticks around the current value, then the pointer on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float shortLen = 10 * density, midLen = 16 * density, longLen = 24 * density;
        float halfSpan = cx / gap * perValue;
        long first = (long) Math.ceil(Math.max(value - halfSpan, minValue) / perValue);
        long last = (long) Math.floor(Math.min(value + halfSpan, maxValue) / perValue);
        for (long k = first; k <= last; k++) {
            float tick = k * perValue;
            float x = cx + (tick - value) / perValue * gap;
            float len = k % 10 == 0 ? longLen : (k % 5 == 0 ? midLen : shortLen);
            canvas.drawLine(x, 0, x, len, linePaint);
            if (k % 10 == 0) {
                canvas.drawText(formatLabel(tick), x, longLen + 4 * density + textPaint.getTextSize(), textPaint);
            }
        }
        canvas.drawLine(cx, 0, cx, longLen + 4 * density, pointerPaint);
    }

    private void settle() {
        value = snap(value);
        report(value);
        invalidate();
    }

    private void report(float snapped) {
        if (snapped != reported) {
            reported = snapped;
            notifyValueChange(snapped);
        }
    }

    private float snap(float v) {
        return clamp(Math.round(v / perValue) * perValue);
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private int toPos(float v) {
        return Math.round((v - minValue) / perValue * gap);
    }
}
