/* Stand-in for OkGo 3.x (com.lzy.okgo), which no registry here serves: requests go through the served OkHttp. */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttpClient, the retry count and the main-thread handler that delivers callbacks.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private Application context;
    private OkHttpClient okHttpClient;
    private int retryCount = 3;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a POST request to the url.
     */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * Keeps the application; requests need no context otherwise.
     */
    public OkGo init(Application app) {
        context = app;
        return this;
    }

    /**
     * Sets the client every later request uses.
     */
    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /**
     * Returns the client set last, or a plain one when none was set.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * Sets how often a request that failed with an I/O error is sent again.
     */
    public OkGo setRetryCount(int count) {
        retryCount = Math.max(0, count);
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Handler on the Android main thread, where the callbacks run.
     */
    public Handler getDelivery() {
        return delivery;
    }
}
