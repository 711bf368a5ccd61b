package com.qualaza.mmw.utils.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.widget.Toast;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.tasks.job.RevertJobsTask;
import com.qualaza.mmw.ui.startup.LoginActivity;

import java.util.ArrayList;

/**
 * Static helpers for building and showing dialogs and toasts; nothing here holds state beyond the
 * shared no-op listener.
 */
public class AlertUtils {
	
	/**
	 * Shared listener for buttons that should only close the dialog, so callers need not create an
	 * empty listener each time.
	 */
	public static DialogInterface.OnClickListener DO_NOTHING_LISTENER = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,
				int which) {
			//do nothing
		}
	};
	
	
	/**
	 * The dialog is not cancelable, so the user can leave it only by pressing the single button;
	 * the dialog is returned unshown.
	 */
	public static AlertDialog buildSingleButtonAlert(Context context, String title, String message, String confirmationText, DialogInterface.OnClickListener onClickButtonListener) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton(confirmationText, onClickButtonListener);
		return dialog;
	}
	
	/**
	 * Same as buildSingleButtonAlert, but the message is parsed as HTML, so markup in it is
	 * rendered and not shown as text.
	 */
	public static AlertDialog buildSingleButtonHtmlAlert(Context context, String title, String message, String confirmationText, DialogInterface.OnClickListener onClickButtonListener) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		dialog.setTitle(title);
		dialog.setMessage(Html.fromHtml(message));
		dialog.setButton(confirmationText, onClickButtonListener);
		return dialog;
	}

	/**
	 * Will show an alert.dialog prompting the user to login or work offline
	 * 
	 * @param activity
	 *            - The current activity
	 * @param extraMessage
	 *            - Will give a custom different extra message depending on the
	 *            screen the user visited
	 * @param workflow
	 *            - Workflow that is reverted before logging in, if it is a
	 *            future job
	 * @param menuItem
	 *            - Menu item passed on when reverting the workflow; nothing is
	 *            reverted when null
	 */
	public static AlertDialog showLoginPrompt(final Activity activity,
			String extraMessage, final WorkflowType workflow,
			final String menuItem) {
		// A dialog cannot be shown for a null or finishing activity; null is returned then, so
		// callers must check the result.
		if (activity != null && !activity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Session has expired");
			if (extraMessage != null) {
				builder.setMessage("Your session has expired and you need to login again before you can "
						+ extraMessage
						+ "\nIf you choose to work Offline you may miss out on important system and job updates.");
			} else {
				builder.setMessage("Your session has expired and you need to login again before you can receive data");
			}
			// Not cancelable, so the user has to pick offline or login explicitly.
			builder.setCancelable(false)
					.setPositiveButton("Continue Offline",
							new DialogInterface.OnClickListener() {
								// Empty on purpose: continuing offline only closes the dialog.
								public void onClick(
										DialogInterface dialog, int id) {
								}
							})
					.setNegativeButton("Login",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									/*
									 * Revert future jobs before going
									 * to the login screen
									 */
									if (menuItem != null
											&& workflow != null
											&& workflow.isFuture()) {
										ArrayList<WorkflowType> list = new ArrayList<WorkflowType>();
										list.add(workflow);
										new RevertJobsTask(activity, list,
												menuItem, null).execute();
									}

									Intent openlogin = new Intent(activity,
											LoginActivity.class);
									activity.startActivity(openlogin);
									// The current activity is finished so that Back from the login
									// screen does not return to it.
									activity.finish();
								}
							});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			return alertDialog;
		}
		return null;
	}

	public static void showToast(Activity activity, String toastText) {
		Toast.makeText(activity, toastText,
				Toast.LENGTH_SHORT).show();
	}
	
	
}
