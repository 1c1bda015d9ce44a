/*
 * Builds the reference scales and the describing and advice texts for body-composition readings.
 * The get...List methods return new lists of BMIEntity, each built from a number, a label read
 * from the context's string resources and an int code. Where a method takes gender, age, height or
 * weight, those pick the numbers; gender 1 selects one set and any other value the other. The
 * get...Advice methods pass a reading to a StripedStand classifier, then switch on the int it
 * returns: each branch sets one of two thumb images on the SlideLineBarView, puts a text on
 * tvValue and returns an advice string, and codes no branch names fall to a final else.
 */
package com.dornenex.healthu.utils;

import android.content.Context;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BMIEntity;
import com.dornenex.healthu.ui.widget.SlideLineBarView;

import java.util.ArrayList;

/**
 * Only static methods, and no state is kept between calls, so each call builds fresh lists.
 */
public class BodyLevelUtils {

    /**
     * Four entries whose numbers rise 18.5, 25, 30, 60 with codes 1 to 4. These are the same
     * numbers and codes as getBMIList, but the first label here is lower where getBMIList uses
     * slim.
     */
    public static ArrayList<BMIEntity> getWeightList(Context context) {
        ArrayList<BMIEntity> weightList = new ArrayList<>();
        weightList.add(new BMIEntity(context.getString(R.string.weight), 18.5, context
                .getString(R.string.lower),
                1));
        weightList.add(new BMIEntity(context.getString(R.string.weight), 25, context
                .getString(R.string.standard),
                2));
        weightList.add(new BMIEntity(context.getString(R.string.weight), 30, context
                .getString(R.string.chubby),
                3));
        weightList.add(new BMIEntity(context.getString(R.string.weight), 60, context.getString(
                R.string.fat),
                4));
        return weightList;
    }

    public static ArrayList<BMIEntity> getBMIList(Context context) {
        ArrayList<BMIEntity> BMIList = new ArrayList<>();
        BMIList.add(new BMIEntity(context.getString(R.string.bmi), 18.5, context.getString(R
                .string.slim),
                1));
        BMIList.add(new BMIEntity(context.getString(R.string.bmi), 25, context.getString(R
                .string.standard),
                2));
        BMIList.add(new BMIEntity(context.getString(R.string.bmi), 30, context.getString(R
                .string.chubby),
                3));
        BMIList.add(new BMIEntity(context.getString(R.string.bmi), 60, context.getString(R
                .string.fat),
                4));
        return BMIList;
    }

    /**
     * Three entries rather than four: the first two numbers depend on gender (55 and 65 when
     * gender is 1, else 45 and 60), and a shared last entry of 100 carries code 6, not 3.
     */
    public static ArrayList<BMIEntity> getWaterList(Context context, int gender) {
        ArrayList<BMIEntity> waterList = new ArrayList<>();
        if (gender == 1) {
            waterList.add(new BMIEntity(55, context.getString(R.string.lower),
                    1));
            waterList.add(new BMIEntity(65, context.getString(R.string.standard),
                    2));
        } else {
            waterList.add(new BMIEntity(45, context.getString(R.string.lower),
                    1));
            waterList.add(new BMIEntity(60, context.getString(R.string.standard),
                    2));
        }
        waterList.add(new BMIEntity(100, context.getString(R.string.superior),
                6));
        return waterList;
    }

