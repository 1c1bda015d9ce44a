/* Stand-in for Google Fit (com.google.android.gms.fitness.data.DataType): a kind of fitness data, its fields and its OAuth scopes (not served here). */
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

public final class DataType {

    /** Body weight: one field, weight in kg; scopes of the "body" category. */
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", "body", Field.FIELD_WEIGHT);

    private final String name;
    private final String scopeCategory;
    private final List<Field> fields;

    private DataType(String name, String scopeCategory, Field... fields) {
        this.name = name;
        this.scopeCategory = scopeCategory;
        this.fields = Arrays.asList(fields);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    /**
     * The OAuth scope that reading, or writing, this type needs.
     */
    public String getScopeUri(boolean write) {
        return "https://www.googleapis.com/auth/fitness." + scopeCategory + (write ? ".write" : ".read");
    }

    @Override
    public String toString() {
        return name;
    }
}
