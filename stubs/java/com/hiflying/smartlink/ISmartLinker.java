/* Stand-in for the HiFlying smart-link library com.hiflying.smartlink (not served here): hands Wi-Fi
   credentials to a scale. */
package com.hiflying.smartlink;

import android.content.Context;

/**
 * Sends the router's SSID and password to a scale waiting to join the network.
 */
public interface ISmartLinker {

    /**
     * Extra text sent along with the credentials.
     */
    void setOthers(String others);

    /**
     * Who hears of the link, its end and its timeout (on the main thread); null for nobody.
     */
    void setOnSmartLinkListener(OnSmartLinkListener listener);

    /**
     * Starts sending the credentials.
     */
    void start(Context context, String password, String ssid) throws Exception;
}
