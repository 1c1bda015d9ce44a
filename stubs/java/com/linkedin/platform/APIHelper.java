/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here; every request fails (not served here). */
package com.linkedin.platform;

import android.content.Context;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;

public class APIHelper {

    private static final APIHelper INSTANCE = new APIHelper();

    public static APIHelper getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * A GET to the LinkedIn API; without a session the listener gets an error at once.
     */
    public void getRequest(Context context, String url, ApiListener apiListener) {
        apiListener.onApiError(new LIApiError("LinkedIn API is not available: " + url));
    }
}
