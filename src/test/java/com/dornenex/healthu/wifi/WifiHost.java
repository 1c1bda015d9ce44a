package com.dornenex.healthu.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.utils.SettingManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.WifiScaleDevice;

/**
 * The host's part for the Wi-Fi scale tests: the phone's Wi-Fi, an account on the backend with a
 * signed-in app, and a fresh scale of its own for each test (the address settings point at it).
 */
final class WifiHost {
    static final String PASSWORD = "secret123";
    private static final AtomicInteger COUNT = new AtomicInteger();

    private WifiHost() {
    }

    /**
     * A clean start, as in a new app process, for a test in a shared sandbox: the app's singletons
     * made in earlier tests (the event bus with the subscribers their screens left, a home screen
     * is never destroyed; the Wi-Fi and settings helpers bound to an earlier test's application)
     * are dropped, and the settings helper is made again on this test's application. The user
     * has accepted the privacy agreement, and the app set up what waits for it (as the splash
     * screen does it).
     */
    static void freshProcess() throws ReflectiveOperationException {
        dropSingletons();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SettingManager.getInstance(app).setIsAgreeProtocol(true);
        app.initAgreePrivate();
    }

    /** Drops those singletons after a test, so the tests that follow start without this one's. */
    static void dropSingletons() throws ReflectiveOperationException {
        TestEnv.dropSingletons();
    }

    /** The phone is on the Wi-Fi network with this name. */
    static void wifiConnected(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The phone is on no network at all. */
    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
    }

    /** A new e-mail address, different in every test. */
    static String newEmail() {
        return "wifi" + System.nanoTime() + "-" + COUNT.incrementAndGet() + "@example.com";
    }

    /**
     * An account registered earlier with a filled-in profile (170 cm, 30 years, male), then signed
     * in through the login screen. Returns the account's uid.
     */
    static String signIn(String email) throws IOException {
        String uid = "u" + System.nanoTime();
        TestEnv.post("user/registerUser", "email", email, "password", PASSWORD, "uid", uid, "emailCode", "");
        TestEnv.post("user/editUser", "uid", uid, "userName", "Alex", "heightCm", "170", "age", "30", "sex", "1");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.login_et_email)).setText(email);
        ((EditText) login.get().findViewById(R.id.et_password)).setText(PASSWORD);
        login.get().findViewById(R.id.tv_login_btn).performClick();
        SettingManager sm = SettingManager.getInstance(login.get());
        if (!TestEnv.waitFor(() -> login.get().isFinishing() && uid.equals(sm.getUid()), 10000)) {
            throw new IllegalStateException("login failed for " + email);
        }
        login.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return uid;
    }

    /** A record of the user that the server holds from an earlier weighing. */
    static void pastRecord(String uid, double kg) throws IOException {
        TestEnv.post("dataManager/uploadWeight", "weightJson", String.format(Locale.US,
                "[{\"uid\":\"%s\",\"weightKg\":%.1f,\"timeStamp\":%d}]", uid, kg, System.currentTimeMillis() - 86400000L));
    }

    /** Another phone of the account claims the unclaimed reading (a row of the backend) for the user. */
    static void claimElsewhere(String uid, Map<String, Object> reading) throws IOException {
        TestEnv.post("wifi/claimWifiWeight", "weightJson", String.format(Locale.US,
                "[{\"claimKey\":\"%s\",\"uid\":\"%s\",\"infoId\":\"%s\",\"weightKg\":%s,\"timeStamp\":%s}]",
                reading.get("claimKey"), uid, reading.get("infoId"), reading.get("weight"), reading.get("timestamp")));
    }

    /**
     * A new scale on no network yet; the app's UDP, smart-link and TCP settings point at it until
     * {@link #release}.
     */
    static WifiScaleDevice newScale() throws IOException {
        int n = COUNT.incrementAndGet();
        String sn = String.format(Locale.ROOT, "2%015d", System.nanoTime() % 1000000000000000L);
        String mac = String.format(Locale.ROOT, "C8:47:8D:%02X:%02X:%02X", (n >> 16) & 0xff, (n >> 8) & 0xff, n & 0xff);
        WifiScaleDevice scale = new WifiScaleDevice(TestEnv.server, sn, mac).start(0, 0);
        System.setProperty("wifi.udp.port", String.valueOf(scale.udpPort()));
        System.setProperty("smartlink.port", String.valueOf(scale.udpPort()));
        System.setProperty("wifi.tcp.port", String.valueOf(scale.tcpPort()));
        return scale;
    }

    /** Stops the scale and points the settings back at the shared one. */
    static void release(WifiScaleDevice scale) {
        if (scale != null) {
            scale.stop();
        }
        System.setProperty("wifi.udp.port", String.valueOf(TestEnv.wifiScale.udpPort()));
        System.setProperty("smartlink.port", String.valueOf(TestEnv.wifiScale.udpPort()));
        System.setProperty("wifi.tcp.port", String.valueOf(TestEnv.wifiScale.tcpPort()));
    }

    /** The scale was put on the home router earlier (its own smart-link answer is not needed). */
    static void putOnNetwork(WifiScaleDevice scale, String ssid) throws IOException {
        byte[] data = ("ssid=" + ssid + "\npassword=" + PASSWORD + "\nothers=").getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(3000);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), scale.udpPort()));
            socket.receive(new DatagramPacket(new byte[512], 512));
        }
    }

    /** The activity the app started last, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Forgets the activities started so far. */
    static void forgetStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Waits for the app to start an activity of the class, skipping others; returns its intent or null. */
    static Intent awaitStarted(Class<? extends Activity> type, long ms) {
        Intent[] found = new Intent[1];
        TestEnv.waitFor(() -> {
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, ms);
        return found[0];
    }

    /** A row of the backend's table whose field has the value, or null. */
    static Map<String, Object> serverRow(String table, String field, Object value) {
        for (Map<String, Object> r : TestEnv.server.records(table)) {
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                return r;
            }
        }
        return null;
    }
}
