/*
 * Fills the four view fields of a FitbitActivity by id from a view tree and nulls them in unbind.
 * No click listeners are set here; the activity attaches its own in initEvent. A second unbind
 * throws.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class FitbitActivity_ViewBinding implements Unbinder {
  private FitbitActivity target;

  public FitbitActivity_ViewBinding(FitbitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view has the wrong type, and the quoted field
   * name goes into that message.
   */
  public FitbitActivity_ViewBinding(FitbitActivity target, View source) {
    this.target = target;

    target.tvLoginBack = Utils.findRequiredViewAsType(source, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.fitBitIV = Utils.findRequiredViewAsType(source, R.id.fitBitIV, "field 'fitBitIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    FitbitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.fitBitIV = null;
  }
}
