/*
 * Describes one device for an upload request as six text fields with getters and setters. It uses
 * the same names as DeviceEntity.ObjBean, so a device read from the server and one sent back use
 * the same keys. It has no local key, serial number, Wi-Fi id or sync flag, so only what the
 * server holds about a device is sent.
 */
package com.dornenex.healthu.entity;

/**
 * One device of the deviceJson array sent to userBalance/insertUserBalance. Serialised with Gson,
 * so the field names are the JSON keys.
 */
public class DeviceInfoEntity {

    private String uid;
    private String email;
    private String name;
    private String createTime;
    private String scaleType;
    private String address;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
