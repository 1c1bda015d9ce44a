/*
 * Binds the activity's back, title, retry, model and service views by id, and routes clicks on
 * four of them to onViewClicked through debouncing listeners. The constructor fills the activity's
 * fields and keeps each clickable view, and unbind reverses both steps, after which the binding
 * cannot be reused.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class WifiStatusTowActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks the binding as already cleared.
   */
  private WifiStatusTowActivity target;

  private View view2131297080;

  private View view2131296672;

  private View view2131297084;

  private View view2131297095;

  @UiThread
  public WifiStatusTowActivity_ViewBinding(WifiStatusTowActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiStatusTowActivity_ViewBinding(WifiStatusTowActivity target, View source) {
    this.target = target;

    View view;
    // The same view is both assigned to the field and kept in view2131297080 so unbind can later
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    view2131297080 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then forwards the
    // clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle gets no listener, so no view is kept for it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onViewClicked'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    view2131297095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'onViewClicked'");
    target.tvModel = Utils.castView(view, R.id.tv_model, "field 'tvModel'", TextView.class);
    view2131297084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onViewClicked'");
    target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiStatusTowActivity target = this.target;
    // Checking and clearing target first makes a second unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.tvRetry = null;
    target.tvModel = null;
    target.llService = null;

    // Removing the listeners stops the kept views from referencing the activity through the
    // anonymous listeners.
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
    view2131297084.setOnClickListener(null);
    view2131297084 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
  }
}
