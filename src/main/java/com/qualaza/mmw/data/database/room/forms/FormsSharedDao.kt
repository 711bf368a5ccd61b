/*
 * Room access to forms_shared: an observable read of all rows, a full delete, and inserts that
 * overwrite any row with the same formId.
 */
package com.qualaza.mmw.data.database.room.forms

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FormsSharedDao {

    @Query("SELECT * FROM forms_shared")
    fun getFormsShared(): LiveData<List<FormsShared>>

    @Query("DELETE FROM forms_shared")
    fun deleteAll()

    /**
     * Room runs a list insert in one transaction, so if it fails, none of the list is stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertListFormShared(formsSharedList: List<FormsShared>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFormShared(formsShared: FormsShared)

}
