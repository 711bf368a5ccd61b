/*
 * Stores a job attachment row in the job_attachment table, linking it to a project, folder and job
 * with a historic flag, and lets it pass through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the same four values in the same order.
 */
package com.qualaza.mmw.models.attachments

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "job_attachment")
open class JobAttachment @JvmOverloads constructor(var projectId: String? = "", var folderId: String? = "", var jobId: String? = null, @field:ColumnInfo(name = "isHistoric") var isHistoricAttachment: Boolean = false): Attachment(),
    Parcelable {

    /**
     * Reads projectId, folderId and jobId as strings, then the historic flag as one byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(projectId)
        parcel.writeString(folderId)
        parcel.writeString(jobId)
        // The flag is written as 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (isHistoricAttachment) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobAttachment> {
        override fun createFromParcel(parcel: Parcel): JobAttachment {
            return JobAttachment(parcel)
        }

        override fun newArray(size: Int): Array<JobAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
