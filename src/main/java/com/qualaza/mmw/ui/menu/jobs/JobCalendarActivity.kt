/*
 * Shows a two-month calendar of jobs and, for the chosen day, a list of that day's jobs.
 * `onResume` resets state and asks the server for the month's jobs. A successful response is saved
 * by `SaveNewJobsTask` under "NEXT_30_WORKFLOW" with this activity as listener. `onTaskComplete`
 * is the single callback. A non-load result with a message triggers `readJobsFromDatabase`. A load
 * result is grouped by day into `workflowDays` and drawn by `setupUI`. After the first load,
 * today's jobs are downloaded on a background thread, and the next read uses the "WORKFLOW" group.
 * `onPause` hands the loaded lists and the last tapped job to `RevertJobsTask`.
 */
package com.qualaza.mmw.ui.menu.jobs

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response

import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.EndPoints
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetJobsMX
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SimpleXmlRequest
import com.qualaza.mmw.processes.listeners.JobCalendarListener
import com.qualaza.mmw.processes.managers.JobsManager
import com.qualaza.mmw.tasks.LoadWorkflowsFromDatabaseTask
import com.qualaza.mmw.tasks.SaveNewJobsTask
import com.qualaza.mmw.tasks.job.RevertJobsTask
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult
import com.qualaza.mmw.tasks.results.TaskResult
import com.qualaza.mmw.ui.MMWActivity
import com.qualaza.mmw.ui.menu.jobs.adapter.JobsListAdapter
import com.qualaza.mmw.ui.menu.user.custom.DateRangeDecorator
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.alert.AlertUtils
import com.pixplicity.easyprefs.library.Prefs
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import java.util.Calendar
import java.util.concurrent.TimeUnit

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

