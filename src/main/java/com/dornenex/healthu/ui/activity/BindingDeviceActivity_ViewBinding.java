/*
 * Connects BindingDeviceActivity to its layout: each annotated field is looked up by id under the
 * given root view and cast to its type. The back and add-device views get debounced click
 * listeners that forward the clicked view to onViewClicked. unbind reverses this by nulling the
 * fields and removing both listeners, and it may run only once.
 */
package com.dornenex.healthu.ui.activity;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BindingDeviceActivity_ViewBinding implements Unbinder {
  private BindingDeviceActivity target;

  private View view7f090338;

  private View view7f090188;

  public BindingDeviceActivity_ViewBinding(BindingDeviceActivity target) {
    // The single-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BindingDeviceActivity_ViewBinding(final BindingDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    // Kept so unbind can detach this listener later.
    view7f090338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_AddDevice, "field 'llAddDevice' and method 'onViewClicked'");
    target.llAddDevice = Utils.castView(view, R.id.ll_AddDevice, "field 'llAddDevice'", LinearLayout.class);
    view7f090188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvBinding = Utils.findRequiredViewAsType(source, R.id.rcv_binding, "field 'rcvBinding'", RecyclerView.class);
    target.srlBinding = Utils.findRequiredViewAsType(source, R.id.srl_binding, "field 'srlBinding'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BindingDeviceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.layoutTitle = null;
    target.llAddDevice = null;
    target.rcvBinding = null;
    target.srlBinding = null;

    // The listeners are removed through these kept references, since the target's fields have just
    // been cleared.
    view7f090338.setOnClickListener(null);
    view7f090338 = null;
    view7f090188.setOnClickListener(null);
    view7f090188 = null;
  }
}
