/*
 * Downloads yesterday's jobs through the job repository and turns each received job into a locally
 * stored workflow built from a matching workflow template. saveJobs walks the job list and
 * resolves each job's template by name or by server ID. It caches the template JSON per key,
 * inserts the workflow and requests project-item and attachment downloads. It then waits for any
 * template catch-up before reporting a summary to the listener. The context stored by
 * pullYesterdayJobs is state that saveJobs depends on: with a null context, saveJobs only opens
 * and closes the adaptor and passes a result with nothing set. The template cache and the update
 * flag last as long as the manager.
 */
package com.qualaza.mmw.v2.manager.data

import android.content.Context

import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job
import com.qualaza.mmw.processes.listeners.ResponseListener
import com.qualaza.mmw.processes.managers.ProjectManager
import com.qualaza.mmw.processes.managers.WorkflowManager
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.tasks.results.SaveJobsResult
import com.qualaza.mmw.tasks.results.TaskResult
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.LoggingUtils
import com.qualaza.mmw.utils.workflow.GetWorkflowTemplateUpdates
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import com.qualaza.mmw.v2.data.repositories.JobRepository
import com.qualaza.mmw.v2.model.JobsList
import com.pixplicity.easyprefs.library.Prefs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.HashSet

class JobManager {
    private var mContext: Context? = null
    private var mNeedsTemplateUpdate: Boolean = false
    private val mWorkflowTemplateJsonCache: HashMap<String, WorkflowTemplateJson> = HashMap()

    private val mJobRepository = JobRepository()

     /**
      * Stores the context for saveJobs, then asks the repository for yesterday's jobs; only a
      * response with a non-null job list is saved, under the "YESTERDAY_WORKFLOW" type, so
      * taskListener gets no callback on an empty response or on the error path below.
      */
     fun pullYesterdayJobs(context: Context, taskListener: AsyncTaskCompleteListener<TaskResult>?){
         mContext = context
        mJobRepository.yesterdayJobs(object : ResponseListener<JobsList>{
            override fun returnResponseObject(input: JobsList?) {
                if(input?.jobs != null) {
                    var jobs = input.jobs!!
                    Log.d("JobManager", "yesterday job list size - ${jobs.size}")

                    this@JobManager.saveJobs(input, "YESTERDAY_WORKFLOW", taskListener)
                }
            }
            override fun returnErrorResponse(){

            }
        },context)

    }


