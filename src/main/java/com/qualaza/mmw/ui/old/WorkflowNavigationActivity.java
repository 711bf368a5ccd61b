/*
 * Base Android activity for the screens of a job workflow. It works out which workflow is shown
 * (the main job workflow, a task workflow or a sub workflow) and which screen, using intent
 * extras, saved state or a JSON bundle file. It then builds the intents that move forward, move
 * back, enter sub workflows and return to the screen that started them. Each move starts the
 * target screen's activity and usually finishes this one, so the navigation state
 * (subWorkflowType, subWorkflowKey, taskId, return screens, fail mode) must be copied into the new
 * intent's extras to survive. onCreate loads that state and onPause saves the workflow to the
 * database. doFinishJob checks required signatures and tasks before it runs FinishJobTask and
 * closes back to the job list.
 */
package com.qualaza.mmw.ui.old;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.collection.ArrayMap;

import com.android.volley.RequestQueue;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.data.exception.ScreenHasNoOrderException;
import com.qualaza.mmw.data.resq.ResqService;
import com.qualaza.mmw.models.other.GeoFenceProcessing;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.WorkflowButton;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.ObjectWorkflow;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.SubWorkflow;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.TaskWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SignatureType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.processes.managers.services.GeofenceService;
import com.qualaza.mmw.tasks.LockedJobsTask;
import com.qualaza.mmw.tasks.job.FinishJobTask;
import com.qualaza.mmw.tasks.job.RevertJobsTask;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.ui.workflow.managers.tasks.TabbedTaskManager;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.qualaza.mmw.workflow.engines.ActionEngine;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses draw the screens, while the navigation rules live here. Every navigation method reads
 * the fields below as they were rebuilt from the extras that the previous screen activity wrote.
 */
public class WorkflowNavigationActivity extends MMWActivity {
    private static final String TAG = "MMWWorkflowActivity";
    /**
     * Values for the "direction" extra. Forward moves and returns from tasks use
     * DIRECTION_FORWARDS, and the back paths and returns from sub workflows use
     * DIRECTION_BACKWARDS.
     */
    public static final String DIRECTION_FORWARDS = "forwards";
    public static final String DIRECTION_BACKWARDS = "backwards";
    public static final String VEHICLE = "VEHICLE";
    /**
     * Values held in subWorkflowType and sent as the SUBWORKFLOW_TYPE extra. JOB is the main job
     * workflow, TASK a task workflow and SUB a sub workflow, fail flows included.
     */
    public static final String JOB = "JOB";
    public static final String TASK = "TASK";
    public static final String SUB = "SUB";
    public static final String CHECK = "CHECK";
    protected Job job;
    /**
     * Maps an activity queue key to its message. A second submit with the same key replaces the
     * earlier message.
     */
    protected Map<String, String> activityQueueLog = new ArrayMap<>();
    /**
     * Volley queue shared through GlobalState. onPause cancels the requests tagged with this
     * class's TAG.
     */
    public RequestQueue mRequestQueue;
    /**
     * Set to true once a back or finish navigation starts, so that repeated presses are ignored.
     * The error paths set it back to false so the user can try again.
     */
    protected boolean pendingProcessPreventAction = false;
    public ActionEngine actionEngine;
    public Boolean sendNow = false;
    /**
     * Set at the start of onBackPressed. onPause and saveJobWorkflow read it to decide whether the
     * job's lock is reverted or kept.
     */
    protected Boolean backPressed = false;
    /**
     * When true, initNextWorkflowScreen may move on from a future (read-only) workflow without
     * asking the user to start it first.
     */
    public Boolean isCurrentUnassignedJob = false;
    public boolean viewJobAction = false;
    /**
     * Hold menu item. When the job comes off hold its icon is reset to ic_hold; it may be null if
     * the menu was never built.
     */
    protected MenuItem itemHold;
    /**
     * Set by loadData, so the onResume right after onCreate does not reload the workflow a second
     * time. That onResume clears it, so later resumes reload from the database.
     */
    protected boolean mDataLoaded = false;
    protected Menu menu;
    protected Screen previousScreen;
    /**
     * Screen of the job workflow to come back to after a task or sub workflow ends. It is sent on
     * as the screen_to_return_from_task extra.
     */
    protected Screen screenToReturnTo;
    /**
     * While true, saveJobWorkflow writes nothing. doFinishJob sets it to false before the job is
     * closed.
     */
    protected boolean alreadySaved = false;
    public Boolean homeBackPressed = false;
    public Boolean taskManagerEnabled = false;
    /**
     * When true, onResume reloads the workflow even in JOB mode.
     */
    public boolean assetsAdded = false;
    /**
     * Workflow currently shown, either the job's main workflow or a task or sub workflow loaded by
     * key. Read it through getWorkflow, which reloads from the bundle file when this is null.
     */
    protected WorkflowType mWorkflow;
    protected Screen mCurrentScreen;
    protected String mCurrentScreenID;
    /**
     * When true, the back button only finishes this activity and does no screen navigation.
     */
    protected boolean returnMasterScreen = false;
    public static boolean leavingScreen = false; // tracks whether the screen is being left

    /**
     * Defaults to JOB, so an intent with no sub workflow extras treats the screen as part of the
     * main job workflow.
     */
    protected String subWorkflowType = JOB;
    /**
     * Read from SCREEN_COMPLETE. onCreate marks the current screen complete with it, and at the
     * end of a task it stops a task that was already complete from being recorded twice.
     */
    protected Boolean screenCompleted = false;
    protected String taskId; // for task and sub workflow
    /**
     * Key of the task or sub workflow being shown. Null means the main workflow, which
     * getWorkflowKey reports as "main".
     */
    protected String subWorkflowKey;
    protected boolean fromTask = false;
    protected boolean fromTaskManager = false;
    /**
     * From the checklist_return extra. When true, the next action goes to
     * navigateBackToOriginalScreen instead of the next screen.
     */
    private Boolean returnToChecklist = false;
    /**
     * Fail-flow mode. Back cannot leave the first fail screen, and the end of the flow finishes
     * the job as failed.
     */
    protected boolean isFailSub = false;
    /**
     * Screen id, and the key of the workflow ("main" or a sub workflow key), to return to.
     * navigateBackToOriginalScreen and the task manager intents use them.
     */
    protected String subworkflowScreenReturn;
    protected String subworkflowReturnTo;
    /**
     * Set to "job_id" only when the workflow is an ObjectWorkflow.
     */
    protected String workflowObjectId;
    /**
     * Workflow type label passed to RevertJobsTask when onPause reverts the job.
     */
    public String workflowType;

    protected GlobalState state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to GlobalState, which supplies the request queue and the
        // database connector used throughout.
        state = (GlobalState) getApplicationContext();
        mRequestQueue = state.getRequestQueue();
        state.resetResqIfNotRunning(ResqService.class);
        startLocationService();
        // A fresh launch reads the intent extras and a recreated activity reads its saved state.
        // loadData falls back to the intent extras whenever it is given null.
        if (savedInstanceState == null) {
            loadData(getIntent().getExtras());
        } else {
            loadData(savedInstanceState);
        }

        // getWorkflow may itself call loadData with the bundle file's contents when no workflow
        // was resolved from the extras.
        if (getWorkflow() != null) {
            // If no CURRENT_SCREEN_ID extra chose a screen, the workflow's own stored current
            // screen id is used.
            if(getCurrentScreen() == null) {
                mCurrentScreen = getWorkflow().getCurrentScreen(getWorkflow().getCurrentScreenId());
            }

            if(previousScreen == null) {
                // If the previous screen cannot be found, the stack trace is printed and
                // previousScreen stays null. onBackPressed looks up its own previous screen
                // anyway.
                try {
                    previousScreen = getWorkflow().getPreviousScreen(getCurrentScreen());
                } catch (CannotFindScreenException e) {
                    e.printStackTrace();
                }
            }

            if(screenCompleted) {
                getCurrentScreen().setComplete(true);
            }

            // Only a workflow with a job that is not a future job becomes the app-wide current
            // workflow. Future jobs stay read-only until they are started.
            if (job != null && !getWorkflow().isFuture())
                state.setCurrentWorkflow(getWorkflow());
        }

