/*
 * Lists unassigned jobs from the server in one of three modes, chosen from preferences on each
 * resume: all jobs, postcode search, or job number / external id search. A server reply goes to a
 * save task, and this fragment is its listener. onTaskComplete then reloads jobs from the
 * database, and that load's result refreshes the list. Server searches wait for typing to settle
 * using a one-second CountDownTimer that shares originalQueryText and newQueryText with the search
 * box, while date mode filters the loaded list locally by postcode. On pause, loaded jobs go to a
 * revert task and the lists are emptied; on stop, requests tagged with TAG are cancelled.
 */
package com.qualaza.mmw.ui.menu.jobs.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetJobsMX;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SimpleXmlRequest;
import com.qualaza.mmw.tasks.LoadWorkflowsFromDatabaseTask;
import com.qualaza.mmw.tasks.SaveNewJobsTask;
import com.qualaza.mmw.tasks.job.RevertJobsTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.features.PanicActivity;
import com.qualaza.mmw.ui.features.SessionActivity;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class UnassignedWorkflowListFragment extends AbstractWorkflowListFragment implements AsyncTaskCompleteListener<TaskResult> {

    private static String TAG = "UnassignedWorkflowListFragment";

    /**
     * Taken from the global state each time jobs are fetched, and kept so onStop can cancel this
     * fragment's tagged requests on it.
     */
    private RequestQueue mRequestQueue;

    /**
     * Holds the login prompt shown after an authentication failure, so onStop can cancel it if it
     * is still on screen.
     */
    private AlertDialog loginAlert;

    /**
     * Mode flags: onResume clears all three, then sets at most one from the UNASSIGNED_JOB_OPTION
     * preference (0 date, 1 postcode, 2 search).
     */
    boolean unassignDateJob = false;

    boolean unasignPostCodeJobs = false;

    boolean isUnassignJobSearch = false;

    /**
     * Which field a search mode query is sent as. These are set by the option dialog and are not
     * reset in onResume, so the choice persists while the fragment lives.
     */
    boolean searchJobNumber = false;

    boolean searchExternalId = false;

    private CountDownTimer timer;

    /**
     * Snapshot of the loaded jobs, taken before the first local filter in date mode.
     */
    private ArrayList<WorkflowType> originalWorkflowList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        GlobalState state = (GlobalState) getActivity().getApplication();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Identifies this list's job type to the shared base fragment.
        mJobType = "UNASSIGNED_JOBS";
    }

    @Override
    public void onResume() {
        super.onResume();
        mJobClicked = null;
        // buildView may put an offline message in emptyText. The postcode and search branches
        // below overwrite that text, so the message only remains in date mode.
        buildView();

        unassignDateJob = false;
        unasignPostCodeJobs = false;
        isUnassignJobSearch = false;
        // Any stored value other than 0, 1 or 2 sets no flag. That falls through to the search
        // branch's empty text and does not fetch.
        switch (Prefs.getInt("UNASSIGNED_JOB_OPTION", 0)) {
            case 0:
                unassignDateJob = true;
                break;
            case 1:
                unasignPostCodeJobs = true;
                break;
            case 2:
                isUnassignJobSearch = true;
                break;
        }

        if (unassignDateJob) {

            getJobsFromServer(null);
        } else if (unasignPostCodeJobs) {

            // After a pause, newQueryText still holds the last typed query, so the search is sent
            // again.
            if (newQueryText != null) {
                getJobsFromServer(newQueryText);
            }

            emptyText.setText("Search by postcode to view unassigned jobs.");

            // With workflows cleared by onPause, this shows the empty state until a search
            // returns.
            refreshJobsList(workflows, true, true, 0, false);
        } else {

            if (newQueryText != null) {
                getJobsFromServer(newQueryText);
            }

            emptyText.setText("Search by job number or external id to view unassigned jobs.");

            refreshJobsList(workflows, true, true, 0, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Jobs loaded by this fragment are passed to the revert task, together with the job the
        // user opened, if any.
        new RevertJobsTask(getActivity(), getWorkflowsToRevert(false, false, workflows), workflowType, mJobClicked).execute();

        // A pending search is dropped here; onResume queries newQueryText again.
        if (timer != null) {
            timer.cancel();
            originalQueryText = null;
        }

        // Both lists are emptied so the next resume starts from a fresh fetch.
        originalWorkflowList.clear();
        workflows.clear();
    }

    @Override
    protected AdapterView.OnItemClickListener getJobOnClick() {
        return new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                // Opening a job only proceeds once the user confirms the warning. The clicked job
                // is recorded before loadWorkflow runs, and onPause later passes it to the revert
                // task.
                AlertUtils.buildSingleButtonAlert(myContext, "View Unassigned Job",
                        "Please be aware that viewing this job will temporarily lock it on the portal until you are finished viewing it.",
                        getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mGoToJobClicked = true;
                                mJobClicked = mWorkflowListAdapter.getItem(position);
                                loadWorkflow(position, true);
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

        // Matches the tag set on each jobs request, so replies cannot arrive after the fragment
        // stops.
        cancelPendingRequests(TAG, mRequestQueue);
    }

    private void buildView() {

        if (!isOnline()) {
            String message = getString(R.string.tab_unassigned_connection);
            emptyText.setText(message);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the connectivity state through the application context rather than the activity.
        return MMWFile.Common.hasInternetConnection(cm);
    }

    private void readJobsFromDatabase() {
        // This fragment is the listener, so the loaded jobs come back through onTaskComplete.
        LoadWorkflowsFromDatabaseTask task = new LoadWorkflowsFromDatabaseTask(getActivity(), workflowType, this, topProgressBar);
        task.execute();
    }

    @Override
    public void onTaskComplete(TaskResult result) {

        try {
            // A database load result refreshes the list when it succeeded. A load that reports
            // failure, or carries an exception, shows an error alert instead.
            if (result instanceof LoadWorkflowsFromDatabaseResult) {
                if (result.getException() == null) {
                    if (result.getResult()) {
                        LoadWorkflowsFromDatabaseResult databaseResult = (LoadWorkflowsFromDatabaseResult) result;
                        ArrayList<WorkflowType> connectWorkflows = databaseResult.getWorkflows();
                        Log.d(TAG, "workflow counts " + connectWorkflows.size());
                        refreshJobsList(connectWorkflows, true, true, databaseResult.getNumberOfTemplates(), false);
                    } else {
                        showAlert("Error", "Could not load jobs at this time, please try again later");
                    }
                } else {
                    showAlert("Error", "Could not load jobs at this time, please try again later");
                }
            } else if (result.getMessage() != null) {
                String message = result.getMessage();
                Toast.makeText((getActivity()), message, Toast.LENGTH_SHORT).show();

                readJobsFromDatabase();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception happened loading jobs from database" + e.getCause());
        }
    }

    private void getJobsFromServer(final String queryTxt) {

        // Both lists are emptied before each fetch, so results from an earlier query never mix
        // with the new ones.
        workflows.clear();
        originalWorkflowList.clear();

        mRequestQueue = DataModel.getInstance().getGlobalState(myContext).getRequestQueue();

        String sessionId = DataModel.getInstance().getSessionId();
        final String baseUrl = serverURL + url;
        String futureJobUrl = null;

        if (unasignPostCodeJobs) {

            // Spaces in the postcode are sent as underscores; for example "AB1 2CD" becomes
            // "AB1_2CD".
            String query = queryTxt.replace(" ", "_");
            futureJobUrl = String.format(baseUrl + "?session_id=%1$s&postcode=%2$s", sessionId, query);

        } else if (unassignDateJob && queryTxt == null) {

            futureJobUrl = String.format(baseUrl + "?session_id=%1$s", sessionId);

        } else if (searchJobNumber || searchExternalId) {

            // An external id takes priority if both search flags were set. With neither set, no
            // search URL is built.
            if (queryTxt != null) {

                if (searchExternalId) {

                    futureJobUrl = String.format(baseUrl + "?session_id=%1$s&external_id=%2$s", sessionId, queryTxt);

                } else {

                    futureJobUrl = String.format(baseUrl + "?session_id=%1$s&job_number=%2$s", sessionId, queryTxt);
                }
            }
        }

        // A request is sent in date mode once its URL exists, or in the postcode and search modes
        // only when the query is non-empty. Otherwise the progress bar is hidden.
        if ((futureJobUrl != null && unassignDateJob) ||
                ((unasignPostCodeJobs || isUnassignJobSearch) && (queryTxt != null && !queryTxt.equals("")))) {

            Log.d(TAG, "Future job url: " + futureJobUrl);

            final UnassignedWorkflowListFragment fragment = this;

            SimpleXmlRequest<GetJobsMX> request = new SimpleXmlRequest<>(Request.Method.GET, futureJobUrl,
                    GetJobsMX.class, new Response.Listener<GetJobsMX>() {
                @Override
                public void onResponse(GetJobsMX response) {

                    // The downloaded jobs are passed to a save task whose listener is this
                    // fragment, which continues in onTaskComplete.
                    SaveNewJobsTask saveNewJobsTask = new SaveNewJobsTask(getActivity(), workflowType, fragment, topProgressBar, response.getResponse().getJobs());
                    saveNewJobsTask.execute();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    NetworkResponse response = error.networkResponse;
                    // An HTTP 401 reply and the no-challenge IOException message both open a login
                    // prompt. A toast is shown for every error either way.
                    if (response != null && response.statusCode == 401) {
                        //Handle 401
                        loginAlert = AlertUtils.showLoginPrompt(getActivity(), "download unassigned jobs", null, null);
                    }

                    if (error != null && error.getMessage() != null && error.getMessage().equals("java.io.IOException: No authentication challenges found")) {
                        loginAlert = AlertUtils.showLoginPrompt(getActivity(), "download any new jobs", null, null);
                    }

                    Toast.makeText(fragment.getActivity(), "Could not download jobs at this time", Toast.LENGTH_SHORT).show();
                    topProgressBar.setVisibility(View.GONE);
                }
            });

            // Set the timeout and other stuff
            request.setRetryPolicy(new DefaultRetryPolicy(
                    120 * 1000, // 120 sec timeout
                    2, // number of retries
                    1.0f)); // backoff multiplier

            request.setTag(TAG);
            mRequestQueue.add(request);

            topProgressBar = (ProgressBar) getView().findViewById(R.id.progress_top);
            topProgressBar.setVisibility(View.VISIBLE);
        } else {

            topProgressBar.setVisibility(View.GONE);
        }
    }

    private boolean isLongPress = false;
    /**
     * Hold time in milliseconds before a press on the lone-worker button counts as a long press.
     */
    private int longClickDuration = 2500;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_job_unassign, menu);
        // The lone-worker button appears only when the LONE_WORKERS preference is on. It is hidden
        // otherwise.
        if (Prefs.getBoolean("LONE_WORKERS", false)) {
            MenuItem item = menu.findItem(R.id.loneWorkers);
            item.setVisible(true);

            View actionLoneWorker = MenuItemCompat.getActionView(item);

            final TextView tvwBadge = (TextView) actionLoneWorker.findViewById(R.id.tvw_warning_badge);

            // ACTION_DOWN arms a delayed check. If the finger is still down after
            // longClickDuration, the panic screen opens and the activity finishes. Lifting earlier
            // opens the session screen instead, and a cancel just disarms. Returning true consumes
            // every event so the UP follows the DOWN.
            actionLoneWorker.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isLongPress = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isLongPress) {
                                    isLongPress = false;
                                    Intent intent = new Intent(getActivity(), PanicActivity.class);
                                    getActivity().startActivity(intent);
                                    getActivity().finish();

                                }
                            }
                        }, longClickDuration);

                    } else if (event.getAction() == MotionEvent.ACTION_UP && isLongPress) {

                        isLongPress = false;

                        Intent intent = new Intent(getActivity(), SessionActivity.class);
                        getActivity().startActivity(intent);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        isLongPress = false;
                    }
                    return true;
                }
            });

            // The badge blinks only when a check-in end is set, the session ends in the future,
            // and the check-in end has already passed. In every other case it is hidden.
            if (DataModel.getInstance().getUser().getCheckinEnds() != null) {
                if (DataModel.getInstance().getUser().getSessionEnds().after(new Date())) {
                    if (DataModel.getInstance().getUser().getCheckinEnds().before(new Date())) {
                        tvwBadge.setVisibility(View.VISIBLE);
                        tvwBadge.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.blink));
                    } else {
                        tvwBadge.setVisibility(View.GONE);
                    }
                } else {
                    tvwBadge.setVisibility(View.GONE);
                }
            } else {
                tvwBadge.setVisibility(View.GONE);
            }
        } else {
            MenuItem item = menu.findItem(R.id.loneWorkers);
            item.setVisible(false);
        }

        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In search mode, the first tap on the search icon asks which field to search by,
                // unless a choice was already made. The item labelled "Job number" picks job
                // number; any other item picks external id.
                if (isUnassignJobSearch) {

                    if (!searchExternalId && !searchJobNumber) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setTitle("Select which option you want to search by - ");

                        builder.setItems(R.array.unassign_search_type, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                String[] options = getResources().getStringArray(R.array.unassign_search_type);

                                List<String> optionsList = Arrays.asList(options);

                                if (optionsList.get(which).equals("Job number")) {

                                    searchJobNumber = true;
                                    searchExternalId = false;
                                } else {

                                    searchJobNumber = false;
                                    searchExternalId = true;
                                }
                            }
                        });

                        builder.show();
                    }
                }

            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling. Queries are
                // acted on as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Date mode filters the loaded jobs locally, and clearing the text fetches the
                // full list again. The postcode and search modes go through the server search.
                if (unassignDateJob && !unasignPostCodeJobs) {

                    if (newText.equals("")) {

                        workflows = originalWorkflowList;
                        originalWorkflowList.clear();
                        getJobsFromServer(null);
                    } else {
                        searchJobsList(newText);
                    }
                } else {

                    if (unasignPostCodeJobs || isUnassignJobSearch) {

                        searchJobsQueryServer(newText);
                    }
                }

                return false;
            }
        });
    }

    String originalQueryText = null;
    String newQueryText = null;

    private void searchJobsQueryServer(String query) {

        // The progress bar shows as soon as typing starts, before any request is sent.
        topProgressBar.setVisibility(View.VISIBLE);

        newQueryText = query;

        final boolean activityRevert = false;
        final boolean isPaused = false;

        // waits for typing to settle before querying the server
        CountDownTimer next = new CountDownTimer(1000, 20) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                Log.d(TAG, "timer on finish");

                if (originalQueryText != null && newQueryText != null) {

                    if (newQueryText.equals(originalQueryText)) {

                        // Jobs from the previous query are handed to the revert task before the
                        // new fetch clears the list.
                        if (workflows.size() != 0) {

                            new RevertJobsTask(getActivity(), getWorkflowsToRevert(activityRevert, isPaused, workflows), workflowType, mJobClicked).execute();
                        }

                        getJobsFromServer(newQueryText);

                        originalQueryText = null;
                    } else {

                        originalQueryText = newQueryText;
                        timer.start();
                    }
                } else {

                    if (workflows.size() != 0) {

                        new RevertJobsTask(getActivity(), getWorkflowsToRevert(activityRevert, isPaused, workflows), workflowType, mJobClicked).execute();
                    }

                    getJobsFromServer(originalQueryText);
                    originalQueryText = null;
                }
            }
        };

        // Resetting originalQueryText to null after a fetch allows the next keystroke to start a
        // new timer.
        if (originalQueryText == null) {

            timer = next;
            timer.start();
            originalQueryText = query;
        }
    }

    private void searchJobsList(String query) {

        if (workflows != null && workflows.size() != 0) {

            // The full list is copied only once, so narrowing a filter further never replaces the
            // unfiltered snapshot.
            if (originalWorkflowList.size() == 0) {

                originalWorkflowList.addAll(workflows);
            }

            ArrayList<WorkflowType> queriedWorkflowList = getQueriedJobs(query);

            refreshJobsList(queriedWorkflowList, false, true, queriedWorkflowList.size(), false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // CLEAR_TOP returns to an existing home screen on the back stack instead of adding
                // another one.
                Intent homeScreen2 = new Intent(getActivity(), HomeActivity.class);
                homeScreen2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(homeScreen2, MMWCommon.INTENT_CODE_HOME);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // search query logic *****************************************************************************************************************

    private ArrayList<WorkflowType> getQueriedJobs(String query) {

        ArrayList<WorkflowType> unassignedJobs = new ArrayList<>();

        for (WorkflowType job : workflows) {

            // The match is case-sensitive and looks for a substring of the postcode: "AB" matches
            // "AB1 2CD" but "ab" does not.
            if (job.getPostCode().contains(query)) {

                unassignedJobs.add(job);
            }
        }

        return unassignedJobs;
    }
}
