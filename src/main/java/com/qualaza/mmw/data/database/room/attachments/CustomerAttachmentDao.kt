/*
 * Room DAO for customer_attachment rows, keyed to a customer by a String customerId. Inserts
 * replace rows that conflict. Reconciliation follows the stamp-then-prune pattern:
 * updateDownloadedStatus writes a date into lastDown by serverId, and the DiffLastDownloaded pair
 * then works on that customer's rows whose date differs.
 */
package com.qualaza.mmw.data.database.room.attachments

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.qualaza.mmw.models.attachments.CustomerAttachment

@Dao
interface CustomerAttachmentDao {
    @Query("SELECT * FROM customer_attachment")
    fun getAllCustomerAttachments(): LiveData<List<CustomerAttachment>>

    @Query("SELECT * FROM customer_attachment WHERE customerId = :customerId")
    fun getCustomerAttachments(customerId: String): LiveData<List<CustomerAttachment>>

    @Query("SELECT * FROM customer_attachment WHERE customerId = :customerId")
    fun getCustomerAttachmentsNL(customerId: String): List<CustomerAttachment>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomerAttachment(customerAttachment: CustomerAttachment)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomerAttachments(customerAttachmentList: List<CustomerAttachment>)

    @Update
    fun updateCustomerAttachment(customerAttachment: CustomerAttachment)

    @Query("DELETE FROM customer_attachment")
    fun nukeCustomerAttachments()

    /**
     * Returns null when no row has this serverId. If several rows share it, Room returns the first
     * row the query yields.
     */
    @Query("SELECT * FROM customer_attachment WHERE serverId = :serverId")
    fun getByServerId(serverId:Int): CustomerAttachment?

    @Query("UPDATE customer_attachment SET downloaded = 1, lastDown = :date WHERE serverId = :id")
    fun updateDownloadedStatus(id: Int, date: String)

    /**
     * Scoped to one customer, so another customer's rows are never listed or deleted here. Rows
     * with a NULL lastDown survive, since the "<>" comparison is not true for them.
     */
    @Query("SELECT * FROM customer_attachment WHERE lastDown <> :date AND customerId = :customerId")
    fun getDeleteDiffLastDownloaded(date: String,customerId: String):List<CustomerAttachment>

    @Query("DELETE FROM customer_attachment WHERE lastDown <> :date AND customerId=:customerId")
    fun deleteDiffLastDownloaded(date: String, customerId: String)
}
