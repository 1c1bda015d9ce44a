package com.dornenex.healthu.utils.WifiUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * The phone's Wi-Fi state as the Wi-Fi scale screens need it: whether Wi-Fi is connected, the
 * phone's own address, and the scale's serial number when the phone is joined to the scale's own
 * access point, whose SSID ends with that 16-character SN.
 */
public class WifiUtil {

    private static final int SN_LENGTH = 16;
    private static WifiUtil instance;

    private final Context context;

    private WifiUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The shared instance; the first context passed is kept as its application context.
     */
    public static synchronized WifiUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WifiUtil(context);
        }
        return instance;
    }

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public boolean isWifiConnect() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The phone's IPv4 address on Wi-Fi in dotted form, "0.0.0.0" when it has none. Never null.
     */
    public String getLocalIPAddress() {
        WifiInfo info = wifiInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff,
                (ip >> 24) & 0xff);
    }

    /**
     * True when the phone is joined to a scale's own access point.
     */
    public boolean is_TargetScale() {
        return !connectSSID2SNCode().isEmpty();
    }

    /**
     * The scale SN carried by the connected SSID: its last 16 characters when they are letters or
     * digits, otherwise "".
     */
    public String connectSSID2SNCode() {
        WifiInfo info = wifiInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "").trim();
        if (ssid.length() < SN_LENGTH) {
            return "";
        }
        String sn = ssid.substring(ssid.length() - SN_LENGTH);
        return sn.matches("[A-Za-z0-9]+") ? sn : "";
    }

    /**
     * The module type encoded by the SN's leading digit (2 is the HF module); 0 when the SN does
     * not start with a digit.
     */
    public static int getDataType(String sn) {
        return sn == null || sn.isEmpty() || !Character.isDigit(sn.charAt(0)) ? 0 : sn.charAt(0) - '0';
    }

    /**
     * Checks a text frame from the long link: returns the JSON object text, unwrapped when the
     * whole object was sent as one quoted string, or null when the frame holds no JSON object.
     */
    public static String verifyNetData(String data) {
        if (data == null) {
            return null;
        }
        String s = data.trim();
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1).trim();
        }
        return s.startsWith("{") && s.endsWith("}") ? s : null;
    }

    private WifiInfo wifiInfo() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }
}
