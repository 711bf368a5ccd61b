/*
 * Holds one signature configuration mapped from JSON by Gson, where the @SerializedName keys link
 * the snake_case JSON names to the fields, plus two app-side fields, a completion flag and the
 * signee, that carry no Gson annotations. The eleven JSON-backed strings pass between Android
 * components as a Parcel: writeToParcel writes them in a fixed order, and the protected
 * constructor, reached through CREATOR, reads them back in that same order. Flags such as
 * signatureRequired or editable stay raw strings, and the class never converts them.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignatureType implements Parcelable {

    /**
     * Reads the strings in exactly the order writeToParcel writes them, starting with signatureId;
     * reordering either side shifts every later value into the wrong field. isCompleted and signee
     * are not read, so a copy rebuilt from a Parcel has isCompleted false and signee null.
     */
    protected SignatureType(Parcel in) {
        signatureId = in.readString();
        signatureName = in.readString();
        signatureRequired = in.readString();
        sendMode = in.readString();
        customerNotPresent = in.readString();
        autoPopulate = in.readString();
        editable = in.readString();
        signatureValidateSize = in.readString();
        satisfactionLock = in.readString();
        satisfaction = in.readString();
        disclaimer = in.readString();
    }

    @Expose
    @SerializedName("name")
    private String signatureName;
    public String getSignatureName() {
        return signatureName;
    }
    public void setSignatureName(String signatureName) {
        this.signatureName = signatureName;
    }

    @Expose
    @SerializedName("signature_required")
    private String signatureRequired;
    public String getSignatureRequired() {
        return signatureRequired;
    }
    public void setSignatureRequired(String signatureRequired) {
        this.signatureRequired = signatureRequired;
    }

    @Expose
    @SerializedName("send_mode")
    private String sendMode;
    public String getSendMode() {
        return sendMode;
    }
    public void setSendMode(String sendMode) {
        this.sendMode = sendMode;
    }

    @Expose
    @SerializedName("custNotPres_mode")
    private String customerNotPresent;
    public String getCustomerNotPresent() {
        return customerNotPresent;
    }
    public void setCustomerNotPresent(String customerNotPresent) {
        this.customerNotPresent = customerNotPresent;
    }

    @Expose
    @SerializedName("auto_populate")
    private String autoPopulate;
    public String getAutoPopulate() {
        return autoPopulate;
    }
    public void setAutoPopulate(String autoPopulate) {
        this.autoPopulate = autoPopulate;
    }

    @Expose
    @SerializedName("editable")
    private String editable;
    public String getEditable() {
        return editable;
    }
    public void setEditable(String editable) {
        this.editable = editable;
    }

    @Expose
    @SerializedName("signature_validate_size")
    private String signatureValidateSize;
    public String getSignatureValidateSize() {
        return signatureValidateSize;
    }
    public void setSignatureValidateSize(String signatureValidateSize) {
        this.signatureValidateSize = signatureValidateSize;
    }

    @Expose
    @SerializedName("satisfaction_lock")
    private String satisfactionLock;
    public String getSatisfactionLock() {
        return satisfactionLock;
    }
    public void setSatisfactionLock(String satisfactionLock) {
        this.satisfactionLock = satisfactionLock;
    }

    @Expose
    @SerializedName("satisfaction")
    private String satisfaction;
    public String getSatisfaction() {
        return satisfaction;
    }
    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    @Expose
    @SerializedName("disclaimer")
    private String disclaimer;
    public String getDisclaimer() {
        return disclaimer;
    }
    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    /**
     * The id is declared last but parcelled first; what must stay in sync is the Parcel order, not
     * the declaration order.
     */
    @Expose
    @SerializedName("id")
    private String signatureId;
    public String getSignatureId() {
        return signatureId;
    }
    public void setSignatureId(String signatureId) {
        this.signatureId = signatureId;
    }

    //Internal values
    private Boolean isCompleted = false;
    /**
     * Boxed flag that starts at false; setCompleted accepts null, after which any caller that
     * unboxes the result gets a NullPointerException.
     */
    public Boolean getCompleted() {
        return isCompleted;
    }
    public void setCompleted(Boolean completed) {
        isCompleted = completed;
    }

    private String signee;

    public String getSignee() {
        return signee;
    }

    public void setSignee(String signee) {
        this.signee = signee;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(signatureId);
        parcel.writeString(signatureName);
        parcel.writeString(signatureRequired);
        parcel.writeString(sendMode);
        parcel.writeString(customerNotPresent);
        parcel.writeString(autoPopulate);
        parcel.writeString(editable);
        parcel.writeString(signatureValidateSize);
        parcel.writeString(satisfactionLock);
        parcel.writeString(satisfaction);
        parcel.writeString(disclaimer);
    }

    /**
     * Android requires this for Parcelable types; createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SignatureType> CREATOR = new Parcelable.Creator<SignatureType>() {
        public SignatureType createFromParcel(Parcel parcel) {
            return new SignatureType(parcel);
        }

        public SignatureType[] newArray(int i) {
            return new SignatureType[i];
        }
    };
}
