package com.qualaza.mmw.ui.startup;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.resq.ResqProcessor;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.processes.managers.JobNavigationManager;
import com.qualaza.mmw.tasks.results.StartUpResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.tasks.startup.AuthenticateTask;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.utils.InternetUtils;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Launcher. With no stored session the user signs in; otherwise the session is checked with the
 * server: a valid one goes home (through the vehicle check when the server asks for one), an
 * expired one goes to sign-in, and without a connection the user works offline from home.
 */
public class SplashActivity extends MMWActivity {

    private TextView mLoadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The layout comes first, because checkSession may write to the loading text.
        setupContentView(R.layout.splash);
        checkSession();
    }

    @Override
    protected void setupUI() {
        mLoadingText = findViewById(R.id.text_loading);
        ((TextView) findViewById(R.id.text_about_version)).setText("Version " + DeviceDataExtractor.getAppVersion(this));
    }

    private void checkSession() {
        String sessionId = DataModel.getInstance().getSessionId();
        // All of these must hold: logged in, not signed out, and a session id that is present and
        // not the unauthenticated marker.
        boolean signedIn = Prefs.getBoolean("LOGGED_IN", false) && !Prefs.getBoolean("SIGNED_OUT", false)
                && sessionId != null && !sessionId.equals(ResqProcessor.UNAUTHENTICATED);
        if (!signedIn) {
            goToLogin();
        } else if (!InternetUtils.hasInternetConnection(getApplicationContext())) {
            goHome(false);
        } else {
            mLoadingText.setText("Checking your session...");
            new AuthenticateTask(this, (TaskResult result) -> {
                // An exception means no answer at all, not a refused session, so a bad connection
                // does not send the user back to sign-in.
                if (result.getException() != null) {
                    // The server cannot be reached: carry on offline with the stored session.
                    goHome(false);
                } else if (result.getResult() != null && result.getResult()) {
                    // On success the result is expected to be a StartUpResult. A null answer means
                    // no vehicle check.
                    Boolean needVehicleCheck = ((StartUpResult) result).getNeedVehicleCheck();
                    goHome(needVehicleCheck != null && needVehicleCheck);
                } else {
                    // A false or null result means the session was refused.
                    goToLogin();
                }
            }).execute();
        }
    }

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void goHome(boolean needVehicleCheck) {
        // Location updates start on every route home, offline included.
        JobNavigationManager.startLocationServices(this);
        // Only the direct route home closes this screen; the checks path leaves it open.
        if (needVehicleCheck) {
            new ChecksManager(getApplicationContext(), this).navigateToVehicleChecks(this, ChecksManager.LOGIN);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
}
