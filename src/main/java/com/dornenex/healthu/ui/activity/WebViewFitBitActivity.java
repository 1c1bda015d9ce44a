/*
 * Shows a WebView that opens the Fitbit OAuth2 authorize page with response_type=token and
 * captures the result when the page redirects to the app's redirect host. initView configures the
 * WebView, and initData builds and loads the authorize URL, then installs a client that intercepts
 * the redirect. The client reads the URL fragment into a key/value map, then stores the access
 * token, user id, absolute expiry time and a success flag through SPUtils before closing. If a
 * value is missing it stores the flag as false and shows a failure toast instead.
 */
package com.dornenex.healthu.ui.activity;

import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewFitBitActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Kept from initView so the settings object is fetched only once.
     */
    WebSettings webSettings;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_fit_bit;
    }

    @Override
    protected void initView() {
        webSettings = webView.getSettings();
        tvLoginBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.fit_bit));
        //js支持
        webSettings.setJavaScriptEnabled(true);
        //支持缩放(手势双击缩放)
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Clearing the cache (including disk files) and the history makes each authorization start
        // from a fresh page with no back stack.
        webView.clearCache(true);
        webView.clearHistory();
        webSettings.setDefaultTextEncodingName("utf-8");
        //让WebView只展示一列
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            //WebView允许混合加载资源
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    protected void initData() {
        String clientId = "YOUR_FITBIT_CLIENT_ID";

        // Scope and redirect URI are already percent-encoded because they are concatenated into
        // the query string unchanged.
        String scope = "activity%20heartrate%20location%20nutrition%20profile%20settings%20sleep%20social%20weight";
        // Lifetime requested in seconds: 31536000 / 86400 = 365 days.
        String expiresIn = "31536000";

        String redirectUri = "https%3A%2F%2Fwww.vendor.example%2Fauth2%2Findex.htm";
        String url = System.getProperty("fitbit.www.url", "https://www.fitbit.com/") + "oauth2/authorize?response_type=token&client_id=" + clientId + "&redirect_uri=" + redirectUri + "&scope=" + scope + "&expires_in=" + expiresIn;
        webView.loadUrl(url);
        webViewClient();
    }

    @Override
    protected void initEvent() {
    }

    private void webViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs on the redirect host are handled here; returning true below keeps the
                // WebView from loading them.
                if (url.startsWith("https://www.vendor.example")) {
                    // The token arrives in the fragment after '#'; a '#' at index 0 or no '#' at
                    // all counts as failure.
                    if (url.indexOf("#") > 0) {
                        Map<String, String> map = new HashMap<>();
                        // Example: a fragment access_token=abc&user_id=X1&expires_in=3600 becomes
                        // the map {access_token=abc, user_id=X1, expires_in=3600}; keys are
                        // lowercased, values are kept as is, and a repeated key keeps its last
                        // value.
                        String str = url.substring(url.indexOf("#") + 1);
                        String[] split = str.split("&");
                        for (String s : split) {
                            String[] split1 = s.split("=");
                            map.put(split1[0].toLowerCase(), split1[1]);
                        }
                        if (map.size() > 0) {
                            String access_token = map.get("access_token");
                            String user_id = map.get("user_id");
                            // Both the token and the user id are required; if either is null or
                            // empty, the flag is stored as false.
                            if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(user_id)) {
                                SPUtils.put(getApplication(), "fit_bit_isChecked", false);
                                ToastUtils.showShort(getApplication(), getString(R.string.failed));
                            } else {
                                SPUtils.put(getApplication(), "fit_bit_access_token", map.get("access_token"));
                                SPUtils.put(getApplication(), "fit_bit_user_id", map.get("user_id"));
                                try {
                                    // expires_in is in seconds, so 3600 becomes 3,600,000 ms added
                                    // to now, giving an absolute expiry time. A missing or
                                    // non-numeric value throws here and is swallowed, so the
                                    // stored "expires_in" keeps its previous value.
                                    long expires_inMils = Long.parseLong(map.get("expires_in")) * 1000;
                                    long currentTimeMillis = System.currentTimeMillis();
                                    long l = expires_inMils + currentTimeMillis;
                                    SPUtils.put(getApplication(), "expires_in", l);
                                } catch (Exception e) {
                                }
                                SPUtils.put(getApplication(), "fit_bit_isChecked", true);
                                ToastUtils.showShort(getApplication(), getString(R.string.success));
                                finishTo();
                            }

                        } else {
                            SPUtils.put(getApplication(), "fit_bit_isChecked", false);
                            ToastUtils.showShort(getApplication(), getString(R.string.failed));
                        }
                    } else {
                        SPUtils.put(getApplication(), "fit_bit_isChecked", false);
                        ToastUtils.showShort(getApplication(), getString(R.string.failed));
                    }

                    return true;
                }

                // Every other URL gets the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops any page with a certificate error from loading.
                handler.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is blanked and detached from its parent before destroy(), since a
            // WebView should not be destroyed while it is still attached to the view hierarchy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @OnClick(R.id.tv_loginBack)
    public void onViewClicked() {
        finishTo();
    }

    /**
     * overridePendingTransition has to follow finish() directly so the fade applies to this
     * activity's exit.
     */
    private void finishTo() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
