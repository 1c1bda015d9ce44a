/*
 * Shows a privacy policy in a web view and returns a result to the calling screen. Scrolling to
 * within 10 pixels of the bottom sets isReadComplete and styles the agree button as enabled; the
 * checkbox and agree handlers both check that flag. Agree returns RESULT_OK only when the box is
 * also ticked, disagree returns 0, and back press is ignored.
 */
package com.dornenex.protocol

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class PrivacyAgreementActivity : AppCompatActivity() {
    private val privacyIdDisagree: TextView? by lazy { findViewById(R.id.privacy_id_disagree) }
    private val privacyIdAgree: TextView? by lazy { findViewById(R.id.privacy_id_agree) }
    private val readTheCb: CheckBox? by lazy { findViewById(R.id.read_the_cb) }
    private val webViewPrivacy: X5WebView? by lazy { findViewById(R.id.webViewPrivacy) }

    fun getLayoutId(): Int {
        return R.layout.privacy_agreement
    }

    /**
     * Only the scroll listener sets this to true, and nothing resets it, so the agree button and
     * checkbox stay unlocked once the end is reached.
     */
    var isReadComplete = false //是否读完协议内容
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initI18n()
        initData()
    }

    fun initView() {
        privacyIdDisagree?.setOnClickListener(View.OnClickListener {
            // 0 equals RESULT_CANCELED, telling the caller the policy was declined.
            setResult(0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition()
            }
        })
        privacyIdAgree?.setOnClickListener(View.OnClickListener {
            // Agree needs both the scroll flag and a ticked box, and each missing step shows its
            // own toast.
            if (isReadComplete) {
                if (readTheCb?.isChecked == true) {
                    setResult(RESULT_OK)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAfterTransition()
                    }
                } else {
                    Toast.makeText(this, getString(R.string.privacy_select), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, getString(R.string.please_read_privacy_content), Toast.LENGTH_SHORT).show()
            }
        })
        readTheCb?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && !isReadComplete) {
                Toast.makeText(this, getString(R.string.please_read_privacy_content), Toast.LENGTH_SHORT).show()
                // Unchecking fires this listener again with isChecked false, so it does not loop.
                readTheCb?.setChecked(false)
            }
        }
    }

    fun initI18n() {
        initWebView()
    }

    fun initData() {}

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val localSettings = webViewPrivacy?.settings
        localSettings?.javaScriptEnabled = true
        // Content height times scale gives the rendered height in pixels. For example,
        // contentHeight 1000 at scale 2 gives 2000, and height 800 plus scrollY 1195 leaves 5,
        // which is under 10, so it counts as read.
        webViewPrivacy?.setOnCustomScrollChangeListener { s, scrollX, scrollY, oldHeight ->
            if (webViewPrivacy!!.contentHeight * webViewPrivacy!!.scale - (webViewPrivacy!!.height + webViewPrivacy!!.scrollY) < 10) {
                isReadComplete = true
                privacyIdAgree?.setTextColor(Color.WHITE)
                privacyIdAgree?.setBackgroundResource(R.drawable.sign_privacy_btn_enable)
            }
        }
        val language = resources.configuration.locale.toString()
        val url = "https://policy.example/prod/app/en/agreement/privacyPolicy.html"
        webViewPrivacy?.loadUrl(url)
    }

    /**
     * The body is empty and does not call super, so back does not close this screen or set a
     * result.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {

    }
}
