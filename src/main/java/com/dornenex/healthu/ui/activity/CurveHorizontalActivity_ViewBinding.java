/*
 * Wires the curve activity's views to its fields and sends clicks on eight of them to
 * target.onViewClicked. The constructor looks up each view by id, casts it, stores it on the
 * target and keeps a private reference to every clickable view. unbind nulls the target's fields
 * and removes those listeners. The order is construct once, then unbind at most once: a second
 * unbind throws because target is already null.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.dornenex.healthu.R;

public class CurveHorizontalActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private CurveHorizontalActivity target;

  /**
   * Kept here, not on the target, so unbind can remove the listener after the target's own fields
   * are nulled.
   */
  private View tvWeightView;
  private View tvDayView;
  private View tvWeekView;
  private View tvMonthView;
  private View tvYearView;
  private View tvLoginBackView;
  private View ivTitleShareView;
  private View screenTransferView;

  /**
   * Searches the activity's whole window, so the content view must already be set, or the first
   * required lookup fails.
   */
  public CurveHorizontalActivity_ViewBinding(CurveHorizontalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CurveHorizontalActivity_ViewBinding(final CurveHorizontalActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception message when the id is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onViewClicked'");
    target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    tvWeightView = view;
    // The debouncing listener turns quick repeated taps into one call. Every bound view shares the
    // same target.onViewClicked, so that method must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group and chart are bound as fields only, with no click listener, so no view
    // reference is kept for unbind.
    target.rgCurve = Utils.findRequiredViewAsType(source, R.id.rg_curve, "field 'rgCurve'", RadioGroup.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.char_view, "field 'mChart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tv_loginBack' and method 'onViewClicked'");
    target.tv_loginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tv_loginBack'", TextView.class);
    tvLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'ivTitleShare' and method 'onViewClicked'");
    target.ivTitleShare = Utils.castView(view, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    ivTitleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound only for clicks and has no target field, so screenTransferView is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.iv_screen_transfer, "method 'onViewClicked'");
    screenTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurveHorizontalActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind fail fast instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeight = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.rgCurve = null;
    target.mChart = null;
    target.tv_loginBack = null;
    target.tv_title = null;
    target.ivTitleShare = null;

    // Removing each listener breaks the link from the view to the anonymous class that holds
    // target.
    tvWeightView.setOnClickListener(null);
    tvWeightView = null;
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    ivTitleShareView.setOnClickListener(null);
    ivTitleShareView = null;
    screenTransferView.setOnClickListener(null);
    screenTransferView = null;
  }
}
