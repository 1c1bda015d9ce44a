/*
 * Connects WifiScanCodeActivity's annotated fields and click handler to views in its layout, and
 * undoes that on unbind. The constructor finds each view by ID, failing if a required one is
 * missing, and assigns it to the target's field. It also gives the back label and the SN button
 * debounced listeners that call onViewClicked. unbind clears the fields and listeners, and throws
 * if it is called a second time.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dornenex.healthu.R;

public class WifiScanCodeActivity_ViewBinding implements Unbinder {
  private WifiScanCodeActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View tvLoginBackView;
  private View wifiBtOutSnCodeView;

  public WifiScanCodeActivity_ViewBinding(WifiScanCodeActivity target) {
    // The single-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WifiScanCodeActivity_ViewBinding(final WifiScanCodeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    tvLoginBackView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wifiZxingCode = Utils.findRequiredViewAsType(source, R.id.wifi_zxing_code, "field 'wifiZxingCode'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.wifi_bt_out_sn_code, "field 'wifiBtOutSnCode' and method 'onViewClicked'");
    target.wifiBtOutSnCode = Utils.castView(view, R.id.wifi_bt_out_sn_code, "field 'wifiBtOutSnCode'", Button.class);
    wifiBtOutSnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cbLight = Utils.findRequiredViewAsType(source, R.id.cb_light, "field 'cbLight'", CheckBox.class);
  }

  @Override public void unbind() {
    WifiScanCodeActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails at once
    // instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.wifiZxingCode = null;
    target.wifiBtOutSnCode = null;
    target.cbLight = null;

    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    wifiBtOutSnCodeView.setOnClickListener(null);
    wifiBtOutSnCodeView = null;
  }
}
