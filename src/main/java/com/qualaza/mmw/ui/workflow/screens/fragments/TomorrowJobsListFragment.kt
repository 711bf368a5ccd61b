/*
 * Shows the jobs list keyed "TOMORROW_WORKFLOW" inside a JobsListActivity host and releases jobs
 * when the screen is left. onCreateView reads the workflow and current screen from the host, reads
 * two screen attributes and wires the views. onActivityCreated gets the JobsListViewModel and
 * observes its mJobsList, rebuilding the adapter for each non-empty list. onResume clears the rows
 * and asks the model to fetch jobs from the server. onPause collects workflows to revert and runs
 * RevertJobsTask. A row click either starts JobPreviewActivity or hands the job to the model's
 * openJob.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.tasks.job.RevertJobsTask
import com.qualaza.mmw.ui.adapter.job.WorkflowListAdapter
import com.qualaza.mmw.ui.workflow.screens.JobPreviewActivity
import com.qualaza.mmw.ui.workflow.screens.JobsListActivity
import com.qualaza.mmw.ui.workflow.screens.viewmodels.JobsListViewModel

class TomorrowJobsListFragment : Fragment() {

    private val TAG = javaClass.simpleName
    private var mModel: JobsListViewModel? = null
    private var mMenu: Menu? = null

    var v: View? = null
    var mWorkflow: WorkflowType? = null
    var mWorkflowListAdapter: WorkflowListAdapter? = null
    var mJobView: String? = null
    var mScreen: Screen? = null
    /**
     * Last clicked job, passed to RevertJobsTask in onPause.
     */
    var mPreviewJob: WorkflowType? = null
    var mPreviewId: String? = null
    /**
     * Set true on any row click and passed to the server fetch in onResume.
     */
    var mJobClicked: Boolean? = false
    var mJobsListView: ListView? = null
    var mLoadingProgressBar: ProgressBar? = null

    var mAttShortCut: AttributeShortCuts? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        v = inflater.inflate(R.layout.fragment_jobs_list, container, false)
        // The host must be a JobsListActivity, or these casts throw ClassCastException.
        mWorkflow = (activity as JobsListActivity).workflowForFr
        mScreen = (activity as JobsListActivity).currentScreenForFr
        // A null current screen throws here, before any view is wired.
        getAttributes(mScreen!!)
        setupUI()

        return v!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The model is scoped to this fragment, so onResume and onPause depend on this running
        // first.
        mModel = ViewModelProviders.of(this).get(JobsListViewModel::class.java)
        mModel!!.setJobsListInfo("TOMORROW_WORKFLOW")
        mModel!!
                .mJobsList!!
                .observe(this, Observer { jobsList ->
                    if (jobsList != null && jobsList.size != 0) {
                        updateJobsList(jobsList)
                    }
                })
    }

    fun getAttributes(screen: Screen) {
        mAttShortCut = AttributeShortCuts()
        // preview_id names the screen to open in preview, and job_view_type decides whether a
        // click previews or opens the job.
        mPreviewId = mAttShortCut!!.stringAttr(screen, "preview_id")
        mJobView = mAttShortCut!!.stringAttr(screen, "job_view_type")
    }

    fun setupUI() {
        mLoadingProgressBar = v!!.findViewById(R.id.gauge_now)
        mJobsListView = v!!.findViewById(R.id.list_jobs)

        // The continue button only delegates to the host activity.
        v!!.findViewById<View>(R.id.btn_continue).setOnClickListener { (activity as JobsListActivity).onContinue() }
    }

    private fun updateJobsList(jobsList: ArrayList<WorkflowType>) {
        if (jobsList.size != 0)
            view!!.findViewById<TextView>(R.id.txtvw_empty_list).setVisibility(View.INVISIBLE)

        val noTemplates = mModel!!.noTemplates
        // Swipe controls are offered only when there is more than one template: 1 gives false, 2
        // gives true. A null count throws.
        val hasSwipeControls = noTemplates!! > 1

        // A new adapter is built on every list update, which replaces the old one on the ListView.
        mWorkflowListAdapter = WorkflowListAdapter(activity as Context,
                R.layout.job_item,
                jobsList,
                hasSwipeControls,
                true,
                "TOMORROW_WORKFLOW",
                activity as Activity,
                DataModel.getInstance().database)

        mJobsListView!!.adapter = mWorkflowListAdapter
        mJobsListView!!.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, l ->
            val selectedItem = mWorkflowListAdapter!!.getItem(position)
            mPreviewJob = selectedItem
            mJobClicked = true
            // The comparison is case-sensitive, and a null mJobView compares as false, so such a
            // click goes to openJob.
            if (mJobView.equals("preview", false)) {
                val currentScreen = mWorkflow!!.getCurrentScreen(mPreviewId)
                val previewIntent = Intent(activity, JobPreviewActivity::class.java)
                // The preview intent carries the host's navigation extras plus the job id, the
                // preview screen id and this screen's id to return to.
                previewIntent.putExtras((activity as JobsListActivity).navigationIntents)
                previewIntent.putExtra("job_preview_id", selectedItem!!.id)
                previewIntent.putExtra("CURRENT_SCREEN_ID", currentScreen.getID())
                previewIntent.putExtra("RETURN_TO_SPECIFIC_SCREEN", mScreen!!.getID())
                activity!!.startActivity(previewIntent)
                // The host is finished, so it does not stay under the preview.
                activity!!.finish()
            } else {
                mModel!!.openJob(selectedItem!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The adapter is null until the first non-empty list arrives. Clearing it avoids showing
        // stale rows while the refetch runs.
        if (mWorkflowListAdapter != null)
            mWorkflowListAdapter!!.clear()
        mModel!!.getTomorrowsJobsListFromServer(activity!! as Activity, mJobClicked!!, mLoadingProgressBar!!)
    }

    override fun onPause() {
        super.onPause()
        val updateAttrValues = false
        val unassigned = false
        // With both flags false, only jobs whose isFuture is true are kept. For example, [A
        // future, B not] yields [A].
        val workflowsToRevert = getWorkflowsToRevert(updateAttrValues, unassigned, mModel!!.mJobsList!!.value)
        RevertJobsTask(activity as Activity?, workflowsToRevert, mModel!!.mWorkflowType, mPreviewJob).execute()
    }


    /**
     * Returns a list of workflows to release
     */
    protected fun getWorkflowsToRevert(unlockJobs: Boolean?,
                                       unassigned: Boolean?, originalWorkflowList: ArrayList<WorkflowType>?): ArrayList<WorkflowType> {
        var originalWorkflowList = originalWorkflowList
        val workflowsToRevert = ArrayList<WorkflowType>()
        // When the list passed in is null or empty, the method falls back to the model's current
        // list.
        if (originalWorkflowList == null || originalWorkflowList.size == 0)
            originalWorkflowList = mModel!!.mJobsList!!.value

        // unassigned must be non-null. When true, every job is reverted, and a null list throws
        // here.
        if (unassigned!!)
            workflowsToRevert.addAll(originalWorkflowList!!)
        else if (originalWorkflowList != null) {
            val size = originalWorkflowList.size
            for (i in 0 until size) {
                val workflowExecution = originalWorkflowList[i]
                // When unlockJobs is true, a future job matches both checks and is added twice.
                if (unlockJobs!!)
                    workflowsToRevert.add(workflowExecution)
                if (workflowExecution.isFuture)
                    workflowsToRevert.add(workflowExecution)
            }
        }

        return workflowsToRevert
    }
}
