/*
 * Shows a Wi-Fi diagnosis screen with back, retry, model-match and customer-service actions. It
 * also closes itself or opens an email chooser when matching EventBus posts arrive. The activity
 * registers on the default EventBus in initView and unregisters in onDestroy, so its two
 * subscribers only receive events in between. Retry and model both start WifiConfigActivity and
 * finish this screen; only the model action adds KEY_MATCH_TYPE set to 1.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiStatusTowActivity extends BaseActivity {

    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.ll_service)
    LinearLayout llService;

    private Context context;
    private Context appContext;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_unlight_and_ficking;
    }

    @Override
    protected void initView() {
        // Set before the EventBus registration, so the email handler, which reads string resources
        // through context, cannot run while it is still null.
        context = WifiStatusTowActivity.this;
        appContext = getApplicationContext();
        EventBus.getDefault().register(this);
        tvLoginBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.diagnose_wifi_status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (successBean != null) {
            if (successBean.getCode() == 5003) {
                LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (action == null || action.isEmpty()) {
            return;
        }
        LogUtil.i("onEvent(): action=" + action);
        if (action.equals("EVENTBUS_MSG_WIFI_EMAIL_SERVICE")) {
            //联系客服
            Uri uri = Uri.parse("mailto:help@vendor.example");
            final Intent intent = new Intent(Intent.ACTION_SEND, uri);
            // The message/rfc822 type limits the chooser to apps that handle email messages; the
            // body text comes from MyUtil.getModelPhoneInfo.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@vendor.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.fromHealthU));
            intent.putExtra(Intent.EXTRA_TEXT, MyUtil.getModelPhoneInfo(context));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.selectEmailApp)));
            return;
        }

        if ("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE".equals(action)) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView, so the default EventBus stops delivering
        // events to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.ll_service, R.id.tv_loginBack, R.id.tv_retry, R.id.tv_model})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                ActivityUtils.finishActivity(WifiStatusTowActivity.this);
                overridePendingTransition(R.anim.push_left_out_al, R.anim.push_bottom_out);
                break;
            case R.id.tv_model:
            case R.id.tv_retry:
                Intent intent = new Intent(WifiStatusTowActivity.this, WifiConfigActivity.class);
                // tv_model and tv_retry share this case; the extra is added only for tv_model, so
                // WifiConfigActivity sees no KEY_MATCH_TYPE when retry is pressed.
                if (view.getId() == R.id.tv_model) {
                    intent.putExtra("KEY_MATCH_TYPE", 1);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
                // Finishing after starting the next screen removes this one from the back stack,
                // so back from WifiConfigActivity does not return here.
                ActivityUtils.finishActivity(WifiStatusTowActivity.this);
                break;
            case R.id.ll_service:
                MyUtil.callService(WifiStatusTowActivity.this);
                break;
        }
    }
}
