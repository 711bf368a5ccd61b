/*
 * Records the fuel level and end mileage when a vehicle is checked back in, checks the mileage,
 * and submits both through CheckInVehicleTask, with this activity as the listener that receives
 * the outcome in onTaskComplete. setupAttributes can replace the fuel option list and hide the
 * mileage row, and setupUI then builds the screen from those values. Spinner picks and mileage
 * edits are written straight into the workflow form's vehicle, and the task reads fuel level and
 * end mileage from there. The VEHICLE_ID and LAST_MILEAGE preferences feed the task and the
 * mileage check, and both are cleared once a check-in succeeds.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.tasks.CheckInVehicleTask;
import com.qualaza.mmw.tasks.RevokeSessionIdTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.VehicleCheckInResult;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.startup.LoginActivity;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Arrays;

public class VehicleCheckInActivity extends WorkflowTypeActivity implements AsyncTaskCompleteListener<VehicleCheckInResult> {

    /**
     * switchMode comes from an intent extra and chooses where doContinue navigates; mHideMileage
     * comes from a screen attribute and makes onContinueClicked skip mileage entry and checks.
     */
    private boolean switchMode = false, mHideMileage;
    /**
     * Screen the user came from, as passed in the "screen_came_from" extra, or -1 when the extra
     * is absent.
     */
    private int from = -1;
    @BindView(R.id.textVehicleChecksMileage)
    EditText mTextMileage;
    @BindView(R.id.labelVehicleChecksMileage)
    TextView mLabelMileage;
    @BindView(R.id.spinnerVehicleChecksFuel)
    Spinner mSpinnerFuel;

    /**
     * Default fuel options, replaced when the screen defines fuel_options; spinner positions index
     * this list, so the adapter must be built from this same list.
     */
    ArrayList<String> mFuelLevelsList = new ArrayList(
            Arrays.asList("Full", "¾ Full", "½ Full", "¼ Full", "Empty")
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.workflow_vehicle_checks_mileage);

        // Both extras are optional, and a missing one keeps the field default (false or -1).
        Intent intent = getIntent();
        if (intent.hasExtra("SWITCH_MODE"))
            switchMode = intent.getBooleanExtra("SWITCH_MODE", false);
        if (intent.hasExtra("screen_came_from"))
            from = intent.getIntExtra("screen_came_from", -1);

    }

    @Override
    protected void setupAttributes() {
        if (getCurrentScreen().hasAttribute("fuel_options")) {
            mFuelLevelsList = mAttShortCut.listAttr(getCurrentScreen(), "fuel_options", this);
        }
        if (getCurrentScreen().hasAttribute("hide_mileage")) {
            mHideMileage = mAttShortCut.availableAttr(getCurrentScreen(), "hide_mileage", false);
        }

    }

    @Override
    protected void setupUI() {

        // Stores the first option as the form's fuel level so a check-in sent without touching the
        // spinner still carries a value; the size check avoids get(0) on an empty attribute list.
        if (mFuelLevelsList != null && mFuelLevelsList.size() != 0)
            getWorkflow().getForm().getVehicle().setFuelLevel(mFuelLevelsList.get(0));

        MMWSpinnerAdapter adapter = new MMWSpinnerAdapter(this, android.R.layout.simple_spinner_item, mFuelLevelsList,
                new int[]{202});

        mSpinnerFuel.setAdapter(adapter);

        String current_fuel = getWorkflow().getForm().getVehicle().getFuelLevel();

        if (current_fuel != null && current_fuel.equals("")) {
            String[] fuelItems = getResources().getStringArray(R.array.array_vehicle_checks_fuel_amount);
            for (int i = 0; i < fuelItems.length; i++) {
                if (fuelItems[i].equals(current_fuel)) {
                    mSpinnerFuel.setSelection(i);
                    break;
                }
            }
        }


        // Hiding the row is paired with onContinueClicked, which then submits without reading or
        // checking the mileage field.
        if (mHideMileage) {
            findViewById(R.id.lyt_mileage).setVisibility(View.GONE);
        }

        // The photo button is added only when the screen config defines a "photos" button, and it
        // is disabled on a completed screen.
        if (getButton("photos") != null) {
            FontAwesomeButton btnAddPhoto = addNewButton(mCustomButtonLayout, "Take Photo", 45);
            if (getCurrentScreen().isComplete())
                btnAddPhoto.setEnabled(false);
            btnAddPhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Both flags are set before the camera is launched; when the camera returns,
                    // onActivityResult here finishes this activity.
                    setCameraCapture(true);
                    WorkflowNavigationActivity.mIntentLeaving = true;
                    LaunchUtils.uploadPhoto(VehicleCheckInActivity.this, null, getWorkflow());

                }
            });
        }
    }

    /**
     * Order of checks: an empty field is rejected unless mileage is hidden; hidden mileage submits
     * at once; SKIP_MILEAGE_VALIDATION stores the typed value as new mileage and submits;
     * otherwise validateVehicleChecksMileage must pass.
     */
    @OnClick(R.id.btnLinkBarContinue)
    protected void onContinueClicked() {

        // hasValidationPassed works as an in-progress flag: set here and reset to false on every
        // rejection and every failed task outcome, so taps while a check-in is pending are
        // ignored.
        if (hasValidationPassed) return;

        hasValidationPassed = true;

        if(!mHideMileage && mTextMileage.getText().toString().equals("") ){
            hasValidationPassed = false;
            // The message quotes the LAST_MILEAGE preference as the reference reading, which is 0
            // when none is stored.
            DialogUtils.alertErrorDialog(getString(R.string.message_vehicle_checks_mileage) + " " + Prefs.getInt("LAST_MILEAGE", 0), VehicleCheckInActivity.this);

        }else if(mHideMileage) {
            launchVehicleCheckInTask();
        }else {
                if(Prefs.getBoolean("SKIP_MILEAGE_VALIDATION", false)){
                    // Only this branch copies the typed value into new mileage; the task sends end
                    // mileage, which onTextChanged keeps equal to the field.
                    getWorkflow().getForm().getVehicle().setNewMileage((Integer.parseInt(mTextMileage.getText().toString())));
                    launchVehicleCheckInTask();
                }else {

                        // For example, with a current mileage of 52000 and LAST_MILEAGE 52150,
                        // typing 52100 fails and shows the error quoting 52150, while 52200
                        // launches the task.
                        if (validateVehicleChecksMileage(Integer.parseInt(mTextMileage.getText().toString()))) {
                            launchVehicleCheckInTask();
                        } else {


                            hasValidationPassed = false;
                            DialogUtils.alertErrorDialog(getString(R.string.message_vehicle_checks_mileage_error) + " " + Prefs.getInt("LAST_MILEAGE", 0), VehicleCheckInActivity.this);

                        }
                }
        }
    }

    /**
     * Called by the view binding with the spinner position, which indexes mFuelLevelsList because
     * the adapter was built from that list.
     */
    void onItemSelected(int position) {
        String selected = mFuelLevelsList.get(position);
        getWorkflow().getForm().getVehicle().setFuelLevel(selected);

    }

    /**
     * Keeps end mileage equal to the typed number on every keystroke, and 0 when the field is
     * cleared, so launchVehicleCheckInTask sends what is on screen.
     */
    @OnTextChanged(value = R.id.textVehicleChecksMileage, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void onTextChanged(CharSequence s) {
        if (s.length() > 0) getWorkflow().getForm().getVehicle().setEndMileage(Integer.valueOf(s.toString()));
        else getWorkflow().getForm().getVehicle().setEndMileage(0);
    }

    /**
     * Runs only after the task reports success; clearing VEHICLE_ID and LAST_MILEAGE means the
     * next flow starts with no stored vehicle and a mileage floor of 0.
     */
    private void doContinue() {
        Prefs.putString("VEHICLE_ID", "");
        Prefs.putInt("LAST_MILEAGE", 0);


        // In switch mode the flow returns to the checks sequence of the login instead of moving to
        // the next workflow screen.
        if (switchMode) {
            // In switch mode control returns to the login checks sequence through ChecksManager
            // instead of the workflow.
            ChecksManager checksManager = new ChecksManager(getApplicationContext(), this);
            checksManager.navigateToCheck(VehicleCheckInActivity.this, ChecksManager.LOGIN);

        } else {
            initNextWorkflowScreen();
        }
    }

    /**
     * VEHICLE_ID, fuel level and end mileage are read when the task is built, and the task reports
     * back to onTaskComplete through the listener argument.
     */
    private void launchVehicleCheckInTask(){

        CheckInVehicleTask checkInVehicleTask = new CheckInVehicleTask(VehicleCheckInActivity.this, DataModel.getInstance().getSessionId(),
                Prefs.getString("VEHICLE_ID", ""), VehicleCheckInActivity.this, getWorkflow().getForm().getVehicle().getFuelLevel(), getWorkflow().getForm().getVehicle().getEndMileage(),false,true);

        checkInVehicleTask.execute();

    }

    @Override
    public void onTaskComplete(VehicleCheckInResult result) {
        // Three outcomes: an exception shows the connection dialog, a false result shows a message
        // chosen by its text, and a true result moves on through doContinue.
        if (result.getException() == null) {

            if (result.getResult()) {
                doContinue();

            } else {
                hasValidationPassed = false;

                String message = result.getMessage();
                // An "unauthorised" reply offers a choice: continue offline opens HomeActivity,
                // sign in revokes the session and opens LoginActivity; both finish this screen.
                if ("unauthorised".equals(message)) {

                    DialogUtils.alert2ButtonDialog("Could not connect",
                            "There could be no internet connection or your session has expired. " +
                                    "\nIf you choose to work Offline you may miss out on important system and job updates.",
                            "Continue offline", "Sign In",
                            new Alerts2ButtonListener() {
                                @Override
                                public void onPositiveButton() {

                                    // go offline
                                    Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(homeIntent);
                                    finish();

                                }

                                @Override
                                public void onNegativeButton() {

                                    // sign in
                                    finish();
                                    // The revoke task is started after finish() and runs on its
                                    // own while the login screen opens.
                                    RevokeSessionIdTask revokeSessionIdTask = new RevokeSessionIdTask(getApplicationContext());
                                    revokeSessionIdTask.execute();
                                    Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(loginIntent);
                                }
                            }, this, false);
                } else if (message != null && message.startsWith("MMW_VALIDATION:")) {
                    alertVehicleCouldNotBeCheckedIn(message.replaceFirst("MMW_VALIDATION:", ""));
                } else {
                    alertVehicleCouldNotBeCheckedIn("Unable to check vehicle in at this time, please try again later.");
                }
            }
        } else {
            hasValidationPassed = false;
            alertTaskExceptionFailed(result.getException().getMessage());
        }
    }

    /**
     * The entered value must be at least the vehicle's current mileage and at least LAST_MILEAGE;
     * any exception while reading these makes the check fail rather than pass.
     */
    private boolean validateVehicleChecksMileage(Integer mileage) {
        try {
            // check vs current mileage
            if (mileage < getWorkflow().getForm().getVehicle().getCurrentMileage()) {
                return false;
            }
            // check vs last mileage
            return mileage >= Prefs.getInt("LAST_MILEAGE", 0);
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // ChecksManager is told about the back step before the default handling finishes this
        // activity.
        new ChecksManager(getApplicationContext(), this).navigateBackFromStartCheckIn(1);
        super.onBackPressed();
    }

    /**
     * The dialog cannot be cancelled, and its only button dismisses it, leaving the user on this
     * screen able to submit again.
     */
    private void alertVehicleCouldNotBeCheckedIn(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VehicleCheckInActivity.this);
        builder.setTitle("Check In Failed");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * "Continue offline" only dismisses the dialog, while "Sign in" finishes this screen, revokes
     * the session and opens the login screen.
     */
    private void alertTaskExceptionFailed(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VehicleCheckInActivity.this);
        builder.setTitle("Could not connect");
        builder.setMessage(message + " " +
                "\nIf you choose to work Offline you may miss out on important system and job updates.")
                .setCancelable(false)
                .setPositiveButton("Continue offline", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("Sign in", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        RevokeSessionIdTask revokeSessionIdTask = new RevokeSessionIdTask(getApplicationContext());
                        revokeSessionIdTask.execute();
                        Intent homeIntent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(homeIntent);
                    }
                });
        AlertDialog alert = builder.create();
        // The dialog is shown only while this activity is not finishing, since the task result may
        // arrive after the screen is closing.
        if (!isFinishing()) {
            alert.show();
        }
    }

    /**
     * Any returning result, including the photo capture, closes this screen once the base class
     * has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

}
