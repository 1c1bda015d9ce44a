/*
 * Wires ForgotPassword4Activity's back and title text views into its fields. Clicks on the back
 * and send views go through a debouncing listener to the activity's onClick. The clickable views
 * are also held here so unbind can remove their listeners, and the activity's fields are nulled at
 * the same time.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class ForgotPassword4Activity_ViewBinding implements Unbinder {
  private ForgotPassword4Activity target;

  private View loginBackView;

  private View sendView;

  public ForgotPassword4Activity_ViewBinding(ForgotPassword4Activity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassword4Activity_ViewBinding(final ForgotPassword4Activity target, View source) {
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
    // The send view is looked up only to attach its click and is kept just in sendView, not in the
    // activity.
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
    ForgotPassword4Activity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than touch views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_loginBack = null;
    target.tv_title = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // unbound activity.
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
