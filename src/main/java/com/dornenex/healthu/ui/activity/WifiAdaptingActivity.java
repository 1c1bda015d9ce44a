/*
 * Runs a Wi-Fi setup screen that sends an SSID and password from the launch intent to a device and
 * waits up to 60 seconds for it to come online. With match type 0 it starts a multicast smart-link
 * session and, once linked, a UDP receiver thread that reports back through PreviewHandler. With
 * type 1 it writes an AT+APCONFIG command over TCP and, on a "+ok" reply, repeatedly asks
 * WifiScaleManager for the device's information by serial number. A CircleTextProgressbar
 * countdown drives both paths: each tick is re-posted through EventBus onto the main thread, where
 * it updates the label, triggers periodic queries or network checks, and fails the attempt at
 * zero. A WifiAdaptSuccessBean with code 5003, a close string event, a failure message or the end
 * of the countdown all stop the timers and finish the activity.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.WifiUtils.UdpRunnable;
import com.dornenex.healthu.utils.WifiUtils.WifiScaleManager;
import com.dornenex.healthu.utils.WifiUtils.WifiUtil;
import com.dornenex.healthu.view.CircleTextProgressbar;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives smart-link callbacks as its own OnSmartLinkListener, which initData registers and
 * onDestroy detaches.
 */
public class WifiAdaptingActivity extends BaseActivity implements OnSmartLinkListener {
    private static final String TAG = "WifiAdaptingActivity";
    private Context context;
    private Context appContext;
    /**
     * Set from the KEY_MATCH_TYPE extra in initView; 0 also enables the Wi-Fi and ping checks, 1
     * enables serial-number polling.
     */
    private int matchType = 0; //0 智能路由配网    1 热点兼容类型配网

    private CircleTextProgressbar ctProgressBar;
    private static Handler handler;
    /**
     * Static flag read by the ping task: startTimer sets it, stopTimer clears it, and a failed
     * ping clears it before opening the error page, so only the first failure navigates.
     */
    private static boolean isError;
    /**
     * Public and static, so the last launch's values outlive this activity; startNetWokeError
     * forwards them to the error page.
     */
    public static String ssid = "";//wifi名称
    public static String passWord = "";//wifi密码

    private final static int MSG_STEP_PROGRESS = 2;//倒计时
    /**
     * Static so the TCP thread and sendFailedMsg can reach it; onDestroy empties its queue and
     * sets it to null, which those senders check before posting.
     */
    private static PreviewHandler mHandler;
    private static final int MSG_RECV_OK = 1;
    private static final int MSG_RECV_FAILED = 2;
    private SmartLinkedModule mSmartLinkedModule;
    /**
     * Set once the smart linker starts and cleared by onCompleted or onTimeOut; initData starts
     * the linker only while it is false.
     */
    private boolean mIsConncting = false;
    private ISmartLinker mSmartLinker;
    private WifiScaleManager manager;
    private UdpRunnable udpRunnable;
    private final static int AP_STATE_START = 0;//AP配网开始了
    private final static int AP_STATE_QUERYING = 1;//AP正在查寻体脂秤信息
    private final static int AP_STATE_QUERY_SUCCESS = 2;//AP查寻体脂秤信息成功
    private final static int AP_STATE_QUERY_FAILED = 3;//AP查寻体脂秤信息失败

    /**
     * Goes START after the TCP thread is launched, QUERYING after the +ok reply, then
     * QUERY_SUCCESS on the success event or QUERY_FAILED at zero; only QUERYING triggers polling.
     */
    private int apAdaptingState;//AP配网状态
    private static final int MAX_ADAPTING_DURATION = 60 * 1000;//最大配网时长

