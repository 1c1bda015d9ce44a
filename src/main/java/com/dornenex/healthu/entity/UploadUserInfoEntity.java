/*
 * Describes one user for upload as text ids and names, int sex, age, type and sport mode, double
 * height and target weight, and a long creation time, each with a getter and setter. It differs
 * from the stored UserInfo in two ways. It names the image headImage rather than userHeadImage,
 * and it sends timeStamp as a long where UserInfo keeps createTime as text. Copying between the
 * two therefore needs a rename and a text-to-long conversion. It carries no local key, birthday or
 * sync flag.
 */
package com.dornenex.healthu.entity;

/**
 * One user of the userinfoJson array sent when a main user is created. Serialised with Gson, so
 * the field names are the JSON keys; timeStamp is the creation time in milliseconds.
 */
public class UploadUserInfoEntity {

    private String uid;
    private String email;
    private String userName;
    private String headImage;
    private int sex;
    private int age;
    /**
     * A double, so a height such as 170.5 cm keeps its half centimetre.
     */
    private double heightCm;
    private double targetWeightKg;
    private int userType;
    private int sportMode;
    /**
     * A long because millisecond counts outgrow int: 1,700,000,000,000 is far above int's maximum
     * of 2,147,483,647.
     */
    private long timeStamp;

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

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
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

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
