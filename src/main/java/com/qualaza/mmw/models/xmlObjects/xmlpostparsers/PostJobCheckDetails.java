/*
 * Collects the answers and photos of one job's safety checks under a safety_check_details XML
 * root, with a required job_id attribute. Checks arrive through addPostJobCheck or
 * setPostJobChecks, and photos through addPhoto, which refuses a path that is already present.
 * Across a Parcel the object travels as jobId, then the checks list, then the photos list, and is
 * read back in that order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PostJobCheck;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "safety_check_details")
public class PostJobCheckDetails implements Parcelable {

    @ElementList(name = "safety_checks") private ArrayList<PostJobCheck> postJobChecks = new ArrayList<>();
    @ElementList(name = "photos") private ArrayList<Photo> photos = new ArrayList<>();
    @Attribute(name = "job_id") private String jobId;



    public PostJobCheckDetails() {
    }

    /**
     * readList appends into the lists created by the field initializers, which have already run
     * before this body executes, so the lists are not null here.
     */
    public PostJobCheckDetails(Parcel in) {
        this.jobId = in.readString();
        in.readList(this.postJobChecks, PostJobCheck.class.getClassLoader());
        in.readList(this.photos, Photo.class.getClassLoader());
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) { this.jobId = jobId; }

    public ArrayList<PostJobCheck> getSafetyChecks() {
        return postJobChecks;
    }

    /**
     * Empties the list in place, so a list passed earlier to setPostJobChecks is emptied too,
     * because the field holds that same reference.
     */
    public void clearPostJobChecks() {
        this.postJobChecks.clear();
    }

    public void addPostJobCheck(String questionName, String answer, String notes, String valueKey) {
        this.postJobChecks.add(new PostJobCheck(questionName, answer, notes, valueKey));
    }

    public void setPostJobChecks(ArrayList<PostJobCheck> postJobChecks) {
        this.postJobChecks = postJobChecks;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    /**
     * Scans every stored photo and adds a new one only if none has the same path. With /a.jpg
     * stored, addPhoto("/a.jpg") does nothing, while addPhoto("/b.jpg") appends a safety_check
     * photo stamped with the current time.
     */
    public void addPhoto(String path) {
        boolean pathAccepted = true;
        for (Photo conphoto : this.photos) {
            if (conphoto.getPath().equals(path)) {
                pathAccepted = false;
            }
        }
        if (pathAccepted) {
            this.photos.add(new Photo(path, "safety_check", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss")));
        }
    }

    public static final Parcelable.Creator<PostJobCheckDetails> CREATOR = new Parcelable.Creator<PostJobCheckDetails>() {
        @Override
        public PostJobCheckDetails createFromParcel(Parcel source) {
            return new PostJobCheckDetails(source);
        }

        @Override
        public PostJobCheckDetails[] newArray(int size) {
            return new PostJobCheckDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobId);
        dest.writeList(this.postJobChecks);
        dest.writeList(this.photos);
    }
}
