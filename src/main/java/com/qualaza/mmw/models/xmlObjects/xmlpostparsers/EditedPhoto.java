/*
 * Extends Photo with a display name, the path of a source image and a completion flag. Its
 * constructors set the inherited public fields directly after the implicit no-argument Photo
 * constructor has run, so name, annotation, latitude and longitude keep Photo's initial values
 * until changed. It declares its own CREATOR, so a Parcel that records this class rebuilds it
 * through the private constructor rather than through Photo's layout.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Inherits all Photo fields; its own Parcel layout writes them in another order.
 */
public class EditedPhoto extends Photo {

    /**
     * Null until setPhotoName is called; writeString stores a null and readString gives it back as
     * null.
     */
    @Expose private String photoName;
    @Expose private String originalPath;
    /**
     * False unless setComplete is called; it is parceled as a single byte, 1 for true and 0 for
     * false.
     */
    @Expose private boolean isComplete;

    /**
     * The timestamp keeps Photo's initializer value, the creation time as dd/MM/yy HH:mm:ss.
     */
    public EditedPhoto(String path, String type) {
        this.path = path;
        this.type = type;
    }

    public EditedPhoto(String path, String timestamp, String type) {
        this.path = path;
        this.timestamp = timestamp;
        this.type = type;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPath(String s) {
        this.path = s;
    }

////PARCELABLE
    public static final Parcelable.Creator<EditedPhoto> CREATOR = new Creator<EditedPhoto>() {
        @Override
        public EditedPhoto createFromParcel(Parcel source) {
            return new EditedPhoto(source);
        }

        @Override
        public EditedPhoto[] newArray(int size) {
            return new EditedPhoto[size];
        }
    };

    /**
     * Writes name, path, timestamp, type, uuid, annotation, isComplete, photoName, originalPath,
     * screenId, valueKey, the sent flag, latitude, longitude and subworkflowUUid, in that order.
     * The private constructor below must read the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(name);
        dest.writeString(path);
        dest.writeString(timestamp);
        dest.writeString(type);
        dest.writeString(uuid);
        dest.writeString(annotation);
        dest.writeByte(isComplete ? (byte) 1 : (byte) 0);
        dest.writeString(photoName);
        dest.writeString(originalPath);
        dest.writeString(screenId);
        dest.writeString(valueKey);
        dest.writeByte(isAlreadySent() ? (byte) 1 : (byte) 0);
        // Goes through the getter, so a null or empty latitude is written as "0" and the field
        // itself becomes "0", whereas Photo.writeToParcel writes the raw field.
        dest.writeString(getLatitude());
        dest.writeString(getLongitude());
        dest.writeString(getSubworkflowUUid());
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private EditedPhoto(Parcel in) {
        this.name = in.readLong();
        this.path = in.readString();
        this.timestamp = in.readString();
        this.type = in.readString();
        this.uuid = in.readString();
        this.annotation = in.readString();
        this.isComplete = in.readByte() != 0;
        this.photoName = in.readString();
        this.originalPath = in.readString();
        this.screenId = in.readString();
        this.valueKey = in.readString();
        setAlreadySent(in.readByte() != 0);
        setLatitude(in.readString());
        setLongitude(in.readString());
        setSubworkflowUUid(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
