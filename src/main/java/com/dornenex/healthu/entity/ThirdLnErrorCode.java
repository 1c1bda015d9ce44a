package com.dornenex.healthu.entity;

/**
 * The errorCode of a LinkedIn sign-in error, parsed from the error's JSON text.
 */
public class ThirdLnErrorCode {

    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
