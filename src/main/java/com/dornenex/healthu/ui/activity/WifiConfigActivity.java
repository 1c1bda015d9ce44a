package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Asks for the home router's name and password that the scale is to join. Next opens the
 * smart-link step (KEY_MATCH_TYPE 0, the default) or the hotspot step (KEY_MATCH_TYPE 1) with
 * both as KEY_MATCH_SSID and KEY_MATCH_PASSWORD. The screen stays below them, so the user can come
 * back and correct the password, and closes on success code 5003 or on the failure-to-close event.
 */
public class WifiConfigActivity extends BaseActivity {
    private Context appContext;
    private EditText etSsid, etPassword;
    private int matchType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_config;
    }

    /**
     * Fills the router name and password handed on by a retry, else the name with the Wi-Fi the
     * phone is on, if any, and wires the buttons.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        appContext = getApplicationContext();
        matchType = getIntent().getIntExtra("KEY_MATCH_TYPE", 0);

        TextView tvBack = findViewById(R.id.tv_loginBack);
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.wifi_bind_start_title);

        etSsid = findViewById(R.id.et_wifi_ssid);
        etPassword = findViewById(R.id.et_wifi_password);
        String ssid = getIntent().getStringExtra("KEY_MATCH_SSID");
        etSsid.setText(ssid != null ? ssid : currentSsid());
        etPassword.setText(getIntent().getStringExtra("KEY_MATCH_PASSWORD"));

        findViewById(R.id.tv_wifi_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * The name of the Wi-Fi the phone is connected to, without its quotes, or "" when there is
     * none or it is hidden from the app.
     */
    private String currentSsid() {
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Needs a router name; the password may be empty for an open network.
     */
    private void goNext() {
        String ssid = etSsid.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showShort(this, getString(R.string.wifi_nameIsNull));
            return;
        }
        Class<?> next = matchType == 1 ? WifiActivateHotspotActivity.class : WifiScaleAdaptNetActivity.class;
        Intent intent = new Intent(this, next);
        intent.putExtra("KEY_MATCH_SSID", ssid);
        intent.putExtra("KEY_MATCH_PASSWORD", etPassword.getText().toString());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (successBean != null && successBean.getCode() == 5003) {
            LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if ("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE".equals(action)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
