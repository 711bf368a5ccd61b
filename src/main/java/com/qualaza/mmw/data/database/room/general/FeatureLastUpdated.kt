/*
 * Room entity for feature_lastupdated that pairs a feature name with an updatedAt string under a
 * numeric id. It is also a Parcelable, and its parcel constructor reads id, feature and updatedAt
 * in the order writeToParcel writes them.
 */
package com.qualaza.mmw.data.database.room.general

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose

@Entity(tableName = "feature_lastupdated")
class FeatureLastUpdated(
    @field:PrimaryKey
    @field:Expose var id: Long = 0,
    @field:Expose
    var feature: String? = null,
    @field:Expose
    var updatedAt: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(feature)
        parcel.writeString(updatedAt)
    }

    /**
     * Named CREATOR because Parcelable needs one to rebuild objects from a Parcel. It also holds
     * the CUSTOM_LIST feature-name constant.
     */
    companion object CREATOR : Parcelable.Creator<FeatureLastUpdated> {

        const val CUSTOM_LIST = "custom_list"

        override fun createFromParcel(parcel: Parcel): FeatureLastUpdated {

            return FeatureLastUpdated(parcel)
        }

        override fun newArray(size: Int): Array<FeatureLastUpdated?> {
            return arrayOfNulls(size)
        }

    }
}
