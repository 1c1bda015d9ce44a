/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here (not served here). */
package com.linkedin.platform.internals;

import android.content.Context;

public class LIAppVersion {

    /**
     * False: there is no usable LinkedIn app here.
     */
    public static boolean isLIAppCurrent(Context context) {
        return false;
    }
}
