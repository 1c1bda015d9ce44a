/*
 * Wires AboutActivity's annotated fields and its click method to the views in a given root. Each
 * id is looked up and cast, the result is stored on the activity, and debounced click listeners
 * are attached that forward to onViewClicked. unbind reverses this: it clears the fields and
 * removes the listeners, and only one unbind is allowed.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Views are kept here only so unbind can detach their listeners; tv_Send has no activity field.
   */
  private View tvLoginBackView;
  private View tvSendView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Looks the views up from the window's decor view, so this needs the content view to be set
    // already; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent, so a layout without any of these ids cannot
    // be bound.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    tvLoginBackView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_versionCode, "field 'tvVersionCode'", TextView.class);
    // The send view is looked up only to attach the click handler; no field is assigned to it.
    view = Utils.findRequiredView(source, R.id.tv_Send, "method 'onViewClicked'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.tvVersionCode = null;

    // Removes the listeners so the views no longer hold the forwarding lambdas, which refer to the
    // activity.
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
