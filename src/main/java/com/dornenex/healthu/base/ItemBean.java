package com.dornenex.healthu.base;

import com.dornenex.healthu.entity.BodyFat;

/**
 * A record of the unassigned-data list together with its check box state. Lists compare items by
 * identity.
 */
public class ItemBean {

    private boolean checked;
    private final BodyFat bodyFat;

    public ItemBean(boolean checked, BodyFat bodyFat) {
        this.checked = checked;
        this.bodyFat = bodyFat;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public BodyFat getBodyFat() {
        return bodyFat;
    }
}
