/*
 * A Wi-Fi pairing step that shows an instruction animation, a tap-to-confirm toggle and a Next
 * button. Next first asks mWifiUtil.is_TargetScale(). If that is false, a dialog offers to open
 * the system Wi-Fi settings. If it is true, the user must have confirmed and an SSID must be
 * present, and then the screen opens the adapting screen or the network-error screen depending on
 * connectivity, forwarding the SSID and password it received. The activity listens on EventBus
 * from initView until onDestroy and closes itself on a success event with code 5003 or on the
 * adapting-failed string event.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ccj.dialoglib.DialogCreator;
import com.ccj.dialoglib.listener.OnLeftListener;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.utils.WifiUtils.WifiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiActivateHotspotActivity extends BaseActivity {
    /**
     * context is this activity and is used for Glide, WifiUtil and Intents; appContext is used
     * only for the toast.
     */
    private Context context, appContext;
    private WifiUtil mWifiUtil;
    /**
     * Flipped on each tap of tvConfirm; Next goes on only while it is true.
     */
    private boolean mConfirmed = false;
    private TextView tvConfirm, tvNext;
    /**
     * The "" defaults are replaced by getStringExtra, which gives null for an absent extra;
     * TextUtils.isEmpty later treats null and "" alike.
     */
    private String passWord = "", ssid = "";


    @Override
    protected void initView() {
        // All setup shares one try, so an exception at any step skips the wiring after it,
        // including the Next listener.
        try {
            // Registered first so events during this screen arrive; the matching unregister is in
            // onDestroy.
            EventBus.getDefault().register(this);

            context = this;
            appContext = getApplicationContext();
            passWord = getIntent().getStringExtra("KEY_MATCH_PASSWORD");
            ssid = getIntent().getStringExtra("KEY_MATCH_SSID");

            mWifiUtil = WifiUtil.getInstance(this.context);

            TextView toolbar = findViewById(R.id.tv_loginBack);
            ImageView gifActivate3Times = findViewById(R.id.gifActivate3Times);

            // DiskCacheStrategy.NONE keeps the animation out of Glide's disk cache, so it is
            // decoded from the resource each time.
            Glide.with(context).load(R.drawable.wifi_activate_3times).diskCacheStrategy(DiskCacheStrategy.NONE).into(gifActivate3Times);

            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }

            tvConfirm = findViewById(R.id.tvConfirm);
            if (null != tvConfirm) {
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            mConfirmed = !mConfirmed;
                            if (mConfirmed) {
                                // setCompoundDrawables draws using the drawable's bounds, so
                                // bounds are set to its minimum size first, or it would show with
                                // zero size.
                                Drawable drawble = getResources().getDrawable(R.mipmap.bdtzc_btn_box_selected);
                                drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
                                tvConfirm.setCompoundDrawables(drawble, null, null, null);
                            } else {
                                Drawable drawble = getResources().getDrawable(R.mipmap.bdtzc_btn_box_notselected);
                                drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
                                tvConfirm.setCompoundDrawables(drawble, null, null, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            tvNext = findViewById(R.id.tvNext);
            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order: target network, then confirmation, then a non-empty
                    // SSID, then internet connectivity; each failing check shows its own message
                    // or dialog.
                    if (mWifiUtil.is_TargetScale()) {
                        if (mConfirmed) {
                            if (TextUtils.isEmpty(ssid)) {
                                ToastUtils.showLong(WifiActivateHotspotActivity.this, getString(R.string.wifi_nameIsNull));
                            } else {
                                // Both branches pass the same extras with match type 1, so the
                                // error screen can later resume with the same SSID and password.
                                if (NetworkUtil.isConnectNet(WifiActivateHotspotActivity.this.context)) {
                                    Intent intent = new Intent(WifiActivateHotspotActivity.this.context, WifiAdaptingActivity.class);
                                    intent.putExtra("KEY_MATCH_TYPE", 1);
                                    intent.putExtra("KEY_MATCH_SSID", ssid);
                                    intent.putExtra("KEY_MATCH_PASSWORD", passWord);

                                    WifiActivateHotspotActivity.this.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(WifiActivateHotspotActivity.this.context, WifiStatusNetWokeErrorActivity.class);
                                    intent.putExtra("KEY_MATCH_TYPE", 1);
                                    intent.putExtra("KEY_MATCH_SSID", ssid);
                                    intent.putExtra("KEY_MATCH_PASSWORD", passWord);
                                    WifiActivateHotspotActivity.this.startActivity(intent);
                                }
                            }
                        } else {
                            String s = getResources().getString(R.string.wifi_bind_start_hint);
                            ToastUtils.showShort(appContext, s);
                        }
                    } else {
                        WifiActivateHotspotActivity.this.showWifiChangeConfirmDlg();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showWifiChangeConfirmDlg() {
        // Only the left button has a listener; it sends the user to the system Wi-Fi settings to
        // change network.
        DialogCreator.showConfirmDialog(WifiActivateHotspotActivity.this, getString(R.string.wifi_config_change_promt), getString(R.string.confirm), new OnLeftListener() {
            @Override
            public void onLeftClick(String content) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // The request code 8161 tags this settings launch; onActivityResult below just
                // defers to the base class.
                startActivityForResult(intent, 8161);
            }
        }).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean bean) {
        if (bean != null) {
            // Only code 5003 counts as success and closes this step; any other code is ignored.
            if (bean.getCode() == 5003){
                //成功
                LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + bean.toString());
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
            //绑定失败
        if (action != null && !action.isEmpty()) {
            LogUtil.i("onEvent(): action=" + action);
            if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initView, so a destroyed activity no
        // longer receives events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_activate_hotspot;
    }

    @Override
    protected void initEvent() {

    }
}
