/*
 * Stores a map screen's id, an image file path, a centre latitude and longitude as doubles, and a
 * keyed collection of MapShape entries. Gson binds it from JSON, and Simple XML binds it from XML,
 * where the shapes are "map" entries inside "maps". Parcelling writes the four scalar values first
 * and then the shape map as a single Serializable. The protected constructor and readFromParcel
 * read them back in that same order, so readFromParcel can refill an existing instance.
 */
package com.qualaza.mmw.models.workflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.other.MapShape;

import java.util.HashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementMap;

public class GoogleMap implements Parcelable {

    @Expose
    @SerializedName("screen_id")
    @Attribute(name = "screen_id", required = false)
    private String screenId;

    @Expose
    @SerializedName("image_file_path")
    @Attribute(name = "image_file_path", required = false)
    private String imageFilePath;

    /**
     * Starts as an empty map, so a freshly constructed instance returns a non-null map until
     * setMapList or unparcelling replaces it.
     */
    @Expose
    @SerializedName("maps")
    @ElementMap(entry = "map", name = "maps", required = false)
    private HashMap<String, MapShape> mapList = new HashMap<>();

    @Expose
    @SerializedName("lat")
    @Attribute(name = "lat", required = false)
    private double lat;

    @Expose
    @SerializedName("lng")
    @Attribute(name = "lng", required = false)
    private double lng;

    public GoogleMap() {
    }

    protected GoogleMap(Parcel in) {
        screenId = in.readString();
        imageFilePath = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        // The whole map is Java-serialized, so every MapShape value must be Serializable; the
        // unchecked cast relies on writeToParcel having stored a HashMap.
        mapList = (HashMap<String, MapShape>) in.readSerializable();
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public HashMap<String, MapShape> getMapList() {
        return mapList;
    }

    public void setMapList(HashMap<String, MapShape> mapList) {
        this.mapList = mapList;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(screenId);
        dest.writeString(imageFilePath);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        // Written after the doubles; moving it would break both readers, which read it last.
        dest.writeSerializable(mapList);
    }

    public static final Creator<GoogleMap> CREATOR = new Creator<GoogleMap>() {
        @Override
        public GoogleMap createFromParcel(Parcel in) {
            return new GoogleMap(in);
        }

        @Override
        public GoogleMap[] newArray(int size) {
            return new GoogleMap[size];
        }
    };

    /**
     * Uses the same read order as the parcel constructor and overwrites every field of this
     * instance, so the parcel must be positioned at the start of a GoogleMap written by
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        screenId = in.readString();
        imageFilePath = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        mapList = (HashMap<String, MapShape>) in.readSerializable();
    }
}
