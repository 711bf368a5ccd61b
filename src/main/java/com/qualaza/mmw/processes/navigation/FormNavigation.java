/*
 * Drives screen-to-screen navigation for form workflows such as plain forms, vehicle checks and
 * daily checks. loadData either reloads a stored form through the "form_id" extra or builds a new
 * Form from the launch extras, picks its workflow template and hands the result to the
 * NavigationListener. The forward, back and target methods move between the main workflow,
 * subworkflows tracked by mWorkflowNavigation and task workflows tracked by mTaskNavigation, often
 * reloading the stored form by uuid before calling targetScreen. onPause and onResume store and
 * restore the current workflow key and screen, guarded by the static STAYINGONWORKFLOW flag that
 * navigation calls set before moving screens. finishWorkflow checks signatures and tasks, sets the
 * final status, stores the form and runs FinishFormTask, whose callback sends the user on by form
 * type.
 */
package com.qualaza.mmw.processes.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.data.database.adaptors.FormWorkflowTemplateAdaptor;
import com.qualaza.mmw.data.database.room.forms.Message;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.form.FormWorkflowJson;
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
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SignatureType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.processes.listeners.NavigationListener;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.processes.managers.WorkflowManager;
import com.qualaza.mmw.processes.managers.services.FormDataHelper;
import com.qualaza.mmw.tasks.forms.FinishFormTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.menu.forms.FormActivity;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.ui.menu.messageCentre.MessageCenterActivity;
import com.qualaza.mmw.ui.menu.messageCentre.fragments.MessageCenterViewModel;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Navigation for form workflows (forms, vehicle checks and daily checks)
 */
public class FormNavigation extends Navigation implements BaseNavigation{

    /**
     * Log tag for this class; onPause also writes the same text as a literal.
     */
    private final String TAG = "FORM_NAVIGATION";

    //Manages access to vehicles and daily checks
    private ChecksManager mChecksManager;

    /**
     * When true, nextScreenChecks lets a workflow marked as future move forward; this class never
     * changes it from false.
     */
    protected Boolean mIsWorkflowUnassigned = false;

    /**
     * Sets up the context, activity and listeners references
     * Sets up a new ChecksManager reference
     * @param context
     * @param activity
     * @param listener
     */
    public FormNavigation(Context context, Activity activity, NavigationListener listener) {
        this.mContext = context;
        this.mActivity = activity;
        this.mListener = listener;

        // The checks manager supplies the data helper that loadData uses to fetch workflow JSON,
        // and finishWorkflow calls it to complete check forms of types 0 to 3.
        mChecksManager = new ChecksManager(this.mContext, this.mActivity);
    }

