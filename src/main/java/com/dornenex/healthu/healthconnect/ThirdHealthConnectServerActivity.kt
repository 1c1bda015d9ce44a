/*
 * Shows a Health Connect status screen where one button handles install, permissions and settings.
 * onCreate inflates the layout, binds texts and click handlers, then builds a HealthConnect helper
 * and registers a permission launcher whose result feeds back into the same status refresh.
 * getSdkStatusAndUIShow reads availability and, when installed, the asynchronous permission state,
 * then rewrites the button and text views and updates isHasHealthConnectPermissions. onClick
 * combines that flag with a fresh availability check to request permissions, open Health Connect
 * settings, prompt an install or handle an unsupported device.
 */
package com.dornenex.healthu.healthconnect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.HealthConnectClient
import com.dornenex.healthu.R
import com.dornenex.healthu.utils.ToastUtils

class ThirdHealthConnectServerActivity : ComponentActivity(), View.OnClickListener {
    /**
     * Each view is resolved on first access and the result is cached, so the first read must come
     * after setContentView in onCreate.
     */
    private val tv_loginBack: TextView? by lazy { findViewById(R.id.tv_loginBack) }
    private val mTitleNameTV: TextView? by lazy { findViewById(R.id.mTitleNameTV) }
    private val mHealthConnectContentTV: TextView? by lazy { findViewById(R.id.mHealthConnectContentTV) }
    private val mGoToInstallTipsTV: TextView? by lazy { findViewById(R.id.mGoToInstallTipsTV) }
    private val mGoInstallOrAuthorizeTV: TextView? by lazy { findViewById(R.id.mGoInstallOrAuthorizeTV) }
    private val mTestWeight: Button? by lazy { findViewById(R.id.mTestWeight) }

    /**
     * Both are set once in initData: the contract comes from the helper, and the launcher wraps
     * it.
     */
    private var permissionRequestContract: ActivityResultContract<Set<String>, Set<String>>? = null
    private var permissionRequestLauncher: ActivityResultLauncher<Set<String>>? = null

    /**
     * Cached permission state, written by the launcher callback and by each status refresh, and
     * read by onClick to choose between opening settings and requesting access.
     */
    private var isHasHealthConnectPermissions = false

    private  var healthConnect: HealthConnect? = null

    val layoutId: Int
        get() = R.layout.activity_third_health_connect_server

