/*
 * First step of password recovery: the user types an email and taps Send. Send checks the network
 * and the email text, shows a loading dialog, and asks LFApi to mail a verification code with
 * msgCode "1" and the current language. A 200 reply opens ForgotPassword2Activity with the email
 * in the extra "FLAG_FORGET_PASSWORD_EMAIL". Other reply codes become toasts. The hardware back
 * key sends the whole task to the background, while the title back text finishes the activity.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.LoginUtils;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ForgotPassword1Activity extends BaseActivity {


    @BindView(R.id.tv_loginBack)
    TextView tv_loginBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rg_et_email)
    EditText rg_et_email;
    @BindView(R.id.tv_Send)
    TextView tv_Send;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpassword1;
    }

    @Override
    protected void initView() {
        // The hint is built at runtime from the login_email string with a leading space.
        rg_et_email.setHint(" " + getString(R.string.login_email));
        tv_loginBack.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.forgot_password));
    }

    @Override
    protected void initData() {

    }



    @Override
    protected void initEvent() {

    }

    /**
     * ButterKnife binds both views to this method, so the switch on the view id decides the
     * action.
     */
    @OnClick({R.id.tv_Send, R.id.tv_loginBack})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loginBack://返回
                ForgotPassword1Activity.this.finish();
                break;
            case R.id.tv_Send://提交
                // The network check comes before reading the field, so an offline tap only toasts
                // and never opens the loading dialog.
                if (!NetworkUtil.isConnectNet(context)) {
                    ToastUtils.showShort(context, getString(R.string.netError));
                    return;
                }

                if (rg_et_email != null) {
                    String mEmail = rg_et_email.getText().toString();
                    // Only a non-empty, well-formed address reaches the request; checkEmail shows
                    // its own toast on failure.
                    if (checkEmail(mEmail)) {
                        // The loading dialog opened here is closed in both onSuccess and onError
                        // of the request below.
                        showLoadingDialog(getString(R.string.sending));
                        sendVerificationCode(mEmail, "1");
                    }
                }
                break;

            default:
                break;
        }
    }

    private void sendVerificationCode(final String mEmail, final String msgCode) {
        LogUtil.e("****发送验证码***mEmail-->" + mEmail + "***msgCode-->" + msgCode);
        // The language setting is sent along, and this activity is passed to LFApi with the
        // callback.
        LFApi.getInstance().verificationCode(mEmail, msgCode, SettingManager.getInstance(this).getLanguage(), this, new StringCallback() {//发送邮箱验证码
            @Override
            public void onSuccess(Response<String> response) {
                closeLoadingDialog();

                // If parsing gives null, no toast and no navigation happen, though the loading
                // dialog was already closed.
                ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body().toString(), ComMsgCode.class);
                LogUtil.e("****comMsgCode-->" + comMsgCode);
                if (comMsgCode != null) {
                    // Code mapping: 200 moves on, 4029 means unregistered email, 4034 means bad
                    // format, and 4010 or any other code shows the delivery failure text.
                    if (comMsgCode.getCode() == 200) {
                        //邮件发送成功
                        Intent intent = new Intent(activity, ForgotPassword2Activity.class);
                        intent.putExtra("FLAG_FORGET_PASSWORD_EMAIL", mEmail);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        ToastUtils.showShort(context, getString(R.string.sendSuccess));
                    } else if (comMsgCode.getCode() == 4029) {
                        ToastUtils.showShort(context, getString(R.string.emailNotRegister));
                    } else if (comMsgCode.getCode() == 4010) {
                        ToastUtils.showShort(context, getString(R.string.messageDeliveryFailed));
                    } else if (comMsgCode.getCode() == 4034) {
                        ToastUtils.showShort(context, getString(R.string.mailboxFormatError));
                    } else {
                        ToastUtils.showShort(context, getString(R.string.messageDeliveryFailed));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The exception message is logged before the dialog is closed and the network
                // error toast is shown.
                LogUtil.e("****response-->" + response.getException().getMessage());
                closeLoadingDialog();
                ToastUtils.showShort(context, R.string.netError);
            }
        });
    }


    /**
     * Empty text gives the emailNotEmpty toast, and non-empty text rejected by LoginUtils.isEmail
     * gives emailNotValid; only a true result lets the send go ahead.
     */
    private boolean checkEmail(String mEmail) {
        if (TextUtils.isEmpty(mEmail)) {
            ToastUtils.showShort(context, getString(R.string.emailNotEmpty));
            return false;
        } else if (!LoginUtils.isEmail(mEmail)) {
            ToastUtils.showShort(context, getString(R.string.emailNotValid));
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here and the task is moved to the background, so this activity
        // stays alive rather than finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The dialog is closed first so it is not left showing, then the task is backgrounded, and
        // super.onBackPressed finishes the activity.
        closeLoadingDialog();
        moveTaskToBack(true);
        super.onBackPressed();
    }

}
