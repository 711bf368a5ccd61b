package com.qualaza.mmw.ui.menu.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.databinding.TabbedJobsListBinding;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.menu.jobs.fragments.AbstractWorkflowListFragment;
import com.qualaza.mmw.ui.menu.jobs.fragments.CompletedWorkflowListFragment;
import com.qualaza.mmw.ui.menu.jobs.fragments.FutureWorkflowListFragment;
import com.qualaza.mmw.ui.menu.jobs.fragments.TodayWorkflowListFragment;
import com.qualaza.mmw.ui.menu.jobs.fragments.UnassignedWorkflowListFragment;
import com.qualaza.mmw.ui.menu.jobs.fragments.YesterdayWorkflowListFragment;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * The jobs list: one tab per list the company uses (yesterday's jobs, today's, future jobs,
 * unassigned jobs to pick up, completed jobs), today's open first. Only the selected tab's list
 * fragment is attached, so the action bar shows that list's menu and a list left behind releases
 * its jobs (onPause) as it does when the screen is left.
 */
public class TabbedJobsListActivity extends MMWActivity {

    private static final String TAB_YESTERDAY = "yesterday";
    private static final String TAB_TODAY = "today";
    private static final String TAB_FUTURE = "future";
    private static final String TAB_UNASSIGNED = "unassigned";
    private static final String TAB_COMPLETED = "completed";

    private TabbedJobsListBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = TabbedJobsListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupUI();

        // Location updates and the upload queue run while the user works from the jobs list.
        Fragment current = getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
        if (current instanceof AbstractWorkflowListFragment) {
            ((AbstractWorkflowListFragment) current).startLocationServices();
        }
    }

    @Override
    protected void setupUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Jobs");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TabHost tabHost = mBinding.tabhost;
        tabHost.setup();

        if (Prefs.getBoolean("YESTERDAYS_JOB_TAB", false)) {
            addTab(tabHost, TAB_YESTERDAY, "Yesterday");
        }
        addTab(tabHost, TAB_TODAY, "Today");
        if (Prefs.getBoolean("SHOW_FUTURE_JOBS", false)) {
            addTab(tabHost, TAB_FUTURE, "Future");
        }
        if (Prefs.getBoolean("UNASSIGNED_JOBS_ON_DEVICE", false)) {
            addTab(tabHost, TAB_UNASSIGNED, "Unassigned");
        }
        addTab(tabHost, TAB_COMPLETED, "Completed");

        tabHost.setCurrentTabByTag(TAB_TODAY);
        showTab(TAB_TODAY);
        tabHost.setOnTabChangedListener(this::showTab);
    }

    /**
     * The tab content is an empty view: the lists are fragments placed in the tab content frame.
     */
    private void addTab(TabHost tabHost, String tag, String label) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label).setContent(t -> {
            View empty = new View(this);
            empty.setMinimumHeight(0);
            return empty;
        }));
    }

    private void showTab(String tag) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.tabcontent, createList(tag), tag)
                .commitNow();
    }

    /**
     * Each list reads its job type and, for lists fetched on demand, its server path from the
     * arguments.
     */
    private Fragment createList(String tag) {
        AbstractWorkflowListFragment fragment;
        Bundle args = new Bundle();
        switch (tag) {
            case TAB_YESTERDAY:
                fragment = new YesterdayWorkflowListFragment();
                args.putString("type", "YESTERDAY_WORKFLOW");
                args.putString(AbstractWorkflowListFragment.GET_JOBS_URL, EndPoints.GET_YESTERDAY_JOBS.toString());
                break;
            case TAB_FUTURE:
                fragment = new FutureWorkflowListFragment();
                args.putString("type", "FUTURE_JOB_IN_HOLDING");
                args.putString(AbstractWorkflowListFragment.GET_JOBS_URL, EndPoints.GET_WEEKS_JOBS.toString());
                break;
            case TAB_UNASSIGNED:
                fragment = new UnassignedWorkflowListFragment();
                args.putString("type", "UNASSIGNED_JOBS");
                args.putString(AbstractWorkflowListFragment.GET_JOBS_URL, getUnassignedJobsPath());
                break;
            case TAB_COMPLETED:
                fragment = new CompletedWorkflowListFragment();
                args.putString("type", "COMPLETED");
                break;
            default:
                fragment = new TodayWorkflowListFragment();
                args.putString("type", "WORKFLOW");
                args.putString(AbstractWorkflowListFragment.GET_JOBS_URL, EndPoints.GET_JOBS.toString());
                break;
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * UNASSIGNED_JOB_OPTION: 0 lists the unassigned jobs, 1 searches them by postcode, 2 looks one
     * up by job number or external id.
     */
    private String getUnassignedJobsPath() {
        switch (Prefs.getInt("UNASSIGNED_JOB_OPTION", 0)) {
            case 1:
                return EndPoints.GET_UNASSIGNED_JOBS_POSTCODE.toString();
            case 2:
                return EndPoints.GET_UNASSIGNED_JOB.toString();
            default:
                return EndPoints.GET_UNASSIGNED_JOBS.toString();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000 closes the app: pass it down to the screen that opened this one.
        if (resultCode == MMWCommon.INTENT_CODE_QUIT) {
            setResult(resultCode);
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The jobs list replaced the home screen, so back returns to it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
