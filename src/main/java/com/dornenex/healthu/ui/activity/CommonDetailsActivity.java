/*
 * Shows the answer to one common-issue entry, chosen by an integer that initData reads from
 * SettingManager. On API 19 and above with a Chinese or English language, LoadHtml either fills
 * the text view or loads a bundled HTML page from assets. When that page finishes loading, the
 * WebViewClient calls getTag, which pushes localized strings into the page through a setItemMsg
 * script call. Otherwise the WebView is hidden and getTagText puts the whole answer in plain text.
 * The tag field is the shared state: LoadHtml, getTag and getTagText all switch on it, so a new
 * issue number needs a matching case in each of the three.
 */
package com.dornenex.healthu.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SettingManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class CommonDetailsActivity extends BaseActivity {
    /**
     * Main answer text, used by the text-only tags and by the whole fallback path.
     */
    @BindView(R.id.tv_commonDetails)
    TextView tvCommonDetails;
    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Second text view, made visible only for tags 7 and 8, which show two separate strings.
     */
    @BindView(R.id.tv_commonDetails_1)
    TextView tvCommonDetails1;
    private SettingManager settingManager;
    /**
     * Issue number, read once in initData. Values 1 to 15 have cases. Any other value falls to the
     * default branches and leaves the views as the layout set them. onPageFinished skips script
     * injection for 0.
     */
    private int tag;

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commondetails;
    }

    @Override
    protected void initData() {
        // The back label also carries the screen title, and clicking it closes the screen through
        // onViewClicked.
        tvLoginBack.setVisibility(View.VISIBLE);
        tvLoginBack.setText(getString(R.string.commonIssue));
        settingManager = SettingManager.getInstance(CommonDetailsActivity.this);
        // Read before the WebView is configured, because LoadHtml and the client's onPageFinished
        // both switch on this value.
        tag = settingManager.getCommonDetails();
        // HTML pages only for API 19+ and Chinese or English; otherwise plain text
        if (android.os.Build.VERSION.SDK_INT >= 19 && (MyUtil.getLanguage(this).equals("zh") ||
                MyUtil.getLanguage(this).equals("en"))) {
            // JavaScript must be on for the javascript: URLs built in getTag to run. Without it
            // the asset pages would load but never receive their item text.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(this, "android");// 增加接口方法,让html可以调用,参数1是接口别名,参数2是实现类
            //设置WebView可以打开其他窗口
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            //支持缩放
            webView.getSettings().setSupportZoom(true);
            //显示出+-号
            webView.getSettings().setBuiltInZoomControls(true);
            //初始化webview缩放比例
            webView.setInitialScale(200);
            // This client turns page alerts into no-ops.
            webView.setWebChromeClient(new MyWebChromeClient());
            // Set before LoadHtml starts the first load, so onPageFinished fires for that load and
            // getTag can inject the text.
            webView.setWebViewClient(webViewClient);
            // Starts an asset load for the HTML tags, or switches to the text view for the others.
            LoadHtml(tag);
            // Build.VERSION.SDK holds the API level as a string. From level 11 the public
            // setDisplayZoomControls setter is looked up by reflection. Below that, the WebView's
            // private zoom controller field is replaced.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                setZoomControlGoneX(webView.getSettings(), new Object[]{false});
            } else {
                setZoomControlGone(webView);
            }
        } else {
            // Fallback for API levels below 19 or other languages: the WebView is removed from
            // layout and the full answer goes into the text views.
            webView.setVisibility(View.GONE);
            getTagText(tag);
        }
    }

    @Override
    protected void initEvent() {

    }


    private WebViewClient webViewClient = new WebViewClient() {
        //页面加载前回调
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        //页面加载后回调，向页面填入问题内容
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after each finished page load, so setItemMsg is already defined by the page
            // when it is called. For example, tag 3 loads prob3.html, and on finish the page
            // receives its single issue_3_1 string.
            if (tag != 0)
                getTag(tag);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling stops the load of any page whose certificate check fails.
            handler.cancel();
        }
    };

    @OnClick(R.id.tv_loginBack)
    public void onViewClicked() {
        finish();
        // Called right after finish so the slide-right animation applies to this screen closing.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * For HTML tags 1, 2, 3, 6, 9, 11 and 13, builds a javascript: URL that calls setItemMsg with
     * 5, 4, 1, 1, 4, 1 and 1 string arguments, so each asset page's function must accept that
     * many. For the text tags it repeats the view setup that LoadHtml does.
     */
    private void getTag(int tag) {
        switch (tag) {
            case 1:
                // Each argument is wrapped in double quotes padded with spaces. Tag 2, for
                // example, gives setItemMsg(" a " , " b " , " c " , " d"), where a to d are
                // issue_2_1_1 to issue_2_1_4.
                webView.loadUrl("javascript:setItemMsg(" +
                        "\" " + getString(R.string.issue_1_1_1) + " \" , " +
                        "\" " + getString(R.string.issue_1_1_2) + " \" , " +
                        "\" " + getString(R.string.issue_1_1_3) + " \" , " +
                        "\" " + getString(R.string.issue_1_1_4) + " \" , " +
                        "\" " + getString(R.string.issue_1_1_5) + "\")");
                break;
            case 2:
                webView.loadUrl("javascript:setItemMsg(" +
                        "\" " + getString(R.string.issue_2_1_1) + " \" , " +
                        "\" " + getString(R.string.issue_2_1_2) + " \" , " +
                        "\" " + getString(R.string.issue_2_1_3) + " \" , " +
                        "\" " + getString(R.string.issue_2_1_4) + "\")");
                break;
            case 3:
                webView.loadUrl("javascript:setItemMsg(\" " + getString(R.string.issue_3_1) + "\")");
                break;
            case 4:
                // Text tags switch to the text view and hide the WebView.
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_4_1));
                break;
            case 5:
                setShowView(true);
                tvCommonDetails.setVisibility(View.VISIBLE);
                tvCommonDetails.setText(getString(R.string.issue_5_1));
                break;
            case 6:
                webView.loadUrl("javascript:setItemMsg(\" " + getString(R.string.issue_6_1) + "\")");
                break;
            case 7:
                setShowView(true);
                Locale locale = getResources().getConfiguration().locale;
                // Tags 7 and 8 also need the second text view, which is shown here if the layout
                // left it gone.
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                // Both branches set the same two resources, so the language shown depends on
                // resource localization.
                if (locale.equals("zh")){
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                }else {
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                }
                break;
            case 8:
                setShowView(true);
                Locale locale1 = getResources().getConfiguration().locale;
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale1.equals("zh")){
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                }else {
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                }
                break;
            case 9:
                webView.loadUrl("javascript:setItemMsg(" +
                        "\" " + getString(R.string.issue_9_1_1) + " \" , " +
                        "\" " + getString(R.string.issue_9_1_2) + " \" , " +
                        "\" " + getString(R.string.issue_9_1_3) + " \" , " +
                        "\" " + getString(R.string.issue_9_1_4) + "\")");
                break;
            case 10:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_10_1));
                break;
            case 11:
                webView.loadUrl("javascript:setItemMsg(\" " + getString(R.string.issue_11_1) + "\")");
                break;
            case 12:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_12_1));
                break;
            case 13:
                webView.loadUrl("javascript:setItemMsg(\" " + getString(R.string.issue_13_1) + "\")");
                break;
            case 14:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_14_1));
                break;
            case 15:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_15_1));
                break;
            default:
                break;
        }
    }

    /**
     * Keeps exactly one of the main text view and the WebView visible. tvCommonDetails1 is not
     * touched here and is handled per tag.
     */
    private void setShowView(boolean flag) {
        if (flag) {
            tvCommonDetails.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            tvCommonDetails.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each tag to an asset page or to text: tags 1, 2, 3, 6, 9, 11 and 13 load
     * issue/prob<N>.html. The rest set their text directly, and unknown tags change nothing.
     */
    private void LoadHtml(int tag) {
        switch (tag) {
            case 1:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob1.html");
                break;
            case 2:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob2.html");
                break;
            case 3:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob3.html");
                break;
            case 4:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_4_1));
                break;
            case 5:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_5_1));
                break;
            case 6:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob6.html");
                break;
            case 7:
                setShowView(true);
                Locale locale = getResources().getConfiguration().locale;
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale.equals("zh")){
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                }else {
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                }
                break;
            case 8:
                setShowView(true);
                Locale locale1 = getResources().getConfiguration().locale;
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale1.equals("zh")){
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                }else {
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                }
                break;
            case 9:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob9.html");
                break;

            case 10:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_10_1));
                break;
            case 11:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob11.html");
                break;
            case 12:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_12_1));
                break;
            case 13:
                setShowView(false);
                webView.loadUrl("file:///android_asset/issue/prob13.html");
                break;
            case 14:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_14_1));
                break;
            case 15:
                setShowView(true);
                tvCommonDetails.setText(getString(R.string.issue_15_1));
                break;
            default:
                break;
        }
    }

    /**
     * Plain-text version used when HTML is not shown. Every tag from 1 to 15 gets text. The HTML
     * tags use a single combined issue_N_1 string instead of the separate item strings that getTag
     * sends. No setShowView call is needed because initData has already hidden the WebView.
     */
    private void getTagText(int tag) {
        switch (tag) {
            case 1:
                tvCommonDetails.setText(getString(R.string.issue_1_1));
                break;
            case 2:
                tvCommonDetails.setText(getString(R.string.issue_2_1));
                break;
            case 3:
                tvCommonDetails.setText(getString(R.string.issue_3_1));
                break;
            case 4:
                tvCommonDetails.setText(getString(R.string.issue_4_1));
                break;
            case 5:
                tvCommonDetails.setText(getString(R.string.issue_5_1));
                break;
            case 6:
                tvCommonDetails.setText(getString(R.string.issue_6_1));
                break;
            case 7:
                Locale locale = getResources().getConfiguration().locale;
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale.equals("zh")){
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                }else {
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                }
                break;
            case 8:
                Locale locale1 = getResources().getConfiguration().locale;
                if (tvCommonDetails1.getVisibility() == View.GONE) {
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale1.equals("zh")){
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                }else {
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                }

                break;
            case 9:
                tvCommonDetails.setText(getString(R.string.issue_9_1));
                break;

            case 10:
                tvCommonDetails.setText(getString(R.string.issue_10_1));
                break;
            case 11:
                tvCommonDetails.setText(getString(R.string.issue_11_1));
                break;
            case 12:
                tvCommonDetails.setText(getString(R.string.issue_12_1));
                break;
            case 13:
                tvCommonDetails.setText(getString(R.string.issue_13_1));
                break;
            case 14:
                tvCommonDetails.setText(getString(R.string.issue_14_1));
                break;
            case 15:
                tvCommonDetails.setText(getString(R.string.issue_15_1));
                break;
            default:
                break;
        }
    }



    /**
     * Overrides only alert handling. All other Chrome callbacks keep their default behaviour.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Cancelling and returning true means no dialog appears, and the page script resumes
            // as if the alert had been dismissed.
            result.cancel();
            return true;
        }
    }



    /**
     * 设置 webview 默认 不显示缩放按钮
     * @param webSettings
     * @param passes
     */
    public void setZoomControlGoneX(WebSettings webSettings,Object[] passes){
        // Works from the runtime class of the settings object. If no public method named
        // setDisplayZoomControls is found, nothing changes.
        Class c = webSettings.getClass();
        try {
            Class[] argsClass=new Class[passes.length];
            for(int i=0,j=passes.length;i<j;i++){
                argsClass[i]=passes[i].getClass();
            }

            // getMethods lists public methods, including inherited ones. The first match is
            // invoked with false, which hides the on-screen buttons while the pinch zoom enabled
            // by setBuiltInZoomControls keeps working.
            Method[] ms = c.getMethods();
            for(int i=0;i<ms.length;i++){
                if(ms[i].getName().equals("setDisplayZoomControls")){
                    try {
                        ms[i].invoke(webSettings, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any reflection failure is printed and swallowed, so the screen still opens, only
            // with the zoom buttons visible.
            e.printStackTrace();
        }
    }

    /**
     * 设置 webview 默认 不显示缩放按钮
     * @param e_WebView
     */
    public void setZoomControlGone(View e_WebView){
        Field mZoomButtonsController;
        try {
            // getDeclaredField searches only WebView itself, not its superclasses. If the field
            // does not exist, NoSuchFieldException is printed and the view is left unchanged.
            mZoomButtonsController = WebView.class.getDeclaredField("mZoomButtonsController");
            mZoomButtonsController.setAccessible(true);
            // A new controller for this view, with its zoom controls hidden, is written into the
            // private field so the WebView uses it in place of its own.
            ZoomButtonsController mZoomButtonsControllerA =
                    new ZoomButtonsController(e_WebView);
            mZoomButtonsControllerA.getZoomControls().setVisibility(View.GONE);
            try {
                mZoomButtonsController.set(e_WebView, mZoomButtonsControllerA);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }



}
