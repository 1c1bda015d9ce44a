/*
 * Carries one named entry (a name, a text value, a unit, an imgId and index fields) together with
 * a full set of numeric body measurement fields, and lets Android pass it between components as a
 * Parcelable. Getters and setters read and fill each field with no checks. writeToParcel flattens
 * every field into a Parcel in one fixed order. CREATOR rebuilds an item through the protected
 * Parcel constructor, which must read the fields back in that same order. toString renders the
 * whole state as one line.
 */
package com.dornenex.healthu.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field starts at its Java default (null, 0 or 0.0) until a setter or the Parcel constructor
 * assigns it. Nothing checks ranges or keeps the text fields consistent with the numeric ones.
 */
public class BodyItem implements Parcelable {


    /**
     * value is kept as a String and is never derived from the double fields below, so whatever
     * text a caller sets is what is stored and parceled.
     */
    private String name;
    private String value;
    private String unit;
    private int imgId;
    private int bodyId;
    private String bodyIndex;
    private int id;
    /**
     * The ht* fields and impedance are copied into the Parcel one by one. Adding a field here
     * means adding a matching write and read at the same position in writeToParcel and in the
     * Parcel constructor.
     */
    private double htWeightKg;
    private double htHeightCm;
    private int htAge;
    private int htSex;
    private int impedance;
    private double htZTwoLegs;
    private int htBodyAge;
    private double htIdealWeightKg;
    private double htBMI;
    private double htBMR;
    private int htVFAL;
    private double htBoneKg;
    private double htBodyfatPercentage;
    private double htWaterPercentage;
    private double htMuscleKg;
    private double htProteinPercentage;
    private int htBodyType;
    private int htBodyScore;
    private double htMusclePercentage;
    private double htBodyfatKg;

