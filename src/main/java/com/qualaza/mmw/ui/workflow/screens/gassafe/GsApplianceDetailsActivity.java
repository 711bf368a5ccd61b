/*
 * Form screen for one gas appliance's location, make, model, type, fuel type, operating pressure,
 * pressure unit and correct-operation answer; it is the step before the flue tests screen.
 * loadData takes the appliance, its list position and the return screen from the incoming bundle,
 * and onStart binds the views and copies the appliance into them once. Continue runs the Saripaar
 * validator over the annotated fields. On success the form values are written into the appliance,
 * which goes with the same extras to GsFlueTestsActivity. Cancel and Back both ask for
 * confirmation and then return to GsApplianceListActivity.
 */
package com.qualaza.mmw.ui.workflow.screens.gassafe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.MMWMenuOptions;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSAppliance;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.screens.GsApplianceListActivity;

public class GsApplianceDetailsActivity extends WorkflowTypeActivity implements Validator.ValidationListener {

	private static final String TAG = "GsApplianceDetailsActivity";
	
	/**
	 * Appliance being edited, taken from APPLIANCE_EXTRA or created empty, and passed on to the
	 * next screen.
	 */
	private GSAppliance gasSafeAppliance;
	/**
	 * List index of an existing appliance; it stays null for a new one and is only forwarded when
	 * set.
	 */
	private Integer gasSafeAppliancePosition = null;
	/**
	 * Screen ID received from the caller and handed on unchanged to whichever screen opens next.
	 */
	private String screenToReturnToID;
	/**
	 * Set after the first setupData so later onStart calls keep what the user has typed.
	 */
	private boolean isDataShown = false;
	
	/**
	 * The order values set the sequence in which Saripaar applies these rules across all fields.
	 */
	@Required(order=1)
	@TextRule(order=2, maxLength = 255, minLength = 1)
	private EditText location;
	
	@Required(order=3)
	@TextRule(order=4, maxLength = 255, minLength = 1)
	private EditText make;
	
	@Required(order=5)
	@TextRule(order=6, maxLength = 255, minLength = 1)
	private EditText model;
	
	@Required(order=7)
	@TextRule(order=8, maxLength =255, minLength = 1)
	private EditText type;
	
	@Required(order=9)
	private RadioGroup radioFuelType;
	
	@Required(order=11)
	@TextRule(order=12, maxLength = 20, minLength = 1)
	private EditText operatingPressure;
	
	@Required(order=13)
	private RadioGroup radioPressureUnit;
	
	@Required(order=14)
	private RadioGroup radioCorrectOperation;

	private Validator validator;
	
	/**
	 * Binds every form view and attaches listeners that undo the marks set by onValidationFailed:
	 * typing clears an EditText's error, and checking a button removes a group's error_box
	 * background.
	 */
	private void setUpViews() {
		
		location = (EditText) findViewById(R.id.location);
		location.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				location.setError(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		make = (EditText) findViewById(R.id.make);
		make.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				make.setError(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		model = (EditText) findViewById(R.id.model);
		model.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				model.setError(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		type = (EditText) findViewById(R.id.type);
		type.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				type.setError(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		operatingPressure = (EditText) findViewById(R.id.operating_pressure);
		operatingPressure.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				operatingPressure.setError(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		radioFuelType = (RadioGroup) findViewById(R.id.radio_fuel_type);
		radioFuelType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.setBackgroundDrawable(null);
			}
		});
		
		radioCorrectOperation = (RadioGroup) findViewById(R.id.radio_correct_operation);
		radioCorrectOperation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.setBackgroundDrawable(null);
			}
		});
		
