/*
 * Stores a catalogue item row for Room, with text built from the name, product code and catalogue
 * name, and with equality based only on the generated id.
 */
package com.qualaza.mmw.models.menu.customers

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "catalogue_items")
class CatalogueItem @JvmOverloads constructor(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var serverId: String? = null,
    var externalId: String? = null,
    var notes: String? = null,
    var name: String? = null,
    var productCode: String? = null,
    var price: String? = null,
    var catalogueName: String? = null,
    var itemCatalogueVersion: String? = null,
    var deleted: String? = null,
    var assetOnly: Boolean = false,
    var labelString: String? = null
) {
    /**
     * Null parts print as "null"; name Bolt, code B1 and catalogue Main give "Bolt - B1 - Main".
     */
    fun setProductLabel() {
        labelString = "$name - $productCode - $catalogueName"
    }

    /**
     * Until setProductLabel runs, this leaves out the product code.
     */
    override fun toString(): String {
        return labelString ?: "$name - $catalogueName"
    }

    /**
     * Items with the same id are equal even when their other fields differ.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        } else {
            obj as CatalogueItem
            if (obj.id != this.id) return false
            return true
        }
    }

    // Equal items (the same id) give the same hash.
    override fun hashCode(): Int = id.hashCode()
}
