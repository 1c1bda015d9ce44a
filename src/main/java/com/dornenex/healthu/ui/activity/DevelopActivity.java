/*
 * Shows the page at Url.DEVELLOP_URL in a WebView and keeps the base activity's loading dialog up
 * until loading reaches 100 percent. initData and initEvent are empty, so all the work happens in
 * initView.
 */
package com.dornenex.healthu.ui.activity;

import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.network.Url;

public class DevelopActivity extends BaseActivity{

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_develop;
    }

    @Override
    protected void initView() {
        // The progress callback is the only thing that opens or closes the loading dialog for this
        // page.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress value below 100 calls showLoadingDialog again, which keeps the
                // dialog already showing. Only 100 closes it.
                if (newProgress == 100) {
                    //加载完毕进度条消失
                    closeLoadingDialog();
                } else {
                    //更新进度
                    showLoadingDialog();
                }
            }
        });
        webView.loadUrl(Url.DEVELLOP_URL);
        // createInstance has to run before getInstance, because CookieSyncManager throws if no
        // instance exists yet.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
