/*
 * Shows the completed tasks of the current job or form workflow and opens a chosen task's screen.
 * onCreateView copies the return-navigation extras from the host activity's intent and binds the
 * views. onStart reloads the workflow, splits its completed tasks into named folders and
 * unfoldered tasks, and attaches one adapter to each list. A tap marks the task as started, stamps
 * it with the stored return targets, saves the workflow and launches the activity for the current
 * screen of that task's subworkflow. Loading and saving both branch on the static workflow type
 * held by WorkflowNavigationActivity.
 */
package com.qualaza.mmw.ui.workflow.managers.tasks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.TaskFolder;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoneTaskFragment extends Fragment {

    /**
     * These fields are null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.task_list) ListView mTaskListView;
    @BindView(R.id.expandable_task_list)
    ExpandableListView mExpandableTaskListView;
    @BindView(R.id.folder_title)
    TextView folderTitle;
    @BindView(R.id.unfolder_title)
    TextView unfolderedTitle;

    private String mMainSubworkflowKey;
    private WorkflowType mWorkflow;

    private List<Task> mCompleteList = new ArrayList<>();
    private Boolean mFromTaskActivity = false;
    private GlobalState mState;
    private List<TaskFolder> mFolderList = new ArrayList<>();

    private String mTargetScreen = null;
    private String mTargetWorkflow = null;
    private String mCurrentScreenId;
    /**
     * Field initializers run in order, so this starts as false, the value mFromTaskActivity holds
     * at that point; only the FROM_TASK_MANAGER extra changes it.
     */
    private Boolean mFromTaskManager = mFromTaskActivity;
    private SubWorkflowNav mSubWorkflowNav;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mState = (GlobalState) getActivity().getApplication();

        Intent intent = getActivity().getIntent();

        // Each extra is copied only when present, so otherwise the field keeps its initial null or
        // false; finishedTask later stamps these values onto the task.
        if (intent.hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            mTargetScreen = intent.getStringExtra("RETURN_TO_SPECIFIC_SCREEN");
        }
        if (intent.hasExtra("RETURN_TO_SPECIFIC_WORKFLOW")) {
            mTargetWorkflow = intent.getStringExtra("RETURN_TO_SPECIFIC_WORKFLOW");
        }
        if (intent.hasExtra("FROM_TASK_MANAGER")) {
            mFromTaskManager = intent.getBooleanExtra("FROM_TASK_MANAGER", false);
        }
        if (intent.hasExtra("SUBWORKFLOW_NAVIGATION")) {
            mSubWorkflowNav = (SubWorkflowNav) intent.getSerializableExtra("SUBWORKFLOW_NAVIGATION");
        }

        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.activity_done_task_manager, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (WorkflowNavigationActivity.mWorkflowType == WorkflowNavigationActivity.WORKFLOWTYPE.JOB) {
            // A missing id extra is passed on as null. The job branch loads through the
            // application's database connector, while the form branch needs only the context.
            mWorkflow = WorkflowUtils.getWorkflowById(getActivity().getIntent().hasExtra("job_id") ? getActivity().getIntent().getStringExtra("job_id") : null, getContext(), mState.getDatabaseConnector());
        } else {
            mWorkflow = FormWorkflowUtils.getWorkflowByUuid(getActivity().getIntent().hasExtra("form_id") ? getActivity().getIntent().getStringExtra("form_id") : null, getContext());
        }

        // onStart runs every time the fragment becomes visible, and getTaskList only appends, so
        // without this clear the same completed tasks would be added again.
        if (mCompleteList != null)
            mCompleteList.clear();

        getTaskList();

        // Both titles are hidden first and shown only when at least one folder exists; the
        // expandable list is made visible here but is never hidden.
        folderTitle.setVisibility(View.GONE);
        unfolderedTitle.setVisibility(View.GONE);
        if (mFolderList != null && mFolderList.size() > 0) {
            mExpandableTaskListView.setVisibility(View.VISIBLE);
            folderTitle.setVisibility(View.VISIBLE);
            unfolderedTitle.setVisibility(View.VISIBLE);
            CompleteTaskFolderAdapter folderAdapter = new CompleteTaskFolderAdapter(getContext(), mFolderList);

            mExpandableTaskListView.setAdapter(folderAdapter);


            mExpandableTaskListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    // The task is looked up in mFolderList, the same list the adapter reads, so
                    // the positions line up; returning true marks the click as handled.
                    finishedTask(mFolderList.get(groupPosition).getTasks().get(childPosition));
                    return true;
                }
            });

        }

        // A fresh adapter is attached on each onStart over the refilled mCompleteList, so the tap
        // handler below indexes the same list the rows were drawn from.
        CompleteTaskAdapter nextAdapter = new CompleteTaskAdapter(mCompleteList, getContext());
        mTaskListView.setAdapter(nextAdapter);
        mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                finishedTask(mCompleteList.get(position));
            }
        });

    }

    /**
     * Job workflows are written to the database under the WORKFLOW resource for the current user;
     * every other type is saved through the form utilities.
     */
    public void saveWorkflow() {
        if (WorkflowNavigationActivity.mWorkflowType == WorkflowNavigationActivity.WORKFLOWTYPE.JOB) {
            WorkflowUtils.insertWorkflow(mWorkflow, DataModel.getInstance().getDatabase(), "WORKFLOW", DataModel.getInstance().getUsername());
        } else {
            FormWorkflowUtils.insertWorkflow(mWorkflow, getActivity().getBaseContext());
        }
    }

    /**
     * Must run after mWorkflow is loaded. A task with a non-empty folder id goes into the folder
     * of that name, and the folder is created the first time that id appears; a task with a null
     * or empty id goes to mCompleteList. For example, completed tasks A in folder "X", B with no
     * folder and C in folder "X" give one folder X holding A and C, plus an unfoldered list
     * holding B.
     */
    private void getTaskList() {

        mFolderList.clear();
        for (Task next : mWorkflow.getTaskManager().getCompletedTasks()) {

            Log.d("UUID_Check", "existing tasks - " + next.getUuid());

            if (next.getFolderId() != null && !next.getFolderId().equals("")) {

                boolean exists = false;
                for (TaskFolder folder : mFolderList) {

                    if (folder.getName().equals(next.getFolderId())) {
                        folder.getTasks().add(next);
                        exists = true;
                        break;
                    }

                }

                if (!exists) {
                    TaskFolder folder = new TaskFolder();
                    folder.setName(next.getFolderId());

                    // The task that creates a folder is also placed in exactly one of the
                    // incomplete, required or optional lists, tested in that order, before it
                    // joins the full task list.
                    if (next.isStarted())
                        folder.getIncompleteTasks().add(next);
                    else if (next.getTaskRequired())
                        folder.getRequiredTasks().add(next);
                    else
                        folder.getOptionalTasks().add(next);

                    folder.getTasks().add(next);

                    mFolderList.add(folder);

                }
            } else
                mCompleteList.add(next);

        }
    }

    private void finishedTask(Task task) {

        // The destination is the current screen of the subworkflow named by the task's workflow
        // key.
        WorkflowType workflow = SubWorkflowUtils.getSubworkflowByKey(task.getWorkflowKey(), getContext());
        Screen nextTarget = workflow.getCurrentScreen(workflow.getCurrentScreenId());

        task.setPreviousWorkflowScreen(mTargetScreen);
        task.setPreviousWorkflowKey(mTargetWorkflow);
        task.setOpenedFromTaskManager(mFromTaskManager);
        task.setFromSubWorkflow(mSubWorkflowNav);
        // The task is marked as started and updated inside the main workflow, which is then saved
        // before the new activity starts, so the next screen loads state that includes these
        // changes.
        mWorkflow.getTaskManager().setTasksStartedId(task.getId());
        mWorkflow.getTaskManager().updateTask(task);
        saveWorkflow();

        try {
            Class screenToLoad = WorkflowUtils.getClassForScreen(nextTarget);
            Intent intent = new Intent(getActivity(), screenToLoad);
            // Every extra from the host intent is copied, then the three return-navigation extras
            // are removed, since their values now travel inside the serialized task.
            intent.putExtras(getActivity().getIntent());
            intent.putExtra("TASK_NAVIGATION", (Serializable) task);
            intent.putExtra("SCREEN_COMPLETE", true);
            intent.removeExtra("RETURN_TO_SPECIFIC_SCREEN");
            intent.removeExtra("RETURN_TO_SPECIFIC_WORKFLOW");
            intent.removeExtra("SUBWORKFLOW_NAVIGATION");
            intent.putExtra("CURRENT_SCREEN_ID", nextTarget.getID());

            // SUBWORKFLOW_TYPE is set only when the previous workflow key is non-null and not
            // "main".
            if (task.getPreviousWorkflowKey() != null && !task.getPreviousWorkflowKey().equals("main"))
                intent.putExtra("SUBWORKFLOW_TYPE", "TASK");

            startActivity(intent);
        } catch (CannotFindScreenException e) {
            e.printStackTrace();
            // When no activity class matches the screen, a non-cancelable dialog names the screen
            // id, and its OK button only dismisses it.
            AlertDialog diag = new AlertDialog.Builder(getActivity()).create();
            diag.setCancelable(false);
            diag.setTitle("Error with workflow");
            diag.setMessage("Could not locate activity for target screen:" + nextTarget.getID());
            diag.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            diag.show();
        }
    }
}