    /**
     * Picks four rising numbers by gender and age band. They go out in list order: lowStart to the
     * slim entry, quiteFat to standard, fatStart to chubby and standardStart to fat.
     */
    public static ArrayList<BMIEntity> getFatList(Context context, int gender, int age) {
        double lowStart = 0;
        double standardStart = 0;
        double quiteFat = 0;
        double fatStart = 0;
        ArrayList<BMIEntity> fatList = new ArrayList<>();
        if (gender == 1) {
            // Age bands are under 40, 40 to 59, and 60 up; the last guard is always true when
            // reached, so every int age lands in one band. Example: gender 1, age 45 gives 11, 22,
            // 27, 45.
            if (age < 40) {
                standardStart = 10;
                lowStart = 10;
                quiteFat = 21;
                fatStart = 26;
                // standardStart is set twice in each band and this later 45 wins, so the fat entry
                // is 45 for every gender and age.
                standardStart = 45;
            } else if (age >= 40 && age < 60) {
                standardStart = 11;
                lowStart = 11;
                quiteFat = 22;
                fatStart = 27;
                standardStart = 45;
            } else if (age >= 60) {
                standardStart = 13;
                lowStart = 13;
                quiteFat = 24;
                fatStart = 29;
                standardStart = 45;
            }
        } else {
            // Any gender other than 1, including 0 or a negative value, takes these higher
            // numbers; age 30 gives 20, 34, 39, 45.
            if (age < 40) {
                standardStart = 20f;
                lowStart = 20f;
                quiteFat = 34;
                fatStart = 39;
                standardStart = 45;
            } else if (age >= 40 && age < 60) {
                standardStart = 21f;
                lowStart = 21f;
                quiteFat = 35;
                fatStart = 40;
                standardStart = 45;
            } else if (age >= 60) {
                standardStart = 22f;
                lowStart = 22f;
                quiteFat = 36;
                fatStart = 41;
                standardStart = 45;
            }
        }
        fatList.add(new BMIEntity(context.getString(R.string.bodyFat), lowStart, context.getString
                (R.string.slim),
                1));
        fatList.add(new BMIEntity(context.getString(R.string.bodyFat), quiteFat, context.getString
                (R.string
                        .standard),
                2));
        fatList.add(new BMIEntity(context.getString(R.string.bodyFat), fatStart, context.getString
                (R.string
                        .chubby),
                3));
        fatList.add(new BMIEntity(context.getString(R.string.bodyFat), standardStart, context
                .getString(R
                        .string.fat),
                4));
        return fatList;
    }

    /**
     * Returns two bounds chosen by gender and height, plus a fixed 100 with code 6.
     */
    public static ArrayList<BMIEntity> getMuscleList(Context context, int gender, double height) {
        float genderLow = 0;
        float genderStandard = 0;
        ArrayList<BMIEntity> muscleList = new ArrayList<>();
        if (gender == 1) {
            // The middle height band is inclusive at both ends, so 160 and 170 both count as
            // middle for gender 1. Example: height 165 gives 44 and 52.4, and height 171 gives
            // 49.4 and 59.4.
            if (height < 160) {
                genderLow = 38.5f;
                genderStandard = 46.5f;
            } else if (height >= 160 && height <= 170) {
                genderLow = 44;
                genderStandard = 52.4f;
            } else {
                genderLow = 49.4f;
                genderStandard = 59.4f;
            }
        } else {
            // For other genders the bands sit 10 lower: under 150, 150 to 160 inclusive, above
            // 160. Example: height 155 gives 32.9 and 37.5.
            if (height < 150) {
                genderLow = 29.1f;
                genderStandard = 34.7f;
            } else if (height >= 150 && height <= 160) {
                genderLow = 32.9f;
                genderStandard = 37.5f;
            } else {
                genderLow = 36.5f;
                genderStandard = 42.5f;
            }
        }
        // The float bounds go through UtilTooth.formatDouble1 before being stored, as does the
        // fixed 100 in the last entry.
        muscleList.add(new BMIEntity(UtilTooth.formatDouble1(genderLow), context.getString(R
                .string.insufficient),
                1));
        muscleList.add(new BMIEntity(UtilTooth.formatDouble1(genderStandard), context.getString
                (R.string
                .standard), 2));
        muscleList.add(new BMIEntity(UtilTooth.formatDouble1(100f), context.getString(R.string
                .superior),
                6));
        return muscleList;
    }

    /**
     * Codes here run 2, 3, 4 for 9, 14 and 16, unlike the other lists, whose codes start at 1;
     * there are only three entries.
     */
    public static ArrayList<BMIEntity> getVFALList(Context context) {
        ArrayList<BMIEntity> VFALList = new ArrayList<>();
        VFALList.add(new BMIEntity(context.getString(R.string
                .visceralFat), 9, context.getString(R.string
                .lower),
                2));
        VFALList.add(new BMIEntity(context.getString(R.string
                .visceralFat), 14, context.getString(R.string
                .standard),
                3));
        VFALList.add(new BMIEntity(context.getString(R.string
                .visceralFat), 16, context.getString(R.string
                .overHeight),
                4));
        return VFALList;
    }

