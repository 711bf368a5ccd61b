/*
 * Room DAO over job_attachment, a single table that holds both job and project attachments under
 * the jobId column. The isHistoric flag splits a job's rows: 0 means current, 1 means historic.
 * Project queries ignore that flag. Each scope has a matching select and delete by lastDown, so
 * rows not stamped by updateDownloadedStatus with the current date can be listed first and then
 * removed. Some project queries map the same table's rows to ProjectAttachment rather than
 * JobAttachment.
 */
package com.qualaza.mmw.data.database.room.attachments

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.qualaza.mmw.models.attachments.JobAttachment
import com.qualaza.mmw.models.attachments.ProjectAttachment

@Dao
interface JobAttachmentDao {
    @Query("SELECT * FROM job_attachment")
    fun getAllJobAttachments(): LiveData<List<JobAttachment>>

    /**
     * Only current rows (isHistoric = 0) are returned; historic rows come from
     * getHistoricAttachments.
     */
    @Query("SELECT * FROM job_attachment WHERE jobId = :jobId AND isHistoric = 0")
    fun getJobAttachments(jobId: String): LiveData<List<JobAttachment>>

    @Query("SELECT * FROM job_attachment WHERE jobId = :jobId AND isHistoric = 0")
    fun getJobAttachmentsNL(jobId: String): List<JobAttachment>

    /**
     * There is no isHistoric filter here, so a project's current and historic rows are both
     * returned.
     */
    @Query("SELECT * FROM job_attachment WHERE jobId = :projectId")
    fun getProjectAttachments(projectId: String): LiveData<List<JobAttachment>>

    @Query("SELECT * FROM job_attachment WHERE jobId = :projectId")
    fun getProjectAttachmentsNL(projectId: String): List<JobAttachment>

    /**
     * Room binds one parameter for each list element. With an empty list the IN test matches
     * nothing, so an empty list comes back.
     */
    @Query("SELECT * " +
            "FROM job_attachment " +
            "WHERE jobId IN (:projectIds)")
    fun getAllProjectAttachmentsNL(projectIds:List<String>): List<ProjectAttachment>

    /**
     * Attachments of the given projects filed in the folder.
     */
    @Query("SELECT * " +
            "FROM job_attachment " +
            "WHERE jobId IN (:projectIds) AND folderId = :folderId")
    fun getProjectFolderAttachments(projectIds:List<String>,folderId: Int): LiveData<List<ProjectAttachment>>

    @Query("SELECT * " +
            "FROM job_attachment " +
            "WHERE jobId IN (:projectIds) AND folderId = :folderId")
    fun getProjectFolderAttachmentsNL(projectIds:List<String>,folderId: Int): List<ProjectAttachment>

    @Query("SELECT * FROM job_attachment WHERE jobId = :jobId AND isHistoric = 1")
    fun getHistoricAttachments(jobId: String): LiveData<List<JobAttachment>>

    @Query("SELECT * FROM job_attachment WHERE jobId = :jobId AND isHistoric = 1")
    fun getHistoricAttachmentsNL(jobId: String): List<JobAttachment>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertJobAttachment(jobAttachment: JobAttachment)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertJobAttachments(jobAttachmentList: List<JobAttachment>)

    @Update
    fun updateJobAttachment(jobAttachment: JobAttachment)

    @Query("DELETE FROM job_attachment")
    fun nukeJobAttachments()

    @Query("SELECT * FROM job_attachment WHERE serverId = :serverId")
    fun getByServerId(serverId:Int): JobAttachment?

    @Query("UPDATE job_attachment SET downloaded = 1, lastDown = :date WHERE serverId = :id")
    fun updateDownloadedStatus(id: Int, date: String)

    /**
     * The three select-and-delete pairs cover current rows, historic rows, and for projects both
     * kinds together. Pruning current rows of a job therefore leaves its historic rows untouched.
     */
    @Query("SELECT * FROM job_attachment WHERE lastDown <> :date AND jobId = :jobId AND isHistoric = 0")
    fun getDeleteDiffLastDownloaded(date: String, jobId: String):List<JobAttachment>

    /**
     * The return type is nullable, unlike the other lists here.
     */
    @Query("SELECT * FROM job_attachment WHERE lastDown <> :date AND jobId = :projectId")
    fun getDeleteProjectDiffLastDownloaded(date: String, projectId: String): List<JobAttachment>?

    @Query("SELECT * FROM job_attachment WHERE lastDown <> :date AND jobId = :jobId AND isHistoric = 1")
    fun getDeleteHistoricDiffLastDownloaded(date: String, jobId: String):List<JobAttachment>

    @Query("DELETE FROM job_attachment WHERE lastDown <> :date AND jobId = :jobId AND isHistoric = 0")
    fun deleteDiffLastDownloaded(date: String, jobId: String)

    @Query("DELETE FROM job_attachment WHERE lastDown <> :date AND jobId = :projectId")
    fun deleteProjectDiffLastDownloaded(date: String, projectId: String)

    @Query("DELETE FROM job_attachment WHERE lastDown <> :date AND jobId = :jobId AND isHistoric = 1")
    fun deleteHistoricDiffLastDownloaded(date: String, jobId: String)


    /**
     * Deletes every row of the job, whether historic or current, with no date check.
     */
    @Query("DELETE FROM job_attachment WHERE jobId = :jobId")
    fun deleteAttachmentsForJob(jobId: String)

    /**
     * Counts only rows whose jobId appears as a serverId in the projects table, so job rows in the
     * same folder are not counted. COUNT(jobId) skips rows where jobId is NULL.
     */
    @Query("SELECT COUNT(jobId) " +
            "FROM job_attachment " +
            "WHERE jobId IN (SELECT DISTINCT serverId FROM projects) AND folderId = :folderId")
    fun getProjectFolderAttachmentsCount(folderId: Int): Int

    /**
     * Attachments of the given projects that are in no folder.
     */
    @Query("SELECT * " +
            "FROM job_attachment " +
            "WHERE jobId IN (:projectIds) AND (folderId IS NULL OR folderId = '' OR folderId = '0')")
    fun getAllProjectAttachmentsExcludingFolderedNL(projectIds:List<String>): List<ProjectAttachment>
}
