/*
 * Models a paged list of body-composition records as plain beans. The outer object carries a
 * numeric code, a message, a status flag, an untyped error value and an ObjBean, which holds total
 * and totalPage counts plus a list of ListBean records. Every class has an implicit no-argument
 * constructor and a getter and setter per field, with no validation or derived values, so whatever
 * is set is returned unchanged. ListBean mirrors most columns of the local BodyFat entity but uses
 * some different types and extra identifiers, so moving data between the two needs explicit
 * conversion.
 */
package com.dornenex.healthu.entity;

import java.util.List;

public class BodyFatEntity {

    /**
     * code, msg and status are independent; nothing in this class keeps status consistent with
     * code.
     */
    private int code;
    private String msg;
    private boolean status;
    private ObjBean obj;
    /**
     * Typed as Object, so it can hold any value or null; toString prints it through its own
     * toString, or as "null".
     */
    private Object webError;

    /**
     * String concatenation calls obj.toString(), which prints the whole list of records, so one
     * call can produce a very long string for a large page. A null obj prints as "null".
     */
    @Override
    public String toString() {
        return "BodyFatEntity{" +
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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ObjBean getObj() {
        return obj;
    }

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
     * Page wrapper. total and totalPage are stored as given and never computed from the list, so
     * they can disagree with list.size().
     */
    public static class ObjBean {

        private int total;
        private int totalPage;
        /**
         * Null until setList is called. getList returns this same reference, so changes made
         * through it change this bean's list.
         */
        private List<ListBean> list;

        @Override
        public String toString() {
            return "ObjBean{" +
                    "total=" + total +
                    ", totalPage=" + totalPage +
                    ", list=" + list +
                    '}';
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One measurement record. Compared with BodyFat, it adds twId, userType, createTime and
         * healthId, lacks id, sportMode and flag, and uses different types for metabolize and
         * timeStamp.
         */
        public static class ListBean {

            /**
             * twId and healthId are plain ints with no counterpart field in BodyFat.
             */
            private int twId;
            private String infoId;
            private String uid;
            private int sex;
            private double height;
            private int age;
            /**
             * userType is an int with no named constants in this class.
             */
            private int userType;
            private double fat;
            private double muscleKg;
            private double visceralfat;
            /**
             * A double here but an int in BodyFat, so copying it across needs a narrowing cast
             * that drops the fraction; for example, 1530.7 becomes 1530.
             */
            private double metabolize;
            private double watercontent;
            private double boneKg;
            /**
             * A double here as in BodyFat, so it copies across directly.
             */
            private double bmi;
            private double protein;
            private double nofatWeightKg;
            /**
             * Stored as received; nothing here derives it from bmi, unlike BodyFat's scale-based
             * constructor.
             */
            private int obsLevel;
            /**
             * Also stored as received. BodyFat's scale-based constructor computes subFat as two
             * thirds of fat, but this bean does no such calculation.
             */
            private double subFat;
            private int bodyAge;
            private int bodyScore;
            private int bodyType;
            private double standardWeightKg;
            private double weightKg;
            /**
             * A String here while BodyFat.timeStamp is a long, so converting requires parsing.
             * Long.parseLong, for example, throws NumberFormatException for text that is not a
             * plain integer. createTime is a separate long field.
             */
            private String timeStamp;
            private long createTime;
            private int impedance;
            private int healthId;
            /**
             * The same String type as BodyFat.scaleType, so it can be copied across unchanged.
             */
            private String scaleType;

            /**
             * Prints every field of the record, with timeStamp and the string ids in quotes and
             * numbers without.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "twId=" + twId +
                        ", infoId='" + infoId + '\'' +
                        ", uid='" + uid + '\'' +
                        ", sex=" + sex +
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

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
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

            /**
             * Accepts any double, fractional or negative, with no check.
             */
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

            /**
             * Takes the time as text; no format is enforced here.
             */
            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }

            public long getCreateTime() {
                return createTime;
            }

            /**
             * createTime is independent of timeStamp, and setting one never updates the other.
             */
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

            /**
             * healthId is stored as given; nothing here ties it to infoId or uid.
             */
            public void setHealthId(int healthId) {
                this.healthId = healthId;
            }

            public String getScaleType() {
                return scaleType;
            }

            /**
             * Like every setter in these beans, this only assigns the field.
             */
            public void setScaleType(String scaleType) {
                this.scaleType = scaleType;
            }
        }
    }
}