    /**
     * The starting 2.4, 2.6 and 3.2 are overwritten in every branch for ordinary weights. They
     * survive only when weight is NaN, since then none of the comparisons below hold for either
     * gender.
     */
    public static ArrayList<BMIEntity> getBoneList(Context context, double weight, int gender) {
        float genderLow = 2.4f;
        float genderStandard = 2.6f;
        float genderStandard1 = 3.2f;
        ArrayList<BMIEntity> boneList = new ArrayList<>();
        if (gender == 1) {
            // Weight bands for gender 1 are under 60, 60 to 75 inclusive, and above 75; weight 70
            // gives 2.8, 3.0, 3.2, and weight 80 gives 3.1, 3.3, 3.4.
            if (weight < 60) {
                genderLow = 2.4f;
                genderStandard = 2.6f;
                genderStandard1 = 3.2f;
            } else if (weight >= 60 && weight <= 75) {
                genderLow = 2.8f;
                genderStandard = 3f;
                genderStandard1 = 3.2f;
            } else if (weight > 75) {
                genderLow = 3.1f;
                genderStandard = 3.3f;
                genderStandard1 = 3.4f;
            }
        } else {
            // Other genders use under 45, 45 to 60 inclusive, and above 60; weight 50 gives 2.1,
            // 2.3, 2.5.
            if (weight < 45) {
                genderLow = 1.7f;
                genderStandard = 1.9f;
                genderStandard1 = 2.5f;
            } else if (weight >= 45 && weight <= 60) {
                genderLow = 2.1f;
                genderStandard = 2.3f;
                genderStandard1 = 2.5f;
            } else if (weight > 60) {
                genderLow = 2.4f;
                genderStandard = 2.6f;
                genderStandard1 = 3f;
            }
        }
        // As in getMuscleList, the last entry uses code 6 instead of 3, and every bound passes
        // through UtilTooth.formatDouble1.
        boneList.add(new BMIEntity(UtilTooth.formatDouble1(genderLow), context.getString(R.string
                .insufficient),
                1));
        boneList.add(new BMIEntity(UtilTooth.formatDouble1(genderStandard), context.getString(R
                .string.standard),
                2));
        boneList.add(new BMIEntity(UtilTooth.formatDouble1(genderStandard1), context.getString(R
                .string.superior),
                6));
        return boneList;
    }

    /**
     * Fixed numbers 16, 20 and 60 with codes 1 to 3, the same for every user since only the
     * context is taken.
     */
    public static ArrayList<BMIEntity> getProteinList(Context context) {
        ArrayList<BMIEntity> proteinList = new ArrayList<>();
        proteinList.add(new BMIEntity(16, context.getString(R.string.tooLow),
                1));
        proteinList.add(new BMIEntity(20, context.getString(R.string.normal),
                2));
        proteinList.add(new BMIEntity(60, context.getString(R.string.tooHigh),
                3));
        return proteinList;
    }

    /**
     * Six entries, 18.5, 24.9, 29.9, 35, 40 and 90, with codes 1 to 5 and then 7; no entry carries
     * code 6.
     */
    public static ArrayList<BMIEntity> getObsLevelList(Context context) {
        ArrayList<BMIEntity> obsList = new ArrayList<>();
        obsList.add(new BMIEntity(18.5, context.getString(R.string.slim),
                1));
        obsList.add(new BMIEntity(24.9, context.getString(R.string.standard),
                2));
        obsList.add(new BMIEntity(29.9, context.getString(R.string.overWeight),
                3));
        obsList.add(new BMIEntity(35, context.getString(R.string.obesity1),
                4));
        obsList.add(new BMIEntity(40, context.getString(R.string.obesity2),
                5));
        obsList.add(new BMIEntity(90, context.getString(R.string.obesity3),
                7));
        return obsList;
    }

