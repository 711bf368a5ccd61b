/*
 * Shows the unfinished tasks of a job or form workflow and starts the chosen one. onCreateView
 * reads the return targets, the task-manager flag and the subworkflow navigation from the host
 * activity's intent. Each onStart rebuilds the task lists from the stored workflow, fills the
 * folder list and the flat list, and wires their click handlers. A click goes through taskDialog
 * to navigateToTask, which updates the task and the workflow, saves them, and opens the task's
 * screen in place of the current activity. mWorkflow is set only by getTaskLists, so
 * navigateToTask depends on onStart having run first.
 */
package com.qualaza.mmw.ui.workflow.managers.tasks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.TaskFolder;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.screens.TasksActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays the uncompleted Tasks of a job or form, grouped into folders where set,
 * and lets the user start a new Task or resume one already started.
 */

public class ToDoTaskFragment extends Fragment {

    @BindView(R.id.expandable_task_list)
    ExpandableListView mExpandableTaskListView;
    @BindView(R.id.task_list)
    ListView mTaskListView;
    @BindView(R.id.folder_title)
    TextView folderTitle;
    @BindView(R.id.unfolder_title)
    TextView unfolderedTitle;

    private final String TAG = "ToDoTaskFragment";
    /**
     * Tasks without a folder are split into these three lists: started tasks go to
     * mInCompleteList, unstarted required tasks to mRequiredList and the rest to mOptionalList.
     */
    private List<Task> mRequiredList = new ArrayList<>();
    private List<Task> mInCompleteList = new ArrayList<>();
    private List<Task> mOptionalList = new ArrayList<>();
    /**
     * The unfoldered tasks in click order: incomplete, then required, then optional, rebuilt by
     * getTaskLists and indexed by position in the flat list's click handler.
     */
    private List<Task> mFullList = new ArrayList<>();
    /**
     * Folders in the order their first task was met; each folder holds its own split lists plus
     * getTasks with every task in it.
     */
    private List<TaskFolder> mFolderList = new ArrayList<>();

    private WorkflowType mWorkflow;

    /**
     * Copied from the intent's return extras; navigateToTask reads the same extras from the intent
     * again and does not use these fields.
     */
    private String mTargetScreen = null;
    private String mTargetWorkflow = null;

