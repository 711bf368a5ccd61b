/*
 * Adds a project name to a job attachment, mapped from the project_name XML attribute and exposed
 * to Gson.
 */
package com.qualaza.mmw.models.attachments

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import org.simpleframework.xml.Attribute

/**
 * Parcels the JobAttachment fields followed by projectName, and reads them back as a
 * ProjectAttachment.
 */
class ProjectAttachment(@field:Expose @Attribute(name = "project_name") var projectName: String? = null
): JobAttachment() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(projectName)
    }

    companion object CREATOR : Parcelable.Creator<ProjectAttachment> {
        override fun createFromParcel(parcel: Parcel): ProjectAttachment {
            // The four inherited values are read first, because super.writeToParcel wrote them
            // before projectName.
            val job = JobAttachment(parcel)
            // A new instance starts with the JobAttachment defaults, so each value read from the
            // parcel is copied over them, giving back all five fields.
            return ProjectAttachment(parcel.readString()).apply {
                projectId = job.projectId
                folderId = job.folderId
                jobId = job.jobId
                isHistoricAttachment = job.isHistoricAttachment
            }
        }

        override fun newArray(size: Int): Array<ProjectAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
