/*
 * Workflow screen that records who received the gas safety inspection, using one required radio
 * group that is prefilled from the stored inspection and saved back only after validation passes.
 * onCreate loads the inspection, binds and prefills the group, then builds the validator. The
 * Continue button and a forward pick on the navigation spinner both go through
 * validator.validate(). The callbacks then either save and navigate, or mark the group with an
 * error background. The hasValidationPassed flag from the base class keeps a repeated success from
 * saving or navigating twice.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.MMWMenuOptions;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSInspection;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.screens.gassafe.GasSafeHelper;

public class GsCustomerTypeActivity extends WorkflowTypeActivity implements Validator.ValidationListener {
	
	/**
	 * Saripaar checks this group when validate() runs. It is the only rule on this screen, so an
	 * unchecked group always ends in onValidationFailed with this view.
	 */
	@Required(order = 1)
	private RadioGroup radioCustomerType;
	private FontAwesomeButton continueButton;
	private GSInspection inspection;
	private Validator validator;
	/**
	 * Becomes true only after a real touch on the navigation spinner, so selection events fired
	 * before any touch are ignored.
	 */
	Boolean userInteracted = false;


	@Override
	protected void setupUI() {
		
	}

	@Override
	protected void setupAttributes() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentView(R.layout.gs_customer_type);
		
		// Must be loaded before setupData, which reads the stored receiver from it.
		inspection = getWorkflow().getGasSafeInspection().getInspection();
		
		setUpViews();
		setupData();
		
		continueButton = (FontAwesomeButton) findViewById(R.id.btnContinue);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onContinueButtonPress();
			}
		});

		// The validator checks the annotated fields of this activity. It is reached only through
		// onContinueButtonPress, which the button and spinner listeners call after onCreate has
		// bound the group.
		validator = new Validator(this);
		validator.setValidationListener(this);
		
		enableMenuOption(MMWMenuOptions.ADD_FAULT);
	}


	
	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The spinner listeners are attached only when the base class has enabled the navigation
        // dropdown.
        if (mEnableNavigateSpinner) {
            // bind the event handler after dropdown is initialised
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false leaves the touch unconsumed, so the spinner still opens as
                    // usual.
                    userInteracted = true;
                    return false;
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position,
                                           long arg3) {
                    if (userInteracted) {
                        // A jump to an earlier screen navigates at once without validating. A
                        // forward jump stores the target in spinnerClicked and spinnerItem, then
                        // validates, so that onValidationSucceeded goes there instead of to the
                        // next screen.
                        if (previousScreenSpinner(position)) {
                            spinnerClicked(position);
                        } else {
                            spinnerClicked = true;
                            spinnerItem = position;
                            onContinueButtonPress();
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });
        }
    }
	
	public void onContinueButtonPress () {
		validator.validate();
	}

	
	
	private void updateData() {
		// The label text of the checked button is stored, not its view id.
		inspection.setReceivedBy(GasSafeHelper.getSelectedRadioButtonLabel(GsCustomerTypeActivity.this, radioCustomerType));
		
		// Writes the updated inspection back to the workflow so later screens see the answer.
		getWorkflow().getGasSafeInspection().setInspection(inspection);
	}
	
	private void setUpViews() {
		radioCustomerType = (RadioGroup) findViewById(R.id.radio_customer_type);
		radioCustomerType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Clears the error_box background that onValidationFailed set once the user checks
				// any option.
				group.setBackgroundDrawable(null);
			}
		});
	}
	

	private void setupData() {
		// Hands the previously stored receiver to GasSafeHelper so that a returning user sees
		// their earlier answer.
		GasSafeHelper.selectRadioButton(radioCustomerType, inspection.getReceivedBy());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onValidationSucceeded() {
		
		// A double tap can trigger validation twice. The first success saves and navigates, and
		// the second returns here without doing anything.
		if (hasValidationPassed) {
			return;
		}
		hasValidationPassed = true;
		updateData();
		
		// If validation was started by a forward spinner pick, navigate to that spinner position.
		// Otherwise move on to the next workflow screen.
		if (spinnerClicked) {
			spinnerClicked(spinnerItem);
		} else {
			initNextWorkflowScreen();
		}
	}
	
	@Override
	public void onValidationFailed (View failedView, Rule<?> failedRule) {
		
		String message = failedRule.getFailureMessage();

	    // Feedback depends on the view type. A radio group, the only validated field here, gets
	    // the error_box background instead of a toast.
	    if (failedView instanceof EditText) {
	        failedView.requestFocus();
	        ((EditText) failedView).setError(message);   
	    } else if (failedView instanceof RadioGroup) {
	    	((RadioGroup) failedView).setBackgroundDrawable(getResources().getDrawable(R.drawable.error_box));
	    } else {
	        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	    }
	    // The pending spinner jump is reset only when this validation was started from the
	    // spinner.
	    if (spinnerClicked) {
    		resetSpinnerItem();
    	}
	}
	
}
