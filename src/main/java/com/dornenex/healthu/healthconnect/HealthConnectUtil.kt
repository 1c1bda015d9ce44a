/*
 * Classifies Health Connect on this device as installed, installable or unsupported, and checks
 * its permissions asynchronously. checkPermissions first requires an INSTALLED status, then
 * queries a HealthConnect instance on the main dispatcher and passes the Boolean to the callback.
 */
package com.dornenex.healthu.healthconnect

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object HealthConnectUtil {

    fun checkAvailability(context: Context): HealthConnectAvailability {
        return when {
            HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE -> {
                HealthConnectAvailability.INSTALLED
            }

            // Reached only when the SDK status is not available; API level O_MR1 or later then
            // counts as not installed rather than unsupported.
            isSupported() -> {
                HealthConnectAvailability.NOT_INSTALLED
            }

            else -> HealthConnectAvailability.NOT_SUPPORTED
        }
    }

    fun checkPermissions(context: Context, onResult: (Boolean) -> Unit) {
        if (checkAvailability(context) != HealthConnectAvailability.INSTALLED) {
            onResult(false)
            return
        }

        val healthConnect = HealthConnect(context)
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val hasPermissions = healthConnect.hasAllPermissions()
                onResult(hasPermissions)
            } catch (e: IllegalStateException) {
                Log.e("HealthConnectUtil", "Service not available: ${e.message}")
                onResult(false)
            }
        }
    }
    private fun isSupported() = Build.VERSION.SDK_INT >= MIN_SUPPORTED_SDK
    private const val MIN_SUPPORTED_SDK = Build.VERSION_CODES.O_MR1
}
