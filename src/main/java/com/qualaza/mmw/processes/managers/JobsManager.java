/*
 * Downloads job lists from the server, builds a workflow for each new job from a locally stored
 * template, stores it in the database, and reports the outcome to a listener. Today's jobs come
 * from a synchronous Get.perform call and tomorrow's from a queued Volley request, and both paths
 * end in saveNewJobs. saveNewJobs resolves templates through a per-instance cache, inserts
 * workflows, starts project-item and attachment downloads, may block while templates update, then
 * sends a SaveJobsResult or a failed TaskResult. mListener, the template cache, mExceptions and
 * mNeedsTemplateUpdate are instance state shared by every call on the same object.
 */
package com.qualaza.mmw.processes.managers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor;
import com.qualaza.mmw.data.exception.AuthenticationException;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetJobsMX;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SimpleXmlRequest;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.SaveJobsResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.workflow.GetWorkflowTemplateUpdates;
import com.qualaza.mmw.utils.workflow.JobDuplicateUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

public class JobsManager {

    /**
     * Used as the log tag and also set as the Volley request tag in downloadTomorrowJobs.
     */
    private final String TAG = "JobsManager";

    private Context mContext;
    private Activity mActivity;

    private String mServerUrl;

    /**
     * Keyed by template name, or by job type for jobs without a named template. Only non-null
     * lookups are stored, so a missing template is looked up again for every job that needs it.
     */
    private HashMap<String, WorkflowTemplateJson> mWorkflowTemplateJsonCache = new HashMap<String, WorkflowTemplateJson>();

    /**
     * downloadTomorrowJobs can replace this with a wrapper that posts to the UI thread. The
     * replacement stays in place for later calls on this instance.
     */
    private AsyncTaskCompleteListener<TaskResult> mListener;

    /**
     * Filled with one line per failed job. Nothing in this class clears it, so once it holds an
     * entry every later saveNewJobs on the instance reports failure.
     */
    private final ArrayList<String> mExceptions = new ArrayList<String>();

    /**
     * Set when a job has no matching template, and never set back to false here. It makes
     * saveNewJobs wait for template downloads.
     */
    private boolean mNeedsTemplateUpdate = false;

    private DownloadFileManager mDownloadManager;

    /**
     * Assigned only inside saveNewJobs' non-null-context branch, then handed to the listener when
     * no exceptions were recorded.
     */
    private SaveJobsResult taskResult;


    /**
     * Leaves mActivity null, and every other field comes straight from the arguments.
     */
    public JobsManager(Context context, String serverUrl, DownloadFileManager downloadFileManager, AsyncTaskCompleteListener<TaskResult> listener){
        this.mContext = context;
        this.mServerUrl = serverUrl;
        this.mDownloadManager = downloadFileManager;
        this.mListener = listener;
    }

    public JobsManager(Context context, Activity activity, String serverUrl, DownloadFileManager downloadFileManager, AsyncTaskCompleteListener<TaskResult> listener){
        this.mContext = context;
        this.mServerUrl = serverUrl;
        this.mDownloadManager = downloadFileManager;
        this.mListener = listener;
        this.mActivity = activity;
    }
    /**
     * Works over every workflow stored under the "WORKFLOW" key, one at a time.
     */
    public void removeJobDuplicates(ProgressDialog progressDialog, TextView textView) {
        ArrayList<WorkflowType> workflows = WorkflowUtils.getWorksflowsForType(DataModel.getInstance().getDatabase(), mContext, "WORKFLOW", null);
        for (WorkflowType workflowType : workflows) {
            // The static flag is cleared before every workflow rather than once, so each
            // removeDuplicates call starts with it false.
            JobDuplicateUtils.completedDuplicate = false;
            // The workflow id is parsed as an int. A non-numeric id throws NumberFormatException
            // and stops the loop.
            JobDuplicateUtils.removeDuplicates(Integer.parseInt(workflowType.getId()),mContext, false);

        }
    }

