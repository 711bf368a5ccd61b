/*
 * Offers database debug actions on one screen whose content view is swapped. showTools builds the
 * button screen, and outputDb replaces it with a JSON dump, setting mShowingJson so onBackPressed
 * returns to the buttons instead of closing. The queue and completed jobs buttons open their own
 * activities. The template deletion runs only after the user confirms in a two-button dialog.
 */
package com.qualaza.mmw.ui.support;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.database.adaptors.SubWorkflowTemplateAdaptor;
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor;
import com.qualaza.mmw.databinding.ActivityDatabaseDebugToolsBinding;
import com.qualaza.mmw.databinding.ActivityDisplayJsonBinding;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.utils.DialogUtils;

import java.util.List;

/**
 * Database tools of debuggable builds (home menu "DB Debug"): the upload queue, the completed jobs
 * documents, clearing the stored workflow templates so the next start downloads them again, and
 * dumping the job database.
 */
public class DebugToolsActivity extends MMWActivity {

    /**
     * True only while the JSON view from outputDb is on screen; showTools resets it.
     */
    private boolean mShowingJson = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTools();
    }

    @Override
    public void onBackPressed() {
        if (mShowingJson) {
            showTools();
        } else {
            super.onBackPressed();
        }
    }

    private void showTools() {
        mShowingJson = false;
        // A fresh binding is inflated on each call because outputDb replaced the content view, so
        // the buttons must be wired again.
        ActivityDatabaseDebugToolsBinding binding = ActivityDatabaseDebugToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.button.setText("View upload queue");
        binding.button.setOnClickListener(v -> startActivity(new Intent(this, ResqViewerQueueActivity.class)));

        binding.button2.setText("View completed jobs");
        binding.button2.setOnClickListener(v -> startActivity(new Intent(this, CompletedJobsActivity.class)));

        binding.nukeTemplates.setText("Delete workflow templates");
        binding.nukeTemplates.setOnClickListener(v -> DialogUtils.alert2ButtonDialog(
                "Delete every stored workflow and sub-workflow template? They are downloaded again at the next sign in.",
                "Delete", "Cancel", new Alerts2ButtonListener() {
                    @Override
                    public void onPositiveButton() {
                        // Cancel does nothing, so templates are emptied only through this button.
                        nukeTemplates();
                    }

                    @Override
                    public void onNegativeButton() {
                    }
                }, this));

        binding.outputDb.setText("Output job database");
        binding.outputDb.setOnClickListener(v -> outputDb());
    }

    private void nukeTemplates() {
        // Both template stores are opened, emptied and closed in turn; the workflow one is
        // constructed with the signed in username.
        WorkflowTemplateAdaptor workflowTemplates = new WorkflowTemplateAdaptor(this, DataModel.getInstance().getUsername());
        workflowTemplates.open();
        workflowTemplates.emptyTables();
        workflowTemplates.close();

        SubWorkflowTemplateAdaptor subWorkflowTemplates = new SubWorkflowTemplateAdaptor(this);
        subWorkflowTemplates.open();
        subWorkflowTemplates.emptyTables();
        subWorkflowTemplates.close();

        Toast.makeText(this, "Workflow templates deleted", Toast.LENGTH_LONG).show();
    }

    /**
     * Every document goes to the log; today's jobs of this user are shown as JSON.
     */
    private void outputDb() {
        DatabaseConnector db = DataModel.getInstance().getDatabase();
        // Every document goes to the log before the on-screen part, so the log is filled even when
        // today's list is empty.
        db.debugEntireDatabase();

        // Each returned workflow string is followed by a blank line, so two jobs A and B give
        // "A\n\nB\n\n".
        List<String> workflows = db.getWorkflowsForView("todaysWorkflows", DataModel.getInstance().getUsername());
        StringBuilder json = new StringBuilder();
        for (String workflow : workflows) {
            json.append(workflow).append("\n\n");
        }

        // Set before the view swap so that pressing back from here goes to showTools.
        mShowingJson = true;
        ActivityDisplayJsonBinding binding = ActivityDisplayJsonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.jsonBody.setText(workflows.isEmpty() ? "No jobs stored for today" : json.toString());
    }
}
