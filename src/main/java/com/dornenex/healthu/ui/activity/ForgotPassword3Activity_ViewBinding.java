/*
 * Connects ForgotPassword3Activity to its layout. The constructor assigns the back and title text
 * views and both password fields to the activity, and sends clicks on the back and send views to
 * its onClick through a debouncing listener. The layout must contain all six ids, or the required
 * lookups throw. unbind clears the activity's four fields and both listeners, and may run only
 * once.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class ForgotPassword3Activity_ViewBinding implements Unbinder {
  private ForgotPassword3Activity target;

  private View loginBackView;

  private View sendView;

  public ForgotPassword3Activity_ViewBinding(ForgotPassword3Activity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // is called.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassword3Activity_ViewBinding(final ForgotPassword3Activity target, View source) {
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
    // The send handler reads these two fields, so they must be bound before any click reaches
    // onClick.
    target.rg_et_upPassword = Utils.findRequiredViewAsType(source, R.id.rg_et_upPassword, "field 'rg_et_upPassword'", EditText.class);
    target.rg_et_confirmPassword = Utils.findRequiredViewAsType(source, R.id.rg_et_confirmPassword, "field 'rg_et_confirmPassword'", EditText.class);
    // tv_Send is bound only for its click and is not stored in the activity.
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
    ForgotPassword3Activity target = this.target;
    // target also acts as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_loginBack = null;
    target.tv_title = null;
    target.rg_et_upPassword = null;
    target.rg_et_confirmPassword = null;

    loginBackView.setOnClickListener(null);
    loginBackView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
