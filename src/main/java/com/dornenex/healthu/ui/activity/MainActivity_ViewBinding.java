/*
 * Connects MainActivity to its layout. The constructor assigns nine activity fields and gives five
 * views a debouncing listener that forwards to target.onViewClicked. The five clicked views are
 * kept in private fields. unbind nulls the nine fields and then removes the five listeners, after
 * which the binding cannot be reused.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * Binds MainActivity's nine views and sends the clicks on the curve row, the scale row, the title
 * buttons and the battery hint to onViewClicked. unbind() may be called only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as spent.
   */
  private MainActivity target;

  /**
   * Five click roots, kept only so unbind can remove the listeners that capture target.
   */
  private View viewLlScaleClick;
  private View viewTvLoginBackClick;
  private View viewIvTitleShareClick;
  private View viewTvScaleElectricHintClick;
  private View viewLlCurveClick;

  /**
   * Looks in the decor view, so the content view must already be inflated; a missing id throws
   * right here.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The ll_scale view is stored in the field ivScale and cast to LinearLayout, so the layout
    // element must be a LinearLayout; the field name does not follow the id.
    view = Utils.findRequiredView(source, R.id.ll_scale, "field 'ivScale' and method 'onViewClicked'");
    target.ivScale = Utils.castView(view, R.id.ll_scale, "field 'ivScale'", LinearLayout.class);
    viewLlScaleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fields without a click method use the single-step lookup, which checks the type in the same
    // call.
    target.proBar = Utils.findRequiredViewAsType(source, R.id.proBar, "field 'proBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    viewTvLoginBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'ivTitleShare' and method 'onViewClicked'");
    target.ivTitleShare = Utils.castView(view, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    viewIvTitleShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Typed as LinearLayout, so rg_bt is a plain container here, not a RadioGroup.
    target.rg_bt = Utils.findRequiredViewAsType(source, R.id.rg_bt, "field 'rg_bt'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_scale_electric_hint, "field 'tvScaleElectricHint' and method 'onViewClicked'");
    target.tvScaleElectricHint = Utils.castView(view, R.id.tv_scale_electric_hint, "field 'tvScaleElectricHint'", TextView.class);
    viewTvScaleElectricHintClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only a listener and no field, so MainActivity gets no reference to ll_curve from this
    // binding.
    view = Utils.findRequiredView(source, R.id.ll_curve, "method 'onViewClicked'");
    viewLlCurveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Rejects a second call before any field changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScale = null;
    target.proBar = null;
    target.tvLoginBack = null;
    target.ivTitleShare = null;
    target.rg_bt = null;
    target.tvTitle = null;
    target.layoutTitle = null;
    target.homeContainer = null;
    target.tvScaleElectricHint = null;

    // Removing each listener drops the anonymous object holding target, so the detached views no
    // longer reach the activity.
    viewLlScaleClick.setOnClickListener(null);
    viewLlScaleClick = null;
    viewTvLoginBackClick.setOnClickListener(null);
    viewTvLoginBackClick = null;
    viewIvTitleShareClick.setOnClickListener(null);
    viewIvTitleShareClick = null;
    viewTvScaleElectricHintClick.setOnClickListener(null);
    viewTvScaleElectricHintClick = null;
    viewLlCurveClick.setOnClickListener(null);
    viewLlCurveClick = null;
  }
}
