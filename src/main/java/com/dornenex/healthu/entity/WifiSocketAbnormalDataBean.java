/*
 * Describes a long-link push of a reading the server did not assign to a user. It has an outer
 * code and a DataBean that adds claim key, email, MAC and serial number to the usual weight,
 * impedance, timestamp and charge. The DataBean has the same ten fields as WifiUnclaimData,
 * including the text claimKey, so a pushed reading can be copied field by field into that stored
 * entity. Neither class validates or converts anything.
 */
package com.dornenex.healthu.entity;

/**
 * Long-link message 2002: a reading the server could not match to a user (to be claimed).
 */
public class WifiSocketAbnormalDataBean {

    /**
     * Any int is accepted; this class does not enforce 2002.
     */
    private int code;
    private DataBean data;

    @Override
    public String toString() {
        return "WifiSocketAbnormalDataBean{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * timestamp is epoch milliseconds as text; charge is the battery fraction.
     */
    public static class DataBean {

        private String infoId;
        /**
         * Text here, while WifiUnclaimDataBean holds the same key as a Long. Convert one side
         * before comparing, since "42".equals(42L) is false.
         */
        private String claimKey;
        /**
         * Not required by this class, so it may be null.
         */
        private String uid;
        private String email;
        /**
         * Same name and type as the mac in WifiGetRegisterInfoBean.ObjBean, so the two can be
         * matched with String.equals.
         */
        private String mac;
        private String sn;
        /**
         * Parse it with Long.parseLong before comparing times, because text order differs from
         * numeric order when the lengths differ: "999" sorts after "1000".
         */
        private String timestamp;
        private double weight;
        private int impedance;
        /**
         * A fraction of a full battery, so 0.2 is 20 percent; it is 0.0 when the field is missing.
         */
        private double charge;

        @Override
        public String toString() {
            return "DataBean{" +
                    "infoId='" + infoId + '\'' +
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
    }
}
