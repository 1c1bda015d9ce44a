package com.dornenex.healthu.utils;

import android.content.Context;

import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.BMIEntity;

import java.util.List;

/**
 * Grades body values against the level tables of BodyLevelUtils, so a level, its label and its
 * colour always come from the same table entry. A level is 1-based: the first entry whose limit is
 * above the value, or the last entry when the value reaches every limit. So
 * list.get(level - 1) is the value's entry and the level never exceeds the table size. The static
 * level methods read the tables through the application context; the instance methods return the
 * entry's label.
 */
public class StripedStand {

    /**
     * Body type names for LFPeopleGeneral's body type 1-9 (1 + 3 × fat band + muscle band, each
     * band low, standard or high).
     */
    private static final String[] BODY_TYPES = {"Thin", "Lean", "Lean muscular", "Lack of exercise",
            "Standard", "Standard muscular", "Hidden obesity", "Obese", "Solidly built"};

    private static StripedStand instance;

    private final Context context;

    private StripedStand(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The shared instance; the first context passed is kept as its application context.
     */
    public static synchronized StripedStand getInstance(Context context) {
        if (instance == null) {
            instance = new StripedStand(context);
        }
        return instance;
    }

    /**
     * The 1-based level of the value in the table. Limits are exclusive, or inclusive when asked
     * (visceral fat levels are whole numbers and 9 is still normal).
     */
    static int level(List<BMIEntity> list, double value, boolean inclusive) {
        for (int i = 0; i < list.size() - 1; i++) {
            double limit = list.get(i).wight;
            if (inclusive ? value <= limit : value < limit) {
                return i + 1;
            }
        }
        return list.size();
    }

    private static String name(List<BMIEntity> list, double value, boolean inclusive) {
        return list.get(level(list, value, inclusive) - 1).bmiName;
    }

    private static Context app() {
        return MyApplication.getInstance();
    }

    /**
     * BMI level 1-4: slim below 18.5, standard below 25, chubby below 30, then fat.
     */
    public static int bmiString(double bmi) {
        return level(BodyLevelUtils.getBMIList(app()), bmi, false);
    }

    /**
     * Body fat level 1-4 against the table for the sex (1 man) and age.
     */
    public static int bftInt(int sex, int age, double fat) {
        return level(BodyLevelUtils.getFatList(app(), sex, age), fat, false);
    }

    /**
     * Muscle level 1-3 (insufficient, standard, superior) for the sex and height in cm.
     */
    public static int muscleString(int sex, double heightCm, double muscleKg) {
        return level(BodyLevelUtils.getMuscleList(app(), sex, heightCm), muscleKg, false);
    }

    /**
     * Body water level 1-3 (lower, standard, superior) for the sex.
     */
    public static int water(int sex, double waterPercentage) {
        return level(BodyLevelUtils.getWaterList(app(), sex), waterPercentage, false);
    }

    /**
     * Visceral fat level 1-3: normal up to 9, high up to 14, then too high.
     */
    public static int visceralFatInt(double vfal) {
        return level(BodyLevelUtils.getVFALList(app()), vfal, true);
    }

    /**
     * Bone mass level 1-3 (insufficient, standard, superior) for the sex and body weight in kg.
     */
    public static int boneInt(int sex, double weightKg, double boneKg) {
        return level(BodyLevelUtils.getBoneList(app(), weightKg, sex), boneKg, false);
    }

    /**
     * Protein level 1-3: too low below 16 %, normal below 20 %, then too high.
     */
    public static int proteinInt(double protein) {
        return level(BodyLevelUtils.getProteinList(app()), protein, false);
    }

    /**
     * Obesity level 1-6 from the BMI (slim, standard, overweight, obesity I, II, III).
     */
    public static int obsInt(double bmi) {
        return level(BodyLevelUtils.getObsLevelList(app()), bmi, false);
    }

    /**
     * Subcutaneous fat level 1-4 for the sex.
     */
    public static int subFatInt(int sex, double subFat) {
        return level(BodyLevelUtils.getSubFatList(app(), sex), subFat, false);
    }

    /**
     * BMR level: 1 (low) below the reference BMR for the weight, else 2 (standard). The reference
     * is kcal per kg per day by age: men 24.0 under 30, 22.3 under 50, then 21.5; women 23.6,
     * 21.7, then 20.7.
     */
    public static int bmrInt(int sex, int age, double weightKg, double bmr) {
        double perKg = sex == 1 ? (age < 30 ? 24.0 : age < 50 ? 22.3 : 21.5)
                : (age < 30 ? 23.6 : age < 50 ? 21.7 : 20.7);
        return bmr < perKg * weightKg ? 1 : 2;
    }

    /**
     * The weight's level label, graded by the BMI from the weight and the height in cm.
     */
    public String weightLevel(int sex, float heightCm, double weightKg) {
        return name(BodyLevelUtils.getWeightList(context), UtilTooth.countBMI2(weightKg, heightCm / 100.0), false);
    }

    /**
     * The BMI's level label.
     */
    public String bmiLevel(double bmi) {
        return name(BodyLevelUtils.getBMIList(context), bmi, false);
    }

    /**
     * The body fat's level label.
     */
    public String bftLevel(int sex, int age, double fat) {
        return name(BodyLevelUtils.getFatList(context, sex, age), fat, false);
    }

    /**
     * The muscle mass's level label.
     */
    public String muscleLevel(int sex, double heightCm, double muscleKg) {
        return name(BodyLevelUtils.getMuscleList(context, sex, heightCm), muscleKg, false);
    }

    /**
     * The body water's level label.
     */
    public String waterLevel(int sex, double waterPercentage) {
        return name(BodyLevelUtils.getWaterList(context, sex), waterPercentage, false);
    }

    /**
     * The visceral fat's label: standard, high or too high, matching the table's green, yellow and
     * red.
     */
    public String visceralLevel(double vfal) {
        int[] labels = {R.string.standard, R.string.overHeight, R.string.overOverHeight};
        return context.getString(labels[visceralFatInt(vfal) - 1]);
    }

    /**
     * The bone mass's level label.
     */
    public String boneLevel(int sex, double weightKg, double boneKg) {
        return name(BodyLevelUtils.getBoneList(context, weightKg, sex), boneKg, false);
    }

    /**
     * The BMR's label, lower or standard (see bmrInt).
     */
    public String bmrLevel(int sex, int age, double weightKg, int bmr) {
        return context.getString(bmrInt(sex, age, weightKg, bmr) == 1 ? R.string.lower : R.string.standard);
    }

    /**
     * The protein's level label.
     */
    public String getProtein(double protein) {
        return name(BodyLevelUtils.getProteinList(context), protein, false);
    }

    /**
     * The subcutaneous fat's level label.
     */
    public String subFatLevel(int sex, double subFat) {
        return name(BodyLevelUtils.getSubFatList(context, sex), subFat, false);
    }

    /**
     * The body type's name, "" for a type outside 1-9.
     */
    public String getBodyfatType(int bodyType) {
        return bodyType >= 1 && bodyType <= BODY_TYPES.length ? BODY_TYPES[bodyType - 1] : "";
    }

    /**
     * The obesity level's label for the BMI.
     */
    public static String getObsLevelDetail(Context context, double bmi) {
        return name(BodyLevelUtils.getObsLevelList(context), bmi, false);
    }

    /**
     * The row background for a level label: blue for a healthy label (standard, normal,
     * superior), grey otherwise.
     */
    public static int getBackgroundByDetail(String levelText, Context context) {
        for (int good : new int[]{R.string.standard, R.string.normal, R.string.superior}) {
            if (context.getString(good).equals(levelText)) {
                return R.drawable.background_radius_10_blue;
            }
        }
        return R.drawable.background_radius_10_gray;
    }
}
