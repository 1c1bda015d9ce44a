/* Stand-in for Google Fit (com.google.android.gms.fitness.data.Value): the value of one field of a data point (not served here). */
package com.google.android.gms.fitness.data;

public final class Value {

    private float value;

    public void setFloat(float value) {
        this.value = value;
    }

    public float asFloat() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
