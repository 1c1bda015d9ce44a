package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The target-weight ruler of the profile screen: unit type 1 runs in kilograms, 0 in pounds.
 */
public class RulerViewWeight extends BaseRulerView {

    /**
     * Told the new value each time the user moves the ruler to another step.
     */
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private OnValueChangeListener onValueChangeListener;

    public RulerViewWeight(Context context) {
        this(context, null);
    }

    public RulerViewWeight(Context context, AttributeSet attrs) {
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
}
