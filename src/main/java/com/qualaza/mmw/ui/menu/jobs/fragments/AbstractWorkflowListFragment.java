/*
 * Base list fragment for job workflows: subclasses supply the item click listener and call
 * refreshJobsList, which builds a WorkflowListAdapter and attaches it to the ListView. A tap is
 * expected to go through loadWorkflow, which may first ask the user to clock in, run required
 * checks or offer the lone-worker session, and only then calls goToWorkflow. goToWorkflow resolves
 * the tapped position against the current mWorkflowListAdapter, picks the screen to resume (main,
 * subworkflow or task), and starts that screen's activity with navigation extras. User logs and
 * clock-ins are queued through GlobalState.insertResQ, and bulk actions hand the selected
 * workflows to their activities through DataModel or intent extras.
 */
package com.qualaza.mmw.ui.menu.jobs.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.android.volley.RequestQueue;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.data.repositories.MessageRepository;
import com.qualaza.mmw.models.other.User;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.SubWorkflow;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.TaskWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Jobs;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.processes.listeners.ChecksRequiredListener;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.processes.managers.CrashlyticsManager;
import com.qualaza.mmw.processes.managers.services.usertimedirective.UserTimeDirectiveService;
import com.qualaza.mmw.tasks.LockedJobsTask;
import com.qualaza.mmw.ui.adapter.job.WorkflowListAdapter;
import com.qualaza.mmw.ui.features.SessionActivity;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.AlertsEdit2ButtonListener;
import com.qualaza.mmw.ui.menu.jobs.BulkCompleteJobsActivity;
import com.qualaza.mmw.ui.menu.jobs.BulkFailJobsActivity;
import com.qualaza.mmw.ui.menu.jobs.BulkUnassignJobsActivity;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must implement getJobOnClick; list positions always refer to mWorkflowListAdapter,
 * which is rebuilt each time setWorkflowListViewUp runs.
 */
@SuppressWarnings("unchecked")
public abstract class AbstractWorkflowListFragment extends ListFragment {

    private static final String TAG = "AbstWorkflowListFrag";
    /**
     * Intent extra key under which the bulk fail and bulk complete activities receive
     * workflowType.
     */
    private static final String WORKFLOW_TYPE = "workflow_type";

    /**
     * workflowType starts as "COMPLETED_JOBS" from the constructor and is overwritten by the
     * "type" argument in setArguments; url comes from the GET_JOBS_URL argument.
     */
    public String workflowType, url;
    /**
     * serverURL is read from DataModel once in onCreate; mJobType is set to "FUTURE_JOBS" there
     * and is passed to every adapter and, for main-workflow screens, as the job_date_type extra.
     */
    protected String serverURL, mJobType;
    protected TextView emptyText;
    protected ListView workflowListView;
    protected ProgressBar topProgressBar;
    protected boolean mBound = false;
    /**
     * goToWorkflow reads items from this adapter by position, so it must be the adapter currently
     * shown in the list.
     */
    protected WorkflowListAdapter mWorkflowListAdapter;

    public static final String GET_JOBS_URL = "SERVER_URL";
    public static final String USERNAME = "USERNAME";

    /**
     * Main workflow list; replaced only when refreshJobsList is called with uploaded true, and
     * used by getWorkflowsToRevert when no selection is given.
     */
    protected ArrayList<WorkflowType> workflows = new ArrayList<>();
    protected ArrayList<WorkflowType> workflowsTypes = new ArrayList<>();
    protected boolean mGoToJobClicked = false, mAllowedJobsCliccked = true;
    /**
     * Set in onAttach and used as the context for LockedJobsTask.
     */
    public FragmentActivity myContext;
    /**
     * Static, so one value is shared by every instance and subclass of this fragment.
     */
    public static WorkflowType mJobClicked;

