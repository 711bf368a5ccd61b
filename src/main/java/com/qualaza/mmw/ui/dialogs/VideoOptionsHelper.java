/*
 * Asks whether to annotate a video with a non-cancellable alert, then on yes opens a custom modal
 * sized to three quarters of the screen, with a text field and save and cancel buttons. Saving
 * stores the text, marks the helper finished, dismisses the modal and calls the caller's callback
 * with the clicked view. Answering no marks it finished and, when requested, calls the same
 * callback with a null view. Callers can poll isFinished, read getAnnotation and getVideoPath
 * after the callback, or call close to cancel whichever dialog is showing.
 */
package com.qualaza.mmw.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

/**
 * Asks the user whether to annotate a video and, if so,
 * shows a modal for entering the annotation text.
 */
public class VideoOptionsHelper {
    public static final String TAG = "VideoHelper";


    public static final int DRAWN_VIDEO = 11;

    private final Activity activity;
    private final View.OnClickListener saveAnnotationCallback;

    private AlertDialog alert;

    private Dialog annotationDialog;
    private EditText annotationEditText;

    private String videoPath;
    private String annotation;

    /**
     * Set to true by the no, save and cancel buttons, so it stays false while either dialog is
     * still waiting for input.
     */
    private boolean isFinished = false;

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * cancelledListener decides whether answering no still fires the save callback, and it must
     * not be null because it is unboxed in that handler.
     */
    public VideoOptionsHelper(
            Activity activity,
            Boolean cancelledListener,
            String videoPath,
            String title,
            String message,
            View.OnClickListener saveAnnotationCallback
    ) {
        this.activity = activity;
        this.videoPath = videoPath;
        this.saveAnnotationCallback = saveAnnotationCallback;

        annotateOptionDialog(cancelledListener);
    }


    private void annotateOptionDialog(final Boolean cancelledListener ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // Because the alert cannot be cancelled, back presses and outside taps do not close it;
        // only its buttons end the prompt. Yes sits in the neutral slot.
        builder.setMessage("Would you like to add an annotation to this video?")
                .setCancelable(false)
                .setNeutralButton(this.activity.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        launchAnnotationDialog();
                    }
                })
                .setNegativeButton(this.activity.getString(R.string.label_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        isFinished = true;
                        if (cancelledListener) {
                            // The view argument is null here, and getAnnotation still returns
                            // null, so the callback must handle both.
                            saveAnnotationCallback.onClick(null);
                        }
                    }
                });

        // Showing a dialog for a finishing activity can fail with a window token error; in that
        // case alert stays null and isFinished stays false.
        if(activity != null && !activity.isFinishing()){
            alert = builder.create();
            alert.show();
        } else {
            Log.d(TAG, "Could not raise alert dialog because activity was closing or closed");

        }

    }

    /**
     * cancel does not run the button handlers, so isFinished and annotation keep their current
     * values.
     */
    public void close() {
        if (alert != null && alert.isShowing()) {
            alert.cancel();
        }
        if (annotationDialog != null && annotationDialog.isShowing()) {
            annotationDialog.cancel();
        }
    }


    private View.OnClickListener saveAnnotationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Log.d(TAG, "Onclick fired");
            isFinished = true;

            // annotationEditText is assigned in launchAnnotationDialog before the modal is shown,
            // so it is set whenever save can be clicked.
            annotation = annotationEditText.getText().toString();

            // The modal is dismissed and the fields are updated before the callback runs, so the
            // callback sees isFinished true and can read the annotation.
            annotationDialog.dismiss();
            saveAnnotationCallback.onClick(v);
        }
    };


    private void launchAnnotationDialog() {
        annotationDialog = new Dialog(activity);

        annotationDialog.setContentView(R.layout.edit_text_modal);
        // Three quarters of each screen dimension; for example, 1080 x 1920 pixels gives an 810 x
        // 1440 window.
        double width = activity.getResources().getDisplayMetrics().widthPixels * 0.75;
        double height = activity.getResources().getDisplayMetrics().heightPixels * 0.75;
        annotationDialog.getWindow().setLayout((int) width, (int) height);


        annotationDialog.setTitle("Video annotation");
        annotationDialog.setCancelable(false);
        FontAwesomeButton cancelButton = (FontAwesomeButton) annotationDialog.findViewById(R.id.buttonCancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves annotation unchanged and does not call the save callback.
                annotationDialog.dismiss();
                isFinished = true;
            }
        });
        FontAwesomeButton saveButton = (FontAwesomeButton) annotationDialog.findViewById(R.id.buttonSave);
        saveButton.setOnClickListener(saveAnnotationListener);


        annotationEditText = (EditText) annotationDialog.findViewById(R.id.modalAnnotationEditText);

        annotationDialog.show();
    }






    public String getVideoPath() {
        return videoPath;
    }

    public String getAnnotation() {
        // Null until the save button has been pressed.
        return annotation;
    }
}