    /**
     * Loads the workflow from extras. The restore branch needs "form_id" to point at a stored
     * form. The new-form branch needs "WORKFLOW_TYPE", because calling equals on a missing type
     * string throws NullPointerException. Both branches end by attaching the form, publishing the
     * workflow and its key to the listener, and checking the score band.
     */
    @Override
    public void loadData(Bundle extras)
    {
        // The bundle is kept for later: getIntentData copies it into every outgoing intent, and
        // getWorkflow reloads from it when mWorkflow is null.
        bundle = extras;
        WORKFLOW_TYPE = FORM;

        if(mWorkflow!=null) getWorkflow();

        Form form;
        // Restoring instance.
        if(extras.containsKey("form_id"))
        {
            // The stored workflow is looked up by the form uuid, and its form is the one attached
            // again at the end of this method.
            WorkflowType workflow = FormWorkflowUtils.getWorkflowByUuid(extras.getString("form_id"), mContext);
            form = workflow.getForm();
            mWorkflow = workflow;
            mSubWorkflowType = FORM;
            // generalLoadData runs only after mWorkflow and mSubWorkflowKey are set; the
            // navigation fields tested next and getCurrentScreen are read after it.
            generalLoadData(extras);
            //Set the uuid of the current task or subworkflow
            if(mWorkflowNavigation != null) {
                // Inside a task workflow the uuid is the task manager's uuid for the navigation's
                // task id. Inside a subworkflow it is the navigation's own uuid, plus its dynamic
                // list uuid when one is set.
                if(mWorkflowNavigation.getCurrentWorkflowType() == SubWorkflowNav.TASK_WORKFLOW && mWorkflow != null) {
                    mWorkflow.setUuid(workflow.getTaskManager().getTaskUuid(mWorkflowNavigation.getTaskId()));
                } else if(mWorkflowNavigation.getCurrentWorkflowType() == SubWorkflowNav.SUB_WORKFLOW && mWorkflow != null) {
                    mWorkflow.setUuid(mWorkflowNavigation.getUuid());
                    if(mWorkflowNavigation.getDynamiclistUUid() != null) mWorkflow.setDynamiclistUuid(mWorkflowNavigation.getDynamiclistUUid());
                }
                //If the workflow has a task manager set it in the subworkflow too
                if(workflow.getTaskManager() != null && mWorkflow.getTaskManager() == null) {
                    mWorkflow.setTaskManager(workflow.getTaskManager());
                }
            } else if (mWorkflow == null) {
                mWorkflow = workflow;
            }
            // The current subworkflow key and screen id are written onto the stored workflow
            // before it is saved, so a later reload by this uuid resumes at the same place.
            workflow.setCurrentWorkflow(mSubWorkflowKey);
            workflow.setCurrentScreenId(getCurrentScreen().getID());
            saveWorkflow(workflow, null);
        } else {
            //Form id is not present - this is a new form
            int workflowId = extras.getInt("form_workflow_id");
            // New form: missing int extras read as 0 and a missing "is_continue" reads as false,
            // so a bare bundle gives a workflow id, version, form type and folder id of 0.
            int workflowVersion = extras.getInt("form_workflow_version");
            int startedForm = extras.getInt("screen_came_from");
            boolean isContinue = extras.getBoolean("is_continue");
            int formType = extras.getInt("form_type");
            String workflowType = extras.getString("WORKFLOW_TYPE");
            Log.d(TAG, "*** workflow type - "+workflowType);
            int formFolderId = extras.getInt("form_folder_id");
            String formFolderName = extras.getString("form_folder_name");

            //Setup the basic form values
            form = new Form();
            form.setFormWorkflowId(workflowId);
            form.setFormWorkflowVersion(workflowVersion);
            form.setScreenInitiallyCameFrom(startedForm);
            form.setContinueVehicle(isContinue);
            form.setWorkflowType(workflowType);
            form.setFormType(formType);
            form.setFormGroupId(formFolderId);
            form.setFormGroupName(formFolderName);

            // A fresh random UUID becomes the form's key; saveInstanceState and getIntentData
            // later pass it as "form_id", so reloads take the restore branch.
            String formUuid = UUID.randomUUID().toString();
            form.setUuid(formUuid);
            // Creation time uses the two-digit-year pattern dd/MM/yy HH:mm:ss.
            form.setCreatedAt(DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
            //Get the correct workflow json - this varies per workflow type
            FormWorkflowJson workflowJson;
            // Vehicle and daily checks pick their template by form type, and every other workflow
            // type picks it by workflow id. The comparison is case-sensitive, so "check" falls
            // through to the id lookup.
            if(workflowType.equals("VehicleCheck")) {
                workflowJson =  mChecksManager.getDataHelper().getVehicleWorkflowJson(formType);
            } else if(workflowType.equals("Check")) {
                workflowJson = mChecksManager.getDataHelper().getDailyCheckWorkflowJson(formType);
            } else workflowJson = mChecksManager.getDataHelper().getWorkflowJsonById(workflowId);

            //Create the workflow object
            mWorkflow = WorkflowManager.getWorkflowWithTemplateForForm(mContext, form, workflowJson);
            // mWorkflow is built from the template together with the form; the form is attached
            // here and again after the branch.
            mWorkflow.setForm(form);

            //Set up form data helper
            FormWorkflowTemplateAdaptor adaptor = new FormWorkflowTemplateAdaptor(mContext);
            FormDataHelper formDataHelper = new FormDataHelper(mContext, adaptor);

            //Save the new vehicle check or daily check unless it came from screen 11
            if((workflowType.equals("VehicleCheck") || workflowType.equals("Check")) &&
                    startedForm != ChecksManager.checkDueAlarmRequest) {
                // At creation, only vehicle and daily checks not started from the check-due alarm
                // request are stored. Other new forms are stored only when a later saveWorkflow
                // call runs.
                formDataHelper.saveNewForm(form, mWorkflow);
            }

            generalLoadData(extras);
            // The new workflow's current screen id comes from getCurrentScreen, called only after
            // generalLoadData has read the extras.
            mWorkflow.setCurrentScreenId(getCurrentScreen().getID());
        }

        // Both branches meet here, so whichever object mWorkflow now is carries the form chosen
        // above.
        mWorkflow.setForm(form); //Set form json object

        // getWorkflowKey returns this field, so it must mirror the key sent to the listener.
        mCurrentWorkflowKey = mSubWorkflowKey;

        // The listener receives the workflow before its key.
        mListener.returnWorkflow(mWorkflow);
        mListener.returnWorkflowKey(mSubWorkflowKey);

        Log.d(TAG, "estimated duration - "+mWorkflow.getTimeLeft());
        mWorkflow.setDurationTimerStarted(true);
        if (mWorkflow.getTimeLeft() > 0 && !mWorkflow.isDurationTimerStarted()) {
            DataModel.getInstance().getGlobalState(mContext).startJobTimerService(mWorkflow.getTimeLeft(), mWorkflow.getId(), JOB);
            mWorkflow.setDurationTimerStarted(true);
        }

        // checkScoreBand runs last, once mWorkflow and its form are both set.
        checkScoreBand();
    }

    /**
     * Restoring reruns loadData; it takes the restore branch only when saveInstanceState wrote
     * "form_id".
     */
    @Override
    public void restoreInstanceState(Bundle extras) {
        loadData(extras);
    }

    /**
     * Writes "form_id" only when a form exists; without it, a later restore treats the bundle as a
     * brand new form and makes a fresh uuid.
     */
    @Override
    public void saveInstanceState(Bundle savedState) {
        generalSaveInstanceState(savedState);
        if(getWorkflow().getForm() != null) {
            savedState.putString("form_id", getWorkflow().getForm().getUuid());
        }
        savedState.putSerializable(WORKFLOW_TYPE, FORM);
    }

    /**
     * Called with the workflow the screen holds; saveOne true skips the store, as in
     * saveWorkflow(boolean).
     */
    @Override
    public void onPause(WorkflowType workflow, boolean fail, boolean targetWorkflow, boolean saveOne) {
        Log.d(TAG, "vehicle - "+Prefs.getString("VEHICLE_ID", null));
        // The screen's workflow replaces the cached one, so timers and saves act on its latest
        // data.
        mWorkflow = workflow;

        //Whether we are intentionally leaving the Workflow Navigation Activity
        boolean leavingWorkflowNav = WorkflowNavigationActivity.mIntentLeaving;

        //If we are not staying on the workflow and not intentionally leaving, stop the timers
        if(!STAYINGONWORKFLOW && !leavingWorkflowNav) {
            //Stop the duration timer and keep the time left
            mWorkflow.setTimeLeft(DataModel.getInstance().getGlobalState(mContext).stopJobTimerService());
            // Timers stop only when neither STAYINGONWORKFLOW nor
            // WorkflowNavigationActivity.mIntentLeaving is set; navigation calls set
            // STAYINGONWORKFLOW before moving screens. The time left returned by the timer service
            // is kept so the timer can be restarted.
            mWorkflow.setDurationTimerStarted(false);
            //Stop any running  timers
            if (mWorkflow.getTaskManager() != null) {
                // Every task alert whose timer is running is stopped, so no task timer keeps
                // counting while the form is paused.
                for (Task task : mWorkflow.getTaskManager().getTasks()) {
                    if (task.getAlert() != null) {
                        if (task.getAlert().isTimerRunning()) {
                            Log.d(TAG, "Stop task timer");
                            task.getAlert().stopTimer(mContext, false);
                        }
                    }
                }
            }
        }

        if(leavingWorkflowNav) {
            //Do nothing - We are by definition leaving and need the workflow navigation intact
        } else {
            // Subworkflow or task case: the stored form workflow is reloaded by uuid and the
            // in-memory form and navigation are copied onto it. That stored record is what gets
            // saved, not the subworkflow object held in mWorkflow.
            if (mWorkflow instanceof SubWorkflow || mWorkflow instanceof TaskWorkflow
                    || mWorkflowNavigation != null || mTaskNavigation != null) {

                if (getWorkflow() instanceof TaskWorkflow || getWorkflow() instanceof SubWorkflow || mSubWorkflowKey != null) {

                    Form form = getWorkflow().getForm();
                    WorkflowType storedWorkflow = FormWorkflowUtils.getWorkflowByUuid(form.getUuid(), mContext);

                    // The active subworkflow navigation is added to the form under its key and
                    // made the current workflow on both copies; openForm and onResume read these
                    // to find it again.
                    if (mWorkflowNavigation != null) {
                        getWorkflow().getForm().addSubWorkflowNav(mWorkflowNavigation.getWorkflowKey(), mWorkflowNavigation);
                        getWorkflow().setCurrentWorkflow(mWorkflowNavigation.getWorkflowKey());
                        storedWorkflow.setCurrentWorkflow(mWorkflowNavigation.getWorkflowKey());
                    }

                    if (mTaskNavigation != null) {
                        // Task navigation state is passed to the stored workflow before the form
                        // is attached.
                        onTaskWorkflowPause(storedWorkflow);
                    }

                    // The form attached last holds the screen data, and the stored workflow then
                    // becomes mWorkflow, so getCurrentScreen and saveWorkflow act on it.
                    storedWorkflow.setForm(form);
                    mWorkflow = storedWorkflow;
                    mWorkflow.setCurrentScreenId(getCurrentScreen().getID());
                    Log.d("FORM_NAVIGATION", "set current screen id "+getCurrentScreen().getID());
                    // With saveOne true nothing is written, but the in-memory switch to the stored
                    // workflow above still applies.
                    saveWorkflow(saveOne);
                }
            } else if (!getWorkflow().isFuture() && mWorkflowNavigation == null && mTaskNavigation == null && !leavingWorkflowNav && mWorkflowNavigation == null) {
                // Main workflow case: only a workflow that is not marked as future and has no
                // subworkflow or task navigation is stored here.
                onMainWorkflowPause();
                saveWorkflow(saveOne);
            }
        }
    }

    /**
     * Refreshes the workflow after coming back from another screen, then hands it to the listener.
     */
    @Override
    public void onResume(WorkflowType workflow, boolean open) {
        // mDataLoaded false means no target action has already loaded data. When it is true, this
        // resume skips the reload once and clears the flag for the next resume.
        if (!mDataLoaded) {
            //This is the case after just having been to a subworkflow or back
            if (mWorkflowNavigation != null || mTaskNavigation != null || open) {
                //Update globals
                WorkflowType workflowType = FormWorkflowUtils.getWorkflowByUuid(getWorkflow().getForm().getUuid(), mContext);
                // The stored copy, reloaded by form uuid, holds whatever the other screens saved;
                // its form is reused for whichever workflow object is picked below.
                Form form = workflowType.getForm();
                //This is the case where we are coming back to a subworkflow
                if ((mWorkflowNavigation != null && mWorkflowNavigation.getWorkflowKey() != null) ||
                        (mTaskNavigation != null && mTaskNavigation.getWorkflowKey() != null)) {
                    //The subworkflow is determined by mTaskNavigation or mWorkflowNavigation not the current workflow
                    String key;
                    // Task navigation wins over subworkflow navigation when both are set.
                    if (mTaskNavigation != null) {
                        key = mTaskNavigation.getWorkflowKey();
                    } else {
                        key = mWorkflowNavigation.getWorkflowKey();
                    }
                    // The subworkflow template is loaded by key and given the stored form. Its
                    // uuid is the task's uuid looked up with mTaskId, or else the uuid recorded
                    // for this subworkflow navigation.
                    mWorkflow = SubWorkflowUtils.getSubworkflowByKey(key, mContext);
                    mWorkflow.setForm(form);
                    if(mTaskNavigation != null) {
                        getWorkflow().setUuid(workflowType.getTaskManager().getTaskUuid(this.mTaskId));
                    } else if (mWorkflowNavigation != null) {
                        getWorkflow().setUuid(getWorkflow().getSubWorkflowNavUuid(mWorkflowNavigation.getWorkflowKey()));
                    }
                } else {
                    //This is the case for going back to the main workflow
                    mWorkflow = workflowType;
                }

                // Screen restore order: an explicit mCurrentScreenID first, then the task
                // navigation's screen, then the subworkflow navigation's screen. With none of
                // these, the workflow keeps its own stored screen id and mCurrentScreen is left
                // unchanged.
                if (mCurrentScreenID != null) {
                    mWorkflow.setCurrentScreenId(mCurrentScreenID);
                    mCurrentScreen = mWorkflow.getCurrentScreen();

                } else if (mTaskNavigation != null && mTaskNavigation.getCurrentScreenId() != null) {
                    mWorkflow.setCurrentScreenId(mTaskNavigation.getCurrentScreenId());
                    mCurrentScreen = mWorkflow.getCurrentScreen();

                } else if (mWorkflowNavigation != null && mWorkflowNavigation.getCurrentScreen() != null) {
                    mWorkflow.setCurrentScreenId(mWorkflowNavigation.getCurrentScreen());
                    mCurrentScreen = mWorkflow.getCurrentScreen();
                }
            }
            // The listener gets mWorkflow whether or not it was just reloaded.
            mListener.returnWorkflow(mWorkflow);
        } else {
            //Do nothing here assuming that the target action will execute the workflow return
            mDataLoaded = false;
        }

        //If we still have nothing get the workflow
        if(getWorkflow() == null) {
           // getWorkflow already calls loadData when mWorkflow is null, so this call runs only if
           // that first load still left it null.
           loadData(getBundle());
        }
    }

    /**
     * Stores the workflow unless saveCurrentWorkflowOnly is set
     * @param saveCurrentWorkflowOnly when true nothing is stored
     */
    public void saveWorkflow(boolean saveCurrentWorkflowOnly) {
        if(!saveCurrentWorkflowOnly)  {
            // The log shows the workflow key and screen id being stored, the same values openForm
            // and onResume later use to resume.
            android.util.Log.d("NAGIVATION_BACKPRESS", "onPause = workflow - "+getWorkflow().getCurrentWorkflow()
                    +", screen "+getWorkflow().getCurrentScreenId());
            // Stores the object returned by getWorkflow, so a null mWorkflow is first reloaded
            // from the bundle.
            FormWorkflowUtils.insertWorkflow(getWorkflow(), mContext);
        }
    }

    @Override
    public void setCurrentScreen(Screen currentScreen) {
        // Only caches the screen; the workflow's current screen id is not updated here.
        this.mCurrentScreen =currentScreen;
    }

    @Override
    public boolean saveScreenData() {
        return mSaveScreenData;
    }

    @Override
    public WorkflowType getWorkflow() {
        // Lazy load: with no cached workflow, the saved bundle is fed back to loadData, which
        // needs that bundle to be non-null.
        if(mWorkflow != null) return mWorkflow;
        else {
            loadData(getBundle());
            return mWorkflow;
        }
    }

    /**
     * Moves forward out of the current subworkflow or task workflow, or finishes the form when
     * neither is active.
     */
    @Override
    public void nextWorkflowScreen() {
        //Set this to true to avoid other navigation events
        STAYINGONWORKFLOW = true;
        Form form = getWorkflow().getForm();
        // Stored copy of the form workflow, reloaded by uuid. It becomes the main workflow when
        // leaving a subworkflow and is passed on for task wrap-up.
        WorkflowType workflow = FormWorkflowUtils.getWorkflowByUuid(form.getUuid(), mContext);
        if(mWorkflowNavigation != null) {
            // A subworkflow whose navigation is "complete" does one of two things. It hands
            // control back to the task that launched it by making that task mTaskNavigation, or it
            // ends the whole form.
            if(mWorkflowNavigation.getNavigation().equals("complete")) {
                if(mWorkflowNavigation.getTask() != null) {
                    // The navigation is removed from the workflow before the field is cleared, so
                    // afterwards getIntentData sends only TASK_NAVIGATION.
                    getWorkflow().removeSubWorkfloWNav(mWorkflowNavigation.getWorkflowKey(), getWorkflow());
                    mTaskNavigation = mWorkflowNavigation.getTask();
                    mWorkflowNavigation = null;
                    nextWorkflowScreenTaskWorkflows(workflow, getIntentData());
                } else {
                    //Remove old workflow navigation and add workflow completion
                    mWorkflow.removeCompletedSubWorkflowNav(mWorkflowNavigation);
                    // The navigation moves from the active list to the completion list, where
                    // targetWorkflow can later reopen it by workflow name.
                    mWorkflow.addSubWorkflowCompletion(mWorkflowNavigation);
                    //Greatly simplified for form workflow as everything is within the form object
                    workflow.setForm(getWorkflow().getForm());
                    // The stored workflow takes the current form, so finishWorkflow saves the data
                    // gathered in the subworkflow.
                    mWorkflow = workflow;
                    finishWorkflow();
                }
            } else {
                // Back to the main workflow: list handling runs first, then
                // nextWorkflowScreenSubWorkflowToJob supplies the main screen id to resume at.
                if(mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.OBJECT_WORKFLOW) {
                    String currentScreenId = null;
                    nextWorkflowScreenLists(true);
                    currentScreenId = nextWorkflowScreenSubWorkflowToJob();

                    // Cleared before rebuilding, so getIntentData stops sending
                    // SUBWORKFLOW_NAVIGATION to the main screen.
                    mWorkflowNavigation = null;
                    //If the stored workflow is a subworkflow rebuild the form workflow from its template
                    if(workflow instanceof SubWorkflow) {
                        FormWorkflowJson workflowJson = mChecksManager.getDataHelper().getWorkflowJsonById(form.getFormWorkflowId());
                        workflow = WorkflowManager.getWorkflowWithTemplateForForm(mContext, form, workflowJson);
                    }

                    mWorkflow = workflow;
                    //Return to the main workflow
                    getWorkflow().setCurrentWorkflow("main");
                    getWorkflow().setForm(form);
                    // The "main" key is set on the workflow, on mCurrentWorkflowKey and on the
                    // listener, so every reader agrees on which workflow is active.
                    mCurrentWorkflowKey = "main";
                    mListener.returnWorkflow(getWorkflow());
                    mListener.returnWorkflowKey("main");
                    Screen screen = mWorkflow.getScreen(currentScreenId);
                    // SCREEN_COMPLETE is dropped from the bundle so getIntentData does not pass it
                    // on to the main screen.
                    bundle.remove("SCREEN_COMPLETE");
                    targetScreen(screen.getID(), screen, "forwards", false);
                } else if(mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.SUB_WORKFLOW) {
                    // Nested subworkflow: navigateSubWorkflow moves forward, then the form is
                    // re-attached and the screen is taken from the navigation's current screen.
                    // List handling gets true only when no dynamic list id is set.
                    navigateSubWorkflow("forwards");

                    mWorkflow.setForm(form);
                    if(mWorkflowNavigation.getDynamiclistId() == null) {
                        nextWorkflowScreenLists(true);
                    } else {
                        nextWorkflowScreenLists(false);
                    }
                    Screen screen = mWorkflow.getScreen(mWorkflowNavigation.getCurrentScreen());
                    targetScreen(screen.getID(), screen, "forwards", false);
                } else if(mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.TASK_WORKFLOW) {
                    // Back to a task workflow: list handling runs, then
                    // nextWorkflowScreenSubWorkflowToTask continues with the current intent data;
                    // no screen is targeted here.
                    nextWorkflowScreenLists(true);
                    nextWorkflowScreenSubWorkflowToTask(getIntentData());

                }
            }
        } else if(mTaskNavigation != null) {
            //Wrap up task workflow and go back to the form or subworkflow
            nextWorkflowScreenTaskWorkflows(workflow, getIntentData());
        } else {
            //It has no workflows nothing else to do other than complete it
            finishWorkflow();
        }
    }

    /**
     * Returns false to block the normal forward move, after either sending a message key to the
     * listener or redirecting.
     */
    @Override
    public Boolean nextScreenChecks() {
        Boolean isScreen = true;
        // Order matters. The future check wins over on hold, unless the workflow is flagged
        // unassigned. A pending return target, with both screen and workflow set, is followed
        // through targetWorkflow only when neither check applies.
        if(getWorkflow().isFuture() && !mIsWorkflowUnassigned) {
            isScreen = false;
            mListener.performCheckMessages("WORKFLOW_NOT_CURRENT");
        } else if (getWorkflow().isOnHold()) {
            isScreen = false;
            mListener.performCheckMessages("WORKFLOW_ON_HOLD");
        } else {
            if(mReturnTargetScreen != null && mReturnTargetWorkflow != null) {
                isScreen = false;
                targetWorkflow(mReturnTargetWorkflow, false);
            }
        }
        return isScreen;
    }

    /**
     * Moves back out of the current subworkflow or task, or leaves the form when on the main
     * workflow.
     */
    @Override
    public void previousWorkflowScreen() {

        //Set this to true to avoid other navigation events
        Navigation.STAYINGONWORKFLOW = true;
        Form form = getWorkflow().getForm();
        String currentScreenId = null;
        Screen screen;
        if(mWorkflowNavigation != null) {
            // Backing out of a subworkflow started from the main workflow.
            if(mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.OBJECT_WORKFLOW) {
                //Back out a failed subworkflow
                if(mIsFailSub) {
                    // A failed subworkflow's assets, attachments, items, signatures, checklists,
                    // dynamic list entries, exports, parts and photos are deleted. Each is keyed
                    // by the navigation uuid, so none of that run's data stays on the form.
                    getWorkflow().deleteAssets(mWorkflowNavigation.getUuid());
                    getWorkflow().deleteAttachments(mWorkflowNavigation.getUuid());
                    getWorkflow().deleteItems(mWorkflowNavigation.getUuid());
                    getWorkflow().deleteAttachments(mWorkflowNavigation.getUuid());
                    getWorkflow().deleteSignatures(mWorkflowNavigation.getUuid());
                    getWorkflow().deleteChecklists(mWorkflowNavigation.getUuid());
                    getWorkflow().deleteDynamiclist(mWorkflowNavigation.getUuid());
                    getWorkflow().deleteJobExports(mWorkflowNavigation.getUuid());
                    getWorkflow().deleteEditedPhotos(mWorkflowNavigation.getUuid());
                    getWorkflow().deleteParts(mWorkflowNavigation.getUuid());
                    getWorkflow().deletePhotos(mWorkflowNavigation.getUuid());
                    getWorkflow().deletePrePhotos(mWorkflowNavigation.getUuid());
                    getWorkflow().deletePostPhotos(mWorkflowNavigation.getUuid());
                }
                // The return screen is read before the navigation is removed and cleared.
                currentScreenId = mWorkflowNavigation.getPreviousWorkflowScreen();
                // Without a dynamic list id the navigation is removed by key; otherwise the
                // navigation object itself is removed.
                if(mWorkflowNavigation.getDynamiclistId() == null) {
                    getWorkflow().removeSubWorkfloWNav(mWorkflowNavigation.getWorkflowKey(), getWorkflow());
                } else {
                    getWorkflow().removeSubWorkfloWNav(mWorkflowNavigation);
                }

                mWorkflowNavigation = null;
                //Reload the stored workflow
                WorkflowType workflowTypeUpdated =FormWorkflowUtils.getWorkflowByUuid(form.getUuid(), mContext);
                // The fresh stored copy gets the in-memory form, and its current workflow is
                // forced to "main" so the return screen is looked up there.
                workflowTypeUpdated.setForm(getWorkflow().getForm());

                workflowTypeUpdated.setCurrentWorkflow("main"); //TO Ensure we always check the main workflow first
                screen = workflowTypeUpdated.getScreen(currentScreenId);
                targetScreen(screen.getID(), screen, "backwards", false);
            } else if(mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.SUB_WORKFLOW) {
                // Nested subworkflow: previousWorkflowScreenSubWorkflow steps back, then the form
                // is re-attached and the navigation's current screen is targeted.
                previousWorkflowScreenSubWorkflow();

                mWorkflow.setForm(form);
                screen = mWorkflow.getScreen(mWorkflowNavigation.getCurrentScreen());
                targetScreen(screen.getID(), screen, "backwards", false);
            } else if(mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.TASK_WORKFLOW ) {

                // Back into a task workflow: previousWorkflowScreenTaskWorkflow picks the screen
                // to target.
                screen = previousWorkflowScreenTaskWorkflow();
                targetScreen( screen.getID(), screen, "backwards", false);

            }
        }  else if(mTaskNavigation != null) {
            // Task navigation: the stored workflow is reloaded through the bundle's "form_id". A
            // completed task and a task still in progress are backed out by different calls.
            WorkflowType workflowTypeUpdated = FormWorkflowUtils.getWorkflowByUuid(bundle.getString("form_id"), mContext);

            if(mTaskNavigation.isCompleted()) {
                previousWorkflowScreenCompletedTask(workflowTypeUpdated, getIntentData(), false);
            } else {
                previousWorkflowScreenTask(workflowTypeUpdated, getIntentData());
            }
        } else {
            // On the main workflow, back leaves the form. A form opened from a job reopens that
            // job, and one opened from another form reopens that form. Either way the timer is
            // stopped, its time left kept, and this activity finished.
            if(mWorkflow.getForm() != null && mWorkflow.getForm().isOpenWithinJobForm()){
                if(mWorkflow.getForm().getJobId() != null) {
                    openJob(mWorkflow.getForm().getJobId());
                }else {
                    openForm(mWorkflow.getForm().getOriginalForm());
                }
            }
            //Stop the duration timer and keep the time left
            mWorkflow.setTimeLeft(DataModel.getInstance().getGlobalState(mContext).stopJobTimerService());
            mWorkflow.setDurationTimerStarted(false);

            mActivity.finish();
        }
    }

    /**
     * True only when the failed-subworkflow flag is set and the navigation's current screen and
     * key both equal its recorded failed start screen and key. It reads mWorkflowNavigation, so
     * that field must be set whenever mIsFailSub is true.
     */
    private boolean checkIfFailed() {
        boolean failed = false;
        if(mIsFailSub && mWorkflowNavigation.getIsFailedStartKey() != null &&
                mWorkflowNavigation.getIsFailedStartScreen() != null) {
            if(mWorkflowNavigation.getIsFailedStartScreen().equals(mWorkflowNavigation.getCurrentScreen()) &&
                    mWorkflowNavigation.getIsFailedStartKey().equals(mWorkflowNavigation.getWorkflowKey())) {
                failed = true;
            }
        }
        return failed;
    }

    @Override
    public Boolean previousScreenChecks() {
        // Only on hold blocks going back; the future-workflow check in nextScreenChecks does not
        // apply backwards.
        Boolean isScreen = true;
        if(getWorkflow().isOnHold()) {
            isScreen = false;
            mListener.performCheckMessages("WORKFLOW_ON_HOLD_PREV");
        }
        return isScreen;
    }

    /**
     * Screen moves in this class go through here. The flag keeps onPause from stopping timers
     * during the move, and the five-argument overload receives the current intent data.
     */
    @Override
    public void targetScreen(String screenId, Screen screen, String direction, boolean scroll) {

        //Leave the job flag
        Navigation.STAYINGONWORKFLOW = true;

        // Landing on the first screen marks the workflow started.
        if(getWorkflow().isFirstScreen()) getWorkflow().setStarted(true);

        targetScreen(screenId, screen, direction, scroll, getIntentData());
    }

    /**
     * Jumps to a target workflow key; fail marks the job as failed when switching between
     * subworkflows.
     */
    @Override
    public void targetWorkflow(String targetWorkflow, boolean fail) {
        //Leave the job flag
        Navigation.STAYINGONWORKFLOW = true;
        // performHoldAction is empty in this class, so an on-hold workflow still carries on with
        // the jump.
        if(getWorkflow().isOnHold()) {
            performHoldAction();
        }
        Screen screen;
        Form form = getWorkflow().getForm();
        // "main" with a return screen jumps to that screen in the current workflow. "main" without
        // one falls to the branch below and is treated as a subworkflow key.
        if(targetWorkflow.equals("main") && mReturnTargetScreen != null) {
            WorkflowType workflow = getWorkflow();
            screen = workflow.getScreen(mReturnTargetScreen);
            targetScreen(screen.getID(), screen, "forwards", false);
        } else {
            // With no active navigation, the target subworkflow is reopened from the completed
            // list, matched on workflow name; with no match a new navigation is started for it.
            if(mWorkflowNavigation == null) {
                ArrayList<SubWorkflowNav> completed = getWorkflow().getSubWorkflowCompletion();
                // The target's template is loaded by key, and completed navigations are matched on
                // its workflow name; the first match is reused and taken off the completion list.
                WorkflowType subWorkflow = SubWorkflowUtils.getSubworkflowByKey(targetWorkflow, mContext);

                for (SubWorkflowNav workflowNav : completed) {
                    if (subWorkflow.getWorkflowName().equals(workflowNav.getWorkflowName())) {
                        getWorkflow().removeCompletedSubWorkflowNav(workflowNav);
                        mWorkflowNavigation = workflowNav;
                        break;
                    }
                }
                if (mWorkflowNavigation == null) {
                    mWorkflowNavigation = setupSubWorkflowNav(subWorkflow, targetWorkflow);
                    mWorkflowNavigation.setCurrentWorkflowType(SubWorkflowNav.SUB_WORKFLOW);
                }
                // The start screen comes from the subworkflow's own current screen id and is
                // recorded on the navigation before the switch.
                screen = subWorkflow.getCurrentScreen(subWorkflow.getCurrentScreenId());
                mWorkflowNavigation.setCurrentScreen(screen.getID());
                mWorkflow = subWorkflow;
                mWorkflow.setForm(form);

                // The navigation is registered under the target key before the screen changes.
                getWorkflow().addSubWorkflow(targetWorkflow, mWorkflowNavigation);
                targetScreen(screen.getID(), screen, "forwards", false);
                return;
            } else {
                // Same key as the active navigation: only a return screen triggers a move;
                // otherwise nothing happens.
                if (targetWorkflow.equals(mWorkflowNavigation.getWorkflowKey())) {
                    if (mReturnTargetScreen != null) {
                        screen = getWorkflow().getScreen(mReturnTargetScreen);
                        targetScreen(screen.getID(), screen, "forwards", false);
                    }
                } else if (!targetWorkflow.equals(mWorkflowNavigation.getWorkflowKey())) {
                    // Switching subworkflows: the target's navigation is read before the active
                    // one moves to the completion list. The target's template then becomes
                    // mWorkflow with the current form.
                    SubWorkflowNav workflowNavigAtion = getWorkflow().getSubWorkflowNavigation(targetWorkflow);
                    getWorkflow().removeSubWorkfloWNav(mWorkflowNavigation);
                    getWorkflow().addSubWorkflowCompletion(mWorkflowNavigation);
                    mWorkflowNavigation = workflowNavigAtion;
                    mWorkflow = SubWorkflowUtils.getSubworkflowByKey(targetWorkflow, mContext);
                    mWorkflow.setForm(form);

                    if (fail) {
                        // Called after mWorkflow is replaced, so the failure flags go on the job
                        // of the newly loaded subworkflow object.
                        getWorkflow().getJob().setFailed(true);
                        getWorkflow().getJob().setFailedWorkflow(targetWorkflow);
                    }

                    // The return screen wins over the subworkflow's own current screen, and the
                    // chosen id is stored on the navigation.
                    if (mReturnTargetScreen != null) {
                        screen = mWorkflow.getScreen(mReturnTargetScreen);
                    } else {
                        screen = mWorkflow.getScreen(mWorkflow.getCurrentScreenId());
                    }
                    mWorkflowNavigation.setCurrentScreen(screen.getID());
                    targetScreen(screen.getID(), screen, "forwards", false);
                }
            }
        }
    }

    /**
     * Checks completion rules, sets the final status, stores the form and runs FinishFormTask; a
     * failed workflow skips the signature and task checks.
     */
    @Override
    public void finishWorkflow() {
        // Cleared so that when the activity is left, onPause can stop the duration and task
        // timers.
        STAYINGONWORKFLOW = false;
        Boolean signatures = false, tasks = false;
        // The loop below breaks on its first hit, so this list holds at most one name: with
        // required tasks "A" and "B" outstanding, only "A" is shown.
        List<String> notCompletedTasks = new ArrayList<>();;
        //Skip the signature and task checks if the workflow failed
        if(!getWorkflow().getStatus().equals(ActivitiesEnum.JOB_FAILED.toString())) {

            //Find out if a signature is missing
            if(getWorkflow().getWorkflowAttributeBoolean("signature_manager", false)
                    &&getWorkflow().getSignatureManager() != null) {
                // A signature counts as missing when none is stored under its name and its
                // required value is the string "true". This runs only when the "signature_manager"
                // attribute is true and a manager exists.
                for (SignatureType signature : getWorkflow().getSignatureManager().getSignatureTypes()) {
                    if(getWorkflow().getSignatureByName(signature.getSignatureName()) == null &&signature.getSignatureRequired() != null && signature.getSignatureRequired().equals("true")) {
                        signatures = true;
                        break;
                    }
                }
            }

            //Check if required tasks are completed
            if(getWorkflow().getWorkflowAttributeBoolean("task_manager", false) && getWorkflow().getTaskManager() != null && getWorkflow().getTaskManager().getTasks().size() != 0) {
                for (Task task : getWorkflow().getTaskManager().getTasks()) {
                    // Any task still in the manager's list that is required or already started
                    // blocks finishing.
                    if(task.getTaskRequired() || task.isStarted()) {
                        tasks = true;
                        notCompletedTasks.add(task.getName());
                        break;
                    }
                }
            }
        }

            // Missing signatures are reported before tasks; neither branch changes the workflow or
            // leaves the screen, it only shows a dialog.
            if(signatures) {
                DialogUtils.alertErrorDialog("You have to complete the required signatures before you can continue.",mActivity);
            } else if (tasks) {

                // For an outstanding task "Inspect", the message reads this heading, a line
                // separator, then "Inspect".
                String listTasks = "You have outstanding tasks to complete:";
                for (String name : notCompletedTasks) {
                    listTasks = listTasks + System.getProperty("line.separator") + name;
                }

                DialogUtils.alertErrorDialog(listTasks, mActivity);
            } else {
                // Past the checks, the global current workflow is cleared and the listener is told
                // to prevent further action before the status is set.
                DataModel.getInstance().getGlobalState(mContext).setCurrentWorkflow(null);
                mListener.returnPeventAction(true);
                //Mark the form as failed or completed
                if(mWorkflowNavigation != null && mWorkflowNavigation.isFailedWorkflow()) {
                    // A failed subworkflow navigation marks the form failed. Otherwise the form
                    // becomes completed unless it is already failed or completed, so an earlier
                    // failure is kept.
                    getWorkflow().setStatus(JobStatusEnum.FORM_FAILED.toString());
                } else if (!getWorkflow().getStatus().equals(JobStatusEnum.FORM_FAILED.toString()) && !getWorkflow().getStatus().equals(JobStatusEnum.FORM_COMPLETED.toString()))
                {
                    getWorkflow().setStatus(JobStatusEnum.FORM_COMPLETED.toString());
                }

                if(getWorkflow().getTaskManager() != null && getWorkflow().getTaskManager().getCompletedTasks() != null) {
                    // Completed tasks are copied onto the form so the stored record carries them.
                    getWorkflow().getForm().setCompletedTasks(getWorkflow().getTaskManager().getCompletedTasks());
                }

                // Saved before the task runs, so the stored record already has the final status.
                saveWorkflow(false);
                Map<String, String> locationData = new HashMap<>();
                // putAll copies the current location entries into a new map for the task.
                locationData.putAll(DataModel.getInstance().getLocationData());

                //Set up services
                FormWorkflowTemplateAdaptor adaptor = new FormWorkflowTemplateAdaptor(mContext);
                FormDataHelper formDataHelper = new FormDataHelper(mContext, adaptor);

                // Runs after FinishFormTask. The task's result workflow supplies the completion
                // time passed to completeForm, then the form type decides where the user goes.
                AsyncTaskCompleteListener onTaskComplete = tasResult -> {
                    Log.d("Form Navigation", "Finish form task complete");
                    TaskResult result = (TaskResult) tasResult;
                    WorkflowType workflow = (WorkflowType) result.getObject();
                    formDataHelper.completeForm(getWorkflow().getForm(), workflow.getForm().getCompletedAt());
                    switch (getWorkflow().getForm().getFormType())
                    {
                        //Check form types
                        case 0:
                        // Types 0 to 3 are the check types and are completed through the checks
                        // manager.
                        case 1:
                        case 2:
                        case 3:
                            mChecksManager.completedCheck(getWorkflow(), mActivity);
                            Log.d("Form Navigation", "Completed check");
                            break;
                        //Form attached to a message
                        case 5:
                            // The linked message is marked form-completed and read. A form id that
                            // is not a number is stored as null before the message centre opens.
                            MessageCenterViewModel viewModel = new MessageCenterViewModel();
                            Message message = viewModel.pullMessage(mContext, getWorkflow().getForm().getMessageId());
                            message.setFormCompleted(true);
                            message.setMessageStatus("read");
                            Integer formId;
                            try {
                                formId = Integer.valueOf(getWorkflow().getForm().getFormId());
                            } catch (NumberFormatException e) {
                                formId = null;
                            }
                            message.setFormId(formId);
                            viewModel.updateMessage(message);
                            Intent intent = new Intent(mActivity, MessageCenterActivity.class);
                            mActivity.startActivity(intent);
                            // The message centre replaces this activity, which is finished so it
                            // is not left behind it.
                            mActivity.finish();
                            break;
                        default:
                            // Any other type returns to the parent job or form when opened from
                            // one, and otherwise to the form list.
                            if(mWorkflow.getForm() != null && mWorkflow.getForm().isOpenWithinJobForm()){
                                if(mWorkflow.getForm().getJobId() != null) {
                                    openJob(mWorkflow.getForm().getJobId());
                                }else {
                                    openForm(mWorkflow.getForm().getOriginalForm());
                                }
                            } else {
                                Intent intentForm = new Intent(mActivity, FormActivity.class);
                                mActivity.startActivity(intentForm);
                                mActivity.finish();
                            }
                            break;
                    }
                };

                // A form not yet complete is completed and then finished by the task; an already
                // complete one skips the task and goes straight to the form list.
                if(!getWorkflow().isComplete()) {
                    formDataHelper.completeForm(getWorkflow().getForm(), getWorkflow().getForm().getCompletedAt());
                    FinishFormTask task = new FinishFormTask(mActivity, getWorkflow(), locationData, onTaskComplete);
                    task.execute();
                } else {
                    Intent intentForm = new Intent(mActivity, FormActivity.class);
                    mActivity.startActivity(intentForm);
                    mActivity.finish();
                }
            }
    }

    /**
     * Opens the stored form at its current screen
     * @param uuid - Form uuid
     */
    private void openForm(String uuid) {
        WorkflowType workflow = FormWorkflowUtils.getWorkflowByUuid(uuid, mContext);
        Screen workflowScreen = null;
        Log.d(TAG, "openForm - open form uuid - "+uuid);
        Log.d(TAG, "openForm - open workflow name - "+ workflow.getWorkflowName());
        Task task = null;
        SubWorkflowNav subworkflowNav = null;
        // Screen choice has three cases. A workflow with no current key and no job subworkflow
        // navigations opens its main current screen. A key other than "main" opens that
        // subworkflow, and "main" opens the main current screen.
        if (workflow.getCurrentWorkflow() == null && workflow.getJob().getSubWorkflowNav().size() == 0) {
            workflowScreen = workflow.getCurrentScreen(workflow.getCurrentScreenId());
        } else if (!workflow.getCurrentWorkflow().equals("main")) {
            WorkflowType subworkflow = null;
            // The subworkflow template gets the stored job, so its screens see the job's data.
            subworkflow = SubWorkflowUtils.getSubworkflowByKey(workflow.getCurrentWorkflow(), mContext);

            subworkflow.setJob(workflow.getJob());

            if (subworkflow instanceof SubWorkflow) {
                // The navigation is looked up among active ones first, then completed ones. When
                // the subworkflow lacks the navigation's screen, its first screen is used.
                subworkflowNav = workflow.getSubWorkflowNav(workflow.getCurrentWorkflow());
                if (subworkflowNav == null) {
                    subworkflowNav = workflow.getSubWorkflowCompletion(workflow.getCurrentWorkflow());
                }
                workflowScreen = subworkflow.getScreen(subworkflowNav.getCurrentScreen());
                if (workflowScreen == null) {
                    workflowScreen = subworkflow.getScreen(subworkflow.getFirstScreen());
                }
                //Required for back pressing
                if (subworkflowNav.getWorkflowKey() == null) {
                    // nextWorkflowScreen calls equals on this navigation's navigation value and
                    // back navigation removes it by key, so both are filled from the subworkflow
                    // when missing.
                    subworkflowNav.setWorkflowKey(workflow.getCurrentWorkflow());
                    subworkflowNav.setNavigation(subworkflow.getNavigation());
                }
            } else if (subworkflow instanceof TaskWorkflow) {
                // A task workflow reopens the started task, sent as TASK_NAVIGATION, at the stored
                // current screen id.
                task = workflow.getTaskManager().getTask(workflow.getTaskManager().getTasksStartedId());
                workflowScreen = subworkflow.getScreen(workflow.getCurrentScreenId());
            }
        } else {
            workflowScreen = workflow.getCurrentScreen(workflow.getCurrentScreenId());
        }

        try {
            // The activity class comes from the screen; a screen with no known activity ends in
            // the error dialog below.
            Class classType = WorkflowUtils.getClassForScreen(workflowScreen);
            Intent intenty = new Intent(mActivity, classType);

            //Setup Workflow Type
            intenty.putExtra(WORKFLOW_TYPE, FORM);

            // CURRENT_SCREEN_ID first holds the stored id. It is overwritten with the resolved
            // screen's id except for subworkflows, whose screen travels on the navigation instead.
            intenty.putExtra("CURRENT_SCREEN_ID", workflow.getCurrentScreenId());
            intenty.putExtra("WORKFLOW_TYPE", Navigation.FORM);
            intenty.putExtra("form_id", uuid);

            if(subworkflowNav != null) {
                subworkflowNav.setCurrentScreen(workflowScreen.getID());
                intenty.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) subworkflowNav);
            } else if (task != null) {
                intenty.putExtra("TASK_NAVIGATION", (Serializable) task);
                intenty.putExtra("CURRENT_SCREEN_ID", workflowScreen.getID());
            } else {
                intenty.putExtra("CURRENT_SCREEN_ID", workflowScreen.getID());
            }

            // The new screen starts with NEW_TASK and this activity is finished, so back does not
            // return to it.
            intenty.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intenty);
            mActivity.finish();
        } catch (CannotFindScreenException ex) {
            // The message names the screen id, else its name, else no screen; only a missing
            // screen logs the workflow JSON. The OK button has no action of its own, and the
            // dialog cannot be cancelled with back or outside taps.
            ex.printStackTrace();
            AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Error with workflow");
            if (workflowScreen == null) {
                alertDialog.setMessage("Could not locate activity for target screen");
                LoggingUtils.setExceptionLog(mActivity, "", "Screen not found"+ WorkflowUtils.getWorkflowJsonById(workflow.getId(), mActivity, DataModel.getInstance().getDatabase()), "Abstract goJob", null, null);
            } else if (workflowScreen.getID() != null) {
                alertDialog.setMessage("Could not locate activity for target screen: " + workflowScreen.getID());
            } else if (workflowScreen.getName() != null) {
                alertDialog.setMessage("Could not locate activity for target screen: " + workflowScreen.getName());
            } else {
                alertDialog.setMessage("Could not locate activity for target screen");
            }
            alertDialog.setButton(mContext.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Opens the stored job at its current screen
     * @param id - Job id
     */
    private void openJob(String id) {
        // Same resolution as openForm, but the workflow comes from the job database and the
        // intents carry "job_id".
        WorkflowType workflow = WorkflowUtils.getWorkflowById(id, mActivity, DataModel.getInstance().getDatabase());
        Screen workflowScreen = null;
        Task task = null;
        SubWorkflowNav subworkflowNav = null;
        // A null current workflow is reset to "main" with no screen id. The first branch below
        // then cannot match, and the main branch asks for the current screen with a null id.
        if (workflow.getCurrentWorkflow() == null) {
            workflow.setCurrentWorkflow("main");
            workflow.setCurrentScreenId(null);
        }
        if (workflow.getCurrentWorkflow() == null && workflow.getJob().getSubWorkflowNav().size() == 0) {
            workflowScreen = workflow.getCurrentScreen(workflow.getCurrentScreenId());
        } else if (!workflow.getCurrentWorkflow().equals("main")) {
            WorkflowType subworkflow = null;
            subworkflow = SubWorkflowUtils.getSubworkflowByKey(workflow.getCurrentWorkflow(), mContext);

            subworkflow.setJob(workflow.getJob());

            if (subworkflow instanceof SubWorkflow) {
                subworkflowNav = workflow.getSubWorkflowNav(workflow.getCurrentWorkflow());
                if (subworkflowNav == null) {
                    subworkflowNav = workflow.getSubWorkflowCompletion(workflow.getCurrentWorkflow());
                }
                workflowScreen = subworkflow.getScreen(subworkflowNav.getCurrentScreen());
                if (workflowScreen == null) {
                    workflowScreen = subworkflow.getScreen(subworkflow.getFirstScreen());
                }
                //Required for back pressing
                if (subworkflowNav.getWorkflowKey() == null) {
                    subworkflowNav.setWorkflowKey(workflow.getCurrentWorkflow());
                    subworkflowNav.setNavigation(subworkflow.getNavigation());
                }
            } else if (subworkflow instanceof TaskWorkflow) {
                task = workflow.getTaskManager().getTask(workflow.getTaskManager().getTasksStartedId());
                workflowScreen = subworkflow.getScreen(workflow.getCurrentScreenId());
            }
        } else {
            workflowScreen = workflow.getCurrentScreen(workflow.getCurrentScreenId());
        }
        // The job is looked up again; if it is gone, the user gets an error dialog and the jobs
        // list instead.
        if (WorkflowUtils.getWorkflowById(workflow.getId(), mActivity, DataModel.getInstance().getDatabase()) != null) {
            try {
                Class classType = WorkflowUtils.getClassForScreen(workflowScreen);
                Intent intent = new Intent(mActivity, classType);

                if(subworkflowNav != null) {
                    subworkflowNav.setCurrentScreen(workflowScreen.getID());
                    intent.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) subworkflowNav);
                } else if (task != null) {
                    intent.putExtra("TASK_NAVIGATION", (Serializable) task);
                    intent.putExtra("CURRENT_SCREEN_ID", workflowScreen.getID());
                } else {
                    intent.putExtra("CURRENT_SCREEN_ID", workflowScreen.getID());
                    // Only the main-workflow case sets "job_date_type" to "WORKFLOW"; every case
                    // carries the job id.
                    intent.putExtra("job_date_type", "WORKFLOW");

                }
                intent.putExtra("job_id", workflow.getJob().getJobId());
                mActivity.startActivity(intent);
                mActivity.finish();

            } catch (CannotFindScreenException ex) {
                ex.printStackTrace();
                AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Error with workflow");
                if (workflowScreen == null) {
                    alertDialog.setMessage("Could not locate activity for target screen");
                    LoggingUtils.setExceptionLog(mActivity, "", "Screen not found"+ WorkflowUtils.getWorkflowJsonById(workflow.getId(), mActivity, DataModel.getInstance().getDatabase()), "Abstract goJob", null, null);
                } else if (workflowScreen.getID() != null) {
                    alertDialog.setMessage("Could not locate activity for target screen: " + workflowScreen.getID());
                } else if (workflowScreen.getName() != null) {
                    alertDialog.setMessage("Could not locate activity for target screen: " + workflowScreen.getName());
                } else {
                    alertDialog.setMessage("Could not locate activity for target screen");
                }
                alertDialog.setButton(mContext.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        } else {
            String title = "This job no longer seems to exist";
            DialogUtils.alertErrorDialog("Job Error", title, mActivity);
            Intent intent = new Intent(mContext, TabbedJobsListActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();
        }
    }

    @Override
    public void closeWorkflow() {
        // Cleared so onPause stops timers. CLEAR_TOP, CLEAR_TASK and NEW_TASK together empty the
        // task stack, so back from the home screen cannot return into the form.
        Navigation.STAYINGONWORKFLOW = false;
        Intent homeIntent = new Intent(mActivity, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(homeIntent);
        mActivity.finish();
    }

    @Override
    public void saveWorkflow(boolean b, boolean b1, boolean b2) {
        // Only the third flag is used, with the same meaning as saveCurrentWorkflowOnly.
        saveWorkflow(b2);
    }

    @Override
    public Intent getWorkflowIntents() {
        // Builds on getIntentData, which already carries the navigation extras and the form uuid.
        final Intent intent = new Intent();
        intent.putExtras(getIntentData());

        // A form with no uuid on its first screen is created through createNewForm as "Check", and
        // "form_id" is set from the callback's workflow; otherwise the existing uuid is used.
        if(getWorkflow().getForm().getUuid() == null && getWorkflow().isFirstScreen()) {
            createNewForm(new AsyncTaskCompleteListener<TaskResult>() {
                @Override
                public void onTaskComplete(TaskResult result) {
                    if(result.getObject() instanceof WorkflowType) {
                        WorkflowType workflow = (WorkflowType) result.getObject();
                        intent.putExtra("form_id", workflow.getForm().getUuid());
                    }
                }
            }, getWorkflow(), "Check");
        } else {
            intent.putExtra("form_id", getWorkflow().getForm().getUuid());
        }
        return intent;
    }

    @Override
    public void reloadWorkflow(Intent intent) {
        // Reruns loadData on the intent's extras, so a "form_id" extra reloads the stored form.
        loadData(intent.getExtras());
    }

    @Override
    public String getWorkflowTypeId() {
        // The extra key that carries the form uuid between screens.
        return "form_id";
    }

    @Override
    public String getJobDateType() {
        // Form workflows have no job date type.
        return null;
    }

    @Override
    public void setWorkflow(WorkflowType workflow) {
        this.mWorkflow = workflow;
    }

    @Override
    public String getWorkflowKey() {
        return mCurrentWorkflowKey;
    }

    @Override
    public WorkflowType getUpdatedWorkflow() {
        // Replaces the cached workflow with the stored copy found by its id.
        mWorkflow = FormWorkflowUtils.getWorkflowByUuid(mWorkflow.getId(), mContext);
        return mWorkflow;
    }

    @Override
    public Boolean checkTargetFromScreen() {
        // True only when the pending return workflow key names a subworkflow that can be loaded,
        // and in that case the jump has already started.
        Boolean targeting = false;
        if(mReturnTargetWorkflow != null) {
            WorkflowType workflow = SubWorkflowUtils.getSubworkflowByKey(mReturnTargetWorkflow, mContext);
            if(workflow != null) {
                targeting = true;
                targetWorkflow(mReturnTargetWorkflow, false);
            }
        }
        return targeting;
    }

    @Override
    public Intent getIntentData() {
        // Starts from the bundle, drops any navigation extras it carries and re-adds only the
        // current ones, so a cleared mWorkflowNavigation or mTaskNavigation is not resent.
        // "form_id" always comes from the current form.
        Intent intentMain = new Intent();
        intentMain.putExtras(bundle);
        intentMain.removeExtra("SUBWORKFLOW_NAVIGATION");
        intentMain.removeExtra("TASK_NAVIGATION");
        intentMain.putExtra("form_id", getWorkflow().getForm().getUuid());
        if(mWorkflowNavigation != null) {
            intentMain.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) mWorkflowNavigation);
        }
        if(mTaskNavigation != null) {
            intentMain.putExtra("TASK_NAVIGATION", (Serializable) mTaskNavigation);
        }
        intentMain.putExtra(WORKFLOW_TYPE, FORM);
        return intentMain;
    }

    @Override
    public void removeIntentData(String key) {
        // Removing from the bundle affects every later getIntentData call.
        bundle.remove(key);
    }

    /**
     * Navigates from a checklist question to a subworkflow
     */
    @Override
    public void navigateToSubworkflowFromChecklist(ChecklistQuestion question, String workflowKey, Checklist checklist, Boolean result, ChecklistNavigationListener listener, Boolean forPost) {
        // The hold action does nothing in this class, so the checklist navigation below still runs
        // with the current intent data.
        if(getWorkflow().isOnHold()) {
            performHoldAction();
        }
        navigateFromChecklistToWorkflow(result, workflowKey, getIntentData(), question, checklist, listener, false, forPost);
    }

    @Override
    public void navigateToSubworkflowFromFail(WorkflowType failedWorkflow, String workflowKey) {
        if(getWorkflow().isOnHold()) {
            performHoldAction();
        }
        // Failure navigation receives the workflow that failed and the target key, along with the
        // current intent data.
        navigateToFailWorkflow(failedWorkflow, workflowKey, getIntentData());
    }

    @Override
    public String checklistToSubWorkflowNavigation(ChecklistQuestion question, String workflowKey, Checklist checklist, boolean fail) {
        // Returns whatever key the shared check produces, passing the fail flag through.
        return checklistToSubWorkflowNavCheck(question, workflowKey, checklist, getIntentData(), fail);
    }

    @Override
    public void navigateFromSubWorkflowOptionToWorkflow(Boolean result, String workflowKey, SubworkflowOptions options) {
        navigateFromSubWorkflowOption(result, workflowKey, getIntentData(), options);
    }

    @Override
    public SubWorkflowNav getWorkflowNavigation() {
        return mWorkflowNavigation;
    }

    @Override
    public void navigateToNewSubworkflowFromDynamiclist(DynamicList dynamicList, String currentSubWorkflowKey, String screenId, boolean resetSubworkflow, SubWorkflowNav subWorkflowNav, DynamiclistNavigationListener listener)
    {
        if(getWorkflow().isOnHold()) {
            performHoldAction();
        }
        // Dynamic list navigation shares the checklist navigation call, fed with the current
        // intent data.
        navigateFromChecklistToWorkflow(dynamicList, currentSubWorkflowKey, screenId, resetSubworkflow, subWorkflowNav, listener, getIntentData(), false);
    }

    /**
     * Changes to the previous workflow screen stored in the subworkflow navigation
     */
    @Override
    public void navigateToTargetScreen() {
        // Only acts when the navigation's key equals its previous key, meaning the return screen
        // lies in the same subworkflow; otherwise nothing happens. The key must be non-null for
        // the equals call.
        if(mWorkflowNavigation != null && mWorkflowNavigation.getWorkflowKey().equals(mWorkflowNavigation.getPreviousWorkflowKey())) {
            Screen screen = mWorkflow.getScreen(mWorkflowNavigation.getPreviousWorkflowScreen());
            targetScreen(screen.getID(), screen, "forwards", false);
        }

    }

    @Override
    public void executeAttachmentsAction(Activity activity) {
        // Project ids are joined with a trailing comma, so projects 4 and 9 give "4,9,"; with no
        // job or no projects the value stays "". The customer extra joins the customer and contact
        // ids with a comma.
        Job job = getWorkflow().getJob();
        String projectId = "";
        if(job != null && getWorkflow().getJob().getProjects().size() != 0) {
            for (Projects project : getWorkflow().getJob().getProjects()) {
                projectId += project.getProjectId()+",";
            }
        }

        Intent intentView = new Intent(mContext, TabbedAttachmentsList.class);
        if(job != null) {
            intentView.putExtra("job_id", getWorkflow().getJob().getJobId());
            intentView.putExtra("customer_id", getWorkflow().getJob().getCustomerId()+","+getWorkflow().getJob().getCustomerContactId());
        }
        intentView.putExtra("project_id", projectId);
        intentView.putExtra("project_attachments", getWorkflow().isProjectAttachments());
        intentView.putExtra("customer_attachments", getWorkflow().isCustomerAttachments());
        intentView.putExtra("site_history_attachments",getWorkflow().getWorkflowAttribute("site_history_attachments"));
        // Started for a result with MMWCommon.INTENT_CODE_ATTACHMENTS so the calling activity can
        // tell this reply apart.
        activity.startActivityForResult(intentView, MMWCommon.INTENT_CODE_ATTACHMENTS);
    }

    @Override
    public int compareTo(BaseNavigation navigation) {
        // Every navigation compares as equal, so sorting by this method never reorders anything.
        return 0;
    }

    @Override
    public void setDataLoaded(boolean dataLoaded) {
        // Read and reset by onResume: true makes the next resume skip its reload once.
        this.mDataLoaded = dataLoaded;
    }

    /**
     * Does nothing, so the hold checks in targetWorkflow and in the checklist, fail and dynamic
     * list navigations never stop navigation.
     */
    @Override
    public void performHoldAction() {

    }

    @Override
    public void addToIntent(String key, String value) {
        // The value stays in the bundle and goes out with every later getIntentData.
        bundle.putString(key, value);
    }

    @Override
    public int describeContents() {
        // The parcel contents include no file descriptors.
        return 0;
    }

    /**
     * Nothing is written, so a parcelled instance carries none of this object's state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
