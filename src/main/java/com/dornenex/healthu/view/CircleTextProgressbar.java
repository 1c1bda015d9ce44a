/*
 * Draws a circular progress ring with the view's text centred inside it, and runs an optional
 * once-per-second counter. A java.util.Timer task started by start() counts progress up or down
 * and notifies a listener; stop() cancels it. The ring's arc is driven separately by
 * setCurrentValues, which animates an angle with a ValueAnimator and redraws on each frame.
 * setSweepAngle must be called before setMaxValues, because the angle-per-point factor is computed
 * only there. The progress field is guarded by a lock on the class object, which every instance
 * shares.
 */
package com.dornenex.healthu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.dornenex.healthu.R;

import java.util.Timer;
import java.util.TimerTask;

public class CircleTextProgressbar extends AppCompatTextView {

    /**
     * The default is 60000 ms, one minute.
     */
    private long timeMillis = 1 * 60 * 1000L;
    /**
     * Whole seconds, 60 for the default.
     */
    private int progress = (int) (getTimeMillis() / 1000);
    /**
     * Upper bound for ticks that are reported. setTimeMillis updates it but not progress, so call
     * reStart or setProgressType afterwards to start counting back from the new number of seconds.
     */
    private int Num = (int) (getTimeMillis() / 1000);

    /**
     * stop() cancels and clears it, and start() builds a new one.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Read by the timer task on every tick, so setStart(false) pauses counting without cancelling
     * the timer.
     */
    private boolean isStart = false;

    public enum ProgressType {
        COUNT,
        COUNT_BACK
    }

    private int outLineColor = 0xff000000;
    private int outLineWidth = 2;
    private ColorStateList inCircleColors = ColorStateList.valueOf(0x00000000);
    private int circleColor;
    private int progressLineColor = 0xff0000ff;
    private int progressLineWidth = 12;

    private Paint mPaint = new Paint();
    private RectF mArcRect = new RectF();
    private ProgressType mProgressType = ProgressType.COUNT_BACK;
    final Rect bounds = new Rect();

    private OnCountdownProgressListener mCountdownProgressListener;
    private int listenerWhat = 0;

    private int currentAngle = 0;
    private float curValues = 0;//当前是第几个点
    private float lastAngle = 0;
    /**
     * Not read by any method here.
     */
    private long aniSpeed = (long) (6 * 10 * 1000);

