/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here; no token is ever issued (not served here). */
package com.linkedin.platform;

public final class AccessToken {

    private AccessToken() {
    }
}
