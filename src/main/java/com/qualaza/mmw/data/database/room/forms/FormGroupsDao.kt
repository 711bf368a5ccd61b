/*
 * Room access to the form_groups table, with every row readable either as LiveData that Room
 * re-emits after each write to the table, or as a blocking list. Inserts overwrite rows with the
 * same key.
 */
package com.qualaza.mmw.data.database.room.forms

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FormGroupsDao {

    @get:Query("SELECT * FROM form_groups")
    val formTypes: LiveData<List<FormGroups>>

    /**
     * This is a blocking read, so Room rejects it on the main thread unless main-thread queries
     * are allowed.
     */
    @get:Query("SELECT * FROM form_groups")
    val allFormTypes: List<FormGroups>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertListFormTypes(formGroupsList: List<FormGroups>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFormType(formGroups: FormGroups)

    @Query("DELETE FROM form_groups")
    fun deleteAll()


}
