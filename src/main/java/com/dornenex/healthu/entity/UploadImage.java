package com.dornenex.healthu.entity;

/**
 * Reply of an upload with a head image: obj is the URL of the stored image.
 */
public class UploadImage {

    private int code;
    private String obj;

    @Override
    public String toString() {
        return "UploadImage{" +
                "code=" + code +
                ", obj='" + obj + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
