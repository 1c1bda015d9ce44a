/* Stand-in for the scale maker's BLE SDK com.peng.ppscalelibrary (not served here): one reading and the
   body composition computed from it by published formulas. */
package com.peng.ppscalelibrary.BleManager.Model;

/**
 * A reading: weight, impedance and the person's height, sex and age, with the body composition
 * {@link #getBodyfatParameters()} computes from them. Masses are in kg, shares in %, BMR in
 * kcal/day. Sex 1 is male, any other value female.
 */
public class LFPeopleGeneral {

    public double lfWeightKg;
    public double lfHeightCm;
    public int lfSex;
    public double lfBMI;

    private final int lfAge;
    private final int impedance;
    private final String scaleType;
    private final String scaleName;
    private double lfBodyfatPercentage;
    private double lfMuscleKg;
    private double lfWaterPercentage;
    private double lfBoneKg;
    private double lfProteinPercentage;
    private double lfLoseFatWeightKg;
    private double lfStWeightKg;
    private int lfVFAL;
    private int lfBMR;
    private int lfBodyAge;
    private int lfBodyType;
    private int lfBodyScore;

    /**
     * @param weightKg  weight in kg
     * @param heightCm  height in cm
     * @param sex       1 male, 0 female
     * @param age       age in years
     * @param impedance impedance in ohm; 0 when the scale measured none
     * @param pi        PI value (not used by the computation)
     * @param maternal  pregnancy value (not used by the computation)
     * @param scaleType the scale's type
     * @param scaleName the scale's name
     */
    public LFPeopleGeneral(double weightKg, double heightCm, int sex, int age, int impedance, double pi,
                           double maternal, String scaleType, String scaleName) {
        this.lfWeightKg = weightKg;
        this.lfHeightCm = heightCm;
        this.lfSex = sex;
        this.lfAge = age;
        this.impedance = impedance;
        this.scaleType = scaleType;
        this.scaleName = scaleName;
    }

