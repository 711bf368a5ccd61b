/*
 * Fetches a form's attachments from a repository this view model creates itself, and reports
 * either the list or an error to the supplied listener.
 */
package com.qualaza.mmw.ui.workflow.models

import androidx.lifecycle.ViewModel
import com.qualaza.mmw.data.repositories.FormRepository
import com.qualaza.mmw.models.attachments.Attachment
import com.qualaza.mmw.processes.listeners.ResponseListener

class AttachmentsModel : ViewModel() {
    private var formRepository: FormRepository = FormRepository()

    fun pullFormAttachments(formId: String, listener: ResponseListener<ArrayList<Attachment>>) {
        val formAttachments = formRepository.getFormAttachments(formId)
        // A null result and a result with no attachment list both go to the same error callback,
        // so the listener cannot tell them apart.
        if (formAttachments != null) {
            if (formAttachments.formAttachments != null) {
                listener.returnResponseObject(formAttachments.formAttachments)
            } else {
                listener.returnErrorResponse()
            }
        } else {
            listener.returnErrorResponse()
        }
    }
}
