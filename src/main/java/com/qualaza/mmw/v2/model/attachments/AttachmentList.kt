/*
 * Gson model for the form_attachments JSON array, which stays null until Gson finds that field.
 */
package com.qualaza.mmw.v2.model.attachments

import com.google.gson.annotations.SerializedName
import com.qualaza.mmw.models.attachments.Attachment

class AttachmentList {
    @SerializedName("form_attachments")
    var formAttachments: ArrayList<Attachment>? = null
}
