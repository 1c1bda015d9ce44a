/*
 * Pairs a double weightKG with an int impedance in one mutable object. The constructor sets both,
 * getters and setters read or replace each, and toString prints them, for example
 * EventWeight{weightKG=70.5, impedance=500}.
 */
package com.dornenex.healthu.entity;

public class EventWeight {
    private double weightKG;
    private int impedance;
    public EventWeight(double weightKG, int impedance)
    {
        this.weightKG = weightKG;
        this.impedance = impedance;
    }
    public double getWeightKG() {
        return weightKG;
    }

    public void setWeightKG(double weightKG) {
        this.weightKG = weightKG;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    @Override
    public String toString() {
        return "EventWeight{" +
                "weightKG=" + weightKG +
                ", impedance=" + impedance +
                '}';
    }
}
