/*
 * Launches an external barcode scanner activity for a result and turns the intent it returns into
 * an IntentResult. A caller keeps one instance, stores a key with addExtra before initiateScan,
 * and reads it back with getMoreExtras once parseActivityResult has matched the request code, then
 * calls removeExtras. When no activity handles the scan action, the caller gets a dialog that
 * links to the store page instead.
 */
package com.qualaza.mmw.utils.bluetooth.bluetoothzxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.qualaza.mmw.data.MMWFile;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a barcode scan in the Barcode Scanner app through its SCAN intent and reads the result
 * back in onActivityResult. Extras added here stay with this integrator, so the caller can tell on
 * the result which field the scan was started for.
 */
public class IntentIntegrator {

    /**
     * The request code of the scan, MMWFile.Common.INTENT_CODE_SCAN.
     */
    public static final int REQUEST_CODE = MMWFile.Common.INTENT_CODE_SCAN;

    /**
     * The scan action is what the scanner activity answers to; the package name is used only to
     * build the store link in the install dialog.
     */
    private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    private static final String SCANNER_PACKAGE = "com.google.zxing.client.android";

    private final Activity activity;
    /**
     * Kept on this instance only and never put on the scan intent. getMoreExtras hands out this
     * same map, so removeExtras empties what callers see.
     */
    private final Map<String, Object> moreExtras = new HashMap<>();

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    public void addExtra(String key, Object value) {
        moreExtras.put(key, value);
    }

    public Map<String, ?> getMoreExtras() {
        return moreExtras;
    }

    public void removeExtras() {
        moreExtras.clear();
    }

    /**
     * Starts the scan. When no scanner app is installed, a dialog offering to install one is shown
     * and returned; otherwise null.
     */
    public AlertDialog initiateScan() {
        Intent intentScan = new Intent(SCAN_ACTION);
        intentScan.addCategory(Intent.CATEGORY_DEFAULT);
        // With CLEAR_TOP, a scanner activity already in the task is brought forward and the
        // activities above it are closed, rather than another one being stacked.
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            activity.startActivityForResult(intentScan, REQUEST_CODE);
            return null;
        } catch (ActivityNotFoundException e) {
            // startActivityForResult throws this when no installed activity handles the action.
            return showDownloadDialog();
        }
    }

    private AlertDialog showDownloadDialog() {
        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(activity);
        downloadDialog.setTitle("Install Barcode Scanner?");
        downloadDialog.setMessage("This application requires Barcode Scanner. Would you like to install it?");
        downloadDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Uri uri = Uri.parse("market://details?id=" + SCANNER_PACKAGE);
                try {
                    // If there is no store app to open the link, the exception is swallowed and
                    // the dialog simply closes.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // no market app on this device
                }
            }
        });
        // A null listener makes No just dismiss the dialog.
        downloadDialog.setNegativeButton("No", null);
        return downloadDialog.show();
    }

    /**
     * The scan result when the activity result belongs to a scan, else null. A cancelled scan gives
     * a result without contents.
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes give null, so the caller can pass the result on to its other
        // handlers.
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        // A cancelled scan or a missing intent falls through to an empty result; an intent without
        // the extra gives null contents.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra("SCAN_RESULT"));
        }
        return new IntentResult();
    }
}
