/* Stand-in for the scale maker's BLE SDK com.peng.ppscalelibrary (not served here): the person a search measures. */
package com.peng.ppscalelibrary.BleManager.Model;

/**
 * The person the scale measures: height, age and sex feed the body composition, the unit and the
 * user group (slot 0-9 on the scale) only concern the scale's own display and memory, which
 * this stand-in does not have.
 */
public class BleUserModel {

    private final int heightCm;
    private final int age;
    private final BleEnum.BleSex sex;

    public BleUserModel(int heightCm, int age, BleEnum.BleSex sex, BleEnum.BleUnit unit, int group) {
        this.heightCm = heightCm;
        this.age = age;
        this.sex = sex;
    }

    /**
     * Height in cm.
     */
    public int getHeightCm() {
        return heightCm;
    }

    /**
     * Age in years.
     */
    public int getAge() {
        return age;
    }

    /**
     * Sex as the readings carry it: 1 for male, 0 for female.
     */
    public int getSexInt() {
        return sex == BleEnum.BleSex.Male ? 1 : 0;
    }
}
