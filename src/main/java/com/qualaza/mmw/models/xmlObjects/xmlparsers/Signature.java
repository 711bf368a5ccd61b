/*
 * Holds one captured signature's details and carries them through Gson as JSON, through Simple XML
 * as attributes, and through an Android Parcel. Each field is mapped once per format by its
 * annotations. The Parcel constructor and writeToParcel must handle the fields in the same order,
 * because a Parcel is a plain sequence of values without names. CREATOR rebuilds instances from a
 * Parcel through the protected constructor.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

/**
 * A signature captured in a workflow: the image file, who signed, when and on which screen, and
 * whether it was sent already.
 */
public class Signature implements Parcelable {

    @Expose
    @SerializedName("file")
    @Attribute(name = "file", required = false)
    private String file;

    @Expose
    @SerializedName("name")
    @Attribute(name = "name", required = false)
    private String name;

    @Expose
    @SerializedName("signee")
    @Attribute(name = "signee", required = false)
    private String signee;

    @Expose
    @SerializedName("type")
    @Attribute(name = "type", required = false)
    private String type;

    @Expose
    @SerializedName("timestamp")
    @Attribute(name = "timestamp", required = false)
    private String timestamp;

    @Expose
    @SerializedName("screen_id")
    @Attribute(name = "screen_id", required = false)
    private String screenId;

    @Expose
    @SerializedName("subworkflow_uuid")
    @Attribute(name = "subworkflow_uuid", required = false)
    private String subworkflowUuid;

    /**
     * Boxed, so it can hold null: writeValue and readValue keep a null as null, and getAlreadySent
     * then returns null, so callers that unbox it must allow for that.
     */
    @Expose
    @SerializedName("already_sent")
    @Attribute(name = "already_sent", required = false)
    private Boolean alreadySent = false;

    @Expose
    @SerializedName("customer_not_present")
    @Attribute(name = "customer_not_present", required = false)
    private Boolean customerNotPresent = false;

    /**
     * Primitive, so it defaults to false and can never be null; it travels through the Parcel as
     * one byte, 1 for true and 0 for false.
     */
    @Expose
    @SerializedName("from_manager")
    @Attribute(name = "from_manager", required = false)
    private boolean fromManager;

    public Signature() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; swapping two readString calls,
     * say for file and name, would silently swap those two values instead of failing.
     */
    protected Signature(Parcel in) {
        file = in.readString();
        name = in.readString();
        signee = in.readString();
        type = in.readString();
        timestamp = in.readString();
        screenId = in.readString();
        subworkflowUuid = in.readString();
        alreadySent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        customerNotPresent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        fromManager = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file);
        dest.writeString(name);
        dest.writeString(signee);
        dest.writeString(type);
        dest.writeString(timestamp);
        dest.writeString(screenId);
        dest.writeString(subworkflowUuid);
        dest.writeValue(alreadySent);
        dest.writeValue(customerNotPresent);
        dest.writeByte(fromManager ? (byte) 1 : (byte) 0);
    }

    /**
     * Zero, since no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild Signature objects, and arrays
     * of them, from a Parcel.
     */
    public static final Creator<Signature> CREATOR = new Creator<Signature>() {
        @Override
        public Signature createFromParcel(Parcel in) {
            return new Signature(in);
        }

        @Override
        public Signature[] newArray(int size) {
            return new Signature[size];
        }
    };

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignee() {
        return signee;
    }

    public void setSignee(String signee) {
        this.signee = signee;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getSubworkflowUuid() {
        return subworkflowUuid;
    }

    public void setSubworkflowUuid(String subworkflowUuid) {
        this.subworkflowUuid = subworkflowUuid;
    }

    public Boolean getAlreadySent() {
        return alreadySent;
    }

    /**
     * Takes a primitive, so through this setter the flag can only become true or false; autoboxing
     * stores it in the Boolean field.
     */
    public void setAlreadySent(boolean alreadySent) {
        this.alreadySent = alreadySent;
    }

    public Boolean getCustomerNotPresent() {
        return customerNotPresent;
    }

    public void setCustomerNotPresent(boolean customerNotPresent) {
        this.customerNotPresent = customerNotPresent;
    }

    public boolean getFromManager() {
        return fromManager;
    }

    public void setFromManager(boolean fromManager) {
        this.fromManager = fromManager;
    }
}
