/*
 * Reverts a set of jobs. The constructor decides which jobs from the given workflows are reverted,
 * and doInBackground writes them to a JSON file, copies it under a random name and queues it for
 * the revert endpoint. It then deletes those jobs locally unless the workflow type is WORKFLOW or
 * null. Future primary jobs that are kept rather than reverted are stored in the database with a
 * holding status.
 */
package com.qualaza.mmw.tasks.job;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.RevertJobs;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RevertJobsTask extends AsyncTask<Object, String, Boolean> {

    private static final String TAG = "RevertJobsTask";
    private final Activity context;
    /**
     * Filled only by the constructor and read by the background work and deleteJobs.
     */
    private final ArrayList<Job> jobsToRevert = new ArrayList<>();
    private final String workflowType;
    private final DatabaseConnector database;

    public RevertJobsTask(Activity context, ArrayList<WorkflowType> workflows, String workflowType, WorkflowType excludedWorkflow) {

        this.context = context;
        this.workflowType = workflowType;
        database = ((GlobalState) context.getApplication()).getDatabaseConnector();

        // Isolate jobs to be reverted
        if (workflows != null) {
            for (WorkflowType w : workflows) {
                // Primary jobs, meaning those not flagged as secondary, go through the status and
                // exclusion checks below.
                if (!w.getJob().getSecondaryJob()) {
                    String workflowId = w.getJob().getJobId();
                    Log.d(TAG, "workflow status :" + w.getJob().getStatus());
                    // && binds tighter than ||, so a job is kept when it is the excluded one or
                    // its status is neither NEW nor JOB_VIEWED; for example, a STARTED job is kept
                    // whenever any excluded workflow is given. With no excluded workflow, every
                    // unlocked primary job is reverted whatever its status.
                    if (excludedWorkflow != null &&
                            (excludedWorkflow.getJob().getJobId().equals(workflowId) ||
                                    !w.getJob().getStatus().equals("NEW") && !w.getJob().getStatus().equals("JOB_VIEWED"))) {
                        // Only kept jobs that are future ones are written to the database with the
                        // holding status; other kept jobs are left untouched.
                        if (w.isFuture()) {
                            // Store the future job as held in the database
                            WorkflowUtils.insertWorkflow(w, database, "FUTURE_JOB_IN_HOLDING", DataModel.getInstance().getUsername());
                        }
                    } else {
                        // Permanently locked primary jobs are never reverted.
                        if (!w.getJob().isPermanentlyLocked()) {
                            jobsToRevert.add(w.getJob());
                        }
                    }
                } else {
                    // Secondary jobs skip the status and lock checks and are reverted unless they
                    // are the excluded job.
                    if (excludedWorkflow != null) {
                        if (!excludedWorkflow.getJob().getJobId().equals(w.getJob().getJobId())) {
                            jobsToRevert.add(w.getJob());
                        }
                    } else {
                        jobsToRevert.add(w.getJob());
                    }
                }
            }
        }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        try {

            // With nothing to revert, no file is written and no request is queued, but deleteJobs
            // still runs over the empty list.
            if (!jobsToRevert.isEmpty() && jobsToRevert.size() != 0) {
                File jsonFile = buildJsonFile(jobsToRevert);
                // A failed write returns false before anything is copied, queued or deleted.
                if (jsonFile == null) {
                    return false;
                }
                Map<String, String> textParams = new HashMap();

                // Copy json file to a randomly named file
                File newFile = MMWFile.copyToRandomFileType(context, jsonFile, "json");
                // The server receives the random file's name under "jsonData", not the original
                // "revertjobs.json".
                textParams.put("jsonData", newFile.getName());
                // The map holding jsonData is passed in the position after the empty map.
                DataModel.getInstance().getGlobalState(context).insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.REVERT_JOBS_V2, new HashMap<String, String>(), textParams, "", "", "", 0, true);
            }

            // Delete the reverted jobs locally, depending on the workflow type
            deleteJobs();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Also returned after an IOException from copying or queueing, in which case deleteJobs
        // was skipped.
        return true;
    }

    // Build json file
    private File buildJsonFile(List<Job> jobs) {
        new RevertJobs(jobs);
        // The path is relative, so each run writes the same file name.
        File file = new File("revertjobs.json");

        // A write failure is logged and null is returned, so nothing is copied, queued or deleted.
        try {
            FileUtils.writeJsonFile(file, jobs, context);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            LoggingUtils.setExceptionLog(context, "", "saving reverting jobs list to file error - " + e.getMessage(), EndPoints.REVERT_JOBS_V2.toString(), null, null);
            return null;
        }

        return file;
    }

    private void deleteJobs() {
        // Jobs are not deleted for the WORKFLOW type
        if (workflowType != null && !workflowType.equals("WORKFLOW")) {
            // The local delete goes through the database held by DataModel rather than the
            // connector taken in the constructor.
            for (Job job : jobsToRevert) {
                String jobId = job.getJobId();
                WorkflowUtils.deleteWorkflow(jobId, DataModel.getInstance().getDatabase());
            }
        }
    }

}
