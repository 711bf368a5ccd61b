/*
 * Holds one custom field as a key and value pair. Simple XML fills it from the required value_key
 * and value attributes, and Gson uses the same names. It can also be passed between Android
 * components as a Parcelable. valueTitle has no XML or JSON mapping, so only callers of
 * setValueTitle set it.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

public class JobCustomFields implements Parcelable{

    /**
     * Has no mapping annotation and is not written to the parcel, so it is null after XML parsing,
     * JSON parsing or unparceling until it is set.
     */
    private String valueTitle;

    @Attribute(name = "value_key", required = true)
    @Expose
    @SerializedName("value_key")
    private String valueKey;

    @Attribute(name = "value", required = true)
    @Expose
    @SerializedName("value")
    private String value;

    public String getValueTitle() {
        return valueTitle;
    }

    public void setValueTitle(String valueTitle) {
        this.valueTitle = valueTitle;
    }

    public String getValueKey() {
        return valueKey;
    }

    public void setValueKey(String valueKey) {
        this.valueKey = valueKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes valueKey and then value. The Parcel constructor must read them back in this same
     * order, or the two strings come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.valueKey);
        dest.writeString(this.value);
    }

    public JobCustomFields() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them. valueTitle is not restored.
     */
    protected JobCustomFields(Parcel in) {
        this.valueKey = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<JobCustomFields> CREATOR = new Parcelable.Creator<JobCustomFields>() {
        @Override
        public JobCustomFields createFromParcel(Parcel source) {
            return new JobCustomFields(source);
        }

        @Override
        public JobCustomFields[] newArray(int size) {
            return new JobCustomFields[size];
        }
    };
}
