package com.dornenex.healthu.utils;

/**
 * Text forms of values for labels; the conversions themselves are UtilTooth's.
 */
public class UnitUtils {

    /**
     * One decimal as text, e.g. 65.25f gives "65.3".
     */
    public static String keep1Point(float value) {
        return UtilTooth.keep1Point(value);
    }

    /**
     * lb to kg as text with two decimals and a '.' point, e.g. 121 gives "54.88"; precise enough
     * that converting back gives the same whole or one-decimal lb.
     */
    public static String lbToKg(float lb) {
        return String.format(java.util.Locale.US, "%.2f", UtilTooth.round(lb / UtilTooth.LB_PER_KG, 2));
    }
}
