package com.dornenex.healthu.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

/**
 * Shows the privacy policy for reading only, from the register screen, the settings and the
 * personal page. The agree/disagree flow of the first start is PrivacyAgreementActivity.
 */
public class PrivacyActivity extends BaseActivity {

    /**
     * The policy page, the same one PrivacyAgreementActivity shows.
     */
    public static final String PRIVACY_URL = "https://policy.example/prod/app/en/agreement/privacyPolicy.html";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    /**
     * Sets the title bar and loads the policy into the page view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        TextView tvBack = findViewById(R.id.tv_loginBack);
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.our_privacy_policy);

        WebView webView = findViewById(R.id.webViewPrivacyPolicy);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the policy stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(PRIVACY_URL);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
