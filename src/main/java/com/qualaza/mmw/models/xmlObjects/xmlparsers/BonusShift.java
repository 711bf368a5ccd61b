/*
 * Holds one bonus shift entry made of hours, minutes and a name. Simple XML fills it from
 * attributes, and Gson maps it through the same keys. As a Parcelable, it moves between Android
 * components by writing and reading its three fields in one fixed order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

public class BonusShift implements Parcelable {
    /**
     * All three attributes are optional, so a missing attribute leaves its int at 0 or the name at
     * null.
     */
    @Expose
    @SerializedName("bonus_hours")
    @Attribute(name = "bonus_hours", required = false)
    private int bonusHours;

    @Expose
    @SerializedName("bonus_minutes")
    @Attribute(name = "bonus_minutes", required = false)
    private int bonusMinutes;

    @Expose
    @SerializedName("bonus_name")
    @Attribute(name = "bonus_name", required = false)
    private String bonusName;

    public static final Parcelable.Creator<BonusShift> CREATOR = new Parcelable.Creator<BonusShift>() {
        @Override
        public BonusShift createFromParcel(Parcel in) {
            return new BonusShift(in);
        }

        @Override
        public BonusShift[] newArray(int size) {
            return new BonusShift[size];
        }
    };

    public int getBonusHours() {
        return bonusHours;
    }

    public void setBonusHours(int bonusHours) {
        this.bonusHours = bonusHours;
    }

    public int getBonusMinutes() {
        return bonusMinutes;
    }

    public void setBonusMinutes(int bonusMinutes) {
        this.bonusMinutes = bonusMinutes;
    }

    public String getBonusName() {
        return bonusName;
    }

    public void setBonusName(String bonusName) {
        this.bonusName = bonusName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(bonusHours);
        out.writeInt(bonusMinutes);
        out.writeString(bonusName);
    }

    /**
     * Simple XML needs a no-argument constructor to create the object before it assigns the
     * attributes.
     */
    public BonusShift(){}

    protected BonusShift(Parcel in) {
        bonusHours = in.readInt();
        bonusMinutes = in.readInt();
        bonusName = in.readString();
    }
}
