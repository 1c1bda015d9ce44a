/*
 * Carries one Wi-Fi binding result as an int code and a text payload, each with a getter and
 * setter. The same class serves success and failure, so receivers must tell them apart by the
 * code.
 */
package com.dornenex.healthu.entity;

/**
 * EventBus event of the Wi-Fi binding: code 5003 ("MSG_WIFI_CONFIG_OK") or 5004
 * ("MSG_WIFI_CONFIG_FAILED").
 */
public class WifiAdaptSuccessBean {

    private int code;
    /**
     * Null until set; toString then prints data='null'.
     */
    private String data;

    @Override
    public String toString() {
        return "WifiAdaptSuccessBean{" +
                "code=" + code +
                ", data='" + data + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
