/* Stand-in for the scale maker's BLE SDK com.peng.ppscalelibrary (not served here): the callbacks of a search. */
package com.peng.ppscalelibrary.BleManager.Interface;

import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

/**
 * What a search reports, always on the main thread.
 */
public interface BleDataProtocoInterface {

    /**
     * A changing weight while the scale settles; only the weight (kg) and scale name are set.
     */
    void progressData(LFPeopleGeneral bodyDataModel);

    /**
     * The settled reading with its body composition computed, and the scale it came from.
     *
     * @param isError true when the reading is not a valid body measurement
     */
    void lockedData(LFPeopleGeneral bodyDataModel, BleDeviceModel deviceModel, boolean isError);

    /**
     * One stored offline reading (date "yyyy-MM-dd HH:mm:ss"), or the end of the stored readings.
     */
    void historyData(boolean isEnd, LFPeopleGeneral bodyDataModel, String date);

    /**
     * The scale the search found and connected to.
     */
    void deviceInfo(BleDeviceModel deviceModel);
}
