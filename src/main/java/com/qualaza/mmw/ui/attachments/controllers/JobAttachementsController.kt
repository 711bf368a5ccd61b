/*
 * Manages a job's attachment list for a workflow: loading it from Room, refreshing it from the
 * server, and checking files before upload. A server refresh calls the job's attachments endpoint
 * with the session id on a background thread. On success it calls AttachmentManager, reloads from
 * Room and saves the workflow unless it is a future one. The Room load merges in the workflow's
 * pending attachments, rebuilds the fragment's adapter on the UI thread and trims the pending list
 * to entries the database does not contain yet. A 401 response opens a login prompt that
 * cancelLoginAlert can dismiss later.
 */
package com.qualaza.mmw.ui.attachments.controllers

import android.app.Activity
import android.app.AlertDialog
import android.os.AsyncTask
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.ProgressBar
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.database.DatabaseConnector
import com.qualaza.mmw.models.attachments.Attachment
import com.qualaza.mmw.models.attachments.JobAttachment
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager
import com.qualaza.mmw.ui.adapter.AttachmentsListAdapter
import com.qualaza.mmw.ui.attachments.fragments.AbstractAttachmentsListFragment
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.alert.AlertUtils
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import java.io.File
import java.io.IOException
import org.apache.commons.io.FilenameUtils

