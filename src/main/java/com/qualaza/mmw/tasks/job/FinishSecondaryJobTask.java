/*
 * Submits a finished secondary job by queuing requests through GlobalState.insertResQ. First the
 * job is normalised and written as JSON to a report file. Then unsent signatures and photos are
 * queued through UploadDataManager, followed by the finish call carrying a copy of the report.
 * Last comes a completion activity log, which is also added to the workflow. A negative id from
 * any of the first three kinds of insert stops the run with false, and any exception is logged and
 * also yields false. The caller's activity parameter map is filled in place with job, user, status
 * and location values.
 */
package com.qualaza.mmw.tasks.job;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Raw AsyncTask, so doInBackground takes and returns plain Objects; the returned value is a
 * Boolean.
 */
public class FinishSecondaryJobTask extends AsyncTask {
    private static final String TAG = "FinishSecondaryJobTask";

    private final Context mContext;
    /**
     * The caller's map itself is kept, so the keys added during doInBackground are visible to the
     * caller afterwards.
     */
    private final Map<String, String> mActivityParams;
    private final Job mJob;
    private final String mServerUrl;
    private final GlobalState mGs;
    private final String mUsername;
    private WorkflowType mWorkflow;

    public FinishSecondaryJobTask(Context context, WorkflowType workflow, Map<String, String> activityParams) {
        mContext = context;
        mWorkflow = workflow;
        mActivityParams = activityParams;
        mJob = mWorkflow.getJob();
        LoggingUtils.setObjectLogs(mContext, mJob.getJobId(),  "FinishSecondaryJobTask - Job id - " + mWorkflow.getJob().getJobId());
        mServerUrl = DataModel.getInstance().getServerUrl();
        // The application context must be a GlobalState; any other type makes this cast throw.
        mGs = (GlobalState) context.getApplicationContext();
        mUsername = DataModel.getInstance().getUser().getUsername();
    }

    @Override
    protected Object doInBackground(Object[] objects){
        // This trace wraps the whole run, and doInBackgroundFinish starts and stops a second trace
        // with the same name on each of its return paths.
        Trace myTrace = FirebasePerformance.startTrace("FinishFormTask");
        Boolean formFinishStatus = doInBackgroundFinish(objects);
        myTrace.stop();
        return formFinishStatus;
    }

    protected Boolean doInBackgroundFinish(Object... objects) {
        Trace myTrace = FirebasePerformance.startTrace("FinishFormTask");
        try {
            LoggingUtils.setObjectLogs(mContext, mJob.getJobId(), "FinishSecondaryJobTask - doInBackground - Job id - " + mWorkflow.getJob().getJobId());

            // Create file to send
            File jobReportFile = saveJobToFile(mJob);

            String jsonString = FileUtils.readStringFromLogFile(jobReportFile, mContext);


            if (jsonString != null) {
                LoggingUtils.setObjectLogs(mContext, mJob.getJobId(),  "FinishJobTask - job json string size " + jsonString.length() + " - Job id - " + mWorkflow.getJob().getJobId());
            } else {
                LoggingUtils.setObjectLogs(mContext, mJob.getJobId(),  "FinishJobTask - job json string null - Job id - " + mWorkflow.getJob().getJobId());
            }

            Log.d(TAG, "SENDING SIGNATURES");
            for (Signature signature : mJob.getSignatures()) {
                // Check that the signature has not already been sent
                if (!signature.getAlreadySent() && !signature.getCustomerNotPresent()) {
                    if (signature.getFile() != null) {
                        // Submit signature
                        Log.d(TAG, "** ** add job signature ** **");
                        long submitPhotoLongValue = UploadDataManager.getInstance(mContext).saveObjectSignature(mJob.getCreatedAt(), WorkflowNavigationActivity.WORKFLOWTYPE.JOB, "job_id", mJob.getJobId(), EndPoints.JOB_SIGNATURE_V2.toString(), signature, mWorkflow.getJob().getSecondaryJob());
                        // A negative id means the queue insert failed; the run stops here, so no
                        // photos, finish call or activity log are queued. For example, -1 gives
                        // false.
                        if (submitPhotoLongValue < 0) {
                            myTrace.stop();
                            return false;
                        }
                    } else {
                        // A signature with no file is not treated as a failure: it only produces
                        // an activity log entry, and that method's result is ignored.
                        submitActivityLog("Signature - " + signature.getName() + ", is missing file path", mJob.getJobId(), mJob.getSecondaryJob());
                    }
                }
            }

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId(), "Signatures count " + mJob.getSignatures().size());

            Log.d(TAG, "SENDING JOB PHOTOS");
            for (Photo jobPhoto : mJob.getPhotos()) {
                Log.d(TAG, jobPhoto.path);
                // Photos already flagged as sent are skipped; a negative insert id returns false
                // at once, as with signatures.
                if (!jobPhoto.isAlreadySent()) {
                    // Submit photo
                    long submitPhotoLongValue = UploadDataManager.getInstance(mContext).savePhotos(mJob.getCreatedAt(), WorkflowNavigationActivity.WORKFLOWTYPE.JOB, mJob.getJobId(), "job_id", jobPhoto, mJob.getSecondaryJob());
                    if (submitPhotoLongValue < 0) {
                        myTrace.stop();
                        return false;
                    }
                }
            }

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId(), "Job Photos count " + mJob.getPhotos().size());

