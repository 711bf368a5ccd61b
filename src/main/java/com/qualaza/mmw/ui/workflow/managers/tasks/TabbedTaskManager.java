/*
 * Hosts the to-do and done task fragments as action bar tabs, and takes the user back into the
 * workflow on leaving. onCreate records the return screen and workflow key from the launching
 * intent and whether it concerns a job or a form, then builds the tabs. Leaving by up or back
 * loads the workflow to return to and saves a main workflow when its return screen is found. It
 * then starts that screen's activity with the original extras, or simply finishes when no screen
 * resolves.
 */
package com.qualaza.mmw.ui.workflow.managers.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

public class TabbedTaskManager extends AppCompatActivity {

    private final String TAG = "TaskManager";
    private ActionBar mBar;
    private ActionBar.Tab mToDoTab;
    private ActionBar.Tab mDoneTab;
    private String mReturnWorkflowScreen;
    private String mReturnWorkflowKey;
    private String mObjectType;
    private Intent mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tabs_list);

        setTitle("Task Manager");

        if (getIntent().hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            mReturnWorkflowScreen = getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN");
        }
        if (getIntent().hasExtra("RETURN_TO_SPECIFIC_WORKFLOW")) {
            mReturnWorkflowKey = getIntent().getStringExtra("RETURN_TO_SPECIFIC_WORKFLOW");
        }

        // The object type depends only on whether the job_id extra is present, so any intent
        // without it is treated as a form.
        if (getIntent().hasExtra("job_id")) {
            mObjectType = "JOB";
        } else {
            mObjectType = "FORM";
        }

        mData = getIntent();

        setupTabs();
    }


    private void setupTabs() {


        // One fragment of each kind is created per call and handed to its tab's listener.
        ToDoTaskFragment toDoFrag = new ToDoTaskFragment();
        DoneTaskFragment doneFrag = new DoneTaskFragment();

        mBar = getSupportActionBar();
        mBar.setDisplayHomeAsUpEnabled(true);
        mBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        mToDoTab = mBar.newTab().setText(getString(R.string.to_do)).setTag(getString(R.string.to_do));
        mDoneTab = mBar.newTab().setText(getString(R.string.done)).setTag(getString(R.string.done));

        mToDoTab.setTabListener(new TabListener(toDoFrag));
        mDoneTab.setTabListener(new TabListener(doneFrag));

        mBar.addTab(mToDoTab);
        mBar.addTab(mDoneTab);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button returns to the workflow, and the call still falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            returnToWorkflow();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToWorkflow();
    }

    private void returnToWorkflow() {
        WorkflowType mWorkflow = null;
        Screen currentScreen = null;

        // A non-main return key loads that subworkflow without saving it; a null or "main" key
        // loads the job or form itself, and only that branch saves.
        if (mReturnWorkflowKey != null && !mReturnWorkflowKey.equals("main")) {
            mWorkflow = SubWorkflowUtils.getSubworkflowByKey(mReturnWorkflowKey, getBaseContext());
            currentScreen = mWorkflow.getScreen(mReturnWorkflowScreen);
        } else {
            if (getObjectType().equals("JOB")) {
                GlobalState state = (GlobalState) this.getApplicationContext();
                mWorkflow = WorkflowUtils.getWorkflowById(getIntent().getStringExtra("job_id"), this.getApplicationContext(), state.getDatabaseConnector());
                currentScreen = mWorkflow.getScreen(mReturnWorkflowScreen);
            } else {
                GlobalState state = (GlobalState) this.getApplicationContext();
                mWorkflow = FormWorkflowUtils.getWorkflowByUuid(getIntent().getStringExtra("form_id"), this.getApplicationContext());
                currentScreen = mWorkflow.getScreen(mReturnWorkflowScreen);
            }


            if (currentScreen != null) {
                saveWorkflow(mWorkflow);
            }

        }

        // When no screen resolves, the activity finishes without starting anything.
        if (currentScreen == null) {
            finish();
            return;
        }

        try {
            Class nextScreen = WorkflowUtils.getClassForScreen(currentScreen);

            Intent intent = new Intent(this, nextScreen);
            // All launching extras are copied, then the task-manager markers are removed, so the
            // target screen receives none of them.
            intent.putExtras(getIntent());
            // currentScreen is resolved here; without a return screen the activity finished above.
            intent.putExtra("CURRENT_SCREEN_ID", currentScreen.getID());
            intent.removeExtra("FROM_TASK_MANAGER");
            intent.removeExtra("RETURN_TO_SPECIFIC_WORKFLOW");
            intent.removeExtra("RETURN_TO_SPECIFIC_SCREEN");
            startActivity(intent);
            finish();
        } catch (CannotFindScreenException e) {
            e.printStackTrace();
        }

    }

    public void saveWorkflow(WorkflowType workflow) {
        if (WorkflowNavigationActivity.mWorkflowType == WorkflowNavigationActivity.WORKFLOWTYPE.JOB) {
            // Future jobs are saved under FUTURE_JOB_IN_HOLDING and other jobs under WORKFLOW. The
            // job check here reads the static type on WorkflowNavigationActivity, not this
            // activity's own mObjectType.
            String mWorkflowResource = workflow.isFuture() ? "FUTURE_JOB_IN_HOLDING" : "WORKFLOW";
            WorkflowUtils.insertWorkflow(workflow, DataModel.getInstance().getDatabase(), mWorkflowResource, DataModel.getInstance().getUsername());
        } else {
            FormWorkflowUtils.insertWorkflow(workflow, this.getBaseContext());
        }

    }

    public String getObjectType() {
        return mObjectType;
    }
}
