package com.qualaza.mmw.ui.support;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;

import com.qualaza.mmw.databinding.ActivitySupportMenuV2Binding;

/**
 * The support toolkit in its list layout (opened from SupportActivity). The tools are those of
 * SupportMenuActivity; only the layout differs, so its buttons are wired here to the same
 * handlers.
 */
public class SupportListActivity extends SupportMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs first. setContentView below then replaces its content with
        // the list layout.
        super.onCreate(savedInstanceState);
        ActivitySupportMenuV2Binding binding = ActivitySupportMenuV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Release builds hide the live database entry, as the toolkit does.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            binding.liveDb.setVisibility(View.GONE);
        }

        // Each button calls the parent's handler with the tapped view.
        binding.aboutButton.setOnClickListener(this::onAboutClick);
        binding.completedJobs.setOnClickListener(this::onCompletedJobsClick);
        binding.dbBackup.setOnClickListener(this::onSaveDBClick);
        binding.deleteJob.setOnClickListener(this::onDeleteJobClick);
        // Live chat opens its activity directly instead of through a handler.
        binding.liveChat.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), LiveChatActivity.class)));
        binding.liveDb.setOnClickListener(this::liveDb);
        binding.purgeCompletedJobs.setOnClickListener(this::onPurgeCompletedJobs);
        binding.purgeDb.setOnClickListener(this::onPurgeAllJobs);
        binding.resendJob.setOnClickListener(this::onResendJobClick);
        binding.resqViewer.setOnClickListener(this::onResqViewerClick);
        binding.searchJobData.setOnClickListener(this::onSearchData);
        binding.viewDb.setOnClickListener(this::viewDb);
        binding.workflowTemplates.setOnClickListener(this::onWorkflowTemplatesClick);
    }
}
