/*
 * Wraps the list Gson fills from the JSON missing_photos array, with each element becoming a
 * StuckData.
 */
package com.qualaza.mmw.models.other;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StuckPhotoList {
    @SerializedName("missing_photos")
    private List<StuckData> stuckPhotos;

    public List<StuckData> getStuckPhotos() {
        return stuckPhotos;
    }

    public void setStuckPhotos(List<StuckData> stuckPhotos) {
        this.stuckPhotos = stuckPhotos;
    }

}
