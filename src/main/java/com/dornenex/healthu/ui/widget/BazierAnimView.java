package com.dornenex.healthu.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two translucent waves along the bottom of the weight card, drawn with quadratic Bezier curves.
 * They roll in once when the view is attached and then stay still.
 */
public class BazierAnimView extends View {

    private static final long DURATION = 2000;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** Horizontal shift of the waves, 0..1 of a wave length. */
    private float phase = 0f;
    private ValueAnimator animator;

    public BazierAnimView(Context context) {
        this(context, null);
    }

    public BazierAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BazierAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(Color.argb(60, 255, 255, 255));
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(Color.argb(110, 255, 255, 255));
    }

    /**
     * Starts the roll-in when the view appears.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        if (getWidth() == 0 || h == 0) return;
        drawWave(canvas, backPaint, h * 0.45f, phase);
        drawWave(canvas, frontPaint, h * 0.6f, phase + 0.5f);
    }

    /**
     * Fills the area below one wave whose crests sit at baseline ± a quarter of the height. The
     * wave is one view width long and shifted by shift wave lengths.
     */
    private void drawWave(Canvas canvas, Paint paint, float baseline, float shift) {
        float w = getWidth();
        float amp = getHeight() / 4f;
        float start = -w + (shift % 1f) * w;
        path.reset();
        path.moveTo(start, baseline);
        float x = start;
        for (; x < w; x += w) {
            path.quadTo(x + w / 4, baseline - amp, x + w / 2, baseline);
            path.quadTo(x + w * 3 / 4, baseline + amp, x + w, baseline);
        }
        path.lineTo(x, getHeight());
        path.lineTo(start, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