    /**
     * Returns as soon as the request is queued, and the result arrives later through mListener.
     * progressBar is only hidden here on error, so on success the listener side has to deal with
     * it.
     */
    public void downloadTomorrowJobs(ProgressBar progressBar, Activity activity) {
        // This uses the activity passed in as a parameter.
        RequestQueue queue = ((GlobalState) activity.getApplicationContext()).getRequestQueue();
        String sessionId = DataModel.getInstance().getSessionId();
        String url = DataModel.getInstance().getServerUrl() + EndPoints.GET_TOMORROWS_JOBS;
        // For a session id "abc" this gives "<server><endpoint>?session_id=abc&unlockable=true".
        String formattedUrl = String.format(url + "?session_id=%1$s&unlockable=true", sessionId);
        // The logged url has no query string, so the session id is left out of the log.
        Log.d(TAG, "Future job url: " + url);

        // The response body is parsed into a GetJobsMX before the success lambda runs.
        SimpleXmlRequest getRequest = new SimpleXmlRequest<GetJobsMX>(com.android.volley.Request.Method.GET, formattedUrl,
                GetJobsMX.class,
                response -> {
                    // The jobs are saved off the main thread; the listener, which shows a toast
                    // and reloads the list, still hears back on it.
                    final AsyncTaskCompleteListener<TaskResult> listener = mListener;
                    if (listener != null) {
                        mListener = result -> activity.runOnUiThread(() -> listener.onTaskComplete(result));
                    }
                    // Runs with "TOMORROW_WORKFLOW", which skips the unlock-today deletion and the
                    // "new jobs downloaded" branch in saveNewJobs.
                    new Thread(() -> saveNewJobs(response.getResponse().getJobs(), "TOMORROW_WORKFLOW")).start();
                },
                error -> {
                    // Volley delivers errors on the main thread, so the toast and the view change
                    // are made directly.
                    Toast.makeText(activity, "Could not download jobs at this time", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                });
        // The timeout is 120 s with 2 retries, so up to three attempts are made. With Volley's
        // default multiplier of 1 the timeout grows each time, to 240 s and then 480 s.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(120),
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequest.setTag(TAG);
        queue.add(getRequest);
    }


    /**
     * Runs entirely on the calling thread, including the parse and the whole saveNewJobs pass.
     * jobsServer is sent as "unlock" with the value "true" or "false".
     */
    public void downloadTodaysJobs(boolean jobsServer) {
        try {

            HashMap<String, String> postValues = new HashMap<String, String>();
            postValues.put("session_id", DataModel.getInstance().getSessionId());
            postValues.put("unlock", String.valueOf(jobsServer));
            postValues.put("version_code", DeviceDataExtractor.getAppCode(mContext));

            // route_id is added only when both a user and a route id exist, and is otherwise left
            // out of the request.
            if (DataModel.getInstance().getUser() != null && DataModel.getInstance().getUser().getRouteId() != null) {
                postValues.put("route_id", DataModel.getInstance().getUser().getRouteId());
            }
            HttpResponse response = Get.perform(mServerUrl + EndPoints.GET_JOBS, postValues);

            // Only exactly 200 counts as success. Any other status, such as 204 or 302, goes to
            // the failure branch.
            if (response.getStatusLine().getStatusCode() == 200) {
                LoggingUtils.setGeneralLogs(mContext, TAG, "Download Todays jobs response 200");
                Log.d(TAG, "Download features - response 200");
                String xml = Get.httpResponseBody(response);

                GetJobsMX jobsMX = (GetJobsMX) XMLUtils.readXML(GetJobsMX.class, xml);
                // This is the only caller that uses "WORKFLOW", which enables the unlock-today
                // handling and the new-job count messages.
                saveNewJobs(jobsMX.getResponse().getJobs(), "WORKFLOW");

            } else {
                // A 503 with reason "Service Unavailable" gives the message "status code - 503,
                // Service Unavailable".
                exceptionTaskResult(response.getStatusLine().getStatusCode(), null, response.getStatusLine().getReasonPhrase());
            }
        } catch (ClientProtocolException e) {
            // Every catch reports with code 0, meaning no HTTP status. ClientProtocolException
            // must stay ahead of IOException because it is a subclass of it. The final Exception
            // clause also catches anything thrown by parsing or by saveNewJobs.
            e.printStackTrace();
            exceptionTaskResult(0, e, null);
            Log.d(TAG, "ClientProtocolException - " + e.getMessage());
        } catch (AuthenticationException e) {
            e.printStackTrace();
            exceptionTaskResult(0, e, null);
            Log.d(TAG, "AuthenticationException - " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            exceptionTaskResult(0, e, null);
            Log.d(TAG, "IOException - " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            exceptionTaskResult(0, e, null);
            Log.d(TAG, "Exception - " + e.getMessage());
        }

    }

    /**
     * Does nothing when no listener is set. A non-zero code overwrites the plain message with the
     * "status code - N, message" form.
     */
    private void exceptionTaskResult(int responseCode, Exception e, String message) {
        if(mListener != null){
            TaskResult taskResult = new TaskResult();
            taskResult.setResult(false);
            if(message != null){
                taskResult.setMessage(message);
            }
            if(responseCode != 0){
                taskResult.setMessage("status code - " + responseCode + ", " + message);
            }
            if(e != null){
                taskResult.setException(e);
            }
            mListener.onTaskComplete(taskResult);
        }
    }

    /**
     * Processes every job in turn. A failure on one job is recorded and the loop moves on to the
     * next job. After the loop it may wait for template updates, builds the result message, and
     * fetches any missed attachments. It then reports exactly once, as a failure if mExceptions
     * has entries or with taskResult otherwise, and returns mExceptions.
     */
    private ArrayList<String> saveNewJobs(ArrayList<Job> jobs, String workflowType) {
        LoggingUtils.setGeneralLogs(mContext, TAG, "Download Todays jobs saving new jobs");

        int newJobsCount = 0;
        WorkflowTemplateAdaptor workflowTemplateAdaptor = new WorkflowTemplateAdaptor(mContext, DataModel.getInstance().getUsername());
        // Opened for the whole pass and closed after the last template lookup, near the end of the
        // method.
        workflowTemplateAdaptor.open();

        AttachmentManager attachmentManager = new AttachmentManager(mContext, mServerUrl);
        ProjectManager projectManager = new ProjectManager(mContext, mServerUrl);

        Set<String> jobAlerts = new HashSet<String>();
        // Taken once, so every attachment saved in this batch gets the same download time in
        // yyyy-MM-dd HH:mm:ss form.
        String downloadDateAndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        if (mContext != null) {
            DatabaseConnector db = ((GlobalState) mContext.getApplicationContext()).getDatabaseConnector();
            // Applies only to today's download with unlocking on. Unlocked workflows from before
            // are deleted so the fresh list replaces them.
            if (Prefs.getBoolean("UNLOCK_TODAY_JOBS", false) && workflowType.equals("WORKFLOW")) {
                //remove any old unlocked jobs from the database
                WorkflowUtils.deleteWorkflowUnlockToday(db, mContext);
            }

            LoggingUtils.setGeneralLogs(mContext, TAG, "Download Todays jobs saving new jobs size - " + jobs.size());

            for (Job job : jobs) {
                LoggingUtils.setGeneralLogs(mContext, TAG, "Saving job - " + job.getJobNumber());

                try {
                    //Make sure we don't already have a workflow for this job
                    String existingWorkflowType = WorkflowUtils.getWorkflowType(job.getJobId(), db);

                    // Jobs already stored are skipped, except those held as
                    // "FUTURE_JOB_IN_HOLDING", which are built and inserted again. Skipped jobs
                    // still reach the attachment step below.
                    if (existingWorkflowType == null || existingWorkflowType.equals("FUTURE_JOB_IN_HOLDING")) {

                        WorkflowTemplateJson templateJson = null;
                        boolean isOldTemplate = false;

                        String templateName = getWorkflowTemplateName(job);
                        Log.d(TAG, "Template Name is - " + templateName);

                        // Jobs that aren't repair, PODC or gas safe fall back to their job type,
                        // which is then treated as a template server id.
                        if (templateName == null) {
                            templateName = job.getJobType();
                            Log.d(TAG, "job type is - " + job.getJobType());
                            isOldTemplate = true;
                        }

                        // Secondary jobs always load their template by secondary workflow id and
                        // bypass the cache. Other jobs use the cache first, so the second "Repair"
                        // job reuses the first one's template without a database lookup.
                        if (job.getSecondaryJob()) {
                            templateJson = workflowTemplateAdaptor.getWorkflowTemplateJsonById(Integer.parseInt(job.getSecondaryWorkflowId()), false);
                        } else if (mWorkflowTemplateJsonCache.containsKey(templateName)) {
                            templateJson = mWorkflowTemplateJsonCache.get(templateName);
                        } else {
                            templateJson = isOldTemplate ? getWorkflowTemplateById(workflowTemplateAdaptor, templateName, false) : getWorkflowTemplateJson(workflowTemplateAdaptor, templateName, false);
                            if (templateJson != null) {
                                mWorkflowTemplateJsonCache.put(templateName, templateJson);
                            }
                        }

                        if (templateJson != null) {
                            WorkflowType workflowType2 = WorkflowManager.getWorkflowWithTemplateForJob(mContext, job, templateJson);
                            WorkflowTemplate template = null;

                            if (!job.getSecondaryJob()) {
                                // The template row is fetched again, uncached, to read its
                                // estimated duration. That value is multiplied by 60, so 45
                                // becomes 2700. Secondary jobs skip this and keep the time left
                                // the built workflow already has.
                                template = isOldTemplate ? getWorkflowTemplateByServerId(workflowTemplateAdaptor, templateName) : getWorkflowTemplateByName(workflowTemplateAdaptor, templateName);
                                workflowType2.setTimeLeft(template.getEstimatedDuration() * 60);
                            }

                            if (existingWorkflowType == null || existingWorkflowType.equals("FUTURE_JOB_IN_HOLDING")) {
                                LoggingUtils.setGeneralLogs(mContext, TAG, "Download Todays jobs saving insert new job - " + job.getJobNumber());
                                WorkflowUtils.insertWorkflow(workflowType2, db, workflowType, DataModel.getInstance().getUsername());
                                // A set is used, so two jobs with the same alert attribute add it
                                // only once.
                                jobAlerts.add(workflowType2.getWorkflowAttribute("alert"));
                                newJobsCount++;
                            }


                            // Starts one project-item download per project, tagged with the same
                            // workflow type key as the insert.
                            if (workflowType2.hasWorkflowAttribute("project_items")) {
                                for (Projects project : workflowType2.getProjects()) {
                                    projectManager.downloadProjectItems(workflowType2.getJob().getJobId(), project.getProjectId(), workflowType, null);
                                }

                            }

                        } else {
                            // Couldn't find a template that matches the job
                            mExceptions.add("Template error with job " + job.getJobNumber() + "\n");
                            // The job is not inserted. It is reported in mExceptions and triggers
                            // the template-update wait below, but it is not retried in this call.
                            mNeedsTemplateUpdate = true;
                        }
                    }
                    //Job is already in database, ignore

                    if (Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false)) {
                        // Runs for every job when the preference is on, including jobs already
                        // stored.
                        attachmentManager.saveJobAttachments(job.getJobAttachments(), job.getJobId(), downloadDateAndTime);
                        attachmentManager.getJobAssetAttachments(job.getJobId());
                    }
                    LoggingUtils.setGeneralLogs(mContext, TAG, "Download Todays jobs complete");

                } catch (Exception e) {
                    // Only the job's number is recorded. The exception text goes to the exception
                    // log, and only when it has a message.
                    String jobId;
                    if (job != null) {
                        jobId = job.getJobNumber();
                    } else {
                        jobId = "Job was null";
                    }

                    if (e.getMessage() != null) {
                        LoggingUtils.setExceptionLog(mContext, "saveJobs", e.getMessage(), null, null);
                    }
                    Log.d(TAG, "Exception saving jobs to database, job id: " + jobId);
                    mExceptions.add("Decoding error (ref:" + jobId + ")\n");
                    e.printStackTrace();

                }
            }

            // Update templates and wait until their downloads have finished
            if (mNeedsTemplateUpdate) {
                // Blocks the current thread, polling once a second with no upper limit until the
                // template download counter reaches zero.
                try {
                    GetWorkflowTemplateUpdates templateUpdate = new GetWorkflowTemplateUpdates(mContext);
                    Thread.sleep(1000);
                    while (templateUpdate.getTemplateDownloadCounter() > 0) {
                        android.util.Log.d(TAG, "Waiting..  " + templateUpdate.getTemplateDownloadCounter());
                        Thread.sleep(1000);
                    }

                } catch (InterruptedException e) {
                    LoggingUtils.setExceptionLog(mContext, "saveJobs", "InterruptedException - " + e.getMessage(), null, null);
                    e.printStackTrace();
                }
            }
            taskResult = new SaveJobsResult();

            //Update listener
            taskResult.setAlertsToPlay(jobAlerts);
            // Today with unlocking off: 1 new job gives "1 new job downloaded" and 3 give "3 new
            // jobs downloaded". With 0 new jobs no message or new-job flag is set.
            if (workflowType.equals("WORKFLOW") && !Prefs.getBoolean("UNLOCK_TODAY_JOBS", false)) {

                if (newJobsCount == 1) {
                    taskResult.setMessage(newJobsCount + " new job downloaded");
                    taskResult.setNewJob(true);
                } else if (newJobsCount > 1) {
                    taskResult.setMessage(newJobsCount + " new jobs downloaded");
                    taskResult.setNewJob(true);
                }
            } else if (Prefs.getBoolean("UNLOCK_TODAY_JOBS", false) && !Prefs.getBoolean("JOBS_ALWAYS_UNLOCKED", false)) {
                taskResult.setNewJob(true);
                taskResult.setMessage("Updated jobs for today");
            } else {
                // Reached when both unlock preferences are on, or for a tomorrow download without
                // the unlock case. Today then reads "N new jobs pulled".
                if (!workflowType.equals("WORKFLOW")) {
                    taskResult.setMessage("Future job download complete");
                } else {
                    taskResult.setMessage(newJobsCount + " new jobs pulled");
                }

            }
        }

        //Get any attachments that may have been missed from jobs
        if (Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false)) {
            // This runs even when mContext is null. Job ids 12 and 15 become "12,15," and then
            // "12,15" once the trailing comma is cut, while an empty job list sends no request.
            String jobIds = "";
            for (Job job : jobs) {
                jobIds = jobIds + job.getJobId() + ",";
            }
            if (!jobIds.equals("")) {
                attachmentManager.getOtherAttachments(jobIds.substring(0, jobIds.length() - 1), true);
            }
        }

        workflowTemplateAdaptor.close();

        // Any recorded error replaces the normal result. Alerts and counts are then not delivered,
        // only a failure carrying the app's short name and every recorded line joined in order.
        if (mExceptions.size() > 0) {
            String exceptionMessage = "";
            for (String e : mExceptions) {
                exceptionMessage = exceptionMessage + e;
            }

            if (mListener != null) {
                exceptionTaskResult(0, null, "If this message persists please contact the " + mContext.getResources().getString(R.string.app_name_short) + " support team and quote the following: \n\n" + exceptionMessage);
            }
        } else {
            if (mListener != null) {
                mListener.onTaskComplete(taskResult);
            }
        }

        // Returns the instance's own list, not a copy, so it includes entries from earlier calls.
        return mExceptions;
    }

    /**
     * Used for jobs keyed by job type, matching the server-id lookup that getWorkflowTemplateById
     * makes for their JSON.
     */
    protected WorkflowTemplate getWorkflowTemplateByServerId(WorkflowTemplateAdaptor workflowTemplateAdaptor, String templateName) {
        WorkflowTemplate template = workflowTemplateAdaptor.getWorkflowTemplateByServerId(templateName);
        return template;
    }

    /**
     * Used for named templates, matching the name lookup that getWorkflowTemplateJson makes for
     * their JSON.
     */
    protected WorkflowTemplate getWorkflowTemplateByName(WorkflowTemplateAdaptor workflowTemplateAdaptor, String templateName) {
        WorkflowTemplate template = workflowTemplateAdaptor.getWorkflowTemplateByName(templateName);
        return template;
    }

    /**
     * Resolves the name to a template row, then loads that row's JSON by server id. It returns
     * null when no row has the name, and saveNewJobs always passes deployed as false.
     */
    protected WorkflowTemplateJson getWorkflowTemplateJson(WorkflowTemplateAdaptor workflowTemplateAdaptor, String templateName, boolean deployed) {

        WorkflowTemplate template = workflowTemplateAdaptor.getWorkflowTemplateByName(templateName);

        if (template != null) {
            android.util.Log.d(TAG, "found template with name " + template.getTemplateName());
            return workflowTemplateAdaptor.getWorkflowTemplateJsonByServerId(template.getServerId(), deployed);
        } else {
            return null;
        }
    }

    /**
     * Same two steps as getWorkflowTemplateJson, except templateName here holds the job type and
     * is matched as a server id.
     */
    protected WorkflowTemplateJson getWorkflowTemplateById(WorkflowTemplateAdaptor workflowTemplateAdaptor, String templateName, boolean deployed) {

        WorkflowTemplate template = workflowTemplateAdaptor.getWorkflowTemplateByServerId(templateName);
        if (template != null) {
            android.util.Log.d(TAG, "found template with name " + template.getTemplateName());
            return workflowTemplateAdaptor.getWorkflowTemplateJsonByServerId(template.getServerId(), deployed);
        } else {
            return null;
        }
    }

    /**
     * Checks repair, then PODC, then gas safe, so a job flagged as both repair and PODC gets
     * "Repair". A null job, or one with none of these flags, returns null and makes the caller
     * fall back to the job type.
     */
    protected String getWorkflowTemplateName(Job job) {
        if (job != null) {
            if (job.isRepairJob()) {
                return "Repair";
            } else if (job.isPodcJob()) {
                return "PODC";
            } else if (job.isGasSafeJob()) {
                return "Gas Safe";
            }
        }
        return null;
    }

    /**
     * Returns the ids of all workflows stored under "WORKFLOW", in the order the query returns
     * them.
     */
    public ArrayList<String> todayWorkflowIds() {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<WorkflowType> workflows = WorkflowUtils.getWorksflowsForType(DataModel.getInstance().getDatabase(), mContext, "WORKFLOW", null);
        for (WorkflowType workflowType : workflows) {
            list.add(workflowType.getId());
        }
        return list;
    }


    /**
     * Matches workFlowId against each workflow's job id, not its workflow id. It returns the first
     * match, or null when none is found.
     */
    public WorkflowType getWorkflow(String workFlowId, String workflowTypeKey) {
        WorkflowType selectedWorkflow = null;
        ArrayList<WorkflowType> workflows = WorkflowUtils.getWorksflowsForType(DataModel.getInstance().getDatabase(), mContext, workflowTypeKey, null);
        for (WorkflowType workflow : workflows) {
            if (workflow.getJob().getJobId().equals(workFlowId)) {
                selectedWorkflow = workflow;
                break;
            }
        }
        return selectedWorkflow;
    }


}
