/*
 * Fills SplashActivity's iv_loading from the view tree and clears it again later. The constructor
 * records the target, and unbind() treats a null target as the sign that clearing is already done.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * Binds the splash screen's loading image. unbind() may be called only once.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_loading = null;
  }
}
