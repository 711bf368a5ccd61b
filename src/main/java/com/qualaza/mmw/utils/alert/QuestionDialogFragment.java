package com.qualaza.mmw.utils.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Yes/no dialog whose result goes to a Callback; title and question travel in the arguments
 * bundle.
 */
public class QuestionDialogFragment extends DialogFragment {

	private Callback mCallback;
	
	public static final String BF_TITLE = "QuestionDialogFragment.BF_TITLE";
	public static final String BF_QUESTION = "QuestionDialogFragment.BF_QUESTION";
	
	/**
	 * Show dialog builder
	 * @param fragmentManager
	 * @param title
	 * @param question
	 * @param callback: To handle the "yes", "no" actions
	 */
	public static void init(FragmentManager fragmentManager, String title, String question, Callback callback) {
		// The text goes into arguments so it survives the fragment being recreated, but the
		// callback is only a field and is lost on recreation.
		Bundle bundle = new Bundle();
		bundle.putString(BF_TITLE, title);
		bundle.putString(BF_QUESTION, question);

		QuestionDialogFragment fragment = new QuestionDialogFragment();
		fragment.setCallbackListener(callback);
		fragment.setArguments(bundle);
		fragment.show(fragmentManager, null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Not cancelable, so the dialog closes only through OK or Cancel, and at most one of the
		// callback methods runs (none if the callback was lost on recreation).
		this.setCancelable(false);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {	
		String title = null;
		String question = null;

		Bundle args = getArguments();
		
		if(args  != null){
			if (args.containsKey(BF_TITLE)) {
				title = args.getString(BF_TITLE);
	       	}
			
			if (args.containsKey(BF_QUESTION)) {
				question = args.getString(BF_QUESTION);
	       	}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(title);
		builder.setMessage(question);
		
		// YES
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface mDialog, int i) {
				// mCallback is null after the fragment is recreated, since it is not kept in the
				// arguments; the dialog then only closes.
				if (mCallback != null) {
					mCallback.success();
				}
								
				mDialog.dismiss();
			}
		});
		
		// NO
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {	
			
			@Override
			public void onClick(DialogInterface mDialog, int i) {
				if (mCallback != null) {
					mCallback.cancel();
				}
				
				mDialog.cancel();
			}
		});

		// Missing arguments leave the title and message null, which shows a dialog with neither.
		return builder.create();
	}
	
	public interface Callback {
		void success();
		void cancel();
	}

	public void setCallbackListener(Callback callbackListener) {
		this.mCallback = callbackListener;
	}
}
