/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here (not served here). */
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIAuthError;

public interface AuthListener {

    void onAuthSuccess();

    void onAuthError(LIAuthError error);
}
