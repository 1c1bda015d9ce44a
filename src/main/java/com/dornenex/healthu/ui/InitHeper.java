package com.dornenex.healthu.ui;

import android.content.Context;

/**
 * Start-up of the analytics SDK, in two steps: preInit at application start, initUmeng once the
 * user has agreed to the privacy protocol. The analytics SDK is not part of this build, so there
 * is nothing to start and both steps do nothing.
 */
public class InitHeper {

    /**
     * Pre-initialisation at application start, before the protocol is agreed. No analytics SDK is
     * present, so nothing runs.
     */
    public static void preInit(Context context) {
    }

    /**
     * Full initialisation after the user agreed to the privacy protocol. No analytics SDK is
     * present, so nothing runs and nothing is collected.
     */
    public static void initUmeng(Context context) {
    }
}
