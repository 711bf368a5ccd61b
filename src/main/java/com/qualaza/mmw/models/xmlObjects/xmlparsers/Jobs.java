/*
 * Wraps a list of Job objects so the list can be passed as one Parcelable. writeToParcel writes a
 * marker string, then a Bundle holding the list under the key "jobs". The private constructor
 * reads the marker and then that Bundle in the same order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;

import java.util.ArrayList;

public class Jobs implements Parcelable{

    private ArrayList<Job> jobsList;

    public Jobs() {

    }

    private Jobs(Parcel in) {
        // skip the marker string written before the bundle
        in.readString();
        // Uses Job's class loader so the Parcelable Job entries inside the Bundle can be
        // recreated. The list comes back under the same "jobs" key it was stored with.
        Bundle b = in.readBundle(Job.class.getClassLoader());
        jobsList = b.getParcelableArrayList("jobs");
    }

    public ArrayList<Job> getJobs() {
        return jobsList;
    }

    public void setJobs(ArrayList<Job> jobs) {
        this.jobsList = jobs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The marker string must come before the Bundle, because the reading constructor consumes
     * exactly one string before calling readBundle.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString("jobs");
        Bundle b = new Bundle();
        b.putParcelableArrayList("jobs", jobsList);
        parcel.writeBundle(b);
    }

    public static final Creator<Jobs> CREATOR = new Creator<Jobs>() {
        @Override
        public Jobs createFromParcel(Parcel in) {
            return new Jobs(in);
        }

        @Override
        public Jobs[] newArray(int size) {
            return new Jobs[size];
        }
    };
}
