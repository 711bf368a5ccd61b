/*
 * Hosts one form or job workflow on screen and hands nearly all navigation work to a
 * BaseNavigation that loadData picks from the incoming bundle: FormNavigation or JobNavigation.
 * Lifecycle calls (resume, pause, save and restore state) are passed straight to that navigation
 * object, and the navigation reports back through the NavigationListener and ExportsListener
 * callbacks. Those callbacks store the workflow, its key, its exports and the pending-action flag
 * here. Forward moves go through initNextWorkflowScreen and backward moves through
 * navigateBackwards. Both pick a target screen from a NEXT or PREV button, the screen order, or a
 * stored return-to target, and then ask the navigation to show it. onCreate must run loadData
 * before any other method touches mNavigation.
 */
package com.qualaza.mmw.ui.workflow;

import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.android.volley.RequestQueue;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.data.exception.ScreenHasNoOrderException;
import com.qualaza.mmw.data.resq.ResqService;
import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.WorkflowButton;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.ObjectWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FormExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SignatureType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.processes.listeners.ExportsListener;
import com.qualaza.mmw.processes.listeners.NavigationListener;
import com.qualaza.mmw.processes.managers.FormsManager;
import com.qualaza.mmw.processes.managers.dataManager.DataManipulation;
import com.qualaza.mmw.processes.navigation.BaseNavigation;
import com.qualaza.mmw.processes.navigation.ChecklistNavigationListener;
import com.qualaza.mmw.processes.navigation.DynamiclistNavigationListener;
import com.qualaza.mmw.processes.navigation.FormNavigation;
import com.qualaza.mmw.processes.navigation.JobNavigation;
import com.qualaza.mmw.processes.navigation.Navigation;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.qualaza.mmw.workflow.engines.ActionEngine;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Purpose: The navigation manager at the top level of the workflow
 * This can support form and job workflows.
 * This should only contain references to external stuff like UI and the Data calls
 * anything else should be written in the Navigation class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class WorkflowNavigationActivity extends MMWActivity implements NavigationListener, ExportsListener {

    // The value stored in mWorkflowType picks which navigation class loadData creates, and whether
    // saveWorkflow looks the workflow up by job id or by form uuid.
    public enum WORKFLOWTYPE {FORM, JOB}

    // Static, so it is shared by every instance of this activity. It is set on each loadData call
    // and read by initNextWorkflowScreen, saveWorkflow and checkWorkflowExists.
    public static Enum mWorkflowType;
    // Both static flags are reset to false on every onResume; nothing else in this class reads
    // them.
    public static boolean mIntentLeaving;
    public static boolean mFutureManager;

    protected MenuItem mItemHold;
    protected ProgressDialog mLoadingProgress;
    protected RequestQueue mRequestQueue;
    protected GlobalState mState;
    protected WorkflowType mWorkflow;
    protected String mWorkflowKey;
    protected boolean mIsCurrentUnassignedJob;
    protected ActionEngine mActionEngine;
    public Boolean mHomeBackPressed;
    protected String workflowObjectId;
    protected String mTargetScreenReturnTo;
    // Serves as the log tag and also as the request tag given to cancelAll in onPause, so only
    // queued requests tagged with this same string are cancelled.
    private String TAG = "WORKFLOWNAVIGATION";
    public boolean mAssetsAdded;
    // While true, navigateBackwards does nothing. It is set by navigateBackwards itself and by
    // doFinishWorkflow, and cleared only when the navigation calls returnPeventAction(false).
    public boolean mPendingProcessPreventAction;
    public BaseNavigation mNavigation;
    protected boolean mWorkflowAlreadySaved;
    // Set by navigateBackwards and passed to mNavigation.onPause together with mHomeBackPressed
    // and mWorkflowAlreadySaved.
    protected Boolean mBackPressed;
    public DataManipulation mDataManipltion;

    public WorkflowNavigationActivity() {
        super();
        mAssetsAdded = false;
        mPendingProcessPreventAction = false;
        mWorkflowAlreadySaved = false;
        mBackPressed = false;
        mHomeBackPressed = false;
    }

    @Override
    protected void setupUI() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: global services are prepared first, then the transfer service is
        // started, and only then is loadData run. getWorkflow at the end of onCreate relies on
        // mNavigation, which loadData creates.
        DataModel.getInstance().getGlobalState(getApplicationContext()).resetResqIfNotRunning(ResqService.class);
        mRequestQueue = DataModel.getInstance().getResqQueue(getApplicationContext());
        mState = DataModel.getInstance().getGlobalState(getApplicationContext());
        mState.startLocationService();

        try {
            // From API 26 a service started this way must be started with startForegroundService.
            // The notification and the ongoing-notification extras are handed to TransferService
            // for its foreground notification, with notification id 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = new Notification.Builder(getApplicationContext(), "com.qualaza.mmw")
                        .setContentTitle("")
                        .setContentText("")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .build();
                final Intent intent = new Intent(getApplicationContext(), TransferService.class);
                intent.putExtra("notification", notification);
                intent.putExtra("ongoing-notification-id", 1);
                intent.putExtra("remove-notification", true);
                this.getApplicationContext().startForegroundService(intent);
            } else {
                getApplicationContext().startService(new Intent(getApplicationContext(), TransferService.class));
            }
        } catch (IllegalArgumentException e) {
            LoggingUtils.setExceptionLog(getApplicationContext(), "GlobalState - start TransferService", "IllegalArgumentException - " + e.getMessage(), null, null);
        }

        // A fresh launch reads the intent extras; a recreated activity reads the saved state,
        // which onSaveInstanceState filled through mNavigation.saveInstanceState.
        if (savedInstanceState == null) {
            loadData(getIntent().getExtras());
        } else {
            loadData(savedInstanceState);
        }
        // Only an ObjectWorkflow sets workflowObjectId; for any other workflow type it stays null.
        if (getWorkflow() instanceof ObjectWorkflow) {
            workflowObjectId = "job_id";
        }
    }

    protected void loadData(Bundle bundle) {
        // A null bundle falls back to the intent extras, so loadData(null) behaves like a fresh
        // launch.
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        // Because && binds tighter than ||, the FORM branch is taken when WORKFLOW_TYPE equals
        // Navigation.FORM, or whenever a form_id key is present. For example, a bundle whose
        // WORKFLOW_TYPE is some other value but which carries form_id is still treated as a form.
        if (bundle.containsKey(Navigation.WORKFLOW_TYPE)
                && bundle.getString(Navigation.WORKFLOW_TYPE).equals(Navigation.FORM) || bundle.containsKey("form_id")) {
            mWorkflowType = WORKFLOWTYPE.FORM;
            mNavigation = new FormNavigation(getApplicationContext(), this, this);
        } else {
            mWorkflowType = WORKFLOWTYPE.JOB;
            mNavigation = new JobNavigation(getApplicationContext(), this, this);
            // Only job workflows show the up arrow in the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mNavigation.loadData(bundle);
        // Registers the new navigation on the DataModel singleton, replacing whatever was
        // registered before.
        DataModel.getInstance().setWorkflowNavigation(mNavigation);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so mNavigation already exists here.
        mNavigation.restoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mNavigation.saveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIntentLeaving = false;
        mFutureManager = false;
        mNavigation.onResume(getWorkflow(), mAssetsAdded);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed so it does not outlive the paused window. It is nulled so later
        // null checks skip it until a new one is made.
        if (mLoadingProgress != null) {
            mLoadingProgress.dismiss();
            mLoadingProgress = null;
        }
        cancelPendingRequests(TAG, mRequestQueue);
        mNavigation.onPause(getWorkflow(), mBackPressed, mHomeBackPressed, mWorkflowAlreadySaved);
    }

    public void cancelPendingRequests(Object requestQueueTag, RequestQueue requestQueue) {
        if (requestQueue != null) {
            com.couchbase.lite.util.Log.d(TAG, "Cancel all from " + requestQueueTag);
            requestQueue.cancelAll(requestQueueTag);
        }
    }

    // Returns false when there is no current screen, no button map, or no button with that tag.
    protected Boolean buttonExistsInWorkflow(String buttonTag) {
        Boolean exists = false;
        if (getCurrentScreen() != null && getCurrentScreen().getButtons() != null) {
            Map<String, WorkflowButton> buttons = getCurrentScreen().getButtons();
            if (buttons != null) {
                if (buttons.containsKey(buttonTag)) {
                    exists = true;
                }
            }
        }
        return exists;
    }

    // This does not check for a null current screen; callers reach it only after
    // buttonExistsInWorkflow returned true for the same tag. It returns null when the tag is
    // absent.
    protected WorkflowButton getButton(String buttonTag) {
        WorkflowButton button = null;
        Map<String, WorkflowButton> buttons = getCurrentScreen().getButtons();
        if (buttons != null) {
            if (buttons.containsKey(buttonTag)) {
                button = buttons.get(buttonTag);
            }
        }
        return button;
    }

    // This method works in two modes. On the first screen of a form that is not yet created, it
    // creates the form asynchronously and stops. The completion callback marks the form created
    // and calls this method again, so the second call takes the navigation branch.
    protected void initNextWorkflowScreen() {
        // we will use this as an override to create the form right before we load the second screen
        if (getWorkflow().isFirstScreen() && mWorkflowType == WORKFLOWTYPE.FORM && getWorkflow().getForm() != null && !getWorkflow().getForm().isFormCreated()) {
            mLoadingProgress = new ProgressDialog(this);
            FormsManager formsManager = new FormsManager(getApplicationContext(), this);
            AsyncTaskCompleteListener taskCompleteListener = new AsyncTaskCompleteListener<TaskResult>() {
                @Override
                public void onTaskComplete(TaskResult result) {
                    // A result that is not a WorkflowType leaves the form uncreated and does not
                    // move on.
                    if (result.getObject() instanceof WorkflowType) {
                        WorkflowType workflow = (WorkflowType) result.getObject();
                        // The new workflow is saved and handed to the navigation before the
                        // created flag is set, so getWorkflow below reads the workflow the
                        // navigation now holds.
                        mNavigation.saveWorkflow(workflow, null);
                        mNavigation.setWorkflow(workflow);
                        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
                            mLoadingProgress.dismiss();
                        }
                        getWorkflow().getForm().setFormCreated(true);
                        mDataManipltion.updateForm(getWorkflow().getForm());
                        initNextWorkflowScreen();
                    }
                }
            };
            // The progress dialog is not shown while the activity is finishing.
            if (!isFinishing() && mLoadingProgress != null) {
                mLoadingProgress.setMessage("Creating form...");
                mLoadingProgress.show();
            }
            formsManager.createNewForm(taskCompleteListener, getWorkflow(), getWorkflow().getForm().getWorkflowType());
            // Returning here keeps navigation from running before the form exists.
            return;
        } else if (mNavigation.nextScreenChecks()) {
            Screen nextScreen = null;
            try {
                // A NEXT button's target takes priority over screen order, and the special target
                // FINISH runs the finish checks instead of opening a screen.
                if (buttonExistsInWorkflow("NEXT")) {
                    com.qualaza.mmw.utils.Log.d(TAG, "Going back on instruction of NEXT tag");
                    String targetScreenName = getButton("NEXT").getTarget();
                    if (targetScreenName.equals("FINISH")) {
                        doFinishWorkflow();
                        return;
                    }
                    nextScreen = getWorkflow().getScreen(targetScreenName);
                } else {
                    nextScreen = getWorkflow().getNextScreen(getCurrentScreen());
                }
                // A stored return-to target overrides both the NEXT target and the ordered next
                // screen.
                if (getTargetScreen() != null) {
                    nextScreen = getWorkflow().getScreen(getTargetScreen());
                }
                if (nextScreen != null) {
                    if (mActionEngine != null) {
                        // The action engine is told about the "continue" event before the screen
                        // changes; its return value is not used.
                        mActionEngine.isTimerActive("continue");
                    }
                    mNavigation.setWorkflow(mWorkflow);
                    mNavigation.targetScreen(nextScreen.getID(), nextScreen, "forwards", false);
                } else {
                    // With no next screen found, the decision of what comes after the last screen
                    // is left to the navigation.
                    mNavigation.nextWorkflowScreen();
                }
            } catch (ScreenHasNoOrderException e) {
                e.printStackTrace();
            } catch (CannotFindScreenException e1) {
                e1.printStackTrace();
            }
        }
    }

    protected boolean continueSubworkflowFromChecklist() {
        return mNavigation.checkTargetFromScreen();
    }

    // Required-signature and task checks are skipped for a workflow whose status is JOB_FAILED.
    // Signature check example: with the signature_manager attribute true, a signature type whose
    // required value is "true" and that has no captured signature blocks finishing. Task check:
    // any task that is required, or merely started, blocks finishing. For example, a non-required
    // task with isStarted true still fails the check.
    public void doFinishWorkflow() {
        Boolean signwatesFail = false;
        Boolean tasksFail = false;
        // Skip the required signature and task checks when the workflow has failed.
        if (!getWorkflow().getStatus().equals(ActivitiesEnum.JOB_FAILED.toString())) {
            if (getWorkflow().getWorkflowAttributeBoolean("signature_manager", false)) {
                if (getWorkflow().getSignatureManager() != null) {
                    for (SignatureType signatureType : getWorkflow().getSignatureManager().getSignatureTypes()) {
                        if (getWorkflow().getSignatureByName(signatureType.getSignatureName()) == null) {
                            if (signatureType.getSignatureRequired() != null) {
                                if (signatureType.getSignatureRequired().equals("true")) {
                                    signwatesFail = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (getWorkflow().getWorkflowAttributeBoolean("task_manager", false)) {
                if (getWorkflow().getTaskManager() != null) {
                    if (getWorkflow().getTaskManager().getTasks().size() != 0) {
                        for (Task task : getWorkflow().getTaskManager().getTasks()) {
                            if (task.getTaskRequired() || task.isStarted()) {
                                tasksFail = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // When both checks fail, only the signature message is shown.
        if (signwatesFail) {
            DialogUtils.alertErrorDialog("You have to complete the required signatures before you can continue.", this);
        } else if (tasksFail) {
            DialogUtils.alertErrorDialog("You have to complete the required tasks before you can continue.", this);
        } else {
            // On success the global current workflow is cleared and backward navigation is blocked
            // before the navigation finishes the workflow.
            mState.setCurrentWorkflow(null);
            mPendingProcessPreventAction = true;
            mWorkflowAlreadySaved = false;
            mNavigation.finishWorkflow();
        }
    }

    public Intent getWorkflowIntents() {
        return mNavigation.getWorkflowIntents();
    }

    @Override
    public void onBackPressed() {
        Screen currentScreen = getCurrentScreen();
        // Back is honoured unless the current screen sets prevent_backpress; a null screen or a
        // missing attribute allows it.
        if (currentScreen == null || !currentScreen.getScreenAttributeBoolean("prevent_backpress", false)) {
            navigateBackwards();
        }
    }

    public void navigateBackwards() {
        // STAYINGONWORKFLOW on Navigation is set true up front and set false only when no previous
        // screen is found and the navigation is asked to leave this workflow.
        mBackPressed = true;
        Navigation.STAYINGONWORKFLOW = true;
        if (mPendingProcessPreventAction == false) {
            if (mNavigation.previousScreenChecks()) {
                // The pending flag is set before any target is chosen, so repeated back presses
                // are ignored until returnPeventAction clears it. That includes the early returns
                // below.
                mPendingProcessPreventAction = true;
                Screen previousScreen = null;
                if (mActionEngine != null) {
                    mActionEngine.isTimerActive("backPress");
                }
                // A PREV button's target takes priority, and the special target EXIT closes the
                // activity.
                if (buttonExistsInWorkflow("PREV")) {
                    com.qualaza.mmw.utils.Log.d(TAG, "Going back on instruction of PREV tag");
                    String targetScreenName = getButton("PREV").getTarget();
                    if (targetScreenName.equals("EXIT")) {
                        finish();
                        return;
                    }
                    previousScreen = getWorkflow().getScreen(targetScreenName);
                }
                // If PREV gave no screen, the previous screen in order is used. A lookup failure
                // just leaves previousScreen null.
                if (previousScreen == null) {
                    if (getCurrentScreen() != null) {
                        try {
                            previousScreen = getWorkflow().getPreviousScreen(getCurrentScreen());
                        } catch (CannotFindScreenException e1) {
                            com.qualaza.mmw.utils.Log.d(TAG, "This is a probably not required here since its fairly common the screen wont have a back button specified");
                        }
                    }
                }
                // As with forward moves, a stored return-to target overrides everything chosen
                // above.
                if (getTargetScreen() != null) {
                    previousScreen = getWorkflow().getScreen(getTargetScreen());
                }
                if (previousScreen != null) {
                    // Going back into a VehicleCheckOut screen is refused, and no navigation
                    // happens.
                    if (previousScreen.getActivity().equals("VehicleCheckOut")) {
                        return;
                    }
                }
                if (previousScreen != null) {
                    mNavigation.targetScreen(previousScreen.getID(), previousScreen, "backwards", false);
                } else {
                    // No previous screen inside this workflow means leaving it, so
                    // STAYINGONWORKFLOW is cleared before the navigation handles the exit.
                    Navigation.STAYINGONWORKFLOW = false;
                    mNavigation.previousWorkflowScreen();
                }
            }
        }
    }

    public void performHoldAction() {
        mNavigation.performHoldAction();
    }

    // When the global state flags an updated task manager and holds a current workflow, that task
    // manager is copied onto mWorkflow. The flag is then cleared so the copy happens once per
    // update.
    public WorkflowType getWorkflow() {
        if (mWorkflow != null) {
            if (DataModel.getInstance().getGlobalState(getApplicationContext()).isUpdatedTaskManager() && DataModel.getInstance().getGlobalState(getApplicationContext()).getCurrentWorkflow() != null) {
                mWorkflow.setTaskManager(DataModel.getInstance().getGlobalState(getApplicationContext()).getCurrentWorkflow().getTaskManager());
                DataModel.getInstance().getGlobalState(getApplicationContext()).setUpdatedTaskManager(false);
            }
            return mWorkflow;
        }
        // The return value of mNavigation.getWorkflow() is not used. mWorkflow below is filled
        // only if that call leads to returnWorkflow or setWorkflow being invoked.
        mNavigation.getWorkflow();
        if (DataModel.getInstance().getGlobalState(getApplicationContext()).isUpdatedTaskManager() && DataModel.getInstance().getGlobalState(getApplicationContext()).getCurrentWorkflow() != null) {
            mWorkflow.setTaskManager(DataModel.getInstance().getGlobalState(getApplicationContext()).getCurrentWorkflow().getTaskManager());
            DataModel.getInstance().getGlobalState(getApplicationContext()).setUpdatedTaskManager(false);
        }
        return mWorkflow;
    }

    public void setWorkflow(WorkflowType workflow) {
        mWorkflow = workflow;
    }

    // Reloads the stored copy of the workflow (by job id from the database, or by form uuid), puts
    // the in-memory job or form onto it, and saves that copy. A form whose stored copy is not
    // found is not saved.
    public void saveWorkflow() {
        if (mWorkflowType == WORKFLOWTYPE.JOB) {
            WorkflowType workflowType = WorkflowUtils.getWorkflowById(getWorkflow().getJob().getJobId(), getApplicationContext(), DataModel.getInstance().getDatabase());
            workflowType.setJob(getWorkflow().getJob());
            mNavigation.saveWorkflow(workflowType, mNavigation.getJobDateType());
        } else {
            WorkflowType workflowType = FormWorkflowUtils.getWorkflowByUuid(getWorkflow().getForm().getUuid(), getApplicationContext());
            if (workflowType != null) {
                workflowType.setForm(getWorkflow().getForm());
                mNavigation.saveWorkflow(workflowType, null);
            }
        }
    }

    // Saves a caller-supplied workflow after copying the current job or form onto it. Jobs pass
    // "WORKFLOW" as the date type, while saveWorkflow() passes mNavigation.getJobDateType().
    public void saveWorkflow(WorkflowType workflowType) {
        if (mWorkflowType == WORKFLOWTYPE.JOB) {
            workflowType.setJob(getWorkflow().getJob());
            mNavigation.saveWorkflow(workflowType, "WORKFLOW");
        } else {
            workflowType.setForm(getWorkflow().getForm());
            mNavigation.saveWorkflow(workflowType, null);
        }
    }

    public Screen getCurrentScreen() {
        return getWorkflow().getCurrentScreen();
    }

    // Returns null when the current screen cannot be placed in the workflow's order.
    public Screen getPreviousScreen() {
        Screen previousScreen = null;
        try {
            previousScreen = getWorkflow().getPreviousScreen(getCurrentScreen());
        } catch (CannotFindScreenException e1) {
            e1.printStackTrace();
        }
        return previousScreen;
    }

    // Only the first target is kept; for example, setTargetScreen("A") followed by
    // setTargetScreen("B") leaves "A". Nothing in this class clears it, so it keeps overriding
    // both forward and backward moves.
    public void setTargetScreen(String targetScreen) {
        if (mTargetScreenReturnTo == null) {
            mTargetScreenReturnTo = targetScreen;
        }
    }

    public String getTargetScreen() {
        if (mTargetScreenReturnTo != null) {
            return mTargetScreenReturnTo;
        }
        return null;
    }

    // Confirming the dialog navigates only when targetScreen is non-null. A name that is not a
    // screen of this workflow is treated as a subworkflow key and loaded; otherwise that screen is
    // opened forwards with checks skipped. Cancel does nothing.
    protected void initFailedWorkflow(final String targetScreen) {
        Alerts2ButtonListener failJobListener = new Alerts2ButtonListener() {
            @Override
            public void onPositiveButton() {
                if (targetScreen != null) {
                    if (getWorkflow().getScreen(targetScreen) == null) {
                        WorkflowType workflow = SubWorkflowUtils.getSubworkflowByKey(targetScreen, getApplicationContext());
                        mNavigation.navigateToSubworkflowFromFail(workflow, targetScreen);
                    } else {
                        initSpecificWorkflowScreen(targetScreen, true);
                    }
                }
            }

            @Override
            public void onNegativeButton() {

            }
        };
        DialogUtils.alert2ButtonDialog("Fail Job", "Are you sure you want to fail this job?", "YES", "CANCEL", failJobListener, this, false);
    }

    // Opens the named screen as a forward move; skipChecks is passed through to the navigation.
    public void initSpecificWorkflowScreen(String targetScreen, boolean skipChecks) {
        mNavigation.targetScreen(targetScreen, getWorkflow().getScreen(targetScreen), "forwards", skipChecks);
    }

    // This and the two methods below only forward their arguments to the navigation.
    protected void navigateToSubworkflowFromChecklist(ChecklistQuestion question, String subworkflowName, Checklist checklist, Boolean repeat, ChecklistNavigationListener listener, Boolean skipRoot) {
        mNavigation.navigateToSubworkflowFromChecklist(question, subworkflowName, checklist, repeat, listener, skipRoot);
    }

    protected void navigateToNewSubworkflowFromDynamiclist(DynamicList dynamicList, String configName, String objectId, boolean load, SubWorkflowNav subworkflowNav, DynamiclistNavigationListener listener) {
        mNavigation.navigateToNewSubworkflowFromDynamiclist(dynamicList, configName, objectId, load, subworkflowNav, listener);
    }

    protected void navigateToSubworkflowFromFail(WorkflowType workflow, String screenID) {
        mNavigation.navigateToSubworkflowFromFail(workflow, screenID);
    }

    @Override
    public void returnWorkflow(WorkflowType workflow) {
        // Every later getWorkflow call returns this object, with only the task-manager refresh
        // applied to it.
        mWorkflow = workflow;
        if (!getWorkflow().isFuture()) {
            // do not set the current workflow if it's a workflow for a future job
            mState.setCurrentWorkflow(getWorkflow());
        }
    }

    @Override
    public void returnExports(JobExport jobExports) {
        // The exports are stored on the workflow, and the workflow is handed back so the
        // navigation holds the same object.
        getWorkflow().setJobExport(jobExports);
        mNavigation.setWorkflow(getWorkflow());
    }

    @Override
    public void returnFormExports(FormExport formExports) {
        getWorkflow().setFormExport(formExports);
        mNavigation.setWorkflow(getWorkflow());
    }

    @Override
    public void returnWorkflowKey(String key) {
        mWorkflowKey = key;
    }

    @Override
    public void returnPeventAction(boolean prevent) {
        // This is the only place that clears the flag that navigateBackwards and doFinishWorkflow
        // set.
        mPendingProcessPreventAction = prevent;
    }

    @Override
    public void returnActivityLog(String action) {
        Map<String, String> meta = new HashMap<String, String>();
        // Location data is copied into the metadata only when it contains a lat key.
        if (DataModel.getInstance().getLocationData().containsKey("lat")) {
            meta.putAll(DataModel.getInstance().getLocationData());
        }
        final String timestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
        // This reads getCurrentScreen().getName() with no null check, so a current screen must
        // exist.
        ActivityLog activityLog = new ActivityLog(action, getCurrentScreen().getName(), timestamp, null, null, null, null, meta);
        mWorkflow.addActivityLogs(activityLog);
        // assigned_user and secondary_workflow are added to meta after the ActivityLog was built
        // from it. The same map is then passed to submitActivityLog together with the log.
        meta.put("assigned_user", DataModel.getInstance().getUser().getUserId());
        if (getWorkflow().getJob().getSecondaryJob()) {
            meta.put("secondary_workflow", "true");
        }
        LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added activity log - " + action + ", screen - " + getCurrentScreen().getName());
        mDataManipltion.submitActivityLog(activityLog, timestamp, meta, getWorkflow());
    }

    @Override
    public void updateItemHoldIcon() {
        if (mItemHold != null) {
            mItemHold.setIcon(R.drawable.ic_hold);
        }
    }

    @Override
    public void performCheckMessages(String type) {
        // WORKFLOW_NOT_CURRENT chains two dialogs, and only the OK of the second one starts the
        // job. Starting clears the future flag, raises the JOB_COUNT preference by one (a first
        // start gives 1, since the default is 0), and retries the forward move. Declining either
        // dialog leaves the job read-only.
        if (type.equals("WORKFLOW_NOT_CURRENT")) {
            Alerts2ButtonListener alerts2ButtonListener = new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {
                    Alerts2ButtonListener alerts2ButtonListener = new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            getWorkflow().setFuture(false);
                            Prefs.putInt("JOB_COUNT", Prefs.getInt("JOB_COUNT", 0) + 1);
                            initNextWorkflowScreen();
                        }

                        @Override
                        public void onNegativeButton() {
                        }
                    };
                    DialogUtils.alert2ButtonDialogNonCancel(getString(R.string.furture_job_message_2), "OK",
                            "", alerts2ButtonListener, WorkflowNavigationActivity.this);
                }

                @Override
                public void onNegativeButton() {
                }
            };
            DialogUtils.alert2ButtonDialogNonCancel(getString(R.string.furture_job_message), "Yes, start the job.",
                    "No, stay read only.", alerts2ButtonListener, WorkflowNavigationActivity.this);
        } else if (type.equals("WORKFLOW_ON_HOLD")) {
            DialogUtils.alert2ButtonDialog("This job is currently on hold, it will need to be taken off hold before you can continue.", "Yes, take job off hold.", "No, stay on this screen.", new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {
                    // Toggles the hold through the navigation and then retries the forward move
                    // that was refused.
                    mNavigation.performHoldAction();
                    initNextWorkflowScreen();
                }

                @Override
                public void onNegativeButton() {
                }
            }, this);
        } else if (type.equals("WORKFLOW_ON_HOLD_PREV")) {
            DialogUtils.alert2ButtonDialog("This job is currently on hold, it will need to be taken off hold before you can go back.", "Yes, take job off hold.", "No, stay on this screen.", new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {
                    mNavigation.performHoldAction();
                    // The retry goes through onBackPressed, so the screen's prevent_backpress
                    // attribute still applies.
                    onBackPressed();
                }

                @Override
                public void onNegativeButton() {
                }
            }, this);
        }
    }

    @Override
    public void currentUnAssigned(boolean isCurrent) {
        mIsCurrentUnassignedJob = isCurrent;
    }

    // Uses the same form-creation step as initNextWorkflowScreen, but after the form is created it
    // only dismisses the dialog and does not move to another screen.
    public void checkWorkflowExists() {
        if (getWorkflow().isFirstScreen() && mWorkflowType == WORKFLOWTYPE.FORM && getWorkflow().getForm() != null && !getWorkflow().getForm().isFormCreated()) {
            mLoadingProgress = new ProgressDialog(this);
            FormsManager formsManager = new FormsManager(getApplicationContext(), this);
            AsyncTaskCompleteListener taskCompleteListener = new AsyncTaskCompleteListener<TaskResult>() {
                @Override
                public void onTaskComplete(TaskResult result) {
                    if (result.getObject() instanceof WorkflowType) {
                        WorkflowType workflow = (WorkflowType) result.getObject();
                        mNavigation.saveWorkflow(workflow, null);
                        mNavigation.setWorkflow(workflow);
                        getWorkflow().getForm().setFormCreated(true);
                        mDataManipltion.updateForm(getWorkflow().getForm());
                        if (mLoadingProgress != null) {
                            mLoadingProgress.dismiss();
                        }
                    }
                }
            };
            if (!isFinishing() && mLoadingProgress != null) {
                mLoadingProgress.setMessage("Creating form...");
                mLoadingProgress.show();
            }
            formsManager.createNewForm(taskCompleteListener, getWorkflow(), getWorkflow().getForm().getWorkflowType());
        }
    }

    public void navigateToTargetScreen() {
        mNavigation.navigateToTargetScreen();
    }

    // Restarts the activity with its own intent and finishes this one, so loadData runs again from
    // the same extras.
    public void pullNewWorkflow() {
        Intent intent = getIntent();
        startActivity(intent);
        finish();
    }

    // Carries the form uuid under formID when a form exists, otherwise the job id under jobId. No
    // target component is set on the intent.
    public Intent getPhotoIntent() {
        Intent photoIntent = new Intent();
        if (getWorkflow().getForm() != null) {
            photoIntent.putExtra("formID", getWorkflow().getForm().getUuid());
        } else {
            photoIntent.putExtra("jobId", getWorkflow().getJob().getJobId());
        }
        return photoIntent;
    }
}
