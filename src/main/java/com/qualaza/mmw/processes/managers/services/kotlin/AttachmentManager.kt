/*
 * Keeps the local Room copies of company, job, customer, project, site-history and asset
 * attachment records in step with the server, and fetches their files onto the device. Each get
 * method makes a blocking endpoint call and has Gson parse one named JSON array. It passes the
 * list to the matching save method and then returns what the local table holds, so a failed
 * request still yields the cached rows. Each save method stamps every received record with one
 * shared downloadDate string and upserts it by serverId. It then sweeps rows of the same scope
 * whose stamp differs, deleting their files only when they resolve inside the expected folder.
 * checkIfAttachmentNeedsDownloading, downloadAttachments and checkFileExists set the downloaded
 * flag and queue files, and openFile hands a stored file to a viewer app.
 */
package com.qualaza.mmw.processes.managers.services.kotlin

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.EndPoints
import com.qualaza.mmw.data.constants.InterfaceEndPoints
import com.qualaza.mmw.data.resq.Get
import com.qualaza.mmw.data.resq.Post
import com.qualaza.mmw.models.attachments.AssetAttachment
import com.qualaza.mmw.models.attachments.Attachment
import com.qualaza.mmw.models.attachments.CompanyAttachment
import com.qualaza.mmw.models.attachments.CustomerAttachment
import com.qualaza.mmw.models.attachments.Folder
import com.qualaza.mmw.models.attachments.JobAttachment
import com.qualaza.mmw.models.attachments.JobAttachments
import com.qualaza.mmw.models.attachments.ProjectAttachment
import com.qualaza.mmw.processes.managers.DownloadFileManager
import com.qualaza.mmw.ui.support.SupportMenuActivity
import com.qualaza.mmw.utils.JsonHelper
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.LoggingUtils
import com.pixplicity.easyprefs.library.Prefs

import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * mContext serves logging, toasts, the FileProvider and starting the viewer activity; mServerUrl
 * is read only by getOtherAttachments, which builds its own request URL instead of going through
 * Retrofit.
 */
class AttachmentManager(private val mContext: Context, private val mServerUrl: String?) {

    private val TAG = "AttachmentManagers"
    /**
     * Shared download manager instance through which downloadAttachments queues each file.
     */
    private val mDownloadManager: DownloadFileManager = DownloadFileManager.getInstance(mContext)
    private val service: InterfaceEndPoints = DataModel.getInstance().retroFit.create(InterfaceEndPoints::class.java)

    /**
     * Refreshes company attachments, then reads them back; includeFoldered picks which DAO query
     * is returned and forceDownload is passed on to every record. Network failures, non-200 codes
     * and parse errors are logged and swallowed, so the caller gets the stored rows whether or not
     * the refresh worked.
     */
    fun getCompanyAttachments(includeFoldered: Boolean = true, forceDownload: Boolean = false): ArrayList<CompanyAttachment> {
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Get Company attachments")
        try {
            // When endpointService is null the safe-call chain yields null and the !! below
            // throws; the catch then skips the refresh but still falls through to the read-back.
            val response = DataModel.getInstance().endpointService?.getCompanyAttachments()?.execute()
            if (response!!.code() == 200){
                Log.d(TAG, "getCompanyAttachments response 200")
                val gson1 = Gson()
                // The body is read once as a string, and the company_attachments key is handed to
                // JsonHelper. The anonymous TypeToken subclass keeps the List<CompanyAttachment>
                // element type, which Gson needs to build typed elements.
                var jObj = JsonHelper.getArraylistFromJson(response?.body()?.string(), "company_attachments")
                val attachments: List<CompanyAttachment> = gson1.fromJson(jObj, object  :TypeToken<List<CompanyAttachment>>(){}.type)
                saveCompanyAttachments(ArrayList(attachments), forceDownload = forceDownload)
            }

        } catch (e: Exception) {
            Log.d(TAG, "getAttachment exception - " + e.message)
            e.printStackTrace()
        }

        if(includeFoldered) {
            return ArrayList(DataModel.getInstance().roomDb.CompanyAttachmentDao().getAllCompanyAttachmentsNL())
        }else{
            return ArrayList(DataModel.getInstance().roomDb.CompanyAttachmentDao().getAllCompanyAttachmentsExcludingFolderedNL())
        }
    }

