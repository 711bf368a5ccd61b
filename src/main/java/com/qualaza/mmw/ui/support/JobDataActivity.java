/*
 * Finds a job in the local database and offers to send it. searchJob checks the typed id, loads
 * its JSON through WorkflowUtils and keeps the id and JSON in mFoundJobId and mFoundJson. The send
 * button is shown only when that JSON is non-empty. sendJob then writes the JSON to a file and
 * queues it with insertResQ, so the upload itself goes through the shared upload queue.
 */
package com.qualaza.mmw.ui.support;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.databinding.ActivityJobDataBinding;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Support screen: looks a job up by id in the local database, shows its stored JSON and can queue
 * that JSON to the server for support.
 */
public class JobDataActivity extends MMWActivity {

    private ActivityJobDataBinding mBinding;
    /**
     * Both fields stay null until a search finds non-empty JSON; sendJob does nothing while
     * mFoundJobId is null.
     */
    private String mFoundJobId;
    private String mFoundJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityJobDataBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.sendJob.setVisibility(View.GONE);
        mBinding.searchJob.setOnClickListener(v -> searchJob());
        mBinding.sendJob.setOnClickListener(v -> sendJob());
    }

    private void searchJob() {
        String jobId = mBinding.jobId.getText().toString().trim();
        DatabaseConnector db = DataModel.getInstance().getDatabase();

        // Reset before the check so a failed search cannot leave the previous job ready to send.
        mFoundJobId = null;
        mFoundJson = null;
        mBinding.sendJob.setVisibility(View.GONE);

        if (jobId.equals("") || !db.workflowExists(jobId)) {
            mBinding.jsonBody.setText("");
            DialogUtils.alertErrorDialog("Error", "Job ID is not present on this device", this);
            return;
        }

        String json = WorkflowUtils.getWorkflowJsonById(jobId, this, db);
        mBinding.jsonBody.setText(json);
        // An existing id whose JSON comes back empty shows an empty body and keeps the send button
        // hidden.
        if (!json.equals("")) {
            mFoundJobId = jobId;
            mFoundJson = json;
            mBinding.sendJob.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The JSON goes as a file part, queued like every other upload.
     */
    private void sendJob() {
        if (mFoundJobId == null) {
            return;
        }
        // For id 123 the file is job_data_123.json, and the same name goes into the files map
        // under the part name jsondata.
        String fileName = "job_data_" + mFoundJobId + ".json";
        try {
            MMWFile.Common.writeFile(fileName, mFoundJson, this);
        } catch (IOException e) {
            // Nothing is queued if the file could not be written.
            DialogUtils.alertErrorDialog("Error", "The job data could not be saved for sending", this);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("job_id", mFoundJobId);
        params.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        Map<String, String> files = new HashMap<>();
        files.put("jsondata", fileName);

        DataModel.getInstance().getGlobalState(this).insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_JOB_DATA, params, files, "", "", "", 0, true);
        Toast.makeText(this, "Job data has been queued to send", Toast.LENGTH_LONG).show();
    }
}
