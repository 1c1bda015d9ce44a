/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here; the session is never valid (not served here). */
package com.linkedin.platform;

public class LISession {

    /**
     * False: no one can sign in here.
     */
    public boolean isValid() {
        return false;
    }

    /**
     * Null: there is no token.
     */
    public AccessToken getAccessToken() {
        return null;
    }
}
