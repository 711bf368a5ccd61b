/*
 * Workflow screen that hosts CompanyAttachmentsFragment in attachmentContainer, set up with the
 * job id and a bundle built for the company-attachments endpoint. Two continue entry points, one
 * taking a View and one without, share the same guarded path: set hasValidationPassed, mark
 * nextScreen, log, then advance. When the navigation spinner is enabled, a selection counts only
 * after the user has touched the spinner, so selections made before any touch are ignored.
 * Activity results are passed on to the fragment, and the fragment is saved in the state bundle
 * under "mContent".
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.ui.attachments.fragments.AttachmentsListFragmentFactory;
import com.qualaza.mmw.ui.attachments.fragments.CompanyAttachmentsFragment;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

public class CompanyAttachmentsActivity extends WorkflowTypeActivity {
    private static final String TAG = "Attachments";
    private CompanyAttachmentsFragment companyAttachmentsFragment;
    private Boolean nextScreen = false;

    Boolean userInteracted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupContentView(R.layout.activity_attachments);

        if (savedInstanceState != null) {
            companyAttachmentsFragment = (CompanyAttachmentsFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }
        // A new fragment is created on every onCreate, including after a restore, and replace puts
        // it into the container in place of whatever is there.
        companyAttachmentsFragment = new CompanyAttachmentsFragment();
        companyAttachmentsFragment.setJobId(getWorkflow().getId());

        companyAttachmentsFragment.setArguments(AttachmentsListFragmentFactory.getBundle(EndPoints.GET_COMPANY_ATTACHMENTS, true));

        getSupportFragmentManager().beginTransaction().replace(R.id.attachmentContainer, companyAttachmentsFragment).commit();
    }

    public void onClickContinue(View view) {
        // Both continue methods return early once the flag is set, so at most one of them advances
        // the workflow.
        if (hasValidationPassed) {
            return;
        }

        hasValidationPassed = true;

        nextScreen = true;

        this.onContinueActivityLog();
        initNextWorkflowScreen();
    }

    public void onContinue() {
        if (hasValidationPassed) {
            return;
        }

        hasValidationPassed = true;

        nextScreen = true;

        this.onContinueActivityLog();
        initNextWorkflowScreen();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if(mEnableNavigateSpinner) {
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userInteracted = true;
                    // Returning false leaves the touch unconsumed, so the spinner still opens
                    // normally.
                    return false;
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (userInteracted) {
                        // A selection pointing back to an earlier screen goes to
                        // spinnerClicked(position); any other selection is recorded in
                        // spinnerClicked and spinnerItem, and then continues through
                        // onClickContinue.
                        if (previousScreenSpinner(position)) {
                            spinnerClicked(position);
                        } else {
                            spinnerClicked = true;
                            spinnerItem = position;
                            onClickContinue(view);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The fragment gets every result after the activity's own handling, whatever the request
        // code.
        companyAttachmentsFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The fragment is stored before the super call writes the rest of the state.
        getSupportFragmentManager().putFragment(outState, "mContent", companyAttachmentsFragment);
        super.onSaveInstanceState(outState);
    }

    public void setLeavingScreen() {
        mIntentLeaving = true;
    }

    @Override
    protected void setupUI() {

    }

    @Override
    protected void setupAttributes() {

    }
}
