package com.dornenex.healthu.entity;

/**
 * Long-link message 2005: the result of a claim or ignore; data is a number as text ("1" = claim
 * accepted).
 */
public class WifiSocketStringDataBean {

    private int code;
    private String data;

    @Override
    public String toString() {
        return "WifiSocketStringDataBean{" +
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
