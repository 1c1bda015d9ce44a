/*
 * Describes one BMI band for display: a wight value, a name, a category code, and an ARGB colour
 * picked from that code when the object is built.
 */
package com.dornenex.healthu.entity;

import android.graphics.Color;

import com.dornenex.healthu.utils.LogUtil;

public class BMIEntity {

    public BMIEntity(double wight, String bmiName, int bmiType) {
        this.wight = wight;
        this.bmiName = bmiName;
        this.bmiType = bmiType;
        // The colour is fixed here, so assigning the public bmiType field later leaves bmiColor
        // unchanged.
        this.bmiColor = getBmiColor(bmiType);
    }

    public BMIEntity(String title, double wight, String bmiName, int bmiType) {
        this.title = title;
        this.wight = wight;
        this.bmiName = bmiName;
        this.bmiType = bmiType;
        this.bmiColor = getBmiColor(bmiType);
    }

    public String title;
    public double wight;   //体重范围
    public int bmiType;   //体型类型
    public String bmiName;

    /**
     * Category codes run from 1 to 7, and getBmiColor has a case for each; any other code falls
     * through to the default.
     */
    public static final int Thin = 1;
    public static final int Normal =2;
    public static final int Fat1 = 3;
    public static final int Fat2 = 4;
    public static final int Fat3 = 5;
    public static final int Fat4 = 6;
    public static final int Fat5 = 7;

    public int bmiColor;


    /**
     * The printed text leaves out title.
     */
    @Override
    public String toString() {
        return "BMIEntity{" +
                "wight=" + wight +
                ", bmiType=" + bmiType +
                ", bmiName='" + bmiName + '\'' +
                ", bmiColor=" + bmiColor +
                '}';
    }

    /**
     * Logs each call, then returns Color.parseColor of a fixed hex string. For example, Normal (2)
     * gives #57D693, while 0 or 8 hit the default and get #59A6FD, the same colour as Thin.
     */
    private int getBmiColor (int bmiType) {
        LogUtil.e("bmiType:" + bmiType);

        switch (bmiType) {
            case Thin:
                return Color.parseColor("#59A6FD");
            case Normal:
                return Color.parseColor("#57D693");
            case Fat1:
                return Color.parseColor("#FFD83A");
            case Fat2:
                return Color.parseColor("#F66F6C");
            case Fat3:
                return Color.parseColor("#F5523E");
            case Fat4:
                return Color.parseColor("#12B05C");
            case Fat5:
                return Color.parseColor("#ff0000");
            default:
                return Color.parseColor("#59A6FD");
        }
    }
}
