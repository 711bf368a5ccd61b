/*
 * Collects seven radio-button answers about one gas-safety appliance, checks that each group has a
 * selection, and writes the answers into the appliance held by the workflow's inspection. The
 * appliance, its list position and a return-screen id come in through loadData and are written out
 * again by onSaveInstanceState and onBackPressed under the same keys. Pressing continue runs the
 * validator. On success, updateData copies the selections onto the appliance, which then replaces
 * its list entry or is appended to the list. hasFaults then decides whether the user is offered
 * the fault screen or sent straight to the appliance list. On failure, the group that failed gets
 * an error background, and its change listener clears it on the next selection.
 */
package com.qualaza.mmw.ui.workflow.screens.gassafe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.MMWMenuOptions;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSAppliance;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GasSafeInspection;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.screens.GsApplianceListActivity;

import java.util.ArrayList;

public class GsInspectionDetailsActivity extends WorkflowTypeActivity
        implements Validator.ValidationListener {

    private static final String TAG = "GsInspectionDetailsActivity";

    private Validator validator;


    // Models
    private GSAppliance gasSafeAppliance;
    /**
     * Order 1 to 7 on these groups is the order in which the validator checks them, so the topmost
     * unanswered group is the one reported to onValidationFailed.
     */
    @Required(order = 1)
    private RadioGroup satisfactoryTerminationRadioGroup;
    @Required(order = 2)
    private RadioGroup flueVisualRadioGroup;
    @Required(order = 3)
    private RadioGroup ventilationRadioGroup;
    @Required(order = 4)
    private RadioGroup landlordApplianceRadioGroup;
    @Required(order = 5)
    private RadioGroup inspectedRadioGroup;
    @Required(order = 6)
    private RadioGroup applianceServicedRadioGroup;
    @Required(order = 7)
    private RadioGroup applianceSafeToUseRadioGroup;
    /**
     * Passed through unchanged to whichever screen comes next, as RETURN_TO_SPECIFIC_SCREEN or
     * CURRENT_SCREEN_ID, so the flow can return to where it started.
     */
    private String screenToReturnToID;
    /**
     * Null means a new appliance that is appended to the inspection's list; a value is the index
     * of an existing entry that gets overwritten.
     */
    private Integer gasSafeAppliancePosition = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setUpViews, because findViewById would otherwise return
        // null for every group.
        setupContentView(R.layout.gs_inspection_details);

        setUpViews();
        // setupData dereferences gasSafeAppliance, so the appliance must already be set when this
        // runs, and the groups must already be found by setUpViews.
        setupData();

        // The validator is built after the views are bound; it reads the @Required fields when
        // validate runs.
        validator = new Validator(this);
        validator.setValidationListener(this);

        enableMenuOption(MMWMenuOptions.ADD_FAULT);
    }

    @Override
    protected void setupAttributes() {
    }

    @Override
    protected void setupUI() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (mEnableNavigateSpinner)
            hideSpinner();


    }

    @Override
    public void performHoldAction() {

        // A workflow already on hold goes straight to the base hold handling; otherwise the user
        // must first confirm, because holding abandons the appliance being added.
        if (getWorkflow().isOnHold()) {
            super.performHoldAction();

        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Putting this job on hold will cancel adding this fault, do you wish to continue?")
                    .setCancelable(false)
                    .setNeutralButton(getString(R.string.label_yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    GsInspectionDetailsActivity.super
                                            .performHoldAction();
                                }
                            })
                    .setNegativeButton(getString(R.string.label_cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match the ones loadData reads, so a recreated activity gets back the same
        // appliance, position and return screen.
        outState.putParcelable("APPLIANCE_EXTRA", gasSafeAppliance);

        // The position is left out when null, so that after a restore the appliance is still
        // treated as new and appended rather than overwriting an entry.
        if (gasSafeAppliancePosition != null) {
            outState.putInt("APPLIANCE_POSITION", gasSafeAppliancePosition);
        }

        if (screenToReturnToID != null)
            outState.putString("RETURN_TO_SPECIFIC_SCREEN", screenToReturnToID);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void loadData(Bundle intent) {
        super.loadData(intent);

        // Each value is taken only when its key is present, so missing keys leave the fields as
        // they are, for example a null position meaning a new appliance.
        if (intent.containsKey("RETURN_TO_SPECIFIC_SCREEN")) {
            screenToReturnToID = intent.getString("RETURN_TO_SPECIFIC_SCREEN");
        }

        if (intent.containsKey("APPLIANCE_EXTRA")) {
            gasSafeAppliance = intent.getParcelable("APPLIANCE_EXTRA");
        }

        if (intent.containsKey("APPLIANCE_POSITION")) {
            gasSafeAppliancePosition = intent.getInt("APPLIANCE_POSITION");
            Log.d(TAG, "Got current part position");
        } else {
            Log.d(TAG,
                    "you should never get this message, if so the data has been lost for the appliance");
        }

    }

    /**
     * Copies the label of each group's selected button onto the matching appliance property.
     * hasFaults compares these labels with the localized "No" string, so the stored values are
     * display labels, not ids.
     */
    private void updateData() {
        gasSafeAppliance.setSatisfactoryTermination(GasSafeHelper.getSelectedRadioButtonLabel(this, satisfactoryTerminationRadioGroup));

        gasSafeAppliance.setFlueVisualCondition(GasSafeHelper.getSelectedRadioButtonLabel(this, flueVisualRadioGroup));

        gasSafeAppliance.setAdequateVentilation(GasSafeHelper.getSelectedRadioButtonLabel(this, ventilationRadioGroup));

        gasSafeAppliance.setLandlordAppliance(GasSafeHelper.getSelectedRadioButtonLabel(this, landlordApplianceRadioGroup));

        gasSafeAppliance.setInspected(GasSafeHelper.getSelectedRadioButtonLabel(this, inspectedRadioGroup));

        gasSafeAppliance.setServiced(GasSafeHelper.getSelectedRadioButtonLabel(this, applianceServicedRadioGroup));

        gasSafeAppliance.setSafeToUse(GasSafeHelper.getSelectedRadioButtonLabel(this, applianceSafeToUseRadioGroup));
    }

    /**
     * Each listener removes the group's background on any selection change, undoing the error box
     * that onValidationFailed sets on an unanswered group.
     */
    private void setUpViews() {
        satisfactoryTerminationRadioGroup = (RadioGroup) findViewById(R.id.radio_satisfactory_termination);
        satisfactoryTerminationRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        group.setBackgroundDrawable(null);
                    }
                });

        flueVisualRadioGroup = (RadioGroup) findViewById(R.id.radio_flue_visual);
        flueVisualRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.setBackgroundDrawable(null);
            }
        });

        ventilationRadioGroup = (RadioGroup) findViewById(R.id.radio_ventilation);
        ventilationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.setBackgroundDrawable(null);

            }
        });

        landlordApplianceRadioGroup = (RadioGroup) findViewById(R.id.radio_landlord_appliance);
        landlordApplianceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.setBackgroundDrawable(null);
            }
        });

        inspectedRadioGroup = (RadioGroup) findViewById(R.id.radio_inspected);
        inspectedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.setBackgroundDrawable(null);
            }
        });

        applianceServicedRadioGroup = (RadioGroup) findViewById(R.id.radio_appliance_serviced);
        applianceServicedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.setBackgroundDrawable(null);
            }
        });

        applianceSafeToUseRadioGroup = (RadioGroup) findViewById(R.id.radio_appliance_safe_to_use);
        applianceSafeToUseRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.setBackgroundDrawable(null);
            }
        });
    }

    /**
     * Pre-selects each group from the appliance's stored labels, so an appliance being edited, or
     * one returned from the flue tests screen, shows its earlier answers.
     */
    private void setupData() {

        GasSafeHelper.selectRadioButton(satisfactoryTerminationRadioGroup,
                gasSafeAppliance.getSatisfactoryTermination());
        GasSafeHelper.selectRadioButton(flueVisualRadioGroup,
                gasSafeAppliance.getFlueVisualCondition());
        GasSafeHelper.selectRadioButton(ventilationRadioGroup,
                gasSafeAppliance.getAdequateVentilation());
        GasSafeHelper.selectRadioButton(landlordApplianceRadioGroup,
                gasSafeAppliance.getLandlordAppliance());
        GasSafeHelper.selectRadioButton(inspectedRadioGroup,
                gasSafeAppliance.getInspected());
        GasSafeHelper.selectRadioButton(applianceServicedRadioGroup,
                gasSafeAppliance.getServiced());
        GasSafeHelper.selectRadioButton(applianceSafeToUseRadioGroup,
                gasSafeAppliance.getSafeToUse());
    }

    public void onContinueButtonPress(View view) {
        // Results arrive through onValidationSucceeded or onValidationFailed, not as a return
        // value.
        validator.validate();
    }

    /**
     * Yes opens the new-fault screen with the return screen and an opened_from marker. No goes to
     * the appliance list. Both finish this activity, so back navigation does not land here again.
     */
    private void createAddFaultDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.message_add_fault))
                .setCancelable(false)
                .setNeutralButton(getString(R.string.label_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(getApplicationContext(),
                                        GsNewFaultActivity.class);
                                intent.putExtra(
                                        "job_id",
                                        getWorkflow().getJob().getJobId());


                                Log.d(TAG, "Current screen that I am sending back is " + screenToReturnToID);

                                // The fault screen receives the return id as
                                // RETURN_TO_SPECIFIC_SCREEN, while the appliance list below
                                // receives it as CURRENT_SCREEN_ID.
                                intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", screenToReturnToID);
                                intent.putExtra("opened_from", "addAppliance");

                                startActivity(intent);
                                GsInspectionDetailsActivity.this.finish();

                            }
                        })
                .setNegativeButton(getString(R.string.label_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(getApplicationContext(),
                                        GsApplianceListActivity.class);
                                intent.putExtra(
                                        "job_id",
                                        getWorkflow().getJob().getJobId());

                                Log.d(TAG, "Current screen that I am sending back is " + screenToReturnToID);

                                intent.putExtra("CURRENT_SCREEN_ID", screenToReturnToID);
                                startActivity(intent);
                                GsInspectionDetailsActivity.this.finish();


                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void onCancelButtonPress(View view) {
        doCancel();
    }

    /**
     * Confirming finishes the activity without calling updateData or touching the inspection, so
     * selections made on this screen are not kept.
     */
    private void doCancel() {
        String message = getString(R.string.message_cancel_add_gs_appliance);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message)
                .setCancelable(false)
                .setNeutralButton(getString(R.string.label_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent();
                                intent.putExtra(
                                        "job_id",
                                        getWorkflow().getJob().getJobId());

                                GsInspectionDetailsActivity.this.finish();
                            }
                        })
                .setNegativeButton(getString(R.string.label_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // The current selections are saved onto the appliance before it is handed back, so answers
        // given here survive a trip to the flue tests screen and back. No validation runs on this
        // path.
        updateData();

        Intent intent = new Intent(getApplicationContext(),
                GsFlueTestsActivity.class);
        intent.putExtra("job_id", getWorkflow()
                .getJob().getJobId());

        Log.d(TAG, "Current screen that I am sending back is " + screenToReturnToID);

        intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", screenToReturnToID);

        // The appliance goes back to the previous screen together with its position, keeping it
        // tied to the same list entry instead of becoming a new one.
        intent.putExtra("APPLIANCE_EXTRA", gasSafeAppliance);

        if (gasSafeAppliancePosition != null) {
            intent.putExtra("APPLIANCE_POSITION", gasSafeAppliancePosition);
        }
        startActivity(intent);
        finish();

    }

    /**
     * hasValidationPassed is declared elsewhere. Once set, it makes later calls return at once, so
     * a second continue press cannot add the appliance twice or open a second dialog.
     */
    @Override
    public void onValidationSucceeded() {

        if (hasValidationPassed) {
            return;
        }

        hasValidationPassed = true;


        updateData();

        GasSafeInspection gasSafeInspection = getWorkflow().getGasSafeInspection();
        ArrayList<GSAppliance> gsAppliances = gasSafeInspection.getAppliances();

        // With position 2, the third entry is replaced. With no position, the appliance is added
        // at the end of the list.
        if (gasSafeAppliancePosition != null) {
            gsAppliances.set(gasSafeAppliancePosition, gasSafeAppliance);
        } else {
            gsAppliances.add(gasSafeAppliance);
        }

        // The list and the inspection are written back through their setters, so the workflow
        // holds the updated appliance list.
        gasSafeInspection.setAppliances(gsAppliances);
        getWorkflow().setGasSafeInspection(gasSafeInspection);


        /**
         * Submit an activity log for appliance added.
         */
        submitActivityLogs(ActivitiesEnum.APPLIANCE_ADDED.toString(), false);


        // When any checked answer is a fail or a no, the user is asked whether to record a fault.
        // Otherwise the flow goes straight to the appliance list.
        if (hasFaults()) {
            createAddFaultDialog();
        } else {
            Intent intent = new Intent(getApplicationContext(),
                    GsApplianceListActivity.class);
            intent.putExtra("job_id",
                    getWorkflow().getJob().getJobId());

            Log.d(TAG, "Current screen that I am sending back is " + screenToReturnToID);

            intent.putExtra("CURRENT_SCREEN_ID", screenToReturnToID);
            startActivity(intent);
            finish();

        }
    }


    /**
     * Only the first failing view arrives here. RadioGroups get a red box because they have no
     * error text of their own; EditTexts get focus plus an inline error, and other views a toast.
     */
    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        String message = failedRule.getFailureMessage();

        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText) failedView).setError(message);
        } else if (failedView instanceof RadioGroup) {
            ((RadioGroup) failedView).setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.error_box));
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true at the first match. The flue spillage and flue flow tests count as faults when
     * equal to the "Fail" label. Safety device, termination, flue visual, ventilation and
     * safe-to-use count when equal to "No". Landlord appliance, inspected and serviced are never
     * checked. For example, flue spillage "FAIL" matches "Fail" because case is ignored, so the
     * method returns true before any later field is read.
     */
    private boolean hasFaults() {
        String failLabel = getString(R.string.radio_fail);
        String noLabel = getString(R.string.label_no);
        if (gasSafeAppliance.getFlueSpillageTest().equalsIgnoreCase(failLabel)) {
            return true;
        } else if (gasSafeAppliance.getFlueFlowTest().equalsIgnoreCase(failLabel)) {
            return true;
        } else if (gasSafeAppliance.getSafetyDeviceTest().equalsIgnoreCase(noLabel)) {
            return true;
        } else if (gasSafeAppliance.getSatisfactoryTermination().equalsIgnoreCase(noLabel)) {
            return true;
        } else if (gasSafeAppliance.getFlueVisualCondition().equalsIgnoreCase(noLabel)) {
            return true;
        } else if (gasSafeAppliance.getAdequateVentilation().equalsIgnoreCase(noLabel)) {
            return true;
        } else if (gasSafeAppliance.getSafeToUse().equalsIgnoreCase(noLabel)) {
            return true;
        }

        return false;
    }
}