    /**
     * Runs synchronously on the caller's thread, including the one-second polling below, and calls
     * the listener once at the end even when the context is null.
     */
    fun saveJobs(jobsList: JobsList, workflowType: String, listener: AsyncTaskCompleteListener<TaskResult>? ) {
        val result = SaveJobsResult()
        // A set, so an alert name shared by several new jobs is reported only once.
        var alertsToPlay: MutableSet<String> = HashSet()

        val workflowTemplateAdaptor = WorkflowTemplateAdaptor(mContext, DataModel.getInstance().username)
        workflowTemplateAdaptor.open()
        if (mContext != null) {

            // With "UNLOCK_TODAY_JOBS" on, a "WORKFLOW" download first deletes the unlocked-today
            // workflows before the new list is processed.
            if (Prefs.getBoolean("UNLOCK_TODAY_JOBS", false)) {
                if (workflowType == "WORKFLOW") {
                    WorkflowUtils.deleteWorkflowUnlockToday(DataModel.getInstance().database, mContext)
                }
            }

            // Create the workflow.
            var jobcount = 0

            // The list itself must be non-null or this throws outside the per-job try; inside it,
            // a failure in one job is logged and the loop moves on to the next.
            jobsList.jobs!!.forEach { job->
                try{
                    // Get the job from the database to see if it exists.
                    val workflowType1 = WorkflowUtils.getWorkflowType(job.jobId, DataModel.getInstance().database)

                    // Only jobs not stored yet, or held as "FUTURE_JOB_IN_HOLDING", get a new
                    // workflow; jobs already stored go straight to the attachment step.
                    if (workflowType1 == null || workflowType1 == "FUTURE_JOB_IN_HOLDING") {
                        // Get the appropriate Workflow Template.
                        var isById = false
                        // For example, a repair job resolves to "Repair", while a job with none of
                        // the three flags falls back to its jobType, looked up as a server ID.
                        var templateName: String? = getWorkflowTemplateName(job)
                        if (templateName == null) {
                            // Not one of the named workflow templates; assume the job type holds the template ID.
                            isById = true
                            templateName = job.jobType
                        }

                        // Get the workflow template from the local database (which might be newer than the cached version).
                        var json: WorkflowTemplateJson? = null
                        // The cache key is whichever string was resolved above, a template name or
                        // an ID.
                        if (mWorkflowTemplateJsonCache.containsKey(templateName)) {
                            // Hit.
                            json = mWorkflowTemplateJsonCache[templateName]
                        } else {
                            // Not in the cache; retrieve it from the database.
                            if (isById) {
                                json = getWorkflowTemplateById(workflowTemplateAdaptor, templateName!!)
                            } else {
                                json = getWorkflowTemplateJson(workflowTemplateAdaptor, templateName!!)
                            }

                            // Misses are not cached, so every later job needing the same absent
                            // template queries the database again.
                            if (json != null) {
                                mWorkflowTemplateJsonCache[templateName] = json
                            }
                        }

                        if (json != null) {
                            // Get the workflow template object itself, to work out how long this workflow should take.
                            val template = if (isById) getWorkflowTemplateByServerId(workflowTemplateAdaptor, templateName!!) else workflowTemplateAdaptor.getWorkflowTemplateByName(templateName!!)

                            val workflow = WorkflowManager.getWorkflowWithTemplateForJob(mContext, job, json)
                            // For example, an estimatedDuration of 45 gives 2700 seconds.
                            workflow.setTimeLeft((template.estimatedDuration * 60).toLong()) // Convert to seconds.

                            if (workflowType1 == null || workflowType1 == "FUTURE_JOB_IN_HOLDING") {
                                // Insert the workflow into the local database.
                                WorkflowUtils.insertWorkflow(workflow, DataModel.getInstance().database, workflowType, DataModel.getInstance().username)
                                // Alerts and jobcount come only from workflows inserted in this
                                // run, and jobcount drives the message chosen below.
                                workflow.getWorkflowAttribute("alert")?.let { alertsToPlay.add(it) }
                                jobcount++
                            }

                            // A null attribute result throws here and is caught per job; otherwise
                            // each project gets its own ProjectManager and a download request with
                            // no listener.
                            val containsProjects = workflow.hasWorkflowAttribute("project_items")!!
                            if (containsProjects) {
                                for(projects in workflow.projects){
                                    val pm = ProjectManager(mContext,DataModel.getInstance().serverUrl)
                                    pm.downloadProjectItems(workflow.job.jobId, projects.projectId, workflowType, null)
                                }
                            }
                        } else {
                            // The workflow template isn't available, so needs to be caught up.
                            mNeedsTemplateUpdate = true
                        }
                    }

                    // Runs for every job in the list, new or already stored, stamping each save
                    // with the current local time.
                    if(Prefs.getBoolean("DOWNLOAD_ATTACHMENTS",false)){
                        val manager = AttachmentManager(mContext!!, DataModel.getInstance().serverUrl)
                        val datetime: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                        val jobAttachments = job.jobAttachments
                        val jobID = job.jobId
                        manager.saveJobAttachments(jobAttachments, jobID, datetime)
                    }

                }catch(e: Exception){
                    // The job number is logged so the failing job can be identified.
                    LoggingUtils.setExceptionLog(mContext, "saveJobs", e.message, "job_id", job.jobNumber)
                    e.printStackTrace()
                }

            }

            // After a one-second pause, polls templateDownloadCounter once a second and blocks
            // until it reaches zero, with no timeout.
            if (mNeedsTemplateUpdate) {
                try {
                    val getWorkflowTemplateUpdates = GetWorkflowTemplateUpdates(mContext)

                    // Wait until they have all downloaded before proceeding.
                    Thread.sleep(1000)
                    while (getWorkflowTemplateUpdates.templateDownloadCounter > 0) {
                        Thread.sleep(1000)
                    }
                } catch (e: InterruptedException) {
                    LoggingUtils.setExceptionLog(mContext, "saveJobs", "InterruptedException - ${e.message}", null as String?, null as String?)
                    e.printStackTrace()
                }

            }

            result.setAlertsToPlay(alertsToPlay)

            // For example, a "WORKFLOW" run with unlock off and jobcount 3 gives "3 new jobs
            // downloaded", and jobcount 0 sets no message. With unlock on and
            // "JOBS_ALWAYS_UNLOCKED" off, any type gets "Updated jobs for today". Any type other
            // than "WORKFLOW" or "YESTERDAY_WORKFLOW" is reported as a future download.
            if (workflowType == "WORKFLOW" && !Prefs.getBoolean("UNLOCK_TODAY_JOBS", false)) {
                if (jobcount == 1) {
                    result.setMessage("$jobcount new job downloaded")
                    result.isNewJob = true
                } else if (jobcount > 1) {
                    result.setMessage("$jobcount new jobs downloaded")
                    result.isNewJob = true
                }
            } else if (Prefs.getBoolean("UNLOCK_TODAY_JOBS", false) && !Prefs.getBoolean("JOBS_ALWAYS_UNLOCKED", false)) {
                result.isNewJob = true
                result.setMessage("Updated jobs for today")
            } else if (workflowType == "WORKFLOW" || workflowType == "YESTERDAY_WORKFLOW") {
                if(workflowType == "YESTERDAY_WORKFLOW") {
                    result.setMessage("Yesterday job download complete")
                }
            } else {
                result.setMessage("Future job download complete")
            }
        }

        // The adaptor is closed whether or not the context was set, matching the open above the
        // context check.
        workflowTemplateAdaptor.close()
        listener?.onTaskComplete(result)

    }


