/* Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata, not served): the link to the
   Samsung Health app (SamsungHealthPlatform). */
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The connection to Samsung Health; the listener hears of it on the main thread.
 */
public class HealthDataStore {
    private final Context context;
    private final ConnectionListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    /** Hears whether the connection was made. */
    public interface ConnectionListener {
        /** Connected to Samsung Health. */
        void onConnected();

        /** No connection; the error says why. */
        void onConnectionFailed(HealthConnectionErrorResult error);

        /** The connection was closed. */
        void onDisconnected();
    }

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Connects to Samsung Health, which must be installed. */
    public void connectService() {
        final boolean installed = SamsungHealthPlatform.isInstalled(context);
        main.post(new Runnable() {
            @Override
            public void run() {
                connected = installed;
                if (installed) {
                    listener.onConnected();
                } else {
                    listener.onConnectionFailed(
                            new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED));
                }
            }
        });
    }

    /** Closes the connection. */
    public void disconnectService() {
        main.removeCallbacksAndMessages(null);
        if (connected) {
            connected = false;
            listener.onDisconnected();
        }
    }

    /** Fails unless connected, as the SDK's calls do. */
    void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("Samsung Health is not connected");
        }
    }
}
