/*
 * Runs the home menu screen: it shows the user name, vehicle, a job-count badge and a menu built
 * by DynamicMenuEngine, and it reopens the job in progress. While the screen is visible it keeps a
 * polling loop on WorkManager under the unique name "homecount". onResume enqueues an immediate
 * request. The observer reacts to each success by refreshing counters from Prefs and enqueueing a
 * delayed replacement. onPause cancels the chain. loadData takes the current workflow from
 * GlobalState, and goToWorkflow resolves that workflow's screen and launches its activity,
 * optionally after CheckJobStatus has reloaded the job from the server.
 */
package com.qualaza.mmw.ui.menu

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import butterknife.OnClick
import com.android.volley.RequestQueue
import com.qualaza.mmw.GlobalState
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.EndPoints
import com.qualaza.mmw.data.constants.general.MMWCommon
import com.qualaza.mmw.data.constants.general.MMWMenuOptions
import com.qualaza.mmw.data.database.room.forms.FormGroups
import com.qualaza.mmw.data.exception.CannotFindScreenException
import com.qualaza.mmw.data.repositories.MessageRepository
import com.qualaza.mmw.data.resq.Get
import com.qualaza.mmw.models.workflow.SubWorkflowNav
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.SubWorkflow
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.TaskWorkflow
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetJobsMX
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task
import com.qualaza.mmw.processes.managers.CrashlyticsManager
import com.qualaza.mmw.processes.managers.FormsManager
import com.qualaza.mmw.processes.managers.SignOutManager
import com.qualaza.mmw.tasks.LockedJobsTask
import com.qualaza.mmw.tasks.SaveNewJobsTask
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.tasks.results.NewAsyncTaskCompleteListener
import com.qualaza.mmw.tasks.results.TaskResult
import com.qualaza.mmw.ui.MMWActivity
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.custom.IconView
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity
import com.qualaza.mmw.ui.menu.user.UserProfileActivity
import com.qualaza.mmw.ui.menu.workers.HomeCountWorker
import com.qualaza.mmw.ui.support.SupportHomeActivity
import com.qualaza.mmw.utils.AnalyticsUtils
import com.qualaza.mmw.utils.InternetUtils
import com.qualaza.mmw.utils.XMLUtils
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import com.qualaza.mmw.workflow.engines.DynamicMenuEngine
import com.qualaza.mmw.workflow.engines.DynamicMenuListener
import com.pixplicity.easyprefs.library.Prefs
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.TimeUnit
import org.apache.http.HttpResponse
import org.jetbrains.anko.doAsync
import org.simpleframework.xml.core.ValueRequiredException

/**
 * Implements DynamicMenuListener so the DynamicMenuEngine created in onCreate, which receives this
 * activity, can call currentJob.
 */
