/*
 * Drives a user through a job's workflow screens, moving between the job's own "main" workflow,
 * sub-workflows entered from checklists, dynamic lists, options or fail screens, and task
 * workflows. loadData rebuilds the job from a Bundle or intent extras (mainly "job_id"), saves it
 * and hands it to the NavigationListener. onPause and onResume write the job to the database and
 * read it back. The next, previous and target methods switch workflows, with the inherited
 * mWorkflowNavigation and mTaskNavigation recording where the user came from. finishWorkflow
 * checks required signatures and tasks, stamps the time sheet, starts the finish task, removes
 * geofences and returns to the jobs list.
 */
package com.qualaza.mmw.processes.navigation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.models.other.GeoFenceProcessing;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.SubWorkflow;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.TaskWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryAddress;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SignatureType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.processes.listeners.NavigationListener;
import com.qualaza.mmw.processes.managers.CrashlyticsManager;
import com.qualaza.mmw.processes.managers.JobsManager;
import com.qualaza.mmw.processes.managers.services.GeofenceService;
import com.qualaza.mmw.tasks.LockedJobsTask;
import com.qualaza.mmw.tasks.job.FinishJobTask;
import com.qualaza.mmw.tasks.job.FinishSecondaryJobTask;
import com.qualaza.mmw.tasks.job.RevertJobsTask;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Job version of Navigation. mWorkflow, mWorkflowNavigation, mTaskNavigation, STAYINGONWORKFLOW,
 * mCurrentScreen and the return targets are not declared here, so they are inherited. Every method
 * reads and replaces them in place. Most navigation methods call getIntentData so the intent they
 * pass on carries the current navigation objects.
 */
public class JobNavigation extends Navigation implements BaseNavigation {
    private final String TAG = JobNavigation.class.getSimpleName();
    /**
     * Type string passed to saveWorkflow, JobsManager, RevertJobsTask and the attachments screen.
     * It comes from the "job_date_type" key. Failing that, loadData derives it when the job is
     * found in the database: "FUTURE_JOB_IN_HOLDING" for a future workflow, otherwise "WORKFLOW".
     */
    private String mJobDateType;
    /**
     * Stays null until the private getWorkflow(jobId, type) creates it. loadData calls that method
     * just before it uses this field on its error path, so the field is set by the time
     * todayWorkflowIds runs.
     */
    private JobsManager mJobsManager;
    /**
     * One Intent reused for the whole lifetime of this object. Extras added through addToIntent
     * stay until removeIntentData clears them. getIntentData rewrites only the job, type and
     * navigation keys.
     */
    private Intent mIntent = new Intent();

    /**
     * Only stores its collaborators. No workflow exists until loadData runs, either directly or
     * lazily through getWorkflow.
     */
    public JobNavigation(Context context, Activity activity, NavigationListener listener) {
        mContext = context;
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Becomes true when the restored bundle merely contains "unassigned_job"; the value is never
     * read. nextScreenChecks uses it to let a future workflow move forward.
     */
    protected Boolean mIsWorkflowUnassigned = false;

    @Override
    public void loadData(Bundle savedInstanceState) {
        Log.d("ASSET_ITEMS_SCAN", "JobNavigation loadData");
        // Each key is read only if present. A missing key leaves the inherited or previous value
        // in place, which matters when loadData runs again through getWorkflow or reloadWorkflow.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("direction"))
                mCurrentNavigationDirection = savedInstanceState.getString("direction");
            if (savedInstanceState.containsKey("job_date_type"))
                mJobDateType = savedInstanceState.getString("job_date_type");
            if (savedInstanceState.containsKey("unassigned_job")) {
                mIsWorkflowUnassigned = true;
                mListener.currentUnAssigned(mIsWorkflowUnassigned);
            }
        }
        // WORKFLOW_TYPE is later used as an extra key with JOB as its value in saveInstanceState
        // and getIntentData.
        WORKFLOW_TYPE = JOB;

        WorkflowType jobWorkflow = null;
        Job job = null;

        // The workflow already held is the starting point. A "job_id" in the bundle replaces it
        // with a fresh copy.
        if (mWorkflow != null) {
            jobWorkflow = getWorkflow();
        }

        // The job is looked up in two steps: first the local database by id, then JobsManager
        // using mJobDateType.
        if (savedInstanceState != null && savedInstanceState.containsKey("job_id")) {
            Log.d("ASSET_ITEMS_SCAN", "JobNavigation getWorkflowById");
            jobWorkflow = WorkflowUtils.getWorkflowById(savedInstanceState.getString("job_id"), mContext, DataModel.getInstance().getDatabase());

            if (jobWorkflow == null) {
                Log.d("***CRASH***", "jobWorkflow null");
                jobWorkflow = getWorkflow(savedInstanceState.getString("job_id"), mJobDateType);

                // Both lookups failed. The method returns here, so nothing below runs: no save, no
                // listener callbacks, no timer and no geofences.
                if (jobWorkflow == null) {
                    mJobsManager.todayWorkflowIds();
                    DialogUtils.alertErrorDialog(mContext.getString(R.string.error_screenworkflow_title), "An unexpected error occurred.", mActivity);
                    return;
                }
            } else {
                // The date type is derived only when none was restored and the job came from the
                // database. For example, isFuture() true gives "FUTURE_JOB_IN_HOLDING".
                if (mJobDateType == null) {
                    if (jobWorkflow.isFuture()){
                        mJobDateType = "FUTURE_JOB_IN_HOLDING";
                    } else {
                        mJobDateType = "WORKFLOW";
                    }
                }
            }

            // The job is kept apart so it can be put back on mWorkflow at the end, after the
            // navigation state may have changed or replaced mWorkflow.
            job = jobWorkflow.getJob();
            Log.d("***CRASH***", "set mWorkflow");
            mWorkflow = jobWorkflow;
            Log.d("TEST", "screen size - " + mWorkflow.getScreens().size());
            mSubWorkflowType = JOB;
        }

        // Inherited step. The sub-workflow and task navigation checked next are read after it
        // runs, so it must stay before that block.
        generalLoadData(savedInstanceState);

        if (mWorkflowNavigation != null) {
            // Picks the uuid for the workflow being shown. Inside a task workflow it is the job's
            // task manager uuid for the navigation's task id. Inside a sub-workflow it is the
            // navigation's own uuid, plus its dynamic list uuid when one is set.
            if (mWorkflowNavigation.getCurrentWorkflowType() == SubWorkflowNav.TASK_WORKFLOW && mWorkflow != null) {
                mWorkflow.setUuid(jobWorkflow.getTaskManager().getTaskUuid(mWorkflowNavigation.getTaskId()));
            } else if (mWorkflowNavigation.getCurrentWorkflowType() == SubWorkflowNav.SUB_WORKFLOW && mWorkflow != null) {
                mWorkflow.setUuid(mWorkflowNavigation.getUuid());

                if (mWorkflowNavigation.getDynamiclistUUid() != null) {
                    mWorkflow.setDynamiclistUuid(mWorkflowNavigation.getDynamiclistUUid());
                }
            }

            // job is only assigned inside the "job_id" branch. Without that key it stays null and
            // this check is skipped.
            if (job != null && job.isFailed()) {
                mWorkflowNavigation.setFailedWorkflow(true);
            }

            // Copies the job's task manager only when the current workflow has none, so one
            // already attached is not overwritten.
            if (jobWorkflow.getTaskManager() != null && mWorkflow.getTaskManager() == null)
                mWorkflow.setTaskManager(jobWorkflow.getTaskManager());

            Log.d("BACK WORKFLOW", "Workflow Navigation UUID - " + mWorkflow.getUuid());

        } else {
            // With no sub-workflow navigation, the job workflow is used only if nothing else was
            // loaded.
            if (mWorkflow == null) {
                mWorkflow = jobWorkflow;
            }
        }

        // The current sub-workflow key and screen id are written onto the job workflow before it
        // is saved, so the stored record shows where the user is.
        jobWorkflow.setCurrentWorkflow(mSubWorkflowKey);
        jobWorkflow.setCurrentScreenId(getCurrentScreen().getID());

        // The workflow is saved whatever the navigation state
        saveWorkflow(jobWorkflow, mJobDateType);

        // job is null when there was no "job_id" in the bundle. In that case the job already on
        // mWorkflow is kept.
        if (job != null)
            mWorkflow.setJob(job);

        // Tags crash reports with this job's number.
        CrashlyticsManager.setupUserJobData(mContext, mWorkflow.getJobNumber());

        // The furthest screen reached under the current key is copied from the job workflow to the
        // workflow being shown. The key is then remembered for getWorkflowKey.
        mWorkflow.setFurthestScreen(mSubWorkflowKey, jobWorkflow.getFurthestScreenOrderId(mSubWorkflowKey));
        mCurrentWorkflowKey = mSubWorkflowKey;

        mListener.returnWorkflow(mWorkflow);
        mListener.returnWorkflowKey(mSubWorkflowKey);

        // The job duration timer starts only when all four hold: the job is current, it has time
        // left, its timer is not already started, and its timer status passes.
        if(!mWorkflow.isFuture() && mWorkflow.getTimeLeft() > 0 && !mWorkflow.isDurationTimerStarted() && mWorkflow.getTimerStatusPass())
            triggerTimerService();

         // The timer status is taken from the "duration_trigger_status" attribute only when none
         // is set yet, so an existing status is never overwritten. The pass flag is cleared at the
         // same time.
         if (mWorkflow.getTimerStatus() == null && mWorkflow.hasWorkflowAttribute("duration_trigger_status")){
            String timerStatus = mWorkflow.getWorkflowAttribute("duration_trigger_status");
            mWorkflow.setTimerStatus(timerStatus);
            mWorkflow.setTimeStatusPass(false);
        }

        // Geofences are set up last, once mWorkflow is settled, because setupGeofences reads its
        // postcode and addresses.
        checkScoreBand();
        setupGeofences();
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        loadData(savedInstanceState);
    }

