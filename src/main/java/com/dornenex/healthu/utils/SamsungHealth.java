package com.dornenex.healthu.utils;

import android.app.Activity;
import android.content.Context;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthConstants;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * The app's link to Samsung Health: each instance connects to the Samsung Health data service
 * until disconnect(); the static calls use the newest link still open. The switch
 * (SettingManager.setSamsungHeatlh) is turned on only when Samsung Health lets the app write weights.
 */
public class SamsungHealth {

    /**
     * Result code of a write that could not reach Samsung Health.
     */
    public static final int RESULT_NOT_CONNECTED = -1;

    private static final List<SamsungHealth> LINKS = new ArrayList<>();

    private static final Set<HealthPermissionManager.PermissionKey> WRITE_WEIGHT = Collections.singleton(
            new HealthPermissionManager.PermissionKey(HealthConstants.Weight.HEALTH_DATA_TYPE,
                    HealthPermissionManager.PermissionType.WRITE));

    private final Context appContext;
    private final Activity activity;
    private final HealthDataStore store;
    private boolean connected;
    private int errorCode;

    /**
     * Connects to Samsung Health; the activity is where its permission prompt shows.
     */
    public SamsungHealth(Context context, Activity activity) {
        this.appContext = context.getApplicationContext();
        this.activity = activity;
        store = new HealthDataStore(appContext, new HealthDataStore.ConnectionListener() {
            @Override
            public void onConnected() {
                connected = true;
            }

            @Override
            public void onConnectionFailed(HealthConnectionErrorResult error) {
                errorCode = error.getErrorCode();
                LogUtil.e("SamsungHealth: connection failed, error " + errorCode);
            }

            @Override
            public void onDisconnected() {
                connected = false;
            }
        });
        synchronized (LINKS) {
            LINKS.add(this);
        }
        store.connectService();
    }

    /**
     * Ends this link.
     */
    public void disconnect() {
        synchronized (LINKS) {
            LINKS.remove(this);
        }
        store.disconnectService();
        connected = false;
    }

    /** The newest link, open or not; null when there is none. */
    private static SamsungHealth newest() {
        synchronized (LINKS) {
            return LINKS.isEmpty() ? null : LINKS.get(LINKS.size() - 1);
        }
    }

    /** The newest open link; null when there is none. */
    private static SamsungHealth newestConnected() {
        synchronized (LINKS) {
            for (int i = LINKS.size() - 1; i >= 0; i--) {
                if (LINKS.get(i).connected) {
                    return LINKS.get(i);
                }
            }
            return null;
        }
    }

    /**
     * The switch: when on, turns it off. When off, asks Samsung Health for permission to write
     * weights (its prompt shows unless already given) and turns it on if given; the user is told
     * when Samsung Health is missing, cannot be reached or refused.
     */
    public static void isPermissions() {
        final SettingManager settings = SettingManager.get();
        if (settings.getIsSamasungHeatlh()) {
            settings.setSamsungHeatlh(false);
            return;
        }
        final SamsungHealth link = newest();
        if (link == null) {
            return;
        }
        if (!link.connected) {
            ToastUtils.showShort(link.appContext, link.errorCode == HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED
                    ? "Samsung Health is not installed" : "Samsung Health could not be connected");
            return;
        }
        new HealthPermissionManager(link.store).requestPermissions(WRITE_WEIGHT, link.activity)
                .setResultListener(new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {
                    @Override
                    public void onResult(HealthPermissionManager.PermissionResult result) {
                        boolean given = !result.getResultMap().containsValue(false);
                        settings.setSamsungHeatlh(given);
                        if (!given) {
                            ToastUtils.showShort(link.appContext, "Samsung Health did not allow writing weights");
                        }
                    }
                });
    }

    /**
     * Writes one weight measurement, taken now (weight kg, body fat %, muscle kg, BMR kcal,
     * body water %); the callback gets the SDK's result status, or RESULT_NOT_CONNECTED.
     */
    public static void setWeightToSamsungHealth(double weight, double fat, double muscle, int bmr, double water,
                                                final ISamsungHealth callback) {
        SamsungHealth link = newestConnected();
        if (link == null) {
            LogUtil.e("SamsungHealth: not connected, weight " + weight + " kg not written");
            callback.resultCode(RESULT_NOT_CONNECTED);
            return;
        }
        long now = System.currentTimeMillis();
        HealthData data = new HealthData();
        data.putLong(HealthConstants.Weight.START_TIME, now);
        data.putLong(HealthConstants.Weight.TIME_OFFSET, TimeZone.getDefault().getOffset(now));
        data.putDouble(HealthConstants.Weight.WEIGHT, weight);
        if (fat > 0) {
            data.putDouble(HealthConstants.Weight.BODY_FAT, fat);
            data.putDouble(HealthConstants.Weight.MUSCLE_MASS, muscle);
            data.putDouble(HealthConstants.Weight.BASAL_METABOLIC_RATE, bmr);
            data.putDouble(HealthConstants.Weight.TOTAL_BODY_WATER, weight * water / 100);
        }
        HealthDataResolver.InsertRequest request = new HealthDataResolver.InsertRequest.Builder()
                .setDataType(HealthConstants.Weight.HEALTH_DATA_TYPE).build();
        request.addHealthData(data);
        try {
            new HealthDataResolver(link.store, null).insert(request).setResultListener(
                    new HealthResultHolder.ResultListener<HealthResultHolder.BaseResult>() {
                        @Override
                        public void onResult(HealthResultHolder.BaseResult result) {
                            callback.resultCode(result.getStatus());
                        }
                    });
        } catch (SecurityException e) {
            LogUtil.e("SamsungHealth: " + e.getMessage());
            callback.resultCode(HealthResultHolder.BaseResult.STATUS_FAILED);
        }
    }
}
