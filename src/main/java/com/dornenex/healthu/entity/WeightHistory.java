/*
 * Parses a history reply into a code and a list of measurement points. Each point holds eight body
 * values as doubles and three forms of time: an int date, a text createTime and a long timeStamp.
 * The class keeps all three as received and derives none from another, so callers choose the form
 * that suits them.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/**
 * Reply of the weight history call used by the curve screen.
 */
public class WeightHistory {

    private int code;
    /**
     * Null until set, so a reply without points reads as null rather than as an empty list.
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
     * One point of the history; date and createTime are what the curve's x-axis shows.
     */
    public static class ObjBean {

        /**
         * In kilograms; the other body values carry no stated unit here.
         */
        private double weightKg;
        private double bmi;
        private double fat;
        private double waterContent;
        private double muscle;
        private double bmr;
        private double bones;
        private double visceralFat;
        /**
         * An int, so it holds a number rather than a formatted date, and its layout is not fixed
         * by this class.
         */
        private int date;
        /**
         * Text; it needs no parsing for display but must be parsed before any arithmetic.
         */
        private String createTime;
        /**
         * A long, so it can hold millisecond counts well beyond int's range of about 2.1 billion.
         */
        private long timeStamp;

        public double getWeightKg() {
            return weightKg;
        }

        public void setWeightKg(double weightKg) {
            this.weightKg = weightKg;
        }

        public double getBmi() {
            return bmi;
        }

        public void setBmi(double bmi) {
            this.bmi = bmi;
        }

        public double getFat() {
            return fat;
        }

        public void setFat(double fat) {
            this.fat = fat;
        }

        public double getWaterContent() {
            return waterContent;
        }

        public void setWaterContent(double waterContent) {
            this.waterContent = waterContent;
        }

        public double getMuscle() {
            return muscle;
        }

        public void setMuscle(double muscle) {
            this.muscle = muscle;
        }

        public double getBmr() {
            return bmr;
        }

        public void setBmr(double bmr) {
            this.bmr = bmr;
        }

        public double getBones() {
            return bones;
        }

        public void setBones(double bones) {
            this.bones = bones;
        }

        public double getVisceralFat() {
            return visceralFat;
        }

        public void setVisceralFat(double visceralFat) {
            this.visceralFat = visceralFat;
        }

        public int getDate() {
            return date;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
