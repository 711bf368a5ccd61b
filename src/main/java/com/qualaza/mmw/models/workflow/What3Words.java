/*
 * Holds a location string and an address order number, mapped from JSON by Gson and from XML by
 * Simple XML. Both XML attributes are marked required, so Simple XML fails to read an element that
 * lacks either one. Parcelling writes the string and then the int, and the protected constructor
 * reads them back in that order.
 */
package com.qualaza.mmw.models.workflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

public class What3Words implements Parcelable {

    @Expose
    @SerializedName("location")
    @Attribute(name = "location", required = true)
    private String location;

    @Expose
    @SerializedName("address_order")
    @Attribute(name = "address_order", required = true)
    private int addressOrder;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getAddressOrder() {
        return addressOrder;
    }

    public void setAddressOrder(int addressOrder) {
        this.addressOrder = addressOrder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
        // Must stay second to match the read order in the parcel constructor.
        dest.writeInt(addressOrder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<What3Words> CREATOR = new Creator<What3Words>() {
        @Override
        public What3Words createFromParcel(Parcel in) {
            return new What3Words(in);
        }

        @Override
        public What3Words[] newArray(int size) {
            return new What3Words[size];
        }
    };

    /**
     * Leaves location null and addressOrder 0 until they are set.
     */
    public What3Words() {
    }

    /**
     * Reads the string before the int, mirroring writeToParcel.
     */
    protected What3Words(Parcel in) {
        location = in.readString();
        addressOrder = in.readInt();
    }
}
