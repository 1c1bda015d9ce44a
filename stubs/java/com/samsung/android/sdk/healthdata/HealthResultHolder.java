/* Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata, not served): the result of a
   request, handed to its listener on the main thread once it is there. */
package com.samsung.android.sdk.healthdata;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the result of a request until a listener takes it.
 */
public class HealthResultHolder<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private T result;
    private ResultListener<T> listener;

    /** Receives a request's result. */
    public interface ResultListener<T> {
        /** The request's result. */
        void onResult(T result);
    }

    /** The result of a data request. */
    public static class BaseResult {
        /** The request succeeded. */
        public static final int STATUS_SUCCESSFUL = 1;
        /** The request failed. */
        public static final int STATUS_FAILED = 4;

        private final int status;
        private final int count;

        BaseResult(int status, int count) {
            this.status = status;
            this.count = count;
        }

        /** One of the STATUS_ constants. */
        public int getStatus() {
            return status;
        }

        /** The number of data handled. */
        public int getCount() {
            return count;
        }
    }

    /** The listener gets the result on the main thread, now or when it arrives. */
    public synchronized void setResultListener(ResultListener<T> listener) {
        this.listener = listener;
        post();
    }

    synchronized void deliver(T result) {
        this.result = result;
        post();
    }

    private void post() {
        if (listener == null || result == null) {
            return;
        }
        final ResultListener<T> l = listener;
        final T r = result;
        listener = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onResult(r);
            }
        });
    }
}
