/*
 * Screen shown after a successful reset in ForgotPassword3Activity. It sets the reset title and
 * closes itself when the back view or the send view is clicked.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

public class ForgotPassword4Activity extends BaseActivity {

    @BindView(R.id.tv_loginBack)
    TextView tv_loginBack;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpassword4;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.resetPassword));
    }

    @OnClick({R.id.tv_loginBack, R.id.tv_Send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                finish();
                break;
            // Send does the same as back here: both just finish this screen.
            case R.id.tv_Send:
                finish();
                break;
        }
    }
}
