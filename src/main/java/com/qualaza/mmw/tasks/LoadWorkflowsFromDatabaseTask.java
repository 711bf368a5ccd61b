/*
 * Loads the stored workflows of one type on a background thread, optionally sorts them, and counts
 * the saved workflow templates, then hands everything to a listener on the UI thread. onPreExecute
 * shows the optional progress bar. doInBackground fills a fresh LoadWorkflowsFromDatabaseResult
 * through loadWorkflows, and onPostExecute hides the bar and passes that result to the callback.
 * Failures inside loadWorkflows are not thrown; they are recorded in the result as a false flag
 * plus the exception, so the listener must check it.
 */
package com.qualaza.mmw.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.workflow.WorkflowArraySort;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadWorkflowsFromDatabaseTask extends AsyncTask<Object, String, TaskResult> {

    private static String TAG = "LoadWorkflowsFromDatabaseTask";
    private Context context;
    private Activity activity;
    private String workflowType;
    private DatabaseConnector database;
    private LoadWorkflowsFromDatabaseResult result;
    private GlobalState state;
    private AsyncTaskCompleteListener<TaskResult> callback;
    private ProgressBar progressBar;
    private String sortOn;
    private Integer sortDirecton;

    /**
     * This constructor sets no progress bar and leaves sortOn and sortDirecton null, unlike the
     * other two constructors.
     */
    public LoadWorkflowsFromDatabaseTask(Activity context, String workflowType, AsyncTaskCompleteListener<TaskResult> callback){
        this.context = context;
        activity = context;
        this.workflowType = workflowType;
        this.callback = callback;
    }

    public LoadWorkflowsFromDatabaseTask(Activity context, String workflowType, AsyncTaskCompleteListener<TaskResult> callback, ProgressBar progressBar){
        this.context = context;
        activity = context;
        this.workflowType = workflowType;
        this.callback = callback;
        this.progressBar = progressBar;
        // Defaults to newest first, sorting on "Time" in WorkflowArraySort.DESC order.
        sortOn = "Time";
        sortDirecton = WorkflowArraySort.DESC;
    }


    public LoadWorkflowsFromDatabaseTask(Activity context, String workflowType, AsyncTaskCompleteListener<TaskResult> callback, ProgressBar progressBar, String sortOn, int sortDirection){
        this.context = context;
        activity = context;
        this.workflowType = workflowType;
        this.callback = callback;
        this.progressBar = progressBar;
        this.sortOn = sortOn;
        this.sortDirecton = sortDirection;
    }

    /**
     * Runs on the UI thread before doInBackground; if showing the bar fails, the failure is logged
     * and ignored so loading still starts.
     */
    protected void onPreExecute(){
        if (progressBar != null){
            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.d(TAG, "Progress bar was null/defunct");
            }
        }

        Log.d(TAG, "Loading jobs from db!");
    }

    /**
     * Only the "UNASSIGNED_JOBS" type keeps the order returned by the database; every other type
     * is sorted using sortOn and sortDirecton. workflowType must be non-null, since equals is
     * called on it outside any try block.
     */
    protected LoadWorkflowsFromDatabaseResult doInBackground(Object... params) {

        result = new LoadWorkflowsFromDatabaseResult();
        if (workflowType.equals("UNASSIGNED_JOBS")) {
            loadWorkflows(false);
        } else {
            loadWorkflows(true);
        }

        return result;
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        super.onPostExecute(result);

        if (progressBar != null) {
            try {
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.d(TAG, "Progress bar was null/defunct");
            }
        }

        // Runs on the UI thread, and the listener receives the result even when loading failed, so
        // callback must be set.
        callback.onTaskComplete(result);
    }

    private void loadWorkflows(boolean sort) {

        try {
            // The cast requires the application object to be GlobalState; if it is not, the error
            // lands in the catch below like any other failure.
            state = (GlobalState) context.getApplicationContext();
            database = state.getDatabaseConnector();
            ArrayList<WorkflowType> loadedWorkflows = WorkflowUtils.getWorksflowsForType(database, context, workflowType, activity);

            if (sort) {
                ArrayList<WorkflowType> workflows =  WorkflowArraySort.sortWorkflows(loadedWorkflows, sortOn, sortDirecton, context);
                result.setWorkflows(workflows);
                result.setResult(true);
            } else {
                result.setWorkflows(loadedWorkflows);
                result.setResult(true);
            }

            // At this point the workflows are already stored and the result is marked true, so an
            // error while reading templates flips the result to false even though the workflow
            // list is kept.
            WorkflowTemplateAdaptor workflowTemplateAdaptor = new WorkflowTemplateAdaptor(context, DataModel.getInstance().getUsername());
            workflowTemplateAdaptor.open();
            List templates = workflowTemplateAdaptor.getAllWorkflowTemplates();
            workflowTemplateAdaptor.close();

            result.setNumberOfTemplates(templates.size());

        } catch (Exception e) {
            Log.d("LoadWorkFrmDBTask", "Exception loading workflows" + e);
            result.setResult(false);
            result.setException(e);
        }
    }


}
