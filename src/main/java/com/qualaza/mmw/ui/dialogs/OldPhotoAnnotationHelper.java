/*
 * Asks whether a photo should be annotated and, if so, collects the annotation text, notifying the
 * caller through a View.OnClickListener. The constructor shows a yes/no AlertDialog right away
 * unless the activity is finishing. Yes hands off to DialogUtils.alertEditDialog with a listener
 * that stores the entered text and sets isFinished before calling back. No sets isFinished and
 * calls back only when the cancelledListener flag is set; callers then read getPhotoPath and
 * getAnnotation.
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
import com.qualaza.mmw.ui.listeners.AlertsEdit2ButtonListener;
import com.qualaza.mmw.utils.DialogUtils;

public class OldPhotoAnnotationHelper {

	public static final String TAG = "PhotoHelper";
	private final Activity mActivity;
	private AlertDialog alert;
	private Dialog annotationDialog;
	private EditText annotationEditText;
	private String photoPath;
	private String mAnnotation;
	private final View.OnClickListener saveAnnotationCallback;
	private boolean isFinished = false;
	private boolean cancelledListener = false;

	public boolean isFinished() {
		return isFinished;
	}

	public OldPhotoAnnotationHelper(Activity activity, String photoPath, final Boolean cancelledListener, View.OnClickListener saveAnnotationCallback) {
		this.mActivity = activity;
		this.photoPath = photoPath;
		// The Boolean argument is unboxed into the field, so callers must pass a non-null value.
		this.cancelledListener = cancelledListener;
		this.saveAnnotationCallback = saveAnnotationCallback;

		final String mBodyText = "Would you like to add an annotation to this photo?";
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(mBodyText)
		.setCancelable(false)
		.setNeutralButton(activity.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				//This onClick event will launch the annotation dialog
				launchAnnotationDialog();
			}
		}).setNegativeButton(mActivity.getString(R.string.label_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				isFinished = true;

				// Without the flag, choosing No finishes silently and the caller learns of it only
				// by polling isFinished.
				if (cancelledListener) {
					// The callback always receives a null View from this class, so it must not
					// rely on its argument.
					saveAnnotationCallback.onClick(null);
				}
			}
		});
		// No dialog is shown on a finishing activity; alert then stays null and close() skips it.
		if (mActivity != null && !mActivity.isFinishing()) {
			alert = builder.create();
			alert.show();
		} else {
			Log.d(TAG, "Could not raise alert dialog because activity was closing or closed");
		}
	}

	/**
	 * Cancels either dialog still on screen; the null and isShowing checks let it be called at any
	 * time.
	 */
	public void close() {
		if (alert != null && alert.isShowing()) {
			alert.cancel();
		}
		if (annotationDialog != null && annotationDialog.isShowing()) {
			annotationDialog.cancel();
		}
	}

	private Dialog mEditDialog;

	private void launchAnnotationDialog() {
		Log.d("TESTING", "launchAnnotationDialog start");

		AlertsEdit2ButtonListener listener = new AlertsEdit2ButtonListener(){

			@Override
			public void onPositiveButton(String updatedAnnotation) {
				// Stored before the callback so that getAnnotation returns the new text inside
				// that callback.
				mAnnotation = updatedAnnotation;
				isFinished = true;
				saveAnnotationCallback.onClick(null);
			}

			@Override
			public void onNegativeButton() {
				// Dismissing the editor still calls back, but leaves isFinished false and
				// mAnnotation unchanged.
				saveAnnotationCallback.onClick(null);
			}
		};
		mEditDialog = DialogUtils.alertEditDialog(mActivity, mActivity.getResources().getString(R.string.photo_annotation_hint), listener);
}

	private android.view.View.OnClickListener saveAnnotationListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d(TAG, "Onclick fired");
			isFinished = true;
			annotationDialog.dismiss();
			saveAnnotationCallback.onClick(v);
		}
	};

	public String getPhotoPath() {
		return photoPath;
	}

	/**
	 * Null until the editor's positive button has been pressed.
	 */
	public String getAnnotation() {
		return mAnnotation;
	}

}