    /**
     * Gender 1 gets about 8.6, 16.7, 20.7 and 50; any other gender gets 18.5 and about 26.7, 30.8
     * and 60. Both sets use codes 1 to 4.
     */
    public static ArrayList<BMIEntity> getSubFatList(Context context, int gender) {
        ArrayList<BMIEntity> subList = new ArrayList<>();
        if (gender == 1) {
            subList.add(new BMIEntity(8.6f, context.getString(R.string.slim),
                    1));
            subList.add(new BMIEntity(16.7f, context.getString(R.string.standard),
                    2));
            subList.add(new BMIEntity(20.7f, context.getString(R.string.overHeight),
                    3));
            subList.add(new BMIEntity(50, context.getString(R.string.overOverHeight),
                    4));
        } else {
            subList.add(new BMIEntity(18.5, context.getString(R.string.slim),
                    1));
            subList.add(new BMIEntity(26.7f, context.getString(R.string.standard),
                    2));
            subList.add(new BMIEntity(30.8f, context.getString(R.string.overHeight),
                    3));
            subList.add(new BMIEntity(60, context.getString(R.string.overOverHeight),
                    4));
        }
        return subList;
    }

    /**
     * Like every advice method here, this writes to both views, so slideLineBarView and tvValue
     * must be non-null and, being Android views, updated on the main thread.
     */
    public static String getWeightAdvice(Context context, int gender, double height, double
            weight,
                                         SlideLineBarView slideLineBarView,
                                         TextView tvValue) {
        // Only the weight value reaches the classifier, and gender and height are not read. Every
        // branch leaves bestWay empty, so the caller always gets an empty string back.
        int bmiS = StripedStand.bmiString(weight);
        String bestWay = "";
        if (bmiS == 1) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.weight_low));
            bestWay = "";
        } else if (bmiS == 2) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.weight_standard));
            bestWay = "";
        } else if (bmiS == 3) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.weight_high));
            bestWay = "";
        } else {
            // Code 3 and any code above or below the named ones both end up showing weight_high
            // with the Ku thumb.
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.weight_high));
            bestWay = "";
        }
        return bestWay;
    }

    public static String getBmiAdvice(Context context, double bmi, SlideLineBarView
            slideLineBarView,
                                      TextView tvValue) {
        // Codes 1 to 4 map to low, normal, high-side and too-high texts, each with its own advice
        // string. Any other code, such as 0 or 5, is handled exactly like 2.
        int bmiS = StripedStand.bmiString(bmi);
        String bestWay = "";
        if (bmiS == 1) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.bmi_low_side));
            bestWay = context.getResources()
                    .getString(R.string.bmi_low_side_bestWays);
        } else if (bmiS == 2) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.bmi_normal));
            bestWay = context.getResources()
                    .getString(R.string.bmi_normal_bestWays);
        } else if (bmiS == 3) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.bmi_high_side));
            bestWay = context.getResources()
                    .getString(R.string.bmi_high_side_bestWays);
        } else if (bmiS == 4) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.bmi_too_high));
            bestWay = context.getResources()
                    .getString(R.string.bmi_too_high_bestWays);
        } else {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.bmi_normal));
            bestWay = context.getResources()
                    .getString(R.string.bmi_normal_bestWays);
        }
        return bestWay;
    }

    public static String getBMRAdvice(Context context, int gender, int age, double height,
                                      double weight,
                                      SlideLineBarView slideLineBarView, TextView tvValue) {
        // The classifier gets gender, age, height and weight. Only code 1 gets the low text and Ku
        // thumb, while 2 and every other code show the normal text and advice.
        int bmrS = StripedStand.bmrInt(gender, age, height, weight);
        String bestWay = "";
        if (bmrS == 1) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.bmr_low_side));
            bestWay = context.getResources()
                    .getString(R.string.bmr_low_side_bestWays);
        } else if (bmrS == 2) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.bmr_normal));
            bestWay = context.getResources()
                    .getString(R.string.bmr_normal_bestWays);
        } else {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.bmr_normal));
            bestWay = context.getResources()
                    .getString(R.string.bmr_normal_bestWays);
        }
        return bestWay;
    }

    public static String getVFALAdvice(Context context, double vfal,
                                       SlideLineBarView slideLineBarView,
                                       TextView tvValue) {
        // Code 1 and unmatched codes show the normal text with the Xiao thumb. Codes 2 and 3 show
        // different texts but return the same visceralFat_too_high_bestWays advice.
        int vfalS = StripedStand.visceralFatInt(vfal);
        String bestWay = "";
        if (vfalS == 1) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.visceralFat_normal));
            bestWay = context.getResources()
                    .getString(R.string.visceralFat_normal_bestWays);
        } else if (vfalS == 2) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.visceralFat_high_side));
            bestWay = context.getResources()
                    .getString(R.string.visceralFat_too_high_bestWays);
        } else if (vfalS == 3) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.visceralFat_too_high));
            bestWay = context.getResources()
                    .getString(R.string.visceralFat_too_high_bestWays);
        } else {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.visceralFat_normal));
            bestWay = context.getResources()
                    .getString(R.string.visceralFat_normal_bestWays);
        }
        return bestWay;
    }

    public static String getWaterAdvice(Context context, int gender, double weigth,
                                        SlideLineBarView slideLineBarView,
                                        TextView tvValue) {
        // Only code 1 is treated as low. Code 2, code 3 and any other value produce the same
        // normal text, thumb and advice, so those three branches do the same thing.
        int waterS = StripedStand.water(gender, weigth);
        String bestWay = "";
        if (waterS == 1) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.water_low_side));
            bestWay = context.getResources()
                    .getString(R.string.water_low_side_bestWays);
        } else if (waterS == 2) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.water_normal));
            bestWay = context.getResources()
                    .getString(R.string.water_normal_bestWays);
        } else if (waterS == 3) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.water_normal));
            bestWay = context.getResources()
                    .getString(R.string.water_normal_bestWays);
        } else {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.water_normal));
            bestWay = context.getResources()
                    .getString(R.string.water_normal_bestWays);
        }
        return bestWay;
    }

    public static String getFatAdvice(Context context, int gender, int age, double fat,
                                      SlideLineBarView
                                              slideLineBarView, TextView tvValue) {
        // StripedStand.bftInt takes gender and age along with the fat reading. Codes 1, 2 and 3
        // give low, normal and high-side results.
        int fatS = StripedStand.bftInt(gender, age, fat);
        String bestWay = "";
        if (fatS == 1) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.fat_low_side));
            bestWay = context.getResources()
                    .getString(R.string.fat_low_side_bestWays);
        } else if (fatS == 2) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.fat_normal));
            bestWay = context.getResources()
                    .getString(R.string.fat_normal_bestWays);
        } else if (fatS == 3) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.fat_high_side));
            bestWay = context.getResources()
                    .getString(R.string.fat_high_side_bestWays);
        } else if (fatS == 4) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.fat_too_chaozhong));
            bestWay = context.getResources()
                    .getString(R.string.fat_too_high_bestWays);
        } else if (fatS == 5) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.fat_too_chaozhong));
            bestWay = context.getResources()
                    .getString(R.string.fat_too_high_bestWays1);
        } else {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.fat_normal));
            bestWay = context.getResources()
                    .getString(R.string.fat_normal_bestWays);
        }
        return bestWay;
    }

    public static String getMuscleAdvice(Context context, int gender, double height, double
            muscleV,
                                         SlideLineBarView slideLineBarView,
                                         TextView tvValue) {
        // Codes 1, 2 and 3 pick the low, normal and muscle_you texts, each with its own advice.
        // Only code 1 uses the Ku thumb, and unmatched codes reuse the normal branch.
        int muscleS = StripedStand.muscleString(gender, height, muscleV);
        String bestWay = "";
        if (muscleS == 1) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.muscle_low_side));
            bestWay = context.getResources()
                    .getString(R.string.muscle_low_side_bestWays);
        } else if (muscleS == 2) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.muscle_normal));
            bestWay = context.getResources()
                    .getString(R.string.muscle_normal_bestWays);
        } else if (muscleS == 3) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.muscle_you));
            bestWay = context.getResources()
                    .getString(R.string.muscle_you_bestWays);
        } else {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.muscle_normal));
            bestWay = context.getResources()
                    .getString(R.string.muscle_normal_bestWays);
        }
        return bestWay;
    }

    public static String getBoneAdvice(Context context, int gender, double height, double boneV,
                                       SlideLineBarView slideLineBarView,
                                       TextView tvValue) {
        // StripedStand.boneInt gets gender, height and the bone value, and its result is held in a
        // variable named muscleS. Code 1 shows the low text with the Ku thumb, code 3
        // boneAge_optimal, and everything else the normal text.
        int muscleS = StripedStand.boneInt(gender, height, boneV);
        String bestWay = "";
        if (muscleS == 1) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.boneAge_low_side));
            bestWay = context.getResources()
                    .getString(R.string.boneAge_low_side_bestWays);
        } else if (muscleS == 2) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.boneAge_normal));
            bestWay = context.getResources()
                    .getString(R.string.boneAge_normal_bestWays);
        } else if (muscleS == 3) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.boneAge_optimal));
            bestWay = context.getResources()
                    .getString(R.string.boneAge_optimal_bestWays);
        } else {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.boneAge_normal));
            bestWay = context.getResources()
                    .getString(R.string.boneAge_normal_bestWays);
        }
        return bestWay;
    }

    public static String getProteinAdvice(Context context, double protein,
                                          SlideLineBarView slideLineBarView,
                                          TextView tvValue) {
        // All four branches return protein_BestWays, so only the thumb image and the tooLow,
        // normal or tooHigh text differ. Codes 1 and 3 use the Ku thumb.
        int muscleS = StripedStand.proteinInt(protein);
        String bestWay = "";
        if (muscleS == 1) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.protein_tooLow));
            bestWay = context.getResources()
                    .getString(R.string.protein_BestWays);
        } else if (muscleS == 2) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.protein_normal));
            bestWay = context.getResources()
                    .getString(R.string.protein_BestWays);
        } else if (muscleS == 3) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.protein_tooHigh));
            bestWay = context.getResources()
                    .getString(R.string.protein_BestWays);
        } else {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.protein_normal));
            bestWay = context.getResources()
                    .getString(R.string.protein_BestWays);
        }
        return bestWay;
    }

    public static String getObsAdvice(Context context, double obs,
                                      SlideLineBarView slideLineBarView,
                                      TextView tvValue) {
        // Codes 1 to 6 select obs1_describe through obs6_describe, and every branch returns
        // obs_bestWays.
        int obsS = StripedStand.obsInt(obs);
        String bestWay = "";
        if (obsS == 1) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.obs1_describe));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        } else if (obsS == 2) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.obs2_describe));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        } else if (obsS == 3) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.obs3_describe));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        } else if (obsS == 4) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.obs4_describe));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        } else if (obsS == 5) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.obs5_describe));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        } else if (obsS == 6) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.obs6_describe));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        } else {
            // An unmatched code reuses obs2_describe, and only this branch and code 2 use the Xiao
            // thumb.
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.obs2_describe));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        }
        return bestWay;
    }

    public static String getSubFatAdvice(Context context, int gender, double subFatV,
                                         SlideLineBarView slideLineBarView,
                                         TextView tvValue) {
        // subFatInt takes gender too. Codes 1 to 4 pick the low, standard, higher and over-high
        // texts, with the Xiao thumb only for code 2. An unmatched code shows obs2_describe, and
        // every branch returns obs_bestWays.
        int subFatS = StripedStand.subFatInt(gender, subFatV);
        String bestWay = "";
        if (subFatS == 1) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.subFat_Low));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        } else if (subFatS == 2) {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.subFat_standard));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        } else if (subFatS == 3) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.subFat_higher));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        } else if (subFatS == 4) {
            slideLineBarView.setThumbImageKu();
            tvValue.setText(context.getResources()
                    .getString(R.string.subFat_overHigh));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        } else {
            slideLineBarView.setThumbImageXiao();
            tvValue.setText(context.getResources()
                    .getString(R.string.obs2_describe));
            bestWay = context.getResources()
                    .getString(R.string.obs_bestWays);
        }
        return bestWay;
    }
}