class HomeActivity : MMWActivity(), NewAsyncTaskCompleteListener<TaskResult>, DynamicMenuListener {
    private val TAG = HomeActivity::class.java.simpleName
    private lateinit var mJobsListButton: FontAwesomeButton
    private lateinit var mUserIcon: IconView
    private lateinit var mUsernameText: TextView
    private lateinit var mCarIcon: TextView
    private lateinit var mVehicleText: TextView
    /**
     * Set only by loadData from GlobalState; null means no workflow is in progress, which disables
     * HOLD_JOB in setupUI.
     */
    private var mCurrentWorkflow: WorkflowType? = null
    /**
     * Comes from the bundle's "job_id", is overwritten by the workflow job's id when the workflow
     * has a job, and is cleared when GlobalState holds no workflow.
     */
    private var mCurrentJob: String? = null
    private lateinit var mDynamicMenuEngine: DynamicMenuEngine
    /**
     * The immediate request starts a polling cycle; the delayed one waits pollingInterval seconds
     * from the global settings. For example, an interval of 60 runs the next count one minute
     * after the previous one is enqueued.
     */
    private fun createCountWorker(firstTime: Boolean): OneTimeWorkRequest {
        return if (firstTime) {
            OneTimeWorkRequest.Builder(HomeCountWorker::class.java)
                    .build()
        } else {
            OneTimeWorkRequest.Builder(HomeCountWorker::class.java)
                    .setInitialDelay(DataModel.getInstance().globalSettings.pollingInterval, TimeUnit.SECONDS)
                    .build()
        }
    }
    /**
     * Only SUCCEEDED is acted on, so a failed or cancelled run ends the loop until onResume starts
     * it again. UI updates are posted to the main thread, then a delayed request replaces the
     * unique work and is observed with this same observer.
     */
    private fun createObserver(): Observer<WorkInfo?> {
        return Observer { t ->
            if (t != null) {
                if (t.state == WorkInfo.State.SUCCEEDED) {
                    runOnUiThread {
                        // The message-centre badge is only touched when that menu option is
                        // enabled; the count defaults to 0 when nothing is stored.
                        if (Prefs.getBoolean("MESSAGE_CENTRE", false)) {
                            val messageCenter = mDynamicMenuEngine.mMenuOptionMap[MMWMenuOptions.MESSAGE_CENTRE]
                            //set counter
                            val button = messageCenter.button
                            (button.findViewById<View>(messageCenter.id) as IconView).text = Prefs.getInt("MESSAGE_CENTER_COUNT", 0).toString()
                        }
                        updateJobCounterUI()
                    }
                    task = createCountWorker(false)
                    WorkManager.getInstance().enqueueUniqueWork("homecount", ExistingWorkPolicy.REPLACE, task)
                    // task and liveWorkInfo are swapped to the new request so later code tracks
                    // the latest run; observing through owner ties the callback to this activity's
                    // lifecycle.
                    liveWorkInfo = WorkManager.getInstance().getWorkInfoByIdLiveData(task.id)

                    liveWorkInfo!!.observe(owner, workInfoObserver)
                }
            }
        }
    }
    private val list: List<FormGroups> = ArrayList()
    /**
     * The request currently tracked by the loop; it is rebuilt as immediate in onResume and as
     * delayed after each success.
     */
    var task = createCountWorker(true)
    /**
     * A WorkRequest keeps a fixed id once built, so every later cycle builds a new delayed
     * request rather than re-enqueueing this one.
     */
    var notFirstTask = createCountWorker(false)
    /**
     * The single observer reused for every request in the chain.
     */
    var workInfoObserver = createObserver()
    /**
     * The activity itself, so LiveData delivers work updates only while the screen is started.
     */
    var owner: LifecycleOwner = this
    var liveWorkInfo: LiveData<WorkInfo>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.hide()
        // A NullPointerException from the crash-reporting setup is logged and ignored so the home
        // screen still opens.
        try {
            CrashlyticsManager.setupUserData(applicationContext)
        } catch (e: NullPointerException) {
            Log.d(TAG, "CrashlyticsManager setupUserData - exceoption - " + e.message)
        }
        // A fresh launch reads the intent extras; a recreated activity reads its saved state.
        if (savedInstanceState == null) {
            val bundle = intent.extras
            loadData(bundle)
        } else {
            loadData(savedInstanceState)
        }
        // Shared forms are fetched on a background thread; nothing here waits for the result.
        doAsync {
            FormsManager(this@HomeActivity.baseContext, null).getFormsSharedBetweenUsers()
        }