    @Override
    public void saveInstanceState(Bundle outcicle) {
        generalSaveInstanceState(outcicle);
        if (getWorkflow().getJob() != null)
            outcicle.putString("job_id", getWorkflow().getJob().getJobId());
        outcicle.putSerializable(WORKFLOW_TYPE, JOB);
    }

    @Override
    public void onPause(WorkflowType workflowType, boolean failScreen, boolean triggerLocked, boolean changingScreen) {
        try {
            mWorkflow = workflowType;
            // The activity's static leaving flag is read once, so every check below sees the same
            // value.
            boolean mIntentLeaving = WorkflowNavigationActivity.mIntentLeaving;

            if (!STAYINGONWORKFLOW) {
                // The value returned by stopping the job timer service is stored as the time left.
                // loadData and onResume use it to restart the timer.
                mWorkflow.setTimeLeft(DataModel.getInstance().getGlobalState(mContext).stopJobTimerService());
                mWorkflow.setDurationTimerStarted(false);

                if (mWorkflow.getTaskManager() != null) {
                    for (Task task : mWorkflow.getTaskManager().getTasks()) {
                        if (task.getAlert() != null && task.getAlert().isTimerRunning()) {
                            Log.d(TAG, "Stop task timer");
                            task.getAlert().stopTimer(mContext, false);
                            // Waits one second after each task timer it stops. This sleep is the
                            // only source of the InterruptedException caught at the end of the
                            // method.
                            Thread.sleep(1000);
                        }
                    }
                }
            }

            if (!mIntentLeaving) {
                // This branch applies only to the main job workflow with no sub-workflow or task
                // navigation active.
                if (!((mWorkflow instanceof SubWorkflow) || (mWorkflow instanceof TaskWorkflow)) && mWorkflowNavigation == null && mTaskNavigation == null) {
                    if (!(getWorkflow().isFuture()) && mWorkflowNavigation == null && mTaskNavigation == null && !mIntentLeaving) {
                        if (mWorkflowNavigation == null) {
                            onMainWorkflowPause();
                            // When the job is already JOB_COMPLETED, changingScreen is forced to
                            // false so saveWorkflow writes it even in the middle of a screen
                            // change.
                            saveWorkflow(failScreen, triggerLocked, getWorkflow().getStatus().equals(JobStatusEnum.JOB_COMPLETED.toString()) ? false : changingScreen);
                        }
                    } else {
                        // A future job is reverted only when it is paused on its first screen and
                        // mFutureManager is unset. executeAttachmentsAction sets that flag for
                        // future jobs, so opening attachments does not revert the job.
                        if (getWorkflow().isFuture() && getWorkflow().isFirstScreen() && !WorkflowNavigationActivity.mFutureManager) {
                            ArrayList workflowsList = new ArrayList<>();
                            workflowsList.add(getWorkflow());
                            new RevertJobsTask(mActivity, workflowsList, mJobDateType, null).execute();
                        }
                    }
                } else {
                    // Subworkflow or task workflow on pause
                    if (getWorkflow() instanceof TaskWorkflow || getWorkflow() instanceof SubWorkflow || mSubWorkflowKey != null) {
                        Job job = getWorkflow().getJob();
                        WorkflowType workflowType1 = WorkflowUtils.getWorkflowById(job.getJobId(), mContext, DataModel.getInstance().getGlobalState(mContext).getDatabaseConnector());

                        if (mWorkflowNavigation != null) {
                            job.addSubWorkflowNav(mWorkflowNavigation.getWorkflowKey(), mWorkflowNavigation);
                            getWorkflow().setCurrentWorkflow(mWorkflowNavigation.getWorkflowKey());
                            workflowType1.setCurrentWorkflow(mWorkflowNavigation.getWorkflowKey());
                        }

                        if (mTaskNavigation != null) {
                            onTaskWorkflowPause(workflowType1);
                        }

                        // The furthest screen under the sub-workflow key is carried over from the
                        // workflow being left before mWorkflow is replaced.
                        workflowType1.setFurthestScreen(mSubWorkflowKey, mWorkflow.getFurthestScreenOrderId(mSubWorkflowKey));
                        workflowType1.setJob(job);
                        mWorkflow = workflowType1;
                        // The screen id saved is the one on display when the pause happened.
                        workflowType1.setCurrentScreenId(getCurrentScreen().getID());
                        Log.d(TAG, "set current screen id " + getCurrentScreen().getID());
                        saveWorkflow(failScreen, triggerLocked, changingScreen);
                    }
                }
            }

        } catch (InterruptedException e) {
            // Only the sleep's interruption is caught here; any other exception propagates to the
            // caller.
            LoggingUtils.setExceptionLog(mContext, "JobNavigation - onPause", "InterruptedException - " + e.getMessage(), null, null);
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(WorkflowType workflowType, boolean navigate) {
        if (!mDataLoaded) {
            if (mWorkflowNavigation != null || mTaskNavigation != null || navigate) {
                WorkflowType workflowType1 = WorkflowUtils.getWorkflowById(getWorkflow().getJob().getJobId(), mContext, DataModel.getInstance().getDatabase());

                Job job = workflowType1.getJob();
                if ((mWorkflowNavigation != null && mWorkflowNavigation.getWorkflowKey() != null) || (mTaskNavigation != null && mTaskNavigation.getWorkflowKey() != null)) {
                    // When both navigations are set, the task navigation's key is used.
                    mWorkflow = SubWorkflowUtils.getSubworkflowByKey(mTaskNavigation != null ? mTaskNavigation.getWorkflowKey() : mWorkflowNavigation.getWorkflowKey(), mContext);
                    mWorkflow.setJob(job);

                    if (mTaskNavigation != null) {
                        // The uuid is chosen the same way as in loadData: the task's uuid from the
                        // job's task manager, or else the sub-workflow navigation's uuid.
                        getWorkflow().setUuid(workflowType1.getTaskManager().getTaskUuid(mTaskId));
                    } else if (mWorkflowNavigation != null) {
                        getWorkflow().setUuid(mWorkflowNavigation.getUuid());
                    }
                } else {
                    mWorkflow = workflowType1;
                }


                // The screen is chosen in this order: the remembered mCurrentScreenID, then the
                // task navigation's screen, then the sub-workflow navigation's screen.
                if (mCurrentScreenID != null) {
                    mWorkflow.setCurrentScreenId(mCurrentScreenID);
                    mCurrentScreen = mWorkflow.getCurrentScreen();
                } else {
                    if (mTaskNavigation != null && mTaskNavigation.getCurrentScreenId() != null) {
                        mWorkflow.setCurrentScreenId(mTaskNavigation.getCurrentScreenId());
                        mCurrentScreen = mWorkflow.getCurrentScreen();
                    } else if (mWorkflowNavigation != null && mWorkflowNavigation.getCurrentScreen() != null) {
                        mWorkflow.setCurrentScreenId(mWorkflowNavigation.getCurrentScreen());
                        mCurrentScreen = mWorkflow.getCurrentScreen();
                    }
                }
            }
            // The listener receives the workflow even when nothing was reloaded.
            mListener.returnWorkflow(mWorkflow);
        } else {
            mDataLoaded = false;
        }

        // Rebuilds everything from the stored bundle if no workflow exists.
        if (getWorkflow() == null) {
            loadData(getBundle());
        }

        // Unlike loadData, marks the timer as started, so later resumes do not start it again.
        if (!mWorkflow.isFuture() && mWorkflow.getTimeLeft() > 0 && !mWorkflow.isDurationTimerStarted() && mWorkflow.getTimerStatusPass()) {
            triggerTimerService();
            mWorkflow.setDurationTimerStarted(true);
        }
    }

    @Override
    public void saveWorkflow(boolean failScreen, boolean triggerLocked, boolean changingScreen) {
        // Do not save the workflow while it is changing screen
        if (!changingScreen) {
            android.util.Log.d("NAGIVATION_BACKPRESS", "onPause = workflow - " + getWorkflow().getCurrentWorkflow() + ", screen " + getWorkflow().getCurrentScreenId());
            WorkflowUtils.insertWorkflow(getWorkflow(), DataModel.getInstance().getDatabase(), "WORKFLOW", DataModel.getInstance().getUsername(), mWorkflowFinished);
            Boolean allUnlocked = Prefs.getBoolean("UNLOCK_TODAY_JOBS", false);
            Boolean alwaysUnlocked = Prefs.getBoolean("JOBS_ALWAYS_UNLOCKED", false);

            // Lock and revert checks apply only while the job is still on its first screen and one
            // of the two unlock preferences is set.
            if ((allUnlocked || alwaysUnlocked) && getWorkflow().isFirstScreen()) {
                if ((getWorkflow().getStatus().equals("NEW") || getWorkflow().getStatus().equals("JOB_VIEWED"))
                        && !getWorkflow().getJob().isPermanentlyLocked() && (alwaysUnlocked || triggerLocked)) {
                    ArrayList workflowsList = new ArrayList<>();
                    workflowsList.add(getWorkflow());
                    new RevertJobsTask(mActivity, workflowsList, "WORKFLOW", null).execute();
                } else {
                    // Other statuses, such as a job already in progress, are neither reverted nor
                    // locked.
                    if (getWorkflow().getStatus().equals("NEW") || getWorkflow().getStatus().equals("JOB_VIEWED")) {
                        new LockedJobsTask(mActivity, getWorkflow().getJob()).execute();
                    }
                }
            }
        }
    }

    @Override
    public WorkflowType getWorkflow() {
        if (mWorkflow != null) {
            return mWorkflow;
        } else {
            loadData(getBundle());
            return mWorkflow;
        }
    }

    @Override
    public void nextWorkflowScreen() {
        // Setting this flag first means a pause caused by the screen change does not stop the job
        // and task timers.
        STAYINGONWORKFLOW = true;
        LoggingUtils.setObjectLogs(mContext, mWorkflow.getId(), "nextWorkflowScreen - Job id - " + mWorkflow.getJob().getJobId());
        Job job = getWorkflow().getJob();
        // A fresh copy of the job workflow from the database. It becomes mWorkflow whenever
        // control returns to the main job.
        WorkflowType workflowType = WorkflowUtils.getWorkflowById(getWorkflow().getId(), mContext, DataModel.getInstance().getGlobalState(mContext).getDatabaseConnector());
        if (mWorkflowNavigation != null) {
            if (mWorkflowNavigation.getNavigation().equals("complete")) {
                if (mWorkflowNavigation.getTask() != null) {
                    // The sub-workflow record is removed from the job before control passes to the
                    // task navigation it came from.
                    getWorkflow().removeSubWorkfloWNav(mWorkflowNavigation.getWorkflowKey(), getWorkflow());
                    mTaskNavigation = mWorkflowNavigation.getTask();
                    mWorkflowNavigation = null;
                    nextWorkflowScreenTaskWorkflows(workflowType, getIntentData());
                } else {
                    // Name and template id are copied onto the navigation record before it is
                    // stored as a completion. targetWorkflow later matches completions by that
                    // name.
                    mWorkflowNavigation.setWorkflowName(getWorkflow().getWorkflowName());
                    mWorkflowNavigation.setWorkflowTemplateId(getWorkflow().getWorkflowTemplateId());
                    mWorkflow.addSubWorkflowCompletion(mWorkflowNavigation);
                    workflowType.setJob(getWorkflow().getJob());
                    mWorkflow = workflowType;
                    finishWorkflow();
                }
            } else {
                // Returning from a sub-workflow to the main job. The next screen is worked out
                // while mWorkflowNavigation is still set, and the navigation is cleared
                // afterwards.
                if (mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.OBJECT_WORKFLOW) {
                    nextWorkflowScreenLists(true);
                    String nextScreen = nextWorkflowScreenSubWorkflowToJob();
                    Log.d(TAG, "from job - nextScreen after sub - " + nextScreen);
                    mWorkflowNavigation = null;
                    mWorkflow = workflowType;
                    getWorkflow().setCurrentWorkflow("main");
                    getWorkflow().setJob(job);
                    // "main" is the key for the job's own workflow. The listener receives both the
                    // workflow and the key before the screen changes.
                    mCurrentWorkflowKey = "main";
                    mListener.returnWorkflow(getWorkflow());
                    mListener.returnWorkflowKey("main");
                    Screen screenTo = mWorkflow.getScreen(nextScreen);
                    // A missing screen id is logged together with the screen as JSON, and
                    // navigation is still attempted.
                    if(screenTo.getID() == null){
                        LoggingUtils.setExceptionLog(mContext, "", "Returning to job with null screen - " + new Gson().toJson(screenTo), "nextWorkflowScreen Screen ID", "job_id", getWorkflow().getId());
                    }
                    targetScreen(screenTo.getID(), screenTo, "forwards", false);
                } else if (mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.SUB_WORKFLOW) {
                    // Returning to a parent sub-workflow. The job is reattached after
                    // navigateSubWorkflow runs, and the parent's stored current screen becomes the
                    // target.
                    navigateSubWorkflow("forwards");
                    mWorkflow.setJob(job);

                    // The lists step gets true only when the sub-workflow was opened from a
                    // dynamic list.
                    if (mWorkflowNavigation.getDynamiclistId() != null) {
                        nextWorkflowScreenLists(true);
                    } else {
                        nextWorkflowScreenLists(false);
                    }

                    Log.d(TAG, "sub workflow name - " + mWorkflowNavigation.getWorkflowName());
                    Screen nextSubScreen = mWorkflow.getScreen(mWorkflowNavigation.getCurrentScreen());
                    Log.d(TAG, "sub workflow - nextScreen after sub - " + nextSubScreen.getName());
                    targetScreen(nextSubScreen.getID(), nextSubScreen, "forwards", false);
                } else if (mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.TASK_WORKFLOW) {
                    nextWorkflowScreenLists(true);
                    nextWorkflowScreenSubWorkflowToTask(getIntentData());
                }
            }
        } else {
            // With no sub-workflow navigation, an active task is continued; otherwise the whole
            // job finishes.
            if (mTaskNavigation != null) {
                nextWorkflowScreenTaskWorkflows(workflowType, getIntentData());
            } else {
                finishWorkflow();
            }
        }
    }

    @Override
    public Boolean nextScreenChecks() {
        Boolean continueNext = false;

        if (getWorkflow().isFuture() && !mIsWorkflowUnassigned) {
            mListener.performCheckMessages("WORKFLOW_NOT_CURRENT");
        } else if (getWorkflow().isOnHold()) {
            mListener.performCheckMessages("WORKFLOW_ON_HOLD");
        } else {

            if (mReturnTargetScreen != null && mReturnTargetWorkflow != null) {
                targetWorkflow(mReturnTargetWorkflow, false);
            } else {
                continueNext = true;
            }
        }

        return continueNext;
    }

    @Override
    public void previousWorkflowScreen() {
        Log.d("BACK WORKFLOW", "previousWorkflowScreen");
        STAYINGONWORKFLOW = true;
        LoggingUtils.setObjectLogs(mContext, mWorkflow.getId(), "previousWorkflowScreen - Job id - " + mWorkflow.getJob().getJobId());
        Job job = getWorkflow().getJob();
        if (mWorkflowNavigation != null) {
            // Backing out of a failing sub-workflow from its first screen discards every kind of
            // data recorded under that navigation's uuid. It also makes saveScreenData() return
            // false, so the current screen's input is not saved.
            if (mIsFailSub && mWorkflow.isFirstScreen()) {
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
                mSaveScreenData = false;
            }

            Log.d(TAG, "navigation - " + mWorkflowNavigation.getNavigation());

            // Returning to the main job. The sub-workflow record is removed by key, or by the
            // record itself when it belongs to a dynamic list entry, since several entries can
            // share a key.
            if (mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.OBJECT_WORKFLOW) {
                String previousScreen = mWorkflowNavigation.getPreviousWorkflowScreen();

                if (mWorkflowNavigation.getDynamiclistId() == null)
                    getWorkflow().removeSubWorkfloWNav(mWorkflowNavigation.getWorkflowKey(), getWorkflow());
                else
                    getWorkflow().removeSubWorkfloWNav(mWorkflowNavigation);

                // completeNav is true only for a "complete" navigation outside a failing
                // sub-workflow. It is passed as targetScreen's changingWorkflows argument.
                Boolean completeNav = false;
                if (mWorkflowNavigation.getNavigation().equals("complete"))
                    if (!mIsFailSub) completeNav = true;

                // previousScreen was read above because the navigation is cleared here.
                mWorkflowNavigation = null;
                // The return screen is looked up on a fresh database copy of the job set to
                // "main".
                WorkflowType workflowType = WorkflowUtils.getWorkflowById(getWorkflow().getId(), mContext, DataModel.getInstance().getGlobalState(mContext).getDatabaseConnector());
                workflowType.setJob(getWorkflow().getJob());
                workflowType.setCurrentWorkflow("main");
                Screen screenTo = workflowType.getScreen(previousScreen);
                targetScreen(screenTo.getID(), screenTo, "backwards", completeNav);
            } else if (mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.SUB_WORKFLOW) {
                // The inherited step moves to the parent sub-workflow. Its navigation's current
                // screen then gives the target.
                previousWorkflowScreenSubWorkflow();
                mWorkflow.setJob(job);
                Screen screenTo = mWorkflow.getScreen(mWorkflowNavigation.getCurrentScreen());
                targetScreen(screenTo.getID(), screenTo, "backwards", false);
            } else if (mWorkflowNavigation.getPreviousWorkflowType() == SubWorkflowNav.TASK_WORKFLOW) {
                Screen screenTo = previousWorkflowScreenTaskWorkflow();
                targetScreen(screenTo.getID(), screenTo, "backwards", false);
            }
        } else {
            // A completed task and one still in progress each have their own return path.
            if (mTaskNavigation != null) {
                WorkflowType workflowType = WorkflowUtils.getWorkflowById(getWorkflow().getId(), mContext, DataModel.getInstance().getGlobalState(mContext).getDatabaseConnector());
                if (mTaskNavigation.isCompleted()) {
                    previousWorkflowScreenCompletedTask(workflowType, getIntentData(), false);
                } else {
                    previousWorkflowScreenTask(workflowType, getIntentData());
                }
            } else {
                // Leaving the job from its first screen: the remaining time is saved from the
                // stopped timer before the activity closes.
                mWorkflow.setTimeLeft(DataModel.getInstance().getGlobalState(mContext).stopJobTimerService());
                mWorkflow.setDurationTimerStarted(false);
                mActivity.finish();
            }
        }
    }

    /**
     * True only for a failing sub-workflow whose current key and screen are the recorded failed
     * start key and screen. When mIsFailSub is true, mWorkflowNavigation must be non-null, because
     * the checks after it dereference the navigation.
     */
    private boolean checkIfFailed() {
        return mIsFailSub && mWorkflowNavigation.getIsFailedStartKey() != null && mWorkflowNavigation.getIsFailedStartScreen() != null &&
                mWorkflowNavigation.getIsFailedStartScreen().equals(mWorkflowNavigation.getCurrentScreen()) &&
                mWorkflowNavigation.getIsFailedStartKey().equals(mWorkflowNavigation.getWorkflowKey());
    }

    @Override
    public Boolean previousScreenChecks() {
        Boolean continuePrev = true;
        if (getWorkflow().isOnHold()) {
            mListener.performCheckMessages("WORKFLOW_ON_HOLD_PREV");
            continuePrev = false;
        }
        return continuePrev;
    }

    @Override
    public void targetScreen(String screenId, Screen screen, String direction, boolean changingWorkflows) {
        STAYINGONWORKFLOW = true;
        if (getWorkflow().isFirstScreen())
            getWorkflow().getJob().setHasStarted(true);

        targetScreen(screenId, screen, direction, changingWorkflows, getIntentData());
    }

    @Override
    public void targetWorkflow(String workflowKey, boolean failedSubworkflow) {
        STAYINGONWORKFLOW = true;
        // performHoldAction toggles, so it is called only while on hold, where it always means
        // taking the job off hold.
        if (getWorkflow().isOnHold())
            performHoldAction();
        Job job = getWorkflow().getJob();
        if (workflowKey.equals("main") && mReturnTargetScreen != null) {
            // Sub Workflow within Job Workflow
            Screen screenTo = getWorkflow().getScreen(mReturnTargetScreen);
            targetScreen(screenTo.getID(), screenTo, "forwards", false);
        } else {
            if (mWorkflowNavigation != null) {
                if (workflowKey.equals(mWorkflowNavigation.getWorkflowKey()) && mReturnTargetScreen != null) {
                    // Sub Workflow within Sub Workflow
                    Screen screenTo = getWorkflow().getScreen(mReturnTargetScreen);
                    targetScreen(screenTo.getID(), screenTo, "forwards", false);
                } else if (!workflowKey.equals(mWorkflowNavigation.getWorkflowKey())) {
                    // The linked navigation is fetched before the current one is moved from active
                    // to completed.
                    SubWorkflowNav linkedSubworkflow = getWorkflow().getSubWorkflowNavigation(workflowKey);

                    getWorkflow().removeSubWorkfloWNav(mWorkflowNavigation);
                    getWorkflow().addSubWorkflowCompletion(mWorkflowNavigation);
                    mWorkflowNavigation = linkedSubworkflow;
                    mWorkflow = SubWorkflowUtils.getSubworkflowByKey(workflowKey, mContext);
                    mWorkflow.setJob(job);
                    // A failed jump records the failure and the failing key on the job.
                    if (failedSubworkflow){
                        getWorkflow().getJob().setFailed(true);
                        getWorkflow().getJob().setFailedWorkflow(workflowKey);
                    }
                    Screen screenTo = null;
                    // The target is the return screen when one is set, otherwise the
                    // sub-workflow's stored current screen.
                    if (mReturnTargetScreen != null) {
                        screenTo = mWorkflow.getScreen(mReturnTargetScreen);
                    } else {
                        screenTo = mWorkflow.getScreen(mWorkflow.getCurrentScreenId());
                    }
                    mWorkflowNavigation.setCurrentScreen(screenTo.getID());

                    targetScreen(screenTo.getID(), screenTo, "forwards", false);

                }
            } else if (mTaskNavigation != null) {
                WorkflowType workflowType = SubWorkflowUtils.getSubworkflowByKey(workflowKey, mContext);

                Screen screenTo = null;
                screenTo = workflowType.getCurrentScreen(mReturnTargetScreen);
                // The task navigation records the target screen so a later resume or load can
                // restore it.
                mTaskNavigation.setCurrentScreenId(screenTo.getID());

                targetScreen(screenTo.getID(), screenTo, "forwards", false);
            } else {
                ArrayList<SubWorkflowNav> subWorkflows = getWorkflow().getSubWorkflowCompletion();

                WorkflowType workflowType = SubWorkflowUtils.getSubworkflowByKey(workflowKey, mContext);
                // The match is on workflow name and only the first is taken. If none matches, a
                // new navigation is started for the subworkflow.
                for (SubWorkflowNav nav : subWorkflows) {
                    if (workflowType.getWorkflowName().equals(nav.getWorkflowName())) {
                        getWorkflow().removeCompletedSubWorkflowNav(nav);
                        mWorkflowNavigation = nav;
                        break;
                    }
                }
                if (mWorkflowNavigation == null) {
                    mWorkflowNavigation = setupSubWorkflowNav(workflowType, workflowKey);
                    mWorkflowNavigation.setCurrentWorkflowType(SubWorkflowNav.SUB_WORKFLOW);
                }

                Screen screenTo = workflowType.getCurrentScreen(workflowType.getCurrentScreenId());
                mWorkflowNavigation.setCurrentScreen(screenTo.getID());

                mWorkflow = workflowType;
                mWorkflow.setJob(job);
                // The navigation is registered on the job under the key so it is saved and
                // restored with the job.
                getWorkflow().addSubWorkflow(workflowKey, mWorkflowNavigation);

                targetScreen(screenTo.getID(), screenTo, "forwards", false);
            }
        }
    }

    @Override
    public void finishWorkflow() {
        // Cleared so the pause that follows stops the timers.
        STAYINGONWORKFLOW = false;

        LoggingUtils.setObjectLogs(mContext, mWorkflow.getId(), "finishWorkflow - Job id - " + mWorkflow.getJob().getJobId());
        List<String> incompleteTasks = new ArrayList<>();
        Boolean outstandingSignatures = false;
        Boolean outstandingTasks = false;

        Boolean jobChecksFailed = getWorkflow().getStatus().equals(ActivitiesEnum.JOB_FAILED.toString());

        if (!jobChecksFailed) {
            if (getWorkflow().getWorkflowAttributeBoolean("signature_manager", false) && getWorkflow().getSignatureManager() != null) {
                for (SignatureType item : getWorkflow().getSignatureManager().getSignatureTypes()) {
                    // A signature is outstanding only when its required value is the string "true"
                    // and no signature with that name exists. Example: required "true" with
                    // nothing captured sets the flag and stops the loop.
                    if (getWorkflow().getSignatureByName(item.getSignatureName()) != null || item.getSignatureRequired() == null || !item.getSignatureRequired().equals("true")) {
                        continue;
                    }

                    outstandingSignatures = true;
                    break;
                }
            }

            if (getWorkflow().getWorkflowAttributeBoolean("task_manager", false) && getWorkflow().getTaskManager() != null && getWorkflow().getTaskManager().getTasks().size() != 0) {
                for (Task task : getWorkflow().getTaskManager().getTasks()) {
                    // The first task that is required or already started blocks finishing. The
                    // loop stops there, so the dialog names that one task.
                    if (task.getTaskRequired() || task.isStarted()) {
                        incompleteTasks.add(task.getName());
                        outstandingTasks = true;
                        break;
                    }
                }
            }
        }

        // Signatures are checked first, so when both are outstanding only the signature dialog
        // appears.
        if (outstandingSignatures) {
            DialogUtils.alertErrorDialog("You have to complete the required signatures before you can continue.", mActivity);
        } else {
            if (outstandingTasks) {
                String message = "You have outstanding tasks to complete:";
                for (String task : incompleteTasks) {
                    message += System.getProperty("line.separator") + task;
                }

                DialogUtils.alertErrorDialog(message, mActivity);
            } else {
                // The flag is set before the insert, so this write, and later ones through
                // saveWorkflow, store the workflow as finished.
                mWorkflowFinished = true;
                WorkflowUtils.insertWorkflow(getWorkflow(), DataModel.getInstance().getDatabase(), "WORKFLOW", DataModel.getInstance().getUsername(), mWorkflowFinished);
                LoggingUtils.setObjectLogs(mContext, mWorkflow.getId(), "finishWorkflow else - Job id - " + mWorkflow.getJob().getJobId());

                DataModel.getInstance().getGlobalState(mContext).stopJobTimerService();
                DataModel.getInstance().getGlobalState(mContext).setCurrentWorkflow(null);

                // Tells the listener to prevent further actions now that the job is closing.
                mListener.returnPeventAction(true);
                Log.d(TAG, "Finishing job, current job status is" + getWorkflow().getJob().getStatus() + ", job id " + getWorkflow().getJob().getJobId() + ", customer id " + getWorkflow().getJob().getCustomerId());

                // A failed sub-workflow navigation marks the job JOB_FAILED. Otherwise the job
                // becomes JOB_COMPLETED unless it is already failed or completed. A true
                // "partial_fail_status" attribute also flags a partial failure.
                if (mWorkflowNavigation != null && mWorkflowNavigation.isFailedWorkflow()) {
                    getWorkflow().setStatus(JobStatusEnum.JOB_FAILED.toString());
                } else {
                    if (!getWorkflow().getStatus().equals(JobStatusEnum.JOB_FAILED.toString()) && !getWorkflow().getStatus().equals(JobStatusEnum.JOB_COMPLETED.toString())) {
                        getWorkflow().setStatus(JobStatusEnum.JOB_COMPLETED.toString());
                    }

                    if (getWorkflow().hasWorkflowAttribute("partial_fail_status") && getWorkflow().getWorkflowAttributeBoolean("partial_fail_status", false)) {
                        getWorkflow().getJob().setPartialFailedStatus(true);
                    }
                }

                if (getWorkflow().getTaskManager() != null && getWorkflow().getTaskManager().getCompletedTasks() != null)
                    getWorkflow().getJob().setCompletedTasks(getWorkflow().getTaskManager().getCompletedTasks());

                Map<String, String> locationData = new HashMap<>();

                // Location is passed on only when it has a "lat" key; otherwise the finish task
                // gets an empty map.
                if (DataModel.getInstance().getLocationData().containsKey("lat")) {
                    locationData.putAll(DataModel.getInstance().getLocationData());
                }

                LoggingUtils.setObjectLogs(mContext, mWorkflow.getId(), "finishWorkflow FinishJobTask - Job id - " + mWorkflow.getJob().getJobId());

                // Minutes are whole minutes from integer division of the millisecond difference.
                // Example: start 09:00:00 and end 10:30:59 gives 5,459,000 ms / 60000 = 90, which
                // is added to the sheet item's total.
                getWorkflow().getJob().getSheetItem().setEndTime(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));

                if (getWorkflow().getJob().getSheetItem().getStartTime() != null) {
                    try {
                        Date previousTime = MMWFile.Common.getDateFromTimestamp(getWorkflow().getJob().getSheetItem().getStartTime(), "dd/MM/yy HH:mm:ss");
                        Date nextTime = MMWFile.Common.getDateFromTimestamp(getWorkflow().getJob().getSheetItem().getEndTime(), "dd/MM/yy HH:mm:ss");

                        long minutes = (nextTime.getTime() - previousTime.getTime()) / 60000;
                        getWorkflow().getJob().getSheetItem().setTotal(getWorkflow().getJob().getSheetItem().getTotal() + minutes);
                    } catch (ParseException e) {
                        Log.d("£$£$", e.getMessage());
                    }
                }

                // The vehicle id comes from preferences and is null when none is stored.
                getWorkflow().setVehicle(Prefs.getString("VEHICLE_ID", null));

                // A secondary job's sheet item is marked as belonging to a secondary user and
                // finishes through its own task.
                if (getWorkflow().getJob().getSecondaryJob()) {
                    getWorkflow().getJob().getSheetItem().setSecondaryUser(true);
                    new FinishSecondaryJobTask(mActivity, getWorkflow(), locationData).execute();
                } else {
                    new FinishJobTask(mActivity, getWorkflow(), locationData).execute();
                }

                // Geofences are removed and the screen closes straight after the task starts,
                // without waiting for it to end.
                removeGeoFences();
                closeWorkflow();
            }
        }
    }

    @Override
    public void closeWorkflow() {
        STAYINGONWORKFLOW = false;
        CrashlyticsManager.setupUserData(mContext);
        Intent intent = new Intent(mActivity, TabbedJobsListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public Intent getWorkflowIntents() {
        Intent returnIntent = new Intent();

        returnIntent.putExtras(getIntentData());
        returnIntent.putExtra("job_id", getWorkflow().getJob().getJobId());

        return returnIntent;
    }

    @Override
    public void reloadWorkflow(Intent reloadIntent) {
        loadData(reloadIntent.getExtras());
    }

    @Override
    public void setWorkflow(WorkflowType screenWorkflow) {
    }

    @Override
    public String getWorkflowKey() {
        return mCurrentWorkflowKey;
    }

    @Override
    public WorkflowType getUpdatedWorkflow() {
        mWorkflow = getWorkflow(mWorkflow.getJob().getJobId(), "WORKFLOW");
        return mWorkflow;
    }

    @Override
    public void setCurrentScreen(Screen screen) {
        mCurrentScreen = screen;
    }

    @Override
    public boolean saveScreenData() {
        return mSaveScreenData;
    }

    @Override
    public Boolean checkTargetFromScreen() {
        Boolean checkTarget = false;
        if (mReturnTargetWorkflow != null && SubWorkflowUtils.getSubworkflowByKey(mReturnTargetWorkflow, mContext) != null) {
            targetWorkflow(mReturnTargetWorkflow, false);
            checkTarget = true;
        }

        return checkTarget;
    }

    @Override
    public Intent getIntentData() {
        mIntent.removeExtra("SUBWORKFLOW_NAVIGATION");
        mIntent.removeExtra("TASK_NAVIGATION");
        mIntent.putExtra("job_id", getWorkflow().getJob().getJobId());
        if (mWorkflowNavigation != null)
            mIntent.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) mWorkflowNavigation);
        if (mTaskNavigation != null)
            mIntent.putExtra("TASK_NAVIGATION", (Serializable) mTaskNavigation);
        mIntent.putExtra(WORKFLOW_TYPE, JOB);
        return mIntent;
    }

    @Override
    public void removeIntentData(String key) {
        mIntent.removeExtra(key);
    }

    @Override
    public void navigateToSubworkflowFromChecklist(ChecklistQuestion question, String functionName, Checklist checklist, Boolean passed, ChecklistNavigationListener listener, Boolean finishOnFail) {
        if (getWorkflow().isOnHold())
            performHoldAction();
        navigateFromChecklistToWorkflow(passed, functionName, getIntentData(), question, checklist, listener, false, finishOnFail);
    }


    @Override
    public void navigateToSubworkflowFromFail(WorkflowType workflow, String workflowId) {
        if (getWorkflow().isOnHold())
            performHoldAction();
        navigateToFailWorkflow(workflow, workflowId, getIntentData());
    }

    @Override
    public String checklistToSubWorkflowNavigation(ChecklistQuestion question, String key, Checklist checklist, boolean start) {
        return checklistToSubWorkflowNavCheck(question, key, checklist, getIntentData(), start);
    }

    @Override
    public void navigateFromSubWorkflowOptionToWorkflow(Boolean passed, String functionName, SubworkflowOptions option) {
        navigateFromSubWorkflowOption(passed, functionName, getIntentData(), option);
    }

    @Override
    public void navigateToNewSubworkflowFromDynamiclist(DynamicList list, String captureId, String captureData, boolean isCreate, SubWorkflowNav subWorkflowNav, DynamiclistNavigationListener listener) {
        if (getWorkflow().isOnHold())
            performHoldAction();
        navigateFromChecklistToWorkflow(list, captureId, captureData, isCreate, subWorkflowNav, listener, getIntentData(), false);
    }

    @Override
    public void navigateToTargetScreen() {
        // Acts only when the sub-workflow was entered from itself, and then returns to the screen
        // it left.
        if (mWorkflowNavigation != null && mWorkflowNavigation.getWorkflowKey().equals(mWorkflowNavigation.getPreviousWorkflowKey())) {
            Screen screenTo = mWorkflow.getScreen(mWorkflowNavigation.getPreviousWorkflowScreen());
            targetScreen(screenTo.getID(), screenTo, "forwards", false);
        }
    }

    @Override
    public void performHoldAction() {
        if (getWorkflow().isOnHold()) {
            mListener.returnActivityLog(ActivitiesEnum.OFF_HOLD.toString());
            String onHoldStatusGone = Job.getPreHoldStatus(getWorkflow().getStatus());
            getWorkflow().updateOnHoldStatus(onHoldStatusGone);
            getWorkflow().setOnHold(false);

            // A missing or empty start time skips the held-time calculation.
            if (getWorkflow().getJob().getSheetItem().getOnHoldStart() != null && !getWorkflow().getJob().getSheetItem().getOnHoldStart().equals("")) {
                try {
                    Date previousTime = MMWFile.Common.getDateFromTimestamp(getWorkflow().getJob().getSheetItem().getOnHoldStart(), "dd/MM/yy HH:mm:ss");
                    Date nextTime = new Date();

                    long minutes = (nextTime.getTime() - previousTime.getTime()) / 60000;
                    getWorkflow().getJob().getSheetItem().setOnHoldTime(getWorkflow().getJob().getSheetItem().getOnHoldTime() + minutes);
                } catch (ParseException e) {
                    Log.d(TAG, e.getMessage());
                }
            }

            if (getWorkflow().getJob().getSecondaryJob()) {
                mListener.returnActivityLog(getWorkflow().getStatus());
            }

            // Geofences are restored only for a primary job.
            if (!getWorkflow().getJob().getSecondaryJob()) setupGeofences();

            // The main workflow is saved through saveWorkflow here, which also applies the lock
            // rules. A sub or task workflow saves the job record reloaded from the database
            // instead.
            if (!(mWorkflow instanceof SubWorkflow) && !(mWorkflow instanceof TaskWorkflow)){
                saveWorkflow(false, false,false);
            }else{
                Job job = getWorkflow().getJob();
                WorkflowType workflowType = WorkflowUtils.getWorkflowById(job.getJobId(), mContext, DataModel.getInstance().getGlobalState(mContext).getDatabaseConnector());
                workflowType.setJob(job);
                saveWorkflow(workflowType);
            }

            mListener.updateItemHoldIcon();

        } else {
            mListener.returnActivityLog(ActivitiesEnum.ON_HOLD.toString());
            getWorkflow().updateOnHoldStatus(String.format("%s (%s)", ActivitiesEnum.ON_HOLD.toString(), getWorkflow().getStatus()));

            getWorkflow().getJob().getSheetItem().setOnHoldStart(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
            getWorkflow().setOnHold(true);

            removeGeoFences();
            closeWorkflow();
        }
    }

    private void setupGeofences() {
        // Runs only with the "address_geofencing" attribute. It creates one fence for the job
        // postcode with spaces removed and one for each secondary address, stamped with the
        // current epoch seconds. mActivity must be a WorkflowTypeActivity.
        if (getWorkflow().getWorkflowAttributeBoolean("address_geofencing", false)) {
            Log.d("GEOFENCEING - ", "STARTED");
            ((WorkflowTypeActivity) mActivity).createGeoFence(new GeoFenceProcessing(getWorkflow().getId(), "", getWorkflow().getPostCode().replace(" ", ""), String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())), 0, 1, false));

            for (SecondaryAddress address : getWorkflow().getMultipleAddresses()) {
                ((WorkflowTypeActivity) mActivity).createGeoFence(new GeoFenceProcessing(getWorkflow().getId(), "", address.getPostcode().replace(" ", ""), String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())), 0, 1, false));
            }
        }
    }

    /**
     * Marks each entry in the shared fence map for removal and takes it out through the iterator.
     * When the map had at least one entry, asks the geofencing client to remove fences registered
     * with the shared pending intent, logs the result and clears the processing data. An empty map
     * does nothing.
     */
    public void removeGeoFences() {
        Iterator it = DataModel.getInstance().getGeoFences().entrySet().iterator();

        boolean removeFence = false;
        while (it.hasNext()) {
            Map.Entry geoFencing = (Map.Entry) it.next();

            GeoFenceProcessing fence = (GeoFenceProcessing) geoFencing.getValue();
            fence.setRemoveGeoFence(true);

            if (fence.isRemoveGeoFence()) {
                removeFence = true;
            }

            it.remove(); // avoids a ConcurrentModificationException
        }

        if (removeFence) {
            DataModel.getInstance().getGeofencingClient().removeGeofences(getGeofencePendingIntent())
                    .addOnSuccessListener(mActivity, new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LoggingUtils.setGeneralLogs(mContext, "GeofenceService", "geofences removed successfully");
                        }
                    })
                    .addOnFailureListener(mActivity, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            android.util.Log.d("£$£$", e.getMessage());
                        }
                    });
            DataModel.getInstance().clearGeoFenceProcessing();
        }
    }

    /**
     * Method to create GeoFence Intent
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (DataModel.getInstance().getGeoFencePendingIntent() != null) {
            return DataModel.getInstance().getGeoFencePendingIntent();
        }
        // The PendingIntent is cached in DataModel so registration and removal use the same one.
        // Geofencing needs a mutable intent because location services add the event extras.
        Intent intent = new Intent(mContext, GeofenceService.class);
        PendingIntent geoFencePendingIntent = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        DataModel.getInstance().setGeoFencePendingIntent(geoFencePendingIntent);
        return geoFencePendingIntent;
    }

    @Override
    public String getJobDateType() {
        return mJobDateType;
    }

    @Override
    public void executeAttachmentsAction(Activity activity) {
        Job job = getWorkflow().getJob();

        String projectIds = "";

        if (job != null && getWorkflow().getJob().getProjects().size() != 0) {

            for (Projects projects : getWorkflow().getJob().getProjects())
                projectIds += projects.getProjectId() + ",";
        }

        Intent intent = new Intent(mContext, TabbedAttachmentsList.class);
        intent.putExtra("job_id", getWorkflow().getJob().getJobId());
        intent.putExtra("customer_id", (getWorkflow().getJob().getCustomerId() + "," + getWorkflow().getJob().getCustomerContactId()));
        intent.putExtra("project_id", projectIds);
        intent.putExtra("project_attachments", getWorkflow().isProjectAttachments());
        intent.putExtra("customer_attachments", getWorkflow().isCustomerAttachments());
        intent.putExtra("type", mJobDateType);
        intent.putExtra("site_history_attachments", getWorkflow().getWorkflowAttribute("site_history_attachments"));
        intent.putExtra("opened_from", "JobsList");
        if (getWorkflow().isFuture())
            WorkflowNavigationActivity.mFutureManager = true;

        activity.startActivityForResult(intent, MMWCommon.INTENT_CODE_ATTACHMENTS);
    }

    /**
     * Creates a new JobsManager on each call and keeps it in mJobsManager.
     */
    private WorkflowType getWorkflow(String jobId, String type) {
        mJobsManager = new JobsManager(mContext, mActivity, DataModel.getInstance().getServerUrl(), null, null);
        return mJobsManager.getWorkflow(jobId, type);
    }

    @Override
    public void setDataLoaded(boolean loaded) {
        mDataLoaded = loaded;
    }

    @Override
    public void addToIntent(String key, String value) {
        mIntent.putExtra(key, value);
    }

    @Override
    public SubWorkflowNav getWorkflowNavigation() {
        return mWorkflowNavigation;
    }

    @Override
    public int compareTo(BaseNavigation workflow) {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public String getWorkflowTypeId() {
        return "job_id";
    }
}
