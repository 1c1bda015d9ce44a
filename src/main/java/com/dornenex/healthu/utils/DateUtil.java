package com.dornenex.healthu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and date text in the device's time zone. Patterns use Locale.US digits, so the text
 * can be sent to servers and parsed back.
 */
public class DateUtil {

    /**
     * Current time in milliseconds since the epoch.
     */
    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * Parses the text with the given pattern, e.g. "2024-05-01 08:30:00" with
     * "yyyy-MM-dd HH:mm:ss". Returns null when the text does not match.
     */
    public static Date str2Date(String str, String format) {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(str);
        } catch (ParseException e) {
            LogUtil.e("DateUtil.str2Date(): " + e.getMessage());
            return null;
        }
    }

    /**
     * Current time of day as "HH:mm:ss" (the form Fitbit's log calls take).
     */
    public static String currentTime() {
        return format(getCurTimeLong(), "HH:mm:ss");
    }

    /**
     * The time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String format2Second(long timeMs) {
        return format(timeMs, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The time in milliseconds formatted with the pattern.
     */
    static String format(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMs));
    }
}
