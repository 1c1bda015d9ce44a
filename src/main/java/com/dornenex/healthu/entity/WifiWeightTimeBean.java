package com.dornenex.healthu.entity;

/**
 * EventBus event posted after the body-fat history has been loaded (code 5005).
 */
public class WifiWeightTimeBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
