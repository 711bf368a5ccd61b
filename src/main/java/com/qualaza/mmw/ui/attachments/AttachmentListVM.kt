/*
 * Holds attachment lists for a screen as LiveData that outlives configuration changes.
 * loadCompanyAttachments replaces companyAttachmentsList with a new Room query each time, so
 * observers must subscribe to the new object after every call. loadAttachments creates its holder
 * on the first call and posts an empty list on later calls.
 */
package com.qualaza.mmw.ui.attachments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.attachments.Attachment
import com.qualaza.mmw.models.attachments.CompanyAttachment
import com.pixplicity.easyprefs.library.Prefs

class AttachmentListVM : ViewModel() {

    var attachmentsList:MutableLiveData< List<Attachment>>? =null

    /**
     * Stays null until the first loadCompanyAttachments call; the query delivers its rows once
     * this is observed.
     */
    var companyAttachmentsList: LiveData<List<CompanyAttachment>>? = null

    fun loadAttachments(){
        var mutableList : MutableList<Attachment> = ArrayList<Attachment>()

        var newAttachmentsList = MutableLiveData<List<Attachment>>()
        // The first call only creates the holder and sets no value. Later calls post an empty
        // list, which observers receive on the main thread.
        if (attachmentsList==null){
            attachmentsList=newAttachmentsList
        }else{
            attachmentsList!!.postValue(mutableList)
        }
    }

    fun loadCompanyAttachments(folderId : Int){
        // A folderId of 0 queries by company id and the current username; any other value queries
        // by company id and that folder id. Prefs returns 0 when no COMPANY_ID is stored.
        if (folderId==0){
            var result =DataModel.getInstance().roomDb.CompanyAttachmentDao().getCompanyAttachments(Prefs.getInt("COMPANY_ID", 0),DataModel.getInstance().username)
            companyAttachmentsList = result
        }else{
            var result =DataModel.getInstance().roomDb.CompanyAttachmentDao().getCompanyFolderAttachments(Prefs.getInt("COMPANY_ID", 0),folderId)
            companyAttachmentsList = result
        }
    }

    fun loadCustomerAttachments(){

    }

    fun loadProjectAttachments(){

    }

    fun loadJobAttachments(){

    }

    fun loadHistoryAttachments(){

    }


}
