/*
 * Builds a ViewPager of attachment list fragments for the current job or form, reading the minimum
 * count from the screen's attributes first. When there are two or more pages, action bar tabs
 * mirror the pager in both directions. Continue checks the count against the minimum, then records
 * it on the workflow, logs, and moves to the next workflow screen. Activity results are handed on
 * to the fragment of the page in view.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.attributes.AttachmentAttributes;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects;
import com.qualaza.mmw.ui.attachments.fragments.AbstractAttachmentsListFragment;
import com.qualaza.mmw.ui.attachments.fragments.AttachmentsListFragmentFactory;
import com.qualaza.mmw.ui.attachments.fragments.FormAttachmentsFragment;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.ViewPagerAdapter;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;

/**
 * An attachments step with one tab per kind of attachment the job has: its own, the company's,
 * its projects', its customer's and the site history. A form has its own attachments only.
 * Continue checks the screen's "min_attachments" against the job's own attachments.
 */
public class TabAttachmentsActivity extends WorkflowTypeActivity {

    private ViewPager mPager;
    private ViewPagerAdapter mAdapter;
    private AbstractAttachmentsListFragment mJobAttachments;
    /**
     * Null when the attribute is absent or not a number; in that case Continue does no count
     * check.
     */
    private Integer mMinAttachments;

    @Override
    protected void setupAttributes() {
        String min = mAttShortCut.stringAttr(getCurrentScreen(), AttachmentAttributes.MIN_ATTACHMENTS);
        if (min != null) {
            try {
                // Parsed as a double and then truncated, so "2" and "2.0" both give 2, and "2.7"
                // also gives 2. Text that is not a number leaves the field null.
                mMinAttachments = Double.valueOf(min).intValue();
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    protected void setupUI() {
        mPager = findViewById(R.id.pager);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The completed state is passed to the job and form fragments.
        boolean complete = getCurrentScreen().isComplete();
        // Without a job the workflow runs on a form, which only gets its own attachments tab.
        if (getWorkflow().getJob() != null) {
            String jobId = getWorkflow().getJob().getJobId();
            // Kept in mJobAttachments because Continue counts only this tab.
            mJobAttachments = AttachmentsListFragmentFactory.newJobAttachmentsFragment(jobId, true, complete, mNavigation.getJobDateType());
            mAdapter.addFragment(mJobAttachments, "Job");
            mAdapter.addFragment(AttachmentsListFragmentFactory.newCompanyAttachmentsFragment(true, jobId), "Company");
            if (getWorkflow().isProjectAttachments()) {
                // Ids are joined with a trailing comma, e.g. "12,15,". With no projects the string
                // is empty.
                StringBuilder projectIds = new StringBuilder();
                if (getWorkflow().getJob().getProjects() != null) {
                    for (Projects project : getWorkflow().getJob().getProjects()) {
                        projectIds.append(project.getProjectId()).append(",");
                    }
                }
                mAdapter.addFragment(AttachmentsListFragmentFactory.newProjectAttachmentsFragment(jobId, projectIds.toString(), true), "Project");
            }
            if (getWorkflow().isCustomerAttachments()) {
                // Customer id and contact id are joined with a comma into one string for the
                // fragment.
                String customerId = getWorkflow().getJob().getCustomerId() + "," + getWorkflow().getJob().getCustomerContactId();
                mAdapter.addFragment(AttachmentsListFragmentFactory.newCustomerAttachmentsFragment(jobId, customerId, true), "Customer");
            }
            // Only the exact string "true" adds this tab; null or any other value leaves it out.
            if ("true".equals(getWorkflow().getWorkflowAttribute("site_history_attachments"))) {
                mAdapter.addFragment(AttachmentsListFragmentFactory.newHistoryAttachmentsFragment(jobId, true), "Site History");
            }
        } else {
            FormAttachmentsFragment formAttachments = new FormAttachmentsFragment();
            formAttachments.setFormId(getWorkflow().getForm().getUuid());
            formAttachments.setComplete(complete);
            formAttachments.setArguments(AttachmentsListFragmentFactory.getBundle(null, true));
            mJobAttachments = formAttachments;
            mAdapter.addFragment(formAttachments, "Attachments");
        }
        mPager.setAdapter(mAdapter);

        final ActionBar bar = getSupportActionBar();
        // With only one page no tab bar is shown.
        if (bar != null && mAdapter.getCount() > 1) {
            bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            // Tabs are added in the same order as the fragments, so a tab's position equals its
            // page index.
            for (String title : mAdapter.getMFragmentTitleList()) {
                bar.addTab(bar.newTab().setText(title).setTabListener(new ActionBar.TabListener() {
                    @Override
                    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                        mPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
                    }

                    @Override
                    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
                    }
                }));
            }
            // Keeps the selected tab in step when the user swipes between pages.
            mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    bar.setSelectedNavigationItem(position);
                }
            });
        }

        FontAwesomeButton continueButton = findViewById(R.id.button_continue);
        continueButton.setOnClickListener(v -> onClickContinue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAttachmentCount();
        setupContentView(R.layout.tabbed_attachments_list_job);
    }

    public void onClickContinue() {
        // Set once Continue has been accepted, so a repeated tap does not advance twice.
        if (hasValidationPassed) {
            return;
        }
        // E.g. with a minimum of 2 and one job attachment, the error dialog shows and the screen
        // stays.
        if (mMinAttachments != null && mJobAttachments.countAttachments() < mMinAttachments) {
            DialogUtils.alertErrorDialog("Please add at least " + mMinAttachments + " attachment(s) before you continue.", this);
            return;
        }
        hasValidationPassed = true;
        // Only the job or form tab's count is stored; the other tabs are not counted.
        getWorkflow().setAttachmentCount(mJobAttachments.countAttachments());
        onContinueActivityLog();
        initNextWorkflowScreen();
    }

    public void setLeavingScreen() {
        mIntentLeaving = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page in view gets the result. For a job with project attachments, page 2 is the
        // Project tab.
        Fragment current = mAdapter.getItem(mPager.getCurrentItem());
        current.onActivityResult(requestCode, resultCode, data);
    }
}