            Log.d(TAG, "FINISHED JOB CALL");
            // Send finish job data

            Map<String, String> params = new HashMap<>();
            Map<String, String> filesToSend = new HashMap<>();

            File newJson = null;
            try {
                // Send a copy of the report file with the call
                newJson = MMWFile.copyToRandomFileType(mContext, jobReportFile, "json");
                if (newJson != null) {
                    // jsonString can be null here, in which case the size is logged as zero.
                    LoggingUtils.setObjectLogs(mContext, mJob.getJobId(),  "FinishSecondaryJobTask - job copied json string size " + (jsonString != null ? jsonString.length() : 0) + " - Job id - " + mWorkflow.getJob().getJobId());
                } else {
                    LoggingUtils.setObjectLogs(mContext, mJob.getJobId(),  "FinishSecondaryJobTask - job json string null - Job id - " + mWorkflow.getJob().getJobId());
                }
                filesToSend.put("jsonData", newJson.getName());
                LoggingUtils.setGeneralLogs(mContext, "FinishSecondaryJobTask", "jsonData file added to call");
            } catch (IOException ex) {
                Log.e(TAG, ex.getMessage());
                LoggingUtils.setExceptionLog(mContext, "FinishSecondaryJobTask", "job object parse exception " + ex.getMessage(), "FinishJobTask jsonData", "job_id", mWorkflow.getId());
            }

            Log.d(TAG, "SENDING FINISH JOB DATA");
            params.put("job_id", mJob.getJobId());
            params.put("assigned_user", DataModel.getInstance().getUser().getUserId());
            // Concatenating the boolean with an empty string sends the text "true" or "false".
            params.put("secondary_workflow", mWorkflow.getJob().getSecondaryJob() + "");

            long insertFinishCall = mGs.insertResQ(mServerUrl + EndPoints.SECONDARY_JOB_FINISH, params, filesToSend, "", "", "", 0, true);

            // Only a negative id counts as failure here; 0 or above lets the run continue.
            if(insertFinishCall < 0) {
                myTrace.stop();
                return false;
            }

            Log.d(TAG, "SENDING JOB COMPLETED STATUS");

            String status = JobStatusEnum.JOB_COMPLETED.toString();

            // Construct activity logs, submit them to the server
            String timestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
            mActivityParams.put("job_id", mJob.getJobId());
            mActivityParams.put("timestamp", timestamp);
            // The version code is sent as a fixed literal, the same one used in submitActivityLog.
            mActivityParams.put("app_version_code", "317");
            mActivityParams.put("assigned_user", DataModel.getInstance().getUser().getUserId());
            mActivityParams.put("secondary_workflow", mWorkflow.getJob().getSecondaryJob() + "");

