/*
 * Loads a customer's attachments for a workflow and passes them to an attachments list fragment. A
 * server refresh runs in an AsyncTask that shows the progress bar, downloads the list, stores it
 * on the workflow and saves the workflow unless it is a future one. When the task finishes, it
 * hides the bar and calls the local load. The local load uses the list already held on the
 * workflow, and reads Room by customer id only when that list is empty.
 */
package com.qualaza.mmw.ui.attachments.controllers

import android.content.Context
import android.os.AsyncTask
import android.view.View
import android.widget.ProgressBar
import com.qualaza.mmw.GlobalState
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.attachments.CustomerAttachment
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager
import com.qualaza.mmw.ui.attachments.fragments.AbstractAttachmentsListFragment
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.workflow.WorkflowUtils

class CustomerAttachmentsController(

    val context: Context,
    val progressBar: ProgressBar,
    val listFragment: AbstractAttachmentsListFragment,
    val workflow: WorkflowType,
    val customerId: String,
    val jobId: String,
    val globalState: GlobalState

) {

    private val TAG = "CustomerAttachmentsController"

    fun refreshAttachmentsFromServer() {

        Log.d(TAG, "refreshAttachmentsFromServer")

        val mGetCustomerAttachments = GetCustomerAttachments()
        mGetCustomerAttachments.execute()
    }

    fun getAttachmentsFromDatabase() {

        // An empty cached list means nothing has been downloaded into the workflow yet, so the
        // Room table is read instead; a server refresh that returned zero items also ends up here.
        if (workflow.customerAttachmentsList.size == 0) {

            val getAndRefresh = Runnable {

                val customerAttachmentList = (
                    DataModel.getInstance()
                        .roomDb
                        .CustomerAttachmentDao()
                        .getCustomerAttachmentsNL(customerId)
                    ) as List<CustomerAttachment>

                // A new ArrayList copy is passed, so the fragment never holds the DAO's result
                // list itself.
                listFragment.refreshAttachmentsList(ArrayList(customerAttachmentList))
            }

            AsyncTask.execute(getAndRefresh)

        } else {

            Log.d(TAG, "getAttachmentsFromDatabase")

            val mGetFromDbAndRefresh = Runnable {
                val customerAttachmentList = workflow.customerAttachmentsList
                listFragment.refreshAttachmentsList(ArrayList(customerAttachmentList))
            }

            AsyncTask.execute(mGetFromDbAndRefresh)
        }
    }

    private inner class GetCustomerAttachments :
        AsyncTask<String, Void, ArrayList<CustomerAttachment>>() {

        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: String): ArrayList<CustomerAttachment> {

            val attachmentsList = AttachmentManager(context, DataModel.getInstance().serverUrl)
                .getCustomerAttachments(jobId, customerId)
            // Storing the downloaded list on the workflow is what makes the later
            // getAttachmentsFromDatabase call take its cached branch.
            workflow.customerAttachmentsList = attachmentsList

            if (!workflow.isFuture) {

                WorkflowUtils.insertWorkflow(
                    workflow,
                    globalState.databaseConnector,
                    "WORKFLOW",
                    DataModel.getInstance().username
                )
            }
            return attachmentsList
        }

        override fun onProgressUpdate(vararg values: Void) {
            // empty
        }

        override fun onPostExecute(aVoid: ArrayList<CustomerAttachment>) {
            progressBar.visibility = View.GONE
            // Runs on the UI thread; the display is refreshed through getAttachmentsFromDatabase,
            // which reads the list back from the workflow rather than from this argument.
            getAttachmentsFromDatabase()
        }
    }
}
