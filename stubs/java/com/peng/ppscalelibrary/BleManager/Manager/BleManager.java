/* Stand-in for the scale maker's BLE SDK com.peng.ppscalelibrary (not served here): searches for the
   simulated scale (com.peng.ppscalelibrary.device.ScaleSimulator) and reports its measurement. */
package com.peng.ppscalelibrary.BleManager.Manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peng.ppscalelibrary.BleManager.Interface.BleDataProtocoInterface;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.BleUserModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;
import com.peng.ppscalelibrary.device.ScaleSimulator;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches for the scale and measures the person on it. A search runs until stopped and finds
 * the scale only while Bluetooth is on and someone stands on it; in bind mode any scale counts,
 * otherwise only one whose address is among the targets. Each stepping-on gives one
 * measurement: the device, a few settling weights, then the locked reading. Every callback
 * arrives on the main thread.
 */
public class BleManager {

    /** Time from the scale waking up to the connection. */
    private static final long FOUND_MS = 800;
    /** Time between two settling weights. */
    private static final long STEP_MS = 300;
    /** Shares of the final weight shown while the scale settles. */
    private static final double[] SETTLING = {0.4, 0.8, 0.97};

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Hands on the stored readings over the connection; a stopped search leaves it, a disconnect ends it. */
    private final Handler link = new Handler(Looper.getMainLooper());
    private boolean searching;
    private boolean measuring;
    private boolean bindMode;
    private List<BleDeviceModel> targets = new ArrayList<>();
    private BleUserModel user;
    private BleDataProtocoInterface callback;

    private BleManager() {
        ScaleSimulator.setListener(new Runnable() {
            @Override
            public void run() {
                cancel();
                scan();
            }
        });
    }

    /**
     * The one manager of the app.
     */
    public static synchronized BleManager shareInstance(Context context) {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * Whether the phone's Bluetooth adapter exists and is on.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Starts a search, replacing any running one.
     *
     * @param bindMode true to accept any scale, false for the targets only
     * @param targets  the scales already bound
     * @param user     the person whose body composition is computed
     * @param callback receives the device and readings
     */
    public void searchDevice(boolean bindMode, List<BleDeviceModel> targets, BleUserModel user,
                             BleDataProtocoInterface callback) {
        cancel();
        this.bindMode = bindMode;
        this.targets = targets == null ? new ArrayList<BleDeviceModel>() : new ArrayList<>(targets);
        this.user = user;
        this.callback = callback;
        searching = true;
        scan();
    }

    /**
     * Searches again with the last search's settings; a person still on the scale is measured anew.
     */
    public void reSearchDevice() {
        if (callback != null) {
            cancel();
            searching = true;
            scan();
        }
    }

    /**
     * Ends the search and drops any measurement in progress.
     */
    public void stopSearch() {
        searching = false;
        cancel();
    }

    /**
     * Drops the connection to the scale, and with it any measurement in progress.
     */
    public void disconnectDevice() {
        cancel();
        link.removeCallbacksAndMessages(null);
    }

    private void cancel() {
        handler.removeCallbacksAndMessages(null);
        measuring = false;
    }

    /**
     * Connects and measures when the search is on, Bluetooth is on and an accepted scale has
     * someone on it.
     */
    private void scan() {
        if (!searching || measuring || !ScaleSimulator.isOn() || !isBluetoothEnabled()
                || !(bindMode || isTarget(ScaleSimulator.getMac()))) {
            return;
        }
        measuring = true;
        final BleDataProtocoInterface cb = callback;
        final String name = ScaleSimulator.getName();
        final BleDeviceModel device = new BleDeviceModel(ScaleSimulator.getMac(), name);
        final double weightKg = Math.round(ScaleSimulator.getWeightKg() * 100) / 100.0;
        final int impedance = ScaleSimulator.getImpedance();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cb.deviceInfo(device);
            }
        }, FOUND_MS);
        for (int i = 0; i < SETTLING.length; i++) {
            final double shown = Math.round(weightKg * SETTLING[i] * 10) / 10.0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cb.progressData(reading(shown, 0, name));
                }
            }, FOUND_MS + STEP_MS * (i + 1));
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                measuring = false;
                LFPeopleGeneral locked = reading(weightKg, impedance, name);
                locked.getBodyfatParameters();
                cb.lockedData(locked, device, false);
                sendHistory(cb, name);
            }
        }, FOUND_MS + STEP_MS * (SETTLING.length + 2));
    }

    /**
     * After the locked reading the scale sends the readings it stored while no phone was near,
     * one historyData each, then the end (isEnd true); a scale with none sends nothing.
     */
    private void sendHistory(final BleDataProtocoInterface cb, final String name) {
        List<Object[]> stored = ScaleSimulator.takeStored();
        for (int i = 0; i < stored.size(); i++) {
            final Object[] r = stored.get(i);
            final LFPeopleGeneral model = reading((Double) r[0], (Integer) r[1], name);
            model.getBodyfatParameters();
            link.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cb.historyData(false, model, (String) r[2]);
                }
            }, STEP_MS * (i + 1));
        }
        if (!stored.isEmpty()) {
            link.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cb.historyData(true, null, null);
                }
            }, STEP_MS * (stored.size() + 1));
        }
    }

    private boolean isTarget(String mac) {
        for (BleDeviceModel target : targets) {
            if (mac.equalsIgnoreCase(target.getDeviceMac())) {
                return true;
            }
        }
        return false;
    }

    private LFPeopleGeneral reading(double weightKg, int impedance, String name) {
        return new LFPeopleGeneral(weightKg, user.getHeightCm(), user.getSexInt(), user.getAge(),
                impedance, 0.0, 0.0, name, name);
    }
}
