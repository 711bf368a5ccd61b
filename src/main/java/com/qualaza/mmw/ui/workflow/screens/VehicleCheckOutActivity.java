/*
 * Runs the vehicle check-out step of a vehicle-check workflow: the user enters or confirms a
 * registration and taps to check it out through CheckVehicleOutTask. The task reports back to
 * onTaskComplete, which either stores the returned form and moves to the next workflow screen, or
 * shows an error. If the result lists out-of-date items, it asks the user whether to retry with
 * the override flag set. Shared preferences drive the screen: FORCE_CHECK_OUT changes the cancel
 * button, and stored vehicle ids prefill or lock the registration field. hasValidationPassed
 * guards against double submission between a tap and its result.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.tasks.RevokeSessionIdTask;
import com.qualaza.mmw.tasks.forms.CheckVehicleOutTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.startup.LoginActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vehicle check out screen of the vehicle check workflow
 *
 */
public class VehicleCheckOutActivity extends WorkflowTypeActivity implements AsyncTaskCompleteListener<TaskResult> {

    @BindView(R.id.buttonCancel)
    FontAwesomeButton mCancelButton;

    @BindView(R.id.buttonCheckOut)
    FontAwesomeButton mContinueButton;

    @BindView(R.id.textVehicleReg)
    EditText mFieldVehicleReg;

    /**
     * A new dialog is created for each check-out attempt, and the out-of-date retry reuses the
     * same one.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Screen id from the "screen_came_from" extra, or -1 when the extra is absent. Only a value
     * other than -1 overwrites the form's origin after a successful check-out.
     */
    private int mScreenInitialisedFrom;

