/* Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata, not served): why a connection failed. */
package com.samsung.android.sdk.healthdata;

/**
 * The reason a connection to Samsung Health failed.
 */
public class HealthConnectionErrorResult {
    /** The connection could not be made. */
    public static final int CONNECTION_FAILURE = 1;
    /** The Samsung Health app is not installed. */
    public static final int PLATFORM_NOT_INSTALLED = 2;

    private final int errorCode;

    HealthConnectionErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /** One of the constants above. */
    public int getErrorCode() {
        return errorCode;
    }
}
