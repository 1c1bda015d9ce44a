/* Stand-in for the Bluetooth body-fat scale itself (a device, not served here): the runner puts a person on it. */
package com.peng.ppscalelibrary.device;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The one scale within Bluetooth reach. It advertises only while someone stands on it, so a
 * search finds it only between {@link #on} and {@link #off}. The BLE stand-in
 * ({@code BleManager}) listens to it.
 */
public final class ScaleSimulator {

    private static volatile String name = "Body Fat Scale";
    private static volatile String mac = "02:00:00:00:00:01";
    private static volatile boolean on;
    private static volatile double weightKg;
    private static volatile int impedance;
    private static volatile Runnable listener;
    private static final List<Object[]> stored = new ArrayList<>();

    private ScaleSimulator() {
    }

    /**
     * Someone steps on the scale: it wakes up and, once it settles, reads this weight (kg) and
     * this impedance (ohm; 0 for a reading without body composition).
     */
    public static void on(double weightKg, int impedance) {
        ScaleSimulator.weightKg = weightKg;
        ScaleSimulator.impedance = impedance;
        on = true;
        changed();
    }

    /**
     * The person steps off: the scale goes quiet and a measurement still in progress is lost.
     */
    public static void off() {
        on = false;
        changed();
    }

    /**
     * Someone weighs while no phone is near: the scale keeps the reading (kg, impedance) with its
     * time in its memory until a phone connects.
     */
    public static synchronized void store(double weightKg, int impedance) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        stored.add(new Object[] {weightKg, impedance, date});
    }

    /**
     * Hands over the stored readings, oldest first, each {weight kg, impedance, date
     * "yyyy-MM-dd HH:mm:ss"}, and empties the memory.
     */
    public static synchronized List<Object[]> takeStored() {
        List<Object[]> out = new ArrayList<>(stored);
        stored.clear();
        return out;
    }

    /**
     * Sets the name the scale advertises (also its scale type) and its Bluetooth address.
     */
    public static void setDevice(String name, String mac) {
        ScaleSimulator.name = name;
        ScaleSimulator.mac = mac;
    }

    /**
     * Whether someone stands on the scale (so it advertises).
     */
    public static boolean isOn() {
        return on;
    }

    /**
     * The weight of the person on the scale, in kg.
     */
    public static double getWeightKg() {
        return weightKg;
    }

    /**
     * The impedance measured through the feet, in ohm.
     */
    public static int getImpedance() {
        return impedance;
    }

    /**
     * The advertised name.
     */
    public static String getName() {
        return name;
    }

    /**
     * The Bluetooth address.
     */
    public static String getMac() {
        return mac;
    }

    /**
     * Sets who is told, on the main thread, when someone steps on or off.
     */
    public static void setListener(Runnable listener) {
        ScaleSimulator.listener = listener;
    }

    private static void changed() {
        final Runnable l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(l);
        }
    }
}
