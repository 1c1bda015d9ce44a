/*
 * Builds the settings screen, where the user changes preferences, opens sub-screens, logs out, and
 * binds or unbinds third-party accounts. Preference toggles write straight to settingManager. The
 * weight-unit change is also broadcast as a String event on EventBus, and this class listens for
 * it. Binding for type 0 goes through the LinkedIn SDK: sign-in runs through LISessionManager,
 * then the profile is fetched through APIHelper, then bind3rd2Server posts the open id to the app
 * server. Binding state is kept in two cached beans (facebookObjBean and linkedinObjBean) and
 * mirrored as JSON strings in settingManager. Those JSON paths need gson, which is only created in
 * onResume.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.ThirdLnErrorCode;
import com.dornenex.healthu.entity.ThirdLnGetPersonBean;
import com.dornenex.healthu.entity.ThirdLnResponseData;
import com.dornenex.healthu.entity.ThirdPartyBindBean;
import com.dornenex.healthu.entity.ThirdPartyBindListBean;
import com.dornenex.healthu.entity.ThirdPartyUnbindBean;
import com.dornenex.healthu.healthconnect.ThirdHealthConnectServerActivity;
import com.dornenex.healthu.ui.widget.LoadingDialog;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.GlideUtil;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.view.CommonDialog;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAppErrorCode;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.internals.LIAppVersion;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.internal.platform.Platform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ll_1_modify)
    LinearLayout ll1Modify;
    @BindView(R.id.ll_2_binding)
    LinearLayout ll2Binding;
    @BindView(R.id.ll_4_family)
    LinearLayout ll4Family;
    @BindView(R.id.ll_5_goole_fit)
    LinearLayout ll5GooleFit;
    @BindView(R.id.ll_6_fit_bit)
    LinearLayout ll6FitBit;
    @BindView(R.id.ll_samsung_health)
    LinearLayout llSamsungHealth;
    @BindView(R.id.ll_7_privacy)
    LinearLayout ll7Privacy;
    @BindView(R.id.ll_8_problem_email)
    LinearLayout ll8ProblemEmail;
    @BindView(R.id.ll_9_personal)
    LinearLayout ll9Personal;
    @BindView(R.id.ll_10_about)
    LinearLayout ll10About;
    @BindView(R.id.ll_10_logout)
    LinearLayout tvLogOut;
    @BindView(R.id.lyRemindTone)
    LinearLayout lyRemindTone;
    @BindView(R.id.tbRemindTone)
    ToggleButton tbRemindTone;

    @BindView(R.id.ll_7_health_connect)
    LinearLayout ll_7_health_connect;

    @BindView(R.id.tv_loginBack)
    TextView tv_loginBack;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tb_switching)
    ToggleButton tbSwitching;
    @BindView(R.id.tv_health_connect)
    TextView tv_health_connect;

    @BindView(R.id.ll_3_switching)
    LinearLayout ll3Switching;
    @BindView(R.id.tv_fit_bit)
    TextView tvFitBit;
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.tv_samsung_health)
    TextView tvSamsungHealth;
    @BindView(R.id.tv_goole_fit)
    TextView tvGooleFit;
    @BindView(R.id.tv_personal_log_in)
    TextView tvPersonalLogIn;

    @BindView(R.id.tv_personal_log_in_ged)
    TextView tvPersonalLogInGed;

    @BindView(R.id.iv_personal_icon)
    ImageView ivPersonalIcon;
    private Dialog loadingDialog;

    // 第三方对接
    @BindView(R.id.lyFacebook)
    LinearLayout lyFacebook;
    @BindView(R.id.tvFacebook)
    TextView tvFacebook;
    @BindView(R.id.lyLinkedin)
    LinearLayout lyLinkedin;
    @BindView(R.id.tvLinkedin)
    TextView tvLinkedin;
    /**
     * Created in onResume. Every method that reads or writes the stored third-party JSON uses it,
     * so none of them may run before the first onResume.
     */
    private Gson gson;
    /**
     * Cached binding record for thirdType "1". It is reloaded from settingManager on each row
     * click, and replaced by server data or bind and unbind results. unBind3rdParty relies on it
     * being non-null, which bindOrUnbindThird ensures.
     */
    private ThirdPartyBindListBean.ObjBean facebookObjBean;
    /**
     * Cached binding record for thirdType "0", kept in the same way as facebookObjBean.
     */
    private ThirdPartyBindListBean.ObjBean linkedinObjBean;

    private LISessionManager liSessionManager;
    /**
     * Set only by srcLnUpdateState from the current LinkedIn session. The sign-in success callback
     * reads it to decide whether to fetch the profile.
     */
    private boolean accessTokenValid;
    /**
     * Filled from the LinkedIn profile response. Only the id and name are passed on to the server;
     * the email stays in the field.
     */
    private String userOpenId;
    private String userNickName;
    private String userEmail;

    /**
     * Holds the activity weakly, so queued messages do not keep a finished screen alive. onDestroy
     * removes each message code it handles.
     */
    private PreviewHandler handler = new PreviewHandler(this);

    @Override
    protected void initView() {
        // Must be matched by the unregister in onDestroy. EventBus rejects a second register of
        // the same subscriber.
        EventBus.getDefault().register(this);
        // With a Japanese UI locale the weight-unit switch row is hidden, so the toggle's stored
        // value simply stays as it is.
        if (getResources().getConfiguration().locale.getLanguage().equals("ja")) {
            ll3Switching.setVisibility(View.GONE);
        }

        Drawable drawable = getResources().getDrawable(R.mipmap.settings_btn_close);
        tv_loginBack.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv_loginBack.setVisibility(View.VISIBLE);

        tv_title.setText(R.string.setting);
    }

    @Override
    protected void initData() {

        // Weight unit 0 maps to the checked state and any other value to unchecked.
        // onCheckedChanged and onEvent use the same mapping.
        if (settingManager.getWeightUnit() == 0) {
            tbSwitching.setChecked(true);
        } else {
            tbSwitching.setChecked(false);
        }

        lyRemindTone.setVisibility(View.VISIBLE);

        if (settingManager.getToneReminderSwitch()) {
            tbRemindTone.setChecked(true);
        } else {
            tbRemindTone.setChecked(false);
        }

        // The value is read as epoch milliseconds, and 0 means never stored. For example, a stored
        // 1000 with a clock of 2000 clears "fit_bit_isChecked", so onResume then shows that row as
        // closed.
        Long expiration = (Long) SPUtils.get(this, "expires_in", 0L);//过期时间
        if (expiration != 0L && System.currentTimeMillis() >= expiration) {
            SPUtils.put(getApplication(), "fit_bit_isChecked", false);
        }
    }


    @Override
    protected void initEvent() {
        // The activity is the listener for the weight toggle, so its onCheckedChanged override
        // handles that toggle. The tone toggle gets its own anonymous listener.
        if (tbSwitching != null) {
            tbSwitching.setOnCheckedChangeListener(this);
        }

        if (tbRemindTone != null) {
            tbRemindTone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    convertToneReminder();
                }
            });
        }
    }

    /**
     * These are the basic profile and email permissions requested at LinkedIn sign-in. They match
     * the fields read later in srcLnGetPersonMsg.
     */
    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
    }

    /**
     * Raw numeric ids in this list reach the switch but match no case there, so they end in
     * default. ll_3_switching also has no case, because the weight toggle's own listener does the
     * work.
     */
    @OnClick({2131297080, R.id.ll_1_modify, R.id.ll_2_binding, R.id.ll_3_switching, R.id.ll_4_family,
            R.id.ll_5_goole_fit, R.id.ll_6_fit_bit, R.id.ll_7_privacy, R.id.ll_8_problem_email, R.id.ll_9_personal,
            R.id.ll_10_about, 2131297089, 2131297087, 2131296590, R.id.ll_10_logout, R.id.lyFacebook,
            R.id.lyLinkedin, R.id.ll_samsung_health, R.id.ll_7_health_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_1_modify:
                // The variable declared here stays in scope for the later cases of this switch.
                // Those cases assign it anew before use rather than reading this value.
                Intent intent = new Intent(context, UserInfoEditActivity.class);
                intent.putExtra("UPDATE_ADD_DELETE_USER", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_2_binding:
                startActivity(new Intent(context, BindingDeviceActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_4_family:
                Intent intent2 = new Intent(activity, FamilyActivity.class);
                intent2.putExtra("colorTag", 1);
                startActivity(intent2);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;
            case R.id.ll_5_goole_fit://google
                startActivity(new Intent(activity, GoogleFitActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;
            case R.id.ll_6_fit_bit://fitbit
                startActivity(new Intent(activity, FitbitActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;

            case R.id.ll_7_health_connect:
                startActivity(new Intent(this, ThirdHealthConnectServerActivity.class));
                break;

            case R.id.ll_samsung_health: // 三星
                startActivity(new Intent(activity, SamsungActivity.class));
                break;

            case R.id.ll_7_privacy:
                startActivity(new Intent(activity, PrivacyActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_9_personal://Frequently Asked Questions常见问题
                startActivity(new Intent(activity, CommonIssueActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_10_about://about
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.ll_10_logout://log out
                showDialog(getString(R.string.pleaseConfirm), getString(R.string.isLoginOut), getString(R.string.confirm), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Logout clears stored settings and the database, and resets both
                        // sync-status preference flags, before returning to the login screen. The
                        // extras tell LoginActivity it was reached from logout.
                        if (confirm) {
                            clear3rdBindStatus();
                            settingManager.clean();
                            DBManager.deleteAll();
                            SPUtils.put(context, "fit_bit_isChecked", false);
                            SPUtils.put(context, "isChecked", false);
                            // Glide's disk cache clear has to run off the main thread, so it runs
                            // on a new thread. The memory cache clear below has to run on the main
                            // thread, so it stays inline.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.get(context).clearDiskCache();
                                }
                            }).start();
                            Glide.get(context).clearMemory();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("PARAMS_LOGIN", 2);
                            intent.putExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                        // The dialog is dismissed on both confirm and cancel.
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_loginBack:
                finish();
                break;
            case R.id.tv_personal_log_in://login
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("PERSON_LOGIN_TO_MAIN", 1);

                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_8_problem_email:
                //This is bug report
                Uri uri = Uri.parse("mailto:support@healthapp.example");
                // ACTION_SEND with the rfc822 MIME type narrows the chooser to mail-capable apps.
                // The address goes in EXTRA_EMAIL, since ACTION_SEND does not read the URI as the
                // recipient.
                intent = new Intent(Intent.ACTION_SEND, uri);
                intent.setType("message/rfc822"); // 设置邮件格式
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@healthapp.example"}); // 接收人
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.fromHealthU)); // 主题
                intent.putExtra(Intent.EXTRA_TEXT, getModelPhoneInfo()); // 正文
                startActivity(Intent.createChooser(intent, getString(R.string.selectEmailApp)));
                break;
            case R.id.lyFacebook:
                // The numbers passed here are the thirdType codes. 1 is the Facebook record and 0
                // is the LinkedIn record, matching the switch in get3rdBindList.
                bindOrUnbindThird(1);
                break;
            case R.id.lyLinkedin:
                bindOrUnbindThird(0);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the prefilled mail body. Three leading newlines leave room above for the user's text,
     * then come the model label and Build.MODEL, then the version label and the Android release
     * string.
     */
    private String getModelPhoneInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n").append("\n").append("\n");
        builder.append(getString(R.string.phoneModel)).append("\n");
        builder.append(Build.MODEL);
        builder.append(getString(R.string.systemVersion)).append("\n");
        builder.append(Build.VERSION.RELEASE);
        return builder.toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked toggle stores 0 and an unchecked one stores 1. The event posted next lets
        // other subscribers reload the unit, and this activity too.
        if (isChecked) {
            settingManager.setWeightUnit(0);
        } else {
            settingManager.setWeightUnit(1);
        }

        EventBus.getDefault().post("WEIGHT_UNIT_SWITCH");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String name) {
        // This receives the event it posted itself. The toggle already matches the stored unit, so
        // setChecked changes nothing. CompoundButton only notifies listeners on a real state
        // change, so no second event is posted.
        if (name.equals("WEIGHT_UNIT_SWITCH")) {
            if (settingManager.getWeightUnit() == 0) {
                tbSwitching.setChecked(true);
            } else {
                tbSwitching.setChecked(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LinkedIn login request code
        if (requestCode == 3672) {
            LISessionManager.getInstance(context).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    private class PreviewHandler extends Handler {
        private WeakReference<SettingActivity> ref;

        PreviewHandler(SettingActivity settingActivity) {
            ref = new WeakReference<>(settingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may be gone or destroyed while a message is queued. Both checks stop it
            // touching dead views or dialogs.
            SettingActivity activity = ref.get();
            if (activity == null) return;
            if (activity.isDestroyed()) return;

            Platform platform = null;
            switch (msg.what) {
                // Codes 3 and 2 close the loading dialog and show the cancel or failure toast.
                // Code -1 only closes the dialog.
                case 3://用户取消
                    closeLoadingDialog();
                    ToastUtils.showShort(context, getString(R.string.authCancel));
                    break;
                case 2://授权失败
                    closeLoadingDialog();
                    ToastUtils.showShort(context, getString(R.string.authFail));
                    break;
                case 1:
                    platform = (Platform) msg.obj;

                    break;

                case 17:
                    platform = (Platform) msg.obj;

                    break;
                case -1:
                    closeLoadingDialog();
                    break;

            }
        }
    }


    /**
     * Reads the stored JSON for thirdType 1 into the cache. If nothing is stored, it builds a
     * blank record for the main uid with an empty open id. An empty open id is what the rest of
     * the class reads as not bound.
     */
    private ThirdPartyBindListBean.ObjBean get3rdFacebookObjBean() {

        String obj3rd = settingManager.get3rdFacebook();
        if ((null != obj3rd) && (obj3rd.length() > 0)) {
            facebookObjBean = gson.fromJson(obj3rd, new TypeToken<ThirdPartyBindListBean.ObjBean>() {
            }.getType());
        } else {
            facebookObjBean = new ThirdPartyBindListBean.ObjBean();
            facebookObjBean.setUid(settingManager.getMainUid());
            facebookObjBean.setOpenId("");
            facebookObjBean.setNickName("");
            facebookObjBean.setThirdType(String.valueOf(1));
        }
        return facebookObjBean;
    }

    /**
     * Same as get3rdFacebookObjBean but for thirdType 0 and the LinkedIn preference key.
     */
    private ThirdPartyBindListBean.ObjBean get3rdLinkedinObjBean() {

        String obj3rd = settingManager.get3rdLinkedIn();
        if ((null != obj3rd) && (obj3rd.length() > 0)) {
            linkedinObjBean = gson.fromJson(obj3rd, new TypeToken<ThirdPartyBindListBean.ObjBean>() {
            }.getType());
        } else {
            linkedinObjBean = new ThirdPartyBindListBean.ObjBean();
            linkedinObjBean.setUid(settingManager.getMainUid());
            linkedinObjBean.setOpenId("");
            linkedinObjBean.setNickName("");
            linkedinObjBean.setThirdType(String.valueOf(0));
        }
        return linkedinObjBean;
    }

    private void clearFacebookBindStatus() {
    }

    private void clearLinkedInBindStatus() {
    }

    /**
     * Both labels start as "unbind" and switch to "haveBinding" only when the cached record has a
     * non-empty open id. For example, a LinkedIn record with openId "" keeps "unbind", while "abc"
     * shows it as bound. It returns early if either view is not bound yet.
     */
    private void refresh3rdBindStatus() {
        if ((tvFacebook == null) || (tvLinkedin == null)) {
            return;
        }

        tvFacebook.setText(getString(R.string.unbind));
        tvLinkedin.setText(getString(R.string.unbind));

        if (facebookObjBean != null) {
            String id = facebookObjBean.getOpenId();
            if (id != null) {
                if (id.length() > 0) {
                    tvFacebook.setText(getString(R.string.haveBinding));
                }
            }
        }

        if (linkedinObjBean != null) {
            String id = linkedinObjBean.getOpenId();
            if (id != null) {
                if (id.length() > 0) {
                    tvLinkedin.setText(getString(R.string.haveBinding));
                }
            }
        }
    }

    private void clear3rdBindStatus() {
    }

    /**
     * Fetches the server's binding list for the main uid; the uId argument is replaced by that
     * value.
     */
    private void get3rdBindList(String uId) {

        uId = settingManager.getMainUid();
        LFApi.getInstance().get3rdBindList(uId, context, new StringCallback() {
            @Override
            public void onSuccess(Response<String> listResponse) {
                ThirdPartyBindListBean jsonListBean = FastJsonUtils.getJson(listResponse.body(), ThirdPartyBindListBean.class);
                // A null parse or any code other than 200 returns here, leaving caches, stored
                // JSON and labels unchanged.
                if ((null == jsonListBean) || (200 != jsonListBean.getCode())) {
                    return;
                }

                // The server signals an empty list through this message text rather than through
                // an empty obj array.
                if (jsonListBean.getMsg().contains("未查询到绑定列表")) {
                    clear3rdBindStatus();
                } else {
                    List<ThirdPartyBindListBean.ObjBean> objList = jsonListBean.getObj();

                    if ((null != objList) && (objList.size() > 0)) {
                        String gsonStr = null;
                        int type;
                        int length = objList.size();
                        for (int i = 0; i < length; i++) {
                            ThirdPartyBindListBean.ObjBean tempObjBean = objList.get(i);
                            if (null != tempObjBean) {
                                // thirdType arrives as a numeric string. Each recognised entry
                                // replaces the matching cache and its stored JSON. An unknown type
                                // returns at once, skipping the remaining entries and the label
                                // refresh.
                                type = Integer.valueOf(tempObjBean.getThirdType()).intValue();
                                switch (type) {
                                    case 1:
                                        facebookObjBean = tempObjBean;
                                        gsonStr = gson.toJson(facebookObjBean);
                                        settingManager.set3rdFacebook(gsonStr);
                                        LogUtil.i("get3rdBindList(): get gsonFacebookStr=" + gsonStr);
                                        break;
                                    case 0:
                                        linkedinObjBean = tempObjBean;
                                        gsonStr = gson.toJson(linkedinObjBean);
                                        settingManager.set3rdLinkedIn(gsonStr);
                                        LogUtil.i("get3rdBindList(): get gsonLinkedinStr=" + gsonStr);
                                        break;
                                    default:
                                        LogUtil.e("get3rdBindList(): unknown type=" + type);
                                        return;
                                }
                            }

                        }
                    }

                }
                refresh3rdBindStatus();
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(context, R.string.netError);
            }
        });
    }

    @Override
    protected void showLoadingDialog(String content) {
        // The previous reference is dropped before a new dialog is created and shown, so each call
        // shows a fresh dialog.
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(context, content);
            loadingDialog.show();
        }
    }

    private void bind3rdParty(final int type) {
        showLoadingDialog(getString(R.string.binding));
        // Only type 0 leads into a sign-in flow, and the dialog shown above stays open until that
        // flow closes it.
        if (type == 0) {
            srcLinkinLogin();
        }
    }

    private void bind3rd2Server(String openId, String nickName, final int type) {

        // The values are copied into finals so the async callback can write them into the cached
        // record.
        final String nikeName = nickName;
        final String strId = openId;
        String strUid = settingManager.getMainUid();
        final String tUid = strUid;

        LFApi.getInstance().bind3rd(openId, strUid, type, nickName, context, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ThirdPartyBindBean jsonBean = FastJsonUtils.getJson(response.body(), ThirdPartyBindBean.class);
                int responseCode = 0;
                if (jsonBean != null) {
                    responseCode = jsonBean.getCode();

                    // A record is saved only when status is true and the code is 200. With status
                    // true and any other code, nothing but closing the dialog happens.
                    if (jsonBean.isStatus()) {
                        if (responseCode == 200) {  //normal
                            if (type == 0) {
                                // Falls back to the stored or blank record if no cache exists yet.
                                // Either way the open id, name, uid and type are then overwritten,
                                // so the stored JSON always ends up with the new binding.
                                if (null == linkedinObjBean) {
                                    linkedinObjBean = get3rdLinkedinObjBean();
                                }

                                linkedinObjBean.setOpenId(strId);
                                linkedinObjBean.setNickName(nikeName);
                                linkedinObjBean.setUid(tUid);
                                linkedinObjBean.setThirdType(String.valueOf(0));
                                String gsonStr = gson.toJson(linkedinObjBean);
                                if (null != gsonStr) {
                                    settingManager.set3rdLinkedIn(gsonStr);
                                }

                            } else if (type == 1) {
                                if (null == facebookObjBean) {
                                    facebookObjBean = get3rdFacebookObjBean();
                                }

                                facebookObjBean.setOpenId(strId);
                                facebookObjBean.setNickName(nikeName);
                                facebookObjBean.setUid(tUid);
                                facebookObjBean.setThirdType(String.valueOf(1));
                                String gsonStr = gson.toJson(facebookObjBean);
                                if (null != gsonStr) {
                                    settingManager.set3rdFacebook(gsonStr);
                                }
                            }

                            refresh3rdBindStatus();
                            ToastUtils.showShort(context, R.string.bind_success);
                        }
                    } else { //bound or bound by others
                        if (type == 0) {
                            clearLinkedInBindStatus();
                        } else if (type == 1) {
                            clearFacebookBindStatus();
                        }

                        // A false status with code 4045 or 4046 gets the "bound already" toast.
                        // Any other code gets the generic failure toast.
                        if ((responseCode == 4045) || (responseCode == 4046)) {
                            ToastUtils.showShort(context, R.string.bound_already);
                        } else {
                            ToastUtils.showShort(context, R.string.bind_failed);
                        }
                    }
                }
                // Runs on every parsed or unparsed success response, so the loading dialog closes
                // even when nothing is saved.
                closeLoadingDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                closeLoadingDialog();
                ToastUtils.showShort(context, R.string.netError);
            }
        });
    }


    /**
     * Builds the confirmation text by placing the provider name between the two prompt strings.
     * Only a confirm goes on to the server call.
     */
    private void unBindPromot(final int type) {
        String partyStr = "";
        if (type == 0) {
            partyStr = getString(R.string.linkedin_name);
        } else if (type == 1) {
            partyStr = getString(R.string.facebook_name);
        }
        showDialog(getString(R.string.unbind_prompt01) + partyStr + getString(R.string.unbind_prompt02), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    unBind3rdParty(type);
                }
                commonDialog.dismiss();
            }
        });
    }

    /**
     * Asks the server to drop the binding for the main uid. Only a parsed response with code 200
     * blanks the open id and nickname, re-saves the JSON and refreshes the labels. Anything else
     * just closes the dialog.
     */
    private void unBind3rdParty(final int type) {
        showLoadingDialog(getString(R.string.unbinding));

        String strUid = settingManager.getMainUid();
        LFApi.getInstance().unBind3rd(strUid, type, context, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ThirdPartyUnbindBean jsonBean = FastJsonUtils.getJson(response.body(), ThirdPartyUnbindBean.class);
                int responseCode = 0;
                if (jsonBean != null) {
                    responseCode = jsonBean.getCode();

                    if (responseCode == 200) {
                        if (1 == type) {
                            // The cache was loaded by bindOrUnbindThird before the prompt, so it
                            // is non-null here. Calling this from another path would need that
                            // load first.
                            facebookObjBean.setOpenId("");
                            facebookObjBean.setNickName("");

                            String gsonStr = gson.toJson(facebookObjBean);
                            settingManager.set3rdFacebook(gsonStr);
                        } else if (0 == type) {
                            linkedinObjBean.setOpenId("");
                            linkedinObjBean.setNickName("");

                            String gsonStr = gson.toJson(linkedinObjBean);
                            settingManager.set3rdLinkedIn(gsonStr);
                        }

                        refresh3rdBindStatus();

                        ToastUtils.showShort(context, R.string.unbind_success);
                    }
                }

                closeLoadingDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                closeLoadingDialog();
                ToastUtils.showShort(context, R.string.netError);
            }
        });
    }


    /**
     * Each click reloads the record from settings. A non-empty open id means bound, which leads to
     * the unbind prompt, while a null or empty one starts binding.
     */
    private void bindOrUnbindThird(final int type) {
        if (type == 1) {
            facebookObjBean = get3rdFacebookObjBean();

            if ((null != facebookObjBean) && (null != facebookObjBean.getOpenId())
                    && (facebookObjBean.getOpenId().length() > 0)) {
                unBindPromot(type);
            } else {
                bind3rdParty(type);
            }
        } else if (type == 0) {
            linkedinObjBean = get3rdLinkedinObjBean();

            if ((null != linkedinObjBean) && (null != linkedinObjBean.getOpenId())
                    && (linkedinObjBean.getOpenId().length() > 0)) {
                unBindPromot(type);
            } else {
                bind3rdParty(type);
            }
        }
    }

    private void srcLinkinLogin() {
        if (!checkLinkInClient()) {
            //Please install or update linkedIn client
            closeLoadingDialog();
        }

        // Starts LinkedIn sign-in with the profile and email scopes. The result comes back through
        // onActivityResult, which passes it to the session manager, and then to one of the two
        // callbacks here.
        LISessionManager.getInstance(context).init(activity, buildScope(), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                // The SDK reporting success is not enough on its own. The session's validity is
                // refreshed and checked before the profile is requested.
                srcLnUpdateState();
                if (accessTokenValid) {
                    // Authentication was successful.  You can now do
                    // other calls with the SDK.
                    srcLnGetPersonMsg();
                } else {
                    ToastUtils.showShort(context, getString(R.string.authFail));
                    closeLoadingDialog();
                }
            }

            @Override
            public void onAuthError(LIAuthError error) {
                // Handle authentication errors
                srcLnUpdateState();
                // The SDK error's string form is JSON, so it is parsed to get the error code. Only
                // USER_CANCELLED gets the cancel toast, and every other code shows a network
                // error.
                ThirdLnErrorCode errCode =
                        JSON.parseObject(error.toString(), ThirdLnErrorCode.class);

                if (LIAppErrorCode.findErrorCode(errCode.getErrorCode()).equals(LIAppErrorCode.USER_CANCELLED)) {
                    ToastUtils.showShort(context, getString(R.string.bind_user_cancelled));
                } else {
                    ToastUtils.showShort(context, getString(R.string.netError));
                }

                LogUtil.e("srcLinkinLogin()->onAuthError():error=" + error.toString());

                closeLoadingDialog();
            }
        }, true);
    }

    /**
     * Returns true only when LIAppVersion reports the installed LinkedIn app as current.
     */
    private boolean checkLinkInClient() {
        if (!LIAppVersion.isLIAppCurrent(context)) {
            return false;
        }

        return true;
    }


    private void srcLnGetPersonMsg() {

        // A v1 GET with a field selector. Only id and formatted-name are used for binding.
        String lnUrl = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,formatted-name,num-connections,email-address,picture-url)";
        APIHelper.getInstance(context).getRequest(activity, lnUrl, new ApiListener() {
            @Override
            public void onApiSuccess(ApiResponse apiResponse) {
                // Success!
                if (null != apiResponse) {
                    // The response's string form wraps a status code and a response-data string.
                    // The response data is itself JSON and is parsed a second time into
                    // ThirdLnResponseData.
                    ThirdLnGetPersonBean thirdLnGetPersonBean = FastJsonUtils.getJson(apiResponse.toString(), ThirdLnGetPersonBean.class);
                    if ((null != thirdLnGetPersonBean) && (200 == thirdLnGetPersonBean.getStatusCode())) {
                        ThirdLnResponseData thirdLnResponseData
                                = FastJsonUtils.getJson(thirdLnGetPersonBean.getResponseData(), ThirdLnResponseData.class);

                        if (null != thirdLnResponseData) {
                            userOpenId = thirdLnResponseData.getId();
                            userNickName = thirdLnResponseData.getFormattedName();
                            userEmail = thirdLnResponseData.getEmailAddress();

                            // Binding is always done as type 0 here. The early return skips the
                            // failure toast below, and bind3rd2Server closes the dialog when it
                            // finishes.
                            bind3rd2Server(userOpenId, userNickName, 0);

                            return;
                        }
                    }
                }

                ToastUtils.showShort(context, getString(R.string.authFail));
                closeLoadingDialog();
            }

            @Override
            public void onApiError(LIApiError liApiError) {
                ToastUtils.showShort(context, getString(R.string.netError));
                LogUtil.e("srcLinkinLogin()->onAuthError():error=" + liApiError.toString());
                closeLoadingDialog();
            }
        });
    }


    /**
     * Clears the stored LinkedIn session and then refreshes accessTokenValid so it reads the
     * now-empty session.
     */
    private void srcLnClearSession() {
        LISessionManager.getInstance(context).clearSession();
        srcLnUpdateState();
    }

    private void srcLnUpdateState() {
        liSessionManager = LISessionManager.getInstance(context);

        // Authentication - if accessToken is current, then login is current
        accessTokenValid = liSessionManager.getSession().isValid();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both third-party rows are hidden whether or not the user is logged in. Login status only
        // decides between the login link and the logout row with the name.
        if (!settingManager.getLoginStatus()) {
            tvPersonalLogIn.setVisibility(View.VISIBLE);
            tvLogOut.setVisibility(View.GONE);
            tvPersonalName.setVisibility(View.GONE);
            tvPersonalLogInGed.setVisibility(View.GONE);
            lyFacebook.setVisibility(View.GONE);
            lyLinkedin.setVisibility(View.GONE);
        } else {
            tvPersonalLogIn.setVisibility(View.GONE);
            tvPersonalLogInGed.setVisibility(View.GONE);
            tvLogOut.setVisibility(View.VISIBLE);
            tvPersonalName.setVisibility(View.VISIBLE);
            lyFacebook.setVisibility(View.GONE);
            lyLinkedin.setVisibility(View.GONE);
        }

        // Loads the profile image as a circle, using the male placeholder when sex is 1 and the
        // female one for any other value.
        GlideUtil.intoCircleImage(context, settingManager.getImageUrl(),
                ivPersonalIcon, settingManager.getSex() == 1 ?
                R.mipmap.information_img_man : R.mipmap.information_img_woman);

        if (!TextUtils.isEmpty(settingManager.getUserName())) {
            tvPersonalName.setText(settingManager.getUserName());
            tvPersonalName.setVisibility(View.VISIBLE);
        } else {
            tvPersonalName.setVisibility(View.GONE);
        }

        // These preference flags are the ones logout resets to false, so after logout both rows
        // read "close".
        boolean isChecked = (boolean) SPUtils.get(context, "fit_bit_isChecked", false);
        boolean tvGooleIsChecked = (boolean) SPUtils.get(context, "isChecked", false);
        if (tvGooleIsChecked) {
            tvGooleFit.setText(R.string.open);
        } else {
            tvGooleFit.setText(R.string.close);
        }

        if (isChecked) {
            tvFitBit.setText(R.string.open);
        } else {
            tvFitBit.setText(R.string.close);
        }

        if (settingManager.getIsSamasungHeatlh()) {
            tvSamsungHealth.setText(R.string.open);
        } else {
            tvSamsungHealth.setText(R.string.close);
        }

        // A new Gson on every resume. Nothing before the first onResume may use the JSON helpers
        // above.
        gson = new Gson();
    }


    @Override
    protected void onDestroy() {
        // Unregistering first stops further weight-unit events from reaching this activity while
        // it is being torn down.
        EventBus.getDefault().unregister(this);
        closeLoadingDialog();
        handler.removeMessages(1);
        handler.removeMessages(17);
        handler.removeMessages(3);
        handler.removeMessages(2);
        handler.removeMessages(-1);
        super.onDestroy();
    }

    @Override
    protected void closeLoadingDialog() {
        // Dismisses only a dialog that is showing and keeps the reference, so calling this more
        // than once does nothing extra.
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 按一点后切换提示音状态
     */
    private void convertToneReminder() {
        // Stores the toggle's current state, read back from the widget rather than from the
        // callback argument.
        if (tbRemindTone.isChecked()) {
            settingManager.setToneReminderSwitch(true);
        } else {
            settingManager.setToneReminderSwitch(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }
}
