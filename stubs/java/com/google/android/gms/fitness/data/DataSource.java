/* Stand-in for Google Fit (com.google.android.gms.fitness.data.DataSource): where fitness data comes from (not served here). */
package com.google.android.gms.fitness.data;

import android.content.Context;

public final class DataSource {

    /** Data as measured (not worked out from other data). */
    public static final int TYPE_RAW = 0;

    private final String appPackageName;
    private final DataType dataType;
    private final int type;

    private DataSource(Builder b) {
        appPackageName = b.appPackageName;
        dataType = b.dataType;
        type = b.type;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getType() {
        return type;
    }

    /** Builds a DataSource; the data type must be set. */
    public static final class Builder {

        private String appPackageName;
        private DataType dataType;
        private int type = TYPE_RAW;

        /**
         * The app the data comes from: the given context's package.
         */
        public Builder setAppPackageName(Context context) {
            appPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /**
         * TYPE_RAW: data as measured.
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public DataSource build() {
            if (dataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            return new DataSource(this);
        }
    }
}
