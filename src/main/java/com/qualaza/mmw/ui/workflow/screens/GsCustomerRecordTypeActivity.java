/*
 * Asks how the customer should receive the gas safety record and which email to use, then saves
 * that choice on the workflow's inspection. A radio group, required by the Saripaar validator,
 * picks the record type. Choosing paper locks the email field to the stored customer email and
 * drops its rule; any other choice unlocks the field and adds the email pattern rule. Continuing
 * by button or spinner runs the validator, whose callbacks either save and navigate once, guarded
 * by hasValidationPassed, or mark the failing view. updateData copies the choice and email into
 * the inspection on success and in onPause.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSInspection;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GasSafeInspection;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.screens.gassafe.GasSafeHelper;

import java.util.regex.Pattern;

/**
 * Activity for GasSafe Customer Copy screen
 *
 *
 */
public class GsCustomerRecordTypeActivity extends WorkflowTypeActivity implements Validator.ValidationListener {

    /**
     * Marked required for the validator; when it fails, onValidationFailed gives the group an
     * error background.
     */
    @Required(order = 1)
    private RadioGroup recordType;

    /**
     * Label of the checked radio button; it stays empty until one is chosen, and then updateData
     * leaves the copy flags alone.
     */
    private String typeOfRecord = "";

    private Validator validator;
    private EditText email;
    private static final String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
            + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+";
    /**
     * Inspection details fetched once in onCreate and edited by updateData.
     */
    private GSInspection inspection;

    Boolean userInteracted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupContentView(R.layout.gs_customer_record_type);

        inspection = getWorkflow().getGasSafeInspection().getInspection();

        setUpViews();

        validator = new Validator(this);
        // The email field starts with no rule, because it stays disabled until a non-paper record
        // type is picked.
        validator.removeRulesFor(email);
        validator.setValidationListener(this);
    }

    /**
     * Method used for after the spinner has been created so that it listens for item selected
     *
     * @param savedInstanceState is the bundle of information passed to activity
     */
    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mEnableNavigateSpinner) {
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userInteracted = true;
                    return false;
                }
            });
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    if (userInteracted) {
                        // When previousScreenSpinner accepts the position, navigation happens at
                        // once; otherwise the target is stored and validation decides.
                        if (previousScreenSpinner(position)) {
                            spinnerClicked(position);
                        } else {
                            //spinner req action
                            spinnerClicked = true;
                            spinnerItem = position;
                            onContinueButtonPress(view);
                        }
                    }
                }
            });
        }


    }

    private void setUpViews() {

        recordType = (RadioGroup) findViewById(R.id.radio_record_type);
        recordType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears the error background that a failed required check put on the group.
                recordType.setBackgroundDrawable(null);
                typeOfRecord = GasSafeHelper.getSelectedRadioButtonLabel(GsCustomerRecordTypeActivity.this, recordType);

                // Paper restores the stored customer email and locks the field without validation;
                // email or the other option enables the field and checks it against the pattern.
                if (typeOfRecord.equals(getString(R.string.label_paper))) {
                    email.setText(getWorkflow().getGasSafeInspection().getCustomerEmail());
                    email.setEnabled(false);
                    email.setFocusable(false);
                    validator.removeRulesFor(email);

                } else {
                    validator.put(email, validateEmail("Invalid Email Address"));
                    email.setEnabled(true);
                    email.setFocusableInTouchMode(true);
                }
            }
        });

        email = (EditText) findViewById(R.id.email);
        // The field starts with the stored customer email and stays locked until a radio button is
        // checked.
        email.setText(getWorkflow().getGasSafeInspection().getCustomerEmail());

        // if there's an owner email show it
        if (getWorkflow().getGasSafeInspection().getOwnerEmail() != null && !getWorkflow().getGasSafeInspection().getOwnerEmail().equals("")) {
            // The owner note shows only when the owner email is non-null and non-empty.
            TextView ownerEmailText = (TextView) findViewById(R.id.ownerEmail);
            ownerEmailText.setText("A copy will also be sent to " + getWorkflow().getGasSafeInspection().getOwnerEmail());
        }

        email.setEnabled(false);
        email.setFocusable(false);
    }

    public void onContinueButtonPress(View view) {
        // The result arrives through onValidationSucceeded or onValidationFailed.
        validator.validate();
    }

    private boolean isValidEmail(String enteredEmail) {
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        return pattern.matcher(enteredEmail).matches();
    }

    public static Rule<TextView> validateEmail(final String failureMessage) {

        return new Rule<TextView>(failureMessage) {
            @Override
            public boolean isValid(TextView editText) {

                // The text is trimmed, so input of only whitespace fails as empty; the pattern is
                // compiled on each check.
                String email = editText.getText().toString().trim();
                if (email == null || email.isEmpty()) return false;

                Pattern pattern = Pattern.compile(EMAIL_PATTERN);
                return pattern.matcher(email).matches();

            }
        };
    }

    @Override
    protected void setupUI() {

    }

    @Override
    protected void setupAttributes() {

    }

    private void updateData() {

        // Paper sets paper yes and electronic no, and email does the reverse. Any other non-empty
        // label sets both to yes, while no selection leaves both as they were.
        if (typeOfRecord.equals(getString(R.string.label_paper))) {
            inspection.setPaperCopy(getString(R.string.label_yes));
            inspection.setElectronicCopy(getString(R.string.label_no));
        } else if (typeOfRecord.equals(getString(R.string.label_email))) {
            inspection.setElectronicCopy(getString(R.string.label_yes));
            inspection.setPaperCopy(getString(R.string.label_no));
        } else if (!typeOfRecord.isEmpty()) {
            inspection.setPaperCopy(getString(R.string.label_yes));
            inspection.setElectronicCopy(getString(R.string.label_yes));
        }

        GasSafeInspection gsInspection = getWorkflow().getGasSafeInspection();
        // The email text is saved for every type, so paper stores back the value the field was
        // reset to.
        gsInspection.setCustomerEmail(email.getText().toString());
        gsInspection.setInspection(inspection);

        getWorkflow().setGasSafeInspection(gsInspection);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps the choice even when the user leaves without continuing.
        updateData();
    }

    /**
     * Callback method for validator
     */
    @Override
    public void onValidationSucceeded() {
        // Guard: once navigation has started, repeated validations do nothing.
        if (hasValidationPassed) {
            return;
        }

        hasValidationPassed = true;
        // Data is saved before navigating, so the next screen sees the chosen record type.
        updateData();
        if (spinnerClicked) {
            spinnerClicked(spinnerItem);
        } else {
            initNextWorkflowScreen();
        }

    }

    /**
     * Callback method for validator
     */
    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        String message = failedRule.getFailureMessage();

        // A failing EditText gets focus and the rule's message, and a RadioGroup gets the error
        // background until its next change. Any other view gets a toast.
        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText) failedView).setError(message);
        } else if (failedView instanceof RadioGroup) {
            ((RadioGroup) failedView).setBackgroundDrawable(getResources().getDrawable(R.drawable.error_box));
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        // The screen stays open, so a pending spinner choice is undone.
        if (spinnerClicked) {
            resetSpinnerItem();
        }

    }
}
