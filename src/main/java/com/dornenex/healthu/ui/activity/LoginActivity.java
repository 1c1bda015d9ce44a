/*
 * Signs a user in, either by email and password through LFApi or through a LinkedIn or Facebook
 * account, and then routes to the next screen. A successful server reply leads to the same steps
 * each time: clear the local database, update settingManager, store the main user and the
 * sub-users through loadUserInfo, then open either WifiBindStartActivity or MainActivity according
 * to the intent flags read in initView. The third-party path runs in three steps: the SDK
 * authorisation, then a profile request that fills userOpenId, userNickName and userEmail, then
 * thirdLogin, which either signs in or sends an unregistered account to RegisterActivity with
 * those values. The fields context and loginActivity are set in initView and must exist before any
 * SDK call uses them.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.ThirdLnErrorCode;
import com.dornenex.healthu.entity.ThirdLnGetPersonBean;
import com.dornenex.healthu.entity.ThirdLnResponseData;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.UserLoginBean;
import com.dornenex.healthu.utils.ActivityManager;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.LoginUtils;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.ToastUtils;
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
import java.util.Arrays;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_et_email)
    EditText loginEtEmail;//登录 注册当前界邮箱输入
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.mCbShowPsw)
    CheckBox mCbShowPsw;//设置查看密码
    @BindView(R.id.tv_login_btn)
    TextView tvLoginBtn;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.tv_amendPwd)
    TextView tvAmendPwd;//修改密码
    @BindView(R.id.iv_linkedin)
    ImageView iv_linkedin;
    @BindView(R.id.iv_facebook)
    ImageView iv_facebook;
    @BindView(R.id.ly3rdLogin)
    LinearLayout ly3rdLogin;
    /**
     * Both values are re-read from the inputs and trimmed on every click, so checkInfo and login
     * always see the current text without edge whitespace.
     */
    private String mEmail, mPassword;

    private PreviewHandler handler = new PreviewHandler(this);
    /**
     * The four intent flags below are read once in initView and then decide back-button
     * visibility, the target screen after login, and which static MainActivity flags get set.
     */
    private int flagPerson2Main = 0;//从我的界面3rd平台点击注册跳转至主界面
    private int fromFlag;
    private int firstLaunchFlag = 0;
    private int flagLogoutFromMyFragment = 0;//从我的界面跳转过来
    private boolean flagWifiScaleTypeLogin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // A missing extra reads as 0 or false, so an intent with no extras means a normal launch
        // that goes to MainActivity after login.
        flagPerson2Main = getIntent().getIntExtra("PERSON_LOGIN_TO_MAIN", 0);
        flagLogoutFromMyFragment = getIntent().getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 0);
        flagWifiScaleTypeLogin = getIntent().getBooleanExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", false);
        // Several conditions hide the back button, and they are checked in order, so the last
        // match wins. The PERSON_LOGIN_TO_MAIN check runs last and overrides them all: with the
        // user logged in and that flag equal to 1, the button ends up visible.
        if (settingManager.getLoginStatus() || getIntent().getBooleanExtra("PARAMS_SPLASH", false)) {
            tvLoginBack.setVisibility(View.GONE);
        } else {
            tvLoginBack.setVisibility(View.VISIBLE);
        }
        fromFlag = getIntent().getIntExtra("PARAMS_LOGIN", 0);
        if (fromFlag == 2) {
            tvLoginBack.setVisibility(View.GONE);
        }
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        if (firstLaunchFlag == 1) {
            tvLoginBack.setVisibility(View.GONE);
        }

        if (flagPerson2Main == 1) {
            tvLoginBack.setVisibility(View.VISIBLE);
        }
        tvTitle.setVisibility(View.GONE);
        ivTitleShare.setVisibility(View.GONE);
        loginEtEmail.setHint(" " + getString(R.string.login_email));
        etPassword.setHint(" " + getString(R.string.login_password));

        // The LinkedIn and Facebook calls read these two fields instead of this, so they must be
        // set here before any third-party login starts.
        context = getBaseContext();
        loginActivity = this;
        // The third-party row and both icons start hidden, so their click cases only run if
        // something else makes them visible.
        ly3rdLogin.setVisibility(View.GONE);
        iv_facebook.setVisibility(View.GONE);
        iv_linkedin.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed, so the dialog cleanup and task
        // handling there also run for the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened by logging out from the My screen, every activity tracked by
        // ActivityManager is finished first. The dialog is then closed and the task moved to the
        // background before the default back handling runs.
        if (flagLogoutFromMyFragment == 1) {
            ActivityManager.getInstance().finishAllActivity();
        }
        closeLoadingDialog();
        moveTaskToBack(true);
        super.onBackPressed();
    }

    @Override
    protected void initEvent() {

        mCbShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switches between the visible and masked password variations; both keep
                // TYPE_CLASS_TEXT.
                etPassword.setInputType(isChecked ?
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Places the cursor at the end of the text again after the input type changes.
                etPassword.setSelection(etPassword.getText().length());
            }
        });
    }


    @OnClick({R.id.tv_login_btn, R.id.tv_sign_up, R.id.tv_loginBack, R.id.iv_linkedin, R.id.iv_facebook, R.id.tv_amendPwd})
    public void onViewClicked(View view) {
        mEmail = loginEtEmail.getText().toString().trim();
        mPassword = etPassword.getText().toString().trim();

        switch (view.getId()) {
            case R.id.tv_login_btn:
                // A failed check returns before the loading dialog is shown, so no dialog is left
                // open.
                if (!checkInfo()) {
                    return;
                }
                showLoadingDialog(getString(R.string.loginIng));
                login(mEmail, mPassword);
                break;
            case R.id.tv_sign_up:
                Intent intent = new Intent(this, RegisterActivity.class);
                // The value 1 tells RegisterActivity it was opened from this login screen. The
                // logout and WiFi flags are forwarded so registration can route the same way a
                // login would.
                intent.putExtra("PARAMS_LOGIN", 1);
                if(flagLogoutFromMyFragment == 1){
                    // The static flag on MainActivity is set now, before registration finishes, so
                    // MainActivity can read it whenever it is next shown.
                    MainActivity.flagPerson2Main = true;
                    intent.putExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN",1);
                }
                if(flagWifiScaleTypeLogin){
                    intent.putExtra("FLAG_WIFI_SCALE_TYPE_LOGIN",true);
                }
                startActivity(intent);
                break;
            case R.id.tv_loginBack:
                finish();
                break;

            case R.id.tv_amendPwd:
                startActivity(new Intent(activity, ForgotPassword1Activity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.iv_facebook:
                showLoadingDialog(getString(R.string.facebookloginIng));
                facebookInLogin();
                break;
            case R.id.iv_linkedin:
                showLoadingDialog(getString(R.string.linkedinloginIng));
                linkedInLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 检查验证用户输入合法性
     */
    private boolean checkInfo() {
        // The email is read again here, but mPassword comes from onViewClicked, so this method
        // depends on being called after those fields were refreshed. The checks run in order:
        // empty email, then email format, then the LoginUtils password rule; the first failure
        // ends the check.
        mEmail = loginEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(mEmail)) {
            ToastUtils.showShort(this, R.string.emailNotEmpty);
            return false;
        } else if (!LoginUtils.isEmail(mEmail)) {
            ToastUtils.showShort(this, R.string.emailNotValid);
            return false;
        }
        if (!LoginUtils.checkPassword(mPassword, this)) {
            return false;
        }
        return true;
    }

    /**
     * 邮箱登陆
     */
    private void login(String mEmail, final String mPassword) {
        LFApi.getInstance().userEmailLogin(mEmail, mPassword, this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                UserLoginBean data = FastJsonUtils.getJson(response.body(), UserLoginBean.class);
                // Only a reply that parses and carries code 200 counts as success; a parse failure
                // or any other code shows loginFail.
                if (data != null && data.getCode() == 200) {
                    //本地数据库操作
                    DBManager.deleteAll();
                    DBManager.getDaoSession().clear();
                    DBManager.getDaoSession().getBodyFatDao().detachAll();
                    settingManager.setLoginStatus(true);
                    settingManager.setIsUpdateData(true);
                    ToastUtils.showShort(LoginActivity.this, getString(R.string.loginSuccess));
                    // The trimmed credentials typed on this screen are saved to settings.
                    settingManager.setEmail(mEmail);
                    settingManager.setPassword(mPassword);
                    //获取userInfo
                    loadUserInfo(data);
                    // A WiFi-scale login goes to the binding screen. Otherwise fromFlag 0 or 2
                    // opens MainActivity, and any other value, such as the 1 passed to
                    // RegisterActivity, only finishes this screen and returns to the caller.
                    if(flagWifiScaleTypeLogin){//wifi锁屏接口调用跳转wifi绑定
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context,WifiBindStartActivity.class);
                        startActivity(intent);
                    }else{
                        if (fromFlag == 0 || fromFlag == 2) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            if (flagPerson2Main == 1) {
                                MainActivity.flagPerson2Main = true;
                            }
                            if (flagLogoutFromMyFragment == 1) {
                                MainActivity.flagLogoutFromMyFragment = 1;
                            }
                            // MainActivity is started with FLAG_ACTIVITY_NEW_TASK on this email
                            // path.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                    // The screen finishes on every successful login, whichever branch ran before.
                    finish();

                } else {
                    ToastUtils.showShort(LoginActivity.this, R.string.loginFail);
                }
                // The dialog is closed on both the success and the failure branch, and also in
                // onError.
                closeLoadingDialog();
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(LoginActivity.this, R.string.netError);
                closeLoadingDialog();
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo(UserLoginBean user) {
        // A null reply or a null obj stores nothing. Otherwise MAIN_USER_ID is reset to 0, the
        // father record becomes the main user, and the son list is converted and inserted as
        // sub-users.
        if (user != null) {
            UserLoginBean.ObjBean obj = user.getObj();
            if (obj != null) {
                // 修改主用户id值
                SPUtils.put(this, "MAIN_USER_ID", 0);
                //主用户
                com.dornenex.healthu.entity.UserLoginBean.ObjBean.FatherBean father = obj.getFather();
                // The father is converted to a UserInfo once, and that object feeds both settings
                // initialisation and the database insert; its uid is saved as the main uid.
                UserInfo fatherInfo = MyUtil.getMainUserInfo(father);
                settingManager.setMainUid(father.getUid());
                MyUtil.initSettings(settingManager, fatherInfo);
                DBManager.insertUserInfo(fatherInfo);
                //保存子用户列表
                DBManager.insertUserInfoList(MyUtil.getPrimaryUserInfo(obj.getSon()));
            }
        }
    }

    /**
     * These fields carry third-party results across asynchronous SDK callbacks: the SDK handlers
     * fill the open id, nickname and email, and thirdLogin and its registration branch read them.
     */
    private CallbackManager fbCallbackManager;
    private AccessToken fbAccessToken;
    private String userOpenId = null;//从平台返回的openid
    private String userNickName;//昵称
    private String userEmail;

    private Context context;
    private LoginActivity loginActivity;
    /**
     *facebook or LinkedIn 登录
     */
    private void facebookInLogin() {
        mobFacebookLogin();
    }

    private void linkedInLogin() {
        srcLinkinLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is passed only to the SDK that started the flow. The Facebook branch
        // needs fbCallbackManager, which exists only after srcFacebookLogin has run.
        if (requestCode == 3672) {//linkedin回调
            LISessionManager.getInstance(context).onActivityResult(loginActivity, requestCode, resultCode, data);
        } else if (requestCode == 64206) {//facebook回调
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void mobFacebookLogin() {
    }
    private void mobLinkedinLogin() {
    }

    /**
     * facebook登录
     */
    private void srcFacebookLogin() {
        //创建一个callbackManager来处理登录响应
        fbCallbackManager = CallbackManager.Factory.create();
        //注册登录回调 重写 FacebookCallback
        LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtil.i("LoginActivity onViewClicked(): facebook login success!");
                //用户openid
                fbAccessToken = loginResult.getAccessToken();
                //根据前面返回的AccessToken获取用户信息所得到的Json格式数据
                if (fbAccessToken != null) {
                    // The open id is first taken from the access token. The Graph "me" callback
                    // replaces it with the profile id if the two differ, and it also sets the
                    // nickname.
                    userOpenId = fbAccessToken.getUserId();
                    GraphRequest.newMeRequest(fbAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            if (object != null) {
                                String openId = object.optString("id");
                                if (!openId.equals(userOpenId)) {
                                    userOpenId = openId;
                                }
                                userNickName = object.optString("name");
                            }
                        }
                    });
                    // Type 1 marks Facebook for the server, as described in thirdLogin's doc.
                    thirdLogin(userOpenId, userNickName, 1);
                }
            }

            @Override
            public void onCancel() {
                LogUtil.i("LoginActivity onViewClicked(): facebook login cancelled!");
                String cancelLogin = getBaseContext().getResources().getString(R.string.login_cancelled);
                Toast.makeText(getBaseContext(), cancelLogin, Toast.LENGTH_SHORT).show();
                closeLoadingDialog();
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil.i("LoginActivity onViewClicked(): facebook login error!" + error);
                ToastUtils.showShort(context, getString(R.string.netError));
                closeLoadingDialog();
            }
        });
        // Only the public_profile read permission is requested.
        LoginManager.getInstance().logInWithReadPermissions(loginActivity, Arrays.asList("public_profile"));
    }

    /**
     * LinkedIn登录
     */
    private LISessionManager liSessionManager;
    private boolean accessTokenValid;
    private com.linkedin.platform.AccessToken lkinAccessToken;

    private void srcLinkinLogin() {
        // A missing or outdated LinkedIn app closes the dialog here, but execution still continues
        // into session init.
        if (!checkLinkInClient()) {
            closeLoadingDialog();
        }
        // The scope from buildScope asks for the basic profile and the email address. On success
        // the session state is refreshed, and only a valid token goes on to the profile request.
        LISessionManager.getInstance(context).init(loginActivity, buildScope(), new AuthListener() {
            @Override
            public void onAuthSuccess() {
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
                // The SDK error's string form is parsed as JSON to get its code. The code is
                // mapped through LIAppErrorCode: a user cancel shows the cancelled message, and
                // every other code shows the network error.
                String errorCode = JSON.parseObject(error.toString(), ThirdLnErrorCode.class).getErrorCode();
                if (LIAppErrorCode.findErrorCode(errorCode).equals(LIAppErrorCode.USER_CANCELLED)) {
                    ToastUtils.showShort(context, getString(R.string.login_cancelled));
                } else {
                    ToastUtils.showShort(context, getString(R.string.netError));
                }
                LogUtil.e("srcLinkinLogin()->onAuthError():error=" + error.toString());
                closeLoadingDialog();
            }
        }, false);
    }

    private boolean checkLinkInClient() {
        //检查linkedin app 授权安装
        if (!LIAppVersion.isLIAppCurrent(context)) {
            return false;
        }
        return true;
    }

    /**
     * 获取用户信息
     */
    private void srcLnGetPersonMsg() {
        // The request asks for the id, name fields, connection count, email and picture; only the
        // id, formatted name and email are used below.
        String url = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,formatted-name,num-connections,email-address,picture-url)";
        APIHelper apiHelper = APIHelper.getInstance(getApplicationContext());
        apiHelper.getRequest(loginActivity, url, new ApiListener() {
            @Override
            public void onApiSuccess(ApiResponse result) {
                // The response is parsed twice: first the wrapper, whose statusCode must be 200,
                // then its responseData string as ThirdLnResponseData. Failure at any step falls
                // through to the authFail toast.
                if (result != null) {
                    ThirdLnGetPersonBean thirdLnGetPersonBean = FastJsonUtils.getJson(result.toString(), ThirdLnGetPersonBean.class);
                    if (thirdLnGetPersonBean != null) {
                        if (thirdLnGetPersonBean.getStatusCode() == 200) {
                            ThirdLnResponseData thirdLnResponseData = FastJsonUtils.getJson(thirdLnGetPersonBean.getResponseData(), ThirdLnResponseData.class);
                            if (thirdLnResponseData != null) {
                                userOpenId = thirdLnResponseData.getId();
                                userNickName = thirdLnResponseData.getFormattedName();
                                userEmail = thirdLnResponseData.getEmailAddress();
                                // The early return skips the failure toast and leaves the loading
                                // dialog open for thirdLogin's callbacks to close.
                                thirdLogin(userOpenId, userNickName, 0);//0为LinkedIn
                                return;
                            }
                        }
                    }
                }
                ToastUtils.showShort(context, getString(R.string.authFail));
                closeLoadingDialog();
            }

            @Override
            public void onApiError(LIApiError error) {
                ToastUtils.showShort(context, getString(R.string.netError));
                LogUtil.e("srcLinkinLogin()->onAuthError():error=" + error.toString());
                closeLoadingDialog();
            }
        });
    }

    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
    }

    /**
     * The session is cleared and the cached token state is refreshed from it at once.
     */
    private void srcLnClearSession() {
        LISessionManager.getInstance(getApplicationContext()).clearSession();
        srcLnUpdateState();
    }

    private void srcLnUpdateState() {
        liSessionManager = LISessionManager.getInstance(context);
        LISession session = liSessionManager.getSession();
        // lkinAccessToken is replaced only when the session is valid, so after an invalid session
        // it still holds the earlier token, if there was one.
        accessTokenValid = session.isValid();
        if (accessTokenValid) {
            lkinAccessToken = session.getAccessToken();
        }
    }

    /**
     * 第三方登录接口调用
     * @param openId
     * @param nickName
     * @param type 类型：1 facebook，0 linkedin
     */
    private void thirdLogin(final String openId, final String nickName, final int type) {
        LFApi.getInstance().thirdPartyLogin(openId, type, this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                UserLoginBean data = FastJsonUtils.getJson(response.body(), UserLoginBean.class);
                // An unparsable reply has code 0 and takes the default branch.
                if (data == null) data = new UserLoginBean();
                // Code 200 signs in, 4047 and 4048 both lead to registration, and every other
                // code, including 0 from an unparsable reply, shows loginFail.
                switch (data.getCode()) {
                    case 200:
                        //本地数据库操作
                        DBManager.deleteAll();
                        DBManager.getDaoSession().clear();
                        DBManager.getDaoSession().getBodyFatDao().detachAll();
                        // Unlike login(), this path sets the from-login setting.
                        settingManager.setFromLogin(true);
                        settingManager.setIsUpdateData(true);
                        ToastUtils.showShort(LoginActivity.this, getString(R.string.loginSuccess));
                        //获取userInfo
                        UserLoginBean.ObjBean obj = data.getObj();
                        // With a null obj, nothing is saved and login status is not set, yet the
                        // screen still finishes below.
                        if (obj != null){
                            // The stored email comes from the server's father record; the password
                            // is whatever mPassword held from the last click.
                            settingManager.setEmail(obj.getFather().getEmail());
                            settingManager.setPassword(mPassword);
                            loadUserInfo(data);
                            // Login status is set only after loadUserInfo has stored the users.
                            settingManager.setLoginStatus(true);
                            if(flagWifiScaleTypeLogin){//wifi锁屏接口调用跳转wifi绑定
                                Context context = getApplicationContext();
                                Intent intent = new Intent(context,WifiBindStartActivity.class);
                                startActivity(intent);
                            }else{
                                // Routing follows login(), except that no NEW_TASK flag is added
                                // and MainActivity.flagLogoutFromMyFragment is not set.
                                if (fromFlag == 0 || fromFlag == 2) {
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    if (flagPerson2Main == 1) {
                                        MainActivity.flagPerson2Main = true;
                                    }
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            }
                        }
                        finish();
                        break;
                    case 4047:
                    case 4048:
                        // 账号未注册，跳转注册界面并携带第三方信息
                        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                        // The third-party identity goes to RegisterActivity in one bundle.
                        // thirdType is sent as the string "1" or "0". Email is read from
                        // userEmail, which only the LinkedIn profile step fills. This screen stays
                        // open.
                        Bundle thirdInfo = new Bundle();
                        thirdInfo.putString("openId", openId);
                        thirdInfo.putString("nickName", nickName);
                        thirdInfo.putString("thirdType", type + "");
                        thirdInfo.putString("Email",userEmail);
                        intent.putExtra("thirdLoginInfo", thirdInfo);
                        startActivity(intent);
                        break;
                    default:
                        ToastUtils.showShort(LoginActivity.this, R.string.loginFail);
                        break;
                }
                // The dialog is closed after every reply code.
                closeLoadingDialog();
            }
            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(LoginActivity.this, R.string.netError);
                closeLoadingDialog();
            }
        });
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a destroyed
     * activity alive; messages that arrive after the activity is gone or finishing are dropped.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<LoginActivity> ref;

        PreviewHandler(LoginActivity activity) {
            ref = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // What happens depends on the message code: -1 and 1006 close the loading dialog, 2
            // shows authFail, 3 shows authCancel, and any other code is ignored.
            switch (msg.what) {
                case -1:
                case 1006:
                    closeLoadingDialog();
                    break;

                case 2:
                    ToastUtils.showShort(LoginActivity.this, getString(R.string.authFail));
                    break;
                case 3:
                    ToastUtils.showShort(LoginActivity.this, getString(R.string.authCancel));
                    break;
            }
        }
    }

}
