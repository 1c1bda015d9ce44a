/*
 * Binds a HistoryAdapter.ViewHolderSon to the views of one inflated child row. The constructor
 * looks up each view by id and stores it in the holder, and unbind drops those references again.
 * ButterKnife's required-view lookups throw if a view is missing or has the wrong type, so a
 * layout without one of these ids fails at bind time rather than later.
 */
package com.dornenex.healthu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class HistoryAdapter$ViewHolderSon_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolderSon target;

  public HistoryAdapter$ViewHolderSon_ViewBinding(HistoryAdapter.ViewHolderSon target, View source) {
    this.target = target;

    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
    target.iv_Icon = Utils.findRequiredViewAsType(source, R.id.iv_Icon, "field 'iv_Icon'", ImageView.class);
    target.tvBMI = Utils.findRequiredViewAsType(source, R.id.tv_BMI, "field 'tvBMI'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_Count, "field 'tvCount'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_Unit, "field 'tvUnit'", TextView.class);
    target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_Measure, "field 'tvMeasure'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
  }

  @Override
  public void unbind() {
    HistoryAdapter.ViewHolderSon target = this.target;
    // A second unbind throws, because the first one nulled target. Clearing target before the
    // fields marks this binding as spent even if a later line fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item = null;
    target.iv_Icon = null;
    target.tvBMI = null;
    target.tvCount = null;
    target.tvUnit = null;
    target.tvMeasure = null;
    target.line1 = null;
    target.line2 = null;
  }
}
