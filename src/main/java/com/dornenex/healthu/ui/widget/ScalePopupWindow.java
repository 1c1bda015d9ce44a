/*
 * Shows a full-screen popup that waits for a scale reading, shows the weight, and saves it.
 * showPopWindow resets the per-session state and starts the search; on Android P and later the
 * start is delayed by 200 ms. After that, the Bluetooth callbacks drive the flow. Live readings
 * update the text. A locked reading closes the popup and goes through saveData. Offline history
 * records are matched to local users and then either saved directly or handed to AdoreDataActivity
 * to be assigned by hand. For scale type 1 the weight arrives instead as a
 * WifiSocketNormalDataBean on EventBus. The constructor registers with EventBus, dismissPopWindow
 * unregisters, and the loading dialog is static, so every instance shares it.
 */
package com.dornenex.healthu.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.healthu.R;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.WeightOfflineBean;
import com.dornenex.healthu.entity.WifiSocketNormalDataBean;
import com.dornenex.healthu.ui.activity.AdoreDataActivity;
import com.dornenex.healthu.utils.DateUtil;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.view.CommonDialog;
import com.peng.ppscalelibrary.BleManager.Interface.BleDataProtocoInterface;
import com.peng.ppscalelibrary.BleManager.Manager.BleManager;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.BleEnum;
import com.peng.ppscalelibrary.BleManager.Model.BleUserModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScalePopupWindow extends PopupWindow {

    private View contentView;
    private TextView tvUsername;
    private Context mContext;

    private TextView tvWeightKg;
    /**
     * Holds the last locked reading saved in this session; it is null at session start.
     * historyData ignores records until it is set, and also skips any record whose weight and
     * impedance both equal it.
     */
    private LFPeopleGeneral myBodyDataModel;


    private BleManager bleManager;

    /**
     * Static, so one loading dialog is shared by all instances and the static dismissLoading can
     * close it.
     */
    private static Dialog loadingDialog;
    private ImageView iv_weighing_gif;
    /**
     * History records that matched exactly one local user; each is saved under that user when the
     * transfer ends.
     */
    private ArrayList<WeightOfflineBean> fastMatchBodyFatArrayList;
    /**
     * History records that matched no user or several users; they are posted to AdoreDataActivity
     * for manual assignment.
     */
    private ArrayList<BodyFat> bodyFatArrayList;
    /**
     * Becomes true once any history record differs from the last locked reading. Nothing is saved
     * or announced at the end of a transfer while it stays false.
     */
    private boolean hasHistroyData;

    public ScalePopupWindow(Context cxt) {
        this.mContext = cxt;
        // Registration happens only here and is undone in dismissPopWindow, which is what lets
        // onEvent receive scale data while the popup is up.
        EventBus.getDefault().register(this);
        contentView = LayoutInflater.from(cxt).inflate(R.layout.bind_scale_dialog, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        ImageView iv_scale_del = contentView.findViewById(R.id.iv_scale_del);
        tvUsername = contentView.findViewById(R.id.tv_dialog_name);
        tvWeightKg = contentView.findViewById(R.id.tv_weight_kg);
        iv_weighing_gif = contentView.findViewById(R.id.iv_weighing_gif);

        // A hardware layer is used for the animated image loaded below.
        iv_weighing_gif.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // DiskCacheStrategy.SOURCE caches the original resource data rather than the resized
        // result.
        Glide.with(cxt).load(R.mipmap.other_scale).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_weighing_gif);

        tvWeightKg.setTypeface(Typeface.createFromAsset(cxt.getAssets(), "fonts/font01.OTF"));
        // The greeting is set again in showPopWindow, so a changed user name shows up on the next
        // display.
        tvUsername.setText(cxt.getString(R.string.hello) + " " + SettingManager.getInstance(cxt).getUserName());
        iv_scale_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed without a reading: no sync is due (see HomeFragment's "upScale").
                SPUtils.put(mContext, "upScale", false);
                dismissPopWindow();
            }
        });

        //蓝牙操作相关
        bleManager = BleManager.shareInstance(mContext);
    }


    /**
     * Called from the close button, from a locked reading and from the Wi-Fi event. The search is
     * stopped only if the popup was showing, but unregistering runs every time.
     */
    public void dismissPopWindow() {
        if (isShowing()) {
            dismiss();
            bleManager.stopSearch();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets the display and the per-session lists before any search begins, so records and
     * readings from an earlier session are not reused.
     */
    public void showPopWindow() {
        iv_weighing_gif.setVisibility(View.VISIBLE);
        tvWeightKg.setText("");
        tvWeightKg.setVisibility(View.INVISIBLE);
        tvUsername.setText(mContext.getString(R.string.hello) + " " + SettingManager.getInstance(mContext).getUserName());
        showAtLocation(contentView, Gravity.CENTER, 0, 0);
        bodyFatArrayList=new ArrayList<>();
        fastMatchBodyFatArrayList=new ArrayList<>();
        hasHistroyData=false;

        myBodyDataModel = null;
        // On P and later the search starts 200 ms later, and only if the popup is still showing;
        // closing it within that interval means no search is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        startBleSearch();
                    }
                }
            }, 200);
        } else {
            startBleSearch();
        }
    }

    /**
     * Builds the library's user and device inputs from the saved settings, then starts the search
     * for a standard scale.
     */
    private void startBleSearch() {

        SettingManager settingManager = SettingManager.getInstance(mContext);
        // A sex setting of 1 maps to Male; any other value maps to Female.
        BleEnum.BleSex bleSex = settingManager.getSex() == 1 ?
                BleEnum.BleSex.Male : BleEnum.BleSex.Female;

        BleEnum.BleUnit unit;

        // A unit setting of 0 means kg and 1 means lb; any other value falls through to jin.
        if (settingManager.getWeightUnit() == 0) {

            unit = BleEnum.BleUnit.BLE_UNIT_KG;
        } else if (settingManager.getWeightUnit() == 1) {

            unit = BleEnum.BleUnit.BLE_UNIT_LB;
        } else {

            unit = BleEnum.BleUnit.BLE_UNIT_JIN;
        }

        LogUtil.d("BleUnit unit = " + unit);

        // Every device stored in the database is converted to a BleDeviceModel and passed to
        // searchDevice.
        List<DeviceInfo> deviceInfoList = DBManager.queryDeviceInfoAll();
        List<BleDeviceModel> deviceModelArrayList = new ArrayList<>();

        for (int i = 0; i < deviceInfoList.size(); i++) {

            DeviceInfo deviceInfo = deviceInfoList.get(i);
            BleDeviceModel bleDeviceModel = new BleDeviceModel(deviceInfo.getAddress(), deviceInfo.getName());
            deviceModelArrayList.add(bleDeviceModel);
        }

        // Type 0 runs the Bluetooth search. Type 1 only shows the waiting animation and relies on
        // onEvent for the reading. Any other value leaves the display as showPopWindow set it.
        int scaleDeviceType = settingManager.getScaleDeviceType();

        //如果选择的是普通秤
        if (scaleDeviceType == 0) {

            //实例化用户信息
            BleUserModel bleUserModel = new BleUserModel((int) settingManager.getHeightCm(), settingManager.getAge(),
                    bleSex, unit, settingManager.getGroup());

            bleManager.searchDevice(false, deviceModelArrayList, bleUserModel,
                    new BleDataProtocoInterface() {

                        @Override
                        public void progressData(LFPeopleGeneral model) {

                            // Shows each intermediate reading, formatted by MyUtil.getWeight for
                            // the user's unit and scale name.
                            iv_weighing_gif.setVisibility(View.INVISIBLE);
                            tvWeightKg.setVisibility(View.VISIBLE);
                            String weightSrc = MyUtil.getWeight(settingManager, model.lfWeightKg, mContext, model.getScaleName());
                            tvWeightKg.setText(weightSrc);
                        }

                        @Override
                        public void lockedData(LFPeopleGeneral model, BleDeviceModel device, boolean isError) {

                            // Locked readings flagged as errors are ignored, and the popup stays
                            // open.
                            if (!isError) {
                                iv_weighing_gif.setVisibility(View.INVISIBLE);
                                tvWeightKg.setVisibility(View.VISIBLE);
                                // Closes the popup before saving, which also stops the search and
                                // unregisters from EventBus.
                                dismissPopWindow();

                                // The saved record is the model adjusted by MyUtil.setCustomerData
                                // for the current sport mode.
                                LFPeopleGeneral customerData = MyUtil.setCustomerData(settingManager.getSportMode(), model);
                                double weight = settingManager.getWeight();
                                // The weight passed to saveData is always the adjusted record's
                                // weight in kg.
                                weight = customerData.lfWeightKg;

                                saveData(customerData, weight, settingManager);
                            }
                        }

                        @Override
                        public void historyData(boolean isEnd, LFPeopleGeneral model, String date) {

                            // When isEnd is false, the call delivers one history record; when it
                            // is true, the transfer has ended and the collected records are
                            // processed.
                            if (!isEnd) {

                                // This is called for each record, but showLoading returns early
                                // while the dialog is showing, so only one dialog appears.
                                showLoading("正在同步历史数据...");
                                if (myBodyDataModel != null && model != null) {

                                    // Exact double comparison, so a record counts as new if either
                                    // its weight or its impedance differs at all.
                                    if (myBodyDataModel.lfWeightKg != model.lfWeightKg || myBodyDataModel.getImpedance() != model.getImpedance()) {
                                        hasHistroyData = true;

                                        //根据从蓝牙中获取的体重Kg值来匹配存在数据库中的数据
                                        List<UserInfo> queryUserInfoAll = DBManager.queryUserInfoAll();
                                        int matchUserNum=0;
                                        String userId = null;
                                        for (UserInfo userInfo : queryUserInfoAll) {
                                            String uid = userInfo.getUid();
                                            double temp = DBManager.queryBodyFat_1Size(uid);
                                            if (Math.abs(model.getLfWeightKg()-temp)<2) {
                                                matchUserNum++;
                                                // Keeps the first matching uid; it is used only when
                                                // the match count ends at exactly one.
                                                if (matchUserNum==1) {
                                                    userId = uid;
                                                }
                                            }
                                        }
                                        if (matchUserNum==1) {
                                            WeightOfflineBean weightOfflineBean = new WeightOfflineBean(model, date, userId);
                                            fastMatchBodyFatArrayList.add(weightOfflineBean);
                                        }else{
                                            //无法自动匹配,则弹框手动选择
                                            String unique = UUID.randomUUID().toString();
                                            // The record's date string is parsed as yyyy-MM-dd
                                            // HH:mm:ss into epoch milliseconds for the BodyFat
                                            // timestamp.
                                            long recentTime = DateUtil.str2Date(date, "yyyy-MM-dd HH:mm:ss").getTime();

                                            // Unmatched records are built with the current user's
                                            // uid and sport mode and a fresh random id.
                                            BodyFat bodyFat = new BodyFat(model, recentTime, settingManager.getSportMode(), unique, settingManager.getUid());
                                            bodyFatArrayList.add(bodyFat);
                                        }

                                    }
                                }
                            } else {

                                // At the end of a transfer, the loading dialog is closed and the
                                // device is disconnected before anything is saved.
                                dismissLoading();
                                if (bleManager != null) {

                                    bleManager.disconnectDevice();
                                }

                                if (hasHistroyData) {
                                    //保存
                                    for (WeightOfflineBean weightOfflineBean : fastMatchBodyFatArrayList) {
                                        // Auto-matched records are saved with their own record
                                        // date and the matched uid.
                                        MyUtil.saveBodyFat(mContext, weightOfflineBean.getPeopleGeneral(),
                                                settingManager, weightOfflineBean.getDate(),weightOfflineBean.getMatchUid());
                                    }
                                    if (!bodyFatArrayList.isEmpty()) {
                                        Intent intent=new Intent(mContext,AdoreDataActivity.class);
                                        // Posted sticky so the activity started next can still
                                        // receive the list after it registers.
                                        EventBus.getDefault().postSticky(bodyFatArrayList);
                                        mContext.startActivity(intent);
                                    }else {
                                        // Shown only when every new record was matched
                                        // automatically.
                                        ToastUtils.showShort(mContext,"历史数据已自动为您匹配");
                                    }
                                }
                            }
                        }

                        @Override
                        public void deviceInfo(BleDeviceModel model) {

                        }
                    });
        } else if (scaleDeviceType == 1) {

            // For the type-1 scale, only the waiting state is shown; the weight comes through
            // onEvent.
            iv_weighing_gif.setVisibility(View.VISIBLE);
            tvWeightKg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the final weight and records the reading as the session's last model. It then notifies
     * subscribers with the model and a curve-refresh string, stores the record, and finally posts
     * the ring-tone event.
     */
    private void saveData(LFPeopleGeneral customerData, double weight, SettingManager settingManager) {

        String weightSrc = MyUtil.getWeight(settingManager, weight, mContext, customerData.getScaleName());
        tvWeightKg.setText(weightSrc);

        // Setting this here is what makes later history records in the same session eligible for
        // matching.
        myBodyDataModel = customerData;

        EventBus.getDefault().post(customerData);
        EventBus.getDefault().post("REFRESH_CURVE_DATA");
        // Passes an empty date, unlike the history path, which passes each record's own date.
        MyUtil.saveBodyFat(mContext, customerData, settingManager,""); //存到数据库

        LogUtil.d("发送声音播放");
        EventBus.getDefault().post("EVENT_STRING_START_RING_TONE");
    }

    /**
     * Asks the user to confirm the weight; saveData runs only on the positive button, and the
     * dialog closes either way.
     */
    protected void showDialog(final LFPeopleGeneral customerData, final double weight, final SettingManager settingManager) {

        String dialogTitle = settingManager.getUserName() + mContext.getResources().getString(R.string.thisIsWeight);
        String dialogContent = String.valueOf(weight) + (settingManager.getWeightUnit() == 0 ?
                mContext.getString(R.string.KG_) : mContext.getString(R.string.LB_));

        CommonDialog dialog = new CommonDialog(mContext, R.style.comDialog);
        dialog.setTitle(dialogTitle);
        dialog.setContent(dialogContent);
        dialog.setNegativeButton(mContext.getString(R.string.no));
        dialog.setPositiveButton(mContext.getString(R.string.yes));
        dialog.setOnCloseListener(new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {

                if (confirm) {
                    saveData(customerData, weight, settingManager);
                }
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Runs on the main thread. It ignores null beans, shows the bean's weight and closes the
     * popup; nothing is saved here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiSocketNormalDataBean normalDataBean) {
        if (normalDataBean == null)
            return;

        LogUtils.i("onEvent(WifiSocketNormalDataBean normalDataBean) normalDataBean=" + normalDataBean.toString());

        iv_weighing_gif.setVisibility(View.INVISIBLE);
        tvWeightKg.setVisibility(View.VISIBLE);
        String weight = MyUtil.getWeight(SettingManager.getInstance(mContext), normalDataBean.getData().getWeightKg(), mContext, normalDataBean.getData().getScaleType());
        tvWeightKg.setText(weight);
        dismissPopWindow();
    }

    /**
     * The reference is cleared only when a showing dialog is dismissed, so the next showLoading
     * builds a new dialog.
     */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Shows the shared loading dialog with an optional tip text.
     */
    private void showLoading(String strid) {

        // Keeps repeated calls from stacking dialogs while one is already visible.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        View loadingView = LayoutInflater.from(mContext).inflate(R.layout.mdroid_load_dialog, null);
        TextView tipTextView = loadingView.findViewById(R.id.tipTextView);

        // A null or empty text hides the tip line entirely.
        if (strid == null || "".equals(strid)) {

            tipTextView.setVisibility(View.GONE);
        } else {

            tipTextView.setText(strid);
            tipTextView.setVisibility(View.VISIBLE);
        }

        // A new dialog is created when none exists or when the existing one belongs to a different
        // activity than mContext.
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != mContext) {

            loadingDialog = new Dialog(mContext, R.style.dialogStyle);
            loadingDialog.setCancelable(true);//用户可以点击后退键关闭dialog
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        loadingDialog.show();
    }
}
