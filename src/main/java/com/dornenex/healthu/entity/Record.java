/*
 * Plain data holders for a paged list of records whose fields hold body metrics such as fat, bmi
 * and weightKg. A Record carries a numeric code, a message, a status flag, an untyped webError
 * value and one ObjBean. The ObjBean carries total and page counts plus a list of ListBean rows,
 * and each ListBean holds one row's identifiers, metric values and times. No method computes
 * anything: every member is a field accessor or a toString that renders the object, and everything
 * nested inside it, through string concatenation. Objects start with Java defaults (0, false,
 * null) and are filled only through setters.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/**
 * code, msg, status and webError sit beside the one ObjBean payload, and none of them has to be
 * set, so a fresh instance reads code 0, status false and null for the rest.
 */
public class Record {

    private int code;
    private String msg;
    private boolean status;
    /**
     * getObj hands back the same ObjBean that setObj stored, not a copy, so changes made through
     * it show up in this Record and in its toString.
     */
    private ObjBean obj;
    /**
     * webError is typed Object, so any value can be stored; toString prints it through its own
     * toString, or as null when unset.
     */
    private Object webError;

    /**
     * Concatenation turns a null msg into msg='null' and a null obj into obj=null; when obj is
     * set, its toString and then each ListBean's toString are pulled in, so the string grows with
     * the length of the list.
     */
    @Override
    public String toString() {
        return "Record{" +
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
     * The boolean getter uses the is prefix, so the property is read as isStatus rather than
     * getStatus.
     */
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
     * Static nested class, so an ObjBean can be built on its own and then attached with setObj.
     */
    public static class ObjBean {

        /**
         * total and totalPage are separate ints, and nothing here ties them to each other or to
         * list.size(); a caller that sets total to 25 alongside a list of 10 rows gets exactly
         * those values back.
         */
        private int total;
        private int totalPage;
        private List<ListBean> list;

        /**
         * list is printed through the List's own toString, which for the standard collections
         * wraps the ListBean strings in brackets separated by commas; an unset list prints as
         * list=null.
         */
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

        /**
         * The list reference is stored as given, so adding rows to the caller's list afterwards
         * also changes this ObjBean.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list, with identifiers such as twId, infoId, uid and healthId, values
         * such as sex, height and age, and metric values; like its outer classes it has no logic
         * beyond accessors.
         */
        public static class ListBean {

            private int twId;
            private String infoId;
            private String uid;
            private int sex;
            /**
             * height is an int, while metrics such as fat, bmi and protein are doubles, so only
             * whole heights fit here.
             */
            private int height;
            private int age;
            private int userType;
            private double fat;
            private double muscleKg;
            private int visceralfat;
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
            /**
             * standardWeightKg and weightKg are ints, while muscleKg, boneKg and nofatWeightKg are
             * doubles; assigning 70.5 to weightKg needs an explicit cast, which truncates it to
             * 70.
             */
            private int standardWeightKg;
            private int weightKg;
            /**
             * timeStamp (long) and createTime (String) are kept independently, and nothing here
             * derives one from the other or checks that they agree.
             */
            private long timeStamp;
            private String createTime;
            private int impedance;
            private int healthId;
            /**
             * scaleType is typed Object, so it holds whatever was set and prints through that
             * value's own toString.
             */
            private Object scaleType;

            /**
             * Prints all 28 fields in declaration order; only the three String fields are quoted,
             * so an unset uid shows as uid='null', while scaleType is printed unquoted.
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
                        ", timeStamp=" + timeStamp +
                        ", createTime='" + createTime + '\'' +
                        ", impedance=" + impedance +
                        ", healthId=" + healthId +
                        ", scaleType=" + scaleType +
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

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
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

            public int getVisceralfat() {
                return visceralfat;
            }

            public void setVisceralfat(int visceralfat) {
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

            public int getStandardWeightKg() {
                return standardWeightKg;
            }

            public void setStandardWeightKg(int standardWeightKg) {
                this.standardWeightKg = standardWeightKg;
            }

            public int getWeightKg() {
                return weightKg;
            }

            /**
             * Only int values are accepted here, so a fractional weight is lost before it reaches
             * this field.
             */
            public void setWeightKg(int weightKg) {
                this.weightKg = weightKg;
            }

            public long getTimeStamp() {
                return timeStamp;
            }

            /**
             * The long is stored as given, with no unit or range check.
             */
            public void setTimeStamp(long timeStamp) {
                this.timeStamp = timeStamp;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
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

            public Object getScaleType() {
                return scaleType;
            }

            public void setScaleType(Object scaleType) {
                this.scaleType = scaleType;
            }
        }
    }
}
