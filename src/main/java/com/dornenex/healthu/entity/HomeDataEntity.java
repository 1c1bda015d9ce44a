/*
 * Models a nested record: a top level with a code, a msg text, a status flag and an untyped
 * webError, wrapping an ObjBean that groups a BodyFatBean of numeric body fields and a UserBean of
 * profile fields. Each class is a mutable holder with an implicit no-argument constructor and a
 * getter and setter per field. Data therefore enters only through setters and leaves through
 * getters or toString. The toString methods chain downward, so printing the top object prints the
 * whole tree. No state is shared between instances and no call order is required.
 */
package com.dornenex.healthu.entity;

/**
 * All fields start at Java defaults (0, false or null) and change only through the setters. No
 * method checks or derives any value, so getObj returns null until setObj is called.
 */
public class HomeDataEntity {

    /**
     * code, msg and status are stored independently; nothing ties status to any particular code
     * value.
     */
    private int code;
    private String msg;
    private boolean status;
    private ObjBean obj;
    /**
     * webError is typed Object, so it can hold any value or null. Callers must check its runtime
     * type before treating it as anything more specific.
     */
    private Object webError;

    /**
     * Concatenation prints a null field as the text null, so a missing obj shows obj=null. When
     * obj is set, its own toString runs, which in turn prints the nested BodyFatBean and UserBean,
     * giving one line for the whole tree.
     */
    @Override
    public String toString() {
        return "HomeDataEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", status=" + status +
                ", obj=" + obj +
                ", webError=" + webError +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The boolean getter uses the is prefix instead of get, which is the JavaBeans form for
     * boolean properties.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored ObjBean or null; bodyFat and user are reached through it.
     */
    public ObjBean getObj() {
        return obj;
    }

    /**
     * Stores the given reference itself, so later changes made through that ObjBean are seen by
     * this entity as well.
     */
    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public Object getWebError() {
        return webError;
    }

    public void setWebError(Object webError) {
        this.webError = webError;
    }

    /**
     * Being static, it can be created without a HomeDataEntity instance. Either part may be null,
     * in which case toString prints bodyFat=null or user=null.
     */
    public static class ObjBean {

        private BodyFatBean bodyFat;
        private UserBean user;

        @Override
        public String toString() {
            return "ObjBean{" +
                    "bodyFat=" + bodyFat +
                    ", user=" + user +
                    '}';
        }

        public BodyFatBean getBodyFat() {
            return bodyFat;
        }

        public void setBodyFat(BodyFatBean bodyFat) {
            this.bodyFat = bodyFat;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * A flat holder for one set of numeric body fields plus its own uid, sex, sportMode, age,
         * timeStamp and createTime. These are separate fields from the same-named ones in
         * UserBean, and nothing keeps the two in step, so setting sex on one leaves the other
         * unchanged.
         */
        public static class BodyFatBean {

            private int twId;
            private String infoId;
            private String uid;
            private int sex;
            private int sportMode;
            /**
             * height is a plain double, unlike UserBean.heightCm; the code does no conversion or
             * comparison between the two.
             */
            private double height;
            private int age;
            /**
             * userType is typed Object here but int in UserBean, so this one accepts any value
             * including null and must be checked and cast before numeric use.
             */
            private Object userType;
            private double fat;
            private double muscleKg;
            private double visceralfat;
            private double metabolize;
            private double watercontent;
            private double boneKg;
            private double bmi;
            private double protein;
            private double nofatWeightKg;
            private int obsLevel;
            private double subFat;
            private int bodyAge;
            private int bodyScore;
            private int bodyType;
            private double standardWeightKg;
            private double weightKg;
            /**
             * Time is held twice, as the String timeStamp and the long createTime, and neither is
             * computed from the other.
             */
            private String timeStamp;
            private long createTime;
            private int impedance;
            private int healthId;
            /**
             * infoId, uid and scaleType are Strings while twId and healthId are ints; no format or
             * range is enforced on any of them.
             */
            private String scaleType;

            public int getTwId() {
                return twId;
            }

            public void setTwId(int twId) {
                this.twId = twId;
            }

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

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getSportMode() {
                return sportMode;
            }

            public void setSportMode(int sportMode) {
                this.sportMode = sportMode;
            }

            public double getHeight() {
                return height;
            }

            public void setHeight(double height) {
                this.height = height;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            /**
             * Returns whatever object was set, possibly null, so callers must test its type before
             * casting.
             */
            public Object getUserType() {
                return userType;
            }

            public void setUserType(Object userType) {
                this.userType = userType;
            }

            public double getFat() {
                return fat;
            }

            public void setFat(double fat) {
                this.fat = fat;
            }

            public double getMuscleKg() {
                return muscleKg;
            }

            public void setMuscleKg(double muscleKg) {
                this.muscleKg = muscleKg;
            }

            public double getVisceralfat() {
                return visceralfat;
            }

            public void setVisceralfat(double visceralfat) {
                this.visceralfat = visceralfat;
            }

            public double getMetabolize() {
                return metabolize;
            }

            public void setMetabolize(double metabolize) {
                this.metabolize = metabolize;
            }

            public double getWatercontent() {
                return watercontent;
            }

            public void setWatercontent(double watercontent) {
                this.watercontent = watercontent;
            }

            public double getBoneKg() {
                return boneKg;
            }

            public void setBoneKg(double boneKg) {
                this.boneKg = boneKg;
            }

            public double getBmi() {
                return bmi;
            }

            public void setBmi(double bmi) {
                this.bmi = bmi;
            }

            public double getProtein() {
                return protein;
            }

            public void setProtein(double protein) {
                this.protein = protein;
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

            public double getSubFat() {
                return subFat;
            }

            public void setSubFat(double subFat) {
                this.subFat = subFat;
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

            public double getStandardWeightKg() {
                return standardWeightKg;
            }

            public void setStandardWeightKg(double standardWeightKg) {
                this.standardWeightKg = standardWeightKg;
            }

            public double getWeightKg() {
                return weightKg;
            }

            public void setWeightKg(double weightKg) {
                this.weightKg = weightKg;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getImpedance() {
                return impedance;
            }

            public void setImpedance(int impedance) {
                this.impedance = impedance;
            }

            public int getHealthId() {
                return healthId;
            }

            public void setHealthId(int healthId) {
                this.healthId = healthId;
            }

            public String getScaleType() {
                return scaleType;
            }

            public void setScaleType(String scaleType) {
                this.scaleType = scaleType;
            }

            /**
             * Lists all 29 fields in declaration order. String fields are wrapped in single
             * quotes, while userType, being an Object, is printed through its own toString without
             * quotes, for example userType=null when unset.
             */
            @Override
            public String toString() {
                return "BodyFatBean{" +
                        "twId=" + twId +
                        ", infoId='" + infoId + '\'' +
                        ", uid='" + uid + '\'' +
                        ", sex=" + sex +
                        ", sportMode=" + sportMode +
                        ", height=" + height +
                        ", age=" + age +
                        ", userType=" + userType +
                        ", fat=" + fat +
                        ", muscleKg=" + muscleKg +
                        ", visceralfat=" + visceralfat +
                        ", metabolize=" + metabolize +
                        ", watercontent=" + watercontent +
                        ", boneKg=" + boneKg +
                        ", bmi=" + bmi +
                        ", protein=" + protein +
                        ", nofatWeightKg=" + nofatWeightKg +
                        ", obsLevel=" + obsLevel +
                        ", subFat=" + subFat +
                        ", bodyAge=" + bodyAge +
                        ", bodyScore=" + bodyScore +
                        ", bodyType=" + bodyType +
                        ", standardWeightKg=" + standardWeightKg +
                        ", weightKg=" + weightKg +
                        ", timeStamp='" + timeStamp + '\'' +
                        ", createTime=" + createTime +
                        ", impedance=" + impedance +
                        ", healthId=" + healthId +
                        ", scaleType='" + scaleType + '\'' +
                        '}';
            }
        }

        /**
         * Holds profile fields. hasAccount and userType are plain ints with no range check, and
         * their meaning is not interpreted anywhere in this class.
         */
        public static class UserBean {

            private String uid;
            private String email;
            private String userName;
            private int sex;
            private int sportMode;
            /**
             * heightCm and targetWeightKg are set only through setters, and nothing compares the
             * target with weightKg or standardWeightKg in BodyFatBean.
             */
            private double heightCm;
            private double targetWeightKg;
            private int age;
            private String timeStamp;
            private long createTime;
            private String headImage;
            private int hasAccount;
            private int userType;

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

            public int getSportMode() {
                return sportMode;
            }

            public void setSportMode(int sportMode) {
                this.sportMode = sportMode;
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

            public String getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public int getHasAccount() {
                return hasAccount;
            }

            public void setHasAccount(int hasAccount) {
                this.hasAccount = hasAccount;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            /**
             * Prints all 13 fields in declaration order and quotes the Strings, so an unset email
             * appears as email='null' rather than causing an exception.
             */
            @Override
            public String toString() {
                return "UserBean{" +
                        "uid='" + uid + '\'' +
                        ", email='" + email + '\'' +
                        ", userName='" + userName + '\'' +
                        ", sex=" + sex +
                        ", sportMode=" + sportMode +
                        ", heightCm=" + heightCm +
                        ", targetWeightKg=" + targetWeightKg +
                        ", age=" + age +
                        ", timeStamp='" + timeStamp + '\'' +
                        ", createTime=" + createTime +
                        ", headImage='" + headImage + '\'' +
                        ", hasAccount=" + hasAccount +
                        ", userType=" + userType +
                        '}';
            }
        }
    }
}
