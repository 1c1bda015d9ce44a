/* Stand-in for Google Fit (com.google.android.gms.fitness.data.Field): a named value of a data point (not served here). */
package com.google.android.gms.fitness.data;

public final class Field {

    /** Body weight in kilograms. */
    public static final Field FIELD_WEIGHT = new Field("weight");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
