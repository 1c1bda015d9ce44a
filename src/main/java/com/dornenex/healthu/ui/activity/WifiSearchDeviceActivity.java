/*
 * Shows a searching animation while a background UdpRunnable listens for a device reply and a
 * one-second timer counts toward a fallback. Replies reach the activity through the static
 * PreviewHandler: message 5002 carries a text that recvdSnMac parses into an SN code and MAC
 * address, and it hands the SN to WifiScaleManager for a lookup. If ten ticks pass first, the
 * handler opens WifiConfigActivity and finishes this screen. EventBus events can end the screen
 * early, and onDestroy stops the listener, cancels the timer and empties the handler's queue.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.WifiUtils.UdpRunnable;
import com.dornenex.healthu.utils.WifiUtils.WifiScaleManager;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索WiFi设备
 */
public class WifiSearchDeviceActivity extends BaseActivity {

    /**
     * The timer posts this code once the search time has run out, and the handler answers it by
     * switching to WifiConfigActivity.
     */
    private final static int MSG_START_WIFI_CONFIG_ACTIVITY = 1;

    //进度条总时间10秒
    private int SEARCH_DURATION = 10;

    private Context context, appContext;
    //当前进度
    private int curProgress = 0;

    private Timer mTimer;

    /**
     * Created in initData; recvdSnMac calls it, so it must exist before the first device reply is
     * handled.
     */
    private WifiScaleManager manager;

    private String wifiScaleSNCode, wifiScaleMacAddr;

    private UdpRunnable udpRunnable;

    //是否已经智能配置成功
    private boolean flagSmartAdaptOK = false;

    //is being used to modify the UI
    private static PreviewHandler mHandler;
    /**
     * Holds the activity only through a WeakReference, so queued messages don't keep a finished
     * activity alive; once it has been collected, incoming messages are ignored.
     */
    private static class PreviewHandler extends Handler {
        private final WeakReference<WifiSearchDeviceActivity> mActivity;

        PreviewHandler(WifiSearchDeviceActivity activity) {
            mActivity = new WeakReference<WifiSearchDeviceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiSearchDeviceActivity activity = mActivity.get();

            if (activity != null) {
                switch (msg.what) {

                    case 5002://收到设备的SN码和MAC地址
                        activity.recvdSnMac((String) msg.obj);

                        break;

                    case MSG_START_WIFI_CONFIG_ACTIVITY:
                        // Finishing right after the start leaves WifiConfigActivity in place of
                        // the search screen.
                        activity.startActivity(new Intent(activity.appContext, WifiConfigActivity.class));
                        activity.finish();
                        break;

                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_search_device;
    }


    @Override
    protected void initView() {
        context = WifiSearchDeviceActivity.this;

        appContext = getApplicationContext();
        // Must be created before searchDevice runs, because that method hands this handler to the
        // UDP listener.
        mHandler = new PreviewHandler(this);

        flagSmartAdaptOK = false;

        // 注册
        EventBus.getDefault().register(this);

        TextView tvLoginBack = findViewById(R.id.tv_loginBack);
        ImageView gifSearchAnimate = findViewById(R.id.gifSearchAnimate);

        Glide.with(context)
                .load(R.drawable.wifi_search_animation)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(gifSearchAnimate);

        if (tvLoginBack != null) {
            tvLoginBack.setVisibility(View.VISIBLE);

            tvLoginBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        //搜索设备
        searchDevice();

        //开启进度条
        startAdapting();
    }

    @Override
    protected void initData() {
        manager = new WifiScaleManager(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        // Setting the flag lets a timer tick that is still below the limit cancel the timer
        // instead of counting on.
        if (successBean != null && successBean.getCode() == 5003) {
            LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
            //智能配置已经成功，终止搜索...
            flagSmartAdaptOK = true;
            finish();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (action!= null && !action.isEmpty()) {

            LogUtil.i("onEvent(): action=" + action);

            if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {//智能配置失败，终止配置，返回上级
                finish();
            }
        }
    }

    @Override
    protected void initEvent() {
    }


    @Override
    protected void onDestroy() {

        // 注销
        EventBus.getDefault().unregister(this);

        if (udpRunnable != null) {
            udpRunnable.stopRun();
            udpRunnable = null;
        }

        //关闭进度条计时
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mHandler != null) {
            // Dropping queued messages keeps a late timeout from opening WifiConfigActivity, and a
            // late reply from reaching recvdSnMac, after this screen is gone.
            mHandler.removeMessages(MSG_START_WIFI_CONFIG_ACTIVITY);

            mHandler.removeMessages(5002);
            mHandler.removeCallbacks(null);
            mHandler.removeCallbacksAndMessages(null);
            // Nulling the static field also makes the timer thread's local-copy check skip
            // posting.
            mHandler = null;

        }

        super.onDestroy();
    }

    /**
     * 多线程执行UDP数据接收
     */
    private void searchDevice(){
        // The runnable gets the handler so that its replies arrive as messages on the handler's
        // thread instead of on this worker thread.
        udpRunnable = new UdpRunnable(context, mHandler);

        new Thread(udpRunnable).start();
    }


    /**
     * 匹配中进度条计时，超时后进入WiFi配置界面
     */
    private void startAdapting() {

        curProgress = 0;

        mTimer =  new Timer();
        // run executes on the Timer's own thread, so the UI is touched only by way of the handler.
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                //累加进度 +1s
                curProgress++;

                if (curProgress >= SEARCH_DURATION) {

                    // Reading the static field once into a local keeps a concurrent onDestroy from
                    // nulling it between the check and the send.
                    PreviewHandler handler = mHandler;
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_START_WIFI_CONFIG_ACTIVITY;
                        handler.sendMessage(msg);
                    }

                    Timer timer = mTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    mTimer = null;

                } else {
                    if (flagSmartAdaptOK) {
                        Timer timer = mTimer;
                        if (timer != null) {
                            timer.cancel();
                        }
                        mTimer = null;
                    }
                }
            }
        };
        //0s延迟，每1s计时一次，共10秒
        mTimer.schedule(timerTask, 0, 1000);

    }

    /**
     * 解析收到的设备SN码和MAC地址，并查询设备信息
     * @param str
     */
    private void recvdSnMac(String str) {

        // Only strings starting with "LF Scale", longer than 16 characters and holding 17
        // characters after a ',' are parsed. Anything else is ignored.
        if (str != null && !str.isEmpty() && str.startsWith("LF Scale")) {
            // Example: "LF Scale:SN01,AA:BB:CC:DD:EE:FF" has length 31 and its comma at 13, and 13
            // + 18 = 31 fits. The SN becomes "SN01", taken from after the first ':' at 8 up to the
            // comma, and the MAC becomes the 17 characters from 14 to 30.
            if (str.length() > 16 && str.indexOf(",") >= 0 && str.indexOf(",") + 18 <= str.length()) {
                wifiScaleSNCode = str.substring(str.indexOf(":") + 1, str.indexOf(","));
                wifiScaleMacAddr = str.substring(str.indexOf(",") + 1, str.indexOf(",") + 18);

                // The lookup uses only the SN code; the parsed MAC stays in its field.
                manager.queryWifiScaleInfo(wifiScaleSNCode, false);
            }
        }
    }
}
