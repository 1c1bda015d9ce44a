package com.dornenex.healthu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in a preferences file of their own ("sp_utils"). It must stay apart from
 * SettingManager's "set" file: both use the key "MAIN_USER_ID", here for an int and there for a
 * String uid.
 */
public class SPUtils {

    private static final String FILE_NAME = "sp_utils";

    /**
     * Stores a String, Integer, Boolean, Float or Long under its own type; any other value is
     * stored as its toString() text.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads the value with the type of the default, e.g. get(ctx, "expires_in", 0L) gives a Long.
     * A missing key gives the default.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
