/*
 * Runs the personal settings screen: it shows login state, avatar, user name and on/off labels for
 * the linked fitness services, and lets the user switch the weight unit, open the related screens,
 * email support, log out, and bind or unbind LinkedIn and Facebook accounts. The weight unit is
 * stored in settingManager as 0 or 1 and announced with an EventBus string event, which this
 * fragment also receives so the toggle stays in step. Each third-party account is held both as an
 * ObjBean field and as a JSON string in settingManager, and an empty openId means unbound. Binding
 * runs LinkedIn sign-in, then a profile request, then a server bind call, and then the stored
 * record and labels are updated. onResume sets context, thisActivity and gson, which the click and
 * binding paths read later, so those paths need onResume to have run first.
 */
package com.dornenex.healthu.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.base.BaseFragment;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.ThirdLnErrorCode;
import com.dornenex.healthu.entity.ThirdLnGetPersonBean;
import com.dornenex.healthu.entity.ThirdLnResponseData;
import com.dornenex.healthu.entity.ThirdPartyBindBean;
import com.dornenex.healthu.entity.ThirdPartyBindListBean;
import com.dornenex.healthu.entity.ThirdPartyUnbindBean;
import com.dornenex.healthu.ui.activity.AboutActivity;
import com.dornenex.healthu.ui.activity.BindingDeviceActivity;
import com.dornenex.healthu.ui.activity.CommonIssueActivity;
import com.dornenex.healthu.ui.activity.FamilyActivity;
import com.dornenex.healthu.ui.activity.FitbitActivity;
import com.dornenex.healthu.ui.activity.GoogleFitActivity;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.ui.activity.PrivacyActivity;
import com.dornenex.healthu.ui.activity.SamsungActivity;
import com.dornenex.healthu.ui.activity.UserInfoEditActivity;
import com.dornenex.healthu.ui.widget.LoadingDialog;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.GlideUtil;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.view.CommonDialog;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISession;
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

/**
 * Implements OnCheckedChangeListener only for tbSwitching, which initEvent registers; the view
 * fields are filled by ButterKnife in onCreateView.
 */
