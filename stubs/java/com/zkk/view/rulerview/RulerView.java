/* Stand-in for com.zkk.view.rulerview, which no registry here serves: a horizontal ruler picker. */
package com.zkk.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler: ticks one step apart, a long tick with its value every ten steps, and a
 * centre mark on the selected value. Dragging sideways moves the value in whole steps within
 * [min, max] and tells the listener; setValue does not.
 */
public class RulerView extends View {

    /**
     * Receives the value each time a drag changes it.
     */
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private float value;
    private float min;
    private float max = 100;
    private float step = 1;
    private float lastX;
    private float dragRest;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gap = 8 * density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the selected value, the range and the step of one tick.
     */
    public void setValue(float selectorValue, float minValue, float maxValue, float perValue) {
        min = minValue;
        max = maxValue;
        step = perValue > 0 ? perValue : 1;
        value = Math.max(min, Math.min(max, selectorValue));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float h = getHeight();
        paint.setColor(Color.GRAY);
        long first = (long) Math.ceil((min - 0.0001f) / step);
        for (long i = first; i * step <= max + 0.0001f; i++) {
            float x = centre + (i * step - value) / step * gap;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            boolean major = i % 10 == 0;
            canvas.drawLine(x, 0, x, h * (major ? 0.45f : 0.25f), paint);
            if (major) {
                canvas.drawText(String.valueOf(Math.round(i * step)), x, h * 0.8f, paint);
            }
        }
        paint.setColor(Color.GREEN);
        canvas.drawRect(centre - 2, 0, centre + 2, h * 0.55f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragRest = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragRest += lastX - event.getX();
                lastX = event.getX();
                int steps = (int) (dragRest / gap);
                if (steps != 0) {
                    dragRest -= steps * gap;
                    float next = Math.max(min, Math.min(max, value + steps * step));
                    if (next != value) {
                        value = next;
                        invalidate();
                        if (listener != null) {
                            listener.onValueChange(value);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