    /**
     * All records and the sweep share one downloadDate, which defaults to the current time
     * formatted to the second. Any stored row not stamped with exactly this string is deleted.
     * Example: the server returns serverIds 5 and 7 and the table holds 5, 7 and 9; 5 and 7 get
     * the new stamp, while 9 keeps its older stamp and is removed along with its file.
     */
    fun saveCompanyAttachments(attachments: ArrayList<CompanyAttachment>, downloadDate: String = SimpleDateFormat ("yyyy-MM-dd HH:mm:ss").format(Date()), forceDownload: Boolean = false) : ArrayList<CompanyAttachment> {
        for (attachment in attachments) {
            // serverId must be non-null; a record without one throws here, the rows before it stay
            // saved, and no sweep runs for this call.
            var a = DataModel.getInstance().roomDb.CompanyAttachmentDao().getByServerId(attachment.serverId!!)
            // For a stored row only owner, company, folder, stamp and downloaded are refreshed.
            // Other fields in the incoming record, such as file name or URL, are not copied, so
            // the download check below uses the stored row's values.
            if(a != null) {

                a.mobileUserOwner = DataModel.getInstance().username
                a.companyId = DataModel.getInstance().companyId
                a.folderId = attachment.folderId
                a.lastDownloaded = downloadDate
                // The DOWNLOAD_ATTACHMENTS preference defaults to false when unset; the returned
                // flag becomes the row's downloaded value.
                a.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), a, AttachmentFolder.company_attachments.name, AttachmentType.COMPANY, forceDownload = forceDownload)

                // Update an existing record
                DataModel.getInstance().roomDb.CompanyAttachmentDao().updateCompanyAttachment(a)
            }else{

                // New rows get owner and company from the current session, and both createdAt and
                // lastDownloaded take this call's stamp.
                attachment.mobileUserOwner = DataModel.getInstance().username
                attachment.companyId = DataModel.getInstance().companyId
                attachment.lastDownloaded = downloadDate
                attachment.createdAt = downloadDate
                attachment.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), attachment, AttachmentFolder.company_attachments.name, AttachmentType.COMPANY, forceDownload = forceDownload)
                DataModel.getInstance().roomDb.CompanyAttachmentDao().insertCompanyAttachment(attachment)
            }
        }

        // File names are read from the stale rows before those rows are deleted on the line after
        // the loop; reversing the order would leave no names to delete files by.
        val deleteOldAttachments = DataModel.getInstance().roomDb.CompanyAttachmentDao().getDeleteDiffLastDownloaded(downloadDate)
        if(deleteOldAttachments != null && deleteOldAttachments.size > 0){
            for(attachment in deleteOldAttachments){
                val folder = File(DownloadFileManager.ATTACHMENTS_FOLDER + AttachmentFolder.company_attachments)
                val oldFile = File(DownloadFileManager.ATTACHMENTS_FOLDER + AttachmentFolder.company_attachments + "/" + attachment.file)
                // When the stored file name resolves outside the folder, for example "../x", the
                // file is left alone but its row is still deleted below.
                if (isInsideFolder(folder, oldFile)) oldFile.delete()
            }
        }
        DataModel.getInstance().roomDb.CompanyAttachmentDao().deleteDiffLastDownloaded(downloadDate)
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download Company attachments complete")

        // With forceDownload set, mContext must be a SupportMenuActivity or the cast throws.
        // runOnUiThread lets the toast show when this runs on a worker thread.
        if(forceDownload){
            (mContext as SupportMenuActivity?)!!.runOnUiThread {
                Toast.makeText(mContext, "Company attachments have been downloaded.", Toast.LENGTH_SHORT).show()
            }
        }

        // Returns the by-user DAO query rather than the list passed in, so it includes rows saved
        // by earlier calls.
        return ArrayList(DataModel.getInstance().roomDb.CompanyAttachmentDao().getAllCompanyAttachmentsByUser())
    }

    /**
     * Replaces the company's folder rows with the server's folderList. The delete comes first, so
     * if parsing or the insert fails afterwards the company has no folders stored until the next
     * successful call. Nothing is returned, and errors are only printed.
     */
    fun getCompanyAttachmentFolders(){
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Get Company attachment folders")
        try {
            val response = DataModel.getInstance().endpointService?.getCompanyFolders()?.execute()
            if (response!!.code() == 200){

                Log.d(TAG, "getCompanyAttachmentFolder response 200")
                DataModel.getInstance().roomDb.FolderDao().deleteCompanyFolders(DataModel.getInstance().companyId)
                DataModel.getInstance().roomDb.FolderDao().insertFolders(Gson().fromJson(JsonHelper.getArraylistFromJson(response?.body()?.string(), "folderList"), object  :TypeToken<List<Folder>>(){}.type))

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same refresh-then-read pattern as the company method, but without general logging; the
     * returned rows come from the table for jobId.
     */
    fun getJobAttachments(jobId: String) : List<JobAttachment>{
        try {
            val response = DataModel.getInstance().endpointService?.getJobAttachments(jobId = jobId)?.execute()
            if (response!!.code() == 200){

                val gson1 = Gson()
                var jObj = JsonHelper.getArraylistFromJson(response?.body()?.string(), "job_attachments")
                val attachments: List<JobAttachment> = gson1.fromJson(jObj, object  :TypeToken<List<JobAttachment>>(){}.type)
                saveJobAttachments(ArrayList(attachments), jobId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return DataModel.getInstance().roomDb.JobAttachmentDao().getJobAttachmentsNL(jobId)

    }

    /**
     * Job files live under JOBS_FOLDER in "<jobId>/attachments". jobId is passed to the download
     * check so the JOB type routes there: for jobId 42, checkFileExists looks at JOBS_FOLDER +
     * "42/attachments/" + file.
     */
    fun saveJobAttachments(attachments: ArrayList<JobAttachment>, jobId: String, downloadDate: String = SimpleDateFormat ("yyyy-MM-dd HH:mm:ss").format(Date())) {
        for (attachment in attachments) {
            var a = DataModel.getInstance().roomDb.JobAttachmentDao().getByServerId(attachment.serverId!!)
            if(a != null) {

                // Existing rows get only the new stamp and flag; their jobId, project and historic
                // fields are kept as stored.
                a.lastDownloaded = downloadDate
                a.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), a, jobId + "/attachments", AttachmentType.JOB, jobId)

                // Update an existing record
                DataModel.getInstance().roomDb.JobAttachmentDao().updateJobAttachment(a)
            }else{

                // New rows are tied to this jobId and set non-historic with an empty projectId
                // before the insert.
                attachment.jobId = jobId
                attachment.isHistoricAttachment = false
                attachment.projectId = ""
                attachment.createdAt = downloadDate
                attachment.lastDownloaded = downloadDate
                attachment.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), attachment, jobId + "/attachments", AttachmentType.JOB, jobId)
                DataModel.getInstance().roomDb.JobAttachmentDao().insertJobAttachment(attachment)
            }
        }

        // The sweep is limited to jobId, so other jobs' rows keep their older stamps.
        val deleteOldAttachments = DataModel.getInstance().roomDb.JobAttachmentDao().getDeleteDiffLastDownloaded(downloadDate, jobId)
        if(deleteOldAttachments != null && deleteOldAttachments.size > 0){
            for(attachment in deleteOldAttachments){
                val folder = File(DownloadFileManager.JOBS_FOLDER + "/" + jobId + "/attachments")
                val oldFile = File(DownloadFileManager.JOBS_FOLDER + "/" + jobId + "/attachments/" + attachment.file)
                if (isInsideFolder(folder, oldFile)) oldFile.delete()
            }
        }
        DataModel.getInstance().roomDb.JobAttachmentDao().deleteDiffLastDownloaded(downloadDate, jobId)
    }

    /**
     * The request is keyed by jobId, but the rows returned are read back by customerId.
     */
    fun getCustomerAttachments(jobId: String, customerId: String): ArrayList<CustomerAttachment> {
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Get Company attachments")
        try {
            val response = DataModel.getInstance().endpointService?.getCustomerAttachments(jobId = jobId)?.execute()
            if (response!!.code() == 200) {
                Log.d(TAG, "getCustomerAttachments response 200")
                val gson1 = Gson()
                var jObj = JsonHelper.getArraylistFromJson(response?.body()?.string(), "customer_attachments")
                val attachments: List<CustomerAttachment> = gson1.fromJson(jObj, object : TypeToken<List<CustomerAttachment>>() {}.type)
                saveCustomerAttachments(ArrayList(attachments), jobId, customerId)
            }

        } catch (e: Exception) {
            Log.d(TAG, "getAttachment exception - " + e.message)
            e.printStackTrace()
        }

        return ArrayList(DataModel.getInstance().roomDb.CustomerAttachmentDao().getCustomerAttachmentsNL(customerId))
    }

    /**
     * Existing rows are reassigned to the passed customerId. Their download folder, however, is
     * built from the incoming record's own customerId rather than the stored one.
     */
    fun saveCustomerAttachments(attachments: ArrayList<CustomerAttachment>, jobId: String, customerId: String, downloadDate: String = SimpleDateFormat ("yyyy-MM-dd HH:mm:ss").format(Date())) {
        for (attachment in attachments) {
            var a = DataModel.getInstance().roomDb.CustomerAttachmentDao().getByServerId(attachment.serverId!!)
            if(a != null) {
                a.customerId = customerId
                a.lastDownloaded = downloadDate
                a.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), a, AttachmentFolder.customer_attachments.name + "/" + attachment.customerId, AttachmentType.CUSTOMER)
                // Update an existing record
                DataModel.getInstance().roomDb.CustomerAttachmentDao().updateCustomerAttachment(a)
            }else{
                attachment.customerId = customerId
                attachment.jobId = jobId
                attachment.createdAt = downloadDate
                attachment.lastDownloaded = downloadDate
                // attachment.customerId was assigned just above, so for customerId C1 the folder
                // is "customer_attachments/C1".
                attachment.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), attachment, AttachmentFolder.customer_attachments.name + "/" + attachment.customerId, AttachmentType.CUSTOMER)
                DataModel.getInstance().roomDb.CustomerAttachmentDao().insertCustomerAttachment(attachment)
            }
        }

        // The stale-row query and the delete are both limited to customerId.
        val deleteOldAttachments = DataModel.getInstance().roomDb.CustomerAttachmentDao().getDeleteDiffLastDownloaded(downloadDate, customerId)
        if(deleteOldAttachments != null && deleteOldAttachments.size > 0){
            for(attachment in deleteOldAttachments){
                val folder = File(DownloadFileManager.ATTACHMENTS_FOLDER + AttachmentFolder.customer_attachments.name)
                val oldFile = File(DownloadFileManager.ATTACHMENTS_FOLDER + AttachmentFolder.customer_attachments.name + "/" + attachment.file)
                if (isInsideFolder(folder, oldFile)) oldFile.delete()
            }
        }
        DataModel.getInstance().roomDb.CustomerAttachmentDao().deleteDiffLastDownloaded(downloadDate, customerId)
    }

    /**
     * Gson builds an ArrayList for a List type, so the cast to ArrayList succeeds. The element
     * type is not checked at the cast, only when saveProjectAttachments reads each element. The
     * read-back uses the projectIds passed in, not ids found in the response.
     */
    fun getProjectAttachments(jobId: String, projectIds: List<String>, includeFoldered: Boolean = true): ArrayList<JobAttachment> {
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Get Company attachments")
        try {
            val response = DataModel.getInstance().endpointService?.getProjectAttachments(jobId = jobId)?.execute()
            if (response!!.code() == 200) {
                Log.d(TAG, "getProjectAttachments response 200")
                val gson1 = Gson()

                var jObj = JsonHelper.getArraylistFromJson(response?.body()?.string(), "project_attachments")
                val attachments: List<ProjectAttachment> = gson1.fromJson(jObj, object : TypeToken<List<ProjectAttachment>>() {}.type)
                saveProjectAttachments(ArrayList(attachments as ArrayList<JobAttachment>), jobId)
            }

        } catch (e: Exception) {
            Log.d(TAG, "getAttachment exception - " + e.message)
            e.printStackTrace()
        }

        if(includeFoldered) {
            return ArrayList(DataModel.getInstance().roomDb.JobAttachmentDao().getAllProjectAttachmentsNL(projectIds))
        }else{
            return ArrayList(DataModel.getInstance().roomDb.JobAttachmentDao().getAllProjectAttachmentsExcludingFolderedNL(projectIds))
        }
    }

    /**
     * Collects distinct project ids as it goes. After all attachments are saved, the sweep runs
     * once for each collected projectId rather than for the job. The attachment list may be empty, in
     * which case nothing is swept.
     */
    fun saveProjectAttachments(attachments: ArrayList<JobAttachment>, jobId: String, downloadDate: String = SimpleDateFormat ("yyyy-MM-dd HH:mm:ss").format(Date())) {
        var projectIds = arrayListOf<String>()
        for (attachment in attachments) {

            // Every record must carry a projectId; a null one throws before any row for it is
            // written.
            val projectId = attachment.projectId!!
            if(!projectIds.contains(projectId)){
                projectIds.add(projectId)
            }
            var a = DataModel.getInstance().roomDb.JobAttachmentDao().getByServerId(attachment.serverId!!)
            if (a != null) {

                a.lastDownloaded = downloadDate
                // Project files go under "project_attachments/<projectId>", so records of
                // different projects land in separate folders.
                a.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), a, AttachmentFolder.project_attachments.name + "/" + projectId, AttachmentType.PROJECT)

                // Update an existing record
                DataModel.getInstance().roomDb.JobAttachmentDao().updateJobAttachment(a)
            } else {

                // New rows store the projectId in jobId; the jobId parameter itself is written to
                // no row.
                attachment.jobId = projectId
                attachment.createdAt = downloadDate
                attachment.isHistoricAttachment = false
                attachment.lastDownloaded = downloadDate
                attachment.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), attachment, AttachmentFolder.project_attachments.name + "/" + projectId, AttachmentType.PROJECT)
                DataModel.getInstance().roomDb.JobAttachmentDao().insertJobAttachment(attachment)
            }
        }
        for (projectId in projectIds) {
            // One stale-row query and delete run per project. A project missing from this response
            // keeps its rows, since no sweep runs for it.
            val deleteOldAttachments = DataModel.getInstance().roomDb.JobAttachmentDao().getDeleteProjectDiffLastDownloaded(downloadDate, projectId)
            if (deleteOldAttachments != null && deleteOldAttachments.size > 0) {
                for (oldAttachment in deleteOldAttachments) {
                    val folder = File(DownloadFileManager.ATTACHMENTS_FOLDER + AttachmentFolder.project_attachments.name)
                    val oldFile = File(DownloadFileManager.ATTACHMENTS_FOLDER + AttachmentFolder.project_attachments.name + "/" + oldAttachment.file)
                    if (isInsideFolder(folder, oldFile)) oldFile.delete()
                }
            }
            DataModel.getInstance().roomDb.JobAttachmentDao().deleteProjectDiffLastDownloaded(downloadDate, projectId)
        }
    }

    /**
     * Posts session_id and jsondata as form parameters through Post to mServerUrl plus
     * GET_ALL_ATTACHMENTS, then saves each job's entry. A null session id throws at the !! and
     * ends the call through the catch.
     */
    fun getOtherAttachments(jobsList: String, downloadAttachments: Boolean?) {
            try {
                val params = HashMap<String, String>()
                val sessionId = DataModel.getInstance().sessionId
                params["session_id"] = sessionId!!
                params["jsondata"] = jobsList
                val url = mServerUrl + EndPoints.GET_ALL_ATTACHMENTS

                val hr = Post.execute(url, params)
                if (hr.response.statusLine.statusCode == 200) {

                    val gson1 = Gson()
                    var attachmentsObj = gson1.fromJson(Get.httpResponseBody(hr.response), JobAttachments::class.java)
                    // The connection manager is shut down once the body has been read into the
                    // Gson object.
                    hr.client.connectionManager.shutdown()
                    Log.d(TAG, "getAllAttachments response 200")
                    // One stamp is shared by every job in the response. A row stamped earlier in
                    // this loop therefore matches the stamp and is not swept by a later job's
                    // sweep.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val downloadDate = dateFormat.format(Date())

                    for (item in attachmentsObj.otherAttachmentsLists!!){
                        val jobId = item.jobId!!

                        // For each job, history, project and customer attachments are saved with
                        // that job's id, the customer ones under the customer id they carry. The
                        // non-null assertions mean a response entry lacking any of these lists
                        // ends the whole loop through the catch below.
                        saveHistoryAttachments(item.historyAttachments!!, jobId, downloadDate)
                        saveProjectAttachments(item.projectAttachments!!, jobId, downloadDate)
                        // The customer id comes from the first customer attachment of the entry.
                        // An empty list gives "" and saves nothing, but the sweep still runs for
                        // customer id "".
                        saveCustomerAttachments(item.customerAttachments!!, jobId, item.customerAttachments!!.firstOrNull()?.customerId ?: "", downloadDate)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

    }

    /**
     * Fetches site-history attachments for the job from the site_attachments array and returns the
     * job's historic rows.
     */
    fun getHistoryAttachments(jobId: String): ArrayList<JobAttachment> {
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Get Company attachments")
        try {
            val response = DataModel.getInstance().endpointService?.getSiteHistoryAttachments(jobId = jobId)?.execute()
            if (response!!.code() == 200) {
                Log.d(TAG, "getHistoryAttachments response 200")
                val gson1 = Gson()
                var jObj = JsonHelper.getArraylistFromJson(response?.body()?.string(), "site_attachments")
                val attachments: List<JobAttachment> = gson1.fromJson(jObj, object : TypeToken<List<JobAttachment>>() {}.type)
                saveHistoryAttachments(ArrayList(attachments), jobId)
            }

        } catch (e: Exception) {
            Log.d(TAG, "getAttachment exception - " + e.message)
            e.printStackTrace()
        }
        return ArrayList(DataModel.getInstance().roomDb.JobAttachmentDao().getHistoricAttachmentsNL(jobId))
    }

    /**
     * Job, project and history records share JobAttachmentDao and are matched by serverId alone. A
     * history record whose serverId matches an existing job row turns that row historic and leaves
     * its jobId unchanged. All history files share one folder, not a folder per job.
     */
    fun saveHistoryAttachments(attachments: ArrayList<JobAttachment>, jobId: String, downloadDate: String = SimpleDateFormat ("yyyy-MM-dd HH:mm:ss").format(Date())) {
        for (attachment in attachments) {
            var a = DataModel.getInstance().roomDb.JobAttachmentDao().getByServerId(attachment.serverId!!)
            if(a != null) {

                a.lastDownloaded = downloadDate
                a.isHistoricAttachment = true
                a.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), a, AttachmentFolder.history_attachments.name, AttachmentType.HISTORY)
                // Update an existing record
                DataModel.getInstance().roomDb.JobAttachmentDao().updateJobAttachment(a)
            }else {

                attachment.jobId = jobId
                attachment.isHistoricAttachment = true
                attachment.createdAt = downloadDate
                attachment.lastDownloaded = downloadDate
                attachment.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), attachment, AttachmentFolder.history_attachments.name, AttachmentType.HISTORY)
                DataModel.getInstance().roomDb.JobAttachmentDao().insertJobAttachment(attachment)
            }
        }

        // The historic sweep is limited to jobId, so other jobs' history rows survive.
        val deleteOldAttachments = DataModel.getInstance().roomDb.JobAttachmentDao().getDeleteHistoricDiffLastDownloaded(downloadDate, jobId)
        if(deleteOldAttachments != null && deleteOldAttachments.size > 0){
            for(attachment in deleteOldAttachments){
                val folder = File(DownloadFileManager.ATTACHMENTS_FOLDER + AttachmentFolder.history_attachments.name)
                val oldFile = File(DownloadFileManager.ATTACHMENTS_FOLDER + AttachmentFolder.history_attachments.name + "/" + attachment.file)
                if (isInsideFolder(folder, oldFile)) oldFile.delete()
            }
        }
        DataModel.getInstance().roomDb.JobAttachmentDao().deleteHistoricDiffLastDownloaded(downloadDate, jobId)
    }

    /**
     * Refreshes one asset's attachments keyed by assetId and returns that asset's stored rows.
     */
    fun getAssetAttachments(assetId: String): ArrayList<AssetAttachment> {
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Get Company attachments")
        try {

            val response = DataModel.getInstance().endpointService?.getAssetAttachments(assetId = assetId)?.execute()
            if (response!!.code() == 200){
                Log.d(TAG, "getAssetAttachments response 200")
                val gson1 = Gson()
                val jObj = JsonHelper.getArraylistFromJson(response?.body()?.string(), "asset_attachments")
                val attachments: MutableList<AssetAttachment> = gson1.fromJson(jObj, object  :TypeToken<List<AssetAttachment>>(){}.type)
                saveAssetAttachments(ArrayList(attachments), assetId)
            }

        } catch (e: Exception) {
            Log.d(TAG, "getAttachment exception - " + e.message)
            e.printStackTrace()
        }

        return ArrayList(DataModel.getInstance().roomDb.AssetAttachmentDao().getAssetAttachmentsNL(assetId))
    }

    /**
     * The job id is used as the scope key for both the save and the read-back. These rows are
     * therefore swept and queried under the job id value.
     */
    fun getJobAssetAttachments(jobId: String): List<AssetAttachment> {
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Get Company attachments")
        try {

            val response = DataModel.getInstance().endpointService?.getJobAssetAttachments(jobId = jobId)?.execute()
            if (response!!.code() == 200){
                Log.d(TAG, "getAssetAttachments response 200")
                val gson1 = Gson()
                val jObj = JsonHelper.getArraylistFromJson(response?.body()?.string(), "asset_attachments")
                val attachments: MutableList<AssetAttachment> = gson1.fromJson(jObj, object  :TypeToken<List<AssetAttachment>>(){}.type)
                saveAssetAttachments(ArrayList(attachments), jobId)
            }

        } catch (e: Exception) {
            Log.d(TAG, "getAttachment exception - " + e.message)
            e.printStackTrace()
        }

        return ArrayList(DataModel.getInstance().roomDb.AssetAttachmentDao().getAssetAttachmentsNL(jobId))
    }

    /**
     * Existing rows also pick up the server's folderId. The returned list comes from
     * getAllAssetAttachmentsNL, so it holds every stored asset attachment, not only this asset's.
     */
    fun saveAssetAttachments(attachments: ArrayList<AssetAttachment>, assetId: String, downloadDate: String = SimpleDateFormat ("yyyy-MM-dd HH:mm:ss").format(Date())) : ArrayList<AssetAttachment> {
        for (attachment in attachments) {
            var a = DataModel.getInstance().roomDb.AssetAttachmentDao().getByServerId(attachment.serverId!!)
            if(a != null) {
                a.folderId = attachment.folderId
                a.lastDownloaded = downloadDate
                a.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), a, AttachmentFolder.asset_attachments.name, AttachmentType.ASSET)

                // Update an existing record
                DataModel.getInstance().roomDb.AssetAttachmentDao().updateAssetAttachment(a)
            }else{
                attachment.lastDownloaded = downloadDate
                attachment.createdAt = downloadDate
                attachment.downloaded = checkIfAttachmentNeedsDownloading(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false), attachment, AttachmentFolder.asset_attachments.name, AttachmentType.ASSET)
                DataModel.getInstance().roomDb.AssetAttachmentDao().insertAssetAttachment(attachment)

            }
        }

        // Only rows of the asset fetched that were not stamped in this call are removed; other
        // assets' rows are kept.
        val deleteOldAttachments = DataModel.getInstance().roomDb.AssetAttachmentDao().getDeleteDiffLastDownloaded(downloadDate, assetId)
        if(deleteOldAttachments != null && deleteOldAttachments.size > 0){
            for(attachment in deleteOldAttachments){
                val folder = File(DownloadFileManager.ATTACHMENTS_FOLDER + AttachmentFolder.asset_attachments)
                val oldFile = File(DownloadFileManager.ATTACHMENTS_FOLDER + AttachmentFolder.asset_attachments + "/" + attachment.file)
                if (isInsideFolder(folder, oldFile)) oldFile.delete()
            }
        }
        DataModel.getInstance().roomDb.AssetAttachmentDao().deleteDiffLastDownloaded(downloadDate, assetId)
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download getAssetAttachments complete")
        return ArrayList(DataModel.getInstance().roomDb.AssetAttachmentDao().getAllAssetAttachmentsNL())
    }

    /**
     * Decides the downloaded flag. forceDownload queues the file and returns true. With the
     * preference on, the file is queued only if missing, and true is returned. With it off, only
     * whether the file exists is returned. Example: preference on and file missing gives true
     * right after queuing, before any bytes are on disk.
     */
    fun checkIfAttachmentNeedsDownloading(downloadAttachment: Boolean, attachment: Attachment, attachmentFolder: String, attachmentType: AttachmentType, jobId: String = "", forceDownload: Boolean = false): Boolean {
        if(forceDownload){

            downloadAttachments(attachment, attachmentFolder, attachmentType, jobId, forceDownload)
            return true
        }
        if (downloadAttachment) {
            //Check if file has been downloaded
            if (!checkFileExists(attachment, attachmentFolder, attachmentType, jobId)) {
                downloadAttachments(attachment, attachmentFolder, attachmentType, jobId, forceDownload)
            }
            return true
        } else {
            return checkFileExists(attachment, attachmentFolder, attachmentType, jobId)
        }
    }

    /**
     * JOB, HISTORY and PROJECT all update JobAttachmentDao; FORM, ABILITIES and MESSAGE fall into
     * the empty branch and change nothing. date defaults to the current time in the same format as
     * the save stamps.
     */
    fun updateDownloadStatus(id: Int, date: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()), attachmentType: AttachmentType){
        when (attachmentType) {
            AttachmentType.JOB -> DataModel.getInstance().roomDb.JobAttachmentDao().updateDownloadedStatus(id, date)
            AttachmentType.COMPANY -> DataModel.getInstance().roomDb.CompanyAttachmentDao().updateDownloadedStatus(id, date)
            AttachmentType.CUSTOMER -> DataModel.getInstance().roomDb.CustomerAttachmentDao().updateDownloadedStatus(id, date)
            AttachmentType.ASSET -> DataModel.getInstance().roomDb.AssetAttachmentDao().updateDownloadedStatus(id, date)
            AttachmentType.HISTORY -> DataModel.getInstance().roomDb.JobAttachmentDao().updateDownloadedStatus(id, date)
            AttachmentType.PROJECT -> DataModel.getInstance().roomDb.JobAttachmentDao().updateDownloadedStatus(id, date)
            else -> {}
        }
    }

    /**
     * Re-checks existence unless forced, so direct callers cannot queue a duplicate of a file
     * already present. A JOB type with a non-empty jobId selects JOBS_FOLDER and the "jobs"
     * download subpath; every other case uses ATTACHMENTS_FOLDER and "attachments".
     */
    fun downloadAttachments(attachment: Attachment, attachmentFolder: String, attachmentType: AttachmentType? = null, jobId: String = "", forceDownload: Boolean = false){
        if(forceDownload || !checkFileExists(attachment, attachmentFolder, attachmentType, jobId)) {
            val name:String
            val path:File
            if(jobId != "" && attachmentType == AttachmentType.JOB){
                var jobPath = File(DownloadFileManager.JOBS_FOLDER + jobId)
                path = File(DownloadFileManager.JOBS_FOLDER + attachmentFolder)
                name = "jobs"
            }else{
                path = File(DownloadFileManager.ATTACHMENTS_FOLDER + attachmentFolder)
                name = "attachments"
            }

            // The containment test uses the lowercased name because that is the name the download
            // is saved under. A name resolving outside the folder is logged and skipped.
            if (!isInsideFolder(path, File(path, attachment.file!!.lowercase(Locale.ROOT)))) {
                Log.d(TAG, "Skipping attachment outside folder - " + attachment.file + ", folder " + attachmentFolder)
                return
            }


            // The target folder is created if missing; the mkdirs result is not checked.
            if (!path.exists()) {
                path.mkdirs()
            }
            var attachmentPath: String?
            if((!attachment.attachmentUrl!!.startsWith("http://")) && (!attachment.attachmentUrl!!.startsWith("https://")))
                // Relative URLs are joined to the PORTAL_URL preference: "files/a.pdf" becomes
                // PORTAL_URL + "/files/a.pdf". If the preference is unset, the prefix is the text
                // "null", the URL constructor then throws MalformedURLException, and nothing is
                // downloaded.
                attachmentPath = Prefs.getString("PORTAL_URL", null) + "/" + attachment.attachmentUrl
            else
                attachmentPath = attachment.attachmentUrl!!


            var url1:URL? = null
            try {
                url1 = URL(attachmentPath)
                // Rebuilding through the multi-argument URI constructor quotes illegal characters,
                // so a path with "a b.pdf" becomes "a%20b.pdf" before the download.
                val uri = URI(url1.protocol, url1.userInfo, url1.host, url1.port, url1.path, url1.query, url1.ref)
                url1 = uri.toURL()
            } catch (ex:MalformedURLException) {
                android.util.Log.d("url", attachmentPath + "error" + ex)
                return
            } catch (ex:URISyntaxException) {
                // On a URISyntaxException, url1 still holds the unquoted URL parsed above, and the
                // download continues with it.
                android.util.Log.d("url", url1!!.toString() + "error" + ex)
            }
            Log.d(TAG, "Downloading - " + attachment.file + ", folder " + attachmentFolder)
            // The file is saved under the public Downloads directory at
            // MyMobileWorkers/<name>/<folder>/<lowercased file>, matching the lowercase lookup in
            // checkFileExists.
            mDownloadManager.downloadFile(url1, Environment.DIRECTORY_DOWNLOADS.toString(), "MyMobileWorkers/" + name + "/" + attachmentFolder + "/" + attachment.file!!.lowercase(
                    Locale.ROOT), null)
        }
    }

    /**
     * attachmentFolder is appended directly to the base folder constant. The exact file name is
     * tried first, then its lowercase form in the default locale, so "Plan.PDF" counts as present
     * when either "Plan.PDF" or "plan.pdf" exists.
     */
    fun checkFileExists(attachment: Attachment, attachmentFolder: String, attachmentType: AttachmentType? = null, jobId: String = ""): Boolean{
        var folder = DownloadFileManager.ATTACHMENTS_FOLDER
        if(jobId != "" && attachmentType == AttachmentType.JOB){
            folder = DownloadFileManager.JOBS_FOLDER
        }
        var file: String
        file = folder + attachmentFolder + "/" + attachment.file
        if (!(File(file).exists())){
            if(!File(file.lowercase(Locale.getDefault())).exists()){
                return false
            }else{
                return true
            }
        }else{
            return true
        }
    }

    /**
     * Picks the path in order: a JOB type with a jobId uses JOBS_FOLDER; otherwise a non-empty
     * filepath is used as is; otherwise ATTACHMENTS_FOLDER. attachment must be non-null in the
     * first and third cases.
     */
    fun openFile(attachment: Attachment? = null, attachmentFolder: String? = null, objId: String, id: String? = null, filepath: String = "", attachmentType: AttachmentType? = null, jobId: String = "") : Boolean {
        var file: String
        if(jobId != "" && attachmentType == AttachmentType.JOB){
            file = DownloadFileManager.JOBS_FOLDER + attachmentFolder.toString() + "/" + attachment!!.file
        }else if(filepath != ""){
            file = filepath
        }else{
            file = DownloadFileManager.ATTACHMENTS_FOLDER + attachmentFolder.toString() + "/" + attachment!!.file
        }
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths. That happens before the try, so such a failure reaches the caller.
        val destination : Uri = FileProvider.getUriForFile(mContext, "com.qualaza.mmw.provider", File(file))

        // The extension is taken from the path, for example "report.pdf" gives "pdf" and then
        // "application/pdf"; an unknown extension leaves mime null.
        val extension = MimeTypeMap.getFileExtensionFromUrl(file)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        try {
            // The builder's intent is switched to ACTION_VIEW. NEW_TASK lets mContext start it
            // even when it is not an activity, and the read grant lets the viewer open the content
            // URI.
            val share: Intent = ShareCompat.IntentBuilder.from(DataModel.getInstance().getGlobalState(mContext).currentActivity)
                    .setStream(destination) // uri from FileProvider
                    .intent
                    .setAction(Intent.ACTION_VIEW)
                    .setDataAndType(destination, mime)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            mContext.startActivity(share)
            return true
        }catch (e: ActivityNotFoundException){
            // When id is not given, the catch handlers log an empty string in its place.
            LoggingUtils.setExceptionLog(mContext, "Opening attachments error", e.message, "", objId, id ?: "")
            // ActivityNotFoundException means no installed app takes this URI and type; the user
            // sees the fixed string resource and false is returned.
            Toast.makeText(mContext, mContext.getString(R.string.message_unable_to_open_attachment_2), Toast.LENGTH_SHORT).show()
            return  false
        }catch (e: Exception){
            LoggingUtils.setExceptionLog(mContext, "Opening attachments error", e.message, "", objId, id ?: "")
            // Any other failure shows the exception's own message in the toast.
            Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
            return  false
        }

    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The appended separator
     * stops a sibling such as "company_attachments2" from counting as inside
     * "company_attachments". The folder itself is not inside, and an IOException counts as
     * outside.
     */
    private fun isInsideFolder(folder: File, file: File): Boolean {
        return try {
            file.canonicalPath.startsWith(folder.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Selects the DAO in updateDownloadStatus; paired with a jobId, JOB also selects JOBS_FOLDER
     * for file paths.
     */
    enum class AttachmentType {
        COMPANY, CUSTOMER, JOB, PROJECT, HISTORY, FORM, ASSET, ABILITIES, MESSAGE
    }

    /**
     * Constant names are used verbatim as on-disk subfolder names, so renaming one moves where
     * files are stored and looked up.
     */
    enum class AttachmentFolder {
        company_attachments,
        customer_attachments,
        project_attachments,
        message_attachments,
        history_attachments,
        asset_attachments,
        ability_attachments
    }
}