    private Boolean mFromTaskManager = false;
    private SubWorkflowNav mSubWorkflowNav;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the four views bound below, or ButterKnife.bind throws.
        View view = inflater.inflate(R.layout.activity_done_task_manager, container, false);

        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);

        Intent mIntent = getActivity().getIntent();


        if (mIntent.hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            mTargetScreen = mIntent.getStringExtra("RETURN_TO_SPECIFIC_SCREEN");
        }
        if (mIntent.hasExtra("RETURN_TO_SPECIFIC_WORKFLOW")) {
            mTargetWorkflow = mIntent.getStringExtra("RETURN_TO_SPECIFIC_WORKFLOW");
        }
        if (mIntent.hasExtra("FROM_TASK_MANAGER")) {
            mFromTaskManager = mIntent.getBooleanExtra("FROM_TASK_MANAGER", false);
        }

        if (mIntent.hasExtra("SUBWORKFLOW_NAVIGATION")) {
            mSubWorkflowNav = (SubWorkflowNav) mIntent.getSerializableExtra("SUBWORKFLOW_NAVIGATION");
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rebuilding on every start picks up tasks that were started or completed on screens
        // opened from here.
        getTaskLists();

        ToDoTaskFolderAdapter adapter;
        folderTitle.setVisibility(View.GONE);
        unfolderedTitle.setVisibility(View.GONE);
        // The folder views and the expandable list are shown only when at least one task has a
        // folder id; otherwise they keep whatever visibility the layout gives them.
        if (mFolderList != null && mFolderList.size() > 0) {

            mExpandableTaskListView.setVisibility(View.VISIBLE);
            folderTitle.setVisibility(View.VISIBLE);
            unfolderedTitle.setVisibility(View.VISIBLE);

            adapter = new ToDoTaskFolderAdapter(getContext(), mFolderList);
            mExpandableTaskListView.setAdapter(adapter);
            mExpandableTaskListView.setGroupIndicator(null);

            mExpandableTaskListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                    // The child is taken from the folder's getTasks list, in the order addToLists
                    // added the tasks.
                    Task thisTask = mFolderList.get(groupPosition).getTasks().get(childPosition);
                    taskDialog(thisTask);
                    return true;
                }
            });

        }

        final TodoTaskAdapter tasksAdapter = new TodoTaskAdapter(mRequiredList, mOptionalList, mInCompleteList, getContext());
        mTaskListView.setAdapter(tasksAdapter);

        mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Task thisTask = mFullList.get(position);
                taskDialog(thisTask);
            }
        });


    }

    private void taskDialog(final Task task) {
        // A required task opens at once; any other task opens only from the dialog's
        // onNegativeButton callback, and onPositiveButton does nothing.
        if (task.getTaskRequired()) {
            ToDoTaskFragment.this.navigateToTask(task);
        } else {
            DialogUtils.alert2ButtonDialog("Are you sure you want to continue with this task." +
                            " You will have to complete the task before you can finish the job.",
                    "Cancel", "Continue", new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {

                        }

                        @Override
                        public void onNegativeButton() {
                            ToDoTaskFragment.this.navigateToTask(task);
                        }
                    }, getActivity());

        }

    }

    public void navigateToTask(Task thisTask) {

        Screen mCurrentScreen = null;
        Class mNavigateClass;
        WorkflowType mTaskWorkflow;

        // A null result means the task's subworkflow is not loaded, and the else branch at the end
        // shows an error instead of navigating.
        mTaskWorkflow = SubWorkflowUtils.getSubworkflowByKey(thisTask.getWorkflowKey(), getContext());

        if (mTaskWorkflow != null) {

            // A started task resumes at its saved screen; if no screen has that id, it falls back
            // to the subworkflow's current screen.
            if (thisTask.isStarted()) {
                Log.d(TAG, "Task already started - " + thisTask.getUuid());
                if (thisTask.getWorkflowKey() != null) {
                    mCurrentScreen = SubWorkflowUtils.getSubworkflowByKey(thisTask.getWorkflowKey(), getContext()).getScreen(thisTask.getCurrentScreenId());
                } else {
                    mCurrentScreen = mTaskWorkflow.getScreen(thisTask.getCurrentScreenId());
                }
                if (mCurrentScreen == null) {
                    mCurrentScreen = mTaskWorkflow.getCurrentScreen(mTaskWorkflow.getCurrentScreenId());
                }
                // The return workflow and screen are stored on the task, because they are removed
                // from the intent that opens the task.
                thisTask.setPreviousWorkflowKey(getActivity().getIntent().getStringExtra("RETURN_TO_SPECIFIC_WORKFLOW"));
                thisTask.setPreviousWorkflowScreen(getActivity().getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));

                if (mSubWorkflowNav != null) {
                    thisTask.setFromSubWorkflow(mSubWorkflowNav);
                }

                thisTask.setCurrentScreenId(mCurrentScreen.getID());
                this.mWorkflow.getTaskManager().updateTask(thisTask);
            } else {
                // For a repeating task the original only counts the repeat and is saved; a copy is
                // started, added to the task manager, and used from here on, so the ids logged and
                // saved below are the copy's.
                if (thisTask.isRepeat()) {
                    thisTask.incrementRepeat();

                    mWorkflow.getTaskManager().updateTask(thisTask);

                    thisTask = mWorkflow.getTaskManager().getCopyTask(thisTask);
                    thisTask.setStarted(true);


                    mWorkflow.getTaskManager().addRepeated(thisTask);
                    Log.d(TAG, "Task repeat new - " + thisTask.getUuid());
                } else {
                    thisTask.setStarted(true);
                    mWorkflow.getTaskManager().updateTask(thisTask);

                    Log.d(TAG, "Task new - " + thisTask.getUuid());

                }

                thisTask.setPreviousWorkflowKey(getActivity().getIntent().getStringExtra("RETURN_TO_SPECIFIC_WORKFLOW"));
                thisTask.setPreviousWorkflowScreen(getActivity().getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
                thisTask.setOpenedFromTaskManager(mFromTaskManager);

                if (mSubWorkflowNav != null) {
                    thisTask.setFromSubWorkflow(mSubWorkflowNav);
                    thisTask.setLinkedUuid(mSubWorkflowNav.getUuid());
                }

                // A newly started task always begins at the subworkflow's current screen.
                mCurrentScreen = mTaskWorkflow.getCurrentScreen(mTaskWorkflow.getCurrentScreenId());
                thisTask.setCurrentScreenId(mCurrentScreen.getID());
                this.mWorkflow.getTaskManager().updateTask(thisTask);
            }

            // The task manager records that a task is in progress and which one, so the workflow
            // can return to it.
            this.mWorkflow.getTaskManager().setTasksStarted(true);
            this.mWorkflow.getTaskManager().setTasksStartedId(thisTask.getId());
            this.mWorkflow.setStarted(true);

            // Future workflows are changed in memory but not saved here.
            if (!this.mWorkflow.isFuture()) {
                saveWorkflow();
            }

            Log.d(TAG, "Task name - " + thisTask.getName() + " id = " + thisTask.getId());
            try {

                mNavigateClass = WorkflowUtils.getClassForScreen(mCurrentScreen);
                Intent screenIntent = new Intent(getActivity(), mNavigateClass);
                // All of the host intent's extras are copied, so job_id or form_id reach the task
                // screen, and then the return and subworkflow extras are removed.
                screenIntent.putExtras(getActivity().getIntent());

                screenIntent.putExtra("TASK_NAVIGATION", (Serializable) thisTask);

                screenIntent.removeExtra("RETURN_TO_SPECIFIC_SCREEN");
                screenIntent.removeExtra("RETURN_TO_SPECIFIC_WORKFLOW");
                screenIntent.removeExtra("SUBWORKFLOW_NAVIGATION");
                screenIntent.putExtra("SCREEN_COMPLETE", false);
                screenIntent.putExtra("CURRENT_SCREEN_ID", mCurrentScreen.getID());

                // A task opened from the main workflow has no previous workflow key, or "main".
                if (thisTask.getPreviousWorkflowKey() != null && !thisTask.getPreviousWorkflowKey().equals("main")) {
                    screenIntent.putExtra("SUBWORKFLOW_TYPE", "TASK");
                }
                startActivity(screenIntent);
                // Finishing removes this list from the back stack; onStart rebuilds the lists the
                // next time the fragment starts.
                getActivity().finish();

            } catch (CannotFindScreenException e) {
                e.printStackTrace();
                // The dialog has only an OK button that does nothing, and the user stays on this
                // screen.
                AlertDialog.Builder noSubWorkflowDialog = new AlertDialog.Builder(getActivity());
                AlertDialog alert_d = noSubWorkflowDialog.create();
                alert_d.setCancelable(false);
                alert_d.setTitle("Error with workflow");
                alert_d.setMessage("Could not locate activity for target screen:" + mCurrentScreen.getID());
                alert_d.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert_d.show();
            }

        } else {
            DialogUtils.alertErrorDialog("Task error", "Could not locate task workflow. Please sign out and back in to reload workflows. If this issue persists please contact support.", getActivity());
        }

    }

    public void getTaskLists() {
        // All five lists are cleared first, because onStart calls this each time and the lists
        // would otherwise fill up with duplicates.
        mFullList.clear();
        mRequiredList.clear();
        mOptionalList.clear();
        mInCompleteList.clear();
        mFolderList.clear();

        List<Task> taskList;

        // Jobs are loaded by the intent's job_id from the database, forms by form_id; both then go
        // through addToLists and the same mFullList order.
        if (WorkflowNavigationActivity.mWorkflowType == WorkflowNavigationActivity.WORKFLOWTYPE.JOB) {
            // Get the job id from activity to get Job
            mWorkflow = WorkflowUtils.getWorkflowById(getActivity().getIntent().getStringExtra("job_id"), getContext(), DataModel.getInstance().getDatabase());

            taskList = new ArrayList<>();
            // When the host is TasksActivity with a task list, only workflow tasks whose name
            // equals a listed task's name are kept, once per match: a name listed twice adds the
            // same task twice.
            if (getActivity() instanceof TasksActivity && ((TasksActivity) getActivity()).getTaskList() != null) {
                for (Task task : mWorkflow.getTaskManager().getTasks()) {
                    for (Task queueTask : ((TasksActivity) getActivity()).getTaskList()) {
                        if (task.getName().equals(queueTask.getName())) {
                            taskList.add(task);
                        }
                    }
                }
            } else {
                // Without a filter the task manager's own list is passed in; addToLists only reads
                // it.
                taskList = mWorkflow.getTaskManager().getTasks();
            }

            addToLists(taskList);

            mFullList.addAll(mInCompleteList);
            mFullList.addAll(mRequiredList);
            mFullList.addAll(mOptionalList);
        } else {
            mWorkflow = FormWorkflowUtils.getWorkflowByUuid(getActivity().getIntent().getStringExtra("form_id"), getContext());
            addToLists(mWorkflow.getTaskManager().getTasks());

            mFullList.addAll(mInCompleteList);
            mFullList.addAll(mRequiredList);
            mFullList.addAll(mOptionalList);
        }
    }

    private void addToLists(List<Task> taskList) {
        for (Task task : taskList) {
            // Completed tasks are left out. Every other task goes to exactly one of the
            // incomplete, required or optional lists, and being started wins over being required.
            if (!task.isCompleted()) {
                android.util.Log.d("UUID_Check", "existing tasks - " + task.getUuid());

                // A null or empty folder id counts as no folder. Example: A (folder "X", started),
                // B (no folder, required), C (folder "X", not required) give folder X with
                // incomplete [A], optional [C] and tasks [A, C], and mRequiredList [B].
                if (task.getFolderId() != null && !task.getFolderId().equals("")) {
                    boolean found = false;
                    for (TaskFolder taskFolder : mFolderList) {
                        // Folders are matched by name against the task's folder id, and the first
                        // match takes the task.
                        if (taskFolder.getName().equals(task.getFolderId())) {
                            if (task.isStarted()) {
                                taskFolder.getIncompleteTasks().add(task);
                            } else {
                                if (task.getTaskRequired()) {
                                    taskFolder.getRequiredTasks().add(task);
                                } else {
                                    taskFolder.getOptionalTasks().add(task);
                                }
                            }
                            found = true;
                            taskFolder.getTasks().add(task);
                            break;
                        }
                    }

                    // A folder is created the first time its id is seen, so mFolderList keeps the
                    // order of first appearance.
                    if (!found) {
                        TaskFolder new_folder = new TaskFolder();
                        new_folder.setName(task.getFolderId());
                        if (task.isStarted()) {
                            new_folder.getIncompleteTasks().add(task);
                        } else {
                            if (task.getTaskRequired()) {
                                new_folder.getRequiredTasks().add(task);
                            } else {
                                new_folder.getOptionalTasks().add(task);
                            }
                        }
                        new_folder.getTasks().add(task);
                        mFolderList.add(new_folder);
                    }

                } else {
                    if (task.isStarted()) {
                        mInCompleteList.add(task);
                    } else {
                        if (task.getTaskRequired()) {
                            mRequiredList.add(task);
                        } else {
                            mOptionalList.add(task);
                        }
                    }
                }
            }
        }
    }

    /**
     * Jobs are written to the database under "WORKFLOW" with the current username; forms are saved
     * through FormWorkflowUtils.
     */
    public void saveWorkflow() {
        if (WorkflowNavigationActivity.mWorkflowType == WorkflowNavigationActivity.WORKFLOWTYPE.JOB) {
            WorkflowUtils.insertWorkflow(this.mWorkflow, DataModel.getInstance().getDatabase(), "WORKFLOW", DataModel.getInstance().getUsername());
        } else {
            FormWorkflowUtils.insertWorkflow(this.mWorkflow, getActivity().getBaseContext());
        }


    }
}
