/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here (not served here). */
package com.linkedin.platform.errors;

public enum LIAppErrorCode {
    USER_CANCELLED, LINKEDIN_APP_NOT_FOUND, UNKNOWN_ERROR;

    /**
     * The code with the given name, UNKNOWN_ERROR for any other.
     */
    public static LIAppErrorCode findErrorCode(String errorCode) {
        for (LIAppErrorCode c : values()) {
            if (c.name().equals(errorCode)) {
                return c;
            }
        }
        return UNKNOWN_ERROR;
    }
}