    /**
     * Gives workflowType a default in case setArguments is never called.
     */
    public AbstractWorkflowListFragment() {
        this.workflowType = "COMPLETED_JOBS";
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Lets the host activity route options-menu callbacks to this fragment.
        setHasOptionsMenu(true);
        CrashlyticsManager.setupUserData(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.jobs_list_fragment, container, false);

        topProgressBar = view.findViewById(R.id.loading_jobs_list);
        // The loading bar starts hidden.
        topProgressBar.setVisibility(View.GONE);
        // In this class the empty text is only ever hidden, by refreshJobsList when it receives
        // workflows.
        emptyText = view.findViewById(R.id.emptyList);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Server URL and job type are fixed when the fragment is created, not re-read on resume.
        DataModel d = DataModel.getInstance();
        serverURL = d.getServerUrl();
        mJobType = "FUTURE_JOBS";

        // Handle messaging if needed
        if (Prefs.getBoolean("MESSAGE_CENTRE", false)) {
            // Server messages are fetched on every creation while the MESSAGE_CENTRE preference is
            // true.
            MessageRepository messageRepository = new MessageRepository();
            messageRepository.getServerMessages(getContext(),true);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates an empty adapter so goToWorkflow has something to read before the first
        // refreshJobsList.
        setUpList();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a FragmentActivity, otherwise this cast throws ClassCastException.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // args must be non-null or getString throws NullPointerException; a missing "type" key
        // sets workflowType to null, replacing the constructor default.
        url = args.getString(GET_JOBS_URL);
        workflowType = args.getString("type");
    }

    private void setUpList() {
        // Placeholder adapter without items; setWorkflowListViewUp replaces it with one holding
        // the workflows.
        mWorkflowListAdapter = new WorkflowListAdapter(getActivity(), R.layout.job_item, mJobType);

    }

    /**
     * This will start the workflow, first finding the right screen
     *
     * @param position position in the listview of the workflow
     * @param unassignedJob if a job is unassigned
     */
    protected void loadWorkflow(final int position, final boolean unassignedJob) {

        // The clock-in prompt appears only when the clock_in preference is true, a user exists and
        // that user is not clocked in. Example: user clocked out, taps Yes, clock_in_notes false,
        // so continueWithUserLog clocks in and then goToWorkflow runs (after ChecksManager if
        // checks are required). Both branches gate on required checks and the lone-worker
        // reminder, but in a different order.
        if (Prefs.getBoolean("clock_in", false) && DataModel.getInstance().getUser() != null && !DataModel.getInstance().getUser().isClockedin()) {
            // The answer arrives later; position is looked up in whatever adapter
            // mWorkflowListAdapter holds at that moment, so a refresh in between changes which
            // workflow the index selects.
            DialogUtils.alert2ButtonDialog("You haven't clocked in yet. Would you like to?", "Yes", "No", new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {
                    /* The user has chosen to clock in, so we check to see whether they need to enter notes or not*/
                    if (Prefs.getBoolean("clock_in_notes", false)) {
                        AlertsEdit2ButtonListener myEdit2ListenerClick = new AlertsEdit2ButtonListener() {
                            @Override
                            public void onPositiveButton(String userNotes) {
                                // Notes typed by the user are sent with the clock-in log.
                                continueWithUserLog(position, unassignedJob, userNotes);
                            }

                            @Override
                            public void onNegativeButton() {
                                // Cancelling the notes dialog still clocks in, only without notes.
                                continueWithUserLog(position, unassignedJob, null);
                            }
                        };
                        // The last argument tells the dialog whether notes are mandatory, taken
                        // from clock_in_notes_required.
                        DialogUtils.alertClockNotesDialog(AbstractWorkflowListFragment.this.getActivity(), getString(R.string.label_clockin_notes_hint), myEdit2ListenerClick, Prefs.getBoolean("clock_in_notes_required", false));
                    } else {
                        //entering notes is not enabled, so continue logging in as normal
                        continueWithUserLog(position, unassignedJob, null);
                    }
                }

                @Override
                public void onNegativeButton() {

                    DataModel dataModel = DataModel.getInstance();

                    // Declining to clock in still opens the job; on this path required checks are
                    // tried before the lone-worker reminder.
                    if (checkChecksRequired()) {

                        ChecksManager checksManager = new ChecksManager(getActivity().getApplicationContext(), getActivity());
                        // goToWorkflow runs only if ChecksManager calls continueJob.
                        checksManager.requiredCheck(new ChecksRequiredListener() {
                            @Override
                            public void continueJob() {
                                goToWorkflow(position, unassignedJob);
                            }
                        }, null);
                    } else {
                        //If using Lone Workers without worked sessions, show alert
                        if (Prefs.getBoolean("LONE_WORKERS", false) && !dataModel.getUser().isSessionStarted()) {

                            // The reminder repeats on every tap unless
                            // lone_worker_reminder_only_ask_once is true, which sets
                            // ALREADY_SEEN_LONE_WORKERS_REMIND.
                            if (!Prefs.getBoolean("ALREADY_SEEN_LONE_WORKERS_REMIND", false)) {
                                Alerts2ButtonListener loneWorkerListener = new Alerts2ButtonListener() {
                                    @Override
                                    public void onPositiveButton() {
                                        // Yes opens SessionActivity instead of the job; the user
                                        // has to tap the job again afterwards.
                                        Intent intent = new Intent(AbstractWorkflowListFragment.this.getActivity(), SessionActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegativeButton() {
                                        goToWorkflow(position, unassignedJob);
                                    }
                                };

                                if (Prefs.getBoolean("lone_worker_reminder_only_ask_once", false)) {
                                    // The seen flag is written before the dialog shows, so the
                                    // reminder counts as seen whichever button is pressed.
                                    Prefs.putBoolean("ALREADY_SEEN_LONE_WORKERS_REMIND", true);
                                }

                                DialogUtils.alert2ButtonDialog("Would you like to start using the 'Lone Worker' feature?", "Yes", "No", loneWorkerListener, getActivity());
                            } else {
                                goToWorkflow(position, unassignedJob);
                            }
                        } else {
                            goToWorkflow(position, unassignedJob);
                        }
                    }
                }
            }, getActivity());
        } else {
            //If using Lone Workers without worked sessions, show alert
            DataModel dataModel = DataModel.getInstance();
            // Here the lone-worker check comes first; when it applies, required checks are not run
            // at all on this path.
            if (Prefs.getBoolean("LONE_WORKERS", false) && !dataModel.getUser().isSessionStarted()) {

                if (!Prefs.getBoolean("ALREADY_SEEN_LONE_WORKERS_REMIND", false)) {
                    Alerts2ButtonListener loneWorkerListener = new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            Intent intent = new Intent(AbstractWorkflowListFragment.this.getActivity(), SessionActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegativeButton() {
                            goToWorkflow(position, unassignedJob);
                        }
                    };

                    if (Prefs.getBoolean("lone_worker_reminder_only_ask_once", false)) {
                        Prefs.putBoolean("ALREADY_SEEN_LONE_WORKERS_REMIND", true);
                    }

                    DialogUtils.alert2ButtonDialog("Would you like to start using the 'Lone Worker' feature?", "Yes", "No", loneWorkerListener, getActivity());
                } else {
                    goToWorkflow(position, unassignedJob);
                }
            } else {
                // Reached only when no lone-worker reminder applies; checks gate the job the same
                // way as in the dialog branch.
                if (checkChecksRequired()) {
                    ChecksManager checksManager = new ChecksManager(getActivity().getApplicationContext(), getActivity());
                    checksManager.requiredCheck(new ChecksRequiredListener() {
                        @Override
                        public void continueJob() {
                            goToWorkflow(position, unassignedJob);
                        }
                    }, null);
                } else {
                    goToWorkflow(position, unassignedJob);
                }
            }
        }
    }

    /**
     * Sends the user log with the notes - if there are any
     *
     * @param position position of the workflow clicked
     * @param unassignedJob whether or not the job is unassigned
     * @param userNotes the notes (can be null)
     */
    private void continueWithUserLog(final int position, final boolean unassignedJob, String userNotes) {
        // Resets the user's local timing state: clocked in now, working time zero, break and
        // travel times cleared, USER_WORK_TIME_ID back to 0, then the user is stored back into
        // DataModel.
        User user = DataModel.getInstance().getUser();
        user.setClockedin(true);
        user.setClockedInTime(DateUtils.getCorrectDateFormat());
        user.setWorkingTime(0L);
        user.clearBreakTime();
        user.clearTravelTimes();
        Prefs.putInt("USER_WORK_TIME_ID", 0);

        DataModel.getInstance().setUser(user);


        // Clock-in payload: device id, a timestamp in dd/MM/yy HH:mm:ss, type CLOCK_IN and
        // optional notes.
        Map<String, String> data = new HashMap<>();
        String deviceId = DeviceDataExtractor.getDeviceId(getActivity());
        String timeStamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
        data.put("device_id", deviceId);
        data.put("timestamp", timeStamp);
        data.put("type", UserLogsEnum.CLOCK_IN.toString());
        if (userNotes != null) {
            data.put("notes", userNotes);
        }

        // Location fields are merged only when a "lat" entry exists, unlike submitUserLog, which
        // merges them unconditionally.
        if(DataModel.getInstance().getLocationData().containsKey("lat")){
            data.putAll(DataModel.getInstance().getLocationData());
        }

        // The request is queued against serverUrl plus USER_CLOCK_IN; the return value is ignored,
        // so the job opens whether or not queuing succeeded.
        DataModel.getInstance().getGlobalState(getActivity()).insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.USER_CLOCK_IN, data, null, "", "", "", 0, true);


        // The working-time service starts only with the WORKING_TIME_DIRECTIVE preference set, the
        // user clocked in (set just above) and a current UserTimeDirectiveService.
        if (Prefs.getBoolean("WORKING_TIME_DIRECTIVE", false)
                && DataModel.getInstance().getUser().isClockedin()
                && UserTimeDirectiveService.getCurrentService() != null) {
            DataModel.getInstance().getGlobalState(getActivity()).startWorkingTimeService(1);
        }

        /* Check to see if checks are required*/
        if (checkChecksRequired()) {
            ChecksManager checksManager = new ChecksManager(getActivity().getApplicationContext(), getActivity());
            checksManager.requiredCheck(new ChecksRequiredListener() {
                @Override
                public void continueJob() {
                    goToWorkflow(position, unassignedJob);
                }
            }, null);
        } else {
            goToWorkflow(position, unassignedJob);
        }
    }

    /**
     * Tests only whether either key exists in Prefs; a stored false still counts as checks
     * required.
     */
    public boolean checkChecksRequired() {
        return (Prefs.contains("VEHICLE_REQUIRES_CHECK")
                || Prefs.contains("STARTCHECK_REQUIRES_CHECK"));
    }

    /**
     * Prepare to go to next screen of app.
     */
    public void goToWorkflow(int position, boolean unassignedJob) {

        // remove old bundle containing passed from job object if it exists
        FileUtils.deleteFile(FileNames.getJobBundleFile(getActivity().getApplicationContext()));

        // Resolves the tapped position against the current adapter, not against the workflows
        // field.
        WorkflowType workflow = mWorkflowListAdapter.getItem(position);
        Screen targ = null;
        Task task = null;

        SubWorkflowNav subWorkflowNav = null;
        // A workflow with no current workflow is started on the main workflow with no current
        // screen id.
        if (workflow.getCurrentWorkflow() == null) {
            workflow.setCurrentWorkflow("main");
            workflow.setCurrentScreenId(null);
        }

        if (workflow.getCurrentWorkflow() == null && workflow.getJob().getSubWorkflowNav().size() == 0) {
            //Lock the job
            LockedJobsTask lockedJobsTask = new LockedJobsTask(myContext,workflow.getJob());
            lockedJobsTask.execute();
            targ = workflow.getCurrentScreen(workflow.getCurrentScreenId());
        } else {
            // A non-main key names a subworkflow definition; the tapped job is attached to it so
            // its screens work on the same job.
            if (!workflow.getCurrentWorkflow().equals("main")) {
                WorkflowType subWorkflow =
                        SubWorkflowUtils.getSubworkflowByKey(workflow.getCurrentWorkflow(), getContext());

                subWorkflow.setJob(workflow.getJob());

                if (subWorkflow instanceof SubWorkflow) {

                    // An in-progress navigation record is preferred; if there is none, the
                    // completion record for the same key is used.
                    subWorkflowNav = workflow.getSubWorkflowNav(workflow.getCurrentWorkflow());

                    if (subWorkflowNav == null) {
                        subWorkflowNav = workflow.getSubWorkflowCompletion(workflow.getCurrentWorkflow());
                    }

                    // Resumes on the navigation's saved screen, falling back to the subworkflow's
                    // first screen when that lookup gives null.
                    targ = subWorkflow.getScreen(subWorkflowNav.getCurrentScreen());
                    if (targ == null) {
                        targ = subWorkflow.getScreen(subWorkflow.getFirstScreen());
                    }
                    // A navigation record without a key gets the key and navigation copied from
                    // the subworkflow, so the launched screen can continue through it.
                    if(subWorkflowNav.getWorkflowKey()==null) {
                        subWorkflowNav.setWorkflowKey(workflow.getCurrentWorkflow());
                        subWorkflowNav.setNavigation(subWorkflow.getNavigation());
                    }
                } else if (subWorkflow instanceof TaskWorkflow) {
                    // For task workflows the started task is fetched by getTasksStartedId and the
                    // screen comes from the workflow's current screen id.
                    task = workflow.getTaskManager().getTask(workflow.getTaskManager().getTasksStartedId());
                    targ = subWorkflow.getScreen(workflow.getCurrentScreenId());
                }
            } else {
                //Lock the job
                LockedJobsTask lockedJobsTask = new LockedJobsTask(myContext, workflow.getJob());
                // The lock task is started and the method continues to open the screen without
                // using its result.
                lockedJobsTask.execute();
                targ = workflow.getCurrentScreen(workflow.getCurrentScreenId());
            }
        }
        Class<?> targetClass;

        boolean valid = false;

        // The workflow counts as valid only while its definition can still be loaded from the
        // database by id.
        if (WorkflowUtils.getWorkflowById(workflow.getId(), getActivity(), DataModel.getInstance().getDatabase()) != null) {
            valid = true;
        }

        if (valid) {
            try {
                // CannotFindScreenException is handled below, where a null targ is also reported
                // separately.
                targetClass = WorkflowUtils.getClassForScreen(targ);
                Intent intent = new Intent(getActivity(), targetClass);

                // decide where to store the objects you need to pass to restore the screen
                if (subWorkflowNav != null) {
                    // Records the resolved screen, including a first-screen fallback, on the
                    // navigation before it is serialised.
                    subWorkflowNav.setCurrentScreen(targ.getID());
                    // The cast throws ClassCastException unless the navigation object implements
                    // Serializable.
                    intent.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) subWorkflowNav);
                } else if (task != null) {
                    intent.putExtra("TASK_NAVIGATION", (Serializable) task);
                    intent.putExtra("CURRENT_SCREEN_ID", targ.getID());
                } else {
                    // Main-workflow screens get the screen id, the job date type and, only for
                    // unassigned jobs, the unassigned_job flag.
                    intent.putExtra("CURRENT_SCREEN_ID", targ.getID());

                    intent.putExtra("job_date_type", mJobType);
                    if (unassignedJob) // job clicked might have been unassigned
                        intent.putExtra("unassigned_job", true);
                }

                // job_id is added in all three branches.
                intent.putExtra("job_id", workflow.getJob().getJobId());

                startActivity(intent);
            } catch (CannotFindScreenException e) {
                e.printStackTrace();
                // The error dialog cannot be cancelled; its OK button only dismisses it and the
                // user stays on the list.
                AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                alert.setCancelable(false);
                alert.setTitle("Error with workflow");

                if (targ == null) {
                    // With no target screen the workflow's JSON is written to the exception log to
                    // help trace the missing screen.
                    LoggingUtils.setExceptionLog(getActivity(),"","Screen not found" + WorkflowUtils.getWorkflowJsonById(workflow.getId(), getActivity(), DataModel.getInstance().getDatabase()),"Abstract goJob",null,null);
                    alert.setMessage("Could not locate activity for target screen");
                } else {
                    // The message names the screen by ID, else by name, else generically.
                    if (targ.getID() != null) {
                        alert.setMessage("Could not locate activity for target screen: " + targ.getID());
                    } else if (targ.getName() != null) {
                        alert.setMessage("Could not locate activity for target screen: " + targ.getName());
                    } else {
                        alert.setMessage("Could not locate activity for target screen");
                    }
                }
                alert.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alert.show();

            }
        } else {
            // After the error dialog, a new TabbedJobsListActivity is started and the current
            // activity finished so the list reloads.
            DialogUtils.alertErrorDialog("Job Error", "This job no longer seems to exist", getActivity());
            Intent intent = new Intent(getContext(), TabbedJobsListActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * The location service starts only with the GPS preference set; the request queue is started
     * in every case.
     */
    public void startLocationServices() {
        GlobalState globalState = (GlobalState) getActivity().getApplication();
        if (Prefs.getBoolean("GPS", false)) {
            globalState.startLocationService();
        }
        globalState.startResq();
    }

    /**
     * Returns true only when insertResQ returns a value above 0; location data is merged
     * unconditionally.
     */
    public boolean submitUserLog(UserLogsEnum type, String notes) {

        GlobalState globalState = (GlobalState) getActivity().getApplication();
        Map<String, String> data = new HashMap<>();
        String deviceId = DeviceDataExtractor.getDeviceId(getActivity());
        String timeStamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
        data.put("device_id", deviceId);
        data.put("timestamp", timeStamp);
        data.put("type", type.toString());
        if (notes != null) { 
            data.put("notes", notes);
        }

        data.putAll(DataModel.getInstance().getLocationData());

        boolean inserted = globalState.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_USER_LOG, data, null, "", "", "", 0, true) > 0;
        return inserted;
    }


    /**
     * Fetched again on every setWorkflowListViewUp call, so each rebuilt adapter gets a fresh
     * listener.
     */
    protected abstract AdapterView.OnItemClickListener getJobOnClick();

    /**
     * multiple is true only for noJobUploaded above 1 (2 gives true, 1 gives false); the shown
     * list always comes from currentWorkflows, while the workflows field changes only when
     * uploaded is true.
     */
    protected void refreshJobsList(ArrayList<WorkflowType> currentWorkflows, boolean uploaded, boolean showToUser, int noJobUploaded, boolean showSecondarySales) {

        Log.d("Workflow check", "refreshJobsList - main workflow size = " + workflows.size() + ", currentWorkflows size = " + currentWorkflows.size());

        if (currentWorkflows.size() != 0) {
            emptyText.setVisibility(View.INVISIBLE);
        }
        // getListView throws IllegalStateException if the fragment's view has not been created
        // yet.
        workflowListView = getListView();
        Boolean multiple = false;
        if (noJobUploaded > 1) {
            multiple = true;
        }
        if (uploaded)
            workflows = currentWorkflows;

        Log.d("Workflow check", "refreshJobsList end - main workflow size = " + workflows.size());

        setWorkflowListViewUp(currentWorkflows, multiple, showSecondarySales);
    }

    public void setWorkflowListViewUp(ArrayList<WorkflowType> currentWorkflows, Boolean multiple, Boolean showSecondarySales) {
        Log.d("Workflow check", "setWorkflowListViewUp - main workflow size = " + currentWorkflows.size());

        // Filters only the list shown, not the workflows field: five workflows with two secondary
        // jobs give an adapter of two.
        if (showSecondarySales) {
            ArrayList<WorkflowType> secondaryWorkflows = new ArrayList<>();
            for (WorkflowType workflowType : currentWorkflows) {
                if (workflowType.getJob().getSecondaryJob()) {
                    secondaryWorkflows.add(workflowType);
                }
            }

            currentWorkflows = secondaryWorkflows;
        }

        // A new adapter replaces the previous one on every call, so positions taken from older
        // lists no longer apply.
        mWorkflowListAdapter = new WorkflowListAdapter(getActivity(), R.layout.job_item, currentWorkflows, multiple, true, mJobType, getActivity(), DataModel.getInstance().getDatabase());

        // Without a list view the adapter field is still replaced but nothing is attached or
        // shown.
        if (workflowListView != null) {
            AdapterView.OnItemClickListener onItemClickListener = getJobOnClick();
            Log.d(TAG, "Hit on click");
            workflowListView.setOnItemClickListener(onItemClickListener);
            setListAdapter(mWorkflowListAdapter);
            mWorkflowListAdapter.notifyDataSetChanged();
        }
        Log.d("Workflow check", "setWorkflowListViewUp end - main workflow size = " + currentWorkflows.size());

    }

    /**
     * Cancels requests tagged with object; a null queue does nothing.
     */
    public void cancelPendingRequests(Object object, RequestQueue mRequestQueue) {
        if (mRequestQueue != null) {
            Log.d(TAG, "Cancel all from " + object);
            mRequestQueue.cancelAll(object);
        }
    }

    /**
     * The selected workflows travel through the DataModel singleton rather than the intent, so the
     * bulk activity reads them from there.
     */
    protected void executeBulkFail(ArrayList<WorkflowType> checked_workflows) {
        Intent intent = new Intent(getActivity().getApplicationContext(), BulkFailJobsActivity.class);
        DataModel.getInstance().setWorkflows(checked_workflows);
        intent.putExtra(WORKFLOW_TYPE, workflowType);
        startActivity(intent);
    }

    protected void executeBulkCompletion(ArrayList<WorkflowType> checked_workflows) {
        Intent intent = new Intent(getActivity().getApplicationContext(), BulkCompleteJobsActivity.class);
        DataModel.getInstance().setWorkflows(checked_workflows);
        intent.putExtra(WORKFLOW_TYPE, workflowType);
        startActivity(intent);
    }

    /**
     * The jobs go into the intent twice under the same "jobs" key, directly and through a Bundle
     * of parcelables.
     */
    protected void executeBulkUnassign(ArrayList<Job> checked_jobs) {
        Intent intent = new Intent(getActivity().getApplicationContext(), BulkUnassignJobsActivity.class);
        intent.putExtra("jobs", checked_jobs);
        Bundle bundle = new Bundle();
        Jobs jobs = new Jobs();
        jobs.setJobs(checked_jobs);
        bundle.putParcelableArrayList("jobs", checked_jobs);
        intent.putExtras(bundle);
        // Started through the activity, so the result returns to the activity's onActivityResult
        // with INTENT_CODE_BULK_UNASSIGN_JOBS, not to this fragment.
        getActivity().startActivityForResult(intent, MMWCommon.INTENT_CODE_BULK_UNASSIGN_JOBS);
    }

    protected ArrayAdapter<WorkflowType> getmWorkflowListAdapter() {
        return mWorkflowListAdapter;
    }

    /**
     * Modal alert that cannot be cancelled; OK only closes it.
     */
    protected void showAlert(String title, String message) {
        new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // do nothing
                    }
                }).show();
    }

    /**
     * A null or empty selection falls back to the whole workflows list; getAll copies every entry.
     * Example: three workflows, one future, both flags false gives a list of one. The Boolean
     * flags are unboxed, so passing null throws NullPointerException.
     */
    protected ArrayList<WorkflowType> getWorkflowsToRevert(Boolean includeCompleted, Boolean getAll, ArrayList<WorkflowType> checkedWorkflows) {

        ArrayList<WorkflowType> toRevert = new ArrayList<>();

        if (checkedWorkflows == null || checkedWorkflows.size() == 0) {
            checkedWorkflows = workflows;
        }
        if (getAll) {
            toRevert.addAll(checkedWorkflows);
        } else if (checkedWorkflows != null) {
            for ( int i = 0; i < checkedWorkflows.size(); i++) {
                WorkflowType currentWorkflow = checkedWorkflows.get(i);
                // Each condition adds the workflow on its own. includeCompleted adds every entry,
                // otherwise future workflows are added by the second check.
                if (includeCompleted) {
                    toRevert.add(currentWorkflow);
                } else if (currentWorkflow.isFuture()) {
                    toRevert.add(currentWorkflow);
                }
            }
        }
        return toRevert;
    }
}
