/*
 * Holds the seven string values of one inspection record. Simple XML maps them to attributes of an
 * "inspection" element, and Gson maps them to JSON keys of the same names. The record can also be
 * passed between Android components as a Parcelable. The default constructor starts every value as
 * an empty string. The Parcel constructor reads the values back in the exact order that
 * writeToParcel writes them, so the two lists must be changed together.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Simple XML reads and writes instances of this class as an element named "inspection".
 */
@Root(name = "inspection")
public class GSInspection implements Parcelable {

    @Expose
    @SerializedName("pipework_visual")
    @Attribute(name = "pipework_visual")
    private String pipeworkVisual;

    @Expose
    @SerializedName("pipework_accessible")
    @Attribute(name = "pipework_accessible")
    private String pipeworkAccessible;

    @Expose
    @SerializedName("pipework_tightness")
    @Attribute(name = "pipework_tightness")
    private String pipeworkTightness;

    @Expose
    @SerializedName("pipework_bonding")
    @Attribute(name = "pipework_bonding")
    private String pipeworkBonding;

    @Expose
    @SerializedName("received_by")
    @Attribute(name = "received_by")
    private String receivedBy;

    @Expose
    @SerializedName("paper_copy")
    @Attribute(name = "paper_copy")
    private String paperCopy;

    @Expose
    @SerializedName("electronic_copy")
    @Attribute(name = "electronic_copy")
    private String electronicCopy;

    /**
     * Starts each field as "" rather than null, so a freshly built record returns empty strings
     * from its getters until values are set or parsed.
     */
    public GSInspection() {
        pipeworkVisual = "";
        pipeworkAccessible = "";
        pipeworkTightness = "";
        pipeworkBonding = "";
        receivedBy = "";
        paperCopy = "";
        electronicCopy = "";
    }

    /**
     * Reads seven strings in the same order writeToParcel wrote them; a null that was written
     * comes back as null, not "".
     */
    public GSInspection(Parcel in) {
        this.pipeworkVisual = in.readString();
        this.pipeworkAccessible = in.readString();
        this.pipeworkTightness = in.readString();
        this.pipeworkBonding = in.readString();
        this.receivedBy = in.readString();
        this.paperCopy = in.readString();
        this.electronicCopy = in.readString();
    }

    /**
     * Stores each argument as given, so nulls passed in stay null and are not replaced by "".
     */
    public GSInspection(String pipeworkVisual, String pipeworkAccessible, String pipeworkTightness, String pipeworkBonding,
                        String receivedBy, String paperCopy, String electronicCopy) {
        this.pipeworkVisual = pipeworkVisual;
        this.pipeworkAccessible = pipeworkAccessible;
        this.pipeworkTightness = pipeworkTightness;
        this.pipeworkBonding = pipeworkBonding;
        this.receivedBy = receivedBy;
        this.paperCopy = paperCopy;
        this.electronicCopy = electronicCopy;
    }

    public String getPipeworkVisual() {
        return pipeworkVisual;
    }

    public void setPipeworkVisual(String pipeworkVisual) {
        this.pipeworkVisual = pipeworkVisual;
    }

    public String getPipeworkAccessible() {
        return pipeworkAccessible;
    }

    public void setPipeworkAccessible(String pipeworkAccessible) {
        this.pipeworkAccessible = pipeworkAccessible;
    }

    public String getPipeworkTightness() {
        return pipeworkTightness;
    }

    public void setPipeworkTightness(String pipeworkTightness) {
        this.pipeworkTightness = pipeworkTightness;
    }

    public String getPipeworkBonding() {
        return pipeworkBonding;
    }

    public void setPipeworkBonding(String pipeworkBonding) {
        this.pipeworkBonding = pipeworkBonding;
    }

    public String getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public String getPaperCopy() {
        return paperCopy;
    }

    public void setPaperCopy(String paperCopy) {
        this.paperCopy = paperCopy;
    }

    public String getElectronicCopy() {
        return electronicCopy;
    }

    public void setElectronicCopy(String electronicCopy) {
        this.electronicCopy = electronicCopy;
    }

    /**
     * Android calls this creator to rebuild a GSInspection from a Parcel, through the Parcel
     * constructor, and to size typed arrays of it.
     */
    public static final Parcelable.Creator<GSInspection> CREATOR = new Parcelable.Creator<GSInspection>() {
        @Override
        public GSInspection createFromParcel(Parcel in) {
            return new GSInspection(in);
        }

        @Override
        public GSInspection[] newArray(int size) {
            return new GSInspection[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout; adding, removing or reordering a field
        // must be mirrored in GSInspection(Parcel).
        dest.writeString(pipeworkVisual);
        dest.writeString(pipeworkAccessible);
        dest.writeString(pipeworkTightness);
        dest.writeString(pipeworkBonding);
        dest.writeString(receivedBy);
        dest.writeString(paperCopy);
        dest.writeString(electronicCopy);
    }
}