    @Override
    protected void setupAttributes() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_check_out_vehicle);
        Intent intent = getIntent();
        mScreenInitialisedFrom = intent.getIntExtra("screen_came_from", -1);
    }

    @Override
    protected void setupUI() {
        //Input type is set to show no suggestions
        mFieldVehicleReg.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Loads the number-plate font from assets so the registration is drawn in plate style.
        Typeface fontAwesomeFont = Typeface.createFromAsset(this.getAssets(), "uknumberplate-webfont"
                +".ttf");
        mFieldVehicleReg.setTypeface(fontAwesomeFont);

        //We check to see if we need to show skip or sign out as a button
        if(Prefs.getBoolean("FORCE_CHECK_OUT", false)){
            // Origin 0 is the only case where the cancel button is relabelled: "Sign Out" under
            // forced check-out and "Skip" otherwise. For other origins the layout's own label
            // stays.
            if(getWorkflow().getForm().getScreenInitiallyCameFrom() == 0){
                mCancelButton.setText("Sign Out");
                mCancelButton.setIcon(MMWCommon.ICON_CODE_SIGN_OUT);
            }
        }
        else{
            if(getWorkflow().getForm().getScreenInitiallyCameFrom() == 0){
                mCancelButton.setText("Skip");
                mCancelButton.setIcon(MMWCommon.ICON_CODE_SKIP);
            }
        }

        //Prefilling the last known vehicle ID
        if(Prefs.contains("LAST_KNOWN_VEHICLE_ID") && !Prefs.getString("LAST_KNOWN_VEHICLE_ID", "").equals("")){
            // This prefill leaves the field editable, but a non-empty VEHICLE_ID below replaces
            // the text and locks the field.
            Log.d(this.getClass().toString(), "setting last know vehicle ID");
            mFieldVehicleReg.setText(Prefs.getString("LAST_KNOWN_VEHICLE_ID", ""));
        }

        //The field is locked when a vehicle ID is already stored
        String vehicleID = Prefs.getString("VEHICLE_ID", "");
        // Example: with VEHICLE_ID "AB12" the field is disabled and shows AB12, even if
        // LAST_KNOWN_VEHICLE_ID held another value.
        if(vehicleID != null && !vehicleID.equals("")){
            mFieldVehicleReg.setClickable(false);
            mFieldVehicleReg.setEnabled(false);
            mFieldVehicleReg.setText(vehicleID);
        }

        if(Prefs.getBoolean("FORCE_CHECK_OUT", false)){
            // Under forced check-out the cancel button is dimmed and made unclickable; the label
            // set above still shows.
            mCancelButton.setClickable(false);
            mCancelButton.setAlpha(0.4f);
        }

    }

    @OnClick(R.id.buttonCheckOut)
    public void onContinueClicked(View v) {

        // hasValidationPassed works as an in-flight flag. It is set before any work so repeated
        // taps are ignored, and each failure path resets it to false to allow another try. The
        // success and "Continue" paths leave it set.
        if(hasValidationPassed) return;
        hasValidationPassed = true;

        // When the button reads "Continue", no check-out call is made and the screen moves
        // straight on to the next workflow screen.
        if(mContinueButton.getText().equals("Continue")){
            initNextWorkflowScreen();
        }else if("".equals(mFieldVehicleReg.getText().toString().trim())){
            // A blank or whitespace-only registration resets the flag and shows an error without
            // starting the task.
            hasValidationPassed = false;
            DialogUtils.alertErrorDialog("Vehicle Empty", "You need to enter a vehicle registration to checkout", this);

        }else{
            mProgressDialog = new ProgressDialog(this);

            // The untrimmed registration is sent with false for the flag that the out-of-date
            // retry later passes as true.
            CheckVehicleOutTask checkVehicleOutTask = new CheckVehicleOutTask(this, mFieldVehicleReg.getText().toString(), this, getWorkflow().getForm(), mProgressDialog, false, this);
            checkVehicleOutTask.execute();
        }





    }

    @OnClick(R.id.buttonCancel)
    public void onCancelClicked(View v) {
        // Origin 0 is the case that has a follow-up. Forced check-out revokes the session and
        // closes; otherwise the skip is logged and ChecksManager routes onward. Any other origin
        // returns INTENT_CODE_VEHICLE_CHECK_OUT to the caller and closes.
        if(getWorkflow().getForm().getScreenInitiallyCameFrom() == 0){

            if(Prefs.getBoolean("FORCE_CHECK_OUT", false)){
                // The revoke task is started but not awaited; quit, setResult and finish follow at
                // once.
                RevokeSessionIdTask mcheckInTask = new RevokeSessionIdTask(getApplicationContext());
                mcheckInTask.execute();
                quit();
                setResult(MMWCommon.INTENT_CODE_VEHICLE_CHECK_OUT);
                finish();
            }else{

                //submit user log
                submitUserLog(UserLogsEnum.SKIPPED_VEHICLE_CHECK_OUT, null);

                new ChecksManager(getApplicationContext(), this).navigationToCheckOrHome(getWorkflow().getForm().getScreenInitiallyCameFrom(), "VehicleCheck",  getWorkflow().getForm().getFormType());

            }
        }else{
            setResult(MMWCommon.INTENT_CODE_VEHICLE_CHECK_OUT);
            finish();
        }
    }

    @Override
    public void onTaskComplete(TaskResult _result) {
        // Success carries the updated Form. Failure carries a JSONArray of out-of-date items, a
        // JSONObject error, or only a message, and each is handled below.
        if(_result.getResult()){

            // The returned form replaces the workflow's form, then is stamped as a "VehicleCheck"
            // of form type 0 with the current time before it is saved.
            Form form = (Form)_result.getObject();
            getWorkflow().setForm(form);
            getWorkflow().getForm().setFormWorkflowVersion(getWorkflow().getForm().getFormWorkflowVersion());
            getWorkflow().getForm().setFormWorkflowId(getWorkflow().getForm().getFormWorkflowId());

            //lets sort out the form properties
            getWorkflow().getForm().setWorkflowType("VehicleCheck");
            //type 0 for vehicle
            getWorkflow().getForm().setFormType(0);
            //Date
            getWorkflow().getForm().setCreatedAt(DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
            //Screen it originally came from
            if(mScreenInitialisedFrom != -1){
                // When the screen was opened without the extra, the form keeps the origin it
                // already had.
                getWorkflow().getForm().setScreenInitiallyCameFrom(mScreenInitialisedFrom);
            }

            // The form is saved before nextScreenNavigation sets the workflow status and moves on.
            ChecksManager checksManager = new ChecksManager(getApplicationContext(), this);
            //saving form
            checksManager.getDataHelper().saveNewForm(getWorkflow().getForm(), getWorkflow());

            nextScreenNavigation();

        }else{
            // A JSONArray lists out-of-date items; accepting the prompt retries the check-out with
            // the flag set to true.
            if(_result.getObject() instanceof JSONArray){
                JSONArray jsonArray = (JSONArray) _result.getObject();

                String alertMessage = "";
                // A JSONException or ParseException from any row stops the loop before the dialog
                // is built, so no prompt appears; the flag has already been reset.
                try{
                    hasValidationPassed = false;

                    alertMessage += "The following are out of date:";
                    for(int i=0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String dateNotFormatted = jsonObject.getString("date");

                        // Each line shows the out_of_date value, a dash and the date reformatted
                        // as day/month/year.
                        String date = DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", dateNotFormatted, "dd/MM/yyyy");

                        alertMessage += System.getProperty("line.separator") + jsonObject.getString("out_of_date") + " - " + date;

                    }
                    alertMessage += System.getProperty("line.separator");
                    alertMessage += System.getProperty("line.separator");
                    alertMessage += "Would you like to continue with the vehicle check?";


                    DialogUtils.alert2ButtonDialog(alertMessage,"Yes", "No", new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {

                            // The field and form are read when the button is tapped, and the
                            // earlier progress dialog is reused.
                            String _vehicleInputText = mFieldVehicleReg.getText().toString();
                            Form currentForm = getWorkflow().getForm();
                            ProgressDialog progressDialog = mProgressDialog;

                            // The true flag is the only difference from the first attempt, and
                            // this result comes back through onTaskComplete again.
                            CheckVehicleOutTask checkVehicleOutTask = new CheckVehicleOutTask(VehicleCheckOutActivity.this, _vehicleInputText, VehicleCheckOutActivity.this, currentForm, progressDialog, true, VehicleCheckOutActivity.this);
                            checkVehicleOutTask.execute();
                        }

                        @Override
                        public void onNegativeButton() {
                            //resetting to user input
                            mFieldVehicleReg.setText("");
                            // Declining clears the registration and unlocks the field, even if a
                            // stored VEHICLE_ID had locked it.
                            mFieldVehicleReg.setClickable(true);
                            mFieldVehicleReg.setEnabled(true);

                        }
                    }, this);

                }catch (JSONException e) {
                    e.printStackTrace();
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }else if(_result.getObject() instanceof JSONObject){
                hasValidationPassed = false;
                JSONObject jsonError = (JSONObject) _result.getObject();
                try {
                    // The server reply is expected to hold an "error" object with a "message". If
                    // either is missing, the generic failure dialog is shown instead.
                    jsonError = jsonError.getJSONObject("error");
                    DialogUtils.alertErrorDialog("Check out failed", jsonError.getString("message"), this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.alertErrorDialog("Check out failed", this);
                }
            }
            else{
                //no json reply, lets just show a generic error
                if(_result.getMessage() != null){
                    hasValidationPassed = false;

                    // For "unauthorised", the positive choice only closes the dialog and keeps the
                    // user offline. The negative choice finishes this screen, revokes the session
                    // and opens LoginActivity.
                    if(_result.getMessage().equals("unauthorised")){
                        DialogUtils.alert2ButtonDialog("Could not connect", "There could be no internet connection or your session has expired. \nIf you choose to work Offline you may miss out on important system and job updates.", "Continue offline", "Sign In", new Alerts2ButtonListener() {
                            @Override
                            public void onPositiveButton() {
                            }
                            @Override
                            public void onNegativeButton() {
                                finish();

                                RevokeSessionIdTask mcheckInTask = new RevokeSessionIdTask(getApplicationContext());
                                mcheckInTask.execute();

                                Intent loginActivity = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(loginActivity);
                            }
                        }, this, false);
                    }
                    else if(_result.getMessage().startsWith("MMW_VALIDATION:")){
                        // Only the first occurrence of the MMW_VALIDATION: prefix is stripped
                        // before the message is shown.
                        DialogUtils.alertErrorDialog("Check out failed", _result.getMessage().replaceFirst("MMW_VALIDATION:", ""), this);
                    }
                    else{
                        DialogUtils.alertErrorDialog("Check out failed", _result.getMessage(), this);
                    }
                }
                else{
                    hasValidationPassed = false;
                    DialogUtils.alertErrorDialog("Check out failed", "There was an issue with checking out this vehicle, please try again.", this);
                }

            }
        }
    }

    /**
     * Navigate to the next workflow screen
     */
    private void nextScreenNavigation(){

        //Set the status of the workflow
        getWorkflow().setStatus(ActivitiesEnum.VEHICLE_CHECKED_OUT.toString());
        // The status is set first, so the workflow already carries VEHICLE_CHECKED_OUT when
        // initNextWorkflowScreen runs.
        initNextWorkflowScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //this screen closes whenever a started activity returns
        finish();
    }
}
