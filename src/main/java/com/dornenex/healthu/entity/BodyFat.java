/*
 * Stores one body-composition measurement as a greenDAO entity, built either field by field or
 * from a scale result object. The conversion constructor copies the scale's readings and takes the
 * time, sport mode and both identifiers from the caller. It derives the obesity level and
 * subcutaneous fat instead of reading them. Rows link to a user through uid, and a unique
 * constraint on infoId guards against duplicate records.
 */
package com.dornenex.healthu.entity;

import com.dornenex.healthu.utils.StripedStand;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Unique;

/**
 * greenDAO generates the table and DAO from the fields below. Renaming or retyping one changes the
 * stored schema and needs a matching upgrade step in the open helper.
 */
@Entity
public class BodyFat {

    /**
     * Left null for new records so that the insert assigns the next autoincrement row id; the
     * scale-based constructor never sets it.
     */
    @Id(autoincrement = true)
    private Long id;//表ID
    private String uid;//对应UserInfo 中的ID
    /**
     * Inserting a second row with the same non-null infoId fails on the unique index, so each
     * measurement can be inserted only once under a given infoId.
     */
    @Unique
    private String infoId;//个人信息ID
    private double fat;//体脂率
    private double muscleKg;//肌肉 公斤
    private double visceralfat;//内脏脂肪
    private int metabolize;//基础代谢率


    private double watercontent;//水分
    private double boneKg;//骨量
    private double protein;//蛋白质
    private double nofatWeightKg;//去脂体重
    private int obsLevel;// 肥胖等级
    private double subFat;//皮下脂肪
    private int bodyAge;//身体年龄
    private int bodyScore;//身体得分
    private int bodyType;//身体类型
    private int sportMode; //运动模式
    private double standardWeightKg;//标准体重
    private double weightKg;//体重
    private int sex;//性别
    private double height;//身高
    private int age; //年龄
    /**
     * Copied from the scale's BMI, which also feeds obsLevel in the conversion constructor.
     */
    private double bmi;
    /**
     * Copied from the scale object's getImpedance in the conversion constructor.
     */
    private int impedance;
    private int flag;
    /**
     * Supplied by the caller of the conversion constructor, not read from the scale object.
     */
    private long timeStamp;
    /**
     * Filled from the scale object's getScaleName in the conversion constructor.
     */
    private String scaleType;

    @Keep
    public BodyFat(Long id, String uid, String infoId, double fat, double muscleKg, double visceralfat, int metabolize, double watercontent, double boneKg, double protein, double nofatWeightKg, int obsLevel, double subFat, int bodyAge, int bodyScore, int bodyType, double standardWeightKg, double weightKg, int sex, int sportMode, double height, int age, int impedance, int flag, long timeStamp, String scaleType, double bmi) {
        this.id = id;
        this.uid = uid;
        this.infoId = infoId;
        this.fat = fat;
        this.muscleKg = muscleKg;
        this.visceralfat = visceralfat;
        this.metabolize = metabolize;
        this.watercontent = watercontent;
        this.boneKg = boneKg;
        this.protein = protein;
        this.nofatWeightKg = nofatWeightKg;
        this.obsLevel = obsLevel;
        this.subFat = subFat;
        this.bodyAge = bodyAge;
        this.bodyScore = bodyScore;
        this.bodyType = bodyType;
        this.standardWeightKg = standardWeightKg;
        this.weightKg = weightKg;
        this.sex = sex;
        this.sportMode = sportMode;
        this.height = height;
        this.age = age;
        this.impedance = impedance;
        this.flag = flag;
        this.timeStamp = timeStamp;
        this.scaleType = scaleType;
        this.bmi = bmi;
    }

