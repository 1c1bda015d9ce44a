/*
 * Wraps a Health Connect client that is created lazily from the given context and used for all
 * reads, writes, permission checks and change tokens. The availability check turns the SDK status
 * into a boolean; when the provider is missing or out of date, it also opens a store page as a
 * side effect. Permission checks compare the granted permissions with a fixed set that holds only
 * write permissions. Reads and writes are suspend calls on the client. They are exposed as
 * CompletableFutures through GlobalScope.future, so callers outside coroutines can wait on them or
 * chain them. Each write stamps the current local time, cut to whole seconds, together with its
 * zone offset.
 */
package com.dornenex.healthu.healthconnect

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.RequiresApi
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Device
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.ChangesTokenRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.ReadRecordsResponse
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.units.Percentage

import com.blankj.utilcode.util.LogUtils

import java.time.Duration
import java.time.Instant
import java.time.ZonedDateTime
import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future

class HealthConnect(private val context: Context) {
    /**
     * The client is built on first access, so creating this object does not touch Health Connect
     * until a method or property uses the client.
     */
    private val healthConnectClient: HealthConnectClient by lazy {
        HealthConnectClient.getOrCreate(context)
    }
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun getChangesToken(): String {
        // The token covers only WeightRecord, so change reads made with it report changes to
        // weight records only.
        val token = healthConnectClient.getChangesToken(
            ChangesTokenRequest(
                setOf(
                    WeightRecord::class
                )
            )
        )
        return token
    }
    fun checkHealthConnectAvailability(): Boolean {
        // Status is queried for the provider package in the companion object; for example,
        // SDK_UNAVAILABLE opens the store listing and returns false, and only SDK_AVAILABLE
        // returns true.
        return when (val sdkStatus = HealthConnectClient.getSdkStatus(context, HEALTH_CONNECT_PACKAGE)) {
            HealthConnectClient.SDK_AVAILABLE -> {
                Log.e("HealthConnectUtil", "HealthConnectClient is available")
                true  // Health Connect is available
            }
            HealthConnectClient.SDK_UNAVAILABLE -> {
                Log.e("HealthConnectUtil", "HealthConnectClient is unavailable")
                handleUnavailability()  // Health Connect is not installed
                false
            }
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> {
                promptUserToUpdateHealthConnect()  // Needs update
                Log.e("HealthConnectUtil", "HealthConnectClient update required")
                false
            }
            else -> {
                Log.e("HealthConnect", "Unknown HealthConnectClient availability status: $sdkStatus")
                false
            }
        }
    }
    fun handleUnavailability() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data =
                Uri.parse("https://play.google.com/store/apps/details?id=$HEALTH_CONNECT_PACKAGE")
        }
        context.startActivity(intent)
    }
    fun promptUserToUpdateHealthConnect() {
        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
            // setPackage limits the intent to the store app, so no other market handler can take
            // it; the overlay and callerId extras are passed to that app.
            setPackage("com.android.vending")
            data =
                Uri.parse("market://details?id=$HEALTH_CONNECT_PACKAGE&url=healthconnect%3A%2F%2Fonboarding")
            putExtra("overlay", true)
            putExtra("callerId", context.packageName)
        })
    }
    /**
     * Uses the context parameter, not the class field, and returns true when at least one activity
     * resolves the market intent under MATCH_DEFAULT_ONLY.
     */
    fun isGooglePlayInstalled(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=com.android.vending")
        }
        val packageManager: PackageManager = context.packageManager
        val resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfos.isNotEmpty()
    }
    /**
     * Reading this property creates the lazy client if needed; as written, it returns that client
     * and never produces null itself.
     */
    val healthConnectClientOrNull: HealthConnectClient?
        get() = healthConnectClient


    /**
     * Holds only the write permissions for weight and body fat, so a true result from
     * hasAllPermissions says nothing about read access for weight or sleep.
     */
    val PERMISSIONS: Set<String> = setOf(HealthPermission.getWritePermission(WeightRecord::class),
        HealthPermission.getWritePermission(BodyFatRecord::class)) // mínimos

    suspend fun hasAllPermissions(): Boolean {
        val controller = healthConnectClient.permissionController
        val granted = controller.getGrantedPermissions()
        // Extra granted permissions do not matter; an empty granted set returns false because
        // PERMISSIONS is non-empty.
        return granted.containsAll(PERMISSIONS)
    }

    // --- Contrato estándar para Activity ---
    fun requestPermissionsActivityContract(): ActivityResultContract<Set<String>, Set<String>> =
        PermissionController.createRequestPermissionResultContract()

    // --- Helpers de debug/UX ---
    fun getRequiredPermissions(): Set<String> = PERMISSIONS

    @Suppress("NewApi")
    fun readWeightByTimeRange(
        startTime: Instant,
        endTime: Instant
    ): CompletableFuture<ReadRecordsResponse<WeightRecord>> {
        // The coroutine runs in GlobalScope, so it is not tied to any lifecycle; read errors
        // complete the future exceptionally.
        return GlobalScope.future {
            healthConnectClient.readRecords(
                ReadRecordsRequest(
                    recordType = WeightRecord::class,
                    timeRangeFilter = TimeRangeFilter.between(startTime, endTime)
                )
            )
        }
    }

    // Escribir el peso
    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun writeWeightInput(weightInput: Double) {
        // Cuts the time to whole seconds, so 10:15:30.742 is stored as 10:15:30, and keeps the
        // local offset for the record's zone.
        val time = ZonedDateTime.now().withNano(0)
        val weightRecord = WeightRecord(
            weight = Mass.kilograms(weightInput),
            time = time.toInstant(),
            zoneOffset = time.offset,
            metadata = Metadata.autoRecorded(Device(type = Device.TYPE_SCALE)),
        )
        // Insert failures are logged and rethrown, so the future returned by writeWeight
        // completes exceptionally.
        try {
            healthConnectClient.insertRecords(listOf(weightRecord))
            LogUtils.e("Health Connect Successfully insert records")
        } catch (e:Exception) {
            LogUtils.e("Health Connect Fail insert records, error: ${e.message}")
            throw e
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun writeBodyFatInput(bodyFatInput: Double) {

        val time = ZonedDateTime.now().withNano(0)
        // Percentage takes a percent value, so 22.5 is stored as 22.5 percent, not as a fraction.
        val bodyFatRecord = BodyFatRecord(
            percentage = Percentage(bodyFatInput),
            time = time.toInstant(),
            zoneOffset = time.offset,
            metadata = Metadata.autoRecorded(Device(type = Device.TYPE_SCALE)),
        )
        // Failures are logged and rethrown, so the future returned by writeBodyFat completes
        // exceptionally.
        try {
            healthConnectClient.insertRecords(listOf(bodyFatRecord))
            LogUtils.e("Health Connect Successfully insert records")
        } catch (e:Exception) {
            LogUtils.e("Health Connect Fail insert records, error: ${e.message}")
            throw e
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun writeWeight(weight: Double): CompletableFuture<Unit> {
        // The future completes with Unit only after the insert succeeds; callers get the rethrown
        // insert error through the future.
        return GlobalScope.future {
            writeWeightInput(weight)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun writeBodyFat(bodyFat: Double): CompletableFuture<Unit> {
        return GlobalScope.future {
            writeBodyFatInput(bodyFat)
        }
    }

    // Leer tiempo de sueño total
    fun readTotalSleepByTimeRange(
        startTime: Instant,
        endTime: Instant
    ): CompletableFuture<Duration> {
        return GlobalScope.future {
            val response = healthConnectClient.readRecords(
                ReadRecordsRequest(
                    recordType = SleepSessionRecord::class,
                    timeRangeFilter = TimeRangeFilter.between(startTime, endTime)
                )
            )

            // Adds each session's length, starting from zero; for example, sessions of 8h and 30m
            // give 8h30m, and no records give Duration.ZERO.
            response.records.fold(Duration.ZERO) { acc, record ->
                acc + Duration.between(record.startTime, record.endTime)
            }
        }
    }

    companion object {
        /**
         * Used both for the SDK status query and for the store links built from it.
         */
        const val HEALTH_CONNECT_PACKAGE = "com.google.android.apps.healthdata"
    }
}
