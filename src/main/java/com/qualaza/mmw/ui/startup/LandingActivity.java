package com.qualaza.mmw.ui.startup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.processes.managers.SignOutManager;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Shown when a vehicle check is due at sign-in, or when one expired during a job ("from" =
 * "check_expiry"). It says who is signed in and which vehicle is held, and lets the user do a new
 * check out, switch to another vehicle, check the vehicle in, skip the check or sign out. In
 * switch mode ("SWITCH_MODE") the held vehicle is still valid and Continue keeps it.
 */
public class LandingActivity extends MMWActivity {

    private ChecksManager mChecksManager;
    /**
     * Where the checks were asked from: sign-in, or a check that expired during a job.
     */
    private int mViewRequest;
    private boolean mSwitchMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChecksManager = new ChecksManager(getApplicationContext(), this);
        // Any other or missing "from" value counts as sign-in.
        mViewRequest = "check_expiry".equals(getIntent().getStringExtra("from")) ? ChecksManager.CHECK_EXPIRY : ChecksManager.LOGIN;
        mSwitchMode = getIntent().getBooleanExtra("SWITCH_MODE", false);
        setupContentView(R.layout.activity_landing);
    }

    @Override
    protected void setupUI() {
        TextView signedInAs = findViewById(R.id.signedInAs);
        TextView usingVehicle = findViewById(R.id.usingVehicle);
        FontAwesomeButton buttonContinue = findViewById(R.id.buttonContinue);
        FontAwesomeButton buttonSwitchVehicles = findViewById(R.id.buttonSwitchVehicles);
        FontAwesomeButton buttonCheckIn = findViewById(R.id.buttonCheckIn);
        FontAwesomeButton buttonSkip = findViewById(R.id.buttonSkip);
        FontAwesomeButton buttonSignOut = findViewById(R.id.buttonSignOut);

        String name = DataModel.getInstance().getUser().getFullName();
        // Falls back to the username when no full name is stored.
        if (name == null || name.equals("")) {
            name = DataModel.getInstance().getUsername();
        }
        signedInAs.setText("Signed in as " + name);

        String vehicleId = Prefs.getString("VEHICLE_ID", null);
        // A stored empty id counts as no vehicle.
        final boolean hasVehicle = vehicleId != null && !vehicleId.equals("");
        usingVehicle.setText(hasVehicle ? "Using vehicle " + vehicleId : "No vehicle checked out");

        // Checking a vehicle in needs the company's vehicle check in form.
        boolean canCheckIn = hasVehicle && mChecksManager.hasVehicleCheckInWorkflow();
        buttonSwitchVehicles.setVisibility(canCheckIn ? View.VISIBLE : View.GONE);
        buttonCheckIn.setVisibility(canCheckIn ? View.VISIBLE : View.GONE);
        // Skip is hidden in switch mode and when the company forces a check out, so the user has
        // to take one of the vehicle actions.
        buttonSkip.setVisibility(mSwitchMode || Prefs.getBoolean("FORCE_CHECK_OUT", false) ? View.GONE : View.VISIBLE);

        // hasVehicle is fixed when the screen is built, so a later change to VEHICLE_ID is not
        // seen by these click handlers.
        buttonContinue.setOnClickListener(v -> {
            if (mSwitchMode && hasVehicle) {
                // Keep the vehicle as it is and carry on with the next check or home.
                continueWithoutCheck();
            } else {
                // New vehicle check out, which also picks up a vehicle when none is held.
                mChecksManager.navigateToSpecificCheck(this, mViewRequest, 0);
            }
        });
        // Check the vehicle in; from sign-in a new check out for another vehicle follows.
        buttonSwitchVehicles.setOnClickListener(v -> mChecksManager.navigateToSpecificCheck(this, ChecksManager.LOGIN, 1));
        // Check the vehicle in and go on without one; the start check follows.
        buttonCheckIn.setOnClickListener(v -> mChecksManager.navigateToSpecificCheck(this, ChecksManager.SKIP, 1));
        buttonSkip.setOnClickListener(v -> {
            // The skip is logged whatever the reason the check was asked for.
            submitUserLog(UserLogsEnum.SKIPPED_VEHICLE_CHECK_OUT, null);
            // After an expired check, or with no vehicle held, nothing is flagged.
            if (hasVehicle && mViewRequest == ChecksManager.LOGIN) {
                // The check is still due, so it is asked for again before the next job.
                Prefs.putBoolean("VEHICLE_REQUIRES_CHECK", true);
            }
            continueWithoutCheck();
        });
        buttonSignOut.setOnClickListener(v -> new SignOutManager(getApplicationContext(), this).signOutResqueueChecks());
    }

    /**
     * Goes on as if the vehicle check were done: to the general check when the vehicle check had
     * priority, otherwise home (or back to the job list after an expired check).
     */
    private void continueWithoutCheck() {
        // Same null-priority case as sign-in navigation, where the vehicle check comes first, so
        // nextCheck moves on from it.
        if (mViewRequest == ChecksManager.LOGIN && mChecksManager.getChecksPriority(ChecksManager.LOGIN) == null) {
            mChecksManager.nextCheck(0, ChecksManager.LOGIN);
        } else {
            mChecksManager.navigationToCheckOrHome(mViewRequest, ChecksManager.VEHICLE_CHECK, 0);
        }
    }
}
