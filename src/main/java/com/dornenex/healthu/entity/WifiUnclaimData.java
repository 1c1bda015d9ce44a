/*
 * Persists unclaimed Wi-Fi readings as rows through greenDAO. The annotations mark the class as a
 * table entity with an auto-incremented id. @Keep stops the greenDAO generator from replacing the
 * two constructors. The fields mirror WifiSocketAbnormalDataBean.DataBean, and an extra
 * setClaimKey(Long) lets the numeric key of a WifiUnclaimDataBean.ObjBean go into the same text
 * column.
 */
package com.dornenex.healthu.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * greenDAO entity stored in the WIFI_UNCLAIM_DATA table: a Wi-Fi reading the server could not match
 * to a user, kept until it is claimed or ignored.
 */
@Entity
public class WifiUnclaimData {

    /**
     * Null until greenDAO inserts the row and assigns the generated key.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Record id of the reading, stored like any other column; this class enforces no uniqueness.
     */
    private String infoId;
    /**
     * Held as text whichever setClaimKey overload fills it.
     */
    private String claimKey;
    private String uid;
    private String email;
    private String mac;
    private String sn;
    private String timestamp; // epoch milliseconds as text
    private double weight; // kg
    private int impedance;
    private double charge; // battery fraction of the scale

    /**
     * Arguments follow field order with id first. Weight, impedance and charge are primitives, so
     * they cannot carry null.
     */
    @Keep
    public WifiUnclaimData(Long id, String infoId, String claimKey, String uid, String email, String mac, String sn, String timestamp, double weight, int impedance, double charge) {
        this.id = id;
        this.infoId = infoId;
        this.claimKey = claimKey;
        this.uid = uid;
        this.email = email;
        this.mac = mac;
        this.sn = sn;
        this.timestamp = timestamp;
        this.weight = weight;
        this.impedance = impedance;
        this.charge = charge;
    }

    /**
     * Lets the object be built empty and then filled through the setters.
     */
    @Keep
    public WifiUnclaimData() {
    }

    /**
     * Includes id, so a row not yet inserted prints id=null.
     */
    @Override
    public String toString() {
        return "WifiUnclaimData{" +
                "id=" + id +
                ", infoId='" + infoId + '\'' +
                ", claimKey='" + claimKey + '\'' +
                ", uid='" + uid + '\'' +
                ", email='" + email + '\'' +
                ", mac='" + mac + '\'' +
                ", sn='" + sn + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", weight=" + weight +
                ", impedance=" + impedance +
                ", charge=" + charge +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getClaimKey() {
        return claimKey;
    }

    public void setClaimKey(String claimKey) {
        this.claimKey = claimKey;
    }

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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    /**
     * Takes the numeric claim key of WifiUnclaimDataBean and stores it as text, the form the claim
     * screen and the long link use.
     */
    public void setClaimKey(Long claimKey) {
        // Converts with String.valueOf, so 42L becomes "42", and a null key stays null instead of
        // becoming "null". A literal null argument matches both setClaimKey overloads and needs a
        // cast to compile.
        this.claimKey = claimKey == null ? null : String.valueOf(claimKey);
    }
}
