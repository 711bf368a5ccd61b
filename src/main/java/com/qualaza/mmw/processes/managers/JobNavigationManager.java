/*
 * Gates the start of a job behind optional prompts and then opens the activity for the workflow's
 * current screen. preJobChecks reads preference flags to choose between a clock-in prompt
 * (optionally with notes), a lone-worker session reminder, and required checks through
 * ChecksManager; each route that continues with the job ends in goToWorkflow. continueWithUserLog
 * records the clock-in on the shared DataModel user, queues a log entry through submitUserLog,
 * starts background services and saves the user before going on. goToWorkflow turns the main, sub
 * or task workflow position into a Screen and intent extras. All state is shared through Prefs and
 * the DataModel singleton, and dialogs make the flow continue inside listener callbacks.
 */
package com.qualaza.mmw.processes.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.models.other.User;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.SubWorkflow;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.TaskWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.processes.listeners.ChecksRequiredListener;
import com.qualaza.mmw.tasks.LockedJobsTask;
import com.qualaza.mmw.ui.features.SessionActivity;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.AlertsEdit2ButtonListener;
import com.qualaza.mmw.ui.menu.jobs.JobCalendarActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JobNavigationManager {

    /**
     * Picks one of three top-level routes from preferences and user state: the clock-in prompt,
     * the lone-worker reminder, or straight to checks. The dialogs are asynchronous, so this
     * method returns before any workflow starts and the rest happens in the button callbacks.
     */
    public static void preJobChecks(final WorkflowType workflow, final boolean unassigned_job, final String job_date_type, final Activity activity, final Context context) {
        //check if this user is clocked in
        if (Prefs.getBoolean("clock_in", false) && DataModel.getInstance().getUser() != null && !DataModel.getInstance().getUser().isClockedin()) {
            // Yes clocks the user in; No skips clocking in but still goes through required checks
            // or the lone-worker reminder.
            Alerts2ButtonListener listener = new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {
                    // With notes enabled, a notes dialog comes first; cancelling it still clocks
                    // the user in, only with null notes, so no notes entry is sent in the log.
                    if(Prefs.getBoolean("clock_in_notes", false)){
                        AlertsEdit2ButtonListener listener1 = new AlertsEdit2ButtonListener() {
                            @Override
                            public void onPositiveButton(String input) {
                                continueWithUserLog(workflow, unassigned_job, input, activity, context, job_date_type);
                            }

                            @Override
                            public void onNegativeButton() {
                                continueWithUserLog(workflow, unassigned_job, null, activity, context, job_date_type);
                            }
                        };

                        // The clock_in_notes_required preference is passed straight to the dialog
                        // as its last argument.
                        DialogUtils.alertClockNotesDialog(
                                activity,
                                context.getString(R.string.label_clockin_notes_hint),
                                listener1,
                                Prefs.getBoolean("clock_in_notes_required", false));


                    }else {
                        continueWithUserLog(workflow, unassigned_job, null, activity, context, job_date_type);
                    }
                }

                @Override
                public void onNegativeButton() {
                    // On this No route, configured checks take priority: the lone-worker reminder
                    // below is only reached when no checks are required.
                    if(checkChecksRequired()){
                        new ChecksManager(activity.getApplicationContext(), activity).requiredCheck(new ChecksRequiredListener() {
                            @Override
                            public void continueJob() {
                                goToWorkflow(workflow, unassigned_job, activity, context, job_date_type);
                            }
                        },null);
                    }else {
                        // getUser() is non-null here because the outer condition already tested it
                        // before this dialog was shown.
                        if(Prefs.getBoolean("LONE_WORKERS", false) && !DataModel.getInstance().getUser().isSessionStarted()){
                            if(!Prefs.getBoolean("ALREADY_SEEN_LONE_WORKERS_REMIND", false)){
                                Alerts2ButtonListener listener1 = new Alerts2ButtonListener() {
                                    @Override
                                    public void onPositiveButton() {
                                        // Accepting opens SessionActivity and does not start the
                                        // workflow from this method.
                                        Intent intent = new Intent(activity, SessionActivity.class);
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void onNegativeButton() {
                                        // Going straight to the workflow is consistent here
                                        // because this branch is only reached when
                                        // checkChecksRequired() was false.
                                        goToWorkflow(workflow, unassigned_job, activity, context, job_date_type);
                                    }
                                };

                                // The seen flag is stored before the dialog is shown and whatever
                                // the answer, so with ask-once on the reminder appears once until
                                // that preference is cleared.
                                if(Prefs.getBoolean("lone_worker_reminder_only_ask_once", false)){
                                    Prefs.putBoolean("ALREADY_SEEN_LONE_WORKERS_REMIND", true);
                                }

                                DialogUtils.alert2ButtonDialog("Would you like to start using the 'Lone Worker' feature?", "Yes", "No", listener1, activity);
                            }else {
                                goToWorkflow(workflow, unassigned_job, activity, context, job_date_type);
                            }
                        }else {
                            goToWorkflow(workflow, unassigned_job, activity, context, job_date_type);
                        }
                    }
                }

            };

            DialogUtils.alert2ButtonDialog("You haven't clocked in yet. Would you like to?", "Yes", "No", listener, activity);
        }

        else if(Prefs.getBoolean("LONE_WORKERS", false) && DataModel.getInstance().getUser() != null && !DataModel.getInstance().getUser().isSessionStarted() && !Prefs.getBoolean("ALREADY_SEEN_LONE_WORKERS_REMIND", false)){
            Alerts2ButtonListener listener1 = new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {
                    Intent intent = new Intent(activity, SessionActivity.class);
                    activity.startActivity(intent);
                }

                @Override
                public void onNegativeButton() {
                    // Unlike the clock-in No route, declining the reminder here still runs the
                    // required checks before the workflow.
                    if(checkChecksRequired()){
                        new ChecksManager(activity.getApplicationContext(), activity).requiredCheck(new ChecksRequiredListener() {
                            @Override
                            public void continueJob() {
                                goToWorkflow(workflow, unassigned_job, activity, context, job_date_type);
                            }
                        },null);
                    }else {
                        goToWorkflow(workflow, unassigned_job, activity, context, job_date_type);
                    }
                }
            };

            if(Prefs.getBoolean("lone_worker_reminder_only_ask_once", false)){
                Prefs.putBoolean("ALREADY_SEEN_LONE_WORKERS_REMIND", true);
            }

            DialogUtils.alert2ButtonDialog("Would you like to start using the 'Lone Worker' feature?", "Yes", "No", listener1, activity);
        } else {
            // No prompt applies, so only the checks decide whether the workflow opens at once or
            // after ChecksManager calls continueJob.
            if(checkChecksRequired()){
                new ChecksManager(activity.getApplicationContext(), activity).requiredCheck(new ChecksRequiredListener() {
                    @Override
                    public void continueJob() {
                        goToWorkflow(workflow, unassigned_job, activity, context, job_date_type);
                    }
                },null);
            }else {
                goToWorkflow(workflow, unassigned_job, activity, context, job_date_type);
            }
        }
    }

    /**
     * Only called from the clock-in branch, where the user was already checked to be non-null.
     * Steps run in order: mark clocked in with a timestamp, queue the CLOCK_IN log, start
     * services, save the user file, then continue. A failed write is only printed, so the
     * in-memory user can be clocked in while the file still holds the old state.
     */
    private static void continueWithUserLog(final WorkflowType workflow, final boolean unassigned_job, String notes, final Activity activity, final Context context, final String job_date_type) {
        User user = DataModel.getInstance().getUser();
        user.setClockedin(true);
        user.setClockedInTime(DateUtils.getCorrectDateFormat());

        // The result of the queued submit is ignored; the flow goes on whether or not it was
        // queued.
        submitUserLog(UserLogsEnum.CLOCK_IN, notes, activity);

        startLocationServices(activity);

        try {
            FileUtils.writeJsonFile(MMWFile.getUserFile(activity.getApplicationContext()), user, activity.getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(checkChecksRequired()){
            new ChecksManager(activity.getApplicationContext(), activity).requiredCheck(new ChecksRequiredListener() {
                @Override
                public void continueJob() {
                    goToWorkflow(workflow, unassigned_job, activity, context, job_date_type);
                }
            },null);
        }else {
            goToWorkflow(workflow, unassigned_job, activity, context, job_date_type);
        }
    }

    /**
     * Clears the stored job bundle file, resolves which workflow object and screen to open,
     * confirms the workflow id still exists in the database, then starts the screen's activity
     * with extras that depend on whether navigation is in a subworkflow, a task or the main
     * workflow.
     */
    public static void goToWorkflow(WorkflowType workflow, boolean unassigned_job, Activity activity, Context context, String job_date_type) {
        FileUtils.deleteFile(FileNames.getJobBundleFile(
                activity.getApplicationContext()));

        WorkflowType childWorkflow = null;
        Screen screenObj = null;
        SubWorkflowNav nav = null;
        Task task = null;

        // default to the 'main' workflow
        if (workflow.getCurrentWorkflow() == null) {
            workflow.setCurrentWorkflow("main");
            workflow.setCurrentScreenId(null);
        }

        if (workflow.getCurrentWorkflow() == null
                && workflow.getJob().getSubWorkflowNav().size() == 0) {
            LockedJobsTask lockedJobsTask = new LockedJobsTask(activity, workflow.getJob());
            lockedJobsTask.execute();

            childWorkflow = workflow;
            screenObj = childWorkflow.getCurrentScreen(workflow
                    .getCurrentScreenId());

        } else if (!workflow.getCurrentWorkflow().equals("main")) {

            // needs to read subworkflow in
            childWorkflow = SubWorkflowUtils.getSubworkflowByKey(
                    workflow.getCurrentWorkflow(), context);
            // The subworkflow is loaded separately by key, so it is given the parent's job to work
            // on the same job.
            childWorkflow.setJob(workflow.getJob());

            if (childWorkflow instanceof SubWorkflow) {
                // Navigation state is kept on the parent workflow; when no regular entry exists
                // for this key, the completion entry is used instead.
                nav = workflow.getSubWorkflowNav(workflow
                        .getCurrentWorkflow());
                if (nav == null) {
                    // check if completion
                    nav = workflow.getSubWorkflowCompletion(workflow
                            .getCurrentWorkflow());
                }
                // If the saved screen is not found in the subworkflow, navigation restarts at its
                // first screen.
                screenObj = childWorkflow.getScreen(nav
                        .getCurrentScreen());
                if (screenObj == null) {
                    screenObj = childWorkflow
                            .getScreen(childWorkflow.getFirstScreen());
                }

                // A navigation entry without a key is being entered for the first time, so it
                // takes the subworkflow's key and navigation definition.
                if (nav.getWorkflowKey() == null) {
                    nav.setWorkflowKey(workflow.getCurrentWorkflow());
                    nav.setNavigation(childWorkflow.getNavigation());
                }

            } else if (childWorkflow instanceof TaskWorkflow) {
                // For a task workflow, the task the task manager records as started travels with
                // the intent, and the screen comes from the parent's current screen id.
                task = workflow.getTaskManager().getTask(
                        workflow.getTaskManager()
                                .getTasksStartedId());
                screenObj = childWorkflow.getScreen(workflow
                        .getCurrentScreenId());
            }
        } else {
            // Main workflow: the job is handed to LockedJobsTask and the screen is read from the
            // parent's current screen id.
            LockedJobsTask lockedJobsTask = new LockedJobsTask(activity, workflow.getJob());
            lockedJobsTask.execute();

            childWorkflow = workflow;
            screenObj = childWorkflow.getCurrentScreen(workflow
                    .getCurrentScreenId());
        }

        // A workflow id missing from the database means the job is gone; the else branch reports
        // it and returns to the job calendar.
        if (WorkflowUtils.getWorkflowById(workflow.getId(), activity,
                DataModel.getInstance().getDatabase()) != null) {

            try {
                Class screenClass = WorkflowUtils.getClassForScreen(screenObj);
                Intent intent = new Intent(activity, screenClass);
                // Extras follow a priority: subworkflow navigation (its current screen updated to
                // the one resolved above) beats the task, which beats the main route; only the
                // main route carries job_date_type, and unassigned_job is added only when true.
                // job_id is always added.
                if (nav != null) {
                    nav.setCurrentScreen(screenObj.getID());
                    intent.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) nav);
                } else if (task != null) {
                    intent.putExtra("TASK_NAVIGATION", (Serializable) task);
                    intent.putExtra("CURRENT_SCREEN_ID", screenObj.getID());
                } else {
                    intent.putExtra("CURRENT_SCREEN_ID", screenObj.getID());
                    intent.putExtra("job_date_type", job_date_type);

                    if (unassigned_job) {
                        intent.putExtra("unassigned_job", true);
                    }
                }

                intent.putExtra("job_id", workflow.getJob().getJobId());

                activity.startActivity(intent);
            } catch (CannotFindScreenException e) {
                e.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Error with workflow");

                if (screenObj == null) {
                    LoggingUtils.setExceptionLog(activity, "", "Screen not found"
                            + WorkflowUtils.getWorkflowJsonById(workflow.getId(),
                            activity, DataModel.getInstance().getDatabase()), "Abstract goJob", null, null
                    );

                    alertDialog.setMessage("Could not locate activity for target screen");
                } else  if(screenObj.getID() != null) {
                    alertDialog.setMessage("Could not locate activity for target screen: " + screenObj.getID());
                } else if(screenObj.getName() != null){
                    alertDialog.setMessage("Could not locate activity for target screen: " + screenObj.getName());
                }  else {
                    alertDialog.setMessage("Could not locate activity for target screen");
                }

                alertDialog.setButton(context.getString(R.string.label_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                alertDialog.show();
            }
        } else {
            // The error dialog is shown on the current activity just before it is finished and the
            // calendar is opened.
            DialogUtils.alertErrorDialog("Job Error", "This job no longer seems to exist", activity);
            activity.startActivity(new Intent(context, JobCalendarActivity.class));
            activity.finish();
        }
    }


    /**
    * Checks whether vehicle checks or start checks are required.
    * */

    public static boolean checkChecksRequired(){
        // Only the presence of either key counts, not its value, so a stored false still makes
        // checks required.
        return Prefs.contains("VEHICLE_REQUIRES_CHECK") ||  Prefs.contains("STARTCHECK_REQUIRES_CHECK");
    }


    /** This is to submit user logs **/

    public static boolean submitUserLog(UserLogsEnum type, String notes, Activity activity){
        // Builds the log payload: device id, a timestamp in dd/MM/yy HH:mm:ss form and the log
        // type name; notes are left out entirely when null.
        Map data = new HashMap<>();

        data.put("device_id", DeviceDataExtractor.getDeviceId(activity));
        data.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        data.put("type", type.toString());

        if(notes != null){
            data.put("notes", notes);
        }

        // Location data is merged last, so any of its keys with the same name as an earlier entry
        // replace that entry.
        data.putAll(DataModel.getInstance().getLocationData());

        // The payload is queued for the server's user-log endpoint rather than sent directly; a
        // result above zero is reported as success.
        return DataModel.getInstance().getGlobalState(activity).insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_USER_LOG, data, null, "", "","", 0, true)     > 0 ;
    }

    /**
     * The location service starts only when the GPS preference is true, while startResq runs on
     * every call.
     */
    public static void startLocationServices(Activity activity) {
        GlobalState globalState = (GlobalState)activity.getApplication();

        if (Prefs.getBoolean("GPS", false)) {
            globalState.startLocationService();
        }

        globalState.startResq();
    }
}
