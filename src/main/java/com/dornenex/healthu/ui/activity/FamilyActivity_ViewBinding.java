/*
 * Looks up six views of a FamilyActivity and stores them in its fields. Clicks on the back text
 * and the tab text are routed to the activity's onViewClicked. Those two clickable views are also
 * kept in this binding, because unbind nulls the activity's fields first and then needs them to
 * detach the listeners. Unbind works only once; a second call throws.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  private FamilyActivity target;

  /**
   * Held only so unbind can remove the click listener after the activity's own field has been set
   * to null.
   */
  private View tvLoginBackView;

  private View tvTabEtView;

  public FamilyActivity_ViewBinding(FamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched uncast first, so the same reference can be stored for unbind and given a
    // listener; the description names both the field and the method for the error message if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    tvLoginBackView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    // This repeats the tv_loginBack pattern: fetch uncast, cast into the field, keep the raw view,
    // attach a debounced click.
    view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tvTabEt' and method 'onViewClicked'");
    target.tvTabEt = Utils.castView(view, R.id.tv_tab_et, "field 'tvTabEt'", TextView.class);
    tvTabEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.familyRcv = Utils.findRequiredViewAsType(source, R.id.family_rcv, "field 'familyRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.tvTabEt = null;
    target.layoutTitle = null;
    target.familyRcv = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // cleared above.
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    tvTabEtView.setOnClickListener(null);
    tvTabEtView = null;
  }
}
