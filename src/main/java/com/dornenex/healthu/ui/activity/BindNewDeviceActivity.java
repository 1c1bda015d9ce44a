/*
 * Runs the screen that pairs a Bluetooth body scale. initData starts a 30-second countdown and a
 * BLE search together, and progressData shows each live weight. When lockedData reports a final
 * reading, the countdown stops and a dialog asks the user to confirm it. Countdown ticks are
 * wrapped in an event, posted through EventBus and handled on the main thread; at zero a retry
 * dialog appears. A confirmed reading goes to saveDeviceAndBodyFat, which stores the scale locally
 * or through the server, saves the measurement, and then lets enterActivity pick where to go.
 * onStop and onRestart pause and resume both the search and the countdown, so they need
 * startSearch to have set bleManager.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.DeviceInfoEntity;
import com.dornenex.healthu.utils.DateUtil;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.view.CircleTextProgressbar;
import com.dornenex.healthu.view.CommonDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.peng.ppscalelibrary.BleManager.Interface.BleDataProtocoInterface;
import com.peng.ppscalelibrary.BleManager.Manager.BleManager;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.BleEnum;
import com.peng.ppscalelibrary.BleManager.Model.BleUserModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindNewDeviceActivity extends BaseActivity {

    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_tab_et)
    TextView tv_tab_et;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.iv_weighing_gif)
    ImageView iv_weighing_gif;
    @BindView(R.id.tv_scan_context)
    TextView tvScanContext;
    @BindView(R.id.tv_dialog_name)
    TextView tv_dialog_name;
    @BindView(R.id.customCountDownView)
    CircleTextProgressbar customCountDownView;


    //驱动动画执行转换的动画对象
    private Animation operatingAnim;
    /**
     * Countdown length in milliseconds for setTimeMillis: 30 * 1000 = 30000, a 30-second window
     * before the "no device found" dialog.
     */
    private final int SPLASH_DISPLAY_LENGHT = 30 * 1000;


    /**
     * True on first launch (flag 1), or when the caller passed BIND_SCALE true. It decides whether
     * the skip button and enterActivity open MainActivity.
     */
    private boolean isStepOne;
    private int firstLaunchFlag = 0;
    /**
     * The last locked reading after setCustomerData. It is null until lockedData runs, and
     * showDialog(BleDeviceModel) reads it to build its message.
     */
    private LFPeopleGeneral mbodyDataModel;
    /**
     * The shared instance is set in startSearch. onStop, onRestart and both dialogs call it, so
     * they rely on startSearch having run first.
     */
    private BleManager bleManager;
    /**
     * Held in a field so the asynchronous bindDevice callbacks can set its flag and insert the
     * same record saveDevice built.
     */
    private DeviceInfo deviceInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_new_devices;
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops countdown events from reaching an activity being destroyed; it pairs
        // with the register call in initView.
        EventBus.getDefault().unregister(this);
        dismissDialog();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Needed so onEvent receives the UpdateDigitalAnimate events that progressListener posts.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.bind_new_devices_title);
        tv_dialog_name.setText(getString(R.string.hello) + " " + SettingManager.getInstance(context).getUserName());
        ivTitleShare.setVisibility(View.GONE);

        //使用硬件加速图层
        iv_weighing_gif.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //加载图片
        Glide.with(context).load(R.mipmap.other_scale).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_weighing_gif);


    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the search and countdown that onStop halted.
        reStartTimer();
        bleManager.reSearchDevice();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {

        //读取是否首次启动的标记
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        // On first launch the back button is hidden and the skip button is shown. Otherwise back
        // is shown, and isStepOne comes from the BIND_SCALE extra (false if absent).
        if (firstLaunchFlag == 1) {//第一次
            tvLoginBack.setVisibility(View.GONE);
            isStepOne = true;
            tv_tab_et.setVisibility(View.VISIBLE);
            tv_tab_et.setText(R.string.bindSwitch);
        } else {
            tvLoginBack.setVisibility(View.VISIBLE);
            tv_tab_et.setVisibility(View.GONE);
            isStepOne = getIntent().getBooleanExtra("BIND_SCALE", false);
        }

        // Shows a weight of 0.0 formatted in the user's unit as a placeholder until progressData
        // replaces it.
        String weightInt = MyUtil.getWeightInt(settingManager, 0.0, context);
        tvScanContext.setText(weightInt);

        // Starts the countdown and the BLE search at the same time.
        startSearch();

    }

    /**
     * 开启计时器
     */
    protected void startTimer() {
        //监听显示动画
        customCountDownView.setCountdownProgressListener(2, progressListener);

        //设置一个毫秒数
        customCountDownView.setTimeMillis(SPLASH_DISPLAY_LENGHT);
        // Starts counting from the full length set just above.
        customCountDownView.reStart();
    }

    /**
     * 重新开始动画执行
     */
    protected void reStartTimer() {
        // Sets neither listener nor length, so it depends on startTimer having configured both.
        customCountDownView.reStart();
    }

    /**
     * 停止动画的执行
     */
    protected void stopTimer() {
        customCountDownView.stop();
    }

    /**
     * 倒计时进度事件
     */
    private class UpdateDigitalAnimate {
        //进度类型
        int what;
        //剩余秒数
        int progress;
    }

    /**
     * Wraps each tick in an event and posts it. Because onEvent is subscribed with
     * ThreadMode.MAIN, the label update and dialog run on the main thread.
     */
    public CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            UpdateDigitalAnimate updateDigitalAnimate = new UpdateDigitalAnimate();
            updateDigitalAnimate.what = what;
            updateDigitalAnimate.progress = progress;
            EventBus.getDefault().post(updateDigitalAnimate);
        }
    };

    /**
     * 自定义事件
     *
     * @param updateDigitalAnimate
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDigitalAnimate updateDigitalAnimate) {
        if (updateDigitalAnimate != null) {
            updateDigitalAnimate(updateDigitalAnimate.what, updateDigitalAnimate.progress);
        }
    }

    /**
     * Example: the tick (2, 12) shows "12s". The zero check does not depend on what, so any tick
     * reaching 0 stops the timer and opens the retry dialog.
     */
    private void updateDigitalAnimate(int what, int progress) {
        //设置播放动画每秒显示的内容
        if (what == 2) {
            if (customCountDownView != null) {
                customCountDownView.setText(progress + "s");
            }
        }
        //执行到零了
        if (progress == 0) {
            stopTimer();
            showDialog(getString(R.string.noFindDevice), null, getString(R.string.tautology), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Confirm restarts the countdown and the search. Cancel leaves the screen with
                    // the exit animation. The dialog is dismissed either way.
                    if (confirm) {
                        reStartTimer();
                        bleManager.reSearchDevice();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.push_left_out_al, R.anim.push_bottom_out);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the search and the countdown while the screen is hidden; onRestart resumes both.
        bleManager.stopSearch();
        stopTimer();
    }

    private void startSearch() {
        //设置进行查询的动画
        startTimer();
        //获取蓝牙管理实例
        bleManager = BleManager.shareInstance(this);
        SettingManager settingManager = SettingManager.getInstance(this);
        //设置查询的条件
        BleEnum.BleSex sex = settingManager.getSex() == 1 ? BleEnum.BleSex.Male : BleEnum.BleSex.Female;
        BleEnum.BleUnit unit;
        // Weight unit 0 is kilograms and 1 is pounds; any other value falls to jin.
        if (settingManager.getWeightUnit() == 0) {
            unit = BleEnum.BleUnit.BLE_UNIT_KG;
        } else if (settingManager.getWeightUnit() == 1) {
            unit = BleEnum.BleUnit.BLE_UNIT_LB;
        } else {
            unit = BleEnum.BleUnit.BLE_UNIT_JIN;
        }

        ArrayList<BleDeviceModel> bleDeviceModels = new ArrayList<>();
        // The cast truncates the height, so 175.8 cm is sent as 175.
        BleUserModel model = new BleUserModel((int) settingManager.getHeightCm(), settingManager.getAge(), sex, unit, settingManager.getGroup());
        //设置查询数据回调
        bleManager.searchDevice(true, bleDeviceModels, model, bleDataProtocoInterface);
    }

    @OnClick({R.id.tv_loginBack, R.id.tv_tab_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                finish();
                overridePendingTransition(R.anim.push_left_out_al, R.anim.push_bottom_out);
                break;
            case R.id.tv_tab_et:
                // Only acts in step one; in any other case a click on this view does nothing.
                if (isStepOne) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("isNoUserInfo", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
        }
    }

    private void showDialog(final BleDeviceModel deviceModel) {
        // Builds the message from mbodyDataModel, so lockedData must set that field before calling
        // here. Confirm saves the reading; cancel resumes the countdown and the search.
        showDialog(getString(R.string.todayYouAreAt) + MyUtil.getWeight(settingManager, mbodyDataModel.lfWeightKg, context, mbodyDataModel.getScaleName()), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {

                    saveDeviceAndBodyFat(deviceModel, mbodyDataModel);

                } else {
                    reStartTimer();
                    bleManager.reSearchDevice();
                }
                dialog.dismiss();
            }
        });
    }

    /*
    保存设备和体脂数据
     */
    private void saveDeviceAndBodyFat(BleDeviceModel deviceModel, LFPeopleGeneral bodyDataModel) {
        // When logged out, the scale is stored only locally, and a toast is shown if its MAC is
        // already present. When logged in, saveDevice may finish later, after a network call.
        if (!settingManager.getLoginStatus()) {
            deviceInfo = DBManager.queryOneDeviceInfo(deviceModel.getDeviceMac());
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo();
                deviceInfo.setUid(settingManager.getUid());
                deviceInfo.setCreateTime("" + DateUtil.getCurTimeLong());
                deviceInfo.setEmail(settingManager.getEmail());
                deviceInfo.setName(deviceModel.getDeviceName());
                deviceInfo.setScaleType(bodyDataModel.getScaleType());
                deviceInfo.setAddress(deviceModel.getDeviceMac());
                // Flag 0, the same value saveDevice stores when the server bind did not succeed.
                deviceInfo.setFlag(00);

                DBManager.insertDeviceInfo(deviceInfo);

            } else {
                //已经绑定
                Toast.makeText(BindNewDeviceActivity.this, R.string.boundDevice, Toast.LENGTH_SHORT).show();
            }
            enterActivity();
        } else {
            //绑定设备
            saveDevice(deviceModel, bodyDataModel.getScaleType());
        }
        //储存测量的体重等参数
        MyUtil.saveBodyFat(this, bodyDataModel, settingManager, "");

        LogUtil.d("发送声音播放");
        EventBus.getDefault().post("EVENT_STRING_START_RING_TONE");
    }

    private void enterActivity() {
        // Both branches can apply. Step one opens MainActivity; BIND_SCALE sets the static flag
        // and posts an update event. finish is called in every case.
        if (isStepOne) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isNoUserInfo", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        if (getIntent().getBooleanExtra("BIND_SCALE", false)) {
            MainActivity.flagPerson2Main = true;
            EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
        }
        finish();
    }

    private void saveDevice(BleDeviceModel deviceModel, final String type) {
        // A known MAC only shows a toast and leaves. A new scale gets a DeviceInfo plus a matching
        // DeviceInfoEntity in a one-item list, which Gson serializes for the server.
        deviceInfo = DBManager.queryOneDeviceInfo(deviceModel.getDeviceMac());
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.setUid(settingManager.getUid());
            deviceInfo.setCreateTime("" + DateUtil.getCurTimeLong());
            deviceInfo.setEmail(settingManager.getEmail());
            deviceInfo.setName(deviceModel.getDeviceName());
            deviceInfo.setScaleType(type);
            deviceInfo.setAddress(deviceModel.getDeviceMac());
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setUid(settingManager.getUid());
            deviceInfoEntity.setCreateTime(deviceInfo.getCreateTime());
            deviceInfoEntity.setEmail(settingManager.getEmail());
            deviceInfoEntity.setScaleType(type);
            deviceInfoEntity.setAddress(deviceModel.getDeviceMac());
            deviceInfoEntity.setName(deviceModel.getDeviceName());
            List<DeviceInfoEntity> deviceList = new ArrayList<>();
            deviceList.add(deviceInfoEntity);
            if (settingManager.getLoginStatus()) {
                String devices = MyApplication.getGson().toJson(deviceList);
                // The loading dialog is shown only when a network is connected, but both callbacks
                // call closeLoadingDialog regardless.
                if (NetworkUtil.isConnectNet(BindNewDeviceActivity.this)) {
                    showLoadingDialog(getString(R.string.dataService));
                }
                //请求接口
                LFApi.getInstance().bindDevice(devices, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        closeLoadingDialog();
                        ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body().toString(), ComMsgCode.class);
                        LogUtil.e("*****comMsgCode-->" + comMsgCode);
                        // A parsed code of 200 marks the device flag 1. A null parse or any other
                        // code stores flag 0, and the record is inserted either way.
                        if (comMsgCode != null && comMsgCode.getCode() == 200) {
                            deviceInfo.setFlag(1);
                        } else {
                            deviceInfo.setFlag(00);
                        }
                        //存入数据库
                        DBManager.insertDeviceInfo(deviceInfo);
                        enterActivity();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("*****response-->" + response.getException().getMessage());
                        closeLoadingDialog();
                        // On a request error the scale is still stored locally, with flag 0,
                        // before leaving.
                        deviceInfo.setFlag(00);
                        DBManager.insertDeviceInfo(deviceInfo);
                        enterActivity();
                    }
                });
            } else {
                deviceInfo.setFlag(00);
                DBManager.insertDeviceInfo(deviceInfo);
                enterActivity();
            }
        } else {
            //已经绑定
            Toast.makeText(BindNewDeviceActivity.this, R.string.boundDevice, Toast.LENGTH_SHORT).show();
            enterActivity();
        }
    }


    BleDataProtocoInterface bleDataProtocoInterface = new BleDataProtocoInterface() {
        @Override
        public void progressData(LFPeopleGeneral bodyDataModel) {

            String weight = MyUtil.getWeight(settingManager, bodyDataModel.lfWeightKg, context, bodyDataModel.getScaleName());

            if (weight != null) {
                // The view fields are set to null by unbind, so the check avoids writing to a
                // screen that is being torn down.
                if (tvScanContext != null) {//视图可能已被解绑
                    iv_weighing_gif.setVisibility(View.INVISIBLE);
                    tvScanContext.setVisibility(View.VISIBLE);
                    tvScanContext.setText(weight);
                }
            }
        }

        @Override
        public void lockedData(LFPeopleGeneral bodyDataModel, BleDeviceModel deviceModel, boolean isHR) {
            // Readings with isHR true are ignored. Sport-mode customer data is applied before
            // display, so the dialog and the saved record use the adjusted weight.
            if (!isHR) {
                iv_weighing_gif.setVisibility(View.INVISIBLE);
                tvScanContext.setVisibility(View.VISIBLE);
                bodyDataModel = MyUtil.setCustomerData(settingManager.getSportMode(), bodyDataModel);
                String weight = MyUtil.getWeight(settingManager, bodyDataModel.lfWeightKg, context, bodyDataModel.getScaleName());
                tvScanContext.setText(weight);
                mbodyDataModel = bodyDataModel;
                // Stopping here keeps the countdown from reaching 0 and opening the "no device"
                // dialog over the confirmation dialog.
                stopTimer();
                showDialog(deviceModel);
            }
        }

        @Override
        public void deviceInfo(BleDeviceModel bleDeviceModels) {
        }

        @Override
        public void historyData(boolean complete, LFPeopleGeneral users, String macAddress) {

        }
    };


}
