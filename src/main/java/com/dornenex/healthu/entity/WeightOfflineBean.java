/*
 * Pairs one LFPeopleGeneral from the scale library with a date string and a matchUid string; all
 * three are set once in the constructor and only read back afterwards, since there are no setters.
 */
package com.dornenex.healthu.entity;

import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

public class WeightOfflineBean {

    private LFPeopleGeneral peopleGeneral;
    private String date;
    private String matchUid;

    public WeightOfflineBean(LFPeopleGeneral peopleGeneral, String date, String matchUid) {
        this.peopleGeneral = peopleGeneral;
        this.date = date;
        this.matchUid = matchUid;
    }

    public LFPeopleGeneral getPeopleGeneral() {
        return peopleGeneral;
    }

    public String getDate() {
        return date;
    }

    public String getMatchUid() {
        return matchUid;
    }
}
