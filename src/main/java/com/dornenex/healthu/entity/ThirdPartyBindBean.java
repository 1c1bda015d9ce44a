package com.dornenex.healthu.entity;

/**
 * Reply of the third-party bind call; a bind succeeded when status is true and code is 200.
 */
public class ThirdPartyBindBean {

    private int code;
    private boolean status;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
