/*
 * Draws a fixed number of code boxes in place of the usual EditText look. Each box gets a
 * background, the typed character centered in it and an underline, and the next empty box also
 * shows a blinking cursor. The text length alone sets the position: onDraw and the three
 * TextWatcher callbacks, with this view as its own watcher, derive mCurrentPosition from it,
 * notify the listener and trim text beyond mFigures. A java.util.Timer flips the cursor flag on
 * its own thread and asks for a redraw; it starts on attach and is replaced on detach.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dornenex.healthu.R;

import java.util.Timer;
import java.util.TimerTask;

public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction, TextWatcher {
    /**
     * Milliseconds between cursor flips, used as the timer period when the attribute is absent.
     */
    private static final int DEFAULT_CURSOR_DURATION = 400;//default duration for cursor visibility swap

    /**
     * Paints for backgrounds, bottom lines and cursor
     */
    private Paint mSelectedBackgroundPaint,mNormalBackgroundPaint, mBottomSelectedPaint,mBottomNormalPaint,mCursorPaint;

    /**
     * mFigures : number of verCode, it is 4 by default
     * mVerCodeMargin: margin between two verCode, it is 0 by default
     * mEachRectLength: width for a single verCode item
     * mCurrentPosition: the current highLight position
     * mBottomNormalColor: the color of the line under an empty item
     * mBottomSelectedColor: the color of the line under a filled item
     * mBottomLineHeight: the height of line under verCode
     * mSelectedBackgroundColor: the background color of the current item
     * mCursorColor:the color of cursor
     * mCursorDuration: the blink duration for cursor
     * isCursorShowing: indicate whether the cursor is showing currently.
     * mCursorWidth: the width of cursor
     */
    private int mFigures, mVerCodeMargin, mEachRectLength = 0, mCurrentPosition = 0, mBottomNormalColor,
            mBottomSelectedColor, mSelectedBackgroundColor, mCursorColor, mCursorDuration, mCursorWidth;
    /**
     * Underline thickness in pixels, applied as the stroke width of both underline paints.
     */
    private float mBottomLineHeight;

    /**
     * Flipped on the timer thread and read in onDraw, which draws the cursor on ticks where the
     * flag is false, so one full blink lasts twice mCursorDuration.
     */
    private boolean isCursorShowing;
    private TimerTask mCursorTimerTask;
    private Timer mCursorTimer;
    /**
     * May be null; every call site checks before calling it.
     */
    private OnVerificationCodeChangedListener onCodeChangedListener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read first because initPaint copies their colors and widths into the
        // paints. The transparent background hides the default EditText box, so only the boxes
        // drawn in onDraw are visible.
        initAttrs(attrs);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        initPaint();

        initCursorTimer();
        setFocusableInTouchMode(true);
        // Registers this view as its own TextWatcher, keeping mCurrentPosition and the listener in
        // step with every edit.
        VerificationCodeEditText.super.addTextChangedListener(this);
    }

    private void initPaint() {

        mSelectedBackgroundPaint = new Paint();
        mSelectedBackgroundPaint.setColor(mSelectedBackgroundColor);

        mNormalBackgroundPaint = new Paint();
        // Unselected boxes use a transparent fill, so only the box at mCurrentPosition shows a
        // background.
        mNormalBackgroundPaint.setColor(getColor(android.R.color.transparent));

        mBottomSelectedPaint = new Paint();
        mBottomNormalPaint = new Paint();
        mBottomSelectedPaint.setColor(mBottomSelectedColor);
        mBottomNormalPaint.setColor(mBottomNormalColor);
        mBottomSelectedPaint.setStrokeWidth(mBottomLineHeight);
        mBottomNormalPaint.setStrokeWidth(mBottomLineHeight);

        mCursorPaint = new Paint();
        mCursorPaint.setAntiAlias(true);
        mCursorPaint.setColor(mCursorColor);
        mCursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCursorPaint.setStrokeWidth(mCursorWidth);
    }

    private void initAttrs(AttributeSet attrs) {
        // Attributes are read by index from the VerCodeEditText styleable. When they are absent,
        // the defaults give 4 boxes, no margin, filled-box underlines in the current text color, a
        // 5 dp line, a 1 dp cursor and a 400 ms blink.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VerCodeEditText);
        mFigures = typedArray.getInteger(6, 4);
        mVerCodeMargin = (int) typedArray.getDimension(8, 0);
        mBottomSelectedColor = typedArray.getColor(2, getCurrentTextColor());
        mBottomNormalColor = typedArray.getColor(1, getColor(android.R.color.darker_gray));
        mBottomLineHeight = typedArray.getDimension(0, dp2px(5));
        mSelectedBackgroundColor = typedArray.getColor(7, getColor(android.R.color.darker_gray));


        mCursorWidth = (int) typedArray.getDimension(5, dp2px(1));
        mCursorColor = typedArray.getColor(3, getColor(android.R.color.darker_gray));
        mCursorDuration = typedArray.getInteger(4, DEFAULT_CURSOR_DURATION);
        typedArray.recycle();
        // Fixes left-to-right layout to match onDraw, which always puts box 0 at the left edge.
        // The call exists from API 17 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

    }

    private void initCursorTimer() {
        // A new task is created each time because a TimerTask that has been scheduled cannot be
        // scheduled again. run executes on the Timer's thread, so it redraws with postInvalidate
        // rather than invalidate.
        mCursorTimerTask = new TimerTask() {
            @Override
            public void run() {
                isCursorShowing = !isCursorShowing;
                postInvalidate();
            }
        };

        mCursorTimer = new Timer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Blinking starts at once. mCursorDuration must be positive, since scheduleAtFixedRate
        // rejects a period of 0 or less.
        mCursorTimer.scheduleAtFixedRate(mCursorTimerTask, 0, mCursorDuration);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread once the view leaves the window. A cancelled Timer cannot
        // schedule again, so a fresh timer and task wait for the next attach.
        mCursorTimer.cancel();
        initCursorTimer();
    }

    /**
     * Final, so subclasses keep the standard behavior; onDraw shows the drawn cursor only while
     * isCursorVisible() is true.
     */
    @Override
    public final void setCursorVisible(boolean visible) {
        super.setCursorVisible(visible);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact width the view takes the full screen width, even under an AT_MOST
        // limit. Boxes share what is left after the margins: width 1000, margin 20 and 4 boxes
        // give (1000 - 60) / 4 = 235, and a height that is not exact also becomes 235, which makes
        // the boxes square.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : getScreenWidth(getContext());
        mEachRectLength = (width - mVerCodeMargin * (mFigures - 1)) / mFigures;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : mEachRectLength;


        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On a press the view takes focus, moves the caret to the end so typing appends, and
            // opens the keyboard. Returning false means the rest of the gesture is not delivered
            // here, so EditText's own touch handling does not run.
            requestFocus();
            setSelection(getText().length());

            showKeyBoard(getContext());
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The current box is the one right after the last character: with 2 characters typed, box
        // 2 (counting from zero) is highlighted.
        mCurrentPosition = getText().length();
        // Box width here also subtracts the horizontal padding. Boxes start at x = 0 and are
        // spaced by width + margin: 235 px boxes with no padding and a 20 px margin put box 2 from
        // 510 to 745.
        int width = mEachRectLength - getPaddingStart() - getPaddingEnd();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        for (int i = 0; i < mFigures; i++) {
            canvas.save();
            int start = i * width + i * mVerCodeMargin;
            int end = start + width;
            if (i == mCurrentPosition) {
                canvas.drawRect(start, 0, end, height, mSelectedBackgroundPaint);
            } else {

                canvas.drawRect(start, 0, end, height, mNormalBackgroundPaint);
            }

            canvas.restore();
        }

        String content = getText().toString();
        for (int i = 0; i < content.length(); i++) {
            canvas.save();
            float widthStart = i * width + i * mVerCodeMargin + width / 2;

            // Reuses the view's own TextPaint with centered alignment, so x is the box midpoint
            // and each character is drawn on its own.
            TextPaint textPaint = getPaint();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(getCurrentTextColor());
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Baseline that centers the text's top-to-bottom extent within the height;
            // fontMetrics.top is negative, so subtracting it moves the baseline down.
            float baseline = (height - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(String.valueOf(content.charAt(i)), widthStart, baseline, textPaint);

            canvas.restore();
        }

        for (int i = 0; i < mFigures; i++) {
            canvas.save();
            // The line is centered at the height minus half its thickness, so the full stroke
            // stays inside the view.
            float top = height - mBottomLineHeight / 2f;
            int start = i * width + i * mVerCodeMargin;
            int end = start + width;
            // Boxes that already hold a character use the selected paint; the rest use the normal
            // paint.
            if (i < mCurrentPosition) {
                canvas.drawLine(start, top, end, top, mBottomSelectedPaint);
            } else {
                canvas.drawLine(start, top, end, top, mBottomNormalPaint);
            }

            canvas.restore();
        }

        // The cursor is drawn only while the view has focus, before the boxes are full, while
        // cursor visibility is on, and on ticks where the flag is false.
        if (!isCursorShowing && isCursorVisible() && mCurrentPosition < mFigures && hasFocus()) {
            canvas.save();
            // Vertical line through the middle of the current box, covering the middle half of the
            // height, from height/4 to 3/4 of it.
            int cursorXAxis = mCurrentPosition * (mVerCodeMargin + width) + width / 2;
            int cursorYAxis = height / 4;
            canvas.drawLine(cursorXAxis, cursorYAxis, cursorXAxis, height - cursorYAxis, mCursorPaint);
            canvas.restore();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Before the change, getText() still holds the old text, so this redraws at the old
        // position; the later callbacks update it.
        mCurrentPosition = getText().length();
        postInvalidate();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mCurrentPosition = getText().length();
        postInvalidate();
        if (onCodeChangedListener != null) {
            // Passes the whole current text along with the change's start, before and count, and
            // also fires for the trim done in afterTextChanged.
            onCodeChangedListener.onVerCodeChanged(getText(), start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        mCurrentPosition = getText().length();
        postInvalidate();
        // Exactly mFigures characters fires onInputCompleted. More than that, such as a
        // 6-character paste into 4 boxes, deletes the tail; that delete runs the watcher again,
        // and the nested afterTextChanged sees a length of 4 and fires completion.
        if (getText().length() == mFigures) {
            if (onCodeChangedListener != null) {
                onCodeChangedListener.onInputCompleted(getText());
            }
        } else if (getText().length() > mFigures) {
            getText().delete(mFigures, getText().length());
        }
    }


    @Override
    public void setFigures(int verCodeNumbers) {
        // Box width is recomputed in the onMeasure that requestLayout brings.
        mFigures = verCodeNumbers;
        requestLayout();
        postInvalidate();
    }

    @Override
    public void setVerCodeMargin(int verCodeMargin) {
        // A margin in pixels changes every box width, so it needs a new measure and not only a
        // redraw.
        mVerCodeMargin = verCodeMargin;
        requestLayout();
        postInvalidate();
    }

    @Override
    public void setBottomSelectedColor(int selectedColor) {
        // The color setters take a color resource id and resolve it through getColor, while
        // attributes are read as color values; an ARGB int passed here is looked up as a resource
        // id.
        mBottomSelectedColor = getColor(selectedColor);
        mBottomSelectedPaint.setColor(mBottomSelectedColor);
        postInvalidate();
    }

    @Override
    public void setBottomNormalColor(int normalColor) {
        mBottomNormalColor = getColor(normalColor);
        mBottomNormalPaint.setColor(mBottomNormalColor);
        postInvalidate();
    }

    @Override
    public void setSelectedBackgroundColor(int selectedBackgroundColor) {
        mSelectedBackgroundColor = getColor(selectedBackgroundColor);
        mSelectedBackgroundPaint.setColor(mSelectedBackgroundColor);
        postInvalidate();
    }

    @Override
    public void setBottomLineHeight(int bottomLineHeight) {
        // Taken as pixels with no dp conversion; only the stroke changes, so a redraw is enough.
        mBottomLineHeight = bottomLineHeight;
        mBottomSelectedPaint.setStrokeWidth(mBottomLineHeight);
        mBottomNormalPaint.setStrokeWidth(mBottomLineHeight);
        postInvalidate();
    }


    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener onCompleteListener) {
        // Passing null turns off both callbacks, since each call site checks for null.
        this.onCodeChangedListener = onCompleteListener;
    }

    private int getColor(int color) {
        // Resolves a color resource id to an ARGB value through the view's context.
        return ContextCompat.getColor(getContext(), color);
    }

    private int dp2px(int dp) {

        // Converts dp to pixels using the display density and truncates: 5 dp at density 2.75 is
        // 13.75, which is stored as 13.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

    }

    static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Full width in pixels of the default display, used by onMeasure when the width is not
        // exact.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public void showKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED marks the keyboard as forced open, so it is not closed implicitly until the
        // user closes it.
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);

    }
}
