/*
 * Turns one body-composition measurement into the list of BodyItem cards shown on the home screen.
 * getBodyItems picks a builder by the measurement's scale type: three listed scale types yield
 * only weight and BMI cards, and any other type, including an empty or null one, yields eight
 * cards. Each card is filled the same way: a level string is computed from the raw values, the
 * displayed value is formatted, and the level also picks the card's background. Both builders
 * catch any exception and return the cards added so far, so a failure partway yields a shorter
 * list rather than an error.
 */
package com.dornenex.healthu.ui.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.utils.StripedStand;
import com.dornenex.healthu.utils.UtilTooth;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import java.util.ArrayList;
import java.util.Locale;

public class HomeHelper {

    /**
     * db must not be null, because it is read before any try block and a null here throws to the
     * caller. The scale type is checked for emptiness first, so the equals calls never run on
     * null.
     */
    public static ArrayList<BodyItem> getBodyItems(Context context, LFPeopleGeneral db) {

        if (!TextUtils.isEmpty(db.getScaleType()) && (db.getScaleType().equals("CE") ||
                db.getScaleType().equals("INEVIFIT BF-SCALECE") ||
                db.getScaleType().equals("INEVIFITBF-SCALE1CE"))) {
            return initBodyIndexError(context, db);
        } else {
            return initBodyIndex(context, db);
        }
    }

