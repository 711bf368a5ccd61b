/*
 * Shows the customer and contact counts held in the Room database and, on request, runs
 * DownloadCustomersTask and reports the outcome in a toast. The counts are read on a background
 * thread and posted back to the UI. An update waits for the task on a second worker thread, then
 * clears the in-progress flag and refreshes the counts on the main thread.
 */
package com.qualaza.mmw.ui.menu.settings.customers;

import android.os.Bundle;
import android.widget.Toast;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.databinding.ActivityUpdateCustomersBinding;
import com.qualaza.mmw.tasks.kotlin.DownloadCustomersTask;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.InternetUtils;

/**
 * Customer update screen (Settings): shows how many customers and contacts are held on the device
 * and downloads the latest lists from the server on request.
 */
public class CustomerUpdateActivity extends MMWActivity {

    private ActivityUpdateCustomersBinding mBinding;
    /**
     * Prevents a second download from starting while one runs; it is set and cleared only on the
     * main thread.
     */
    private boolean mUpdating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityUpdateCustomersBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupUI();
    }

    @Override
    protected void setupUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Update customers");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mBinding.customerListSizeHeader.setText("Customers on this device");
        mBinding.buttonUpdateContinue.setText("Update customers");
        mBinding.buttonUpdateContinue.setOnClickListener(v -> updateCustomers());
        showCount();
    }

    /**
     * Room is read off the main thread.
     */
    private void showCount() {
        new Thread(() -> {
            final int customers = DataModel.getInstance().getRoomDb().CustomerDao().getCustomerCount();
            final int contacts = DataModel.getInstance().getRoomDb().CustomerContactDao().getCustomerContactCount();
            // Views may only be touched on the main thread, hence the post back.
            runOnUiThread(() -> mBinding.customerListSize.setText(customers + " customers, " + contacts + " contacts"));
        }).start();
    }

    private void updateCustomers() {
        if (mUpdating) {
            return;
        }
        if (!InternetUtils.hasInternetConnection(this)) {
            DialogUtils.alertErrorDialog("Internet required", "An internet connection is required to update the customers.", this);
            return;
        }
        mUpdating = true;
        mBinding.customerListSize.setText("Updating...");

        // The task is started from the main thread, and only the waiting below moves to a worker
        // thread.
        final DownloadCustomersTask task = new DownloadCustomersTask(this, true, true);
        task.execute();
        // The task has no listener, so its result is awaited on a worker thread.
        new Thread(() -> {
            boolean result;
            try {
                // Blocks this worker until the task ends; any exception while waiting, such as an
                // interruption or a failed task, counts as a failed update.
                result = task.get();
            } catch (Exception e) {
                result = false;
            }
            final boolean updated = result;
            runOnUiThread(() -> {
                mUpdating = false;
                Toast.makeText(this, updated ? "Customers updated" : "Customers could not be updated, please try again later", Toast.LENGTH_LONG).show();
                // Re-reads both counts whether or not the download succeeded, replacing the
                // "Updating..." text.
                showCount();
            });
        }).start();
    }
}
