/*
 * Holds a parsed list of an account's devices: a reply code and a list of device records, each a
 * set of text fields with plain getters and setters. A record carries the same six fields as the
 * stored DeviceInfo row, but lacks that row's local key, serial number, Wi-Fi id and sync flag.
 * Those must come from elsewhere when a row is built from it.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/**
 * Reply of userBalance/selectUserBalances: the devices bound to the account (MyUtil.saveDeviceInfo).
 */
public class DeviceEntity {

    /**
     * An int, so it reads 0 until something sets it.
     */
    private int code;
    /**
     * Null until set, so a reply without a list reads as null rather than as an empty list.
     */
    private List<ObjBean> obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * One bound device.
     */
    public static class ObjBean {

        private String name;
        private String address;
        private String uid;
        /**
         * Text as given; the stored DeviceInfo marks a Wi-Fi scale with the value "wifi".
         */
        private String scaleType;
        /**
         * Kept as text, not as a number, so it must be parsed before any time arithmetic.
         */
        private String createTime;
        private String email;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getScaleType() {
            return scaleType;
        }

        public void setScaleType(String scaleType) {
            this.scaleType = scaleType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
