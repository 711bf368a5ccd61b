/*
 * Bundles a list of videos with a list of assets so the pair can travel in a Parcel. writeToParcel
 * writes videos and then assets, and the Parcel constructor reads them back in that same order
 * through each element type's CREATOR.
 */
package com.qualaza.mmw.models.workflow.managers

import android.os.Parcel
import android.os.Parcelable
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video

data class VideoManager (
        val videos: ArrayList<Video>,
        val assets: ArrayList<Asset>
) : Parcelable {

    /**
     * The !! throws if the parcel yields null for either list.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(Video.CREATOR)!!,
            parcel.createTypedArrayList(Asset.CREATOR)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(videos)
        parcel.writeTypedList(assets)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoManager> {
        override fun createFromParcel(parcel: Parcel): VideoManager {
            return VideoManager(parcel)
        }

        override fun newArray(size: Int): Array<VideoManager?> {
            return arrayOfNulls(size)
        }
    }
}
