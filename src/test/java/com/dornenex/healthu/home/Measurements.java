package com.dornenex.healthu.home;

import com.dornenex.healthu.entity.BodyFat;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import java.util.UUID;

/**
 * Measurements as the scale SDK reports them, stored the way the app stores a locked reading.
 */
public final class Measurements {
    private Measurements() {
    }

    /** One reading of a 175 cm, 30-year-old man, taken at the given time. */
    public static BodyFat reading(String uid, double weightKg, int impedance, long timeStamp) {
        LFPeopleGeneral g = new LFPeopleGeneral(weightKg, 175, 1, 30, impedance, 0, 0, "Body Fat Scale", "Body Fat Scale");
        g.getBodyfatParameters();
        return new BodyFat(g, timeStamp, 0, UUID.randomUUID().toString(), uid);
    }
}
