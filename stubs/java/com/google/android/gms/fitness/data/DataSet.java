/* Stand-in for Google Fit (com.google.android.gms.fitness.data.DataSet): data points of one data source (not served here). */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {

    private final DataSource dataSource;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * An empty set for the given source.
     */
    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    /**
     * A new point of this set's source, not yet added to it.
     */
    public DataPoint createDataPoint() {
        return new DataPoint(dataSource);
    }

    public void add(DataPoint dataPoint) {
        dataPoints.add(dataPoint);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(dataPoints);
    }

    @Override
    public String toString() {
        return "DataSet{" + dataSource.getDataType() + " " + dataPoints + "}";
    }
}
