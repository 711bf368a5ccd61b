/*
 * Shows how many catalogue items are stored on the device alongside the stored catalogue version,
 * and lets the user either download catalogue changes or open CatalogueViewerActivity to browse. A
 * tap on the update button first checks connectivity. It then marks an update in progress,
 * replaces the count with a progress text and runs DownloadCataloguesTask. The task's completion
 * callback clears the in-progress flag, reports success or failure and re-reads the count, so the
 * text ends on fresh figures either way.
 */
package com.qualaza.mmw.ui.menu.settings.catalogue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.database.adaptors.CatalogueItemAdaptor;
import com.qualaza.mmw.databinding.ActivityCatalogueUpdateBinding;
import com.qualaza.mmw.tasks.menu.DownloadCataloguesTask;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Catalogue update screen (Settings): shows how many catalogue items are held on the device,
 * downloads the catalogue changes from the server and opens the catalogue to browse.
 */
public class CatalogueUpdateActivity extends MMWActivity {

    private ActivityCatalogueUpdateBinding mBinding;
    /**
     * Set only while a download runs, so a second tap cannot start another one; it is cleared on
     * the main thread in the task's completion callback.
     */
    private boolean mUpdating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCatalogueUpdateBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupUI();
    }

    @Override
    protected void setupUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Update catalogue");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mBinding.catalogueSizeHeader.setText("Catalogue items on this device");
        mBinding.buttonUpdateContinue.setText("Update catalogue");
        mBinding.buttonUpdateBrowse.setText("Browse catalogue");

        mBinding.buttonUpdateContinue.setOnClickListener(v -> updateCatalogue());
        mBinding.buttonUpdateBrowse.setOnClickListener(v -> startActivity(new Intent(this, CatalogueViewerActivity.class)));
        showCount();
    }

    private void showCount() {
        // Read on the main thread, both here and after each download. With 120 items and no stored
        // version the text reads "120 items (version 0)", since CATALOGUE_VERSION falls back to 0.
        int count = new CatalogueItemAdaptor(this).countItems();
        mBinding.catalogueSize.setText(count + " items (version " + Prefs.getInt("CATALOGUE_VERSION", 0) + ")");
    }

    private void updateCatalogue() {
        if (mUpdating) {
            return;
        }
        if (!InternetUtils.hasInternetConnection(this)) {
            DialogUtils.alertErrorDialog("Internet required", "An internet connection is required to update the catalogue.", this);
            return;
        }
        mUpdating = true;
        mBinding.catalogueSize.setText("Updating...");

        new DownloadCataloguesTask(getApplicationContext()) {
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Cleared before the finishing check, so the flag is reset even when the screen is
                // closing.
                mUpdating = false;
                if (isFinishing()) {
                    return;
                }
                // A null result counts as a failure, the same as false.
                if (result == null || !result) {
                    DialogUtils.alertErrorDialog("Catalogue update failed", getString(R.string.title_update_catalogue_fail), CatalogueUpdateActivity.this);
                } else {
                    Toast.makeText(CatalogueUpdateActivity.this, "Catalogue updated", Toast.LENGTH_LONG).show();
                }
                // Runs after success and after failure alike, replacing the "Updating..." text.
                showCount();
            }
        }.execute();
    }
}
