/*
 * Shows an authorisation-code prompt as soon as it is constructed and reports the outcome through
 * the supplied listener. The constructor stores the activity, listener, question text, optional
 * phone number and workflow, then builds an AlertDialog around a numeric text field. Pressing
 * Unlock passes the typed code and the workflow to ValidateCodeUtils and forwards the true or
 * false result to the listener. When a phone number is present, an extra button dials it and asks
 * the listener to log the call.
 */
package com.qualaza.mmw.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.ui.listeners.AuthorisationCodeListener;
import com.qualaza.mmw.utils.ValidateCodeUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;

public class AuthorisationCodeDialog {

    private final Activity mActivity;
    private AuthorisationCodeListener mListener;
    private String mQuestion;
    private String mPhoneNo;
    private WorkflowType mWorkflow;

    public AuthorisationCodeDialog(Activity activity, AuthorisationCodeListener listener, String question, String phoneNo, WorkflowType workflow) {
        this.mActivity = activity;
        this.mListener = listener;
        this.mQuestion = question;
        this.mPhoneNo = phoneNo;
        this.mWorkflow = workflow;
        // The dialog is built and shown from the constructor, so the fields must be assigned
        // before this call; creating an instance is enough to display it.
        launchDialog();
    }

    private void launchDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setTitle(mActivity.getResources().getString(R.string.authorisation_code_title));
        // The question text is substituted into the message resource with String.format, so the
        // resource supplies the placeholder.
        builder.setMessage(String.format(mActivity.getResources().getString(R.string.authorisation_code_message), mQuestion));

        final EditText input = new EditText(mActivity);
        input.setTextColor(Color.BLACK);
        input.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.edittext_underline));
        // Limits the soft keyboard to digits and turns off suggestions, so typed codes are not
        // offered back as completions.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        builder.setView(input);

        // The Call button exists only when a number was given; with null the dialog offers just
        // Unlock and Cancel.
        if(mPhoneNo != null){
            builder.setNeutralButton(mActivity.getResources().getString(R.string.label_call) + " " + mPhoneNo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LaunchUtils.launchDial(mPhoneNo, mActivity);
                    // The listener is told about the call, with a message taken from resources,
                    // after the dialer has been launched.
                    mListener.submitActivityLogs(mActivity.getResources().getString(R.string.activity_log_call_code));
                }
            });
        }

        builder.setPositiveButton(mActivity.getResources().getString(R.string.label_unlock), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty field yields "", which is still handed to the validator rather than
                // being rejected here.
                boolean isValid = ValidateCodeUtils.validateUnlockCode(input.getText().toString(), mWorkflow);
                if(isValid){
                    mListener.unlockCodeValidated(true);
                } else {
                    mListener.unlockCodeValidated(false);
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create();
        builder.show();
    }

}
