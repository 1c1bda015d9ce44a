/*
 * Binds a HistoryAdapter.ViewHolder to the views of one inflated group row, and clears them again
 * on unbind. Each lookup is required and typed, so a missing id or a view of another class throws
 * while the holder is being built.
 */
package com.dornenex.healthu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Field and id names differ in places, for example tvHistoryData and tv_history_data; the
    // description strings name the holder field so that lookup errors point at it.
    target.ll_item_group = Utils.findRequiredViewAsType(source, R.id.ll_item_group, "field 'll_item_group'", LinearLayout.class);
    target.rlItemGroupHistory = Utils.findRequiredViewAsType(source, R.id.rlItemGroupHistory, "field 'rlItemGroupHistory'", RelativeLayout.class);
    target.tvHistoryData = Utils.findRequiredViewAsType(source, R.id.tv_history_data, "field 'tvHistoryData'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHistoryWeight = Utils.findRequiredViewAsType(source, R.id.tv_history_Weight, "field 'tvHistoryWeight'", TextView.class);
    target.tvHistoryUnit = Utils.findRequiredViewAsType(source, R.id.tv_history_unit, "field 'tvHistoryUnit'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.ivDown, "field 'ivDown'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because target is already null. Setting target to null first makes
    // later calls fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item_group = null;
    target.rlItemGroupHistory = null;
    target.tvHistoryData = null;
    target.tvTime = null;
    target.tvHistoryWeight = null;
    target.tvHistoryUnit = null;
    target.ivDown = null;
  }
}
