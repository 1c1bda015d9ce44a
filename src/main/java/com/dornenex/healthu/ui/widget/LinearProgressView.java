/*
 * Draws a horizontal bar split into one segment per colour, with gaps of splitW pixels, over a
 * white pill-shaped background. setColors supplies the colours and the segment count, then
 * triggers a redraw. onDraw composes everything in an offscreen bitmap that it keeps between
 * draws, then copies it to the screen. recycleBitmap frees that bitmap, and the next draw
 * allocates a new one.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class LinearProgressView extends View {

    private float density = 1;

    public LinearProgressView(Context context) {
        this(context, null);
    }

    public LinearProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        // Field initialisers run before this body, so splitW is still 2 dp here; at density 3 it
        // becomes 6 px.
        splitW = dip2px(splitW);
        initView();

    }

    private Paint mPaint;
    private float averageWidth = 0;
    private int count = 1;
    public float splitW = 2;
    private int[] colors = new int[]{};
    private Bitmap bitmap;
    private Canvas tempCanvas;

    private void initView() {
        mPaint = new Paint();
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);

    }


    @Override
    protected void onDraw(Canvas canvas) {

        // A private bitmap makes the SRC_IN mode below composite only against the rounded
        // background drawn here.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
            tempCanvas = new Canvas(bitmap);
        } else {
            if (this.getWidth() != bitmap.getWidth()) {
                bitmap.recycle();
                bitmap = null;
                bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
                        Bitmap.Config.ARGB_4444);
                tempCanvas = new Canvas(bitmap);
            }
        }
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        mPaint.setStrokeWidth(1);
        mPaint.setXfermode(null);

        // A corner radius of half the height gives fully round ends; segments later paint over
        // this white fill.
        tempCanvas.drawRoundRect(new RectF(0, 0, this.getWidth(), this.getHeight()), this.getHeight() / 2, this.getHeight() / 2, mPaint);

        tempCanvas.save();
        // One gap per segment is subtracted before dividing: with width 300, splitW 6 and 3
        // colours, each segment is 94 px wide and starts at 0, 100 and 200.
        averageWidth = (getWidth() - splitW * count) / count;
        for (int i = 0; i < colors.length; i++) {
            int iColor = colors[i];
            // A colour of 0 skips its slot. Only the j == i pass of the inner loop draws, so
            // colour i paints just segment i.
            if (iColor != 0)
                for (int j = 0; j <= i; j++) {
                    if(j==i) {

                        float startX = j * (averageWidth + splitW);
                        float stopX = averageWidth + j * (averageWidth + splitW);
                        try {

                            mPaint.setColor(iColor);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mPaint.setColor(Color.parseColor("#DDDDDD"));
                        }
                        mPaint.setStrokeWidth(getHeight());
                        // The last segment stretches to the right edge and takes up the trailing
                        // gap that averageWidth reserved.
                        if(i==count-1){
                            stopX = getWidth();
                        }
                        // first and last segments are clipped to the rounded background
                        if (i == 0 || i == (count - 1)) {
                            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        } else {
                            // The paint is shared across iterations, so SRC_IN must be cleared for
                            // middle segments.
                            mPaint.setXfermode(null);
                        }
                        tempCanvas.drawLine(startX, getHeight() / 2, stopX, getHeight() / 2, mPaint);
                    }

                }
        }

        tempCanvas.restore();

        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    public void setColors(int[] colors) {
        if (colors == null)
            return;
        this.colors = colors;
        count = colors.length;
        invalidate();
    }

    /**
     * 得到indictor中线条的平均宽度
     *
     * @return
     */
    public float getAverageWidth() {
        // Half of one segment plus one gap, taken from the last draw; in the example above this is
        // (94 + 6) / 2 = 50.
        return (averageWidth + splitW) / 2;
    }

    /**
     * 回收bitmap
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }


    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param dpValue
     * @return
     */
    public float dip2px(float dpValue) {
        return (dpValue * density);
    }

}
