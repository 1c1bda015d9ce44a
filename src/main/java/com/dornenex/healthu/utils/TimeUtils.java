package com.dornenex.healthu.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Date;

/**
 * Date text for lists, charts and exports, and ordering of timestamps.
 */
public class TimeUtils {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getStringDateShort() {
        return dateToYMD(System.currentTimeMillis());
    }

    /**
     * The time as "yyyy-MM-dd HH:mm", as shown beside a record.
     */
    public static String dateToString(long timeMs) {
        return DateUtil.format(timeMs, "yyyy-MM-dd HH:mm");
    }

    /**
     * The day as "yyyy-MM-dd"; two times on the same day give equal text.
     */
    public static String dateToYMD(long timeMs) {
        return DateUtil.format(timeMs, "yyyy-MM-dd");
    }

    /**
     * The time of day as "HH:mm:ss".
     */
    public static String dateToHMS(long timeMs) {
        return DateUtil.format(timeMs, "HH:mm:ss");
    }

    /**
     * Month and day as "MM-dd", the chart's axis label. The context is not needed for this form.
     */
    public static String dateToMMDD(long timeMs, Context context) {
        return DateUtil.format(timeMs, "MM-dd");
    }

    /**
     * Milliseconds from text that is either the number itself or "yyyy-MM-dd HH:mm:ss" or
     * "yyyy-MM-dd". Text in none of these forms gives 0.
     */
    public static long stringToTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        if (TextUtils.isDigitsOnly(text)) {
            return Long.parseLong(text);
        }
        Date date = DateUtil.str2Date(text, text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
        return date == null ? 0 : date.getTime();
    }

    /**
     * Compares two timestamps like Long.compare: negative when a is earlier, so
     * compare(b, a) sorts newest first.
     */
    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }
}
