package com.dornenex.healthu.entity;

/**
 * Reply of the third-party unbind call; code 200 means unbound.
 */
public class ThirdPartyUnbindBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
