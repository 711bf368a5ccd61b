package com.qualaza.mmw.ui.adapter.job;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qualaza.mmw.ui.workflow.screens.fragments.itemassets.ItemsAssetsFragment;
import com.qualaza.mmw.ui.workflow.screens.fragments.itemassets.ItemsFragment;

/**
 * The two pages of the item assets screen: the job's items, then the assets recorded against them.
 */
public class ItemsFragmentPagerAdapter extends FragmentPagerAdapter {

    public ItemsFragmentPagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed; the other page stays at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the assets page. getCount limits positions to 0 and 1.
        return position == 0 ? new ItemsFragment() : new ItemsAssetsFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
