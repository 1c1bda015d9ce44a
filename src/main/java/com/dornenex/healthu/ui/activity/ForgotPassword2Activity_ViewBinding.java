/*
 * Binds ForgotPassword2Activity to its layout. The constructor looks up each required view under
 * the given root and stores the back and title text views and tv_Content in the activity. Clicks
 * on the back, content and send views go to the activity's onClick through a debouncing listener.
 * The three clickable views are kept here so unbind can detach their listeners, and unbind may run
 * only once.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class ForgotPassword2Activity_ViewBinding implements Unbinder {
  private ForgotPassword2Activity target;

  private View loginBackView;

  private View contentView;

  private View sendView;

  public ForgotPassword2Activity_ViewBinding(ForgotPassword2Activity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassword2Activity_ViewBinding(final ForgotPassword2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tv_loginBack' and method 'onClick'");
    target.tv_loginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tv_loginBack'", TextView.class);
    loginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_Content, "field 'tv_Content' and method 'onClick'");
    target.tv_Content = Utils.castView(view, R.id.tv_Content, "field 'tv_Content'", TextView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_Send is looked up only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_Send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPassword2Activity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of failing
    // on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_loginBack = null;
    target.tv_title = null;
    target.tv_Content = null;

    loginBackView.setOnClickListener(null);
    loginBackView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
