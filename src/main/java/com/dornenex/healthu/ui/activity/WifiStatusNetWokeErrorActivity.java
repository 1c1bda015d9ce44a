/*
 * Shows a network-error diagnosis with a retry action. initData copies the match type, SSID and
 * password from the launching intent, and the retry tap forwards them to a new WifiConfigActivity
 * before finishing this screen. While the screen is registered with EventBus, a success bean with
 * code 5003 or the adapting-failed string also closes it.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiStatusNetWokeErrorActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_retry)
    TextView tvRetry;

    private int matchType = 0;
    private String passWord = "";
    private String ssid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_status_network_error;
    }


    @Override
    protected void initView() {
        context = this;

        // 注册
        EventBus.getDefault().register(this);

        tvLoginBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.diagnose_wifi_status);

    }

    @Override
    protected void initData() {
        //匹配类型，0为原ssid
        matchType = getIntent().getIntExtra("KEY_MATCH_TYPE", 0);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // defaults, so null can be forwarded on retry.
        passWord = getIntent().getStringExtra("KEY_MATCH_PASSWORD");
        ssid = getIntent().getStringExtra("KEY_MATCH_SSID");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (successBean != null && successBean.getCode() == 5003) {
            LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
            //智能配置已经成功，终止当前
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (action != null && !action.isEmpty()) {
            LogUtil.i("onEvent(): action=" + action);

            if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {//智能配置失败，终止配置，返回上级
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.tv_loginBack, R.id.tv_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                // Back closes with custom exit animations.
                ActivityUtils.finishActivity(this, R.anim.push_left_out_al, R.anim.push_bottom_out);
                break;
            case R.id.tv_retry:
                Intent it = new Intent(this, WifiConfigActivity.class);
                // Only 0 is passed through unchanged; any other value, for example 2, is sent as
                // 1.
                if (matchType == 0) {
                    it.putExtra("KEY_MATCH_TYPE", 0);//原网络重试 match_ssid_original
                } else {
                    it.putExtra("KEY_MATCH_TYPE", 1);//重新扫描 match_ssid_again
                }
                it.putExtra("KEY_MATCH_SSID", ssid);
                it.putExtra("KEY_MATCH_PASSWORD", passWord);
                // Starting the config screen before finishing this one replaces this screen with
                // it in the task.
                ActivityUtils.startActivity(it, R.anim.push_bottom_in, R.anim.push_left_out_al);
                ActivityUtils.finishActivity(this);

                break;
            default:
                break;

        }
    }
}
