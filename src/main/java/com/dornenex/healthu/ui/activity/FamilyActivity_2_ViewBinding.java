/*
 * Binds three views of a FamilyActivity_2 by id into its fields and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * accepts any root view. Unbind may run only once, and afterwards the activity's fields are null.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class FamilyActivity_2_ViewBinding implements Unbinder {
  private FamilyActivity_2 target;

  public FamilyActivity_2_ViewBinding(FamilyActivity_2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyActivity_2_ViewBinding(FamilyActivity_2 target, View source) {
    this.target = target;

    target.familyRcv2 = Utils.findRequiredViewAsType(source, R.id.family_rcv_2, "field 'familyRcv2'", RecyclerView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyActivity_2 target = this.target;
    // The first unbind nulls target, so a second call lands here and throws rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyRcv2 = null;
    target.llParent = null;
    target.tvTitle = null;
  }
}
