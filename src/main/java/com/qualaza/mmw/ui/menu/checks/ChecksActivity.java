/*
 * Shows two action-bar tabs and puts a new fragment into the window's content area each time a tab
 * is picked. onCreate switches the action bar to tab navigation before the content view is set up,
 * and setupUI adds the tabs in the same order that onTabSelected maps positions to fragments.
 */
package com.qualaza.mmw.ui.menu.checks;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.MMWActivity;

public class ChecksActivity extends MMWActivity implements ActionBar.TabListener {

    private ActionBar mActionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Checks");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBar = getSupportActionBar();
        // Tab navigation mode is what makes the tabs added in setupUI appear in the action bar.
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        setupContentView(R.layout.activity_checks);

    }

    @Override
    protected void setupUI() {
        mActionBar.addTab(mActionBar.newTab().setText("Vehicle").setTabListener(this).setTag("Vehicle"));
        mActionBar.addTab(mActionBar.newTab().setText("General").setTabListener(this).setTag("General"));
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

        // The transaction passed in as ft is not used; a new one is begun here and committed after
        // the switch.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        // Position 0 is Vehicle and position 1 is General, matching the order addTab is called in
        // setupUI. Any other position commits an empty transaction.
        switch (tab.getPosition()) {
            case 0:
                VehicleCheckFragment tab1Fragment = new VehicleCheckFragment();
                // Replacing on android.R.id.content swaps out whatever fragment is shown now, so
                // each selection builds a fresh fragment instance.
                trans.replace(android.R.id.content, tab1Fragment);
                break;
            case 1:
                GeneralCheckFragment tab2Fragment = new GeneralCheckFragment();
                trans.replace(android.R.id.content, tab2Fragment);
                break;
        }
        trans.commit();

    }

    /**
     * Unselecting and reselecting do nothing, so reselecting a tab keeps its current fragment.
     */
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }
}