    /**
     * Order matters: the layout comes before the views are used, and the views before initData,
     * because initData's refresh writes into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initView()
        initData()
    }

    fun initView() {
        tv_loginBack?.setVisibility(View.VISIBLE)
        mTitleNameTV?.setText("Health Connect!")
        mHealthConnectContentTV?.setText(getString(R.string.privacypolicycontent))
        mGoToInstallTipsTV?.setText(getString(R.string.health_connect_install_tips))
        mTestWeight?.setOnClickListener(this)
        mGoInstallOrAuthorizeTV?.setOnClickListener(this)
        tv_loginBack?.setOnClickListener(this)
    }

    fun initData() {
        healthConnect = HealthConnect(this)
        permissionRequestContract = healthConnect?.requestPermissionsActivityContract()
        // Registration happens during onCreate, as the Activity Result API requires before the
        // activity is started; the !! relies on the contract assigned on the line above.
        permissionRequestLauncher =
            registerForActivityResult(this.permissionRequestContract!!) { grantedPermissions ->
                if ((grantedPermissions.isNotEmpty()) && (grantedPermissions.containsAll(healthConnect?.getRequiredPermissions() ?: emptySet()))) {
                    Log.d("HealthConnect", "Permissions granted: $grantedPermissions")
                    isHasHealthConnectPermissions = true
                } else {
                    Log.d("HealthConnect", "Permissions denied")
                    isHasHealthConnectPermissions = false
                    // On denial the user is sent to the Health Connect settings screen.
                    startHealthConnectSetting()
                }
                // Refreshes after either outcome so the button and texts match the new state.
                getSdkStatusAndUIShow()
            }
        // First refresh; onResume repeats it.
        getSdkStatusAndUIShow()
    }

    private fun startHealthConnectSetting() {
        // Implicit intent carrying only the settings action, so the system picks the handling
        // activity.
        val intent = Intent()
        intent.action = HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS
        startActivity(intent)
    }

    /**
     * Called from initData, the permission result and onResume; each call overwrites the same
     * views from the current availability.
     */
    private fun getSdkStatusAndUIShow() {
        when (HealthConnectUtil.checkAvailability(this)) {
            HealthConnectAvailability.INSTALLED -> {
                Log.e("HealthConnectUtil", "HealthConnectClient is installed")
                // The permission check answers through a callback, so the view updates are posted
                // with runOnUiThread to run on the main thread.
                HealthConnectUtil.checkPermissions(this) { hasAllPermissions ->
                    runOnUiThread {
                        if (hasAllPermissions) {
                            mGoInstallOrAuthorizeTV?.setBackgroundResource(R.mipmap.app_save_gray)
                            mGoInstallOrAuthorizeTV?.setText(getString(R.string.che_xiao_shou_quan))
                            mHealthConnectContentTV?.setText(getString(R.string.health_connect_is_installed_yi_shou_quan))
                            isHasHealthConnectPermissions = true
                        } else {
                            mGoInstallOrAuthorizeTV?.setBackgroundResource(R.mipmap.app_save_normal)
                            mGoInstallOrAuthorizeTV?.setText(getString(R.string.qu_shou_quan))
                            mHealthConnectContentTV?.setText(getString(R.string.health_connect_is_installed_wei_shou_quan))
                            isHasHealthConnectPermissions = false
                        }
                        mGoToInstallTipsTV?.setVisibility(View.GONE)
                        mGoInstallOrAuthorizeTV?.setVisibility(View.VISIBLE)
                    }
                }
            }
            // The flag is left unchanged here; onClick does not read it while Health Connect is
            // not installed.
            HealthConnectAvailability.NOT_INSTALLED -> {
                Log.e("HealthConnectUtil", "HealthConnectClient is not installed")
                mGoToInstallTipsTV?.setVisibility(View.VISIBLE)
                mHealthConnectContentTV?.setText(getString(R.string.health_connect_is_supported))
                mGoToInstallTipsTV?.setText(getString(R.string.health_connect_install_tips))
                mGoInstallOrAuthorizeTV?.setText(getString(R.string.qu_an_zhuagn))
                mGoInstallOrAuthorizeTV?.setVisibility(View.VISIBLE)
            }
            // The action button is hidden and the tips view shows the not-supported string.
            HealthConnectAvailability.NOT_SUPPORTED -> {
                Log.e("HealthConnectUtil", "HealthConnectClient is not supported on this device")
                mGoToInstallTipsTV?.setVisibility(View.VISIBLE)
                mHealthConnectContentTV?.setText(getString(R.string.health_connect_level_27))
                mGoToInstallTipsTV?.setText(getString(R.string.health_connect_not_supported))
                mGoInstallOrAuthorizeTV?.setVisibility(View.GONE)
            }
            else -> {}
        }
    }

    /**
     * Coming back from settings or an install flow lands here, so the state is read again each
     * time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        getSdkStatusAndUIShow()
    }

    /**
     * Views are matched by reference identity against the cached lazy fields.
     */
    override fun onClick(view: View) {
        if (view === mGoInstallOrAuthorizeTV) {
            // Availability is checked again at tap time instead of relying on the last refresh.
            when (HealthConnectUtil.checkAvailability(this)) {
                HealthConnectAvailability.INSTALLED -> {
                    if (isHasHealthConnectPermissions) {
                        startHealthConnectSetting()
                    } else {
                        permissionRequestLauncher?.launch(healthConnect?.getRequiredPermissions() ?: emptySet())
                    }
                }

                HealthConnectAvailability.NOT_INSTALLED -> {
                    try {
                        // Checks for Google Play before prompting; without it, a long toast is
                        // shown instead.
                        if (healthConnect != null && healthConnect!!.isGooglePlayInstalled(this)) {
                            healthConnect?.promptUserToUpdateHealthConnect()
                        } else {
                            ToastUtils.show(
                                this,
                                getString(R.string.qing_xian_an_zhuang_google_play),
                                Toast.LENGTH_LONG
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception from the Play check or the prompt ends in a short failure
                        // toast.
                        ToastUtils.show(
                            this@ThirdHealthConnectServerActivity,
                            getString(R.string.failed),
                            Toast.LENGTH_SHORT
                        )
                    }
                }

                HealthConnectAvailability.NOT_SUPPORTED -> {
                    healthConnect?.handleUnavailability()
                }
                else -> {}
            }
        } else if (view === mTestWeight) {
            // Writes the fixed value 68.5 through the helper.
            healthConnect?.writeWeight(68.5)
        } else if (view === tv_loginBack) {
            // The back label closes this activity.
            finish()
        }
    }
}
