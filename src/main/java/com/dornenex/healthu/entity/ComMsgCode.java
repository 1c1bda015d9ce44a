package com.dornenex.healthu.entity;

/**
 * Common server reply {code, msg, status}; code 200 means success. Any obj in the body is
 * ignored.
 */
public class ComMsgCode {

    private int code;
    private String msg;
    private boolean status;

    @Override
    public String toString() {
        return "ComMsgCode{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", status=" + status +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
