/*
 * Latitude and longitude pair that Gson, Simple XML and Android parcels can all carry. Gson and
 * XML read the annotated fields directly, while the parcel path goes through writeToParcel and the
 * protected Parcel constructor.
 */
package com.qualaza.mmw.models.other;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

/**
 * One point of a map shape.
 */
public class Position implements Parcelable {

    /**
     * With required=false, a missing attribute leaves the coordinate at 0.0, which cannot be told
     * apart from a real zero.
     */
    @Expose
    @SerializedName("latitude")
    @Attribute(name = "latitude", required = false)
    private double latitude;

    @Expose
    @SerializedName("longitude")
    @Attribute(name = "longitude", required = false)
    private double longitude;

    public Position() {
    }

    protected Position(Parcel in) {
        // Reads must follow the write order in writeToParcel: latitude first, then longitude.
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
