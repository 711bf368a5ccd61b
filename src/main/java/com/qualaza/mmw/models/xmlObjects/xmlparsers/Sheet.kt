/*
 * Holds a submitted timesheet: the job count, the total and submitted minutes, the submission date
 * and the per-job SheetItem entries. Each field is mapped to a JSON name for Gson and to an XML
 * attribute for Simple XML, and the Parcelize plugin makes the class Parcelable. Every parameter
 * has a default, so the class gets a no-argument constructor and a value absent from the input
 * keeps its default. dateSubmitted defaults to the result of DateUtils.getCorrectDateFormat() at
 * construction.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.qualaza.mmw.utils.DateUtils
import kotlinx.parcelize.Parcelize
import org.simpleframework.xml.Attribute

@Parcelize
class Sheet(
    @SerializedName("no_jobs")
    @Expose
    @field:Attribute(name = "no_jobs", required = false)
    var jobCount: Int = 0,

    @SerializedName("total_minutes")
    @Expose
    @field:Attribute(name = "total_minutes", required = false)
    var totalMinutes: Long = 0,

    @SerializedName("submitted_total_minutes")
    @Expose
    @field:Attribute(name = "submitted_total_minutes", required = false)
    var submittedTotalMinutes: Long = 0,

    @SerializedName("date_submitted")
    @Expose
    @field:Attribute(name = "date_submitted", required = false)
    var dateSubmitted: String = DateUtils.getCorrectDateFormat(),

    @SerializedName("job_timesheets")
    @Expose
    @field:Attribute(name = "job_timesheets", required = false)
    var jobTimesheets: ArrayList<SheetItem> = arrayListOf()

) : Parcelable