    /**
     * Called by the progress bar with the MSG_STEP_PROGRESS code given in startTimer; it does no
     * UI work itself but posts an UpdateDigitalAnimate so the tick is handled on the main thread.
     */
    public CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            //倒计时进行更新过程中，判断需不需要切到 网络错误页面
            if (matchType == 0) {
                // In smart-link mode every progress value divisible by 5 (55 yes, 54 no) checks
                // that the phone is still on Wi-Fi; on loss the error page opens and that tick is
                // not posted.
                if (progress % 5 == 0) {
                    if (!NetworkUtil.isConnectWifiNet(context)) {
                        startNetWokeError();
                        return;
                    }
                }
            }
            UpdateDigitalAnimate updateDigitalAnimate = new UpdateDigitalAnimate();
            updateDigitalAnimate.progress = progress;
            updateDigitalAnimate.what = what;
            EventBus.getDefault().post(updateDigitalAnimate);
        }
    };

    @Override
    protected int getLayoutId() {
        // Devices below Android 4.4 (KITKAT) get a separate layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return R.layout.activity_wifi_adapting;
        } else {
            return R.layout.activity_wifi_adapting_43;
        }
    }


    @Override
    protected void initView() {
        // Registers the three onEvent handlers; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        context = this;
        appContext = context.getApplicationContext();
        // The no-argument Handler constructor binds it to the looper of the thread running
        // initView; the TCP and UDP threads post to it.
        mHandler = new PreviewHandler(this);

        matchType = getIntent().getIntExtra("KEY_MATCH_TYPE", 0);
        passWord = getIntent().getStringExtra("KEY_MATCH_PASSWORD");
        ssid = getIntent().getStringExtra("KEY_MATCH_SSID");

        TextView tv = findViewById(R.id.tv_loginBack);
        if (null != tv) {
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ctProgressBar = (CircleTextProgressbar) findViewById(R.id.ctProgressBar);
        ctProgressBar.setProgressColor(getResources().getColor(R.color.background_blue));



        // Starts the 60-second countdown once the views exist; nothing here restarts it on resume.
        startTimer();
    }

    /**
     * 启动定时器
     */
    protected void startTimer() {
        if (null != ctProgressBar) {
            isError = true;
            ctProgressBar.setCountdownProgressListener(MSG_STEP_PROGRESS, progressListener);
            // Only the duration matters to the logic here; the other calls configure how the ring
            // is drawn.
            ctProgressBar.setTimeMillis(MAX_ADAPTING_DURATION);
            ctProgressBar.setSweepAngle(1800);
            ctProgressBar.setCurrentAngle(0);
            ctProgressBar.setMaxValues(360);
            ctProgressBar.setCurrentValues(360);
            ctProgressBar.reStart();
        }
    }

    /**
     * 停止定时器
     */
    protected void stopTimer() {
        if (null != ctProgressBar) {
            ctProgressBar.stop();
            // Nulling the bar marks the countdown as over: later ticks skip the label, skip
            // jumpToFailed at zero, and the ping branch cancels instead of scheduling. Repeated
            // calls only clear the flag again.
            ctProgressBar = null;
        }
        isError = false;
        stopPingTimer();
    }


    /**
     * Cancels the Timer thread and its task and drops both, so the next qualifying tick in
     * updateDigitalAnimate builds a fresh pair.
     */
    protected void stopPingTimer() {
        if (null != timer) {
            timer.cancel();
            if (timerTask != null) {
                timerTask.cancel();
            }
            timer = null;
            timerTask = null;
        }
    }


    /**
     * 跳转到网络错误页面
     */
    private void startNetWokeError() {
        // Clears the ping flag and timer first, so a pending ping failure cannot open the error
        // page a second time.
        stopTimer();
        Intent intent = new Intent(context, WifiStatusNetWokeErrorActivity.class);
        // Always type 0, since both callers run only in smart-link mode.
        intent.putExtra("KEY_MATCH_TYPE", 0);
        intent.putExtra("KEY_MATCH_SSID", ssid);
        intent.putExtra("KEY_MATCH_PASSWORD", passWord);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initData() {
        manager = new WifiScaleManager(context);
        if (matchType == 0) {
            // start receives the password before the SSID; a start failure is only printed,
            // leaving the countdown to end the attempt.
            mSmartLinker = MulticastSmartLinker.getInstance();
            mSmartLinker.setOthers("");
            if (!mIsConncting) {
                try {
                    mSmartLinker.setOnSmartLinkListener(this);
                    mSmartLinker.start(appContext, passWord, ssid);
                    mIsConncting = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            startTCPClient();//通过TCP向设备下发WiFi配置
            apAdaptingState = AP_STATE_START;
        }
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final int requestId = msg.what;
                switch (requestId) {

                }
            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread; only code 5003 counts as success, any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (successBean == null) {
            return;
        }
        if (successBean.getCode() != 5003) {
            return;
        }
        LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
        // Records success only if polling had begun, but the page closes either way.
        if (apAdaptingState == AP_STATE_QUERYING) {
            apAdaptingState = AP_STATE_QUERY_SUCCESS;
        }

        ///关闭配置页面
        stopTimer();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDigitalAnimate digitalAnimate) {
        if (digitalAnimate == null) {
            return;
        }
        updateDigitalAnimate(digitalAnimate.what, digitalAnimate.progress);
    }


    /**
     * Carries one countdown tick through EventBus: the progress value and the listener code.
     */
    private class UpdateDigitalAnimate {
        int progress;
        int what;
    }

    /**
     * Runs on the main thread once per tick. At zero the TCP poll check still runs first, then the
     * failure path stops the timers, so the ping branch below finds the bar null and only cancels
     * the ping timer.
     */
    private void updateDigitalAnimate(int what, final int progress) {
        switch (what) {
            case MSG_STEP_PROGRESS: //计时进度更新
                if (ctProgressBar != null && ctProgressBar != null) {
                    ctProgressBar.setText(progress + "s");
                }
                break;
        }

        // Polls on each progress value divisible by 3 while QUERYING, e.g. 57, 54, 51.
        if (matchType == 1 && apAdaptingState == AP_STATE_QUERYING && progress % 3 == 0) {//AP配网在查寻体脂秤信息
            LogUtil.d("------------ progress%3 = " + progress);//每三秒查询一次
            queryWifiInfo();
        }
        // Zero means the full duration passed without a success event.
        if (progress == 0) {
            if (matchType == 1) {
                apAdaptingState = AP_STATE_QUERY_FAILED;
            }
            // Skipped when something already stopped the countdown, since stopTimer nulls the bar.
            if (ctProgressBar != null) {
                manager.jumpToFailed(true);
            }
            stopTimer();
            finish();
        }

        // Smart-link mode on Android 4.4 and later also checks internet reachability on each
        // progress value divisible by 3.
        if (matchType == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (progress % 3 == 0) {
                if (ctProgressBar != null && ctProgressBar.isStart()) {
                    // The Timer and task are kept across ticks until stopPingTimer drops them,
                    // which a successful ping does, so the next check gets a new pair.
                    if (null == timer) {
                        timer = new Timer();
                    }
                    if (null == timerTask) {
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                //在方法里面调用请求网络的程序
                                if (isError) {
                                    NetworkUtil.ping(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            // A reachable network drops the timer and re-arms the
                                            // flag so a later divisible tick schedules another
                                            // check.
                                            stopPingTimer();
                                            isError = true;
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            // Only the first failure navigates, because it clears
                                            // the flag before opening the error page.
                                            if (isError) {
                                                isError = false;
                                                startNetWokeError();
                                            }
                                            stopTimer();
                                        }
                                    });
                                }
                            }
                        };
                    }
                    // Runs the check 50 ms later on the Timer thread; scheduling exceptions are
                    // only printed.
                    try {
                        timer.schedule(timerTask, 50); //50毫秒后执行网络检测
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    stopPingTimer();
                }
            }
        }

    }

    private Timer timer;
    private TimerTask timerTask;


    @Override
    protected void initEvent() {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only leaving the page for good ends the countdown and ping checks. startTimer runs only
        // from initView, so a page that is merely hidden keeps counting.
        if (isFinishing()) {
            stopTimer();
        }
    }


    /**
     * Only the close request finishes the page; null, empty and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msgString) {
        if (msgString == null || msgString.isEmpty()) {
            return;
        }
        LogUtil.i("onEvent(): action=" + msgString);
        if (msgString.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
            //适配失败，关闭配置页面
            finish();
        }
    }


    /**
     * Stops events, detaches the linker listener, ends the countdown and pings, stops the UDP
     * thread, then empties and nulls mHandler so late posts from background threads are dropped.
     */
    @Override
    protected void onDestroy() {
        // Resets the TCP retry counter.
        num = 0;
        EventBus.getDefault().unregister(this);
        if (null != mSmartLinker) {
            mSmartLinker.setOnSmartLinkListener(null);
        }

        stopTimer();

        if (null != udpRunnable) {
            udpRunnable.stopRun();
            udpRunnable = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_RECV_OK);
            mHandler.removeMessages(MSG_RECV_FAILED);
            mHandler.removeMessages(5002);
            mHandler.removeCallbacks(null);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a destroyed activity reachable;
     * messages arriving after it is collected are ignored.
     */
    private static class PreviewHandler extends Handler {
        private final WeakReference<WifiAdaptingActivity> mActivity;

        PreviewHandler(WifiAdaptingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiAdaptingActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // The device accepted the TCP command: look up the serial number from the SSID
                    // the phone is on now; polling starts on the next tick divisible by 3.
                    case MSG_RECV_OK:
                        //根据当前连接的WiFi SSID获取SN
                        activity.getHotspotSn();
                        activity.apAdaptingState = AP_STATE_QUERYING;
                        break;

                    // Also receives MSG_RECV_FAILED from sendFailedMsg, since both constants equal
                    // 2, so a TCP failure stops the timers and closes the page.
                    case MSG_STEP_PROGRESS:
                        activity.stopTimer();
                        //关闭配置页面
                        activity.finish();
                        break;
                    // msg.obj must be a String; recvdSnMac parses it.
                    case 5002://收到体脂秤的SN和MAC
                        activity.recvdSnMac((String) msg.obj);
                        break;
                }
            }
        }
    }

    /**
     * Each link result starts a UDP receiver on its own thread, posting to mHandler; its messages
     * arrive in PreviewHandler.
     */
    @Override
    public void onLinked(SmartLinkedModule module) {
        //启动UDP接收线程
        udpRunnable = new UdpRunnable(context, mHandler);
        new Thread(udpRunnable).start();
    }

    /**
     * Completion and timeout only clear the connecting flag; neither ends the countdown.
     */
    @Override
    public void onCompleted() {
        mIsConncting = false;
    }

    @Override
    public void onTimeOut() {
        mIsConncting = false;
    }


    private static final String TAG_CHECK_NETWORK = "TAG_CHECK_NETWORK";
    /**
     * Retry counter for startSocket; reset on start, on failure and in onDestroy.
     */
    private int num = 0;

    private void startTCPClient() {
        LogUtil.d("startTCPClient(): startTCP Client start new Thread");
        num = 0;
        new Thread(new Runnable() {//开启线程 链接 TCP服务器
            @Override
            public void run() {
                startSocket(System.getProperty("wifi.tcp.host", "10.10.100.254"), Integer.getInteger("wifi.tcp.port", 19999));
            }
        }).start();

    }

    /**
     * Blocks, so it runs only on the thread from startTCPClient. Any IOException, including a
     * refused connection or the read timeout, reports failure at once without retrying.
     */
    private void startSocket(final String ip, final int port) {

        Socket socket = null;
        try {
            //创建Socket对象 & 指定服务端的ip 及 端口号
            socket = new Socket(ip, port);
            // 判断客户端和服务器是否连接成功
            if (socket.isConnected()) {
                Log.i(TAG, "连接成功");
            }
            // Applies to the read below: a silent device raises a SocketTimeoutException after 8
            // seconds, handled as an IOException.
            socket.setSoTimeout(8000);//设置超时时间为8秒
            // OutputStream为了向服务器传入数据；InputStream为了读取服务器返回的数据
            OutputStream outputStream = socket.getOutputStream();
            InputStream inputStream = socket.getInputStream();
            //发送数据
            String cmd = "";
            // An empty or null password sends open,none in place of a key, e.g.
            // AT+APCONFIG=Home,WPA2PSK,AES,open,none plus CRLF.
            if (TextUtils.isEmpty(passWord)) {//WiFi密码为空
                cmd = "AT+APCONFIG=" + ssid + ",WPA2PSK,AES,open,none\r\n";
            } else {//WiFi密码不为空
                cmd = "AT+APCONFIG=" + ssid + ",WPA2PSK,AES," + passWord + "\r\n";
            }

            // Logs the command with the password masked.
            Log.i(TAG, "-------------cmd = AT+APCONFIG=" + ssid + ",WPA2PSK,AES,***");
            // 向服务器发送一段信息
            byte[] bytes = cmd.getBytes(Charset.forName("UTF-8"));
            outputStream.write(bytes, 0, bytes.length);
            outputStream.flush();
            //  读取数据
            byte[] cc = new byte[1024];
            // 服务器向客户端返回的数据，存放在cc数组中
            int count = inputStream.read(cc);
            // 把cc里面的内容转为字符串; a connection closed without data (-1) reads as an empty reply
            String result = new String(cc, 0, Math.max(count, 0), Charset.forName("UTF-8"));
            Log.i(TAG, "-------------" + result);
            // Closing again in finally has no effect on an already closed socket.
            socket.close();

            // Only a reply starting with +ok counts as acceptance.
            if (result.startsWith("+ok")) {//返回正确
                // Nothing is sent once onDestroy has nulled mHandler.
                PreviewHandler previewHandler = mHandler;
                if (previewHandler != null) {
                    Message msg = previewHandler.obtainMessage();
                    msg.what = MSG_RECV_OK;
                    previewHandler.sendMessage(msg);
                }
            } else {
                // Each other reply retries recursively: the attempt with num 0 fails and retries
                // as num 1, and so on, until the attempt with num 5 fails and reports, giving six
                // attempts in all.
                if (num >= 5) {
                    sendFailedMsg();
                } else {
                    num++;
                    startSocket(ip, port);//重试
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "-------------" + e.toString());
            sendFailedMsg();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // A failure to close is also reported as a failure, even after a +ok.
                    sendFailedMsg();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the TCP thread and does nothing once mHandler is null; otherwise it resets the retry
     * counter, posts MSG_RECV_FAILED and asks the manager to show the failure page.
     */
    private void sendFailedMsg() {
        if (mHandler != null) {
            num = 0;
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_RECV_FAILED;
            mHandler.sendMessage(msg);
            manager.jumpToFailed(true);
        }
    }

    private String hotspot_sn;

    /**
     * Derives the serial number from the SSID the phone is connected to at that moment.
     */
    private void getHotspotSn() {
        hotspot_sn = WifiUtil.getInstance(context).connectSSID2SNCode();
    }

    /**
     * Skips the query while no serial number is known, i.e. the lookup gave null or empty.
     */
    private void queryWifiInfo() {
        if (null != hotspot_sn && !hotspot_sn.isEmpty()) {
            manager.queryWifiScaleInfo(hotspot_sn, false);
        }
    }


    private String wifiScaleSNCode;//体脂秤SN
    private String wifiScaleMacAddr;//体脂秤蓝牙MAC地址

    /**
     * Parses e.g. LF Scale:ABC123,11:22:33:44:55:66: the SN runs from after the first colon (index
     * 9) up to the comma (index 15), giving ABC123, and the MAC is the 17 characters from index 16
     * to 33. Strings not starting with LF Scale, or of 16 characters or fewer, are ignored.
     */
    private void recvdSnMac(String snMac) {
        //格式: LF Scale:SN码,XX:XX:XX:XX:XX:XX
        if (snMac == null || snMac.isEmpty()) {
            return;
        }
        if (snMac.startsWith("LF Scale") && snMac.length() > 16) {
            int begin = snMac.indexOf(":") + 1;
            int end = snMac.indexOf(",");
            wifiScaleSNCode = snMac.substring(begin, end);//解析出SN码
            begin = end + 1;
            end = begin + 17;//MAC地址长度为17位
            wifiScaleMacAddr = snMac.substring(begin, end);
            // Queries by the parsed SN straight away.
            manager.queryWifiScaleInfo(wifiScaleSNCode, false);
        }
    }
}
