/*
 * Stores one bound scale as a greenDAO row, with every column a private field behind a plain
 * getter and setter. A row is built either all at once through the full constructor or empty and
 * then filled by setters. The flag column records whether the row has reached the server, so
 * changing a row can leave it out of step with its flag. A row built empty keeps sn null and tweId
 * 0 until they are set.
 */
package com.dornenex.healthu.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * greenDAO entity stored in the DEVICE_INFO table: a bound scale, keyed by its MAC address. sn and
 * tweId are set for Wi-Fi scales only.
 */
@Entity
public class DeviceInfo {

    /**
     * Null until greenDAO inserts the row and assigns the generated key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String address; // MAC
    private String name;
    private String email;
    private String createTime; // milliseconds as text
    private String scaleType; // "wifi" for a Wi-Fi scale
    private String sn;
    /**
     * A primitive long, so unlike id it can never be null and reads 0 when unset.
     */
    private long tweId;
    /**
     * An int rather than a boolean; 0 and 1 are the only meanings the entity's comments give.
     */
    private int flag; // 0 not yet on the server, 1 synced

    @Keep
    public DeviceInfo(Long id, String uid, String address, String name, String email, String createTime, String scaleType, String sn, long tweId, int flag) {
        this.id = id;
        this.uid = uid;
        this.address = address;
        this.name = name;
        this.email = email;
        this.createTime = createTime;
        this.scaleType = scaleType;
        this.sn = sn;
        this.tweId = tweId;
        this.flag = flag;
    }

    /**
     * Also kept from regeneration; it leaves id and every string null and the numbers 0, ready to
     * be filled through setters.
     */
    @Keep
    public DeviceInfo() {
    }

    /**
     * Prints every column and quotes the strings, so an unset address shows as address='null'.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", createTime='" + createTime + '\'' +
                ", scaleType='" + scaleType + '\'' +
                ", sn='" + sn + '\'' +
                ", tweId=" + tweId +
                ", flag=" + flag +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getTweId() {
        return tweId;
    }

    public void setTweId(long tweId) {
        this.tweId = tweId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
