/*
 * Shows the completed jobs list. On each resume it sets its job type to completed, empties the
 * list adapter and starts a database load task that reports back to onTaskComplete. A successful
 * load refreshes the list, stores the job count in preferences and notifies the adapter; any
 * failure shows the same error alert. Clicking a job only logs, and only when the completed-jobs
 * preference is on.
 */
package com.qualaza.mmw.ui.menu.jobs.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.couchbase.lite.util.Log;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.tasks.LoadWorkflowsFromDatabaseTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

public class CompletedWorkflowListFragment extends AbstractWorkflowListFragment implements AsyncTaskCompleteListener<TaskResult> {

    private static final String TAG = "CompletedWorkflowListFragmnet";

    public CompletedWorkflowListFragment() { }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "On Resume Fired");
        super.mJobType = "COMPLETED";
        // Clearing before the asynchronous load means the list stays empty until results arrive,
        // rather than showing the rows from the last visit.
        mWorkflowListAdapter.clear();
        readJobsFromDatabase();

        GlobalState app = (GlobalState) getActivity().getApplication();

    }

    @Override
    protected AdapterView.OnItemClickListener getJobOnClick() {
        return new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (Prefs.getBoolean("VIEW_COMPLETED_JOBS", false)) {
                    Log.d(TAG,"Completed job");
                }
            }
        };
    }

    private void readJobsFromDatabase() {
        new LoadWorkflowsFromDatabaseTask(getActivity(),
                workflowType, this, topProgressBar).execute();
    }

    public void onTaskComplete(TaskResult result) {
        // An exception and a false result both lead to the same alert.
        if (result.getException() == null) {
            if (result.getResult()) {
                LoadWorkflowsFromDatabaseResult mRes = (LoadWorkflowsFromDatabaseResult) result;
                ArrayList<WorkflowType> workflowList = mRes.getWorkflows();
                // The task finishes asynchronously, so the fragment may already be detached; in
                // that case a successful result is dropped without any update.
                if (getActivity() != null) {
                    refreshJobsList(workflowList, true, false, mRes.getNumberOfTemplates(), false);
                    // Stores the number of loaded workflows; for example 12 loaded workflows
                    // stores 12.
                    Prefs.putInt("JOB_COUNT", workflowList.size());
                    mWorkflowListAdapter.notifyDataSetChanged();
                    Log.d(TAG, "notify dataset changed because the refresh from db is complete");
                }
            } else {
                showAlert("Error", "Could not load jobs at this time, please try again later");
            }
        } else {
            showAlert("Error", "Could not load jobs at this time, please try again later");
        }
    }
}
