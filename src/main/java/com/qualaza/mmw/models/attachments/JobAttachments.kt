/*
 * Gson model that pairs the job_attachments JSON array with the jobs_list array.
 */
package com.qualaza.mmw.models.attachments

import com.google.gson.annotations.SerializedName

class JobAttachments(@SerializedName("job_attachments") var attachmentsLists: ArrayList<JobAttachment>, @SerializedName("jobs_list") var otherAttachmentsLists: ArrayList<AttachmentsList>) {
}
