package com.dornenex.healthu.constant;

import java.util.Arrays;
import java.util.List;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * Scale names as the scale SDK reports them.
     */
    public static class ScaleType {
        /** Scales that weigh to two decimals (MyUtil shows their weight with 0.01 kg). */
        public static final List<String> Point2_Scale_List = Arrays.asList(
                "INEVIFITBF-SCALE1"
        );
    }
}
