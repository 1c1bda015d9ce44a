/*
 * Holds a long-link message reporting readings that another account has taken over: an outer code
 * plus a DataBean with a type and the list of claim keys. Both classes only store and print what
 * they are given. No field has an initialiser, so an absent field stays 0 or null.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/**
 * Long-link message 2004: readings claimed elsewhere.
 */
public class WifiDataClaimedByOthersBean {

    private int code;
    private DataBean data;

    @Override
    public String toString() {
        return "WifiDataClaimedByOthersBean{" +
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
     * type 1 is a claim; claimKeys names the readings.
     */
    public static class DataBean {

        /**
         * No value is checked here; 1 is the only one named above.
         */
        private int type;
        /**
         * Stored as given, so it may be null as well as empty; check both before iterating.
         */
        private List<String> claimKeys;

        @Override
        public String toString() {
            return "DataBean{" +
                    "type=" + type +
                    ", claimKeys=" + claimKeys +
                    '}';
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getClaimKeys() {
            return claimKeys;
        }

        public void setClaimKeys(List<String> claimKeys) {
            this.claimKeys = claimKeys;
        }
    }
}
