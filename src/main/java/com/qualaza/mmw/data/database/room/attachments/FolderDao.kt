/*
 * Room DAO for folder rows, grouped by an Int companyId. It offers observable and direct reads,
 * replacing inserts, and two scopes of deletion.
 */
package com.qualaza.mmw.data.database.room.attachments

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualaza.mmw.models.attachments.Folder

@Dao
interface FolderDao {
    @Query("SELECT * FROM folder")
    fun getAllFolders(): LiveData<List<Folder>>

    @Query("SELECT * FROM folder WHERE companyId = :companyId")
    fun getFoldersByCompanyId(companyId: Int): LiveData<List<Folder>>

    @Query("SELECT * FROM folder WHERE companyId = :companyId")
    fun getFoldersByCompanyIdNL(companyId: Int): List<Folder>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFolder(folder: Folder)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFolders(folderList: List<Folder>)

    @Query("DELETE FROM folder")
    fun nukeFolders()

    /**
     * Only this company's folders are removed; folders of every other company stay in the table.
     */
    @Query("DELETE FROM folder WHERE companyId = :companyId")
    fun deleteCompanyFolders(companyId: Int)
}
