/*
 * Runs the option prompt for a single photo on the given activity, starting at construction: Draw,
 * Annotate or Neither when sketching is enabled, otherwise a yes/no question about annotating.
 * Annotating opens a custom modal whose Save stores the typed text and then calls
 * saveAnnotationCallback, after which callers read getAnnotation. isFinished turns true on save,
 * modal cancel, no or neither, and callers can poll it. Draw starts SketchActivity for a result
 * under DRAWN_PHOTO, and close cancels whichever of the two dialogs is showing.
 */
package com.qualaza.mmw.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.screens.SketchActivity;

public class PhotoOptionsHelper {
    private final Activity activity;

    private AlertDialog alert;
    /**
     * Set by every path that ends the flow here; choosing Draw leaves it false.
     */
    private boolean isFinished = false;

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * saveAnnotationCallback is invoked when an annotation is saved, or when one is declined and cancelledListener is set
     */
    private final OnClickListener saveAnnotationCallback;
    private String photoPath;
    private Boolean enabledPhotoSketch;

    public static final String TAG = "PhotoHelper";

    /**
     * enabledPhotoSketch is unboxed, so it must be non-null; jobId and currentScreenId matter only
     * for the draw option, and cancelledListener only for the yes/no prompt.
     */
    public PhotoOptionsHelper(Activity activity, Boolean enabledPhotoSketch, Boolean cancelledListener, String photoPath, String jobId, String currentScreenId, OnClickListener saveAnnotationCallback) {
        this.activity = activity;
        this.photoPath = photoPath;
        this.enabledPhotoSketch = enabledPhotoSketch;
        this.saveAnnotationCallback = saveAnnotationCallback;

        if (enabledPhotoSketch) {
            drawOptionDialog(jobId, currentScreenId);
        } else {
            annotateOptionDialog(cancelledListener);
        }
    }

    /**
     * When cancelledListener is true, answering no calls saveAnnotationCallback with a null view,
     * so that callback must accept null; getAnnotation stays null in that case.
     */
    private void annotateOptionDialog(final Boolean cancelledListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Yes sits in the neutral button slot and no in the negative; setCancelable(false) stops
        // the back key dismissing the question unanswered.
        builder.setMessage("Would you like to add an annotation to this photo?").setCancelable(false).setNeutralButton(activity.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                launchAnnotationDialog();
            }
        }).setNegativeButton(activity.getString(R.string.label_no), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {isFinished = true; if(cancelledListener)saveAnnotationCallback.onClick(null); }});


        // For a missing or finishing activity nothing is shown, alert stays unset and isFinished
        // stays false.
        if (activity != null && !activity.isFinishing()) {
            alert = builder.create();
            alert.show();
        } else {
            Log.d(TAG, "Could not raise alert dialog because activity was closing or closed");
        }
    }

    private void drawOptionDialog(final String jobId, final String currentScreenId) {
        // The tapped index picks the choice: 0 draws, 1 annotates, 2 ends with nothing.
        final CharSequence[] items = new CharSequence[]{"Draw", "Annotate", "Neither"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Pick a photo option").setCancelable(false).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Intent intent = new Intent(activity, SketchActivity.class);
                        intent.putExtra("photoPath", photoPath);
                        // The job id goes in as its own extra rather than being copied from a
                        // workflow intent.
                        intent.putExtra("job_id", jobId);
                        intent.putExtra("CURRENT_SCREEN_ID", currentScreenId);
                        intent.putExtra("existing photo", true);
                        activity.startActivityForResult(intent, PhotoOptionsHelper.DRAWN_PHOTO);
                        break;
                    case 1:
                        launchAnnotationDialog();
                        break;
                    case 2:
                        // Neither only marks the flow finished; no callback runs and getAnnotation
                        // stays null.
                        isFinished = true;
                        break;
                }
            }
        });

        if (activity != null && !activity.isFinishing()) {
            alert = builder.create();
            alert.show();
        } else {
            Log.d(TAG, "Could not raise alert dialog because activity was closing or closed");
        }
    }

    /**
     * Each dialog is cancelled only if it exists and is showing, so this can be called at any
     * point, even before either was created.
     */
    public void close() {
        if (alert != null && alert.isShowing()) {
            alert.cancel();
        }
        if (annotationDialog != null && annotationDialog.isShowing()) {
            annotationDialog.cancel();
        }
    }

	private Dialog annotationDialog;
    /**
     * Request code for SketchActivity results, also used by PhotoAnnotationDialog.
     */
    public static final int DRAWN_PHOTO = 10;

	private void launchAnnotationDialog() {
		annotationDialog = new Dialog(activity);
		annotationDialog.setContentView(R.layout.edit_text_modal);
		
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
	    double screenWidth = (double) dm.widthPixels;
	    double screenHeight = (double)dm.heightPixels;
	    // The modal takes three quarters of the screen each way; a 1080 by 1920 pixel display
	    // gives 810 by 1440.
	    annotationDialog.getWindow().setLayout((int)(screenWidth * 0.75), (int)(screenHeight * 0.75));

        
        annotationDialog.setTitle("Photo annotation");
        // Only the modal's own buttons close it.
        annotationDialog.setCancelable(false);

        
        FontAwesomeButton cancelModalButton = (FontAwesomeButton) annotationDialog.findViewById(R.id.buttonCancel);  
        cancelModalButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // Cancel marks the flow finished without calling saveAnnotationCallback, so
                // annotation keeps whatever it held, null unless saved before.
                annotationDialog.dismiss();
                isFinished = true;
			}
		});
        
        FontAwesomeButton saveModalButton = (FontAwesomeButton) annotationDialog.findViewById(R.id.buttonSave);
        saveModalButton.setOnClickListener(saveAnnotationListener);
        
        // Bound before show because saveAnnotationListener reads this field.
        annotationEditText = (EditText) annotationDialog.findViewById(R.id.modalAnnotationEditText);
        annotationDialog.show();
	}

	private String annotation;
    private EditText annotationEditText;
	
	/**
	 * Null until a save, then the text from the most recent save.
	 */
	public String getAnnotation() {
		return this.annotation;
	}
	
	private OnClickListener saveAnnotationListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
            Log.d(TAG, "Onclick fired");
            // isFinished and annotation are set before the callback runs, so the callback can read
            // both through the getters.
            isFinished = true;
			annotation = annotationEditText.getText().toString();
			annotationDialog.dismiss();
            saveAnnotationCallback.onClick(v);
		}
	};

    public String getPhotoPath() {
        return this.photoPath;
    }


}
