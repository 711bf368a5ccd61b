/*
 * Shows a customer's attachments as a list fragment inside a workflow screen and advances the
 * workflow when the user continues. onCreate builds the fragment from the current job and places
 * it in the attachment container. Both continue paths share the hasValidationPassed guard, so the
 * next screen is started once. The navigation spinner acts only after a touch, and activity
 * results and saved state are handed to the fragment.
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
import com.qualaza.mmw.ui.attachments.fragments.CustomerAttachmentFragment;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

public class CustomerAttachmentsActivity extends WorkflowTypeActivity {

    private static final String                 TAG                         = "Attachments";

    private CustomerAttachmentFragment             customerAttachmentsFragment;

    // To handle when spinner fires click events on activity creation.
    Boolean userInteracted = false;

    @Override
    protected void setupAttributes() {
    }

    @Override
    protected void setupUI(){
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupContentView(R.layout.activity_attachments);

        if (savedInstanceState != null) {
            customerAttachmentsFragment = (CustomerAttachmentFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }

        customerAttachmentsFragment = new CustomerAttachmentFragment();
        customerAttachmentsFragment.setJobId(getWorkflow().getJob().getJobId());

        // The customer id is sent as the customer id and contact id joined by a comma; for
        // example, 12 and 7 give "12,7".
        customerAttachmentsFragment.setCustomerId(getWorkflow().getJob().getCustomerId() + ","+ getWorkflow().getJob().getCustomerContactId());
        customerAttachmentsFragment.setArguments(AttachmentsListFragmentFactory.getBundle(EndPoints.GET_CUSTOMER_ATTACHMENTS, true));

        // replace swaps out whatever fragment already sits in attachmentContainer.
        getSupportFragmentManager().beginTransaction().replace(R.id.attachmentContainer, customerAttachmentsFragment).commit();
    }

    public void onClickContinue(View view) {
        // The flag is set before logging and navigating, so a repeated tap or spinner selection
        // returns here instead of starting the next screen again.
        if (hasValidationPassed) {
            return;
        }

        hasValidationPassed = true;

        onContinueActivityLog();

        initNextWorkflowScreen();
    }

    /**
     * Runs the same guarded sequence as onClickContinue for callers that have no View.
     */
    public void onContinue() {
        if (hasValidationPassed) {
            return;
        }
        hasValidationPassed = true;

        onContinueActivityLog();

        initNextWorkflowScreen();
    }

    /**
     * There is an anomaly when the activity is created the spinner function up causing onclick to fire.
     * The solution was to create a touch event to capture the activity being tapped and fire the spinner.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mEnableNavigateSpinner) {

            spinner.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch to the spinner's normal handling; only the
                    // flag is recorded.
                    userInteracted = true;
                    return false;
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                    if (userInteracted) {

                        // If previousScreenSpinner is true for the position, the spinner handles
                        // the move; otherwise the chosen position is stored and the continue path
                        // runs.
                        if (previousScreenSpinner(position)) {

                            spinnerClicked(position);

                        } else {

                            // These inherited fields are set before onClickContinue so the chosen
                            // position is in place when the next screen starts.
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
        // Forwarding lets the attachments fragment handle results sent to this activity.
        customerAttachmentsFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under "mContent", the same key onCreate reads back when savedInstanceState is
        // present.
        getSupportFragmentManager().putFragment(outState, "mContent", customerAttachmentsFragment);
        super.onSaveInstanceState(outState);
    }

    public void setLeavingScreen() {
        mIntentLeaving = true;
    }
}
