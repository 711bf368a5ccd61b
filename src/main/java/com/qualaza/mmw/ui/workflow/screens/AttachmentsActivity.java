package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.ui.attachments.fragments.AttachmentsListFragmentFactory;
import com.qualaza.mmw.ui.attachments.fragments.JobAttachmentsFragment;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

/**
 * Workflow screen that hosts the job attachments list and blocks continuing until the count
 * reaches the screen's "min_attachments" attribute, when one is set.
 */
public class AttachmentsActivity extends WorkflowTypeActivity {

    /**
     * Stays false until the spinner is touched, so selections made while the spinner is being
     * populated do not navigate.
     */
    Boolean userInteracted = false;

    private static final String TAG = "Attachments";
    private JobAttachmentsFragment jobAttachmentsFragment;
    private Integer minAttachments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        if (savedInstanceState != null) {
            // Whatever is restored here is overwritten just below, so every creation shows a fresh
            // fragment.
            jobAttachmentsFragment = (JobAttachmentsFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }

        //  create new attachment fragment
        jobAttachmentsFragment = new JobAttachmentsFragment();

        //  set complete screens
        if (getCurrentScreen() != null ) {
            if (getCurrentScreen().isComplete()) {
                jobAttachmentsFragment.setComplete(true);
            }
        }
        // Throws if the workflow or its job is null; the fragment needs the job id to load
        // attachments.
        jobAttachmentsFragment.setJobId(getWorkflow().getJob().getJobId());

        // Configures the fragment to list from the job attachments endpoint; the boolean flag is
        // passed through unchanged.
        Bundle bldle = AttachmentsListFragmentFactory.getBundle(EndPoints.GET_JOB_ATTACHMENTS , true);
        jobAttachmentsFragment.setArguments(bldle);

        //  add attachment fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.attachmentContainer, jobAttachmentsFragment).commit();

        // Unlike the null check above, this assumes a current screen exists. A value that is not
        // an integer throws NumberFormatException here.
        if ( getCurrentScreen().getAttribute("min_attachments") != null ) {
            minAttachments = Integer.valueOf( getCurrentScreen().getAttribute("min_attachments"));
        } else {
            // Null means no minimum, so any count is accepted.
            minAttachments = null;
        }

        //  setup UI
        setupContentView(R.layout.activity_job_attachments);
    }


    /**
     * Apply the spinner's OnTouch and OnItemSelected listeners here
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (mEnableNavigateSpinner) {
            /**
             * Detect if user has touched the spinner so that only user
             * selections trigger navigation.
             */
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed so the spinner still opens
                    // normally.
                    userInteracted = true;
                    return false;
                }
            });

            /**
             * A selected previous screen is navigated to directly; any other
             * selection goes through the continue validation first.
             */
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    if (userInteracted) {


                        // A non-previous target is remembered in spinnerClicked and spinnerItem so
                        // onClickContinue can navigate there once the minimum is met.
                        if (!previousScreenSpinner(position)) {

                            spinnerClicked = true;
                            spinnerItem = position;
                            onClickContinue();
                        } else {
                            spinnerClicked(position);
                        }

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        }
    }


    @Override
    protected void setupAttributes() {

    }

    @Override
    protected void setupUI() {

    }

    /**
     * Advances without checking the attachment minimum; onClickContinue is the checked path.
     */
    public void onContinue() {

        // hasValidationPassed is a one-shot guard; only alertRequireMoreAttachments clears it, so
        // a second tap before navigation is ignored.
        if (hasValidationPassed) {
            return;
        }

        //  ensure clicked only once
        hasValidationPassed = true;

        initNextWorkflowScreen();
    }

    public void onClickContinue() {

        if (hasValidationPassed) {
            return;
        }

        //  ensure clicked only once
        hasValidationPassed = true;


        Log.d(TAG, "attachment count" + jobAttachmentsFragment.countAttachments());

        //  save the job and project attachment count in the workflow
        getWorkflow().setAttachmentCount(jobAttachmentsFragment.countAttachments() + getWorkflow().getProjectAttachments().size());

        getAttachmentCount();

        //  log time when user presses the continue button
        onContinueActivityLog();

        /**
         * If they have not met the required amount of attachments, prompt
         * them to upload more. Also, check if they have picked a spinner
         * option because if they have and they have met the required
         * number then navigate by that, otherwise proceed without
         * navigating.
         */
        if (minAttachments != null && jobAttachmentsFragment.countAttachments() < minAttachments) {
            alertRequireMoreAttachments();

            if (spinnerClicked) {
                // Undoes a pending spinner choice so a blocked selection does not remain shown.
                resetSpinnerItem();
            }
        }
        /**
         * If the user hasn't picked a spinner option, continue to the next
         * screen in the workflow plan.
         */
        else if (spinnerClicked) {
            spinnerClicked(spinnerItem);
        } else {
            initNextWorkflowScreen();
        }

    }


    private void alertRequireMoreAttachments() {

        //  no continuing - allow continue to be pressed again
        hasValidationPassed = false;

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.title_error);
        alertDialog.setMessage("Please ensure you have uploaded the minimum number of attachments: " + jobAttachmentsFragment.countAttachments() + " of  " + minAttachments);
        alertDialog.setButton(getString(R.string.label_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        //  on ok do nothing
                    }
                });
        alertDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results because attachment pickers are started from this activity, and the
        // fragment handles them.
        jobAttachmentsFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Save the fragment's instance
        getSupportFragmentManager().putFragment(outState, "mContent", jobAttachmentsFragment);
        super.onSaveInstanceState(outState);
    }
}