public class PersonalFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * LinkedIn session state; srcLnUpdateState rewrites all three from the current LISession after
     * each auth callback.
     */
    private LISessionManager liSessionManager;
    private com.linkedin.platform.AccessToken lkinAccessToken;
    /**
     * Read by onAuthSuccess to decide whether the profile request may be sent.
     */
    private boolean accessTokenValid;


    @BindView(R.id.tb_switching)
    ToggleButton tbSwitching;
    @BindView(R.id.lyRemindTone)
    LinearLayout lyRemindTone;
    @BindView(R.id.tbRemindTone)
    ToggleButton tbRemindTone;
    @BindView(R.id.ll_1_modify)
    LinearLayout ll1Modify;
    @BindView(R.id.ll_2_binding)
    LinearLayout ll2Binding;
    @BindView(R.id.ll_3_switching)
    LinearLayout ll3Switching;
    @BindView(R.id.ll_4_family)
    LinearLayout ll4Family;
    @BindView(R.id.ll_5_goole_fit)
    LinearLayout ll5GooleFit;
    @BindView(R.id.tv_goole_fit)
    TextView tvGooleFit;
    @BindView(R.id.ll_6_fit_bit)
    LinearLayout ll6FitBit;
    @BindView(R.id.tv_fit_bit)
    TextView tvFitBit;
    @BindView(R.id.ll_samsung_health)
    LinearLayout llSamsungHealth;
    @BindView(R.id.tv_samsung_health)
    TextView tvSamsungHealth;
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
    @BindView(R.id.tv_personal_log_in)
    TextView tvPersonalLogIn;
    @BindView(R.id.tv_personal_log_in_ged)
    TextView tvPersonalLogInGed;
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.iv_personal_icon)
    ImageView ivPersonalIcon;
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;
    @BindView(R.id.lyFacebook)
    LinearLayout lyFacebook;
    @BindView(R.id.tvFacebook)
    TextView tvFacebook;
    @BindView(R.id.lyLinkedin)
    LinearLayout lyLinkedin;
    @BindView(R.id.tvLinkedin)
    TextView tvLinkedin;
    /**
     * Created in onResume; the get3rd*ObjBean, clear and bind methods all serialize through it.
     */
    private Gson gson;

    //facebook支持
    private CallbackManager fbCallbackManager;
    private AccessToken fbAccessToken;
    private String userNickName;
    private String userEmail;
    /**
     * Cached bind records for each account type; thirdType 1 is Facebook and 0 is LinkedIn,
     * matching the server calls and the settingManager keys they are saved under.
     */
    private ThirdPartyBindListBean.ObjBean facebookObjBean;
    private ThirdPartyBindListBean.ObjBean linkedinObjBean;
    /**
     * Filled from the LinkedIn profile response just before bind3rd2Server is called with it.
     */
    private String userOpenId;

    /**
     * Copied from mActivity in onResume; the LinkedIn SDK calls need an Activity rather than a
     * Context.
     */
    private Activity thisActivity;
    private PreviewHandler handler = new PreviewHandler(this);
    /**
     * The loading dialog currently shown by showLoadingDialog; closeLoadingDialog dismisses only
     * this instance.
     */
    private Dialog loadingDialog;
    Unbinder unbinder;
    /**
     * Holds the ButterKnife binding made in onCreateView so that onDestroyView can release the
     * view references.
     */
    Unbinder unbinder1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId; the @BindView fields are only
        // usable after the bind call below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }


    @Override
    protected void initView() {
        // Registration must be paired with the unregister call in onDestroyView; otherwise
        // EventBus would keep delivering to a fragment whose views are gone.
        EventBus.getDefault().register(this);
        layout_title.setVisibility(View.GONE);
        // When the device language is Japanese, the weight-unit row is hidden, and the stored unit
        // is left as it is.
        if (getResources().getConfiguration().locale.getLanguage().equals("ja")) {
            ll3Switching.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Unit 0 shows as checked and any other value as unchecked; for example, a stored 1 leaves
        // the toggle off.
        if (settingManager.getWeightUnit() == 0) {
            tbSwitching.setChecked(true);
        } else {
            tbSwitching.setChecked(false);
        }
        // The tone reminder row is always hidden, so tbRemindTone cannot be changed from this
        // screen.
        lyRemindTone.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        // From here on, each state change of tbSwitching, whether from a tap or from setChecked in
        // onEvent, reaches onCheckedChanged.
        tbSwitching.setOnCheckedChangeListener(this);
    }

    /**
     * Requests basic profile and email address permissions; srcLnGetPersonMsg asks for profile
     * fields that depend on these grants.
     */
    private static com.linkedin.platform.utils.Scope buildScope() {
        return com.linkedin.platform.utils.Scope.build(com.linkedin.platform.utils.Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
    }

    /**
     * Dispatch goes by view id; ids in the annotation that the switch does not name fall to
     * default and do nothing.
     */
    @OnClick({2131296638, 2131296639, 2131296640, 2131296641, 2131296642, 2131296643, 2131296645, 2131296646,
            2131296647, 2131296636, 2131297089, 2131297087, 2131296590, 2131296637, 2131296686, 2131296688, 2131296668})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Most navigation cases start an activity and then override the pending transition so
            // the new screen slides in from the left; the llSamsungHealth case starts its activity
            // without it.
            case R.id.ll_1_modify: {
                Intent intent = new Intent(getActivity(), UserInfoEditActivity.class);
                intent.putExtra("UPDATE_ADD_DELETE_USER", 3);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;

            case R.id.ll_2_binding: {
                startActivity(new Intent(getActivity(), BindingDeviceActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
            case R.id.ll_4_family:
                Intent intent = new Intent(getActivity(), FamilyActivity.class);
                intent.putExtra("colorTag", 1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;
            case R.id.ll_5_goole_fit: {
                startActivity(new Intent(getActivity(), GoogleFitActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
            case R.id.ll_6_fit_bit: {
                startActivity(new Intent(getActivity(), FitbitActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
            break;
            case R.id.ll_samsung_health: {
                startActivity(new Intent(getActivity(), SamsungActivity.class));
            }
            break;
            case R.id.ll_7_privacy: {
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
            break;
            // The message/rfc822 type limits the chooser to email apps, and the recipient is
            // passed both in the mailto URI and in EXTRA_EMAIL; the body is the device summary
            // from getModelPhoneInfo.
            case R.id.ll_8_problem_email: {
                Uri uri = Uri.parse("mailto:support@vendor.example");
                Intent it = new Intent(Intent.ACTION_SEND, uri);
                it.setType("message/rfc822");
                it.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
                it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.fromHealthU));
                it.putExtra(Intent.EXTRA_TEXT, getModelPhoneInfo());
                startActivity(Intent.createChooser(it, getString(R.string.selectEmailApp)));
            }
            break;


            case R.id.ll_9_personal: {
                startActivity(new Intent(getActivity(), CommonIssueActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
            break;

            case R.id.ll_10_about: {
                startActivity(new Intent(getActivity(), AboutActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
            case R.id.tv_personal_log_in: {
                Intent intentToLogIn = new Intent(getActivity(), LoginActivity.class);
                intentToLogIn.putExtra("PERSON_LOGIN_TO_MAIN", 1);
                startActivity(intentToLogIn);

                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
            break;
            // Logout happens only after the confirm dialog; a cancel just dismisses it.
            case R.id.ll_10_logout: {
                final String isLoginOut = getString(R.string.isLoginOut);
                showDialog(isLoginOut, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Runs before settingManager.clean so that, when a record has to be
                            // built, get3rd*ObjBean can still read the main uid from settings.
                            clear3rdBindStatus();
                            settingManager.clean();
                            DBManager.deleteAll();
                            /**
                             * 清除GoogleFit和FitBit开关
                             */
                            SPUtils.put(getContext(), "fit_bit_isChecked", false);
                            // Resets the two stored switches that onResume reads for the tvFitBit
                            // and tvGooleFit labels, so both show as closed on the next resume.
                            SPUtils.put(getContext(), "isChecked", false);
                            // 清除 glide 缓存
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.get(getContext()).clearDiskCache();
                                }
                            }).start();
                            Glide.get(getContext()).clearMemory();
                            Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                            intent1.putExtra("PARAMS_LOGIN", 2);
                            intent1.putExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 1);
                            startActivity(intent1);
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                        // Dismisses the dialog on both confirm and cancel.
                        dialog.dismiss();
                    }
                });
            }
            break;


            case R.id.lyFacebook:
            case R.id.lyLinkedin:
                // Maps the tapped row to the account type code: lyFacebook gives 1 and lyLinkedin
                // gives 0.
                int thirdType = (view.getId() == R.id.lyFacebook) ? 1 : 0;
                bindOrUnbindThird(thirdType);
                break;
            default:
                break;
        }
    }


    // 获取设备信息
    private String getModelPhoneInfo() {
        // The three leading newlines leave blank lines above the device data for the user's
        // message. For example, with model M and release 12 the text is three newlines, the
        // phone-model label, a newline, M, the system-version label, a newline, and 12.
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("\n");
        builder.append("\n");
        builder.append(getString(R.string.phoneModel));
        builder.append("\n");
        builder.append(Build.MODEL); // 手机型号
        builder.append(getString(R.string.systemVersion));
        builder.append("\n");
        builder.append(Build.VERSION.RELEASE); // 系统版本
        return builder.toString();

    }

    /**
     * Checked maps to unit 0 and unchecked to unit 1, the same mapping that initData and onEvent
     * use when they read the unit back.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            settingManager.setWeightUnit(0);
        } else {
            settingManager.setWeightUnit(1);
        }
        // Posting the event also reaches this fragment's own onEvent; because setChecked there
        // applies the state the toggle already has, CompoundButton fires no second change and the
        // exchange stops.
        EventBus.getDefault().post("WEIGHT_UNIT_SWITCH");
    }

    /**
     * Delivered on the main thread so the toggle can be updated directly; unknown strings match no
     * case and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        switch (msg) {
            case "WEIGHT_UNIT_SWITCH":
                if (settingManager.getWeightUnit() == 0) {
                    tbSwitching.setChecked(true);
                } else {
                    tbSwitching.setChecked(false);
                }
                break;
        }
    }

    /**
     * A fragment shown again with show/hide gets no lifecycle onResume, so calling it here
     * refreshes the login, avatar and service labels each time the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3672 goes to the LinkedIn session manager, which completes the auth started
        // in srcLinkinLogin and then calls its AuthListener.
        if (requestCode == 3672) {
            LISessionManager.getInstance(context).onActivityResult(thisActivity, requestCode, resultCode, data);
        } else if (requestCode == 64206) {
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * get3rdFacebook
     *
     * @return ObjBean
     */
    private ThirdPartyBindListBean.ObjBean get3rdFacebookObjBean() {
        // Loads the Facebook record from its stored JSON and also caches it in facebookObjBean.
        // When nothing is stored (null or empty string), it builds an unbound record: the main
        // uid, an empty openId and nickname, and thirdType 1.
        String strFacebook = settingManager.get3rdFacebook();
        if (null != strFacebook && strFacebook.length() > 0) {
            facebookObjBean = gson.fromJson(strFacebook, new TypeToken<ThirdPartyBindListBean.ObjBean>() {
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
     * getLinkedIn
     *
     * @return ObjBean
     */
    private ThirdPartyBindListBean.ObjBean get3rdLinkedinObjBean() {
        // Same as the Facebook loader but for LinkedIn: it caches the result in linkedinObjBean,
        // and an empty store yields an unbound record with thirdType 0.
        String strLinkedIn = settingManager.get3rdLinkedIn();
        if (null != strLinkedIn && strLinkedIn.length() > 0) {
            linkedinObjBean = gson.fromJson(strLinkedIn, new TypeToken<ThirdPartyBindListBean.ObjBean>() {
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

    /**
     * Both labels start as unbound, and each one switches to bound only when its cached record
     * exists and has a non-empty openId. For example, a Facebook openId of abc with an empty
     * LinkedIn openId shows Facebook bound and LinkedIn unbound.
     */
    private void refresh3rdBindStatus() {
        //refresh ui
        tvFacebook.setText(R.string.unbind);
        tvLinkedin.setText(R.string.unbind);
        ThirdPartyBindListBean.ObjBean facebookObj = facebookObjBean;
        if (null != facebookObj) {
            String strFacebook = facebookObj.getOpenId();
            if (null != strFacebook && strFacebook.length() > 0) {
                tvFacebook.setText(R.string.haveBinding);
            }
        }

        ThirdPartyBindListBean.ObjBean linkedinObj = linkedinObjBean;
        if (null != linkedinObj) {
            String strLinkedin = linkedinObj.getOpenId();
            if (null != strLinkedin && strLinkedin.length() > 0) {
                tvLinkedin.setText(R.string.haveBinding);
            }
        }
    }

    /**
     * Pulls the server's bind list for the main uid and mirrors it into the cached records, the
     * stored JSON and the labels.
     */
    private void get3rdBindList(final String tag) {
        final String mainUid = settingManager.getMainUid();
        LFApi.getInstance().get3rdBindList(mainUid, context, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ThirdPartyBindListBean thirdPartyBindList = FastJsonUtils.getJson(response.body(), ThirdPartyBindListBean.class);

                // An unparsable body or a code other than 200 returns silently, leaving the local
                // records and labels unchanged.
                if ((thirdPartyBindList == null) || (thirdPartyBindList.getCode() != 200)) {
                    return;
                }
                String message = thirdPartyBindList.getMsg();
                //1.All unbinded
                if (message.contains("未查询到绑定列表")) {
                    clear3rdBindStatus();
                    refresh3rdBindStatus();
                    return;
                }

                List<ThirdPartyBindListBean.ObjBean> objBeanList = thirdPartyBindList.getObj();
                // An empty list only redraws the labels; records stored earlier are kept.
                if ((null == objBeanList) || (objBeanList.size() <= 0)) {
                    refresh3rdBindStatus();
                    return;
                }

                int size = objBeanList.size();
                for (int i = 0; i < size; i++) {
                    ThirdPartyBindListBean.ObjBean objBean = objBeanList.get(i);
                    if (null == objBean) {
                        continue;
                    }

                    // thirdType arrives as a string and is parsed here; a value that is not a
                    // number makes Integer.valueOf throw inside the callback.
                    int thirdType = Integer.valueOf(objBean.getThirdType());
                    switch (thirdType) {
                        case 0:
                            linkedinObjBean = objBean;
                            String gsonLinkedinStr = gson.toJson(linkedinObjBean);
                            settingManager.set3rdLinkedIn(gsonLinkedinStr);
                            LogUtil.i("get3rdBindList(): get gsonLinkedinStr=" + gsonLinkedinStr);
                            break;
                        case 1:
                            facebookObjBean = objBean;
                            String gsonFacebookStr = gson.toJson(facebookObjBean);
                            settingManager.set3rdFacebook(gsonFacebookStr);
                            LogUtil.i("get3rdBindList(): get gsonFacebookStr=" + gsonFacebookStr);
                            break;
                        default:
                            // An unknown type logs and returns, so any entries after it are not
                            // read, and the labels are not refreshed even for entries already
                            // stored in this pass.
                            LogUtil.e("get3rdBindList(): unknown type=" + thirdType);
                            return;
                    }//switch
                }
                refresh3rdBindStatus();
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(context, R.string.netError);
            }
        });
    }

    /**
     * Each clear step saves its own record and redraws the labels, so the labels are refreshed
     * twice.
     */
    private void clear3rdBindStatus() {
        clearLinkedInBindStatus();
        clearFacebookBindStatus();
    }

    /**
     * Keeps uid and thirdType and blanks only openId and nickname, so the saved JSON still
     * identifies the account type while reading as unbound.
     */
    private void clearLinkedInBindStatus() {
        if (null == linkedinObjBean) {
            linkedinObjBean = get3rdLinkedinObjBean();
        }
        linkedinObjBean.setOpenId("");
        linkedinObjBean.setNickName("");
        String gsonStr = gson.toJson(linkedinObjBean);
        settingManager.set3rdLinkedIn(gsonStr);
        refresh3rdBindStatus();
    }

    private void clearFacebookBindStatus() {
        if (null == facebookObjBean) {
            facebookObjBean = get3rdFacebookObjBean();
        }
        facebookObjBean.setOpenId("");
        facebookObjBean.setNickName("");
        String gsonStr = gson.toJson(facebookObjBean);
        settingManager.set3rdFacebook(gsonStr);
        refresh3rdBindStatus();
    }


    /**
     * Each call creates and shows a new dialog and stores it in loadingDialog; a dialog shown
     * earlier is no longer referenced and is not dismissed here.
     */
    protected void showLoadingDialog(String hitContent) {
        if (loadingDialog != null) {
            loadingDialog = null;
        }

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(context, hitContent);
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is not showing, so every error path can call it
     * without checking first.
     */
    protected void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * For type 0 it starts the LinkedIn sign-in chain, whose callbacks close the loading dialog
     * shown here.
     */
    private void bind3rdParty(int thirdType) {
        showLoadingDialog(getString(R.string.binding));
        if (thirdType == 0) {
            srcLinkinLogin();//LinkIn login
        }
    }

    /**
     * Sends the bind request for the main uid. Only a response with status true and code 200
     * updates the local record of the given type and refreshes the labels.
     */
    private void bind3rd2Server(final String openId, final String nickName, final int thirdType) {
        final String strUid = settingManager.getMainUid();
        LFApi.getInstance().bind3rd(openId, strUid, thirdType, nickName, context, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ThirdPartyBindBean thirdPartyBind = FastJsonUtils.getJson(response.body(), ThirdPartyBindBean.class);
                // An unparsable response only closes the dialog and shows no message.
                if (null == thirdPartyBind) {
                    closeLoadingDialog();
                    return;
                }

                int code = thirdPartyBind.getCode();
                if (thirdPartyBind.isStatus()) {
                    // For example, status true, code 200 and thirdType 0 set the LinkedIn openId
                    // and nickname, save them, and make the label show bound.
                    if ((code == 200) && (thirdType == 0)) {//LinkedIn
                        if (null == linkedinObjBean) {
                            linkedinObjBean = get3rdLinkedinObjBean();
                        }
                        linkedinObjBean.setOpenId(openId);
                        linkedinObjBean.setNickName(nickName);
                        linkedinObjBean.setUid(strUid);
                        linkedinObjBean.setThirdType(String.valueOf(0));
                        String gsonStr = gson.toJson(linkedinObjBean);
                        if (null != gsonStr) {
                            settingManager.set3rdLinkedIn(gsonStr);
                        }
                    } else if ((code == 200) && (thirdType == 1)) {//Facebook
                        if (null == facebookObjBean) {
                            facebookObjBean = get3rdFacebookObjBean();
                        }
                        facebookObjBean.setOpenId(openId);
                        facebookObjBean.setNickName(nickName);
                        facebookObjBean.setUid(strUid);
                        facebookObjBean.setThirdType(String.valueOf(1));
                        String gsonStr = gson.toJson(facebookObjBean);
                        if (null != gsonStr) {
                            settingManager.set3rdFacebook(gsonStr);
                        }
                    }
                    // With status true but a code other than 200, no record changes and no toast
                    // is shown; only the dialog closes.
                    if (code == 200) {
                        refresh3rdBindStatus();
                        ToastUtils.showShort(context, R.string.bind_success);
                    }
                } else {
                    // A rejected bind blanks the local record of that type, so the label shows
                    // unbound even if it showed bound before.
                    if (thirdType == 0) {
                        clearLinkedInBindStatus();
                    } else if (thirdType == 1) {
                        clearFacebookBindStatus();
                    }

                    // Codes 4045 and 4046 get the already-bound message, and every other rejection
                    // gets the generic bind-failed message.
                    if ((4045 == code) || (4046 == code)) {
                        ToastUtils.showShort(context, R.string.bound_already);
                    } else {
                        ToastUtils.showShort(context, R.string.bind_failed);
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
     * The prompt text is unbind_prompt01, then the account name, then unbind_prompt02; for a type
     * other than 0 or 1 the name part is empty.
     */
    private void unBindPromot(final int thirdType) {
        String linkName = "";
        if (thirdType == 0) {
            linkName = getString(R.string.linkedin_name);
        } else if (thirdType == 1) {
            linkName = getString(R.string.facebook_name);
        }
        String content = (getString(R.string.unbind_prompt01) + linkName + getString(R.string.unbind_prompt02));
        showDialog(content, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    unBind3rdParty(thirdType);
                }
                commonDialog.dismiss();
            }
        });
    }

    /**
     * Unbinding is only reached through the prompt opened from bindOrUnbindThird, which has just
     * loaded the record field that this method blanks.
     */
    private void unBind3rdParty(final int thirdType) {
        showLoadingDialog(getString(R.string.unbinding));
        final String mainUid = settingManager.getMainUid();
        LFApi.getInstance().unBind3rd(mainUid, thirdType, context, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ThirdPartyUnbindBean thirdPartyUnbind = FastJsonUtils.getJson(response.body(), ThirdPartyUnbindBean.class);
                // A failed or unparsable response closes the dialog without a message, and the
                // local record stays bound.
                if ((null == thirdPartyUnbind) || (thirdPartyUnbind.getCode() != 200)) {
                    closeLoadingDialog();
                    return;
                }

                // Only openId and nickname are cleared; uid and thirdType stay in the saved JSON.
                if (thirdType == 1) {
                    facebookObjBean.setOpenId("");
                    facebookObjBean.setNickName("");
                    String gsonStr = gson.toJson(facebookObjBean);
                    settingManager.set3rdFacebook(gsonStr);
                } else if (thirdType == 0) {
                    linkedinObjBean.setOpenId("");
                    linkedinObjBean.setNickName("");
                    String gsonStr = gson.toJson(linkedinObjBean);
                    settingManager.set3rdLinkedIn(gsonStr);
                }
                refresh3rdBindStatus();

                ToastUtils.showShort(context, R.string.unbind_success);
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
     * The record is reloaded from settings on every tap, so the decision uses the stored state
     * rather than a stale field value. A non-empty openId leads to the unbind prompt; an empty one
     * starts binding.
     */
    private void bindOrUnbindThird(int thirdType) {
        if (thirdType == 1) {
            facebookObjBean = get3rdFacebookObjBean();
            if ((null != facebookObjBean) && (null != facebookObjBean.getOpenId()) && (facebookObjBean.getOpenId().length() > 0)) {
                unBindPromot(thirdType);//Unbind
            } else {
                bind3rdParty(thirdType);
            }
        } else if (thirdType == 0) {
            linkedinObjBean = get3rdLinkedinObjBean();
            if ((null != linkedinObjBean) && (null != linkedinObjBean.getOpenId()) && (linkedinObjBean.getOpenId().length() > 0)) {
                unBindPromot(thirdType);//Unbind
            } else {
                bind3rdParty(thirdType);
            }
        }
    }

    /**
     * Checks whether the LinkedIn app is current and closes the dialog if it is not, then starts
     * the SDK auth with the requested scope; the result arrives through onActivityResult and then
     * the listener below.
     */
    private void srcLinkinLogin() {
        if (!checkLinkInClient()) {
            closeLoadingDialog();
        }
        LISessionManager.getInstance(context).init(thisActivity, buildScope(), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                // The session state is read again first, so accessTokenValid reflects the auth
                // that just finished.
                srcLnUpdateState();
                if (accessTokenValid) {
                    srcLnGetPersonMsg();
                } else {
                    ToastUtils.showShort(context, getString(R.string.authFail));
                    closeLoadingDialog();
                }
            }

            @Override
            public void onAuthError(LIAuthError error) {
                srcLnUpdateState();
                // The SDK error's string form is parsed as JSON to get its error code; only a user
                // cancel gets its own message, and all other codes show the network error.
                final ThirdLnErrorCode thirdLnErrorCode = JSON.parseObject(error.toString(), ThirdLnErrorCode.class);
                LIAppErrorCode liAppErrorCode = LIAppErrorCode.findErrorCode(thirdLnErrorCode.getErrorCode());
                if (liAppErrorCode.equals(LIAppErrorCode.USER_CANCELLED)) {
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
     * Returns true only when the SDK reports the installed LinkedIn app as current.
     */
    private boolean checkLinkInClient() {
        if (!LIAppVersion.isLIAppCurrent(context)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requests the signed-in member's profile fields from the LinkedIn API through the SDK helper.
     */
    private void srcLnGetPersonMsg() {
        APIHelper apiHelper = APIHelper.getInstance(context);
        apiHelper.getRequest(thisActivity, "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,formatted-name,num-connections,email-address,picture-url)", new ApiListener() {
            @Override
            public void onApiSuccess(ApiResponse apiResponse) {
                String responseStr;
                if (null != apiResponse) {
                    // The response's string form is JSON holding a status code and a responseData
                    // string; that string is itself JSON and is parsed a second time to read the
                    // profile fields.
                    ThirdLnGetPersonBean getPersonBean = FastJsonUtils.getJson(apiResponse.toString(), ThirdLnGetPersonBean.class);
                    if ((null != getPersonBean) && (getPersonBean.getStatusCode() == 200)) {
                        responseStr = getPersonBean.getResponseData();
                        ThirdLnResponseData responseData = FastJsonUtils.getJson(responseStr, ThirdLnResponseData.class);
                        if (null != responseData) {
                            //get info
                            userOpenId = responseData.getId();
                            userNickName = responseData.getFormattedName();
                            userEmail = responseData.getEmailAddress();
                            bind3rd2Server(userOpenId, userNickName, 0);//bind during get info
                            return;
                        }
                    }
                }//apiResponse
                // Reached when the response is null, the status is not 200 or either parse fails;
                // the bind is abandoned with an auth-failed message.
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
     * Clears the SDK session, then reads the state back, so accessTokenValid follows whatever
     * validity the session reports afterwards.
     */
    private void srcLnClearSession() {
        LISessionManager.getInstance(context).clearSession();
        srcLnUpdateState();
    }

    /**
     * The token is copied only while the session is valid, so an invalid session leaves
     * lkinAccessToken at its previous value.
     */
    private void srcLnUpdateState() {
        liSessionManager = LISessionManager.getInstance(context);
        LISession session = liSessionManager.getSession();
        accessTokenValid = session.isValid();
        if (accessTokenValid) {
            lkinAccessToken = session.getAccessToken();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 设置登录与退出状态
         */
        if (settingManager.getLoginStatus()) {
            tvPersonalLogIn.setVisibility(View.GONE);
            tvPersonalLogInGed.setVisibility(View.GONE);
            tvLogOut.setVisibility(View.VISIBLE);
            tvPersonalName.setVisibility(View.VISIBLE);
            lyLinkedin.setVisibility(View.GONE);
            lyFacebook.setVisibility(View.GONE);
        } else {
            tvPersonalLogIn.setVisibility(View.VISIBLE);
            tvLogOut.setVisibility(View.GONE);
            tvPersonalName.setVisibility(View.GONE);
            tvPersonalLogInGed.setVisibility(View.GONE);
            lyFacebook.setVisibility(View.GONE);
            lyLinkedin.setVisibility(View.GONE);
        }

        /**
         * 设置用户头像
         */
        if (TextUtils.isEmpty(settingManager.getImageUrl())) {
            if (settingManager.getSex() == 1) {
                ivPersonalIcon.setBackgroundResource(R.mipmap.information_img_man);
            } else {
                ivPersonalIcon.setBackgroundResource(R.mipmap.information_img_woman);
            }
        } else {
            if (settingManager.getSex() == 1) {
                GlideUtil.intoCircleImage(context, settingManager.getImageUrl(), ivPersonalIcon, R.mipmap.information_img_man);
            } else {
                GlideUtil.intoCircleImage(context, settingManager.getImageUrl(), ivPersonalIcon, R.mipmap.information_img_woman);
            }
        }
        // An empty user name hides the name view, even in the logged-in branch above that showed
        // it.
        if (!TextUtils.isEmpty(settingManager.getUserName())) {
            tvPersonalName.setText(settingManager.getUserName());
            tvPersonalName.setVisibility(View.VISIBLE);
        } else {
            tvPersonalName.setVisibility(View.GONE);
        }

        // These keys are the same ones the logout confirm sets to false; either one missing reads
        // as false and shows the closed label.
        Boolean fit_bit_isChecked = (Boolean) SPUtils.get(getActivity(), "fit_bit_isChecked", false);
        Boolean isChecked = (Boolean) SPUtils.get(getActivity(), "isChecked", false);
        if (isChecked) {
            tvGooleFit.setText(R.string.open);
        } else {
            tvGooleFit.setText(R.string.close);
        }
        if (fit_bit_isChecked) {
            tvFitBit.setText(R.string.open);
        } else {
            tvFitBit.setText(R.string.close);
        }
        if (settingManager.getIsSamasungHeatlh()) {
            tvSamsungHealth.setText(R.string.open);
        } else {
            tvSamsungHealth.setText(R.string.close);
        }

        // Assigned at the end of every resume; the click handlers and SDK callbacks read these
        // fields, and gson is replaced with a new instance each time.
        this.context = getContext();
        this.thisActivity = this.mActivity;

        gson = new Gson();
    }


    /**
     * Holds the fragment only through a WeakReference and ignores messages once the fragment has
     * been collected.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<PersonalFragment> ref;

        PreviewHandler(PersonalFragment fragment) {
            ref = new WeakReference<PersonalFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref.get() == null) {
                return;
            }
            switch (msg.what) {
                // -1 only closes the loading dialog, while 2 and 3 also show the auth-failed or
                // auth-cancelled message.
                case -1:
                    closeLoadingDialog();
                    break;
                case 1:
                case 17:
                    Platform platform = (Platform) msg.obj;
                    break;
                case 2:
                    closeLoadingDialog();
                    ToastUtils.showShort(context, getString(R.string.authFail));
                    break;
                case 3:
                    closeLoadingDialog();
                    ToastUtils.showShort(context, getString(R.string.authCancel));
                    break;
                default:
                    break;
            }//switch
        }
    }


    /**
     * Unregisters from EventBus and closes any loading dialog before releasing the bound views, so
     * neither an event nor a dialog outlives the view hierarchy.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        closeLoadingDialog();
        unbinder1.unbind();
        super.onDestroyView();
    }



    /**
     * Copies the tbRemindTone state into settingManager: checked stores true and unchecked stores
     * false.
     */
    private void convertToneReminder() {
        if (tbRemindTone.isChecked()) {
            settingManager.setToneReminderSwitch(true);
        } else {
            settingManager.setToneReminderSwitch(false);
        }
    }

}
