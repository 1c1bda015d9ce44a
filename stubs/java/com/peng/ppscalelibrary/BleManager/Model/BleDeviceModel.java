/* Stand-in for the scale maker's BLE SDK com.peng.ppscalelibrary (not served here): a scale as found by a search. */
package com.peng.ppscalelibrary.BleManager.Model;

/**
 * One scale, known by its Bluetooth address and its advertised name.
 */
public class BleDeviceModel {

    private final String deviceMac;
    private final String deviceName;

    public BleDeviceModel(String deviceMac, String deviceName) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }

    /**
     * The scale's Bluetooth address, e.g. "02:00:00:00:00:01".
     */
    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * The name the scale advertises; the SDK also reports it as the scale type.
     */
    public String getDeviceName() {
        return deviceName;
    }
}
