/*
 * setupAttributes reads the fault being edited, and setupUI fills the form from it. Saving
 * requires non-blank details, then builds a new GSFault from the form. It replaces the matching
 * fault in the inspection's list, or appends when none matches, and then saves the workflow and
 * logs the change. Cancel, Continue and Back all end in returnToScreen, so leaving any other way
 * discards edits.
 */
package com.qualaza.mmw.ui.workflow.screens.gassafe;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSFault;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.screens.GsFaultListActivity;

import java.util.ArrayList;

/**
 * Adds a fault to the Gas Safe inspection, or edits the one passed as "FAULT_EXTRA": what is wrong,
 * the rectification, and whether a warning notice and a warning tag were issued. Continue and
 * cancel both go back to the screen named by "RETURN_TO_SPECIFIC_SCREEN".
 */
public class GsNewFaultActivity extends WorkflowTypeActivity {

    private EditText mDetails;
    private EditText mRectification;
    private RadioGroup mWarningNotice;
    private RadioGroup mWarningTag;
    /**
     * Null when a new fault is being added.
     */
    private GSFault mEditedFault;

    @Override
    protected void setupAttributes() {
        mEditedFault = getIntent().getParcelableExtra(GsFaultListActivity.FAULT_EXTRA);
    }

    @Override
    protected void setupUI() {
        mDetails = findViewById(R.id.gsFaultDetails);
        mRectification = findViewById(R.id.rectification);
        mWarningNotice = findViewById(R.id.radio_warning_notice);
        mWarningTag = findViewById(R.id.radio_warning_tag);
        if (mEditedFault != null) {
            mDetails.setText(mEditedFault.getFault());
            mRectification.setText(mEditedFault.getRectification());
            GasSafeHelper.selectRadioButton(mWarningNotice, mEditedFault.getNoticeIssued());
            GasSafeHelper.selectRadioButton(mWarningTag, mEditedFault.getStickerIssued());
        }
        FontAwesomeButton cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(v -> returnToScreen());
        FontAwesomeButton continueButton = findViewById(R.id.button_continue);
        continueButton.setOnClickListener(v -> saveFault());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.gs_new_fault);
    }

    private void saveFault() {
        // Once set, further taps are ignored, so a double tap cannot add the fault twice.
        if (hasValidationPassed) {
            return;
        }
        // Only the details are required; the rectification may be left blank.
        if (mDetails.getText().toString().trim().equals("")) {
            mDetails.setError("Please describe the fault");
            return;
        }
        hasValidationPassed = true;
        // The details are stored untrimmed, although they were checked in trimmed form.
        GSFault fault = new GSFault(mDetails.getText().toString(), mRectification.getText().toString(),
                GasSafeHelper.getSelectedRadioButtonLabel(this, mWarningNotice),
                GasSafeHelper.getSelectedRadioButtonLabel(this, mWarningTag));
        ArrayList<GSFault> faults = getWorkflow().getGasSafeInspection().getFaults();
        // Matched by its four fields rather than by identity. If several faults are equal, the
        // first one is replaced; with no match the fault is added.
        int index = indexOf(faults, mEditedFault);
        if (index >= 0) {
            faults.set(index, fault);
        } else {
            faults.add(fault);
        }
        // The changed list is set back on the inspection before the workflow is saved.
        getWorkflow().getGasSafeInspection().setFaults(faults);
        saveWorkflow(getWorkflow());
        // The log text depends on whether a matching fault was found.
        submitActivityLogs(index >= 0 ? "Fault edited" : "Fault added", false);
        returnToScreen();
    }

    private static int indexOf(ArrayList<GSFault> faults, GSFault fault) {
        if (fault == null) {
            return -1;
        }
        for (int i = 0; i < faults.size(); i++) {
            GSFault f = faults.get(i);
            if (same(f.getFault(), fault.getFault()) && same(f.getRectification(), fault.getRectification())
                    && same(f.getNoticeIssued(), fault.getNoticeIssued()) && same(f.getStickerIssued(), fault.getStickerIssued())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null-safe equality: two nulls count as the same.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Back to the fault list or appliance list this screen was opened from. */
    private void returnToScreen() {
        String target = getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN");
        // The target screen must exist in this workflow; otherwise this screen just finishes.
        if (target != null && getWorkflow().getScreen(target) != null) {
            initSpecificWorkflowScreen(target, false);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like Cancel, so unsaved edits are dropped.
        returnToScreen();
    }
}
