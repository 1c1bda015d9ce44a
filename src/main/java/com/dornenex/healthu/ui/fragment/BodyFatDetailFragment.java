/*
 * Shows the detail page for one body-composition metric passed in as a BodyItem Parcelable.
 * onCreateView inflates the layout, binds the views and calls initComp, which fills the name,
 * value and status. initComp then picks the icon, description, range bar and advice by comparing
 * the item's name with localized string resources. Metrics with a range compute a level through
 * StripedStand and hand a range list from BodyLevelUtils, the value, a third int and that level to
 * slideLineBarView.setBMIData; their advice helpers also receive the bar and tv_measure_describe.
 * Metrics without a range hide the bar.
 */
package com.dornenex.healthu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.ui.widget.SlideLineBarView;
import com.dornenex.healthu.utils.BodyLevelUtils;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.StripedStand;
import com.dornenex.healthu.utils.SystemUtils;

public class BodyFatDetailFragment extends Fragment {

    /**
     * These fields are set by ButterKnife.bind in onCreateView and are only usable after it.
     */
    @BindView(R.id.ivBodyIcon)
    ImageView ivBodyIcon;
    @BindView(R.id.tvBodyName)
    TextView tvBodyName;
    @BindView(R.id.tvBodyValue)
    TextView tvBodyValue;
    @BindView(R.id.tv_measure_status)
    TextView tv_measure_status;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_bestWays)
    TextView tv_bestWays;
    @BindView(R.id.tv_measure_describe)
    TextView tv_measure_describe;
    @BindView(R.id.tv_coups)
    TextView tv_coups;
    @BindView(R.id.slideLineBarView)
    SlideLineBarView slideLineBarView;

    /**
     * Holds the item read from the arguments in initComp.
     */
    private BodyItem bodyItem;


    // 提供静态方法返回类实例
    public static BodyFatDetailFragment newInstance(BodyItem bodyItem) {
        // Passing the item through arguments, not a constructor, keeps it available when the
        // system recreates the fragment, since arguments are saved and restored with it.
        BodyFatDetailFragment fragment = new BodyFatDetailFragment();
        // 传递参数
        Bundle bundle = new Bundle();
        bundle.putParcelable("body_fat_detail", bodyItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bodyfat_detail, container, false);
        // Binding must come before initComp, which writes to the bound views.
        ButterKnife.bind(this, v);

        initComp();
        return v;
    }


    // 初始化控件
    private void initComp() {
        // 获取传递的参数
        Bundle bundle = getArguments();
        // 传递的参数
        bodyItem = bundle.getParcelable("body_fat_detail");
        // initComp relies on the arguments set by newInstance; both the bundle and the item are
        // used without null checks.
        LogUtil.e("**bodyItem**" + bodyItem);
        // 体脂数据
        String bodyName = bodyItem.getName();
        tvBodyName.setText(bodyName);
        // The unit is appended without a space, so value 60.5 with unit kg shows as 60.5kg; an
        // empty or null unit shows the value alone.
        if (TextUtils.isEmpty(bodyItem.getUnit())) {
            tvBodyValue.setText(bodyItem.getValue());
        } else {
            tvBodyValue.setText(bodyItem.getValue() + bodyItem.getUnit());
        }


        slideLineBarView.setShowTipText(true);
        //状态
        if (bodyItem.getBodyIndex() != null) {
            tv_measure_status.setText(bodyItem.getBodyIndex());
        } else {
            tv_measure_status.setText(bodyItem.getValue());
        }

        // In right-to-left layouts the name is shrunk to 13, which TextView treats as scaled
        // pixels.
        if (SystemUtils.isRTL()) {
            tvBodyName.setTextSize(13);
        }

        //体重相关数据
        if (bodyName.equals(getString(R.string.weight))) {
            tv_describe.setText(R.string.weight_describe);
            ivBodyIcon.setImageResource(R.mipmap.bodyfat_ic_weight);

            // The weight bar is placed by BMI, not by kilograms, using the same bmiString level as
            // the BMI branch.
            int level = StripedStand.bmiString(bodyItem.getHtBMI());
            slideLineBarView.setBMIData(BodyLevelUtils.getWeightList(getContext()),
                    bodyItem.getHtBMI(), 0, level);
            String advice = BodyLevelUtils.getWeightAdvice(getContext(), bodyItem.getHtSex(), bodyItem.getHtHeightCm(),
                    bodyItem.getHtBMI(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(advice);

            // Only the weight branch toggles these two views: an empty advice string hides both
            // tv_coups and tv_bestWays.
            tv_coups.setVisibility(advice.length() > 0 ? View.VISIBLE : View.GONE);
            tv_bestWays.setVisibility(advice.length() > 0 ? View.VISIBLE : View.GONE);
        }

        //Bmi
        if (bodyName.equals(getString(R.string.bmi))) {
            tv_describe.setText(R.string.bmi_describe);
            ivBodyIcon.setImageResource(R.mipmap.bodyfat_ic_bmi);

            // Same level calculation as the weight branch, but with the BMI range list and
            // BMI-specific advice; tv_coups is hidden afterwards by the check at the end.
            int level = StripedStand.bmiString(bodyItem.getHtBMI());
            slideLineBarView.setBMIData(BodyLevelUtils.getBMIList(getContext()),
                    bodyItem.getHtBMI(), 0, level);
            String advice = BodyLevelUtils.getBmiAdvice(getContext(), bodyItem.getHtBMI(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(advice);
        }

        //基础代谢
        if (bodyName.equals(getString(R.string.basicMetabolism))) {
            tv_describe.setText(R.string.bmr_describe);
            ivBodyIcon.setImageResource(R.mipmap.bodyfat_ic_bmr);
            // Basal metabolism has no range, so the bar is hidden and no advice is set.
            slideLineBarView.setVisibility(View.GONE);
        }

        //水份
        if (bodyName.equals(getString(R.string.BodyMoistureRate))) {
            tv_describe.setText(R.string.water_describe);
            ivBodyIcon.setImageResource(R.mipmap.bodyfat_ic_water);
            // Water uses sex for the range list and sex with the water percentage for the level,
            // with 2 as the third setBMIData argument.
            int level = StripedStand.water(bodyItem.getHtSex(), bodyItem.getHtWaterPercentage());
            slideLineBarView.setBMIData(BodyLevelUtils.getWaterList(getContext(), bodyItem.getHtSex()),
                    bodyItem.getHtWaterPercentage(), 2, level);
            String advice = BodyLevelUtils.getWaterAdvice(getContext(), bodyItem.getHtSex(), bodyItem.getHtWaterPercentage(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(advice);
        }

        //脂肪
        if (bodyName.equals(getString(R.string.bodyFat))) {
            tv_describe.setText(R.string.fat_describe);
            ivBodyIcon.setImageResource(R.mipmap.bodyfat_ic_fat);
            // Fat level and range list both take sex and age along with the fat percentage.
            int level = StripedStand.bftInt(bodyItem.getHtSex(), bodyItem.getHtAge(), bodyItem.getHtBodyfatPercentage());
            slideLineBarView.setBMIData(BodyLevelUtils.getFatList(getContext(), bodyItem.getHtSex(), bodyItem.getHtAge()),
                    bodyItem.getHtBodyfatPercentage(), 2, level);
            String advice = BodyLevelUtils.getFatAdvice(getContext(), bodyItem.getHtSex(), bodyItem.getHtAge(),
                    bodyItem.getHtBodyfatPercentage(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(advice);
        }


        //肌肉
        if (bodyName.equals(getString(R.string.muscleMass))) {
            tv_describe.setText(R.string.muscle_describe);
            ivBodyIcon.setImageResource(R.mipmap.bodyfat_ic_muscle);
            // Muscle level and range list depend on sex and height, and the bar uses 1 as its
            // third argument, like bone mass.
            int level = StripedStand.muscleString(bodyItem.getHtSex(), bodyItem.getHtHeightCm(), bodyItem.getHtMuscleKg());
            slideLineBarView.setBMIData(BodyLevelUtils.getMuscleList(getContext(), bodyItem.getHtSex(), bodyItem.getHtHeightCm()),
                    bodyItem.getHtMuscleKg(), 1, level);
            String advice = BodyLevelUtils.getMuscleAdvice(getContext(), bodyItem.getHtSex(), bodyItem.getHtHeightCm(), bodyItem.getHtMuscleKg(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(advice);
        }


        //内脂肪
        if (bodyName.equals(getString(R.string.visceralFat))) {
            tv_describe.setText(R.string.visceralFat_describe);
            ivBodyIcon.setImageResource(R.mipmap.bodyfat_ic_visceralfat);
            // Visceral fat uses only its VFAL value, with 0 as the third argument.
            int level = StripedStand.visceralFatInt(bodyItem.getHtVFAL());
            slideLineBarView.setBMIData(BodyLevelUtils.getVFALList(getContext()),
                    bodyItem.getHtVFAL(), 0, level);
            String advice = BodyLevelUtils.getVFALAdvice(getContext(), bodyItem.getHtVFAL(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(advice);
        }


        //骨量
        if (bodyName.equals(getString(R.string.boneMass))) {
            tv_describe.setText(R.string.boneAge_describe);
            ivBodyIcon.setImageResource(R.mipmap.bodyfat_ic_bone);
            // The argument order differs here: boneInt takes sex then weight, while getBoneList
            // takes weight then sex.
            int level = StripedStand.boneInt(bodyItem.getHtSex(), bodyItem.getHtWeightKg(), bodyItem.getHtBoneKg());
            slideLineBarView.setBMIData(BodyLevelUtils.getBoneList(getContext(), bodyItem.getHtWeightKg(), bodyItem.getHtSex()),
                    bodyItem.getHtBoneKg(), 1, level);
            String advice = BodyLevelUtils.getBoneAdvice(getContext(), bodyItem.getHtSex(), bodyItem.getHtWeightKg(), bodyItem.getHtBoneKg(),
                    slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(advice);
        }

        //蛋白率
        if (bodyName.equals(getString(R.string.protein))) {
            tv_describe.setText(R.string.protein_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_protein_1);
            // Protein uses only the protein percentage, with no sex or age input.
            int level = StripedStand.proteinInt(bodyItem.getHtProteinPercentage());
            slideLineBarView.setBMIData(BodyLevelUtils.getProteinList(getContext()),
                    bodyItem.getHtProteinPercentage(), 2, level);
            String advice = BodyLevelUtils.getProteinAdvice(getContext(), bodyItem.getHtProteinPercentage(),
                    slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(advice);
        }


        //去脂体重
        if (bodyName.equals(getString(R.string.leanBodyMass))) {
            tv_describe.setText(R.string.noFatWeight_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_fatbodyweight);
            // Lean body mass, like body age, score, type and standard weight below, has no range
            // bar and sets no advice.
            slideLineBarView.setVisibility(View.GONE);
        }

        //肥胖等级
        if (bodyName.equals(getString(R.string.obesityLevels))) {
            tv_describe.setText(R.string.obesity_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_obesityrating);
            // Obesity level is derived from BMI through obsInt and placed on the bar by the BMI
            // value.
            int level = StripedStand.obsInt(bodyItem.getHtBMI());
            slideLineBarView.setBMIData(BodyLevelUtils.getObsLevelList(getContext()),
                    bodyItem.getHtBMI(), 0, level);
            String advice = BodyLevelUtils.getObsAdvice(getContext(), bodyItem.getHtBMI(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(advice);
        }

        //皮下脂肪
        if (bodyName.equals(getString(R.string.subcutaneousFat))) {
            tv_describe.setText(R.string.subFat_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_subcutaneousfatrate);
            // Subcutaneous fat takes its level, bar position and advice from the BMI value
            // together with sex, with 2 as the third argument.
            int level = StripedStand.subFatInt(bodyItem.getHtSex(), bodyItem.getHtBMI());
            slideLineBarView.setBMIData(BodyLevelUtils.getSubFatList(getContext(), bodyItem.getHtSex()),
                    bodyItem.getHtBMI(), 2, level);
            String advice = BodyLevelUtils.getSubFatAdvice(getContext(), bodyItem.getHtSex(), bodyItem.getHtBMI(),
                    slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(advice);
        }

        //身体年龄
        if (bodyName.equals(getString(R.string.bodyAge))) {
            tv_describe.setText(R.string.bodyAge_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_bodyage);
            slideLineBarView.setVisibility(View.GONE);
        }

        //身体得分
        if (bodyName.equals(getString(R.string.bodyScore))) {
            tv_describe.setText(R.string.bodyGrade_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_physicalscore_1);
            slideLineBarView.setVisibility(View.GONE);
        }

        //身体类型
        if (bodyName.equals(getString(R.string.bodyType))) {
            tv_describe.setText(R.string.bodyType_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_bodytype);
            slideLineBarView.setVisibility(View.GONE);
        }

        //标准体重
        if (bodyName.equals(getString(R.string.standardWeight))) {
            tv_describe.setText(R.string.standardWeight_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_standardweight);
            slideLineBarView.setVisibility(View.GONE);
        }

        // This runs after every branch, so tv_coups ends up hidden for all metrics except the
        // weight case above.
        if (!bodyName.equals(getString(R.string.weight))) {
            tv_coups.setVisibility(View.GONE);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
