package com.qualaza.mmw.models.workflow.items

import android.os.Parcel
import android.os.Parcelable
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item as ApiItem
import java.util.Comparator
import java.util.UUID

class Item(
  var itemId: String,
  var catItemId: String? = null,
  var name: String? = null,
  var type: String? = null,
  var status: String? = null,
  var quantity: String? = null,
  // Quantity scanned
  var endQuantity: String? = "0",
  // When we rescan a completed item data of this field will contain running number of how many times we scanned it
  var rescannedQuantity: Int = 0,
  var other: String? = "",
  // JSON string + data is json object
  /* "barcodes": [
          {
            "barcode": "123",
            "type": "W", // warehouse scan or O for only scan);
            "quantity": 22,
            "item_from_pre_completed_list": true, // is this item was scanned in pre-completed list or not
            "tail_scan_warehouse": true // and if it was scanned in pre-completed list was it warehouse scan or only scan
            }
         ] */
  var barcodes: String? = null,
  var saveItem: Boolean? = null,
  var notes: String? = null,
  var catItemCategoryName: String? = null,
  var itemPrice: String? = null,
  var uuid: String? = UUID.randomUUID().toString(),
  // Item might be already send to the server
  var alreadySent: Boolean? = null,
  var newItem: Boolean? = false,
  var checklist: Checklist? = null,
  var subworkflowUuid: String
) : Parcelable {

  /**
   * Only the exact upper-case "FAILED" status counts; a null status is not failed.
   */
  fun isFailed(): Boolean {
    return status == "FAILED"
  }

  fun getTypeString(): String {
    // Any type other than "C" or "S", including null, is shown as a delivery.
    return when (type) {
      "C" -> "Collection"
      "S" -> "Service"
      else -> "Delivery"
    }
  }

  /**
   * The write order must match the constructor argument order in createFromParcel exactly, since
   * Parcel fields are read positionally; adding a field means changing both in the same spot.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(itemId)
    parcel.writeString(catItemId)
    parcel.writeString(name)
    parcel.writeString(type)
    parcel.writeString(status)
    parcel.writeString(quantity)
    parcel.writeString(endQuantity)
    parcel.writeInt(rescannedQuantity)
    parcel.writeString(other)
    parcel.writeString(barcodes)
    // Nullable booleans go out as a presence flag (0 for null, 1 for set) followed by 1 or 0 for
    // the value; createFromParcel reads them back the same way.
    if (saveItem == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(if (saveItem!!) 1 else 0)
    }
    parcel.writeString(notes)
    parcel.writeString(catItemCategoryName)
    parcel.writeString(itemPrice)
    parcel.writeString(uuid)
    if (alreadySent == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(if (alreadySent!!) 1 else 0)
    }
    if (newItem == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(if (newItem!!) 1 else 0)
    }
    // The checklist is read back with this class's class loader, so Checklist must itself be
    // Parcelable.
    parcel.writeParcelable(checklist, flags)
    parcel.writeString(subworkflowUuid)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Item> {
      // itemId and subworkflowUuid are non-null, so a null read for either throws here.
      override fun createFromParcel(parcel: Parcel): Item {
        // Nullable booleans are written as a presence flag followed by the value
        return Item(
          parcel.readString()!!,
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          parcel.readParcelable(Item::class.java.classLoader),
          parcel.readString()!!
        )
      }

      override fun newArray(size: Int): Array<Item?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * Sorts API items by name ignoring case, ascending, using the default locale's upper-casing.
     */
    var JobItemNameComparator: Comparator<ApiItem> =
      Comparator { item1, item2 ->
        val item_name1 = item1.name.toUpperCase()
        val item_name2 = item2.name.toUpperCase()
        //ascending order
        item_name1.compareTo(item_name2)
      }

  }
}
