/*
 * Drives the home screen that shows the current user's latest weight and body composition, taken
 * from the local database, the server, Wi-Fi scale events and scale readings delivered over
 * EventBus. Each displayed reading goes through initBodyData, which posts message 2 to MyHandler;
 * the handler writes the weight text, rebuilds the body item list and its adapter, then runs the
 * gated health-service sync for that reading. The fields weight and impedance are shared: each
 * path sets them before calling initBodyData, because the handler shows the weight field, not the
 * weight inside the message. Wi-Fi readings are stored locally and then uploaded through
 * updateWifiNormalData, whose success callback marks them uploaded and pushes them to Google Fit,
 * Health Connect, LFApi and Samsung Health. EventBus registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.dornenex.healthu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.BodyFatAdapter;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseFragment;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.HomeDataEntity;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.WifiBodyFat;
import com.dornenex.healthu.entity.WifiLongLinkNormalDataBean;
import com.dornenex.healthu.entity.WifiNormal2UpdateDataBean;
import com.dornenex.healthu.entity.WifiSocketAbnormalDataBean;
import com.dornenex.healthu.entity.WifiUnclaimData;
import com.dornenex.healthu.entity.WifiUnclaimDataBean;
import com.dornenex.healthu.entity.WifiWeightTimeBean;
import com.dornenex.healthu.healthconnect.HealthConnect;
import com.dornenex.healthu.healthconnect.HealthConnectUtil;
import com.dornenex.healthu.ui.activity.BodyFatDetailsActivity;
import com.dornenex.healthu.ui.activity.FamilyActivity_2;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.WifiDataClaimActivity;
import com.dornenex.healthu.ui.activity.WrapContentLinearLayoutManager;
import com.dornenex.healthu.ui.widget.BazierAnimView;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.GlideUtil;
import com.dornenex.healthu.utils.GoogleFitUtils;
import com.dornenex.healthu.utils.ISamsungHealth;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.SamsungHealth;
import com.dornenex.healthu.utils.SoundPoolManager;
import com.dornenex.healthu.utils.TimeUtils;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.utils.UtilTooth;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab fragment; it receives events as soon as initView registers it and until onDestroy
 * unregisters it, so every subscriber below may run while the fragment is hidden, and each one
 * that touches views runs on the main thread by its ThreadMode.
 */
