/*
 * Holds one damage point on a damage sheet and converts it three ways. Gson maps it to JSON
 * through @Expose and @SerializedName, and Simple XML writes most fields as attributes and the
 * checklist as a child element. Parcelable flattens it so it can travel in Android bundles and
 * intents. JSON and XML use different keys, for example xPosition versus x_position, so each
 * format needs its own name. writeToParcel and createFromParcel must handle the same fields in the
 * same order. Because strict is false, XML with unknown elements or attributes still loads.
 */
package com.qualaza.mmw.models.workflow.damageSheet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist
import java.util.UUID
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "damage_point", strict = false)
data class DamagePoints(
    @Expose
    @SerializedName("uuid")
    @field:Attribute(name = "uuid", required = false)
    var uuid: String? = null,

    @Expose
    @SerializedName("ds_uuid")
    @field:Attribute(name = "ds_uuid", required = false)
    var ds_uuid: String? = null,

    @Expose
    @SerializedName("xPosition")
    @field:Attribute(name = "x_position", required = false)
    var xPosition: Int = 0,

    @Expose
    @SerializedName("yPosition")
    @field:Attribute(name = "y_position", required = false)
    var yPosition: Int = 0,

    @Expose
    @SerializedName("positionOrder")
    @field:Attribute(name = "position_order", required = false)
    var positionOrder: Int = 0,

    @Expose
    @SerializedName("area")
    @field:Attribute(name = "area", required = false)
    var area: String? = null,

    @Expose
    @SerializedName("listAreaId")
    @field:Attribute(name = "list_area_id", required = false)
    var listAreaId: Int = 0,

    @Expose
    @SerializedName("damage")
    @field:Attribute(name = "damage", required = false)
    var damage: String? = null,

    @Expose
    @SerializedName("list_damage_id")
    @field:Attribute(name = "list_damage_id", required = false)
    var listDamageId: Int = 0,

    @Expose
    @SerializedName("damageColour")
    @field:Attribute(name = "damage_colour", required = false)
    var damageColour: String? = null,

    @Expose
    @SerializedName("checklist")
    @field:Element(name = "checklist", required = false)
    var checklist: Checklist? = null,

    @Expose
    @SerializedName("from_old_damage_list")
    @field:Attribute(name = "from_old_damage_list", required = false)
    var fromOldDamageList: Boolean? = false,

    @Expose
    @SerializedName("damage_list_key")
    @field:Attribute(name = "damage_list_key", required = false)
    var damageListKey: String? = null
) : Parcelable {

    // Returning 0 flags no special contents for this object.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the fields in constructor order. The checklist goes through writeParcelable, so
    // Checklist has to be Parcelable, and a null checklist is written as a null marker.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(ds_uuid)
        dest.writeInt(xPosition)
        dest.writeInt(yPosition)
        dest.writeInt(positionOrder)
        dest.writeString(area)
        dest.writeInt(listAreaId)
        dest.writeString(damage)
        dest.writeInt(listDamageId)
        dest.writeString(damageColour)
        dest.writeParcelable(checklist, flags)
        // Nullable boolean: a presence flag, followed by the value when present
        val fromOldDamageList = fromOldDamageList
        if (fromOldDamageList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (fromOldDamageList) 1 else 0)
        }
        dest.writeString(damageListKey)
    }

    companion object CREATOR : Parcelable.Creator<DamagePoints> {
        override fun createFromParcel(parcel: Parcel): DamagePoints {
            // Reads the values back in exactly the order writeToParcel wrote them, passing them as
            // positional constructor arguments. Adding a field therefore needs a write and a read
            // at matching positions. For the nullable Boolean, a leading 0 gives null; otherwise
            // the next int decides, so 1 then 0 gives false.
            return DamagePoints(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readParcelable(DamagePoints::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * Gives the Parcelable framework a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<DamagePoints?> {
            return arrayOfNulls(size)
        }
    }

    // Returns the existing uuid if one is set. Otherwise it generates a random UUID, stores it in
    // uuid and returns it, so repeated calls on the same object give the same value.
    fun createDamagePointUuid(): String? {

        if (uuid == null)
            uuid = UUID.randomUUID().toString()

        return uuid
    }

}
