package com.qualaza.mmw.ui.startup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.processes.managers.JobNavigationManager;
import com.qualaza.mmw.tasks.results.NewAsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.SignOutResult;
import com.qualaza.mmw.tasks.results.StartupDataResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.tasks.startup.GetStartupDataTask;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.features.SessionActivity;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.menu.VersionUtils;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Base of the sign-in screens. After a sign-in it runs the version check and the startup data
 * download, then sends the user on: to the lone worker session when the company uses it, then to
 * the start-of-day checks, which end on the home screen.
 */
public abstract class BaseSetupActivity extends MMWActivity implements NewAsyncTaskCompleteListener<TaskResult> {

    protected String mFromActivity;
    protected ProgressDialog mProgressDialog;

    @Override
    public void onTaskComplete(TaskResult result) {
        // Only startup data and a sign-out that reports true are acted on. Any other result, or a
        // sign-out reporting false or null, is ignored.
        if (result instanceof StartupDataResult) {
            getStartupDataResult((StartupDataResult) result);
        } else if (result instanceof SignOutResult && result.getResult() != null && result.getResult()) {
            // The sign-out task reports from its background thread.
            runOnUiThread(this::quit);
        }
    }

    /**
     * Called once the device info is posted: checks the app version, which then starts the
     * startup data download.
     */
    public void loginSetup() {
        if (MMWFile.getVersionFile(getApplicationContext()).exists()) {
            new VersionUtils().appCorrectVersion(getApplicationContext(), mProgressDialog, this);
        } else {
            // No version answer has been stored, so there is nothing to check against.
            launchGetStartDataTask(mProgressDialog, null);
        }
    }

    public void launchGetStartDataTask(ProgressDialog progressDialog, TextView progressText) {
        // Each call builds a new task, so a retry never reuses a finished one.
        new GetStartupDataTask(progressDialog, this, getApplicationContext(), progressText).execute();
    }

    protected void getStartupDataResult(StartupDataResult result) {
        // Guarded because the dialog may be null or already dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (!result.isSuccessful()) {
            // Falls back to the generic download error when the result carries no message.
            String message = result.getErrorMessage() != null ? result.getErrorMessage() : getString(R.string.label_error_end_download);
            // OK retries the download. Cancel does nothing and leaves the user on this screen with
            // no startup data.
            DialogUtils.alert2ButtonDialog(getString(R.string.title_error), message, getString(R.string.label_ok), getString(R.string.label_cancel),
                    new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            // Try the download again
                            launchGetStartDataTask(mProgressDialog, null);
                        }

                        @Override
                        public void onNegativeButton() {
                        }
                    }, this, false);
            // Location services and the onward navigation only follow a successful download.
            return;
        }

        // Uploads and location updates run from here on.
        JobNavigationManager.startLocationServices(this);

        // Offered only when the company uses lone workers and no session is already running.
        // Otherwise this goes straight to the checks.
        if (Prefs.getBoolean("LONE_WORKERS", false) && !DataModel.getInstance().getUser().isSessionStarted()) {
            DialogUtils.alert2ButtonDialog("Would you like to start using the 'Lone Worker' feature?", "Yes", "No",
                    new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            // The session screen carries on with checkNavigation once a session
                            // is started.
                            Intent intent = new Intent(BaseSetupActivity.this, SessionActivity.class);
                            intent.putExtra("from", BaseSetupActivity.class.toString());
                            startActivity(intent);
                            // Closed so that Back from the session screen does not return to
                            // sign-in.
                            finish();
                        }

                        @Override
                        public void onNegativeButton() {
                            checkNavigation(true);
                        }
                    }, this);
        } else {
            checkNavigation(true);
        }
    }

    /**
     * After a sign-in the start-of-day checks run (vehicle check out, start check) and end on the
     * home screen; otherwise the home screen opens straight away.
     */
    protected void checkNavigation(boolean fromLogin) {
        // Anything other than a sign-in skips the checks.
        if (!fromLogin) {
            navigateToActivity(HomeActivity.class, false, null);
            return;
        }
        ChecksManager checksManager = new ChecksManager(getApplicationContext(), this);
        if (checksManager.getChecksPriority(ChecksManager.LOGIN) == null) {
            // Both checks have top priority: the vehicle check goes first.
            checksManager.navigateToVehicleChecks(this, ChecksManager.LOGIN);
        } else {
            checksManager.navigateToCheck(this, ChecksManager.LOGIN);
        }
    }

    protected void confirmQuitApplication() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Back and taps outside the dialog cannot dismiss it; only Exit or Cancel closes it.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.msg_signout_exit_app));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.label_exit), (dialog, which) -> quit());
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.label_cancel), (dialog, which) -> { });
        alertDialog.show();
    }
}
