/*
 * Parses a login reply into a code and one payload that holds the main user and a list of
 * sub-accounts. SonBean extends FatherBean without adding anything, so a sub-account can be passed
 * wherever a FatherBean is expected. Code can then walk both kinds with one routine. Turning a
 * user into a local UserInfo row takes renames: headImage matches userHeadImage, and
 * createTimeStampMs holds the birthday that UserInfo keeps in birthdayTimeStampMs. The reply has
 * no sportMode or flag, so those must be set separately.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/**
 * Reply of user/login and of the third-party login: the main account (father) and its
 * sub-accounts (son).
 */
public class UserLoginBean {

    private int code;
    /**
     * Null until set, so reading getObj().getFather() needs a null check on obj first.
     */
    private ObjBean obj;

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
     * The account's users.
     */
    public static class ObjBean {

        private FatherBean father;
        /**
         * Null until set; a reply with no sub-accounts may leave it null or empty, and both cases
         * need handling.
         */
        private List<SonBean> son;

        public FatherBean getFather() {
            return father;
        }

        public void setFather(FatherBean father) {
            this.father = father;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public void setSon(List<SonBean> son) {
            this.son = son;
        }

        /**
         * A user; createTimeStampMs is the birthday in milliseconds.
         */
        public static class FatherBean {

            private String uid;
            private String email;
            private String userName;
            /**
             * An int that reads 0 when the reply omits it.
             */
            private int sex;
            private double heightCm;
            private double targetWeightKg;
            private int age;
            /**
             * Text, kept apart from the numeric createTimeStampMs; neither is derived from the
             * other in this class.
             */
            private String createTime;
            private long createTimeStampMs;
            private String headImage;
            /**
             * An int, so a reply that omits it reads as 0.
             */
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

            public long getCreateTimeStampMs() {
                return createTimeStampMs;
            }

            public void setCreateTimeStampMs(long createTimeStampMs) {
                this.createTimeStampMs = createTimeStampMs;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }
        }

        /**
         * A sub-account; same fields as the main user.
         */
        public static class SonBean extends FatherBean {
        }
    }
}
