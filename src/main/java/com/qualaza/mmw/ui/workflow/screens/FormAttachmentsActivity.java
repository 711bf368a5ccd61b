/*
 * Hosts the attachments list for the workflow's form inside a fragment and holds the user on this
 * screen until an optional minimum number of attachments is met. onCreate builds the fragment for
 * the form's UUID, marks it complete when the current screen already is, and swaps it into the
 * container; setupAttributes reads the optional minimum. The continue action and forward spinner
 * choices both go through onClickContinue. That method records the count on the workflow, then
 * opens the next screen, jumps to the spinner's chosen screen, or shows an error. The shared
 * hasValidationPassed flag lets navigation start once, and only the error path clears it.
 */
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
import com.qualaza.mmw.ui.attachments.fragments.AttachmentsListFragmentFactory;
import com.qualaza.mmw.ui.attachments.fragments.FormAttachmentsFragment;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

public class FormAttachmentsActivity extends WorkflowTypeActivity {


    private static final String TAG = "FormAttachment";

    private FormAttachmentsFragment mFormAttachmentsFragment;
    /**
     * Minimum attachment count from the screen attribute; it stays null when the attribute is
     * absent, and then no minimum is enforced.
     */
    private Integer mMinAttachments;

    /**
     * Set by the first touch on the spinner, so selections reported before any touch, such as the
     * one when the spinner is first shown, are ignored.
     */
    Boolean userInteracted = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_job_attachments);

        if (savedInstanceState != null) {
            mFormAttachmentsFragment = (FormAttachmentsFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }

        mFormAttachmentsFragment = new FormAttachmentsFragment();
        // A screen already marked complete passes that state on to the fragment.
        if (getCurrentScreen() != null && getCurrentScreen().isComplete()) {
            mFormAttachmentsFragment.setComplete(true);
        }

        mFormAttachmentsFragment.setFormId(getWorkflow().getForm().getUuid());
        mFormAttachmentsFragment.setArguments(AttachmentsListFragmentFactory.getBundle(null, true));

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.attachmentContainer, mFormAttachmentsFragment)
                .commit();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        // Stored under the same key that onCreate looks up when the activity is recreated.
        getSupportFragmentManager().putFragment(outState, "mContent", mFormAttachmentsFragment);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setupUI() {
        // nothing to do
    }

    @Override
    protected void setupAttributes() {
        if (getCurrentScreen().hasAttribute("min_attachments")) {
            // Parsed as a decimal integer, e.g. "2" means two attachments are needed before
            // continuing.
            mMinAttachments = Integer.valueOf(getCurrentScreen().getAttribute("min_attachments"));
        }
    }

    /**
     * Method used for after the spinner has been created so that it listens for item selected
     *
     * @param savedInstanceState is the bundle of information passed to activity
     */
    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mEnableNavigateSpinner) {
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userInteracted = true;
                    // Returning false lets the spinner still handle the touch and open normally.
                    return false;
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    if (userInteracted) {
                        // When previousScreenSpinner accepts the position, navigation happens at
                        // once with no attachment check; otherwise the target is stored and the
                        // continue checks decide.
                        if (previousScreenSpinner(position)) {
                            spinnerClicked(position);
                        } else {
                            //spinner req action
                            spinnerClicked = true;
                            spinnerItem = position;
                            onClickContinue(view);
                        }
                    }
                }
            });
        }


    }

    public void onContinue() {

        // Guard shared with onClickContinue: once navigation has started, further calls do
        // nothing.
        if (hasValidationPassed) {
            return;
        }
        hasValidationPassed = true;

        initNextWorkflowScreen();
    }

    public void onClickContinue(View view) {

        if (hasValidationPassed) {
            return;
        }

        hasValidationPassed = true;

        Log.d(TAG, "attachment count" + mFormAttachmentsFragment.countAttachments());

        // The count is written to the workflow before the check, so it is recorded even when the
        // minimum is not met.
        getWorkflow().setAttachmentCount(mFormAttachmentsFragment.countAttachments());
        getAttachmentCount();
        onContinueActivityLog();

        // prevent from going on until they've added the minimum number of attachments
        if (mFormAttachmentsFragment != null && mMinAttachments != null && mFormAttachmentsFragment.countAttachments() < mMinAttachments || !spinnerClicked ) {

            // Reached when the minimum is unmet or no spinner choice is pending. With minimum 2
            // and 1 attachment, the error shows and any spinner choice is reset. With 3
            // attachments and no spinner choice, the next screen opens. With 3 attachments and a
            // spinner choice, the outer test fails and the chosen screen opens. With no minimum,
            // the next screen opens unless a spinner choice is pending.
            if (mFormAttachmentsFragment == null || mMinAttachments == null || mFormAttachmentsFragment.countAttachments() >= mMinAttachments) {
                initNextWorkflowScreen();

            } else {
                alertRequireMoreAttachments();
                if (spinnerClicked) {
                    // The screen stays open, so the spinner choice is undone through
                    // resetSpinnerItem.
                    resetSpinnerItem();
                }
            }
        } else {
            spinnerClicked(spinnerItem);
        }
    }

    private void alertRequireMoreAttachments() {

        // Clearing the guard lets the user try to continue again after adding attachments.
        hasValidationPassed = false;
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.title_error);
        // Shows the current count against the minimum, e.g. "1 of  2".
        alertDialog.setMessage("Please ensure you have uploaded the minimum number of attachments: " + mFormAttachmentsFragment.countAttachments() + " of  " + mMinAttachments);

        alertDialog.setButton(getString(R.string.label_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        alertDialog.show();
    }

    /****
     *
     * Attachments fragment
     *
     ****/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes on to the fragment after the base class has handled it.
        mFormAttachmentsFragment.onActivityResult(requestCode, resultCode, data);
    }
}
