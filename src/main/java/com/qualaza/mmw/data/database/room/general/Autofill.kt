/*
 * Room entity for the autofills table, storing one value per autofillKey, which is the primary
 * key.
 */
package com.qualaza.mmw.data.database.room.general

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "autofills")
class Autofill {
    @PrimaryKey
    var autofillKey: String = ""
    var autoFillValue: String? = null
}
