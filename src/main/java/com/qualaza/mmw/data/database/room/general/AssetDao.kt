/*
 * Room access to the assets table. The single insert replaces a row with the same id, while the
 * list insert keeps Room's ABORT default and fails on a clash.
 */
package com.qualaza.mmw.data.database.room.general

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AssetDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAsset(asset: Asset)

    @Query("SELECT * from assets ORDER BY  itemName ASC")
    fun getAssets(): List<Asset>

    /**
     * asetName is matched as a LIKE pattern, so callers add any % wildcards themselves. The
     * itemName argument is compared with the itemId column.
     */
    @Query("SELECT * from assets WHERE itemName LIKE :asetName AND  itemId=:itemName")
    fun getAssetByNameAndItemId(asetName: String, itemName: String): List<Asset>

    @Query("DELETE from assets")
    fun deleteAll()

    @Query("DELETE FROM assets")
    fun nukeAssets()

    @Query("SELECT count(*) FROM assets WHERE itemName !='' LIMIT 1")
    fun countAsset(): Int

    @Insert
    fun insertAssets(assetlist: List<Asset>)
}
