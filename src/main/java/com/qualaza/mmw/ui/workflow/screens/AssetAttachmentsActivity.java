/*
 * Shows the attachments of one asset on a job by placing an AssetAttachmentsFragment in the
 * screen's container. The job id comes from the current workflow, the asset id from the starting
 * intent. Continue logs the action and moves to the next workflow screen, which loadData can
 * redirect.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.attachments.fragments.AssetAttachmentsFragment;
import com.qualaza.mmw.ui.attachments.fragments.AttachmentsListFragmentFactory;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

/**
 * The attachments of one asset of the job, opened from the job assets screen with "asset_id".
 * Continue goes back to the screen named by "RETURN_TO_SPECIFIC_SCREEN".
 */
public class AssetAttachmentsActivity extends WorkflowTypeActivity {

    /**
     * Kept in a field so onActivityResult can hand results on to it.
     */
    private AssetAttachmentsFragment assetAttachmentsFragment;

    @Override
    protected void setupAttributes() {
    }

    @Override
    protected void setupUI() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_attachments);

        // Job and asset ids are set before the commit, so the fragment has them when it is
        // attached; a missing "asset_id" extra gives null.
        assetAttachmentsFragment = new AssetAttachmentsFragment();
        assetAttachmentsFragment.setJobId(getWorkflow().getJob().getJobId());
        assetAttachmentsFragment.setAssetId(getIntent().getStringExtra("asset_id"));
        assetAttachmentsFragment.setArguments(AttachmentsListFragmentFactory.getBundle(null, true));
        getSupportFragmentManager().beginTransaction().replace(R.id.attachmentContainer, assetAttachmentsFragment).commit();
    }

    @Override
    protected void loadData(Bundle bundle) {
        super.loadData(bundle);
        // Without this extra, the default next screen stays in place.
        if (getIntent().hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            setTargetScreen(getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
        }
    }

    public void onContinue() {
        // Guards against a double tap: once set, later calls return at once, and nothing here
        // resets the flag.
        if (hasValidationPassed) {
            return;
        }
        hasValidationPassed = true;
        onContinueActivityLog();
        initNextWorkflowScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is set in onCreate, which runs before any result arrives, so it is not null
        // here.
        assetAttachmentsFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void setLeavingScreen() {
        mIntentLeaving = true;
    }
}
