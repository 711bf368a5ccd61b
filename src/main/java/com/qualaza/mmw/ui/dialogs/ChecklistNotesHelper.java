/*
 * Opens a notes editor for one checklist question and holds the saved text for the caller to read
 * back. The constructors copy the activity, question, save callback and flags, then immediately
 * build a non-cancellable Dialog from the edit_text_modal layout, sized to three quarters of the
 * screen. Save checks the mandatory-notes rule, converts newlines to HTML breaks, stores the text,
 * dismisses and then calls the caller's callback, which can read getUuid and getNotes. Cancel
 * closes without storing anything, and isFinished turns true on either successful path.
 */
package com.qualaza.mmw.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

/*
 * Notes logic:
 * isEditable = true when the notes are read-only; the flag is stored inverted.
 * isDialog = is it called from a multi select?
 * mandatoryNotes = does this require notes to be entered?
 */
public class ChecklistNotesHelper {

    public static final String TAG = "PhotoHelper";
    private final Activity activity;
    private AlertDialog alert;
    private Dialog notesDialog;
    private EditText annotationEditText;
    private ChecklistQuestion question;
    private String notes;
    private final View.OnClickListener saveAnnotationCallback;
    /**
     * Set true once Save or Cancel closes the dialog; callers can poll it through isFinished().
     */
    private boolean isFinished = false;
    private boolean isEditable = false;
    private boolean isFromMutliSelect = false;
    private boolean requireNotes = false;

    public boolean isFinished() {
        return isFinished;
    }

    public ChecklistNotesHelper(Activity activity, ChecklistQuestion question,
            View.OnClickListener saveAnnotationCallback, boolean isEditable,
            boolean isDialog, boolean mandatoryNotes) {
        this.activity = activity;
        this.question = question;
        this.saveAnnotationCallback = saveAnnotationCallback;
        this.isEditable = !isEditable; // the incoming flag means "not editable"
        this.isFromMutliSelect = isDialog;
        this.requireNotes = mandatoryNotes;
        launchNotesDialog();
    }

    /**
     * Leaves isEditable, isFromMutliSelect and requireNotes at false, so the dialog opens with
     * Save disabled and the text field locked, and Cancel always closes it.
     */
    public ChecklistNotesHelper(Activity activity, ChecklistQuestion question,
            View.OnClickListener saveAnnotationCallback) {
        this.activity = activity;
        this.question = question;
        this.saveAnnotationCallback = saveAnnotationCallback;
        launchNotesDialog();
    }

    /**
     * Cancels whichever dialog is still on screen; the null and isShowing checks let it be called
     * before launch or after dismissal.
     */
    public void close() {
        if (alert != null && alert.isShowing()) {
            alert.cancel();
        }
        if (notesDialog != null && notesDialog.isShowing()) {
            notesDialog.cancel();
        }
    }

    private void launchNotesDialog() {
        notesDialog = new Dialog(activity);
        notesDialog.setContentView(R.layout.edit_text_modal);
        // For a 1080 by 1920 pixel display this gives an 810 by 1440 window.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75);
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.75);
        notesDialog.getWindow().setLayout(width, height);
        notesDialog.setTitle("Notes");
        // Back presses and outside touches do not close the dialog, so the two buttons are the
        // only way out.
        notesDialog.setCancelable(false);

        FontAwesomeButton buttonCancel = (FontAwesomeButton) notesDialog
                .findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With mandatory notes, an empty field keeps the dialog open and shows a toast;
                // whitespace-only text passes, because only exact "" is rejected.
                if (requireNotes && annotationEditText.getText().toString().equals("")) {
                    Toast
                            .makeText(activity, "You are required to add notes to this answer.",
                                    Toast.LENGTH_SHORT).show();
                } else {
                    notesDialog.dismiss();
                    isFinished = true;
                }
            }
        });

        FontAwesomeButton buttonSave = (FontAwesomeButton) notesDialog.findViewById(R.id.buttonSave);
        // saveAnnotationListener is a field initializer, so it is already assigned when the
        // constructor runs this method, even though it is declared further down.
        buttonSave.setOnClickListener(saveAnnotationListener);

        // The field holds the inverted constructor flag, so false here means the notes are
        // read-only and Save is switched off.
        if (isEditable == false) {
            buttonSave.setEnabled(false);
            buttonSave.setClickable(false);
        }

        annotationEditText = (EditText) notesDialog.findViewById(R.id.modalAnnotationEditText);

        annotationEditText.setText(question.getNotes());
        annotationEditText.setHint("Notes..");

        if (isEditable == false) {
            annotationEditText.setFocusable(false);
            annotationEditText.setEnabled(false);
        }

        if (isFromMutliSelect) {
            if (question.getNotes() != null) { // Added to cope with multi select
                annotationEditText.setText(question.getNotes());
            }
        }

        notesDialog.show();
    }

    private android.view.View.OnClickListener saveAnnotationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "Onclick fired");

            // Only close the dialog if notes are validated.
            if (requireNotes && annotationEditText.getText().toString().equals("")) {
                Toast
                        .makeText(activity, "You are required to add notes to this answer.",
                                Toast.LENGTH_SHORT).show();
            } else {
                isFinished = true;
                notes = annotationEditText.getText().toString();
                // Regex replacement of each newline, so "a\nb" is stored as "a<br/>b" before the
                // callback sees it.
                notes = notes.replaceAll("\\n", "<br/>");
                notesDialog.dismiss();
                // The callback runs after notes is set and the dialog dismissed, so it can read
                // getNotes straight away.
                saveAnnotationCallback.onClick(v);
            }
        }
    };

    public String getUuid() {
        return question.getUuid();
    }

    /**
     * notes is assigned only in the Save handler, so call this after a successful save; trim
     * strips spaces but keeps the break markers, so "a\n" comes back as "a<br/>".
     */
    public String getNotes() {
        return notes.trim();
    }
}
