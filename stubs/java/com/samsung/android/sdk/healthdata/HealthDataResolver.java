/* Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata, not served): writes data to the
   Samsung Health app (SamsungHealthPlatform). */
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes data to Samsung Health.
 */
public class HealthDataResolver {
    private final HealthDataStore store;

    /** A request to insert records of one data type. */
    public static class InsertRequest {
        private final String dataType;
        private final List<HealthData> data = new ArrayList<>();

        InsertRequest(String dataType) {
            this.dataType = dataType;
        }

        /** Adds a record to insert. */
        public void addHealthData(HealthData healthData) {
            data.add(healthData);
        }

        /** Builds an insert request. */
        public static class Builder {
            private String dataType;

            /** The data type of the records. */
            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public InsertRequest build() {
                if (dataType == null) {
                    throw new IllegalStateException("No data type");
                }
                return new InsertRequest(dataType);
            }
        }
    }

    /** The handler is where results go; null for the main thread. */
    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
    }

    /**
     * Inserts the records; without the write permission of their data type this throws a
     * SecurityException, as the SDK does.
     */
    public HealthResultHolder<HealthResultHolder.BaseResult> insert(InsertRequest request) {
        store.checkConnected();
        if (!SamsungHealthPlatform.isGranted(new HealthPermissionManager.PermissionKey(request.dataType,
                HealthPermissionManager.PermissionType.WRITE))) {
            throw new SecurityException("No write permission for " + request.dataType);
        }
        for (HealthData d : request.data) {
            d.setDataType(request.dataType);
            SamsungHealthPlatform.store(d);
        }
        HealthResultHolder<HealthResultHolder.BaseResult> holder = new HealthResultHolder<>();
        holder.deliver(new HealthResultHolder.BaseResult(HealthResultHolder.BaseResult.STATUS_SUCCESSFUL,
                request.data.size()));
        return holder;
    }
}
