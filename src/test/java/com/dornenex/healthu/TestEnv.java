package com.dornenex.healthu;

import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.utils.WifiUtils.WifiUtil;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;
import stubs.server.WifiScaleDevice;

/**
 * The host's part for tests and the runner: starts the backend and the Wi-Fi scale stand-ins on
 * 127.0.0.1 once per class loader and points the app's address settings at them (before
 * network.Url loads).
 */
public final class TestEnv {
    public static BackendServer server;
    public static WifiScaleDevice wifiScale;

    private TestEnv() {
    }

    /** Starts the stand-ins (once) and sets the address settings. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            server = BackendServer.start(0);
            wifiScale = new WifiScaleDevice(server, "1234567890ABCDEF", "C8:47:8C:00:00:01").start(0, 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("healthu.url", server.baseUrl());
        System.setProperty("healthu.ws.url", server.wsUrl());
        System.setProperty("fitbit.api.url", server.fitbitBase());
        System.setProperty("fitbit.www.url", server.fitbitBase());
        System.setProperty("network.ping.host", "127.0.0.1:" + server.port());
        System.setProperty("wifi.udp.host", "127.0.0.1");
        System.setProperty("wifi.udp.port", String.valueOf(wifiScale.udpPort()));
        System.setProperty("smartlink.host", "127.0.0.1");
        System.setProperty("smartlink.port", String.valueOf(wifiScale.udpPort()));
        System.setProperty("wifi.tcp.host", "127.0.0.1");
        System.setProperty("wifi.tcp.port", String.valueOf(wifiScale.tcpPort()));
    }

    /**
     * Drops the app's singletons that outlive a test in Robolectric's shared class loader (the
     * settings, the default EventBus, the Wi-Fi helper, ButterKnife's click debounce), so the next
     * test's application makes its own, as a new process would.
     */
    public static void dropSingletons() {
        try {
            clear(EventBus.class, "defaultInstance");
            clear(WifiUtil.class, "instance");
            clear(SettingManager.class, "settingManager");
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> type, String field) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Sends a form to the backend stand-in as another phone of the user would; fails unless the
     * reply's code is 200.
     */
    public static void post(String path, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (!body.contains("\"code\":200")) {
                throw new IOException(path + ": " + body);
            }
        }
    }

    /** Runs the main looper, its clock keeping pace with real time for the app's threads, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(Math.max(1, now - last), TimeUnit.MILLISECONDS);
            last = now;
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }
}
