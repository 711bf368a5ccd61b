package com.qualaza.mmw.ui.old;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the older screens, which set their layouts themselves. It keeps the application state
 * and the current job id, starts location updates and records activity logs on a workflow.
 */
public class MMWActivity extends AppCompatActivity {

    private static final String TAG = "MMWActivity";

    protected GlobalState mState;
    protected String currentJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a GlobalState, or this cast throws.
        mState = (GlobalState) getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set on every resume, so the state points at whichever screen is in front.
        mState.setCurrentActivity(this);
    }

    /**
     * Starts location updates when the company tracks GPS.
     */
    protected void startLocationService() {
        // Stays off unless the "GPS" preference is stored as true.
        if (Prefs.getBoolean("GPS", false)) {
            mState.startLocationService();
        }
    }

    /**
     * Adds the log to the workflow, saves the workflow and sends the log to the server, straight
     * away when sendNow is set (queued if that fails), otherwise through the queue.
     *
     * @param source name of the screen the log comes from
     */
    public void submitActivityLogs(String message, boolean sendNow, WorkflowType workflow, String source) {
        // Without a workflow there is nothing to log, save or send.
        if (workflow == null) {
            return;
        }
        String timestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
        Map<String, String> meta = new HashMap<>();
        // Location is added only when a latitude is stored. The same entries go both into the log
        // and into the request.
        if (DataModel.getInstance().getLocationData().containsKey("lat")) {
            meta.putAll(DataModel.getInstance().getLocationData());
        }
        workflow.addActivityLogs(new ActivityLog(message, source, timestamp, null, null, null, null, meta));

        // A separate map, so the request fields added below do not end up in the log's meta.
        final Map<String, String> params = new HashMap<>(meta);
        params.put("timestamp", timestamp);
        params.put("type", message);
        params.put("screen", source);
        final String url;
        // Job workflows go to the database and are sent with job_id. A workflow without a job is
        // treated as a form workflow, so getForm() must not be null.
        if (workflow.getJob() != null) {
            WorkflowUtils.insertWorkflow(workflow, mState.getDatabaseConnector(), "WORKFLOW", DataModel.getInstance().getUsername());
            params.put("job_id", workflow.getJob().getJobId());
            url = DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_ACTIVITY;
        } else {
            FormWorkflowUtils.insertWorkflow(workflow, getApplicationContext());
            params.put("form_id", workflow.getForm().getUuid());
            url = DataModel.getInstance().getServerUrl() + EndPoints.FORM_SUBMIT_ACTIVITY;
        }

        if (!sendNow) {
            // Queued sending is used when sendNow is false.
            mState.insertResQ(url, params, null, "", "", "", 0, true);
            return;
        }
        // The thread keeps only the state and the built request, and it may finish after this
        // screen has closed.
        final GlobalState globalState = mState;
        new Thread() {
            public void run() {
                boolean sent = false;
                try {
                    // Only HTTP 200 counts as sent. Any other status, or an IOException, puts the
                    // log on the queue instead.
                    sent = Post.execute(url, params).getResponse().getStatusLine().getStatusCode() == 200;
                } catch (IOException e) {
                    Log.d(TAG, "activity log not sent - " + e.getMessage());
                }
                if (!sent) {
                    globalState.insertResQ(url, params, null, "", "", "", 0, true);
                }
            }
        }.start();
    }
}