class JobCalendarActivity : MMWActivity(), AsyncTaskCompleteListener<TaskResult> {
    /**
     * Maps each calendar day to the jobs dated that day; it is emptied on every resume and filled
     * only in `onTaskComplete`.
     */
    private var workflowDays: HashMap<CalendarDay, List<WorkflowType>> =
        HashMap()
    /**
     * While false, a database read loads "NEXT_30_WORKFLOW"; it turns true after the first load,
     * so today's download starts once per resume and later reads load "WORKFLOW".
     */
    private var downloadedTodaysJobs = false
    private var loginAlert: AlertDialog? = null
    /**
     * Set when a job in the list is tapped, and passed to both revert tasks in `onPause`.
     */
    var workflowClicked: WorkflowType? = null
    /**
     * These two fields are filled by `onTaskComplete` according to the `isFuture` flag of the
     * first job in each loaded list.
     */
    private var futureWorkflows: ArrayList<WorkflowType>? = null
    private var todayWorkflows: ArrayList<WorkflowType>? = null
    private var jobsListAdapter: JobsListAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_job_calendar)
        // The queue must exist before `onResume` runs, because `getFutureJobsFromServer`
        // force-unwraps it.
        mRequestQueue = DataModel().getResqQueue(baseContext)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // Resetting these three values makes each return to the screen rebuild the calendar from a
        // fresh download, not add to the old day map.
        workflowClicked = null
        downloadedTodaysJobs = false
        workflowDays.clear()
        getFutureJobsFromServer()
    }

    override fun onPause() {
        super.onPause()
        // Today's jobs are reverted only when one of the two preferences is true, while future
        // jobs are reverted whenever any were loaded.
        if (Prefs.getBoolean("UNLOCK_TODAY_JOBS", false) || Prefs.getBoolean(
                "JOBS_ALWAYS_UNLOCKED",
                false
            )
        ) {
            if (todayWorkflows != null) {
                if (todayWorkflows!!.size != 0) {
                    val task = RevertJobsTask(this, todayWorkflows!!, "WORKFLOW", workflowClicked)
                    task.execute()
                }
            }
        }
        if (futureWorkflows != null) {
            if (futureWorkflows!!.size != 0) {
                val task = RevertJobsTask(this, futureWorkflows!!, "NEXT_30_WORKFLOW", workflowClicked)
                task.execute()
            }
        }
    }

    override fun setupUI() {
        val week = Calendar.getInstance()
        week[Calendar.MONTH] = 1
        // Selectable range: first day of this month to last day of next month
        val now = LocalDate.now()
        // `plusMonths(1)` rolls December over into January of the next year, and `lengthOfMonth`
        // gives the last day of that month, including 29 for February in a leap year.
        val minDate = LocalDate.of(now.year, now.month, 1)
        val yearMonth = YearMonth.of(now.year, now.month).plusMonths(1)
        val numberOfDays = yearMonth.lengthOfMonth()
        val maxDate = LocalDate.of(yearMonth.year, yearMonth.month, numberOfDays)
        val calendar = findViewById<MaterialCalendarView>(R.id.cldVw_jobs)
        calendar.state().edit().setMinimumDate(minDate).setMaximumDate(maxDate).commit()
        // Each day with jobs gets its own decorator in the same colour. Adding the day after the
        // decorator is attached still shows up because the calendar's decorators are invalidated
        // after the loop.
        for ((date, value) in workflowDays) {
            val daysCompleted = DateRangeDecorator(
                resources.getColor(R.color.Lodge)
            )
            calendar.addDecorator(daysCompleted)
            daysCompleted.addDay(date)
        }

        //Refresh decoration
        calendar.invalidateDecorators()

        // Load jobs onto the list
        calendar.setOnDateChangedListener { widget, date, selected ->
            val dateWorkflows = workflowDays[date]
            // A day with no jobs gets an empty list, so selecting it clears the job list, not the
            // previous day's entries.
            val dateArray = dateWorkflows ?: ArrayList()
            val listener = object : JobCalendarListener {
                override fun jobClicked(workflow: WorkflowType) {
                    // Save job for onPause
                    workflowClicked = workflow
                }
            }
            val jobList = findViewById<ListView>(R.id.ltvw_jobs_details)
            // The list stays unclickable until its next layout pass after the new adapter is set;
            // the layout listener then turns clicks back on.
            jobList.isClickable = false
            jobsListAdapter = JobsListAdapter(dateArray, baseContext, this, listener)
            jobList.adapter = jobsListAdapter
            jobList.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                jobList.isClickable = true
            }
        }
    }

    private fun getTodaysJobsFromServer() {
        // Inside the anonymous `Thread`, `this` is the thread, so the activity is captured here to
        // serve as the manager's listener.
        val that: JobCalendarActivity = this
        findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        // The download runs off the main thread. The message branch of `onTaskComplete` posts
        // `readJobsFromDatabase` with `runOnUiThread`, so that branch works even when this thread
        // calls it.
        val jobThread: Thread = object : Thread() {
            var stopped = false
            override fun run() {
                val manager = JobsManager(
                    applicationContext,
                    DataModel.getInstance().serverUrl,
                    null,
                    that
                )
                manager.downloadTodaysJobs(Prefs.getBoolean("JOBS_ALWAYS_UNLOCKED", false))
            }
        }
        jobThread.start()
    }

    private fun getFutureJobsFromServer() {
        var urlString = DataModel.getInstance().serverUrl
        urlString += EndPoints.GET_MONTHS_JOBS
        // The base URL is put into the format string before formatting, so the result reads
        // "<server><endpoint>?session_id=<session>&unlockable=true&version_code=<code>". A '%' in
        // the server URL would be read as a format specifier.
        urlString = String.format(
            "$urlString?session_id=%1\$s&unlockable=true&version_code=%2\$s",
            DataModel.getInstance().sessionId,
            DeviceDataExtractor.getAppCode(baseContext)
        )
        val request: SimpleXmlRequest<GetJobsMX?> = SimpleXmlRequest(
            Request.Method.GET, urlString,
            GetJobsMX::class.java, Response.Listener { mx ->
                val saveTask = SaveNewJobsTask(
                    this@JobCalendarActivity, "NEXT_30_WORKFLOW",
                    this@JobCalendarActivity, findViewById(R.id.progress_bar), mx!!.response.jobs
                )
                saveTask.execute()
            }, Response.ErrorListener { error ->
                val networkResponse = error.networkResponse
                // Both a 401 status and that exact IOException message open a login prompt; if
                // both match, the second prompt replaces `loginAlert`. The toast and the hidden
                // progress bar follow in every error case.
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    loginAlert = AlertUtils.showLoginPrompt(this@JobCalendarActivity, "download future jobs", null, null)
                }
                if (error.message != null && error.message == "java.io.IOException: No authentication challenges found") {
                    loginAlert = AlertUtils.showLoginPrompt(this@JobCalendarActivity, "download any new jobs", null, null)
                }
                Toast.makeText(this@JobCalendarActivity, "Could not download jobs at this time", Toast.LENGTH_SHORT)
                    .show()
                findViewById<View>(R.id.progress_bar).visibility = View.GONE
            }
        )
        // The timeout is 2 minutes (120000 ms), with up to 2 retries at Volley's default backoff
        // multiplier.
        request.retryPolicy = DefaultRetryPolicy(
            TimeUnit.MINUTES.toMillis(2).toInt(), 2,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        request.tag = "JobCalendarActivity"
        mRequestQueue!!.add(request)
        // The spinner is shown once the request is queued; the error listener or the tasks given
        // the progress bar take it down.
        findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
    }

    fun readJobsFromDatabase() {
        // The flag gives the order future jobs first, then today's jobs.
        val workflowGroup: String = if (downloadedTodaysJobs) "WORKFLOW" else "NEXT_30_WORKFLOW"
        val workflowsTask = LoadWorkflowsFromDatabaseTask(
            this,
            workflowGroup, this, findViewById<ProgressBar>(R.id.progress_bar)
        )
        workflowsTask.execute()
    }

    override fun onTaskComplete(result: TaskResult) {
        try {
            if (result is LoadWorkflowsFromDatabaseResult) {
                if (result.exception == null) {
                    val jobsSuccess: Boolean = result.result
                    if (jobsSuccess) {
                        val workflows = result.workflows
                        if (workflows.size > 0) {
                            // The whole list is classed by its first job alone, so a mixed list
                            // goes entirely to one field.
                            if (workflows[0].isFuture) { // Future jobs
                                futureWorkflows = workflows
                            } else { // Todays jobs
                                todayWorkflows = workflows
                            }
                        }
                        for (workflow in workflows) {
                            val date = Calendar.getInstance() // Gets the current date and time
                            // The job date string is parsed with the pattern "EEE MMM dd HH:mm:ss
                            // z yyyy". `Calendar.MONTH` is zero-based, so the month is shifted by
                            // one; for example, January is 0 and becomes `LocalDate` month 1.
                            date.time = DateUtils.getCreatedAtDateWithFormat(workflow.job.date, "EEE MMM dd HH:mm:ss z yyyy")
                            val calendarDate = CalendarDay.from(
                                LocalDate.of(
                                    date[Calendar.YEAR],
                                    date[Calendar.MONTH] + 1,
                                    date[Calendar.DAY_OF_MONTH]
                                )
                            )
                            // Jobs are grouped per calendar day. workflowDays is cleared on each
                            // resume, so each load adds to the entries from earlier loads since then.
                            if (workflowDays.containsKey(calendarDate)) { // Exists already
                                // The map is typed with `List`, so the stored list is cast back to
                                // `ArrayList` to append to it.
                                val dayWorkflows = workflowDays[calendarDate] as ArrayList<WorkflowType>?
                                dayWorkflows!!.add(workflow)
                                workflowDays[calendarDate] = dayWorkflows
                            } else { // Does not exist yet
                                val dayWorkflows = ArrayList<WorkflowType>()
                                dayWorkflows.add(workflow)
                                workflowDays[calendarDate] = dayWorkflows
                            }
                        }
                        // `setupUI` runs after every load. Only the first load flips the flag and
                        // starts today's download, so the chain ends after the second read.
                        if (downloadedTodaysJobs) {
                            setupUI()
                        } else {
                            setupUI()
                            downloadedTodaysJobs = true
                            getTodaysJobsFromServer()
                        }
                    } else { // Is false
                        showAlert(
                            "Error",
                            "Could not load jobs at this time, please try again later"
                        )
                    }
                } else { // Exception not null
                    showAlert("Error", "Could not load jobs at this time, please try again later")
                }
            } else if (result.message != null) {
                runOnUiThread { readJobsFromDatabase() }
            }
        } catch (e: Exception) {
            // Only `e.cause` is logged, which prints "null" when the exception has no cause.
            Log.e("JobCalendarActivity", "Exception happened loading jobs from database" + e.cause)
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, only by its OK button, whose handler
     * does nothing beyond closing it.
     */
    protected fun showAlert(title: String?, messageToShow: String?) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(messageToShow)
            .setCancelable(false)
            .setPositiveButton(R.string.label_ok) { dialog, id -> }
            .show()
    }
}
