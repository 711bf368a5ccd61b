/*
 * Backs a jobs list screen. It loads workflow jobs from the local database or starts server
 * downloads, publishes them through a LiveData list, sorts them, and opens a chosen job's current
 * screen. Server downloads run on a background thread through JobsManager, which reports back to
 * onTaskComplete. There a SaveJobsResult shows its message and then reloads from the database, and
 * the resulting LoadWorkflowsFromDatabaseResult replaces the list and hides the progress bar.
 * setJobsListInfo should run before loading, because it fills in the workflow type and the sort
 * settings from Prefs. The activity and progress bar passed to the loaders are kept in fields and
 * reused by later callbacks, openJob and the sort icon update.
 */
package com.qualaza.mmw.ui.workflow.screens.viewmodels

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.Menu
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.exception.CannotFindScreenException
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.processes.managers.JobsManager
import com.qualaza.mmw.tasks.LoadWorkflowsFromDatabaseTask
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult
import com.qualaza.mmw.tasks.results.SaveJobsResult
import com.qualaza.mmw.tasks.results.TaskResult
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.LoggingUtils
import com.qualaza.mmw.utils.PlayMediaUtils
import com.qualaza.mmw.utils.workflow.WorkflowArraySort
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import com.pixplicity.easyprefs.library.Prefs

import java.util.ArrayList

import org.jetbrains.anko.doAsync

class JobsListViewModel : ViewModel(), AsyncTaskCompleteListener<TaskResult> {

    private val TAG = "JobsListViewModel"

    var mWorkflowType: String? = null
    var mActivity: Activity? = null

    val noTemplates: Int?
        get() = mNoTemplates

    var mFixJobOrder: Boolean? = null
    var mDefaultJobOrder: String? = null
    var mSortOption: String? = null

    var mJobsAlwaysUnlocked: Boolean? = false

    // Direction codes: 98 and 99
    var mCurrentSort: String? = "time"
    /**
     * Only 99 is checked explicitly. sortWorkflows flips 99 to 98 and any other value to 99, and
     * the sort icon shows collapse for 99 and expand for anything else.
     */
    var mCurrentDirection: Int? = 98

    /**
     * Seeded with an empty list in init, then replaced whole on each database load and each sort;
     * postValue is used so background callers can update it.
     */
    var mJobsList: MutableLiveData<ArrayList<WorkflowType>>? = MutableLiveData()

    var mProgressBar: ProgressBar? = null
    /**
     * Template count from the last database load, null until one completes.
     */
    var mNoTemplates: Int? = null


    /**
     * The saved direction is restored only when a saved sort also exists, so a direction stored
     * alone is ignored here.
     */
    fun setJobsListInfo(workflowType: String) {
        if (Prefs.contains("existingSort")) {
            mCurrentSort = Prefs.getString("existingSort", "")
            if (Prefs.contains("existingDirection")) {
                mCurrentDirection = Prefs.getInt("existingDirection", 0)
            }
        }

        mSortOption = Prefs.getString("SORT_OPTIONS", "")
        mFixJobOrder = Prefs.getBoolean("FIX_JOB_ORDER", false)
        mDefaultJobOrder = Prefs.getString("DEFAULT_JOB_ORDER", "")
        mJobsAlwaysUnlocked = Prefs.getBoolean("JOBS_ALWAYS_UNLOCKED", false)

        this.mWorkflowType = workflowType
    }

    init {
        mJobsList!!.postValue(ArrayList())
    }

    /**
     * Does nothing when jobClicked is true. Otherwise it stores the activity and bar for the
     * callbacks, shows the bar and downloads today's jobs off the main thread, with this view
     * model as the manager's listener.
     */
    fun getJobsListFromServer(activity: Activity, jobClicked: Boolean, topProgressBar: ProgressBar) {
        Log.d(TAG, "getJobsListFromServer")
        if (!jobClicked) {
            mProgressBar = topProgressBar
            mActivity = activity
            topProgressBar.visibility = View.VISIBLE

            doAsync {
                val jManager = JobsManager(activity.applicationContext, activity, DataModel.getInstance().serverUrl, null, this@JobsListViewModel)
                mJobsAlwaysUnlocked?.let {
                    jManager.downloadTodaysJobs(true)
                }
            }
        }
    }

