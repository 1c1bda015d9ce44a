/*
 * Connects the home screen's views to fields of a HomeFragment and routes taps on four of them to
 * its single onViewClicked handler. Clickable views are fetched with a generic lookup, cast to
 * their field type, and also kept in this binding's own fields, because unbind needs them to
 * detach the listeners. Setup and teardown both rely on target: the constructor stores it first,
 * and unbind clears it as its own once-only guard.
 */
package com.dornenex.healthu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.widget.BazierAnimView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Raw references to the four clickable views, kept here so unbind can detach their listeners
     * without going through the fragment's fields.
     */
    private View tvHelloView;
    private View ivIconView;
    private View llHintNewDataView;
    private View rlWeightView;

    /**
     * target is final because each anonymous listener captures it. The same onViewClicked receives
     * every tap, with the tapped view as its argument.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Two-step lookup: findRequiredView fails if the id is missing, and castView then fails if
        // the view is not a TextView. The description names both the field and the handler for
        // those errors.
        view = Utils.findRequiredView(source, R.id.tv_Hello, "field 'tvHello' and method 'onViewClicked'");
        target.tvHello = Utils.castView(view, R.id.tv_Hello, "field 'tvHello'", TextView.class);
        tvHelloView = view;
        // The debouncing listener ignores further clicks until the main thread has finished
        // handling the first, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tvName'", TextView.class);
        target.ivBgWeight = Utils.findRequiredViewAsType(source, R.id.iv_bg_weight, "field 'ivBgWeight'", ImageView.class);
        target.tvBodyWeight = Utils.findRequiredViewAsType(source, R.id.tv_bobyWeight, "field 'tvBodyWeight'", TextView.class);
        target.tvWeightKg = Utils.findRequiredViewAsType(source, R.id.tv_weight_kg, "field 'tvWeightKg'", TextView.class);
        target.tvWUnit = Utils.findRequiredViewAsType(source, R.id.tvWUnit, "field 'tvWUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
        target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        ivIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rcvHome = Utils.findRequiredViewAsType(source, R.id.rcv_home, "field 'rcvHome'", RecyclerView.class);
        target.tvTargetWeight = Utils.findRequiredViewAsType(source, R.id.tv_targetWeight, "field 'tvTargetWeight'", TextView.class);
        target.bazi = Utils.findRequiredViewAsType(source, R.id.bazi, "field 'bazi'", BazierAnimView.class);
        view = Utils.findRequiredView(source, R.id.ll_hint_new_data, "field 'llHintNewData' and method 'onViewClicked'");
        target.llHintNewData = Utils.castView(view, R.id.ll_hint_new_data, "field 'llHintNewData'", LinearLayout.class);
        llHintNewDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_weight, "field 'rlWeight' and method 'onViewClicked'");
        target.rlWeight = Utils.castView(view, R.id.rl_weight, "field 'rlWeight'", RelativeLayout.class);
        rlWeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A null target means unbind already ran. Failing here keeps the listener views below,
        // which were already nulled, from being dereferenced.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHello = null;
        target.tvName = null;
        target.ivBgWeight = null;
        target.tvBodyWeight = null;
        target.tvWeightKg = null;
        target.tvWUnit = null;
        target.ivIcon = null;
        target.rcvHome = null;
        target.tvTargetWeight = null;
        target.bazi = null;
        target.llHintNewData = null;
        target.rlWeight = null;
        target.smartRefresh = null;

        // Clearing each listener drops the anonymous callback that still captures the fragment, so
        // the views cannot keep it reachable or invoke it after teardown.
        tvHelloView.setOnClickListener(null);
        tvHelloView = null;
        ivIconView.setOnClickListener(null);
        ivIconView = null;
        llHintNewDataView.setOnClickListener(null);
        llHintNewDataView = null;
        rlWeightView.setOnClickListener(null);
        rlWeightView = null;
    }
}
