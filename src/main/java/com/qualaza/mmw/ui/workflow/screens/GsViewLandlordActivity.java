/*
 * Shows the landlord's name and address from the workflow's gas safe inspection, with a start
 * button that moves on to the next workflow screen. The return target comes from the
 * RETURN_TO_SPECIFIC_SCREEN intent extra. The button label depends on the workflow status. Each
 * time the screen starts, the button is enabled or disabled depending on whether the status marks
 * the job as on hold.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GasSafeInspection;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

public class GsViewLandlordActivity extends WorkflowTypeActivity {
	
	FontAwesomeButton btnCall;
	FontAwesomeButton btnHold;
	FontAwesomeButton btnStart;
	TextView textAdd1, textAdd2, textName, textPostcode;
	GasSafeInspection gsInspection;
	
	

	@Override
	protected void setupUI() {
		
	}

	@Override
	protected void setupAttributes() {
		
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentView(R.layout.gs_landlord_details);
		
		// The target screen is taken from the intent extra, which may be absent.
		setTargetScreen(getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
		
		gsInspection = getWorkflow().getGasSafeInspection();
		
		fillInDetails();
		// The result is unused, and the call is skipped when the owner contact number is null.
		if (gsInspection.getOwnerContactNumber() != null) {
			gsInspection.getOwnerContactNumber().length();
		}

		btnStart = (FontAwesomeButton) findViewById(R.id.btnContinue);
		

		// Any status other than exactly "NEW" relabels the button, because the job has already
		// been started.
		if (!getWorkflow().getStatus().equals("NEW")) {
			btnStart.setText("Continue Job");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, after onCreate has found btnStart, so a change in hold status is
		// reflected when the user returns.
		setHoldButton();
	}

	public void onStartButtonPress (View v) {
		if (hasValidationPassed) {
			return;
		}
		hasValidationPassed = true;
		
		initNextWorkflowScreen();
	}


	private void setHoldButton() {
		// A held job shows the continue label with the button disabled. Any other status leaves
		// the button enabled.
		if (isHeld()) {
			btnStart.setText(Integer.valueOf(R.string.label_continue));
			setButtonsForOffHold();
		} else {
			setButtonsForOnHold();
		}

	}

	private void setButtonsForOnHold () {
		btnStart.setEnabled(true);
	}

	private void setButtonsForOffHold () {
		btnStart.setEnabled(false);
	}

	private boolean isHeld() {
		// A substring match, so any status text that contains ON_HOLD counts as held.
		if (getWorkflow().getStatus().contains(JobStatusEnum.ON_HOLD.toString())) {
			return true;
		}
		return false;
	}
	
	private void fillInDetails() {
		textName = (TextView) findViewById(R.id.gs_landlord_name);
		// Title and name are joined with a single space.
		textName.setText(gsInspection.getOwnerTitle() + " " + gsInspection.getOwnerName());
		
		textAdd1 = (TextView) findViewById(R.id.gs_landlord_address_1);
		textAdd1.setText(gsInspection.getOwnerAddress1());
		
		textAdd2 = (TextView) findViewById(R.id.gs_landlord_address_2);
		textAdd2.setText(gsInspection.getOwnerAddress2());
		
		textPostcode = (TextView) findViewById(R.id.gs_landlord_postcode);
		textPostcode.setText(gsInspection.getOwnerPostcode());
	}

}
