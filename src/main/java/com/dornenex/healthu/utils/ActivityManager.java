/*
 * Keeps one shared registry of open activities so callers can ask which one is current, forget
 * entries, or finish some or all of them. pushActivity files an activity under its class name,
 * while popActivity only forgets an entry. The endActivity and finish methods also call finish().
 * currentActivity walks to the last map entry, and the two except-one methods repeat that lookup
 * until only the kept class remains. getVersion reads the package version name and uses none of
 * this state.
 */
package com.dornenex.healthu.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps open activities in a map keyed by class name, so it holds at most one instance per
 * activity class. The map keeps them in the order they were last pushed, so the last entry is the
 * current one.
 */
public class ActivityManager {
    /**
     * Access order is on (third argument true), so a get, or a put of an existing key, moves that
     * entry to the end; containsKey and remove leave the order alone.
     */
    private Map<String, Activity> activities = new LinkedHashMap<>(16, 0.75f, true);
    private static ActivityManager instance;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                     instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (activities == null) {
            return;
        }
        if (activity == null)
            return;
        activities.put(activity.getClass().getName(),activity);
    }

    /**
     * Forgets whatever instance is stored under the activity's class name and returns it,
     * finishing nothing; returns null when that class has no entry.
     */
    public Activity popActivity(Activity activity) {
        if (activities == null || activities.isEmpty() || activity == null)
            return null;
        String name = activity.getClass().getName();
        return activities.remove(name);
    }

    /**
     * Removes the entry stored for the class, then finishes the passed activity even if no entry
     * was stored under that name.
     */
    public void endActivity(Activity activity) {
        if (activities == null || activities.isEmpty() || activity == null)
            return;
        String name = activity.getClass().getName();
        activities.remove(name);
        activity.finish();
    }

    public void endActivity(Class<?> cls) {
        if (activities == null || activities.isEmpty() || cls == null)
            return;
        String name = cls.getName();
        Activity activity = activities.remove(name);
        if (activity == null)
            return;
        activity.finish();
    }

    public boolean hasTheActivity(Class<?> cls) {
        boolean hasActivity = false;
        if (activities != null && !activities.isEmpty() && cls != null) {
            LogUtil.e("*****name-->" + cls.getName());
            hasActivity = activities.containsKey(cls.getName());
        }
        LogUtil.e("***hasActivity***" + hasActivity);
        return hasActivity;
    }

    /**
     * The activity pushed last that is still open, or null when none is.
     */
    public Activity currentActivity() {
        Activity currentActivity = null;
        if (activities != null) {
            for (Activity activity : activities.values()) {
                currentActivity = activity;
            }
        }
        return currentActivity;
    }

    /**
     * Forgets entries from the end, without finishing them, until the current one has class cls;
     * with no such entry the map ends empty. Each pass removes one entry, so the loop always ends.
     */
    public void popAllActivityExceptOne(Class<? extends Activity> cls) {
        while (true) {
            Activity currentActivity = currentActivity();
            if (currentActivity == null) {
                return;
            }
            if (currentActivity.getClass().equals(cls)) {
                return;
            }
            popActivity(currentActivity);
        }
    }

    /**
     * The kept activity is taken out rather than finished so the loop can run until the map is
     * empty, then it is put back as the only entry; currentActivity cannot return null inside the
     * loop because the map is non-empty there.
     */
    public void finishAllActivityExceptOne(Class<? extends Activity> cls) {
        if (activities == null) {
            return;
        }
        Activity kept = null;
        while (!activities.isEmpty()) {
            Activity currentActivity = currentActivity();
            if (currentActivity.getClass().equals(cls)) {
                kept = popActivity(currentActivity);
            } else {
                endActivity(currentActivity);
            }
        }
        if (kept != null) {
            activities.put(kept.getClass().getName(), kept);
        }
    }

    public void finishAllActivity() {
        if (activities == null) {
            return;
        }
        if (!activities.isEmpty()) {
            for (Activity activity : activities.values()) {
                activity.finish();
            }
            activities.clear();
        }
    }

    public static String getVersion(Activity activity) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
