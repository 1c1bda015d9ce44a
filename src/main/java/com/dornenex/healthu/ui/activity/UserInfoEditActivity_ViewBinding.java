/*
 * Binds the views of a UserInfoEditActivity layout to the activity's fields and routes their
 * clicks back to the activity. The constructor looks up each view by resource id and fails at once
 * if a view is missing or has the wrong type. Six clickable views all call
 * target.onViewClicked(View) and pass the tapped view, so one handler can branch on its id.
 * unbind() reverses the work by clearing every field and removing every listener, and it may run
 * only once per binding.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.widget.RulerViewAge;
import com.dornenex.healthu.ui.widget.RulerViewHeight;
import com.dornenex.healthu.ui.widget.RulerViewWeight;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" marker: unbind() sets it to null, and a second call fails on
   * that.
   */
  private UserInfoEditActivity target;

  /**
   * Clickable views are kept here as well as in the target's fields, so unbind() can still reach
   * them to drop their listeners after the target's fields are nulled.
   */
  private View view7f090338;

  private View view7f090350;

  private View view7f090351;

  private View view7f090151;

  private View view7f090356;

  private View view7f09013a;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    view7f090338 = view;
    // The debouncing listener guards against quick repeated clicks; passing the clicked view p0
    // lets the shared handler tell the six views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tv_tab_et' and method 'onViewClicked'");
    target.tv_tab_et = Utils.castView(view, R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
    view7f090350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_et_to, "field 'tvTabEtTo' and method 'onViewClicked'");
    target.tvTabEtTo = Utils.castView(view, R.id.tv_tab_et_to, "field 'tvTabEtTo'", TextView.class);
    view7f090351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_profile_icon, "field 'ivProfileIcon' and method 'onViewClicked'");
    target.ivProfileIcon = Utils.castView(view, R.id.iv_profile_icon, "field 'ivProfileIcon'", ImageView.class);
    view7f090151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout must hold an EditText under this id, or the typed lookup throws, whatever the
    // field's name suggests.
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tvProfileName'", EditText.class);
    target.ivProfileSex = Utils.findRequiredViewAsType(source, R.id.iv_profile_sex, "field 'ivProfileSex'", ImageView.class);
    target.tvProfileHeightTo = Utils.findRequiredViewAsType(source, R.id.tv_profile_heigh_to, "field 'tvProfileHeightTo'", TextView.class);
    target.rulerHeight = Utils.findRequiredViewAsType(source, R.id.ruler_height, "field 'rulerHeight'", RulerViewHeight.class);
    target.tvProfileAgeTo = Utils.findRequiredViewAsType(source, R.id.tv_profile_age_to, "field 'tvProfileAgeTo'", TextView.class);
    target.tvProfileTargetWeightTo = Utils.findRequiredViewAsType(source, R.id.tv_profile_target_weight_to, "field 'tvProfileTargetWeightTo'", TextView.class);
    target.rulerWeight = Utils.findRequiredViewAsType(source, R.id.ruler_weight, "field 'rulerWeight'", RulerViewWeight.class);
    view = Utils.findRequiredView(source, R.id.tv_user_save, "field 'tvProgileSave' and method 'onViewClicked'");
    target.tvProgileSave = Utils.castView(view, R.id.tv_user_save, "field 'tvProgileSave'", TextView.class);
    view7f090356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rulerAge = Utils.findRequiredViewAsType(source, R.id.ruler_age, "field 'rulerAge'", RulerViewAge.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvUnitValue = Utils.findRequiredViewAsType(source, R.id.tvUnitValue, "field 'tvUnitValue'", TextView.class);
    target.switch_Sex = Utils.findRequiredViewAsType(source, R.id.switch_Sex, "field 'switch_Sex'", ToggleButton.class);
    target.switch_Unit = Utils.findRequiredViewAsType(source, R.id.switch_Unit, "field 'switch_Unit'", ToggleButton.class);
    target.switch_mode = Utils.findRequiredViewAsType(source, R.id.switch_mode, "field 'switch_mode'", ToggleButton.class);
    // This view is bound only for its click handler; the activity keeps no field for it, so only
    // the listener is undone later.
    view = Utils.findRequiredView(source, R.id.iv_activity_level_about, "method 'onViewClicked'");
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoEditActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of failing later on the nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views of a layout that is being torn
    // down.
    target.tvLoginBack = null;
    target.tvTitle = null;
    target.tv_tab_et = null;
    target.tvTabEtTo = null;
    target.ivProfileIcon = null;
    target.tvProfileName = null;
    target.ivProfileSex = null;
    target.tvProfileHeightTo = null;
    target.rulerHeight = null;
    target.tvProfileAgeTo = null;
    target.tvProfileTargetWeightTo = null;
    target.rulerWeight = null;
    target.tvProgileSave = null;
    target.rulerAge = null;
    target.tvUnit = null;
    target.tvUnitValue = null;
    target.switch_Sex = null;
    target.switch_Unit = null;
    target.switch_mode = null;

    // Each anonymous listener references the target activity, so removing it breaks the link from
    // the view back to the activity.
    view7f090338.setOnClickListener(null);
    view7f090338 = null;
    view7f090350.setOnClickListener(null);
    view7f090350 = null;
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
    view7f090151.setOnClickListener(null);
    view7f090151 = null;
    view7f090356.setOnClickListener(null);
    view7f090356 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}
