/*
 * Holds one job's timesheet entry: the recorded start and end times, the totals, the hold and
 * variance values, and the user's edits, all mapped to JSON and XML names by the annotations and
 * written to a Parcel by hand. startEdited and endEdited take a date and time picked on a
 * TimesheetAdapter.ViewHolder row and rebuild one edge of the interval. They recompute editedTotal
 * in whole minutes against the other edge, preferring that edge's edited value, then store the
 * edit and record a COMPLETED workflow. resetItem clears those edits again. writeToParcel and
 * CREATOR must handle the fields in the same order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.qualaza.mmw.GlobalState
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.ui.adapter.TimesheetAdapter
import com.qualaza.mmw.ui.menu.jobs.TimesheetActivity
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import java.text.ParseException
import java.util.Calendar
import org.simpleframework.xml.Attribute

class SheetItem(
    startTime: String? = null,
    endTime: String? = null,
    @SerializedName("total")
    @Expose
    @field:Attribute(name = "total", required = false)
    var total: Long = 0,
    @SerializedName("edited_start_time")
    @Expose
    @field:Attribute(name = "edited_start_time", required = false)
    var editedStartTime: String? = null,
    @SerializedName("edited_end_time")
    @Expose
    @field:Attribute(name = "edited_end_time", required = false)
    var editedEndTime: String? = null,
    @SerializedName("edited_total")
    @Expose
    @field:Attribute(name = "edited_total", required = false)
    var editedTotal: Long = 0,
    @SerializedName("user_edited")
    @Expose
    @field:Attribute(name = "user_edited", required = false)
    var userEdited: Boolean = false,
    @SerializedName("on_hold_start")
    @Expose
    @field:Attribute(name = "on_hold_start", required = false)
    var onHoldStart: String? = null,
    @SerializedName("on_hold_time")
    @Expose
    @field:Attribute(name = "on_hold_time", required = false)
    var onHoldTime: Long = 0,
    @SerializedName("variance")
    @Expose
    @field:Attribute(name = "variance", required = false)
    var varianceEdited: Long = 0,
    @SerializedName("secondary_user")
    @Expose
    @field:Attribute(name = "secondary_user", required = false)
    var secondaryUser: Boolean = false,
    @SerializedName("created_at")
    @Expose
    @field:Attribute(name = "created_at", required = false)
    var createdAt: String? = null,
    @SerializedName("confirmed")
    @Expose
    @field:Attribute(name = "confirmed", required = false)
    var confirmed: Boolean = false,
    @SerializedName("job_id")
    @Expose
    @field:Attribute(name = "job_id", required = false)
    var jobId: String? = ""
    
) : Parcelable {

    // Only the first start time is kept; it also becomes the creation time
    @SerializedName("start_time")
    @Expose
    @field:Attribute(name = "start_time", required = false)
    var startTime: String? = startTime
        set(value) {
            // A constructor argument reaches the field through the initializer, not through this
            // setter, so it is not copied into createdAt, and a non-null constructor value blocks
            // every later assignment here.
            if (field == null) {
                field = value
                createdAt = value
            }
        }

    // Only the first end time is kept
    @SerializedName("end_time")
    @Expose
    @field:Attribute(name = "end_time", required = false)
    var endTime: String? = endTime
        set(value) {
            // A null end stays open until the first non-null assignment; after that, any value,
            // including null, is ignored.
            if (field == null) {
                field = value
            }
        }

    // Acts on the sheet item of the holder's job, not on this instance. total and the recorded
    // times are left alone, so later edits measure against the recorded times again. The context's
    // application context must be GlobalState, or the cast throws.
    fun resetItem(holder: TimesheetAdapter.ViewHolder, context: Context) {
        holder.job!!.sheetItem.userEdited = false
        holder.job!!.sheetItem.editedTotal = 0
        holder.job!!.sheetItem.editedStartTime = null
        holder.job!!.sheetItem.editedEndTime = null
        // Records the holder's workflow with status COMPLETED for the current username, as both
        // edit methods also do after a change.
        WorkflowUtils.insertWorkflow(holder.workflow, (context.applicationContext as GlobalState)
                .databaseConnector, "COMPLETED", DataModel.getInstance().username, true)
    }

    // Keeps the seconds of the recorded start and replaces the date, hour and minute the user
    // picked.
    fun startEdited(holder: TimesheetAdapter.ViewHolder, year: Int, month: Int, day: Int, hour: Int, minute: Int, context: Context,
                    timeText: String) {
        // Every assignment comes after all parsing, so a ParseException from any timestamp leaves
        // the item unchanged and is dropped without any message.
        try {
            val jobItem = holder.job!!.sheetItem
            // Always starts from the recorded startTime, even after an earlier edit, so the
            // seconds come from it.
            val start = MMWFile.Common.getDateFromTimestamp(jobItem.startTime, "dd/MM/yy HH:mm:ss")
            val editedStart = Calendar.getInstance()
            editedStart.time = start
            editedStart[Calendar.YEAR] = year
            // month must be the zero-based value that Calendar.MONTH uses.
            editedStart[Calendar.MONTH] = month
            editedStart[Calendar.DAY_OF_MONTH] = day
            editedStart[Calendar.HOUR_OF_DAY] = hour
            editedStart[Calendar.MINUTE] = minute

            val startDate = editedStart.time

            // Measures against the edited end when there is one, so editing both edges gives the
            // span between the two edited times.
            val end = if (jobItem.editedEndTime != null) {
                MMWFile.Common.getDateFromTimestamp(jobItem.editedEndTime, "dd/MM/yy HH:mm:ss")
            } else {
                MMWFile.Common.getDateFromTimestamp(jobItem.endTime, "dd/MM/yy HH:mm:ss")
            }

            // Only a negative span is rejected; an equal start and end is accepted with
            // editedTotal 0.
            if (end.time - startDate.time < 0) {
                DialogUtils.alertDialog("Start time cannot be after end time", context as TimesheetActivity)
            } else {
                jobItem.editedStartTime = DateUtils.getTimestampFromDate(editedStart.time)
                // Integer division truncates to whole minutes. For example, a start of 08:15:42
                // changed to 09:30 becomes 09:30:42, and against an end of 17:00:00 the span of
                // 7h29m18s gives 449.
                jobItem.editedTotal = (end.time - startDate.time) / (60 * 1000)
                jobItem.userEdited = true


                holder.job!!.sheetItem = jobItem
                // The label shows the caller's timeText, not a value formatted from editedStart.
                holder.startTime.text = timeText
                WorkflowUtils.insertWorkflow(holder.workflow, (context.applicationContext as GlobalState)
                        .databaseConnector, "COMPLETED", DataModel.getInstance().username, true)
            }

        } catch (ignored: ParseException) {
        }
    }

    // Mirrors startEdited: the date, hour and minute of the recorded end change, and an edited
    // start is used when present.
    fun endEdited(holder: TimesheetAdapter.ViewHolder, year: Int, month: Int, day: Int, hour: Int, minute: Int, context: Context,
                  timeText: String) {
        try {
            val jobItem = holder.job!!.sheetItem
            // Starts from the recorded endTime rather than an earlier edited end, so the seconds
            // come from endTime.
            val end = MMWFile.Common.getDateFromTimestamp(jobItem.endTime, "dd/MM/yy HH:mm:ss")
            val editedEnd = Calendar.getInstance()
            editedEnd.time = end
            editedEnd[Calendar.YEAR] = year
            editedEnd[Calendar.MONTH] = month
            editedEnd[Calendar.DAY_OF_MONTH] = day
            editedEnd[Calendar.HOUR_OF_DAY] = hour
            editedEnd[Calendar.MINUTE] = minute

            val endDate = editedEnd.time

            val start = if (jobItem.editedStartTime != null) {
                MMWFile.Common.getDateFromTimestamp(jobItem.editedStartTime, "dd/MM/yy HH:mm:ss")
            } else {
                MMWFile.Common.getDateFromTimestamp(jobItem.startTime, "dd/MM/yy HH:mm:ss")
            }

            // A negative span shows the alert and stores nothing; an end equal to the start is
            // accepted.
            if (endDate.time - start.time < 0) {
                DialogUtils.alertDialog("End time cannot be before start time", context as TimesheetActivity)
            } else {
                jobItem.editedEndTime = DateUtils.getTimestampFromDate(editedEnd.time)
                // For example, a start of 08:00:00 and an end set to 16:45 with recorded seconds
                // 20 give 8h45m20s, stored as 525.
                jobItem.editedTotal = (endDate.time - start.time) / (60 * 1000)
                jobItem.userEdited = true

                holder.job!!.sheetItem = jobItem
                holder.endTime.text = timeText
                WorkflowUtils.insertWorkflow(holder.workflow, (context.applicationContext as GlobalState)
                        .databaseConnector, "COMPLETED", DataModel.getInstance().username, true)
            }

        } catch (ignored: ParseException) {
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the read order in CREATOR, and booleans go out as 1 or 0; a new
    // field must be added to both at the same position.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(startTime)
        out.writeString(endTime)
        out.writeLong(total)
        out.writeString(editedStartTime)
        out.writeString(editedEndTime)
        out.writeLong(editedTotal)
        out.writeInt(if (userEdited) 1 else 0)
        out.writeString(onHoldStart)
        out.writeLong(onHoldTime)
        out.writeLong(varianceEdited)
        out.writeInt(if (secondaryUser) 1 else 0)
        out.writeString(createdAt)
        out.writeInt(if (confirmed) 1 else 0)
        out.writeString(jobId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SheetItem> = object : Parcelable.Creator<SheetItem> {
            override fun createFromParcel(parcel: Parcel): SheetItem {
                // Kotlin evaluates these arguments left to right, so each read matches the write
                // order. startTime and endTime enter through the constructor initializers, so the
                // first-value-only setters do not filter them, and createdAt is restored from its
                // own slot.
                return SheetItem(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString(),
                        parcel.readString(), parcel.readLong(), parcel.readInt() != 0, parcel.readString(),
                        parcel.readLong(), parcel.readLong(), parcel.readInt() != 0, parcel.readString(),
                        parcel.readInt() != 0, parcel.readString())
            }

            override fun newArray(size: Int): Array<SheetItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
