/*
 * Binds AdoreDataActivity's annotated view fields from a root view and clears them again on
 * unbind. There are no click listeners here; the activity attaches its own listeners in initEvent.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class AdoreDataActivity_ViewBinding implements Unbinder {
  private AdoreDataActivity target;

  public AdoreDataActivity_ViewBinding(AdoreDataActivity target) {
    // Uses the window's decor view, so the content view must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AdoreDataActivity_ViewBinding(AdoreDataActivity target, View source) {
    this.target = target;

    // Each required lookup fails when its id is missing from the layout or the view has a
    // different type.
    target.rcvOffline1 = Utils.findRequiredViewAsType(source, R.id.rcv_offline_1, "field 'rcvOffline1'", RecyclerView.class);
    target.rcvOffline2 = Utils.findRequiredViewAsType(source, R.id.rcv_offline_2, "field 'rcvOffline2'", RecyclerView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_selectAll, "field 'cbSelectAll'", CheckBox.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_Back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AdoreDataActivity target = this.target;
    // unbind may run once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity drops its references to the views.
    target.rcvOffline1 = null;
    target.rcvOffline2 = null;
    target.cbSelectAll = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
