/*
 * Shows a job's history attachments in an attachments list fragment. The fragment only ever gets
 * its items from Room through getHistoricAttachmentsNL, read on a background thread. A server
 * refresh runs in an AsyncTask that shows the progress bar and fetches history attachments through
 * AttachmentManager. When the task finishes, it hides the bar and reloads from Room.
 */
package com.qualaza.mmw.ui.attachments.controllers

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.attachments.JobAttachment
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager
import com.qualaza.mmw.ui.attachments.fragments.AbstractAttachmentsListFragment

class HistoryAttachmentsController(

    val context: Context,
    val progressBar: ProgressBar,
    val listFragment: AbstractAttachmentsListFragment,
    val jobId: String

) {

    private val TAG = "HistoryAttachmentContro"

    /**
     * Execute statement to get history attachments from local database, then calls
     * to refresh list fragment
     */
    fun getAttachmentsFromDatabase() {

        // Handed to AsyncTask.execute so the Room read does not run on the calling thread.
        val getAndRefresh = Runnable {
            val historyAttachmentList = (
                DataModel.getInstance()
                    .roomDb
                    .JobAttachmentDao()
                    .getHistoricAttachmentsNL(jobId)
                ) as List<JobAttachment>

            listFragment.refreshAttachmentsList(ArrayList(historyAttachmentList))
        }

        AsyncTask.execute(getAndRefresh)
    }

    fun refreshAttachmentsFromServer() {

        val bf = DownloadHistoryAttachments()
        bf.execute()
    }

    /**
     * Internal class to download attachments from server
     */
    private inner class DownloadHistoryAttachments :
        AsyncTask<String, Void, ArrayList<JobAttachment>>() {

        override fun onPreExecute() {
            //start showing progress bar
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: String): ArrayList<JobAttachment> {
            val list = AttachmentManager(context, DataModel.getInstance().serverUrl)
                .getHistoryAttachments(jobId)

            // The downloaded list is only logged; the fragment gets its items from the Room read
            // triggered in onPostExecute.
            Log.d(TAG, "list size - ${list.size}")
            return list
        }

        override fun onProgressUpdate(vararg values: Void) {
            // empty
        }

        override fun onPostExecute(attachmentsList: ArrayList<JobAttachment>) {
            progressBar.visibility = View.GONE
            // Runs on the UI thread; reloading from Room shows whatever the database holds once
            // the download has finished.
            getAttachmentsFromDatabase()
        }
    }
}
