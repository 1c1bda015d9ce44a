package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The height ruler of the profile screen: unit type 1 runs in centimetres, 0 in inches with
 * feet-and-inches labels.
 */
public class RulerViewHeight extends BaseRulerView {

    /**
     * Told the new value each time the user moves the ruler to another step.
     */
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private OnValueChangeListener onValueChangeListener;

    public RulerViewHeight(Context context) {
        this(context, null);
    }

    public RulerViewHeight(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Sets the listener told about user moves; null stops the reports.
     */
    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    @Override
    protected void notifyValueChange(float value) {
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(value);
        }
    }

    /**
     * In inches the labels read feet and inches, e.g. 70 as 5'10".
     */
    @Override
    protected String formatLabel(float tickValue) {
        if (unitType == 0) {
            int inches = Math.round(tickValue);
            return inches / 12 + "'" + inches % 12 + "\"";
        }
        return super.formatLabel(tickValue);
    }
}
