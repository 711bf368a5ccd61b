/*
 * Tells the server, in the background, that a job is locked by sending the session id and the job
 * id to the lock endpoint. Secondary jobs send nothing.
 */
package com.qualaza.mmw.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LockedJobsTask extends AsyncTask<Object, String, Boolean> {

    private final static String TAG = "LockedJobsTask";
    private final Activity context;
    private Job job;

    public LockedJobsTask(Activity context, Job job){
        this.context = context;
        this.job = job;

    }


    @Override
    protected Boolean doInBackground(Object[] params) {

        // job must be non-null here, because getSecondaryJob is called before the later null
        // check.
        if(!job.getSecondaryJob()) {
            Map lockedParams = new HashMap();
            lockedParams.put("session_id", DataModel.getInstance().getSessionId());
            if (job != null) {
                lockedParams.put("job_id", job.getJobId());
            }
            Log.d(TAG, "LockedJobsTask call");
            String mServerUrl = DataModel.getInstance().getServerUrl();
            try {
                HttpResponse lockedJobsResponse = Get.perform(mServerUrl + EndPoints.LOCK_JOBS, lockedParams);

                if (lockedJobsResponse.getStatusLine().getStatusCode() == 200) {
                    Log.d(TAG, "LockedJobsTask success");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns true whether or not the call succeeded: a non-200 status passes silently and an
        // IOException is only printed.
        return true;
    }
}
