/*
 * Extends BodyFat with one extra string, claimKey, which the superclass constructor does not
 * receive and which is set only through setClaimKey. Construction passes all five arguments
 * unchanged to the BodyFat constructor, and toString reads every other value back through the
 * superclass getters before appending claimKey.
 */
package com.dornenex.healthu.entity;

import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

public class WifiBodyFat extends BodyFat {

    /**
     * claimKey stays null after construction until setClaimKey is called, and toString then prints
     * claimKey='null'.
     */
    private String claimKey;

    public WifiBodyFat(LFPeopleGeneral lfPeopleGeneral, long timeStamp, int userType,
                       String uid, String offlineRecord) {
        super(lfPeopleGeneral, timeStamp, userType, uid, offlineRecord);
    }

    /**
     * Values come from the BodyFat getters, so this output reflects whatever those getters return;
     * both the id label and the infoId label print getInfoId().
     */
    @Override
    public String toString() {
        return "WifiBodyFat{" +
                "id=" + super.getInfoId() +
                ", uid='" + super.getUid() + '\'' +
                ", infoId='" + super.getInfoId() + '\'' +
                ", fat=" + super.getFat() +
                ", muscleKg=" + super.getMuscleKg() +
                ", visceralfat=" + super.getVisceralfat() +
                ", metabolize=" + super.getMetabolize() +
                ", watercontent=" + super.getWatercontent() +
                ", boneKg=" + super.getBoneKg() +
                ", protein=" + super.getProtein() +
                ", nofatWeightKg=" + super.getNofatWeightKg() +
                ", obsLevel=" + super.getObsLevel() +
                ", subFat=" + super.getSubFat() +
                ", bodyAge=" + super.getBodyAge() +
                ", bodyScore=" + super.getBodyScore() +
                ", bodyType=" + super.getBodyType() +
                ", standardWeightKg=" + super.getStandardWeightKg() +
                ", weightKg=" + super.getWeightKg() +
                ", sex=" + super.getSex() +
                ", height=" + super.getHeight() +
                ", age=" + super.getAge() +
                ", impedance=" + super.getImpedance() +
                ", flag=" + super.getFlag() +
                ", timeStamp=" + super.getTimeStamp() +
                ", scaleType='" + super.getScaleType() + '\'' +
                ", bmi=" + super.getBmi() +
                ", sportMode=" + super.getSportMode() +
                ", claimKey='" + claimKey + '\'' +
                '}';
    }

    public String getClaimKey() {
        return claimKey;
    }

    public void setClaimKey(String claimKey) {
        this.claimKey = claimKey;
    }
}
