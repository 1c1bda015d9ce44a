/*
 * Stores one person of the account as a greenDAO row, with each column a private field behind a
 * plain getter and setter. A row is built through the full constructor or empty and then filled by
 * setters. Two time values sit side by side in different forms: createTime as text and the
 * birthday as a long in milliseconds. Age is stored as its own column, and nothing here keeps it
 * in step with the birthday.
 */
package com.dornenex.healthu.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * greenDAO entity stored in the USER_INFO table: the main user (userType 1) and the family members
 * (userType 0) of the account.
 */
@Entity
public class UserInfo {

    /**
     * Null until greenDAO inserts the row and assigns the generated key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String email;
    private String userName;
    private int sex; // 0 woman, 1 man
    /**
     * In centimetres, as a double, so fractions survive.
     */
    private double heightCm;
    /**
     * In kilograms, as a double.
     */
    private double targetWeightKg;
    /**
     * Stored on its own; setBirthdayTimeStampMs does not recompute it, so the two must be set
     * together.
     */
    private int age;
    private String createTime; // creation time, milliseconds as text
    /**
     * A primitive long, so it reads 0 when unset and cannot be null.
     */
    private long birthdayTimeStampMs;
    /**
     * Named userHeadImage here but headImage in the login reply and the upload entity, so copying
     * between them needs a rename.
     */
    private String userHeadImage;
    private int userType;
    private int sportMode;
    private int flag; // 0 not yet on the server, 1 synced

    @Keep
    public UserInfo(Long id, String uid, String email, String userName, int sex, double heightCm, double targetWeightKg, int age, String createTime, long birthdayTimeStampMs, String userHeadImage, int userType, int sportMode, int flag) {
        this.id = id;
        this.uid = uid;
        this.email = email;
        this.userName = userName;
        this.sex = sex;
        this.heightCm = heightCm;
        this.targetWeightKg = targetWeightKg;
        this.age = age;
        this.createTime = createTime;
        this.birthdayTimeStampMs = birthdayTimeStampMs;
        this.userHeadImage = userHeadImage;
        this.userType = userType;
        this.sportMode = sportMode;
        this.flag = flag;
    }

    /**
     * Leaves every number at 0, so a row built this way reads as sex 0 and userType 0 (a woman and
     * a family member) until set.
     */
    @Keep
    public UserInfo() {
    }

    /**
     * Prints every column and quotes the strings; a double prints in Java form, such as
     * heightCm=170.0.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", email='" + email + '\'' +
                ", userName='" + userName + '\'' +
                ", sex=" + sex +
                ", heightCm=" + heightCm +
                ", targetWeightKg=" + targetWeightKg +
                ", age=" + age +
                ", createTime='" + createTime + '\'' +
                ", birthdayTimeStampMs=" + birthdayTimeStampMs +
                ", userHeadImage='" + userHeadImage + '\'' +
                ", userType=" + userType +
                ", sportMode=" + sportMode +
                ", flag=" + flag +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(double heightCm) {
        this.heightCm = heightCm;
    }

    public double getTargetWeightKg() {
        return targetWeightKg;
    }

    public void setTargetWeightKg(double targetWeightKg) {
        this.targetWeightKg = targetWeightKg;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getBirthdayTimeStampMs() {
        return birthdayTimeStampMs;
    }

    public void setBirthdayTimeStampMs(long birthdayTimeStampMs) {
        this.birthdayTimeStampMs = birthdayTimeStampMs;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getSportMode() {
        return sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
