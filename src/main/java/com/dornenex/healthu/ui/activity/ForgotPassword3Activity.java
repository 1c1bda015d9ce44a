/*
 * Lets the user set a new password for the account email passed in by the previous screen.
 * initView reads that email from an intent extra, and a send click validates the two entries
 * before calling the reset API. Validation stops at the first failing rule and shows a toast for
 * it, so only input passing every rule reaches userPwdRepair. On response code 200 the screen
 * opens ForgotPassword4Activity and finishes; any other outcome shows a failure toast and stays.
 * The back key moves the task to the background instead of closing this screen.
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
import com.dornenex.healthu.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPassword3Activity extends BaseActivity {

    @BindView(R.id.tv_loginBack)
    TextView tv_loginBack;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rg_et_upPassword)
    EditText rg_et_upPassword;

    @BindView(R.id.rg_et_confirmPassword)
    EditText rg_et_confirmPassword;

    /**
     * Set once in initView from the intent extra and null if the extra was absent. It is passed
     * unchanged as the account to the reset call.
     */
    private String mEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpassword3;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        rg_et_upPassword.setHint(" " + getString(R.string.upPassword));
        rg_et_confirmPassword.setHint(" " + getString(R.string.confirmPassword));
        tv_title.setText(getString(R.string.resetPassword));
        mEmail = getIntent().getStringExtra("FLAG_FORGET_PASSWORD_EMAIL");
    }

    @OnClick({R.id.tv_loginBack, R.id.tv_Send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                finish();
                break;
            case R.id.tv_Send:
                String upPassword = rg_et_upPassword.getText().toString();
                String confirmPassword = rg_et_confirmPassword.getText().toString();

                // Checks run in this order, so an empty first field is reported even when the
                // confirmation is also empty, and a mismatch is reported before any length
                // problem.
                if (TextUtils.isEmpty(upPassword)) {
                    ToastUtils.showShort(context, getString(R.string.pwdNotEmpty));
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showShort(context, getString(R.string.pwdCNotEmpty));
                } else if (!upPassword.equals(confirmPassword)) {
                    ToastUtils.showShort(context, getString(R.string.pwdNotAgree));
                } else if (upPassword.length() < 6) {
                    ToastUtils.showShort(context, context.getString(R.string.pwdC6));
                } else if (upPassword.length() > 16) {
                    ToastUtils.showShort(context, context.getString(R.string.pwdC16));
                } else {
                    char[] chars = upPassword.toCharArray();//将字符转为字符数组
                    for (int i = 0; i < chars.length; i++) {
                        // Any char with code from 0x4E00 to 0x9FBB inclusive ends the handler with
                        // its own message, before the generic format check below.
                        if (chars[i] >= 0x4e00 && chars[i] <= 0x9fbb) {
                            ToastUtils.showShort(context, context.getString(R.string.pwdCNotRZh));
                            return;
                        }
                    }

                    // matches() needs the whole string to fit, so only ASCII letters and digits
                    // pass: 'abc123' passes, while 'abc 123' or 'abc_123' fails. The 6 to 16
                    // length is already ensured by the checks above.
                    Pattern p = Pattern.compile("[a-zA-Z0-9]{6,16}$");//正则匹配所有字母和数字adc、ABC、hello
                    Matcher m = p.matcher(upPassword);//输入需要检测的字符串
                    if (!m.matches()) {
                        ToastUtils.showShort(context, context.getString(R.string.pwdCNotNormal));
                    } else {
                        // An empty string is sent as the old password.
                        userPwdRepair(mEmail, "", upPassword, confirmPassword);
                    }
                }
                break;
        }
    }

    private void userPwdRepair(String userAcount, String oldPassword, String upPassword, String confirmPassword) {
        // The dialog opened here is closed in both onSuccess and onError.
        showLoadingDialog(getString(R.string.updating));
        LFApi.getInstance().forgetUserPassword(userAcount, oldPassword, upPassword, confirmPassword, this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                closeLoadingDialog();

                String json = response.body().toString();
                ComMsgCode c = FastJsonUtils.getJson(json, ComMsgCode.class);
                // A body that FastJsonUtils cannot turn into ComMsgCode (c is null) gets the same
                // failure toast as a non-200 code.
                if (c != null) {
                    if (c.getCode() == 200) {
                        ToastUtils.showShort(context, R.string.passwordRepairSuccess);
                        startActivity(new Intent(activity, ForgotPassword4Activity.class));
                        // Called right after startActivity so the slide animation applies to this
                        // transition.
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    } else {
                        ToastUtils.showShort(context, R.string.passwordRepairFail);
                    }
                } else {
                    ToastUtils.showShort(context, R.string.passwordRepairFail);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                closeLoadingDialog();
                ToastUtils.showShort(context, R.string.passwordRepairFail);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Closes the loading dialog before leaving so it is not left showing. The task is moved
        // back first, then the default back behavior runs.
        closeLoadingDialog();
        moveTaskToBack(true);
        super.onBackPressed();
    }
}
