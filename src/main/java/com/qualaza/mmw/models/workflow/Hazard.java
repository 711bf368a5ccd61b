/*
 * Represents a named hazard with two flags, one for whether a user added it and one for whether it
 * was removed, both false by default. It can travel in a Parcel or through Java serialization. The
 * parcel constructor, readFromParcel and writeToParcel all use the same order: name, then the
 * user-added byte, then the removed byte.
 */
package com.qualaza.mmw.models.workflow;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Hazard implements Parcelable , Serializable {

    String name="";
    Boolean isUserAdded=false,isRemoved=false;

    protected Hazard(Parcel in) {
        name = in.readString();
        isUserAdded = in.readByte() != 0;
        isRemoved = in.readByte() != 0;
    }

    public Hazard(String name, Boolean isUserAdded, Boolean isRemoved) {
        this.name = name;
        this.isUserAdded = isUserAdded;
        this.isRemoved = isRemoved;
    }

    /**
     * Leaves both flags at their false defaults.
     */
    public Hazard(String name) {
        this.name=name;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getUserAdded() {
        return isUserAdded;
    }

    public void setUserAdded(Boolean userAdded) {
        isUserAdded = userAdded;
    }

    public Boolean getRemoved() {
        return isRemoved;
    }

    public void setRemoved(Boolean removed) {
        isRemoved = removed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Both flags are unboxed to write 1 or 0, so they must be non-null when parcelling.
        dest.writeByte((byte) (isUserAdded ? 1 : 0));
        dest.writeByte((byte) (isRemoved ? 1 : 0));
    }

    public static final Creator<Hazard> CREATOR = new Creator<Hazard>() {
        @Override
        public Hazard createFromParcel(Parcel in) {
            return new Hazard(in);
        }

        @Override
        public Hazard[] newArray(int size) {
            return new Hazard[size];
        }
    };

    public static Creator<Hazard> getCREATOR() {
        return CREATOR;
    }

    /**
     * Refills this instance in the same order as the parcel constructor, overwriting all three
     * fields.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        isUserAdded = in.readByte() != 0;
        isRemoved = in.readByte() != 0;
    }
}
