/*
 * Drives the navigate-and-arrive workflow screen. On creation it marks the job started, may stamp
 * the timesheet, draws screen custom fields, and picks the address to show from the screen's
 * address_type attribute: the job address, the secondary address, or an indexed entry of the
 * workflow's multiple addresses. The chosen address is copied into the final address fields, which
 * the travel listener later hands to navigateJobAddress together with toPosition and fromPosition.
 * When that preference is on, the travel, arrive and fail-job clicks each update the
 * working-time-directive state of the shared DataModel user. Arriving is gated by
 * travelButtonChecked, which the travel click sets when the screen forces travel first.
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
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobCustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryAddress;
import com.qualaza.mmw.processes.managers.services.usertimedirective.UserTimeDirectiveService;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

public class NavigateActivity extends StartActivity {

    private static String TAG = "StartJobActivity";

    private FontAwesomeButton buttonArrive;
    private Boolean acrrivedLogButtonClick = false;
    private Boolean forceTravelButton = true;
    /**
     * Field initializers run in order, so this starts true. onCreate sets it false only when the
     * screen has force_travel_button, so without that attribute the arrive button works without
     * travelling.
     */
    private Boolean travelButtonChecked = forceTravelButton;
    /**
     * Passed to navigateJobAddress. These defaults of 1 and 0 stay unless address_type is numeric,
     * in which case onCreate sets toPosition to the derived index and fromPosition to one below
     * it.
     */
    private int toPosition = 1;
    private int fromPosition = 0;
    /**
     * Address parts handed to navigateJobAddress. onCreate fills them only when the navigation
     * button is enabled, so otherwise they stay null.
     */
    String finalPostcode;
    String finalAddress1;
    String finalAddress2;
    String finalAddress3;
    String finalAddress4;

    /**
     * Marks travel as started and launches navigation to the address chosen in onCreate.
     */
    private View.OnClickListener travelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With the working-time directive on and the user clocked in, the user is switched to
            // travelling, the travel start time is stored and the service timer is restarted. With
            // no running service, nothing here changes.
            if (Prefs.getBoolean("WORKING_TIME_DIRECTIVE", false)) {
                if (DataModel.getInstance().getUser().isClockedin()) {
                    if (UserTimeDirectiveService.getCurrentService() != null) {
                        User user = DataModel.getInstance().getUser();
                        // 3 = travelling
                        user.setCurrentWorkingState(3);
                        DataModel.getInstance().setUser(user);

                        Prefs.putString("USER_TRAVEL_TIME", DateUtils.getCorrectDateFormat());

                        UserTimeDirectiveService.getCurrentService().stopTimer();
                        UserTimeDirectiveService.getCurrentService().startTimer();
                    }
                }
            }
            // Falls back to the workflow's postcode when onCreate left none. The address lines are
            // passed as they are, even when null.
            if (finalPostcode == null) {
                finalPostcode = getWorkflow().getPostCode();
            }
            // Unlocks the arrive button both logically and visually, undoing the half alpha set in
            // onCreate.
            travelButtonChecked = true;
            buttonArrive.setAlpha(1.0f);
            navigateJobAddress(toPosition, fromPosition, NavigateActivity.this, finalPostcode, finalAddress1, finalAddress2, finalAddress3, finalAddress4);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_job);

        // This status is set every time the screen is created, before any button is clicked.
        getWorkflow().setStatus(JobStatusEnum.JOB_STARTED.toString());

        if (Prefs.getBoolean("TIMESHEETS", false)) {
            // The timesheet start is the moment the screen opens, formatted as day/month/two-digit
            // year with seconds, and tied to this job's id.
            getWorkflow().getJob().getSheetItem().setStartTime(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
            getWorkflow().getJob().getSheetItem().setJobId(getWorkflow().getJob().getJobId());
        }

        // Defaults to false when the attribute is missing. When true, the arrive button stays
        // locked until travel is clicked.
        forceTravelButton = getCurrentScreen().getScreenAttributeBoolean("force_travel_button", false);

        if (forceTravelButton) {
            travelButtonChecked = false;
        }

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.customfields_address_layout);
        String postcode = null, address1 = null, address2 = null, address3 = null, address4 = null;

        ArrayList<CustomFields> customFields = getCurrentScreen().getCustomFields();

        // Only screen custom fields whose value key matches a job custom field are drawn into the
        // address layout. The others are skipped without notice.
        if (customFields != null && customFields.size() != 0) {
            for (CustomFields currentCustomField : customFields) {
                JobCustomFields jobCustomField = getWorkflow().getCustomField(currentCustomField.getValueKey());
                if (jobCustomField != null) {
                    setupCustomFields(currentCustomField, jobCustomField, mainLayout);
                }
            }
        }

        // A NAVIGATION button definition on the screen is one of the two ways to enable the
        // navigation button below.
        WorkflowButton startButtonData = getButton("NAVIGATION");

        FontAwesomeButton navigationButton = (FontAwesomeButton) findViewById(R.id.buttonNav);

        // Only the presence of the attribute matters; its value is not read.
        if (getCurrentScreen().hasAttribute("arrived_log_button")) acrrivedLogButtonClick = true;

        // address_type picks the address. secondary uses the job's secondary address, or all empty
        // parts if there is none. primary, or no attribute at all, uses the job address. Any other
        // value is read as a number.
        if (getCurrentScreen().hasAttribute("address_type")) {
            if (getCurrentScreen().getAttribute("address_type").equals("secondary")) {
                if (getWorkflow().getJob().getSecondaryAddress() != null) {
                    address1 = getWorkflow().getJob().getSecondaryAddress().getAddress1();
                    address2 = getWorkflow().getJob().getSecondaryAddress().getAddress2();
                    address3 = getWorkflow().getJob().getSecondaryAddress().getAddress3();
                    address4 = getWorkflow().getJob().getSecondaryAddress().getAddress4();
                    postcode = getWorkflow().getJob().getSecondaryAddress().getPostcode();
                } else {
                    postcode = "";
                    address1 = "";
                    address2 = "";
                    address3 = "";
                    address4 = "";
                }
            } else if (getCurrentScreen().getAttribute("address_type").equals("primary")) {

                address1 = getWorkflow().getJob().getAddress1();
                address2 = getWorkflow().getJob().getAddress2();
                address3 = getWorkflow().getJob().getAddress3();
                address4 = getWorkflow().getJob().getAddress4();
                postcode = getWorkflow().getJob().getPostCode();
            } else {
                // Worked example: address_type "3" parses to 3.0 and becomes 3, giving index 1, so
                // toPosition is 1 and fromPosition is 0. "2" gives index 0, with toPosition 0 and
                // fromPosition -1.
                int index = Double.valueOf(Double.parseDouble(getCurrentScreen().getAttribute("address_type"))).intValue();
                index = index - 2;
                toPosition = index;
                fromPosition = index - 1;
                SecondaryAddress secondaryAddress = null;
                postcode = "";
                address1 = "";
                address2 = "";
                address3 = "";
                address4 = "";
                try {
                    // With no multiple addresses, index 0 falls back to the workflow's single
                    // secondary address. Any other case reads the list, and an index outside it
                    // throws into the catch below before any part is read, so every part stays
                    // empty.
                    if (getWorkflow().getMultipleAddresses().size() == 0 && getWorkflow().getSecondaryAddress() != null && index == 0) {
                        secondaryAddress = getWorkflow().getSecondaryAddress();
                    } else {
                        secondaryAddress = getWorkflow().getMultipleAddresses().get(index);
                    }
                    if (secondaryAddress != null) {
                        address1 = secondaryAddress.getAddress1();
                        address2 = secondaryAddress.getAddress2();
                        address3 = secondaryAddress.getAddress3();
                        address4 = secondaryAddress.getAddress4();
                        postcode = secondaryAddress.getPostcode();
                    }
                } catch (Exception e) {
                    // parts read before the failure are kept, the rest stay empty
                }
            }
        } else {
            address1 = getWorkflow().getJob().getAddress1();
            address2 = getWorkflow().getJob().getAddress2();
            address3 = getWorkflow().getJob().getAddress3();
            address4 = getWorkflow().getJob().getAddress4();
            postcode = getWorkflow().getJob().getPostCode();
        }
        // The label always starts with address1. address2 to address4 are added only when non-null
        // and non-empty, and the postcode is appended as it is.
        String output = "Navigate to - \n" + address1 + "\n";


        if (address2 != null && !address2.equals("")) {
            output += address2 + "\n";
        }

        if (address3 != null && !address3.equals("")) {
            output += address3 + "\n";
        }

        if (address4 != null && !address4.equals("")) {
            output += address4 + "\n";
        }

        output += postcode;


        // Equality means address2 to address4 added nothing and the postcode was an empty string.
        // For example, a secondary screen with no secondary address builds the header followed by
        // two newlines, so the button shows No address set.
        if (output.equals("Navigate to - \n" + address1 + "\n")) {
            output = "No address set";
        }

        // The address is handed to the travel listener only when navigation is enabled by the
        // workflow attribute or a NAVIGATION button. Otherwise the button is hidden, but it still
        // gets its label text.
        if (getWorkflow().getWorkflowAttributeBoolean("navigation", false) || startButtonData != null) {
            finalPostcode = postcode;
            finalAddress1 = address1;
            finalAddress2 = address2;
            finalAddress3 = address3;
            finalAddress4 = address4;
            navigationButton.setOnClickListener(travelListener);
        } else {
            navigationButton.setVisibility(View.GONE);
        }

        navigationButton.setText(output);

        buttonArrive = (FontAwesomeButton) findViewById(R.id.buttonStart);
        buttonArrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasValidationPassed is set once arrival succeeds, so later clicks return early
                // and the next screen is not started twice.
                if (hasValidationPassed) return;


                // Arrival moves a clocked-in user to working state 1, clears the stored travel
                // start time and restarts the service timer.
                if (Prefs.getBoolean("WORKING_TIME_DIRECTIVE", false)) {
                    if (DataModel.getInstance().getUser().isClockedin()) {
                        if (UserTimeDirectiveService.getCurrentService() != null) {
                            User user = DataModel.getInstance().getUser();
                            user.setCurrentWorkingState(1);
                            DataModel.getInstance().setUser(user);

                            Prefs.remove("USER_TRAVEL_TIME");

                            UserTimeDirectiveService.getCurrentService().stopTimer();
                            UserTimeDirectiveService.getCurrentService().startTimer();
                        }
                    }
                }

                // The button is disabled before the travel check so that a quick second tap cannot
                // get through. It is re-enabled only on the refusal path.
                buttonArrive.setClickable(false);
                if (travelButtonChecked) {
                    if (acrrivedLogButtonClick) {
                        // The JOB_ARRIVED log is sent only when the screen has arrived_log_button.
                        // It goes out before the usual continue log and the screen change.
                        submitActivityLogs(String.valueOf(ActivitiesEnum.JOB_ARRIVED), false);
                    }
                    hasValidationPassed = true;
                    onContinueActivityLog();
                    initNextWorkflowScreen();
                } else {
                    DialogUtils.alertDialog("You are required to click the travel button before you can arrive at a job.", NavigateActivity.this);
                    buttonArrive.setClickable(true);
                }
            }
        });
        // Dims the arrive button while travel is still required; the travel listener restores full
        // alpha.
        if (!travelButtonChecked) {
            buttonArrive.setAlpha(0.5f);
        }

        // The view held in buttonMap is the fail-job button. It is shown only when the screen
        // defines a fail_job button.
        FontAwesomeButton buttonMap = (FontAwesomeButton) findViewById(R.id.buttonFailJob);
        final WorkflowButton failJobButtonData = getButton("fail_job");
        if (failJobButtonData != null) {
            buttonMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fail action runs only after the user confirms in the yes/cancel dialog.
                    // Cancelling does nothing.
                    Alerts2ButtonListener listener = new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            // Failing the job resets the working-time state in the same way
                            // arriving does.
                            if (Prefs.getBoolean("WORKING_TIME_DIRECTIVE", false)) {
                                if (DataModel.getInstance().getUser().isClockedin()) {
                                    if (UserTimeDirectiveService.getCurrentService() != null) {
                                        User user = DataModel.getInstance().getUser();
                                        user.setCurrentWorkingState(1);
                                        DataModel.getInstance().setUser(user);

                                        Prefs.remove("USER_TRAVEL_TIME");

                                        UserTimeDirectiveService.getCurrentService().stopTimer();
                                        UserTimeDirectiveService.getCurrentService().startTimer();
                                    }
                                }
                            }

                            // The button is looked up again when the user confirms, and its target
                            // decides where to go.
                            WorkflowButton failJobButton = getButton("fail_job");
                            if (failJobButton != null) {

                                String failJobScreenId = failJobButton.getTarget();

                                // A target that is not a screen of this workflow is treated as a
                                // subworkflow key and opened through mNavigation. Otherwise the
                                // workflow jumps straight to that screen.
                                if (getWorkflow().getScreen(failJobScreenId) == null) {

                                    WorkflowType subworkflowType = SubWorkflowUtils.getSubworkflowByKey(failJobScreenId, getApplicationContext());

                                    mNavigation.navigateToSubworkflowFromFail(subworkflowType, failJobScreenId);

                                } else {
                                    initSpecificWorkflowScreen(failJobScreenId, true);
                                }
                            }
                        }

                        @Override
                        public void onNegativeButton() {

                        }
                    };

                    DialogUtils.alert2ButtonDialog(getString(R.string.label_fail_job), getString(R.string.label_fail_job_msg),
                            getString(R.string.label_yes), getString(R.string.label_cancel), listener, NavigateActivity.this, true);

                }
            });
        } else {
            buttonMap.setVisibility(View.GONE);
        }

    }

}