    protected fun getWorkflowTemplateByServerId(workflowTemplateAdaptor : WorkflowTemplateAdaptor, templateName: String): WorkflowTemplate {
        return workflowTemplateAdaptor.getWorkflowTemplateByServerId(templateName)
    }

    /**
     * Finds the template row by name, then loads its JSON by that row's serverId, returning null
     * when no row matches.
     */
    protected fun getWorkflowTemplateJson(workflowTemplateAdaptor : WorkflowTemplateAdaptor, templateName: String): WorkflowTemplateJson? {
        val template = workflowTemplateAdaptor.getWorkflowTemplateByName(templateName)

        // Pick up the workflow template JSON from the local database.
        if (template != null) {
            return workflowTemplateAdaptor.getWorkflowTemplateJsonByServerId(template.serverId, false)
        }

        return null
    }

    /**
     * Same as the name lookup, but finds the row by server ID first.
     */
    protected fun getWorkflowTemplateById(workflowTemplateAdaptor : WorkflowTemplateAdaptor, templateName: String): WorkflowTemplateJson? {
        val template = workflowTemplateAdaptor.getWorkflowTemplateByServerId(templateName)

        // Pick up the workflow template JSON from the local database.
        if (template != null) {
            return workflowTemplateAdaptor.getWorkflowTemplateJsonByServerId(template.serverId, false)
        }

        return null
    }

    /**
     * The flags are checked in a fixed order: repair, then PODC, then gas safe, so a job with
     * several flags set gets the first match. A null job, or a job with none of these flags,
     * returns null, which tells the caller to use jobType as a template ID.
     */
    protected fun getWorkflowTemplateName(job: Job?): String? {
        if(job != null) {
            if (job.isRepairJob) {
                return "Repair"
            } else if (job.isPodcJob) {
                return "PODC"
            } else if (job.isGasSafeJob) {
                return "Gas Safe"
            }
        }
        return null
    }

}
