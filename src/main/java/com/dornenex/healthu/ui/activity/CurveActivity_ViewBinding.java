/*
 * Wires CurveActivity to its layout. The constructor looks up each view by id and stores it in the
 * activity's fields. It gives five text tabs and the iv_quanping image a debouncing listener that
 * forwards to target.onViewClicked. The clicked views are also kept in private fields, and unbind
 * clears the activity's fields first and the listeners second, leaving no reference from the views
 * back to the activity.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.dornenex.healthu.R;

/**
 * Binds the curve screen's radio buttons, chart and period tabs, and sends the tab and full-screen
 * clicks to onViewClicked. unbind() may be called only once.
 */
public class CurveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind treats a null value as a sign it was
   * already called.
   */
  private CurveActivity target;

  /**
   * Each of these six holds a view only so unbind can remove its listener. The anonymous listeners
   * capture target, so leaving them attached would keep the activity reachable from its views.
   */
  private View viewTvWeightClick;
  private View viewTvDayClick;
  private View viewTvWeekClick;
  private View viewTvMonthClick;
  private View viewTvYearClick;
  private View viewIvQuanpingClick;

  /**
   * Uses the window's decor view as the search root, so call it after setContentView, or the
   * required lookups fail.
   */
  public CurveActivity_ViewBinding(CurveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CurveActivity_ViewBinding(final CurveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted description is used only in that message.
    target.rgCurve = Utils.findRequiredViewAsType(source, R.id.rg_cuver, "field 'rgCurve'", RadioGroup.class);
    target.rbWeight = Utils.findRequiredViewAsType(source, R.id.rb_weight, "field 'rbWeight'", RadioButton.class);
    target.rbFat = Utils.findRequiredViewAsType(source, R.id.rb_fat, "field 'rbFat'", RadioButton.class);
    target.rbMuscle = Utils.findRequiredViewAsType(source, R.id.rb_muscle, "field 'rbMuscle'", RadioButton.class);
    target.rbBmi = Utils.findRequiredViewAsType(source, R.id.rb_bmi, "field 'rbBmi'", RadioButton.class);
    target.rbMoisturerate = Utils.findRequiredViewAsType(source, R.id.rb_moisturerate, "field 'rbMoisturerate'", RadioButton.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.lc_lineChart, "field 'mChart'", LineChart.class);
    // Lookup and cast are separate steps, so the same View object can be typed into tvWeight and
    // also remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onViewClicked'");
    target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    viewTvWeightClick = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after
    // this one, so a quick double tap calls onViewClicked only once. The clicked View is passed on
    // so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    viewTvDayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    viewTvWeekClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    viewTvMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    viewTvYearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This image gets a listener but no activity field, so unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.iv_quanping, "method 'onViewClicked'");
    viewIvQuanpingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CurveActivity target = this.target;
    // Because target is cleared before the fields, a second call fails here without touching any
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgCurve = null;
    target.rbWeight = null;
    target.rbFat = null;
    target.rbMuscle = null;
    target.rbBmi = null;
    target.rbMoisturerate = null;
    target.mChart = null;
    target.tvWeight = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;

    // These references are set by the constructor, so they are non-null on the first call.
    // Removing the listeners drops the captured target.
    viewTvWeightClick.setOnClickListener(null);
    viewTvWeightClick = null;
    viewTvDayClick.setOnClickListener(null);
    viewTvDayClick = null;
    viewTvWeekClick.setOnClickListener(null);
    viewTvWeekClick = null;
    viewTvMonthClick.setOnClickListener(null);
    viewTvMonthClick = null;
    viewTvYearClick.setOnClickListener(null);
    viewTvYearClick = null;
    viewIvQuanpingClick.setOnClickListener(null);
    viewIvQuanpingClick = null;
  }
}
