/*
 * Runs the main screen: it hosts the home fragment, leads the scale button through location,
 * Bluetooth and Wi-Fi checks to a device-binding screen or the weighing popup, and keeps a
 * websocket open for Wi-Fi scale results. initView registers with EventBus and the Bluetooth state
 * receiver, shows the home fragment, sets this activity as the websocket listener, connects, and
 * starts a 30-second heartbeat that reconnects when a send fails. Socket messages are parsed by
 * their code and posted on EventBus as typed beans. The subscribers here close the weighing popup,
 * and the battery level reaches the low-charge hint through mHandler. Public static flags are read
 * and reset in onResume, and onDestroy ends the whole process.
 */
package com.dornenex.healthu.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ppwebsocketmanager.PPWebSocketListener;
import com.example.ppwebsocketmanager.PPWebsocketManager;
import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFatEntity;
import com.dornenex.healthu.entity.WifiDataClaimedByOthersBean;
import com.dornenex.healthu.entity.WifiLongLinkNormalDataBean;
import com.dornenex.healthu.entity.WifiSocketAbnormalDataBean;
import com.dornenex.healthu.entity.WifiSocketStringDataBean;
import com.dornenex.healthu.entity.WifiWeightTimeBean;
import com.dornenex.healthu.service.DataLoadHelper;
import com.dornenex.healthu.service.DataUpHelper;
import com.dornenex.healthu.ui.fragment.HomeFragment;
import com.dornenex.healthu.ui.widget.ScalePopupWindow;
import com.dornenex.healthu.utils.ActivityManager;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.LocationUtil;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.utils.WifiUtils.WifiUtil;
import com.dornenex.healthu.view.CommonDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.peng.ppscalelibrary.BleManager.Manager.BleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ModelName: 首页
 */
public class MainActivity extends BaseActivity implements PPWebSocketListener {
    private static final long F300_COMMAND_DELAY = 1000L;
    public static final int HISTORY_HANDLING_RET = 2012;
    private static final long LOCAL_BT_STOP_DELAY = 1000L;
    private static final long LONGER_DELAY_STOP_DURATION = 12000L;
    private static final long SHORTER_DELAY_STOP_DURATION = 8000L;

    /**
     * When true at onResume, device info is saved, user info is reloaded and the home fragment is
     * shown; onResume then sets it back to false.
     */
    public static boolean flagPerson2Main = false;
    @BindView(R.id.ll_scale)
    LinearLayout ivScale;

