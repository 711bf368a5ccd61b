/*
 * Frees storage by deleting job and form media, attachment folders and stale files under the app's
 * external storage area. mediaRemoval picks a strategy by removal type and runs it on a background
 * thread through doAsync, while removeOrphanedData runs on the caller's thread right after that
 * work is scheduled. Each purge or deletion method first gathers File objects into a local list
 * and then passes that list to fileDeletion, which removes directories depth-first. purgeJobData
 * and purgeFormData also add one entry per deleted item to a deletion log by reading the whole log
 * and rewriting it with the new entry appended. Jobs arrive as JSON strings that WorkflowManager
 * parses into workflow jobs.
 */
package com.qualaza.mmw.processes.managers

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.data.database.DatabaseConnector
import com.qualaza.mmw.data.database.adaptors.AttachmentAdaptor
import com.qualaza.mmw.data.database.adaptors.CustomerAttachmentAdaptor
import com.qualaza.mmw.data.database.adaptors.FormWorkflowTemplateAdaptor
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.processes.managers.services.FormDataHelper
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.FileUtils
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import org.jetbrains.anko.doAsync
import java.io.File
import java.util.Calendar
import java.util.Date

class MediaManager {

    /**
     * All entry points live in the companion object, so callers use MediaManager without an
     * instance; the three Int constants are the removal type codes that mediaRemoval switches on.
     */
    companion object {
        private const val TAG: String = "MediaManager"
        const val LOW_MEMORY: Int = 1
        const val PURGE: Int = 2
        const val USER_CHOICE: Int = 3

        fun getTAG(): String {
            return TAG
        }

        /**
         * workflowList is read only in the PURGE branch, where it must be non-null and hold either
         * WorkflowType objects or job JSON strings; LOW_MEMORY and USER_CHOICE fetch past jobs
         * themselves and ignore it, and an unmatched removalType runs no branch, so only the
         * orphan scan below takes place.
         */
        fun mediaRemoval(removalType: Int, context: Context, workflowList: ArrayList<Any>?){
            // doAsync returns at once, so the chosen branch may still be running when
            // removeOrphanedData starts below and works on the same storage tree.
            doAsync {
                when(removalType){
                    LOW_MEMORY -> {
                        val deletions: ArrayList<String> = ArrayList()
                        // getPastJobs results are job JSON strings; both queries are merged into
                        // one list that jobAttachmentsListDeletion parses job by job.
                        val statusId = DataModel.getInstance().database.getPastJobs(
                            "COMPLETED", 1, context, false
                        )
                        // This branch asks for PAST_WORKFLOW with 5, while USER_CHOICE below asks
                        // for WORKFLOW with 3, so the two branches pass different job sets to the
                        // same deletion.
                        val list2 = DataModel.getInstance().database.getPastJobs(
                            "PAST_WORKFLOW", 5, context, false
                        )
                        deletions.addAll(statusId)
                        deletions.addAll(list2)
                        // false means only attachment folders are queued; database attachment
                        // records stay in place.
                        MediaManager.jobAttachmentsListDeletion(deletions, context, false)
                        // Only the low memory branch also clears message attachment folders whose
                        // message Room no longer returns.
                        MediaManager.messageAttachmentListDeletion()
                    }
                    PURGE -> {

                        val directory = File(
                            DownloadFileManager.DIRECTORY, "MyMobileWorkers/logs")
                        if (!directory.exists()) {
                            directory.mkdirs()
                        }

                        // The list holds either form workflows or job JSON strings
                        if (workflowList!!.size > 0 && workflowList[0] is WorkflowType) {
                            val deletionFiles = File(directory, "deleted_form_data.txt")
                            purgeFormData(workflowList as ArrayList<WorkflowType>, context)
                        }
                        else{
                            val deletionFiles = File(directory, "deleted_job_data.txt")
                            purgeJobData(workflowList as ArrayList<String>, context)
                            // Runs for every job in the list with dbDeletion true, so attachment
                            // records are removed even for jobs whose folder purgeJobData kept for
                            // being newer than ten days.
                            jobAttachmentsListDeletion(workflowList, context, true)
                        }
                    }
                    USER_CHOICE ->{
                        val deletions: ArrayList<String> = ArrayList()
                        val statusId = DataModel.getInstance().database.getPastJobs(
                            "COMPLETED", 1, context, false
                        )
                        val list2 = DataModel.getInstance().database.getPastJobs(
                            "WORKFLOW", 3, context, false
                        )
                        deletions.addAll(statusId)
                        deletions.addAll(list2)
                        // Unlike LOW_MEMORY, this branch leaves message attachment folders alone.
                        MediaManager.jobAttachmentsListDeletion(deletions, context, false)
                    }
                }
            }
            // This call sits outside doAsync, so a caller on the main thread performs this
            // directory scan synchronously.
            removeOrphanedData(context)
        }

        /**
         * Jobs whose folder is missing or was modified within the last ten days are skipped
         * entirely; for older ones the folder, customer attachments, job photos, secondary user
         * files, editing attachments and general workflow media are queued, and everything is
         * deleted in one fileDeletion call after the loop.
         */
        fun purgeJobData(jobsList: ArrayList<String>, context: Context){
            var deletionFiles: ArrayList<File> = ArrayList()

            for(job in jobsList){
                val workflowsJob = WorkflowManager.parseStringToWorkflowJob(null, job, context)
                // The cutoff is taken from the current time per job: a folder last modified ten
                // days and one hour ago is before it and gets purged, while one modified nine days
                // ago is kept.
                val date = Calendar.getInstance()
                date.add(Calendar.DATE, (-10))
                val tenDaysAgo = date.time

                val folder = MMWFile.getObjectFolders(
                    "job", DownloadFileManager.JOBS_FOLDER,
                    workflowsJob.job.jobId
                )

                if (folder != null) {

                    // Age is judged by the folder's own modification time, not by the newest file
                    // inside it.
                    val jobTime = Date(folder.lastModified())
                    if (jobTime.before(tenDaysAgo)) {

                        // The folder is deleted right away, before the other paths are gathered;
                        // any gathered path that lay inside it is already gone when fileDeletion
                        // reaches it, and deleting a missing path just returns false.
                        val result = FileUtils.deletingDirectories(folder)
                        if (workflowsJob.job.customerId != null) {

                            val attachmentAdaptor =
                                CustomerAttachmentAdaptor(context)
                            // The adaptor is opened before the query and closed after the delete;
                            // file paths are read from the stored rows first because the rows are
                            // gone after deleteAttachments.
                            attachmentAdaptor.open()
                            val customerAttachment =
                                attachmentAdaptor.getCustomerAttachments(workflowsJob.job.customerId)
                            for (attachment in customerAttachment) {
                                deletionFiles.add(File(attachment.file))
                            }
                            val attachmentRemoval =
                                attachmentAdaptor.deleteAttachments(
                                    workflowsJob.job.customerId,
                                    workflowsJob.job.customerContactId
                                )
                            attachmentAdaptor.close()
                        }
                        for (photo in workflowsJob.job.preJobPhotos) {
                            // Null paths are skipped because constructing a File from a null
                            // String throws NullPointerException.
                            if (photo.path != null) {
                                deletionFiles.add(File(photo.path))
                            }
                        }

                        for (photo in workflowsJob.job.postJobPhotos) {
                            if (photo.path != null) {
                                deletionFiles.add(File(photo.path))
                            }
                        }

                        for (user in workflowsJob.job.secondaryUsers){
                            if (user.file != null) {
                                deletionFiles.add(File(user.file))
                            }
                        }

                        val editingAttachmentsMap = workflowsJob.editingAttachments
                        for ((_, attachment) in editingAttachmentsMap) {
                            if (attachment.attachmentFilepath != null) {
                                deletionFiles.add(File(attachment.attachmentFilepath))
                            }
                        }

                        // purgeGeneralData appends into the list it is given and returns that same
                        // list.
                        purgeGeneralData(workflowsJob, deletionFiles)


                        // The log is one string with <line> as separator: the existing text is
                        // read, this entry is appended, and the whole file is rewritten, so a log
                        // holding "Job id - 7, date deleted - A<line>" becomes that text followed
                        // by "Job id - 8, date deleted - B<line>".
                        val currentDate = DateUtils.getCorrectDateFormat()
                        var logFileText = "Job id - " + workflowsJob.job.jobId +
                                ", date deleted - " + currentDate
                        val currentLogFile = FileUtils.readStringFromLogFile(
                            MMWFile.getDeletedLogFile(context), context)
                        // A null read, such as on the first deletion, starts the log with just
                        // this entry.
                        logFileText = if(currentLogFile != null) {
                            "$currentLogFile$logFileText<line>"
                        }
                        else{
                            "$logFileText<line>"
                        }

                        FileUtils.writeStringToLogFiles(
                            logFileText, MMWFile.getDeletedLogFile(context), context)
                    }
                }
            }
            MediaManager.fileDeletion(deletionFiles)
        }

        /**
         * The ten-day age check here applies only to the exported form folder; message
         * attachments, general media, the stored form and the log entry are handled for every form
         * in the list regardless of age.
         */
        fun purgeFormData(formsList: ArrayList<WorkflowType>, context: Context){
            var deletionFiles: ArrayList<File> = ArrayList()

            for(form in formsList) {
                val downloadFileManager = DownloadFileManager()
                val folder = MMWFile.getObjectFolders(
                    "form", "exports", form.form.formId
                )

                val date = Calendar.getInstance()
                date.add(Calendar.DATE, (-10))
                val tenDaysAgo = date.time
                // The exported folder is deleted only when it exists and was last modified more
                // than ten days ago.
                if (downloadFileManager.checkFileExists(folder.absolutePath)) {
                    if (folder != null) {

                        val formTime = Date(folder.lastModified())
                        if (formTime.before(tenDaysAgo)) {

                            FileUtils.deletingDirectories(folder)
                        }
                    }
                }

                // A form with message attachments has its per-message folder, named by messageId,
                // deleted immediately instead of queued in deletionFiles.
                if(form.form.messageAttachments != null){

                    var sdCardDirectory =
                        Environment.getExternalStorageDirectory().absolutePath + "/" +
                                Environment.DIRECTORY_DOWNLOADS + "/MyMobileWorkers/" +
                                AttachmentManagers.AttachmentFolder.message_attachments + "/" +
                                form.form.messageId

                    FileUtils.deletingDirectories(File(sdCardDirectory))
                }

                // The list is filled in place, so the returned value is not needed.
                purgeGeneralData(form, deletionFiles)

                val formDataHelper =
                    FormDataHelper(context, FormWorkflowTemplateAdaptor(context))
                // Removes the stored form record by its uuid through FormDataHelper.
                formDataHelper.deleteForm(null,
                    form.form.uuid)

                val currentDate = DateUtils.getCorrectDateFormat()
                var logFileText = "Form id - " + form.form.formId +
                        ", date deleted - " + currentDate
                val currentLogFile = FileUtils.readStringFromLogFile(
                    MMWFile.getDeletedLogFile(context), context)
                logFileText = if(currentLogFile != null) {
                    "$currentLogFile$logFileText<line>"
                }
                else{
                    "$logFileText<line>"
                }

                FileUtils.writeStringToLogFiles(
                    logFileText, MMWFile.getDeletedLogFile(context), context)
            }
            MediaManager.fileDeletion(deletionFiles)
        }

        /**
         * Queues the files of videos, photos, edited photos, signatures and asset photos that any
         * workflow type carries, skipping null paths, and returns the same list it was given.
         */
        private fun purgeGeneralData(workflow: WorkflowType, deletionFiles: ArrayList<File>): ArrayList<File>{
            for (video in workflow.videos) {
                if (video.path != null) {
                    deletionFiles.add(File(video.path))
                }
            }

            for (photo in workflow.photos) {
                if (photo.path != null) {
                    deletionFiles.add(File(photo.path))
                }
            }

            for (photo in workflow.editedPhotos) {
                if (photo.path != null) {
                    deletionFiles.add(File(photo.path))
                }
            }

            for (signature in workflow.signatures) {
                if (signature.file != null) {
                    deletionFiles.add(File(signature.file))
                }
            }

            for (asset in workflow.assets) {
                for (photo in asset.assetPhotos){
                    if (photo.path != null) {
                        deletionFiles.add(File(photo.path))
                    }
                }
            }
            return deletionFiles
        }

        /**
         * For each job JSON, the job's attachments folder is queued once per attachment that has a
         * file, so a job with three such attachments queues the same folder three times; later
         * copies find nothing to delete and delete returns false.
         */
        fun jobAttachmentsListDeletion(jobJsonList: ArrayList<String>, context: Context, dbDeletion: Boolean){
            var deletionFiles: ArrayList<File> = ArrayList()
            for(job in jobJsonList){
                var workflowsJob = WorkflowManager.parseStringToWorkflowJob(null, job, context)
                for(attachment in workflowsJob.job.attachments){
                    if(attachment.file != null) {
                        deletionFiles.add(
                            File(
                                Environment.getExternalStorageDirectory()
                                    .toString() + "/" + Environment.DIRECTORY_DOWNLOADS +
                                        "/MyMobileWorkers/" +
                                        workflowsJob.job.jobId + "/attachments"
                            )
                        )
                    }
                }

                // With dbDeletion true, editing attachment files are also queued and attachment
                // records for the job are removed from both the AttachmentAdaptor store and the
                // Room JobAttachmentDao; with false only folders are queued.
                if(dbDeletion) {
                    val editingAttachmentsMap = workflowsJob.editingAttachments
                    for ((_, editAtt) in editingAttachmentsMap) {
                        if (editAtt.attachmentFilepath != null) {
                            deletionFiles.add(File(editAtt.attachmentFilepath))
                        }
                    }

                    val attachmentAdaptor = AttachmentAdaptor(context)
                    val attachmentRemoval =
                        attachmentAdaptor.deleteAttachments(workflowsJob.job.jobId)

                    val jobAttachmentDao =
                        DataModel.getInstance().roomDb.JobAttachmentDao()
                    jobAttachmentDao.deleteAttachmentsForJob(workflowsJob.job.jobId)
                }
            }

            MediaManager.fileDeletion(deletionFiles)
        }

        /**
         * Queues each subfolder whose name is all digits when Room returns no message for that
         * number, treating the name as a message id; folders with other names are kept.
         */
        fun messageAttachmentListDeletion(){
            var deletionFiles: ArrayList<File> = ArrayList()

            var sdCardDirectory = Environment.getExternalStorageDirectory().toString() + "/" +
                    Environment.DIRECTORY_DOWNLOADS + "/MyMobileWorkers/attachments/" +
                    AttachmentManagers.AttachmentFolder.message_attachments
            val messageFolder = File(sdCardDirectory)

            // listFiles returns null when the path is missing or is not a directory, in which case
            // the scan is skipped and an empty list is passed to fileDeletion.
            if(messageFolder.listFiles() != null) {
                var files = messageFolder.listFiles()

                for (folder in files) {
                    val name = folder.name
                    if(TextUtils.isDigitsOnly(name)) {
                        val message = DataModel.getInstance().roomDb.MessageDao()
                            .getMessage(name.toInt())
                        if (message == null) {
                            deletionFiles.add(folder)
                        }
                    }
                }
            }

            MediaManager.fileDeletion(deletionFiles)
        }

        /**
         * Three scans feed one deletion list: numeric folders under Downloads/MyMobileWorkers
         * whose name no longer resolves to a workflow, then files in the images and signatures
         * folders that isValidForRemoval accepts.
         */
        fun removeOrphanedData(context: Context){
            Log.d(MediaManager.getTAG(), "removeOrphanedJobs")
            var deletionFiles: ArrayList<File> = ArrayList()

            var sdCardDirectory = Environment.getExternalStorageDirectory().toString() + "/" +
                    Environment.DIRECTORY_DOWNLOADS + "/MyMobileWorkers"
            val jobsFolder = File(sdCardDirectory)

            if(jobsFolder.listFiles() != null) {
                var files = jobsFolder.listFiles()

                for (folder in files) {
                    val name = folder.name
                    Log.d(MediaManager.getTAG(), "file name - $name")
                    // Only all-digit names are looked up as workflow ids, so folders such as logs
                    // are never queued by this scan.
                    if(TextUtils.isDigitsOnly(name)) {
                        val workflowType =
                            WorkflowUtils.getWorkflowById(name,
                                context, DataModel.getInstance().database)
                        if (workflowType == null) {
                            Log.d(MediaManager.getTAG(), "delete file name - $folder")
                            deletionFiles.add(folder)
                        }
                    }
                }
            }

            // The images and signatures folders sit directly under the external storage root, not
            // under Downloads like the job folders.
            sdCardDirectory = Environment.getExternalStorageDirectory().toString() +
                    "/MyMobileWorkers/images"
            val imagesFolder = File(sdCardDirectory)
            if(imagesFolder.listFiles() != null) {
                var files = imagesFolder.listFiles()

                for (file in files) {
                    val fileDate = Date(file.lastModified())
                    // Each file's modification time is compared with the current time, and the
                    // threshold 60 is interpreted inside DatabaseConnector.isValidForRemoval.
                    if (DatabaseConnector.isValidForRemoval(
                            fileDate, Date(), 60)
                    ) {
                        deletionFiles.add(file)
                    }
                }
            }

            sdCardDirectory = Environment.getExternalStorageDirectory().toString() +
                    "/MyMobileWorkers/signatures"
            val signaturesFolder = File(sdCardDirectory)
            if(signaturesFolder.listFiles() != null) {
                var files = signaturesFolder.listFiles()

                for (file in files) {
                    val fileDate = Date(file.lastModified())
                    if (DatabaseConnector.isValidForRemoval(
                            fileDate, Date(), 60)
                    ) {
                        deletionFiles.add(file)
                    }
                }
            }

            MediaManager.fileDeletion(deletionFiles)
        }

        /**
         * Deletes depth-first: each child of a directory is wrapped in a one-element list and
         * passed back in, so nested folders are emptied before their parent's delete, which
         * File.delete needs for a directory to go; the boolean results of delete are ignored.
         */
        fun fileDeletion(fileList: ArrayList<File>){
            for(file in fileList){
                if(file.isDirectory) {
                    val files = file.listFiles()
                    for (sub in files) {
                        var subFiles: ArrayList<File> = ArrayList()
                        subFiles.add(sub)
                        fileDeletion(subFiles)
                    }
                    file.delete()
                }
                else {
                    file.delete()
                }
            }
        }
    }
}
