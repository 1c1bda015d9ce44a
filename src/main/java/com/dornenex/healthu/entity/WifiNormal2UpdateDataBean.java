/*
 * Wraps a list of readings in a single obj field. Each ObjBean carries a record id, a weight in
 * kilograms, impedance, sport mode and a text timestamp. Unlike the other reply beans it has no
 * code field, so success cannot be read from this object. The list is held as given and may be
 * null or empty.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/**
 * Reply of wifi/getNotUpdateWeightList: readings not yet uploaded.
 */
public class WifiNormal2UpdateDataBean {

    /**
     * Null when the reply carries no list, so iterate only after a null check.
     */
    private List<ObjBean> obj;

    @Override
    public String toString() {
        return "WifiNormal2UpdateDataBean{" +
                "obj=" + obj +
                '}';
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * timeStamp is epoch milliseconds as text.
     */
    public static class ObjBean {

        private String infoId;
        /**
         * Named in kilograms, unlike the plain weight of the long-link beans; it is 0.0 when
         * missing.
         */
        private double weightKg;
        private int impedance;
        /**
         * A plain int with no allowed set defined here; it is 0 when absent.
         */
        private int sportMode;
        private String timeStamp;

        @Override
        public String toString() {
            return "ObjBean{" +
                    "infoId='" + infoId + '\'' +
                    ", weightKg=" + weightKg +
                    ", impedance=" + impedance +
                    ", sportMode=" + sportMode +
                    ", timeStamp='" + timeStamp + '\'' +
                    '}';
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public double getWeightKg() {
            return weightKg;
        }

        public void setWeightKg(double weightKg) {
            this.weightKg = weightKg;
        }

        public int getImpedance() {
            return impedance;
        }

        public void setImpedance(int impedance) {
            this.impedance = impedance;
        }

        public int getSportMode() {
            return sportMode;
        }

        public void setSportMode(int sportMode) {
            this.sportMode = sportMode;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
