/*
 * Room DAO for catalogue_items. It offers an observable read of the whole table, single and bulk
 * inserts that replace conflicting rows, and a delete that empties the table.
 */
package com.qualaza.mmw.data.database.room.customers

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualaza.mmw.models.menu.customers.CatalogueItem

@Dao
interface CatalogueItemDao {
    @Query("SELECT * FROM catalogue_items")
    fun getAllCatalogueItems(): LiveData<List<CatalogueItem>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCatalogueItem(catalogueItem: CatalogueItem)

    /**
     * Rows that conflict on a key are overwritten by the incoming items.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCatalogueItems(catalogueItemList: List<CatalogueItem>)

    @Query("DELETE FROM catalogue_items")
    fun nukeCatalogueItems()
}