    /**
     * Same flow as getJobsListFromServer but for tomorrow's jobs; the stored progress bar and
     * activity are also handed to the manager.
     */
    fun getTomorrowsJobsListFromServer(activity: Activity, jobClicked: Boolean, topProgressBar: ProgressBar) {
        Log.d(TAG, "getJobsListFromServer")
        if (!jobClicked) {
            mProgressBar = topProgressBar
            mActivity = activity
            topProgressBar.visibility = View.VISIBLE
            doAsync {
                val jManager = JobsManager(activity.applicationContext, activity, DataModel.getInstance().serverUrl, null, this@JobsListViewModel)
                mJobsAlwaysUnlocked?.let {
                    jManager.downloadTomorrowJobs(mProgressBar, mActivity)
                }
            }
        }
    }

    /**
     * Loads jobs for mWorkflowType with the current sort and direction, so mCurrentDirection must
     * be non-null; the result arrives in onTaskComplete.
     */
    fun getJobsListByDb(activity: Activity, topProgressBar: ProgressBar) {
        Log.d(TAG, "getJobsListByDb")
        mProgressBar = topProgressBar
        mActivity = activity
        topProgressBar.visibility = View.VISIBLE
        val lwfdb = LoadWorkflowsFromDatabaseTask(activity, mWorkflowType, this, topProgressBar, mCurrentSort, mCurrentDirection!!)
        lwfdb.execute()
    }

    /**
     * Only these two result types are handled; any other TaskResult, or null, is ignored.
     */
    override fun onTaskComplete(result: TaskResult?) {
        if (result is LoadWorkflowsFromDatabaseResult) {
            val jobs = result.getWorkflows()
            mNoTemplates = result.getNumberOfTemplates()
            if (mProgressBar != null) {
                mProgressBar!!.visibility = View.GONE
                // Clearing the field also stops the SaveJobsResult branch below from reloading
                // again until a loader stores a new bar.
                mProgressBar = null
            }
            Log.d("JOBS SORT", "JobsList VM - onTaskComplete postValue - list size " + mJobsList!!.value!!.size)
            mJobsList!!.postValue(jobs)

        } else if (result is SaveJobsResult) {

            if (result.message != null) {
                // The toast and alert sounds are skipped when no activity is stored or it is
                // finishing.
                if (mActivity != null && !mActivity!!.isFinishing) {
                    Toast.makeText(mActivity, result.message, Toast.LENGTH_SHORT).show()

                    if (result.alertsToPlay.size > 0) {
                        PlayMediaUtils(mActivity!!.baseContext, result.alertsToPlay).execute()
                    }
                }
            }


            // Reloading after a save goes through the database task and ends in the
            // LoadWorkflowsFromDatabaseResult branch above.
            if (mActivity != null && mProgressBar != null) {
                this.getJobsListByDb(mActivity!!, mProgressBar!!)
            }
        }
    }


    /**
     * Looks up the job's workflow and starts the activity class mapped to its current screen,
     * passing the screen id, a fixed date type and the job id; mActivity must already be set by
     * one of the loaders.
     */
    fun openJob(job: WorkflowType) {
        val workflow = WorkflowUtils.getWorkflowById(job.id, mActivity, DataModel.getInstance().database)
        if (workflow != null) {
            val currentScreen = workflow.getCurrentScreen(workflow.currentScreenId)
            try {
                val screenClass = WorkflowUtils.getClassForScreen(currentScreen)
                val intent = Intent(mActivity, screenClass)

                intent.putExtra("CURRENT_SCREEN_ID", currentScreen.id)
                intent.putExtra("job_date_type", "WORKFLOW")
                intent.putExtra("job_id", workflow.job.jobId)

                mActivity!!.startActivity(intent)
            } catch (ex: CannotFindScreenException) {
                ex.printStackTrace()
                // When no class maps to the screen, a non-cancelable dialog names it by id, else
                // by name, else generically; the workflow JSON is logged only when the screen
                // itself is null.
                val alertDialog = AlertDialog.Builder(mActivity).create()
                alertDialog.setCancelable(false)
                alertDialog.setTitle("Error with workflow")

                if (currentScreen == null) {
                    LoggingUtils.setExceptionLog(mActivity, "", "Screen not found" + WorkflowUtils.getWorkflowJsonById(workflow.id, mActivity, DataModel.getInstance().database), "Abstract goJob", null, null)
                    alertDialog.setMessage("Could not locate activity for target screen")

                } else {
                    if (currentScreen.id != null)
                        alertDialog.setMessage("Could not locate activity for target screen: " + currentScreen.id)
                    else if (currentScreen.name != null)
                        alertDialog.setMessage("Could not locate activity for target screen: " + currentScreen.name)
                    else
                        alertDialog.setMessage("Could not locate activity for target screen")
                }

                alertDialog.setButton(mActivity!!.getString(R.string.label_ok)) { dialog, which -> }

                alertDialog.show()
            }

        } else {
            DialogUtils.alertErrorDialog("Job Error", "This job no longer seems to exist", mActivity)
        }
    }


