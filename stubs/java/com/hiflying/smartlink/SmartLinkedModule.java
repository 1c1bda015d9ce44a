/* Stand-in for the HiFlying smart-link library com.hiflying.smartlink (not served here): the scale that answered. */
package com.hiflying.smartlink;

/**
 * The scale that took the credentials: its MAC as it reported it and its IP address.
 */
public class SmartLinkedModule {

    private final String mac;
    private final String ip;

    public SmartLinkedModule(String mac, String ip) {
        this.mac = mac;
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }
}
