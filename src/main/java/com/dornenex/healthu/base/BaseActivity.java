/*
 * Base for the app's activities that fixes the startup sequence, tracks each instance in
 * ActivityManager and offers shared dialog and permission helpers. onCreate adapts screen density,
 * inflates getLayoutId(), binds views, registers the activity and then calls initView, initData
 * and initEvent in that order. onDestroy undoes the binding and registration, closes dialogs and
 * clears pending handler messages. Permission checks request what is missing under one of two
 * codes, and onRequestPermissionsResult turns the answer into per-permission callbacks for code
 * 1000 or a single all-or-nothing callback for code 1001, all of them empty hooks for subclasses.
 */
package com.dornenex.healthu.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.widget.LoadingDialog;
import com.dornenex.healthu.utils.ActivityManager;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    /**
     * Code 1000 is shared by the pre-31 location check and checkCameraPermission, so results for
     * either arrive through havePermissionCallBack and noHavePermissionCallBack. Code 1001 is used
     * by checkCameraAndWritePermission and reported all-or-nothing.
     */
    protected final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1000;
    protected final int PERMMISSION_REQUEST_CODE_WRITE = 1001;


    protected Activity activity;
    protected Context context;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity; everything queued on it is removed in onDestroy.
     */
    protected Handler mHandler = new Handler();

    protected SettingManager settingManager;
    protected CommonDialog commonDialog;
    /**
     * loadingDialog is handled by showLoadingDialog and closeLoadingDialog; commonDialog1 holds
     * only the dialog from the latest four-argument showDialog call.
     */
    private Dialog loadingDialog;
    private CommonDialog commonDialog1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // If any step throws, the trace is printed and the exception is thrown again, so the
        // activity is not left half-initialized.
        try {
            super.onCreate(savedInstanceState);
            context = this;
            activity = this;
            // Scales resources to a 360-unit design width in portrait or height in landscape; this
            // runs before setContentView so the inflated layout uses the adapted metrics.
            if (ScreenUtils.isPortrait()) {
                AdaptScreenUtils.adaptWidth(getResources(), 360);
            } else {
                AdaptScreenUtils.adaptHeight(getResources(), 360);
            }

            setContentView(getLayoutId());
            // Binding needs the views from setContentView, and the init hooks run after it so they
            // can use the bound fields, settingManager and commonDialog.
            unbinder = ButterKnife.bind(this);
            // Paired with popActivity in onDestroy.
            ActivityManager.getInstance().pushActivity(this);
            settingManager = SettingManager.getInstance(this);
            commonDialog = new CommonDialog(this, R.style.comDialog);
            initView();
            initData();
            initEvent();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the default EventBus whether or not the subclass registered.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityManager.getInstance().popActivity(this);
        closeLoadingDialog();
        dismissDialog();
        if (mHandler != null) {
            // Drops every pending callback and message so none runs against a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }



    /**
     * 关闭正在加载框
     */
    protected void closeLoadingDialog() {
        // The reference is kept after dismissal; showLoadingDialog decides whether to reuse or
        // replace it.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }


    /**
     * Closes the shared dialog and the latest four-argument dialog; dialogs from showDialogNoTitle
     * are not tracked, so they stay open.
     */
    protected void dismissDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        if (commonDialog1 != null && commonDialog1.isShowing()) {
            commonDialog1.dismiss();
        }
    }

    /**
     * Reuses the single commonDialog, overwriting title, content, button and listener on every
     * call; if it is already showing, the new text replaces the old in place. It is null only
     * before onCreate has constructed it.
     */
    protected void showDialog(String content, CommonDialog.OnCloseListener listener) {
        if (commonDialog == null) {
            return;
        }
        commonDialog.setTitle(getString(R.string.warn_title));
        commonDialog.setContent(content);
        commonDialog.setPositiveButton(getString(R.string.confirm));
        commonDialog.setOnCloseListener(listener);
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    protected void showDialogNoTitle(String content, CommonDialog.OnCloseListener listener) {
        // A fresh cancelable dialog on each call, held only in a local, so neither dismissDialog
        // nor onDestroy closes it.
        CommonDialog commonDialog = new CommonDialog(this, R.style.comDialog);
        commonDialog.setTitle(null);
        commonDialog.setContent(content);
        commonDialog.setCanceled(true);
        commonDialog.setPositiveButton(getString(R.string.confirm));
        commonDialog.setOnCloseListener(listener);
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    protected void showDialog(String title, String content, String positiveText, CommonDialog.OnCloseListener listener) {
        // Replaces commonDialog1 on each call; an earlier dialog that is still showing keeps
        // showing, and dismissDialog closes only the newest.
        commonDialog1 = new CommonDialog(this, R.style.comDialog);
        commonDialog1.setTitle(title);
        commonDialog1.setContent(content);
        commonDialog1.setPositiveButton(positiveText);
        commonDialog1.setOnCloseListener(listener);
        if (!commonDialog1.isShowing()) {
            commonDialog1.show();
        }
    }

    /**
     * Any earlier loading dialog is dismissed and its reference dropped. A new one is always
     * created and shown, and only that one is closed by closeLoadingDialog.
     */
    protected void showLoadingDialog(String str) {
        if (loadingDialog != null) {
            closeLoadingDialog();
            loadingDialog = null;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, str);
            loadingDialog.show();
        }
    }

    /**
     * Shows a loading dialog without a hint, unless one is already showing.
     */
    protected void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            // A stored dialog that is no longer showing is discarded rather than shown again, so
            // the next check builds a new one.
            loadingDialog = null;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this);
            loadingDialog.show();
        }
    }

    /**
     * Called once from onCreate; its result goes to setContentView before ButterKnife binds views.
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();




    /**
     * The set depends on SDK level. On 34 and above it is camera plus READ_MEDIA_VISUAL_USER_SELECTED. On
     * 33 it is camera plus READ_MEDIA_IMAGES; below that, camera plus external storage. Missing
     * ones are requested under PERMMISSION_REQUEST_CODE_WRITE. If none are missing,
     * haveAllPermissionCallBack runs at once.
     */
    protected void checkCameraAndWritePermission() {
        List<String> permissionsList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 34) {
            for (String permission : permissions_camera) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                }
            }
            for (String permission : readPermissions34_sdcard) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 33) {
            for (String permission : permissions_camera_sdcard_33) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                }
            }
        } else {
            for (String permission : permissions_camera_sdcard) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                }
            }
        }
        if (permissionsList.size() > 0) {
            String[] permissionName = permissionsList.toArray(new String[permissionsList.size()]);
            // requestPermissions exists only from API 23, so below that nothing is requested and
            // neither callback runs.
            if (permissionName != null && permissionName.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissionName, PERMMISSION_REQUEST_CODE_WRITE);
            }
        } else {
            haveAllPermissionCallBack();
        }
    }

    protected void haveAllPermissionCallBack() {

    }

    protected void noHaveAllPermissionCallBack() {

    }

    /**
     * Below SDK 31 only fine location is checked; from 31 the Bluetooth scan, connect and
     * advertise permissions are requested with it.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    String[] permissions31 = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};

    protected void checkPermission() {
        if (Build.VERSION.SDK_INT >= 31) {
            // Permissions.request reports one Boolean for the whole set, which is passed on as a
            // result for ACCESS_FINE_LOCATION alone.
            Permissions.request(this, permissions31, new Permissions.Apply<Boolean>() {
                @Override
                public void apply(Boolean aBoolean) {
                    if (aBoolean) {
                        havePermissionCallBack(Manifest.permission.ACCESS_FINE_LOCATION);
                    } else {
                        noHavePermissionCallBack(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                }
            });
        } else {
            List<String> permissionsList = new ArrayList<>();
            // Each permission already granted is reported at once through havePermissionCallBack;
            // only missing ones are requested under code 1000, so their answer comes later in
            // onRequestPermissionsResult.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                } else {
                    havePermissionCallBack(permission);
                }
            }
            if (permissionsList.size() > 0) {
                String[] permissionName = permissionsList.toArray(new String[permissionsList.size()]);
                if (permissionName != null && permissionName.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //动态申请定位权限
                    requestPermissions(permissionName, PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
                }
            }
        }
    }

    /**
     * Empty hooks that subclasses override; each call receives one permission name.
     */
    protected void havePermissionCallBack(String permission) {

    }

    protected void noHavePermissionCallBack(String permission) {

    }

    /**
     * Camera alone is used by checkCameraPermission and, on SDK 34 and above, by
     * checkCameraAndWritePermission together with readPermissions34_sdcard.
     */
    String[] permissions_camera = new String[]{Manifest.permission.CAMERA};

    String[] permissions_camera_sdcard = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    String[] permissions_camera_sdcard_33 = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};

    String[] readPermissions34_sdcard = new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};

    String[] permissions_sdcard = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    String[] readPermissions33_sdcard = new String[]{Manifest.permission.READ_MEDIA_IMAGES};

    protected void checkCameraPermission() {
        List<String> permissionsList = new ArrayList<>();
        // Same per-permission pattern and request code as the location check, so camera results
        // come through the location callbacks with Manifest.permission.CAMERA as the name.
        for (String permission : permissions_camera) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            } else {
                havePermissionCallBack(permission);
            }
        }
        if (permissionsList.size() > 0) {
            String[] permissionName = permissionsList.toArray(new String[permissionsList.size()]);
            if (permissionName != null && permissionName.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //动态申请相机权限
                requestPermissions(permissionName, PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION:
                // grantResults[i] answers permissions[i]; an empty array, as on a cancelled
                // request, triggers no callback for this code.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            havePermissionCallBack(permissions[i]);
                        } else {
                            noHavePermissionCallBack(permissions[i]);
                        }
                    }
                }
                break;
            // Re-reads the actual grant state rather than grantResults and reports all-or-nothing.
            // An empty grantResults means the request was cancelled, so noHaveAllPermissionCallBack runs.
            case PERMMISSION_REQUEST_CODE_WRITE:
                List<String> listPermission = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0) {
                        // Checks the live grant state of each requested permission, so one counts
                        // as missing only if it is still not granted now.
                        if (ContextCompat.checkSelfPermission(this, permissions[i])
                                != PackageManager.PERMISSION_GRANTED) {
                            listPermission.add(permissions[i]);
                        }
                    }
                }
                if (grantResults.length > 0 && listPermission.isEmpty()) {
                    haveAllPermissionCallBack();
                } else {
                    noHaveAllPermissionCallBack();
                }
                break;
        }
    }

    /**
     * onPause and onResume only delegate to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