public class HomeFragment extends BaseFragment implements OnRefreshListener {
    /**
     * 未认领数据消息提示
     */
    @BindView(R.id.ll_hint_new_data)
    LinearLayout llHintNewData;
    @BindView(R.id.iv_bg_weight)
    ImageView ivBgWeight;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_Name)
    TextView tvName;
    @BindView(R.id.tv_Hello)
    TextView tvHello;
    /**
     * 体重
     */
    @BindView(R.id.tv_bobyWeight)
    TextView tvBodyWeight;
    @BindView(R.id.tvWUnit)
    TextView tvWUnit;
    @BindView(R.id.tv_targetWeight)
    TextView tvTargetWeight;
    @BindView(R.id.tv_weight_kg)
    TextView tvWeightKg;
    /**
     * 数据展示
     */
    @BindView(R.id.rl_weight)
    RelativeLayout rlWeight;
    @BindView(R.id.bazi)
    BazierAnimView bazi;
    /**
     * 身体数据
     */
    @BindView(R.id.rcv_home)
    RecyclerView rcvHome;
    /**
     * 下拉刷新
     */
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /*身体成分适配器*/
    private BodyFatAdapter bodyFatAdapter;

    /**
     * Replaced by each render in MyHandler and handed to BodyFatDetailsActivity; it starts empty,
     * so opening the details before the first render passes an empty list.
     */
    private ArrayList<BodyItem> bodyItems = new ArrayList<>();
    /**
     * Created while the fragment is constructed, so messages are handled on that thread's looper;
     * renders therefore happen after initBodyData returns, not inside it.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Set in initView; methods that use it (toasts, audio, unit text) expect initView to have run
     * first.
     */
    private Context context;
    /**
     * Impedance of the reading on screen; set together with weight by every path that renders a
     * reading.
     */
    private int impedance = 0;
    /**
     * Weight in kg of the reading on screen; MyHandler reads this field for the weight text and
     * stores it in settingManager, so it must be set before initBodyData is called.
     */
    private double weight = 0.00;
    // 上次提示音时间戳，用来限制系统提示音频率
    private long lastToneTimestamp = 0L;
    // 连续性提示音的最小间隔，单位：毫秒
    private static final int TONE_WARNING_DURATION = 1000;

    /**
     * Built in initView and disconnected in onDestroy, so onDestroy relies on initView having run.
     */
    private SamsungHealth samsungHealth;

    /**
     * samsung health 初始化
     */
    private void initSamsungHealth() {
        // The activity is passed for both constructor arguments.
        samsungHealth = new SamsungHealth(getActivity(), getActivity());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        context = getContext();
        /**
         * 订阅方法，事件发生方法处发送事件，EventBus找到注册类，接收事件
         */
        EventBus.getDefault().register(this);
        initSamsungHealth();
        /*设置固定长度，提高滑动流畅度*/
        rcvHome.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls with its parent instead of on its own.
        rcvHome.setNestedScrollingEnabled(false);
        rcvHome.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        Typeface typeface;
        // The custom font from assets applies only to the weight number view.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font01.OTF");
        tvWeightKg.setTypeface(typeface);
        //初始化智能刷新控件
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // The first load reuses the resume path, so person info and body data are loaded here as
        // well as on each lifecycle resume.
        onResume();
    }

    @Override
    protected void initEvent() {
        // The listener is attached even though refreshing is disabled in initView.
        smartRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from the loads is printed and swallowed, so the screen keeps whatever it
        // showed before instead of crashing.
        try {
            /*初始化将用的信息*/
            initPersonInfo();
            /*初始化之前使用的测量数据*/
            initBodyFat();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /* 解注册EventBus */
        EventBus.getDefault().unregister(this);
        samsungHealth.disconnect();
    }

    /**
     * WifiSocketAbnormalDataBean  异常数据
     *
     * @param dataBean 接收异常数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onEvent(WifiSocketAbnormalDataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        LogUtils.i("onEvent(WifiSocketAbnormalDataBean dataBean) dataBean=" + dataBean.toString());
        if (dataBean.getCode() == 2002) {//未认领数据
            // A pending refresh, if any, is ended as soon as the notice arrives.
            smartRefresh.finishRefresh();//刷新停止
            //dataBean.getData()用来显示未认领数据提示信息
            WifiUnclaimData sd = new WifiUnclaimData();
            WifiSocketAbnormalDataBean.DataBean claimData = dataBean.getData();
            sd.setCharge(claimData.getCharge());
            sd.setCharge(claimData.getCharge());
            sd.setClaimKey(claimData.getClaimKey());
            sd.setEmail(claimData.getEmail());
            sd.setImpedance(claimData.getImpedance());
            sd.setMac(claimData.getMac());
            sd.setSn(claimData.getSn());
            sd.setTimestamp(claimData.getTimestamp());
            sd.setUid(claimData.getUid());
            sd.setWeight(claimData.getWeight());
            sd.setInfoId(claimData.getInfoId());
            DBManager.insertWifiUnclaimData(sd);
            /*开启消息提示*/
            if (llHintNewData.getVisibility() != View.VISIBLE) {
                llHintNewData.setVisibility(View.VISIBLE);
            }
            /*开启铃声提示*/
            ringToneRemider();
        }
    }

    //接收wifi长连接的常规数据，保存并上传到服务器
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onEvent(WifiLongLinkNormalDataBean normalDataBean) {
        if (normalDataBean == null) {
            return;
        }
        LogUtils.i("onEvent(WifiLongLinkNormalDataBean normalDataBean) normalDataBean=" + normalDataBean.toString());
        if (normalDataBean.getCode() == 2003) {
            WifiLongLinkNormalDataBean.DataBean dataBean = normalDataBean.getData();
            if (dataBean == null) {
                LogUtil.e("onEvent(WifiLongLinkNormalDataBean normalDataBean): dataBean == null");
                return;
            }
            String uid = dataBean.getUid();
            if (uid == null) {
                LogUtil.e("onEvent(WifiLongLinkNormalDataBean normalDataBean): uid == null");
                return;
            }
            // The reading's uid selects a stored profile; when none exists, height, sex, age and
            // sport mode come from the current settings instead.
            UserInfo userInfo = DBManager.queryUserInfoOne(uid);
            LFPeopleGeneral general = null;
            if (userInfo == null) {
                // The two trailing empty strings leave the scale description and unit blank for
                // this reading.
                LFPeopleGeneral generalOld = new LFPeopleGeneral(dataBean.getWeight()//体重
                        , settingManager.getHeightCm()//身高
                        , settingManager.getSex()//性别
                        , settingManager.getAge()//年龄
                        , dataBean.getImpedance()//阻抗
                        , 0.0//PI值
                        , 0.0//孕产妇
                        , "" //说明
                        , ""//单位
                );
                // getBodyfatParameters is run on generalOld before setCustomerData receives it;
                // its return value is not used here.
                generalOld.getBodyfatParameters();//测量体脂的每个参数

                general = MyUtil.setCustomerData(settingManager.getSportMode(), generalOld);
            } else {
                LFPeopleGeneral generalOld = new LFPeopleGeneral(dataBean.getWeight()//体重
                        , userInfo.getHeightCm()//身高
                        , userInfo.getSex()//性别
                        , userInfo.getAge()//年龄
                        , dataBean.getImpedance()//阻抗
                        , 0.0//PI值
                        , 0.0//孕产妇
                        , "" //说明
                        , ""//单位
                );
                generalOld.getBodyfatParameters();//测量体脂的每个参数

                general = MyUtil.setCustomerData(userInfo.getSportMode(), generalOld);
            }

            // A missing infoId is replaced by a random UUID, so such a reading gets a fresh id
            // each time it arrives and the duplicate check decides on the other fields.
            String infoID = dataBean.getInfoId();
            if (infoID == null) {
                infoID = UUID.randomUUID().toString();
            }
            WifiBodyFat wifiBodyFat = null;
            BodyFat bodyFat = null;
            if (userInfo == null) {
                // The upload record and the local record are built from the same general,
                // timestamp, sport mode and id, so both describe one reading.
                wifiBodyFat = new WifiBodyFat(general
                        , Long.valueOf(dataBean.getTimestamp())
                        , settingManager.getSportMode()
                        , infoID
                        , dataBean.getUid());
                bodyFat = new BodyFat(general
                        , Long.valueOf(dataBean.getTimestamp())
                        , settingManager.getSportMode()
                        , infoID
                        , dataBean.getUid());
            } else {
                wifiBodyFat = new WifiBodyFat(general
                        , Long.valueOf(dataBean.getTimestamp())
                        , userInfo.getSportMode()
                        , infoID
                        , dataBean.getUid());
                bodyFat = new BodyFat(general
                        , Long.valueOf(dataBean.getTimestamp())
                        , userInfo.getSportMode()
                        , infoID
                        , dataBean.getUid());
            }

            // hasBodyFat guards against storing the same reading twice when an event is delivered
            // again.
            if (!DBManager.hasBodyFat(bodyFat)) {//数据库没有相同的数据
                DBManager.insertBodyFat(bodyFat);//插入到本地
            }
            List<WifiBodyFat> wifiBodyFatList = new ArrayList<>();
            // updateWifiNormalData takes this field's list when the upload starts.
            // So the field is replaced with a one-element list holding this record before the
            // upload starts.
            bodyFatList = new ArrayList<>();
            wifiBodyFatList.add(wifiBodyFat);
            bodyFatList.add(bodyFat);
            String s = null;
            try {
                // The server receives a JSON array holding one WifiBodyFat; a serialisation or
                // upload exception is printed and the handler goes on to display.
                s = MyApplication.getGson().toJson(wifiBodyFatList);
                updateWifiNormalData(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Home shows the reading only when it is the current user's (a family member's is
            // stored and uploaded above).
            if (uid.equals(settingManager.getUid())) {
                // weight and impedance are set before initBodyData because MyHandler reads these
                // fields, not the message, for the weight text.
                weight = dataBean.getWeight();
                impedance = dataBean.getImpedance();
                initBodyData(general);
            }
            // This string event reaches onEvent(String) here too, where no branch matches it, so
            // only other subscribers act on it.
            EventBus.getDefault().post("REFRESH_CURVE_DATA");
            //播放铃声提示
            ringToneRemider();
        }
    }

    /**
     * WIFI秤本地保存数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onEvent(List<BodyFat> bodyFatList) {
        // The generic argument is erased, so this subscription is keyed on List alone. The body
        // assumes the elements are BodyFat. Null or empty lists are ignored, and so is the sticky
        // list of stored scale readings that AdoreDataActivity hands to a user.
        if (bodyFatList == null || bodyFatList.size() <= 0
                || EventBus.getDefault().getStickyEvent(bodyFatList.getClass()) == bodyFatList) {
            return;
        }
        // Only readings whose uid equals the current user's are kept; if none match, nothing is
        // shown or posted.
        List<BodyFat> fatLists = new ArrayList<>();
        String uid = settingManager.getUid();
        for (int i = 0; i < bodyFatList.size(); i++) {
            BodyFat bf = bodyFatList.get(i);
            if (uid.equals(bf.getUid())) {
                fatLists.add(bf);
            }
        }

        if (fatLists != null && fatLists.size() > 0) {
            /*Collections.sort param1------>需要排序的集合
             *                param2------>比较的规则
             * */
            Collections.sort(fatLists, new Comparator<BodyFat>() {
                @Override
                public int compare(BodyFat o1, BodyFat o2) {
                    long a = o1.getTimeStamp();
                    long b = o2.getTimeStamp();
                    return TimeUtils.compare(b, a);
                }
            });//逆序,大的数排在数列的前面

            BodyFat bodyFat = fatLists.get(0);
            // The newest reading becomes the displayed one; its composition is recomputed with the
            // settings profile, not a profile stored with the record.
            weight = bodyFat.getWeightKg();
            impedance = bodyFat.getImpedance();
            // The scale type fills both the description and the unit arguments.
            LFPeopleGeneral general = new LFPeopleGeneral(bodyFat.getWeightKg()//体重
                    , settingManager.getHeightCm()//身高
                    , settingManager.getSex()//性别
                    , settingManager.getAge()//年龄
                    , bodyFat.getImpedance()//阻抗
                    , 0.0// piValue
                    , 0.0//孕产妇
                    , bodyFat.getScaleType() //秤的类型
                    , bodyFat.getScaleType());//测试类型
            general.getBodyfatParameters();

            LFPeopleGeneral lfPeopleGeneralNew = MyUtil.setCustomerData(settingManager.getSportMode(), general);
            initBodyData(lfPeopleGeneralNew);
            LogUtil.e("onEvent(List<BodyFat> bodyFatList): lfPeopleGeneralNew=" + lfPeopleGeneralNew.toString());
            /*主动通知curve界面更新显示数据*/
            EventBus.getDefault().post("REFRESH_CURVE_DATA");
        }

    }

    /**
     * LFPeopleGeneral数据
     *
     * @param tmp
     */
    private synchronized void initBodyData(LFPeopleGeneral tmp) {
        if (tmp == null) {
            return;
        }
        LogUtil.e("initBodyData(): send GET_USER_INFO_BODY_FAT" + tmp.toString());
        // Any BMI of 10 or less is replaced with one derived from weight and height; the height in
        // cm is divided by 100 first, so 175 cm is passed as 1.75 metres, and the result is
        // rounded by myround.
        if (tmp.getLfBMI() <= 10) {
            tmp.setLfBMI(UtilTooth.myround(UtilTooth.countBMI2(tmp.getLfWeightKg(), tmp.getLfHeightCm() / 100.0)));
        }
        // obtainMessage reuses a pooled Message with what set to 2, the only case MyHandler
        // handles.
        Message message = handler.obtainMessage(2);
        message.obj = tmp;
        handler.sendMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onEvent(final WifiWeightTimeBean wifiWeightTimeBean) {
        // 5005: the records were loaded from the server; then readings whose upload failed and
        // unclaimed readings are fetched.
        if (wifiWeightTimeBean != null && wifiWeightTimeBean.getCode() == 5005) {
            // The two requests are independent and asynchronous, so their callbacks may finish in
            // either order.
            getWifiNormal2UpdateData();
            getWifiScaleUnusualData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onEvent(String action) {
        if (action.equals("EVENT_STRING_UPDATE_LAST_DATA")) {
            /*服务器数据更新，本地做出对应的更新*/
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initBodyFat();
                }
            }, 500);
        } else if (action.equals("FLAG_UPDATE_WIFISCALE_UNUSUALDATA")) {//wifi未认领数据
            getWifiScaleUnusualData();//获取WIFI未认领数据
        } else if (action.equals("FLAG_DISMISS_LOAD_DIALOG")) {//隐藏加载页面
            LogUtil.e("###onEvent(String action): received FLAG_DISMISS_LOAD_DIALOG");
            /*用户信息修改后需要重新获取用户身体信息*/
            initBodyFat();
        } else if (action.equals("EVENT_STRING_START_RING_TONE")) {
            ringToneRemider();
        } else if (action.equals("WEIGHT_UNIT_SWITCH")) {
            UserInfo userInfo = DBManager.queryUserInfoOne(settingManager.getUid());
            BodyFat bodyFat = DBManager.queryBodyFat_1(settingManager.getUid());
            LFPeopleGeneral lfPeopleGeneralNew = null;
            if (bodyFat != null) {
                if (userInfo == null) {

                    // Without a stored profile the settings supply height, sex, age and sport
                    // mode, as in the live Wi-Fi path.
                    LFPeopleGeneral generalOld = new LFPeopleGeneral(settingManager.getWeight()//体重
                            , settingManager.getHeightCm()//身高
                            , settingManager.getSex()//性别
                            , settingManager.getAge()//年龄
                            , bodyFat.getImpedance()//阻抗
                            , 0.0//PI值
                            , 0.0//孕产妇
                            , bodyFat.getScaleType() //说明
                            , bodyFat.getScaleType()//单位
                    );
                    generalOld.getBodyfatParameters();//测量体脂的每个参数

                    lfPeopleGeneralNew = MyUtil.setCustomerData(settingManager.getSportMode(), generalOld);
                } else {
                    LFPeopleGeneral generalOld = new LFPeopleGeneral(settingManager.getWeight()//体重
                            , userInfo.getHeightCm()//身高
                            , userInfo.getSex()//性别
                            , userInfo.getAge()//年龄
                            , bodyFat.getImpedance()//阻抗
                            , 0.0//PI值
                            , 0.0//孕产妇
                            , bodyFat.getScaleType() //说明
                            , bodyFat.getScaleType()//单位
                    );
                    generalOld.getBodyfatParameters();//测量体脂的每个参数

                    lfPeopleGeneralNew = MyUtil.setCustomerData(userInfo.getSportMode(), generalOld);
                }
                initBodyData(lfPeopleGeneralNew);

                // The target weight is reformatted with the scale type of the reading just built,
                // so it follows the same unit rules as the main weight.
                tvTargetWeight.setText(MyUtil.getWeight(settingManager, settingManager.getTargetWeight(), context, lfPeopleGeneralNew.getScaleType()));
            }
        }
    }

    /**
     * 接收上秤测量数据
     *
     * @param tmp2 测量数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onEvent(LFPeopleGeneral tmp2) {
        if (tmp2 == null)
            return;
        double weightKg = tmp2.getLfWeightKg();
        LogUtil.e("HomeFragment onEvent() WeightKg=" + String.valueOf(weightKg));
        if (weightKg <= 0) {
            LogUtil.e("HomeFragment onEvent(): WeightKg is not correct! abandoned！");
            return;
        }
        // A reading is shown only while MainActivity.flagUpScale is set, and the flag is cleared
        // before rendering, so one reading is accepted per time the flag is raised; clearing it
        // first also lets the sync in addGoogleFitAndFitBitData(LFPeopleGeneral) pass its
        // flagUpScale check.
        if (MainActivity.flagUpScale) {
            MainActivity.flagUpScale = false;
            weight = tmp2.getLfWeightKg();
            impedance = tmp2.getImpedance();
            initBodyData(tmp2);
        }
    }

    @OnClick({R.id.iv_icon, R.id.ll_hint_new_data, R.id.rl_weight, R.id.ivAddWeight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                //家庭
                Intent intent = new Intent(getActivity(), FamilyActivity_2.class);
                startActivity(intent);
                break;
            case R.id.ll_hint_new_data://wifi未认领数据
                ActivityUtils.startActivity(new Intent(getActivity(), WifiDataClaimActivity.class)
                        , R.anim.push_bottom_in
                        , R.anim.push_left_out_al);
                break;
            case R.id.rl_weight://身体数据细节
                // The weight area opens the details screen at position 0 of the current body
                // items.
                startDetailBodyFat(0);
                break;
        }
    }


    /*fitbit and google fit data*/
    private void addGoogleFitAndFitBitData(final BodyFat data) {
        // Syncing happens only when the first stored user is the current user and owns the record.
        if (DBManager.queryUserInfoAll().isEmpty()) {
            return;
        }
        UserInfo userInfor = DBManager.queryUserInfoAll().get(0);
        // The first stored profile must be both the logged-in user and the record's owner; a
        // family member's record is never pushed.
        if (userInfor.getUid().equals(settingManager.getUid()) == false || userInfor.getUid().equals(data.getUid()) == false) {
            return;
        }
        //google fit
        if (GoogleFitUtils.isGoogleFit(context)) {
            GoogleFitUtils.addGoogleFitData(context, (float) data.getWeightKg());
        }
        // Health Connect is written only when the permission callback reports true and the device
        // runs API 26 or later; weight and fat are each written only when above zero.
        HealthConnectUtil.INSTANCE.checkPermissions(mActivity, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean bool) {
                if (bool) {
                    HealthConnect healthConnect = new HealthConnect(mActivity);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (data.getWeightKg() > 0) {
                            healthConnect.writeWeight(data.getWeightKg());
                        }
                        if (data.getFat() > 0) {
                            healthConnect.writeBodyFat(data.getFat());
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });

        //fit bit
        LFApi.getInstance().setWeightData(context, data.getWeightKg() + "");
        if (data.getFat() > 0) {
            // The fat upload runs on a new thread and is skipped when fat is zero or less.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LFApi.getInstance().setFatData(context, data.getFat() + "");
                }
            }).start();
        }
        // Samsung Health gets weight, fat, muscle, metabolism and water of the same record.
        addSamsungHealth(data.getWeightKg(), data.getFat(), data.getMuscleKg(), data.getMetabolize(), data.getWatercontent());
    }

    /**
     * Sync for a rendered reading; MyHandler calls it on every render, so the checks below decide
     * whether anything is sent.
     */
    private void addGoogleFitAndFitBitData(final LFPeopleGeneral data) {
        List<UserInfo> infoList = DBManager.queryUserInfoAll();
        // No stored profile means no sync.
        if (null == infoList || infoList.isEmpty()) {
            return;
        }
        //登录用户与当前用户相同且开启了上秤数据同步时才同步
        // While the scale popup still waits for its reading (flagUpScale), a refresh shows the
        // previous measurement: nothing is due yet.
        if (!DBManager.queryUserInfoAll().get(0).getUid().equals(settingManager.getUid())
                || !(boolean) SPUtils.get(getActivity(), "upScale", false) || MainActivity.flagUpScale) {
            return;
        }
        //google fit
        if (GoogleFitUtils.isGoogleFit(getActivity())) {
            GoogleFitUtils.addGoogleFitData(getActivity(), (float) data.getLfWeightKg());
        }
        // Same Health Connect rule as the record path: permission granted, API 26 or later, and
        // each value above zero.
        HealthConnectUtil.INSTANCE.checkPermissions(mActivity, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean bool) {
                if (bool) {
                    HealthConnect healthConnect = new HealthConnect(mActivity);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (data.getLfWeightKg() > 0) {
                            healthConnect.writeWeight(data.getLfWeightKg());
                        }
                        if (data.getLfBodyfatPercentage() > 0) {
                            healthConnect.writeBodyFat(data.getLfBodyfatPercentage());
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });

        //fit bit
        LFApi.getInstance().setWeightData(getActivity(), data.getLfWeightKg() + "");
        if (data.getLfBodyfatPercentage() > 0) {
            // Uses getContext() inside the thread, which may be null once the fragment is
            // detached.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LFApi.getInstance().setFatData(getContext(), data.getLfBodyfatPercentage() + "");
                }
            }).start();
        }
        // BMR and water percentage come from the computed reading instead of stored fields.
        addSamsungHealth(data.getLfWeightKg(), data.getLfBodyfatPercentage(), data.getLfMuscleKg(),
                data.getLfBMR(), data.getLfWaterPercentage());
        SPUtils.put(getActivity(), "upScale", false);//将是否同步数据状态还原到false上

    }

    /**
     * Does nothing unless the Samsung Health setting is on; the result code is only logged.
     */
    private void addSamsungHealth(double weight, final double fat, final double muscle, int bmr, final double water) {
        LogUtils.e("resultCode====体重：" + weight + "脂肪：" + fat + "肌肉：" + muscle + "BMR：" + bmr + "水分：" + water);
        if (settingManager.getIsSamasungHeatlh()) {
            SamsungHealth.setWeightToSamsungHealth(weight, fat, muscle, bmr, water, new ISamsungHealth() {
                @Override
                public void resultCode(int resultCode) {
                    LogUtils.e("resultCode====" + resultCode);
                }
            });
        }
    }


    /**
     * 初始化用户信息
     */
    private void initPersonInfo() {
        // Returns without touching views when settingManager or tvName is null.
        if (settingManager == null || tvName == null)
            return;
        tvName.setText(settingManager.getUserName());
        // The target weight is shown as an integer in the user's unit here, while the unit-switch
        // path reformats it with the reading's scale type.
        tvTargetWeight.setText(MyUtil.getWeightInt(settingManager, settingManager.getTargetWeight(), context));

        String imgUrl = settingManager.getImageUrl();
        // Sex 1 selects the male placeholder avatar; any other value selects the female one, shown
        // until or unless the image URL loads.
        GlideUtil.intoCircleImage(context, imgUrl, ivIcon, settingManager.getSex() == 1 ? R.mipmap.information_img_man : R.mipmap.information_img_woman);
    }

    /**
     * 初始化身体成分
     */
    private void initBodyFat() {
        // Picks the current user's most recent stored reading and chooses one of three ways to
        // build what is shown.
        BodyFat bodyFat = DBManager.queryRecentlyBodyFatOne(settingManager.getUid());
        LFPeopleGeneral generalOld = null;
        LFPeopleGeneral general = null;
        // With no stored reading and a logged-in user, homeData fetches the server's copy;
        // meanwhile zeros are rendered, and the callback renders again when data arrives.
        if (bodyFat == null) {
            if (settingManager.getLoginStatus()) /*如果本地没有数据，并且处于登陆状态，从服务器获取数据*/
                homeData(settingManager.getUid(), settingManager.getUserType() + "");
            weight = 0.00;
            impedance = 0;
        } else {
            weight = bodyFat.getWeightKg();
            impedance = bodyFat.getImpedance();
        }
        // A record with fat set but impedance 0 has its stored composition values copied in as
        // they are rather than recomputed; for example weight 70, fat 20.5, impedance 0 takes this
        // branch.
        if (bodyFat != null && bodyFat.getFat() != 0.0 && bodyFat.getImpedance() == 0) {
            generalOld = new LFPeopleGeneral(weight//体重
                    , settingManager.getHeightCm()//身高
                    , settingManager.getSex()//性别
                    , settingManager.getAge()//年龄
                    , impedance//阻抗
                    , 0.0//PI值
                    , 0.0//孕产妇
                    , bodyFat.getScaleType() //说明
                    , bodyFat.getScaleType());//单位
            /*为generalOld赋值*/
            generalOld.setLfBoneKg(bodyFat.getBoneKg());
            // Visceral fat is cast to int, dropping any fraction, so 8.7 is shown as 8.
            generalOld.setLfVFAL((int) bodyFat.getVisceralfat());
            generalOld.setLfBMR(bodyFat.getMetabolize());
            generalOld.setLfBMI(bodyFat.getBmi());
            generalOld.setLfBodyfatPercentage(bodyFat.getFat());
            generalOld.setLfMuscleKg(bodyFat.getMuscleKg());
            generalOld.setLfWaterPercentage(bodyFat.getWatercontent());
            general = generalOld;
        } else if (bodyFat != null) {
            // A record with impedance uses the height, sex, age and sport mode saved with it, so
            // an old reading keeps the profile it was taken with.
            generalOld = new LFPeopleGeneral(weight//体重
                    , bodyFat.getHeight()//身高
                    , bodyFat.getSex()//性别
                    , bodyFat.getAge()//年龄
                    , impedance//阻抗
                    , 0.0//PI值
                    , 0.0//孕产妇
                    , bodyFat.getScaleType() //说明
                    , bodyFat.getScaleType());//单位
            generalOld.getBodyfatParameters();//测量体脂的每个参数
            general = MyUtil.setCustomerData(bodyFat.getSportMode(), generalOld);
        } else {
            // The empty-record case builds from settings with weight and impedance both 0, giving
            // a placeholder screen.
            generalOld = new LFPeopleGeneral(weight//体重
                    , settingManager.getHeightCm()//身高
                    , settingManager.getSex()//性别
                    , settingManager.getAge()//年龄
                    , impedance//阻抗
                    , 0.0//PI值
                    , 0.0//孕产妇
                    , ""  //说明
                    , "");//单位
            generalOld.getBodyfatParameters();//测量体脂的每个参数
            general = MyUtil.setCustomerData(settingManager.getSportMode(), generalOld);
        }
        initBodyData(general);
    }

    /**
     * Asks the server for unclaimed Wi-Fi readings of the current user and mirrors them into the
     * local table, toggling the hint banner.
     */
    private void getWifiScaleUnusualData() {
        LFApi.getInstance().getWifiScaleUnusualData(settingManager.getUid(), getActivity(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                smartRefresh.finishRefresh();
                LogUtil.d("response=====" + response.body().toString());
                WifiUnclaimDataBean unclaimDataBean = FastJsonUtils.getJson(response.body(), WifiUnclaimDataBean.class);
                // A failed parse, a null list or an empty list all hide the banner.
                if (unclaimDataBean == null || unclaimDataBean.getObj() == null || unclaimDataBean.getObj().size() <= 0) {
                    if (llHintNewData.getVisibility() != View.GONE) {
                        llHintNewData.setVisibility(View.GONE);
                    }
                } else {
                    boolean isNewData = false;
                    List<WifiUnclaimDataBean.ObjBean> objBeanList = unclaimDataBean.getObj();
                    if (objBeanList != null && objBeanList.size() > 0) {
                        for (int i = 0; i < objBeanList.size(); i++) {
                            WifiUnclaimData sd = new WifiUnclaimData();
                            WifiUnclaimDataBean.ObjBean claimData = objBeanList.get(i);
                            sd.setCharge(claimData.getCharge());
                            sd.setCharge(claimData.getCharge());
                            sd.setClaimKey(claimData.getClaimKey());
                            sd.setEmail(claimData.getEmail());
                            sd.setImpedance(claimData.getImpedance());
                            sd.setMac(claimData.getMac());
                            sd.setSn(claimData.getSn());
                            sd.setTimestamp(claimData.getTimestamp());
                            sd.setUid(claimData.getUid());
                            sd.setWeight(claimData.getWeight());
                            sd.setInfoId(claimData.getInfoId());
                            // Rows already stored are skipped, and only a newly inserted row sets
                            // isNewData, so the banner and tone fire once per new reading rather
                            // than on every poll.
                            if (!DBManager.hasWifiUnclaimData(sd)) {
                                isNewData = true;
                                DBManager.insertWifiUnclaimData(sd);
                            }
                        }
                        // Posted whenever the server list is non-empty, even if every row was
                        // already stored.
                        EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA_CALLBACK");//本地数据更新完毕发出通知
                    }
                    /*开启消息提示*/
                    if (isNewData) {
                        if (llHintNewData.getVisibility() != View.VISIBLE) {
                            llHintNewData.setVisibility(View.VISIBLE);
                        }
                        /*系统提示*/
                        ringToneRemider();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("getWifiScaleUnusualData(): response=" + response.toString());
                // Network failures show the netError toast and end any refresh as failed.
                String str = context.getResources().getString(R.string.netError);
                ToastUtils.showShort(context, str);
                smartRefresh.finishRefresh(false);
            }
        });
    }

    /**
     * Fetches server readings tied to the timestamp of the newest local record; with no local
     * record no request is sent.
     */
    private void getWifiNormal2UpdateData() {
        BodyFat bodyFat = DBManager.queryRecentlyBodyFatOne(settingManager.getUid());
        if (bodyFat == null) {
            return;
        }
        final long timestamp = bodyFat.getTimeStamp();
        LFApi.getInstance().getWifiNormal2UpdateData(settingManager.getUid()//用户ID
                , timestamp//时间戳
                , getActivity()
                , new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("getWifiNormal2UpdateData():response=" + response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            return;
                        }
                        WifiNormal2UpdateDataBean updateDataBean = FastJsonUtils.getJson(response.body(), WifiNormal2UpdateDataBean.class);
                        if (updateDataBean != null) {
                            LogUtil.d("getWifiNormal2UpdateData():dataBean=" + updateDataBean.toString());
                            //数据处理
                            List<WifiNormal2UpdateDataBean.ObjBean> updateDataBeanList = updateDataBean.getObj();
                            if (updateDataBeanList != null && updateDataBeanList.size() > 0) {
                                String uid = settingManager.getUid();
                                UserInfo userInfo = DBManager.queryUserInfoOne(uid);
                                // The fallback profile lives only in memory and is not saved.
                                if (userInfo == null) {
                                    // Without a local profile the current settings profile
                                    // supplies height, sex, age and sport mode.
                                    userInfo = new UserInfo();
                                    userInfo.setHeightCm(settingManager.getHeightCm());
                                    userInfo.setSex(settingManager.getSex());
                                    userInfo.setAge(settingManager.getAge());
                                    userInfo.setSportMode(settingManager.getSportMode());
                                }
                                final List<BodyFat> fetchedList = new ArrayList<>();
                                for (int i = 0; i < updateDataBeanList.size(); i++) {
                                    WifiNormal2UpdateDataBean.ObjBean dataBean = updateDataBeanList.get(i);
                                    // Every fetched reading is computed with the profile's height,
                                    // sex and age and the scale name "HFWifi Scale" in both text
                                    // arguments.
                                    LFPeopleGeneral generalOld = new LFPeopleGeneral(dataBean.getWeightKg()//体重
                                            , userInfo.getHeightCm()//身高
                                            , userInfo.getSex()//性别
                                            , userInfo.getAge()//年龄
                                            , dataBean.getImpedance()//阻抗
                                            , 0.0//PI值
                                            , 0.0//孕产妇
                                            , "HFWifi Scale" //说明
                                            , "HFWifi Scale"
                                    );
                                    generalOld.getBodyfatParameters();//测量体脂的每个参数

                                    /*设置个人对应的参数*/
                                    LFPeopleGeneral general = MyUtil.setCustomerData(dataBean.getSportMode(), generalOld);
                                    String infoID = dataBean.getInfoId();
                                    if (infoID == null) {
                                        infoID = UUID.randomUUID().toString();
                                    }
                                    WifiBodyFat wifiBodyFat = new WifiBodyFat(
                                            general
                                            , Long.valueOf(dataBean.getTimeStamp())
                                            , userInfo.getSportMode()
                                            , infoID
                                            , uid);
                                    BodyFat bodyFat = new BodyFat(
                                            general
                                            , Long.valueOf(dataBean.getTimeStamp())
                                            , userInfo.getSportMode()
                                            , infoID
                                            , uid);
                                    if (!DBManager.hasBodyFat(bodyFat)) {//数据库没有相同的数据
                                        DBManager.insertBodyFat(bodyFat);
                                    }
                                    List<WifiBodyFat> wifiBodyFatList = new ArrayList<>();
                                    // bodyFatList is replaced before each upload so that
                                    // updateWifiNormalData captures a list holding only this
                                    // reading; each request is therefore flagged and synced for
                                    // its own record.
                                    bodyFatList = new ArrayList<>();
                                    wifiBodyFatList.add(wifiBodyFat);
                                    bodyFatList.add(bodyFat);
                                    fetchedList.add(bodyFat);
                                    String s = MyApplication.getGson().toJson(wifiBodyFatList);
                                    updateWifiNormalData(s);
                                }
                                //按照时间戳排序
                                Collections.sort(fetchedList, new Comparator<BodyFat>() {
                                    @Override
                                    public int compare(BodyFat o1, BodyFat o2) {
                                        long a = o1.getTimeStamp();
                                        long b = o2.getTimeStamp();
                                        return TimeUtils.compare(b, a);
                                    }
                                });//逆序,大的数排在数列的前面

                                // The list is non-empty here because the loop added one entry per
                                // fetched reading, so element 0 is the newest fetched.
                                BodyFat bodyFat = fetchedList.get(0);
                                weight = bodyFat.getWeightKg();
                                impedance = bodyFat.getImpedance();
                                LFPeopleGeneral general = new LFPeopleGeneral(bodyFat.getWeightKg()//体重
                                        , userInfo.getHeightCm()//身高
                                        , userInfo.getSex()//性别
                                        , userInfo.getAge()//年龄
                                        , bodyFat.getImpedance()//阻抗
                                        , 0.0//PI值
                                        , 0.0//孕产妇
                                        , bodyFat.getScaleType() //说明
                                        , bodyFat.getScaleType());//单位
                                general.getBodyfatParameters();//需要计算
                                LFPeopleGeneral lfPeopleGeneralNew = MyUtil.setCustomerData(userInfo.getSportMode(), general);
                                // Rendered only after every fetched reading is stored and queued
                                // for upload.
                                initBodyData(lfPeopleGeneralNew);
                                EventBus.getDefault().post("REFRESH_CURVE_DATA");
                            }
                        }
                    }
                });
    }

    /**
     * 上传上秤的wifi数据
     *
     * @param s
     */
    private void updateWifiNormalData(String s) {
        // The body list is captured before the request, so a later replacement of bodyFatList does
        // not change which records this callback updates.
        if (s == null) return; //数据为空，返回

        final List<BodyFat> uploadedList = bodyFatList;
        LFApi.getInstance().updateWifiNormalData(s, context, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("updateWifiNormalData():response=" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body().toString(), ComMsgCode.class);
                LogUtil.e("updateWifiNormalData():comMsgCode-->" + comMsgCode);
                if (comMsgCode != null) {
                    // Only a parsed reply with code 200 marks the records: flag is set to 1, the
                    // row is updated and the record is pushed to the health services; any other
                    // reply leaves the flags unchanged.
                    if (comMsgCode.getCode() == 200) {
                        for (BodyFat bf : uploadedList) {
                            bf.setFlag(1);
                            DBManager.updateBodyFat(bf);
                            addGoogleFitAndFitBitData(bf);
                        }
                    }
                }
            }
        });
    }

    /**
     * 系统提示
     */
    private void ringToneRemider() {
        // Throttle: with the last tone at 0 ms, a call at 500 ms is skipped and one at 1200 ms
        // passes; exactly 1000 ms is also skipped because the test is strict.
        long now = System.currentTimeMillis();
        if (now - lastToneTimestamp > TONE_WARNING_DURATION) {

            if (settingManager.getToneReminderSwitch()) { //开启设置中的铃声提示
                getSystemAudioMode();
            }
            // The timestamp moves even when the reminder setting is off, so suppressed reminders
            // also start a new window.
            lastToneTimestamp = now; //更新时间戳
        }
    }

    /**
     * 获取系统当前的声音模式
     */
    private void getSystemAudioMode() {

        // Acts on the device ringer mode: 0, 1 and 2 are AudioManager's silent, vibrate and normal
        // modes.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getRingerMode();

        // 0 静默; 1 震动; 2 正常
        LogUtil.d("liyp_ mode = " + mode);

        switch (mode) {
            case 0:
                // 静默
                break;
            case 1:
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Pattern {0, 300} means no delay, then 300 ms of vibration.
                vibrator.vibrate(new long[]{0, 300}, -1);//参数3：-1.不重复，非-1为从pattern 的指定下标开始重复。如果是0则一直震动
                break;

            case 2:
                // 正常响铃
                SoundPoolManager.getInstance(this.getContext()).playRinging(R.raw.lockdata);
                break;
        }
    }

    /**
     * 获取身体数据
     *
     * @param uid      uid
     * @param userType userType
     */
    private void homeData(String uid, String userType) {
        // Loads the user's profile and latest reading from the server when no local reading
        // exists; only success responses with code 200 are used, and failures fall to the default
        // onError.
        LFApi.getInstance().homeData(uid, userType, getActivity(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HomeDataEntity dataEntity = FastJsonUtils.getJson(response.body().toString(), HomeDataEntity.class);
                //保存并处理数据
                if (dataEntity != null && dataEntity.getCode() == 200) {
                    HomeDataEntity.ObjBean objBean = dataEntity.getObj();
                    if (objBean != null) {
                        HomeDataEntity.ObjBean.UserBean user = objBean.getUser();//用户信息
                        if (user != null && settingManager != null) {//保存用户信息
                            // 没有用户名时不保存，直接返回
                            if (TextUtils.isEmpty(user.getUserName())) return;

                            settingManager.setUid(user.getUid());
                            settingManager.setUserType(user.getUserType());
                            settingManager.setUserName(user.getUserName());
                            settingManager.setAge(user.getAge());
                            settingManager.setHeight((float) user.getHeightCm());
                            settingManager.setBirthTimeStamp(user.getTimeStamp());
                            settingManager.setEmail(user.getEmail());
                            settingManager.setSex(user.getSex());
                            settingManager.setImageUrl(user.getHeadImage());
                            settingManager.setUserName(user.getUserName());
                            settingManager.setUserType(user.getUserType());
                            settingManager.setSportMode(user.getSportMode());
                            settingManager.setTargetWeight((float) user.getTargetWeightKg());

                            // Refreshes the header with the profile just saved.
                            initPersonInfo();//初始化页面家庭信息
                        }
                        HomeDataEntity.ObjBean.BodyFatBean bodyFatEntity = objBean.getBodyFat();
                        if (bodyFatEntity != null) {//保存数据
                            weight = bodyFatEntity.getWeightKg();
                            impedance = bodyFatEntity.getImpedance();
                            LFPeopleGeneral generalOld = new LFPeopleGeneral(weight//体重
                                    , settingManager.getHeightCm()//身高
                                    , settingManager.getSex()//性别
                                    , settingManager.getAge()//年龄
                                    , impedance//阻抗
                                    , 0.0//PI值
                                    , 0.0//孕产妇
                                    , bodyFatEntity.getScaleType() //说明
                                    , bodyFatEntity.getScaleType());//单位
                            LFPeopleGeneral general = null;
                            // Same rule as initBodyFat: fat set and impedance 0 means the server's
                            // composition values are copied; otherwise they are recomputed with
                            // the settings profile and the reading's sport mode.
                            if (bodyFatEntity.getFat() != 0.0 && impedance == 0) {

                                /*为generalOld赋值*/
                                generalOld.setLfBoneKg(bodyFatEntity.getBoneKg());
                                generalOld.setLfVFAL((int) bodyFatEntity.getVisceralfat());
                                // Metabolism is cast to int before being stored as BMR.
                                generalOld.setLfBMR((int) bodyFatEntity.getMetabolize());
                                generalOld.setLfBMI(bodyFatEntity.getBmi());
                                generalOld.setLfBodyfatPercentage(bodyFatEntity.getFat());
                                generalOld.setLfMuscleKg(bodyFatEntity.getMuscleKg());
                                generalOld.setLfWaterPercentage(bodyFatEntity.getWatercontent());
                                general = generalOld;
                            } else {
                                generalOld.getBodyfatParameters();//测量体脂的每个参数
                                general = MyUtil.setCustomerData(bodyFatEntity.getSportMode(), generalOld);
                            }
                            initBodyData(general);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        /*不调用WIFI API*/
        smartRefresh.finishRefresh(false);
        LogUtil.e("onRefresh(): wifi scale function is off, should not get refresh message!");
    }

    /**
     * This field is shared by the upload paths and by updateWifiNormalData, whose callback flags
     * and syncs every record it held when the upload was started.
     */
    private List<BodyFat> bodyFatList;

    /**
     * 查看详情
     *
     * @param position 查看数据位置
     */
    private void startDetailBodyFat(int position) {
        // Passes the current body items and the chosen index to the details screen.
        Intent intent = new Intent(getContext(), BodyFatDetailsActivity.class);
        intent.putParcelableArrayListExtra("body_fat_detail", bodyItems);
        intent.putExtra("body_fat_current", position);
        startActivity(intent);
    }


    /**
     * Renders queued readings; it holds the fragment weakly and returns when the fragment has been
     * collected.
     */
    private class MyHandler extends Handler {

        private final WeakReference<Fragment> mReference;

        public MyHandler(Fragment fragment) {
            mReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Fragment fragment = mReference.get();

            if (fragment == null)
                return;

            switch (msg.what) {
                // 获取身体数据
                case 2:
                    // Skips rendering when the weight view is no longer bound.
                    if (tvWeightKg == null)
                        return;

                    LFPeopleGeneral tmp = (LFPeopleGeneral) msg.obj;
                    // Storing the displayed weight lets the unit switch rebuild the reading later
                    // from settings.
                    settingManager.setWeight((float) weight);
                    tvWeightKg.setVisibility(View.VISIBLE);
                    tvWeightKg.setText(MyUtil.getWeightNoUnit(settingManager, weight, tmp.getScaleName()));
                    tvWUnit.setText(MyUtil.getWeightUnit(settingManager, context));
                    // A new list and a new adapter are built for every render, replacing the
                    // previous ones.
                    bodyItems = HomeHelper.getBodyItems(getContext(), tmp);
                    bodyFatAdapter = new BodyFatAdapter(getContext(), bodyItems);
                    rcvHome.setAdapter(bodyFatAdapter);

                    // The item click listener is set only when there are items to open.
                    if (bodyFatAdapter != null && bodyItems != null && !bodyItems.isEmpty()) {
                        bodyFatAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                startDetailBodyFat(position);
                            }
                        });
                    }
                    // Runs the sync after every render; the checks inside it decide whether the
                    // reading is actually sent.
                    addGoogleFitAndFitBitData(tmp);
                    break;

                default:
                    break;
            }

        }
    }
}
