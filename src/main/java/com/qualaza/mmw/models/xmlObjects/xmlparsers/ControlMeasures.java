/*
 * Holds one control measure read from a "measure" XML element by Simple XML. The same object can
 * also travel as JSON through Gson, between Android components as a Parcelable, and through Java
 * serialization. Attributes supply the text fields and flags, and an optional photos element
 * supplies a list of Photo entries. The parcel constructor, readFromParcel and writeToParcel must
 * all use one field order, so a new field has to be added at the same position in all three.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "measure")
public class ControlMeasures implements Parcelable, Serializable {

    /**
     * The photos wrapper element holds "photo" entries and may be absent from the XML. The list
     * starts empty, so a default-constructed object has a non-null list until something replaces
     * it.
     */
    @Expose
    @SerializedName(value = "photos")
    @ElementList(name="photos",required = false, entry = "photo")
    private List<Photo> photosList = new ArrayList<>();

    /**
     * This attribute, like every other attribute here, has no required=false, so Simple XML
     * rejects a measure element that lacks it.
     */
    @Expose
    @Attribute(name="name")
    private String name;
    @Expose
    @Attribute(name="notes")
    private String notes;
    @Expose
    @Attribute(name="customListKey")
    private String customListKey;
    @Expose
    @Attribute(name = "removed")
    private boolean removed;
    /**
     * Starts false and is not set by the full constructor, so only a setter call, the XML or a
     * parcel changes it.
     */
    @Expose
    @Attribute(name = "hazardRemoved")
    private boolean hazardRemoved = false;
    @Expose
    @Attribute(name = "uuid")
    private String uuid;
    @Expose
    @Attribute(name = "createdAt")
    private String createdAt;
    @Expose
    @Attribute(name = "mobileUserAdded")
    private boolean mobileUserAdded;
    @Expose
    @Attribute(name = "hazardName")
    private String hazardName;


    public ControlMeasures() {
    }

    /**
     * Stores the given photo list reference as is, so a null argument leaves photosList null;
     * hazardRemoved stays false.
     */
    public ControlMeasures(String name, String notes, String customListKey, String uuid, String createdAt, boolean removed, boolean mobileUserAdded, List<Photo> photosList,String hazardName) {
        this.name = name;
        this.notes = notes;
        this.customListKey = customListKey;
        this.uuid = uuid;
        this.createdAt = createdAt;
        this.removed = removed;
        this.mobileUserAdded = mobileUserAdded;
        this.photosList = photosList;
        this.hazardName=hazardName;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch would shift every
     * later value into the wrong field.
     */
    protected ControlMeasures(Parcel in) {
        this.name = in.readString();
        this.notes = in.readString();
        this.customListKey = in.readString();
        this.uuid = in.readString();
        this.createdAt = in.readString();
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        this.removed = in.readByte() != 0;
        this.mobileUserAdded = in.readByte() != 0;
        // Android's createTypedArrayList gives null when writeTypedList was given a null list, so
        // photosList can come back null.
        this.photosList = in.createTypedArrayList(Photo.CREATOR) ;
        this.hazardName=in.readString();
        this.hazardRemoved=in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR when it rebuilds ControlMeasures objects, or arrays of
     * them, from a parcel.
     */
    public static final Creator<ControlMeasures> CREATOR = new Creator<ControlMeasures>() {
        @Override
        public ControlMeasures createFromParcel(Parcel source) {
            return new ControlMeasures(source);
        }

        @Override
        public ControlMeasures[] newArray(int size) {
            return new ControlMeasures[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCustomListKey() {
        return customListKey;
    }

    public void setCustomListKey(String customListKey) {
        this.customListKey = customListKey;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public boolean isHazardRemoved() {
        return hazardRemoved;
    }

    public void setHazardRemoved(boolean hazardRemoved) {
        this.hazardRemoved = hazardRemoved;
    }

    public List<Photo> getPhotosList() {
        return photosList;
    }

    public void setPhotosList(List<Photo> photosList) {
        this.photosList = photosList;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isMobileUserAdded() {
        return mobileUserAdded;
    }

    public void setMobileUserAdded(boolean mobileUserAdded) {
        this.mobileUserAdded = mobileUserAdded;
    }

    public static Creator<ControlMeasures> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: five strings, removed and mobileUserAdded as bytes, the photo list, hazardName, then
     * hazardRemoved as a byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.name);
        dest.writeString(this.notes);
        dest.writeString(this.customListKey);
        dest.writeString(this.uuid);
        dest.writeString(this.createdAt);
        dest.writeByte(this.removed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mobileUserAdded ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.photosList);
        dest.writeString(this.hazardName);
        dest.writeByte(this.hazardRemoved ? (byte) 1 : (byte) 0);

    }

    /**
     * Overwrites this existing object in place using the same order as the parcel constructor,
     * instead of creating a new instance.
     */
    public void readFromParcel(Parcel source) {

        this.name = source.readString();
        this.notes = source.readString();
        this.customListKey = source.readString();
        this.uuid = source.readString();
        this.createdAt = source.readString();
        this.removed = source.readByte() != 0;
        this.mobileUserAdded = source.readByte() != 0;
        this.photosList = source.createTypedArrayList(Photo.CREATOR) ;
        this.hazardName=source.readString();
        this.hazardRemoved=source.readByte() != 0;

    }
}
