/*
 * Lists the AWS transfer observers from AWSManager in an ArrayAdapter whose rows show file name,
 * state, bytes and percentage. loadUploads refills the adapter from the manager. A tapped row's
 * position is passed to deleteUpload after confirmation, and the list is then reloaded.
 */
package com.qualaza.mmw.ui.support;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.databinding.ActivitySupportAwsuploadBinding;
import com.qualaza.mmw.databinding.AwsUploadItemBinding;
import com.qualaza.mmw.processes.managers.AWSManager;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.utils.DialogUtils;

import java.io.File;

/**
 * Support list of the file uploads held by the AWS transfer service, with their state and
 * progress. Tapping one offers to cancel and remove it.
 */
public class SupportAWSUploadActivity extends MMWActivity {

    private ActivitySupportAwsuploadBinding mBinding;
    /**
     * Holds the observers in the order AWSManager returned them; row positions here are what
     * confirmRemove passes to deleteUpload.
     */
    private ArrayAdapter<TransferObserver> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySupportAwsuploadBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mAdapter = new ArrayAdapter<TransferObserver>(this, R.layout.aws_upload_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is rebound instead of being inflated again.
                AwsUploadItemBinding row = convertView == null
                        ? AwsUploadItemBinding.inflate(getLayoutInflater(), parent, false)
                        : AwsUploadItemBinding.bind(convertView);
                TransferObserver observer = getItem(position);
                String path = observer.getAbsoluteFilePath();
                // Without a local path the transfer key is shown.
                row.textFileName.setText(path == null ? observer.getKey() : new File(path).getName());
                row.textState.setText(String.valueOf(observer.getState()));
                row.textBytes.setText(observer.getBytesTransferred() + " / " + observer.getBytesTotal());
                // Computed on long byte counts, so 512 of 2048 bytes gives 51200 / 2048 = 25. A
                // total of zero or less shows 0% rather than dividing by zero.
                int percent = observer.getBytesTotal() > 0 ? (int) (observer.getBytesTransferred() * 100 / observer.getBytesTotal()) : 0;
                row.textPercentage.setText(percent + "%");
                row.progressBar1.setProgress(percent);
                // The radio button only marks transfers that are in progress and takes no clicks.
                row.radioButton1.setChecked(observer.getState() == TransferState.IN_PROGRESS);
                row.radioButton1.setClickable(false);
                return row.getRoot();
            }
        };
        mBinding.uploadList.setAdapter(mAdapter);
        mBinding.uploadList.setOnItemClickListener((parent, view, position, id) -> confirmRemove(position));
        loadUploads();
    }

    private void loadUploads() {
        mAdapter.clear();
        // Clear, add and notify replace the rows with the manager's current observers.
        mAdapter.addAll(AWSManager.getInstance(this).getObservers());
        mAdapter.notifyDataSetChanged();
    }

    private void confirmRemove(final int position) {
        DialogUtils.alert2ButtonDialog("Cancel and remove this upload?", "Remove", "Cancel", new Alerts2ButtonListener() {
            @Override
            public void onPositiveButton() {
                try {
                    // The position comes from the list as last loaded. If the upload is no longer
                    // at that index, the exception is swallowed and the reload below shows the
                    // current list.
                    AWSManager.getInstance(SupportAWSUploadActivity.this).deleteUpload(position);
                } catch (IndexOutOfBoundsException e) {
                    // the upload finished or was removed meanwhile
                }
                loadUploads();
            }

            @Override
            public void onNegativeButton() {
            }
        }, this);
    }
}
