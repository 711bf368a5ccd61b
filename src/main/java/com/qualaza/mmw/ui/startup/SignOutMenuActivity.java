/*
 * Runs the end-of-day sign-out checklist, which has three requirements: a vehicle or end-of-day
 * check, reviewed jobs and confirmed timesheets. It offers buttons that open the screens that meet
 * each requirement. onCreate gets the sign-out options from the launching intent. When the intent
 * carries a "checkedIn" extra, it instead restores them from JSON that vehicleCheckinClicked saved
 * in preferences. setupUI, overriding MMWActivity, then decides which buttons and checkboxes are
 * shown, enabled or dimmed. The job list comes from loadWorkflowList and is reloaded when the bulk
 * fail or unassign screens report back through onActivityResult, after which
 * checkIfAllJobsReviewed refreshes the jobs row.
 */
package com.qualaza.mmw.ui.startup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.processes.managers.SignOutManager;
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult;
import com.qualaza.mmw.tasks.results.SignOutResult;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.menu.ClockInOutActivity;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.menu.jobs.BulkFailJobsActivity;
import com.qualaza.mmw.ui.menu.jobs.BulkUnassignJobsActivity;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.ui.menu.jobs.TimesheetActivity;
import com.qualaza.mmw.ui.vehicle.VehicleCheckInActivity;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Date;

public class SignOutMenuActivity extends MMWActivity {

    /**
     * Taken from GlobalState in onCreate and reassigned from it again whenever the job list is
     * reloaded after a bulk screen returns.
     */
    private DatabaseConnector mDatabase;

    /**
     * Set in onCreate from the intent parcelable or from preference JSON. setupUI and
     * checkIfAllJobsReviewed dereference it with no null check, so it must be set before the
     * layout is set up.
     */
    private SignOutResult mSignOutOptions;
    private ChecksManager mChecksManager;
    private SignOutManager mSignOutManager;

    /**
     * This flag, the next two and mForceCompletion form the gate in signOutClicked; each of the
     * three starts false and is set true once its task is met.
     */
    private Boolean mVehicleCheckedIn = false;
    private Boolean mJobsReviewed = false;
    private Boolean mTimesheetsCompleted = false;
    /**
     * Read once from preferences; when false, signOutClicked waives the jobs-reviewed requirement
     * and setupUI never shows the jobs checkbox.
     */
    private Boolean mForceCompletion;
    /**
     * Jobs still to be dealt with, as filtered by loadWorkflowList; checkIfAllJobsReviewed
     * iterates it, so it must be loaded before that runs.
     */
    private ArrayList<WorkflowType> mWorkflowsList = null;

