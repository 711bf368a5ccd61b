/*
 * Holds one job's pre-job check answers and photos under a pre_job_check_details XML root, with a
 * required job_id attribute. Unlike PostJobCheckDetails, it parcels both lists through Java
 * serialization: it writes jobId and then each list as one Serializable. Photo objects inside
 * therefore travel through their Serializable fields rather than through writeToParcel.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PreJobCheck;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "pre_job_check_details")
public class PreJobCheckDetails implements Parcelable {

    @Attribute(name = "job_id") private String jobId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    @ElementList(name = "pre_job_checks") private ArrayList<PreJobCheck> checks = new ArrayList<>();
    @ElementList(name = "photos") private ArrayList<Photo> photos = new ArrayList<>();

    public ArrayList<PreJobCheck> getPreJobChecks() {
        return this.checks;
    }

    /**
     * Clears the list in place, which also empties any list that was passed to setPreJobChecks,
     * because the field keeps that reference.
     */
    public void clearPreJobChecks() {
        this.checks.clear();
    }

    public void setPreJobChecks(ArrayList<PreJobCheck> preJobPreChecks) {
        this.checks = preJobPreChecks;
    }

    public ArrayList<Photo> getPhotos() {
        return this.photos;
    }

    /**
     * Skips the add when any stored photo already has this exact path; otherwise it appends a
     * photo of type safety_check, timestamped now to the second.
     */
    public void addPhoto(String path) {
        boolean pathAccepted = true;
        for (Photo photo : this.photos) {
            if (photo.getPath().equals(path)) {
                pathAccepted = false;
            }
        }
        if (pathAccepted) {
            this.photos.add(new Photo(path, "safety_check", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss")));
        }
    }

    public PreJobCheckDetails() {
    }

    public static final Parcelable.Creator<PreJobCheckDetails> CREATOR = new Parcelable.Creator<PreJobCheckDetails>() {
        @Override
        public PreJobCheckDetails createFromParcel(Parcel source) {
            return new PreJobCheckDetails(source);
        }

        @Override
        public PreJobCheckDetails[] newArray(int size) {
            return new PreJobCheckDetails[size];
        }
    };

    /**
     * readSerializable builds new lists that replace the ones made by the field initializers, read
     * in the same order writeToParcel writes them.
     */
    private PreJobCheckDetails(Parcel in) {
        this.jobId = in.readString();
        this.checks = (ArrayList<PreJobCheck>) in.readSerializable();
        this.photos = (ArrayList<Photo>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobId);
        dest.writeSerializable(this.checks);
        dest.writeSerializable(this.photos);
    }
}
