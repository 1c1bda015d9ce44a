/*
 * Connects a PersonalFragment to its inflated layout. The constructor looks up each required view
 * in the given root and stores it in the fragment's fields. Clickable views also get a listener,
 * and every listener forwards to the fragment's single onViewClicked handler. Each clickable view
 * is kept in a private field here so that unbind can later detach its listener. unbind reverses
 * the work by nulling every fragment field and listener, and it may run only once per binding.
 * After that the fragment must not rely on its bound views.
 */
package com.dornenex.healthu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds the binding can release every bound view and
 * listener with one unbind call.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind call is
   * detected and rejected.
   */
  private PersonalFragment target;

  /**
   * Each field holds a view that received a click listener, kept only so unbind can remove that
   * listener. Views bound without a click handler have no such field.
   */
  private View tvPersonalNameClickView;
  private View tvPersonalLogInClickView;
  private View llLogoutClickView;
  private View ll1ModifyClickView;
  private View ll2BindingClickView;
  private View ll3SwitchingClickView;
  private View ll4FamilyClickView;
  private View ll5GooleFitClickView;
  private View ll6FitBitClickView;
  private View ll7PrivacyClickView;
  private View ll8ProblemEmailClickView;
  private View ll9PersonalClickView;
  private View ll10AboutClickView;
  private View ivPersonalIconClickView;
  private View lyFacebookClickView;
  private View lyLinkedinClickView;
  private View llSamsungHealthClickView;

  /**
   * Every lookup here is required. If an id is missing from source, or the view found is not of
   * the expected class, the ButterKnife helper throws and names the quoted field and method in the
   * message, so the layout must contain all these ids. Bindings run in the order written and stop
   * at the first failure, which leaves earlier fields already assigned.
   */
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    // One local is reused for every clickable view. It is looked up untyped first so the same
    // reference can be cast into the fragment field, remembered for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_personal_name, "field 'tvPersonalName' and method 'onViewClicked'");
    target.tvPersonalName = Utils.castView(view, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
    tvPersonalNameClickView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the re-enable
    // step posted by the previous click has run on the main thread, so fast double taps do not
    // call onViewClicked twice. Every listener calls the same method, so the fragment must tell
    // views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_log_in, "field 'tvPersonalLogIn' and method 'onViewClicked'");
    target.tvPersonalLogIn = Utils.castView(view, R.id.tv_personal_log_in, "field 'tvPersonalLogIn'", TextView.class);
    tvPersonalLogInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound to the fragment field tvLogOut and cast to LinearLayout; its listener is tracked in
    // llLogoutClickView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_10_logout, "field 'tvLogOut' and method 'onViewClicked'");
    target.tvLogOut = Utils.castView(view, R.id.ll_10_logout, "field 'tvLogOut'", LinearLayout.class);
    llLogoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows ll1Modify through ll10About follow the same pattern: look up, cast to LinearLayout,
    // remember, attach the shared handler. The numbers appear only in ids and field names and play
    // no part in click dispatch, which goes by view id.
    view = Utils.findRequiredView(source, R.id.ll_1_modify, "field 'll1Modify' and method 'onViewClicked'");
    target.ll1Modify = Utils.castView(view, R.id.ll_1_modify, "field 'll1Modify'", LinearLayout.class);
    ll1ModifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2_binding, "field 'll2Binding' and method 'onViewClicked'");
    target.ll2Binding = Utils.castView(view, R.id.ll_2_binding, "field 'll2Binding'", LinearLayout.class);
    ll2BindingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3_switching, "field 'll3Switching' and method 'onViewClicked'");
    target.ll3Switching = Utils.castView(view, R.id.ll_3_switching, "field 'll3Switching'", LinearLayout.class);
    ll3SwitchingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4_family, "field 'll4Family' and method 'onViewClicked'");
    target.ll4Family = Utils.castView(view, R.id.ll_4_family, "field 'll4Family'", LinearLayout.class);
    ll4FamilyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_5_goole_fit, "field 'll5GooleFit' and method 'onViewClicked'");
    target.ll5GooleFit = Utils.castView(view, R.id.ll_5_goole_fit, "field 'll5GooleFit'", LinearLayout.class);
    ll5GooleFitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_6_fit_bit, "field 'll6FitBit' and method 'onViewClicked'");
    target.ll6FitBit = Utils.castView(view, R.id.ll_6_fit_bit, "field 'll6FitBit'", LinearLayout.class);
    ll6FitBitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_7_privacy, "field 'll7Privacy' and method 'onViewClicked'");
    target.ll7Privacy = Utils.castView(view, R.id.ll_7_privacy, "field 'll7Privacy'", LinearLayout.class);
    ll7PrivacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_8_problem_email, "field 'll8ProblemEmail' and method 'onViewClicked'");
    target.ll8ProblemEmail = Utils.castView(view, R.id.ll_8_problem_email, "field 'll8ProblemEmail'", LinearLayout.class);
    ll8ProblemEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_9_personal, "field 'll9Personal' and method 'onViewClicked'");
    target.ll9Personal = Utils.castView(view, R.id.ll_9_personal, "field 'll9Personal'", LinearLayout.class);
    ll9PersonalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_10_about, "field 'll10About' and method 'onViewClicked'");
    target.ll10About = Utils.castView(view, R.id.ll_10_about, "field 'll10About'", LinearLayout.class);
    ll10AboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The profile image is an ImageView rather than a row, but it uses the same click handler, so
    // taps on it also arrive at onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_personal_icon, "field 'ivPersonalIcon' and method 'onViewClicked'");
    target.ivPersonalIcon = Utils.castView(view, R.id.iv_personal_icon, "field 'ivPersonalIcon'", ImageView.class);
    ivPersonalIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound by type only and get no listener here, so no reference is kept for
    // unbind and clicks on them are not routed to onViewClicked by this binding.
    target.tbSwitching = Utils.findRequiredViewAsType(source, R.id.tb_switching, "field 'tbSwitching'", ToggleButton.class);
    target.lyRemindTone = Utils.findRequiredViewAsType(source, R.id.lyRemindTone, "field 'lyRemindTone'", LinearLayout.class);
    target.tbRemindTone = Utils.findRequiredViewAsType(source, R.id.tbRemindTone, "field 'tbRemindTone'", ToggleButton.class);
    target.tvGooleFit = Utils.findRequiredViewAsType(source, R.id.tv_goole_fit, "field 'tvGooleFit'", TextView.class);
    target.tvFitBit = Utils.findRequiredViewAsType(source, R.id.tv_fit_bit, "field 'tvFitBit'", TextView.class);
    target.tvPersonalLogInGed = Utils.findRequiredViewAsType(source, R.id.tv_personal_log_in_ged, "field 'tvPersonalLogInGed'", TextView.class);
    // Facebook, LinkedIn and Samsung Health each pair a clickable LinearLayout with a plain
    // TextView bound right after it. Only the layout forwards clicks.
    view = Utils.findRequiredView(source, R.id.lyFacebook, "field 'lyFacebook' and method 'onViewClicked'");
    target.lyFacebook = Utils.castView(view, R.id.lyFacebook, "field 'lyFacebook'", LinearLayout.class);
    lyFacebookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFacebook = Utils.findRequiredViewAsType(source, R.id.tvFacebook, "field 'tvFacebook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyLinkedin, "field 'lyLinkedin' and method 'onViewClicked'");
    target.lyLinkedin = Utils.castView(view, R.id.lyLinkedin, "field 'lyLinkedin'", LinearLayout.class);
    lyLinkedinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLinkedin = Utils.findRequiredViewAsType(source, R.id.tvLinkedin, "field 'tvLinkedin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_samsung_health, "field 'llSamsungHealth' and method 'onViewClicked'");
    target.llSamsungHealth = Utils.castView(view, R.id.ll_samsung_health, "field 'llSamsungHealth'", LinearLayout.class);
    llSamsungHealthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSamsungHealth = Utils.findRequiredViewAsType(source, R.id.tv_samsung_health, "field 'tvSamsungHealth'", TextView.class);
  }

  /**
   * Reads target into a local and then clears the field before any other work. A second call
   * therefore hits the null check and throws IllegalStateException instead of touching released
   * views.
   */
  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps those views from staying reachable through the
    // fragment once its layout is gone. Fragment code that reads them afterwards must handle null.
    target.layout_title = null;
    target.tvPersonalName = null;
    target.tvPersonalLogIn = null;
    target.tvLogOut = null;
    target.ll1Modify = null;
    target.ll2Binding = null;
    target.ll3Switching = null;
    target.ll4Family = null;
    target.ll5GooleFit = null;
    target.ll6FitBit = null;
    target.ll7Privacy = null;
    target.ll8ProblemEmail = null;
    target.ll9Personal = null;
    target.ll10About = null;
    target.ivPersonalIcon = null;
    target.tbSwitching = null;
    target.lyRemindTone = null;
    target.tbRemindTone = null;
    target.tvGooleFit = null;
    target.tvFitBit = null;
    target.tvPersonalLogInGed = null;
    target.lyFacebook = null;
    target.tvFacebook = null;
    target.lyLinkedin = null;
    target.tvLinkedin = null;
    target.llSamsungHealth = null;
    target.tvSamsungHealth = null;

    // Each listener is an anonymous class that captures the fragment. Removing it breaks the
    // reference from the view to the fragment and stops a later click from reaching onViewClicked
    // on an unbound fragment. The tracking field is then cleared as well.
    tvPersonalNameClickView.setOnClickListener(null);
    tvPersonalNameClickView = null;
    tvPersonalLogInClickView.setOnClickListener(null);
    tvPersonalLogInClickView = null;
    llLogoutClickView.setOnClickListener(null);
    llLogoutClickView = null;
    ll1ModifyClickView.setOnClickListener(null);
    ll1ModifyClickView = null;
    ll2BindingClickView.setOnClickListener(null);
    ll2BindingClickView = null;
    ll3SwitchingClickView.setOnClickListener(null);
    ll3SwitchingClickView = null;
    ll4FamilyClickView.setOnClickListener(null);
    ll4FamilyClickView = null;
    ll5GooleFitClickView.setOnClickListener(null);
    ll5GooleFitClickView = null;
    ll6FitBitClickView.setOnClickListener(null);
    ll6FitBitClickView = null;
    ll7PrivacyClickView.setOnClickListener(null);
    ll7PrivacyClickView = null;
    ll8ProblemEmailClickView.setOnClickListener(null);
    ll8ProblemEmailClickView = null;
    ll9PersonalClickView.setOnClickListener(null);
    ll9PersonalClickView = null;
    ll10AboutClickView.setOnClickListener(null);
    ll10AboutClickView = null;
    ivPersonalIconClickView.setOnClickListener(null);
    ivPersonalIconClickView = null;
    lyFacebookClickView.setOnClickListener(null);
    lyFacebookClickView = null;
    lyLinkedinClickView.setOnClickListener(null);
    lyLinkedinClickView = null;
    llSamsungHealthClickView.setOnClickListener(null);
    llSamsungHealthClickView = null;
  }
}
