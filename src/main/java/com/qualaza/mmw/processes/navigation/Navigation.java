/*
 * Moves the user between workflow screens across three levels: the main job or form workflow, sub
 * workflows tracked by a SubWorkflowNav in mWorkflowNavigation, and task workflows tracked by a
 * Task in mTaskNavigation. generalLoadData rebuilds that state from a saved Bundle or launch
 * extras. targetScreen, navigateToSubWorkflowScreen and navigateTaskManager write the state back
 * into an Intent, start the next Activity and finish the current one. Entering a sub workflow
 * builds a nav with setupSubWorkflowNav and registers it with addSubWorkflow; leaving removes it
 * and returns to its recorded previous key and screen. The saveWorkflow overloads store job
 * workflows in the "WORKFLOW" table and form workflows through FormWorkflowUtils. mActivity,
 * mContext and mWorkflow are read without being set here, so they must hold values before any
 * method runs.
 */
package com.qualaza.mmw.processes.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.internal.LinkedTreeMap;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.database.adaptors.FormWorkflowTemplateAdaptor;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoringBand;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.SubWorkflow;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.TaskWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.processes.listeners.NavigationListener;
import com.qualaza.mmw.processes.listeners.SubWorkflowListener;
import com.qualaza.mmw.processes.managers.SubWorkflowManager;
import com.qualaza.mmw.processes.managers.services.FormDataHelper;
import com.qualaza.mmw.tasks.forms.NewFormTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.listeners.Alerts1ButtonListener;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.managers.tasks.TabbedTaskManager;
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Navigation {

    /**
     * Direction values travel in the "direction" extra. targetScreen updates the furthest reached
     * screen only for forwards moves, and navigateSubWorkflow marks checklists complete only for
     * forwards moves.
     */
    public static final String DIRECTION_FORWARDS = "forwards";
    public static final String DIRECTION_BACKWARDS = "backwards";
    /**
     * TASK and SUB are the values of mSubWorkflowType. JOB and FORM are written as the
     * "WORKFLOW_TYPE" extra, depending on whether the intent carries a job_id.
     */
    public static final String TASK = "TASK";
    public static final String SUB = "SUB";
    public static String JOB = "JOB";
    public static String FORM = "FORM";
    public static String WORKFLOW_TYPE = "WORFKLOW_TYPE";
    /**
     * Static, so one value is shared by every Navigation instance. generalLoadData clears it, and
     * targetScreen and navigateToFailWorkflow set it to true just before they start the next
     * screen.
     */
    public static Boolean STAYINGONWORKFLOW = false;
    protected NavigationListener mListener;
    protected Activity mActivity;
    protected Context mContext;
    protected WorkflowType mWorkflow;
    protected boolean mWorkflowFinished = false;
    /**
     * Non-null while the user is inside a sub workflow. It is passed between screens as the
     * "SUBWORKFLOW_NAVIGATION" extra, and it holds the previous key and screen used to return.
     */
    protected SubWorkflowNav mWorkflowNavigation;
    /**
     * Non-null while the user is inside a task workflow. It is passed as the "TASK_NAVIGATION"
     * extra and records where the task was opened from.
     */
    protected Task mTaskNavigation;
    protected String mTaskId;
    /**
     * Cached current screen. getCurrentScreen fills it from mWorkflow only when it is null, and
     * targetScreen replaces it with the destination screen.
     */
    protected Screen mCurrentScreen;
    protected String mCurrentNavigationDirection = DIRECTION_FORWARDS;
    protected Boolean mScreenCompleted = false;
    protected String mCurrentScreenID;
    protected String mReturnTargetScreen;
    protected String mReturnTargetWorkflow;
    /**
     * Defaults to JOB. generalLoadData replaces it with SUB or TASK whenever it gets a non-null
     * bundle. navigateFromSubWorkflowOption and navigateFromChecklistToWorkflow compare it to SUB
     * when deciding how to link uuids.
     */
    protected String mSubWorkflowType = JOB;
    /**
     * Key under which the furthest reached screen is stored. It stays "main" until a sub or task
     * navigation is restored in generalLoadData.
     */
    protected String mSubWorkflowKey = "main";
    protected String mCurrentWorkflowKey;
    /**
     * Set by navigateToFailWorkflow and restored from the sub navigation. While true,
     * setupSubWorkflowNav marks each new nav as failed and sets its navigation to "complete".
     */
    protected boolean mIsFailSub = false;
    protected boolean mFromTaskWorkflow = false;
    protected boolean mDataLoaded = false;
    protected boolean mSaveScreenData = true;

    protected Bundle bundle;
    /**
     * Holds the open re-download dialog so that a second lookup failure does not stack another
     * one. Either dialog button sets it back to null.
     */
    AlertDialog alertDialog = null;

    /**
     * Restores navigation state in a fixed order. First the sub or task navigation replaces
     * mWorkflow, then the screen ID is resolved against that new workflow, then completion is
     * applied and the workflow type is set. Task alert timers are checked last, on every call,
     * even when savedInstanceState is null. The screen lookup has to follow the workflow swap,
     * because a screen ID is only valid inside its own workflow.
     */
    public void generalLoadData(Bundle savedInstanceState) {
        Log.d("***CRASH***", "generalLoadData");
        STAYINGONWORKFLOW = false;

        // Only bundles tagged as JOB under the WORKFLOW_TYPE key are written to the job bundle
        // file. getBundle can later read that file back.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(WORKFLOW_TYPE)) {
                if (JOB.equals(savedInstanceState.getString(WORKFLOW_TYPE))) {
                    saveBundle(savedInstanceState);
                }
            }
        }

        mDataLoaded = true;

        if (savedInstanceState != null) {

            if(savedInstanceState.containsKey("direction")) {
                mCurrentNavigationDirection = savedInstanceState.getString("direction");
            }

            // Rebuilds the sub workflow from its key. Checklist options are read from mWorkflow
            // before mWorkflow is reassigned, so the main workflow's options carry over into the
            // sub workflow.
            if (savedInstanceState.containsKey("SUBWORKFLOW_NAVIGATION")) { //if there is any sub workflow navigation then load the workflow again
                Log.d("TEST", "Sub nav - " + savedInstanceState.containsKey("SUBWORKFLOW_NAVIGATION"));
                mWorkflowNavigation = (SubWorkflowNav) savedInstanceState.getSerializable("SUBWORKFLOW_NAVIGATION");
                WorkflowType subworkflow = SubWorkflowUtils.getSubworkflowByKey(mWorkflowNavigation.getWorkflowKey(), mContext);
                subworkflow.setUuid(mWorkflowNavigation.getUuid());
                subworkflow.setChecklistOptions(mWorkflow.getChecklistOptions());
                mWorkflow = subworkflow;
                mWorkflow.setCurrentScreenId(mWorkflowNavigation.getCurrentScreen());
                // mCurrentScreen may still be null at this point. In that case getCurrentScreen
                // caches the screen that the rebuilt sub workflow reports as current.
                getCurrentScreen().setComplete(mWorkflowNavigation.isCompleted());
                mIsFailSub = mWorkflowNavigation.isFailedWorkflow();
                mSubWorkflowKey = mWorkflowNavigation.getWorkflowKey();
            } else if (savedInstanceState.containsKey("TASK_NAVIGATION")) { //if there's any task navigation then load the task workflow again
                mTaskNavigation = (Task) savedInstanceState.getSerializable("TASK_NAVIGATION");
                mTaskId = mTaskNavigation.getId();
                WorkflowType subworkflow = SubWorkflowUtils.getSubworkflowByKey(mTaskNavigation.getWorkflowKey(), mContext);
                subworkflow.setUuid(mTaskNavigation.getUuid());
                subworkflow.setTaskManager(mWorkflow.getTaskManager());
                subworkflow.setChecklistOptions(mWorkflow.getChecklistOptions());
                mWorkflow = subworkflow;
                mSubWorkflowKey = mTaskNavigation.getWorkflowKey();

                // A completed task marks the restored screen as complete, unless the bundle
                // carries an explicit SCREEN_COMPLETE value, which takes priority further down.
                if(mTaskNavigation.isCompleted()) {
                    mScreenCompleted = true;
                }

            }

            if (savedInstanceState.containsKey("CURRENT_SCREEN_ID")) {
                Log.d("TEST", "Workflow name - " + mWorkflow.getWorkflowName());
                Log.d("TEST", "bundle current screen - " + savedInstanceState.getString("CURRENT_SCREEN_ID"));
                Log.d("TEST", "screen size - " + mWorkflow.getScreens().size());
                mCurrentScreenID = savedInstanceState.getString("CURRENT_SCREEN_ID");
                // An unknown ID gives a null screen. mScreenCompleted then falls back to false,
                // and the null is stored as the workflow's current screen.
                mCurrentScreen = mWorkflow.getScreen(mCurrentScreenID);
                if (mCurrentScreen != null) {
                    mScreenCompleted = mCurrentScreen.isComplete();
                } else {
                    mScreenCompleted = false;
                }
                Log.d("TEST", "bundle current screen 2 - " + mCurrentScreen);
                mWorkflow.setCurrentScreen(mCurrentScreen);
                mWorkflow.setCurrentScreenId(mCurrentScreenID);
            }

            // An explicit SCREEN_COMPLETE overrides the value derived from the screen. Without it,
            // only a true value from a completed task is pushed onto the screen; false is not
            // written.
            if (savedInstanceState.containsKey("SCREEN_COMPLETE")) {
                mScreenCompleted = savedInstanceState.getBoolean("SCREEN_COMPLETE");
                getCurrentScreen().setComplete(mScreenCompleted);
            } else if (mScreenCompleted) {
                getCurrentScreen().setComplete(mScreenCompleted);
            }

            // Any workflow that is not a SubWorkflow becomes TASK, including the main workflow,
            // whenever a bundle was supplied.
            if(mWorkflow instanceof SubWorkflow) {
                mSubWorkflowType = SUB;
            } else {
                mSubWorkflowType = TASK;
            }

            if(savedInstanceState.containsKey("RETURN_TO_SPECIFIC_SCREEN")) {
                mReturnTargetScreen = savedInstanceState.getString("RETURN_TO_SPECIFIC_SCREEN");
            }

            if(savedInstanceState.containsKey("RETURN_TO_SPECIFIC_WORKFLOW")) {
                mReturnTargetWorkflow = savedInstanceState.getString("RETURN_TO_SPECIFIC_WORKFLOW");
            }

            if(mWorkflow.hasWorkflowAttribute("project_items")) {
                // The attribute is compared as the exact string "true", so any other value leaves
                // the project item flag untouched.
                if(mWorkflow.getWorkflowAttribute("project_items").equals("true")) {
                    mWorkflow.setHasProjectItem(true);
                }
            }

        }

        // Tasks come from the task manager when one exists. Otherwise they come from each screen
        // named exactly "Tasks".
        if (mWorkflow.hasWorkflowAttribute("task_manager")) {
            if (mWorkflow.getTaskManager() != null) {
                for (Task task : mWorkflow.getTaskManager().getTasks()) {
                    checkTask(task);
                }
            } else {
                for (Screen screen : mWorkflow.getScreens()) {
                    if (screen.getName().equals("Tasks")) {
                        for (Task task : screen.getTasks()) {
                            checkTask(task);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts an alert timer when it is not running, not completed, and its status is null or
     * "running". If the alert has a start screen, the timer starts only when the current screen ID
     * equals it. For example, with start "s2", the timer stays idle on "s1" and starts on "s2". A
     * running timer stops when the current screen equals its end screen; an alert with no end
     * screen is never stopped here.
     */
    public void checkTask(Task task) {
        if (task.getAlert() != null) {
            if (!task.getAlert().isTimerRunning() && (task.getAlert().getStatus() == null || task.getAlert().getStatus().equals("running")) && !task.getAlert().isTimerCompleted()) {
                if(task.getAlert().getStartScreen() != null) {
                    if(task.getAlert().getStartScreen().equals(mWorkflow.getCurrentScreenId())) {
                        Log.d("Navigation", "TASK ALERT ALARM STARTED");
                        task.getAlert().startTimer(mActivity);
                    }
                } else {
                    Log.d("Navigation", "TASK ALERT ALARM STARTED");
                    task.getAlert().startTimer(mActivity);
                }

            } else if (task.getAlert().isTimerRunning()) {
                if (task.getAlert().getEndScreen() != null) {
                    if (task.getAlert().getEndScreen().equals(mWorkflow.getCurrentScreenId())) {
                        Log.d("Navigation", "TASK ALERT ALARM STOPPED");
                        task.getAlert().stopTimer(mContext, true);
                    }
                }
            }
        }
    }

    /**
     * Writes only the screen ID, the sub workflow navigation and the completion flag, each only
     * when it is non-null. generalLoadData reads the same keys back.
     */
    public void generalSaveInstanceState(Bundle savedState) {

        if (mCurrentScreenID != null) {
            savedState.putString("CURRENT_SCREEN_ID", mCurrentScreenID);
        }
        if (mWorkflowNavigation != null) {
            savedState.putSerializable("SUBWORKFLOW_NAVIGATION", (Serializable) mWorkflowNavigation);
        }
        if (mScreenCompleted != null) {
            savedState.putBoolean("SCREEN_COMPLETE", mScreenCompleted);
        }
    }

    /**
     * Records that the user left from the main workflow at the current screen. A
     * NullPointerException from a missing workflow or screen is caught, so the pause continues.
     */
    public void onMainWorkflowPause() {
        try {
            mWorkflow.setCurrentWorkflow("main");
            mWorkflow.setCurrentScreenId(getCurrentScreen().getID());
        } catch (NullPointerException e) {

        }
    }

    /**
     * Copies the task's key and current screen onto the given workflow and onto the task, then
     * passes the task to updateTask in the workflow's task manager. It requires mTaskNavigation
     * and that task manager to be non-null.
     */
    public void onTaskWorkflowPause(WorkflowType workflowToUpdate) {
        workflowToUpdate.setCurrentWorkflow(mTaskNavigation.getWorkflowKey());
        workflowToUpdate.setCurrentScreen(getCurrentScreen());
        workflowToUpdate.setCurrentScreenId(getCurrentScreen().getID());
        mTaskNavigation.setCurrentScreenId(getCurrentScreen().getID());
        workflowToUpdate.getTaskManager().updateTask(mTaskNavigation);
    }

    /**
     * Switches back to the sub workflow recorded as previous, then reloads mWorkflow from that
     * key. If the previous key has a completion record and the current nav has no dynamic list,
     * the two navs swap roles: the previous one becomes active again and the current one is stored
     * as completed. For a dynamic list nav, the current nav is removed by identity and the active
     * previous nav is looked up. Otherwise the current nav is removed by key and the previous one
     * is re-registered.
     */
    public void navigateSubWorkflow(String direction) {

        //if checklist data exist then mark it as complete
        if (direction == DIRECTION_FORWARDS) {
            // A forwards move out of an unfinished, auto-completing checklist sub workflow marks
            // that checklist question complete first.
            if (mWorkflowNavigation.getChecklistId() != null && mWorkflowNavigation.getQuestionId() != null && !mWorkflowNavigation.isCompleted()) {
                if (mWorkflowNavigation.isAutoCompleteWorkflow()) {
                    Checklist checklist = (Checklist) mWorkflow.getChecklistBySubNav(mWorkflowNavigation.getChecklistId());
                    checklist.setChecklistComplete(mWorkflowNavigation.getQuestionId());
                }
            }
        }

        if (mWorkflow.getCompletedSubWorkflowNav(mWorkflowNavigation.getPreviousWorkflowKey()) != null && mWorkflowNavigation.getDynamiclistId() == null) {
            SubWorkflowNav existingWorkflowNav = mWorkflow.getCompletedSubWorkflowNav(mWorkflowNavigation.getPreviousWorkflowKey());
            mWorkflow.removeCompletedSubWorkflowNav(existingWorkflowNav);
            mWorkflow.addSubWorkflowCompletion(mWorkflowNavigation);

            mWorkflow.addSubWorkflow(existingWorkflowNav.getWorkflowKey(), existingWorkflowNav);

            mWorkflowNavigation = existingWorkflowNav;

        } else if(mWorkflowNavigation.getDynamiclistId() != null) {
            mWorkflow.removeSubWorkfloWNav(mWorkflowNavigation);
            mWorkflowNavigation = mWorkflow.getSubWorkflowNav(mWorkflowNavigation.getPreviousWorkflowKey());
        } else {
            SubWorkflowNav existingWorkflowNav = mWorkflow.getSubWorkflowNavigation(mWorkflowNavigation.getPreviousWorkflowKey());

            mWorkflow.removeSubWorkfloWNav(mWorkflowNavigation.getWorkflowKey(), mWorkflow);
            mWorkflow.addSubWorkflow(existingWorkflowNav.getWorkflowKey(), existingWorkflowNav);

            mWorkflowNavigation = existingWorkflowNav;
        }

        mWorkflow = SubWorkflowUtils.getSubworkflowByKey(mWorkflowNavigation.getWorkflowKey(), mContext);
    }

    /**
     * Lazily caches the workflow's current screen. Once cached, later changes to mWorkflow's
     * current screen are not seen until targetScreen replaces the cache.
     */
    public Screen getCurrentScreen() {
        Log.d("TEST", "mWorkflow - " + mWorkflow);
        if (mCurrentScreen == null) {
            mCurrentScreen = mWorkflow.getCurrentScreen();
            Log.d("TEST", "return screen 1 - " + mCurrentScreen);
            return mCurrentScreen;
        } else {
            Log.d("TEST", "return screen 2 - " + mCurrentScreen);
            return mCurrentScreen;
        }
    }

    /**
     * Builds a completion record for the task in mTaskNavigation and adds it to the given
     * workflow. The template ID is taken from mWorkflow, not from the workflow passed in.
     */
    public WorkflowType addWorkflowForCompletedTask(WorkflowType workflow) {
        SubWorkflowNav subNav = new SubWorkflowNav();
        subNav.setPreviousWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
        subNav.setTaskId(mTaskNavigation.getId());
        subNav.setCompleted(true);
        subNav.setWorkflowName(mTaskNavigation.getName());
        subNav.setUuid(mTaskNavigation.getUuid());
        subNav.setWorkflowTemplateId(mWorkflow.getWorkflowTemplateId());
        subNav.setCurrentWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
        subNav.setWorkflowKey(mTaskNavigation.getWorkflowKey());
        subNav.setLinkedUuid(mTaskNavigation.getLinkedUuid());
        workflow.addSubWorkflowCompletion(subNav);
        return workflow;
    }

    /**
     * Opens targetScreen in a new Activity, carrying the current navigation state in its extras,
     * and finishes the current Activity. If the screen class cannot be found, or a
     * NullPointerException occurs, an error dialog shows both screen IDs and the listener is told
     * returnPeventAction(false).
     */
    public void targetScreen(String targetScreenID, Screen targetScreen, String direction, boolean returnToSpecificScreen, Intent bundle) {

        STAYINGONWORKFLOW = true;

        // The furthest reached screen is updated only for forwards moves outside task workflows,
        // and only when the target screen has an order ID.
        if (direction == DIRECTION_FORWARDS) {
            if (mTaskNavigation == null) {
                if (targetScreen != null) {
                    if (targetScreen.getOrderID() != null) {
                        mWorkflow.setFurthestScreen(mSubWorkflowKey, targetScreen.getOrderID());
                    }
                }
            }
        }

        try {

            Class screen = WorkflowUtils.getClassForScreen(targetScreen);
            Intent i = new Intent(mActivity, screen);
            i.putExtras(bundle);
            i.putExtra("direction", direction);

            // The current screen and workflow key are stored so that the target screen can send
            // the user back. When not returning, the keys are removed, because putExtras may have
            // copied them from the incoming intent.
            if (returnToSpecificScreen) {
                i.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
                i.putExtra("RETURN_TO_SPECIFIC_WORKFLOW", mSubWorkflowKey);
            } else {
                i.removeExtra("RETURN_TO_SPECIFIC_SCREEN");
                i.removeExtra("RETURN_TO_SPECIFIC_WORKFLOW");
            }

            // Sub workflow state wins over task state. Only one of the two navigation extras is
            // added, and the plain screen ID is used when neither is active.
            if (mWorkflowNavigation != null) {
                mWorkflowNavigation.setCurrentScreen(targetScreen.getID());
                i.putExtra("CURRENT_SCREEN_ID", targetScreen.getID());
                i.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) mWorkflowNavigation);
                // Inside a sub workflow, SCREEN_COMPLETE is only passed when the nav belongs to a
                // task and the screen is complete.
                if (mWorkflowNavigation.getTask() != null) {
                    if (mScreenCompleted) {
                        i.putExtra("SCREEN_COMPLETE", mScreenCompleted);
                    }
                }
            } else if (mTaskNavigation != null) {
                mTaskNavigation.setCurrentScreenId(targetScreen.getID());
                i.putExtra("TASK_NAVIGATION", (Serializable) mTaskNavigation);
                i.putExtra("CURRENT_SCREEN_ID", targetScreen.getID());

                if (mScreenCompleted) {
                    i.putExtra("SCREEN_COMPLETE", mScreenCompleted);
                }

            } else {
                i.putExtra("CURRENT_SCREEN_ID", targetScreen.getID());
            }

            // An intent that carries job_id is tagged JOB; any other intent is tagged FORM.
            if (i.hasExtra("job_id")) {
                i.putExtra("WORKFLOW_TYPE", JOB);
            } else {
                i.putExtra("WORKFLOW_TYPE", FORM);
            }

            // If the target Activity is already in the back stack, CLEAR_TOP removes the
            // activities above it instead of stacking a second copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The cache is updated before the Activity starts, so a later getCurrentScreen call
            // returns the destination screen.
            mCurrentScreen = targetScreen;
            mActivity.startActivity(i);
            mActivity.finish();

        } catch (NullPointerException e) {
            DialogUtils.alertErrorDialog(mContext.getString(R.string.finding_screen_error_title), String.format(mContext.getString(R.string.finding_screen_error_message), targetScreenID, getCurrentScreen().getID()), mActivity);
            e.printStackTrace();
            mListener.returnPeventAction(false);
        } catch (CannotFindScreenException e) {
            DialogUtils.alertErrorDialog(mContext.getString(R.string.finding_screen_error_title), String.format(mContext.getString(R.string.finding_screen_error_message), targetScreenID, getCurrentScreen().getID()), mActivity);
            e.printStackTrace();
            mListener.returnPeventAction(false);
        }
    }

    /**
     * A backwards step out of a sub workflow. Because the direction is backwards,
     * navigateSubWorkflow skips its checklist auto-completion.
     */
    public void previousWorkflowScreenSubWorkflow() {
        navigateSubWorkflow(DIRECTION_BACKWARDS);
    }

    /**
     * Leaves a sub workflow that was opened from a task. The nav is removed by key, or by identity
     * for a dynamic list. The task becomes active again, and the method returns the screen the
     * task was on, taken from a freshly loaded copy of its workflow. The caller does the
     * navigating.
     */
    public Screen previousWorkflowScreenTaskWorkflow() {
        if (mWorkflowNavigation.getDynamiclistId() == null) {
            mWorkflow.removeSubWorkfloWNav(mWorkflowNavigation.getWorkflowKey(), mWorkflow);
        } else {
            mWorkflow.removeSubWorkfloWNav(mWorkflowNavigation);
        }
        mTaskNavigation = mWorkflowNavigation.getTask();
        mWorkflowNavigation = null;
        WorkflowType workflowToGoBackTo = SubWorkflowUtils.getSubworkflowByKey(mTaskNavigation.getWorkflowKey(), mContext);
        return workflowToGoBackTo.getScreen(mTaskNavigation.getCurrentScreenId());
    }

    /**
     * Returns from a task that is already completed. If the task was opened from the task manager,
     * the user goes back there. Otherwise the user goes to the screen and workflow the task was
     * launched from, restoring any sub workflow nav the task carried.
     */
    public void previousWorkflowScreenCompletedTask(WorkflowType workflowToUpdate, Intent bundle, boolean returnToSpecificScreen) {

        // When the task came from the main workflow, the caller's workflow replaces mWorkflow, so
        // the lookups and save below apply to it.
        if (mTaskNavigation.getPreviousWorkflowKey().equals("main")) {
            mWorkflow = workflowToUpdate;
        }

        if (mTaskNavigation.isOpenedFromTaskManager()) {

            if (mTaskNavigation.getSubWorkflowNav() != null) {
                bundle.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) mTaskNavigation.getSubWorkflowNav());
            }

            navigateTaskManager(bundle);
        } else {
            if (mTaskNavigation.getPreviousWorkflowKey().equals("main")) {

                Screen targetScreen = workflowToUpdate.getScreen(mTaskNavigation.getPreviousWorkflowScreen());
                mWorkflow.setCurrentWorkflow(mTaskNavigation.getPreviousWorkflowKey());

                mWorkflow.setCurrentScreenId(mTaskNavigation.getPreviousWorkflowScreen());

                // Saving happens while mTaskNavigation is still set, so a job save can record the
                // task's screen through onTaskWorkflowPause before the task state is cleared.
                saveWorkflow();
                if (mTaskNavigation.getSubWorkflowNav() != null) {
                    mWorkflowNavigation = mTaskNavigation.getSubWorkflowNav();

                    mScreenCompleted = false;
                }

                // TASK_NAVIGATION is removed, and mTaskNavigation is cleared, so that targetScreen
                // does not put the user back into task mode.
                bundle.removeExtra("TASK_NAVIGATION");
                String targetWorkflowScreenID = mTaskNavigation.getPreviousWorkflowScreen();
                mTaskNavigation = null;
                targetScreen(targetWorkflowScreenID, targetScreen, DIRECTION_FORWARDS, returnToSpecificScreen, bundle);
            } else {

                WorkflowType workflowToGoBackTo = SubWorkflowUtils.getSubworkflowByKey(mTaskNavigation.getPreviousWorkflowKey(), mContext);
                Screen targetScreen = workflowToGoBackTo.getScreen(mTaskNavigation.getPreviousWorkflowScreen());
                if (mTaskNavigation.getSubWorkflowNav() != null) {
                    mWorkflowNavigation = mTaskNavigation.getSubWorkflowNav();
                    mScreenCompleted = false;
                }

                bundle.removeExtra("TASK_NAVIGATION");
                String targetWorkflowScreenID = mTaskNavigation.getPreviousWorkflowScreen();
                mTaskNavigation = null;
                targetScreen(targetWorkflowScreenID, targetScreen, DIRECTION_FORWARDS, returnToSpecificScreen, bundle);
            }
        }
    }

    /**
     * Backs out of an unfinished task. The task's current screen is recorded, started tasks are
     * cleared in the manager, and the workflow is saved. Then the user goes to the task manager or
     * back to where the task was launched. A non-main origin reloads that sub workflow and
     * restores its nav before the target screen is looked up.
     */
    public void previousWorkflowScreenTask(WorkflowType workflowToUpdate, Intent bundle) {
        mTaskNavigation.setCurrentScreenId(getCurrentScreen().getID());
        workflowToUpdate.getTaskManager().setTasksStartedId(null);
        workflowToUpdate.getTaskManager().updateTask(mTaskNavigation);
        saveWorkflow(workflowToUpdate);
        WorkflowType targetWorkflow = workflowToUpdate;

        if (!mTaskNavigation.getPreviousWorkflowKey().equals("main")) {
            targetWorkflow = SubWorkflowUtils.getSubworkflowByKey(mTaskNavigation.getPreviousWorkflowKey(), mContext);
            mWorkflowNavigation = mTaskNavigation.getSubWorkflowNav();
        }

        if (mTaskNavigation.isOpenedFromTaskManager()) {

            if (mTaskNavigation.getSubWorkflowNav() != null) {
                bundle.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) mTaskNavigation.getSubWorkflowNav());
            }

            navigateTaskManager(bundle);
        } else {
            Screen targetScreen = targetWorkflow.getScreen(mTaskNavigation.getPreviousWorkflowScreen());
            String targetWorkflowScreenID = mTaskNavigation.getPreviousWorkflowScreen();
            mTaskNavigation = null;
            bundle.removeExtra("TASK_NAVIGATION");
            targetScreen(targetWorkflowScreenID, targetScreen, DIRECTION_FORWARDS, false, bundle);
        }
    }

    public void nextWorkflowScreenLists(boolean isDynamiclist) {

        if (isDynamiclist && mWorkflowNavigation.getDynamiclistId() != null && !mWorkflowNavigation.isCompleted()) {
            mWorkflow.getDynamicListBySubNav(mWorkflowNavigation.getDynamiclistId());
        } else if (mWorkflowNavigation.getChecklistId() != null && mWorkflowNavigation.getQuestionId() != null && !mWorkflowNavigation.isCompleted()) {
            mWorkflow.getChecklistBySubNav(mWorkflowNavigation.getChecklistId());
        }
    }

    /**
     * Finishes a sub workflow whose previous workflow is the job. It auto-completes the linked
     * checklist question if required, removes the nav and returns the screen ID to go back to. The
     * caller performs the navigation.
     */
    public String nextWorkflowScreenSubWorkflowToJob() {

        //if checklist data exist then mark it as complete
        if (mWorkflowNavigation.getChecklistId() != null && mWorkflowNavigation.getQuestionId() != null && !mWorkflowNavigation.isCompleted()) {
            if (mWorkflowNavigation.isAutoCompleteWorkflow()) {
                // The checklist is looked up first among the workflow's checklists. If it is not
                // found there, it is looked up by name inside the dynamic list the nav names, and
                // a missing list or checklist is skipped without error.
                Checklist checklist = mWorkflow.getChecklistBySubNav(mWorkflowNavigation.getChecklistId());
                if (checklist != null) {
                    checklist.setChecklistComplete(mWorkflowNavigation.getQuestionId());
                } else {
                    DynamicList dynamicList = (DynamicList) mWorkflow.getDynamicLists().get(mWorkflowNavigation.getDynamiclistName());
                    if (dynamicList != null) {
                        Checklist checklist2 = dynamicList.getDynamicCheckListItemByName(mWorkflowNavigation.getChecklistName());
                        if (checklist2 != null) {
                            checklist2.setChecklistComplete(mWorkflowNavigation.getQuestionId());
                        }
                    }

                }
            }

        }

        // The return screen is read before the nav is removed and cleared, because after that it
        // is no longer reachable.
        String targetWorkflowScreenID = mWorkflowNavigation.getPreviousWorkflowScreen();

        if (mWorkflowNavigation.getDynamiclistId() == null) {
            mWorkflow.removeSubWorkfloWNav(mWorkflowNavigation.getWorkflowKey(), mWorkflow);
        } else {
            mWorkflow.removeSubWorkfloWNav(mWorkflowNavigation);
        }

        mWorkflowNavigation = null;
        return targetWorkflowScreenID;
    }

    /**
     * Finishes a sub workflow that was opened from a task. The task becomes active again and the
     * user returns to the screen the sub workflow was opened from. The move is BACKWARDS, so the
     * furthest reached screen is not changed.
     */
    public void nextWorkflowScreenSubWorkflowToTask(Intent bundle) {

        if (mWorkflowNavigation.getDynamiclistId() == null) {
            mWorkflow.removeSubWorkfloWNav(mWorkflowNavigation.getWorkflowKey(), mWorkflow);
        } else {
            mWorkflow.removeSubWorkfloWNav(mWorkflowNavigation);
        }

        mTaskNavigation = mWorkflowNavigation.getTask();
        WorkflowType workflowToGoBackTo = SubWorkflowUtils.getSubworkflowByKey(mWorkflowNavigation.getPreviousWorkflowKey(), mContext);
        Screen targetScreen = workflowToGoBackTo.getScreen(mWorkflowNavigation.getPreviousWorkflowScreen());
        String targetWorkflowScreenID = targetScreen.getID();
        mWorkflowNavigation = null;
        bundle.removeExtra("SUBWORKFLOW_NAVIGATION");
        targetScreen(targetWorkflowScreenID, targetScreen, DIRECTION_BACKWARDS, false, bundle);
    }

    /**
     * Finishes a task workflow. An unfinished task has its related alerts restarted, is marked
     * complete and recorded as a completion, and the updated workflow is saved. A task that is
     * already complete is only routed back. Both paths pass the workflow and previous key to the
     * listener, then go to the task manager or to the launching screen.
     */
    public void nextWorkflowScreenTaskWorkflows(WorkflowType workflowToUpdate, Intent bundle) {
        try {

            mScreenCompleted = false;
            if (!mTaskNavigation.isCompleted()) {

                //STARTED ALARMS

                if (workflowToUpdate.getTaskManager() != null) {
                    // The task must exist in the manager. Alerts for every task that shares its
                    // workflow key are stopped and restarted, sleeping one second between each
                    // stop and start. For example, three such alerts block the calling thread for
                    // about three seconds.
                    Task mainTask = workflowToUpdate.getTaskManager().getTask(mTaskNavigation.getId());
                    for (Task task : workflowToUpdate.getTaskManager().getTasks()) {
                        if (task.getWorkflowKey().equals(mainTask.getWorkflowKey())) {
                            if (task.getAlert() != null) {
                                task.getAlert().stopTimer(mContext, true);
                                Thread.sleep(1000);
                                task.getAlert().startTimer(mActivity);
                            }
                        }
                    }
                    mainTask.setCompleted(true);
                    workflowToUpdate.getTaskManager().addCompleteTask(mainTask);
                } else {
                    // Without a task manager, the tasks on the "Tasks" screens are scanned.
                    // mainTask is only known once the matching ID is reached, so only tasks at or
                    // after it in the list can have their alerts restarted.
                    Task mainTask = null;
                    for (Screen screen : workflowToUpdate.getScreens()) {
                        if (screen.getName().equals("Tasks")) {
                            for (Task task : screen.getTasks()) {
                                if (task.getId().equals(mTaskNavigation.getId())) {
                                    mainTask = task;
                                }
                                if (mainTask != null && task.getWorkflowKey().equals(mainTask.getWorkflowKey())) {
                                    if (task.getAlert() != null) {
                                        task.getAlert().stopTimer(mContext, true);
                                        Thread.sleep(1000);
                                        task.getAlert().startTimer(mActivity);
                                    }
                                }
                            }
                        }
                    }
                    mainTask.setCompleted(true);
                }

                if (mWorkflow.getJob() != null) {
                    workflowToUpdate.setJob(mWorkflow.getJob());
                } else {
                    workflowToUpdate.setForm(mWorkflow.getForm());
                }
                // The completion record is added and the current workflow and screen are set back
                // to where the task was launched, so the saved workflow resumes there.
                workflowToUpdate = addWorkflowForCompletedTask(workflowToUpdate);
                workflowToUpdate.setCurrentWorkflow(mTaskNavigation.getPreviousWorkflowKey());

                workflowToUpdate.setCurrentScreenId(mTaskNavigation.getPreviousWorkflowScreen());

                saveWorkflow(workflowToUpdate);
                WorkflowNavigationActivity.mIntentLeaving = true;

                // Only a task launched from the main workflow replaces mWorkflow. For a sub
                // workflow origin, the listener still receives the previous mWorkflow.
                if (mTaskNavigation.getPreviousWorkflowKey().equals("main")) {
                    if (mWorkflow.getJob() != null) {
                        workflowToUpdate.setJob(mWorkflow.getJob());
                    } else {
                        workflowToUpdate.setForm(mWorkflow.getForm());
                    }
                    mWorkflow = workflowToUpdate;
                }
                mListener.returnWorkflow(mWorkflow);
                mListener.returnWorkflowKey(mTaskNavigation.getPreviousWorkflowKey());


                if (mTaskNavigation.isOpenedFromTaskManager()) {

                    if (mTaskNavigation.getSubWorkflowNav() != null) {
                        bundle.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) mTaskNavigation.getSubWorkflowNav());
                    }

                    navigateTaskManager(bundle);
                } else {
                    if (mTaskNavigation.getPreviousWorkflowKey().equals("main")) {
                        Screen targetScreen = mWorkflow.getScreen(mTaskNavigation.getPreviousWorkflowScreen());
                        String targetWorkflowScreenID = mTaskNavigation.getPreviousWorkflowScreen();
                        mTaskNavigation = null;
                        bundle.removeExtra("TASK_NAVIGATION");
                        targetScreen(targetWorkflowScreenID, targetScreen, DIRECTION_FORWARDS, false, bundle);
                    } else if (mTaskNavigation.getSubWorkflowNav() != null) {
                        WorkflowType prevSubworkflow = SubWorkflowUtils.getSubworkflowByKey(mTaskNavigation.getPreviousWorkflowKey(), mContext);
                        mWorkflowNavigation = mTaskNavigation.getSubWorkflowNav();
                        Screen targetScreen = prevSubworkflow.getScreen(mTaskNavigation.getPreviousWorkflowScreen());
                        String targetWorkflowScreenID = mTaskNavigation.getPreviousWorkflowScreen();
                        mTaskNavigation = null;
                        bundle.removeExtra("TASK_NAVIGATION");
                        bundle.putExtra("CURRENT_SCREEN_ID", targetScreen.getID());
                        bundle.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) mWorkflowNavigation);
                        targetScreen(targetWorkflowScreenID, targetScreen, DIRECTION_FORWARDS, false, bundle);
                    }

                }

            } else {
                if (mTaskNavigation.getSubWorkflowNav() != null) {
                    mWorkflowNavigation = mTaskNavigation.getSubWorkflowNav();
                }

                if (mTaskNavigation.getPreviousWorkflowKey().equals("main")) {
                    if (mWorkflow.getJob() != null) {
                        workflowToUpdate.setJob(mWorkflow.getJob());
                    } else {
                        workflowToUpdate.setForm(mWorkflow.getForm());
                    }
                    mWorkflow = workflowToUpdate;
                }
                mListener.returnWorkflow(mWorkflow);
                mListener.returnWorkflowKey(mTaskNavigation.getPreviousWorkflowKey());

                if (mTaskNavigation.isOpenedFromTaskManager()) {

                    if (mTaskNavigation.getSubWorkflowNav() != null) {
                        bundle.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) mTaskNavigation.getSubWorkflowNav());
                    }

                    navigateTaskManager(bundle);
                } else {

                    Screen targetScreen;
                    if (mTaskNavigation.getPreviousWorkflowKey().equals("main")) {
                        targetScreen = workflowToUpdate.getScreen(mTaskNavigation.getPreviousWorkflowScreen());
                    } else {
                        WorkflowType prevSubworkflow = SubWorkflowUtils.getSubworkflowByKey(mTaskNavigation.getPreviousWorkflowKey(), mContext);
                        targetScreen = prevSubworkflow.getScreen(mTaskNavigation.getPreviousWorkflowScreen());
                    }
                    workflowToUpdate.setCurrentWorkflow(mTaskNavigation.getPreviousWorkflowKey());
                    workflowToUpdate.setCurrentScreenId(mTaskNavigation.getPreviousWorkflowScreen());
                    saveWorkflow(workflowToUpdate);
                    String targetWorkflowScreenID = mTaskNavigation.getPreviousWorkflowScreen();
                    mTaskNavigation = null;
                    bundle.removeExtra("TASK_NAVIGATION");
                    // SCREEN_COMPLETE is forced to false so the returning screen is not restored
                    // as complete from the task's state.
                    bundle.putExtra("SCREEN_COMPLETE", false);
                    targetScreen(targetWorkflowScreenID, targetScreen, DIRECTION_FORWARDS, false, bundle);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves mWorkflow. A job sub or task workflow is folded back into the main job workflow, which
     * is loaded from the database by job ID. It receives the sub nav, the task position and the
     * furthest reached screen, and then replaces mWorkflow before it is stored. Other job
     * workflows go to the "WORKFLOW" table, and workflows without a job go to form storage.
     */
    public void saveWorkflow() {
        //save workflow
        if (mWorkflow.getJob() != null) {
            if (mWorkflow instanceof TaskWorkflow || mWorkflow instanceof SubWorkflow) {

                //get the job and add the sub workflow nav to it then insert workflow.
                Job job = mWorkflow.getJob();
                WorkflowType workflowToGoBackTo = WorkflowUtils.getWorkflowById(job.getJobId(),
                        mContext,
                        DataModel.getInstance().getGlobalState(mContext).getDatabaseConnector());

                if (mWorkflowNavigation != null) {
                    job.addSubWorkflowNav(mWorkflowNavigation.getWorkflowKey(), mWorkflowNavigation);
                    mWorkflow.setCurrentWorkflow(mWorkflowNavigation.getWorkflowKey());
                    workflowToGoBackTo.setCurrentWorkflow(mWorkflowNavigation.getWorkflowKey());
                }

                if (mTaskNavigation != null) {
                    onTaskWorkflowPause(workflowToGoBackTo);
                }

                // The furthest screen is read from the sub workflow before mWorkflow is replaced
                // by the loaded main workflow. Reversing the order would copy the main workflow's
                // own value back onto itself.
                workflowToGoBackTo.setFurthestScreen(mSubWorkflowKey, mWorkflow.getFurthestScreenOrderId(mSubWorkflowKey));

                workflowToGoBackTo.setJob(job);

                mWorkflow = workflowToGoBackTo;

                mWorkflow.setCurrentScreenId(getCurrentScreen().getID());
                saveWorkflow(mWorkflow, "WORKFLOW");
            } else {
                saveWorkflow(mWorkflow, "WORKFLOW");
            }
        } else {
            saveWorkflow(mWorkflow, null);
        }
    }

    /**
     * Chooses the table from whether the workflow has a job. Unlike the no-argument overload, it
     * leaves mWorkflow unchanged.
     */
    public void saveWorkflow(WorkflowType workflowToSave) {
        if (workflowToSave.getJob() != null) {
            saveWorkflow(workflowToSave, "WORKFLOW");
        } else {
            saveWorkflow(workflowToSave, null);
        }
    }

    /**
     * Handles a missing sub workflow opened from a checklist question. The first failure offers to
     * download sub workflows again. Once the download completes, navigation is retried with
     * setWorkflowComplete true, so a second failure ends in the one-button dialog. The OK button
     * clears the question's answer and flags and re-renders the checklist, which requires
     * mActivity to be a ChecklistBActivity.
     */
    private void subWorkflowError(Boolean existingSubWorkflow, String subWorkflowKey, Intent bundle, ChecklistQuestion question, Checklist checklist, ChecklistNavigationListener navigationListener, boolean setWorkflowComplete) {

        if(setWorkflowComplete) {

            Alerts1ButtonListener setAnswer = new Alerts1ButtonListener() {
                @Override
                public void onNeutralButton() {
                    question.setAnswer(null);
                    question.setFailed(false);
                    question.setTriggerCompleted(false);
                    question.setTriggerFromBand(false);
                    ((ChecklistBActivity) mActivity).mChecklistEngine.renderChecklist();
                }
            };

            DialogUtils.alert1ButtonDialog("Sub workflow error", "Could not locate sub workflow. The re-download option has been unable to find the subworkflow please contact support.", mActivity.getString(R.string.label_ok), setAnswer, mActivity);

        } else {
            Alerts2ButtonListener downloadSub = new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {
                    alertDialog = null;
                    // Without an internet connection, choosing re-download only dismisses the
                    // dialog.
                    if (InternetUtils.hasInternetConnection(mContext)) {

                        SubWorkflowListener subWorkflowListener = new SubWorkflowListener() {
                            @Override
                            public void downloadComplete(boolean complete) {

                                // Retries navigation from the checklist with setWorkflowComplete
                                // true, so the retry cannot offer a second download.
                                navigateFromChecklistToWorkflow(existingSubWorkflow, subWorkflowKey, bundle, question, checklist, navigationListener, true, false);
                            }
                        };

                        ProgressDialog downloadDialog = ProgressDialog.show(mActivity, "", "Downloading sub workflows. Please wait...", true);
                        downloadDialog.setCancelable(true);

                        downloadDialog.show();

                        SubWorkflowManager.getInstance().downloadSubWorkflows(mContext, downloadDialog, subWorkflowListener);
                    }
                }

                @Override
                public void onNegativeButton() {
                    alertDialog = null;
                }
            };
            // If a re-download dialog is already open, no new one is created.
            if (alertDialog == null) {
                alertDialog = DialogUtils.alert2ButtonDialog("Sub workflow error", "Could not locate sub workflow. Please sign out and back in to reload workflows. If this issue persists please contact support.", "Re-download sub workflows", "Cancel", downloadSub, mActivity, true);
            }
        }
    }

    /**
     * The dynamic list version of the missing sub workflow handler follows the same two-stage
     * pattern. Here the final dialog's OK button does nothing, and the retry passes true through
     * downloadSubWorkflows.
     */
    private void subWorkflowError(DynamicList dynamicList, String subWorkflowKey, String dynamiclistName, boolean existingDynamicList, SubWorkflowNav checklistSubNav, DynamiclistNavigationListener dynamicListener, Intent bundle, boolean setWorkflowComplete) {

        if(setWorkflowComplete) {
            Alerts1ButtonListener setAnswer = new Alerts1ButtonListener() {
                @Override
                public void onNeutralButton() {

                }
            };

            DialogUtils.alert1ButtonDialog("Sub workflow error", "Could not locate sub workflow. The re-downloaded has been unable to find the subworkflow please contact support.", mActivity.getString(R.string.label_ok), setAnswer, mActivity);

        } else {
            Alerts2ButtonListener downloadSub = new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {
                    alertDialog = null;
                    if (InternetUtils.hasInternetConnection(mContext)) {

                        SubWorkflowListener subWorkflowListener = new SubWorkflowListener() {
                            @Override
                            public void downloadComplete(boolean complete) {

                                navigateFromChecklistToWorkflow(dynamicList, subWorkflowKey, dynamiclistName, existingDynamicList, checklistSubNav, dynamicListener, bundle, true);
                            }
                        };

                        ProgressDialog downloadDialog = ProgressDialog.show(mActivity, "", "Downloading sub workflows. Please wait...", true);
                        downloadDialog.setCancelable(true);

                        downloadDialog.show();

                        SubWorkflowManager.getInstance().downloadSubWorkflows(mContext, downloadDialog, subWorkflowListener);
                    }
                }

                @Override
                public void onNegativeButton() {
                    alertDialog = null;
                }
            };
            if (alertDialog == null) {
                alertDialog = DialogUtils.alert2ButtonDialog("Sub workflow error", "Could not locate sub workflow. Please sign out and back in to reload workflows. If this issue persists please contact support.", "Re-download sub workflows", "Cancel", downloadSub, mActivity, true);
            }
        }
    }

    /**
     * Opens a sub workflow chosen from SubworkflowOptions. Outside task contexts it reuses a
     * completed nav for the same key when there is one, and otherwise builds a new nav. The nav is
     * linked to its parent, registered as active and saved before the screen opens. A sub workflow
     * that cannot be found shows an error and returns without changing the navigation.
     */
    public void navigateFromSubWorkflowOption(Boolean existingSubWorkflow, String subWorkflowKey, final Intent bundle, SubworkflowOptions options) {

        SubWorkflowNav subNav;
        WorkflowType subworkflow;

        // Inside a non-dynamic sub workflow, an existing sub workflow is reopened by taking its
        // completion record back out by key.
        if (existingSubWorkflow && mWorkflowNavigation != null && mWorkflowNavigation.getDynamiclistId() == null) {

            subNav = mWorkflow.getCompletedSubWorkflowNav(subWorkflowKey);
            mWorkflow.removeCompletedSubWorkflowNav(subNav);
            subworkflow = SubWorkflowUtils.getSubworkflowByKey(subWorkflowKey, mActivity);

            if (subworkflow == null) {
                Alerts1ButtonListener setAnswer = new Alerts1ButtonListener() {
                    @Override
                    public void onNeutralButton() {

                    }
                };

                DialogUtils.alert1ButtonDialog("Sub workflow error", "Could not locate sub workflow. The re-download option has been unable to find the subworkflow please contact support.", mActivity.getString(R.string.label_ok), setAnswer, mActivity);
                return;
            }

        } else {

            subworkflow = SubWorkflowUtils.getSubworkflowByKey(subWorkflowKey, mActivity);

            if (subworkflow == null) {
                Alerts1ButtonListener setAnswer = new Alerts1ButtonListener() {
                    @Override
                    public void onNeutralButton() {

                    }
                };

                DialogUtils.alert1ButtonDialog("Sub workflow error", "Could not locate sub workflow. The re-download option has been unable to find the subworkflow please contact support.", mActivity.getString(R.string.label_ok), setAnswer, mActivity);
                return;
            }

            if (mWorkflow.getCompletedSubWorkflowNav(subWorkflowKey, options.getSubWorkflowId()) != null) {

                Log.d("getCompletedSubWorkflowNav", "subWorkflowKey - " + subWorkflowKey);

                if (mTaskNavigation == null && (mWorkflowNavigation == null || mWorkflowNavigation.getTask() == null)) {

                    subNav = mWorkflow.getCompletedSubWorkflowNav(subWorkflowKey);

                    // A completion record is removed only if it belongs to this option. It must
                    // match either by option uuid or, for older records without one, by the
                    // checklist name built from the option. For example, option ID "7" and name
                    // "Pump" give the name "7_Pump".
                    if (subNav.getSubWorkflowOptionUuid() == null) {
                        String checklistName = options.getSubWorkflowId() + "_" + options.getName();
                        if (subNav.getChecklistName().equals(checklistName)) {
                            mWorkflow.removeCompletedSubWorkflowNav(subNav);
                        }
                    } else if (subNav.getSubWorkflowOptionUuid().equals(options.getUuid())) {
                        mWorkflow.removeCompletedSubWorkflowNav(subNav);
                    }

                    // A "complete" style nav is reopened as unfinished, so the sub workflow runs
                    // again.
                    if (subNav.getNavigation().equals("complete")) {
                        subNav.setCompleted(false);
                    }
                } else {
                    subNav = setupSubWorkflowNav(subworkflow, subWorkflowKey);
                }
            } else {
                subNav = setupSubWorkflowNav(subworkflow, subWorkflowKey);
            }

            subNav.setCurrentWorkflowType(SubWorkflowNav.SUB_WORKFLOW);
            subNav.setSubWorkflowOptionUuid(options.getUuid());
            subNav.setUuid(options.getUuid());
            // Task links are set after sub nav links, so inside a task the task's uuid wins.
            if (mWorkflowNavigation != null) {
                subNav.setLinkedUuid(mWorkflowNavigation.getUuid());
            }
            if (mTaskNavigation != null) {
                subNav.setLinkedUuid(mTaskNavigation.getUuid());
            }

            // A "return" sub workflow opened from inside another sub workflow is linked to the
            // current workflow's uuid instead.
            if (subworkflow.getNavigation().equals("return")) {
                if (mSubWorkflowType == SUB) {
                    subNav.setLinkedUuid(mWorkflow.getUuid());
                }
            }
        }

        if(mWorkflowNavigation != null) {
            Log.d("JobNavigation", "current sub workflow current screen - " + mWorkflowNavigation.getCurrentScreen());
        }

        final Screen targetScreen = subworkflow.getCurrentScreen(subworkflow.getCurrentScreenId());

        subNav.setCurrentScreen(targetScreen.getID());
        mWorkflow.addSubWorkflow(subWorkflowKey, subNav);
        mWorkflowNavigation = subNav;

        // The option stores the nav's uuid, so the option can identify this sub workflow later.
        options.setSubWorkflowId(subNav.getUuid());
        saveWorkflow(mWorkflow);

        navigateToSubWorkflowScreen(targetScreen, bundle, false);
    }

    /**
     * Opens a sub workflow from a checklist question. It reuses or creates a nav, ties it to the
     * checklist, question and any dynamic list, and updates the question through the listener. A
     * form that has not been stored yet is created first. A missing sub workflow is handed to
     * subWorkflowError instead.
     */
    public void navigateFromChecklistToWorkflow(final Boolean existingSubWorkflow, final String subWorkflowKey, final Intent bundle, final ChecklistQuestion question, final Checklist checklist, final ChecklistNavigationListener navigationListener, boolean setWorkflowComplete, boolean autoComplete) {

        SubWorkflowNav subNav;
        WorkflowType subworkflow;

        if (existingSubWorkflow && mWorkflowNavigation != null && mWorkflowNavigation.getDynamiclistId() == null) {

            // In the existing case, the completion record is found through the uuid the question
            // stored when the sub workflow was first opened.
            subNav = mWorkflow.getCompletedSubWorkflowNavUUID(question.getSubWorkflowUuid());
            mWorkflow.removeCompletedSubWorkflowNav(subNav);
            subworkflow = SubWorkflowUtils.getSubworkflowByKey(subWorkflowKey, mActivity);

            if (subworkflow == null) {
                subWorkflowError(existingSubWorkflow, subWorkflowKey, bundle, question, checklist, navigationListener, setWorkflowComplete);
                return;
            }

        } else {

            subworkflow = SubWorkflowUtils.getSubworkflowByKey(subWorkflowKey, mActivity);

            if (subworkflow == null) {
                subWorkflowError(existingSubWorkflow, subWorkflowKey, bundle, question, checklist, navigationListener, setWorkflowComplete);
                return;
            }

            if (mWorkflow.getCompletedSubWorkflowNav(subWorkflowKey, question.getUuid()) != null) {

                if (mTaskNavigation == null && (mWorkflowNavigation == null || mWorkflowNavigation.getTask() == null)) {
                    subNav = mWorkflow.getCompletedSubWorkflowNav(subWorkflowKey, question.getUuid());

                    if (subNav.getQuestionId().equals(question.getUuid())) {
                        mWorkflow.removeCompletedSubWorkflowNav(subNav);
                    }

                    if (subNav.getNavigation().equals("complete")) {
                        subNav.setCompleted(false);
                    }
                } else {
                    subNav = setupSubWorkflowNav(subworkflow, subWorkflowKey);
                }
            } else {
                subNav = setupSubWorkflowNav(subworkflow, subWorkflowKey);
            }

            // An auto-complete call turns auto-completion off on the nav. Otherwise the question's
            // answer rule decides, and a question without an answer rule leaves the nav's setting
            // unchanged.
            if (autoComplete) {
                subNav.setAutoCompleteWorkflow(false);
            } else {
                if (question.getAnswerRule() != null) {
                    subNav.setAutoCompleteWorkflow(question.getAnswerRule().isAutoCompleteWorkflow());
                }
            }
            subNav.setCurrentWorkflowType(SubWorkflowNav.SUB_WORKFLOW);

            if (subNav.getNavigation().equals("complete")) {
                subNav.setCompleted(false);
            } else {
                subNav.setCompleted(question.isSubWorkflowCompleted());
            }

            if (question.getSubWorkflowUuid() != null) {
                subNav.setUuid(question.getSubWorkflowUuid());
            }

            // A checklist inside a dynamic list has its order ID as a name suffix. For example,
            // the name "Inspection_3" with order ID 3 is stripped to "Inspection" to find the
            // parent list. The original name goes into RETURN_TO_TARGET_DYNAMICLIST.
            if (checklist.getDynamicOrderId() != 0) {
                String existingName = checklist.getName().replace("_" + checklist.getDynamicOrderId(), "");
                DynamicList currentDynamiclist = mWorkflow.getDynamicListByName(existingName);
                if (currentDynamiclist != null) {
                    subNav.setDynamiclistName(currentDynamiclist.getName());
                    bundle.putExtra("RETURN_TO_TARGET_DYNAMICLIST", checklist.getName());
                }

            }

            subNav.setChecklistId(mWorkflow.getChecklistName(checklist));
            subNav.setQuestionId(question.getUuid()); //set to question uuid

            if (mWorkflowNavigation != null) {
                subNav.setLinkedUuid(mWorkflowNavigation.getUuid());
            }

            if (mTaskNavigation != null) {
                subNav.setLinkedUuid(mTaskNavigation.getUuid());
            }
            // A "return" sub workflow comes back to the checklist. Opened from another sub
            // workflow, it is linked to that workflow's uuid and gets a new uuid. Any other
            // navigation type completes the checklist and hides the question's button, because the
            // user does not return to it.
            if (subworkflow.getNavigation().equals("return")) {
                subNav.setChecklistId(mWorkflow.getChecklistName(checklist));
                subNav.setQuestionId(question.getUuid()); //set to question uuid
                if (mSubWorkflowType == SUB) {
                    subNav.setLinkedUuid(mWorkflow.getUuid());
                    subNav.setUuid();
                }
            } else {
                checklist.setNavigatesTosubworkflow(subWorkflowKey);
                checklist.setCompleted(true);
                question.setShowSubWorkflowButton(false);
            }

            // A sub workflow opened from inside a dynamic list sub workflow inherits that list's
            // IDs, so returning goes through the dynamic list branches.
            if (mWorkflowNavigation != null) {
                if (mWorkflowNavigation.getDynamiclistId() != null) {
                    subNav.setDynamiclistId(mWorkflowNavigation.getDynamiclistId());
                    subNav.setDynamiclistName(mWorkflowNavigation.getDynamiclistName());
                    subNav.setDynamiclistUUid(mWorkflowNavigation.getDynamiclistUUid());
                }
            }

        }

        if(mWorkflowNavigation != null) {
            Log.d("JobNavigation", "current sub workflow current screen - " + mWorkflowNavigation.getCurrentScreen());
        }

        final Screen targetScreen = subworkflow.getCurrentScreen(subworkflow.getCurrentScreenId());
        subNav.setCurrentScreen(targetScreen.getID());
        mWorkflow.addSubWorkflow(subWorkflowKey, subNav);
        mWorkflowNavigation = subNav;

        // The question records the sub workflow's key and uuid and is marked unfinished. Unless
        // this is an auto-complete call, it also becomes read-only. checklistToSubWorkflowNavCheck
        // later matches on these values.
        if (navigationListener != null) {
            question.setSubWorkflowKey(subWorkflowKey);
            question.setSubWorkflowCompleted(false);
            question.setSubWorkflowUuid(subNav.getUuid());
            if (!autoComplete) {
                question.setEditable(false);
            }

            navigationListener.returnSubWorkflowUuid(question);
        }

        // The && terms group before the ||, so a TaskWorkflow navigates directly on its own, and a
        // SubWorkflow does so only when the form exists and is marked created.
        if (subworkflow != null && mWorkflow.getForm() != null && mWorkflow.getForm().isFormCreated() && subworkflow instanceof SubWorkflow || subworkflow instanceof TaskWorkflow) {
            navigateToSubWorkflowScreen(targetScreen, bundle, question.isSubWorkflowCompleted());
        } else if (FormWorkflowUtils.getWorkflowByUuid(mWorkflow.getUuid(), mContext) == null && WORKFLOW_TYPE == FORM) { //workflow not stored as a form yet, so create a new form first

            // Once the form has been created, it is marked created, saved and passed as form_id,
            // so the sub workflow screen opens against the stored form.
            AsyncTaskCompleteListener completeListener = new AsyncTaskCompleteListener<TaskResult>() {
                @Override
                public void onTaskComplete(TaskResult result) {
                    if (result.getObject() instanceof WorkflowType) {
                        mWorkflow = (WorkflowType) result.getObject();
                        mWorkflow.getForm().setFormCreated(true);
                        saveWorkflow(mWorkflow);
                        bundle.putExtra("form_id", mWorkflow.getForm().getUuid());
                        navigateToSubWorkflowScreen(targetScreen, bundle, question.isSubWorkflowCompleted());
                    }
                }
            };

            createNewForm(completeListener, mWorkflow, WORKFLOW_TYPE);
        } else {
            navigateToSubWorkflowScreen(targetScreen, bundle, question.isSubWorkflowCompleted());

        }
    }

    /**
     * Opens the first screen of the sub workflow now in mWorkflowNavigation. Unlike targetScreen,
     * it adds no CLEAR_TOP flag and does not set STAYINGONWORKFLOW. A missing screen class shows
     * an error and leaves the current Activity open.
     */
    private void navigateToSubWorkflowScreen(Screen targetScreen, Intent bundle, boolean subWorkflowComplete) {
        try {
            Class<?> screen = WorkflowUtils.getClassForScreen(targetScreen);
            Intent i = new Intent(mActivity, screen);
            i.putExtras(bundle);
            i.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) mWorkflowNavigation);
            i.putExtra("SCREEN_COMPLETE", subWorkflowComplete);
            i.putExtra("CURRENT_SCREEN_ID", targetScreen.getID());
            mActivity.startActivity(i);
            mActivity.finish();
        } catch (CannotFindScreenException e) {
            e.printStackTrace();
            DialogUtils.alertErrorDialog(mContext.getString(R.string.error_screenworkflow_title), String.format(mContext.getString(R.string.error_screenworkflow_message), getCurrentScreen().getID()), mActivity);
        }
    }

    /**
     * Enters a failure sub workflow. mIsFailSub is set before the null check, so it stays true
     * even when the workflow is missing. The nav records this workflow's key and first screen as
     * the start of the failure path, replacing anything inherited in setupSubWorkflowNav.
     */
    public void navigateToFailWorkflow(WorkflowType workflow, String subWorkflowKey, Intent bundle) {

        mIsFailSub = true;

        if (workflow == null) {
            DialogUtils.alertErrorDialog("Sub workflow error", "Could not locate sub workflow. Please sign out and back in to reload workflows. If this issue persists please contact support.", mActivity);
        } else {

            SubWorkflowNav subNav = setupSubWorkflowNav(workflow, subWorkflowKey);
            subNav.setCurrentWorkflowType(SubWorkflowNav.SUB_WORKFLOW);

            final Screen targetScreen = workflow.getCurrentScreen(workflow.getCurrentScreenId());

            subNav.setCurrentScreen(targetScreen.getID());
            subNav.setFailedWorkflow(true);
            subNav.setIsFailedStartKey(subWorkflowKey);
            subNav.setIsFailedStartScreen(workflow.getFirstScreen());
            mWorkflow.addSubWorkflow(subWorkflowKey, subNav);
            mWorkflowNavigation = subNav;

            try {
                Class<?> screen = WorkflowUtils.getClassForScreen(targetScreen);
                Intent i = new Intent(mActivity, screen);
                i.putExtras(bundle);
                i.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) mWorkflowNavigation);
                i.putExtra("CURRENT_SCREEN_ID", targetScreen.getID());
                STAYINGONWORKFLOW = true;
                mActivity.startActivity(i);
                mActivity.finish();
            } catch (CannotFindScreenException e) {
                e.printStackTrace();
                DialogUtils.alertErrorDialog(mContext.getString(R.string.error_screenworkflow_title), String.format(mContext.getString(R.string.error_screenworkflow_message), getCurrentScreen().getID()), mActivity);
            }
        }
    }

    /**
     * Builds a nav for entering a sub workflow. The previous workflow is the current sub workflow,
     * the current task or "main", in that order of preference. The order is the number of navs
     * plus one; for example, two registered navs give order 3.
     */
    public SubWorkflowNav setupSubWorkflowNav(WorkflowType subWorkflow, String subWorkflowKey) {
        SubWorkflowNav subNav = new SubWorkflowNav();
        subNav.setOrder(mWorkflow.getSubWorkflowNav().size() + 1);
        subNav.setNavigation(subWorkflow.getNavigation());
        if (mWorkflowNavigation != null) {
            subNav.setPreviousWorkflowType(mWorkflowNavigation.getCurrentWorkflowType());
            subNav.setPreviousWorkflowKey(mWorkflowNavigation.getWorkflowKey());
            subNav.setPreviousWorkflowScreen(mWorkflowNavigation.getCurrentScreen());
            subNav.setCurrentWorkflowType(SubWorkflowNav.SUB_WORKFLOW);

            // When the parent nav belongs to a task, the task ID comes from mTaskId, which
            // generalLoadData sets when it restores a task.
            if (mWorkflowNavigation.getTaskId() != null) {
                subNav.setTaskId(mTaskId);
            }
        } else if (mTaskNavigation != null) {
            subNav.setPreviousWorkflowType(SubWorkflowNav.TASK_WORKFLOW);
            subNav.setPreviousWorkflowScreen(mTaskNavigation.getCurrentScreenId());
            subNav.setPreviousWorkflowKey(mTaskNavigation.getWorkflowKey());
            subNav.setTaskId(mTaskNavigation.getId());
            subNav.setTask(mTaskNavigation);
        } else {
            subNav.setPreviousWorkflowType(SubWorkflowNav.OBJECT_WORKFLOW);
            subNav.setPreviousWorkflowKey("main");
        }

        // The previous screen is finally set to getCurrentScreen's ID in all three cases,
        // replacing the values set in the branches above.
        subNav.setPreviousWorkflowScreen(getCurrentScreen().getID());
        subNav.setWorkflowName(subWorkflow.getWorkflowName());
        subNav.setWorkflowKey(subWorkflowKey);

        // Failure navs use "complete" navigation. They inherit the start key and screen of the
        // failure path from the parent nav, or start it here when there is no parent.
        if (mIsFailSub) {
            subNav.setFailedWorkflow(true);
            subNav.setNavigation("complete");

            if (mWorkflowNavigation != null) {
                subNav.setIsFailedStartKey(mWorkflowNavigation.getIsFailedStartKey());
                subNav.setIsFailedStartScreen(mWorkflowNavigation.getIsFailedStartScreen());
            } else {
                subNav.setIsFailedStartKey(subWorkflowKey);
                subNav.setIsFailedStartScreen(subWorkflow.getFirstScreen());
            }
        }

        return subNav;
    }

    /**
     * Decides what a checklist question's sub workflow button should do and returns one of three
     * strings. "DO_NOTHING" means a completed "complete" style sub workflow was reopened directly.
     * "INITWORKFLOW" means a completion record already belongs to this question. "NEW_SUB" means
     * nothing reusable was found.
     */
    public String checklistToSubWorkflowNavCheck(ChecklistQuestion question, String subWorkflowKey, Checklist checklist, Intent bundle, boolean autoComplete) {

        SubWorkflowNav existingSubNav = null;
        if (mWorkflow != null) {
            existingSubNav = mWorkflow.getCompletedSubWorkflowNav(subWorkflowKey, question.getUuid());
        }

        if(existingSubNav != null) {

            // Inside a task, a completion record only counts if it belongs to the same task ID.
            // This stops a sub workflow finished under one task from being reused under another.
            if(mTaskNavigation == null && (mWorkflowNavigation == null || mWorkflowNavigation.getTask() == null)) {
                // not inside a task, so the completed sub workflow applies as is
            } else {
                if(mTaskNavigation != null) {

                    if(existingSubNav.getTask() == null || !existingSubNav.getTask().getId().equals(mTaskNavigation.getId())) {
                        existingSubNav = null;
                    }

                } else {
                    if(mWorkflowNavigation.getTask() != null) {
                        if(existingSubNav.getTask() == null || !existingSubNav.getTask().getId().equals(mWorkflowNavigation.getTask().getId())) {
                            existingSubNav = null;
                        }
                    }

                }
            }
        }

        if (existingSubNav != null) {
            // The reopen call passes a null listener, so the question is not updated through a
            // listener on this path.
            if (existingSubNav != null && existingSubNav.getNavigation().equals("complete")) {
                navigateFromChecklistToWorkflow(true, subWorkflowKey, bundle, question, checklist, null, false, autoComplete);
                return "DO_NOTHING";
            } else if (existingSubNav != null && existingSubNav.getQuestionId() != null && existingSubNav.getQuestionId().equals(question.getUuid())) {
                return "INITWORKFLOW";
            }
        }
        return "NEW_SUB";
    }

    /**
     * Opens a sub workflow from a dynamic list. An existing list reuses the supplied nav and
     * attaches the current task to it. A new entry builds a nav with its own uuid and adds it to
     * the list, creating the list first if needed, and returns the list to the listener. Then the
     * target screen opens directly.
     */
    public void navigateFromChecklistToWorkflow(DynamicList dynamicList, String subWorkflowKey, String dynamiclistName, boolean existingDynamicList, SubWorkflowNav checklistSubNav, DynamiclistNavigationListener dynamicListener, Intent bundle, boolean downloadSubWorkflows) {

        SubWorkflowNav subNav = null;
        WorkflowType subworkflow = SubWorkflowUtils.getSubworkflowByKey(subWorkflowKey, mActivity);

        if(existingDynamicList) {
            mWorkflow.addSubWorkflow(subWorkflowKey, checklistSubNav);
            if(mTaskNavigation != null) {
                checklistSubNav.setTask(mTaskNavigation);
            }
            subNav = checklistSubNav;
        } else {

            if(subworkflow == null) {
                subWorkflowError(dynamicList, subWorkflowKey, dynamiclistName, existingDynamicList, checklistSubNav, dynamicListener, bundle, downloadSubWorkflows);
                return;
            }

            subNav = setupSubWorkflowNav(subworkflow, subWorkflowKey);
            subNav.setCurrentWorkflowType(SubWorkflowNav.SUB_WORKFLOW);

            if(dynamicList == null) {
                dynamicList = new DynamicList(dynamiclistName);
                dynamicList.setOrderId(getCurrentScreen().getOrderID());
            }

            subNav.setDynamiclistId(mWorkflow.getDynamicListName(dynamiclistName));
            subNav.setDynamiclistName(dynamiclistName);
            subNav.setUuid();
            // The combined ID is the list uuid and the nav uuid joined by a slash; for example,
            // "abc" and "def" give "abc/def". setUuid must run first so the nav's uuid exists.
            subNav.setDynamiclistUUid(dynamicList.getUuid() + "/" + subNav.getUuid());
            dynamicList.addSubWorkflow(subNav);
            dynamicListener.returnDynamiclist(dynamicList);

        }

        final Screen targetScreen = subworkflow.getCurrentScreen(subworkflow.getCurrentScreenId());

        subNav.setCurrentScreen(targetScreen.getID());
        mWorkflow.addSubWorkflow(subWorkflowKey, subNav);
        mWorkflowNavigation = subNav;

        try {
            Class<?> screen = WorkflowUtils.getClassForScreen(targetScreen);
            Intent i = new Intent(mActivity, screen);
            i.putExtras(bundle);
            i.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) mWorkflowNavigation);
            i.putExtra("CURRENT_SCREEN_ID", targetScreen.getID());
            mActivity.startActivity(i);
            mActivity.finish();
        } catch (CannotFindScreenException e) {
            e.printStackTrace();
            DialogUtils.alertErrorDialog(mContext.getString(R.string.error_screenworkflow_title), String.format(mContext.getString(R.string.error_screenworkflow_message), getCurrentScreen().getID()), mActivity);
        }
    }

    /**
     * Stores a workflow. A non-null table for a task or sub workflow loads the main job workflow
     * by job ID and copies the nav, task position, furthest screen, current screen and checklist
     * options onto it before inserting it under the current username. The furthest screen comes
     * from mWorkflow, not from workflowToSave. A null table sends the workflow to form storage.
     */
    public void saveWorkflow(WorkflowType workflowToSave, String tableName) {

        if (tableName != null) {
            if (workflowToSave instanceof TaskWorkflow || workflowToSave instanceof SubWorkflow) {

                //get the job and add the sub workflow nav to it then insert workflow.

                Job job = workflowToSave.getJob();
                WorkflowType workflowToGoBackTo = WorkflowUtils.getWorkflowById(job.getJobId(), mContext, DataModel.getInstance().getGlobalState(mContext).getDatabaseConnector());

                if (mWorkflowNavigation != null) {
                    job.addSubWorkflowNav(mWorkflowNavigation.getWorkflowKey(), mWorkflowNavigation);
                    workflowToGoBackTo.setCurrentWorkflow(mWorkflowNavigation.getWorkflowKey());
                }

                if (mTaskNavigation != null) {
                    onTaskWorkflowPause(workflowToGoBackTo);
                }

                workflowToGoBackTo.setFurthestScreen(mSubWorkflowKey, mWorkflow.getFurthestScreenOrderId(mSubWorkflowKey));

                workflowToGoBackTo.setJob(job);

                workflowToGoBackTo.setCurrentScreenId(getCurrentScreen().getID());

                workflowToGoBackTo.setChecklistOptions(workflowToSave.getChecklistOptions());

                WorkflowUtils.insertWorkflow(workflowToGoBackTo, DataModel.getInstance().getDatabase(), tableName, DataModel.getInstance().getUsername());

            } else {
                WorkflowUtils.insertWorkflow(workflowToSave, DataModel.getInstance().getDatabase(), tableName, DataModel.getInstance().getUsername());
            }
        } else {
            FormWorkflowUtils.insertWorkflow(workflowToSave, mContext);
        }

    }

    /**
     * Copies a fixed set of eleven keys into a map for the job bundle file. Any other extras,
     * including the serialized navigation objects, are not persisted.
     */
    private HashMap<String, Object> convertBundleToMap(Bundle savedInstanceState) {

        HashMap<String, Object> map = new HashMap<>();

        if (savedInstanceState.containsKey("job_id")) {
            map.put("job_id", savedInstanceState.get("job_id"));
        }
        if (savedInstanceState.containsKey("CURRENT_SCREEN_ID")) {
            map.put("CURRENT_SCREEN_ID", savedInstanceState.get("CURRENT_SCREEN_ID"));
        }
        if (savedInstanceState.containsKey("current_subworkflow_key")) {
            map.put("current_subworkflow_key", savedInstanceState.get("current_subworkflow_key"));
        }
        if (savedInstanceState.containsKey("SUBWORKFLOW_TYPE")) {
            map.put("SUBWORKFLOW_TYPE", savedInstanceState.get("SUBWORKFLOW_TYPE"));
        }
        if (savedInstanceState.containsKey("TASK_ID")) {
            map.put("TASK_ID", savedInstanceState.get("TASK_ID"));
        }
        if (savedInstanceState.containsKey("from_task")) {
            map.put("from_task", savedInstanceState.get("from_task"));
        }
        if (savedInstanceState.containsKey("FROM_TASK_MANAGER")) {
            map.put("FROM_TASK_MANAGER", savedInstanceState.get("FROM_TASK_MANAGER"));
        }
        if (savedInstanceState.containsKey("SCREEN_COMPLETE")) {
            map.put("SCREEN_COMPLETE", savedInstanceState.get("SCREEN_COMPLETE"));
        }
        if (savedInstanceState.containsKey("screen_to_return_from_task")) {
            map.put("screen_to_return_from_task", savedInstanceState.get("screen_to_return_from_task"));
        }
        if (savedInstanceState.containsKey("is_fail_subworkflow")) {
            map.put("is_fail_subworkflow", savedInstanceState.get("is_fail_subworkflow"));
        }
        if (savedInstanceState.containsKey("view_from_menu")) {
            map.put("view_from_menu", savedInstanceState.get("view_from_menu"));
        }

        return map;
    }

    /**
     * Reverses convertBundleToMap for the same eleven keys. It reads them from a nested
     * "nameValuePairs" object and throws JSONException if that object is missing or a value has
     * the wrong type.
     */
    private Bundle convertJsonToBundle(JSONObject json) throws JSONException {

        JSONObject jsonBundle = json.getJSONObject("nameValuePairs");
        Bundle bundle = new Bundle();

        if (jsonBundle.has("job_id")) {
            bundle.putString("job_id", jsonBundle.getString("job_id"));
        }
        if (jsonBundle.has("CURRENT_SCREEN_ID")) {
            bundle.putString("CURRENT_SCREEN_ID", jsonBundle.getString("CURRENT_SCREEN_ID"));
        }
        if (jsonBundle.has("current_subworkflow_key")) {
            bundle.putString("current_subworkflow_key", jsonBundle.getString("current_subworkflow_key"));
        }
        if (jsonBundle.has("SUBWORKFLOW_TYPE")) {
            bundle.putString("SUBWORKFLOW_TYPE", jsonBundle.getString("SUBWORKFLOW_TYPE"));
        }
        if (jsonBundle.has("TASK_ID")) {
            bundle.putString("TASK_ID", jsonBundle.getString("TASK_ID"));
        }
        if (jsonBundle.has("from_task")) {
            bundle.putBoolean("from_task", jsonBundle.getBoolean("from_task"));
        }
        if (jsonBundle.has("FROM_TASK_MANAGER")) {
            bundle.putBoolean("FROM_TASK_MANAGER", jsonBundle.getBoolean("FROM_TASK_MANAGER"));
        }
        if (jsonBundle.has("SCREEN_COMPLETE")) {
            bundle.putBoolean("SCREEN_COMPLETE", jsonBundle.getBoolean("SCREEN_COMPLETE"));
        }
        if (jsonBundle.has("screen_to_return_from_task")) {
            bundle.putString("screen_to_return_from_task", jsonBundle.getString("screen_to_return_from_task"));
        }
        if (jsonBundle.has("is_fail_subworkflow")) {
            bundle.putBoolean("is_fail_subworkflow", jsonBundle.getBoolean("is_fail_subworkflow"));
        }
        if (jsonBundle.has("view_from_menu")) {
            bundle.putBoolean("view_from_menu", jsonBundle.getBoolean("view_from_menu"));
        }

        return bundle;
    }

    /**
     * Write failures are printed and not rethrown, so the caller carries on without a stored
     * bundle.
     */
    public void saveBundle(Bundle savedInstanceState) {
        try {

            File jobBundleFile = FileNames.getJobBundleFile(mContext);
            HashMap<String, Object> bundle = convertBundleToMap(savedInstanceState);
            FileUtils.writeJsonFile(jobBundleFile, new JSONObject(bundle), mContext);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file cannot be read or parsed, so callers must handle a null bundle.
     */
    public Bundle getBundle() {

        try {

            File jobBundleFile = FileNames.getJobBundleFile(mContext);

            String json = FileUtils.readStringFromFile(jobBundleFile, mContext);

            return convertJsonToBundle(new JSONObject(json));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fills the scoring bands from the "score_bands" attribute, but only on the first screen and
     * only when the band list is non-null and empty. This keeps bands that are already parsed from
     * being duplicated. Each element is a Gson LinkedTreeMap that ScoringBand.parseScoringBand
     * converts.
     */
    public void checkScoreBand() {
        if (mWorkflow.isFirstScreen()) {
            if (mWorkflow.getScoringBands() != null) {
                if (mWorkflow.getScoringBands().size() == 0) {
                    if (mWorkflow.hasWorkflowAttribute("score_bands")) {
                        ArrayList<Object> scoreBandsArray = mWorkflow.getWorkflowAttributeArrayList("score_bands");
                        ArrayList<ScoringBand> scoreBands = new ArrayList<>();
                        for (LinkedTreeMap<String, Object> band : (ArrayList<LinkedTreeMap>) (ArrayList) scoreBandsArray) {
                            scoreBands.add(ScoringBand.parseScoringBand(band));
                        }
                        mWorkflow.setScoringBands(scoreBands);
                    }
                }
            }
        }
    }

    /**
     * Opens the task manager with return extras that point to where the task was launched. The
     * extras are read from mTaskNavigation before it is cleared, and it must be non-null on entry.
     */
    public void navigateTaskManager(Intent bundle) {

        Intent i = new Intent(mActivity, TabbedTaskManager.class);
        i.putExtras(bundle);
        i.putExtra("RETURN_TO_SPECIFIC_SCREEN", mTaskNavigation.getPreviousWorkflowScreen());
        i.putExtra("RETURN_TO_SPECIFIC_WORKFLOW", mTaskNavigation.getPreviousWorkflowKey());
        i.putExtra("FROM_TASK_MANAGER", mTaskNavigation.isOpenedFromTaskManager());
        i.removeExtra("TASK_NAVIGATION");

        mTaskNavigation = null;
        mActivity.startActivity(i);
        mActivity.finish();
    }

    public boolean isFailedWorkflow() {
        return mIsFailSub;
    }

    /**
     * Marks the time status as passed and starts the job timer service with the workflow's
     * remaining time and ID, tagged JOB. Afterwards the duration timer is flagged as started.
     */
    public void triggerTimerService() {

        mWorkflow.setTimeStatusPass(true);

        Log.d("JobTimerService", "******* INIATITE TIMER *******");

        Log.d("JobTimerService", "estimated duration - " + mWorkflow.getTimeLeft());
        DataModel.getInstance().getGlobalState(mContext).startJobTimerService(mWorkflow.getTimeLeft(), mWorkflow.getId(), JOB);


        mWorkflow.setDurationTimerStarted(true);
    }

    /**
     * Creates a new form asynchronously through NewFormTask. When it completes, the form's
     * workflow version, workflow ID, form type and origin screen are copied from the workflow's
     * existing form. The form also gets a creation timestamp and the given type, is attached and
     * saved, and the workflow is passed to completeListener.
     */
    public void createNewForm(final AsyncTaskCompleteListener<TaskResult> completeListener, final WorkflowType workflow, final String workflowType) {

        final FormDataHelper dataHelper = new FormDataHelper(this.mContext, new FormWorkflowTemplateAdaptor(mContext));

        AsyncTaskCompleteListener<TaskResult> dataHelperListener = new AsyncTaskCompleteListener<TaskResult>() {

            @Override
            public void onTaskComplete(TaskResult result) {
                Form form = (Form) result.getObject();
                form.setFormWorkflowVersion(workflow.getForm().getFormWorkflowVersion());
                form.setFormWorkflowId(workflow.getForm().getFormWorkflowId());
                form.setWorkflowType(workflowType);
                form.setFormType(workflow.getForm().getFormType());
                form.setCreatedAt(DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                form.setScreenInitiallyCameFrom(workflow.getForm().getScreenInitiallyCameFrom());
                workflow.setForm(form);
                dataHelper.saveNewForm(form, workflow);
                TaskResult taskResult = new TaskResult();
                taskResult.setObject(workflow);
                completeListener.onTaskComplete(taskResult);
            }
        };

        NewFormTask newFormTask = new NewFormTask(mActivity, dataHelperListener, workflow, workflow.getForm().getFormWorkflowId(), null);
        newFormTask.execute();
    }

    /**
     * Returns the direction read from the "direction" extra, or forwards when no bundle supplied
     * one.
     */
    public String getCurrentNavigationDirection() {
        return mCurrentNavigationDirection;
    }
}
