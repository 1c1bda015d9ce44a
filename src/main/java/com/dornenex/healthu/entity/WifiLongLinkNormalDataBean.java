/*
 * Models one long-link push of a scale reading for an account the server already knows: an outer
 * code and a DataBean with user id, record id, weight, impedance, timestamp and battery charge.
 * The classes are passive holders that keep whatever values are set and print them. They do not
 * parse the timestamp or check the range of weight or charge.
 */
package com.dornenex.healthu.entity;

/**
 * Long-link message 2003: a normal reading of the Wi-Fi scale for a known user.
 */
public class WifiLongLinkNormalDataBean {

    /**
     * Any int is accepted; this class does not enforce 2003.
     */
    private int code;
    private DataBean data;

    @Override
    public String toString() {
        return "WifiLongLinkNormalDataBean{" +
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

        private String uid;
        private String infoId;
        /**
         * A double whose unit is not stated here; a missing value becomes 0.0, which looks the
         * same as a real zero reading.
         */
        private double weight;
        private int impedance;
        /**
         * Turning this into a time needs Long.parseLong, which throws NumberFormatException on
         * null or non-digit text.
         */
        private String timestamp;
        /**
         * As a fraction, 0.85 means 85 percent of a full battery, so multiply by 100 before
         * showing a percentage.
         */
        private double charge;

        @Override
        public String toString() {
            return "DataBean{" +
                    "uid='" + uid + '\'' +
                    ", infoId='" + infoId + '\'' +
                    ", weight=" + weight +
                    ", impedance=" + impedance +
                    ", timestamp='" + timestamp + '\'' +
                    ", charge=" + charge +
                    '}';
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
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

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public double getCharge() {
            return charge;
        }

        public void setCharge(double charge) {
            this.charge = charge;
        }
    }
}