class JobAttachementsController(

    val activity: Activity,
    val progressBar: ProgressBar,
    val listFragment: AbstractAttachmentsListFragment,
    val jobId: String,
    val database: DatabaseConnector,
    val workflow: WorkflowType,
    val workflowType: String,
    val attachmentType: AttachmentManager.AttachmentType,
    val attachmentFolder: String

) {

    private val TAG = "JobAttachementContro"
    /**
     * Suffixes checked by validateFile; the invalid-type dialog spells the same list out in its
     * own text, so both must be changed together.
     */
    private val accepted_file_types = arrayOf(
        "png",
        "gif",
        "jpg",
        "jpeg",
        "tiff",
        "tif",
        "doc",
        "docx",
        "xls",
        "xlsx",
        "pps",
        "ppt",
        "pptx",
        "txt",
        "rtf",
        "csv",
        "rar",
        "tar.gz",
        "tgz",
        "zip",
        "pdf",
        "ods",
        "odt"
    )
    /**
     * Assigned only when the server answers 401, which is why cancelLoginAlert checks
     * isInitialized first.
     */
    private lateinit var loginAlert: AlertDialog

    /**
     * Unlike getFromDatabaseAndRefresh, this path adds pending attachments and rewrites the
     * workflow's pending list.
     */
    fun getAttachmentsFromDatabase() {
        Log.d(TAG, "getAttachmentsFromDatabase")

        val getAndRefresh = Runnable {
            val jobAttachments = (
                DataModel.getInstance()
                    .roomDb
                    .JobAttachmentDao()
                    .getJobAttachmentsNL(jobId)
                ) as List<JobAttachment>
            refreshAttachmentsListWithPending(ArrayList(jobAttachments))
        }

        AsyncTask.execute(getAndRefresh)
    }

    /**
     * Shows only the Room rows for the job, leaving pending attachments off the list and untouched
     * on the workflow.
     */
    fun getFromDatabaseAndRefresh() {
        Log.d(TAG, "getFromDatabaseAndRefresh")

        val mGetFromDbAndRefresh = Runnable {

            val jobAttachments = (
                DataModel.getInstance()
                    .roomDb
                    .JobAttachmentDao()
                    .getJobAttachmentsNL(jobId)
                ) as List<JobAttachment>

            listFragment.refreshAttachmentsList(ArrayList(jobAttachments))
        }

        AsyncTask.execute(mGetFromDbAndRefresh)
    }

    /**
     * Execute retrofit call to get job attachments from server, then refresh the
     * list from the local database and hide the progress bar
     */
    fun refreshAttachmentsFromServer() {

        val mGetAndRefresh = Runnable {

            try {
                val endpointService = DataModel.getInstance().endpointService
                val sess = DataModel.getInstance().sessionId

                val request = endpointService
                    .getJobAttachments(sess, jobId)
                // execute() blocks until the response arrives, which is why the whole request sits
                // inside a Runnable handed to AsyncTask.execute.
                val response = request.execute()

                if (response.code() == 200) {

                    // The return value is not kept; the list shown next is read from Room by
                    // getAttachmentsFromDatabase.
                    AttachmentManager(activity, DataModel.getInstance().serverUrl)
                        .getJobAttachments(jobId)

                    // Schedules a second background Room read, which then merges pending items and
                    // updates the adapter on the UI thread.
                    getAttachmentsFromDatabase()

                    if (!workflow.isFuture) {

                        WorkflowUtils.insertWorkflow(
                            workflow,
                            database,
                            "WORKFLOW",
                            DataModel.getInstance().username
                        )
                    }

                    activity.runOnUiThread { progressBar.visibility = View.GONE }
                } else {

                    if (response.code() == 401) {
                        // Kept in loginAlert so cancelLoginAlert can close it; a 401 still falls
                        // through to the failure toast below.
                        loginAlert = AlertUtils.showLoginPrompt(
                            activity,
                            "download attachments",
                            workflow,
                            workflowType
                        )
                    }

                    com.couchbase.lite.util.Log.d(TAG, "Volley error :( " + response.message())
                    alertRefreshFailed()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                alertRefreshFailed()
                // Even when the network call fails, the list is rebuilt from what Room already
                // holds.
                getAttachmentsFromDatabase()
            }
        }

        val defaultRetryPolicy =
            DefaultRetryPolicy(60000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        AsyncTask.execute(mGetAndRefresh)

        // Set on the calling thread after the work is queued; the success, error-response and
        // IOException paths each hide it again through runOnUiThread.
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Toast and view changes must run on the UI thread because the refresh runs inside a
     * background Runnable.
     */
    private fun alertRefreshFailed() {
        activity.runOnUiThread {
            Toast.makeText(
                activity,
                "Could not refresh attachment list at this time",
                Toast.LENGTH_SHORT
            ).show()
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Called from a background Runnable, so all adapter work is posted to the UI thread, and
     * nothing happens once the activity is finishing. Example: Room files [a, b] and pending [b,
     * c] give a list of a, b, c, and the workflow's pending list becomes [c].
     */
    fun refreshAttachmentsListWithPending(attachments: ArrayList<JobAttachment>) {

        if (activity.isFinishing) {
            return
        }

        Log.d("ATTACHMENTS", "in AbstractAttachmentsListFragment.refreshAttachmentsList")
        activity.runOnUiThread {
            if (listFragment.mAttachmentsListAdapter != null) {
                listFragment.mAttachmentsListAdapter?.clear()
            }

            var listSize = 0
            listSize += attachments.size
            val pendingAttachments = workflow.pendingAttachments
            listSize += pendingAttachments.size

            // A new adapter replaces the old one on every call, sized for the Room rows plus every
            // pending entry before duplicates are removed.
            listFragment.mAttachmentsListAdapter = AttachmentsListAdapter(
                activity,
                R.layout.attachment_item,
                listSize,
                attachmentFolder,
                attachmentType,
                activity,
                "job_id",
                jobId
            )

            val ids = ArrayList<String>()

            for (attachment in attachments) {
                Log.d(TAG, "attachment == null is " + (attachment == null) + ", attachment id = " + attachment.serverId)
                // Attachments are matched by their file value, so each Room row must have a
                // non-null file.
                ids.add(attachment.file!!)
                listFragment.mAttachmentsListAdapter?.add(attachment)
            }

            var newPendingList = ArrayList<Attachment>()

            // pending attachments already returned by the database are dropped from the pending list
            for (attachment in pendingAttachments) {
                Log.d(TAG, "attachment == null is " + (attachment == null) + ", attachment id = " + attachment.serverId)
                if (ids.contains(attachment.file!!)) {
                    continue
                }
                listFragment.mAttachmentsListAdapter?.add(attachment)
                newPendingList.add(attachment)
            }

            // Pending entries already in Room are removed here, so they are not shown twice on the
            // next refresh.
            workflow.pendingAttachments = newPendingList

            listFragment.mAttachmentsList.onItemClickListener = listFragment.attachmentsListClickListener
            listFragment.listAdapter = listFragment.mAttachmentsListAdapter as ListAdapter
            listFragment.mAttachmentsListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Returns false for a null file, an unlisted suffix or a size over 5 MiB, and shows a dialog
     * in the last two cases. Example: photo.JPG at 6,000,000 bytes passes the suffix check but
     * exceeds 5,242,880 bytes, so the too-large dialog appears.
     */
    fun validateFile(file: File?): Boolean {

        if (file == null) {
            return false
        }

        val path = file.absolutePath
        // The path ending is compared case-insensitively with the accepted list, so multi-part
        // types such as tar.gz are matched too.
        val ext = FilenameUtils.getExtension(path)

        Log.d(TAG, "file path is: $ext")

        if (accepted_file_types.none { path.endsWith(".$it", ignoreCase = true) }) {

            alertFileTypeNotAccepted(file.name)
            return false
        } else {

            @Suppress("UNUSED_VARIABLE")
            val fileSizeInMB = file.length() / 1048576
            // The limit is strict: a file of exactly 5,242,880 bytes is accepted.
            if (file.length() > 5 * 1024 * 1024) {

                alertFileToobig(file.name)
                return false
            } else {
                return true
            }
        }
    }

    fun alertFileTypeNotAccepted(fileName: String) {
        val alertDialog = AlertDialog.Builder(activity).create()
        // Not cancelable, so the user has to press OK, whose empty handler just lets the dialog
        // close.
        alertDialog.setCancelable(false)
        alertDialog.setTitle("Attachment Upload")
        alertDialog.setMessage("Invalid file type (Allowed file types - png, gif, jpg, jpeg, tiff, tif, doc, docx, xls, xlsx, pps, ppt, pptx, txt, rtf, csv, rar, tar.gz, tgz, zip, pdf, ods, odt)")
        alertDialog.setButton(
            activity.getString(R.string.label_ok)
        ) { _, _ -> }
        alertDialog.show()
    }

    fun alertFileToobig(fileName: String) {
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.setCancelable(false)
        alertDialog.setTitle("Attachment Upload")
        alertDialog.setMessage("File too large, uploads must be less than 5Mb")
        alertDialog.setButton(
            activity.getString(R.string.label_ok)
        ) { _, _ -> }
        alertDialog.show()
    }

    fun cancelLoginAlert() {
        // Does nothing when no 401 has occurred yet or the prompt is already closed.
        if (::loginAlert.isInitialized && loginAlert.isShowing) {
            loginAlert.cancel()
        }
    }
}
