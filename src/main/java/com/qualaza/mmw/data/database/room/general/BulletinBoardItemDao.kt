/*
 * Room access to the bulletinBoardItem table, with blocking reads sorted by boardKey descending
 * and a full wipe.
 */
package com.qualaza.mmw.data.database.room.general

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BulletinBoardItemDao {
    @Query("SELECT * from bulletinBoardItem ORDER BY  boardKey DESC")
    fun getBulletinBoardItems(): List<BulletinBoardItem>

    /**
     * Returns every row with that boardKey as a list. A null argument binds as NULL, which = never
     * matches, so the list is then empty.
     */
    @Query("SELECT * from bulletinBoardItem WHERE boardKey=:boardKey ORDER BY  boardKey DESC")
    fun getItemByKey(boardKey: String?): List<BulletinBoardItem>

    @Query("DELETE from bulletinBoardItem")
    fun deleteAll()

    /**
     * Rows with the same primary key are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBulletinBoardItems(assetlist: List<BulletinBoardItem>)
}
