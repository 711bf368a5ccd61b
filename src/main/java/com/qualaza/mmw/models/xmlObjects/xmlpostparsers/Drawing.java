/*
 * Holds one drawing as three XML attributes (string, timestamp and type) and carries them across
 * Android Parcels; Rta creates these through addDrawing and parcels them inside its drawings list.
 * Constructors that take no timestamp keep the field initializer's value, which is the creation
 * time formatted as dd/MM/yy HH:mm.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualaza.mmw.data.MMWFile;

import org.simpleframework.xml.Attribute;

public class Drawing implements Parcelable {

    @Attribute(name = "string")
    private String string = "";
    @Attribute(name = "timestamp")
    private String timestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm");
    @Attribute(name = "type")
    private String type = "";

    public Drawing() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing the order on
     * one side without the other shifts every field.
     */
    public Drawing(Parcel in) {
        string = in.readString();
        timestamp = in.readString();
        type = in.readString();
    }

    /**
     * The timestamp stays at the creation time set by its initializer.
     */
    public Drawing(String string, String type) {
        this.string = string;
        this.type = type;
    }

    public Drawing(String string, String timestamp, String type) {
        this.string = string;
        this.timestamp = timestamp;
        this.type = type;
    }

    public static final Parcelable.Creator<Drawing> CREATOR = new Creator<Drawing>() {
        @Override

        public Drawing createFromParcel(Parcel source) {
            return new Drawing(source);
        }

        @Override
        public Drawing[] newArray(int size) {
            return new Drawing[size];
        }
    };

    public String getString() {
        return string;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(string);
        dest.writeString(timestamp);
        dest.writeString(type);
    }
}
