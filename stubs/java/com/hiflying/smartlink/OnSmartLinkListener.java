/* Stand-in for the HiFlying smart-link library com.hiflying.smartlink (not served here): link callbacks. */
package com.hiflying.smartlink;

/**
 * Told on the main thread how a smart link goes.
 */
public interface OnSmartLinkListener {

    /**
     * A scale received the credentials and answered.
     */
    void onLinked(SmartLinkedModule module);

    /**
     * The link ended after a scale answered.
     */
    void onCompleted();

    /**
     * No scale answered in time.
     */
    void onTimeOut();
}
