/* Stand-in for the scale maker's BLE SDK com.peng.ppscalelibrary (not served here): the user's sex and display unit. */
package com.peng.ppscalelibrary.BleManager.Model;

/**
 * Enumerations handed to the scale with the user.
 */
public class BleEnum {

    /** Sex of the person weighed. */
    public enum BleSex {
        Male, Female
    }

    /** Unit the scale shows on its own display; readings reach the app in kg whatever the unit. */
    public enum BleUnit {
        BLE_UNIT_KG, BLE_UNIT_LB, BLE_UNIT_JIN
    }
}
