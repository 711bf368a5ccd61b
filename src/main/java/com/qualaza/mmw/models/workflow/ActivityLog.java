/*
 * Holds one activity-log entry: a log text, a screen, a creation time, an optional photo and video
 * each with a type string, a latitude/longitude pair kept as strings, and a required-once flag.
 * Gson maps it to JSON and Simple XML maps it to XML attributes. The parcel constructor and
 * writeToParcel must handle the ten fields in the same order. CREATOR rebuilds instances from a
 * Parcel through that constructor. The public constructor takes the coordinates as a map instead
 * of two separate values.
 */
package com.qualaza.mmw.models.workflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;

import java.util.Map;

import org.simpleframework.xml.Attribute;

public class ActivityLog implements Parcelable {

    @Expose
    @SerializedName("log")
    @Attribute(name = "log", required = false)
    private String log;

    @Expose
    @SerializedName("screen")
    @Attribute(name = "screen", required = false)
    private String screen;

    @Expose
    @SerializedName("created_at")
    @Attribute(name = "created_at", required = false)
    private String createdAt;

    @Expose
    @SerializedName("photo_log")
    @Attribute(name = "photo_log", required = false)
    private Photo photoLog;

    @Expose
    @SerializedName("photo_type")
    @Attribute(name = "photo_type", required = false)
    private String photoType;

    @Expose
    @SerializedName("video_log")
    @Attribute(name = "video_log", required = false)
    private Video videoLog;

    @Expose
    @SerializedName("video_type")
    @Attribute(name = "video_type", required = false)
    private String videoType;

    @Expose
    @SerializedName("lat")
    @Attribute(name = "lat", required = false)
    private String lat;

    @Expose
    @SerializedName("long")
    @Attribute(name = "long", required = false)
    private String lng;

    @Expose
    @SerializedName("required_once")
    @Attribute(name = "required_once", required = false)
    private boolean requiredOnce = false;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value and corrupts the object.
     */
    protected ActivityLog(Parcel in) {
        log = in.readString();
        screen = in.readString();
        createdAt = in.readString();
        // The Photo class loader lets the nested Parcelable be instantiated; a null photo written
        // by writeParcelable reads back as null.
        photoLog = in.readParcelable(Photo.class.getClassLoader());
        photoType = in.readString();
        videoLog = in.readParcelable(Video.class.getClassLoader());
        videoType = in.readString();
        lat = in.readString();
        lng = in.readString();
        // The flag travels as one byte, and any non-zero value reads as true, matching the 1 or 0
        // written in writeToParcel.
        requiredOnce = in.readByte() != 0;
    }

    /**
     * Coordinates are looked up under the keys "lat" and "long". requiredOnce is not a parameter
     * and keeps its false default.
     */
    public ActivityLog(String log, String screen, String createdAt, Photo photoLog, String photoType, Video videoLog, String videoType, Map<String, String> latLng) {
        this.log = log;
        this.screen = screen;
        this.createdAt = createdAt;
        this.photoLog = photoLog;
        this.photoType = photoType;
        this.videoLog = videoLog;
        this.videoType = videoType;


        // A null or empty map leaves lat and lng null; the early return skips only the coordinate
        // lookups, since every other field is already assigned above.
        if (latLng
                == null || latLng.size() == 0) {
            return;
        }

        // A missing key sets just that coordinate to null, e.g. a map holding only "lat" = "51.5"
        // gives lat "51.5" and lng null.
        this.lat = latLng.get("lat");
        this.lng = latLng.get("long");

    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Photo getPhotoLog() {
        return photoLog;
    }

    public void setPhotoLog(Photo photoLog) {
        this.photoLog = photoLog;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public Video getVideoLog() {
        return videoLog;
    }

    public void setVideoLog(Video videoLog) {
        this.videoLog = videoLog;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public boolean isRequiredOnce() {
        return requiredOnce;
    }

    public void setRequiredOnce(boolean requiredOnce) {
        this.requiredOnce = requiredOnce;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(log);
        dest.writeString(screen);
        dest.writeString(createdAt);
        // flags are passed on to the nested Photo and Video; their positions must match the reads
        // in the parcel constructor.
        dest.writeParcelable(photoLog, flags);
        dest.writeString(photoType);
        dest.writeParcelable(videoLog, flags);
        dest.writeString(videoType);
        dest.writeString(lat);
        dest.writeString(lng);
        // Written last as 1 for true and 0 for false, so it must stay the last read in the parcel
        // constructor.
        dest.writeByte((byte) (requiredOnce ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel ActivityLog; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<ActivityLog> CREATOR = new Creator<ActivityLog>() {
        @Override
        public ActivityLog createFromParcel(Parcel in) {
            return new ActivityLog(in);
        }

        @Override
        public ActivityLog[] newArray(int size) {
            return new ActivityLog[size];
        }
    };
}
