package com.qualaza.mmw.ui.workflow.screens;

import android.os.Bundle;

import androidx.fragment.app.FragmentTabHost;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.TaskManager;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.managers.tasks.DoneTaskFragment;
import com.qualaza.mmw.ui.workflow.managers.tasks.ToDoTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A tasks step of the workflow: the job's tasks to do and those done, in two tabs. When the screen
 * names its own tasks, only those are listed.
 */
public class TasksActivity extends WorkflowTypeActivity {

    @Override
    protected void setupAttributes() {
    }

    @Override
    protected void setupUI() {
        FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // The tags "to_do" and "done" name the two tabs; each tab's fragment is created by the tab
        // host from its class, with no arguments.
        tabHost.addTab(tabHost.newTabSpec("to_do").setIndicator(getString(R.string.to_do)), ToDoTaskFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("done").setIndicator(getString(R.string.done)), DoneTaskFragment.class, null);

        FontAwesomeButton continueButton = findViewById(R.id.button_continue);
        continueButton.setOnClickListener(v -> {
            // A second tap before the next screen opens does nothing; the flag is never cleared
            // here, because the screen is left.
            if (hasValidationPassed) {
                return;
            }
            hasValidationPassed = true;
            onContinueActivityLog();
            initNextWorkflowScreen();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the task lists read the job's task manager from the database: a job without one gets
        // this screen's tasks
        if (getWorkflow().getTaskManager() == null) {
            TaskManager taskManager = new TaskManager();
            // A screen without tasks gives an empty list rather than null, so the new manager
            // always holds a list.
            taskManager.setTasks(getCurrentScreen().getTasks() != null ? getCurrentScreen().getTasks() : new ArrayList<Task>());
            getWorkflow().setTaskManager(taskManager);
            // Saved at once so the manager is in the database before the task lists read it.
            saveWorkflow(getWorkflow());
        }
        // a task started from this step comes back to it when done (the task lists read these)
        getIntent().putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
        getIntent().putExtra("RETURN_TO_SPECIFIC_WORKFLOW", mNavigation.getWorkflowKey());
        setupContentView(R.layout.activity_task);
    }

    /** The tasks this screen names, or null to list all the job's tasks. */
    public List<Task> getTaskList() {
        List<Task> tasks = getCurrentScreen().getTasks();
        // An empty list counts as none, so the tabs then show every task of the job rather than
        // nothing.
        return tasks == null || tasks.isEmpty() ? null : tasks;
    }
}
