/*
 * Measures the app's storage on a worker thread and draws it as a chart. App data is the files
 * directory plus the database directory, downloads are a folder under
 * DownloadFileManager.DIRECTORY, and free space comes from the filesystem that holds the files
 * directory. The results are posted to the main thread and drawn as a three-slice pie with a used
 * and free summary in the centre. The clear row asks for confirmation, starts MediaManager media
 * removal and measures again three seconds later.
 */
package com.qualaza.mmw.ui.menu.settings.storage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.qualaza.mmw.R;
import com.qualaza.mmw.databinding.ActivityStorageBinding;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.managers.MediaManager;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Storage screen (Settings): a chart of the space the app's own data, its downloads and photos,
 * and the free space take, and a row that clears old job media the way the low-memory clean up
 * does (MediaManager USER_CHOICE).
 */
public class StorageActivity extends MMWActivity {

    /**
     * Bytes per megabyte (1,048,576), used for every figure on the chart.
     */
    private static final long MB = 1024L * 1024L;

    private ActivityStorageBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityStorageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupUI();
    }

    @Override
    protected void setupUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Storage");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mBinding.lytClearStorageSpace.setOnClickListener(v -> DialogUtils.alert2ButtonDialog(
                "Remove photos and attachments of completed and past jobs from this device?",
                "Clear", "Cancel", new Alerts2ButtonListener() {
                    @Override
                    public void onPositiveButton() {
                        MediaManager.Companion.mediaRemoval(MediaManager.USER_CHOICE, getApplicationContext(), null);
                        // The removal runs in the background without a completion signal.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> loadUsage(), 3000);
                    }

                    @Override
                    public void onNegativeButton() {
                    }
                }, this));

        loadUsage();
    }

    private void loadUsage() {
        new Thread(() -> {
            // The database directory is found through the path of resq.db; its parent is measured
            // whole, so every file in it counts, not just that database.
            final long appData = folderSize(getFilesDir()) + folderSize(getDatabasePath("resq.db").getParentFile());
            final long downloads = folderSize(new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers"));
            StatFs stat = new StatFs(getFilesDir().getAbsolutePath());
            // The space available to the app on that filesystem, not its total capacity.
            final long free = stat.getAvailableBytes();
            runOnUiThread(() -> showUsage(appData, downloads, free));
        }).start();
    }

    private void showUsage(long appData, long downloads, long free) {
        // The measuring thread may finish after the screen was closed, and nothing is drawn then.
        if (isFinishing()) {
            return;
        }
        List<PieEntry> entries = new ArrayList<>();
        // Sizes become MB floats: 5,242,880 bytes gives a slice of 5.0.
        entries.add(new PieEntry(appData / (float) MB, "App data"));
        entries.add(new PieEntry(downloads / (float) MB, "Media and attachments"));
        entries.add(new PieEntry(free / (float) MB, "Free"));

        PieDataSet dataSet = new PieDataSet(entries, "Storage (MB)");
        dataSet.setColors(ContextCompat.getColor(this, R.color.md_blue_500),
                ContextCompat.getColor(this, R.color.md_orange_500),
                ContextCompat.getColor(this, R.color.md_grey_500));

        mBinding.pechtStorage.setData(new PieData(dataSet));
        // Used is app data plus downloads only: with 3,145,728 and 2,097,152 bytes the centre
        // reads "Used 5.0 MB".
        mBinding.pechtStorage.setCenterText(String.format(Locale.UK, "Used %.1f MB\nFree %.1f MB",
                (appData + downloads) / (float) MB, free / (float) MB));
        mBinding.pechtStorage.invalidate();
    }

    /**
     * Recursive byte total. A missing or null path counts as 0, a file counts its length, and a
     * folder whose listing fails (listFiles returns null) counts as empty.
     */
    private static long folderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += folderSize(file);
            }
        }
        return size;
    }
}
