/*
 * Runs the first screen of a job: it marks the job started, stamps a timesheet start time when
 * timesheets are on, shows matching custom fields, and wires the navigation, arrive and fail-job
 * buttons. With the working-time preference on and the user clocked in, the travel button sets
 * working state 3 and stores a travel start time. The arrive and fail-job buttons instead set
 * state 1 and clear that time, and all three restart the service timer. When "force_travel_button"
 * is set, arrival stays blocked and dimmed until travel has been tapped.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.models.other.User;
import com.qualaza.mmw.models.workflow.screen.WorkflowButton;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Job;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobCustomFields;
import com.qualaza.mmw.processes.managers.services.usertimedirective.UserTimeDirectiveService;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

public class StartActivity extends WorkflowTypeActivity {

	private static String TAG = "StartJobActivity";

	private FontAwesomeButton buttonNav;
	private FontAwesomeButton buttonArrive;
	private Job job;
	/**
	 * Set only when the screen has an "arrived_log_button" attribute; its value is not read.
	 */
	private Boolean arrivedLogButtonClick = false;
	private Boolean forceTravelButton = true;
	/**
	 * Starts true so arrival is allowed unless the screen forces travel first.
	 */
	private Boolean travelButtonChecked = true;

	/**
	 * Filled with the workflow postcode on the first travel tap and reused after that.
	 */
	private String finalPostcode = null;

	@Override
	protected void setupUI() {

	}

	@Override
	protected void setupAttributes() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupContentView(R.layout.start_job);
		if(getCurrentScreen().hasAttribute("arrived_log_button")){
			arrivedLogButtonClick = true;
		}
		forceTravelButton = getCurrentScreen().getScreenAttributeBoolean("force_travel_button", false);
		if(forceTravelButton){
			travelButtonChecked = false;
		}
		// Runs on every creation of this screen, so the status is set to started again each time
		// the screen is shown.
		getWorkflow().setStatus(JobStatusEnum.JOB_STARTED.toString());

		if (Prefs.getBoolean("TIMESHEETS", false)) {
			// Timestamp format is day/month/two-digit year with 24-hour time to the second.
			getWorkflow().getJob().getSheetItem().setStartTime(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
			getWorkflow().getJob().getSheetItem().setJobId(getWorkflow().getJob().getJobId());
		}

		LinearLayout customFieldsLayout = findViewById(R.id.customfields_address_layout);

		ArrayList<CustomFields> currentScreenCustomfields = getCurrentScreen().getCustomFields();
		if (currentScreenCustomfields !=null && currentScreenCustomfields.size() != 0) {
			for (CustomFields fields : currentScreenCustomfields) {
				// Screen custom fields without a matching job field by value key are not shown.
				JobCustomFields matchedField = getWorkflow().getCustomField(fields.getValueKey());
				if(matchedField != null) {
					setupCustomFields(fields, matchedField, customFieldsLayout);
				}
			}
		}
		WorkflowButton navButton = getButton("NAVIGATION");
		buttonNav = findViewById(R.id.buttonNav);
		// The button is hidden only when both the workflow "navigation" attribute is false and the
		// screen has no NAVIGATION button.
		if (!getWorkflow().getWorkflowAttributeBoolean("navigation", false) && navButton == null) {
			// Hide
			buttonNav.setVisibility(View.GONE);
		} else {
			buttonNav.setOnClickListener(travelListener);
		}

		buttonArrive = findViewById(R.id.buttonArrive);
		buttonArrive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Check to start timer
				if(Prefs.getBoolean("WORKING_TIME_DIRECTIVE", false)) {
					// Needs both a clocked-in user and a running service; otherwise the working
					// state and timer are left alone.
					if(DataModel.getInstance().getUser().isClockedin() && UserTimeDirectiveService.getCurrentService()!=null){
						User user = DataModel.getInstance().getUser();
						user.setCurrentWorkingState(1);
						DataModel.getInstance().setUser(user);

						Prefs.remove("USER_TRAVEL_TIME");
						UserTimeDirectiveService.getCurrentService().stopTimer();
						UserTimeDirectiveService.getCurrentService().startTimer();
					}
				}

				// The timer update above runs on every tap, while this guard only stops logging
				// and navigation from repeating.
				if (hasValidationPassed) {
					return;
				}
				// Disabled while the tap is handled; only the rejected path turns it back on.
				buttonArrive.setClickable(false);
				if(travelButtonChecked) {
					if (arrivedLogButtonClick) {
						submitActivityLogs(String.valueOf(ActivitiesEnum.JOB_ARRIVED), false);
					}
					// Set before navigating so a queued second tap returns early.
					hasValidationPassed = true;

					onContinueActivityLog();

					initNextWorkflowScreen();
				}else{
					DialogUtils.alertDialog("You are required to click the travel button before you can arrive at a job.",StartActivity.this);
					buttonArrive.setClickable(true);
				}
			}
		});

		// Only true here when "force_travel_button" is set, so the dimming matches the blocked
		// state until travelListener restores full opacity.
		if(!travelButtonChecked){
			buttonArrive.setAlpha(0.5f);
		}

		FontAwesomeButton failJobButton = findViewById(R.id.buttonFailJob);
		WorkflowButton failButton = getButton("fail_job");
		if (failButton != null) {
			failJobButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(Prefs.getBoolean("WORKING_TIME_DIRECTIVE", false)) {
						if(DataModel.getInstance().getUser().isClockedin() && UserTimeDirectiveService.getCurrentService()!=null){
							User user = DataModel.getInstance().getUser();
							user.setCurrentWorkingState(1);
							DataModel.getInstance().setUser(user);

							Prefs.remove("USER_TRAVEL_TIME");
							UserTimeDirectiveService.getCurrentService().stopTimer();
							UserTimeDirectiveService.getCurrentService().startTimer();
						}
					}
					Alerts2ButtonListener alerts2ButtonListener = new Alerts2ButtonListener() {
						@Override
						public void onPositiveButton() {
							// Looks the button up again at confirm time and uses its target as a
							// screen key.
							WorkflowButton failButton = getButton("fail_job");
							if (failButton != null) {
								String subWorkflowValue = failButton.getTarget();

								// Check in this workflow
								if (getWorkflow().getScreen(subWorkflowValue) == null) {
									WorkflowType workflowType = SubWorkflowUtils.getSubworkflowByKey(
											subWorkflowValue, getApplicationContext());

									// It is in another workflow to get it.
									mNavigation.navigateToSubworkflowFromFail(workflowType, subWorkflowValue);
								} else {
                                    initSpecificWorkflowScreen(subWorkflowValue, true);
								}
							}
						}
						@Override
						public void onNegativeButton() {

						}
					};
					DialogUtils.alert2ButtonDialog(getString(R.string.label_fail_job),
							getString(R.string.label_fail_job_msg), getString(R.string.label_yes), getString(R.string.label_cancel),
							alerts2ButtonListener,StartActivity.this,
							true
							);
				}
			});
		} else {
			failJobButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Field initialisers run before onCreate, so this listener exists when it is attached to
	 * buttonNav.
	 */
	private View.OnClickListener travelListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// If clocked in, switch to the travelling state and restart the timer
			if(Prefs.getBoolean("WORKING_TIME_DIRECTIVE", false)) {
				if(DataModel.getInstance().getUser().isClockedin() && UserTimeDirectiveService.getCurrentService()!=null){
					User user = DataModel.getInstance().getUser();
					user.setCurrentWorkingState(3);
					DataModel.getInstance().setUser(user);

					Prefs.putString("USER_TRAVEL_TIME",DateUtils.getCorrectDateFormat());
					UserTimeDirectiveService.getCurrentService().stopTimer();
					UserTimeDirectiveService.getCurrentService().startTimer();
				}

			}
			// Default to the job's postcode
			if(finalPostcode == null){
				finalPostcode = getWorkflow().getPostCode();
			}

			// Unlocks arrival and restores the arrive button's full opacity before navigation
			// starts.
			travelButtonChecked = true;
			buttonArrive.setAlpha(1f);
			navigateJobAddress(1, 0, StartActivity.this, finalPostcode, getWorkflow().getAddress1(), getWorkflow().getAddress2(),
					getWorkflow().getAddress3(),getWorkflow().getAddress4());
		}
	};
}
