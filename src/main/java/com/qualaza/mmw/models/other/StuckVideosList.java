/*
 * Wraps the list Gson fills from the JSON missing_videos array, with each element becoming a
 * StuckData.
 */
package com.qualaza.mmw.models.other;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StuckVideosList {
    @SerializedName("missing_videos")
    private List<StuckData> stuckVideos;

    public List<StuckData> getStuckVideos() {
        return stuckVideos;
    }

    public void setStuckVideos(List<StuckData> stuckVideos) {
        this.stuckVideos = stuckVideos;
    }
}
