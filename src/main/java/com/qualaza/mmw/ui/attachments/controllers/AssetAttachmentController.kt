/*
 * Refreshes one asset's attachments. A background task fetches them from the server through
 * AttachmentManager while the progress bar is shown. A second background read then loads the
 * asset's rows from the Room database and hands them to the list fragment. The downloaded list is
 * only logged; the fragment receives the database rows read after the download completes.
 */
package com.qualaza.mmw.ui.attachments.controllers

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.widget.ProgressBar

import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.attachments.AssetAttachment
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager
import com.qualaza.mmw.ui.attachments.fragments.AbstractAttachmentsListFragment

class AssetAttachmentController(val context: Context, val progressBar: ProgressBar,
                                val listFragment : AbstractAttachmentsListFragment, val assetId : String) {

    private val TAG = "AssetAttachmentContro"

    private inner class DownloadAssetAttachments : AsyncTask<String, Void, ArrayList<AssetAttachment>>() {

        override fun onPreExecute() {
            progressBar.visibility=View.VISIBLE

        }

        override fun doInBackground(vararg params: String): ArrayList<AssetAttachment> {
            var manager = AttachmentManager(context,DataModel.getInstance().serverUrl)
            var list = manager.getAssetAttachments(assetId)
            // list!! throws if the manager returns null.
            Log.d(TAG, "list size - " + list!!.size)
            return list
        }

        override fun onProgressUpdate(vararg values: Void) {

        }

        override fun onPostExecute(list: ArrayList<AssetAttachment>) {
            progressBar.visibility=View.GONE
            // Runs on the main thread once the download ends, so the database read always starts
            // after the fetch.
            getAttachmentsFromDatabase()
        }
    }

    /**
     * refreshAttachmentsList is called on a background thread, so the fragment must move any view
     * updates to the main thread itself.
     */
    fun getAttachmentsFromDatabase(){
        AsyncTask.execute(
            Runnable {  listFragment.refreshAttachmentsList(ArrayList(DataModel.getInstance().roomDb.AssetAttachmentDao().getAssetAttachmentsNL(assetId))) }
        )
    }

    fun refreshAttachmentsFromServer(){
        // Each call starts a new task; the progress bar hides and the database read runs when that
        // task completes.
        DownloadAssetAttachments().execute()
    }
}
