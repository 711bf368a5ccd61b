/*
 * Workflow screen with four required pipework questions: visual inspection, emergency control, gas
 * tightness and equipotential bonding. Each is a radio group that is prefilled from the stored
 * inspection and saved back after validation passes. onCreate loads the inspection, binds and
 * prefills the groups, then builds the validator. The Continue button and a forward pick on the
 * navigation spinner both go through validator.validate(). The callbacks then either write all
 * four answers and navigate, or flag the failing group. The hasValidationPassed flag from the base
 * class stops a repeated success from saving or navigating twice.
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

public class GsInstallationPipeworkActivity extends WorkflowTypeActivity implements Validator.ValidationListener {
	
	/**
	 * The order values set the sequence in which Saripaar checks the four groups: visual
	 * inspection first and bonding last.
	 */
	@Required(order = 1)
	private RadioGroup radioVisualInspectionGroup;
	/**
	 * Second rule. It is checked after the visual inspection group.
	 */
	@Required(order = 2)
	private RadioGroup radioEmergencyControl;
	/**
	 * Third rule. This group is bound to the radio_satisfactory_gas view and feeds the pipework
	 * tightness value.
	 */
	@Required(order = 3)
	private RadioGroup radioSatisfactoryRadio;
	/**
	 * Fourth and last rule. It covers the equipotential bonding group.
	 */
	@Required(order = 4)
	private RadioGroup radioEquipotentailRadio;
	private FontAwesomeButton continueButton;
	private GSInspection inspection;
	private Validator validator;
	/**
	 * Becomes true only after a real touch on the navigation spinner, so selection events raised
	 * before any touch do not navigate.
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
		setupContentView(R.layout.gs_installation_pipework);
		
		// Must be loaded before setupData, which reads the four stored pipework answers from it.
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

		// Built after setUpViews has assigned all four annotated groups, which validate() will
		// inspect.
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
                    userInteracted = true;
                    // Not consuming the touch lets the spinner open normally.
                    return false;
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position,
                                           long arg3) {
                    if (userInteracted) {
                        // A jump backwards navigates without validating. A forward jump first
                        // records the target and validates, so that unanswered questions cannot be
                        // skipped by the spinner.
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
		// Each group's checked label goes to one pipework field. This pairing must match the one
		// used in setupData, or the answers would be restored into the wrong groups.
		inspection.setPipeworkVisual(GasSafeHelper.getSelectedRadioButtonLabel(this, radioVisualInspectionGroup));
		inspection.setPipeworkAccessible(GasSafeHelper.getSelectedRadioButtonLabel(this, radioEmergencyControl));
		inspection.setPipeworkTightness(GasSafeHelper.getSelectedRadioButtonLabel(this, radioSatisfactoryRadio));
		inspection.setPipeworkBonding(GasSafeHelper.getSelectedRadioButtonLabel(this, radioEquipotentailRadio));
		
		// The workflow's copy is replaced so that later screens and saving see the new answers.
		getWorkflow().getGasSafeInspection().setInspection(inspection);
	}
	
	private void setUpViews() {
		radioVisualInspectionGroup = (RadioGroup) findViewById(R.id.radio_visual_inspection);
		radioVisualInspectionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// All four groups use this same listener body, which removes the error_box
				// background as soon as the group gets a selection.
				group.setBackgroundDrawable(null);
			}
		});
		
		radioEmergencyControl = (RadioGroup) findViewById(R.id.radio_emergency_control);
		radioEmergencyControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.setBackgroundDrawable(null);
			}
		});
		
		radioSatisfactoryRadio = (RadioGroup) findViewById(R.id.radio_satisfactory_gas);
		radioSatisfactoryRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.setBackgroundDrawable(null);
			}
		});

		radioEquipotentailRadio = (RadioGroup) findViewById(R.id.radio_equipotential_bonding);
		radioEquipotentailRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.setBackgroundDrawable(null);
			}
		});
	}
	

	private void setupData() {
		// The same field-to-group pairing as updateData, run once in onCreate to show the previous
		// answers.
		GasSafeHelper.selectRadioButton(radioVisualInspectionGroup, inspection.getPipeworkVisual());
		GasSafeHelper.selectRadioButton(radioEmergencyControl, inspection.getPipeworkAccessible());
		GasSafeHelper.selectRadioButton(radioSatisfactoryRadio, inspection.getPipeworkTightness());
		GasSafeHelper.selectRadioButton(radioEquipotentailRadio, inspection.getPipeworkBonding());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onValidationSucceeded() {
		
		// If validation succeeds twice, for example from a double tap, the first call saves and
		// navigates and the second stops here.
		if (hasValidationPassed) {
			return;
		}
		hasValidationPassed = true;
		updateData();
		
		// A forward spinner pick navigates to the chosen position. Continue goes to the next
		// workflow screen.
		if (spinnerClicked) {
			spinnerClicked(spinnerItem);
		} else {
			initNextWorkflowScreen();
		}
	}
	
	@Override
	public void onValidationFailed (View failedView, Rule<?> failedRule) {
		
		String message = failedRule.getFailureMessage();

	    // Only the first view reported per call is flagged. A radio group gets the error_box
	    // background, which its change listener clears later.
	    if (failedView instanceof EditText) {
	        failedView.requestFocus();
	        ((EditText) failedView).setError(message);   
	    } else if (failedView instanceof RadioGroup) {
	    	((RadioGroup) failedView).setBackgroundDrawable(getResources().getDrawable(R.drawable.error_box));
	    } else {
	        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	    }
	    // A pending spinner jump is reset only when this validation came from the spinner.
	    if (spinnerClicked) {
    		resetSpinnerItem();
    	}
	}
	
}
