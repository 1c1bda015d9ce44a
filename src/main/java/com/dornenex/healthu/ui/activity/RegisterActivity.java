/*
 * Runs one screen for three flows, chosen by the launching Intent: plain email registration,
 * password recovery (PARAMS_REPAIR_PASSWORD) and binding an email to a third-party login
 * (thirdLoginInfo bundle). initView, initData and initEvent read Intent extras into fields and set
 * up the views and listeners. onViewClicked then checks the input through checkEmail and checkPwd
 * and sends one of four LFApi requests. Each request's StringCallback closes the loading dialog,
 * parses a ComMsgCode and maps its code to a toast. On a successful registration the credentials
 * are stored, and the user either goes on to UserInfoEditActivity when no local user rows exist or
 * is logged in directly.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.utils.ActivityManager;
import com.dornenex.healthu.utils.CountDownTimerUtils;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.LoginUtils;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.mCbShowPsw)
    CheckBox mCbShowPsw;
    @BindView(R.id.mCbShowPsw1)
    CheckBox mCbShowPsw1;
    @BindView(R.id.cb_login)
    CheckBox cbLogin;
    @BindView(R.id.tv_Deal)
    TextView tvDeal;
    @BindView(R.id.rg_et_upPassword)
    EditText rgEtUpPassword;
    @BindView(R.id.rg_et_confirmPassword)
    EditText rgEtConfirmPassword;
    @BindView(R.id.rg_et_email)
    EditText rgEtEmail;
    @BindView(R.id.rg_et_verification)
    EditText rgEtVerification;
    @BindView(R.id.tv_rg_send)
    TextView tvRgSend;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.ll_sendMessageCode)
    LinearLayout ll_sendMessageCode;
    @BindView(R.id.llLaw)
    LinearLayout llLaw;
    @BindView(R.id.llText)
    LinearLayout llText;

    private CountDownTimerUtils mCountDownTimerUtils; //验证码倒计时工具类
    /**
     * True in password-recovery mode. It is set once from the Intent in initView and then read by
     * the checks, by the choice of request on confirm and by the reply handling after a code is
     * sent.
     */
    private boolean isRepairPwd = false;
    /**
     * Follows cbLogin through onCheckedChanged, and confirm is refused while it is false. It is
     * preset to true in recovery mode because the terms row is hidden there and can't be ticked.
     */
    private boolean isChecked = false;
    /**
     * Filled from the inputs on every click. checkEmail and checkPwd then overwrite them with the
     * untrimmed text, so the requests carry the untrimmed values.
     */
    private String mEmail, mPassword, mConfirmPassword, mVerifyCode;
    /**
     * Set to 1 when the launch Intent carries LOGOUT_FROM_MY_FRAGMENT_TO_MAIN as 1. A successful
     * email registration then clears local database data first and forwards a flag to
     * UserInfoEditActivity.
     */
    private int flagLogoutFromMyFragment = 0;
    /**
     * When true, a successful registration for a device that already has local user rows also
     * opens WifiBindStartActivity.
     */
    private boolean flagWifiScaleTypeLogin = false;
    /**
     * Kept as a field so the bind success callback can store the same uid that was sent in the
     * request.
     */
    private String uuid3rdRegisterLogin;// user 3rd register login ,mUid
    /**
     * Non-null only when the Intent carries thirdLoginInfo. Its presence picks the bind branch on
     * confirm and supplies openId, nickName and thirdType.
     */
    private Bundle mLogin3rdBundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        ivTitleShare.setVisibility(View.GONE);
        tvLoginBack.setVisibility(View.VISIBLE);
        // Each hint gets a leading space before the localized text.
        rgEtEmail.setHint(" " + getString(R.string.login_email));
        rgEtUpPassword.setHint(" " + getString(R.string.upPassword));
        rgEtConfirmPassword.setHint(" " + getString(R.string.confirmPassword));
        // Japanese shows only privacy_to_, and every other language puts privacy_to in front of
        // it.
        if(MyUtil.getLanguage(this).equals("ja")){
            tvDeal.setText(getString(R.string.privacy_to_));
        }else{
            tvDeal.setText(getString(R.string.privacy_to)+getString(R.string.privacy_to_));
        }
        // The trimmed text is rebuilt as a spannable so that part of it can be coloured.
        initTextViewStyles(tvDeal.getText().toString().trim(), this, tvDeal);

        // Both extras default to false when absent.
        isRepairPwd = getIntent().getBooleanExtra("PARAMS_REPAIR_PASSWORD", false);
        flagWifiScaleTypeLogin = getIntent().getBooleanExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", false);
        // Recovery mode hides the terms rows and shows the code row. isChecked is preset because
        // the terms box can't be used in this mode.
        if (isRepairPwd) {
            rgEtUpPassword.setHint(R.string.newPassword);//修改密码
            llLaw.setVisibility(View.GONE);
            llText.setVisibility(View.GONE);
            ll_sendMessageCode.setVisibility(View.VISIBLE);
            isChecked = true;
        } else {
            ll_sendMessageCode.setVisibility(View.GONE);
        }

        // Only the value 1 gives the registration title. A missing extra (default 0) or any other
        // value shows fp_title.
        int login = getIntent().getIntExtra("PARAMS_LOGIN", 0);
        if ((login == 1)) {
            tvTitle.setText(getString(R.string.rg_title));
        } else {
            tvTitle.setText(getString(R.string.fp_title));
        }
    }

    /**
     * Recolours the text with color_profile_text from a fixed start offset per language up to the
     * end of the view's current text, and Japanese colours all of it. A language not listed in the
     * switch gets no span, but the text is still set again as a plain spannable.
     */
    private void initTextViewStyles(String sb, Context context,TextView textView) {
        SpannableStringBuilder style=new SpannableStringBuilder(sb);
        String language = MyUtil.getLanguage(this);
        switch (language){
            case "zh":
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_profile_text)),
                        7, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case "en":
            case "es":
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_profile_text)),
                        21, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case "de":
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_profile_text)),
                        30, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case "fr":
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_profile_text)),
                        18, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case "it":
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_profile_text)),
                        22, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case "ru":
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_profile_text)),
                        23, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case "pt":
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_profile_text)),
                        14, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case "ja":
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_profile_text)),
                        0, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
        }
        textView.setText(style);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is absent.
        flagLogoutFromMyFragment = getIntent().getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 0);
        mLogin3rdBundle = getIntent().getBundleExtra("thirdLoginInfo");
        // Bind mode sets the title to the bind prompt and prefills the email from the bundle's
        // Email. If that key is missing, the field is set to an empty string.
        if (mLogin3rdBundle != null) {
            String bindPromot = getResources().getString(R.string.bind_email_prmot);
            tvTitle.setText(bindPromot);
            String userEmail = mLogin3rdBundle.getString("Email", "");
            rgEtEmail.setText(userEmail);
        }
    }

    @Override
    protected void initEvent() {
        // cbLogin reports to this activity's own onCheckedChanged, which keeps isChecked up to
        // date.
        cbLogin.setOnCheckedChangeListener(this);
        mCbShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it. Both keep
                // TYPE_CLASS_TEXT so the keyboard stays a text keyboard.
                rgEtUpPassword.setInputType(isChecked ? (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT) : (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                rgEtUpPassword.setSelection(rgEtUpPassword.getText().length());
            }
        });
        mCbShowPsw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The same toggle for the confirmation field, driven by its own checkbox.
                rgEtConfirmPassword.setInputType(isChecked ? (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT) : (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
                rgEtConfirmPassword.setSelection(rgEtConfirmPassword.getText().length());
            }
        });
    }

    @OnClick({R.id.tv_loginBack, R.id.tv_confirm, R.id.tv_rg_send, R.id.tv_Deal})
    public void onViewClicked(View view) {
        // All inputs are read on any click, including the back and privacy links, even where they
        // go unused.
        mEmail = rgEtEmail.getText().toString().trim();
        mVerifyCode = rgEtVerification.getText().toString().trim();
        mConfirmPassword = rgEtConfirmPassword.getText().toString().trim();
        mPassword = rgEtUpPassword.getText().toString().trim();

        switch (view.getId()) {
            case R.id.tv_loginBack://返回登录界面
                // Writes "0" under login_model_key before the screen closes.
                SPUtils.put(getApplication(), "login_model_key","0");
                finish();
                break;
            case R.id.tv_confirm://确认
                // The checks run in this order and stop at the first failure: network, email, the
                // password fields (and the code in recovery mode), then terms acceptance.
                if (!NetworkUtil.isConnectNet(this)) {
                    ToastUtils.showShort(RegisterActivity.this, R.string.netError);//网络错误
                    return;
                }
                if (!checkEmail()) {
                    return;
                }
                if (!checkPwd()) {
                    return;
                }
                //是否勾选用户条款与隐私协议
                if (!isChecked) {
                    ToastUtils.showShort(RegisterActivity.this, R.string.privacy_select);
                    return;
                }

                if (isRepairPwd) {//修改密码
                    userPwdRepair(mEmail, mVerifyCode, mPassword, mConfirmPassword);
                } else if (mLogin3rdBundle != null) {//三方登录绑定邮箱
                    // Reuses the stored main uid when there is one, or else makes a random UUID.
                    // The field keeps it so the success handler stores the same value.
                    uuid3rdRegisterLogin = TextUtils.isEmpty(settingManager.getMainUid()) ? UUID.randomUUID().toString() : settingManager.getMainUid();
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", uuid3rdRegisterLogin);
                    params.put("email", mEmail);
                    params.put("password", mPassword);
                    params.put("emailCode", mVerifyCode);
                    // Bundle.getString gives null for a missing key, and HashMap accepts it, so a
                    // missing key is sent as a null entry.
                    params.put("openId", mLogin3rdBundle.getString("openId"));
                    params.put("nickName", mLogin3rdBundle.getString("nickName"));
                    params.put("thirdType", mLogin3rdBundle.getString("thirdType"));
                    user3rdRegister(params);
                } else {//邮箱注册
                    userRegister(mEmail, mPassword, mVerifyCode);
                }
                break;

            case R.id.tv_rg_send://发送验证码
                LogUtil.e("****发送验证码****");
                // Only the email is checked before sending. The loading dialog shown next is
                // closed by either callback.
                if (!checkEmail()) {
                    return;
                }
                showLoadingDialog(getString(R.string.sending));
                // Request type "1" is sent for recovery and "0" for registration. The reply
                // handling also branches on isRepairPwd.
                if (isRepairPwd) {//找回密码
                    sendVerificationCode(mEmail, "1");
                } else {
                    sendVerificationCode(mEmail, "0");
                }
                break;
            case R.id.tv_Deal:
                // Opens PrivacyActivity on top of this screen without finishing it.
                Intent intent_privacy = new Intent(this, PrivacyActivity.class);
                startActivity(intent_privacy);
                break;
        }
    }

    //==================================检查邮箱================================
    private boolean checkEmail() {
        // Reads the field again without trimming. Empty input, or an address that
        // LoginUtils.isEmail rejects, puts an error on the field and returns false.
        mEmail = rgEtEmail.getText().toString();
        if (TextUtils.isEmpty(mEmail)) {
            rgEtEmail.setError(getString(R.string.emailNotEmpty));//邮箱不能为空！
            return false;
        }
        if (!LoginUtils.isEmail(mEmail)) {
            rgEtEmail.setError(getString(R.string.emailNotValid));//邮箱格式不正确！
            return false;
        }
        return true;
    }

    //===================================发送验证码==========================================
    private void sendVerificationCode(String mEmail, String msgCode) {
        LogUtil.e("****发送验证码***mEmail-->" + mEmail + "***msgCode-->" + msgCode);
        // Sends the email, the request type and the language from SettingManager. The reply
        // arrives in the StringCallback below.
        LFApi.getInstance().verificationCode(mEmail, msgCode, SettingManager.getInstance(this).getLanguage(), this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                closeLoadingDialog();
                ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body().toString(), ComMsgCode.class);
                LogUtil.e("****comMsgCode-->" + comMsgCode);
                // An unparsable reply has code 0 and takes the last failure branch.
                if (comMsgCode == null) comMsgCode = new ComMsgCode();
                if (comMsgCode.getCode() == 200) {
                    // The timer is created once on the first success and reused after that. It
                    // counts down 60000 ms in 1000 ms ticks on tvRgSend, and each later success
                    // restarts it.
                    if (mCountDownTimerUtils == null) {
                        mCountDownTimerUtils = new CountDownTimerUtils(RegisterActivity.this, tvRgSend, 60000, 1000);
                    }
                    mCountDownTimerUtils.start();
                    ToastUtils.showShort(RegisterActivity.this, getString(R.string.sendSuccess));//发送成功提示
                } else {
                    // The code mapping differs by mode. In recovery, 4029 shows emailNotRegister.
                    // In registration, 4001 shows emailIsRegister. In both, 4034 shows
                    // mailboxFormatError and every other code shows messageDeliveryFailed.
                    if(isRepairPwd){
                        if(comMsgCode.getCode()==4029){
                            ToastUtils.showShort(RegisterActivity.this, getString(R.string.emailNotRegister));
                        }else if (comMsgCode.getCode() == 4010) {
                            ToastUtils.showShort(RegisterActivity.this, getString(R.string.messageDeliveryFailed));//发送失败提示
                        } else if (comMsgCode.getCode() == 4034) {
                            ToastUtils.showShort(RegisterActivity.this, getString(R.string.mailboxFormatError));//邮箱格式错误
                        } else {
                            ToastUtils.showShort(RegisterActivity.this, getString(R.string.messageDeliveryFailed));//发送失败提示
                        }
                    }else{
                        if (comMsgCode.getCode() == 4001) {
                            ToastUtils.showShort(RegisterActivity.this, getString(R.string.emailIsRegister));//邮箱已经注册！
                        } else if (comMsgCode.getCode() == 4010) {
                            ToastUtils.showShort(RegisterActivity.this, getString(R.string.messageDeliveryFailed));//发送失败提示
                        } else if (comMsgCode.getCode() == 4034) {
                            ToastUtils.showShort(RegisterActivity.this, getString(R.string.mailboxFormatError));//邮箱格式错误
                        } else {
                            ToastUtils.showShort(RegisterActivity.this, getString(R.string.messageDeliveryFailed));//发送失败提示
                        }
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("****response-->" + response.getException().getMessage());
                // A transport failure shows netError in either mode, and the countdown is not
                // started.
                closeLoadingDialog();
                ToastUtils.showShort(RegisterActivity.this, R.string.netError); //网络错误
            }
        });
    }

    //===================================检查密码==========================================
    private boolean checkPwd() {
        // The verification code is required only in recovery mode, so in the other modes an empty
        // code passes this check.
        mVerifyCode = rgEtVerification.getText().toString();
        if (isRepairPwd && TextUtils.isEmpty(mVerifyCode)) {
            rgEtVerification.setError(getString(R.string.vCodeNotEmpty));//验证码不能为空！
            return false;
        }
        mPassword = rgEtUpPassword.getText().toString();
        // LoginUtils decides whether each password is valid. This method shows nothing of its own
        // on those two failures.
        if (!LoginUtils.checkPassword(mPassword, this)) {
            return false;
        }
        mConfirmPassword = rgEtConfirmPassword.getText().toString();
        if (!LoginUtils.checkConfirmPassword(mConfirmPassword, this)) {
            return false;
        }
        // The two passwords are compared only after each has passed its own check. A mismatch
        // shows pwdNotAgree.
        if (!mConfirmPassword.equals(mPassword)) {
            ToastUtils.showShort(RegisterActivity.this, R.string.pwdNotAgree);//两次密码不一致!
            return false;
        }
        return true;
    }

    //==================================找回密码==================================================
    private void userPwdRepair(String newMail, String verifyCode, String newPsw, String confirmpsw) {
        // Sends the new password and its confirmation together. Code 200 shows success and closes
        // the screen, 4037 asks for the correct code, and any other code or a null parse shows
        // passwordRepairFail.
        showLoadingDialog(getString(R.string.updating));//修改中...
        LFApi.getInstance().forgetUserPassword(newMail, verifyCode, newPsw, confirmpsw, this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                closeLoadingDialog();
                ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body().toString(), ComMsgCode.class);
                if (comMsgCode != null) {
                    if (comMsgCode.getCode() == 200) {
                        ToastUtils.showShort(RegisterActivity.this, R.string.passwordRepairSuccess);//密码修改成功
                        finish();
                    } else if (comMsgCode.getCode() == 4037) {
                        ToastUtils.showShort(RegisterActivity.this, R.string.inputCorrectVerifyCode);//请输入正确的验证码
                    } else {
                        ToastUtils.showShort(RegisterActivity.this, R.string.passwordRepairFail);//密码修改失败！
                    }
                } else {
                    ToastUtils.showShort(RegisterActivity.this, R.string.passwordRepairFail);//密码修改失败！
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                closeLoadingDialog();
                ToastUtils.showShort(RegisterActivity.this, R.string.passwordRepairFail);//密码修改失败！
            }
        });
    }

    // user 3rd register login   ,server account
    private void user3rdRegister(Map<String, String> params) {
        // The reply maps 200 to success, 4037 to signCodeError, 4045 and 4046 to bound_already,
        // and anything else to signInFail.
        showLoadingDialog(getString(R.string.registering));// Sending registration data...
        LFApi.getInstance().user3rdRegisterLogin(this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                closeLoadingDialog();
                ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body(), ComMsgCode.class);
                // An unparsable reply has code 0 and takes the default branch.
                int code = comMsgCode == null ? 0 : comMsgCode.getCode();
                switch (code) {
                    case 200://注册成功！
                        // The settings are cleaned first, and only then are this screen's email
                        // and password written.
                        settingManager.clean();
                        ToastUtils.showShort(getApplication(), getString(R.string.signInSuccess));
                        settingManager.setEmail(mEmail);
                        settingManager.setPassword(mPassword);
                        // With no local user rows, the uid sent in the request becomes both main
                        // uid and uid, and the user goes on to create a profile. Otherwise
                        // LoginActivity is ended and the login status is set.
                        if (DBManager.queryUserInfoCount() == 0) {
                            settingManager.setMainUid(uuid3rdRegisterLogin);
                            settingManager.setUid(uuid3rdRegisterLogin);
                            Intent intent = new Intent(RegisterActivity.this, UserInfoEditActivity.class);
                            intent.putExtra("UPDATE_ADD_DELETE_USER", 1);// add new user
                            intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
                            intent.putExtra("isNoUserInfo", true);
                            intent.putExtra("LoginFlag", true);
                            intent.putExtra("FLAG_REGISTER_NEW_USER", true);
                            startActivity(intent);
                        } else {
                            ActivityManager.getInstance().endActivity(LoginActivity.class);
                            settingManager.setLoginStatus(true);
                            if(flagWifiScaleTypeLogin) {
                                Intent intent = new Intent(getApplicationContext(), WifiBindStartActivity.class);
                                startActivity(intent);
                            }
                        }
                        // The screen closes after either success path.
                        finish();
                        break;
                    case 4037://验证码错误
                        ToastUtils.showShort(getApplication(), getString(R.string.signCodeError));
                        break;
                    case 4045://已绑定过！
                    case 4046:
                        ToastUtils.showShort(getApplication(), getString(R.string.bound_already));
                        break;
                    default:
                        ToastUtils.showShort(getApplication(), getString(R.string.signInFail));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                closeLoadingDialog();
                ToastUtils.showShort(getApplication(), R.string.signInFail);//注册失败！
            }
        });
    }

    private void userRegister(String memail, String password, String emailcode) {
        showLoadingDialog(getString(R.string.registering));// Sending registration data...
        // The callback captures this value, so the uid stored on success is the same one that was
        // sent.
        final String uuid = TextUtils.isEmpty(settingManager.getMainUid()) ? UUID.randomUUID().toString() : settingManager.getMainUid();
        LFApi.getInstance().addRegisterUser(uuid, memail, password, emailcode, this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                closeLoadingDialog();
                ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body(), ComMsgCode.class);
                // An unparsable reply has code 0 and takes the last failure branch.
                if (comMsgCode == null) comMsgCode = new ComMsgCode();
                if (comMsgCode.getCode() == 200) {// register success!
                    // After a logout from the my-fragment screen, local rows and the DAO session
                    // cache are cleared before the user count below. That count then reflects the
                    // cleared database.
                    if(flagLogoutFromMyFragment==1) {//my fragment logout on main activity status
                        DBManager.deleteAll();//delete  person user info
                        DBManager.getDaoSession().clear();
                        DBManager.getDaoSession().getBodyFatDao().detachAll();// clear session local cache
                    }
                    ToastUtils.showShort(getApplication(), getString(R.string.signInSuccess));
                    settingManager.setEmail(memail);
                    settingManager.setPassword(password);
                    // With no local user rows the new uid becomes main uid and uid and the profile
                    // editor opens. Otherwise LoginActivity is ended, the login status is set, and
                    // WifiBindStartActivity opens only when flagWifiScaleTypeLogin is true.
                    if (DBManager.queryUserInfoCount() == 0) {
                        settingManager.setMainUid(uuid);
                        settingManager.setUid(uuid);
                        Intent intent = new Intent(RegisterActivity.this, UserInfoEditActivity.class);
                        intent.putExtra("UPDATE_ADD_DELETE_USER", 1);// add new user
                        intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
                        intent.putExtra("isNoUserInfo", true);
                        intent.putExtra("LoginFlag", true);
                        intent.putExtra("FLAG_REGISTER_NEW_USER", true);
                        // This extra is forwarded only in the logout case, for the editor to act
                        // on.
                        if(flagLogoutFromMyFragment==1)
                            intent.putExtra("LOGOUT_FROM_MY_FRAGMENT_TO_REGISTER_TO_MAIN", 1);// register and to main activity
                        startActivity(intent);
                    } else {
                        ActivityManager.getInstance().endActivity(LoginActivity.class);
                        settingManager.setLoginStatus(true);
                        if(flagWifiScaleTypeLogin) {
                            Context ctx = getApplicationContext();
                            Intent intent = new Intent(ctx, WifiBindStartActivity.class);
                            startActivity(intent);
                        }
                    }
                    finish();
                }else if (comMsgCode.getCode() == 4001) {
                    ToastUtils.showShort(RegisterActivity.this, getString(R.string.emailIsRegister));//邮箱已经注册！
                }else if (comMsgCode.getCode() == 4034) {
                    ToastUtils.showShort(RegisterActivity.this, getString(R.string.mailboxFormatError));//邮箱格式错误
                } else {
                    ToastUtils.showShort(getApplication(), getString(R.string.signInFail));//Register failed
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure closes the dialog and shows signInFail, and the screen stays
                // open for another try.
                closeLoadingDialog();
                ToastUtils.showShort(getApplication(), R.string.signInFail);//注册失败！
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the terms checkbox state. The parameter hides the field of the same name, so the
        // assignment goes through this.
        this.isChecked = isChecked;
    }

}