    /**
     * 只有体重BMI时的Item
     */
    private static ArrayList<BodyItem> initBodyIndexError(Context context, LFPeopleGeneral lfPeopleGeneral) {
        // Both cards here take their values straight from the public fields. The BMI is shown as
        // reported, without the low-value recompute done by the full builder.
        ArrayList<BodyItem> list = new ArrayList<>();
        try {
            BodyItem item = new BodyItem();
            item.setId(0);

            item.setName((context).getString(R.string.weight));
            String weightl = StripedStand.getInstance(context).weightLevel(lfPeopleGeneral.lfSex, (float) lfPeopleGeneral.lfHeightCm, lfPeopleGeneral.lfWeightKg);
            item.setBodyIndex(weightl);
            // Weight text here comes from MyUtil.getWeight with the context, and no separate unit
            // is set, whereas the full builder splits number and unit.
            item.setValue(MyUtil.getWeight(SettingManager.get(), lfPeopleGeneral.lfWeightKg, context, lfPeopleGeneral.getScaleName()));
            item.setImgId(R.mipmap.home_ic_weight);

            item.setHtWeightKg(lfPeopleGeneral.lfWeightKg);
            item.setHtBMI(lfPeopleGeneral.lfBMI);
            item.setHtSex(lfPeopleGeneral.lfSex);
            item.setHtHeightCm(lfPeopleGeneral.lfHeightCm);
            // The level string from weightLevel is reused to choose the card background, so the
            // level text and the background come from one value.
            item.setBodyId(StripedStand.getBackgroundByDetail(weightl, context));
            list.add(item);

            BodyItem itemBmi = new BodyItem();
            itemBmi.setId(0);
            itemBmi.setName((context).getString(R.string.bmi));

            itemBmi.setHtBMI(lfPeopleGeneral.lfBMI);
            String bmiL = StripedStand.getInstance(context).bmiLevel(lfPeopleGeneral.lfBMI);

            itemBmi.setBodyIndex(bmiL);
            // Locale.UK keeps a dot as the decimal separator whatever the device locale. %.1f
            // rounds to one place, so a BMI of 22.46 shows as 22.5.
            itemBmi.setValue(String.format(Locale.UK, "%.1f", lfPeopleGeneral.lfBMI));
            itemBmi.setImgId(R.mipmap.history_ic_bmi_1);
            itemBmi.setBodyId(StripedStand.getBackgroundByDetail(bmiL, context));
            list.add(itemBmi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds eight cards in the display order weight, BMI, body fat, muscle, water, visceral fat,
     * bone, BMR. The ids set on them (0, 1, 4, 5, 3, 6, 7, 2) do not follow that order, so code
     * keyed on ids must not assume list position.
     */
    private static ArrayList<BodyItem> initBodyIndex(Context context, LFPeopleGeneral lfPeopleGeneral) {

        ArrayList<BodyItem> list = new ArrayList<>();
        try {
            BodyItem item = new BodyItem();
            item.setId(0);
            item.setName((context).getString(R.string.weight));
            String weightl = StripedStand.getInstance(context).weightLevel(lfPeopleGeneral.getLfSex(), (float) lfPeopleGeneral.getLfHeightCm(), lfPeopleGeneral.getLfWeightKg());
            item.setBodyIndex(weightl);
            // Mass values are split into a unit-free number and a separate unit from the current
            // settings. The same split is used for muscle and bone below.
            item.setValue(MyUtil.getWeightNoUnit(SettingManager.get(), lfPeopleGeneral.getLfWeightKg(), lfPeopleGeneral.getScaleName()));
            item.setUnit(MyUtil.getWeightUnit(SettingManager.get(), context));
            item.setImgId(R.mipmap.home_ic_weight);

            item.setHtWeightKg(lfPeopleGeneral.getLfWeightKg());
            item.setHtBMI(lfPeopleGeneral.getLfBMI());
            item.setHtSex(lfPeopleGeneral.getLfSex());
            item.setHtHeightCm(lfPeopleGeneral.getLfHeightCm());
            item.setBodyId(StripedStand.getBackgroundByDetail(weightl, context));
            list.add(item);


            BodyItem itemBmi = new BodyItem();

            itemBmi.setId(1);
            itemBmi.setName((context).getString(R.string.bmi));
            double lfBMI = lfPeopleGeneral.getLfBMI();
            // Recompute BMI from weight and height when the scale reports an implausible value
            if (lfBMI <= 10) {
                // Height is converted to metres before the call; for example, 175 cm becomes 1.75.
                // The rounded result then replaces the reported BMI for the level, the displayed
                // text and the bone card.
                double bmi = UtilTooth.countBMI2(lfPeopleGeneral.getLfWeightKg(), lfPeopleGeneral.getLfHeightCm() / 100.0);
                lfBMI = UtilTooth.myround(bmi);
            }
            itemBmi.setHtBMI(lfBMI);
            String bmiL = StripedStand.getInstance(context).bmiLevel(lfBMI);
            itemBmi.setBodyIndex(bmiL);
            // Locale.US here and Locale.UK elsewhere both format with a dot, so all numeric card
            // values share one decimal style regardless of the device locale.
            itemBmi.setValue(String.format(Locale.US, "%.1f", lfBMI));
            itemBmi.setUnit("");
            itemBmi.setImgId(R.mipmap.history_ic_bmi_1);
            itemBmi.setBodyId(StripedStand.getBackgroundByDetail(bmiL, context));
            list.add(itemBmi);

            BodyItem itemBodyFat = new BodyItem();
            itemBodyFat.setId(4);
            itemBodyFat.setHtSex(lfPeopleGeneral.getLfSex());
            itemBodyFat.setHtAge(lfPeopleGeneral.getLfAge());
            itemBodyFat.setHtHeightCm(lfPeopleGeneral.getLfHeightCm());
            itemBodyFat.setHtBodyfatPercentage(lfPeopleGeneral.getLfBodyfatPercentage());
            itemBodyFat.setName((context).getString(R.string.bodyFat));
            // The body-fat level depends on sex and age as well as the percentage, and the same
            // three inputs are stored on the card in its ht fields.
            String bftL = StripedStand.getInstance(context).bftLevel(lfPeopleGeneral.getLfSex(), lfPeopleGeneral.getLfAge(), lfPeopleGeneral.getLfBodyfatPercentage());
            itemBodyFat.setBodyIndex(bftL);
            itemBodyFat.setValue(String.format(Locale.UK, "%.1f", lfPeopleGeneral.getLfBodyfatPercentage()));
            itemBodyFat.setUnit("%");
            itemBodyFat.setImgId(R.mipmap.home_ic_fat);
            itemBodyFat.setBodyId(StripedStand.getBackgroundByDetail(bftL, context));
            list.add(itemBodyFat);

            BodyItem itemMuscle = new BodyItem();
            itemMuscle.setId(5);
            itemMuscle.setHtSex(lfPeopleGeneral.getLfSex());
            itemMuscle.setHtHeightCm(lfPeopleGeneral.getLfHeightCm());
            itemMuscle.setHtMuscleKg(lfPeopleGeneral.getLfMuscleKg());
            itemMuscle.setName((context).getString(R.string.muscleMass));
            String muscleL = StripedStand.getInstance(context).muscleLevel(lfPeopleGeneral.getLfSex(), lfPeopleGeneral.getLfHeightCm(), lfPeopleGeneral.getLfMuscleKg());
            itemMuscle.setBodyIndex(muscleL);
            itemMuscle.setValue(MyUtil.getWeightNoUnit(SettingManager.get(), lfPeopleGeneral.getLfMuscleKg(), lfPeopleGeneral.getScaleName()));
            itemMuscle.setUnit(MyUtil.getWeightUnit(SettingManager.get(), context));
            itemMuscle.setImgId(R.mipmap.home_ic_muscle);
            itemMuscle.setBodyId(StripedStand.getBackgroundByDetail(muscleL, context));
            list.add(itemMuscle);

            BodyItem itemWater = new BodyItem();
            itemWater.setId(3);
            itemWater.setName((context).getString(R.string.BodyMoistureRate));
            itemWater.setHtSex(lfPeopleGeneral.getLfSex());
            itemWater.setHtWaterPercentage(lfPeopleGeneral.getLfWaterPercentage());
            String waterL = StripedStand.getInstance(context).waterLevel(lfPeopleGeneral.getLfSex(), lfPeopleGeneral.getLfWaterPercentage());
            itemWater.setBodyIndex(waterL);
            itemWater.setValue(String.format(Locale.UK, "%.1f", lfPeopleGeneral.getLfWaterPercentage()));
            itemWater.setUnit("%");
            itemWater.setImgId(R.mipmap.home_ic_water);
            itemWater.setBodyId(StripedStand.getBackgroundByDetail(waterL, context));
            list.add(itemWater);

            BodyItem itemBVFAL = new BodyItem();
            itemBVFAL.setId(6);
            itemBVFAL.setHtVFAL(lfPeopleGeneral.getLfVFAL());

            itemBVFAL.setName((context).getString(R.string.visceralFat));
            String vVFALL = StripedStand.getInstance(context).visceralLevel(lfPeopleGeneral.getLfVFAL());
            itemBVFAL.setBodyIndex(vVFALL);
            // String concatenation shows the visceral-fat value in Java's default text form for
            // its type, with no fixed decimals and no unit.
            itemBVFAL.setValue("" + lfPeopleGeneral.getLfVFAL());
            itemBVFAL.setUnit("");
            itemBVFAL.setImgId(R.mipmap.home_ic_visceralfat);
            itemBVFAL.setBodyId(StripedStand.getBackgroundByDetail(vVFALL, context));
            list.add(itemBVFAL);

            BodyItem itemBone = new BodyItem();
            itemBone.setId(7);
            itemBone.setHtSex(lfPeopleGeneral.getLfSex());
            itemBone.setHtBoneKg(lfPeopleGeneral.getLfBoneKg());
            itemBone.setHtWeightKg(lfPeopleGeneral.getLfWeightKg());
            // The bone card carries lfBMI, the possibly recomputed value, not the raw scale BMI.
            itemBone.setHtBMI(lfBMI);
            itemBone.setName((context).getString(R.string.boneMass));
            String boneL = StripedStand.getInstance(context).boneLevel(lfPeopleGeneral.getLfSex(), lfPeopleGeneral.getLfWeightKg(), lfPeopleGeneral.getLfBoneKg());
            itemBone.setBodyIndex(boneL);
            itemBone.setValue(MyUtil.getWeightNoUnit(SettingManager.get(), lfPeopleGeneral.getLfBoneKg(), lfPeopleGeneral.getScaleName()));
            itemBone.setUnit(MyUtil.getWeightUnit(SettingManager.get(), context));
            itemBone.setImgId(R.mipmap.home_ic_bone);
            itemBone.setBodyId(StripedStand.getBackgroundByDetail(boneL, context));
            list.add(itemBone);

            BodyItem itemBMR = new BodyItem();
            itemBMR.setHtSex(lfPeopleGeneral.getLfSex());
            itemBMR.setHtAge(lfPeopleGeneral.getLfAge());
            itemBMR.setHtHeightCm(lfPeopleGeneral.getLfHeightCm());
            itemBMR.setHtWeightKg(lfPeopleGeneral.getLfWeightKg());
            itemBMR.setHtBMR(lfPeopleGeneral.getLfBMR());
            itemBMR.setId(2);
            itemBMR.setName((context).getString(R.string.basicMetabolism));
            String bmrL = StripedStand.getInstance(context).bmrLevel(lfPeopleGeneral.getLfSex(), lfPeopleGeneral.getLfAge(), lfPeopleGeneral.getLfWeightKg(), lfPeopleGeneral.getLfBMR());
            itemBMR.setBodyIndex(bmrL);
            // %d accepts only an integral BMR. Any other type would throw here, the catch below
            // would swallow it, and the BMR card would be missing.
            itemBMR.setValue(String.format(Locale.UK, "%d", lfPeopleGeneral.getLfBMR()));
            itemBMR.setUnit((context).getString(R.string.kcal));
            itemBMR.setImgId(R.mipmap.home_ic_bmr);
            itemBMR.setBodyId(StripedStand.getBackgroundByDetail(bmrL, context));
            list.add(itemBMR);

        } catch (Exception e) {
            // Because the cards are added one by one, an exception in, say, the water level lookup
            // returns only weight, BMI, body fat and muscle.
            e.printStackTrace();
        }
        return list;
    }
}
