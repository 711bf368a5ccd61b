/*
 * Shows a list of jobs inside JobsListActivity, taking the workflow and current screen from that
 * activity and reading two screen attributes that decide what tapping a job does. Once the
 * activity exists, it gets a JobsListViewModel, observes its job list, and rebuilds the ListView
 * adapter whenever a non-empty list arrives. Each resume clears the adapter and asks the view
 * model to load jobs from the database and then from the server, passing the progress bar along.
 * The options menu shows only the sort entries named by the view model's sort settings, and
 * choosing one hands its title to the view model for sorting.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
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
import com.qualaza.mmw.ui.adapter.job.WorkflowListAdapter
import com.qualaza.mmw.ui.workflow.screens.JobPreviewActivity
import com.qualaza.mmw.ui.workflow.screens.JobsListActivity
import com.qualaza.mmw.ui.workflow.screens.viewmodels.JobsListViewModel
import com.qualaza.mmw.utils.Log

class TodaysJobsListFragment : Fragment() {

    private val TAG = this::class.java.simpleName

    private var mMenu: Menu? = null
    var v: View? = null
    var mJobsListView: ListView? = null
    var mWorkflowListAdapter: WorkflowListAdapter? = null
    var mLoadingProgressBar: ProgressBar? = null
    var mWorkflow: WorkflowType? = null
    var mScreen: Screen? = null
    /**
     * Starts false and becomes true on any item tap; every server reload passes it to the view
     * model.
     */
    var mJobClicked: Boolean? = false
    var mAttShortCut: AttributeShortCuts? = null
    /**
     * Both are filled by getAttributes from the screen attributes "preview_id" and
     * "job_view_type"; mJobView picks between preview and opening the job.
     */
    var mPreviewId: String? = null
    var mJobView: String? = null

    private var mModel: JobsListViewModel? = null

    /**
     * The host must be a JobsListActivity with a non-null current screen, or the cast or the !!
     * throws; setHasOptionsMenu is what makes onCreateOptionsMenu run at all.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        v = inflater.inflate(R.layout.fragment_jobs_list, container, false)
        mWorkflow = (activity as JobsListActivity).workflowForFr
        mScreen = (activity as JobsListActivity).currentScreenForFr
        getAttributes(mScreen!!)
        setupUI()

        return v!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment; onResume and the menu code dereference mModel
        // with !!, so they depend on this having run first.
        mModel = ViewModelProviders.of(this).get(JobsListViewModel::class.java)
        mModel!!.setJobsListInfo("WORKFLOW")

        // A null or empty list is ignored, so the previous rows and the empty-list text stay as
        // they were.
        mModel!!.mJobsList!!.observe(this, Observer<ArrayList<WorkflowType>> { jobsList ->
            Log.d("JOBS SORT", "TodaysJob - observe jobs list")
            if (jobsList != null) {
                if (jobsList.size == 0) return@Observer
                Log.d("JOBS SORT", "TodaysJob - jobs list size - " + jobsList.size)
                updateJobsList(jobsList)
            }
        })
    }

    fun getAttributes(screen: Screen) {
        mAttShortCut = AttributeShortCuts()
        mPreviewId = mAttShortCut!!.stringAttr(screen, "preview_id")
        mJobView = mAttShortCut!!.stringAttr(screen, "job_view_type")
    }

    fun setupUI() {
        mLoadingProgressBar = v!!.findViewById<View>(R.id.pb_loading_jobs_list) as ProgressBar
        mJobsListView = v!!.findViewById(R.id.list_jobs)


        // The continue button only delegates to the activity's onContinue.
        val continueBtn = v!!.findViewById<View>(R.id.btn_continue)
        continueBtn.setOnClickListener { (activity as JobsListActivity).onContinue() }
    }


    /**
     * Builds a new adapter for each delivered list rather than updating the old one, and
     * re-attaches the click listener each time.
     */
    private fun updateJobsList(jobsList: ArrayList<WorkflowType>) {
        if (jobsList.size != 0) {
            val emptyListTxtvw: TextView = view!!.findViewById(R.id.txtvw_empty_list)
            emptyListTxtvw.visibility = View.INVISIBLE
        }

        // Two or more templates gives true, so the adapter is told there is more than one job
        // template; one template gives false.
        val moreThanOneJobTemplate = mModel!!.noTemplates!! > 1
        mWorkflowListAdapter = WorkflowListAdapter(
            activity, R.layout.job_item,
            jobsList, moreThanOneJobTemplate, true, "WORKFLOW",
            activity,
            DataModel.getInstance().database)
        mJobsListView!!.adapter = mWorkflowListAdapter

        mJobsListView!!.setOnItemClickListener { _, _, position, _ ->
            val jobsList = mWorkflowListAdapter!!.getItem(position)
            mJobClicked = true
            // Exact, case-sensitive match; a null or any other value falls through to openJob.
            if (mJobView.equals("preview", false)) {
                val currScreen = mWorkflow!!.getCurrentScreen(mPreviewId)
                // The intent carries the activity's navigation extras, the job id, the preview
                // screen's id and this screen's id to return to.
                val intent = Intent(activity, JobPreviewActivity::class.java)
                intent.putExtras((activity as JobsListActivity).navigationIntents)
                intent.putExtra("job_preview_id", jobsList!!.id)
                intent.putExtra("CURRENT_SCREEN_ID", currScreen.getID())
                intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", mScreen!!.getID())
                activity!!.startActivity(intent)
                // Finishing the activity removes the list from the back stack, so leaving the
                // preview does not land here.
                activity!!.finish()
            } else {
                mModel!!.openJob(jobsList!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing first keeps stale rows off screen while reloading; the safe call covers the
        // first resume, before any adapter exists.
        mWorkflowListAdapter?.clear()
        if (mModel != null) {
            mModel!!.getJobsListByDb(activity!!, mLoadingProgressBar!!)
        }
        // This call sits outside the null check and uses !!, so it needs mModel already set.
        mModel!!.getJobsListFromServer(activity!!, mJobClicked!!, mLoadingProgressBar!!)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.workflow_jobs, menu)
        mMenu = menu

        val sortOptionsList = ArrayList<String>()
        // With a fixed order only the default sort is offered and it becomes the current sort.
        val fixJobOrder = mModel!!.mFixJobOrder!!
        if (fixJobOrder) {
            val defaultSort = mModel!!.mDefaultJobOrder!!
            sortOptionsList.add(defaultSort)
            mModel!!.mCurrentSort = mModel!!.mDefaultJobOrder!!
        } else {
            if (mModel!!.mSortOption != null) {
                val sortOptions = mModel!!.mSortOption!!
                // For example "time,priority" gives two options and leaves the current sort at the
                // default, while "time" alone makes "time" the current sort; entries are not
                // trimmed, so they must match setupFilters' names exactly.
                val sortArray = sortOptions.split(",")

                for (i in sortArray.indices) {
                    sortOptionsList.add(sortArray[i])
                }
                if (sortOptionsList.size == 1) {
                    mModel!!.mCurrentSort = sortOptionsList[0]
                } else {
                    val defaultSort = mModel!!.mDefaultJobOrder!!
                    if (defaultSort != null) {
                        mModel!!.mCurrentSort = mModel!!.mDefaultJobOrder!!
                    }
                }
            }
        }
        // With no sort option string and no fixed order the list is empty and no sort entry is
        // turned on.
        setupFilters(sortOptionsList)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        when (id) {
            R.id.refreshJobs -> {
                // Refresh asks for today's jobs from the server.
                mModel!!.getJobsListFromServer(activity!!, mJobClicked!!, mLoadingProgressBar!!)
                return true
            }

            R.id.menuSortByTime, R.id.menuSortByPriority, R.id.menuSortByPostcode, R.id.menuSortByAddress,
            R.id.menuSortByJobType, R.id.menuSortByContactName, R.id.menuSortByTargetDate -> {
                // The item's title, not its id, tells the view model which sort to apply.
                mModel!!.sortWorkflows(item.title.toString(), true, mMenu!!)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Only turns items on; an item whose name is absent keeps the visibility the inflated menu
     * gave it.
     */
    private fun setupFilters(sortOptionsList: ArrayList<String>) {
        if (sortOptionsList.contains("time")) {
            mMenu!!.findItem(R.id.menuSortByTime).isVisible = true
        }
        if (sortOptionsList.contains("priority")) {
            mMenu!!.findItem(R.id.menuSortByPriority).isVisible = true
        }
        if (sortOptionsList.contains("postcode")) {
            mMenu!!.findItem(R.id.menuSortByPostcode).isVisible = true
        }
        if (sortOptionsList.contains("address")) {
            mMenu!!.findItem(R.id.menuSortByAddress).isVisible = true
        }
        if (sortOptionsList.contains("job_type")) {
            mMenu!!.findItem(R.id.menuSortByJobType).isVisible = true
        }
        if (sortOptionsList.contains("contact_name")) {
            mMenu!!.findItem(R.id.menuSortByContactName).isVisible = true
        }
        if (sortOptionsList.contains("target_date")) {
            mMenu!!.findItem(R.id.menuSortByTargetDate).isVisible = true
        }
        Log.d("JOBS SORT", "TodaysJob - sort Workflow")
    }
}
