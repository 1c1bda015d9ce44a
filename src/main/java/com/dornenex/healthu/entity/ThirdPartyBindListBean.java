/*
 * Parses the bindings of an account into a code, a message and a list of bindings. Each binding
 * has four text fields. Because thirdType is text, code must compare it with the strings "0" and
 * "1" rather than with ints.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/**
 * Reply of the third-party bind list of the main account.
 */
public class ThirdPartyBindListBean {

    private int code;
    private String msg;
    /**
     * Null until set, so a reply without bindings reads as null, not as empty.
     */
    private List<ObjBean> obj;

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

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * One binding. thirdType is a number as text: "0" LinkedIn, "1" Facebook. Also kept in the
     * settings as Gson JSON.
     */
    public static class ObjBean {

        private String uid;
        private String openId;
        private String nickName;
        /**
         * Compare with equals("0") or equals("1"); null or any other text matches neither service.
         */
        private String thirdType;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getThirdType() {
            return thirdType;
        }

        public void setThirdType(String thirdType) {
            this.thirdType = thirdType;
        }
    }
}