		radioPressureUnit = (RadioGroup) findViewById(R.id.radio_pressure_unit);
		radioPressureUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.setBackgroundDrawable(null);
			}
		});
	}

	/**
	 * Radio groups are restored by matching the stored label text through GasSafeHelper, so a
	 * value that matches no button leaves that group unchanged.
	 */
	private void setupData() {
		location.setText(gasSafeAppliance.getLocation());
		type.setText(gasSafeAppliance.getType());
		make.setText(gasSafeAppliance.getMake());
		model.setText(gasSafeAppliance.getModel());
		GasSafeHelper.selectRadioButton(radioFuelType, gasSafeAppliance.getFlueType());
		operatingPressure.setText(gasSafeAppliance.getOperatingPressure());
		GasSafeHelper.selectRadioButton(radioPressureUnit, gasSafeAppliance.getOperatingPressureUnit());
		GasSafeHelper.selectRadioButton(radioCorrectOperation, gasSafeAppliance.getSafetyDeviceTest());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentView(R.layout.gs_appliance_details);
		
		// The validator scans this activity's annotated view fields, so setUpViews must have
		// assigned them before validate is called.
		validator = new Validator(this);
		validator.setValidationListener(this);
		
		Log.d(TAG, "In correct GsAppliance");	
		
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
	protected void onStart() {
		super.onStart();
		// Views are bound again on every start, but the appliance is copied in only once, so
		// coming back to this screen does not overwrite edits.
		setUpViews();
		if(!isDataShown) {
			setupData();
			isDataShown = true;
		}
	}
	
	@Override
	protected void setupUI() {	
	}
	
	@Override
	protected void setupAttributes() {
	}

	@Override
	public void performHoldAction() {
		// When the job is not on hold, the user must confirm, because holding abandons this
		// appliance; if it is already on hold, the base action runs at once.
		if(!getWorkflow().isOnHold()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Putting this job on hold will cancel adding this appliance, do you wish to continue?")
			.setCancelable(false)
			.setNeutralButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Perform hold action
					GsApplianceDetailsActivity.super.performHoldAction();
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
	
	public void onContinueButtonPress(View view) {
		// The result arrives in onValidationSucceeded or onValidationFailed.
		validator.validate();
	}
	
	@Override
	protected void loadData(Bundle data) {
		super.loadData(data);

		if(data.containsKey("RETURN_TO_SPECIFIC_SCREEN")) {
			this.screenToReturnToID = data.getString("RETURN_TO_SPECIFIC_SCREEN");
		}
		
		// With no APPLIANCE_EXTRA this is a new appliance, so an empty one is created for the form
		// to fill.
		if(data.containsKey("APPLIANCE_EXTRA")) {
			gasSafeAppliance = data.getParcelable("APPLIANCE_EXTRA");
		}
		else {
			gasSafeAppliance = new GSAppliance();
		}

		// An absent key leaves the position null, which marks the appliance as new for the screens
		// that follow.
		if(data.containsKey("APPLIANCE_POSITION")) {
			gasSafeAppliancePosition = data.getInt("APPLIANCE_POSITION");
			Log.d(TAG, "Got current part position");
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

	/**
	 * True only when the checked correct-operation button's text equals the label_no string,
	 * ignoring case; nothing checked gives false.
	 */
	private boolean hasFaults() {
		boolean hasFault = false;
		
		int selectedId = radioCorrectOperation.getCheckedRadioButtonId();
        if(selectedId >= 0) {
            // find the radiobutton by returned id
            RadioButton selectedButton = (RadioButton) findViewById(selectedId);
            hasFault = selectedButton.getText().toString().equalsIgnoreCase(getString(R.string.label_no));
        }

		return hasFault;
	}
	
	@Override
	public void onBackPressed() {
		// Back behaves like Cancel, so leaving this screen always goes through the confirmation
		// dialog.
		doCancel();
	}
	
	public void onCancelButtonPress(View v) {
		doCancel();
	}
	
	/**
	 * On Yes, opens the appliance list for this job with the return screen as CURRENT_SCREEN_ID
	 * and finishes this screen; the appliance is not written anywhere.
	 */
	private void doCancel() {
		String warningMessage= getString(R.string.message_cancel_add_gs_appliance);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(GsApplianceDetailsActivity.this);
		builder.setMessage(warningMessage).setCancelable(false).setNeutralButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(getApplicationContext(), GsApplianceListActivity.class);
				i.putExtra("job_id", getWorkflow().getJob().getJobId());
				Log.d(TAG, "Current screen that I am sending back is "+screenToReturnToID);
				i.putExtra("CURRENT_SCREEN_ID", screenToReturnToID);
				startActivity(i);
				finish();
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
		// The inherited hasValidationPassed flag lets this body run only once, so a repeated
		// Continue tap cannot open the flue tests screen twice.
		if(hasValidationPassed) {
			return;
		}
		hasValidationPassed = true;
		
		// Form values are copied into the appliance only after validation has succeeded.
		gasSafeAppliance.setLocation(location.getText().toString());
		gasSafeAppliance.setMake(make.getText().toString());
		gasSafeAppliance.setModel(model.getText().toString());
		gasSafeAppliance.setOperatingPressure(operatingPressure.getText().toString());
		gasSafeAppliance.setType(type.getText().toString());
        // Radio answers are stored as the checked button's label; an unchecked group stores an
        // empty string.
        gasSafeAppliance.setFlueType(GasSafeHelper.getSelectedRadioButtonLabel(this, radioFuelType));
        gasSafeAppliance.setOperatingPressureUnit(GasSafeHelper.getSelectedRadioButtonLabel(this, radioPressureUnit));
        gasSafeAppliance.setSafetyDeviceTest(GasSafeHelper.getSelectedRadioButtonLabel(this, radioCorrectOperation));
		
		// The flue tests screen receives the same extras and sends them back here when its Back is
		// pressed; finishing this activity lets that screen take its place.
		Intent i = new Intent(getApplicationContext(), GsFlueTestsActivity.class);
		i.putExtra("job_id", getWorkflow().getJob().getJobId());
		Log.d(TAG, "Current screen that I am sending back is "+screenToReturnToID);
		i.putExtra("RETURN_TO_SPECIFIC_SCREEN", screenToReturnToID);
		i.putExtra("APPLIANCE_EXTRA", gasSafeAppliance);
		if(gasSafeAppliancePosition!=null) {
			i.putExtra("APPLIANCE_POSITION", gasSafeAppliancePosition);
		}
		startActivity(i);
		GsApplianceDetailsActivity.this.finish();

	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		// Marks the failing view: an EditText gets focus and an inline error, a RadioGroup gets
		// the error_box background, and anything else gets a short toast.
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
