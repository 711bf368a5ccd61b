/*
 * Carries one job number as a required job_number XML attribute, and through Android Parcels as a
 * single string.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;

public class GenerateJobNumber implements Parcelable {

    /**
     * Starts as an empty string when built with no arguments; the parcel holds only this one
     * value, so writeToParcel and the Parcel constructor each handle exactly one string.
     */
    @Attribute(name = "job_number")
    private String jobNumber = "";

    public GenerateJobNumber() {
    }

    public GenerateJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public static final Creator<GenerateJobNumber> CREATOR = new Creator<GenerateJobNumber>() {
        @Override
        public GenerateJobNumber createFromParcel(Parcel source) {
            return new GenerateJobNumber(source);
        }

        @Override
        public GenerateJobNumber[] newArray(int size) {
            return new GenerateJobNumber[size];
        }
    };

    /**
     * Reads back the single string written by writeToParcel.
     */
    public GenerateJobNumber(Parcel in) {
        this.jobNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobNumber);
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
