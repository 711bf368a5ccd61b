package com.qualaza.mmw.data.database.room.attachments

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.qualaza.mmw.models.attachments.AssetAttachment

/**
 * Room DAO for asset attachments. The "NL" variants return a plain list once and must run off the
 * main thread. The LiveData variants re-emit whenever the table changes.
 */
@Dao
interface AssetAttachmentDao {
    @Query("SELECT * FROM asset_attachment")
    fun getAllAssetAttachments(): LiveData<List<AssetAttachment>>

    @Query("SELECT * FROM asset_attachment")
    fun getAllAssetAttachmentsNL(): List<AssetAttachment>

    /**
     * Asset attachments are keyed by the jobId column, so the asset id is matched against jobId.
     */
    @Query("SELECT * FROM asset_attachment WHERE jobId = :assetId")
    fun getAssetAttachments(assetId: String): LiveData<List<AssetAttachment>>

    @Query("SELECT * FROM asset_attachment WHERE jobId = :assetId")
    fun getAssetAttachmentsNL(assetId: String): List<AssetAttachment>

    @Query("SELECT * FROM asset_attachment WHERE jobId = :assetId AND isHistoric = 1")
    fun getHistoricAttachments(assetId: String): LiveData<List<AssetAttachment>>

    @Query("SELECT * FROM asset_attachment WHERE jobId = :assetId AND isHistoric = 1")
    fun getHistoricAttachmentsNL(assetId: String): List<AssetAttachment>

    /**
     * REPLACE deletes the existing row on a primary-key clash and inserts the new one, so no field
     * of the old row survives.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAssetAttachment(assetAttachment: AssetAttachment)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAssetAttachments(assetAttachmentList: List<AssetAttachment>)

    @Update
    fun updateAssetAttachment(assetAttachment: AssetAttachment)

    @Query("DELETE FROM asset_attachment")
    fun nukeAssetAttachments()

    @Query("SELECT * FROM asset_attachment WHERE serverId = :serverId")
    fun getByServerId(serverId:Int): AssetAttachment?

    @Query("UPDATE asset_attachment SET downloaded = 1, lastDown = :date WHERE serverId = :id")
    fun updateDownloadedStatus(id: Int, date: String)

    /**
     * The empty-string default selects every row of the asset whose lastDown is non-empty. Rows
     * with a NULL lastDown never match "<>", whatever the date.
     */
    @Query("SELECT * FROM asset_attachment WHERE lastDown <> :date AND jobId = :assetId")
    fun getDeleteDiffLastDownloaded(date: String="", assetId: String): List<AssetAttachment>

    /**
     * Rows of the asset not stamped with this date by updateDownloadedStatus are removed. NULL
     * lastDown rows are kept, because "<>" against NULL is not true.
     */
    @Query("DELETE FROM asset_attachment WHERE lastDown <> :date AND jobId = :assetId")
    fun deleteDiffLastDownloaded(date: String="", assetId: String)

}
