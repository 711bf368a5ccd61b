/*
 * Holds the photo state of one workflow step so it can travel between Android components as a
 * Parcelable. It keeps three photo lists split into before, main and after stages, a list of
 * assets, and a completion flag. Callers fill it through the setters. writeToParcel and the Parcel
 * constructor copy it across, and both must walk the fields in the same order.
 */
package com.qualaza.mmw.models.workflow.managers;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;

import java.util.ArrayList;

public class PhotoManager implements Parcelable {

    private ArrayList<Photo> prePhotos;
    private ArrayList<Photo> photos;
    private ArrayList<Photo> postPhotos;
    private ArrayList<Asset> asset;
    /**
     * Starts false, so a newly built manager reads as not completed until setCompleted(true) is
     * called.
     */
    private boolean completed = false;

    public PhotoManager() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: prePhotos, photos, postPhotos,
     * asset, then the completed byte. Reordering either side shifts every later field. A list that
     * was null when written comes back null rather than empty.
     */
    protected PhotoManager(Parcel in) {
        prePhotos = in.createTypedArrayList(Photo.CREATOR);
        photos = in.createTypedArrayList(Photo.CREATOR);
        postPhotos = in.createTypedArrayList(Photo.CREATOR);
        asset = in.createTypedArrayList(Asset.CREATOR);
        completed = in.readByte() != 0;
    }

    public static final Creator<PhotoManager> CREATOR = new Creator<PhotoManager>() {
        @Override
        public PhotoManager createFromParcel(Parcel in) {
            return new PhotoManager(in);
        }

        @Override
        public PhotoManager[] newArray(int size) {
            return new PhotoManager[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * manager.
     */
    public ArrayList<Photo> getPrePhotos() {
        return prePhotos;
    }

    public void setPrePhotos(ArrayList<Photo> prePhotos) {
        this.prePhotos = prePhotos;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public ArrayList<Photo> getPostPhotos() {
        return postPhotos;
    }

    public void setPostPhotos(ArrayList<Photo> postPhotos) {
        this.postPhotos = postPhotos;
    }

    public ArrayList<Asset> getAssets() {
        return asset;
    }

    public void setAssets(ArrayList<Asset> asset) {
        this.asset = asset;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(prePhotos);
        dest.writeTypedList(photos);
        dest.writeTypedList(postPhotos);
        dest.writeTypedList(asset);
        // The flag is packed as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        dest.writeByte((byte) (completed ? 1 : 0));
    }
}
