/*
 * Second step of adding a gas appliance: it records the spillage test and smoke pellet test
 * answers and a combustion analyser reading on the appliance passed from
 * GsApplianceDetailsActivity. loadData takes the appliance, position and return screen from the
 * bundle, and onStart binds the views and fills them once. Continue validates, then updateData
 * writes the answers back and the appliance moves on to GsInspectionDetailsActivity. Back instead
 * carries the current answers, without validation, back to the details screen.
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
import com.mobsandgeeks.saripaar.annotation.NumberRule;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.MMWMenuOptions;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSAppliance;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

public class GsFlueTestsActivity extends WorkflowTypeActivity implements Validator.ValidationListener {
	private static final String TAG = "GsFlueTestsActivity";
	
	/**
	 * loadData only assigns this from APPLIANCE_EXTRA and setupData reads from it, so callers must
	 * supply that extra.
	 */
	private GSAppliance gasSafeAppliance;
	private Integer gasSafeAppliancePosition = null;
	
	private String screenToReturnToID;
	
	/**
	 * Lets setupData run on the first onStart only, so answers entered before the activity was
	 * stopped are kept.
	 */
	private boolean viewsPopulated = false;
	
	/**
	 * Saripaar checks the text as a double; it carries no Required rule, unlike the two radio
	 * groups.
	 */
	@NumberRule(order=3, type=NumberRule.NumberType.DOUBLE)
	private EditText combustionReading;

	/**
	 * Orders 1 and 2 put the radio groups ahead of the reading in the validation sequence.
	 */
	@Required(order=1)
	private RadioGroup spillageTestRadioGroup;

	@Required(order=2)
	private RadioGroup smokePelletRadioGroup;
	
	private Validator validator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentView(R.layout.gs_flue_tests);
		
		validator = new Validator(this);
		validator.setValidationListener(this);
		
		enableMenuOption(MMWMenuOptions.ADD_FAULT);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if(mEnableNavigateSpinner)
		{
			hideSpinner();
		}
	}

	@Override
	public void performHoldAction() {
		// When the job is not on hold, the user must confirm before the base hold action runs; if
		// it is already on hold, the base action runs at once.
		if(!getWorkflow().isOnHold()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Putting this job on hold will cancel adding this fault, do you wish to continue?")
			.setCancelable(false)
			.setNeutralButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Perform hold action
					GsFlueTestsActivity.super.performHoldAction();
				}
			})
			.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		else {
			super.performHoldAction();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Views are bound again on every start, while the appliance is copied into them only the
		// first time.
		setUpViews();
		if(!viewsPopulated) {
			setupData();
			viewsPopulated = true;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Uses the same keys that loadData reads, so a recreated activity gets back the appliance,
		// its position and the return screen.
		outState.putParcelable("APPLIANCE_EXTRA", gasSafeAppliance);
		
		if(gasSafeAppliancePosition!=null) {
			outState.putInt("APPLIANCE_POSITION", gasSafeAppliancePosition);
		}

		if(this.screenToReturnToID!=null) {
			outState.putString("RETURN_TO_SPECIFIC_SCREEN", this.screenToReturnToID);
		}
		
		super.onSaveInstanceState(outState);		
	}

	@Override
	protected void setupAttributes() {

	}

	@Override
	protected void setupUI() {

	}
	
	public void onContinueButtonPress(View view) {
		// The result arrives in onValidationSucceeded or onValidationFailed.
		validator.validate();
	}

	public void onCancelButtonPress(View view) {
		doCancel();
	}
	
	/**
	 * Stores each radio answer as its button label, which is empty when unchecked, plus the raw
	 * reading text; it runs both after validation and on Back.
	 */
	private void updateData() {
		gasSafeAppliance.setFlueSpillageTest(GasSafeHelper.getSelectedRadioButtonLabel(this, spillageTestRadioGroup));
		gasSafeAppliance.setFlueFlowTest(GasSafeHelper.getSelectedRadioButtonLabel(this, smokePelletRadioGroup));
		gasSafeAppliance.setCombustionAnalyserReading(combustionReading.getText().toString());
	}
	
	@Override
	public void onBackPressed() {
		// Saving first means the answers travel back inside the appliance, so they reappear if the
		// user returns to this screen from the details screen.
		updateData();
		
		// Return to the appliance details screen
		Intent i = new Intent(getApplicationContext(), GsApplianceDetailsActivity.class);
		i.putExtra("job_id", getWorkflow().getJob().getJobId());
		Log.d(TAG, "Current screen that I am sending back is "+screenToReturnToID);
		i.putExtra("RETURN_TO_SPECIFIC_SCREEN", screenToReturnToID);
		i.putExtra("APPLIANCE_EXTRA", gasSafeAppliance);
		if(gasSafeAppliancePosition!=null) {
			i.putExtra("APPLIANCE_POSITION", gasSafeAppliancePosition);
		}
		// Back opens the details screen directly with the same extras instead of returning through
		// the activity stack, and this screen finishes.
		startActivity(i);
		finish();
	}
	
	@Override
	protected void loadData(Bundle data) {
		super.loadData(data);

		if(data.containsKey("RETURN_TO_SPECIFIC_SCREEN")) {
			this.screenToReturnToID = data.getString("RETURN_TO_SPECIFIC_SCREEN");
		}
		
		// No empty appliance is created when this key is missing.
		if(data.containsKey("APPLIANCE_EXTRA")) {
			this.gasSafeAppliance = data.getParcelable("APPLIANCE_EXTRA");
		}
		
		if(data.containsKey("APPLIANCE_POSITION")) {
			this.gasSafeAppliancePosition = data.getInt("APPLIANCE_POSITION");
			Log.d(TAG, "Got current part position");
		}
	}

	/**
	 * Checking a button removes the error_box background that onValidationFailed puts on a group.
	 */
	private void setUpViews() {
		combustionReading = (EditText) findViewById(R.id.combustion_reading);
		smokePelletRadioGroup = (RadioGroup) findViewById(R.id.radio_smoke_pellet_test);
		smokePelletRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.setBackgroundDrawable(null);
			}
		});
		
		spillageTestRadioGroup = (RadioGroup) findViewById(R.id.radio_spillage_test);
		spillageTestRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.setBackgroundDrawable(null);
			}
		});
	}

	/**
	 * Answers are restored by label; a stored value that matches no button leaves that group
	 * unchanged.
	 */
	private void setupData() {
		GasSafeHelper.selectRadioButton(spillageTestRadioGroup, gasSafeAppliance.getFlueSpillageTest());
		GasSafeHelper.selectRadioButton(smokePelletRadioGroup, gasSafeAppliance.getFlueFlowTest());
		combustionReading.setText(gasSafeAppliance.getCombustionAnalyserReading());
	}
	
	private boolean hasFaults() {
		return false;
	} 
	
	/**
	 * On Yes, the screen finishes without copying its answers into the appliance.
	 */
	private void doCancel() {
		String warningMessage= getString(R.string.message_cancel_add_gs_appliance);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(GsFlueTestsActivity.this);
		builder.setMessage(warningMessage).setCancelable(false).setNeutralButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent();
				i.putExtras(mNavigation.getIntentData());
				i.putExtra("job_id", getWorkflow().getJob().getJobId());
				GsFlueTestsActivity.this.finish();
			}
		})
		.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
        alert.show();
	}

	@Override
	public void onValidationSucceeded() {
		// The inherited hasValidationPassed flag lets this body run only once, so repeated
		// Continue taps cannot open the next screen twice.
		if(hasValidationPassed) {
			return;
		}
		
		hasValidationPassed = true;
		updateData();
		
		// The same extras go on to the inspection details screen, and this activity finishes so
		// that screen takes its place.
		Intent i = new Intent(getApplicationContext(), GsInspectionDetailsActivity.class);
		i.putExtra("job_id", getWorkflow().getJob().getJobId());
		Log.d(TAG, "Current screen that I am sending back is "+screenToReturnToID);
		i.putExtra("RETURN_TO_SPECIFIC_SCREEN", screenToReturnToID);
		i.putExtra("APPLIANCE_EXTRA", gasSafeAppliance);
		if(gasSafeAppliancePosition!=null) {
			i.putExtra("APPLIANCE_POSITION", gasSafeAppliancePosition);
		}
		startActivity(i);
		GsFlueTestsActivity.this.finish();
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		// An EditText gets focus and an inline error, a RadioGroup gets the error_box background,
		// and anything else gets a short toast.
		String message = failedRule.getFailureMessage();
		 
	    if (failedView instanceof EditText) {
	    	failedView.requestFocus();
	        ((EditText) failedView).setError(message);
	    } else if (failedView instanceof RadioGroup) {
	    	((RadioGroup) failedView).setBackgroundDrawable(getResources().getDrawable(R.drawable.error_box));
	    } else {
	        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	    }
	}

}
