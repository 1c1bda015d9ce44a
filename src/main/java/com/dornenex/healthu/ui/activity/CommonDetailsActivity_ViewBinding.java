/*
 * Connects CommonDetailsActivity's four view fields to views found by ID under a root view, and
 * routes clicks on the back label to onViewClicked. unbind reverses this and may run only once.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class CommonDetailsActivity_ViewBinding implements Unbinder {
  private CommonDetailsActivity target;

  /**
   * Keeps the back label so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view7f090338;

  public CommonDetailsActivity_ViewBinding(CommonDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommonDetailsActivity_ViewBinding(final CommonDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonDetails = Utils.findRequiredViewAsType(source, R.id.tv_commonDetails, "field 'tvCommonDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    view7f090338 = view;
    // The debouncing listener ignores further clicks until the main thread's next pass, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCommonDetails1 = Utils.findRequiredViewAsType(source, R.id.tv_commonDetails_1, "field 'tvCommonDetails1'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CommonDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonDetails = null;
    target.tvLoginBack = null;
    target.tvCommonDetails1 = null;
    target.webView = null;

    view7f090338.setOnClickListener(null);
    view7f090338 = null;
  }
}
