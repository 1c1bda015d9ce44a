/*
 * Screen that shows the app's privacy policy text and closes itself when the back view is tapped.
 */
package com.dornenex.healthu.healthconnect

import android.view.View
import android.widget.TextView
import com.dornenex.healthu.R
import com.dornenex.healthu.base.BaseActivity

class PermissionsRationaleActivity : BaseActivity() {
    private val mTitleNameTV by lazy { findViewById<TextView>(R.id.mTitleNameTV) }
    private val mPrivacyPolicyContentTV by lazy { findViewById<TextView>(R.id.mPrivacyPolicyContentTV) }
    /**
     * Looked up as nullable, so the calls in initEvent are skipped if the layout lacks this id.
     */
    private val iv_Left by lazy { findViewById<TextView?>(R.id.tv_loginBack)}


    override fun initView() {
        mTitleNameTV?.text = getString(R.string.our_privacy_policy)
        mPrivacyPolicyContentTV?.text = getString(R.string.privacypolicycontent)
    }

    override fun initEvent() {
        iv_Left?.visibility = View.VISIBLE
        iv_Left?.setOnClickListener{
            finish()}
    }

    override fun initData() {

    }

    /**
     * Supplies the layout that the lazy view lookups above resolve against.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_permission_rationale
    }
}
