/* Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata, not served): names of data types and fields. */
package com.samsung.android.sdk.healthdata;

/**
 * Data types and their fields.
 */
public class HealthConstants {
    /** A body weight measurement. */
    public interface Weight {
        String HEALTH_DATA_TYPE = "com.samsung.health.weight";
        /** Start of the measurement, ms since 1970. */
        String START_TIME = "start_time";
        /** The measurement's time zone offset, ms. */
        String TIME_OFFSET = "time_offset";
        /** Weight, kg. */
        String WEIGHT = "weight";
        /** Body fat, %. */
        String BODY_FAT = "body_fat";
        /** Muscle mass, kg. */
        String MUSCLE_MASS = "muscle_mass";
        /** Basal metabolic rate, kcal per day. */
        String BASAL_METABOLIC_RATE = "basal_metabolic_rate";
        /** Total body water, kg. */
        String TOTAL_BODY_WATER = "total_body_water";
    }
}
