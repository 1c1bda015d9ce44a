/*
 * Shows an on/off image for a Fitbit link whose state is kept in shared preferences under
 * "fit_bit_isChecked". initData picks the image from that flag. A tap reads the flag again. When
 * it is on, a confirmation dialog may clear it and close the screen. When it is off,
 * WebViewFitBitActivity is opened and this screen is finished.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.view.CommonDialog;

public class FitbitActivity extends BaseActivity {
    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.fitBitIV)
    ImageView fitBitIV;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fitbit;
    }

    @Override
    protected void initView() {
        tvLoginBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.fit_bit);
        ivTitleShare.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The flag defaults to false, so with nothing stored the off image is shown.
        boolean isChecked = (boolean) SPUtils.get(this, "fit_bit_isChecked", false);
        if (isChecked) {
            // 选中状态,显示开启图标
            fitBitIV.setImageResource(R.mipmap.googlefit_btn_turnon);
        } else {
            fitBitIV.setImageResource(R.mipmap.googlefit_btn_turnoff);
        }
    }


    @Override
    protected void initEvent() {
        fitBitIV.setOnClickListener(v -> {
            // The flag is read again at click time instead of reusing initData's value, so the
            // branch follows what is stored now.
            boolean isChecked = (boolean) SPUtils.get(FitbitActivity.this, "fit_bit_isChecked", false);
            if (isChecked) {
                // 退出操作,展示验证
                showDialog(getString(R.string.attestation), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            String fit_bit_access_token = (String) SPUtils.get(getApplication(), "fit_bit_access_token", "");
                            String fit_bit_user_id = (String) SPUtils.get(getApplication(), "fit_bit_user_id", "");
                            // With no stored token or user id this returns before dismiss, so the
                            // dialog stays open and the flag stays true.
                            if (TextUtils.isEmpty(fit_bit_access_token) || TextUtils.isEmpty(fit_bit_user_id)) {
                                return;
                            }
                            SPUtils.put(getApplication(), "fit_bit_isChecked", false);
                            FitbitActivity.this.finish();
                        }
                        // Dismiss runs on cancel and after a successful turn-off; on turn-off the
                        // activity has already been asked to finish.
                        dialog.dismiss();
                    }
                });
            } else {
                // Turning on goes through the web screen; this activity is finished so that
                // returning does not land on the stale off state, and the fade transition is
                // applied after finish.
                startActivity(new Intent(FitbitActivity.this, WebViewFitBitActivity.class));
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }


}
