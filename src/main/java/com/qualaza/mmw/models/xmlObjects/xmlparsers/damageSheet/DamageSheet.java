/*
 * Holds a damage sheet: a type, an image URL and a list of DamagePoint objects, read from a
 * damage_sheet XML element or from JSON. In XML the points sit inside a damage_points wrapper
 * element, one damage_point child each. The sheet is Parcelable and writes its list through
 * DamagePoint's own Parcel code, so the two classes must stay in step.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.damageSheet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "damage_sheet")
public class DamageSheet implements Parcelable {

    @Attribute(name = "damage_type", required = false)
    @SerializedName("damage_type")
    @Expose
    private String damageType;

    @Attribute(name = "damage_image_url", required = false)
    @SerializedName("damage_image_url")
    @Expose
    private String imageUrl;

    /**
     * Starts as an empty list, so a sheet without damage_points yields an empty list rather than
     * null; setDamagePoints can still store null here.
     */
    @ElementList(entry = "damage_point", name = "damage_points", required = false)
    @SerializedName("damage_points")
    @Expose
    private ArrayList<DamagePoint> damagePoints = new ArrayList<>();

    /**
     * Not mapped to XML and has no accessors; only the Parcel and Gson carry it.
     */
    @Expose
    private long id;

    public DamageSheet() {
    }

    public String getDamageType() {
        return damageType;
    }

    public void setDamageType(String damageType) {
        this.damageType = damageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<DamagePoint> getDamagePoints() {
        return damagePoints;
    }

    public void setDamagePoints(ArrayList<DamagePoint> damagePoints) {
        this.damagePoints = damagePoints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.damageType);
        dest.writeString(this.imageUrl);
        // Writes a count, then each point through DamagePoint.writeToParcel; a null list is
        // written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.damagePoints);
    }

    protected DamageSheet(Parcel in) {
        this.id = in.readLong();
        this.damageType = in.readString();
        this.imageUrl = in.readString();
        this.damagePoints = in.createTypedArrayList(DamagePoint.CREATOR);
    }

    public static final Parcelable.Creator<DamageSheet> CREATOR = new Parcelable.Creator<DamageSheet>() {
        @Override
        public DamageSheet createFromParcel(Parcel source) {
            return new DamageSheet(source);
        }

        @Override
        public DamageSheet[] newArray(int size) {
            return new DamageSheet[size];
        }
    };
}
