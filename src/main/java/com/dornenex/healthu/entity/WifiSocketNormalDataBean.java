/*
 * Data holder for a message made of an int code and one DataBean of measurement values, which also
 * carries a charge value, an email, an isUpdate number and a claimKey. Nothing here parses or
 * checks values: there are only accessors and toString methods, and the outer toString embeds
 * DataBean's output through concatenation. Several same-named fields differ in type from
 * Record.ListBean. Here weightKg, standardWeightKg, height and visceralfat are doubles, timeStamp
 * is a String rather than a long, scaleType is a String rather than Object, and createTime is
 * Object rather than String.
 */
package com.dornenex.healthu.entity;

public class WifiSocketNormalDataBean {

    /**
     * code defaults to 0 and data to null until their setters run, so getData can return null.
     */
    private int code;
    private DataBean data;

    /**
     * A null data prints as data=null; otherwise DataBean.toString supplies the nested text.
     */
    @Override
    public String toString() {
        return "WifiSocketNormalDataBean{" +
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
     * Static nested class, so a DataBean can be created and filled without an outer
     * WifiSocketNormalDataBean.
     */
    public static class DataBean {

        /**
         * charge is a double with no matching field in Record.ListBean or UploadBodyFatEntity.
         */
        private double charge;
        private int age;
        private double bmi;
        private int bodyAge;
        private int bodyScore;
        private int bodyType;
        private double boneKg;
        private String claimKey;
        /**
         * createTime is typed Object, so it holds whatever the caller sets, and toString prints it
         * unquoted through that value's own toString.
         */
        private Object createTime;
        private String email;
        private double fat;
        private int healthId;
        private double height;
        private int impedance;
        private String infoId;
        /**
         * isUpdate is an int rather than a boolean, so any integer is accepted; nothing here
         * limits it to 0 or 1.
         */
        private int isUpdate;
        private double metabolize;
        private double muscleKg;
        private double nofatWeightKg;
        private int obsLevel;
        private double protein;
        private String scaleType;
        private int sex;
        private double standardWeightKg;
        private double subFat;
        /**
         * timeStamp is text here, so comparing it with a long timestamp needs parsing first; for
         * example, Long.parseLong("123") gives 123, while a non-numeric string throws
         * NumberFormatException.
         */
        private String timeStamp;
        private String uid;
        private int userType;
        private double visceralfat;
        private double watercontent;
        /**
         * weightKg is a double, so 70.5 is kept whole here, while Record.ListBean.setWeightKg
         * accepts only an int and would need an explicit cast that truncates the value to 70.
         */
        private double weightKg;

        /**
         * Lists all 31 fields in declaration order; String fields are quoted, so a missing email
         * prints email='null', and doubles use Java's default form, so a weight set to 70 prints
         * as 70.0.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "charge=" + charge +
                    ", age=" + age +
                    ", bmi=" + bmi +
                    ", bodyAge=" + bodyAge +
                    ", bodyScore=" + bodyScore +
                    ", bodyType=" + bodyType +
                    ", boneKg=" + boneKg +
                    ", claimKey='" + claimKey + '\'' +
                    ", createTime=" + createTime +
                    ", email='" + email + '\'' +
                    ", fat=" + fat +
                    ", healthId=" + healthId +
                    ", height=" + height +
                    ", impedance=" + impedance +
                    ", infoId='" + infoId + '\'' +
                    ", isUpdate=" + isUpdate +
                    ", metabolize=" + metabolize +
                    ", muscleKg=" + muscleKg +
                    ", nofatWeightKg=" + nofatWeightKg +
                    ", obsLevel=" + obsLevel +
                    ", protein=" + protein +
                    ", scaleType='" + scaleType + '\'' +
                    ", sex=" + sex +
                    ", standardWeightKg=" + standardWeightKg +
                    ", subFat=" + subFat +
                    ", timeStamp='" + timeStamp + '\'' +
                    ", uid='" + uid + '\'' +
                    ", userType=" + userType +
                    ", visceralfat=" + visceralfat +
                    ", watercontent=" + watercontent +
                    ", weightKg=" + weightKg +
                    '}';
        }

        public double getCharge() {
            return charge;
        }

        public void setCharge(double charge) {
            this.charge = charge;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public double getBmi() {
            return bmi;
        }

        public void setBmi(double bmi) {
            this.bmi = bmi;
        }

        public int getBodyAge() {
            return bodyAge;
        }

        public void setBodyAge(int bodyAge) {
            this.bodyAge = bodyAge;
        }

        public int getBodyScore() {
            return bodyScore;
        }

        public void setBodyScore(int bodyScore) {
            this.bodyScore = bodyScore;
        }

        public int getBodyType() {
            return bodyType;
        }

        public void setBodyType(int bodyType) {
            this.bodyType = bodyType;
        }

        public double getBoneKg() {
            return boneKg;
        }

        public void setBoneKg(double boneKg) {
            this.boneKg = boneKg;
        }

        public String getClaimKey() {
            return claimKey;
        }

        public void setClaimKey(String claimKey) {
            this.claimKey = claimKey;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public double getFat() {
            return fat;
        }

        public void setFat(double fat) {
            this.fat = fat;
        }

        public int getHealthId() {
            return healthId;
        }

        public void setHealthId(int healthId) {
            this.healthId = healthId;
        }

        public double getHeight() {
            return height;
        }

        /**
         * height is a double here, an int in Record.ListBean and a String in UploadBodyFatEntity.
         */
        public void setHeight(double height) {
            this.height = height;
        }

        public int getImpedance() {
            return impedance;
        }

        public void setImpedance(int impedance) {
            this.impedance = impedance;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(int isUpdate) {
            this.isUpdate = isUpdate;
        }

        public double getMetabolize() {
            return metabolize;
        }

        public void setMetabolize(double metabolize) {
            this.metabolize = metabolize;
        }

        public double getMuscleKg() {
            return muscleKg;
        }

        public void setMuscleKg(double muscleKg) {
            this.muscleKg = muscleKg;
        }

        public double getNofatWeightKg() {
            return nofatWeightKg;
        }

        public void setNofatWeightKg(double nofatWeightKg) {
            this.nofatWeightKg = nofatWeightKg;
        }

        public int getObsLevel() {
            return obsLevel;
        }

        public void setObsLevel(int obsLevel) {
            this.obsLevel = obsLevel;
        }

        public double getProtein() {
            return protein;
        }

        public void setProtein(double protein) {
            this.protein = protein;
        }

        public String getScaleType() {
            return scaleType;
        }

        /**
         * scaleType is a String here, so it prints quoted, unlike the Object-typed scaleType in
         * Record.ListBean.
         */
        public void setScaleType(String scaleType) {
            this.scaleType = scaleType;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public double getStandardWeightKg() {
            return standardWeightKg;
        }

        public void setStandardWeightKg(double standardWeightKg) {
            this.standardWeightKg = standardWeightKg;
        }

        public double getSubFat() {
            return subFat;
        }

        public void setSubFat(double subFat) {
            this.subFat = subFat;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        /**
         * The text is stored as given, and an empty or non-numeric string is accepted.
         */
        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public double getVisceralfat() {
            return visceralfat;
        }

        public void setVisceralfat(double visceralfat) {
            this.visceralfat = visceralfat;
        }

        public double getWatercontent() {
            return watercontent;
        }

        public void setWatercontent(double watercontent) {
            this.watercontent = watercontent;
        }

        public double getWeightKg() {
            return weightKg;
        }

        public void setWeightKg(double weightKg) {
            this.weightKg = weightKg;
        }
    }
}
