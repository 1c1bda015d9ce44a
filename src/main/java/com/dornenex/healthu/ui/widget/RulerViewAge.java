package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zkk.view.rulerview.RulerView;

/**
 * The age ruler of the profile screen, in years.
 */
public class RulerViewAge extends BaseRulerView {

    private RulerView.OnValueChangeListener onValueChangeListener;

    public RulerViewAge(Context context) {
        this(context, null);
    }

    public RulerViewAge(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Sets the listener told about user moves; null stops the reports.
     */
    public void setOnValueChangeListener(RulerView.OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    @Override
    protected void notifyValueChange(float value) {
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(value);
        }
    }
}
