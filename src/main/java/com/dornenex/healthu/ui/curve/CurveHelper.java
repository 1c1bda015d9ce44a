/*
 * Loads the current user's body-fat records on a new background thread and turns one chosen metric
 * into chart Entry points. getBodyFats picks a record limit from dateType, reports an empty result
 * through onEmpty, and otherwise calls getEntryData on the same worker thread. getEntryData builds
 * points with consecutive x indices, skips zero values, tracks maximum and minimum, and posts
 * everything to the main thread, so both callbacks may touch views.
 */
package com.dornenex.healthu.ui.curve;

import android.os.Handler;
import android.os.Looper;

import com.github.mikephil.charting.data.Entry;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SettingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线图数据
 */

public class CurveHelper {

    /**
     * 获取体脂肪数据
     *
     * @param dateType:0=7条;1=15条;2=30条;3=全部
     * @param bType:曲线图类型
     */
    public static void getBodyFats(int dateType, int bType, final OnLoadEntryDataListener onLoadEntryDataListener) {
        //子线程同步
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BodyFat> bodyFats = null;
                // Any dateType other than 0 to 3 leaves bodyFats null, which is reported as
                // onEmpty below; type 3 passes 65535 as the limit.
                switch (dateType) {
                    case 3:
                        bodyFats = DBManager.queryBodyFatToNum(SettingManager.get().getUid(), 65535);
                        break;
                    case 2:
                        bodyFats = DBManager.queryBodyFatToNum(SettingManager.get().getUid(), 30);
                        break;
                    case 1:
                        bodyFats = DBManager.queryBodyFatToNum(SettingManager.get().getUid(), 15);
                        break;
                    case 0:
                        bodyFats = DBManager.queryBodyFatToNum(SettingManager.get().getUid(), 7);
                        break;
                }

                // No data is reported through onEmpty on the main thread.
                if (bodyFats == null || bodyFats.isEmpty()) {
                    if (onLoadEntryDataListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onLoadEntryDataListener.onEmpty();
                            }
                        });
                    }
                    return;
                }
                // Still on the worker thread, so the per-record loop runs off the main thread; a
                // direct call to getEntryData runs on the caller's thread instead.
                CurveHelper.getEntryData(bType, bodyFats, onLoadEntryDataListener);
            }
        }).start();
    }

    /**
     * 获取所有日数据
     *
     * @param bType:类型
     * @param bodyFats:数据
     * @param onLoadEntryDataListener
     */
    public static void getEntryData(int bType, List<BodyFat> bodyFats, final OnLoadEntryDataListener onLoadEntryDataListener) {

        // values and timeStamps grow together, so timeStamps.get(k) is the time of point k.
        final ArrayList<Entry> values = new ArrayList<>();
        final ArrayList<Long> timeStamps = new ArrayList<>();
        double mMax = 0.0, mMin = 0.0;
        // 添加Y轴显示的数据
        int index = 0;
        for (int i = 0; i < bodyFats.size(); i++) {
            BodyFat bodyFat = bodyFats.get(i);
            float yValuse = 0;
            // Types 0, 4 and 6, and unknown types, which fall back to weight, go through
            // MyUtil.getWeightValue with the record's scale type; the others use the stored value
            // directly.
            switch (bType) {
                case 0:
                    yValuse = (float) MyUtil.getWeightValue(SettingManager.get(), bodyFat.getWeightKg(), bodyFat.getScaleType());
                    break;
                case 1:
                    yValuse = (float) bodyFats.get(i).getBmi();

                    break;
                case 2:
                    yValuse = (float) bodyFats.get(i).getFat();
                    break;
                case 3:
                    yValuse = (float) bodyFats.get(i).getWatercontent();
                    break;
                case 4:
                    yValuse = (float) MyUtil.getWeightValue(SettingManager.get(), bodyFat.getMuscleKg(), bodyFat.getScaleType());
                    break;
                case 5:
                    yValuse = bodyFats.get(i).getMetabolize();
                    break;
                case 6:
                    yValuse = (float) MyUtil.getWeightValue(SettingManager.get(), bodyFat.getBoneKg(), bodyFat.getScaleType());
                    break;
                case 7:
                    yValuse = (float) bodyFats.get(i).getVisceralfat();
                    break;
                default:
                    yValuse = (float) MyUtil.getWeightValue(SettingManager.get(), bodyFat.getWeightKg(), bodyFat.getScaleType());
                    break;
            }
            // 判断是否为0
            if (yValuse == 0) {
                continue;
            }
            values.add(new Entry(index, yValuse));
            index++;
            timeStamps.add(bodyFats.get(i).getTimeStamp());
            // 获取最大值
            if (yValuse > mMax) {
                mMax = yValuse;
            }
            // 获取最小值
            if ((mMin == 0 && yValuse != 0) || yValuse < mMin) {
                mMin = yValuse;
            }
        }

        //回调
        if (onLoadEntryDataListener != null) {
            final double finalMMax = mMax;
            final double finalMMin = mMin;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // bodyFats is passed unfiltered, so when any record was skipped its indices no
                    // longer line up with the points in values.
                    onLoadEntryDataListener.onEntrys(values, timeStamps, bodyFats, finalMMax, finalMMin);
                }
            });
        }
    }

    public interface OnLoadDataListener {
        void onLoadSuccess(List<BodyFat> bodyFats);

    }

    /**
     * If every record yields zero, onEntrys still fires, with empty lists and max and min of 0;
     * onEmpty only covers a null or empty query result or an unknown dateType.
     */
    public interface OnLoadEntryDataListener {
        void onEntrys(ArrayList<Entry> values, ArrayList<Long> timeStamps, List<BodyFat> bodyFats, double max, double min);

        void onEmpty();

    }
}
