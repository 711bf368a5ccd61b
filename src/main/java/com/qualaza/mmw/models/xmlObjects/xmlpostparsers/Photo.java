/*
 * Describes one captured image (its path, timestamp, type, ids and position) in three forms at
 * once: Gson JSON through @Expose and @SerializedName, Simple XML attributes, and Android Parcels.
 * Most accessors are thin; the exceptions are getFileName, which derives a short name from the
 * path, and the latitude and longitude getters, which turn null or empty into "0". writeToParcel
 * and the protected Parcel constructor share one fixed field order, and a subclass such as
 * EditedPhoto may define its own. The check-detail classes and Rta hold lists of these.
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

public class Photo implements Parcelable, Serializable {

    /**
     * Set at construction from MMWFile.Common.getCurrentTimestamp(). Name, path, timestamp and
     * type are required XML attributes, while the other attributed fields are optional.
     */
    @Expose @SerializedName("name") @Attribute(name = "name") public long name = MMWFile.Common.getCurrentTimestamp();
    @Expose @SerializedName("path") @Attribute(name = "path") public String path = "";
    /**
     * Formatted with seconds (dd/MM/yy HH:mm:ss), unlike the minute-only timestamps of Drawing and
     * Rta.
     */
    @Expose @SerializedName("timestamp") @Attribute(name = "timestamp") public String timestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
    @Expose @SerializedName("type") @Attribute(name = "type") public String type = "";
    @Expose @SerializedName("annotation") @Attribute(name = "annotation", required = false) public String annotation = "";
    @Expose @SerializedName("uuid") @Attribute(name = "uuid", required = false) public String uuid;
    @Expose @SerializedName("screenid") @Attribute(name = "screenid", required = false) public String screenId;
    @Expose @SerializedName("value_key") @Attribute(name = "value_key", required = false) public String valueKey;

    public void setType(String type) {
        this.type = type;
    }

    @Expose private boolean alreadySent = false;
    /**
     * Both start at "0" and are optional in XML, so an attribute missing from the input leaves the
     * field at "0".
     */
    @Expose @SerializedName("latitude") @Attribute(name = "latitude", required = false) private String latitude = "0";
    @Expose @SerializedName("longitude") @Attribute(name = "longitude", required = false) private String longitude = "0";

    @Expose private String subworkflowUUid;

    public Photo() {
    }

    public Photo(long name, String path, String timestamp, String type) {
        this.name = name;
        this.path = path;
        this.timestamp = timestamp;
        this.type = type;
    }

    public Photo(String path, String type, String timestamp) {
        this.path = path;
        this.type = type;
        this.timestamp = timestamp;
    }

    public long getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Takes the last path segment and cuts it at the first dot, so /sdcard/pics/img.2.jpg gives
     * img. A segment without a dot makes indexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    public String getFileName() {
        File tmpFile = new File(this.path);
        String fileNameGoodFormat = tmpFile.getName();
        String fileName = fileNameGoodFormat.substring(0, fileNameGoodFormat.indexOf("."));
        return fileName;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String s) {
        this.timestamp = s;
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

    public void setAlreadySent(boolean alreadySent) {
        this.alreadySent = alreadySent;
    }

    /**
     * Normalises on read: after setLongitude("") this returns "0" and also stores "0" in the
     * field, so later writes see the normalised value.
     */
    public String getLongitude() {
        if (this.longitude == null || this.longitude.equals("")) this.longitude = "0";
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        if (this.latitude == null || this.latitude.equals("")) this.latitude = "0";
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

    /**
     * A subclass that declares its own CREATOR, as EditedPhoto does, is rebuilt through that
     * CREATOR instead of this one.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the protected Parcel constructor exactly. EditedPhoto uses a
     * separate layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.name);
        dest.writeString(this.path);
        dest.writeString(this.timestamp);
        dest.writeString(this.type);
        dest.writeString(this.uuid);
        dest.writeString(this.screenId);
        dest.writeString(this.annotation);
        dest.writeByte(this.alreadySent ? (byte) 1 : (byte) 0);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.subworkflowUUid);
        dest.writeString(this.valueKey);
    }

    /**
     * Protected so subclasses can reuse this layout; EditedPhoto does not use it and reads its own
     * order.
     */
    protected Photo(Parcel in) {
        this.name = in.readLong();
        this.path = in.readString();
        this.timestamp = in.readString();
        this.type = in.readString();
        this.uuid = in.readString();
        this.screenId = in.readString();
        this.annotation = in.readString();
        this.alreadySent = in.readByte() != 0;
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.subworkflowUUid = in.readString();
        this.valueKey = in.readString();
    }

}
