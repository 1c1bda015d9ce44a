/*
 * Attaches the activity's view fields and click handlers from a view tree, and detaches them in
 * unbind. Each view is looked up by id and cast to its field type. The two clickable views forward
 * clicks to onViewClicked, and they are kept so unbind can remove their listeners.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.view.CircleTextProgressbar;

public class BindNewDeviceActivity_ViewBinding implements Unbinder {
  private BindNewDeviceActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View tvLoginBackView;
  private View tvTabEtView;

  public BindNewDeviceActivity_ViewBinding(BindNewDeviceActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public BindNewDeviceActivity_ViewBinding(final BindNewDeviceActivity target, View source) {
    this.target = target;

    View view;
    // The text names the field and method for the error raised when the id is not found in source.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    tvLoginBackView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks. It hands the click to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tv_tab_et' and method 'onViewClicked'");
    target.tv_tab_et = Utils.castView(view, R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
    tvTabEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.iv_weighing_gif = Utils.findRequiredViewAsType(source, R.id.iv_weighing_gif, "field 'iv_weighing_gif'", ImageView.class);
    target.tvScanContext = Utils.findRequiredViewAsType(source, R.id.tv_scan_context, "field 'tvScanContext'", TextView.class);
    target.tv_dialog_name = Utils.findRequiredViewAsType(source, R.id.tv_dialog_name, "field 'tv_dialog_name'", TextView.class);
    target.customCountDownView = Utils.findRequiredViewAsType(source, R.id.customCountDownView, "field 'customCountDownView'", CircleTextProgressbar.class);
  }

  @Override
  public void unbind() {
    BindNewDeviceActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's fields are null, which is why the BLE callbacks check
    // tvScanContext before using it.
    target.tvLoginBack = null;
    target.tv_tab_et = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.iv_weighing_gif = null;
    target.tvScanContext = null;
    target.tv_dialog_name = null;
    target.customCountDownView = null;

    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    tvTabEtView.setOnClickListener(null);
    tvTabEtView = null;
  }
}
