package com.qualaza.mmw.ui.menu.settings;

import android.os.Bundle;

import com.qualaza.mmw.databinding.ActivitySettingsBinding;
import com.qualaza.mmw.ui.MMWActivity;

/**
 * Settings screen from the home menu: holds the SettingsFragment, whose rows open the customer
 * update, the catalogue update and the storage screens.
 */
public class SettingsActivity extends MMWActivity {

    private ActivitySettingsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(mBinding.settingsFrame.getId(), SettingsFragment.Companion.newInstance())
                    .commit();
        }
        setupUI();
    }

    /**
     * Runs on every create, recreated or not, so the title and Up arrow are set again each time.
     * With no action bar both are skipped and the fragment still loads.
     */
    @Override
    protected void setupUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Settings");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
