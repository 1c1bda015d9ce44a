/*
 * Connects SettingActivity to its layout through ButterKnife. The constructor finds each required
 * view by id and stores it in the matching activity field. For clickable rows it also attaches a
 * debouncing listener that passes the tapped view to target.onViewClicked, which can tell the rows
 * apart by that view. Nineteen views get listeners and are remembered in the private click fields;
 * eleven more are only stored. unbind may run once: it nulls all thirty activity fields and
 * detaches every listener.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * One instance serves exactly one cycle: bind in the constructor, then a single unbind.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private SettingActivity target;

  /**
   * Each of these nineteen fields keeps the exact view a listener was set on. unbind can then
   * detach the listeners from those views even after it has nulled the activity fields.
   */
  private View personalNameClick;
  private View personalLogInClick;
  private View logoutClick;
  private View modifyClick;
  private View bindingClick;
  private View switchingClick;
  private View familyClick;
  private View gooleFitClick;
  private View fitBitClick;
  private View privacyClick;
  private View problemEmailClick;
  private View personalClick;
  private View aboutClick;
  private View personalIconClick;
  private View facebookClick;
  private View linkedinClick;
  private View samsungHealthClick;
  private View loginBackClick;
  private View healthConnectClick;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view; otherwise every required lookup below fails.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or bound to the wrong widget class, makes its lookup throw at
   * once. The constructor then stops, and every field after that point stays unassigned.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used for the exception message when the id is absent; it
    // names both the field and the handler that need the view.
    view = Utils.findRequiredView(source, R.id.tv_personal_name, "field 'tvPersonalName' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws the same kind of descriptive
    // error when the layout holds a different widget type.
    target.tvPersonalName = Utils.castView(view, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
    personalNameClick = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // next main-thread turn, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every bound row shares this one handler; the clicked view, whose id is one of those
        // bound here, is what the activity uses to choose the action.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_log_in, "field 'tvPersonalLogIn' and method 'onViewClicked'");
    target.tvPersonalLogIn = Utils.castView(view, R.id.tv_personal_log_in, "field 'tvPersonalLogIn'", TextView.class);
    personalLogInClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_10_logout, "field 'tvLogOut' and method 'onViewClicked'");
    // tvLogOut is cast to LinearLayout here, so the activity field must be declared with
    // LinearLayout or one of its supertypes, or the assignment will not compile.
    target.tvLogOut = Utils.castView(view, R.id.ll_10_logout, "field 'tvLogOut'", LinearLayout.class);
    logoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Rows ll1Modify through ll10About repeat the same find, cast, remember and listen steps; only
    // the id, the field and the target type change.
    view = Utils.findRequiredView(source, R.id.ll_1_modify, "field 'll1Modify' and method 'onViewClicked'");
    target.ll1Modify = Utils.castView(view, R.id.ll_1_modify, "field 'll1Modify'", LinearLayout.class);
    modifyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2_binding, "field 'll2Binding' and method 'onViewClicked'");
    target.ll2Binding = Utils.castView(view, R.id.ll_2_binding, "field 'll2Binding'", LinearLayout.class);
    bindingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3_switching, "field 'll3Switching' and method 'onViewClicked'");
    target.ll3Switching = Utils.castView(view, R.id.ll_3_switching, "field 'll3Switching'", LinearLayout.class);
    switchingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4_family, "field 'll4Family' and method 'onViewClicked'");
    target.ll4Family = Utils.castView(view, R.id.ll_4_family, "field 'll4Family'", LinearLayout.class);
    familyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_5_goole_fit, "field 'll5GooleFit' and method 'onViewClicked'");
    target.ll5GooleFit = Utils.castView(view, R.id.ll_5_goole_fit, "field 'll5GooleFit'", LinearLayout.class);
    gooleFitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_6_fit_bit, "field 'll6FitBit' and method 'onViewClicked'");
    target.ll6FitBit = Utils.castView(view, R.id.ll_6_fit_bit, "field 'll6FitBit'", LinearLayout.class);
    fitBitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_7_privacy, "field 'll7Privacy' and method 'onViewClicked'");
    target.ll7Privacy = Utils.castView(view, R.id.ll_7_privacy, "field 'll7Privacy'", LinearLayout.class);
    privacyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_8_problem_email, "field 'll8ProblemEmail' and method 'onViewClicked'");
    target.ll8ProblemEmail = Utils.castView(view, R.id.ll_8_problem_email, "field 'll8ProblemEmail'", LinearLayout.class);
    problemEmailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_9_personal, "field 'll9Personal' and method 'onViewClicked'");
    target.ll9Personal = Utils.castView(view, R.id.ll_9_personal, "field 'll9Personal'", LinearLayout.class);
    personalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_10_about, "field 'll10About' and method 'onViewClicked'");
    target.ll10About = Utils.castView(view, R.id.ll_10_about, "field 'll10About'", LinearLayout.class);
    aboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal_icon, "field 'ivPersonalIcon' and method 'onViewClicked'");
    target.ivPersonalIcon = Utils.castView(view, R.id.iv_personal_icon, "field 'ivPersonalIcon'", ImageView.class);
    personalIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views fetched with findRequiredViewAsType, like this toggle, get no listener and no click
    // field. The lookup and type check happen in one call, and unbind still nulls them.
    target.tbSwitching = Utils.findRequiredViewAsType(source, R.id.tb_switching, "field 'tbSwitching'", ToggleButton.class);
    target.lyRemindTone = Utils.findRequiredViewAsType(source, R.id.lyRemindTone, "field 'lyRemindTone'", LinearLayout.class);
    target.tbRemindTone = Utils.findRequiredViewAsType(source, R.id.tbRemindTone, "field 'tbRemindTone'", ToggleButton.class);
    target.tvGooleFit = Utils.findRequiredViewAsType(source, R.id.tv_goole_fit, "field 'tvGooleFit'", TextView.class);
    target.tvFitBit = Utils.findRequiredViewAsType(source, R.id.tv_fit_bit, "field 'tvFitBit'", TextView.class);
    target.tvPersonalLogInGed = Utils.findRequiredViewAsType(source, R.id.tv_personal_log_in_ged, "field 'tvPersonalLogInGed'", TextView.class);
    // From here, each clickable row is followed by a display-only text view: lyFacebook by
    // tvFacebook, lyLinkedin by tvLinkedin, llSamsungHealth by tvSamsungHealth, tv_loginBack by
    // tv_title, and ll_7_health_connect by tv_health_connect.
    view = Utils.findRequiredView(source, R.id.lyFacebook, "field 'lyFacebook' and method 'onViewClicked'");
    target.lyFacebook = Utils.castView(view, R.id.lyFacebook, "field 'lyFacebook'", LinearLayout.class);
    facebookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFacebook = Utils.findRequiredViewAsType(source, R.id.tvFacebook, "field 'tvFacebook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyLinkedin, "field 'lyLinkedin' and method 'onViewClicked'");
    target.lyLinkedin = Utils.castView(view, R.id.lyLinkedin, "field 'lyLinkedin'", LinearLayout.class);
    linkedinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLinkedin = Utils.findRequiredViewAsType(source, R.id.tvLinkedin, "field 'tvLinkedin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_samsung_health, "field 'llSamsungHealth' and method 'onViewClicked'");
    target.llSamsungHealth = Utils.castView(view, R.id.ll_samsung_health, "field 'llSamsungHealth'", LinearLayout.class);
    samsungHealthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSamsungHealth = Utils.findRequiredViewAsType(source, R.id.tv_samsung_health, "field 'tvSamsungHealth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tv_loginBack' and method 'onViewClicked'");
    target.tv_loginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tv_loginBack'", TextView.class);
    loginBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A new clickable view needs four things: a click field, a listener here, a null assignment in
    // unbind, and a listener removal in unbind. Without the removal, its listener keeps the
    // captured activity reachable from the view.
    view = Utils.findRequiredView(source, R.id.ll_7_health_connect, "field 'll_7_health_connect' and method 'onViewClicked'");
    target.ll_7_health_connect = Utils.castView(view, R.id.ll_7_health_connect, "field 'll_7_health_connect'", LinearLayout.class);
    healthConnectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_health_connect = Utils.findRequiredViewAsType(source, R.id.tv_health_connect, "field 'tv_health_connect'", TextView.class);
  }

  /**
   * Tears down in three steps: mark the binding spent, null every view field on the activity, then
   * detach each listener.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The first call nulls target, so a repeat call throws here instead of running the teardown a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the guard still trips on a later call even if a step below
    // throws.
    this.target = null;

    // Nulling these thirty fields means the activity's own references no longer keep its views
    // alive.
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
    target.tv_loginBack = null;
    target.tv_title = null;
    target.ll_7_health_connect = null;
    target.tv_health_connect = null;

    // Removing each listener drops the anonymous listener and its captured final target, so the
    // views stop referencing the activity. Every click field is non-null here because the
    // constructor sets all nineteen before it returns.
    personalNameClick.setOnClickListener(null);
    personalNameClick = null;
    personalLogInClick.setOnClickListener(null);
    personalLogInClick = null;
    logoutClick.setOnClickListener(null);
    logoutClick = null;
    modifyClick.setOnClickListener(null);
    modifyClick = null;
    bindingClick.setOnClickListener(null);
    bindingClick = null;
    switchingClick.setOnClickListener(null);
    switchingClick = null;
    familyClick.setOnClickListener(null);
    familyClick = null;
    gooleFitClick.setOnClickListener(null);
    gooleFitClick = null;
    fitBitClick.setOnClickListener(null);
    fitBitClick = null;
    privacyClick.setOnClickListener(null);
    privacyClick = null;
    problemEmailClick.setOnClickListener(null);
    problemEmailClick = null;
    personalClick.setOnClickListener(null);
    personalClick = null;
    aboutClick.setOnClickListener(null);
    aboutClick = null;
    personalIconClick.setOnClickListener(null);
    personalIconClick = null;
    facebookClick.setOnClickListener(null);
    facebookClick = null;
    linkedinClick.setOnClickListener(null);
    linkedinClick = null;
    samsungHealthClick.setOnClickListener(null);
    samsungHealthClick = null;
    loginBackClick.setOnClickListener(null);
    loginBackClick = null;
    healthConnectClick.setOnClickListener(null);
    healthConnectClick = null;
  }
}
