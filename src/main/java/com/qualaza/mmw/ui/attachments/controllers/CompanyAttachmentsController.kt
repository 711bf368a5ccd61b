/*
 * Loads company attachments into a list fragment, either from the server or straight from the Room
 * database. A server refresh shows the progress bar while AttachmentManager fetches in the
 * background. When it finishes, the returned list is ignored and the fragment is reloaded from the
 * database, so the list always comes from stored rows. A folderId of 0 selects the current user's
 * attachments; any other value filters by that folder.
 */
package com.qualaza.mmw.ui.attachments.controllers

import android.content.Context
import android.os.AsyncTask
import android.view.View
import android.widget.ProgressBar
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.attachments.CompanyAttachment
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager
import com.qualaza.mmw.ui.attachments.fragments.AbstractAttachmentsListFragment
import com.qualaza.mmw.utils.Log
import com.pixplicity.easyprefs.library.Prefs

class CompanyAttachmentsController(
        val context: Context,
        val progressBar: ProgressBar,
        val listFragment: AbstractAttachmentsListFragment,
        val folderId: Int) {

    private val TAG = "CompanyAttachmentsController"

    fun refreshAttachmentsFromServer() {
        Log.d(TAG,"refreshAttachmentsFromServer")
        val getCompanyAttachmentsAsync = GetCompanyAttachments()
        getCompanyAttachmentsAsync.execute()
    }

    /**
     * Both branches query off the main thread and call refreshAttachmentsList from that background
     * thread. The company id comes from Prefs and is 0 when it was never stored.
     */
    fun getAttachmentsFromDatabase() {

        if(folderId != 0){
            AsyncTask.execute {
                val companyAttachmentDao = DataModel.getInstance().roomDb.CompanyAttachmentDao()
                listFragment.refreshAttachmentsList(ArrayList(companyAttachmentDao.getCompanyFolderAttachmentsNL(Prefs.getInt("COMPANY_ID",0), folderId)))
            }

        } else {
            Log.d(TAG, "getAttachmentsFromDatabase")
            AsyncTask.execute {
                val companyAttachmentDao = DataModel.getInstance().roomDb.CompanyAttachmentDao()
                listFragment.refreshAttachmentsList(ArrayList(companyAttachmentDao.getCompanyAttachmentsNL(Prefs.getInt("COMPANY_ID",0),DataModel.getInstance().username)))
            }
        }
    }

    inner class GetCompanyAttachments : AsyncTask<String, Void, ArrayList<CompanyAttachment>>() {

        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: String?): ArrayList<CompanyAttachment> {

            val attachmentsManager = AttachmentManager(context, DataModel.getInstance().serverUrl)
            val companyAttachments = attachmentsManager.getCompanyAttachments()
            Log.d(TAG,"companyAttachments size - " + companyAttachments.size)
            return companyAttachments
        }

        override fun onProgressUpdate(vararg values: Void?) {
        }

        /**
         * The progress bar is hidden before the database reload starts, and the fetched list is
         * not shown directly.
         */
        override fun onPostExecute(list: ArrayList<CompanyAttachment>) {
            progressBar.visibility = View.GONE
            getAttachmentsFromDatabase()
        }
    }
}
