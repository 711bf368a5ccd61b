package com.qualaza.mmw.data.database.room.general

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "assets")
class Asset(
        @field:PrimaryKey(autoGenerate = true)
        @field:Expose
        @field:SerializedName("local_id")
        var id: Long = 0,
        @field:Expose
        @field:SerializedName("id")
        var serverId: Int? = 0,
        @field:Expose
        var statusId: Int? = 0,
        @field:Expose
        var itemName: String? = "",
        @field:Expose
        var lastScanedBy: String? = "",
        @field:Expose
        var status: String? = "",
        @field:Expose
        var location: String? = "",
        @field:Expose
        var description: String? = "",
        @field:Expose
        var serialNumber: String? = "",
        @field:Expose
        var itemId: Int? = 0,
        @field:Expose
        var scanned: Boolean = false,
        @field:Expose
        val addedOnDevice: Boolean = false,
        @field:Expose
        val latitude: String = "0",
        @field:Expose
        val longitude: String = "0",
        @field:Expose
        @field:SerializedName("customer_id")
        var customerId: Int = 0,
        @field:Expose
        @field:SerializedName("customer_contact_id")
        val customerContactId: Int = 0)
    : Parcelable {
    /**
     * Reads the fields back in writeToParcel's order. Nullable Ints were written with writeValue,
     * so readValue returns null or an Int. Each boolean comes back from one byte, and any non-zero
     * byte counts as true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // writeValue puts a type tag before the value so that a null can survive the round trip.
        // readValue in the parcel constructor depends on that tag.
        parcel.writeValue(serverId)
        parcel.writeValue(statusId)
        parcel.writeString(itemName)
        parcel.writeString(lastScanedBy)
        parcel.writeString(status)
        parcel.writeString(location)
        parcel.writeString(description)
        parcel.writeString(serialNumber)
        parcel.writeValue(itemId)
        parcel.writeByte(if (scanned) 1 else 0)
        parcel.writeByte(if (addedOnDevice) 1 else 0)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        // customerId and customerContactId are non-null Ints, so they use writeInt and readInt,
        // which carry no null marker.
        parcel.writeInt(customerId)
        parcel.writeInt(customerContactId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Parcelable needs a CREATOR to rebuild Asset objects
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Asset> {
        override fun createFromParcel(parcel: Parcel): Asset {
            return Asset(parcel)
        }

        override fun newArray(size: Int): Array<Asset?> {
            return arrayOfNulls(size)
        }
    }
}
