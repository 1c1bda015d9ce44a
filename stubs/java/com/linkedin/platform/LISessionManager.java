/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here; init reports LINKEDIN_APP_NOT_FOUND (not served here). */
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAppErrorCode;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {

    private static final LISessionManager INSTANCE = new LISessionManager();

    private final LISession session = new LISession();

    public static LISessionManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Starts a sign-in; with no LinkedIn app here the listener gets an auth error at once.
     */
    public void init(Activity activity, Scope scope, AuthListener callback, boolean showGoToAppStoreDialog) {
        callback.onAuthError(new LIAuthError(LIAppErrorCode.LINKEDIN_APP_NOT_FOUND, "LinkedIn sign-in is not available"));
    }

    /**
     * Takes the LinkedIn app's answer; no sign-in is ever pending here, so there is none.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The session, which is never valid.
     */
    public LISession getSession() {
        return session;
    }

    /**
     * Forgets the session; there is nothing stored.
     */
    public void clearSession() {
    }
}
