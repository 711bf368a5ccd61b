/*
 * Fetches the completed documents from the application's database on a background thread and hands
 * the list to a listener on the UI thread. onPreExecute shows the optional progress bar.
 * doInBackground reaches the database connector through the GlobalState application object.
 * onPostExecute hides the bar and then calls the callback with the list.
 */
package com.qualaza.mmw.ui.support.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.couchbase.lite.Document;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.Workflow;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoadCompletedDocumentsFromDatabase extends AsyncTask<Object, String, List<Document>> {
    private static String TAG = "LoadWorkflowsFromDatabaseTask";
    private Context context;
    private String workflowType;
    private ProgressBar progressBar;
    private List<Document> result; // result from task
    private DatabaseConnector database;
    private GlobalState state;
    private  AsyncTaskCompleteListener<List<Document>> callback;

    /**
     * The context's application must be a GlobalState, because doInBackground casts to it. The
     * callback must be non-null, since onPostExecute calls it without a check.
     */
    public LoadCompletedDocumentsFromDatabase(Activity context, String workflowType , AsyncTaskCompleteListener<List<Document>> callback, ProgressBar progressBar) {
        this.context = context;
        this.workflowType = workflowType;
        this.callback = callback;
        this.progressBar = progressBar;
    }

    /**
     * Without a progress bar the field stays null, so both visibility steps are skipped.
     */
    public LoadCompletedDocumentsFromDatabase(Activity context, String workflowType, AsyncTaskCompleteListener<List<Document>> callback) {
        this.context = context;
        this.workflowType = workflowType;
        this.callback = callback;
    }
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground; any failure to show the bar is only logged,
        // so loading still starts.
        if (progressBar != null) {
            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                Log.d(TAG, "Progress bar was null/defunct");
            }
        }

        Log.d(TAG, "Loading jobs from db!");

    }

    @Override
    protected List<Document>  doInBackground(Object... params) {
        // Runs on a worker thread; the fetched list is also kept in the result field.
        state = (((GlobalState) context.getApplicationContext()));
        database = state.getDatabaseConnector();
        result = database.getCompletedDocuments();
        return result;
    }

    @Override
    protected void onPostExecute(List<Document> result) {
        super.onPostExecute(result);
        if (progressBar != null) {
            try {
                progressBar.setVisibility(View.GONE);
            } catch (Exception ex) {
                Log.d(TAG, "Progress bar was null/defunct");

            }
        }
        // Runs on the UI thread and receives the value doInBackground returned.
        callback.onTaskComplete(result);


    }

    /**
     * Sorts the given list in place, earliest job timeslot first, and returns that same list;
     * timeslots of 9:00 and 8:00 come out as 8:00, then 9:00.
     */
    private ArrayList<Workflow> sortWorkflowsByDate(ArrayList<Workflow> toSort) {
        Collections.sort(toSort, new Comparator<Workflow>() {
            @Override
            public int compare(Workflow d1, Workflow d2) {
                return d1.getJob().getTimeslotAsDate().compareTo(d2.getJob().getTimeslotAsDate());
            }
        });

        return toSort;
    }

}
