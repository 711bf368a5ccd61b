/*
 * Describes a recorded video file with its path, type, timestamps, identifiers, annotation,
 * location and send state. It is read and written as XML attributes through Simple XML, as JSON
 * through Gson, and passed between Android components as a Parcelable or Serializable. Default
 * values for name and timestamp come from the clock when an instance is created, so constructors
 * that don't set them keep the creation time. Latitude and longitude fall back to the string 0
 * whenever they are read while null or empty.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.data.MMWFile;

import java.io.File;
import java.io.Serializable;

import org.simpleframework.xml.Attribute;

public class Video implements Parcelable, Serializable
{
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
    @Expose
    @Attribute(name = "annotation", required = false)
    @SerializedName("annotation")
    public String annotation = "";
    @Attribute(name = "value_key", required = false)
    @SerializedName("value_key")
    @Expose
    public String valueKey;
    /**
     * The name is a numeric value from MMWFile.Common.getCurrentTimestamp(), taken at construction
     * unless a constructor or the parcel overwrites it.
     */
    @Attribute(name = "name")
    @SerializedName("name")
    @Expose
    public long name = MMWFile.Common.getCurrentTimestamp();
    /**
     * Like name, timestamp and type, path has no required=false, so Simple XML treats it as
     * mandatory, while the other attributes may be absent.
     */
    @Attribute(name = "path")
    @SerializedName("path")
    @Expose
    public String path = "";
    /**
     * Uses a two-digit year, unlike the four-digit pattern that setTimestampCurrent uses in
     * VehicleCheckDetailsDetail.
     */
    @Attribute(name = "timestamp")
    @SerializedName("timestamp")
    @Expose
    public String timestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
    @Attribute(name = "type")
    @SerializedName("type")
    @Expose
    public String type = "";
    @Attribute(name = "uuid", required = false)
    @SerializedName("uuid")
    @Expose
    public String uuid;
    @Attribute(name = "screenid", required = false)
    @SerializedName("screenid")
    @Expose
    public String screenId;

    /**
     * alreadySent and subworkflowUUid carry no Simple XML annotation, so they are not written to
     * XML, but they stay exposed to Gson under their field names.
     */
    @Expose
    private boolean alreadySent = false;

    @Attribute(name = "latitude", required = false)
    @SerializedName("latitude")
    @Expose
    private String latitude = "0";

    @Attribute(name = "longitude", required = false)
    @SerializedName("longitude")
    @Expose
    private String longitude = "0";

    @Expose
    private String subworkflowUUid;

    public Video() {
    }

    public Video(long name, String path, String timestamp, String type) {
        this.name = name;
        this.path = path;
        this.timestamp = timestamp;
        this.type = type;
    }

    /**
     * Leaves name at its construction-time default.
     */
    public Video(String path, String type, String timestamp) {
        this.path = path;
        this.type = type;
        this.timestamp = timestamp;
    }

    /**
     * Reads twelve values in the same order in which writeToParcel writes them, so a new field
     * must go at the same position in both.
     */
    protected Video(Parcel in) {
        this.name = in.readLong();
        this.path = in.readString();
        this.timestamp = in.readString();
        this.type = in.readString();
        this.uuid = in.readString();
        this.screenId = in.readString();
        this.annotation = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // as true.
        this.alreadySent = in.readByte() != 0;
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.subworkflowUUid = in.readString();
        this.valueKey = in.readString();
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public String getFileName() {
        // Strips the directories and then cuts at the first dot, so a path ending in clip.v2.mp4
        // gives clip; the name must contain a dot.
        String name = new File(this.path).getName();
        return name.substring(0, name.indexOf("."));
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return this.type;
    }

    public String getAnnotation() {
        return this.annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public boolean isAlreadySent() {
        return alreadySent;
    }

    public void setAlreadySent(boolean value) {
        this.alreadySent = value;
    }

    public String getLongitude() {
        // Stores 0 in the field itself when the value is missing, so this getter also changes what
        // later parcelling and serialisation write.
        if (longitude == null || longitude.equals("")) {
            longitude = "0";
        }
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        if (latitude == null || latitude.equals("")) {
            latitude = "0";
        }
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getSubworkflowUUid() {
        return subworkflowUUid;
    }

    public void setSubworkflowUUid(String subworkflowUUid) {
        this.subworkflowUUid = subworkflowUUid;
    }

    public String getValueKey() {
        return valueKey;
    }

    public void setValueKey(String valueKey) {
        this.valueKey = valueKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.name);
        dest.writeString(this.path);
        dest.writeString(this.timestamp);
        dest.writeString(this.type);
        dest.writeString(this.uuid);
        dest.writeString(this.screenId);
        dest.writeString(this.annotation);
        dest.writeByte((byte) (this.alreadySent ? 1 : 0));
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.subworkflowUUid);
        dest.writeString(this.valueKey);
    }
}
