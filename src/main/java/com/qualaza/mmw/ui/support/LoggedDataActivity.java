package com.qualaza.mmw.ui.support;

import android.os.Bundle;

import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.databinding.ActivityLoggedDataBinding;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.utils.FileUtils;

import java.io.File;

/**
 * Support screen showing the device logs of deleted jobs and of vehicle check calls.
 */
public class LoggedDataActivity extends MMWActivity {

    private ActivityLoggedDataBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityLoggedDataBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.deletedJobs.setOnClickListener(v -> showLog(MMWFile.getDeletedLogFile(this)));
        // Unlike the deleted-jobs log, the vehicle checks log file is found without a context.
        mBinding.vehicleCalls.setOnClickListener(v -> showLog(MMWFile.getVehicleChecksLogFile()));
    }

    /**
     * Entries in these logs end with a "<line>" marker, shown here as one entry per line.
     */
    private void showLog(File logFile) {
        String text = FileUtils.readStringFromLogFile(logFile, this);
        // A missing or empty log shows a message instead of a blank view.
        if (text == null || text.equals("")) {
            mBinding.jsonBody.setText("Nothing has been logged yet");
        } else {
            // For example "a<line>b<line>" shows a and b on separate lines.
            mBinding.jsonBody.setText(text.replace("<line>", "\n"));
        }
    }
}
