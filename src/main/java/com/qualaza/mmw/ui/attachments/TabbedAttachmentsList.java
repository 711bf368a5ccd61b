/*
 * Shows attachments for the company and, when a job is passed in, for that job and its project,
 * customer and site history, each in its own ActionBar tab. onCreate reads the intent extras,
 * starts a background load of the company folders and shows a lone-worker check-in alert when one
 * is due. It then builds the tabs and selects one. onTabSelected swaps the matching fragment into
 * the content view and records it in currentFragment, which the folder loader, onSaveInstanceState
 * and onActivityResult all use. onPause reverts a future job opened from the jobs list unless the
 * viewing-attachment flag is set or the activity is being recreated.
 */
package com.qualaza.mmw.ui.attachments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.database.room.general.ProjectAttachmentFolder;
import com.qualaza.mmw.models.attachments.Folder;
import com.qualaza.mmw.models.attachments.viewModels.FolderViewModel;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.managers.services.receiver.AlarmReceiver;
import com.qualaza.mmw.tasks.job.RevertJobsTask;
import com.qualaza.mmw.ui.attachments.fragments.AttachmentsListFragmentFactory;
import com.qualaza.mmw.ui.attachments.fragments.CompanyAttachmentsFragment;
import com.qualaza.mmw.ui.attachments.fragments.CustomerAttachmentFragment;
import com.qualaza.mmw.ui.attachments.fragments.FolderAttachmentsFragment;
import com.qualaza.mmw.ui.attachments.fragments.HistoryAttachmentFragment;
import com.qualaza.mmw.ui.attachments.fragments.JobAttachmentsFragment;
import com.qualaza.mmw.ui.attachments.fragments.ProjectAttachmentFragment;
import com.qualaza.mmw.ui.attachments.fragments.ProjectFolderAttachmentsFragment;
import com.qualaza.mmw.ui.features.SessionActivity;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;
import com.tapadoo.alerter.Alert;
import com.tapadoo.alerter.Alerter;
import com.tapadoo.alerter.OnHideAlertListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a classification of Attachments that can show attachment in different Tabs based on their types
 */
public class TabbedAttachmentsList extends AppCompatActivity implements ActionBar.TabListener {
    /**
     * Bundle key for the selected tab index, written in onSaveInstanceState and read back in
     * onCreate to reselect the same tab.
     */
    private static final String KEY_POSITION = "position";
    public static final String BACK_STACK_ROOT_TAG = "root_fragment";

    private String jobId;
    private String customerId;
    private String projectId;
    private String workflowType;
    private String from;
    private ActionBar bar;
    /**
     * Tab availability flags, overwritten from intent extras only when a job_id extra is present;
     * otherwise project and customer stay false and history stays true, although every optional
     * tab also needs a non-null jobId.
     */
    private Boolean projectAttachmentsAvail = false;
    private Boolean customerAttachmentsAvail = false;
    private Boolean historyAttachmentsAvail = true;

    /**
     * Fragment last placed in the content view by onTabSelected or setCurrentFragment; the folder
     * loader checks its type and onActivityResult forwards job attachment results to it.
     */
    private Fragment currentFragment;

    /**
     * While true, onPause does not revert the job; onResume sets it back to false.
     */
    private Boolean viewingAttachment = false;

    LiveData<List<Folder>> folders;
    FolderViewModel model;

    /**
     * Null until the background folder query hands its result to the UI thread; until then the
     * Company tab shows the plain CompanyAttachmentsFragment.
     */
    List<Folder> foldersList;
    ArrayList<ProjectAttachmentFolder> projectAttachmentFolderDaoList = new ArrayList<>();

    private String getJobId() {
        return jobId;
    }

    private void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setWorkflowType(String workflowType) {
        this.workflowType = workflowType;
    }

    public Boolean getViewingAttachment() {
        return viewingAttachment;
    }