        // Ask for the app's permissions when no location access is granted
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is matched in onRequestPermissionsResult. The request is made only
            // when neither fine nor coarse location is granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA), 1)
        }
        // mDynamicMenuEngine is lateinit and is read in setupUI, so it must be assigned before
        // setupUI runs.
        mDynamicMenuEngine = DynamicMenuEngine(applicationContext, this, this)
        setupContentView(R.layout.activity_home)
        AnalyticsUtils.screenViewedEvent(this@HomeActivity, this@HomeActivity, mCurrentWorkflow)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) {
            // Only the first result is checked, which is fine location because it is first in the
            // requested array. An empty result also closes the screen.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                this.finish()
            }
        }
    }

    override fun onStart() {
        // Offline, the count is recomputed from the local database and stored. Online, the last
        // stored count is shown, and it is re-read after each successful homecount run.
        if (!InternetUtils.hasInternetConnection(applicationContext)) {
            setJobCounter()
        } else {
            updateJobCounterUI()
        }
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts with an immediate count; REPLACE drops any pending "homecount" work
        // still queued under that name.
        task = createCountWorker(true)
        WorkManager.getInstance().enqueueUniqueWork("homecount", ExistingWorkPolicy.REPLACE, task)
        liveWorkInfo = WorkManager.getInstance().getWorkInfoByIdLiveData(task.id)
        liveWorkInfo!!.observe(owner, workInfoObserver)
    }

    override fun onPause() {
        cancelPendingRequests(TAG, mRequestQueue)
        // Cancels only the "homecount" work, which stops the poll chain while the screen is
        // hidden; onResume starts it again.
        WorkManager.getInstance().cancelUniqueWork("homecount")
        super.onPause()
    }

    fun cancelPendingRequests(tag: Any, mRequestQueue: RequestQueue?) {
        // A null queue is skipped; otherwise every request tagged with TAG is cancelled so none
        // complete against a paused screen.
        if (mRequestQueue != null) {
            Log.d(TAG, "Cancel all from $tag")
            mRequestQueue.cancelAll(tag)
        }
    }

    override fun setupUI() {
        //Find Views
        mJobsListButton = findViewById(R.id.button_jobs_list)
        mUsernameText = findViewById(R.id.text_username)
        mUserIcon = findViewById(R.id.icon_user)
        mVehicleText = findViewById(R.id.text_vehicle)
        mCarIcon = findViewById(R.id.icon_car)

        //Set User Info
        mUsernameText.text = DataModel.getInstance().username
        mUsernameText.setOnClickListener {
            startActivity(Intent(applicationContext, UserProfileActivity::class.java))
            // finish removes the home screen once the profile screen is opened.
            finish()
        }

        //Add Counter to Jobs List
        mJobsListButton.addJobsCounter(applicationContext)

        // vehicleID
        if (Prefs.getString("VEHICLE_ID", null) != null) {
            val font = Typeface.createFromAsset(assets, "uknumberplate-webfont.ttf")
            mVehicleText.typeface = font
            val vehicleId = Prefs.getString("VEHICLE_ID", null)
            mCarIcon.setTextColor(resources.getColor(R.color.colour_icons))
            if (vehicleId != null && !vehicleId.equals("", ignoreCase = true)) {
                mVehicleText.text = vehicleId
                mVehicleText.setTextColor(Color.parseColor("#000000"))
            } else {
                mVehicleText.text = "None"
                mVehicleText.setTextColor(Color.parseColor("#CCCCCC"))
            }
        } else {
            mVehicleText.visibility = View.GONE
            mCarIcon.visibility = View.GONE
        }

        //set Dynamic menu items
        mDynamicMenuEngine.buildMenuOptions(if (mCurrentWorkflow != null) mCurrentWorkflow!!.job else null)

        //enable or disable current job button
        if (mCurrentWorkflow != null && mCurrentWorkflow!!.job != null && !mCurrentWorkflow!!.job.isHeld) {
            enableMenuOption(MMWMenuOptions.HOLD_JOB)
        } else {
            disableMenuOption(MMWMenuOptions.HOLD_JOB)
        }
    }

    @OnClick(R.id.button_jobs_list)
    fun onJobsListClicked(v: View) {
        val intent = Intent(applicationContext, TabbedJobsListActivity::class.java)
        // CLEAR_TOP together with finish leaves the jobs list as the top screen instead of
        // stacking another copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    @OnClick(R.id.button_sign_out)
    fun onSignOutClicked(v: View) {
        SignOutManager(applicationContext, this).signOutResqueueChecks()
    }

    @OnClick(R.id.button_support)
    fun onSupportClicked(v: View) {
        val intent = Intent(applicationContext, SupportHomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    override fun onBackPressed() {
        // Back closes the home screen directly without calling super.
        finish()
    }

    override fun currentJob() {
        // With UNLOCK_TODAY_JOBS set, the job is first fetched from the server through
        // CheckJobStatus, which then opens it via goToWorkflow. Otherwise the local workflow is
        // opened when one exists.
        if (Prefs.getBoolean("UNLOCK_TODAY_JOBS", false)) {
            CheckJobStatus().execute(mCurrentWorkflow!!.job.jobId)
        } else if (mCurrentWorkflow != null) {
            goToWorkflow(mCurrentWorkflow!!)
        }
    }

    /**
     * Chooses a screen and navigation record in one of three ways. A non-"main" SubWorkflow uses
     * its navigation entry, or its completion entry, for the current screen. A TaskWorkflow uses
     * the started task and currentScreenId. Main or new jobs run LockedJobsTask and use the
     * workflow's current screen.
     */
    fun goToWorkflow(workflow: WorkflowType) {
        (applicationContext.applicationContext as GlobalState).databaseConnector
        val stringWorkflowName = workflow.currentWorkflow
        val screen: Screen?
        var tasksNav: Task? = null
        var subworkflowNav: SubWorkflowNav? = null
        // Either a named workflow or existing sub-workflow navigation entries means a resumed job.
        // For example, a null name with zero entries falls to the new-job branch.
        if (stringWorkflowName != null || workflow.job.subWorkflowNav.size != 0) {
            // Get Workflow
            Log.d("NAGIVATION_BACKPRESS", "Load workflow = workflow - " + workflow.currentWorkflow + ", screen " + workflow.currentScreenId)
            if (workflow.currentWorkflow != "main") {
                val subworkflow = SubWorkflowUtils.getSubworkflowByKey(workflow.currentWorkflow, this)
                subworkflow.job = workflow.job
                if (subworkflow is SubWorkflow) {
                    subworkflowNav = workflow.getSubWorkflowNav(workflow.currentWorkflow)
                    if (subworkflowNav == null) {
                        subworkflowNav = workflow.getSubWorkflowCompletion(workflow.currentWorkflow)
                    }
                    screen = subworkflow.getScreen(subworkflowNav!!.currentScreen)
                } else if (subworkflow is TaskWorkflow) {
                    tasksNav = workflow.taskManager.getTask(workflow.taskManager.tasksStartedId)
                    screen = subworkflow.getScreen(workflow.currentScreenId)
                } else {
                    // Unknown workflow type, no screen to open
                    screen = null
                }
            } else {
                LockedJobsTask(this, workflow.job).execute()
                screen = workflow.getCurrentScreen(workflow.currentScreenId)
            }
        } else {
            // Job is new
            LockedJobsTask(this, workflow.job).execute()
            screen = workflow.getCurrentScreen(workflow.currentScreenId)
        }
        try {
            val activityClass = WorkflowUtils.getClassForScreen(screen)
            val launchingIntent = Intent(this, activityClass)
            if (subworkflowNav != null) {
                // The navigation record is updated to the resolved screen before being serialised,
                // so the target activity receives a consistent current screen.
                subworkflowNav.currentScreen = screen!!.id
                launchingIntent.putExtra("SUBWORKFLOW_NAVIGATION", subworkflowNav as Serializable)
            } else if (tasksNav != null) {
                launchingIntent.putExtra("TASK_NAVIGATION", tasksNav as Serializable)
                launchingIntent.putExtra("CURRENT_SCREEN_ID", screen!!.id)
            } else {
                launchingIntent.putExtra("CURRENT_SCREEN_ID", screen!!.id)
            }
            // Every launch carries "job_id", plus either SUBWORKFLOW_NAVIGATION, or
            // TASK_NAVIGATION with CURRENT_SCREEN_ID, or just CURRENT_SCREEN_ID.
            launchingIntent.putExtra("job_id", workflow.job.jobId)
            startActivity(launchingIntent)
        } catch (e: CannotFindScreenException) {
            e.printStackTrace()
            val error = AlertDialog.Builder(this).create()
            error.setCancelable(false)
            error.setTitle("Error with workflow")
            if (screen!!.id != null) {
                error.setMessage("Could not locate activity for target screen: " + screen.id)
            } else if (screen.name != null) {
                error.setMessage("Could not locate activity for target screen: " + screen.name)
            } else {
                error.setMessage("Could not locate activity for target screen")
            }
            error.setButton(getString(R.string.label_ok)) { _, _ -> }
            error.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The UI is rebuilt first so the menu reflects any change made by the returning screen,
        // whatever the result code.
        setupUI()

        // A job result answering a job request ends here and keeps the home screen open.
        if (resultCode == MMWCommon.INTENT_CODE_JOB && requestCode == resultCode) {
            return
        }

        // A quit result is passed up, the stored device_info_date is cleared and the database
        // connection is closed before finishing. RESULT_OK is also passed up and finishes the
        // screen.
        if (resultCode == MMWCommon.INTENT_CODE_QUIT) {
            setResult(resultCode)
            Prefs.remove("device_info_date")
            (applicationContext as GlobalState).closeDatabaseConnection()
            finish()
        } else if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (resultCode == MMWCommon.INTENT_CODE_SIGN_OUT_MENU) {
           return
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Re-runs loadData so the workflow from GlobalState is picked up again after recreation.
        loadData(savedInstanceState)
    }

    /**
     * The workflow held in GlobalState takes precedence over the bundle's job id. A null bundle
     * leaves both fields unchanged, but the background message count runs on every call.
     */
    protected fun loadData(data: Bundle?) {
        if (data != null) {
            if (data.containsKey("job_id")) {
                mCurrentJob = data.getString("job_id")
            }
            // Pick up current workflow
            val globalState = applicationContext as GlobalState
            if (globalState.currentWorkflow == null) {
                // No current workflow
                mCurrentJob = null
                mCurrentWorkflow = null
            } else {
                // Load workflow
                mCurrentWorkflow = globalState.currentWorkflow
                if (mCurrentWorkflow!!.job != null) {
                    mCurrentJob = mCurrentWorkflow!!.job.jobId
                }
            }
        }
        AsyncTask.execute { MessageRepository().countMessages() }
    }

    private fun setJobCounter() {
        // Counts the locally stored workflows of type "WORKFLOW" and stores the number under
        // TODAY_JOB_COUNT, which updateJobCounterUI reads.
        val postCount = WorkflowUtils.getWorksflowsForType(DataModel.getInstance().database, applicationContext, "WORKFLOW", this).size
        Prefs.putInt("TODAY_JOB_COUNT", postCount)
    }

    private fun updateJobCounterUI() {
        // A missing count is shown as "0".
        mJobsListButton.setCounter("" + Prefs.getInt("TODAY_JOB_COUNT", 0))
    }

    /**
     * Fetches one job from GET_JOB using the session and job ids. A 200 response returns the body,
     * any other status returns the literal "null", and an exception returns a fixed text.
     * onPostExecute treats only "null" as the failure marker; any other string goes to the XML
     * parser, whose failures are caught there.
     */
    private inner class CheckJobStatus : AsyncTask<String?, Int?, String>() {
        var TAG: String = javaClass.simpleName
        var jobId: String? = null
        override fun doInBackground(vararg params: String?): String {
            // Kept in a field so the save listener in onPostExecute can look up the saved workflow
            // by this id.
            jobId = params[0]
            val hashMapParams: MutableMap<String?, String?> = HashMap<String?, String?>()
            hashMapParams["session_id"] = DataModel.getInstance().sessionId
            hashMapParams["job_id"] = jobId
            val urlString = DataModel.getInstance().serverUrl + EndPoints.GET_JOB
            try {
                val httpResponse: HttpResponse? = Get.perform(urlString, hashMapParams)
                if (httpResponse!!.statusLine.statusCode == 200) {
                    val response: String? = Get.httpResponseBody(httpResponse)
                    return response!!
                }
                return "null"
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "You are at PostExecute"
        }

        override fun onPreExecute() {}
        override fun onProgressUpdate(vararg a: Int?) {
            Log.d(TAG + " onProgressUpdate", "You are in progress update ... " + a[0])
        }

        override fun onPostExecute(result: String) {
            if (result != "null") {
                try {
                    val xmlObject = XMLUtils.readXML(GetJobsMX::class.java, result) as GetJobsMX
                    // Parsed jobs are saved first. The listener runs after SaveNewJobsTask
                    // completes, so the database lookup by jobId can find the just-saved workflow
                    // before opening it.
                    if (xmlObject.response.jobs.size != 0) {
                        val listener = AsyncTaskCompleteListener<TaskResult> { _ ->
                            val selected = WorkflowUtils.getWorkflowById(jobId, this@HomeActivity, DataModel.getInstance().database)
                            // go to job
                            if (selected != null) {
                                goToWorkflow(selected)
                            }
                        }

                        // save jobs
                        SaveNewJobsTask(this@HomeActivity, "WORKFLOW", listener, null, xmlObject.response.jobs).execute()

                    } else {
                        // error loading job
                        val alertDialog = AlertDialog.Builder(this@HomeActivity)
                        alertDialog.setTitle("Error loading this job")
                        alertDialog.setMessage("There seems to be an issue loading this job, please go to the jobs list and try again.")
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
                        alertDialog.show()
                    }
                } catch (e: ValueRequiredException) {
                    e.printStackTrace()

                    // error loading job
                    val alertDialog = AlertDialog.Builder(this@HomeActivity)
                    alertDialog.setTitle("Error loading this job")
                    alertDialog.setMessage("There seems to be an issue loading this job, please go to the jobs list and try again.")
                    alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
                    alertDialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // error loading job
                val alertDialog = AlertDialog.Builder(this@HomeActivity)
                alertDialog.setTitle("Error loading this job")
                alertDialog.setMessage("There seems to be an issue loading this job, please go to the jobs list and try again.")
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
                alertDialog.show()
            }
        }
    }
}