            // Completed jobs are sent with the JOB_COMPLETED status text, failed jobs with the
            // ActivitiesEnum JOB_FAILED value, and any other status with a descriptive message. A
            // null status throws here, and the outer catch turns that into false.
            if (mJob.getStatus().equals(JobStatusEnum.JOB_COMPLETED.toString())) {
                mActivityParams.put("type", status);
            } else if(mJob.getStatus().equals(JobStatusEnum.JOB_FAILED.toString())) {
                mActivityParams.put("type", ActivitiesEnum.JOB_FAILED.toString());
            } else {
                mActivityParams.put("type", "Job status not set properly in finish");
            }

            // Record the activity log on the workflow
            ActivityLog activityLog = new ActivityLog(mActivityParams.get("type"), "SecondaryFinishJobTask", timestamp, null, null, null, null, null);
            mWorkflow.addActivityLogs(activityLog);

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId(), "added activity log - " + mActivityParams.get("type") + ", FinishJobTask");

            // putAll replaces earlier values, so any location key that matches one of the keys
            // above overrides it.
            mActivityParams.putAll(DataModel.getInstance().getLocationData());

            // The id returned by this insert is not checked; the run returns true once it has been
            // queued.
            mGs.insertResQ(mServerUrl + EndPoints.SUBMIT_ACTIVITY, mActivityParams, null, "", "", "", 0, true);
            myTrace.stop();
            return true;

        } catch (Exception ex ) {
            Log.e(TAG, "Exception " + ex.getMessage());
            LoggingUtils.setExceptionLog(mContext, "FinishJobTask", "general job parse exception " + ex.getMessage(), "FinishJobTask doInBackground", "job_id", mWorkflow.getId());
        }

        myTrace.stop();
        return false;
    }

    /**
     * The parameter shadows the field but receives the same job. Defaults are written into the job
     * in place, so they persist on the in-memory object: an item named "" or null becomes
     * "Unknown", a null repair code becomes "", and a null alreadySent becomes false.
     */
    private File saveJobToFile(Job mJob) {
        // Replace missing values before saving
        for (Item item : mJob.getItems()) {
            if (item.getName() == null || item.getName().equals("")) {
                item.setName("Unknown");
            }
            if (item.getType() == null || item.getType().equals("")) {
                item.setType("Unknown");
            }
        }

        if (mJob.getRepairCode() == null) {
            mJob.setRepairCode("");
        }

        for (Signature signature: mJob.getSignatures()) {
            if (signature.getAlreadySent() == null) {
                signature.setAlreadySent(false);
            }
        }

        // Write the job to the report file
        File jobReportFile = null;
        try {
            // Any exception while locating or writing the report file is logged under the
            // finish-job endpoint and gives null.
            jobReportFile = MMWFile.getFinishJobReportFile(mContext);
            FileUtils.writeJsonFile(jobReportFile, mJob, mContext);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "FinishJobTask", "save job to file " + e.getMessage(), EndPoints.FINISH_JOB.toString(), "job_id", mWorkflow.getId());
            return null;
        }

        return jobReportFile;
    }

    /**
     * Adds the log to the workflow first, then queues the activity with the same timestamp.
     * Returns true only for a positive insert id, so an id of 0 gives false.
     */
    public boolean submitActivityLog(String type, String jobId, boolean secondaryJob) {
        String timestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
        // Record the activity log on the workflow
        ActivityLog activityLog = new ActivityLog(type, "FinishJobTask", timestamp, null, null, null, null, null);
        mWorkflow.addActivityLogs(activityLog);

        LoggingUtils.setObjectLogs(mContext, mWorkflow.getId(), "added activity log - " + type + ", FinishJobTask");

        // Construct activity logs, submit them to the server
        Map<String, String> params = new HashMap<>();
        params.put("job_id", jobId);
        params.put("app_version_code", "317");
        params.put("timestamp", timestamp);
        params.put("secondary_workflow", secondaryJob + "");
        params.put("assigned_user", DataModel.getInstance().getUser().getUserId());

        // This reads the clock again, so the logged time can differ from the timestamp that is
        // sent.
        android.util.Log.d(TAG, "activity timestamp = " + MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        params.put("type", type);

        // The server URL is read again from DataModel here instead of using mServerUrl.
        return mGs.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_ACTIVITY, params, null, "", "", "", 0, true) > 0;
    }
}
