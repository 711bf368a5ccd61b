/*
 * Shows a non-cancellable notes editor and hands the result to a NotesListener together with the
 * caller's uuid. The constructor stores the flags, existing text and uuid and builds the dialog
 * straight away from the edit_text_modal layout at three quarters of the screen size. Both Cancel
 * and Save enforce the required-notes rule. Only Save converts newlines to HTML breaks and calls
 * receivedNotes, so a cancel delivers nothing to the listener.
 */
package com.qualaza.mmw.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.NotesListener;

public class NotesDialog {

    private final Activity mActivity;
    private NotesListener mListener;
    private Boolean mNotEditable;
    private Boolean mRequiredNotes;
    private String mExistingNotes;
    private Boolean mDisplayExistingNotes;
    private String mUuid;

    /**
     * The Boolean flags are unboxed when compared or tested, so callers must pass non-null values.
     */
    public NotesDialog(Activity activity, NotesListener listener, Boolean notEditable, Boolean requiredNotes, Boolean displayExistingNotes, String existingNotes, String uuid) {
        this.mActivity = activity;
        this.mListener = listener;
        this.mNotEditable = notEditable;
        this.mRequiredNotes = requiredNotes;
        this.mExistingNotes = existingNotes;
        this.mDisplayExistingNotes = displayExistingNotes;
        this.mUuid = uuid;
        launchDialog();
    }

    private void launchDialog(){
        final Dialog notesDialog = new Dialog(mActivity);
        notesDialog.setContentView(R.layout.edit_text_modal);
        int width = (int)(mActivity.getResources().getDisplayMetrics().widthPixels*0.75);
        int height = (int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.75);
        notesDialog.getWindow().setLayout(width, height);
        notesDialog.setTitle(mActivity.getResources().getString(R.string.label_notes));
        notesDialog.setCancelable(false);

        final EditText annotationEditText = (EditText)  notesDialog.findViewById(R.id.modalAnnotationEditText);

        annotationEditText.setHint(mActivity.getResources().getString(R.string.label_notes) + "..");
        // Caps typed or pasted text at 2000 characters; the saved string can be longer, because
        // each newline later becomes the five-character "<br/>".
        annotationEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2000) });


        // Locking the field still lets existing text be set below, giving a read-only view of it.
        if(mNotEditable == true){
            annotationEditText.setFocusable(false);
            annotationEditText.setEnabled(false);
        }
        // Existing notes appear only when the caller asks for them and they are non-null;
        // otherwise the field starts empty with the hint.
        if(mDisplayExistingNotes == true && mExistingNotes != null) {
            annotationEditText.setText(mExistingNotes);
        }


        FontAwesomeButton buttonCancel = (FontAwesomeButton) notesDialog.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty field with required notes keeps the dialog open; whitespace-only text
                // passes, because only exact "" is rejected.
                if(mRequiredNotes && annotationEditText.getText().toString().equals("")){
                    Toast.makeText(mActivity, "You are required to add notes to this answer.", Toast.LENGTH_SHORT).show();
                }else{
                    notesDialog.dismiss();
                }
            }
        });

        FontAwesomeButton buttonSave = (FontAwesomeButton)  notesDialog.findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRequiredNotes && annotationEditText.getText().toString().equals("")){
                    Toast.makeText(mActivity, "You are required to add notes to this answer.", Toast.LENGTH_SHORT).show();
                }else{
                    String notes = annotationEditText.getText().toString();
                    // "line1\nline2" becomes "line1<br/>line2", which is what receivedNotes gets.
                    notes = notes.replaceAll("\\n", "<br/>");
                    notesDialog.dismiss();
                    // Called after dismissal, with the uuid given at construction so the listener
                    // can match the notes to their item.
                    mListener.receivedNotes(notes, mUuid);
                }
            }
        });

        notesDialog.show();
    }

}
