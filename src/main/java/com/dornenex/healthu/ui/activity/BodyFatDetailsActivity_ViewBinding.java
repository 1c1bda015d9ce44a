/*
 * Connects BodyFatDetailsActivity to its layout by finding each annotated view by id and casting
 * it to the field's type. The back view gets a debounced click listener that calls the no-argument
 * onViewClicked. unbind nulls the fields and detaches that listener, and throws if run a second
 * time.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dornenex.healthu.R;

public class BodyFatDetailsActivity_ViewBinding implements Unbinder {
  private BodyFatDetailsActivity target;

  private View view7f090338;

  public BodyFatDetailsActivity_ViewBinding(BodyFatDetailsActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BodyFatDetailsActivity_ViewBinding(final BodyFatDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    // Held only so unbind can remove the listener from this view.
    view7f090338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.tl_body_fat_tabs = Utils.findRequiredViewAsType(source, R.id.tl_body_fat_tabs, "field 'tl_body_fat_tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BodyFatDetailsActivity target = this.target;
    // target is cleared right after this check, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.tl_body_fat_tabs = null;
    target.viewPager = null;

    view7f090338.setOnClickListener(null);
    view7f090338 = null;
  }
}
