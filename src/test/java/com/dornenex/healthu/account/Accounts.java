package com.dornenex.healthu.account;


import android.view.View;

import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.utils.SettingManager;
import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ConnectException;
import java.util.UUID;

import okhttp3.OkHttpClient;

/**
 * The host's part for the account tests: a fresh device, accounts made on the backend stand-in
 * (as another phone would make them), taps as the user makes them, and a dead network.
 */
final class Accounts {
    /** The password of every account made here. */
    static final String PASSWORD = "secret123";


    private Accounts() {
    }

    /**
     * Starts a test on a fresh device: the settings singleton (a static field, so it would still
     * hold the previous test's preferences) is bound to this test's application, and ButterKnife
     * takes clicks again (a test may have ended right after one, before its re-enable ran).
     */
    static SettingManager freshDevice() throws ReflectiveOperationException {
        leaveDevice();
        return SettingManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Ends a test: drops the settings singleton, so the next test's application makes its own
     * (a later test would otherwise start with this test's preferences, e.g. the policy agreed).
     */
    static void leaveDevice() throws ReflectiveOperationException {
        TestEnv.dropSingletons();
    }

    /** A new, unused e-mail address. */
    static String newEmail() {
        return "a" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** Registers a new account with PASSWORD on the backend and returns its e-mail. */
    static String account() throws IOException {
        String email = newEmail();
        TestEnv.post("user/registerUser", "uid", UUID.randomUUID().toString(), "email", email, "password", PASSWORD,
                "emailCode", "");
        return email;
    }

    /** Clicks the view and lets the main looper run what is due. */
    static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The network goes down: every later request of the app fails to connect. */
    static void offline() {
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    throw new ConnectException("network is down");
                }).build());
    }
}
