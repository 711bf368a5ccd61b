/*
 * Captures a report about a vehicle: name, registration, make, model, notes, vehicle id and policy
 * number as required XML attributes, plus lists of photos and drawings. Photos are added as
 * ready-made Photo objects, and drawings as strings that addDrawing wraps in a Drawing of type
 * rta. Across a Parcel the eight strings go first in field order, then the photos list, then the
 * drawings list, and the Parcel constructor reads them back in that order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualaza.mmw.data.MMWFile;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Rta implements Parcelable {

    @Attribute(name = "name") private String name = "";
    @Attribute(name = "vrn") private String vrn = "";
    @Attribute(name = "make") private String make = "";
    @Attribute(name = "model") private String model = "";
    @Attribute(name = "notes") private String notes = "";
    @Attribute(name = "vehicle_id") private String vehicleId = "";
    @Attribute(name = "policy_no") private String policyNo = "";
    /**
     * Creation time to the minute (dd/MM/yy HH:mm). Only setTimestamp, the Parcel constructor or
     * XML input replaces it.
     */
    @Attribute(name = "timestamp") private String timestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm");

    @ElementList(name = "photos") private ArrayList<Photo> photos = new ArrayList<>();
    @ElementList(name = "drawings") private ArrayList<Drawing> drawings = new ArrayList<>();

    public Rta() {
    }

    /**
     * Takes policyNo before vehicleId, the reverse of their field and parcel order, so callers
     * must pass them in this order; notes and timestamp keep their initial values.
     */
    public Rta(String name, String vrn, String make, String model, String policyNo, String vehicleId) {
        this.name = name;
        this.vrn = vrn;
        this.make = make;
        this.model = model;
        this.policyNo = policyNo;
        this.vehicleId = vehicleId;
    }

    public Rta(Parcel in) {
        this.name = in.readString();
        this.vrn = in.readString();
        this.make = in.readString();
        this.model = in.readString();
        this.notes = in.readString();
        this.vehicleId = in.readString();
        this.policyNo = in.readString();
        this.timestamp = in.readString();
        // readList appends into the lists made by the field initializers. Each element is rebuilt
        // through the CREATOR of the class recorded for it, so an EditedPhoto stays an
        // EditedPhoto.
        in.readList(this.photos, Photo.class.getClassLoader());
        in.readList(this.drawings, Drawing.class.getClassLoader());
    }

    public static final Parcelable.Creator<Rta> CREATOR = new Parcelable.Creator<Rta>() {
        @Override
        public Rta createFromParcel(Parcel source) {
            return new Rta(source);
        }

        @Override
        public Rta[] newArray(int size) {
            return new Rta[size];
        }
    };

////////////////////////////////////////////////////////////////////////////////////////////////////
// GETTERS & SETTERS
////////////////////////////////////////////////////////////////////////////////////////////////////

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the vrn field, which is written as the vrn XML attribute.
     */
    public String getVehicleReg() {
        return vrn;
    }

    public void setVehicleReg(String vrn) {
        this.vrn = vrn;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Appends without any duplicate check, unlike addPhoto in the check-detail classes.
     */
    public void addPhoto(Photo photo) {
        this.photos.add(photo);
    }

    public void addDrawing(String draw) {
        this.drawings.add(new Drawing(draw, "rta"));
    }

    /**
     * Returns the live list, so changes made through it alter what is serialized and parceled.
     */
    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public ArrayList<Drawing> getDrawings() {
        return drawings;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.vrn);
        dest.writeString(this.make);
        dest.writeString(this.model);
        dest.writeString(this.notes);
        dest.writeString(this.vehicleId);
        dest.writeString(this.policyNo);
        dest.writeString(this.timestamp);
        dest.writeList(this.photos);
        dest.writeList(this.drawings);
    }
}
