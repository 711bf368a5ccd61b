/*
 * Binds a list of WorkflowType jobs to rows of an AdapterView, filling a JobsViewHolder from each
 * job. A click on a row records that job in jobClicked and starts a LockedJobsTask for it. It then
 * notifies the JobCalendarListener and hands over to JobNavigationManager.preJobChecks, passing a
 * source tag chosen by whether the job lies in the future.
 */
package com.qualaza.mmw.ui.menu.jobs.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.processes.listeners.JobCalendarListener
import com.qualaza.mmw.processes.managers.JobNavigationManager
import com.qualaza.mmw.tasks.LockedJobsTask
import com.qualaza.mmw.utils.workflow.IconUtils

class JobsListAdapter(
    jobs: List<WorkflowType>,
    context: Context?,
    activity: Activity?,
    listener: JobCalendarListener
) :
    BaseAdapter() {
    val jobs: List<WorkflowType>
    val context: Context?
    val listener: JobCalendarListener
    /**
     * The job whose row was last clicked; it is null until the first click.
     */
    var jobClicked: WorkflowType? = null
    val activity: Activity?

    init {
        this.jobs = jobs
        this.context = context
        this.activity = activity
        this.listener = listener
    }

    override fun getCount(): Int {
        return jobs.size
    }

    override fun getItem(position: Int): Any {
        return jobs[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        val view: View
        val viewHolder: JobsViewHolder
        // A recycled row is reused when given, but a new holder is built each time, so its views
        // are looked up again by id.
        if (convertView == null) {
            view = inflater.inflate(R.layout.jobs_calendar_list_item, parent, false)
            viewHolder = JobsViewHolder(view)
        } else {
            view = convertView
            viewHolder = JobsViewHolder(convertView)
        }
        val workflowType: WorkflowType = jobs[position]
        if (workflowType.job.secondaryJob) {
            viewHolder.secondaryJonLyt.visibility = View.VISIBLE
        } else {
            viewHolder.secondaryJonLyt.visibility = View.GONE
        }
        viewHolder.jobType.text = workflowType.workflowName
        viewHolder.jobStatus.text = workflowType.status
        // The customer company name is shown when present; otherwise the contact name is shown.
        if (workflowType.customerCompanyName != null) {
            viewHolder.jobCustomerName.text = workflowType.customerCompanyName
        } else {
            viewHolder.jobCustomerName.text = workflowType.contactName
        }
        viewHolder.jobNumber.text = workflowType.jobNumber
        viewHolder.jobTimeslot.text = workflowType.job.prettyTimeslotNoTimezone
        viewHolder.address1Line.text = workflowType.job.address1
        viewHolder.addressPostcde.text = workflowType.job.postCode
        val jobIconId: Int = IconUtils.getJobIconId(workflowType)
        viewHolder.jobIcon.setIcon(jobIconId)

        view.setOnClickListener {
            jobClicked = workflowType
            // The lock task is started before the listener and navigation are called.
            val task = LockedJobsTask(activity, workflowType.job)
            task.execute()
            // A future job sends NEXT_30_WORKFLOW, and any other job sends WORKFLOW, as the source
            // to preJobChecks.
            val source = if (workflowType.isFuture) {
                "NEXT_30_WORKFLOW"
            } else "WORKFLOW"
            listener.jobClicked(workflowType)
            JobNavigationManager.preJobChecks(workflowType, false, source, activity, context)
        }
        return view
    }
}