    public void setViewingAttachment(Boolean viewingAttachment) {
        this.viewingAttachment = viewingAttachment;
    }
    /**
     * Sets up the activity and its attachment tabs.
     * @param savedInstanceState Instance of save state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // load the company folders in the background; they are handed to the main thread, and a
        // Company tab chosen before they were known is shown again with them
        AsyncTask.execute(()-> {
            // Runs on a background thread and looks up folders for the company id stored in
            // preferences, with 0 as the default when none is stored.
            List<Folder> folders = DataModel.getInstance().getRoomDb().FolderDao().getFoldersByCompanyIdNL(Prefs.getInt("COMPANY_ID", 0));
            runOnUiThread(() -> {
                foldersList = folders;
                // The Company tab is rebuilt only when it is showing the fallback fragment and
                // folders were found. The saved-state check avoids committing after
                // onSaveInstanceState, where a commit throws IllegalStateException.
                if (currentFragment instanceof CompanyAttachmentsFragment && folders.size() != 0 && !getSupportFragmentManager().isStateSaved()) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // Reuses the tab logic with a fresh transaction; because foldersList is now
                    // set and non-empty, it takes the folder branch.
                    onTabSelected(bar.getSelectedTab(), transaction);
                    transaction.commit();
                }
            });
        });

        // display popup
        if (DataModel.getInstance().getLoneWorkerAlerts() != null && DataModel.getInstance().getLoneWorkerAlerts().isCheckInDue()) {

            int titleColour = getApplicationContext().getResources().getColor(R.color.md_red_500);
            // The preference is in seconds, so the default 30 becomes 30000 ms for the alert
            // duration.
            int duration = Prefs.getInt("NOTIFICATION_LENGTH_REMAINING", 30) * 1000;
            Alert alert = Alerter.create(TabbedAttachmentsList.this)
                    .setTitle(DataModel.getInstance().getLoneWorkerAlerts().getNotificationTitle())
                    .setText(DataModel.getInstance().getLoneWorkerAlerts().getNotificationMessage())
                    .setBackgroundColorInt(titleColour)
                    .setDuration(duration)
                    .enableSwipeToDismiss()
                    .setOnHideListener(new OnHideAlertListener() {
                        @Override
                        public void onHide() {
                            // The hide listener also runs after a click on the alert; the click
                            // handler has already set checkInDue to false, so this cleanup only
                            // runs when the alert is dismissed or times out.
                            if(DataModel.getInstance().getLoneWorkerAlerts().isCheckInDue()) {
                                DataModel.getInstance().getLoneWorkerAlerts().resetVolumeSettings(getApplicationContext());
                                DataModel.getInstance().getLoneWorkerAlerts().stopSiren();
                                DataModel.getInstance().getLoneWorkerAlerts().getAlertTimer().cancel();
                                DataModel.getInstance().getLoneWorkerAlerts().getVibrationTimer().cancel();
                                DataModel.getInstance().getLoneWorkerAlerts().getNotificationTimer().cancel();
                                DataModel.getInstance().getLoneWorkerAlerts().setCheckInDue(false);
                            }
                        }
                    })

                    .show();
            // clicking the notification should take the user to the worker session screen so they can check in
            alert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stop the alerts and timers
                    DataModel.getInstance().getLoneWorkerAlerts().resetVolumeSettings(getApplicationContext());
                    DataModel.getInstance().getLoneWorkerAlerts().clearNotifications();
                    DataModel.getInstance().getLoneWorkerAlerts().stopSiren();
                    DataModel.getInstance().getLoneWorkerAlerts().getAlertTimer().cancel();
                    DataModel.getInstance().getLoneWorkerAlerts().getVibrationTimer().cancel();
                    DataModel.getInstance().getLoneWorkerAlerts().getNotificationTimer().cancel();
                    DataModel.getInstance().getLoneWorkerAlerts().setCheckInDue(false);
                    AlarmReceiver.cancelMissedCheckinTimer = true;
                    // go to the session activity
                    Intent intent = new Intent(getApplicationContext(), SessionActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FLAG_ACTIVITY_NEW_TASK is required because the session screen is started
                    // from the application context, not from an activity.
                    getApplicationContext().startActivity(intent);
                }
            });
            // Adds the alert to the shared notifications list that clearNotifications works on.
            DataModel.getInstance().getLoneWorkerAlerts().getNotifications().add(alert);

        }
        else {
            // With no check-in due, alerts still held in the shared list are cleared.
            if (DataModel.getInstance().getLoneWorkerAlerts() != null) {
                DataModel.getInstance().getLoneWorkerAlerts().clearNotifications();
            }
        }

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        model = ViewModelProviders.of(this).get(FolderViewModel.class);

        DataModel.getInstance().getGlobalState(getApplicationContext()).setCurrentActivity(this);

        // Every extra is read only when job_id is present; without it only the Company tab is
        // built, because each other tab needs a non-null jobId.
        if (intent.hasExtra("job_id")) {
            setJobId(intent.getExtras().getString("job_id"));
            setCustomerId(intent.getExtras().getString("customer_id"));
            setProjectId(intent.getExtras().getString("project_id"));
            setWorkflowType(intent.getExtras().getString("type"));
            from = intent.getExtras().getString("opened_from");
            projectAttachmentsAvail = intent.getBooleanExtra("project_attachments", false);
            customerAttachmentsAvail = intent.getBooleanExtra("customer_attachments", false);
            // This extra is a string, and only the exact value "true" enables the tab; "TRUE",
            // "yes" or a missing extra all disable it.
            String historyAttachments = intent.getStringExtra("site_history_attachments");
            if(historyAttachments != null && historyAttachments.equals("true")){
                historyAttachmentsAvail = true;
            } else {
                historyAttachmentsAvail = false;
            }
        }

        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }

        setContentView(R.layout.tabbed_attachments_list);
        setTitle("Attachments");

        bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // The order of addTab calls sets the navigation indices: Company is always 0 and Job is 1
        // when present. The tab text must match the strings that onTabSelected compares.
        bar.addTab(bar.newTab()
                .setText("Company Attachments")
                .setTabListener(this)
                .setTag("Company Attachments"));
        if(jobId != null) {
            bar.addTab(bar.newTab()
                .setText("Job Attachments")
                .setTabListener(this)
                .setTag("Job Attachments"));
        }
        if(projectAttachmentsAvail && jobId != null) {
            bar.addTab(bar.newTab()
                    .setText("Project Attachments")
                    .setTabListener(this)
                    .setTag("Project Attachments"));
        }
        if(customerAttachmentsAvail && jobId != null) {
            bar.addTab(bar.newTab()
                    .setText("Customer Attachments")
                    .setTabListener(this)
                    .setTag("Customer Attachments"));
        }
        if(historyAttachmentsAvail && jobId != null) {
            bar.addTab(bar.newTab()
                    .setText("Site History Attachments")
                    .setTabListener(this)
                    .setTag("Site History Attachments"));
        }

        // Set only when a job was passed, in which case index 1 is the Job tab.
        Boolean isInflated = false;
        if (intent.hasExtra("job_id")){
            isInflated = true;
        }

        // Saved state takes priority over the intent: the stored tab index and job id replace the
        // intent's choice. The tab set itself was already built from the intent.
        if (savedInstanceState != null) {
            setJobId(savedInstanceState.getString("job_id", null));
            bar.setSelectedNavigationItem(savedInstanceState.getInt(KEY_POSITION));
        } else if(isInflated) {
            bar.setSelectedNavigationItem(1);
        } else {
            bar.setSelectedNavigationItem(0);
        }

    }
    /**
     * Do this when the activity returns to the user; resets the attachment viewing flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Returning from an attachment clears the flag, so the next pause can revert the job
        // again.
        setViewingAttachment(false);
    }
    /**
     * Preserves the selected tab, the job id and the current fragment on configuration updates.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the position among the tabs, which matches what setSelectedNavigationItem expects
        // in onCreate.
        outState.putInt(KEY_POSITION, getSupportActionBar().getSelectedNavigationIndex());
        if (getJobId() != null) {
            outState.putString("job_id", getJobId());
        }
        // Save the current fragment's instance
        if (currentFragment.isAdded()) {
            // putFragment throws for a fragment that is not in the FragmentManager, so only an
            // added fragment is stored.
            getSupportFragmentManager().putFragment(outState, "mFragment", currentFragment);
        }
        
        super.onSaveInstanceState(outState);
    }
    /**
     * Do this when the activity is paused; reverts a future job opened from the jobs list unless an attachment is being viewed
     * or the screen is recreated for a configuration change.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The revert only applies when the screen was opened with the "JobsList" origin; from is
        // null when no job_id extra was passed.
        if (from != null) {
            if (from.equals("JobsList")) {

                // A future job opened from the jobs list is reverted when the user leaves this
                // screen. Viewing an attachment or turning the device counts as staying, so the
                // revert is skipped then.
                WorkflowType wt = WorkflowUtils.getWorkflowById(jobId, this, DataModel.getInstance().getDatabase());
                if (wt != null && wt.isFuture()) {
                    // isChangingConfigurations is true while the activity is being torn down for
                    // recreation, such as a rotation, so the job is kept then.
                    if(!getViewingAttachment() && !isChangingConfigurations()) {
                        ArrayList<WorkflowType> wts = new ArrayList<>();
                        wts.add(wt);
                        // The task receives a one-item list with this job, along with the workflow
                        // type taken from the intent.
                        RevertJobsTask task = new RevertJobsTask(this, wts, workflowType, null);
                        task.execute();

                    }
                }
            }
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
    }
    /**
     * Handles actions triggered when a tab is selected
     * @param tab The selected tab
     * @param transaction Interface for performing transactions
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        // Tabs are matched on their text, so renaming a label in onCreate without changing it here
        // would leave that tab blank.
        if (tab.getText().equals("Company Attachments")) {
            // A null or empty folder list falls back to the company fragment; the loader started
            // in onCreate replaces it once folders arrive.
            if (foldersList != null && foldersList.size() != 0) {
                FolderAttachmentsFragment folderAttachmentsFragment = AttachmentsListFragmentFactory.newFolderAttachmentsFragment((ArrayList<Folder>) foldersList, getJobId());
                transaction.replace(android.R.id.content, folderAttachmentsFragment);
                currentFragment = folderAttachmentsFragment;
            } else {
                CompanyAttachmentsFragment companyAttachmentsFragment = AttachmentsListFragmentFactory.newCompanyAttachmentsFragment(false, getJobId());
                transaction.replace(android.R.id.content, companyAttachmentsFragment);
                currentFragment = companyAttachmentsFragment;
            }
        }else if (tab.getText().equals("Job Attachments")) {
            JobAttachmentsFragment jobAttachmentFragment = AttachmentsListFragmentFactory.newJobAttachmentsFragment(getJobId(), false, false, workflowType);
            transaction.replace(android.R.id.content, jobAttachmentFragment);
            currentFragment = jobAttachmentFragment;
        }else if (tab.getText().equals("Project Attachments")) {
            // folders are loaded off the main thread, the transaction is committed once they are known
            AsyncTask.execute(() -> {
                // Unlike the other branches, this one commits the transaction itself, later, on
                // the UI thread once the folder queries finish, instead of leaving it to the
                // caller.
                ArrayList<String> projectIds = new ArrayList<>();
                ArrayList<ProjectAttachmentFolder> attachmentFolderDaos = new ArrayList<>();
                if (projectId != null) {
                    // projectId may hold several comma-separated ids; "12,15" queries the folders
                    // of "12" and then "15", and both ids are passed to the fragment.
                    for (String id : projectId.split(",")) {
                        List<ProjectAttachmentFolder> folderDaos = DataModel.getInstance().getRoomDb().ProjectAttachmentFolderDao().geProjectAttachmentFolderByProject(id);
                        attachmentFolderDaos.addAll(folderDaos);
                        projectIds.add(id);
                    }
                }
                // Common folders are added for every project tab, even when projectId is null, so
                // the folder fragment can appear without any project id.
                attachmentFolderDaos.addAll(DataModel.getInstance().getRoomDb().ProjectAttachmentFolderDao().getCommonProjectAttachmentFolders());
                runOnUiThread(() -> {
                    // With no folders at all, the plain project fragment is shown instead, and it
                    // gets the unsplit projectId string.
                    if (attachmentFolderDaos.size() != 0) {
                        ProjectFolderAttachmentsFragment projectFragment = AttachmentsListFragmentFactory.newProjectFolderAttachmentsFragment(attachmentFolderDaos, getJobId(), projectIds, false);
                        transaction.replace(android.R.id.content, projectFragment).commit();
                        currentFragment = projectFragment;
                    } else {
                        ProjectAttachmentFragment projectFragment = AttachmentsListFragmentFactory.newProjectAttachmentsFragment(getJobId(), getProjectId(), false);
                        transaction.replace(android.R.id.content, projectFragment).commit();
                        currentFragment = projectFragment;
                    }
                });
            });
        } else if (tab.getText().equals("Customer Attachments")){
            // Uses the fields directly; they hold the same values the getters return.
            CustomerAttachmentFragment customerAttachmentFragment = AttachmentsListFragmentFactory.newCustomerAttachmentsFragment(jobId, customerId, false);
            transaction.replace(android.R.id.content, customerAttachmentFragment);
            currentFragment = customerAttachmentFragment;
        }else if (tab.getText().equals("Site History Attachments")) {
            HistoryAttachmentFragment historyAttachmentFragment = AttachmentsListFragmentFactory.newHistoryAttachmentsFragment(jobId, false);
            transaction.replace(android.R.id.content, historyAttachmentFragment);
            currentFragment = historyAttachmentFragment;
        }
    }
    /**
     * Called when a tab is unselected; nothing to do here.
     * @param tab The unselected tab
     * @param transaction Interface for performing transactions
     */
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for the job attachments request code go to the fragment currently recorded, not
        // to this activity.
        if(requestCode == JobAttachmentsFragment.REQUEST_CODE){
            currentFragment.onActivityResult(requestCode,resultCode,data);
        } else {
            // A result code equal to INTENT_CODE_JOB that also matches the request code is
            // ignored, and the screen stays open.
            if (resultCode == MMWCommon.INTENT_CODE_JOB && requestCode == resultCode) {
                //do nothing...
            } else {
                // super.finish() is called directly, so the overridden finish below does not
                // replace the quit or OK result the caller receives.
                if (resultCode == MMWCommon.INTENT_CODE_QUIT) {
                    setResult(resultCode);
                    super.finish();
                } else if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    super.finish();
                } else {
                    // Any other result goes to the default handling and the screen stays open.
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Replaces the fragment used by onActivityResult, onSaveInstanceState and the folder loader,
     * without running a fragment transaction.
     */
    public void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void finish() {
        // A close through here reports result code 2024 to the caller, set just before
        // finishing; the 2000 and RESULT_OK that onActivityResult passes on go past it.
        setResult(MMWCommon.INTENT_CODE_ATTACHMENTS);
        super.finish();
    }
}
