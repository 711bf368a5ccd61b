/*
 * Lists workflows loaded from the local database, sorted by time in descending order, in a
 * TodaysJobAdapter. onCreate starts LoadWorkflowsFromDatabaseTask with this activity as its
 * completion listener. onTaskComplete refills the adapter when the task reports success.
 */
package com.qualaza.mmw.ui.support;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.tasks.LoadWorkflowsFromDatabaseTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.ui.support.adapters.TodaysJobAdapter;
import com.qualaza.mmw.utils.workflow.WorkflowArraySort;

import java.util.List;

public class TodayJobsDbActivity extends MMWActivity implements AsyncTaskCompleteListener<TaskResult> {
    private ProgressBar topProgressBar;
    private ListView todaysJobList;
    private TodaysJobAdapter jobAdapter;
    private String TAG = "TodayJobsDbActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the completed-jobs layout and row layout, which is why the list view id is
        // completedJobs.
        setContentView(R.layout.activity_completed_jobs);

        topProgressBar = findViewById(R.id.topProgressBar);
        // The bar starts hidden and is handed to the load task together with this listener.
        topProgressBar.setVisibility(View.GONE);
        todaysJobList = findViewById(R.id.completedJobs);

        this.jobAdapter = new TodaysJobAdapter(this, R.layout.completed_job_item);
        this.todaysJobList.setAdapter(jobAdapter);

        LoadWorkflowsFromDatabaseTask task = new LoadWorkflowsFromDatabaseTask(this, "WORKFLOW", this, topProgressBar, "time", WorkflowArraySort.DESC);
        task.execute();
    }

    /*********************************** On Task Completed *********************************************/
    @Override
    @SuppressWarnings("unchecked")
    public void onTaskComplete(TaskResult result) {
        // Other result types are ignored, and a load that failed or carries an exception leaves
        // the list unchanged.
        if (result instanceof LoadWorkflowsFromDatabaseResult) {
            LoadWorkflowsFromDatabaseResult loadJobsResult = (LoadWorkflowsFromDatabaseResult) result;

            if (loadJobsResult.getException() == null && loadJobsResult.getResult()) {
                List<WorkflowType> workflows = loadJobsResult.getWorkflows();

                // Clearing first means a repeated callback replaces the rows instead of appending
                // duplicates.
                jobAdapter.clear();
                for (WorkflowType workflow : workflows) {
                    jobAdapter.add(workflow);
                }

                jobAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a non-cancelable message whose Ok button only dismisses it.
     */
    protected void showAlert(String alertTitle, String alertMessage) {
        new AlertDialog.Builder(this)
                .setTitle(alertTitle)
                .setMessage(alertMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
