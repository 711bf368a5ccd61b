/*
 * Binds a list of workflows to timesheet rows in a RecyclerView, showing each job's number,
 * status, project, start, end, on-hold and total times, and preferring the user-edited values
 * where they exist. When editing is allowed, a tap on a start or end time opens a date picker and
 * then a time picker. The chosen moment goes to the job's sheet item, and the whole list is
 * redrawn. updateData starts a database load of COMPLETED workflows, and its result comes back
 * through onTaskComplete, which re-inserts records and replaces the shown list. The constructor's
 * context must be a TimesheetActivity, because both of those paths cast it.
 */
package com.qualaza.mmw.ui.adapter

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.GlobalState
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.MMWFile.Common
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects
import com.qualaza.mmw.tasks.LoadWorkflowsFromDatabaseTask
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult
import com.qualaza.mmw.tasks.results.TaskResult
import com.qualaza.mmw.ui.menu.jobs.TimesheetActivity
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import com.pixplicity.easyprefs.library.Prefs

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * jobs is the list the rows are drawn from; onTaskComplete clears and refills this same instance
 * rather than replacing it, so any caller sharing the list sees the new contents.
 */
class TimesheetAdapter(val jobs: ArrayList<WorkflowType>, private val context: Context) : RecyclerView.Adapter<TimesheetAdapter.ViewHolder>(),
    AsyncTaskCompleteListener<TaskResult> {
    /**
     * Besides the row views, the holder carries the bound job, workflow and edited flag, because
     * the sheet item methods startEdited, endEdited and resetItem receive the holder itself.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var jobNumber: TextView = view.findViewById(R.id.job_number)
        val jobStatus: TextView
        var project: TextView = view.findViewById(R.id.job_project_number)
        var total: TextView = view.findViewById(R.id.total)
        var job: Job? = null
        var startTime: TextView = view.findViewById(R.id.start_time)
        var endTime: TextView = view.findViewById(R.id.end_time)
        var holdTime: TextView = view.findViewById(R.id.on_hold_time)
        var workflow: WorkflowType? = null
        var edited: Boolean = false
        var secondary: RelativeLayout = view.findViewById(R.id.secondary_job)
        var bonus: LinearLayout = view.findViewById(R.id.lyt_bonus_shift)
        var bonusName: TextView = view.findViewById(R.id.txt_bonus_shift)
        var reset: LinearLayout = view.findViewById(R.id.reset)

        init {
            jobStatus = view.findViewById(R.id.job_status)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimesheetAdapter.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.timesheet_list_item, parent, false)

        return ViewHolder(itemView)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Read on every bind, so a changed preference takes effect on the next redraw; it defaults
        // to true when never set.
        val allowMobileEditing = Prefs.getBoolean("ALLOW_MOBILE_EDITING", true)
        holder.job = jobs[position].getJob()
        holder.workflow = jobs[position]
        holder.edited = jobs[position].getJob().sheetItem.userEdited
        // Only the first project's name is shown, and the project line is hidden when the list is
        // null or empty.
        if (jobs[position].getProjects() == null || jobs[position].getProjects().size == 0) {
            holder.project.visibility = View.GONE
        } else {
            holder.project.text = (jobs[position].getProjects()[0] as Projects).name
        }
        holder.jobNumber.text = jobs[position].getJob().jobNumber
        holder.jobStatus.text = parseJobStatus(jobs[position].getJob().status)
        // A user-edited row shows editedTotal instead of the recorded total.
        if (holder.edited) {
            holder.total.text = Common.getReadableMins(jobs[position].getJob().sheetItem.editedTotal)
        } else {
            holder.total.text = Common.getReadableMins(jobs[position].getJob().sheetItem.total)
        }
        // The edited start time wins whenever it is non-null, otherwise the recorded one is shown
        // in the same day/month/year and seconds format.
        if (jobs[position].getJob().sheetItem.editedStartTime != null) holder.startTime
            .text = DateUtils.getHumanReadableDate(
            jobs[position].getJob().sheetItem.editedStartTime,
            "dd/MM/yy HH:mm:ss"
        )
        else holder.startTime.text = DateUtils.getHumanReadableDate(
            jobs[position].getJob().sheetItem.startTime,
            "dd/MM/yy HH:mm:ss"
        )
        if (jobs[position].getJob().sheetItem.editedEndTime != null) holder.endTime
            .text = DateUtils.getHumanReadableDate(
            jobs[position].getJob().sheetItem.editedEndTime,
            "dd/MM/yy HH:mm:ss"
        )
        else holder.endTime.text = DateUtils.getHumanReadableDate(
            jobs[position].getJob().sheetItem.endTime,
            "dd/MM/yy HH:mm:ss"
        )
        holder.holdTime.text = Common.getReadableMins(jobs[position].getJob().sheetItem.onHoldTime)
        holder.secondary.visibility =
            if (jobs[position].getJob().sheetItem.secondaryUser) View.VISIBLE else View.GONE
        holder.bonus.visibility = if (jobs[position].getJob().bonusShift != null) View.VISIBLE
        else View.GONE
        // The reset control only appears on rows the user has edited, since there is nothing to
        // undo otherwise.
        holder.reset.visibility = if (jobs[position].getJob().sheetItem.userEdited) View.VISIBLE
        else View.GONE
        // The bonus name is filled only when a bonus shift exists.
        if (jobs[position].getJob().bonusShift != null) {
            holder.bonus.visibility = View.VISIBLE
            holder.bonusName.text = jobs[position].getJob().bonusShift.bonusName
        } else {
            holder.bonus.visibility = View.GONE
        }
        // The listeners react only to ACTION_UP so one tap opens one dialog, and they return false
        // so the touch is not consumed and the view still handles it normally.
        if (allowMobileEditing) {
            holder.startTime.setOnTouchListener({ v, event ->
                if (MotionEvent.ACTION_UP == event.action) {
                    showTimePicker(true, holder)
                }
                false
            })
            holder.endTime.setOnTouchListener({ v, event ->
                if (MotionEvent.ACTION_UP == event.action) {
                    showTimePicker(false, holder)
                }
                false
            })
        } else {
            holder.startTime.isClickable = false
            holder.endTime.isClickable = false
        }
        // After the sheet item resets itself, every row is redrawn, not just this one.
        holder.reset.setOnClickListener { view ->
            holder.job!!.sheetItem.resetItem(holder, context)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = jobs.size
    /**
     * Results arrive asynchronously in onTaskComplete, because this adapter is passed as the
     * task's listener; the cast throws ClassCastException if the context is not a
     * TimesheetActivity.
     */
    fun updateData() {
        val getWorkflowsTask = LoadWorkflowsFromDatabaseTask(
            context as TimesheetActivity, "COMPLETED",
            this, null
        )
        getWorkflowsTask.execute()
    }

    /**
     * First step of an edit: a date dialog preset to today, whose selection is passed on to the
     * overload below together with the start flag and holder.
     */
    fun showTimePicker(start: Boolean, holder: ViewHolder) {
        //get the current date
        val mcurrentDate = Calendar.getInstance()
        var day = mcurrentDate[Calendar.DAY_OF_MONTH]

        mcurrentDate[Calendar.HOUR_OF_DAY]

        mcurrentDate[Calendar.MINUTE]

        // pick a date first, then continue with the time picker for that day
        val mDatePicker = DatePickerDialog(context,DatePickerDialog.OnDateSetListener { datepicker, selectedyear, selectedmonth, selectedday ->
            day = selectedday
            // The month from DatePickerDialog is zero-based, as in Calendar, and is passed on
            // unchanged, so March arrives as 2.
            showTimePicker(selectedyear, selectedmonth, selectedday, start, holder)
        },mcurrentDate[Calendar.YEAR],mcurrentDate[Calendar.MONTH],mcurrentDate[Calendar.DAY_OF_MONTH])

        mDatePicker.setTitle("Select Date")
        mDatePicker.show()

    }

    /**
     * Second step of an edit: a 24-hour time dialog preset to the current time. The chosen hour
     * and minute are combined with the earlier date and sent to the sheet item.
     */
    fun showTimePicker(year: Int, month: Int, day: Int, start: Boolean, holder: ViewHolder) {
        val mTimePicker: TimePickerDialog
        //Take the current time to show in time picker.
        val mcurrentTime = Calendar.getInstance()
        val hour = mcurrentTime[Calendar.HOUR_OF_DAY]

        val minute = mcurrentTime[Calendar.MINUTE]
        mTimePicker = TimePickerDialog(
            context,
            TimePickerDialog.OnTimeSetListener { timePicker: TimePicker?, selectedHour: Int, selectedMinute: Int ->
                var newTime = ""
                // Zero-padded hour and minute, so 9 and 5 become "09:05"; Locale.US keeps the
                // digits ASCII whatever the device locale is.
                newTime += String.format(Locale.US, "%02d:%02d", selectedHour, selectedMinute)
                // The start flag chosen in the first dialog decides whether the start or the end
                // time is edited; both calls receive the same arguments.
                if (start) {
                    holder.job!!.sheetItem.startEdited(
                        holder,
                        year,
                        month,
                        day,
                        selectedHour,
                        selectedMinute,
                        context,
                        newTime
                    )
                    notifyDataSetChanged()
                } else {
                    holder.job!!.sheetItem.endEdited(
                        holder,
                        year,
                        month,
                        day,
                        selectedHour,
                        selectedMinute,
                        context,
                        newTime
                    )
                    notifyDataSetChanged()
                }
            },
            hour,
            minute,
            true
        ) //Yes 24 hour time
        mTimePicker.setTitle("Select Time")
        mTimePicker.show()
    }

    /**
     * On success, any loaded workflow without a createdAt is inserted first. The shown list is
     * then rebuilt on the UI thread from the same results.
     */
    override fun onTaskComplete(result: TaskResult) {
        if (result.getException() == null) {
            if (result.getResult()) {
                // Assumes the result is a LoadWorkflowsFromDatabaseResult; any other TaskResult
                // type throws here, and a null element in the list throws at the next check.
                val newWorkflows = (result as LoadWorkflowsFromDatabaseResult?)!!.workflows as ArrayList<WorkflowType?>
                for (newWorkflow in newWorkflows) {
                    if (newWorkflow!!.job.sheetItem.createdAt == null) {
                        context.applicationContext.let {
                            WorkflowUtils.insertWorkflow(newWorkflow, (it as GlobalState).databaseConnector, "COMPLETED", DataModel.getInstance().username, true)
                        }
                    }
                }
                (context as TimesheetActivity).runOnUiThread {
                    jobs.clear()
                    for (w in newWorkflows) {
                        // Only unconfirmed items with both a start and an end time are kept, so a
                        // confirmed item or one still missing its end time disappears from the
                        // sheet. Each kept workflow is inserted again as COMPLETED.
                        if (w!!.job.sheetItem != null && !w!!.job.sheetItem.confirmed  && w!!.job.sheetItem.startTime != null && w!!.job.sheetItem.endTime != null) {
                            (context as TimesheetActivity).applicationContext.let {
                                WorkflowUtils.insertWorkflow(w, (it as GlobalState).databaseConnector, "COMPLETED", DataModel.getInstance().username, true)
                            }
                            jobs.add(w)
                        }
                    }
                    notifyDataSetChanged()
                }
            } else {
                // A failed load is only logged; the current rows stay as they were.
                Log.d("£\$£\$", "Could not load jobs at this time, please try again later")
            }
        } else {
            Log.d("£\$£\$", "Could not load jobs at this time, please try again later")
        }
    }

    /**
     * Strips a leading JOB_, turns underscores into spaces and capitalises only the first letter,
     * so "JOB_ON_HOLD" becomes "On hold". An empty status, or exactly "JOB_", leaves no first
     * letter to take, and substring throws.
     */
    fun parseJobStatus(status: String): String {
        var newStatus = status.replace(Regex("^JOB_"), "")
        newStatus = newStatus.replace('_', ' ')
        val firstLetter = newStatus.substring(0, 1).uppercase(Locale.getDefault())
        return firstLetter + newStatus.substring(1).lowercase(Locale.getDefault())
    }
}
