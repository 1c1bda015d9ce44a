package com.dornenex.healthu.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Unit conversions and rounding for the scale readings. Weights come in kg; 1 lb = 0.45359237 kg,
 * 1 斤 = 0.5 kg, 1 in = 2.54 cm. Rounding is half-up on the decimal value, and text always uses a
 * '.' decimal point so it parses back. A kg value shown with one decimal survives kg → lb → kg,
 * because the lb texts keep at least one decimal (0.1 lb is less than 0.05 kg).
 */
public class UtilTooth {

    /**
     * Pounds in one kilogram.
     */
    public static final double LB_PER_KG = 1 / 0.45359237;
    private static final double CM_PER_IN = 2.54;

    /**
     * The value rounded half-up to the given number of decimals.
     */
    public static double round(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The value as text with the given number of decimals, e.g. text(70.25, 1) is "70.3".
     */
    private static String text(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", round(value, decimals));
    }

    /**
     * One decimal as text, e.g. "22.5".
     */
    public static String keep1Point(double value) {
        return text(value, 1);
    }

    /**
     * Rounded to one decimal.
     */
    public static float keep1Point1_(double value) {
        return (float) round(value, 1);
    }

    /**
     * Rounded to two decimals (the two-decimal scales).
     */
    public static float keep1Point2(double value) {
        return (float) round(value, 2);
    }

    /**
     * Rounded to a whole number.
     */
    public static int keep1Point3Int(double value) {
        return (int) Math.round(value);
    }

    /**
     * Whole number as text, e.g. "55".
     */
    public static String formatDouble0(double value) {
        return text(value, 0);
    }

    /**
     * A float limit as the double it stands for, e.g. 52.4f gives 52.4 rather than 52.4000015.
     */
    public static double formatDouble1(float value) {
        return round(value, 1);
    }

    /**
     * Rounded to one decimal (used for BMI).
     */
    public static double myround(double value) {
        return round(value, 1);
    }

    /**
     * BMI = weight / height², with the height in metres; 0 when the height is not positive.
     */
    public static double countBMI2(double weightKg, double heightM) {
        return heightM > 0 ? weightKg / (heightM * heightM) : 0;
    }

    /**
     * kg to lb, unrounded.
     */
    public static float kgToLB_Extra(float kg) {
        return (float) (kg * LB_PER_KG);
    }

    /**
     * lb to kg, unrounded.
     */
    public static float lbToKg_Extra(float lb) {
        return (float) (lb / LB_PER_KG);
    }

    /**
     * kg to whole lb.
     */
    public static int kgToLB_ExtraInt(float kg) {
        return (int) Math.round(kg * LB_PER_KG);
    }

    /**
     * kg to lb text with one decimal.
     */
    public static String kgToLB_Point(double kg) {
        return text(kg * LB_PER_KG, 1);
    }

    /**
     * kg to lb with one decimal.
     */
    public static float kgToLB_Point_tofloat(double kg) {
        return (float) round(kg * LB_PER_KG, 1);
    }

    /**
     * kg to lb text with two decimals.
     */
    public static String kgToLB_2Point(double kg) {
        return text(kg * LB_PER_KG, 2);
    }

    /**
     * kg to lb with two decimals.
     */
    public static float kgToLB_2Point_tofloat(double kg) {
        return (float) round(kg * LB_PER_KG, 2);
    }

    /**
     * kg to lb text with one decimal, as the body-fat scales show it.
     */
    public static String kgToLB_ForFatScale(double kg) {
        return kgToLB_Point(kg);
    }

    /**
     * kg to 斤 text with one decimal.
     */
    public static String kgToJin(double kg) {
        return text(kg * 2, 1);
    }

    /**
     * kg to 斤 text with two decimals.
     */
    public static String kgToJinPoint2(double kg) {
        return text(kg * 2, 2);
    }

    /**
     * cm to inches, unrounded.
     */
    public static float cm2IN(float cm) {
        return (float) (cm / CM_PER_IN);
    }

    /**
     * cm as feet and whole inches, e.g. 168 gives 5'6".
     */
    public static String cm2FT_IN(float cm) {
        return in2FT_IN((int) Math.round(cm / CM_PER_IN));
    }

    /**
     * Inches as feet and inches, e.g. 66 gives 5'6".
     */
    public static String in2FT_IN(int inches) {
        return inches / 12 + "'" + inches % 12 + "\"";
    }

    /**
     * The text of cm2FT_IN or in2FT_IN back to whole cm, e.g. 5'6" gives 168; 0 when the text is
     * not in that form.
     */
    public static int ft_in2CM(String ftIn) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\s*(\\d+)'\\s*(\\d*)\"?\\s*")
                .matcher(ftIn == null ? "" : ftIn);
        if (!m.matches()) {
            return 0;
        }
        int inches = Integer.parseInt(m.group(1)) * 12 + (m.group(2).isEmpty() ? 0 : Integer.parseInt(m.group(2)));
        return (int) Math.round(inches * CM_PER_IN);
    }
}
