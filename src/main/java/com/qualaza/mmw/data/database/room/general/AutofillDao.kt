/*
 * Room access to autofills as a key-value store, where inserting under an existing key replaces
 * the stored value.
 */
package com.qualaza.mmw.data.database.room.general

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AutofillDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAutofill(autofill: Autofill)

    /**
     * Null when no autofill is stored under this key.
     */
    @Query("SELECT * from autofills WHERE autofillKey= :autofillKey ORDER BY autofillKey ASC")
    fun getAutofill(autofillKey: String?): Autofill?

    @Query("DELETE FROM autofills")
    fun nukeAutofills()

    /**
     * LIMIT 1 caps the single result row, not the rows counted, so this returns the number of rows
     * with a non-empty key.
     */
    @Query("SELECT count(*) FROM autofills WHERE autofillKey !='' LIMIT 1")
    fun countAutofill(): Int

    @Insert
    fun insertAutofills(autofilllist: List<Autofill>)
}
