package com.dornenex.healthu.utils.weight;

import com.dornenex.healthu.utils.UtilTooth;

/**
 * A kg weight in stones and pounds (1 st = 14 lb), unit index 3 ("st:lb"). The pounds part keeps
 * one decimal; a remainder that rounds up to 14 lb becomes the next stone.
 */
public class UnitSwapStImpl implements IUnitSwap {

    private static final int LB_PER_ST = 14;

    private final double kg;
    private final int decimals;

    public UnitSwapStImpl(double kg) {
        this(kg, 1);
    }

    /**
     * The weight with the pounds part kept to the given number of decimals.
     */
    protected UnitSwapStImpl(double kg, int decimals) {
        this.kg = kg;
        this.decimals = decimals;
    }

    /**
     * The weight in kg.
     */
    @Override
    public double toValue() {
        return kg;
    }

    /**
     * The weight in stones, unrounded, e.g. 70 kg gives about 11.02.
     */
    @Override
    public double getValue() {
        return kg * UtilTooth.LB_PER_KG / LB_PER_ST;
    }

    /**
     * The weight as stones and pounds, e.g. 70 kg gives "11st0.3lb".
     */
    @Override
    public String toUnitString() {
        double lb = UtilTooth.round(kg * UtilTooth.LB_PER_KG, decimals);
        long st = (long) Math.floor(lb / LB_PER_ST);
        return st + "st" + String.format(java.util.Locale.US, "%." + decimals + "f", lb - st * LB_PER_ST) + "lb";
    }

    /**
     * The unit label "st:lb".
     */
    @Override
    public String getUnitString() {
        return "st:lb";
    }

    /**
     * The unit code 3 (0 kg, 1 lb, 2 斤, 3 st).
     */
    @Override
    public int getIndex() {
        return 3;
    }

    @Override
    public String toString() {
        return toUnitString();
    }
}