    @BindView(R.id.proBar)
    ProgressBar proBar;
    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.rg_bt)
    LinearLayout rg_bt;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;

    @BindView(R.id.home_container)
    FrameLayout homeContainer;

    @BindView(R.id.tv_scale_electric_hint)
    TextView tvScaleElectricHint;

    private ScalePopupWindow popupWindow;
    private Context mContext;


    /**
     * True while the weighing popup opened by showPopWindow is up. A back press clears it, and so
     * does an arriving Wi-Fi normal or abnormal result.
     */
    public static boolean flagUpScale = false;

    //低电提醒的阈值
    private static final double LOW_CHARE_HINT_LEVEL = 0.05;

    /**
     * The message code verifyCharge uses to hand a battery level to mHandler.
     */
    private static final int GET_CHARGE = 100;
    /**
     * Bound to the main looper, so verifyCharge can be called from any thread while the hint view
     * is only touched here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_CHARGE) {
                // msg.obj is the Double boxed by verifyCharge. For example, 0.03 is below 0.05, so
                // the hint shows; exactly 0.05 is not below the threshold, so the hint hides.
                double charge = (double) msg.obj;
                //电量低于阈值时显示提醒，否则隐藏
                if (tvScaleElectricHint != null)
                    tvScaleElectricHint.setVisibility(charge < LOW_CHARE_HINT_LEVEL ? View.VISIBLE : View.GONE);
            }


        }
    };

    public static int flagWifiScale = 0;

    /**
     * Holds every fragment added through showFragment, so that all but the one being shown can be
     * hidden.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean isStep = false;
    /**
     * Chooses what the title icon does: 0 opens history and 1 shares data.
     */
    private int index = 0;
    /**
     * Taken from the launching intent and passed on to the bind screen as 1 or 0. It is reset to 0
     * when the home-fragment change event arrives.
     */
    private int firstLaunchFlag = 0;
    /**
     * Static, so a single dialog instance is shared by every MainActivity. It is created on first
     * use and reused after that.
     */
    private static Dialog loadingDialog;
    /**
     * Time of the last back press that showed the exit toast. Used for the press-twice-to-exit
     * check.
     */
    private long firstTime = 0;

    private HomeFragment homeFragment;

    /**
     * Request code for the system Bluetooth-enable prompt, handled in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT_RET = 2002;


    public static int flagSelDeviceType = 0;

    /**
     * A value of 1 at onResume triggers the same save and reload as flagPerson2Main, then it is
     * reset to 0.
     */
    public static int flagLogoutFromMyFragment = 0;
    public static int flagLogoutFromMyFragment2Register = 0;

    /**
     * The order matters. EventBus registration comes first so posts from later steps are received.
     * The listener is set before webSocketInit so connection callbacks reach this activity. The
     * heartbeat starts only after the connection was initialised.
     */
    @Override
    protected void initView() {
        mContext = this;
        EventBus.getDefault().register(this);
        initTitle();
        initBroadCast();
        initPopWindow();
        showHomeFragment();
        PPWebsocketManager.shareInstance().setWebSocketListener(this);
        LFApi.getInstance().webSocketInit(settingManager.getUid(), settingManager.getEmail(), settingManager.getAppPrefixId());
        startWebSocketHeartBeat();
    }

    @Override
    protected void initData() {
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        MyUtil.saveDeviceInfo(this, settingManager);
        // Set when the launcher says there is no user info yet. In that case the network user-info
        // load is skipped.
        isStep = getIntent().getBooleanExtra("isNoUserInfo", false);
        if (!isStep) {
            LogUtil.i("MainActivity: initData(): isStep = " + isStep);
            loadNetUserInfo();
        }
    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    private void initTitle() {
        tvTitle.setText(R.string.home_);
        ivTitleShare.setVisibility(View.VISIBLE);
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.home_btn_menu);
        tvLoginBack.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        tvLoginBack.setVisibility(View.VISIBLE);
        ivTitleShare.setImageResource(R.mipmap.progress_btn_history);
    }

    /**
     * The receiver registered here is unregistered and nulled in onDestroy.
     */
    private void initBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleChangeBroadCast, intentFilter);
    }

    BroadcastReceiver bleChangeBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // Only reacts while this activity is in front, so Bluetooth being switched
                        // on does not open the search over another screen.
                        if (ActivityManager.getInstance().currentActivity() != MainActivity.this) {
                            return;
                        }
                        // The adapter is checked again at STATE_ON. If it does not yet report
                        // enabled, the user is asked to enable it, and the result returns through
                        // REQUEST_ENABLE_BT_RET.
                        if (BleManager.isBluetoothEnabled()) {
                            startSeachView();
                        } else {
                            Intent intentE = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(intentE, REQUEST_ENABLE_BT_RET);
                        }

                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Adds the fragment to the container once, then hides every other tracked fragment and shows
     * this one. Each step commits its own transaction.
     */
    private void showFragment(Fragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, fragment).commit();
            // Recorded so that later calls can hide this fragment when another one is shown.
            fragments.add(fragment);
        }

        for (Fragment fragment1 : fragments) {
            if (fragment1 != fragment) {
                getSupportFragmentManager().beginTransaction().hide(fragment1).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();

    }

    private void initPopWindow() {
        popupWindow = new ScalePopupWindow(mContext);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are checked before either is reset below, so the save and the reload see the
        // same state.
        if (flagLogoutFromMyFragment == 1 || flagPerson2Main)
            MyUtil.saveDeviceInfo(this, settingManager);

        if (flagPerson2Main || flagLogoutFromMyFragment == 1) {
            // flagPerson2Main is still true during this call, which lets loadNetUserInfo take its
            // loadUserInfo branch.
            loadNetUserInfo();
            showFragment(homeFragment);
            flagPerson2Main = false;
            flagLogoutFromMyFragment = 0;
        }

        // When logged in or an email is stored, starts the data upload. Any exception is swallowed
        // so that resuming goes on. Clearing isFisrtCommitInfo lets later loadNetUserInfo calls
        // fetch user info.
        if (settingManager.getLoginStatus() || !TextUtils.isEmpty(settingManager.getEmail())) {
            try {
                DataUpHelper.INSTANCE.startLoadData(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isFisrtCommitInfo = false;
        }
    }

    //判断是否首次提交数据
    public static boolean isFisrtCommitInfo = true;
    /**
     * Holds the single entry taskCode "0", which is serialised once into heartBeatJson.
     */
    private Map<String, String> hearBeatMap = new HashMap<>();
    private Timer hearBeatTimer;
    private TimerTask heartBeatTimerTask;
    private String heartBeatJson;

    /**
     * 30,000 ms, used both as the first delay and as the period of the heartbeat timer.
     */
    private int HEART_BEAT_DURATION = 30 * 1000;

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The task is cancelled inside the same null check. This relies on startWebSocketHeartBeat
        // always creating the timer and the task together.
        if (hearBeatTimer != null) {
            hearBeatTimer.cancel();
            hearBeatTimer = null;
            heartBeatTimerTask.cancel();
            heartBeatTimerTask = null;
        }
        // Nulling the receiver after unregistering keeps a second pass from unregistering it
        // again.
        if (bleChangeBroadCast != null) {
            unregisterReceiver(bleChangeBroadCast);
            bleChangeBroadCast = null;
        }
        // Finishes every tracked activity, brings the launcher to the front in a new task, then
        // ends the process. Leaving the main screen therefore closes the whole app.
        ActivityManager.getInstance().finishAllActivity();

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i); // 虚拟home
        System.exit(0);
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // An open scale popup takes the back press, and flagUpScale and "upScale" are cleared to match.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismissPopWindow();
            flagUpScale = false;
            SPUtils.put(this, "upScale", false);
        } else {
            // Press twice within 2000 ms to exit. With firstTime 0, a press at t=10,000 shows the
            // toast and stores 10,000. A second press at 11,500 gives a gap of 1,500, which is not
            // over 2000, so the activity is finished.
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, R.string.exitApp, Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * Marks the home page so the left title button opens settings. The HomeFragment is created
     * once and reused.
     */
    private void showHomeFragment() {
        isHomePage = true;
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        showFragment(homeFragment);
        rg_bt.setVisibility(View.VISIBLE);
    }


    /**
     * Does nothing unless logged in. The data load is posted to a Handler on the calling thread's
     * looper, so it runs after the current message, and any exception is swallowed.
     */
    private void loadNetUserInfo() {
        if (settingManager.getLoginStatus()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataLoadHelper.INSTANCE.startLoadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // User info is fetched only after a first commit has happened in onResume and when
            // returning from the person screen.
            if (!isFisrtCommitInfo && flagPerson2Main) {
                MyUtil.loadUserInfo(this, settingManager);
                LogUtil.d("loadNetUserInfo  Start loadUserInfo");
            } else {
                LogUtil.d("oadNetUserInfo  not Start  loadUserInfo");
            }
        }
    }


    /**
     * Returns early while the shared dialog is already showing. A null or empty tipMsg hides the
     * tip text.
     */
    private void showLoading(String tipMsg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        this.mContext = this;
        View view = LayoutInflater.from(this).inflate(R.layout.mdroid_load_dialog, null);
        TextView tipView = view.findViewById(R.id.tipTextView);
        if (tipMsg != null && !"".equals(tipMsg)) {
            tipView.setText(tipMsg);
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(mContext, R.style.dialogStyle);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        loadingDialog.show();


    }

    @OnClick({R.id.iv_title_share, R.id.ll_curve, R.id.tv_loginBack, R.id.ll_scale, R.id.tv_scale_electric_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Off the home page this button goes back to home; on the home page it opens settings.
            case R.id.tv_loginBack:
                if (!isHomePage) {
                    showHomeFragment();
                } else {
                    Intent intent = new Intent(this, SettingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
            case R.id.iv_title_share:
                if (index == 0) {
                    Intent intent = new Intent(this, HistoryActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else if (index == 1) {
                    MyUtil.shareData(MainActivity.this, settingManager);
                }
                break;

            case R.id.ll_curve: {
                Intent intent = new Intent(this, CurveHorizontalActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            }
            case R.id.ll_scale:
                // Entry point of the scale flow. For the fine location permission, the flow goes
                // on in havePermissionCallBack below.
                checkPermission();
                break;
            case R.id.tv_scale_electric_hint:
                // Hides the low-charge hint until a later charge report below the threshold shows
                // it again.
                if (tvScaleElectricHint != null)
                    tvScaleElectricHint.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * With fine location granted, stops here if location services are off, because isOpenLocation
     * has already shown its dialog. Otherwise it goes on to binding or searching.
     */
    @Override
    protected void havePermissionCallBack(String permission) {
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (isOpenLocation()) return;
            startBindDeviceActivity();
        }
    }

    @Override
    protected void noHavePermissionCallBack(String permission) {
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Before Android M nothing is done here. From M on, a rationale toast is shown only
            // below Android 12 when the system suggests one; otherwise a dialog offers the app's
            // permission settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    ToastUtils.showLong(MainActivity.this, getString(R.string.promptUserPermission));
                } else {
                    //此时需要跳入设置界面
                    showDialog(getString(R.string.turnOnLocationlimit),
                            getString(R.string.openthetargetingpermissiontousethesoftwarenormally), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        LocationUtil.gotoPermissionSetting(MainActivity.this);
                                    } else {
                                        ToastUtils.showLong(MainActivity.this, getString(R.string.promptUserPermission));
                                    }
                                    dialog.dismiss();
                                }
                            });
                }
            }
        }
    }


    /**
     * Returns true, after showing a dialog that can open location settings, when location services
     * are off on KitKat or later. A true result tells the caller to stop.
     */
    private boolean isOpenLocation() {
        if (!LocationUtil.isLocationEnabled(this) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
             showDialog(getString(R.string.turnOnLocationServices),
                     getString(R.string.manuallyTurnOnLocationServices), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                               LocationUtil.openLocation(MainActivity.this);
                            }
                            dialog.dismiss();
                        }
                    });
                return true;

        }
        return false;
    }


    @SuppressLint("MissingPermission")
    private void startBindDeviceActivity() {
        // With no scale bound, or a Wi-Fi scale chosen, startWifiSearchView opens the choice of
        // scale type (or the weighing popup). Otherwise the Bluetooth scale is searched.
        if (DBManager.countDeviceInfoAll() == 0 || settingManager.getScaleDeviceType() == 1) {
            startWifiSearchView();
            return;
        }
        // Type 0 is a Bluetooth scale. Types other than 0 or 1 do nothing here.
        if (settingManager.getScaleDeviceType() == 0) { //蓝牙秤
            if (BleManager.isBluetoothEnabled()) {
                startSeachView();
            } else {
                Intent intentBlue = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intentBlue, REQUEST_ENABLE_BT_RET);
            }
        }
    }


    /**
     * 开始搜索蓝牙设备
     */
    private void startSeachView() {
        // With no stored device, opens the bind screen. firstLaunchFlag is passed on only as 1 or
        // 0, so a value of 2 would be sent as 0. With a device stored, it shows the weighing
        // popup.
        if (DBManager.countDeviceInfoAll() == 0) {
            Intent intent = new Intent(this, BindNewDeviceActivity.class);
            intent.putExtra("BIND_SCALE", true);
            if (firstLaunchFlag == 1) {
                intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
            } else {
                intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
        } else {
            showPopWindow();
        }
    }


    private void showPopWindow() {
        // Opens only when the popup is not already showing. The "upScale" preference is kept in
        // step with flagUpScale.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showPopWindow();
            flagUpScale = true;
            SPUtils.put(this, "upScale", true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled Bluetooth-enable prompt stops the flow; otherwise the search starts.
        if (requestCode == REQUEST_ENABLE_BT_RET) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            startSeachView();
        } else if (requestCode == 8161) {    //从WiFi设置界面返回
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            startWifiSearchView();
        }
    }


    String string;
    /**
     * Set true by showHomeFragment. It decides what the left title button does.
     */
    boolean isHomePage = true;


    /**
     * 连接成功
     *
     * @param headers
     */
    @Override
    public void onConnected(Map<String, List<String>> headers) {
        LogUtil.i("onConnected(): map=" + headers.toString());
    }

    /**
     * 返回数据的bytes，但是此处用不到
     *
     * @param data
     */
    @Override
    public void onTextMessage(byte[] data) {
        LogUtil.i("onTextMessage(byte[] data)");
    }

    /**
     * 返回数据
     *
     * @param data
     */
    @Override
    public void onTextMessage(String data) {
        // Checks the raw text with WifiUtil.verifyNetData, unescapes nested JSON and reads "code".
        // It then posts the matching bean on EventBus and forwards the charge for results. Every
        // exception is caught and only printed.
        try {
            LogUtil.i("onTextMessage(String data)====" + data);
            if (data == null) {
                LogUtil.e("onTextMessage(): data==null");
                return;
            }
            String strJson = WifiUtil.verifyNetData(data);
            if (strJson == null) {
                LogUtil.e("onTextMessage(): strJson == null");
                return;
            }
            // Turns nested JSON sent as an escaped string into an inline object. For example,
            // {"code":2003,"data":"{\"charge\":0.5}"} becomes {"code":2003,"data":{"charge":0.5}}
            // after removing backslashes and the quotes around braces.
            strJson = strJson.replace("\\", "").replace("\"{", "{").replace("}\"", "}");
            LogUtil.i("onTextMessage(): strJson=" + strJson);
            JSONObject mObject = JSON.parseObject(strJson);
            if (mObject == null) {
                LogUtil.e("onTextMessage(): mObject == null");
                return;
            }
            // getInteger gives an Integer. A missing code fails to unbox and lands in the catch,
            // so the message is dropped.
            int code = mObject.getInteger("code");
            // Unlisted codes are ignored. Only 2003 (normal) and 2002 (abnormal) carry a charge
            // that is forwarded to the hint.
            switch (code) {
                case 2005:
                    WifiSocketStringDataBean dataBean = FastJsonUtils.getJson(strJson, WifiSocketStringDataBean.class);
                    if (dataBean != null)
                        EventBus.getDefault().post(dataBean);
                    break;
                case 2003:
                    WifiLongLinkNormalDataBean normalDataBean = FastJsonUtils.getJson(strJson, WifiLongLinkNormalDataBean.class);
                    if (normalDataBean != null) {
                        EventBus.getDefault().post(normalDataBean);
                        verifyCharge(normalDataBean.getData().getCharge());
                    }
                    break;
                case 2004://别人占有
                    WifiDataClaimedByOthersBean othersBean = FastJsonUtils.getJson(strJson, WifiDataClaimedByOthersBean.class);
                    if (othersBean != null)
                        EventBus.getDefault().post(othersBean);
                    break;
                case 2002://异常值
                    WifiSocketAbnormalDataBean abnormalDataBean = FastJsonUtils.getJson(strJson, WifiSocketAbnormalDataBean.class);
                    if (abnormalDataBean != null) {
                        EventBus.getDefault().post(abnormalDataBean);
                        verifyCharge(abnormalDataBean.getData().getCharge());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * "FLAG_DISMISS_LOAD_DIALOG" closes the loading dialog. "EVENT_STRING_CHANGE_HOMEFRAGMENT"
     * clears the first-launch flag and returns to the home fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {

        if (msg.equals("FLAG_DISMISS_LOAD_DIALOG")) {
            dismissLoading();

        } else if (msg.equals("EVENT_STRING_CHANGE_HOMEFRAGMENT")) {
            firstLaunchFlag = 0;
            showHomeFragment();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiSocketAbnormalDataBean dataBean) {
        if (dataBean != null) {
            if (popupWindow != null) {
                if (flagUpScale) {
                    flagUpScale = false;
                    popupWindow.dismissPopWindow();
                    LogUtil.e("onEvent()dataBean: dismissPopWindow()");
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiLongLinkNormalDataBean normalDataBean) {
        if (normalDataBean != null) {
            if (popupWindow != null) {
                if (flagUpScale) {
                    flagUpScale = false;
                    popupWindow.dismissPopWindow();
                    LogUtil.e("onEvent()normalDataBean: dismissPopWindow()");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiDataClaimedByOthersBean othersBean) {
        if (othersBean != null) {
            WifiDataClaimedByOthersBean.DataBean othersBeanData = othersBean.getData();
            if (othersBeanData != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int type = othersBeanData.getType();
                        List<String> claimKeys = othersBeanData.getClaimKeys();
                        if (claimKeys != null && claimKeys.size() > 0 && type == 1) {
                            if (settingManager.getLoginStatus()) {
                                getLastBodyFats(claimKeys.size() + 10);
                                MyUtil.loadUserInfo(mContext, settingManager);
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    @Override
    public void needUseHttpReq() {
        LogUtil.i("needUseHttpReq():");
    }

    /**
     * 获取最新的体重数据
     */
    private void getLastBodyFats(int size) {
        LogUtil.e("getLastBodyFats(): size=" + size);
        LFApi.getInstance().weightPageHistoryData(settingManager.getUid(), this.mContext, 1, size, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BodyFatEntity bodyFatsListBean = FastJsonUtils.getJson(response.body().toString(), BodyFatEntity.class);
                if (bodyFatsListBean != null && bodyFatsListBean.getCode() == 200) {
                    BodyFatEntity.ObjBean objBean = bodyFatsListBean.getObj();
                    if (objBean != null) {
                        List<BodyFatEntity.ObjBean.ListBean> list = objBean.getList();
                        if (list != null && !list.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                BodyFatEntity.ObjBean.ListBean mBodyFatsDataBean = list.get(i);
                                MyUtil.insertNewBodyFatData(mBodyFatsDataBean);

                            }
                        }
                    }
                }
                WifiWeightTimeBean weightTimeBean = new WifiWeightTimeBean();
                weightTimeBean.setCode(5005);
                EventBus.getDefault().post(weightTimeBean);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("getLast10BodyFats(): response=" + response.toString());
            }
        });
    }


    /**
     * Boxes the charge into a Message so mHandler updates the hint on the main thread.
     */
    private void verifyCharge(double charge) {
        Message message = mHandler.obtainMessage();
        message.what = GET_CHARGE;
        message.obj = charge;
        mHandler.sendMessage(message);
    }

    /**
     * With no stored device, opens device-type selection if Wi-Fi is on. Otherwise it offers Wi-Fi
     * settings under request code 8161, and returning from there re-runs this method. With a
     * device stored, it shows the weighing popup.
     */
    private void startWifiSearchView() {
        if (DBManager.countDeviceInfoAll() == 0) {
            if (NetworkUtil.isWifiEnabled(mContext)) {
                Intent intent = new Intent(this, SelDeviceTypeActivity.class);
                intent.putExtra("FLAG_BIND_NEW_DEVICE", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
            } else {
                showDialog(getResources().getString(R.string.wifi_config_other_hint), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Intent intentWifiSetting = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivityForResult(intentWifiSetting, 8161);
                        }
                    }
                });
            }
        } else {
            showPopWindow();
        }
    }

    /**
     * The Timer thread runs the task every 30 s after a first 30 s delay. It sends the heartbeat
     * only while the status is CONNECTING, and asks LFApi to reconnect when there is no send or
     * the send fails.
     */
    private void startWebSocketHeartBeat() {
        hearBeatMap.put("taskCode", String.valueOf(0));
        heartBeatJson = MyApplication.getGson().toJson(hearBeatMap);
        hearBeatTimer = new Timer();
        heartBeatTimerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.e("startWebSocketHeartBeat() for the name again: football!");
                boolean isSend;
                if (PPWebsocketManager.shareInstance().getConnectStatus() == PPWebsocketManager.ConnectStatus.CONNECTING) {
                    isSend = PPWebsocketManager.shareInstance().sendText(heartBeatJson);
                } else {
                    isSend = false;
                }
                if (!isSend) {
                    LFApi.getInstance().webSocketReconnect(settingManager.getUid(), settingManager.getEmail(), settingManager.getAppPrefixId());
                }
            }
        };
        hearBeatTimer.schedule(heartBeatTimerTask, HEART_BEAT_DURATION, HEART_BEAT_DURATION);
    }

    /**
     * Works on the static dialog, so it closes a dialog opened by any MainActivity instance.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
