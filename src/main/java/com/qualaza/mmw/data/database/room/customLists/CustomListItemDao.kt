/*
 * Room DAO for custom_list_item rows. The observable read returns every item, and the inserts and
 * the wipe do not filter by list.
 */
package com.qualaza.mmw.data.database.room.customLists

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualaza.mmw.models.workflow.customlists.kotlin.CustomListItem

@Dao
interface CustomListItemDao {
    @Query("SELECT * FROM custom_list_item")
    fun getAllCustomListItems(): LiveData<List<CustomListItem>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomListItem(customListItem: CustomListItem)

    /**
     * The whole list is inserted, and each conflicting row is replaced rather than aborting the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomListItems(customListItemList: List<CustomListItem>)

    @Query("DELETE FROM custom_list_item")
    fun nukeCustomListItems()
}
