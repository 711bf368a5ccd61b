/*
 * Keeps the signatures available in a workflow alongside the signature types they fill, and
 * carries both across Android components as a Parcelable. Lookups go by signature name.
 * updateSignatureType marks types whose signature id matches a given UUID as completed and records
 * who signed. Both loops expect the matching list to have been set first.
 */
package com.qualaza.mmw.models.workflow.managers;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SignatureType;

import java.util.ArrayList;

public class SignatureMenuManager implements Parcelable {

    private ArrayList<Signature> signaturesList;
    private ArrayList<SignatureType> signatureTypesList;

    public ArrayList<Signature> getSignaturesList() {
        return signaturesList;
    }

    public void setSignaturesList(ArrayList<Signature> signaturesList) {
        this.signaturesList = signaturesList;
    }

    public ArrayList<SignatureType> getSignatureTypesList() {
        return signatureTypesList;
    }

    public void setSignatureTypesList(ArrayList<SignatureType> signatureTypesList) {
        this.signatureTypesList = signatureTypesList;
    }

    /**
     * Linear scan that returns the first signature whose name equals the argument, skipping
     * entries with a null name. It returns null when nothing matches, including when name itself
     * is null.
     */
    public Signature getSignatureByName(String name) {
        for (Signature signature : signaturesList) {
            if (signature.getName() != null && signature.getName().equals(name)) {
                return signature;
            }
        }
        return null;
    }


    /**
     * This method will update a Single Signature item inside the Signature Type List.
     *
     * @param signatureUUID
     */
    public void updateSignatureType(String signatureUUID, String name) {
        // Does not stop at the first hit: every type whose id equals signatureUUID is marked
        // completed and given the same signee.
        for (SignatureType signatureType : signatureTypesList) {
            //Text will help pull through the Name of the Person that signed
            if (signatureType.getSignatureId().equals(signatureUUID)) {
                signatureType.setCompleted(true);
                signatureType.setSignee(name);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Signatures are written before types, and the Parcel constructor reads them in that same
        // order; changing one side without the other mixes the two lists up.
        dest.writeTypedList(this.signaturesList);
        dest.writeTypedList(this.signatureTypesList);
    }

    public SignatureMenuManager() {
    }

    protected SignatureMenuManager(Parcel in) {
        this.signaturesList = in.createTypedArrayList(Signature.CREATOR);
        this.signatureTypesList = in.createTypedArrayList(SignatureType.CREATOR);
    }

    public static final Parcelable.Creator<SignatureMenuManager> CREATOR = new Parcelable.Creator<SignatureMenuManager>() {
        @Override
        public SignatureMenuManager createFromParcel(Parcel source) {
            return new SignatureMenuManager(source);
        }

        @Override
        public SignatureMenuManager[] newArray(int size) {
            return new SignatureMenuManager[size];
        }
    };
}
