/*
 * Holds the list of signature types a workflow asks for and marks entries completed as signatures
 * are captured. The list arrives through Gson and moves between Android components as a Parcel;
 * updateSignatureType changes its entries in place.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The signatures a workflow asks for ("signature_manager"), each marked completed with its signee
 * once captured.
 */
public class SignatureManager implements Parcelable {

    /**
     * Starts empty, so an instance built with the no-arg constructor can be looped over without a
     * null check.
     */
    @Expose
    @SerializedName("signature_types")
    private ArrayList<SignatureType> signatureTypes = new ArrayList<>();

    public SignatureManager() {
    }

    /**
     * createTypedArrayList reads back the length-prefixed list that writeTypedList writes,
     * building each entry with SignatureType.CREATOR.
     */
    protected SignatureManager(Parcel in) {
        signatureTypes = in.createTypedArrayList(SignatureType.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(signatureTypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SignatureManager> CREATOR = new Creator<SignatureManager>() {
        @Override
        public SignatureManager createFromParcel(Parcel in) {
            return new SignatureManager(in);
        }

        @Override
        public SignatureManager[] newArray(int size) {
            return new SignatureManager[size];
        }
    };

    /**
     * Returns the live list, so callers that change it change this manager too.
     */
    public ArrayList<SignatureType> getSignatureTypes() {
        return signatureTypes;
    }

    /**
     * Marks every signature type with the given id as completed by the signee.
     */
    public void updateSignatureType(String signatureId, String signee) {
        // Does not stop at the first match: two types that share the id "a" both become completed
        // with the same signee. A null signatureId matches nothing, even types whose own id is
        // null.
        for (SignatureType signatureType : signatureTypes) {
            if (signatureId != null && signatureId.equals(signatureType.getSignatureId())) {
                signatureType.setCompleted(true);
                signatureType.setSignee(signee);
            }
        }
    }
}
