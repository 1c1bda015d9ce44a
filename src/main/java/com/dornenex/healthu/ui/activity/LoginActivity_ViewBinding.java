/*
 * Connects LoginActivity to its layout. The constructor fills twelve activity fields from the view
 * tree and attaches a debouncing listener to six of those views. Each listener forwards the
 * clicked view to target.onViewClicked. The six views are kept privately so unbind can detach
 * their listeners after nulling every field, ending the references in both directions between the
 * activity and its views.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * Binds the login screen's inputs, buttons and third-party icons, and sends every click to
 * onViewClicked. unbind() may be called only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses the null value to reject repeat
   * calls.
   */
  private LoginActivity target;

  /**
   * Kept only for unbind, because the listeners set below capture target and would otherwise keep
   * the activity alive through the view tree.
   */
  private View viewTvLoginBtnClick;
  private View viewTvSignUpClick;
  private View viewTvLoginBackClick;
  private View viewTvAmendPwdClick;
  private View viewIvLinkedinClick;
  private View viewIvFacebookClick;

  /**
   * Searches the decor view, so the layout must already be set; any missing required id throws
   * during construction.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text appears only in the exception thrown when the view is missing or of another
    // type.
    target.loginEtEmail = Utils.findRequiredViewAsType(source, R.id.login_et_email, "field 'loginEtEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // Bound as CheckBox, so the view with this id must be a CheckBox or a subclass of it.
    target.mCbShowPsw = Utils.findRequiredViewAsType(source, R.id.mCbShowPsw, "field 'mCbShowPsw'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_login_btn, "field 'tvLoginBtn' and method 'onViewClicked'");
    target.tvLoginBtn = Utils.castView(view, R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
    viewTvLoginBtnClick = view;
    // All six listeners share onViewClicked, which must tell the views apart by the clicked view's
    // id. The debouncing base class swallows rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onViewClicked'");
    target.tvSignUp = Utils.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    viewTvSignUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    viewTvLoginBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title views are bound without listeners here, unlike MainActivity_ViewBinding, where
    // iv_title_share is clickable.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_amendPwd, "field 'tvAmendPwd' and method 'onViewClicked'");
    target.tvAmendPwd = Utils.castView(view, R.id.tv_amendPwd, "field 'tvAmendPwd'", TextView.class);
    viewTvAmendPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Underscored field names such as iv_linkedin are assigned exactly as declared in
    // LoginActivity, so renaming one needs the same change here.
    view = Utils.findRequiredView(source, R.id.iv_linkedin, "field 'iv_linkedin' and method 'onViewClicked'");
    target.iv_linkedin = Utils.castView(view, R.id.iv_linkedin, "field 'iv_linkedin'", ImageView.class);
    viewIvLinkedinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook, "field 'iv_facebook' and method 'onViewClicked'");
    target.iv_facebook = Utils.castView(view, R.id.iv_facebook, "field 'iv_facebook'", ImageView.class);
    viewIvFacebookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A plain container with no listener; it is set last and cleared last among the fields.
    target.ly3rdLogin = Utils.findRequiredViewAsType(source, R.id.ly3rdLogin, "field 'ly3rdLogin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEtEmail = null;
    target.etPassword = null;
    target.mCbShowPsw = null;
    target.tvLoginBtn = null;
    target.tvSignUp = null;
    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.tvAmendPwd = null;
    target.iv_linkedin = null;
    target.iv_facebook = null;
    target.ly3rdLogin = null;

    // The stored views keep their listeners until setOnClickListener(null) replaces them, which is
    // done after the fields are nulled.
    viewTvLoginBtnClick.setOnClickListener(null);
    viewTvLoginBtnClick = null;
    viewTvSignUpClick.setOnClickListener(null);
    viewTvSignUpClick = null;
    viewTvLoginBackClick.setOnClickListener(null);
    viewTvLoginBackClick = null;
    viewTvAmendPwdClick.setOnClickListener(null);
    viewTvAmendPwdClick = null;
    viewIvLinkedinClick.setOnClickListener(null);
    viewIvLinkedinClick = null;
    viewIvFacebookClick.setOnClickListener(null);
    viewIvFacebookClick = null;
  }
}
