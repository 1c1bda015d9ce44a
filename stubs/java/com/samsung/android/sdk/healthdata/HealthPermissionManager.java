/* Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata, not served): asks the
   Samsung Health app (SamsungHealthPlatform) for permissions to its data. */
package com.samsung.android.sdk.healthdata;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app's permissions to Samsung Health data.
 */
public class HealthPermissionManager {
    private final HealthDataStore store;

    /** Read or write. */
    public enum PermissionType {
        READ, WRITE
    }

    /** A permission: a data type and read or write. */
    public static class PermissionKey {
        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PermissionKey && ((PermissionKey) o).dataType.equals(dataType)
                    && ((PermissionKey) o).permissionType == permissionType;
        }

        @Override
        public int hashCode() {
            return dataType.hashCode() * 31 + permissionType.hashCode();
        }
    }

    /** The user's answer: each permission asked for, given or not. */
    public static class PermissionResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(Map<PermissionKey, Boolean> resultMap) {
            this.resultMap = resultMap;
        }

        /** Each permission asked for, with whether it is given. */
        public Map<PermissionKey, Boolean> getResultMap() {
            return resultMap;
        }
    }

    public HealthPermissionManager(HealthDataStore store) {
        this.store = store;
    }

    /** Whether each permission is given. */
    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> keys) {
        store.checkConnected();
        Map<PermissionKey, Boolean> map = new HashMap<>();
        for (PermissionKey key : keys) {
            map.put(key, SamsungHealthPlatform.isGranted(key));
        }
        return map;
    }

    /**
     * Samsung Health shows its permission prompt over the activity; the result comes when the
     * user answers it (at once when every permission is already given).
     */
    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> keys, Activity activity) {
        store.checkConnected();
        HealthResultHolder<PermissionResult> holder = new HealthResultHolder<>();
        Map<PermissionKey, Boolean> given = new LinkedHashMap<>(isPermissionAcquired(keys));
        if (given.containsValue(false)) {
            SamsungHealthPlatform.showPrompt(keys, holder);
        } else {
            holder.deliver(new PermissionResult(given));
        }
        return holder;
    }
}
