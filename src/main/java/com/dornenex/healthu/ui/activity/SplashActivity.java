/*
 * Entry screen: after a short delay it shows a loading image and then sends the user on. The
 * choices are the privacy agreement if not yet accepted, profile editing right after registration,
 * login when there is neither a login flag nor a main uid, or otherwise MainActivity. Timing runs
 * through mHandler from BaseActivity, and the location-granted callback posts the same
 * load-then-route pair. Accepting the agreement comes back through onActivityResult, which saves
 * it, runs the deferred initialisation and routes again; any other result closes every activity.
 */
package com.dornenex.healthu.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.ui.InitHeper;
import com.dornenex.healthu.utils.ActivityManager;
import com.dornenex.healthu.utils.LocationUtil;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.view.CommonDialog;

/**
 * Splash界面
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    boolean isSettingPermission = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app is launched again while its task already exists, this instance is not the
        // task root, so it finishes instead of stacking a second splash on top.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    protected void initView() {
        // The loading image appears at 500 ms and routing happens at 2000 ms, so the image is
        // visible for about 1.5 s before the screen moves on.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startLoading();
            }
        }, 500);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoNextPage();
            }
        }, 2000);
    }

    private void startLoading() {
        // DiskCacheStrategy.NONE keeps this bundled resource out of Glide's disk cache. The null
        // check covers the delayed post running while the bound field is not set.
        if (null != iv_loading) {
            iv_loading.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.loading).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_loading);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void havePermissionCallBack(String permission) {

        // Once fine location is granted, the same pair is posted with an 800 ms routing delay,
        // leaving about 300 ms of loading image.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {//定位权限
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoading();
                }
            }, 500);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoNextPage();
                }
            }, 800);
        }

        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        }


    }

    @Override
    protected void noHavePermissionCallBack(String permission) {

        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {//定位权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 to 30, if the rationale can be shown, the app just toasts and closes.
                // From API 31 on, or when no rationale is to be shown, the dialog offers the
                // settings screen instead.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && Build.VERSION.SDK_INT < 31) {
                    ToastUtils.showLong(SplashActivity.this, getString(R.string.promptUserPermission));
                    finish();
                } else {
                    showDialog(getString(R.string.turnOnLocationlimit), getString(R.string.openthetargetingpermissiontousethesoftwarenormally), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Confirm keeps the splash open and opens the app's permission
                            // settings; cancel toasts and closes. The dialog is dismissed in both
                            // cases.
                            if (confirm) {
                                isSettingPermission = true;
                                // 引导用户到设置中去进行设置
                                LocationUtil.gotoPermissionSetting(SplashActivity.this);
                            } else {
                                ToastUtils.showLong(SplashActivity.this, getString(R.string.promptUserPermission));
                                finish();
                            }
                            dialog.dismiss();
                        }
                    });
                }

            } else {
                // Below API 23 there is no runtime prompt, so a denial callback here simply
                // continues routing.
                gotoNextPage();
            }
        }
    }


    private void gotoNextPage() {
        try {

            //判断是否需要跳到隐私协议页面
            if (!settingManager.isAgreeProtocol()) {//没有同意协议,先弹窗隐私声明
                //启动私密协议
                Intent intent = new Intent();
                // Resolved by class name string. If no such activity is declared, the launch
                // throws and the catch below only logs it, leaving the splash on screen. 0x10 is
                // the request code checked in onActivityResult.
                intent.setComponent(new ComponentName(getPackageName(), "com.dornenex.protocol.PrivacyAgreementActivity"));
                startActivityForResult(intent, 0x10);
            } else {
                if (settingManager.getFirstEditAfterRegister()) {
                    //本地存储,注册成功后,第一次
                    Intent gotoReg = new Intent(getApplication(), UserInfoEditActivity.class);
                    gotoReg.putExtra("UPDATE_ADD_DELETE_USER", 1);
                    gotoReg.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
                    gotoReg.putExtra("isNoUserInfo", true);
                    gotoReg.putExtra("LoginFlag", true);
                    startActivity(gotoReg);

                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } else {
                    //进入登录页
                    if (!settingManager.getLoginStatus() && TextUtils.isEmpty(settingManager.getMainUid())) {
                        // Reached only when the login flag is false and no main uid is stored; if
                        // either one is present, the user goes to MainActivity instead.
                        Intent intent = new Intent(getApplication(), LoginActivity.class);
                        intent.putExtra("PARAMS_LOGIN", 0);
                        intent.putExtra("PARAMS_SPLASH", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplication(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 0x10 with RESULT_OK counts as agreement. Routing again then skips the
        // agreement branch, because the flag has just been saved.
        if (requestCode == 0x10 && resultCode == Activity.RESULT_OK) {//同意隐私协议

            settingManager.setIsAgreeProtocol(true);

            //初始化 umeng 预加载
            InitHeper.initUmeng(getApplicationContext());

            //用户同意协议后，在此处进行需要同意协议的初始化
            MyApplication application = (MyApplication) getApplication();
            if (null != application) {
                application.initAgreePrivate();
            }

            gotoNextPage();
        } else {//用户不同意隐私协议,关闭应用
            // Any other outcome, including a cancelled agreement screen or a different request
            // code, finishes this activity and then every activity tracked by ActivityManager.
            finish();
            ActivityManager.getInstance().finishAllActivity();
        }

    }
}
