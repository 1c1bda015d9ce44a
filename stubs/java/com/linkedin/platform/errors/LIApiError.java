/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here (not served here). */
package com.linkedin.platform.errors;

public class LIApiError extends Exception {

    public LIApiError(String message) {
        super(message);
    }
}
