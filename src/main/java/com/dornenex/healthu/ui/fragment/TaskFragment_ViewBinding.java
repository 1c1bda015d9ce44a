/*
 * Binds TaskFragment to its layout. tvName and ivIcon are stored in the fragment, and ivIcon,
 * tv_Hello and ll_scale each get a debounced listener that forwards to onViewClicked. unbind
 * clears the fields and listeners, and it throws if called a second time.
 */
package com.dornenex.healthu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  private View ivIconClickView;
  private View tvHelloClickView;
  private View llScaleClickView;

  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tvName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    ivIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_Hello and ll_scale have no fragment field, but the lookup must still succeed. The view is
    // kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_Hello, "method 'onViewClicked'");
    tvHelloClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scale, "method 'onViewClicked'");
    llScaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are removed. Afterwards the fragment's tvName is null,
    // which its profile refresh checks before using it.
    target.tvName = null;
    target.ivIcon = null;

    ivIconClickView.setOnClickListener(null);
    ivIconClickView = null;
    tvHelloClickView.setOnClickListener(null);
    tvHelloClickView = null;
    llScaleClickView.setOnClickListener(null);
    llScaleClickView = null;
  }
}
