/*
 * Binds four views of ForgotPassword1Activity and sends clicks on the back and send views to its
 * onClick, which tells them apart by view id. The raw references of those two views are kept here
 * so unbind can drop their listeners after nulling the activity's fields. Unbind may run only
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

public class ForgotPassword1Activity_ViewBinding implements Unbinder {
  private ForgotPassword1Activity target;

  /**
   * Raw reference kept only for removing the listener in unbind.
   */
  private View tvLoginBackView;

  private View tvSendView;

  public ForgotPassword1Activity_ViewBinding(ForgotPassword1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassword1Activity_ViewBinding(final ForgotPassword1Activity target, View source) {
    this.target = target;

    View view;
    // The description text names both the field and the method, so a missing id produces an
    // exception that names what needed it.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tv_loginBack' and method 'onClick'");
    target.tv_loginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tv_loginBack'", TextView.class);
    tvLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The email field gets no listener; it is only read when Send is clicked.
    target.rg_et_email = Utils.findRequiredViewAsType(source, R.id.rg_et_email, "field 'rg_et_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_Send, "field 'tv_Send' and method 'onClick'");
    target.tv_Send = Utils.castView(view, R.id.tv_Send, "field 'tv_Send'", TextView.class);
    tvSendView = view;
    // Both listeners call the same onClick; the activity separates them with getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPassword1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_loginBack = null;
    target.tv_title = null;
    target.rg_et_email = null;
    target.tv_Send = null;

    // Listeners are detached through the stored views because the activity's fields were nulled
    // above.
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