        if (getWorkflow() instanceof ObjectWorkflow) {
            workflowObjectId = "job_id";
        }
    }

    /**
     * Rebuilds the navigation state from a bundle. job_id loads the job workflow from the
     * database. current_subworkflow_key then loads the task or sub workflow by key and copies its
     * instance uuid from the job workflow. Without that key the job workflow itself is used. Last,
     * CURRENT_SCREEN_ID picks the screen.
     */
    protected void loadData(Bundle extras) {
        // getBundle returns null when the bundle file cannot be read or parsed. In that case the
        // extras of the intent that started this activity are used.
        if (extras == null) {
            extras = getIntent().getExtras();
        }
        // Bundle.getBoolean returns false and getString returns null for keys that are missing, so
        // these reads run for every bundle.
        returnToChecklist = extras.getBoolean("checklist_return");
        subworkflowScreenReturn = extras.getString("screen_to_return_to");
        subworkflowReturnTo = extras.getString("workflow_to_return_to");
        // Only bundles that carry both job_id and SUBWORKFLOW_TYPE are written to the job bundle
        // file, so getBundle later restores the last such navigation.
        if(extras.containsKey("job_id") && extras.containsKey("SUBWORKFLOW_TYPE")) {
            saveBundle(extras);
        }
        mDataLoaded = true;
        WorkflowType intentWorkflow = null;

        // A workflow that is already loaded is the fallback when the bundle has no job_id.
        if(mWorkflow != null) {
            intentWorkflow = getWorkflow();
        }

        if (extras != null) {

            try {
                // job_id always reloads the job workflow from the database and resets the type to
                // JOB. A sub workflow key below can change both.
                if (extras.containsKey("job_id")) {
                    intentWorkflow = WorkflowUtils.getWorkflowById(extras.getString("job_id"), getApplicationContext(),
                            state.getDatabaseConnector());
                    subWorkflowType = JOB;
                }
            } catch (NullPointerException e) {

            }
            if (extras.containsKey("current_subworkflow_key")) {
                if (extras.containsKey("SUBWORKFLOW_TYPE"))
                    subWorkflowType = extras.getString("SUBWORKFLOW_TYPE");
                if (extras.containsKey("current_subworkflow_key")) {
                    subWorkflowKey = extras.getString("current_subworkflow_key");
                    // The task or sub workflow template is found by key. If the key resolves to
                    // nothing, the job workflow is shown instead.
                    mWorkflow = SubWorkflowUtils.getSubworkflowByKey(subWorkflowKey, getBaseContext());
                    if (mWorkflow == null) {
                        mWorkflow = intentWorkflow;
                    }
                }
                if (extras.containsKey("TASK_ID")) {
                    taskId = extras.getString("TASK_ID");
                }
                if (extras.containsKey("from_task")) {
                    fromTask = extras.getBoolean("from_task");
                }
                if (extras.containsKey("FROM_TASK_MANAGER")) {
                    fromTaskManager = extras.getBoolean("FROM_TASK_MANAGER");
                }
                if (extras.containsKey("SCREEN_COMPLETE")) {
                    screenCompleted = extras.getBoolean("SCREEN_COMPLETE");
                }
                // Both branches read from intentWorkflow, the job workflow. TASK takes the task
                // instance uuid from its task manager by taskId. SUB takes the uuid from the job's
                // navigation entry for the key.
                if (subWorkflowType.equals(TASK)) {
                    if (mWorkflow != null) {
                        mWorkflow.setUuid(intentWorkflow.getTaskManager().getTaskUuid(taskId));
                    }
                } else if (subWorkflowType.equals(SUB)) {
                    if (mWorkflow != null) {
                        SubWorkflowNav subWorkflowNav = intentWorkflow.getSubWorkflowNav(subWorkflowKey);
                        // A sub workflow that has already finished has no active navigation entry,
                        // so the completed entries are searched next.
                        if (subWorkflowNav == null) {
                            subWorkflowNav = intentWorkflow.getCompletedSubWorkflowNav(subWorkflowKey);
                        }
                        mWorkflow.setUuid(subWorkflowNav.getUuid());
                        // The dynamic list uuid is copied only when the navigation entry has one,
                        // so an existing value on the workflow is kept otherwise.
                        if(subWorkflowNav.getDynamiclistUUid() != null)
                            mWorkflow.setDynamiclistUuid(subWorkflowNav.getDynamiclistUUid());
                    }
                }

                // When no return workflow key is given, the return screen is looked up in the job
                // workflow. When one is given, the screen id is kept as a string in
                // subworkflowScreenReturn instead.
                if (extras.containsKey("screen_to_return_from_task")) {
                    subworkflowReturnTo = extras.getString("subworkflow_to_return_from_task");
                    if (subworkflowReturnTo == null) {
                        screenToReturnTo = intentWorkflow.getCurrentScreen(extras.getString("screen_to_return_from_task"));
                    }
                }
                // This replaces the screen_to_return_to value read at the start of the method, and
                // sets it to null when this extra is missing.
                subworkflowScreenReturn = extras.getString("screen_to_return_from_task");

                if (extras.containsKey("is_fail_subworkflow")) {
                    isFailSub = extras.getBoolean("is_fail_subworkflow");
                }
                // A failed job forces fail mode, whatever the is_fail_subworkflow extra says.
                if (job.isFailed()) {
                    isFailSub = true;
                }

            } else {
                mWorkflow = intentWorkflow;
            }
            if (mWorkflow != null) {
                // Setting the id on the workflow as well keeps getCurrentScreen and the id stored
                // with the workflow in step.
                if (extras.containsKey("CURRENT_SCREEN_ID")) {
                    mCurrentScreenID = extras.getString("CURRENT_SCREEN_ID");
                    mWorkflow.setCurrentScreenId(mCurrentScreenID);
                    mCurrentScreen = mWorkflow.getCurrentScreen();
                }
                // These two keys are read from the activity's own intent rather than from the
                // bundle that was passed in.
                if (getIntent().getExtras().containsKey("view_from_menu")) {
                    viewJobAction = getIntent().getExtras().getBoolean("view_from_menu");
                }
                if (getIntent().getExtras().containsKey("screen_to_return_to")) {
                    screenToReturnTo = mWorkflow.getScreen(getIntent().getExtras().getString("screen_to_return_to"));
                }

                try {
                    // With no id given, the id is taken from the workflow's current screen. If no
                    // screen resolves, the NullPointerException is swallowed and the id stays
                    // null.
                    if(mCurrentScreenID == null) {
                        mCurrentScreenID = getCurrentScreen().getID();
                    }
                } catch (NullPointerException e) {

                }

            }
        }
        // This log also runs when a load path ends with no current screen resolved.
        Log.d("NAVIGATION", "workflow type - "+subWorkflowKey+", current screen "+(mCurrentScreen != null ? mCurrentScreen.getName() : null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Cleared on every resume so that the onPause after it saves sub and task workflows again.
        leavingScreen = false;
        // Only resumes after the first one reload here, and only for TASK or SUB mode or after
        // assets were added. Data saved by other screens is then re-read from the database.
        if (!mDataLoaded) {
            if (subWorkflowType.equals(TASK) || subWorkflowType.equals(SUB) || assetsAdded) {
                WorkflowType jobWorkflow = WorkflowUtils.getWorkflowById(job.getJobId(),
                        getBaseContext(), mState.getDatabaseConnector());
                if (subWorkflowKey != null) {
                    // A reloaded template has no instance uuid. It is restored from the job
                    // workflow the same way loadData does it.
                    mWorkflow = SubWorkflowUtils.getSubworkflowByKey(subWorkflowKey, getBaseContext());
                    if (subWorkflowType.equals(TASK)) {
                        getWorkflow().setUuid(jobWorkflow.getTaskManager().getTaskUuid(taskId));
                    } else if (subWorkflowType.equals(SUB)) {
                        // In SUB mode the uuid is taken from the job workflow's navigation
                        // entry, as loadData does.
                        getWorkflow().setUuid(jobWorkflow.getSubWorkflowNavUuid(subWorkflowKey));
                    }
                } else {
                    mWorkflow = jobWorkflow;
                }
                // The remembered screen id is applied to the freshly loaded workflow so the same
                // screen stays current.
                if (mCurrentScreenID != null) {
                    mWorkflow.setCurrentScreenId(mCurrentScreenID);
                    mCurrentScreen = mWorkflow.getCurrentScreen();
                }
            }
        } else mDataLoaded = false;

        // A workflow that is still missing is retried from the bundle file.
        if (getWorkflow() == null) {
            loadData(getBundle());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels this activity's tagged Volley requests so their responses do not arrive after it
        // has paused.
        cancelPendingRequests(TAG, mRequestQueue);
        Log.d(TAG, "onPause");
        // Future (read-only) workflows are not saved. Their back paths only revert the job.
        if (getWorkflow() != null && !getWorkflow().isFuture()) {
            // In JOB mode the current screen id is stored before saving, so reopening the job
            // resumes on this screen. A screen that cannot be found is skipped silently.
            if (subWorkflowType == null || subWorkflowType.equals(JOB)) {
                try {
                    getWorkflow().setCurrentScreenId(getCurrentScreen().getID());
                } catch (NullPointerException e) {

                }
                saveJobWorkflow();
            } else if (subWorkflowType != null && !leavingScreen) {
                if (getWorkflow() instanceof TaskWorkflow) {

                }
                if (getWorkflow() instanceof SubWorkflow) {

                }
                saveJobWorkflow();
            }
            // Leaving from the first screen with back or home back, while the JOBS_ALWAYS_UNLOCKED
            // preference exists, reverts the job through RevertJobsTask.
            if (getWorkflow().isFirstScreen()) {
                if (Prefs.contains("JOBS_ALWAYS_UNLOCKED") && (backPressed || homeBackPressed)) {
                    ArrayList<WorkflowType> revertedList = new ArrayList<>();
                    revertedList.add(getWorkflow());
                    new RevertJobsTask(this, revertedList, workflowType, null).execute();
                }
            }
        } else if (backPressed || homeBackPressed) {
            ArrayList<WorkflowType> revertedList = new ArrayList<>();
            revertedList.add(getWorkflow());
            new RevertJobsTask(this, revertedList, workflowType, null).execute();
        }
    }


    /**
     * Writes the workflow to the database under the "WORKFLOW" type with the signed-in username.
     * With UNLOCK_TODAY_JOBS on, a NEW or JOB_VIEWED job that is not permanently locked is
     * reverted when home back (without back) was pressed. In every other case a NEW or JOB_VIEWED
     * job is locked. Example: status NEW with backPressed true goes to the else branch and runs
     * LockedJobsTask.
     */
    public void saveJobWorkflow() {
        if (!alreadySaved) {
            WorkflowUtils.insertWorkflow(getWorkflow(), state.getDatabaseConnector(), "WORKFLOW",
                    DataModel.getInstance().getUsername());

            if (Prefs.getBoolean("UNLOCK_TODAY_JOBS", false)) {
                if (!backPressed && homeBackPressed && ((job.getStatus().equals("NEW")
                        || job.getStatus().equals("JOB_VIEWED")) && !job.isPermanentlyLocked())) {
                    ArrayList<WorkflowType> revertedList = new ArrayList<>();
                    revertedList.add(getWorkflow());
                    new RevertJobsTask(this, revertedList, "WORKFLOW", null).execute();
                }else {
                    if(job.getStatus().equals("NEW")
                            || job.getStatus().equals("JOB_VIEWED")) {
                        new LockedJobsTask(this, job).execute();
                    }
                }
            }
        }
    }

    /**
     * A null queue is ignored. Otherwise every request tagged with tag is cancelled.
     */
    public void cancelPendingRequests(Object tag, RequestQueue requestQueue) {
        if (requestQueue != null) {
            com.couchbase.lite.util.Log.d(TAG, "Cancel all from " + tag);
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Builds extras that carry the task or sub workflow context. TASK sends task id, completion,
     * key and screen. SUB sends key, screen and type, plus task data when it has a task. A return
     * screen id comes from subworkflowScreenReturn first, then screenToReturnTo. The fail flag and
     * type are always added. The caller merges these over its own extras.
     */
    public Intent additionalIntent() {
        Intent intent = new Intent();
        if (subWorkflowType.equals(TASK) && taskId != null) {
            intent.putExtra("TASK_ID", taskId);
            intent.putExtra("SCREEN_COMPLETE", screenCompleted);
            intent.putExtra("current_subworkflow_key", subWorkflowKey);
            intent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
        } else if (subWorkflowType.equals(SUB)) {
            intent.putExtra("current_subworkflow_key", subWorkflowKey);
            intent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
            intent.putExtra("SUBWORKFLOW_TYPE", subWorkflowType);
            if (taskId != null) {
                intent.putExtra("TASK_ID", taskId);
                intent.putExtra("from_task", fromTask);
            }
        }
        // The return workflow key is only sent together with a return screen. It may be null,
        // which tells loadData to look the screen up in the job workflow.
        if (screenToReturnTo != null || subworkflowScreenReturn != null) {
            if (subworkflowScreenReturn != null) {
                intent.putExtra("screen_to_return_from_task", subworkflowScreenReturn);
            } else if (screenToReturnTo != null) {
                intent.putExtra("screen_to_return_from_task", screenToReturnTo.getID());
            }

            intent.putExtra("subworkflow_to_return_from_task", subworkflowReturnTo);
        }
        intent.putExtra("is_fail_subworkflow", isFailSub);
        intent.putExtra("SUBWORKFLOW_TYPE", subWorkflowType);
        return intent;
    }

    /**
     * The checks run in this order. A job on hold asks to come off hold. A pending navigation is
     * ignored. returnMasterScreen finishes. A PREV button goes to its target or exits. Otherwise
     * the workflow's last ordered screen, a screen with no order position (finish), the previous
     * ordered screen, a fail-mode block, and finally a return to the workflow that launched this
     * task or sub workflow.
     */
    @Override
    public void onBackPressed() {
        // Set before any check, so onPause sees the back press even when the navigation is blocked
        // or a dialog is shown.
        backPressed = true;
        if (!pendingProcessPreventAction) {
            if(getWorkflow().isOnHold()) {
                alertWorkflowIsOnHoldPrev();
            }else {
                pendingProcessPreventAction = true;
                Log.d(TAG, "In On back pressed");
                Screen previousScreen = null;
                try {
                    // A missing back target is common, so a failed lookup is only logged and
                    // previousScreen stays null.
                    if(getCurrentScreen() != null)
                        previousScreen = getWorkflow().getPreviousScreen(getCurrentScreen());
                } catch (CannotFindScreenException e) {
                    Log.d(TAG, "This is a probably not required here since its fairly common the screen wont have a back " +
                            "button specified");
                }

                if(returnMasterScreen) {
                    finish();
                }else {
                    if (actionEngine != null) {
                        actionEngine.isTimerActive("backPress");
                    }

                    if (buttonExistsInWorkflow("PREV")) {
                        Log.d(TAG, "Going back on instruction of PREV tag");
                        WorkflowButton targetButton = getButton("PREV");
                        String targetString = targetButton.getTarget();
                        // The special target "EXIT" leaves the workflow without opening another
                        // screen.
                        if (targetString.equals("EXIT")) {
                            finish();
                        } else {
                            Screen currentScreen = getWorkflow().getScreen(targetString);
                            Class<?> screenClass = null;
                            try {
                                screenClass = WorkflowUtils.getClassForScreen(currentScreen);
                                Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                                intent.putExtra("job_id", job.getJobId());
                                intent.putExtra("CURRENT_SCREEN_ID", currentScreen.getID());
                                intent.putExtra("direction", DIRECTION_BACKWARDS);
                                // CLEAR_TOP brings back an existing instance of the target
                                // activity and removes the activities above it, so repeated back
                                // moves do not stack copies.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                if(taskId != null) {
                                    intent.putExtra("SCREEN_COMPLETE", screenCompleted);
                                }
                                startActivity(intent);
                                finish();
                            } catch (CannotFindScreenException e) {
                                DialogUtils.alertErrorDialog(getString(R.string.finding_screen_error_title),
                                        String.format(getString(R.string.finding_screen_error_message), targetButton.getTarget(), getCurrentScreen().getID()),
                                        WorkflowNavigationActivity.this);
                                e.printStackTrace();
                                pendingProcessPreventAction = false;
                            }
                        }
                    } else if(getWorkflow().getLastOrderedScreenId() != null && !getWorkflow().getLastOrderedScreenId().equals(mCurrentScreenID)) {
                        Log.d(TAG, "Going back to last screen mentioned in workflow last screen = "+ getWorkflow().getLastOrderedScreenId() + "current screen"+mCurrentScreenID);
                        Screen currentScreen = getWorkflow().getScreen(getWorkflow().getLastOrderedScreenId());
                        Class<?> screenClass = null;
                        try {
                            screenClass = WorkflowUtils.getClassForScreen(currentScreen);
                            Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                            intent.putExtra("job_id", job.getJobId());
                            intent.putExtra("CURRENT_SCREEN_ID", currentScreen.getID());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("direction", DIRECTION_BACKWARDS);
                            if(taskId != null) {
                                intent.putExtra("SCREEN_COMPLETE", screenCompleted);
                            }
                            startActivity(intent);
                            finish();
                        } catch (CannotFindScreenException e) {
                            // The error text names the last screen id when both ids are known.
                            // Otherwise it names only the current screen.
                            if(getWorkflow().getLastOrderedScreenId() != null && getCurrentScreen() != null) {
                                DialogUtils.alertErrorDialog(getString(R.string.finding_screen_error_title),
                                        String.format(getString(R.string.finding_screen_error_message2),
                                                getWorkflow().getLastOrderedScreenId(), getCurrentScreen().getID()),
                                        WorkflowNavigationActivity.this);
                            }else {
                                DialogUtils.alertErrorDialog(getString(R.string.finding_screen_error_title),
                                        String.format(getString(R.string.finding_screen_error_message3),
                                                getCurrentScreen().getID()),
                                        WorkflowNavigationActivity.this);
                            }
                            e.printStackTrace();
                            pendingProcessPreventAction = false;
                        }

                    } else if (getCurrentScreen().hasOrderPosition() == false) {

                        Log.d(TAG, "No order position so finish() is called");
                        finish();
                    } else if (previousScreen != null) {
                        Log.d(TAG, "workflow has a previous screen so goto that");
                        Class<?> screenClass = null;
                        try {
                            screenClass = WorkflowUtils.getClassForScreen(previousScreen);
                            mCurrentScreen = previousScreen;
                            Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                            intent.putExtra("job_id", job.getJobId());
                            intent.putExtra("CURRENT_SCREEN_ID", previousScreen.getID());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("direction", DIRECTION_BACKWARDS);
                            // Task and sub workflow context is copied so the previous screen opens
                            // in the same workflow with the same fail mode and return screen.
                            if (subWorkflowType.equals(TASK) || subWorkflowType.equals(SUB)) {
                                if (taskId != null) {
                                    intent.putExtra("TASK_ID", taskId);
                                    intent.putExtra("SCREEN_COMPLETE", screenCompleted);
                                }
                                intent.putExtra("SCREEN_COMPLETE", screenCompleted);
                                intent.putExtra("current_subworkflow_key", subWorkflowKey);
                                intent.putExtra("SUBWORKFLOW_TYPE", subWorkflowType);
                                intent.putExtra("is_fail_subworkflow", isFailSub);
                                if (screenToReturnTo != null) {
                                    intent.putExtra("screen_to_return_from_task", screenToReturnTo.getID());
                                }
                            }
                            startActivity(intent);
                            finish();
                        } catch (CannotFindScreenException e) {
                            e.printStackTrace();
                            DialogUtils.alertErrorDialog(getString(R.string.finding_screen_error_title), String.format(getString(R.string.finding_screen_error_message3), getCurrentScreen().getID()),
                                    WorkflowNavigationActivity.this);
                            pendingProcessPreventAction = false;
                        }

                    } else if (isFailSub) {
                        DialogUtils.alertErrorDialog("You can't return to the job during the failure process", WorkflowNavigationActivity.this);
                        pendingProcessPreventAction = false;
                    } else {
                        // At the first screen of a sub workflow, its navigation entry on the job
                        // tells where it was started. That entry is removed before the launching
                        // workflow's screen is reopened.
                        if (subWorkflowType != null && subWorkflowType.equals(SUB)) {
                            SubWorkflowNav subWorkflowNav = job.getSubWorkflowNavigation(subWorkflowKey);
                            if (subWorkflowNav.getPreviousWorkflowKey().equals("main")) {
                                getWorkflow().removeSubWorkfloWNav(subWorkflowKey, getWorkflow());
                                // Returning to the main workflow reloads the job workflow from the
                                // database and clears the sub workflow key, so the new intent
                                // opens in JOB mode.
                                mWorkflow = WorkflowUtils.getWorkflowById(job.getJobId(), getBaseContext(), mState.getDatabaseConnector());
                                getWorkflow().setCurrentWorkflow("main");
                                Screen currentScreen = null;
                                try {
                                    currentScreen = getWorkflow().getCurrentScreen(subWorkflowNav.getPreviousWorkflowScreen());
                                    mCurrentScreen = currentScreen;
                                    subWorkflowKey = null;
                                    Class<?> screenClass = WorkflowUtils.getClassForScreen(currentScreen);
                                    Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                                    intent.putExtra("job_id", getWorkflow().getJob().getJobId());
                                    intent.putExtra("CURRENT_SCREEN_ID", currentScreen.getID());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("direction", DIRECTION_BACKWARDS);
                                    if (screenToReturnTo != null) {
                                        intent.putExtra("screen_to_return_from_task", screenToReturnTo.getID());
                                    }
                                    startActivity(intent);
                                    finish();
                                } catch (CannotFindScreenException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // When the launcher was itself a sub or task workflow, the type to
                                // restore is chosen by class: a SubWorkflow gives SUB and anything
                                // else gives TASK.
                                WorkflowType workflow = SubWorkflowUtils.getSubworkflowByKey(subWorkflowNav.getPreviousWorkflowKey(), getBaseContext());
                                if (workflow instanceof SubWorkflow) {
                                    subWorkflowType = SUB;
                                } else {
                                    subWorkflowType = TASK;
                                }
                                try {
                                    Screen currentScreen = workflow.getCurrentScreen(subWorkflowNav.getPreviousWorkflowScreen());
                                    Class<?> screenClass = WorkflowUtils.getClassForScreen(currentScreen);
                                    mCurrentScreen = currentScreen;
                                    getWorkflow().removeSubWorkfloWNav(subWorkflowKey, workflow);
                                    subWorkflowKey = subWorkflowNav.getPreviousWorkflowKey();
                                    Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                                    intent.putExtra("job_id", job.getJobId());
                                    intent.putExtra("CURRENT_SCREEN_ID", currentScreen.getID());
                                    intent.putExtra("current_subworkflow_key", subWorkflowNav.getPreviousWorkflowKey());
                                    intent.putExtra("is_fail_subworkflow", isFailSub);
                                    intent.putExtra("SUBWORKFLOW_TYPE", subWorkflowType);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("direction", DIRECTION_BACKWARDS);
                                    if (screenToReturnTo != null) {
                                        intent.putExtra("screen_to_return_from_task", screenToReturnTo.getID());
                                    }
                                    if (taskId != null) {
                                        intent.putExtra("SCREEN_COMPLETE", screenCompleted);
                                    }
                                    startActivity(intent);
                                    finish();
                                } catch (CannotFindScreenException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else if (subWorkflowType.equals(TASK)) {
                            if (screenToReturnTo != null) {
                                if (!fromTaskManager) {
                                    try {
                                        Class<?> screenClass = WorkflowUtils.getClassForScreen(screenToReturnTo);
                                        mCurrentScreen = screenToReturnTo;
                                        Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                                        intent.putExtra("job_id", job.getJobId());
                                        intent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
                                        intent.putExtra("direction", DIRECTION_FORWARDS);
                                        if (screenToReturnTo != null) {
                                            intent.putExtra("screen_to_return_from_task", screenToReturnTo.getID());
                                        }
                                        startActivity(intent);
                                    } catch (CannotFindScreenException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(WorkflowNavigationActivity.this, TabbedTaskManager.class);
                                    intent.putExtra("job_id", getWorkflow().getJob().getJobId());
                                    intent.putExtra("job", getWorkflow().getJob());
                                    intent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
                                    intent.putExtra("FROM_TASK_MANAGER", fromTaskManager);
                                    if(subworkflowScreenReturn != null) {
                                        intent.putExtra("screen_to_return_from_task", subworkflowScreenReturn);
                                    }else if(screenToReturnTo != null) {
                                        intent.putExtra("screen_to_return_from_task", screenToReturnTo.getID());
                                    }
                                    intent.putExtra("subworkflow_to_return_from_task", subworkflowReturnTo);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                        // Every path in this final branch ends here, including TASK mode with no
                        // return screen and lookups that failed.
                        Log.d(TAG, "finishing activity");
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Gives the key recorded as the "previous workflow" in navigation entries. For example, a null
     * subWorkflowKey gives "main".
     */
    public String getWorkflowKey() {
        if (subWorkflowKey != null) {
            return subWorkflowKey;
        }
        return "main";
    }

    /**
     * Starts the sub workflow with the given key from a checklist question. It records a
     * SubWorkflowNav with the screen and workflow key to come back to and an order one past the
     * job's existing entries. For example, 2 entries give order 3. It also records fail mode, the
     * question's uuid and any task origin. The entry is added to the workflow and the sub
     * workflow's current screen is opened.
     */
    protected void navigateToSubworkflowFromChecklist(ChecklistQuestion question, String key, Checklist checklist,
                                                      Boolean subworkflowLinkedToQuestion) {
        // Coming off hold first also saves the workflow through saveJobWorkflow.
        if(getWorkflow().isOnHold()) {
            putJobOffHold();
        }
        WorkflowType workflow = SubWorkflowUtils.getSubworkflowByKey(key, this);

        // getSubworkflowByKey gives null when no workflow has the key, so the user sees an error
        // and stays on the checklist.
        if (workflow == null) {
            DialogUtils.alertErrorDialog("Sub workflow error",
                    "Could not locate sub workflow. Please sign out and back in to reload workflows. If this issue persists please contact support.",
                    WorkflowNavigationActivity.this);
        } else {
            SubWorkflowNav navigation = new SubWorkflowNav();
            navigation.setOrder(job.getSubWorkflowNav().size() + 1);
            navigation.setPreviousWorkflowScreen(getCurrentScreen().getID());
            navigation.setPreviousWorkflowKey(getWorkflowKey());
            navigation.setCompleted(question.isSubWorkflowCompleted());
            navigation.setCurrentWorkflowType(SubWorkflowNav.SUB_WORKFLOW);
            if (isFailSub) {
                navigation.setFailedWorkflow(true);
            }
            if (question.getSubWorkflowUuid() != null) {
                navigation.setUuid(question.getSubWorkflowUuid());
            }
            if (fromTask) {
                navigation.setPreviousWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
                navigation.setTaskId(taskId);
            }

            // Starting from inside a task workflow counts as coming from a task, so TASK_ID and
            // from_task are added to the intent below.
            if (getWorkflow() instanceof TaskWorkflow) {
                navigation.setPreviousWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
                navigation.setTaskId(taskId);
                fromTask = true;
            }

            // a returning sub workflow remembers the checklist question it was started from
            if(workflow.getNavigation().equals("return")) {
                navigation.setChecklistId(getWorkflow().getChecklistName(checklist));
                navigation.setQuestionId(question.getUuid());
                // A returning sub workflow started from inside another sub workflow takes that
                // workflow's uuid.
                if (getWorkflow() instanceof SubWorkflow) {
                    navigation.setUuid(getWorkflow().getUuid());
                }
            }else {
                // A non-returning sub workflow marks the checklist with its key and hides the
                // question's button, so it cannot be started twice.
                checklist.setNavigatesTosubworkflow(key);
                question.setShowSubWorkflowButton(false);
            }
            question.setEditable(false); // prevent user from changing checklist
            // The entry is added before mCurrentScreen is switched. The return screen id was read
            // from the old current screen above, and the next line replaces it.
            getWorkflow().addSubWorkflow(key, navigation);
            mCurrentScreen = workflow.getCurrentScreen(workflow.getCurrentScreenId());
            // A question that is not linked yet stores the key and an incomplete state, then is
            // saved through the checklist.
            if(!subworkflowLinkedToQuestion) {
                question.setSubWorkflowKey(key);
                question.setSubWorkflowCompleted(false);
                checklist.saveQuestion(question);
                question.setSubWorkflowUuid(navigation.getUuid());
            }

            try {
                Class<?> screenClass = WorkflowUtils.getClassForScreen(getCurrentScreen());
                Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                intent.putExtra("SUBWORKFLOW_TYPE", SUB);
                intent.putExtra("current_subworkflow_key", key);
                intent.putExtra("job_id", getWorkflow().getJob().getJobId());
                intent.putExtra("SCREEN_COMPLETE", question.isSubWorkflowCompleted());
                intent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
                intent.putExtra("is_fail_subworkflow", isFailSub);
                if (screenToReturnTo != null) {
                    intent.putExtra("screen_to_return_to",screenToReturnTo.getID());
                }else {
                    intent.putExtra("screen_to_return_to", mCurrentScreen.getID());
                }

                // The task fields are only sent when the entry records a task origin, so loadData
                // restores fromTask and taskId in the sub workflow.
                if (navigation.getPreviousWorkflowType() == SubWorkflowNav.TASK_WORKFLOW) {
                    intent.putExtra("from_task", fromTask);
                    intent.putExtra("TASK_ID", taskId);
                }
                startActivity(intent);
                finish();
            } catch (CannotFindScreenException e) {
                e.printStackTrace();
                DialogUtils.alertErrorDialog(getString(R.string.error_screenworkflow_title),
                        String.format(getString(R.string.error_screenworkflow_message), getCurrentScreen().getID()), WorkflowNavigationActivity.this);
            }
        }
    }

    /**
     * Starts a fail flow with an already-resolved workflow. The entry is keyed by subWorkflowKey,
     * so the caller must set that key first, as the confirmation in initSpecificWorkflowScreen
     * does. The entry is always marked failed. Its current type is FAIL, except from inside a task
     * workflow, where it is TASK. The intent always sends is_fail_subworkflow as true.
     */
    protected void navigateToSubworkflowFromFail(WorkflowType workflow) {
        if(getWorkflow().isOnHold()) {

            putJobOffHold();
        }
            if (workflow == null) {
                DialogUtils.alertErrorDialog("Sub workflow error",
                        "Could not locate sub workflow. Please sign out and back in to reload workflows. If this issue persists please contact support.",
                        WorkflowNavigationActivity.this);
            } else {
                SubWorkflowNav navigation = new SubWorkflowNav();
                navigation.setOrder(job.getSubWorkflowNav().size() + 1);
                navigation.setPreviousWorkflowScreen(getCurrentScreen().getID());
                navigation.setPreviousWorkflowKey(getWorkflowKey());
                navigation.setFailedWorkflow(true);
                navigation.setCurrentWorkflowType(SubWorkflowNav.FAIL_WORKFLOW);
                if (fromTask) {
                    navigation.setPreviousWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
                    navigation.setTaskId(taskId);
                }

                if (getWorkflow() instanceof TaskWorkflow) {
                    navigation.setPreviousWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
                    navigation.setTaskId(taskId);
                    navigation.setCurrentWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
                    fromTask = true;
                }
                getWorkflow().addSubWorkflow(subWorkflowKey, navigation);
                mCurrentScreen = workflow.getCurrentScreen(workflow.getCurrentScreenId());
                try {

                    Class<?> screenClass = WorkflowUtils.getClassForScreen(getCurrentScreen());
                    Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                    intent.putExtra("SUBWORKFLOW_TYPE", SUB);
                    intent.putExtra("current_subworkflow_key", subWorkflowKey);
                    intent.putExtra("job_id", getWorkflow().getJob().getJobId());
                    intent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
                    intent.putExtra("is_fail_subworkflow", true);
                    if (screenToReturnTo != null) {
                        intent.putExtra("screen_to_return_to", screenToReturnTo.getID());
                    }

                    if (navigation.getPreviousWorkflowType() == SubWorkflowNav.TASK_WORKFLOW) {
                        intent.putExtra("from_task", fromTask);
                        intent.putExtra("TASK_ID", taskId);
                    }
                    startActivity(intent);
                    finish();
                } catch (CannotFindScreenException e) {
                    e.printStackTrace();
                    DialogUtils.alertErrorDialog(getString(R.string.error_screenworkflow_title),
                            String.format(getString(R.string.error_screenworkflow_message), getCurrentScreen().getID()), WorkflowNavigationActivity.this);
                }
        }
    }

    /**
     * Moves forward from the current screen. A future job asks to be started, a job on hold asks
     * to come off hold, and a checklist return goes back to where it came from. Otherwise the NEXT
     * button's target is used ("FINISH" finishes the job), or the next ordered screen. With no
     * next screen the current workflow has ended, and the branch for its type decides where
     * control goes.
     */
    protected void initNextWorkflowScreen() {
        if (getWorkflow().isFuture() && !isCurrentUnassignedJob) {
            alertJobNeedsToBeCurrent();
        } else if(getWorkflow().isOnHold()) {
            alertWorkflowIsOnHoldNext();
        } else if (returnToChecklist) {
            navigateBackToOriginalScreen();
        } else {
        try {
            Screen nextScreen = null;
                if (buttonExistsInWorkflow("NEXT")) {
                    Log.d(TAG, "Going back on instruction of NEXT tag");
                    WorkflowButton targetButton = getButton("NEXT");
                    String targetString = targetButton.getTarget();
                    if (targetString.equals("FINISH")) {
                        doFinishJob(false);
                        return;
                    } else {
                        nextScreen = getWorkflow().getScreen(targetString);
                    }
                } else {
                    nextScreen = getWorkflow().getNextScreen(getCurrentScreen());
                }
                if (nextScreen != null) {
                    if (actionEngine != null) {
                        actionEngine.isTimerActive("continue");
                    }

                    // The furthest screen reached is stored by order id, except in "task"
                    // workflows.
                    if (!getWorkflow().getWorkflowType().equals("task")) {
                        getWorkflow().setFurthestScreen(nextScreen.getOrderID().intValue());
                    }
                    Class<?> screenClass = WorkflowUtils.getClassForScreen(nextScreen);
                    mCurrentScreen = nextScreen;
                    Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                    intent.putExtra("job_id", job.getJobId());
                    intent.putExtra("CURRENT_SCREEN_ID", nextScreen.getID());
                    intent.putExtra("direction", DIRECTION_FORWARDS);
                    intent.putExtra("SUBWORKFLOW_TYPE", subWorkflowType);
                    if (subWorkflowType.equals(SUB) || subWorkflowType.equals(TASK)) {
                        if (taskId != null) {
                            intent.putExtra("TASK_ID", taskId);
                            intent.putExtra("SCREEN_COMPLETE", screenCompleted);
                        }
                        intent.putExtra("current_subworkflow_key", subWorkflowKey);
                        intent.putExtra("is_fail_subworkflow", isFailSub);
                        if (screenToReturnTo != null) {
                            intent.putExtra("screen_to_return_from_task", screenToReturnTo.getID());
                        }
                    }
                    startActivity(intent);
                    finish();
                } else {
                    Log.d(TAG, "WorkflowType completed!");
                    WorkflowType jobWorkflow;
                    // The job workflow is reloaded from the database so its task manager and
                    // screens can be used to leave the task or sub workflow.
                    jobWorkflow = WorkflowUtils.getWorkflowById(job.getJobId(), getApplicationContext(), state.getDatabaseConnector());

                    if(subWorkflowType.equals(TASK)) {
                        Task task = jobWorkflow.getTaskManager().getTask(taskId);
                        // screenCompleted true means the task was already complete when it was
                        // opened. The completion is then not recorded again and only the return
                        // navigation runs.
                        if(!screenCompleted) {
                            jobWorkflow.getTaskManager().addCompleteTask(task);
                            SubWorkflowNav taskNav = new SubWorkflowNav();
                            taskNav.setPreviousWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
                            taskNav.setTaskId(taskId);
                            taskNav.setCompleted(true);
                            taskNav.setWorkflowName(task.getName());
                            taskNav.setUuid(task.getUuid());
                            taskNav.setWorkflowTemplateId(getWorkflow().getWorkflowTemplateId());
                            taskNav.setCurrentWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
                            // The completion is added to the job held by the current workflow.
                            // That job object is then put into the reloaded job workflow so the
                            // completion is not lost.
                            getWorkflow().getJob().addSubWorkflowCompletion(taskNav);

                            jobWorkflow.setJob(getWorkflow().getJob());
                            mWorkflow = jobWorkflow;
                            subWorkflowType = JOB;
                            if(screenToReturnTo != null) {
                                mCurrentScreen = getWorkflow().getScreen(task.getPreviousWorkflowScreen());
                            }else {
                                mCurrentScreen = getWorkflow().getScreen(task.getPreviousWorkflowScreen());
                            }

                            // A return screen opens that screen again unless the task was started
                            // from the task manager. Otherwise TabbedTaskManager opens on the
                            // task's previous screen.
                            if (screenToReturnTo != null && !fromTaskManager) {
                                Class<?> screenClass = WorkflowUtils.getClassForScreen(screenToReturnTo);
                                mCurrentScreen = nextScreen;
                                Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                                intent.putExtra("job_id", job.getJobId());
                                intent.putExtra("CURRENT_SCREEN_ID", screenToReturnTo.getID());
                                intent.putExtra("direction", DIRECTION_FORWARDS);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(WorkflowNavigationActivity.this, TabbedTaskManager.class);
                                intent.putExtra("job_id", getWorkflow().getJob().getJobId());
                                intent.putExtra("job", getWorkflow().getJob());
                                intent.putExtra("CURRENT_SCREEN_ID", task.getPreviousWorkflowScreen());
                                intent.putExtra("FROM_TASK_MANAGER", fromTaskManager);
                                // The task manager gets the return screen (subworkflowScreenReturn
                                // first) and the return workflow key so it can send the user on
                                // after the task list.
                                if (subworkflowScreenReturn != null) {
                                    intent.putExtra("screen_to_return_from_task", subworkflowScreenReturn);
                                } else if (screenToReturnTo != null) {
                                    intent.putExtra("screen_to_return_from_task", screenToReturnTo.getID());
                                }
                                intent.putExtra("subworkflow_to_return_from_task", subworkflowReturnTo);
                                startActivity(intent);
                                finish();
                            }
                        }else {
                                jobWorkflow.setJob(getWorkflow().getJob());
                                mWorkflow = jobWorkflow;
                                subWorkflowType = JOB;
                                if (screenToReturnTo != null) {
                                    mCurrentScreen = getWorkflow().getScreen(task.getPreviousWorkflowScreen());
                                } else {
                                    mCurrentScreen = getWorkflow().getScreen(task.getPreviousWorkflowScreen());
                                }

                                if (screenToReturnTo != null) {
                                    Class<?> screenClass = WorkflowUtils.getClassForScreen(screenToReturnTo);
                                    mCurrentScreen = nextScreen;
                                    Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                                    intent.putExtra("job_id", job.getJobId());
                                    intent.putExtra("CURRENT_SCREEN_ID", screenToReturnTo.getID());
                                    intent.putExtra("direction", DIRECTION_FORWARDS);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(WorkflowNavigationActivity.this, TabbedTaskManager.class);
                                    intent.putExtra("job_id", getWorkflow().getJob().getJobId());
                                    intent.putExtra("job", getWorkflow().getJob());
                                    intent.putExtra("CURRENT_SCREEN_ID", task.getPreviousWorkflowScreen());
                                    intent.putExtra("FROM_TASK_MANAGER", fromTaskManager);
                                    startActivity(intent);
                                    finish();
                                }
                        }
                    }else if(subWorkflowType.equals(SUB)) {
                        // The navigation entry for this sub workflow is read from the current
                        // workflow by its key.
                        SubWorkflowNav workflowNav = getWorkflow().getSubWorkflowNav(subWorkflowKey);
                        // The end of a fail flow removes its entry and finishes the job as failed.
                        // doFinishJob(true) skips the signature and task checks.
                        if(isFailSub) {

                            getWorkflow().removeSubWorkfloWNav(subWorkflowKey, getWorkflow());
                            doFinishJob(true);

                        }else if(getWorkflow().getNavigation().equals("complete") &&
                                workflowNav.getPreviousWorkflowType() != SubWorkflowNav.TASK_WORKFLOW) {

                            getWorkflow().removeSubWorkfloWNav(subWorkflowKey, getWorkflow());
                            doFinishJob(false);

                        }else if(getWorkflow().getNavigation().equals("complete") &&
                                workflowNav.getPreviousWorkflowType() == SubWorkflowNav.TASK_WORKFLOW) {
                            Task task = jobWorkflow.getTaskManager().getTask(workflowNav.getTaskId());
                            if(!screenCompleted) {

                                jobWorkflow.getTaskManager().addCompleteTask(task);
                                SubWorkflowNav taskNav = new SubWorkflowNav();
                                taskNav.setCurrentWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
                                taskNav.setTaskId(taskId);
                                taskNav.setCompleted(true);
                                taskNav.setWorkflowName(task.getName());
                                taskNav.setUuid(task.getUuid());
                                taskNav.setWorkflowTemplateId(getWorkflow().getWorkflowTemplateId());
                                taskNav.setCurrentWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
                                getWorkflow().getJob().addSubWorkflowCompletion(taskNav);

                                jobWorkflow.setJob(getWorkflow().getJob());
                                mWorkflow = jobWorkflow;
                                subWorkflowType = JOB;
                                if(screenToReturnTo != null) {
                                    mCurrentScreen = getWorkflow().getScreen(task.getPreviousWorkflowScreen());
                                }else {
                                    mCurrentScreen = getWorkflow().getScreen(task.getPreviousWorkflowScreen());
                                }

                                if(screenToReturnTo != null) {
                                    Class<?> screenClass = WorkflowUtils.getClassForScreen(screenToReturnTo);
                                    mCurrentScreen = nextScreen;
                                    Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                                    intent.putExtra("job_id", job.getJobId());
                                    intent.putExtra("CURRENT_SCREEN_ID", screenToReturnTo.getID());
                                    intent.putExtra("direction", DIRECTION_FORWARDS);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    Intent intent = new Intent(WorkflowNavigationActivity.this, TabbedTaskManager.class);
                                    intent.putExtra("job_id", getWorkflow().getJob().getJobId());
                                    intent.putExtra("job", getWorkflow().getJob());
                                    intent.putExtra("CURRENT_SCREEN_ID", task.getPreviousWorkflowScreen());
                                    intent.putExtra("FROM_TASK_MANAGER", fromTaskManager);
                                    startActivity(intent);
                                    finish();
                                }

                            }else {
                                jobWorkflow.setJob(getWorkflow().getJob());
                                mWorkflow = jobWorkflow;
                                subWorkflowType = JOB;
                                if(screenToReturnTo != null) {
                                    mCurrentScreen = getWorkflow().getScreen(task.getPreviousWorkflowScreen());
                                }else {
                                    mCurrentScreen = getWorkflow().getScreen(task.getPreviousWorkflowScreen());
                                }

                                if(screenToReturnTo != null) {
                                    Class<?> screenClass = WorkflowUtils.getClassForScreen(screenToReturnTo);
                                    mCurrentScreen = nextScreen;
                                    Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                                    intent.putExtra("job_id", job.getJobId());
                                    intent.putExtra("CURRENT_SCREEN_ID", screenToReturnTo.getID());
                                    intent.putExtra("direction", DIRECTION_FORWARDS);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    Intent intent = new Intent(WorkflowNavigationActivity.this, TabbedTaskManager.class);
                                    intent.putExtra("job_id", getWorkflow().getJob().getJobId());
                                    intent.putExtra("job", getWorkflow().getJob());
                                    intent.putExtra("CURRENT_SCREEN_ID", task.getPreviousWorkflowScreen());
                                    intent.putExtra("FROM_TASK_MANAGER", fromTaskManager);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                        }else {
                            // Any other navigation returns to its launcher. An incomplete entry
                            // started from a checklist question marks that question complete on
                            // its checklist before leaving.
                            if(workflowNav.getDynamiclistId() != null && !workflowNav.isCompleted()) {
                                getWorkflow().getDynamicListBySubNav(workflowNav.getDynamiclistId());
                            }else if(workflowNav.getChecklistId() != null && workflowNav.getQuestionId() != null &&
                                    !workflowNav.isCompleted()) {
                                getWorkflow().getChecklistBySubNav(workflowNav.getChecklistId())
                                        .setChecklistComplete(workflowNav.getQuestionId());
                            }
                            // A launcher of "main" reloads the job workflow and reopens its
                            // screen. Any other launcher reopens the previous sub or task workflow
                            // with its key and type.
                            if(workflowNav.getPreviousWorkflowKey().equals("main")) {
                                getWorkflow().removeSubWorkfloWNav(subWorkflowKey, getWorkflow());
                                try {
                                    mWorkflow = WorkflowUtils.getWorkflowById(job.getJobId(), getBaseContext(), mState.getDatabaseConnector());
                                    getWorkflow().setCurrentWorkflow("main");
                                    Screen currentScreen = getWorkflow().getCurrentScreen(workflowNav.getPreviousWorkflowScreen());
                                    mCurrentScreen = currentScreen;
                                    subWorkflowKey = null;
                                    Class<?> screenClass = WorkflowUtils.getClassForScreen(currentScreen);
                                    Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                                    intent.putExtra("job_id", job.getJobId());
                                    intent.putExtra("CURRENT_SCREEN_ID", currentScreen.getID());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("direction", DIRECTION_BACKWARDS);
                                    if (taskId != null) {
                                        intent.putExtra("TASK_ID", taskId);
                                        intent.putExtra("SCREEN_COMPLETE", screenCompleted);
                                    }
                                    if(screenToReturnTo != null) {
                                        intent.putExtra("screen_to_return_from_task", screenToReturnTo.getID());
                                    }
                                    startActivity(intent);
                                    finish();
                                } catch (CannotFindScreenException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                WorkflowType previousWorkflow = SubWorkflowUtils.getSubworkflowByKey(workflowNav.getPreviousWorkflowKey(), getBaseContext());
                                getWorkflow().removeSubWorkfloWNav(subWorkflowKey, previousWorkflow);
                                if(previousWorkflow instanceof SubWorkflow) {
                                    subWorkflowType = SUB;
                                }else
                                    subWorkflowType = TASK;
                                try {
                                    Screen currentScreen = previousWorkflow.getCurrentScreen(workflowNav.getPreviousWorkflowScreen());
                                    Class<?> screenClass = WorkflowUtils.getClassForScreen(currentScreen);
                                    mCurrentScreen = currentScreen;
                                    subWorkflowKey = workflowNav.getPreviousWorkflowKey();
                                    Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                                    intent.putExtra("job_id", job.getJobId());
                                    intent.putExtra("CURRENT_SCREEN_ID", currentScreen.getID());
                                    intent.putExtra("current_subworkflow_key", workflowNav.getPreviousWorkflowKey());
                                    intent.putExtra("SUBWORKFLOW_TYPE", subWorkflowType);
                                    intent.putExtra("is_fail_subworkflow", isFailSub);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("direction", DIRECTION_BACKWARDS);
                                    if (screenToReturnTo != null) {
                                        intent.putExtra("screen_to_return_from_task", screenToReturnTo.getID());
                                    }
                                    if (taskId != null) {
                                        intent.putExtra("TASK_ID", taskId);
                                        intent.putExtra("SCREEN_COMPLETE", screenCompleted);
                                    }
                                    startActivity(intent);
                                    finish();
                                } catch (CannotFindScreenException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else {
                        doFinishJob(false);
                    }
                }

        } catch (CannotFindScreenException e) {
            e.printStackTrace();
            DialogUtils.alertErrorDialog(getString(R.string.finding_screen_error_title),
                    String.format(getString(R.string.finding_screen_error_message4), getCurrentScreen().getID()),
                    WorkflowNavigationActivity.this);
        } catch (ScreenHasNoOrderException e) {
            DialogUtils.alertErrorDialog(getString(R.string.finding_screen_error_title),
                    String.format(getString(R.string.finding_screen_error_message5), getCurrentScreen().getID()),
                    WorkflowNavigationActivity.this);
        }

    }
    }

    /**
     * Stores a message under the queue key and replaces any earlier one.
     */
    protected void submitActivityLogQueue(String activityQueue, String message) {
        activityQueueLog.put(activityQueue, message);
    }

    /**
     * Same as above, with the job id as the message.
     */
    protected void submitActivityLogQueue(String activityQueue) {
        activityQueueLog.put(activityQueue, job.getJobId());
    }

    public void submitActivityLogs(String key) {

    }

    /**
     * Opens a screen by id in the current workflow, with the current screen as screen_to_return_to
     * so the target can come back. If no screen has the id, it is tried as a sub workflow key and
     * treated as a fail flow after the user confirms. If it is neither, an error names the id.
     */
    protected void initSpecificWorkflowScreen(final String workflowScreenId) {
        try {
            Class<?> screenClass = WorkflowUtils.getClassForScreen(getWorkflow().getScreen(workflowScreenId));
            Screen screen = getWorkflow().getScreen(workflowScreenId);
            Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
            intent.putExtra("job_id", job.getJobId());
            intent.putExtra("CURRENT_SCREEN_ID", screen.getID());
            intent.putExtra("direction", DIRECTION_FORWARDS);
            intent.putExtra("screen_to_return_to", getCurrentScreen().getID());
            mCurrentScreen = screen;
            // additionalIntent's extras are merged last, so its keys overwrite any with the same
            // name set above.
            if (subWorkflowType != null) {
                intent.putExtras(additionalIntent());
            }
            startActivity(intent);
            finish();

        } catch (CannotFindScreenException e) {
            final WorkflowType workflow = SubWorkflowUtils.getSubworkflowByKey(workflowScreenId, getApplicationContext());
            if (workflow != null) {
                Alerts2ButtonListener buttonListener = new Alerts2ButtonListener() {
                    @Override
                    public void onPositiveButton() {
                        // The key is set before navigateToSubworkflowFromFail, because that method
                        // files the navigation entry and builds the intent under subWorkflowKey.
                        subWorkflowKey = workflowScreenId;
                        navigateToSubworkflowFromFail(workflow);
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                };
                DialogUtils.alert2ButtonDialog("Are you sure you want to fail the job? Once you start the fail job screens you cant return to the job.",
                        getString(R.string.label_continue), getString(R.string.label_cancel), buttonListener, WorkflowNavigationActivity.this);
            } else {
                e.printStackTrace();
                DialogUtils.alertErrorDialog(getString(R.string.finding_screen_error_title), String.format(getString(R.string.finding_screen_error_message6), workflowScreenId),
                        WorkflowNavigationActivity.this);
            }
        }
    }

    /**
     * The current screen's fail_job button names either a fail screen or a fail sub workflow key.
     * initSpecificWorkflowScreen handles both.
     */
    protected void initFailJob() {
        WorkflowButton button = getButton("fail_job");
        if (button != null) {
            initSpecificWorkflowScreen(button.getTarget());
        } else {
            DialogUtils.alertErrorDialog(getString(R.string.finding_screen_error_title), getString(R.string.finding_screen_error_message7),
                    WorkflowNavigationActivity.this);
        }
    }

    /**
     * Returns true only when a current screen exists and its button map contains the name.
     */
    protected Boolean buttonExistsInWorkflow(String buttonName) {
        if (getCurrentScreen() != null && getCurrentScreen().getButtons() != null) {
            Map<String, WorkflowButton> buttons = getCurrentScreen().getButtons();
            if (buttons != null && buttons.containsKey(buttonName)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns null when the screen has no buttons or no button with that name. It needs a current
     * screen.
     */
    protected WorkflowButton getButton(String buttonName) {
        Map<String, WorkflowButton> buttons = getCurrentScreen().getButtons();
        if (buttons != null && buttons.containsKey(buttonName)) {
            return buttons.get(buttonName);
        } else
            return null;
    }

    /**
     * Returns true when finishing has started and false when an alert blocked it. When the
     * signature_manager attribute is on and the job is not failing, any signature type marked
     * required "true" that is missing on the job blocks it. When task_manager is on, any task that
     * is required, or that is optional but started, blocks it. For example, tasks [optional not
     * started, optional started] give tasksMissing on the second task.
     */
    protected boolean doFinishJob(Boolean failJob) {
        Boolean sigsMissing = false;
        if (getWorkflow().getWorkflowAttributeBoolean("signature_manager", false) && !failJob &&getWorkflow().getSignatureManager() !=
                null) {
            for (SignatureType type : getWorkflow().getSignatureManager().getSignatureTypes()) {
                if (job.getSignatureByName(type.getSignatureName()) == null) {
                    if (type.getSignatureRequired() != null && type.getSignatureRequired().equals("true")) {
                        sigsMissing = true;
                        break;
                    }
                }
            }
        }

        Boolean tasksMissing = false;
        if (getWorkflow().getWorkflowAttributeBoolean("task_manager", false) && !failJob && getWorkflow().getTaskManager() != null &&
                getWorkflow().getTaskManager().getTasks().size() != 0) {
            for (Task task : getWorkflow().getTaskManager().getTasks()) {
                if (!task.getTaskRequired()) {
                    if (!task.isStarted())
                        continue;
                }
                tasksMissing = true;
                break;
            }
        }

        if (sigsMissing) {
            dataRequiredAlert("You have to complete the required signatures before you can continue.");
        } else if (tasksMissing) {
            dataRequiredAlert("You have to complete the required tasks before you can continue.");
        } else {
            // The workflow is no longer the app-wide current one, and pendingProcessPreventAction
            // blocks any further navigation while the job is closed.
            alreadySaved = false;
            state.setCurrentWorkflow(null);
            pendingProcessPreventAction = true;
            Log.d(TAG, "Finishing job, current job status is" + job.getStatus() + ", job id " + job.getJobId() + ", customer id " +
                    job.getCustomerId());
            // The status becomes JOB_COMPLETED unless it is already JOB_FAILED or JOB_COMPLETED.
            if (!job.getStatus().equals(JobStatusEnum.JOB_FAILED.toString())
                    && !job.getStatus().equals(JobStatusEnum.JOB_COMPLETED.toString())) {
                job.setStatus(JobStatusEnum.JOB_COMPLETED.toString());
            }
            if (getWorkflow().hasWorkflowAttribute("partial_fail_status")) {
                if (getWorkflow().getWorkflowAttributeBoolean("partial_fail_status", false)) {

                }
            }
            if (failJob) {

            }
            // Completed tasks from the task manager are copied onto the job before it is sent.
            if (getWorkflow().getTaskManager() != null && getWorkflow().getTaskManager().getCompletedTasks() != null) {
                job.setCompletedTasks(getWorkflow().getTaskManager().getCompletedTasks());
            }
            DataModel.getInstance().getSessionId();
            HashMap<String, String> jsonParams = new HashMap<String, String>();
            // FinishJobTask runs with an empty parameter map, and closeWorkflow returns to the job
            // list right away without waiting for it.
            new FinishJobTask(this, getWorkflow(), jsonParams).execute();
            closeWorkflow();
            return true;
        }
        return false;
    }

    /**
     * Wraps the status with the ON_HOLD value and the old status in brackets. For example,
     * "IN_PROGRESS" becomes ON_HOLD's string followed by " (IN_PROGRESS)", and putJobOffHold
     * recovers it through Job.getPreHoldStatus. It then removes geofences and returns to the job
     * list. The workflow is not saved here; onPause saves it as this activity finishes.
     */
    public void putJobOnHold() {
        getWorkflow().setStatus(String.format("%s (%s)", ActivitiesEnum.ON_HOLD.toString(), getWorkflow().getStatus()));
        getWorkflow().setOnHold(true);
        Log.d(TAG, "PUTTING JOB ON HOLD NOW");

        removeGeoFences();
        closeWorkflow();
        if (getWorkflow() instanceof SubWorkflow) {

        }
    }

    /**
     * Empties the shared geofence map and notes whether any entry asked for removal. Only in that
     * case are the registered geofences removed through the pending intent and the processing
     * state cleared. For example, two entries with only one flagged still remove both entries and
     * the registration.
     */
    public void removeGeoFences() {
        boolean removeGeo = false;
        for(Iterator<Map.Entry<Integer, GeoFenceProcessing>> it = DataModel.getInstance().getGeoFences().entrySet().iterator(); it.hasNext();) {
            Map.Entry<Integer, GeoFenceProcessing> geoData = it.next();
            GeoFenceProcessing processing = geoData.getValue();
            if(processing.isRemoveGeoFence()) {
                removeGeo = true;
            }
            // Each entry is removed through the iterator, which is the way to remove entries from
            // the map while it is being looped over.
            it.remove();
        }
        if(removeGeo) {
            DataModel.getInstance().getGeofencingClient().removeGeofences(getGeofencePendingIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LoggingUtils.setGeneralLogs(getApplicationContext(), "GeofenceService", "geofences removed successfully");
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            android.util.Log.d("£$£$", e.getMessage());
                        }
                    });
            DataModel.getInstance().clearGeoFenceProcessing();
        }
    }

    /**
     * The pending intent is cached in DataModel, so removal uses the same intent that the
     * geofences were registered with. It is made mutable so that Play services can fill in the
     * geofence event extras.
     */
    private PendingIntent getGeofencePendingIntent() {
        if (DataModel.getInstance().getGeoFencePendingIntent() != null) {
            return DataModel.getInstance().getGeoFencePendingIntent();
        }
        Intent intent = new Intent(this, GeofenceService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        DataModel.getInstance().setGeoFencePendingIntent(pendingIntent);
        return pendingIntent;
    }

    /**
     * Does nothing unless the job is on hold. Otherwise it restores the status from before the
     * hold, resets the menu icon and saves the workflow.
     */
    public void putJobOffHold() {
        if (getWorkflow().isOnHold()) {
            getWorkflow().setStatus(Job.getPreHoldStatus(getWorkflow().getStatus()));
            getWorkflow().setOnHold(false);

            if(itemHold != null)
                itemHold.setIcon(R.drawable.ic_hold);
            saveJobWorkflow();
        }
    }

    public void performHoldAction() {
        if(getWorkflow().isOnHold()) {
            putJobOffHold();
        }else {
            putJobOnHold();
        }
    }


    /**
     * Positive starts the job by clearing the future flag, adds one to the JOB_COUNT preference,
     * and moves on. The future check in initNextWorkflowScreen now passes. Negative leaves the job
     * read-only.
     */
    DialogInterface.OnClickListener dialogClickListenerNavigate =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            /** THIS STARTS THE WORKFLOW **/
                            getWorkflow().setFuture(false);
                            Prefs.putInt("JOB_COUNT", Prefs.getInt("JOB_COUNT", 0) + 1);
                            initNextWorkflowScreen();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };



    /**
     * Positive takes the job off hold and retries the forward move, which now passes the hold
     * check.
     */
    DialogInterface.OnClickListener dialogClickListenerHoldNext =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            putJobOffHold();
                            initNextWorkflowScreen();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

    /**
     * Positive takes the job off hold and runs the back press again, which now passes the hold
     * check.
     */
    DialogInterface.OnClickListener dialogClickListenerHoldPrev =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            putJobOffHold();
                            onBackPressed();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

    /**
     * Starts the job without navigating and hides the unlock menu item, so the menu must be built
     * before this runs.
     */
    DialogInterface.OnClickListener dialogClickListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            getWorkflow().setFuture(false);
                            menu.findItem(R.id.action_unlock).setVisible(false);
                            Prefs.putInt("JOB_COUNT", Prefs.getInt("JOB_COUNT", 0) + 1);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

    private void alertWorkflowIsOnHoldNext() {
        new AlertDialog.Builder(WorkflowNavigationActivity.this).setMessage("This job is currently on hold, " +
                "it will need to be taken off hold before you can continue").setPositiveButton("Yes, take job off hold.",
                dialogClickListenerHoldNext).setNegativeButton("No, stay on this screen.", dialogClickListenerHoldNext)
                .show();
    }

    private void alertWorkflowIsOnHoldPrev() {
        new AlertDialog.Builder(WorkflowNavigationActivity.this).setMessage("This job is currently on hold, " +
                "it will need to be taken off hold before you can go back").setPositiveButton("Yes, take job off hold.",
                dialogClickListenerHoldPrev).setNegativeButton("No, stay on this screen.", dialogClickListenerHoldPrev)
                .show();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose to start the job or stay read-only.
     */
    protected void alertJobNeedsToBeCurrent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WorkflowNavigationActivity.this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.furture_job_message)).
                setPositiveButton("Yes, start the job.", dialogClickListenerNavigate)
                .setNegativeButton("No, stay read only.", dialogClickListenerNavigate).show();
    }

    /**
     * Returns from a checklist-started flow to subworkflowScreenReturn. The screen is looked up in
     * the sub workflow keyed by subworkflowReturnTo, or in the job workflow from the database when
     * that key is "main". subworkflowReturnTo must not be null. This activity is not finished
     * here.
     */
    public void navigateBackToOriginalScreen() {
        putJobOffHold();
        if(!subworkflowReturnTo.equals("main")) {
            WorkflowType workflow = SubWorkflowUtils.getSubworkflowByKey(subworkflowReturnTo, this);
            Screen currentScreen = workflow.getScreen(subworkflowScreenReturn);
            Class<?> screenClass = null;
            try {
                screenClass = WorkflowUtils.getClassForScreen(currentScreen);
                Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                intent.putExtra("job_id", getWorkflow().getJob().getJobId());
                intent.putExtra("CURRENT_SCREEN_ID", currentScreen.getID());
                intent.putExtra("SUBWORKFLOW_TYPE", SUB);
                intent.putExtra("current_subworkflow_key", subworkflowReturnTo);
                intent.putExtra("is_fail_subworkflow", false); // this ensures that it cant treat the screen as a fail screen
                startActivity(intent);
            } catch (CannotFindScreenException e) {
                e.printStackTrace();
            }
        }else {
            DatabaseConnector db = ((GlobalState) getApplication()).getDatabaseConnector();
            WorkflowType workflow = WorkflowUtils.getWorkflowById(getWorkflow().getJob().getJobId(), WorkflowNavigationActivity.this, db);
            Screen currentScreen = workflow.getScreen(subworkflowScreenReturn);
            Class<?> screenClass = null;
            try {
                screenClass = WorkflowUtils.getClassForScreen(currentScreen);
                Intent intent = new Intent(WorkflowNavigationActivity.this, screenClass);
                intent.putExtra("job_id", getWorkflow().getJob().getJobId());
                intent.putExtra("CURRENT_SCREEN_ID", currentScreen.getID());
                intent.putExtra("SUBWORKFLOW_TYPE", JOB);
                startActivity(intent);
            } catch (CannotFindScreenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * CLEAR_TASK with NEW_TASK makes the job list the only activity in a fresh task, so back from
     * the list cannot reopen workflow screens.
     */
    private void closeWorkflow() {
        Intent intent = new Intent(getApplicationContext(), TabbedJobsListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The single OK button only dismisses the dialog, so the user stays on the screen to complete
     * the missing data.
     */
    private void dataRequiredAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(WorkflowNavigationActivity.this).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Unable to continue");
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        alertDialog.show();
    }

    /**
     * Returns true when at least one installed activity can handle the action as a default
     * (MATCH_DEFAULT_ONLY) intent.
     */
    public boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    /**
     * Copies only the navigation keys listed here. Other extras, such as screen_to_return_to and
     * checklist_return, are not kept, so a restore reads them as null and false.
     */
    private HashMap<String, Object> convertBundleToMap(Bundle bundle) {
        HashMap<String, Object> map = new HashMap<>();
        if(bundle.containsKey("job_id")) {
            map.put("job_id", bundle.get("job_id"));
        }
        if(bundle.containsKey("CURRENT_SCREEN_ID")) {
            map.put("CURRENT_SCREEN_ID", bundle.get("CURRENT_SCREEN_ID"));
        }
        if(bundle.containsKey("current_subworkflow_key")) {
            map.put("current_subworkflow_key", bundle.get("current_subworkflow_key"));
        }
        if(bundle.containsKey("SUBWORKFLOW_TYPE")) {
            map.put("SUBWORKFLOW_TYPE", bundle.get("SUBWORKFLOW_TYPE"));
        }
        if(bundle.containsKey("TASK_ID")) {
            map.put("TASK_ID", bundle.get("TASK_ID"));
        }
        if(bundle.containsKey("from_task")) {
            map.put("from_task", bundle.get("from_task"));
        }
        if(bundle.containsKey("SCREEN_COMPLETE")) {
            map.put("SCREEN_COMPLETE", bundle.get("SCREEN_COMPLETE"));
        }
        if(bundle.containsKey("screen_to_return_from_task")) {
            map.put("screen_to_return_from_task", bundle.get("screen_to_return_from_task"));
        }
        if(bundle.containsKey("is_fail_subworkflow")) {
            map.put("is_fail_subworkflow", bundle.get("is_fail_subworkflow"));
        }
        if(bundle.containsKey("view_from_menu")) {
            map.put("view_from_menu", bundle.get("view_from_menu"));
        }
        return map;
    }

    /**
     * Reads the keys from a nested "nameValuePairs" object. If that object is missing,
     * getJSONObject throws JSONException, which getBundle catches and turns into null.
     */
    private Bundle convertJsonToBundle(JSONObject jsonObject) throws JSONException {
        jsonObject = jsonObject.getJSONObject("nameValuePairs");
        Bundle bundle = new Bundle();
        if(jsonObject.has("job_id")) {
            bundle.putString("job_id", jsonObject.getString("job_id"));
        }
        if(jsonObject.has("CURRENT_SCREEN_ID")) {
            bundle.putString("CURRENT_SCREEN_ID", jsonObject.getString("CURRENT_SCREEN_ID"));
        }
        if(jsonObject.has("current_subworkflow_key")) {
            bundle.putString("current_subworkflow_key", jsonObject.getString("current_subworkflow_key"));
        }
        if(jsonObject.has("SUBWORKFLOW_TYPE")) {
            bundle.putString("SUBWORKFLOW_TYPE", jsonObject.getString("SUBWORKFLOW_TYPE"));
        }
        if(jsonObject.has("TASK_ID")) {
            bundle.putString("TASK_ID", jsonObject.getString("TASK_ID"));
        }
        if(jsonObject.has("from_task")) {
            bundle.putBoolean("from_task", jsonObject.getBoolean("from_task"));
        }
        if(jsonObject.has("SCREEN_COMPLETE")) {
            bundle.putBoolean("SCREEN_COMPLETE", jsonObject.getBoolean("SCREEN_COMPLETE"));
        }
        if(jsonObject.has("screen_to_return_from_task")) {
            bundle.putString("screen_to_return_from_task", jsonObject.getString("screen_to_return_from_task"));
        }
        if(jsonObject.has("is_fail_subworkflow")) {
            bundle.putBoolean("is_fail_subworkflow", jsonObject.getBoolean("is_fail_subworkflow"));
        }
        if(jsonObject.has("view_from_menu")) {
            bundle.putBoolean("view_from_menu", jsonObject.getBoolean("view_from_menu"));
        }
        return bundle;
    }

    /**
     * Overwrites the job bundle file with the current navigation keys as JSON. A write failure is
     * only printed.
     */
    public void saveBundle(Bundle bundle) {
        try {
            File bundleFile = FileNames.getJobBundleFile(getApplicationContext());
            HashMap<String, Object> map = convertBundleToMap(bundle);
            JSONObject json = new JSONObject(map);
            FileUtils.writeJsonFile(bundleFile, json, getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file cannot be read or parsed, and loadData then falls back to the
     * intent extras.
     */
    public Bundle getBundle() {
        try {
            File bundleFile = FileNames.getJobBundleFile(getApplicationContext());
            String jsonString = FileUtils.readStringFromFile(bundleFile, getApplicationContext());
            JSONObject jsonObject = new JSONObject(jsonString);

            Bundle bundle = convertJsonToBundle(jsonObject);
            return bundle;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads lazily from the saved bundle file when no workflow is held. It can still return null
     * if nothing resolves.
     */
    public WorkflowType getWorkflow() {
        if(mWorkflow != null) {
            return mWorkflow;
        }else {
            loadData(getBundle());
            return mWorkflow;
        }
    }

    /**
     * Caches the workflow's current screen the first time it is asked for. Later calls return the
     * cached screen until a navigation method replaces mCurrentScreen.
     */
    public Screen getCurrentScreen() {
        if(mCurrentScreen == null) {
            mCurrentScreen = getWorkflow().getCurrentScreen();
        }
        return mCurrentScreen;
    }
}
