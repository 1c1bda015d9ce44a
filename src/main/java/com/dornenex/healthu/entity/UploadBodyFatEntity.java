/*
 * Holds one set of measurement values kept entirely as strings, including numeric ones such as
 * height, fat, weightKg and timeStamp, so any parsing or formatting happens outside this class. It
 * has only getters, setters and a toString. Every field starts as null and stays null until its
 * setter runs.
 */
package com.dornenex.healthu.entity;

public class UploadBodyFatEntity {

    /**
     * infoId and uid are plain strings; nothing here checks that they are set or non-empty.
     */
    private String infoId;
    private String uid;
    /**
     * sex and userType are codes kept as text, so any string is accepted, including one that is
     * not a number.
     */
    private String sex;
    private String height;
    private String age;
    private String userType;
    /**
     * Because the values are text, a value like "21.5" is stored exactly as given, with no
     * rounding or unit conversion; null and an empty string are each kept as they are.
     */
    private String fat;
    private String muscleKg;
    private String visceralfat;
    private String metabolize;
    private String watercontent;
    private String boneKg;
    private String bmi;
    private String protein;
    private String nofatWeightKg;
    private String obsLevel;
    private String subFat;
    private String bodyAge;
    private String bodyScore;
    private String bodyType;
    private String standardWeightKg;
    private String weightKg;
    /**
     * Record.ListBean keeps timeStamp as a long, but here it is text, so ordering two of these
     * objects by time needs parsing first.
     */
    private String timeStamp;
    private String impedance;


    private String sportMode;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSportMode() {
        return sportMode;
    }

    public void setSportMode(String sportMode) {
        this.sportMode = sportMode;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getMuscleKg() {
        return muscleKg;
    }

    public void setMuscleKg(String muscleKg) {
        this.muscleKg = muscleKg;
    }

    public String getVisceralfat() {
        return visceralfat;
    }

    public void setVisceralfat(String visceralfat) {
        this.visceralfat = visceralfat;
    }

    public String getMetabolize() {
        return metabolize;
    }

    public void setMetabolize(String metabolize) {
        this.metabolize = metabolize;
    }

    public String getWatercontent() {
        return watercontent;
    }

    public void setWatercontent(String watercontent) {
        this.watercontent = watercontent;
    }

    public String getBoneKg() {
        return boneKg;
    }

    public void setBoneKg(String boneKg) {
        this.boneKg = boneKg;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getNofatWeightKg() {
        return nofatWeightKg;
    }

    public void setNofatWeightKg(String nofatWeightKg) {
        this.nofatWeightKg = nofatWeightKg;
    }

    public String getObsLevel() {
        return obsLevel;
    }

    public void setObsLevel(String obsLevel) {
        this.obsLevel = obsLevel;
    }

    public String getSubFat() {
        return subFat;
    }

    public void setSubFat(String subFat) {
        this.subFat = subFat;
    }

    public String getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(String bodyAge) {
        this.bodyAge = bodyAge;
    }

    public String getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(String bodyScore) {
        this.bodyScore = bodyScore;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getStandardWeightKg() {
        return standardWeightKg;
    }

    public void setStandardWeightKg(String standardWeightKg) {
        this.standardWeightKg = standardWeightKg;
    }

    public String getWeightKg() {
        return weightKg;
    }

    /**
     * The setter stores whatever text the caller passes, so a numeric weight has to become a
     * string first; for example, String.valueOf(70.5) gives "70.5".
     */
    public void setWeightKg(String weightKg) {
        this.weightKg = weightKg;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * A long timestamp is converted the same way, through String.valueOf, before it is stored;
     * nothing here checks the format.
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getImpedance() {
        return impedance;
    }

    public void setImpedance(String impedance) {
        this.impedance = impedance;
    }

    /**
     * Covers every field except sportMode, so sportMode's value does not appear in this output.
     * Each value except infoId is wrapped in single quotes, so an unset age prints as age='null'.
     */
    @Override
    public String toString() {
        return "UploadBodyFatEntity{" +
                "infoId=" + infoId +
                ", uid='" + uid + '\'' +
                ", sex='" + sex + '\'' +
                ", height='" + height + '\'' +
                ", age='" + age + '\'' +
                ", userType='" + userType + '\'' +
                ", fat='" + fat + '\'' +
                ", muscleKg='" + muscleKg + '\'' +
                ", visceralfat='" + visceralfat + '\'' +
                ", metabolize='" + metabolize + '\'' +
                ", watercontent='" + watercontent + '\'' +
                ", boneKg='" + boneKg + '\'' +
                ", bmi='" + bmi + '\'' +
                ", protein='" + protein + '\'' +
                ", nofatWeightKg='" + nofatWeightKg + '\'' +
                ", obsLevel='" + obsLevel + '\'' +
                ", subFat='" + subFat + '\'' +
                ", bodyAge='" + bodyAge + '\'' +
                ", bodyScore='" + bodyScore + '\'' +
                ", bodyType='" + bodyType + '\'' +
                ", standardWeightKg='" + standardWeightKg + '\'' +
                ", weightKg='" + weightKg + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", impedance='" + impedance + '\'' +
                '}';
    }
}