    /**
     * Computes every value from weight, height, sex, age and impedance. BMI = kg/m²; standard
     * weight = 22 × m². With an impedance: fat-free mass (FFM) and total body water by Sun et al.
     * 2003 (Am J Clin Nutr 77:331) with height²/impedance; fat % = (weight - FFM) / weight; bone
     * mineral = 5.6 % of FFM (reference FFM make-up); muscle = FFM - bone; protein = FFM - water
     * - bone; BMR by Mifflin-St Jeor. The visceral fat level, body age, score and body type are
     * estimates (no published equation works from these inputs alone), see below. Without weight,
     * height or impedance the values that need them stay 0.
     */
    public void getBodyfatParameters() {
        lfBMI = lfStWeightKg = lfBodyfatPercentage = lfMuscleKg = lfWaterPercentage = lfBoneKg = 0;
        lfProteinPercentage = lfLoseFatWeightKg = 0;
        lfVFAL = lfBMR = lfBodyAge = lfBodyType = lfBodyScore = 0;
        if (lfWeightKg <= 0 || lfHeightCm <= 0) {
            return;
        }
        double w = lfWeightKg;
        double m = lfHeightCm / 100.0;
        boolean male = lfSex == 1;
        double bmi = w / (m * m);
        lfBMI = round1(bmi);
        lfStWeightKg = round1(22 * m * m);
        if (impedance <= 0) {
            return;
        }
        double h2r = lfHeightCm * lfHeightCm / impedance;
        double ffm = male ? -10.678 + 0.262 * w + 0.652 * h2r + 0.015 * impedance
                : -9.529 + 0.168 * w + 0.696 * h2r + 0.016 * impedance;
        ffm = Math.max(0.25 * w, Math.min(0.97 * w, ffm));
        double water = male ? 1.203 + 0.449 * h2r + 0.176 * w : 3.747 + 0.450 * h2r + 0.113 * w;
        water = Math.min(water, 0.8 * ffm);
        double bone = 0.056 * ffm;
        double fat = (w - ffm) / w * 100;
        lfLoseFatWeightKg = round1(ffm);
        lfBodyfatPercentage = round1(fat);
        lfWaterPercentage = round1(water / w * 100);
        lfBoneKg = round1(bone);
        lfMuscleKg = round1(ffm - bone);
        lfProteinPercentage = round1(Math.max(0, ffm - water - bone) / w * 100);
        lfBMR = (int) Math.round(10 * w + 6.25 * lfHeightCm - 5 * lfAge + (male ? 5 : -161));
        // Estimate: visceral fat level 1-59 (≤9 normal) rising with BMI above 18.5 and with age.
        lfVFAL = (int) Math.max(1, Math.min(59, Math.round(1 + (bmi - 18.5) * (male ? 0.9 : 0.6)
                + Math.max(0, lfAge - 20) / 8.0)));
        // Estimates against healthy adult fat ranges (men 10-21 %, women 20-34 %).
        double idealFat = male ? 15 : 27;
        lfBodyAge = (int) Math.max(lfAge - 10, Math.min(lfAge + 10, lfAge + Math.round((fat - idealFat) / 2)));
        lfBodyScore = (int) Math.max(40, Math.min(100, Math.round(100 - 2 * Math.abs(bmi - 22)
                - Math.abs(fat - idealFat))));
        // Body type 1-9 = 1 + 3 × fat band + muscle band; fat band 0 low / 1 standard / 2 high,
        // muscle band by fat-free mass index (kg/m²) 0 low / 1 standard / 2 high.
        int fatBand = fat < (male ? 10 : 20) ? 0 : fat <= (male ? 21 : 34) ? 1 : 2;
        double ffmi = ffm / (m * m);
        int muscleBand = ffmi < (male ? 17 : 14) ? 0 : ffmi <= (male ? 20 : 17) ? 1 : 2;
        lfBodyType = 1 + 3 * fatBand + muscleBand;
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    public double getLfWeightKg() {
        return lfWeightKg;
    }

    public double getLfHeightCm() {
        return lfHeightCm;
    }

    public int getLfSex() {
        return lfSex;
    }

    public int getLfAge() {
        return lfAge;
    }

    public int getImpedance() {
        return impedance;
    }

    public double getLfBMI() {
        return lfBMI;
    }

    public void setLfBMI(double lfBMI) {
        this.lfBMI = lfBMI;
    }

    public double getLfBodyfatPercentage() {
        return lfBodyfatPercentage;
    }

    public void setLfBodyfatPercentage(double lfBodyfatPercentage) {
        this.lfBodyfatPercentage = lfBodyfatPercentage;
    }

    public double getLfMuscleKg() {
        return lfMuscleKg;
    }

    public void setLfMuscleKg(double lfMuscleKg) {
        this.lfMuscleKg = lfMuscleKg;
    }

    public double getLfWaterPercentage() {
        return lfWaterPercentage;
    }

    public void setLfWaterPercentage(double lfWaterPercentage) {
        this.lfWaterPercentage = lfWaterPercentage;
    }

    public double getLfBoneKg() {
        return lfBoneKg;
    }

    public void setLfBoneKg(double lfBoneKg) {
        this.lfBoneKg = lfBoneKg;
    }

    public double getLfProteinPercentage() {
        return lfProteinPercentage;
    }

    /**
     * Lean (fat-free) body mass in kg.
     */
    public double getLfLoseFatWeightKg() {
        return lfLoseFatWeightKg;
    }

    /**
     * Standard weight in kg (BMI 22 at this height).
     */
    public double getLfStWeightKg() {
        return lfStWeightKg;
    }

    /**
     * Visceral fat level, 1-59.
     */
    public int getLfVFAL() {
        return lfVFAL;
    }

    public void setLfVFAL(int lfVFAL) {
        this.lfVFAL = lfVFAL;
    }

    /**
     * Basal metabolic rate in kcal/day.
     */
    public int getLfBMR() {
        return lfBMR;
    }

    public void setLfBMR(int lfBMR) {
        this.lfBMR = lfBMR;
    }

    public int getLfBodyAge() {
        return lfBodyAge;
    }

    /**
     * Body type 1-9: 1 + 3 × fat band + muscle band (bands 0 low, 1 standard, 2 high).
     */
    public int getLfBodyType() {
        return lfBodyType;
    }

    /**
     * Body score, 40-100.
     */
    public int getLfBodyScore() {
        return lfBodyScore;
    }

    public String getScaleType() {
        return scaleType;
    }

    public String getScaleName() {
        return scaleName;
    }

    @Override
    public String toString() {
        return "LFPeopleGeneral{weightKg=" + lfWeightKg + ", heightCm=" + lfHeightCm + ", sex=" + lfSex
                + ", age=" + lfAge + ", impedance=" + impedance + ", bmi=" + lfBMI + ", fat=" + lfBodyfatPercentage
                + ", muscleKg=" + lfMuscleKg + ", water=" + lfWaterPercentage + ", boneKg=" + lfBoneKg
                + ", protein=" + lfProteinPercentage + ", leanKg=" + lfLoseFatWeightKg + ", vfal=" + lfVFAL
                + ", bmr=" + lfBMR + ", bodyAge=" + lfBodyAge + ", bodyType=" + lfBodyType + ", score="
                + lfBodyScore + ", stWeightKg=" + lfStWeightKg + ", scaleType=" + scaleType + ", scaleName="
                + scaleName + "}";
    }
}
