/*
 * Feeds an ExpandableListView with body-composition history. Each BodyFat record is a group row
 * showing time, weight and an optional day header, and a record with a non-zero fat reading
 * expands into seven metric rows. Group and child rows are recycled through holders kept in the
 * view tag, and ButterKnife fills the holder fields. A child row picks its icon, label, value,
 * unit and coloured level badge by child position, using StripedStand for the level text and
 * BodyLevelUtils for the colour list. Weights pass through MyUtil with the shared SettingManager
 * so they follow the user's unit setting.
 */
package com.dornenex.healthu.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BMIEntity;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.utils.BodyLevelUtils;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.utils.StripedStand;
import com.dornenex.healthu.utils.TimeUtils;
import com.dornenex.healthu.utils.ViewUtil;

import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends BaseExpandableListAdapter {
    /**
     * Records in display order, held by reference from the caller. needTitle compares each record
     * with its neighbours, so this order decides where the day headers appear.
     */
    private List<BodyFat> bodyFats;
    /**
     * Fetched once in the constructor and passed to MyUtil for every weight, so the numbers and
     * units shown follow the current unit setting.
     */
    private SettingManager settingManager;
    private Context mContext;
    /**
     * Kept for callers through the getter and setter below; the view methods in this adapter do
     * not read it.
     */
    private boolean inGroupStatus;

    public boolean isInGroupStatus() {
        return inGroupStatus;
    }

    public void setInGroupStatus(boolean inGroupStatus) {
        this.inGroupStatus = inGroupStatus;
    }

    public HistoryAdapter(List<BodyFat> bodyFats, Context mContext) {
        this.bodyFats = bodyFats;
        this.mContext = mContext;
        settingManager = com.dornenex.healthu.utils.SettingManager.getInstance(mContext);
    }


    @Override
    public int getGroupCount() {
        // A null list and an empty list both report zero groups. The list then asks for no group
        // views, so the view methods can call get without their own checks.
        return bodyFats != null && !bodyFats.isEmpty() ? bodyFats.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A record with a fat reading gets seven metric rows, and any other record gets none, so
        // weight-only records cannot expand. The emptiness test comes first so get is never called
        // on an empty list. The same fat test in getGroupView hides the arrow for these records.
        return (bodyFats != null && !bodyFats.isEmpty()) && bodyFats.get(groupPosition).getFat() != 0 ? 7 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the record itself, or the boxed Integer 0 when there are no records.
        return (bodyFats != null && !bodyFats.isEmpty()) ? bodyFats.get(groupPosition) : 0;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Every child of a group yields the same value, the group record's timestamp;
        // childPosition plays no part.
        return (bodyFats != null && !bodyFats.isEmpty()) ? bodyFats.get(groupPosition).getTimeStamp() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position doubles as the id, so an id names a slot in the list rather than a
        // particular record.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A holder is inflated and bound only for a fresh row. A recycled row carries its holder
        // in the tag, which avoids repeating the view lookups.
        if (convertView == null) {
            convertView = LinearLayout.inflate(mContext, R.layout.item_group_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BodyFat bodyFat = bodyFats.get(groupPosition);

        // A zero fat reading means there are no children. The arrow goes INVISIBLE, which keeps
        // its space so the row does not shift, and the row uses the fully rounded background.
        if (bodyFat.getFat() == 0) {
            holder.ivDown.setVisibility(View.INVISIBLE);
            holder.ll_item_group.setBackgroundResource(R.drawable.background_stroke_5_gray);
        } else {
            holder.ivDown.setVisibility(View.VISIBLE);
            // An expanded row switches to an up arrow and a background rounded only at the top.
            // The group then joins its child rows, and child position 6 supplies the rounded
            // bottom.
            if (isExpanded) {
                holder.ivDown.setImageResource(R.mipmap.history_btn_up);
                holder.ll_item_group.setBackgroundResource(R.drawable.background_stroke_topradius_5_gray);
            } else {
                holder.ivDown.setImageResource(R.mipmap.history_btn_down);
                holder.ll_item_group.setBackgroundResource(R.drawable.background_stroke_5_gray);
            }
        }

        // Only the first row gets the extra top margin through ViewUtil, which spaces the first
        // day header from the top of the list.
        if (groupPosition == 0) {
            ViewUtil.setMargins(holder.tvHistoryData, 0, 10, 0, 0);
        }
        // The day header shows only where needTitle reports a new day. GONE removes its space, so
        // records from one day sit together under a single header.
        if (needTitle(groupPosition)) {
            holder.tvHistoryData.setVisibility(View.VISIBLE);
            holder.tvHistoryData.setText(TimeUtils.dateToYMD(bodyFat.getTimeStamp()));
        } else {
            holder.tvHistoryData.setVisibility(View.GONE);
        }
        holder.tvTime.setText(TimeUtils.dateToHMS(bodyFat.getTimeStamp()));
        // The stored kilogram weight and the record's scale type go through MyUtil, which applies
        // the unit setting before the value becomes text.
        holder.tvHistoryWeight.setText(String.valueOf(MyUtil.getWeightValue(settingManager, bodyFat.getWeightKg(), bodyFat.getScaleType())));
        holder.tvHistoryUnit.setText(MyUtil.getWeightUnit(settingManager, mContext));

        return convertView;
    }

    /**
     * A date title is shown above a record when its day differs from the previous record's day.
     */
    private boolean needTitle(int position) {
        // The first record always starts a day, so it always gets a header.
        if (position == 0) {
            return true;
        }

        // A negative position gets no header, which also avoids reading before the start of the
        // list.
        if (position < 0) {
            return false;
        }

        // The record is compared with the one just above it. Two records whose timestamps fall on
        // the same day give equal dateToYMD strings, so the second gets no header. A record on the
        // following day gets one.
        BodyFat currBodyFat = bodyFats.get(position);
        BodyFat preBodyFat = bodyFats.get(position - 1);
        if (null != currBodyFat && null != preBodyFat) {
            String currYYMD = TimeUtils.dateToYMD(currBodyFat.getTimeStamp());
            String preYYMD = TimeUtils.dateToYMD(preBodyFat.getTimeStamp());
            // A null record or a null formatted date falls back to no header instead of throwing.
            if (preYYMD != null && currYYMD != null) {
                return !currYYMD.equals(preYYMD);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderSon holderSon = null;
        // Uses the same recycling pattern as getGroupView, with the child layout and
        // ViewHolderSon.
        if (convertView == null) {
            convertView = RelativeLayout.inflate(mContext, R.layout.item_child_history, null);
            holderSon = new ViewHolderSon(convertView);
            convertView.setTag(holderSon);
        } else {
            holderSon = (ViewHolderSon) convertView.getTag();
        }

        BodyFat bodyFat = bodyFats.get(groupPosition);
        // The row is filled only when the group has children; otherwise the recycled row comes
        // back unchanged.
        if (getChildrenCount(groupPosition) > 0) {
            initChildData(childPosition, holderSon, bodyFat);
        }
        return convertView;
    }

    /**
     * Fills one metric row. Each case sets the icon, label, value and unit. Most cases also set a
     * level text and tint the badge from a colour list, indexed by the level number minus one, so
     * level 1 picks the list's first colour. getChildrenCount reports seven rows, numbered 0 to 6.
     */
    private void initChildData(int childPosition, ViewHolderSon holderSon, BodyFat bodyFat) {
        // Context.getColor exists from API 23, and older releases use the Resources method. The
        // background is reset before any case runs, because a recycled row may still hold the
        // rounded-bottom background that position 6 sets.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            holderSon.layout_item.setBackgroundColor(mContext.getColor(R.color.color_00000000));
        } else {
            holderSon.layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.color_00000000));
        }
        // The separator lines are made visible again for the same reason: position 6 hides them,
        // and rows are reused across positions.
        holderSon.line1.setVisibility(View.VISIBLE);
        holderSon.line2.setVisibility(View.VISIBLE);
        switch (childPosition) {
            case 0:
                holderSon.iv_Icon.setImageResource(R.mipmap.history_ic_bmi_1);
                holderSon.tvBMI.setText(R.string.bmi);
                holderSon.tvUnit.setText("");
                // Locale.UK keeps a decimal point whatever the device locale, so a BMI of 22.46
                // shows as 22.5.
                holderSon.tvCount.setText(String.format(Locale.UK, "%.1f", bodyFat.getBmi()));
                String bmiLevelDetail = StripedStand.getInstance(mContext).bmiLevel(bodyFat.getBmi());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(bmiLevelDetail);
                // The BMI level number minus one picks the colour entry. The mutate on the next
                // line gives this view its own drawable state, so the tint does not spread to
                // other views sharing the same background.
                BMIEntity bmiEntity = BodyLevelUtils.getBMIList(mContext).get(StripedStand.bmiString(bodyFat.getBmi()) - 1);
                ((GradientDrawable) holderSon.tvMeasure.getBackground().mutate()).setColor(bmiEntity.bmiColor);
                break;
            case 1:
                holderSon.iv_Icon.setImageResource(R.mipmap.history_ic_fat);
                holderSon.tvBMI.setText(R.string.bodyFat);
                holderSon.tvCount.setText(String.format(Locale.UK, "%.1f", bodyFat.getFat()));
                holderSon.tvUnit.setText("%");
                // The fat level depends on sex and age as well as the percentage. The same three
                // values choose both the level text and the colour list.
                String bftLevelDetail = StripedStand.getInstance(mContext).bftLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getFat());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(bftLevelDetail);
                BMIEntity bftEntity = BodyLevelUtils.getFatList(mContext, bodyFat.getSex(), bodyFat.getAge()).get(StripedStand.bftInt(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getFat()) - 1);
                ((GradientDrawable) holderSon.tvMeasure.getBackground().mutate()).setColor(bftEntity.bmiColor);
                break;
            case 2:
                holderSon.iv_Icon.setImageResource(R.mipmap.history_ic_muscle);
                holderSon.tvBMI.setText(R.string.muscleMass);
                // Muscle mass is stored in kilograms and converted by MyUtil without a suffix,
                // because tvUnit shows the unit separately.
                holderSon.tvCount.setText(MyUtil.getWeightNoUnit(settingManager, bodyFat.getMuscleKg(), bodyFat.getScaleType()));
                holderSon.tvUnit.setText(MyUtil.getWeightUnit(settingManager, mContext));
                // The muscle level is judged against sex and height, and the same pair selects the
                // colour list.
                String muscleLevelDetail = StripedStand.getInstance(mContext).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(muscleLevelDetail);
                BMIEntity muscleEntity = BodyLevelUtils.getMuscleList(mContext, bodyFat.getSex(), bodyFat.getHeight()).get(StripedStand.muscleString(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg()) - 1);
                ((GradientDrawable) holderSon.tvMeasure.getBackground().mutate()).setColor(muscleEntity.bmiColor);
                break;

            case 3:
                holderSon.iv_Icon.setImageResource(R.mipmap.history_ic_water);
                holderSon.tvBMI.setText(R.string.BodyMoistureRate);
                holderSon.tvCount.setText(String.format(Locale.UK, "%.1f", bodyFat.getWatercontent()));
                holderSon.tvUnit.setText("%");
                // The water level depends on sex only, so both the text and the colour list take
                // sex and the percentage.
                String waterLevelDetail = StripedStand.getInstance(mContext).waterLevel(bodyFat.getSex(), bodyFat.getWatercontent());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(waterLevelDetail);
                BMIEntity waterEntity = BodyLevelUtils.getWaterList(mContext, bodyFat.getSex()).get(StripedStand.water(bodyFat.getSex(), bodyFat.getWatercontent()) - 1);
                ((GradientDrawable) holderSon.tvMeasure.getBackground().mutate()).setColor(waterEntity.bmiColor);
                break;
            case 4:
                holderSon.iv_Icon.setImageResource(R.mipmap.history_ic_cisceralfat);
                holderSon.tvBMI.setText(R.string.visceralFat);
                // Concatenation with an empty string prints the value in Java's default string
                // form, not with one fixed decimal.
                holderSon.tvCount.setText(bodyFat.getVisceralfat() + "");
                holderSon.tvUnit.setText("");
                String vLevelDetail = StripedStand.getInstance(mContext).visceralLevel(bodyFat.getVisceralfat());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(vLevelDetail);
                BMIEntity vEntity = BodyLevelUtils.getVFALList(mContext).get(StripedStand.visceralFatInt(bodyFat.getVisceralfat()) - 1);
                ((GradientDrawable) holderSon.tvMeasure.getBackground().mutate()).setColor(vEntity.bmiColor);
                break;
            case 5:
                holderSon.iv_Icon.setImageResource(R.mipmap.history_ic_bone);
                holderSon.tvBMI.setText(R.string.bone_mass);
                holderSon.tvCount.setText(MyUtil.getWeightNoUnit(settingManager, bodyFat.getBoneKg(), bodyFat.getScaleType()));
                holderSon.tvUnit.setText(MyUtil.getWeightUnit(settingManager, mContext));
                // The bone level is judged against sex and total body weight; the same values pick
                // the colour list.
                String boneLevelDetail = StripedStand.getInstance(mContext).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(boneLevelDetail);
                BMIEntity boneEntity = BodyLevelUtils.getBoneList(mContext, bodyFat.getWeightKg(), bodyFat.getSex()).get(StripedStand.boneInt(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg()) - 1);
                ((GradientDrawable) holderSon.tvMeasure.getBackground().mutate()).setColor(boneEntity.bmiColor);
                break;
            case 6:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_bmr);
                holderSon.tvBMI.setText(R.string.basicMetabolism);
                holderSon.tvCount.setText(bodyFat.getMetabolize() + "");
                // The kcal unit comes from string resources, so it follows the app's language.
                holderSon.tvUnit.setText(mContext.getString(R.string.kcal));
                String levelDetail = StripedStand.getInstance(mContext).bmrLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getWeightKg(), bodyFat.getMetabolize());
                // INVISIBLE keeps the badge's space, so this row's value lines up with the rows
                // above it while no level is shown.
                holderSon.tvMeasure.setVisibility(View.INVISIBLE);
                holderSon.tvMeasure.setText(levelDetail);
                // last visible child: rounded bottom and no separator lines
                holderSon.layout_item.setBackgroundResource(R.drawable.background_stroke_bottomradius_5_gray);
                holderSon.line1.setVisibility(View.GONE);
                holderSon.line2.setVisibility(View.GONE);
                break;
            case 7:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_protein_1);
                holderSon.tvBMI.setText(R.string.protein);
                holderSon.tvCount.setText(String.format(Locale.UK, "%.1f", bodyFat.getProtein()));
                holderSon.tvUnit.setText("%");
                String levelDetailProtein = StripedStand.getInstance(mContext).getProtein(bodyFat.getProtein());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(levelDetailProtein);
                BMIEntity proteinEntity = BodyLevelUtils.getProteinList(mContext).get(StripedStand.boneInt(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg()) - 1);
                ((GradientDrawable) holderSon.tvMeasure.getBackground().mutate()).setColor(proteinEntity.bmiColor);
                break;
            case 8:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_obesityrating);
                holderSon.tvBMI.setText(R.string.obesity);
                holderSon.tvCount.setText(String.format(Locale.UK, "%.1f", bodyFat.getBmi()));
                holderSon.tvUnit.setText("");
                String levelDetailObs = StripedStand.getObsLevelDetail(mContext, bodyFat.getBmi());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(levelDetailObs);
                BMIEntity obsEntity = BodyLevelUtils.getObsLevelList(mContext).get(StripedStand.obsInt(bodyFat.getBmi()) - 1);
                ((GradientDrawable) holderSon.tvMeasure.getBackground().mutate()).setColor(obsEntity.bmiColor);
                break;
            case 9:
                // subcutaneous fat is estimated as two thirds of body fat
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_subcutaneousfatrate);
                holderSon.tvBMI.setText(R.string.subcutaneousFat);
                holderSon.tvUnit.setText("");
                // For example, a fat reading of 30.0 gives 30.0 * 2.0 / 3 = 20.0. The same
                // expression feeds the level text and the colour index.
                holderSon.tvCount.setText(String.format(Locale.UK, "%.1f", bodyFat.getFat() * 2.0 / 3));
                String subFatLevel = StripedStand.getInstance(mContext).subFatLevel(bodyFat.getSex(), (bodyFat.getFat() * 2.0 / 3));
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(subFatLevel);
                BMIEntity subFatEntity = BodyLevelUtils.getSubFatList(mContext, bodyFat.getSex()).get(StripedStand.subFatInt(bodyFat.getSex(), bodyFat.getFat() * 2.0 / 3) - 1);
                ((GradientDrawable) holderSon.tvMeasure.getBackground().mutate()).setColor(subFatEntity.bmiColor);
                break;
            case 10:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_fatbodyweight);
                holderSon.tvBMI.setText(R.string.noFatWeight_describe);
                holderSon.tvBMI.setText(R.string.leanBodyMass);
                // Lean mass is weight minus the fat share: 80 kg at 25% fat gives 80 * (1 - 0.25)
                // = 60 kg, which MyUtil then converts and labels.
                double noFatWeight = bodyFat.getWeightKg() * (1 - bodyFat.getFat() / 100);
                holderSon.tvCount.setText(MyUtil.getWeight(settingManager, noFatWeight, mContext, bodyFat.getScaleType()));
                holderSon.tvMeasure.setVisibility(View.INVISIBLE);
                break;
            case 11:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_bodyage);
                holderSon.tvBMI.setText(R.string.bodyAge);
                holderSon.tvCount.setText(bodyFat.getBodyAge() + "");
                holderSon.tvMeasure.setVisibility(View.INVISIBLE);
                break;
            case 12:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_bodytype);
                holderSon.tvBMI.setText(R.string.bodyType);
                // StripedStand turns the stored body-type code into display text.
                holderSon.tvCount.setText(StripedStand.getInstance(mContext).getBodyfatType(bodyFat.getBodyType()));
                holderSon.tvMeasure.setVisibility(View.INVISIBLE);
                break;
            case 13:
                // standard weight from height in cm at a BMI of 21.75
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_standardweight);
                holderSon.tvBMI.setText(R.string.standardWeight);
                // For example, a height of 170 gives 21.75 * 170 * 170 / 10000 = 62.86 kg, which
                // MyUtil then converts to the chosen unit.
                double standardWeight = (21.75 * bodyFat.getHeight() * bodyFat.getHeight()) / 10000;
                holderSon.tvCount.setText(MyUtil.getWeight(settingManager, standardWeight, mContext, bodyFat.getScaleType()));
                holderSon.tvMeasure.setVisibility(View.INVISIBLE);
                break;
            case 14:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_physicalscore_1);
                holderSon.tvBMI.setText(R.string.bodyScore);
                holderSon.tvCount.setText(bodyFat.getBodyScore() + "");
                holderSon.tvMeasure.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for child rows.
        return true;
    }

    /**
     * Holder for a group row. Its fields are package-visible so the generated binding class can
     * assign them when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {

        @BindView(R.id.ll_item_group)
        LinearLayout ll_item_group;
        @BindView(R.id.rlItemGroupHistory)
        RelativeLayout rlItemGroupHistory;
        @BindView(R.id.tv_history_data)
        TextView tvHistoryData;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_history_Weight)
        TextView tvHistoryWeight;
        @BindView(R.id.tv_history_unit)
        TextView tvHistoryUnit;
        @BindView(R.id.ivDown)
        ImageView ivDown;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a metric row; it is bound the same way, and initChildData rewrites every field it
     * uses on each reuse.
     */
    static class ViewHolderSon {
        @BindView(R.id.layout_item)
        LinearLayout layout_item;
        @BindView(R.id.iv_Icon)
        ImageView iv_Icon;
        @BindView(R.id.tv_BMI)
        TextView tvBMI;
        @BindView(R.id.tv_Count)
        TextView tvCount;
        @BindView(R.id.tv_Unit)
        TextView tvUnit;
        @BindView(R.id.tv_Measure)
        TextView tvMeasure;
        @BindView(R.id.line1)
        View line1;
        @BindView(R.id.line2)
        View line2;

        ViewHolderSon(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