    /**
     * Builds one line listing all 27 fields in declaration order. Concatenation turns null Strings
     * into the text null rather than throwing, so an item with name "Weight" and no value prints
     * name='Weight', value='null'.
     */
    @Override
    public String toString() {
        return "BodyItem{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", unit='" + unit + '\'' +
                ", imgId=" + imgId +
                ", bodyId=" + bodyId +
                ", bodyIndex='" + bodyIndex + '\'' +
                ", id=" + id +
                ", htWeightKg=" + htWeightKg +
                ", htHeightCm=" + htHeightCm +
                ", htAge=" + htAge +
                ", htSex=" + htSex +
                ", impedance=" + impedance +
                ", htZTwoLegs=" + htZTwoLegs +
                ", htBodyAge=" + htBodyAge +
                ", htIdealWeightKg=" + htIdealWeightKg +
                ", htBMI=" + htBMI +
                ", htBMR=" + htBMR +
                ", htVFAL=" + htVFAL +
                ", htBoneKg=" + htBoneKg +
                ", htBodyfatPercentage=" + htBodyfatPercentage +
                ", htWaterPercentage=" + htWaterPercentage +
                ", htMuscleKg=" + htMuscleKg +
                ", htProteinPercentage=" + htProteinPercentage +
                ", htBodyType=" + htBodyType +
                ", htBodyScore=" + htBodyScore +
                ", htMusclePercentage=" + htMusclePercentage +
                ", htBodyfatKg=" + htBodyfatKg +
                '}';
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * An item built here parcels as null Strings and zeros until its setters run.
     */
    public BodyItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getBodyId() {
        return bodyId;
    }

    public void setBodyId(int bodyId) {
        this.bodyId = bodyId;
    }

    public String getBodyIndex() {
        return bodyIndex;
    }

    public void setBodyIndex(String bodyIndex) {
        this.bodyIndex = bodyIndex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getHtWeightKg() {
        return htWeightKg;
    }

    public void setHtWeightKg(double htWeightKg) {
        this.htWeightKg = htWeightKg;
    }

    public double getHtHeightCm() {
        return htHeightCm;
    }

    public void setHtHeightCm(double htHeightCm) {
        this.htHeightCm = htHeightCm;
    }

    public int getHtAge() {
        return htAge;
    }

    public void setHtAge(int htAge) {
        this.htAge = htAge;
    }

    public int getHtSex() {
        return htSex;
    }

    public void setHtSex(int htSex) {
        this.htSex = htSex;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public double getHtZTwoLegs() {
        return htZTwoLegs;
    }

    public void setHtZTwoLegs(double htZTwoLegs) {
        this.htZTwoLegs = htZTwoLegs;
    }

    public int getHtBodyAge() {
        return htBodyAge;
    }

    public void setHtBodyAge(int htBodyAge) {
        this.htBodyAge = htBodyAge;
    }

    public double getHtIdealWeightKg() {
        return htIdealWeightKg;
    }

    public void setHtIdealWeightKg(double htIdealWeightKg) {
        this.htIdealWeightKg = htIdealWeightKg;
    }

    public double getHtBMI() {
        return htBMI;
    }

    public void setHtBMI(double htBMI) {
        this.htBMI = htBMI;
    }

    public double getHtBMR() {
        return htBMR;
    }

    public void setHtBMR(double htBMR) {
        this.htBMR = htBMR;
    }

    public int getHtVFAL() {
        return htVFAL;
    }

    public void setHtVFAL(int htVFAL) {
        this.htVFAL = htVFAL;
    }

    public double getHtBoneKg() {
        return htBoneKg;
    }

    public void setHtBoneKg(double htBoneKg) {
        this.htBoneKg = htBoneKg;
    }

    public double getHtBodyfatPercentage() {
        return htBodyfatPercentage;
    }

    public void setHtBodyfatPercentage(double htBodyfatPercentage) {
        this.htBodyfatPercentage = htBodyfatPercentage;
    }

    public double getHtWaterPercentage() {
        return htWaterPercentage;
    }

    public void setHtWaterPercentage(double htWaterPercentage) {
        this.htWaterPercentage = htWaterPercentage;
    }

    public double getHtMuscleKg() {
        return htMuscleKg;
    }

    public void setHtMuscleKg(double htMuscleKg) {
        this.htMuscleKg = htMuscleKg;
    }

    public double getHtProteinPercentage() {
        return htProteinPercentage;
    }

    public void setHtProteinPercentage(double htProteinPercentage) {
        this.htProteinPercentage = htProteinPercentage;
    }

    public int getHtBodyType() {
        return htBodyType;
    }

    public void setHtBodyType(int htBodyType) {
        this.htBodyType = htBodyType;
    }

    public int getHtBodyScore() {
        return htBodyScore;
    }

    public void setHtBodyScore(int htBodyScore) {
        this.htBodyScore = htBodyScore;
    }

    public double getHtMusclePercentage() {
        return htMusclePercentage;
    }

    public void setHtMusclePercentage(double htMusclePercentage) {
        this.htMusclePercentage = htMusclePercentage;
    }

    public double getHtBodyfatKg() {
        return htBodyfatKg;
    }

    public void setHtBodyfatKg(double htBodyfatKg) {
        this.htBodyfatKg = htBodyfatKg;
    }


    /**
     * Returns 0 because the item writes only Strings and primitives into the Parcel and no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields as an untagged sequence of Strings, ints and doubles, so the reader can
     * tell them apart only by position. The order here must stay identical to the reads in the
     * Parcel constructor, or every later value lands in the wrong field and type. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(this.name);
            dest.writeString(this.value);
            dest.writeInt(this.imgId);
            dest.writeInt(this.bodyId);
            dest.writeString(this.bodyIndex);
            dest.writeInt(this.id);
            dest.writeDouble(this.htWeightKg);
            dest.writeDouble(this.htHeightCm);
            dest.writeInt(this.htAge);
            dest.writeInt(this.htSex);
            dest.writeInt(this.impedance);
            dest.writeDouble(this.htZTwoLegs);
            dest.writeInt(this.htBodyAge);
            dest.writeDouble(this.htIdealWeightKg);
            dest.writeDouble(this.htBMI);
            dest.writeDouble(this.htBMR);
            dest.writeInt(this.htVFAL);
            dest.writeDouble(this.htBoneKg);
            dest.writeDouble(this.htBodyfatPercentage);
            dest.writeDouble(this.htWaterPercentage);
            dest.writeDouble(this.htMuscleKg);
            dest.writeDouble(this.htProteinPercentage);
            dest.writeInt(this.htBodyType);
            dest.writeInt(this.htBodyScore);
            dest.writeDouble(this.htMusclePercentage);
            dest.writeDouble(this.htBodyfatKg);
            // unit is written last even though it is declared third, and the constructor also
            // reads it last. Moving it on one side alone would shift it onto another field.
            dest.writeString(this.unit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. For example, the first
     * two readString calls restore name and value, and the third read is the int imgId, not unit.
     */
    protected BodyItem(Parcel in) {
        try {
            this.name = in.readString();
            this.value = in.readString();
            this.imgId = in.readInt();
            this.bodyId = in.readInt();
            this.bodyIndex = in.readString();
            this.id = in.readInt();
            this.htWeightKg = in.readDouble();
            this.htHeightCm = in.readDouble();
            this.htAge = in.readInt();
            this.htSex = in.readInt();
            this.impedance = in.readInt();
            this.htZTwoLegs = in.readDouble();
            this.htBodyAge = in.readInt();
            this.htIdealWeightKg = in.readDouble();
            this.htBMI = in.readDouble();
            this.htBMR = in.readDouble();
            this.htVFAL = in.readInt();
            this.htBoneKg = in.readDouble();
            this.htBodyfatPercentage = in.readDouble();
            this.htWaterPercentage = in.readDouble();
            this.htMuscleKg = in.readDouble();
            this.htProteinPercentage = in.readDouble();
            this.htBodyType = in.readInt();
            this.htBodyScore = in.readInt();
            this.htMusclePercentage = in.readDouble();
            this.htBodyfatKg = in.readDouble();
            this.unit = in.readString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android looks up this public static CREATOR field to rebuild BodyItem objects and arrays
     * from a Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<BodyItem> CREATOR = new Creator<BodyItem>() {
        @Override
        public BodyItem createFromParcel(Parcel source) {
            try {
                return new BodyItem(source);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public BodyItem[] newArray(int size) {
            try {
                return new BodyItem[size];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    };
}