    /*****************************************************************************
     *****************************************************************************
     *****************************************************************************
     *                          SORTING AREA
     *****************************************************************************
     *****************************************************************************
     ****************************************************************************/

    fun sortWorkflows(sortType: String, sortClicked: Boolean, menu: Menu) {
        // Kotlin parameters are read-only, so this copy lets a fixed default order or a priority
        // default replace the requested sort.
        var sortType = sortType
        Log.d("JOBS SORT", "JobsList VM - sortWorkflows")

        //Check existing orders
        val existingSort = mCurrentSort

        //Check ordering preferences
        val fixJobOrder = Prefs.getBoolean("FIX_JOB_ORDER", false)
        // With a fixed job order, the stored default replaces the request and is not saved as the
        // existing sort.
        if (fixJobOrder) {
            val defaultJobOrder = Prefs.getString("DEFAULT_JOB_ORDER", "")
            this.mCurrentSort = defaultJobOrder
            // The default order replaces the chosen sortType.
            sortType = defaultJobOrder
        } else {
            this.mCurrentSort = sortType
            Prefs.putString("existingSort", sortType)
        }

        Prefs.putString("existingSort", "time")

        //Get existing direction
        var existingDirection: Int
        // existingSort was captured before mCurrentSort changed. Example: with the sort on "time"
        // at 99, clicking "time" gives 98 and clicking "name" gives 99. Without a click, the saved
        // direction is used, or the current one if none is saved.
        if (sortClicked) {
            if (existingSort != null && existingSort.equals(sortType, ignoreCase = true)) {
                //Reverse the order from what's saved
                existingDirection = if (mCurrentDirection == null || mCurrentDirection != 99) {
                    99
                } else
                    98
                Prefs.putInt("existingDirection", existingDirection)
            } else
                existingDirection = 99
        } else
            existingDirection = Prefs.getInt("existingDirection", mCurrentDirection!!)

        // A priority default replaces the chosen sort with "priority": 98 when the default order
        // contains "priority_desc", otherwise 99.
        if (mDefaultJobOrder != null && mDefaultJobOrder!!.contains("priority")) {
            //A priority default order overrides the chosen sort and its direction
            if (mDefaultJobOrder!!.contains("priority_desc")) {
                // Any default order containing "priority" forces a priority sort whatever was
                // requested: 98 when it contains "priority_desc", otherwise 99.
                existingDirection = 98
                this.mCurrentSort = "priority"
                sortType = "priority"
            } else {
                existingDirection = 99
                this.mCurrentSort = "priority"
                sortType = "priority"
            }
        }

        // The final direction goes into both the field and Prefs, so setJobsListInfo can restore
        // it on the next screen setup.
        mCurrentDirection = existingDirection

        Prefs.putInt("existingDirection", existingDirection)

        //Set icon and sort
        setWorflowSortIcon(menu)

        Log.d("JOBS SORT", "JobsList VM - WorkflowArraySort.sortWorkflow - list size " + mJobsList!!.value!!.size)
        // Sorts the list as currently published; an application context is passed only when an
        // activity is stored.
        val jobs = WorkflowArraySort.sortWorkflows(mJobsList?.value, sortType, existingDirection, if (mActivity != null) mActivity!!.applicationContext else null)
        mJobsList?.postValue(jobs)
    }

    /**
     * Gives an expand or collapse icon only to submenu items whose title equals mCurrentSort and
     * clears the icon on all others. The menu must contain menuSort, and mActivity must be set for
     * the drawable lookup.
     */
    private fun setWorflowSortIcon(menu: Menu?) {
        if (menu == null) return

        val menuSort = menu.findItem(R.id.menuSort)
        val submenu = menuSort.subMenu

        if (submenu != null) {
            val size = submenu.size()
            (0 until size).forEach { i ->
                val item = submenu.getItem(i)
                if (item.title == mCurrentSort) {
                    if (mCurrentDirection == null || mCurrentDirection != 99) {
                        item.icon = mActivity!!.resources.getDrawable(R.drawable.ic_action_expand)
                    } else {
                        item.icon = mActivity!!.resources.getDrawable(R.drawable.ic_action_collapse)
                    }
                } else {
                    item.icon = null
                }
            }
        }
    }
}
