/*
 * Carries the reply that looks up one Wi-Fi scale's registry entry: a status code and an ObjBean
 * describing the scale. Both classes only store values and render them in toString, with no
 * validation. The object and every String field may therefore be null, and the numeric fields
 * default to 0 when the reply omits them.
 */
package com.dornenex.healthu.entity;

/**
 * Reply of wifi/getWifiRegisterInfo: the registry entry of a Wi-Fi scale by its SN.
 */
public class WifiGetRegisterInfoBean {

    /**
     * Status of the reply, which is not interpreted here, so judge it before relying on obj.
     */
    private int code;
    private ObjBean obj;

    @Override
    public String toString() {
        return "WifiGetRegisterInfoBean{" +
                "code=" + code +
                ", obj=" + obj +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * The scale; mac is its local key.
     */
    public static class ObjBean {

        private String name;
        /**
         * Kept as a primitive long, so an absent id reads as 0 rather than null.
         */
        private long tweId;
        private String sn;
        private String mac;
        /**
         * A primitive long like tweId, so it is 0 when missing; this class does not state its
         * unit.
         */
        private long createTime;
        private String hardwareVersion;

        /**
         * String fields are wrapped in single quotes and numbers are not, so a null name prints as
         * name='null' and cannot be told apart from the literal text null.
         */
        @Override
        public String toString() {
            return "ObjBean{" +
                    "name='" + name + '\'' +
                    ", tweId=" + tweId +
                    ", sn='" + sn + '\'' +
                    ", mac='" + mac + '\'' +
                    ", createTime=" + createTime +
                    ", hardwareVersion='" + hardwareVersion + '\'' +
                    '}';
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getTweId() {
            return tweId;
        }

        public void setTweId(long tweId) {
            this.tweId = tweId;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }
    }
}
