/*
 * Room DAO over the company_attachment table. Most reads come in two forms: a LiveData form, which
 * Room re-runs and re-emits whenever the table changes, and an NL form that runs at once on the
 * calling thread and returns a plain List. Downloads are reconciled in two steps.
 * updateDownloadedStatus stamps each fetched row's lastDown with one date. Then
 * deleteDiffLastDownloaded, or its select twin, acts on every row whose lastDown differs from that
 * date.
 */
package com.qualaza.mmw.data.database.room.attachments

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.attachments.CompanyAttachment

@Dao
interface CompanyAttachmentDao {
    @Query("SELECT * FROM company_attachment")
    fun getAllCompanyAttachments(): LiveData<List<CompanyAttachment>>

    @Query("SELECT * FROM company_attachment")
    fun getAllCompanyAttachmentsNL(): List<CompanyAttachment>

    /**
     * Only rows whose folderId is exactly 0 match. A row with a NULL folderId is not selected.
     */
    @Query("SELECT * FROM company_attachment WHERE folderId=0")
    fun getAllCompanyAttachmentsExcludingFolderedNL(): List<CompanyAttachment>

    /**
     * The default username is read from the DataModel singleton each time the method is called
     * without one, so it follows the currently stored user.
     */
    @Query("SELECT * FROM company_attachment WHERE userName=:username")
    fun getAllCompanyAttachmentsByUser(username:String=DataModel.getInstance().username): List<CompanyAttachment>

    @Query("SELECT * FROM company_attachment WHERE companyId = :companyId AND userName=:username")
    fun getCompanyAttachments(companyId: Int,username:String=DataModel.getInstance().username): LiveData<List<CompanyAttachment>>

    @Query("SELECT * FROM company_attachment WHERE companyId = :companyId AND userName=:username")
    fun getCompanyAttachmentsNL(companyId: Int,username:String=DataModel.getInstance().username): List<CompanyAttachment>

    /**
     * The attachment whose file has this name, or null when no row has it.
     */
    @Query("SELECT * FROM company_attachment WHERE file = :filename")
    fun getCompanyAttachmentsByName(filename: String): CompanyAttachment?

    @Query("SELECT * FROM company_attachment WHERE companyId= :companyId AND folderId= :folderId ")
    fun getCompanyFolderAttachments(companyId:Int,folderId:Int): LiveData<List<CompanyAttachment>>

    @Query("SELECT * FROM company_attachment WHERE companyId= :companyId AND folderId= :folderId ")
    fun getCompanyFolderAttachmentsNL(companyId:Int,folderId:Int): List<CompanyAttachment>

    /**
     * REPLACE means a row that clashes on a unique key is deleted and the new one is written in
     * its place, instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCompanyAttachment(companyAttachment: CompanyAttachment)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCompanyAttachments(companyAttachmentList: List<CompanyAttachment>)

    @Update
    fun updateCompanyAttachment(companyAttachment: CompanyAttachment)

    @Query("DELETE FROM company_attachment")
    fun nukeCompanyAttachments()

    @Query("SELECT * FROM company_attachment WHERE serverId = :serverId")
    fun getByServerId(serverId:Int): CompanyAttachment?

    @Query("UPDATE company_attachment SET downloaded = 1, lastDown = :date WHERE serverId = :id")
    fun updateDownloadedStatus(id: Int, date: String)

    /**
     * This no-argument overload finds rows that were never stamped with a download date, whether
     * lastDown is empty or NULL.
     */
    @Query("SELECT * FROM company_attachment WHERE lastDown = '' OR lastDown IS NULL")
    fun getDeleteDiffLastDownloaded(): List<CompanyAttachment>

    /**
     * Unlike the asset and customer DAOs, this covers the whole table and is not limited to one
     * owner. For example, with rows stamped "d1" and "d2", a date of "d2" selects the "d1" row.
     * NULL rows are skipped, because "<>" against NULL is not true.
     */
    @Query("SELECT * FROM company_attachment WHERE lastDown <> :date")
    fun getDeleteDiffLastDownloaded(date: String): List<CompanyAttachment>
    
    @Query("DELETE FROM company_attachment WHERE lastDown <> :date")
    fun deleteDiffLastDownloaded(date: String)

    @Query("DELETE FROM company_attachment WHERE lastDown = '' OR lastDown IS NULL")
    fun deleteDiffLastDownloaded()


}
