/*
 * Screen for choosing between a Bluetooth and a WiFi scale, saving the choice and routing to the
 * next step. Two cards set mDeviceType and highlight themselves, and tvNext saves the type to
 * settingManager and picks a path from it plus launch flags read from the intent in initView. If
 * Bluetooth is off on the rebind path, it asks the system to enable it and replays the tvNext
 * click on return. The activity registers on EventBus in initView, closes itself on a WiFi adapt
 * event with code 5003 or on one failure string, and unregisters in onDestroy.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.view.CommonDialog;
import com.peng.ppscalelibrary.BleManager.Manager.BleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*=================================================================================================
 * 功能描述: 选择体脂秤类型
 =================================================================================================*/

public class SelDeviceTypeActivity extends BaseActivity {

    private Context context;
    private Context appContext;

    // 0: 蓝牙秤, 1: WiFi秤
    private int mDeviceType = 0;
    /**
     * Taken from the FLAG_ADD_NEW_FIRST_LAUNCH extra; a value of 1 with a Bluetooth choice sends
     * the user to MainActivity instead of a bind screen.
     */
    private int firstLaunchFlag = 0;
    /**
     * When it is 1, first2Main2Bind copies it into MainActivity's static flag.
     */
    private int flagLogoutFromMyFragment = 0;
    private CardView cvBleScale;
    private CardView cvWifiScale;
    private TextView tvNext;
    /**
     * Static, so it is shared beyond this instance; each launch overwrites it from the
     * FLAG_BIND_NEW_DEVICE extra, which defaults to false.
     */
    public static boolean flagBindNewDevice = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sel_device_type;
    }

    @Override
    protected void initView() {
        context = this;
        appContext = this.getApplicationContext();
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        flagLogoutFromMyFragment = getIntent().getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 0);
        flagBindNewDevice = getIntent().getBooleanExtra("FLAG_BIND_NEW_DEVICE", false);

        // Both onEvent methods depend on this registration, which onDestroy undoes.
        EventBus.getDefault().register(this);
        TextView tvLoginBack = findViewById(R.id.tv_loginBack);
        if (null != tvLoginBack) {
            tvLoginBack.setVisibility(View.VISIBLE);
            tvLoginBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        cvBleScale = (CardView) findViewById(R.id.cvBleScale);
        cvWifiScale = (CardView) findViewById(R.id.cvWifiScale);
        tvNext = findViewById(R.id.tvNext);

        // Listeners are attached only when all three views exist, so a layout lacking any of them
        // leaves the screen with no selection behaviour.
        if (null != cvBleScale && null != cvWifiScale && null != tvNext) {
            cvBleScale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting one card paints it with the selected color and resets the other to
                    // white, so only one shows as chosen.
                    cvBleScale.setCardBackgroundColor(getResources().getColor(R.color.device_type_selected_bg));
                    cvWifiScale.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                    tvNext.setVisibility(View.VISIBLE);
                    mDeviceType = 0;
                }
            });

            cvWifiScale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cvBleScale.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                    cvWifiScale.setCardBackgroundColor(getResources().getColor(R.color.device_type_selected_bg));
                    tvNext.setVisibility(View.VISIBLE);
                    mDeviceType = 1;
                }
            });

            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingManager.setScaleDeviceType(mDeviceType);
                    // Branch order: Bluetooth on first launch goes to MainActivity, Bluetooth on
                    // rebind goes to the bind screen, and every other case, including WiFi and a
                    // Bluetooth choice with neither flag set, takes the WiFi start path. For
                    // example, mDeviceType 0 with firstLaunchFlag 0 and flagBindNewDevice true
                    // takes the second branch.
                    if (mDeviceType == 0 && firstLaunchFlag == 1) {
                        //跳转到MainActivit
                        first2Main2Bind();
                    } else if (mDeviceType == 0 && flagBindNewDevice) {
                        //蓝牙设备重新绑定
                        if (BleManager.isBluetoothEnabled()) {
                            Intent intent = new Intent(appContext, BindNewDeviceActivity.class);
                            intent.putExtra("BIND_SCALE", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
                            finish();
                        } else {
                            // Request code 2002 is matched in onActivityResult to resume this flow
                            // once the user answers the system prompt.
                            Intent intentBtOpen = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(intentBtOpen, 2002);
                        }
                    } else {
                        startWifiBindStartActivity();
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 (RESULT_CANCELED) means the user declined, so the method returns; any
        // other result replays the tvNext click, which re-enters the rebind branch with Bluetooth
        // now possibly on.
        if (requestCode == 2002) {
            // 打开蓝牙成功
            if (resultCode == 0) {
                return;
            }

            tvNext.performClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void first2Main2Bind() {
        // MainActivity's static flags are set before the launch, and this activity is not finished
        // afterwards.
        Intent intentMainActivity = new Intent(context, MainActivity.class);
        intentMainActivity.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
        MainActivity.flagSelDeviceType = 1;
        if (flagLogoutFromMyFragment == 1) {
            MainActivity.flagLogoutFromMyFragment = 1;
        }
        intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentMainActivity);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startWifiBindStartActivity() {
        // A logged-in user goes straight to WiFi binding; otherwise a confirm dialog offers login,
        // and declining it does nothing.
        if (settingManager.getLoginStatus()) {
            startActivity(new Intent(this.getApplicationContext(), WifiBindStartActivity.class));
        } else {
            showDialog(getString(R.string.select_device_type_next_confirm), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        Intent intentLogin = new Intent(appContext, LoginActivity.class);
                        intentLogin.putExtra("PARAMS_LOGIN", 0);
                        intentLogin.putExtra("LOGIN_FLAG_FIRST", true);
                        intentLogin.putExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", true);//wifi脂肪称登陆标志
                        startActivity(intentLogin);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (successBean != null) {
            // Only code 5003 closes the screen; null events and other codes are ignored.
            if (successBean.getCode() == 5003) {
                LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (action != null && !action.isEmpty()) {
            LogUtil.i("onEvent(): action=" + action);
            // Any other non-empty string is only logged.
            if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