    /**
     * No-argument form for code that fills the entity through setters.
     */
    @Keep
    public BodyFat() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public double getFat() {
        return this.fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getMuscleKg() {
        return this.muscleKg;
    }

    public void setMuscleKg(double muscleKg) {
        this.muscleKg = muscleKg;
    }

    public double getVisceralfat() {
        return this.visceralfat;
    }

    public void setVisceralfat(double visceralfat) {
        this.visceralfat = visceralfat;
    }

    public int getMetabolize() {
        return this.metabolize;
    }

    public void setMetabolize(int metabolize) {
        this.metabolize = metabolize;
    }

    public double getWatercontent() {
        return this.watercontent;
    }

    public void setWatercontent(double watercontent) {
        this.watercontent = watercontent;
    }

    public double getBoneKg() {
        return this.boneKg;
    }

    public void setBoneKg(double boneKg) {
        this.boneKg = boneKg;
    }

    public double getProtein() {
        return this.protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getNofatWeightKg() {
        return this.nofatWeightKg;
    }

    public void setNofatWeightKg(double nofatWeightKg) {
        this.nofatWeightKg = nofatWeightKg;
    }

    public int getObsLevel() {
        return this.obsLevel;
    }

    public void setObsLevel(int obsLevel) {
        this.obsLevel = obsLevel;
    }

    public double getSubFat() {
        return this.subFat;
    }

    public void setSubFat(double subFat) {
        this.subFat = subFat;
    }

    public int getBodyAge() {
        return this.bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyScore() {
        return this.bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public int getBodyType() {
        return this.bodyType;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public double getStandardWeightKg() {
        return this.standardWeightKg;
    }

    public void setStandardWeightKg(double standardWeightKg) {
        this.standardWeightKg = standardWeightKg;
    }

    public double getWeightKg() {
        return this.weightKg;
    }

    public void setWeightKg(double weightKg) {
        this.weightKg = weightKg;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getHeight() {
        return this.height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getImpedance() {
        return this.impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getScaleType() {
        return this.scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    /**
     * Builds an unsaved record from a scale result: id stays null, while timeStamp, sportModel,
     * infoId and uid come from the caller, and most readings go straight through their setters.
     * subFat is computed rather than read: a body fat percentage of 24.0 gives 24.0 * 2 / 3d =
     * 16.0, and the 3d keeps the division in floating point. A null bodyFat throws
     * NullPointerException at the first getter.
     */
    public BodyFat(LFPeopleGeneral bodyFat, long timeStamp, int sportModel, String infoId, String uid) {
        this.setAge(bodyFat.getLfAge());
        this.setBodyAge(bodyFat.getLfBodyAge());
        this.setBodyType(bodyFat.getLfBodyType());
        this.setBodyScore(bodyFat.getLfBodyScore());
        this.setBoneKg(bodyFat.getLfBoneKg());
        this.setBmi(bodyFat.getLfBMI());
        this.setFat(bodyFat.getLfBodyfatPercentage());
        this.setFlag(flag);
        this.setHeight(bodyFat.getLfHeightCm());
        this.setImpedance(bodyFat.getImpedance());
        // The obesity level is derived from the BMI through StripedStand.obsInt instead of being
        // taken from the scale.
        this.setObsLevel(StripedStand.obsInt(bodyFat.getLfBMI()));
        this.setProtein(bodyFat.getLfProteinPercentage());

        this.setSex(bodyFat.getLfSex());
        this.setSportMode(sportModel);
        this.setTimeStamp(timeStamp);
        this.setUid(uid);

        // infoId is the unique key, so reusing a value from an earlier reading makes the later
        // insert fail.
        this.setInfoId(infoId);
        this.setMetabolize(bodyFat.getLfBMR());
        this.setMuscleKg(bodyFat.getLfMuscleKg());
        this.setVisceralfat(bodyFat.getLfVFAL());
        this.setWatercontent(bodyFat.getLfWaterPercentage());
        this.setNofatWeightKg(bodyFat.getLfLoseFatWeightKg());

        // 皮下脂肪按体脂率的三分之二估算
        this.setSubFat(bodyFat.getLfBodyfatPercentage() * 2 / 3d);
        this.setStandardWeightKg(bodyFat.getLfStWeightKg());
        this.setWeightKg(bodyFat.getLfWeightKg());
        // scaleType records the scale's name string, not a numeric code.
        this.setScaleType(bodyFat.getScaleName());


    }

    /**
     * Prints every persisted field, including id, which is null before the first insert.
     */
    @Override
    public String toString() {
        return "BodyFat{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", infoId='" + infoId + '\'' +
                ", fat=" + fat +
                ", muscleKg=" + muscleKg +
                ", visceralfat=" + visceralfat +
                ", metabolize=" + metabolize +
                ", watercontent=" + watercontent +
                ", boneKg=" + boneKg +
                ", protein=" + protein +
                ", nofatWeightKg=" + nofatWeightKg +
                ", obsLevel=" + obsLevel +
                ", subFat=" + subFat +
                ", bodyAge=" + bodyAge +
                ", bodyScore=" + bodyScore +
                ", bodyType=" + bodyType +
                ", standardWeightKg=" + standardWeightKg +
                ", weightKg=" + weightKg +
                ", sex=" + sex +
                ", height=" + height +
                ", age=" + age +
                ", impedance=" + impedance +
                ", flag=" + flag +
                ", timeStamp=" + timeStamp +
                ", scaleType='" + scaleType + '\'' +
                ", bmi=" + bmi +
                '}';
    }

    /**
     * sportMode is stored like the other columns even though its accessors sit here after
     * toString. The conversion constructor sets it from its sportModel argument.
     */
    public int getSportMode() {
        return sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }
}
