/*
 * Binds WifiStatusActivity's four views by id and sends clicks on the back text, the service row
 * and the scan row to the activity's single onViewClicked, which tells them apart by view id. Each
 * clickable view is also kept here so that unbind can remove its listener. unbind then clears the
 * activity's fields and may be called only once.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class WifiStatusActivity_ViewBinding implements Unbinder {
  private WifiStatusActivity target;

  private View tvLoginBackView;

  private View llCallServiceView;

  private View llScanCodeView;

  public WifiStatusActivity_ViewBinding(WifiStatusActivity target) {
    // Binding against the decor view requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public WifiStatusActivity_ViewBinding(final WifiStatusActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here, with a description that names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    tvLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_call_service, "field 'llCallService' and method 'onViewClicked'");
    target.llCallService = Utils.castView(view, R.id.ll_call_service, "field 'llCallService'", LinearLayout.class);
    llCallServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_code, "field 'llScanCode' and method 'onViewClicked'");
    target.llScanCode = Utils.castView(view, R.id.ll_scan_code, "field 'llScanCode'", LinearLayout.class);
    llScanCodeView = view;
    // Debounced like the other two, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WifiStatusActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.llCallService = null;
    target.llScanCode = null;

    // Detaching the listeners releases the anonymous classes' references to the activity.
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    llCallServiceView.setOnClickListener(null);
    llCallServiceView = null;
    llScanCodeView.setOnClickListener(null);
    llScanCodeView = null;
  }
}
