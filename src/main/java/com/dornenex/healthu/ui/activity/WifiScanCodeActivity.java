/*
 * Scans a QR code with a ZXing camera view and passes the decoded text to
 * WifiScanSuccessAndAtOutSnCodeActivity. The SN button opens that same page in manual-entry mode
 * instead. The camera runs between onStart and onStop, and the checkbox toggles the flashlight.
 * The activity registers on EventBus in initView and unregisters in onDestroy. While registered,
 * it closes itself when a WifiAdaptSuccessBean with code 5003 or the adapting-failed string event
 * arrives, so the scan page leaves the back stack once pairing ends.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫码添加wifi秤
 */
public class WifiScanCodeActivity extends BaseActivity
    implements QRCodeView.Delegate, CompoundButton.OnCheckedChangeListener {

  @BindView(R.id.tv_loginBack) TextView tvLoginBack;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.wifi_zxing_code) ZXingView wifiZxingCode;
  @BindView(R.id.wifi_bt_out_sn_code) Button wifiBtOutSnCode;
  @BindView(R.id.cb_light) CheckBox cbLight;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_wifi_scan_code;
  }

  @Override protected void initView() {
    //设置EventBus
    EventBus.getDefault().register(this);

    tvLoginBack.setVisibility(View.VISIBLE);
    tvTitle.setText(R.string.scan_only_scan);

    // Sends scan results and camera-open errors to this activity's QRCodeView.Delegate methods
    // below.
    wifiZxingCode.setDelegate(this);
  }

  @Override protected void initData() {

  }

  @Override protected void initEvent() {
    cbLight.setOnCheckedChangeListener(this);
  }

  /**
   * 收到添加wifi秤成功的事件后关闭页面
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(WifiAdaptSuccessBean successBean) {

    // EventBus picks the subscriber by parameter type, so this overload gets only
    // WifiAdaptSuccessBean posts; codes other than 5003 are ignored here.
    if (successBean != null) {
      int s = successBean.getCode();
      switch (s) {
        case 5003:
          LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
          finish();
          break;
        default:
          break;
      }
    }
  }

  /**
   * 收到适配失败需关闭的事件后关闭页面
   *
   * @param action -
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(String action) {
    if (action != null && !action.isEmpty()) {
      LogUtil.i("onEvent(): action=" + action);
      // Any other action string falls through with no effect; ThreadMode.MAIN means finish() is
      // called on the UI thread.
      switch (action) {
        case "EVENT_STRING_ADAPTING_FAILED_TO_CLOSE":
          finish();
          break;
      }
    }
  }

  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    if (wifiZxingCode != null) {
      wifiZxingCode.onDestroy();
    }
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    // After the superclass handles the back press, the scanner view is torn down and its camera
    // stopped.
    super.onBackPressed();
    if (wifiZxingCode != null) {
      wifiZxingCode.onDestroy();
      wifiZxingCode.stopCamera();
    }
  }

  @OnClick({ R.id.tv_loginBack, R.id.wifi_bt_out_sn_code }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_loginBack:
        ActivityUtils.finishActivity(this, R.anim.push_left_out_al, R.anim.push_bottom_out);
        break;
      case R.id.wifi_bt_out_sn_code:
        Intent intent = new Intent(this, WifiScanSuccessAndAtOutSnCodeActivity.class);
        // The value 1 equals the target page's VALUE_TAG, which switches that page to manual SN
        // entry instead of showing a scanned code.
        intent.putExtra(WifiScanSuccessAndAtOutSnCodeActivity.START_OUT_TAG, 1);
        ActivityUtils.startActivity(intent, R.anim.push_bottom_in, R.anim.push_left_out_al);
        break;
    }
  }

  @Override public void onScanQRCodeSuccess(String result) {
    LogUtil.e("result===" + result);
    //vibrator需要手机震动权限:<uses-permission android:name="android.permission.VIBRATE"></uses-permission>
    Vibrator vibrator = (Vibrator) getSystemService(getApplication().VIBRATOR_SERVICE);
    vibrator.vibrate(200); // 震动200ms
    // Only a non-empty result opens the next page; an empty decode still vibrates but the page
    // stays here.
    if ((result != null) && !TextUtils.isEmpty(result)) {
      Intent intent = new Intent(this, WifiScanSuccessAndAtOutSnCodeActivity.class);
      intent.putExtra(WifiScanSuccessAndAtOutSnCodeActivity.RESULT, result);
      ActivityUtils.startActivity(intent, R.anim.push_bottom_in, R.anim.push_left_out_al);
    }
  }

  @Override public void onCameraAmbientBrightnessChanged(
      boolean isDark) {
  }

  @Override public void onScanQRCodeOpenCameraError() {
    ToastUtils.showShort(this, "相机打开失败");
  }

  @Override protected void onStart() {
    // Starting the camera here and stopping it in onStop keeps it running only while the page is
    // visible, and restarts scanning when the user returns from the next page.
    super.onStart();
    // 打开后置摄像头开始预览，但是并未开始识别
    wifiZxingCode.startCamera();
    // 显示扫描框，并开始识别
    wifiZxingCode.startSpotAndShowRect();
  }

  @Override protected void onStop() {
    super.onStop();
    if (wifiZxingCode != null) {
      wifiZxingCode.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      wifiZxingCode.openFlashlight(); // 打开闪光灯
    } else {
      wifiZxingCode.closeFlashlight(); // 关闭闪光灯
    }
  }
}