    @BindView(R.id.unassignJobsButton)
    FontAwesomeButton mUnassignedJobs;
    @BindView(R.id.failJobsButton)
    FontAwesomeButton mFailedJobs;
    @BindView(R.id.checkVehicleInButton)
    FontAwesomeButton mCheckVehicles;
    @BindView(R.id.timesheet)
    FontAwesomeButton mTimesheet;
    @BindView(R.id.signOutButton)
    FontAwesomeButton mSignOut;
    @BindView(R.id.vehicleUnassignedCheckbox)
    CheckBox mCheckBoxVehicles;
    @BindView(R.id.jobsUnassignedFailedCheckbox)
    CheckBox mCheckBoxUnassigned;
    @BindView(R.id.confirmTimesheet)
    CheckBox mConfirmTimesheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mForceCompletion = Prefs.getBoolean("FORCE_JOB_COMPLETION_BEFORE_FINISH_DAY", false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        disableAllMenuOption();

        mGlobalState = (GlobalState) getApplicationContext();
        mDatabase = mGlobalState.getDatabaseConnector();
        // Loaded before the layout is set, because checkIfAllJobsReviewed, called in both branches
        // below, reads the list.
        mWorkflowsList = loadWorkflowList(mDatabase);
        mChecksManager = new ChecksManager(getApplicationContext(), this);
        mSignOutManager = new SignOutManager(getApplicationContext(), this);

        // A "checkedIn" extra means control is coming back from a check flow, so the options saved
        // as JSON by vehicleCheckinClicked are restored instead of read from the intent.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("checkedIn")) {
            if (Prefs.contains("SIGN_OUT_MENU_OBJECT")) {
                String signOutDataString = Prefs.getString("SIGN_OUT_MENU_OBJECT", "");
                Gson gson = new Gson();
                mSignOutOptions = gson.fromJson(signOutDataString, SignOutResult.class);
                mVehicleCheckedIn = true;
                // Removing the key makes the saved state single use; a later launch with
                // "checkedIn" and no fresh save takes the else branch and finishes sign-out at
                // once.
                Prefs.remove("SIGN_OUT_MENU_OBJECT");
                setupContentView(R.layout.activity_sign_out_menu);
                mCheckBoxVehicles.setChecked(getIntent().getExtras().getBoolean("checkedIn"));
                checkIfAllJobsReviewed();
            } else {
                // No saved menu state exists, so the checklist is skipped and sign-out is
                // completed directly.
                mSignOutManager.finishSignOut();
            }
        } else {
            if (getIntent().getExtras() != null) {
                // Without extras the options stay null.
                mSignOutOptions = getIntent().getExtras().getParcelable("signOutResult");
            }
            setupContentView(R.layout.activity_sign_out_menu);
            checkIfAllJobsReviewed();
        }
    }

    @Override
    protected void setupUI() {
        ChecksManager checksManager = new ChecksManager(getBaseContext(), this);
        // A pending-jobs count of zero means no jobs must be resolved, so both bulk buttons are
        // dimmed and disabled.
        if (mSignOutOptions.getSetNumberOfPendingJobsToResolveBeforeSignout() == 0) {
            mUnassignedJobs.setAlpha(0.5f);
            mUnassignedJobs.setEnabled(false);
            mFailedJobs.setAlpha(0.5f);
            mFailedJobs.setEnabled(false);
        } else {
            // This only dims the unassign button; it stays clickable unless the allow-unassign
            // option below disables it.
            if (!Prefs.getBoolean("ALLOW_UNASSIGN_JOBS_BEFORE_FINISH_DAY", false)) {
                mUnassignedJobs.setAlpha(0.5f);
            }
            if (!Prefs.getBoolean("FAIL_JOBS_SIGN_OUT", false)) {
                // With the fail button gone, the unassign button gets full-size layout params with
                // edge margins left and right, 0 on top and 8 below, so it fills the freed space.
                mFailedJobs.setVisibility(View.GONE);

                int edgeMargin = getResources().getDimensionPixelSize(R.dimen.edge_margin);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(edgeMargin, 0, edgeMargin, 8);

                mUnassignedJobs.setLayoutParams(layoutParams);
            }
        }

        if (mSignOutOptions.getVehicleToCheckInForce() != null && !mSignOutOptions.getVehicleToCheckInForce().equals("") && mSignOutOptions.isEndOfDayCheckForce()) {
            // With both vehicle and end-of-day check forced, the LOGOUT priority picks the
            // caption: "VehicleCheck" first gives the check-in caption, anything else gives the
            // end-of-day caption on both the button and the checkbox.
            if (mChecksManager.getChecksPriority(ChecksManager.LOGOUT).equals("VehicleCheck"))
                mCheckVehicles.setText(getString(R.string.action_check_in_vehicle));
            else {
                mCheckBoxVehicles.setText(getString(R.string.action_start_end_day_check));
                mCheckVehicles.setText(getString(R.string.action_start_end_day_check));
            }
        } else if (mSignOutOptions.getVehicleToCheckInForce() != null && !mSignOutOptions.getVehicleToCheckInForce().equals("")) {
            mCheckVehicles.setText(getString(R.string.action_check_in_vehicle));

            // With only the vehicle forced, the requirement stays open only when FORCE_CHECK_IN is
            // on and a non-empty VEHICLE_ID is stored; otherwise it counts as done.
            String vehicleId = Prefs.getString("VEHICLE_ID", null);
            if (Prefs.getBoolean("FORCE_CHECK_IN", false) && vehicleId != null && !vehicleId.equals("")) {
                mVehicleCheckedIn = false;
            } else {
                mVehicleCheckedIn = true;
            }
        } else if (mSignOutOptions.isEndOfDayCheckForce()) {
            mCheckVehicles.setText(getString(R.string.action_start_end_day_check));
        } else {
            mCheckVehicles.setEnabled(false);
        }

        if (mWorkflowsList != null && mWorkflowsList.equals(0)) {
            mFailedJobs.setEnabled(false);
            mUnassignedJobs.setEnabled(false);
        }
        // Runs after the earlier branches, so a disallowing option disables unassigning whatever
        // the pending count or preference said.
        if (!mSignOutOptions.getAllowUnassignJobs()) {
            mUnassignedJobs.setEnabled(false);
        }

        // Defaults to -1 when no check is recorded; compared against check 3 further down.
        int currentCheck = Prefs.getInt("CURRENT_GENERAL_CHECK", -1);

        // A forced vehicle not yet checked in shows an unticked checkbox with the vehicle appended
        // in brackets to its current caption.
        if (mSignOutOptions.getVehicleToCheckInForce() != null && !mSignOutOptions.getVehicleToCheckInForce().equals("") && !mVehicleCheckedIn) {
            mCheckBoxVehicles.setVisibility(View.VISIBLE);
            mCheckBoxVehicles.setChecked(false);
            mCheckBoxVehicles.setText(mCheckBoxVehicles.getText() + " (" + mSignOutOptions.getVehicleToCheckInForce() + ")");
        } else if (mSignOutOptions.isEndOfDayCheckForce()) {
            mCheckBoxVehicles.setVisibility(View.VISIBLE);
            mCheckBoxVehicles.setChecked(false);
            mCheckBoxVehicles.setText("Complete Check");
        } else {
            // Nothing is forced, so the requirement counts as met. The button is re-enabled only
            // as an optional action. The literal captions "Check In Vehicle" and "Complete Check"
            // are what vehicleCheckinClicked matches on, so changing them changes where a click
            // leads.
            mVehicleCheckedIn = true;
            mCheckBoxVehicles.setChecked(true);
            mCheckVehicles.setEnabled(false);
            if (Prefs.getString("VEHICLE_ID", null) != null && !Prefs.getString("VEHICLE_ID", null).equals("")) {
                mCheckVehicles.setEnabled(true);
                mCheckVehicles.setText("Check In Vehicle");
                mCheckVehicles.setAlpha(1f);
            } else if (Prefs.getBoolean("CUSTOM_CHECK", false) && checksManager.getDataHelper().getDailyCheckWorkflow(3) != null && currentCheck != 3) {
                mCheckVehicles.setEnabled(true);
                mCheckVehicles.setText("Complete Check");
                mCheckVehicles.setAlpha(1f);
            } else {
                mCheckBoxVehicles.setText("Check In Vehicle");
                mCheckVehicles.setAlpha(0.5f);
            }
        }

        // The jobs checkbox appears only when completion is forced; its count is the size of the
        // list loaded in onCreate.
        if (mWorkflowsList != null && !mWorkflowsList.equals(0) && mForceCompletion) {
            mCheckBoxUnassigned.setVisibility(View.VISIBLE);
            mCheckBoxUnassigned.setChecked(false);
            if (mSignOutOptions.getAllowUnassignJobs())
                mCheckBoxUnassigned.setText("Fail Jobs -> All jobs completed, failed or unassigned (" + mWorkflowsList.size() + ")");
            else
                mCheckBoxUnassigned.setText("Fail Jobs -> All jobs completed or failed (" + mWorkflowsList.size() + ")");
        }

        // With timesheets turned off, that requirement is met at once; otherwise setupTimesheet
        // decides it asynchronously.
        if (Prefs.getBoolean("TIMESHEETS", false)) {
            setupTimesheet();
        } else
            mTimesheetsCompleted = true;
    }

    private void setupTimesheet() {
        final SignOutMenuActivity signOutMenuActivity = this;
        // The database read runs on a background thread; all view and flag updates are posted back
        // with runOnUiThread.
        AsyncTask.execute(() -> {
            try {

                new LoadWorkflowsFromDatabaseResult();

                // Completed jobs are the ones whose timesheets need confirming.
                final ArrayList<WorkflowType> completedJobs = WorkflowUtils.getWorksflowsForType(((GlobalState) getApplicationContext()).getDatabaseConnector(), signOutMenuActivity, "COMPLETED", signOutMenuActivity);

                runOnUiThread(() -> {
                    // Only jobs whose sheet item has a start time are counted, and of those the
                    // confirmed ones. For example, 2 timed jobs with 1 confirmed gives 1 != 2, so
                    // the button stays enabled; no timed jobs gives 0 == 0, so the requirement is
                    // met.
                    int completedTimesheets = 0;
                    int totalCompletedJobs = 0;
                    for (WorkflowType workflow : completedJobs) {
                        if (workflow.getJob().getSheetItem() != null && workflow.getJob().getSheetItem().getStartTime() != null) {
                            totalCompletedJobs++;
                            if (workflow.getJob().getSheetItem().getConfirmed()) {
                                completedTimesheets++;
                            }
                        }
                    }
                    mConfirmTimesheet.setVisibility(View.VISIBLE);
                    mTimesheet.setVisibility(View.VISIBLE);
                    if (completedTimesheets == totalCompletedJobs) {
                        mTimesheetsCompleted = true;
                        mConfirmTimesheet.setChecked(true);
                        mTimesheet.setAlpha(0.5f);
                        mTimesheet.setEnabled(false);
                    } else {
                        mTimesheetsCompleted = false;
                        mConfirmTimesheet.setChecked(false);
                        mTimesheet.setAlpha(1f);
                        mTimesheet.setEnabled(true);
                    }
                });
            } catch (Exception ex) {
                // A failed load is only logged, so mTimesheetsCompleted keeps its previous value,
                // false at first, and sign-out stays blocked.
                Log.d("LoadWorkFrmDBTask", "Exception loading workflows" + ex);
            }
        });
    }

    @OnClick(R.id.timesheet)
    public void timesheetClicked(View view) {
        // Each launcher below passes "inSignOutWorkflow" to the target screen and starts it for a
        // result. onActivityResult acts on the result code; a result of
        // INTENT_CODE_SIGN_OUT_BULK_TIMESHEET recomputes the timesheet state.
        Intent intent = new Intent(getApplicationContext(), TimesheetActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("inSignOutWorkflow", true);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(mBundle);
        startActivityForResult(intent, MMWCommon.INTENT_CODE_TIMESHEET);
    }

    @OnClick(R.id.unassignJobsButton)
    public void unassignedClicked(View view) {
        // A returned INTENT_CODE_BULK_UNASSIGN_JOBS result makes onActivityResult reload the job
        // list and recheck it.
        Intent intent = new Intent(getApplicationContext(), BulkUnassignJobsActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("inSignOutWorkflow", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(mBundle);
        startActivityForResult(intent, MMWCommon.INTENT_CODE_BULK_UNASSIGN_JOBS);
    }

    @OnClick(R.id.failJobsButton)
    public void failedJobsClicked(View view) {
        // A returned INTENT_CODE_SIGN_OUT_BULK_FAIL result makes onActivityResult reload the job
        // list and recheck it.
        Intent intent = new Intent(getApplicationContext(), BulkFailJobsActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("inSignOutWorkflow", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(mBundle);
        startActivityForResult(intent, MMWCommon.INTENT_CODE_SIGN_OUT_BULK_FAIL);
    }

    @OnClick(R.id.checkVehicleInButton)
    public void vehicleCheckinClicked(View view) {
        // With custom checks and a vehicle or end-of-day workflow available, the options are saved
        // as JSON so onCreate can restore them when the flow returns. The caption from setupUI
        // picks check 1 or check 3; any other caption, or a disabled button, saves without
        // navigating. Otherwise VehicleCheckInActivity is opened.
        if (Prefs.getBoolean("CUSTOM_CHECK", false)) {
            if (mChecksManager.hasVehicleCheckInWorkflow() || mChecksManager.hasEndCheckInWorkflow()) {
                Prefs.putString("SIGN_OUT_MENU_OBJECT", new Gson().toJson(mSignOutOptions));

                if (mCheckVehicles.getText().equals("Check In Vehicle") && mCheckVehicles.isEnabled()) {
                    mChecksManager.navigateToSpecificCheck(this, ChecksManager.LOGOUT, 1);
                } else if (mCheckVehicles.getText().equals("Complete Check") && mCheckVehicles.isEnabled()) {
                    mChecksManager.navigateToSpecificCheck(this, ChecksManager.LOGOUT, 3);
                }
            } else {
                Intent intent = new Intent(getApplicationContext(), VehicleCheckInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("inSignOutWorkflow", true);
                startActivityForResult(intent, MMWCommon.INTENT_CODE_VEHICLE_CHECK_IN);
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), VehicleCheckInActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("inSignOutWorkflow", true);
            startActivityForResult(intent, MMWCommon.INTENT_CODE_VEHICLE_CHECK_IN);
        }
    }

    @OnClick(R.id.signOutButton)
    public void signOutClicked(View view) {
        // Sign-out proceeds only when the vehicle is done, the jobs are reviewed (or completion is
        // not forced) and the timesheets are done. A clocked-in user goes to ClockInOutActivity
        // with "signOut" first.
        if (mVehicleCheckedIn && (mJobsReviewed || !mForceCompletion) && mTimesheetsCompleted) {
            Log.d("sign out", "now able to sign out!");
            try {
                if (DataModel.getInstance().getUser().isClockedin()) {
                    navigateToActivity(ClockInOutActivity.class, true, "signOut");
                } else {
                    mSignOutManager.finishSignOut();
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                mSignOutManager.finishSignOut();
            }
        } else {
            // Otherwise a dialog lists the outstanding tasks. Its positive button, labelled
            // cancel, only dismisses; the negative button opens the job list and closes this
            // screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.message_complete_signout_tasks));
            builder.setPositiveButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton(getString(R.string.label_job_list), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(), TabbedJobsListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            builder.show();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Branches are chosen by result code. A sign-out-menu result whose request code matches
        // means sign-out completed further on, so the same result is passed to this screen's
        // caller and it closes.
        if (resultCode == MMWCommon.INTENT_CODE_SIGN_OUT_MENU && requestCode == resultCode) {
            setResult(MMWCommon.INTENT_CODE_SIGN_OUT_MENU);
            finish();
        } else if (resultCode == MMWCommon.INTENT_CODE_VEHICLE_CHECK_IN) {
            // Only a result whose "checkedIn" is true marks the vehicle done and disables the
            // button; false or missing leaves the state unchanged.
            if (data.hasExtra("checkedIn") && data.getBooleanExtra("checkedIn", false)) {
                data.getStringExtra("checkType");
                mVehicleCheckedIn = true;
                mCheckBoxVehicles.setChecked(true);
                mCheckVehicles.setEnabled(false);
                mCheckBoxVehicles.setText("Check In Vehicle");
            }
        } else if (resultCode == MMWCommon.INTENT_CODE_SIGN_OUT_BULK_FAIL) {
            // The assignment also refreshes mDatabase before the reload, and the recheck then
            // updates the jobs checkbox and buttons.
            mWorkflowsList = loadWorkflowList(mDatabase = mGlobalState.getDatabaseConnector());
            checkIfAllJobsReviewed();
        } else if (resultCode == MMWCommon.INTENT_CODE_BULK_UNASSIGN_JOBS) {
            mWorkflowsList = loadWorkflowList(mDatabase = mGlobalState.getDatabaseConnector());
            checkIfAllJobsReviewed();
        } else if (resultCode == MMWCommon.INTENT_CODE_SIGN_OUT_BULK_TIMESHEET) {
            setupTimesheet();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back always leads to HomeActivity rather than the previous screen, and this screen is
        // closed.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * The only place mJobsReviewed becomes true is an empty list; with jobs remaining it keeps its
     * value. mWorkflowsList must be non-null, because isEmpty is called before any null check.
     */
    private void checkIfAllJobsReviewed() {
        int unassignedCount = 0;

        if (mWorkflowsList.isEmpty()) {
            // An empty list ticks the box, disables both bulk buttons and shows a count of 0 in
            // the caption.
            mCheckBoxUnassigned.setChecked(true);
            mFailedJobs.setEnabled(false);
            mUnassignedJobs.setEnabled(false);
            mJobsReviewed = true;
            if (mSignOutOptions.getAllowUnassignJobs())
                mCheckBoxUnassigned.setText("Fail Jobs -> All jobs completed, failed or unassigned (" + mWorkflowsList.size() + ")");
            else
                mCheckBoxUnassigned.setText("Fail Jobs -> All jobs completed or failed (" + mWorkflowsList.size() + ")");
        } else {
            // Count jobs that are still open and could be unassigned
            for (WorkflowType workflow : mWorkflowsList) {
                Job job = workflow.getJob();
                // Jobs in status NEW, JOB_VIEWED, JOB_STARTED or JOB_ARRIVED are counted as still
                // open. For example, two NEW jobs and one JOB_ARRIVED job give 3, so the unassign
                // button keeps its state; 0 disables it.
                if (job.getStatus().equals(JobStatusEnum.NEW.toString())
                        || job.getStatus().equals(JobStatusEnum.JOB_VIEWED.toString())
                        || job.getStatus().equals(JobStatusEnum.JOB_STARTED.toString())
                        || job.getStatus().equals(JobStatusEnum.JOB_ARRIVED.toString())) {
                    unassignedCount++;
                }
            }
            if (unassignedCount == 0) {
                mUnassignedJobs.setEnabled(false);
            }
            if (mWorkflowsList != null) {
                if (mSignOutOptions.getAllowUnassignJobs()) {
                    mCheckBoxUnassigned.setText("Fail Jobs -> All jobs completed, failed or unassigned (" + mWorkflowsList.size() + ")");
                    // After the caption changes, the button row is invalidated so it redraws.
                    LinearLayout linLayout = (LinearLayout) findViewById(R.id.signoutButtons);
                    linLayout.invalidate();
                } else
                    mCheckBoxUnassigned.setText("Fail Jobs -> All jobs completed or failed (" + mWorkflowsList.size() + ")");
            }
        }

    }

    /**
     * With FORCE_JOB_COMPLETION_CHECK on, only jobs whose timeslot is before now are kept. For
     * example, at 14:00, a 09:00 job is kept and a 16:00 job is dropped. This needs every job to
     * have a non-null formatted timeslot; with the preference off, all workflows are returned.
     */
    private ArrayList<WorkflowType> loadWorkflowList(DatabaseConnector db) {
        if (Prefs.getBoolean("FORCE_JOB_COMPLETION_CHECK", false)) {
            ArrayList<WorkflowType> workflowList = WorkflowUtils.getWorksflowsForType(db, this, "WORKFLOW", this);

            ArrayList<WorkflowType> pastJobs = new ArrayList<>();
            Date currentDate = new Date();

            for (WorkflowType workflow : workflowList) {
                Date jobTimeslotDate = workflow.getJob().getTimeslotFormatted();
                if (jobTimeslotDate.before(currentDate)) {
                    pastJobs.add(workflow);
                }
            }
            return pastJobs;
        } else {
            ArrayList<WorkflowType> workflowList = WorkflowUtils.getWorksflowsForType(db, this, "WORKFLOW", this);
            return workflowList;
        }
    }
}
