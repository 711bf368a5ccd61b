/*
 * Checks the version data saved in a local XML file at startup and decides whether startup
 * continues straight away or an update dialog is shown first. appCorrectVersion skips the dialog
 * when the app is not out of date, or when a prompt was already dismissed on the same day (the
 * date is held in Prefs). Otherwise it hands off to relevantUpdateMesage, which compares the
 * installed versionCode with the expired and latest versions. The dialog buttons either open the
 * store listing, sign the user out or launch the startup data task. The exit flag and the stored
 * progress dialog and activity are shared with the listener callbacks, which run after these
 * methods have returned.
 */
package com.qualaza.mmw.utils.menu;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.VersionMX;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Versions;
import com.qualaza.mmw.tasks.SignOutTask;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.startup.BaseSetupActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VersionUtils {

    private static final String TAG = "VersionUtils";
    /**
     * Held from appCorrectVersion so that dialog callbacks running later can continue startup with
     * the same dialog and activity.
     */
    private ProgressDialog mProgressDialog;
    private BaseSetupActivity mActivity;
    /**
     * Set true when the version is disabled with 0 or -1 remaining days; nothing resets it, so for
     * this instance Cancel then signs the user out.
     */
    boolean exit = false;

    public void appCorrectVersion(Context context, ProgressDialog progressDialog, BaseSetupActivity activity) {
        mProgressDialog = progressDialog;
        mActivity = activity;
        try {
            VersionMX versionMX = (VersionMX) XMLUtils.readXML(VersionMX.class, MMWFile.getVersionFile(context), context);
            Versions versions = versionMX.getResponse().getVersions();
            if (versions.getOutOfDate()) {
                Boolean outdatedToday = false;
                String savedDate = null;
                if (Prefs.contains("version_alert_date")) {
                    savedDate = Prefs.getString("version_alert_date", "");
                }
                // The saved date and today's date are compared as plain text, so a date saved on
                // another calendar day never matches and the prompt shows again.
                String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                if (savedDate != null)
                    if (savedDate.equals(date))
                        outdatedToday = true;

                // Any read or parse failure lands in the catch below, which prints the trace
                // and launches the startup data task.
                if (!outdatedToday) {
                    relevantUpdateMesage(versions, context);
                } else {
                    Log.d(TAG, "GetStartupDataTask");
                    mActivity.launchGetStartDataTask(mProgressDialog, null);
                }

            } else {
                Log.d(TAG, "GetStartupDataTask");
                mActivity.launchGetStartDataTask(mProgressDialog, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d(TAG, "GetStartupDataTask");
            mActivity.launchGetStartDataTask(mProgressDialog, null);
        }
    }

    /**
     * There are three cases. With an expired version of 10 and a latest version of 12, version
     * code 10 gets the server message, 11 gets the built-in out-of-date message, and 12 goes
     * straight to the startup task.
     */
    private void relevantUpdateMesage(Versions versions, Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equality counts as expired, so the installed build that is named as the expired
            // version still gets this dialog.
            if (versions.getExpiredVersion() >= pInfo.versionCode) {

                String msg = versions.getMessage();
                if (!versions.getEnabled() && (versions.getRemainingDays() == 0 || versions.getRemainingDays() == -1)) {
                    exit = true;
                }

                // The dialog is attached to whichever activity the global state reports as
                // current, not to the activity passed in.
                DialogUtils.alert2ButtonDialog(msg, "Update", "Cancel", new Alerts2ButtonListener() {
                    @Override
                    public void onPositiveButton() {
                        android.util.Log.d("LOGIN TEST", "onPositiveButton");

                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName().replace(".debug", "")));
                            // A new-task flag is required when startActivity is called from a
                            // context that is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(context, "Unable to open play store", Toast.LENGTH_SHORT).show();
                            android.util.Log.d(TAG, "Error opening play sture");
                            // When no store app can handle the link, the user is signed out rather
                            // than allowed to continue.
                            new SignOutTask(mActivity,DataModel.getInstance().getUsername(),mActivity).execute();
                        }
                    }

                    @Override
                    public void onNegativeButton() {
                        android.util.Log.d("LOGIN TEST", "onNegativeButton");
                        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                        // No alert date is stored on this path, so Cancel here does not suppress
                        // the prompt for the rest of the day.
                        if (exit) {
                            new SignOutTask(mActivity, DataModel.getInstance().getUsername(), mActivity).execute();
                        } else {
                            Log.d(TAG, "GetStartupDataTask");
                            mActivity.launchGetStartDataTask(mProgressDialog, null);
                        }

                    }

                }, DataModel.getInstance().getGlobalState(context).getCurrentActivity());

            } else if (versions.getLatestVersion() > pInfo.versionCode) {

                if (!versions.getEnabled() && (versions.getRemainingDays() == 0 || versions.getRemainingDays() == -1)) {
                    exit = true;
                }

                Alerts2ButtonListener alert = new Alerts2ButtonListener() {
                    @Override
                    public void onPositiveButton() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName().replace(".debug", "")));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(context, "Unable to open play store", Toast.LENGTH_SHORT).show();
                            android.util.Log.d(TAG, "Error opening play sture");
                            new SignOutTask(mActivity,DataModel.getInstance().getUsername(),mActivity).execute();
                        }
                    }

                    @Override
                    public void onNegativeButton() {

                        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                        if (exit) {
                            new SignOutTask(mActivity, DataModel.getInstance().getUsername(), mActivity).execute();
                        } else {
                            // Storing today's date makes appCorrectVersion skip this prompt on any
                            // later check during the same day.
                            Prefs.putString("version_alert_date", date);
                            Log.d(TAG, "GetStartupDataTask");
                            mActivity.launchGetStartDataTask(mProgressDialog, null);
                        }
                    }
                };

                // Unlike the expired case, the message text comes from app resources and not from
                // the version file.
                DialogUtils.alert2ButtonDialog(context.getString(R.string.out_of_date_message), "Update", "Cancel", alert, DataModel.getInstance().getGlobalState(context).getCurrentActivity());

            } else {
                // The installed build is at or above the latest version, so startup continues with
                // no dialog.
                Log.d(TAG, "GetStartupDataTask");
                mActivity.launchGetStartDataTask(mProgressDialog, null);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