    private float maxValues = 60;//最大测量60个点的数据，并绘制
    private float sweepAngle = 0;
    /**
     * Degrees per point (sweepAngle / maxValues). It stays 1 until setMaxValues runs; with
     * sweepAngle 360 and maxValues 60 it becomes 6.
     */
    private float k = 1;
    private ValueAnimator progressAnimator;

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initialize(context, attrs);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        mPaint.setAntiAlias(true);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar);
        // Only styleable index 0 is read. Without it the fill is transparent, and the outline and
        // progress colours keep their defaults.
        if (mTypedArray.hasValue(0)) {
            inCircleColors = mTypedArray.getColorStateList(0);
        } else {
            inCircleColors = ColorStateList.valueOf(0x00000000);
        }
        // A list made by valueOf matches every state, so when the attribute is set all three fields
        // get the same colour. The second argument is only the fallback.
        circleColor = inCircleColors.getColorForState(getDrawableState(), 0);
        if (mTypedArray.hasValue(0)) {
            outLineColor = inCircleColors.getColorForState(getDrawableState(), 1);
            progressLineColor = inCircleColors.getColorForState(getDrawableState(), 2);
        }

        mTypedArray.recycle();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setInCircleColor(int color) {
        this.inCircleColors = ColorStateList.valueOf(color);
        invalidate();
    }

    private void validateCircleColor() {
        int color = inCircleColors.getColorForState(getDrawableState(), 0);
        if (circleColor != color) {
            circleColor = color;
            invalidate();
        }
    }

    public void setProgressColor(int progressLineColor) {
        this.progressLineColor = progressLineColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    /**
     * The new value is floored at 0 and capped at the current progress, so this call can only
     * lower it. From 60, setProgress(30) gives 30, and a later setProgress(50) still gives 30.
     */
    public void setProgress(int progress) {
        synchronized (CircleTextProgressbar.class) {
            this.progress = validateProgress(progress);
        }
        invalidate();
    }

    private int validateProgress(int progress) {
        if (progress > this.progress) {
            progress = this.progress;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setNum(int s) {
        this.Num = s;
    }

    private int getNum() {
        return Num;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        this.Num = (int) (timeMillis / 1000);
        invalidate();
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setProgressType(ProgressType progressType) {
        this.mProgressType = progressType;
        resetProgress();
        invalidate();
    }

    /**
     * Count mode starts from 0; count-back starts from the whole seconds in timeMillis, for
     * example 60 for the default.
     */
    private void resetProgress() {
        synchronized (CircleTextProgressbar.class) {
            switch (mProgressType) {
                case COUNT:
                    progress = 0;
                    break;
                case COUNT_BACK:
                    progress = (int) (getTimeMillis() / 1000);
                    break;
            }
        }
    }

    public ProgressType getProgressType() {
        return mProgressType;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.mCountdownProgressListener = listener;
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        this.isStart = start;
    }

    /**
     * Calling stop() first means timer and timerTask are always null here, so each call builds a
     * fresh Timer and task.
     */
    public synchronized void start() {
        stop();
        isStart = true;
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, so the listener is called off the UI
                    // thread, and the redraw has to use postInvalidate.
                    if (isStart) {
                        synchronized (CircleTextProgressbar.class) {
                            switch (mProgressType) {
                                case COUNT:
                                    progress++;
                                    break;
                                case COUNT_BACK:
                                    progress--;
                                    break;
                            }
                        }
                        if (progress >= 0 && progress <= Num) {
                            if (mCountdownProgressListener != null) {
                                mCountdownProgressListener.onProgress(listenerWhat, progress);
                            }
                            postInvalidate();
                        } else {
                            synchronized (CircleTextProgressbar.class) {
                                progress = validateProgress(progress);
                            }
                        }
                    }
                }
            };

            // The first tick comes after 500 ms, then one tick every 1000 ms.
            timer.schedule(timerTask, 500, 1000);
        }
    }

    /**
     * Resets progress to the start value for the current type, then restarts the timer.
     */
    public void reStart() {
        resetProgress();
        start();
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public void setCurrentAngle(int currentAngle) {
        this.currentAngle = currentAngle;
    }

    /**
     * Uses the sweepAngle set at that moment. With the default sweepAngle of 0, k becomes 0.
     */
    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        k = sweepAngle / maxValues;
    }

    public synchronized void stop() {
        isStart = false;
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(bounds);
        // The radius is half the shorter side, so the circles fit a non-square view.
        int rad = bounds.height() > bounds.width() ? bounds.width() : bounds.height();
        rad = rad / 2;
        int colorOriginal = inCircleColors.getColorForState(getDrawableState(), 0);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(colorOriginal);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), rad - outLineWidth, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outLineWidth);
        mPaint.setColor(outLineColor);
        // The stroke is centred on its path, so a radius of rad minus half the width puts the
        // outer edge of the stroke exactly at rad.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), rad - outLineWidth / 2, mPaint);

        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative and descent positive, so shifting the baseline down by half their sum
        // centres the glyphs vertically.
        float fontTotleHeight = paint.descent() + paint.ascent();
        float textY = bounds.centerY() - fontTotleHeight / 2;
        canvas.drawText(getText().toString(), bounds.centerX(), textY, paint);

        mPaint.setColor(progressLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        // The arc is inset by half of both stroke widths and follows the drawing rect, so in a
        // non-square view it is an oval.
        int delta = (progressLineWidth + outLineWidth) / 2;
        mArcRect.set(bounds.left + delta, bounds.top + delta, bounds.right - delta, bounds.bottom - delta);
        // The arc starts at the top (270°) and sweeps clockwise by curValues degrees.
        canvas.drawArc(mArcRect, 270, curValues, false, mPaint);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        validateCircleColor();
    }

    /**
     * The value is clamped to 0..maxValues. A value of 0 or less sets the sweep directly with no
     * animation. Otherwise the angle animates from the current angle to values*k over timeMillis.
     */
    public void setCurrentValues(float values) {
        if (values > maxValues)
            values = maxValues;
        if (values < 0)
            values = 0;
        this.curValues = values;
        lastAngle = currentAngle;
        if (values <= 0)
            return;
        setAnimation(lastAngle, values * k, getTimeMillis());
    }

    private void setAnimation(float last, float current, long length) {
        progressAnimator = ValueAnimator.ofInt((int) last, (int) current);
        progressAnimator.setDuration(length);
        progressAnimator.setTarget(currentAngle);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (int) animation.getAnimatedValue();
                // Each frame converts the angle back into a sweep. With k = 6 and an angle of 180,
                // curValues becomes 360 - 30 = 330.
                curValues = 360 - currentAngle / k;
                invalidate();
            }
        });

        progressAnimator.start();
    }
}
