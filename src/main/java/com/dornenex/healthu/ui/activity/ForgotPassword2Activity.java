/*
 * Second step of password recovery: it tells the user a reset mail was sent and asks the server
 * whether the mail link has been confirmed. The email comes from the intent extra, or from
 * settingManager when the extra is absent, and is saved there for later restarts. checkMailStatus
 * runs when an incoming link's host matches, on each onResume after the first, and on Send. A 200
 * reply opens ForgotPassword3Activity once, ends ForgotPassword1Activity and finishes this screen.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.utils.ActivityManager;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ForgotPassword2Activity extends BaseActivity {


    @BindView(R.id.tv_loginBack)
    TextView tv_loginBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_Content)
    TextView tv_Content;
    /**
     * Reloaded from settingManager on every onResume, so it always reflects the stored address.
     */
    private String mEmail;
    /**
     * Set true in initView and cleared by the next onResume, which then skips the status check;
     * later resumes, such as returning from a mail app, do check.
     */
    private boolean isOnCreat = false;
    /**
     * Stops ForgotPassword3Activity from being started twice when more than one status reply
     * returns 200.
     */
    private boolean isStartingResetActivity = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpassword2;
    }

    @Override
    protected void initView() {
        tv_loginBack.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.forgot_password));

        mEmail = getIntent().getStringExtra("FLAG_FORGET_PASSWORD_EMAIL");
        isOnCreat = true;

        // A missing extra or the literal text "null" falls back to the stored address; a real
        // address is saved instead.
        if (TextUtils.isEmpty(mEmail) || mEmail.equals("null")) {
            //页面被回收后重新获取
            mEmail = settingManager.getForgetPasswordEmail();
        } else {
            settingManager.setForgetPasswordEmail(mEmail);
        }

        if (!TextUtils.isEmpty(mEmail) && !mEmail.equals("null")) {
            Intent intent = getIntent();
            Uri data = intent.getData();
            // Only an intent carrying a data URI gets here; path and query are only logged.
            if (data != null) {
                String host = data.getHost();

                // Only a link whose host contains this text triggers an immediate status check.
                if (host.contains("www.api.example")) {
                    checkMailStatus(mEmail, "1");
                }
                String path = data.getPath();
                String query = data.getQuery();
                LogUtil.i("host = " + host + " path = " + path + " query = " + query
                );
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mEmail = settingManager.getForgetPasswordEmail();
        if (isOnCreat) {
            isOnCreat = false;
        } else {
            if (!TextUtils.isEmpty(mEmail)) {
                checkMailStatus(mEmail, "1");
            }
        }

        String content = getString(R.string.yourPasswordReset) + mEmail;
        tv_Content.setText(content);

        //设置文本特定文字的颜色
        int a = getString(R.string.yourPasswordReset).length();
        SpannableStringBuilder spStr = new SpannableStringBuilder(content);
        spStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_profile_text)), a, tv_Content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_Content.setText(spStr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * 打开邮箱
     *
     * @param mail 邮箱地址
     */

    private void openEmail(String mail) {
        // The mailto URI is used only to find apps that handle ACTION_SENDTO; what is launched is
        // each app's launcher intent, so the address is never passed on.
        Uri uri = Uri.parse("mailto:" + mail);
        List<ResolveInfo> resolveInfoList = getPackageManager()
                .queryIntentActivities(
                        new Intent(Intent.ACTION_SENDTO, uri), // 只显示邮件类型
                        0);
        List<String> packages = new ArrayList<>();
        List<Intent> targetIntents = new ArrayList<>();

        for (int i = 0; i < resolveInfoList.size(); i++) {
            String packageName = resolveInfoList.get(i).activityInfo.packageName;
            // Removing and then adding keeps each package once, moved to its latest position.
            if (packages.contains(packageName))
                packages.remove(packageName);
            packages.add(packageName);

        }

        for (int i = 0; i < packages.size(); i++) {
            targetIntents.add(getPackageManager()
                    .getLaunchIntentForPackage(packages.get(i)));
        }
        // With no mail app found, nothing is shown.
        if (!targetIntents.isEmpty()) {
            // 使用第一个intent创建一个chooser选择框
            Intent chooseIntent = Intent.createChooser(
                    targetIntents.remove(0), "Select app!");
            if (chooseIntent == null) {
                return;
            }
            // 将剩下的intent放入chooser中
            chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetIntents.toArray(new Parcelable[]{}));
            startActivity(chooseIntent);
        }
    }


    @OnClick({R.id.tv_Send, R.id.tv_Content, R.id.tv_loginBack})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Content:
                // An empty address is passed, so this only opens a mail app for the user to read
                // the reset mail.
                openEmail(""); //打开本地邮箱
                break;
            case R.id.tv_loginBack://返回
                ForgotPassword2Activity.this.finish();
                break;
            case R.id.tv_Send://提交
                // Send re-runs the same status check as onResume, using the address loaded there.
                if (!TextUtils.isEmpty(mEmail)) {
                    checkMailStatus(mEmail, "1");
                }
                break;

            default:
                break;
        }
    }


    private void checkMailStatus(final String mEmail, final String msgCode) {
        LogUtil.e("****检测邮箱验证结果***mEmail-->" + mEmail + "***msgCode-->" + msgCode);
        // This method opens no loading dialog, but both callbacks close one in case it is showing.
        LFApi.getInstance().checkMailStatus(mEmail, msgCode, this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                closeLoadingDialog();
                LogUtil.d("wangx_  checkMailStatus = " + response.body());
                ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body(), ComMsgCode.class);
                LogUtil.e("****comMsgCode-->" + comMsgCode);
                if (comMsgCode != null) {
                    // Code mapping: 200 means confirmed, 4029 means unregistered email, 4044 shows
                    // the delivery failure text, and any other code asks the user to check their
                    // mail.
                    if (comMsgCode.getCode() == 200) {

                        if (!isStartingResetActivity) {
                            //激活成功
                            Intent intent = new Intent(activity, ForgotPassword3Activity.class);
                            intent.putExtra("FLAG_FORGET_PASSWORD_EMAIL", mEmail);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            // Step one was left on the stack when it opened this screen, so it is
                            // ended here before this activity finishes.
                            ActivityManager.getInstance().endActivity(ForgotPassword1Activity.class);
                        }
                        // The flag is set after the start, so a later 200 reply only finishes
                        // again and does not start another activity.
                        isStartingResetActivity = true;
                        finish();

                    } else if (comMsgCode.getCode() == 4029) {
                        ToastUtils.showShort(context, getString(R.string.emailNotRegister));
                    } else if (comMsgCode.getCode() == 4044) {
                        ToastUtils.showShort(context, getString(R.string.messageDeliveryFailed));
                    } else {
                        //激活失败
                        ToastUtils.showShort(context, getString(R.string.Please_check_your_email));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("****response-->" + response.getException().getMessage());
                closeLoadingDialog();
                ToastUtils.showShort(context, R.string.netError);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // As in step one, the back key backgrounds the whole task instead of finishing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The dialog is closed, the task is backgrounded, and super.onBackPressed then finishes
        // this activity.
        closeLoadingDialog();
        moveTaskToBack(true);
        super.onBackPressed();
    }

}
