/*
 * Builds File paths under the app's private files directory, with a new File made on each call. No
 * method here touches the disk, so callers check whether the file exists and read or write it
 * themselves.
 */
package com.qualaza.mmw.data.constants.general;

import android.content.Context;

import java.io.File;

/**
 * The names of the JSON files the app keeps in its private files directory.
 */
public class FileNames {

    /**
     * One file per vehicle, named after its registration.
     */
    public static File getVehicleFile(Context context, String registration) {
        // The registration goes into the name unchanged, e.g. "AB12CDE" gives vehicle_AB12CDE.json
        // in the files directory.
        return new File(context.getFilesDir() + "/vehicle_" + registration + ".json");
    }

    public static File getJobBundleFile(Context context) {
        return new File(context.getFilesDir() + "/job_bundle.json");
    }

    public static File getChecksFile(Context context) {
        return new File(context.getFilesDir() + "/checks.json");
    }

    public static File getContactListFile(Context context) {
        return new File(context.getFilesDir() + "/contact_list.json");
    }

    /**
     * DataModel reads this path on every getPushSetting call and writes it in setPushSetting.
     */
    public static File getPushSettingsFile(Context context) {
        return new File(context.getFilesDir() + "/push_settings.json");
    }

    public static File getCompletedFormFile(Context context) {
        return new File(context.getFilesDir() + "/completed_forms.json");
    }

    public static File getUnCoupledSignatureFile(Context context) {
        return new File(context.getFilesDir() + "/uncoupled_signatures.json");
    }
}
