/* Stand-in for Google Fit (com.google.android.gms.fitness.data.DataPoint): values of a data source's type over a time interval (not served here). */
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataSource dataSource;
    private final Map<Field, Value> values = new LinkedHashMap<>();
    private long startNanos;
    private long endNanos;

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        for (Field f : dataSource.getDataType().getFields()) {
            values.put(f, new Value());
        }
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Sets the interval the values cover.
     */
    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        startNanos = timeUnit.toNanos(startTime);
        endNanos = timeUnit.toNanos(endTime);
        return this;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    /**
     * The value of a field of this point's data type.
     *
     * @throws IllegalArgumentException if the data type has no such field
     */
    public Value getValue(Field field) {
        Value v = values.get(field);
        if (v == null) {
            throw new IllegalArgumentException(field + " is not a field of " + dataSource.getDataType());
        }
        return v;
    }

    @Override
    public String toString() {
        return "DataPoint{" + values + " " + startNanos + "-" + endNanos + "ns}";
    }
}
