/*
 * Wraps the list of the account's unclaimed readings with a status code. Each ObjBean holds the
 * same ten values as WifiUnclaimData, except that claimKey is a Long. Neither class overrides
 * toString, so logging one prints only Object's default class name and hash.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/**
 * Reply of wifi/getWifiAbnormalData: the account's unclaimed Wi-Fi readings.
 */
public class WifiUnclaimDataBean {

    private int code;
    /**
     * May be null when the reply omits it, so check before iterating.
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
     * One unclaimed reading. claimKey is numeric here (MyUtil keys a Map<Long, Integer> by it);
     * WifiUnclaimData stores it as text.
     */
    public static class ObjBean {

        private String infoId;
        /**
         * A boxed Long, so a missing key is null rather than 0, and unboxing it into a long throws
         * NullPointerException. WifiUnclaimData.setClaimKey(Long) turns it into text, for example
         * 42L into "42".
         */
        private Long claimKey;
        private String uid;
        private String email;
        private String mac;
        private String sn;
        /**
         * Text like the other timestamps in these beans; it is not converted here.
         */
        private String timestamp;
        private double weight;
        private int impedance;
        /**
         * A primitive, so it is 0.0 when the reply omits it.
         */
        private double charge;

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public Long getClaimKey() {
            return claimKey;
        }

        public void setClaimKey(Long claimKey) {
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
    }
}
