/*
 * Keeps a fixed-size list of scale names grouped as two-electrode devices.
 */
package com.dornenex.healthu.utils;

import java.util.Arrays;
import java.util.List;

public class DeviceUtils {
    //俩电极
    public static List<String> Point2_Scale_List = Arrays.asList(
            "INEVIFITBF-SCALE1"
    );

}
