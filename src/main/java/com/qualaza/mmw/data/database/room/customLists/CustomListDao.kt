/*
 * Room DAO for the custom_list table. It offers one observable read of all rows, replacing inserts
 * for one row or many, and a full wipe.
 */
package com.qualaza.mmw.data.database.room.customLists

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualaza.mmw.models.workflow.customlists.kotlin.CustomList

@Dao
interface CustomListDao {
    @Query("SELECT * FROM custom_list")
    fun getAllCustomLists(): LiveData<List<CustomList>>

    /**
     * A row that conflicts on its key is replaced by the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomList(customList: CustomList)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomLists(customListList: List<CustomList>)

    @Query("DELETE FROM custom_list")
    fun nukeCustomLists()
}
