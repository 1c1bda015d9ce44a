package com.dornenex.healthu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.dornenex.healthu.network.Url;
import com.dornenex.healthu.utils.WifiUtils.WifiUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Network state checks, and a reachability check of the app's backend.
 */
public class NetworkUtil {

    /**
     * Setting "host" or "host:port" that ping() connects to; the default is the backend's host and
     * port.
     */
    public static final String PING_HOST_PROPERTY = "network.ping.host";
    private static final int PING_TIMEOUT_MS = 3000;

    /**
     * True when any network is connected.
     */
    public static boolean isConnectNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the connected network is Wi-Fi.
     */
    public static boolean isConnectWifiNet(Context context) {
        return WifiUtil.getInstance(context).isWifiConnect();
    }

    /**
     * True when the Wi-Fi radio is switched on, connected or not.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    /**
     * Checks on a worker thread that a TCP connection to the backend opens within 3 s: the target
     * is the setting network.ping.host, by default the host and port of Url's base. The callback
     * gets onSuccess or onError (with the exception) on the main thread.
     */
    public static void ping(final StringCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response<String> response;
                try {
                    URI base = URI.create(Url.USER_EMAIL_LOGIN);
                    int port = base.getPort() > 0 ? base.getPort() : "https".equals(base.getScheme()) ? 443 : 80;
                    String host = System.getProperty(PING_HOST_PROPERTY, base.getHost() + ":" + port);
                    if (host.contains(":")) {
                        port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
                        host = host.substring(0, host.indexOf(':'));
                    }
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(host, port), PING_TIMEOUT_MS);
                    } finally {
                        socket.close();
                    }
                    response = new Response<>(host + ":" + port, -1, "reachable", null);
                } catch (Exception e) {
                    response = new Response<>(null, -1, e.getMessage(), e);
                }
                final Response<String> result = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getException() == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                    }
                });
            }
        }, "NetworkUtil-ping").start();
    }
}
