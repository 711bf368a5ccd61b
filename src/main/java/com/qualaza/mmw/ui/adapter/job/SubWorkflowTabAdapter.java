/*
 * Supplies the two pages of a ViewPager: position 0 gives a new SubWorkflowListFragment and every
 * other position a new SubWorkflowCompleteFragment.
 */
package com.qualaza.mmw.ui.adapter.job;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qualaza.mmw.ui.workflow.screens.fragments.SubWorkflowCompleteFragment;
import com.qualaza.mmw.ui.workflow.screens.fragments.SubWorkflowListFragment;

/**
 * The two pages of the sub-workflow list screen: the sub-workflows to start, then those done.
 */
public class SubWorkflowTabAdapter extends FragmentPagerAdapter {

    public SubWorkflowTabAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen is resumed; a neighbouring page kept by the
        // pager stays only started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for the page.
        return position == 0 ? new SubWorkflowListFragment() : new SubWorkflowCompleteFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
