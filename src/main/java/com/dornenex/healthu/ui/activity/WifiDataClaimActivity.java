/*
 * Shows the scale measurements stored as unclaimed and lets the user select some of them and
 * either ignore them or claim them for a chosen user. Selection lives in the static stateList,
 * which is kept index-for-index with wifiUnclaimDataList. An ignore request is sent over the
 * websocket as type 2. A claim first waits for a user picked in FloatingConfirmDialog, which
 * arrives as handler message 5001. It then builds and locally inserts BodyFat records and sends
 * type 1 over the websocket; after a code 2005 reply within 15 seconds it posts the records over
 * HTTP and, on success, marks them and copies them to the external health stores. EventBus events
 * add new entries or remove entries while claimState guards against overlapping claims.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.ppwebsocketmanager.PPWebsocketManager;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.WifiDataClaimAdapter;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.WifiBodyFat;
import com.dornenex.healthu.entity.WifiDataClaimedByOthersBean;
import com.dornenex.healthu.entity.WifiSocketAbnormalDataBean;
import com.dornenex.healthu.entity.WifiSocketStringDataBean;
import com.dornenex.healthu.entity.WifiUnclaimData;
import com.dornenex.healthu.healthconnect.HealthConnect;
import com.dornenex.healthu.healthconnect.HealthConnectUtil;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.GoogleFitUtils;
import com.dornenex.healthu.utils.ISamsungHealth;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.SamsungHealth;
import com.dornenex.healthu.utils.TimeUtils;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.utils.WifiUtils.WifiUtil;
import com.dornenex.healthu.view.FloatingConfirmDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiDataClaimActivity extends BaseActivity {

    private Context context;
    private Context appContext;
    /**
     * Static, so it is shared by every instance; initData replaces it with a handler for the
     * current activity. It is passed to the adapter and to FloatingConfirmDialog, and the waiting
     * timer posts message 5006 to it.
     */
    private static PreviewHandler handler;

    private TextView tv_loginBack;
    private TextView tv_tab_et;
    /**
     * State of the select-all toggle in the title bar. Ticking single rows does not change it.
     */
    private boolean isCheck;
    private TextView tvDataCount;
    private Button ivIgnore;
    private Button ivMine;
    private Dialog claimingDlg;
    private RecyclerView dataRecyclerView;
    /**
     * Entry i is the selection of wifiUnclaimDataList entry i, so any code that removes, inserts
     * or reorders list entries must do the same here. Being public and static, one list is shared
     * by all instances and by other classes.
     */
    public static List<Boolean> stateList = new ArrayList<Boolean>();// 记录每一项的状态

    private WifiDataClaimAdapter wifiDataClaimAdapter;
    private List<WifiUnclaimData> wifiUnclaimDataList;
    private FloatingConfirmDialog fcDialog;

    private int selectedDataCount;
    private int unClaimedCount;
    /**
     * Assigned by startCalim's delayed runnable. It supplies height, sex, age, sport mode and uid
     * for the BodyFat records, and decides choosePushType for a type 1 request.
     */
    private UserInfo curSelectedUser;
    /**
     * Both lists are rebuilt on each claim from the same selected entries, in the same order.
     * bodyFatList is what gets rolled back from the database on a conflict, or flagged and
     * exported on success.
     */
    private List<WifiBodyFat> wifiBodyFatList;
    private List<BodyFat> bodyFatList;

    private SamsungHealth samsungHealth;

    /**
     * Claim states. startCalim moves IDLE to CLAIMING, a successful websocket send moves to
     * WAITING_CLAIM_OK, the timer to WAITING_TIMEOUT, and a code 2005 reply with result 1 to
     * CLAIM_OK; closeClaimingDlg returns to IDLE.
     */
    private static final int CLAIM_STATE_IDLE = 0;
    private static final int CLAIM_STATE_CLAIMING = 1;
    private static final int CLAIM_STATE_WAITING_CLAIM_OK = 2;
    private static final int CLAIM_STATE_WAITING_TIMEOUT = 3;
    private static final int CLAIM_STATE_CLAIM_OK = 4;
    private static final int CLAIM_STATE_CLAIM_FAILED = 5;
    private int claimState;

    /**
     * Milliseconds, so a websocket reply is awaited for 15 seconds before the timer task fires.
     */
    private static final int MAX_WEB_SOCKET_WAITING_DURATION = 15000;
    private Timer waitingTimer;
    private TimerTask waitingTimerTask;

    /**
     * The lists are created here so they are non-null before initData loads the stored data.
     */
    public WifiDataClaimActivity() {
        wifiUnclaimDataList = new ArrayList<WifiUnclaimData>();
        wifiBodyFatList = new ArrayList<WifiBodyFat>();
        bodyFatList = new ArrayList<BodyFat>();
        claimState = CLAIM_STATE_IDLE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_data_claim;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy; the @Subscribe methods below only receive
        // events between the two.
        EventBus.getDefault().register(this);
        initSamsungHealth();
        dataRecyclerView = findViewById(R.id.dataRecyclerView);
        tv_loginBack = findViewById(R.id.tv_loginBack);
        tv_loginBack.setVisibility(View.VISIBLE);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.wifi_data_claim_title);

        tv_tab_et = findViewById(R.id.tv_tab_et);
        tv_tab_et.setVisibility(View.VISIBLE);
        tvDataCount = findViewById(R.id.tvDataCount);
        ivIgnore = findViewById(R.id.ivIgnore);
        ivMine = findViewById(R.id.ivMine);
        tv_tab_et.setText(R.string.wifi_data_claim_select_all);
        dataRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(
                context, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initData() {
        context = this;
        appContext = getApplicationContext();
        // A new handler bound to this instance replaces any left in the static field by an earlier
        // instance.
        handler = new PreviewHandler(this);
        selectedDataCount = 0;
        unClaimedCount = 0;
        initUnclaimData();
        String claimCountStr = getString(R.string.wifi_data_claim_count);
        // With three unclaimed entries the label becomes the string resource followed by "(3)";
        // Locale.US keeps the digits ASCII.
        claimCountStr += String.format(Locale.US, "(%d)", unClaimedCount);
        tvDataCount.setText(claimCountStr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String flag) {
        // Reloads everything from the database, which also clears all selections because
        // initUnclaimData makes a fresh stateList.
        if (flag.equals("FLAG_UPDATE_WIFISCALE_UNUSUALDATA_CALLBACK")) {
            initData();
        }
    }

    /**
     * Loads every stored unclaimed entry, starts each as unselected and sorts the list. When the
     * query gives null or nothing, the adapter is left as it was and unClaimedCount is not
     * touched.
     */
    private void initUnclaimData() {
        stateList = new ArrayList<Boolean>();
        wifiUnclaimDataList = DBManager.queryWifiUnclaimDataAll();
        if ((wifiUnclaimDataList != null) && (wifiUnclaimDataList.size() > 0)) {
            unClaimedCount = wifiUnclaimDataList.size();
            for (int i = 0; i < unClaimedCount; i++) {
                stateList.add(i, false);
            }
        }

        if ((wifiUnclaimDataList != null) && (wifiUnclaimDataList.size() > 0)) {
            // rhs is passed first, so the order is the reverse of what TimeUtils.compare gives for
            // lhs against rhs. Sorting here is safe for stateList because every flag is still
            // false.
            Collections.sort(wifiUnclaimDataList, new Comparator<WifiUnclaimData>() {
                @Override
                public int compare(WifiUnclaimData lhs, WifiUnclaimData rhs) {
                    long timeLHS = Long.valueOf(lhs.getTimestamp()).longValue();
                    long timeRHS = Long.valueOf(rhs.getTimestamp()).longValue();
                    return TimeUtils.compare(timeRHS, timeLHS);
                }
            });
            // The adapter is reused when it exists so the RecyclerView keeps its adapter and only
            // receives the new list.
            if (wifiDataClaimAdapter == null) {
                wifiDataClaimAdapter = new WifiDataClaimAdapter(context, wifiUnclaimDataList, handler);
                dataRecyclerView.setAdapter(wifiDataClaimAdapter);
            } else {
                wifiDataClaimAdapter.setData(wifiUnclaimDataList);
            }
        }
    }

    /**
     * Prepends one new entry, re-sorts, and then restores selections by claim key so a selected
     * row stays selected after it moves. For example, with stateList [true,false] over [A,B] and
     * new entry C, the lists become [false,true,false] and [C,A,B]; if the sort gives [A,C,B], the
     * flags are rebuilt as [true,false,false].
     */
    private void insertNewUnclaimData(WifiUnclaimData unclaimData) {
        List<Boolean> tempStateList = new ArrayList<Boolean>();
        List<WifiUnclaimData> tempUnclaimdDataList = new ArrayList<WifiUnclaimData>();

        // Selections are recorded by claimKey before sorting. The sort moves entries of
        // wifiUnclaimDataList but not their flags in stateList. The loop after the sort sets each
        // entry's flag from whether its key was selected.
        ArrayList<String> claimKeysState = new ArrayList<String>();
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i)) {
                claimKeysState.add(wifiUnclaimDataList.get(i).getClaimKey());
            }
        }

        // The new entry enters unselected at index 0, and every older entry shifts by one together
        // with its flag.
        tempStateList.add(false);
        tempUnclaimdDataList.add(unclaimData);
        for (int i = 1; i <= stateList.size(); i++) {
            tempStateList.add(stateList.get(i - 1));
            tempUnclaimdDataList.add(wifiUnclaimDataList.get(i - 1));
        }
        stateList = tempStateList;
        wifiUnclaimDataList = tempUnclaimdDataList;

        unClaimedCount = wifiUnclaimDataList.size();
        // Always true here because the new entry was just added.
        if (unClaimedCount > 0) {
            Collections.sort(wifiUnclaimDataList, new Comparator<WifiUnclaimData>() {
                @Override
                public int compare(WifiUnclaimData lhs, WifiUnclaimData rhs) {
                    long timeLHS = Long.valueOf(lhs.getTimestamp()).longValue();
                    long timeRHS = Long.valueOf(rhs.getTimestamp()).longValue();
                    return TimeUtils.compare(timeRHS, timeLHS);
                }
            });

            for (int i = 0; i < unClaimedCount; i++) {
                String curClaimKey = wifiUnclaimDataList.get(i).getClaimKey();
                // Each flag is cleared first, then set only if this entry's key was among the keys
                // recorded before the sort.
                stateList.set(i, false);
                for (int j = 0; j < claimKeysState.size(); j++) {
                    if (curClaimKey.equals(claimKeysState.get(j))) {
                        stateList.set(i, true);
                        break;
                    }
                }
            }

            if (wifiDataClaimAdapter == null) {
                wifiDataClaimAdapter = new WifiDataClaimAdapter(context, wifiUnclaimDataList, handler);
                dataRecyclerView.setAdapter(wifiDataClaimAdapter);
            } else {
                wifiDataClaimAdapter.setData(wifiUnclaimDataList);
            }
            // Refreshes the count label and recomputes the enabled state of both buttons from the
            // restored selections.
            updateDisplayCounts();
        }
    }

    @Override
    protected void initEvent() {
        tv_loginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(WifiDataClaimActivity.this, R.anim.push_left_out_al, R.anim.push_bottom_out);
            }
        });

        ivIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons check connectivity before starting, because both paths end in a
                // websocket send.
                if (NetworkUtil.isConnectNet(context)) {
                    ignoreSelectedData();
                } else {
                    ToastUtils.showShort(context, getString(R.string.netError));
                }
            }
        });

        ivMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnectNet(context)) {
                    claimSelectedData();
                } else {
                    ToastUtils.showShort(context, getString(R.string.netError));
                }
            }
        });

        // Ensures an adapter exists before the item listener is attached, since initUnclaimData
        // only creates one when there is data.
        if (wifiDataClaimAdapter == null) {
            wifiDataClaimAdapter = new WifiDataClaimAdapter(context, wifiUnclaimDataList, handler);
            dataRecyclerView.setAdapter(wifiDataClaimAdapter);
        }
        wifiDataClaimAdapter.setItemListener(new WifiDataClaimAdapter.ClickCallBack() {
            @Override
            public void clickCallBack(boolean isCheck) {
                // The flag passed in is ignored; the buttons are recomputed by counting stateList.
                updateButtonState();
            }
        });

        tv_tab_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the label between select-all and cancel and flips isCheck.
                if (!isCheck) {
                    tv_tab_et.setText(R.string.family_cancel);
                    isCheck = true;
                } else {
                    isCheck = false;
                    tv_tab_et.setText(R.string.wifi_data_claim_select_all);
                }
                // The buttons follow the toggle here rather than the selection count, so they are
                // enabled even when the list is empty.
                ivMine.setEnabled(isCheck);
                ivMine.setBackgroundResource(isCheck ? R.drawable.bg_radius__25_claim_blue : R.drawable.bg_radius__25_claim_gray);
                ivIgnore.setEnabled(isCheck);
                ivIgnore.setBackgroundResource(isCheck ? R.drawable.bg_radius__25_claim_blue : R.drawable.bg_radius__25_claim_gray);

                // Every row takes the toggle value; notifyDataSetChanged then redraws all rows.
                for (int i = 0; i < stateList.size(); i++) {
                    stateList.set(i, isCheck);
                }
                wifiDataClaimAdapter.notifyDataSetChanged();
                updateDisplayCounts();
            }
        });
    }

    /**
     * Enables and colours both buttons when at least one flag is true, and disables and greys them
     * when none is.
     */
    private void updateButtonState() {
        int selectedCount = 0;
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i)) {
                selectedCount++;
            }
        }
        if (selectedCount > 0) {
            ivMine.setEnabled(true);
            ivMine.setBackgroundResource(R.drawable.bg_radius__25_claim_blue);
            ivIgnore.setEnabled(true);
            ivIgnore.setBackgroundResource(R.drawable.bg_radius__25_claim_blue);
        } else {
            ivIgnore.setEnabled(false);
            ivIgnore.setBackgroundResource(R.drawable.bg_radius__25_claim_gray);
            ivMine.setEnabled(false);
            ivMine.setBackgroundResource(R.drawable.bg_radius__25_claim_gray);
        }
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a destroyed
     * activity in memory. Once the activity has been collected, messages are dropped.
     */
    private static class PreviewHandler extends Handler {
        private final WeakReference<WifiDataClaimActivity> mActivity;

        PreviewHandler(WifiDataClaimActivity activity) {
            mActivity = new WeakReference<WifiDataClaimActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiDataClaimActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 5001:// 选择本人操作,无冲突直接认领，有冲突处理
                    // Message 5001 carries the UserInfo chosen in the dialog. When obj is null
                    // only the log line runs, and no claim starts.
                    if (msg.obj != null) {
                        if (activity.fcDialog != null) {
                            activity.fcDialog.dismiss();
                            activity.fcDialog = null;
                        }
                        UserInfo curUserInfo = (UserInfo) msg.obj;
                        activity.startCalim(curUserInfo);
                    }
                    LogUtil.i("###WifiDataClaimActivity: received MSG_WIFI_SELECTED_USER ");
                    break;
                // Posted by the waiting timer's task from the Timer thread, so the toast and
                // dialog work run on this handler's thread.
                case 5006:
                    activity.claimWaitingTimerOut();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns early when the dialog is already showing, so a second call does not change the hint
     * text.
     */
    private void showClaimingDlg(String msg) {
        if (claimingDlg != null && claimingDlg.isShowing()) {
            return;
        }
        View showView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tv_hint = showView.findViewById(R.id.tvHint);
        // A null or empty message hides the hint view and leaves only the loading layout.
        if ((msg == null) || ("".equals(msg))) {
            tv_hint.setVisibility(View.GONE);
        } else {
            tv_hint.setText(msg);
            tv_hint.setVisibility(View.VISIBLE);
        }
        // The dialog is created once; the content view is attached on every show.
        if (claimingDlg == null) {
            claimingDlg = new Dialog(context, R.style.dialogStyle);
            // The back key can cancel the dialog but a touch outside it cannot.
            claimingDlg.setCancelable(true);
            claimingDlg.setCanceledOnTouchOutside(false);
        }
        claimingDlg.setContentView(showView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        claimingDlg.show();
    }

    /**
     * Every path that ends a claim or ignore goes through here, so it also stops the waiting timer
     * and puts claimState back to IDLE.
     */
    private void closeClaimingDlg() {
        if (claimingDlg != null && claimingDlg.isShowing()) {
            claimingDlg.dismiss();
        }
        stopWaitingTimer();
        setClaimState(CLAIM_STATE_IDLE);
    }

    /**
     * Counts the selected rows and, when there is at least one, shows the progress dialog and
     * sends them as an ignore request. The rows are removed later, when the code 2005 reply
     * arrives.
     */
    private void ignoreSelectedData() {
        selectedDataCount = 0;
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i)) {
                selectedDataCount++;
            }
        }
        if (selectedDataCount > 0) {
            showClaimingDlg(getString(R.string.wifi_data_ignoring));
            sendClaimInfoByLongLink(2);
        } else {
            String msg = getString(R.string.wifi_data_claim_no_selected_data);
            ToastUtils.showShort(context, msg);
        }
    }

    /**
     * Only opens the user picker; the claim proceeds when the dialog sends message 5001 through
     * the handler.
     */
    private void claimSelectedData() {
        selectedDataCount = 0;
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i)) {
                selectedDataCount++;
            }
        }
        if (selectedDataCount > 0) {
            fcDialog = new FloatingConfirmDialog(context, handler, R.style.MyDialog);
            fcDialog.show();
        } else {
            String msg = getString(R.string.wifi_data_claim_no_selected_data);
            ToastUtils.showShort(context, msg);
        }
    }

    /**
     * Builds one JSON request from the selected rows' claim keys and sends it over the websocket,
     * then starts the reply timer. type is 1 when called after a claim and 2 for an ignore.
     */
    private void sendClaimInfoByLongLink(int type) {
        String accountUid = settingManager.getUid();
        String email = settingManager.getEmail();
        String prefixId = settingManager.getAppPrefixId();
        List<String> claimKeys = new ArrayList<String>();
        boolean flag = false;
        // When uid, email or prefix id is null, no keys are collected and nothing below runs.
        if ((accountUid != null) && (email != null) && (prefixId != null)) {
            for (int i = 0; i < stateList.size(); i++) {
                if (stateList.get(i)) {
                    claimKeys.add(wifiUnclaimDataList.get(i).getClaimKey());
                }
            }
        }
        if (claimKeys.size() > 0) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("accountUid", accountUid);
            paramsMap.put("email", email);
            // The key list is embedded as a string with its double quotes turned into single
            // quotes, so ["k1","k2"] is sent as ['k1','k2'].
            paramsMap.put("claimKeys", MyApplication.getGson().toJson(claimKeys).replace("\"", "'"));
            paramsMap.put("type", String.valueOf(type));
            paramsMap.put("prefixTaskId", prefixId);
            paramsMap.put("taskCode", String.valueOf(103));
            // choosePushType is 2 only for a claim made for a user whose uid differs from the
            // account uid. It is 1 for a claim for the account owner and for every ignore.
            if ((curSelectedUser != null) && (type == 1)) {
                if (accountUid.equals(curSelectedUser.getUid())) {
                    paramsMap.put("choosePushType", String.valueOf(1));
                } else {
                    paramsMap.put("choosePushType", String.valueOf(2));
                }
            } else {
                paramsMap.put("choosePushType", String.valueOf(1));
            }
            String jsonData = MyApplication.getGson().toJson(paramsMap);
            PPWebsocketManager ppWebsocketManager = PPWebsocketManager.shareInstance();
            if ((ppWebsocketManager != null) && (jsonData != null)) {
                try {
                    // A send is tried only when the manager reports CONNECTING. In any other state
                    // flag stays false and the reconnect path below is taken.
                    if (ppWebsocketManager.getConnectStatus() == PPWebsocketManager.ConnectStatus.CONNECTING) {
                        flag = ppWebsocketManager.sendText(jsonData);
                    }
                    // The state changes to WAITING_CLAIM_OK only after a successful send; the code
                    // 2005 handler needs this state to continue a claim.
                    if (flag) {
                        startWaitingTimer(type);
                        setClaimState(CLAIM_STATE_WAITING_CLAIM_OK);
                    } else {
                        // One reconnect is requested and the same JSON is re-sent once after 500
                        // ms. If that retry fails, the user sees a network error and the dialog is
                        // closed.
                        LFApi.getInstance().webSocketReconnect(settingManager.getUid(), settingManager.getEmail(), settingManager.getAppPrefixId());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boolean success = PPWebsocketManager.shareInstance().sendText(jsonData);
                                if (success) {
                                    startWaitingTimer(type);
                                    setClaimState(CLAIM_STATE_WAITING_CLAIM_OK);
                                } else {
                                    String str = getString(R.string.wifi_data_claim_net_error);
                                    ToastUtils.showShort(context, str);
                                    closeClaimingDlg();
                                    LogUtil.e("sendClaimInfoByLongLink()->Runnable(): type=" + type + " flag=" + success);
                                }
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                    closeClaimingDlg();
                    e.printStackTrace();
                    LogUtil.e("sendClaimInfoByLongLink(): e.printStackTrace()=" + e.toString());
                }
            } else {
                closeClaimingDlg();
                LogUtil.e("sendClaimInfoByLongLink(): ppWebsocketManager=null or claimedJson=null");
            }
            LogUtil.i("sendClaimInfoByLongLink(): claimedJson=" + jsonData);
        }
    }

    /**
     * Schedules a single run after 15 seconds. A reply event or closeClaimingDlg cancels it
     * through stopWaitingTimer.
     */
    private void startWaitingTimer(int type) {
        waitingTimer = new Timer();
        waitingTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only sets the state and hands the visible
                // work to the handler as message 5006.
                setClaimState(CLAIM_STATE_WAITING_TIMEOUT);
                LogUtil.e("TimerTask()->run(): waitingTimerTask");
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 5006;
                    handler.sendMessage(msg);
                }
            }
        };
        waitingTimer.schedule(waitingTimerTask, MAX_WEB_SOCKET_WAITING_DURATION);
    }

    /**
     * Cancels both the Timer and its task and nulls them, so a later call does nothing.
     */
    private void stopWaitingTimer() {
        if (waitingTimer != null) {
            waitingTimer.cancel();
            waitingTimer = null;
            waitingTimerTask.cancel();
            waitingTimerTask = null;
        }
    }

    /**
     * Removes the selected entries from the database and then from both in-memory lists. When
     * nothing is left, it clears the adapter, dismisses the picker and finishes the activity.
     */
    private void deleteSelectedData() {
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i)) {
                DBManager.deleteWifiUnclaimData(wifiUnclaimDataList.get(i));
            }
        }
        // The two iterators advance together, so removing through both keeps stateList aligned
        // with the data list.
        Iterator<Boolean> stateIterator = stateList.iterator();
        Iterator<WifiUnclaimData> dataIterator = wifiUnclaimDataList.iterator();
        while (stateIterator.hasNext()) {
            boolean stated = stateIterator.next();
            WifiUnclaimData wifiUnclaimData = dataIterator.next();
            if (stated) {
                stateIterator.remove();
                dataIterator.remove();
            }
        }
        LogUtil.i("deleteSelectedData(): size=" + wifiUnclaimDataList.size());
        if (wifiUnclaimDataList.size() > 0) {
            wifiDataClaimAdapter.notifyDataSetChanged();
            updateDisplayCounts();
        } else {
            wifiDataClaimAdapter.clearData();
            if (fcDialog != null) {
                fcDialog.dismiss();
            }
            finish();
        }
    }

    /**
     * The label is only rewritten while entries remain; the button state is recomputed either way.
     */
    private void updateDisplayCounts() {
        if ((wifiUnclaimDataList != null) && (wifiUnclaimDataList.size() > 0)) {
            unClaimedCount = wifiUnclaimDataList.size();
            String claimCountStr = getString(R.string.wifi_data_claim_count);
            claimCountStr += String.format(Locale.US, "(%d)", unClaimedCount);
            tvDataCount.setText(claimCountStr);
        }
        updateButtonState();
    }

    /**
     * Builds a WifiBodyFat and a BodyFat for each selected entry, using the chosen user's profile,
     * and stores each BodyFat locally when no equal one exists. The claim request is then sent,
     * unless nothing was built or the network is down, in which case the dialog is closed.
     */
    private void sendClaimedInfoByLongLink() {
        wifiBodyFatList = new ArrayList<WifiBodyFat>();
        bodyFatList = new ArrayList<BodyFat>();
        //构造参数
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i)) {
                WifiUnclaimData unclaimdData = wifiUnclaimDataList.get(i);
                if (unclaimdData != null) {
                    String deviceName;
                    String sn = unclaimdData.getSn();
                    // The device name passed to LFPeopleGeneral depends on whether
                    // WifiUtil.getDataType classifies the serial number as type 2.
                    if (WifiUtil.getDataType(sn) == 2) {
                        deviceName = "HFWifi Scale";
                    } else {
                        deviceName = "XHWifi Scale";
                    }
                    LFPeopleGeneral bodyFatParameter = new LFPeopleGeneral(unclaimdData.getWeight(), curSelectedUser.getHeightCm(), curSelectedUser.getSex(), curSelectedUser.getAge(), unclaimdData.getImpedance(), 0.0, 0.0, deviceName, deviceName);
                    bodyFatParameter.getBodyfatParameters();
                    bodyFatParameter = MyUtil.setCustomerData(curSelectedUser.getSportMode(), bodyFatParameter);
                    String infoId = unclaimdData.getInfoId();
                    // Entries without an infoId get a random UUID, so the WifiBodyFat and the
                    // BodyFat built from this entry share one id.
                    if (infoId == null) {
                        infoId = UUID.randomUUID().toString(); //调用java.util.UUID类中的静态方法生成一个UUID对象
                    }
                    WifiBodyFat wifiBodyFat = new WifiBodyFat(bodyFatParameter, Long.valueOf(unclaimdData.getTimestamp()), curSelectedUser.getSportMode(), infoId, curSelectedUser.getUid());
                    BodyFat bodyFat = new BodyFat(bodyFatParameter, Long.valueOf(unclaimdData.getTimestamp()).longValue(), curSelectedUser.getSportMode(), infoId, curSelectedUser.getUid());
                    // The record is written before the server confirms the claim; the conflict
                    // branches later delete it again through bodyFatList.
                    boolean hasSame = DBManager.hasBodyFat(bodyFat);
                    if (hasSame == false) {
                        DBManager.insertBodyFat(bodyFat);
                    }
                    // The claim key travels with the uploaded record so the server can match it to
                    // the unclaimed measurement.
                    wifiBodyFat.setClaimKey(unclaimdData.getClaimKey());
                    wifiBodyFatList.add(wifiBodyFat);
                    bodyFatList.add(bodyFat);
                }
            }
        }
        if ((wifiBodyFatList.size() > 0) && NetworkUtil.isConnectNet(context)) {
            sendClaimInfoByLongLink(1);
        } else {
            closeClaimingDlg();
        }
    }

    /**
     * Uploads the built records over HTTP once the websocket confirmed the claim. Code 200 marks
     * and exports the records and removes the claimed rows; code 1018 deletes the locally inserted
     * records again.
     */
    private void sendClaimedInfo() {
        if (wifiBodyFatList != null) {
            String json = MyApplication.getGson().toJson(wifiBodyFatList);
            LogUtil.e("sendClaimedInfo(): json=" + json);
            LFApi.getInstance().sendClaimInfo(json, context, new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("****response-->" + response.getException().getMessage());
                    // The error body is parsed because a conflict can also arrive as an error
                    // response.
                    ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body(), ComMsgCode.class);
                    LogUtil.e("****comMsgCode-->" + comMsgCode);
                    closeClaimingDlg();
                    if ((comMsgCode != null) && (comMsgCode.getCode() == 1018)) { // 数据认领冲突
                        ToastUtils.showShort(WifiDataClaimActivity.this, getString(R.string.wifi_data_claim_conficting));
                        for (BodyFat bodyFat : bodyFatList) {
                            DBManager.deleteBodyFat(bodyFat);
                        }
                        // This activity's own String subscriber only reacts to the flag ending in
                        // _CALLBACK, so this post does not reload the list here directly.
                        EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA");
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body().toString(), ComMsgCode.class);
                    LogUtil.e("****comMsgCode--> " + comMsgCode);
                    closeClaimingDlg();
                    if ((comMsgCode != null) && (comMsgCode.getCode() == 200)) { // 数据认领成功
                        for (BodyFat bodyFat : bodyFatList) {
                            // Flag 1 is set on each record before it is stored, and each record is
                            // then copied to the external stores.
                            bodyFat.setFlag(1);
                            DBManager.updateBodyFat(bodyFat);
                            addGoogleFitAndFitBitData(bodyFat);
                        }
                        LogUtil.e("sendClaimedInfo(): bodyFatList size=" + bodyFatList.size());
                        EventBus.getDefault().post(bodyFatList);
                        // Runs while the selections are unchanged, so exactly the rows that were
                        // claimed are removed.
                        deleteSelectedData();
                    } else if ((comMsgCode != null) && (comMsgCode.getCode() == 1018)) { // 数据认领冲突
                        ToastUtils.showShort(WifiDataClaimActivity.this, getString(R.string.wifi_data_claim_conficting));
                        for (BodyFat bodyFat : bodyFatList) {
                            DBManager.deleteBodyFat(bodyFat);
                        }
                        EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA");
                    } else {
                        EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA");
                    }
                }
            });
        }
    }

    /**
     * 把数据写入Google Fit和FitBit
     *
     * @param bodyFat
     */
    private void addGoogleFitAndFitBitData(final BodyFat bodyFat) {
        // The export only happens when the first stored UserInfo has the account's uid.
        if (!DBManager.queryUserInfoAll().isEmpty() && ((UserInfo) DBManager.queryUserInfoAll().get(0)).getUid().equals(settingManager.getUid())) {
            if (GoogleFitUtils.isGoogleFit(context)) {
                GoogleFitUtils.addGoogleFitData(context, (float) bodyFat.getWeightKg());
            }

            // Weight and fat are written only after the permission check passes, on Android 8.0
            // (API 26) and later, and only for values above zero.
            HealthConnectUtil.INSTANCE.checkPermissions(this, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    if (aBoolean) {
                        HealthConnect healthConnect = new HealthConnect(WifiDataClaimActivity.this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (bodyFat.getWeightKg() > 0) healthConnect.writeWeight(bodyFat.getWeightKg());
                            if (bodyFat.getFat() > 0) healthConnect.writeBodyFat(bodyFat.getFat());
                        }
                    }
                    return Unit.INSTANCE;
                }
            });

            // Weight is sent on the calling thread, while fat is sent on a new thread and only
            // when it is above zero.
            LFApi.getInstance().setWeightData(context, "" + bodyFat.getWeightKg());
            if (bodyFat.getFat() > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LFApi.getInstance().setFatData(context, "" + bodyFat.getFat());
                    }
                }).start();
            }
            addSamsungHealth(bodyFat.getWeightKg(), bodyFat.getFat(), bodyFat.getMuscleKg(), bodyFat.getMetabolize(),
                    bodyFat.getWatercontent());
        }
    }

    /**
     * 把数据写入Samsung Health
     */
    private void addSamsungHealth(double weight, double bodyFat,double muscle, int bmr, double waterContent) {
        LogUtils.e("resultCode====体重：" + weight + "脂肪：" + bodyFat + "肌肉：" + muscle +  "BMR：" + bmr + "水分：" + waterContent);
        // Skipped unless the setting is on; the result code is only logged.
        if (settingManager.getIsSamasungHeatlh()) {
            SamsungHealth.setWeightToSamsungHealth(weight, bodyFat,muscle, bmr, waterContent, new ISamsungHealth() {
                @Override
                public void resultCode(int resultCode) {
                    LogUtils.e("resultCode====" + resultCode);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiSocketStringDataBean dataBean) {
        // The timer is stopped before the null check, so any reply of this type ends the wait.
        stopWaitingTimer();
        if (dataBean == null) {
            return;
        }
        LogUtil.i("onEvent(WifiSocketStringDataBean dataBean): dataBean=" + dataBean.toString());
        if (dataBean.getCode() == 2005) { //认领并上传服务器成功
            // data is parsed as an integer. A result of 1 continues a claim only while claimState
            // is still WAITING_CLAIM_OK; any other result or state is handled as a completed
            // ignore.
            int result = Integer.valueOf(dataBean.getData()).intValue();
            if ((result == 1) && (getClaimState() == CLAIM_STATE_WAITING_CLAIM_OK)) {
                setClaimState(CLAIM_STATE_CLAIM_OK);
                sendClaimedInfo();
            } else { // 忽略成功
                deleteSelectedData();
                closeClaimingDlg();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiDataClaimedByOthersBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Code 2004 carries claim keys whose rows are removed here.
        if (dataBean.getCode() == 2004) {
            WifiDataClaimedByOthersBean.DataBean content = dataBean.getData();
            if (content != null) {
                List<String> oldClaimKeys = content.getClaimKeys();
                if ((oldClaimKeys == null) || (wifiUnclaimDataList == null) || (oldClaimKeys.size() <= 0)) {
                    return;
                }
                // Outside a claim in progress, the rows are just removed.
                if ((getClaimState() != CLAIM_STATE_WAITING_CLAIM_OK) && (getClaimState() != CLAIM_STATE_CLAIMING)) {
                    deleteWifiUnclaimData(oldClaimKeys);
                } else {
                    List<String> curSelectedClaimKeys = new ArrayList<String>();
                    for (int i = 0; i < wifiUnclaimDataList.size(); i++) {
                        if (stateList.get(i)) {
                            curSelectedClaimKeys.add(wifiUnclaimDataList.get(i).getClaimKey());
                        }
                    }
                    // The keys found in both the event and the current selection decide which
                    // locally inserted records get deleted.
                    List<String> conflictingClaimKeys = MyUtil.getStringListSameElement(oldClaimKeys, curSelectedClaimKeys);
                    if ((conflictingClaimKeys != null) && (conflictingClaimKeys.size() > 0)) { // 存在冲突
                        ToastUtils.showShort(context, getString(R.string.wifi_data_claim_conficting));
                        for (BodyFat bodyFat : bodyFatList) {
                            for (String sameKey : conflictingClaimKeys) {
                                // The infoId is looked up by claim key before
                                // deleteWifiUnclaimData removes that row from the database, so
                                // this lookup must stay ahead of that call.
                                String sameInfoId = DBManager.queryWifiUnclaimDataByClaimKey(sameKey);
                                String infoId = bodyFat.getInfoId();
                                if ((sameInfoId != null) && (sameInfoId.equals(infoId))) {
                                    DBManager.deleteBodyFat(bodyFat);
                                    LogUtil.e("Delete conflicting data sameClaimKey=" + sameKey + " sameInfoId=" + sameInfoId);
                                }
                            }
                        }
                    }
                    deleteWifiUnclaimData(oldClaimKeys);

                    int selectedCount = 0;
                    for (int i = 0; i < stateList.size(); i++) {
                        if (stateList.get(i)) {
                            selectedCount++;
                        }
                    }
                    // When no selected row remains, the claim cannot go on. closeClaimingDlg then
                    // resets the state from CLAIM_FAILED to IDLE.
                    if (selectedCount == 0) {
                        setClaimState(CLAIM_STATE_CLAIM_FAILED);
                        closeClaimingDlg();
                        EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA");
                    }
                }
            }
        }
    }

    /**
     * For each key, removes the first matching row from the database, the list and stateList at
     * the same index. Keys with no matching row are skipped, and when the list ends up empty the
     * activity finishes.
     */
    private void deleteWifiUnclaimData(List<String> claimKeys) {
        for (int i = 0; i < claimKeys.size(); i++) {
            String curKey = claimKeys.get(i);
            for (int j = 0; j < wifiUnclaimDataList.size(); j++) {
                if (wifiUnclaimDataList.get(j).getClaimKey().equals(curKey)) {
                    DBManager.deleteWifiUnclaimData(wifiUnclaimDataList.get(j));
                    // The break stops after the first match, which also avoids continuing the
                    // index loop over a list that just shrank.
                    wifiUnclaimDataList.remove(j);
                    stateList.remove(j);
                    break;
                }
            }
        }

        if (wifiUnclaimDataList.size() > 0) {
            wifiDataClaimAdapter.notifyDataSetChanged();
            updateDisplayCounts();
        } else {
            wifiDataClaimAdapter.clearData();
            if ((fcDialog != null) && fcDialog.isShowing()) {
                fcDialog.dismiss();
            }
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final WifiSocketAbnormalDataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        LogUtil.i("onEvent(WifiSocketAbnormalDataBean dataBean) dataBean=" + dataBean.toString());
        // Code 2002 delivers a new unclaimed measurement that is added to the screen.
        if (dataBean.getCode() == 2002) {

            // The Handler is created on the main thread, because this subscriber runs there, so
            // the entry is built, stored and inserted there 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WifiUnclaimData wifiUnclaimData = new WifiUnclaimData();
                    WifiSocketAbnormalDataBean.DataBean dataBeanBean = dataBean.getData();
                    wifiUnclaimData.setCharge(dataBeanBean.getCharge());
                    wifiUnclaimData.setCharge(dataBeanBean.getCharge());
                    wifiUnclaimData.setClaimKey(dataBeanBean.getClaimKey());
                    wifiUnclaimData.setEmail(dataBeanBean.getEmail());
                    wifiUnclaimData.setImpedance(dataBeanBean.getImpedance());
                    wifiUnclaimData.setMac(dataBeanBean.getMac());
                    wifiUnclaimData.setSn(dataBeanBean.getSn());
                    wifiUnclaimData.setTimestamp(dataBeanBean.getTimestamp());
                    wifiUnclaimData.setUid(dataBeanBean.getUid());
                    wifiUnclaimData.setWeight(dataBeanBean.getWeight());
                    wifiUnclaimData.setInfoId(dataBeanBean.getInfoId());
                    // Stored first so a later reload finds it, then merged into the visible list
                    // with selections kept.
                    DBManager.insertWifiUnclaimData(wifiUnclaimData);
                    insertNewUnclaimData(wifiUnclaimData);
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        samsungHealth.disconnect();
        if (fcDialog != null) {
            fcDialog.dismiss();
            fcDialog = null;
        }
        // Also stops a pending waiting timer so its task cannot post to the handler after
        // destruction.
        closeClaimingDlg();
        // Clears every queued message and callback on the inherited mHandler before dropping it.
        if (mHandler != null) {
            // 取消所有的
            mHandler.removeMessages(5001);
            mHandler.removeCallbacks(null);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Starts a claim for the user picked in the dialog. It does nothing when toClaimUser is null
     * or a claim or ignore is already running.
     */
    private void startCalim(final UserInfo toClaimUser) {
        if (toClaimUser != null) {
            // Any state other than IDLE means a request is still open, so a repeated pick is only
            // logged.
            if (getClaimState() != CLAIM_STATE_IDLE) {
                LogUtil.e("sendClaimedInfoByLongLink(): claimState=" + claimState);
                return;
            }
            setClaimState(CLAIM_STATE_CLAIMING);
            showClaimingDlg(getString(R.string.wifi_data_claiming));
            // curSelectedUser is only assigned when this runnable runs, 200 ms after the progress
            // dialog is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    curSelectedUser = toClaimUser;
                    sendClaimedInfoByLongLink();
                }
            }, 200);
        }
    }

    public int getClaimState() {
        return claimState;
    }

    public void setClaimState(int state) {
        LogUtil.e("setClaimState(): claimState=" + state);
        claimState = state;
    }

    /**
     * Called through message 5006 when no reply came within 15 seconds: shows a network error and
     * ends the attempt.
     */
    private void claimWaitingTimerOut() {
        String str = getString(R.string.wifi_data_claim_net_error);
        ToastUtils.showShort(context, str);
        closeClaimingDlg();
    }

    /**
     * The instance created here is disconnected in onDestroy.
     */
    private void initSamsungHealth(){
        samsungHealth = new SamsungHealth(this, this);
    }

}
