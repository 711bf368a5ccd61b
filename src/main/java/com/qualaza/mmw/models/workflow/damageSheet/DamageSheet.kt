/*
 * Holds one damage sheet and its two lists of damage points, and maps the same fields to JSON
 * through Gson, to XML through Simple XML, and to an Android Parcel. Lookups search the new list
 * before the old one, while additions only ever touch the new list. The sheet's uuid stays empty
 * until getDamageSheetUuid first fills it. The order of reads in CREATOR has to match the order of
 * writes in writeToParcel exactly, value by value.
 */
package com.qualaza.mmw.models.workflow.damageSheet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.UUID
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With strict set to false, XML names not mapped here are ignored, and any attribute that is
 * missing keeps its constructor default.
 */
@Root(name = "damage_sheet", strict = false)
data class DamageSheet(
    @Expose
    @SerializedName("positionOrder")
    @field:Attribute(name = "position_order", required = false)
    var positionOrder: Int = 0,
    @Expose
    @SerializedName("imageHeight")
    @field:Attribute(name = "image_height", required = false)
    var imageHeight: Int = 0,
    @Expose
    @SerializedName("name")
    @field:Attribute(name = "name", required = false)
    var name: String = "",
    @Expose
    @SerializedName("type")
    @field:Attribute(name = "type", required = false)
    var type: String = "",
    @Expose
    @SerializedName("filename")
    @field:Attribute(name = "filename", required = false)
    var filename: String = "",
    @Expose
    @SerializedName("imageUrl")
    @field:Attribute(name = "image_url", required = false)
    var imageUrl: String = "",
    @Expose
    @SerializedName("uuid")
    @field:Attribute(name = "uuid", required = false)
    var uuid: String = "",
    @Expose
    @SerializedName("subworkflowUuid")
    @field:Attribute(name = "subworkflow_uuid", required = false)
    var subworkflowUuid: String = "",

    @Expose
    @SerializedName("newDamagePointsList")
    @field:ElementList(name = "new_damage_points_list", entry = "damage_point", required = false)
    var newDamagePointsList: ArrayList<DamagePoints> = ArrayList(),

    @Expose
    @SerializedName("oldDamagePointsList")
    @field:ElementList(name = "old_damage_points_list", entry = "damage_point", required = false)
    var oldDamagePointsList: ArrayList<DamagePoints> = ArrayList()
) : Parcelable {

    // Creates the uuid on first use and stores it on the sheet, so every later call returns the
    // same value.
    fun getDamageSheetUuid(): String {
        if (this.uuid == "")
            this.uuid = UUID.randomUUID().toString()
        return this.uuid
    }

    // Returns the first match by uuid, or null if neither list has one.
    fun getDamagePoint(uuid: String): DamagePoints? {
        var damagePoint: DamagePoints? = null
        for (point in this.newDamagePointsList) {
            if (uuid == point.uuid) {
                damagePoint = point
                break
            }
        }
        // The old list is searched only when the new list has no match, so a uuid found in both
        // lists resolves to the new entry.
        if (damagePoint == null) {
            for (point in this.oldDamagePointsList) {
                if (uuid == point.uuid) {
                    damagePoint = point
                    break
                }
            }
        }
        return damagePoint
    }

    // Replaces by uuid within the new list only; for example, adding A' (u1) to [A(u1), B(u2)]
    // gives [B, A'], so the replaced point moves to the end.
    fun addDamagePoint(point: DamagePoints) {
        var oldDamagePoint: DamagePoints? = null
        for (existing in this.newDamagePointsList) {
            if (point.uuid == existing.uuid) {
                oldDamagePoint = existing
                break
            }
        }

        // When nothing matched, oldDamagePoint is null and the list is left as it was.
        this.newDamagePointsList.remove(oldDamagePoint)
        this.newDamagePointsList.add(point)
    }

    companion object {
        /**
         * The result has an empty uuid until getDamageSheetUuid is called.
         */
        fun getNewDamageSheet(name: String): DamageSheet = DamageSheet(name = name)

        @JvmField val CREATOR : Parcelable.Creator<DamageSheet> = object : Parcelable.Creator<DamageSheet>{
            override fun createFromParcel(parcel: Parcel): DamageSheet {
                // The arguments are positional and follow the write order, and each string is
                // asserted non-null with !!.
                return DamageSheet(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ArrayList<DamagePoints>().apply {
                        // Each list is read as a count followed by that many points, matching how
                        // writeToParcel writes it.
                        repeat(parcel.readInt()) { add(DamagePoints.CREATOR.createFromParcel(parcel)) }
                    },
                    ArrayList<DamagePoints>().apply {
                        repeat(parcel.readInt()) { add(DamagePoints.CREATOR.createFromParcel(parcel)) }
                    })
            }

            override fun newArray(size: Int): Array<DamageSheet?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    // Any field added to the constructor has to be written here and read in CREATOR at the same
    // position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(positionOrder)
        parcel.writeInt(imageHeight)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(filename)
        parcel.writeString(imageUrl)
        parcel.writeString(uuid)
        parcel.writeString(subworkflowUuid)
        parcel.writeInt(newDamagePointsList.size)
        for (point in newDamagePointsList) {
            point.writeToParcel(parcel, flags)
        }
        parcel.writeInt(oldDamagePointsList.size)
        for (point in oldDamagePointsList) {
            point.writeToParcel(parcel, flags)
        }
    }
}
