/*
 * Looks up the activity's views by resource id under a root view and stores each one in the
 * matching field of the target activity. Clicks on the back text and on the binding button are
 * routed to the activity's onViewClicked. Those two clickable views are also kept in fields here,
 * so unbind can detach their listeners after it clears the activity's fields. unbind may run only
 * once after the constructor; a second call throws.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.widget.VerificationCodeEditText;

public class WifiScanSuccessAndAtOutSnCodeActivity_ViewBinding implements Unbinder {
  private WifiScanSuccessAndAtOutSnCodeActivity target;

  private View tvLoginBackView;

  private View btAtBindingView;

  public WifiScanSuccessAndAtOutSnCodeActivity_ViewBinding(
      WifiScanSuccessAndAtOutSnCodeActivity target) {
    // Using the window's decor view as the root means the activity's content must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public WifiScanSuccessAndAtOutSnCodeActivity_ViewBinding(
      final WifiScanSuccessAndAtOutSnCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // one of these views breaks at bind time rather than leaving a null field to be hit later.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    tvLoginBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_at_binding, "field 'btAtBinding' and method 'onViewClicked'");
    target.btAtBinding = Utils.castView(view, R.id.bt_at_binding, "field 'btAtBinding'", Button.class);
    btAtBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llWifiScanSuccess = Utils.findRequiredViewAsType(source, R.id.ll_wifi_scan_success, "field 'llWifiScanSuccess'", LinearLayout.class);
    target.etAtOutSn = Utils.findRequiredViewAsType(source, R.id.et_at_out_sn, "field 'etAtOutSn'", VerificationCodeEditText.class);
    target.llOutSnCode = Utils.findRequiredViewAsType(source, R.id.ll_out_sn_code, "field 'llOutSnCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WifiScanSuccessAndAtOutSnCodeActivity target = this.target;
    // Clearing target before anything else is what makes a later unbind call fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.tvSn = null;
    target.btAtBinding = null;
    target.llWifiScanSuccess = null;
    target.etAtOutSn = null;
    target.llOutSnCode = null;

    // Removing the listeners drops the anonymous classes' hold on the activity they call into.
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    btAtBindingView.setOnClickListener(null);
    btAtBindingView = null;
  }
}
