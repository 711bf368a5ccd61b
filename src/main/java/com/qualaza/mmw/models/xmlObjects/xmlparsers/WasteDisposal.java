/*
 * Holds one waste-disposal record. Location, reference and total weight are set at construction,
 * and signee and signature are added later through setters. getParams flattens the record into a
 * string map. The Parcelable methods let Android pass it between components by writing and reading
 * the five fields in one fixed order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class WasteDisposal implements Parcelable {

    private String location;
    private String reference;
    private double totalWeight;
    private String signee;
    private String signature;

    /**
     * The Double weight is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public WasteDisposal(String reference, Double weight, String location){
        this.reference = reference;
        this.location = location;
        this.totalWeight = weight;
    }
    public String getSignature() {
        return signature;
    }
    public void setSignature(String signature) {
        this.signature = signature;
    }
    public String getSignee() {
        return signee;
    }
    public void setSignee(String signee) {
        this.signee = signee;
    }
    public String getReference() {
        return reference;
    }
    public String getLocation() {
        return location;
    }
    public double getTotal_weight() {
        return totalWeight;
    }

    /**
     * Keys are fixed, and an unset signee or signature becomes a null value. Weight goes through
     * String.valueOf, so 12.5 gives "12.5" and 3.0 gives "3.0".
     */
    public Map<String,String> getParams(){
        Map<String,String> params = new HashMap<>();
        params.put("location", this.location);
        params.put("reference", this.reference);
        params.put("signature", this.signature);
        params.put("signee", this.signee);
        params.put("total_weight", String.valueOf(this.totalWeight));
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the private Parcel constructor below, since a Parcel gives values
        // back by position, not by name.
        dest.writeString(this.location);
        dest.writeString(this.reference);
        dest.writeDouble(this.totalWeight);
        dest.writeString(this.signee);
        dest.writeString(this.signature);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<WasteDisposal> CREATOR = new Parcelable.Creator<WasteDisposal>() {
        @Override
        public WasteDisposal createFromParcel(Parcel source) {
            return new WasteDisposal(source);
        }

        @Override
        public WasteDisposal[] newArray(int size) {
            return new WasteDisposal[size];
        }
    };

    private WasteDisposal(Parcel in) {
        this.location = in.readString();
        this.reference = in.readString();
        this.totalWeight = in.readDouble();
        this.signee = in.readString();
        this.signature = in.readString();
    }
}
