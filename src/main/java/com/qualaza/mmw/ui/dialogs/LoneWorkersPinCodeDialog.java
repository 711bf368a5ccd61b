/*
 * Asks for a PIN to unlock the lone-worker panic state and reports the result through the listener
 * as soon as it is constructed. The typed text is first checked as a lone-worker PIN against the
 * stored workflow and then, failing that, as a support code. Either match is reported by
 * submitting the PANIC_UNLOCKED_PIN user log, while a failure calls unlockCodeValidated(false). An
 * optional neutral button, present only when a phone number is given, just dismisses the dialog.
 */
package com.qualaza.mmw.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.ui.listeners.AuthorisationCodeListener;
import com.qualaza.mmw.utils.ValidateCodeUtils;

public class LoneWorkersPinCodeDialog {

    private final Activity mActivity;
    private AuthorisationCodeListener mListener;
    private String mQuestion;
    private String mPhoneNo;
    private WorkflowType mWorkflow;

    public LoneWorkersPinCodeDialog(Activity activity, AuthorisationCodeListener listener, String phoneNo) {
        this.mActivity = activity;
        this.mListener = listener;
        this.mPhoneNo = phoneNo;
        launchDialog();
    }

    private void launchDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setTitle(mActivity.getResources().getString(R.string.pin_code_title));
        builder.setMessage(String.format(mActivity.getResources().getString(R.string.pin_code_message)));

        final EditText input = new EditText(mActivity);
        input.setTextColor(Color.BLACK);
        input.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.edittext_underline));
        // No input type is set, so the field accepts any text, unlike the digits-only
        // authorisation prompt.
        builder.setView(input);

        if(mPhoneNo != null){
            // AlertDialog dismisses itself on any button press, so the empty handler is enough to
            // close it.
            builder.setNeutralButton(mActivity.getResources().getString(R.string.label_call_leave), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only closes the dialog
                }
            });
        }

        builder.setPositiveButton(mActivity.getResources().getString(R.string.label_unlock), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String enetedKey = input.getText().toString();
                boolean isLoneWorkerPinValid = ValidateCodeUtils.validationLoneWorkersPinCode(enetedKey, mWorkflow);
                if(isLoneWorkerPinValid){
                    mListener.submitUserLogs(UserLogsEnum.PANIC_UNLOCKED_PIN);
                } else {
                    // Tried only after the lone-worker PIN check fails, and validated without the
                    // workflow.
                    boolean isCodeValid = ValidateCodeUtils.validateSupportCode(enetedKey);
                    if(isCodeValid){
                        // Same log entry as a matching PIN, so the listener cannot tell which code
                        // unlocked it.
                        mListener.submitUserLogs(UserLogsEnum.PANIC_UNLOCKED_PIN);
                    } else {
                        // Success is signalled only through submitUserLogs; unlockCodeValidated is
                        // called just for the false case.
                        mListener.unlockCodeValidated(false);
                    }

                }
            }
        });

        builder.create();
        builder.show();
    }

}
