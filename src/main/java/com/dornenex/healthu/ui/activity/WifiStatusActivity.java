/*
 * A diagnostic screen that offers three taps: going back, contacting support, and scanning a QR
 * code, which opens WifiScanCodeActivity. On Android 6.0 and later the scan waits on a camera
 * permission check. The overridden permission callbacks then either start the scan or explain how
 * to grant the permission. While registered with EventBus, from initView to onDestroy, a success
 * bean with code 5003 or the adapting-failed string closes the screen, and the email-service
 * string opens a prefilled email chooser.
 */
package com.dornenex.healthu.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.utils.LocationUtil;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.view.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiStatusActivity extends BaseActivity {
    private Context context, appContext;

    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_call_service)
    LinearLayout llCallService;
    @BindView(R.id.ll_scan_code)
    LinearLayout llScanCode;

    private int cause;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_status;
    }


    @Override
    protected void initView() {
        context = this;
        appContext = getApplicationContext();

        // 注册
        EventBus.getDefault().register(this);

        tvLoginBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.diagnose_wifi_status);
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void initEvent() {

    }


    @OnClick({R.id.tv_loginBack, R.id.ll_call_service, R.id.ll_scan_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                // Closes with the given exit animations rather than a plain finish.
                ActivityUtils.finishActivity(this, R.anim.push_left_out_al, R.anim.push_bottom_out);
                break;
            case R.id.ll_call_service://联系客服
                MyUtil.callService(this);
                break;

            case R.id.ll_scan_code://扫描二维码
                // Before Android 6.0, permissions are granted at install time, so the scan can
                // start directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkCameraPermission();
                } else {            // Android 6.0 以下的手机 直接扫码
                    SartScanCode();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Only a granted CAMERA permission starts the scan; other permissions reported here are
     * ignored.
     */
    @Override
    protected void havePermissionCallBack(String permission) {
        //校验Camera权限
        if (permission.equals(Manifest.permission.CAMERA)) {
            SartScanCode();
        }
    }

    @Override
    protected void noHavePermissionCallBack(String permission) {
        // Denial handling applies only from Android 6.0; on older versions nothing happens here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // While the system still offers a rationale, and only below Android 12, a toast is
            // enough because the request can be made again. Otherwise a dialog points the user to
            // the app's settings page.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                ToastUtils.showLong(this, getString(R.string.promptUserCameraPermission));
            } else {
                showDialog(getString(R.string.turnOnCameralimit),
                        getString(R.string.opentheCamerapermissiontousethesoftwarenormally),
                        getString(R.string.setting), new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Confirming opens the permission settings, and cancelling only
                                // shows the toast; the dialog is dismissed either way.
                                if (confirm) {
                                    LocationUtil.gotoPermissionSetting(WifiStatusActivity.this);
                                } else {
                                    ToastUtils.showLong(WifiStatusActivity.this, getString(R.string.promptUserCameraPermission));
                                }

                                dialog.dismiss();
                            }
                        });
            }

        }
    }

    //扫描二维码
    private void SartScanCode() {
        Intent intent = new Intent(this, WifiScanCodeActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (successBean != null && successBean.getCode() == 5003) {
            LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
            //智能配置已经成功，终止搜索...

            finish();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (action != null && !action.isEmpty()) {
            LogUtil.i("onEvent(): action=" + action);

            if (action.equals("EVENTBUS_MSG_WIFI_EMAIL_SERVICE")) {//邮箱服务
                String emailCC = "support@healthscale.example";

                Uri uri = Uri.parse("mailto:" + emailCC);
                String[] email = {emailCC};
                // The message/rfc822 type steers the chooser toward mail apps. The recipient is
                // also passed in EXTRA_EMAIL, and the body carries the phone details from
                // MyUtil.getModelPhoneInfo.
                Intent it = new Intent(Intent.ACTION_SEND, uri);
                it.setType("message/rfc822"); // 设置邮件格式
                it.putExtra(Intent.EXTRA_EMAIL, email); // 接收人
                it.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.fromHealthU));
                it.putExtra(Intent.EXTRA_TEXT, MyUtil.getModelPhoneInfo(context));
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(it, context.getResources().getString(R.string.selectEmailApp)));

            } else if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {//智能配置失败，终止配置，返回上级
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initView, so no event is delivered to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
