/*
 * Stores a customer row for Room and parses it with Gson, with contact details, codes and a
 * deleted flag. Strings default to empty and numbers to zero.
 */
package com.qualaza.mmw.models.menu.customers

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "customer")
class Customer @JvmOverloads constructor(
    @SerializedName("local_id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @SerializedName("id")
    var serverId: Int? = 0,
    var externalID: String? = "",
    var contactName: String? = "",
    var name: String? = "",
    var contactEmail: String? = "",
    var contactAddress1: String? = "",
    var contactAddress2: String? = "",
    var contactAddress3: String? = "",
    var contactAddress4: String? = "",
    var postcode: String? = "",
    var contactNumber: String? = "",
    var sicCode: Int? = 0,
    var customerVersion: Int? = 0,
    @SerializedName("isDeleted")
    var deleted: Boolean = false
) {

    /**
     * Returns the object as a string.
     * @return {@link String} customer name
     */
    override fun toString(): String {
        // Returns an empty string when name is null.
        return name ?: ""
    }

}
