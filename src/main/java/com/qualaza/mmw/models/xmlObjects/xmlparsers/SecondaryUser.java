/*
 * Holds a further user on a job: id, names, contact number, a removed flag, a file value, the
 * signee and a nested Signature. It reads from JSON by Gson or from XML, where the signature is a
 * child element and the other values are attributes. It is Parcelable, and the nested Signature is
 * parcelled through writeParcelable and readParcelable, so Signature must itself be Parcelable.
 * File, signee and signature are the only fields with setters.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * A further mobile user on a job, who may sign for their part of it.
 */
public class SecondaryUser implements Parcelable {

    /**
     * An int, so a missing id reads as 0.
     */
    @Expose
    @SerializedName("mobile_user_id")
    @Attribute(name = "mobile_user_id", required = false)
    private int mobileUserId;

    @Expose
    @SerializedName("mobile_user_name")
    @Attribute(name = "mobile_user_name", required = false)
    private String mobileUserName;

    @Expose
    @SerializedName("fullname")
    @Attribute(name = "fullname", required = false)
    private String fullname;

    @Expose
    @SerializedName("contact_no")
    @Attribute(name = "contact_no", required = false)
    private String contactNo;

    /**
     * False when the attribute or key is absent.
     */
    @Expose
    @SerializedName("removed")
    @Attribute(name = "removed", required = false)
    private boolean removed;

    @Expose
    @SerializedName("file")
    @Attribute(name = "file", required = false)
    private String file;

    @Expose
    @SerializedName("signee")
    @Attribute(name = "signee", required = false)
    private String signee;

    /**
     * An optional child element rather than an attribute, so it is null when no signature was
     * sent.
     */
    @Expose
    @SerializedName("signature")
    @Element(name = "signature", required = false)
    private Signature signature;

    public SecondaryUser() {
    }

    /**
     * The reads must follow writeToParcel's order exactly, with the signature last.
     */
    protected SecondaryUser(Parcel in) {
        mobileUserId = in.readInt();
        mobileUserName = in.readString();
        fullname = in.readString();
        contactNo = in.readString();
        removed = in.readByte() != 0;
        file = in.readString();
        signee = in.readString();
        // Needs Signature's class loader to rebuild the nested object; a signature written as null
        // is read back as null.
        signature = in.readParcelable(Signature.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mobileUserId);
        dest.writeString(mobileUserName);
        dest.writeString(fullname);
        dest.writeString(contactNo);
        dest.writeByte(removed ? (byte) 1 : (byte) 0);
        dest.writeString(file);
        dest.writeString(signee);
        // Writes a null marker when there is no signature, and otherwise Signature's own parcel
        // data.
        dest.writeParcelable(signature, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SecondaryUser> CREATOR = new Creator<SecondaryUser>() {
        @Override
        public SecondaryUser createFromParcel(Parcel in) {
            return new SecondaryUser(in);
        }

        @Override
        public SecondaryUser[] newArray(int size) {
            return new SecondaryUser[size];
        }
    };

    public int getMobileUserId() {
        return mobileUserId;
    }

    public String getMobileUserName() {
        return mobileUserName;
    }

    public String getFullname() {
        return fullname;
    }

    public String getContactNo() {
        return contactNo;
    }

    public boolean isRemoved() {
        return removed;
    }

    public String getFile() {
        return file;
    }

    /**
     * Replaces the file value parsed with the user.
     */
    public void setFile(String file) {
        this.file = file;
    }

    public String getSignee() {
        return signee;
    }

    public void setSignee(String signee) {
        this.signee = signee;
    }

    public Signature getSignature() {
        return signature;
    }

    /**
     * Replaces the nested signature; it is parcelled with the rest on the next writeToParcel.
     */
    public void setSignature(Signature signature) {
        this.signature = signature;
    }
}
