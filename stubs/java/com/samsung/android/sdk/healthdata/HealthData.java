/* Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata, not served): one data record. */
package com.samsung.android.sdk.healthdata;

import java.util.HashMap;
import java.util.Map;

/**
 * One record of Samsung Health data: named values.
 */
public class HealthData {
    private final Map<String, Object> values = new HashMap<>();
    private String dataType;

    /** Sets a number value. */
    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    /** Sets a whole number value. */
    public void putLong(String key, long value) {
        values.put(key, value);
    }

    /** The number value under the key, 0 when unset. */
    public double getDouble(String key) {
        Object v = values.get(key);
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    /** The whole number value under the key, 0 when unset. */
    public long getLong(String key) {
        Object v = values.get(key);
        return v == null ? 0 : ((Number) v).longValue();
    }

    /** The data type it was inserted as. */
    public String getDataType() {
        return dataType;
    }

    void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
