/*
 * Shows future jobs, which are downloaded from the server before they are listed. On resume it
 * forgets the clicked job, shows a no-connection message when offline and sends a tagged Volley
 * GET. A successful response goes to a save task that reports back to onTaskComplete, which shows
 * its message and then loads the jobs from the database into the list. Opening a job first shows a
 * warning, then starts a lock task and loads the workflow. On pause the future workflows and the
 * clicked job go to a revert task, and on stop the login prompt and pending requests are
 * cancelled.
 */
package com.qualaza.mmw.ui.menu.jobs.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetJobsMX;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SimpleXmlRequest;
import com.qualaza.mmw.tasks.LoadWorkflowsFromDatabaseTask;
import com.qualaza.mmw.tasks.LockedJobsTask;
import com.qualaza.mmw.tasks.SaveNewJobsTask;
import com.qualaza.mmw.tasks.job.RevertJobsTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.utils.alert.AlertUtils;

import java.util.ArrayList;

public class FutureWorkflowListFragment extends AbstractWorkflowListFragment implements AsyncTaskCompleteListener<TaskResult> {

    private static String TAG = "FutureWorkflowListFragment";

    /**
     * Kept so that onStop can cancel a login prompt raised by a failed download.
     */
    private AlertDialog loginAlert;
    /**
     * Set from the application's shared queue in getJobsFromServer and used by onStop to cancel
     * requests tagged with TAG.
     */
    private RequestQueue mRequestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GlobalState app = (GlobalState) getActivity().getApplication();
        View fragment = super.onCreateView(inflater, container, savedInstanceState);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.mJobType = "FUTURE_JOBS";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The revert task started on pause receives this value, so it stays null unless a job is
        // opened after this resume.
        mJobClicked = null;
        buildView();
        getJobsFromServer();
    }

    @Override
    public void onPause() {
        super.onPause();
        Boolean removeEverything = false;
        Boolean keepCurrent = false;
        // With both flags false, only workflows marked as future are collected from the loaded
        // list.
        ArrayList<WorkflowType> revertWorkflows = getWorkflowsToRevert(keepCurrent, removeEverything, workflows);
        new RevertJobsTask(getActivity(), revertWorkflows, workflowType, mJobClicked).execute();
    }

    @Override
    protected ArrayList<WorkflowType> getWorkflowsToRevert(Boolean keepCurrent, Boolean removeEverything, ArrayList<WorkflowType> activeJobs) {
        ArrayList<WorkflowType> revertWorkflows = new ArrayList<WorkflowType>();
        // A null or empty argument falls back to the fragment's own workflows field, which may
        // itself be null; the null check below covers that case.
        if (activeJobs == null || activeJobs.size() == 0) {
            activeJobs = workflows;
        }
        // removeEverything takes every workflow, whatever keepCurrent is.
        if (removeEverything) {
            revertWorkflows.addAll(activeJobs);
        } else if (activeJobs != null) {
            for (int i = 0; i < activeJobs.size(); i++) {
                WorkflowType workflow = activeJobs.get(i);
                if (keepCurrent) {
                    revertWorkflows.add(workflow);
                }
                if (workflow.isFuture()) {
                    revertWorkflows.add(workflow);
                }
            }
        }
        return revertWorkflows;
    }



    @Override
    protected AdapterView.OnItemClickListener getJobOnClick() {
        return new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The click itself does not open the job; only pressing OK in this alert locks and
                // loads it.
                AlertUtils.buildSingleButtonAlert(myContext, "View Future Job",
                        "Please be aware that viewing this job will temporarily lock it on the portal until you are finished viewing it.",
                        getString(R.string.label_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is checked again when OK is pressed, because the
                                // list can change while the alert is showing; an out-of-range
                                // position does nothing.
                                if (position < mWorkflowListAdapter.getCount()) {
                                    mGoToJobClicked = true;
                                    mJobClicked = mWorkflowListAdapter.getItem(position);
                                    // The lock task is started and not waited on before the
                                    // workflow is loaded.
                                    new LockedJobsTask(getActivity(), mJobClicked.getJob()).execute();
                                    loadWorkflow(position, false);
                                }
                            }
                        }).show();
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loginAlert != null && loginAlert.isShowing()) {
            loginAlert.cancel();
        }
        // Passes this fragment's tag and queue so that the download sent in getJobsFromServer can
        // be cancelled.
        cancelPendingRequests(TAG, mRequestQueue);
    }

    private void buildView() {
        // Offline, only the empty-list text changes; onResume still sends the server request
        // afterwards.
        if (!isOnline()) {
            emptyText.setText(R.string.tab_no_connection);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return MMWFile.Common.hasInternetConnection(cm);
    }

    private void readJobsFromDatabase() {
        new LoadWorkflowsFromDatabaseTask(getActivity(),
                workflowType, this, topProgressBar).execute();
    }

    public void onTaskComplete(TaskResult result) {
        try {
            // Database load results fill the list; any other result, such as one from the save
            // task that is given this fragment as its listener, is treated as the signal to reload
            // from the database.
            if (result instanceof LoadWorkflowsFromDatabaseResult) {
                if (result.getException() == null) {
                    if (result.getResult()) {
                        LoadWorkflowsFromDatabaseResult mRes = (LoadWorkflowsFromDatabaseResult) result;
                        ArrayList<WorkflowType> workflowList = mRes.getWorkflows();
                        Log.d(TAG, "workflow counts " + workflowList.size());
                        refreshJobsList(workflowList, true, true, mRes.getNumberOfTemplates(), false);
                    } else {
                        showAlert("Error", "Could not load jobs at this time, please try again later");
                    }
                } else {
                    showAlert("Error", "Could not load jobs at this time, please try again later");
                }
            } else {
                // A non-load result with no message does nothing, so the list is not reloaded.
                if (result.getMessage() != null) {
                    String message = result.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    readJobsFromDatabase();
                }
            }

        } catch (Exception e) {
            // Any exception from the branches above is only logged with its cause; no alert is
            // shown.
            Log.e(TAG, "Exception happened loading jobs from database" + e.getCause());
        }
    }

    private void getJobsFromServer() {
        mRequestQueue = ((GlobalState) getActivity().getApplicationContext()).getRequestQueue();
        String sessionId = DataModel.getInstance().getSessionId();
        String baseUrl = super.serverURL + super.url;
        // For a base of B, session id S and app code 57 the request becomes
        // B?session_id=S&unlockable=true&version_code=57.
        String jobsUrl = String.format(baseUrl + "?session_id=%1$s&unlockable=true&version_code=%2$s", sessionId, DeviceDataExtractor.getAppCode(getContext()));
        // The full URL carries the session id, so only the base URL is logged
        Log.d(TAG, "Future job url: " + baseUrl);
        // Captured so the success callback can pass the fragment as the save task's listener and
        // the error callback can reach its activity.
        FutureWorkflowListFragment mContext = this;
        SimpleXmlRequest mRequest;
        mRequest = new SimpleXmlRequest<GetJobsMX>(
                Request.Method.GET,
                jobsUrl,
                GetJobsMX.class,
                response -> new SaveNewJobsTask(getActivity(), workflowType, mContext, topProgressBar, response.getResponse().getJobs()).execute(),
                error -> {
                    // A 401 status, or the IOException message that HttpURLConnection gives for a
                    // 401 without an authentication challenge, brings up the login prompt; the
                    // generic toast is shown and the progress bar hidden for every error.
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        loginAlert = AlertUtils.showLoginPrompt(getActivity(), "download future jobs", null, null);
                    }
                    if (error != null && error.getMessage() != null) {
                        if (error.getMessage().equals("java.io.IOException: No authentication challenges found")) {
                            loginAlert = AlertUtils.showLoginPrompt(getActivity(), "download any new jobs", null, null);
                        }
                    }
                    Toast.makeText(mContext.getActivity(), "Could not download jobs at this time", Toast.LENGTH_SHORT).show();
                    topProgressBar.setVisibility(View.GONE);
                });
        // Volley waits up to 120000 ms and retries at most twice; a multiplier of 1 doubles the
        // timeout on each retry, giving attempts of 120 s, 240 s and 480 s.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1));
        // The tag lets onStop cancel this request.
        mRequest.setTag(TAG);
        mRequestQueue.add(mRequest);
        // The progress bar field is looked up only after the request is queued; the callbacks read
        // the field when they run, so they see this view.
        topProgressBar = getView().findViewById(R.id.progressBar_ItemsListFragment_ItemsList);
        topProgressBar.setVisibility(View.VISIBLE);

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
                // CLEAR_TOP returns to an existing HomeActivity in the back stack instead of
                // starting another one above this screen.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(homeIntent, MMWCommon.INTENT_CODE_HOME);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
