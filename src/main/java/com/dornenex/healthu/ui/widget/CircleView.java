package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A white disc with a coloured ring, used as the thumb of SlideLineBarView. The ring takes the
 * colour of the grade the value falls in.
 */
public class CircleView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the ring colour and redraws.
     */
    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * Draws the disc and its ring, both inside the view's bounds.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokePaint.getStrokeWidth() / 2;
        float radius = Math.min(getWidth(), getHeight()) / 2f - half;
        if (radius <= 0) return;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, fillPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, strokePaint);
    }
}
