/*
 * Loads project attachments for a job into an attachments list fragment, either straight from the
 * local Room database or after first fetching them from the server. A server refresh runs in a
 * private AsyncTask: it shows the progress bar, downloads attachments for jobId and projectIds,
 * stores them on the workflow and, unless the workflow is a future one, writes the workflow to the
 * database. When it finishes it hides the bar and reloads the list from the database. Database
 * reads run off the main thread, and folderId picks between one folder and all project
 * attachments.
 */
package com.qualaza.mmw.ui.attachments.controllers

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.qualaza.mmw.GlobalState
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.attachments.JobAttachment
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager
import com.qualaza.mmw.ui.attachments.fragments.AbstractAttachmentsListFragment
import com.qualaza.mmw.utils.workflow.WorkflowUtils

class ProjectAttachmentsController(val context: Context,
                                   val progressBar: ProgressBar,
                                   val listFragment: AbstractAttachmentsListFragment,
                                   val workflow: WorkflowType,
                                   val projectIds: List<String>,
                                   val jobId: String,
                                   val globalState: GlobalState,
                                   val folderId: Int) {

    private val TAG = "ProjectAttachmentsCont"

    fun refreshAttachmentsFromServer() {
        DownloadProjectAttachments().execute()
    }

    fun getAttachmentsFromDatabase() {
        Log.d(TAG, "getAttachmentsFromDatabase")
        // A folderId of 0 means no folder filter, so every attachment for the given projects is
        // loaded; any other value limits the query to that folder. In both branches the query and
        // the fragment callback run inside AsyncTask.execute, so the fragment receives a new
        // ArrayList on a background thread, not the main thread.
        if (folderId != 0) {
            AsyncTask.execute { listFragment.refreshProjectAttachmentsList(ArrayList(DataModel.getInstance().roomDb.JobAttachmentDao().getProjectFolderAttachmentsNL(projectIds, folderId))) }
        } else {
            com.qualaza.mmw.utils.Log.d(TAG, "getAttachmentsFromDatabase")
            AsyncTask.execute { listFragment.refreshProjectAttachmentsList(ArrayList(DataModel.getInstance().roomDb.JobAttachmentDao().getAllProjectAttachmentsNL(projectIds))) }
        }
    }

    private inner class DownloadProjectAttachments : AsyncTask<String, Void, ArrayList<JobAttachment>>() {

        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: String): ArrayList<JobAttachment> {

            val attachments =  AttachmentManager(context, DataModel.getInstance().serverUrl).getProjectAttachments(jobId, projectIds)
            Log.d(TAG, "ProjectAttachment size - ${attachments.size}")
            workflow.projectAttachments = attachments
            // Only non-future workflows are written to the database; for a future workflow the
            // downloaded attachments are kept only on the in-memory workflow object.
            if(!workflow.isFuture){
                WorkflowUtils.insertWorkflow(workflow, globalState.databaseConnector, "WORKFLOW", DataModel.getInstance().username)
            }
            return attachments
        }

        override fun onProgressUpdate(vararg values: Void) {}

        override fun onPostExecute(attachments: ArrayList<JobAttachment>) {
            progressBar.visibility = View.GONE

            // The downloaded list passed in is not used; the screen is refilled by a fresh
            // database read.
            getAttachmentsFromDatabase()
        }
    }
}
