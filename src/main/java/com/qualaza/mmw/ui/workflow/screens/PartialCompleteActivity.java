package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.models.workflow.screen.WorkflowButton;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FaultCode;
import com.qualaza.mmw.ui.adapter.NothingSelectedSpinnerAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.workflow.ArrayListXMLWrapper;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;

import java.util.ArrayList;

/**
 * Workflow screen for a partially completed job: the user picks a repair code, edits the
 * repair description, and can either finish or fail the job.
 */
public class PartialCompleteActivity extends WorkflowTypeActivity implements
        Validator.ValidationListener {

    private static final String TAG = "PartialCompleteActivity";
    @Required(order = 1)
    private Spinner codes;
    private EditText repairDescription;
    private ArrayList<FaultCode> repairCodeList;
    private boolean enabledEmptyList;
    private Validator validator;
    Boolean userInteracted = false;
    @Override
    protected void setupUI() {

    }


    @Override
    protected void setupAttributes() {

    }

    /**
     * asks the user to confirm failing the job, then jumps to the target of the "fail_job" button
     */
    @OnClick(R.id.buttonFailJob)
    public void failJobClicked(View view) {

        final Alerts2ButtonListener alertListener = new Alerts2ButtonListener() {

            @Override
            public void onPositiveButton() {

                // this is a jump button so jump to the correct place
                // find the fail job button
                WorkflowButton failJobButton = getButton("fail_job");

                // check if it was null or not
                if (failJobButton != null) {

                    // save the button target
                    String failJobTarget = failJobButton.getTarget();
                    // check if target is a screen id
                    if (getWorkflow().getScreen(failJobTarget) == null) {
                        WorkflowType subworkflow;
                        // if target is not a screen ID then get subworkflow
                        subworkflow = SubWorkflowUtils.getSubworkflowByKey(failJobTarget, getApplicationContext());

                        // using inherited navigation we initiate the subworkflow
                        mNavigation.navigateToSubworkflowFromFail(subworkflow, failJobTarget);


                    } else {

                        // if target is screen id, initiate screen
                        initSpecificWorkflowScreen(failJobTarget, true);


                    }
                }
            }


            @Override
            public void onNegativeButton() {
                // do nothing

            }
        };
        // builds and shows alert
        DialogUtils.alert2ButtonDialog(getString(R.string.label_fail_job),
                getString(R.string.label_fail_job_msg),
                getString(R.string.label_yes),
                getString(R.string.label_cancel),
                alertListener,
                this, true);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // instantiate the validator
        validator = new Validator(this);

        // set the validation listener
        validator.setValidationListener(this);

        setupContentView(R.layout.partial_complete);

        //get repair codes
        repairCodeList = getFaultCodes();
        // Screen attribute "repair_codes" takes priority; the legacy repair codes file is read
        // only when that attribute yields no usable entries, so an empty attribute list falls back
        // rather than showing nothing.
        if (repairCodeList.size() == 0)
            repairCodeList = getLegacyFaultCodes();

        FontAwesomeButton doneButton = (FontAwesomeButton) findViewById(R.id.buttonFinished);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validator.validate();
            }
        });

        repairDescription = (EditText) findViewById(R.id.editJobFaultDesc);
        repairDescription.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


                // Keeps the workflow's description in step with every keystroke, not only when the
                // screen pauses.
                getWorkflow().setRepairDescription(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

        // method takes data from job object and fills out workflowType screen
        fillData();
        //spinner
        buildSpinner();


    }

    /**
     * adds functionality to the Navigate Spinner
     *
     * @param savedInstanceState saved instance state of the application
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (mEnableNavigateSpinner) {

            //add a touch listener so we can tell if the user has actually clicked on the spinner
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userInteracted = true;
                    return false;
                }
            });

            //link to the listener
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {

                    // Spinners fire onItemSelected when the adapter is first set, so navigation
                    // only happens after a real touch set userInteracted.
                    if (userInteracted) {

                        // Going back to an earlier screen skips validation; moving forward records
                        // the chosen item so onValidationSucceeded can navigate to it instead of
                        // the next screen.
                        if (previousScreenSpinner(arg2)) {
                            spinnerClicked(arg2);
                        } else {
                            //if not a previous screen then run the validator to check all fields are complete
                            spinnerClicked = true;
                            spinnerItem = arg2;
                            validator.validate();
                        }

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

    }


    @Override
    protected void onPause() {
        saveData();
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();


    }


    private void fillData() {
        // fills out the correct fields with the previous job object data

        repairDescription.setText(getWorkflow().getRepairDescription());


    }

    /**
     * Gets the screen attribute "repair_codes" and turns it into
     * an ArrayList of FaultCode objects
     *
     * @return faultCodeList - List of local fault codes obtained
     * from the repair_codes attribute
     */
    private ArrayList<FaultCode> getFaultCodes() {

        ArrayList<FaultCode> retval = new ArrayList<FaultCode>();
        // Returns an empty list, never null, so the caller can test size() to decide on the legacy
        // fallback.
        ArrayList<Object> faultCodeList = this.getCurrentScreen().getScreenAttributeArrayList("repair_codes");
        if (faultCodeList != null) {
            for (Object e : faultCodeList) {
                // Gson parses untyped JSON objects into LinkedTreeMap; entries of any other type,
                // or missing either "description" or "code", are dropped silently.
                if (e instanceof LinkedTreeMap) {
                    LinkedTreeMap l = (LinkedTreeMap) e;
                    if (l.containsKey("description") && l.containsKey("code"))
                        retval.add(new FaultCode(l.get("description").toString(), l.get("code").toString()));
                }
            }
        }
        return retval;

    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);


    }

    @Override
    protected void loadData(Bundle bundle) {


        super.loadData(bundle);

    }


    /**
     * Called from onPause so the description and the selected code are stored on the workflow
     * before the screen leaves; with no selection the code is left unchanged and a toast is shown.
     */
    private void saveData() {


        getWorkflow().setRepairDescription(repairDescription.getText().toString());

        Spinner spinnerJobFaults = (Spinner) findViewById(R.id.spinnerJobFaults);
        if (spinnerJobFaults.getSelectedItem() != null) {
            getWorkflow().setRepairCode(spinnerJobFaults.getSelectedItem().toString());
        } else {
            AlertUtils.showToast(this, "No repair codes set!");
        }


    }

    private void buildSpinner() {
        //get whether a blank item is required or not
        this.enabledEmptyList = this.getCurrentScreen().getScreenAttributeBoolean("empty_selection", false);
        //create spinner variables

        try {
            codes = (Spinner) findViewById(R.id.spinnerJobFaults);

            //get the previous selected code
            // loads from saved data
            String faultCode = getWorkflow().getRepairCode();



            //create ArrayAdapter using the custom list.
            if (this.enabledEmptyList) {
                ArrayAdapter<FaultCode> dataAdapter = new ArrayAdapter<>(
                        this, android.R.layout.simple_spinner_item, repairCodeList);
                // Specify the layout to use when the list of choices appears
                dataAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                codes.setAdapter(new NothingSelectedSpinnerAdapter(
                        dataAdapter, R.layout.spinner_row_nothing_selected,
                        R.layout.spinner_row_nothing_selected_item, this));

                // change the selected item based on the previous selection
                // we loop through elements until we find the one that matches the previous selection
                // if it matches we change the spinner selection
                for (FaultCode methCode : repairCodeList) {

                    // check if the name matches
                    String thisMeth = methCode.toString();
                    if (thisMeth.equals(faultCode)) {


                        // if it does, then select this code (shifted by the empty row)
                        int index = repairCodeList.indexOf(methCode);
                        // Index is shifted by one because NothingSelectedSpinnerAdapter puts the
                        // placeholder row at position 0, e.g. the third code (index 2) is selected
                        // at position 3. Passing false avoids animating the preselection.
                        codes.setSelection(index + 1, false);
                    }
                }

            } else {
                MMWSpinnerAdapter<FaultCode> dataAdapter = new MMWSpinnerAdapter<>(this,
                        android.R.layout.simple_spinner_item, repairCodeList, new int[]{163});

                //add the adapter to the control
                codes.setAdapter(dataAdapter);
                // change the selected item based on the previous selection
                // we loop through elements until we find the one that matches the previous selection
                // if it matches we change the spinner selection
                for (FaultCode methCode : repairCodeList) {

                    // check if the name matches
                    String thisMeth = methCode.toString();
                    if (thisMeth.equals(faultCode)) {


                        // if it does, then select this code
                        int index = repairCodeList.indexOf(methCode);
                        codes.setSelection(index, false);
                    }
                }
            }

            // the selection restored above and the description already held by the workflow
            final int initialPosition = codes.getSelectedItemPosition();
            final String savedDescription = getWorkflow().getRepairDescription();

            // listener for when the selection changes on lists dropdowns
            codes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                private boolean restoring = savedDescription != null && savedDescription.length() > 0;

                @Override
                // updates job object details when item in dropdown box is changed
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The spinner's own first callback for the restored selection keeps the
                    // saved description.
                    if (restoring) {
                        restoring = false;
                        if (position == initialPosition) return;
                    }

                    // checks the selected item is not null for error prevention
                    if (parent.getItemAtPosition(position) != null) {
                        // replaces workflowType object's prior repair code with the new choice

                        getWorkflow().setRepairCode(parent.getItemAtPosition(position).toString());

                        // With the empty row enabled the adapter is shifted by one, so position 1
                        // maps to repairCodeList index 0; position 0 is the placeholder row, for
                        // which getItemAtPosition returns null and the else branch runs instead.
                        if (enabledEmptyList)
                            repairDescription.setText(repairCodeList.get(position - 1).getDescription());
                        else
                            repairDescription.setText(repairCodeList.get(position).getDescription());

                        // Reads back from the field so the stored description matches exactly what
                        // was put into the EditText.
                        getWorkflow().setRepairDescription(repairDescription.getText().toString());

                    } else {
                        // The placeholder row clears both the code and the description on the
                        // workflow.
                        getWorkflow().setRepairCode(null);

                        repairDescription.setText("");
                        getWorkflow().setRepairDescription("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // With no codes at all the spinner is disabled; with the empty row enabled the count
            // includes the placeholder, so it stays enabled.
            if (codes.getAdapter().getCount() == 0) codes.setEnabled(false);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.  The <var>resultCode</var> will be
     * {@link #RESULT_CANCELED} if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     * <p>
     * <p>You will receive this call immediately before onResume() when your
     * activity is re-starting.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 2003 is both the request and result code used for the fail-job subworkflow; when it
        // returns with that code this screen passes 2003 up to its own caller and closes, so the
        // whole chain unwinds.
        if (resultCode == MMWCommon.INTENT_CODE_JOB && requestCode == resultCode) {
            //closing subworkflow for fail job
            this.setResult(MMWCommon.INTENT_CODE_JOB);
            this.finish();
        } else
            super.onActivityResult(requestCode, resultCode, data);


    }


    public ArrayList<FaultCode> getLegacyFaultCodes() {
        // we need to read in the repair codes xml and add them to a list which we return

        try {
            // list we pass out at the end of the XML
            ArrayList<FaultCode> faultCodeList = ((ArrayListXMLWrapper) XMLUtils.readXML(ArrayListXMLWrapper.class,
                    MMWFile.getRepairCodesFile(this.getApplicationContext()), getApplicationContext())).getTheList();

            // Also assigns the field, so a caller that ignores the return value still sees the
            // loaded list.
            repairCodeList = faultCodeList;

            // return the final list
            return faultCodeList;

        } catch (Exception e) {
            // Any read or parse failure yields an empty list rather than null, leaving the screen
            // usable with no codes.
            Log.e(TAG, "Unable to read repair codes xml file.");
            ArrayList<FaultCode> list = new ArrayList<FaultCode>();
            return list;
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Guards against running the continue path twice, e.g. a done-button tap and a spinner
        // selection validating back to back; the flag is set before navigation starts.
        if (this.hasValidationPassed) {
            return;
        }

        this.hasValidationPassed = true;

        // The flag was set just above, so this branch always runs; the warning branch is never
        // reached from here.
        if (this.hasValidationPassed) {
            this.onContinueActivityLog();
            if (spinnerClicked) {
                spinnerClicked(spinnerItem);
            } else {
                initNextWorkflowScreen();
            }
        } else {
            AlertUtils.buildSingleButtonAlert(PartialCompleteActivity.this,
                    "Warning",
                    "Before progressing you must: " + "\n",
                    getString(R.string.label_ok),
                    AlertUtils.DO_NOTHING_LISTENER).show();
            if (spinnerClicked) {
                resetSpinnerItem();
            }
        }
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        String message = failedRule.getFailureMessage();

        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText) failedView).setError(message);
        } else if (failedView instanceof RadioGroup) {
            RadioGroup radioGroup = (RadioGroup) failedView;
            radioGroup.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.error_box));
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (failedView instanceof RatingBar) {
            RatingBar ratingBar = (RatingBar) failedView;
            ratingBar.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.error_box));
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (failedView instanceof Spinner){
            Spinner spinner = (Spinner) failedView;
            View selectedView = spinner.getSelectedView();
            if (selectedView != null && selectedView instanceof TextView) {
                ((TextView) selectedView).setError(message);
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            // Toast the failure message
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

        // Puts the navigation spinner back so a failed forward jump does not leave it showing a
        // screen that was never opened.
        if (spinnerClicked) {
            resetSpinnerItem();
        }
    }
}
