package com.dornenex.healthu.utils.weight;

/**
 * Stones and pounds for the two-decimal scales: the pounds part keeps two decimals.
 */
public class UnitSwapStImpl2Point extends UnitSwapStImpl {

    public UnitSwapStImpl2Point(double kg) {
        super(kg, 2);
    }
}
