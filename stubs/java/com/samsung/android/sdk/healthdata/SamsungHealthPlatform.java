/* Stand-in for the Samsung Health app on the phone (a host, not on this machine), behind the Samsung Health
   Data SDK stand-in of this package: what it keeps (granted permissions, written data) and its permission
   prompt, which the user (the runner's allow/deny) answers. */
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Samsung Health app: installed or not (its package), the permissions the user gave, the
 * data written to it, and the one permission prompt it may be showing.
 */
public final class SamsungHealthPlatform {
    /** The package of the Samsung Health app. */
    public static final String PACKAGE = "com.sec.android.app.shealth";

    private static final Set<HealthPermissionManager.PermissionKey> GRANTED = new HashSet<>();
    private static final List<HealthData> DATA = new ArrayList<>();
    private static Set<HealthPermissionManager.PermissionKey> asked;
    private static HealthResultHolder<HealthPermissionManager.PermissionResult> prompt;

    private SamsungHealthPlatform() {
    }

    /** Whether the Samsung Health app is installed on the phone. */
    static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the user gave this permission. */
    static synchronized boolean isGranted(HealthPermissionManager.PermissionKey key) {
        return GRANTED.contains(key);
    }

    /** Shows the permission prompt for these permissions; the holder gets the user's answer. */
    static synchronized void showPrompt(Set<HealthPermissionManager.PermissionKey> keys,
                                        HealthResultHolder<HealthPermissionManager.PermissionResult> holder) {
        asked = keys;
        prompt = holder;
    }

    /** Keeps written data, and says so in the log. */
    static synchronized void store(HealthData data) {
        DATA.add(data);
        System.out.println("[samsung health] " + data.getDataType() + " written: " + data);
    }

    /**
     * The user answers the prompt shown: allow gives every permission asked for. Returns false
     * when no prompt is showing.
     */
    public static boolean answerPrompt(boolean allow) {
        HealthResultHolder<HealthPermissionManager.PermissionResult> holder;
        Map<HealthPermissionManager.PermissionKey, Boolean> result = new LinkedHashMap<>();
        synchronized (SamsungHealthPlatform.class) {
            if (prompt == null) {
                return false;
            }
            for (HealthPermissionManager.PermissionKey key : asked) {
                if (allow) {
                    GRANTED.add(key);
                }
                result.put(key, GRANTED.contains(key));
            }
            holder = prompt;
            prompt = null;
        }
        holder.deliver(new HealthPermissionManager.PermissionResult(result));
        return true;
    }

    /** Everything written to Samsung Health of this data type, oldest first. */
    public static synchronized List<HealthData> getData(String dataType) {
        List<HealthData> list = new ArrayList<>();
        for (HealthData d : DATA) {
            if (dataType.equals(d.getDataType())) {
                list.add(d);
            }
        }
        return list;
    }

    /** A newly installed app: no permissions, no data, no prompt. */
    public static synchronized void reset() {
        GRANTED.clear();
        DATA.clear();
        asked = null;
        prompt = null;
    }
}
