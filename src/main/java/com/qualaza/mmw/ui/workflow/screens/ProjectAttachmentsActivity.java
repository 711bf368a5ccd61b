/*
 * Shows the job's projects. For the one picked, it loads attachment folders from the Room database
 * on a background thread, then replaces the whole content area with a folder or attachment list
 * fragment on the back stack. Back pops that fragment before it leaves the screen, and activity
 * results are handed on to it. onContinue, guarded by hasValidationPassed, logs and moves to the
 * next workflow screen.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.room.general.ProjectAttachmentFolder;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects;
import com.qualaza.mmw.ui.adapter.ProjectsListAdapter;
import com.qualaza.mmw.ui.attachments.fragments.AttachmentsListFragmentFactory;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

import java.util.ArrayList;

/**
 * The job's projects; picking one shows the project's attachment folders (or its attachments when
 * it has no folders). Continue, here or in the attachment lists, goes on in the workflow.
 */
public class ProjectAttachmentsActivity extends WorkflowTypeActivity {

    /**
     * Back stack entry name for the attachment list fragments.
     */
    private static final String BACK_STACK = "ProjectFolderAttachmentsFragment";

    private ArrayList<Projects> mProjects = new ArrayList<>();

    @Override
    protected void setupAttributes() {
        // Needs a job, since getJob() is used with no null check; a null project list just leaves
        // the list empty.
        if (getWorkflow().getJob().getProjects() != null) {
            mProjects = new ArrayList<>(getWorkflow().getJob().getProjects());
        }
    }

    @Override
    protected void setupUI() {
        ListView projectsList = findViewById(R.id.projects_list);
        projectsList.setAdapter(new ProjectsListAdapter(this, mProjects));
        // Positions map straight onto mProjects, the same list given to the adapter.
        projectsList.setOnItemClickListener((parent, view, position, id) -> showProject(mProjects.get(position)));
        FontAwesomeButton continueButton = findViewById(R.id.buttonContinue);
        continueButton.setOnClickListener(v -> onContinue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_projectslist);
    }

    private void showProject(final Projects project) {
        // Read on the UI thread before the background work starts.
        final String jobId = getWorkflow().getJob().getJobId();
        AsyncTask.execute(() -> {
            // The project's own folders come first, with the common folders added after them.
            final ArrayList<ProjectAttachmentFolder> folders = new ArrayList<>(DataModel.getInstance().getRoomDb()
                    .ProjectAttachmentFolderDao().geProjectAttachmentFolderByProject(project.getProjectId()));
            folders.addAll(DataModel.getInstance().getRoomDb().ProjectAttachmentFolderDao().getCommonProjectAttachmentFolders());
            runOnUiThread(() -> {
                // The lookup may finish after the user has left; in that case no fragment is
                // committed.
                if (isFinishing()) {
                    return;
                }
                ArrayList<String> projectIds = new ArrayList<>();
                projectIds.add(project.getProjectId());
                Fragment fragment;
                // The project attachment list is shown instead of folders only when both queries
                // return nothing.
                if (!folders.isEmpty()) {
                    fragment = AttachmentsListFragmentFactory.newProjectFolderAttachmentsFragment(folders, jobId, projectIds, true);
                } else {
                    fragment = AttachmentsListFragmentFactory.newProjectAttachmentsFragment(jobId, project.getProjectId(), true);
                }
                // Replacing android.R.id.content puts the list over the whole screen, and
                // addToBackStack lets back remove it.
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, fragment)
                        .addToBackStack(BACK_STACK)
                        .commit();
            });
        });
    }

    public void onContinue() {
        // Stops a second continue while one is still running.
        if (hasValidationPassed) {
            return;
        }
        hasValidationPassed = true;
        onContinueActivityLog();
        initNextWorkflowScreen();
    }

    public void setLeavingScreen() {
        mIntentLeaving = true;
    }

    /** Back first closes the attachment lists, then goes back in the workflow. */
    @Override
    public void onBackPressed() {
        // One pop per back press, so with a list open the first back returns to the projects.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment current = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Forwarded so the fragment covering the content also gets the results of activities
        // started through this activity.
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }
}
