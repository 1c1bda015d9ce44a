/*
 * Binds SamsungActivity's four view fields by id and sends clicks on llSamsung and ivSelect to
 * onViewClicked, then reverses that in unbind. tvLoginBack and tvTitle are looked up without
 * listeners. The two clickable views are also kept in this object so that their listeners can be
 * cleared.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class SamsungActivity_ViewBinding implements Unbinder {
    private SamsungActivity target;
    private View llSamsungView;
    private View ivSelectView;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must be set before
     * this runs.
     */
    public SamsungActivity_ViewBinding(SamsungActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing from source, so the layout must contain all four
     * views.
     */
    public SamsungActivity_ViewBinding(final SamsungActivity target, View source) {
        this.target = target;

        target.tvLoginBack = Utils.findRequiredViewAsType(source, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ll_samsung, "field 'llSamsung' and method 'onViewClicked'");
        target.llSamsung = Utils.castView(view, R.id.ll_samsung, "field 'llSamsung'", LinearLayout.class);
        llSamsungView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
        target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        ivSelectView = view;
        // Both listeners forward to the same method, which switches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SamsungActivity target = this.target;
        // A second unbind call fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoginBack = null;
        target.llSamsung = null;
        target.tvTitle = null;
        target.ivSelect = null;

        // Detaching the listeners stops the views from holding the activity through the captured
        // target.
        llSamsungView.setOnClickListener(null);
        llSamsungView = null;
        ivSelectView.setOnClickListener(null);
        ivSelectView = null;
    }
}
