/*
 * Room access to the items table as Item rows: an observable filtered list, a blocking full list,
 * replacing inserts and a full wipe.
 */
package com.qualaza.mmw.data.database.room.general

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.qualaza.mmw.models.workflow.items.Item

@Dao
interface ItemDao {

    /**
     * Leaves out the row named 'All'. Rows with a NULL name are also left out, since NULL != 'All'
     * is not true.
     */
    @get:Query("SELECT * from items WHERE name != 'All'")
    val items: LiveData<List<Item>>

    @get:Query("SELECT * from items")
    val allItems: List<Item>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertListItems(itemsList: List<Item>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItem(item: Item)

    @Query("DELETE FROM items")
    fun deleteAll()
}
