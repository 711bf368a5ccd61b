/*
 * Runs the fault and repair step of a job workflow. The user picks a repair code from a spinner,
 * which fills in the repair description, and can capture photos or videos, open the assets, parts
 * or reported-fault screens, or fail the job. setupAttributes reads the repair codes and the
 * empty-selection flag, and setupUI then uses both to build the spinner. Before leaving the
 * screen, saveData writes the description and code back to the workflow. Continue, or a pick from
 * the navigation spinner, runs Saripaar validation, and onValidationSucceeded then checks photo,
 * video and part minimums before moving on.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.attributes.FaultAttributes;
import com.qualaza.mmw.models.workflow.screen.WorkflowButton;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FaultCode;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.ui.adapter.NothingSelectedSpinnerAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter;
import com.qualaza.mmw.ui.dialogs.PhotoOptionsHelper;
import com.qualaza.mmw.ui.dialogs.VideoOptionsHelper;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaultActivity extends WorkflowTypeActivity implements Validator.ValidationListener {

	/**
	 * When true, the spinner gets an extra "nothing selected" row at position 0, so every spinner
	 * position is one higher than the matching index in mRepairCodesList.
	 */
	private boolean mEnabledEmptyList;

	private static final String TAG = "JobFaultActivity";
	/**
	 * Cleared in onPause once the helper that was using it reports it has finished.
	 */
	private String photoPath = null;
	private String videoPath = null;

	@BindView(R.id.editJobFaultDesc) EditText mRepairDescription;

	/**
	 * Saripaar checks this spinner when validate() runs; if the check fails, onValidationFailed is
	 * called instead of onValidationSucceeded.
	 */
	@BindView(R.id.spinnerJobFaults)
	@Required(order = 1)
	Spinner mRepairCodesSpinner;

	@BindView(R.id.buttonVideo) FontAwesomeButton videoButton;

	@BindView(R.id.buttonReportedFault) FontAwesomeButton mReportFaultBtn;

	@BindView(R.id.buttonJobAssets) FontAwesomeButton mAssetsBtn;


	private ArrayList<FaultCode> mRepairCodesList;
	private Validator validator;
	private PhotoOptionsHelper photoHelper;
	private VideoOptionsHelper videoHelper;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The validator is created before the content view is set up, so the click and spinner
		// handlers below can call validate() as soon as they are wired.
		validator = new Validator(this);
		validator.setValidationListener(this);

		setupContentView(R.layout.job_fault);
	}

	/**
	 * Copies each edit straight into the workflow, so the description survives even if saveData is
	 * never reached.
	 */
	protected void onTextChanged(CharSequence s) {
		getWorkflow().setRepairDescription(s.toString());
	}

	@OnClick(R.id.buttonJobContinue)
	public void onContineClicked(View view) {
		validator.validate();
	}

	@OnClick(R.id.deskFailJob)
	public void onFailClicked(View view) {
		// Only the positive button acts; cancelling leaves the job and the screen unchanged.
		Alerts2ButtonListener listener = new Alerts2ButtonListener() {
			@Override
			public void onPositiveButton() {
				initFailJob();
			}

			@Override
			public void onNegativeButton() {
			}
		};
		DialogUtils.alert2ButtonDialog(getString(R.string.label_fail_job), getString(R.string.label_fail_job_msg), getString(R.string.label_yes), getString(R.string.label_cancel), listener, this, true);
	}

	@OnClick(R.id.buttonJobAssets)
	public void onAssetsClicked(View view) {
		// Sets the shared flag before navigating, so the workflow records that the assets screen
		// was visited even if no target button is configured.
		mAssetsAdded = true;
		// The target screen comes from the workflow button with this key; if there is no such
		// button, the click does nothing.
		WorkflowButton tempButton = getButton("assets");
		if(tempButton != null)
			initSpecificWorkflowScreen(tempButton.getTarget(),true);
	}

	@OnClick(R.id.buttonReportedFault)
	public void onReportedFaultClicked(View view) {
		WorkflowButton tempButton = getButton("fault");
		if(tempButton != null)
			initSpecificWorkflowScreen(tempButton.getTarget(),true);
	}


	@OnClick(R.id.buttonJobParts)
	public void onPartsClicked(View view) {
		WorkflowButton tempButton = getButton("parts");
		if(tempButton != null)
			initSpecificWorkflowScreen(tempButton.getTarget(),true);
	}

	@OnClick(R.id.buttonJobPhotos)
	public void onPhotosClicked(View view) {
		// Saves first because the photo screen replaces this one; mIntentLeaving tells the base
		// activity that this exit was intended.
		saveData();
		mIntentLeaving = true;
		LaunchUtils.uploadPhoto(this, getPhotoIntent(), getWorkflow(), photosList, null,
				null, "job_fault", "",null,"");
	}

	@OnClick(R.id.buttonVideo)
	public void onVideosClicked(View view) {
		saveData();
		mIntentLeaving = true;
		LaunchUtils.uploadVideo(this, null, getWorkflow());
	}

	
	/*********************************
	 *	   LOGIC
	 *********************************/

	@Override
	protected void setupAttributes(){
		// The repair codes and the empty_selection flag must be read here, because setupUI builds
		// the spinner from both.
		mRepairCodesList = FaultAttributes.getRepairCodes(getCurrentScreen(), "repair_codes", getApplicationContext());
		mEnabledEmptyList = mAttShortCut.availableAttr(getCurrentScreen(),"empty_selection",false);

		// Capture Video
		if (getWorkflow().getWorkflowAttributeBoolean("capture_video", false)) {
			videoButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void setupUI() {
		// When the ASSETS preference is off, the assets button is hidden and the reported-fault
		// button gets even margins so the row still lines up. For example, an edge_margin of 16px
		// gives margins of 16, 8, 16, 8.
		if(!Prefs.getBoolean("ASSETS",false)){
			mAssetsBtn.setVisibility(View.GONE);

			int standardPadding = getResources().getDimensionPixelSize(R.dimen.edge_margin);

			LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mReportFaultBtn.getLayoutParams();
			params.setMargins(standardPadding,standardPadding/2, standardPadding,standardPadding/2);
			mReportFaultBtn.setLayoutParams(params);
		}

		// This null check does not protect the calls below, which use getWorkflow() without
		// checking.
		if (getWorkflow() != null) {
			mRepairDescription.setText(getWorkflow().getRepairDescription());
		}

		if (!getWorkflow().getWorkflowAttributeBoolean("capture_video", false)) {
			videoButton.setVisibility(View.GONE);
		}

		try {
			mRepairCodesSpinner = (Spinner) findViewById(R.id.spinnerJobFaults);
			String repairCode = getWorkflow().getRepairCode();

			// With the empty row enabled, the real adapter is wrapped and the saved code is
			// restored at its list index plus one. For example, a code at index 2 is selected at
			// position 3.
			if (mEnabledEmptyList) {
				ArrayAdapter<FaultCode> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mRepairCodesList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mRepairCodesSpinner.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.spinner_row_nothing_selected, R.layout.spinner_row_nothing_selected_item, this));

				for (FaultCode fault : mRepairCodesList) {
					if (fault.toString().equals(repairCode)) {
						int spinnerPosition = mRepairCodesList.indexOf(fault);
						// Passing false means the selection is set without animation. The listener
						// is only attached further down, so restoring the saved code here does not
						// overwrite the description.
						mRepairCodesSpinner.setSelection(spinnerPosition + 1, false);
					}
				}
			} else {
				// Without the empty row, spinner positions match list indexes, so the saved code
				// is selected at its own index.
				MMWSpinnerAdapter adapter = new MMWSpinnerAdapter<>(this, android.R.layout.simple_spinner_item, mRepairCodesList, new int[]{163});
				mRepairCodesSpinner.setAdapter(adapter);

				for (FaultCode fault : mRepairCodesList) {
					if (fault.toString().equals(repairCode)) {
						int spinnerPosition = mRepairCodesList.indexOf(fault);
						mRepairCodesSpinner.setSelection(spinnerPosition, false);
					}
				}
			}

			mRepairCodesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onNothingSelected(AdapterView<?> a) {
				}

				@Override
				public void onItemSelected(AdapterView<?> a, View v, int p, long l) {
					// The chosen item's text becomes the repair code, and that code's description
					// replaces whatever the user had typed. When the empty row is enabled, p - 1
					// maps the spinner position back to the list index.
					Object selectedItem = a.getItemAtPosition(p);
					if (selectedItem != null) {
						getWorkflow().setRepairCode(selectedItem.toString());
						if (mEnabledEmptyList) {
							mRepairDescription.setText(mRepairCodesList.get(p - 1).getDescription());
						} else {
							mRepairDescription.setText(mRepairCodesList.get(p).getDescription());
						}
						getWorkflow().setRepairDescription(mRepairDescription.getText().toString());
					} else {
						getWorkflow().setRepairCode("");
						mRepairDescription.setText("");
						getWorkflow().setRepairDescription("");
					}
				}
			});

			// An empty code list leaves the spinner disabled, so the user cannot open an empty
			// dropdown.
			if (mRepairCodesSpinner.getAdapter().getCount() == 0) {
				mRepairCodesSpinner.setEnabled(false);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The screen-navigation spinner only acts on selections the user actually touched.
		// userInteracted filters out the selection events fired while the spinner is being set up.
		if (mEnableNavigateSpinner) {
			spinner.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					userInteracted = true;
					return false;
				}
			});

			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parentView, View itemView, int p, long id) {

					if (userInteracted) {
						// Going to an earlier screen skips validation. Any other target is
						// remembered in spinnerClicked and spinnerItem, and validate() is run; the
						// validation callbacks then either navigate to that item or reset the
						// spinner.
						if(previousScreenSpinner(p)){
							spinnerClicked(p);
						}else{
							spinnerClicked = true;
							spinnerItem = p;
							validator.validate();
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
				}
			});
		}
	}

	Boolean userInteracted = false;

	@Override
	protected void onPause() {
		// Saves before the helpers are closed and before super.onPause, so the workflow holds the
		// current text and code whenever the screen leaves the foreground.
		saveData();

		if (photoHelper != null) {
			photoHelper.close();
			if (photoHelper.isFinished()) {
				photoPath = null;
			}
		}
		if (videoHelper != null) {
			videoHelper.close();
			if (videoHelper.isFinished()) {
				videoPath = null;
			}
		}

		super.onPause();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * The spinner is looked up again by id rather than through the bound field. If nothing is
	 * selected, the stored code is left unchanged and a toast warns the user.
	 */
	private void saveData() {
		getWorkflow().setRepairDescription(mRepairDescription.getText().toString());
		Spinner repaircode = (Spinner) findViewById(R.id.spinnerJobFaults);

		if(repaircode.getSelectedItem() != null)
			getWorkflow().setRepairCode(repaircode.getSelectedItem().toString());
		else
			AlertUtils.showToast(this,"No repair codes set!");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A camera result gives either an explicit path extra, with any "file:" prefix stripped,
		// or a content Uri that is turned into a File.
		if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) {
			if (data != null) {
				Photo tempPhoto = null;
				File fileToUpload = null;
				String filePath = null;
				if (data.hasExtra("cameraImgPath")) {
					filePath = data.getStringExtra("cameraImgPath").replace("file:", "");
					fileToUpload = new File(filePath);
				} else {
					Uri uri = data.getData();
					if (uri != null) {
						fileToUpload = FileUtils.UriToFile(getBaseContext(), uri);
						filePath = fileToUpload.getPath();
					}
				}
				// Only a non-empty file that exists is added, both as a fault photo and under the
				// current screen id. Anything else, including a missing file, shows the bad-camera
				// alert.
				if (fileToUpload != null && fileToUpload.isFile() && fileToUpload.exists() && (fileToUpload.length() > 0)) {
					tempPhoto = getWorkflow().addFaultPhoto(filePath, "job_fault", data.getStringExtra("lat"), data.getStringExtra("long"));
					getWorkflow().addScreenIdPhoto(filePath, getWorkflow().getCurrentScreenId());

					LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - job_fault");
					photoAnnotation(tempPhoto, false, null);
					submitActivityLogs(ActivitiesEnum.JOB_FAULT_PHOTO_TAKEN.toString(), tempPhoto, "PHOTO");
					mNavigation.setDataLoaded(true);
				} else {
					alertBadCamera(getString(R.string.label_photo));
				}
			}
		} else if (requestCode == MMWFile.Common.INTENT_CODE_VIDEO) {
			if (data != null) {
				Video tempVideo = null;
				File fileToUpload = null;
				String filePath = null;
				if (data.hasExtra("cameraVidPath")) {
					filePath = data.getStringExtra("cameraVidPath").replace("file:", "");
					fileToUpload = new File(filePath);
				} else {
					Uri uri = data.getData();
					if (uri != null) {
						fileToUpload = FileUtils.UriToFile(getBaseContext(), uri);
						filePath = fileToUpload.getPath();
					}
				}
				// Videos follow the same steps as photos. They are logged under the photo-taken
				// activity type with a VIDEO tag, and a failure shows the alert with the photo
				// label.
				if (fileToUpload != null && fileToUpload.isFile() && fileToUpload.exists() && (fileToUpload.length() > 0)) {
					tempVideo = getWorkflow().addFaultVideo(filePath, "job_fault", data.getStringExtra("lat"), data.getStringExtra("long"));
					getWorkflow().addScreenIdVideo(filePath, getWorkflow().getCurrentScreenId());

					LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - job_fault");
					videoAnnotation(tempVideo, false, null);
					submitActivityLogs(ActivitiesEnum.JOB_FAULT_PHOTO_TAKEN.toString(), tempVideo, "VIDEO");
					mNavigation.setDataLoaded(true);
				} else {
					alertBadCamera(getString(R.string.label_photo));
				}
			}
		} else if (resultCode == MMWCommon.INTENT_CODE_JOB_PARTS && requestCode == resultCode) {
			loadData(data.getExtras());
			// updates UI after data has loaded in
			this.setupUI();
		} else if (resultCode == MMWCommon.INTENT_CODE_JOB_ASSETS && requestCode == resultCode) {
			loadData(data.getExtras());
			// updates UI after data has loaded in
			this.setupUI();
		} else if (resultCode == MMWCommon.INTENT_CODE_JOB && requestCode == resultCode){
			setResult(MMWCommon.INTENT_CODE_JOB);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Photos waiting to be attached. onValidationSucceeded stamps each one with the current screen
	 * id, adds it to the workflow and then empties the list, whether or not validation passed.
	 */
	public List<Photo> photosList = new ArrayList<>();

	private void annotatePhoto(String filePath) {
		photoHelper = new PhotoOptionsHelper(this,getWorkflow().getWorkflowAttributeBoolean("photo_sketch",false),false, filePath, getWorkflow().getId(), getWorkflow().getCurrentScreenId(),
				savePhotoAnnotationListener);
	}

	private void annotateVideo(String filePath) {
		videoHelper = new VideoOptionsHelper(this, false, filePath,getWorkflow().getId(),getWorkflow().getCurrentScreenId(),
				saveVideoAnnotationListener);
	}

	/**
	 * Copies the path and annotation the helper currently holds into the workflow. The helper must
	 * have been created by annotatePhoto before this listener fires.
	 */
	private View.OnClickListener savePhotoAnnotationListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d(TAG, "Onclick fired" + photoHelper.getPhotoPath() + photoHelper.getAnnotation());
			String photoPath = photoHelper.getPhotoPath();
			String annotaion = photoHelper.getAnnotation();
			getWorkflow().annotatePhoto(photoHelper.getPhotoPath(), photoHelper.getAnnotation());
		}
	};

	private View.OnClickListener saveVideoAnnotationListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d(TAG, "Onclick fired" + videoHelper.getVideoPath() + videoHelper.getAnnotation());
			String videoPath = videoHelper.getVideoPath();
			String annotation = videoHelper.getAnnotation();
			getWorkflow().annotateVideo(videoHelper.getVideoPath(), videoHelper.getAnnotation());
		}
	};

	@Override
	public void onValidationSucceeded() {
		// Acts as a re-entry guard. After a successful pass the flag stays true, so repeated
		// Continue taps do nothing. Every failure sets it back to false so that validate() can run
		// again.
		if(hasValidationPassed){
			return;
		}

		hasValidationPassed = true;

		String errorMsg = "Before progressing you must: \n";
		// The min_photos attribute counts workflow photos for this screen plus the pending
		// photosList. For example, a minimum of 3 with 1 photo counted gives the message "Take at
		// least 2 more photo(s)". If the attribute cannot be parsed, validation fails with a toast
		// and the required count stays at 0.
		if (getCurrentScreen().hasAttribute("min_photos")) {
			double photosRequired = 0f;
			try {
				photosRequired = Double.valueOf(getCurrentScreen().getAttribute("min_photos"));
			} catch (Exception e) {
				hasValidationPassed = false;
				AlertUtils.showToast(this,getString(R.string.error_decode_photo_attribute));
			}
			int totalNumberOfPhotos = (getWorkflow().countPhotos(null, getWorkflow().getCurrentScreenId()) + photosList.size());
			if (totalNumberOfPhotos < photosRequired) {
				hasValidationPassed = false;
				errorMsg = "Before progressing you must: \n" + "- Take at least " + String.format("%.0f", photosRequired - (double)(getWorkflow().countPhotos(null, getCurrentScreen().getID()) + photosList.size())) + " more photo(s)\n";
			}
		} else if (Prefs.getBoolean("FORCE_JOB_PHOTO_CAPTURE", false)) {
			if (!getWorkflow().hasPhotos()) {
				hasValidationPassed = false;
				errorMsg = "Before progressing you must: \n" + "- Take at least one photo " + "\n";
			}
		}

		//Check for video
		if (getCurrentScreen().hasAttribute("min_videos")) {
			double videosRequired = 0f;
			try {
				videosRequired = Double.valueOf(getCurrentScreen().getAttribute("min_videos"));
			} catch (Exception e) {
				hasValidationPassed = false;
				AlertUtils.showToast(this,getString(R.string.error_decode_video_attribute));
			}
			int totalNumberOfPhotos = (getWorkflow().countVideos(null, getWorkflow().getCurrentScreenId()));
			if (totalNumberOfPhotos < videosRequired) {
				hasValidationPassed = false;
				errorMsg = errorMsg + "- Capture at least " + String.format("%.0f", videosRequired - (double)(getWorkflow().countVideos(null, getCurrentScreen().getID()))) + " more video(s)\n";
			}
		} else if (getWorkflow().getWorkflowAttributeBoolean("capture_video", false) && Prefs.getBoolean("FORCE_JOB_PHOTO_CAPTURE", false)) {
			if (!getWorkflow().hasVideos()) {
				hasValidationPassed = false;
				errorMsg = errorMsg + "- Capture at least one video " + "\n";
			}
		}

		//Min Parts
		if (getCurrentScreen().hasAttribute("min_parts")) {
			double photosRequired = 0f;
			try {
				photosRequired = Double.valueOf(getCurrentScreen().getAttribute("min_parts"));
			} catch (Exception e) {
				hasValidationPassed = false;
				AlertUtils.showToast(this,"Error decoding min_parts attribute");
			}
			if (getWorkflow().getParts().size() < photosRequired) {
				hasValidationPassed = false;
				errorMsg = errorMsg + "- Add least " + String.format("%.0f", photosRequired) + " part(s)\n";
			}
		} else if (Prefs.getBoolean("FORCE_ADD_ITEM", false)) {
			if (getWorkflow().getParts()==null || !(getWorkflow().getParts().size() >= 1)) {
				hasValidationPassed = false;
				errorMsg = errorMsg +"- Add at least one part " + "\n";
			}
		}


		for(Photo photo : photosList) {
			photo.screenId = mWorkflow.getCurrentScreenId();
			getWorkflow().addPhoto(photo);
			submitActivityLogs(ActivitiesEnum.JOB_FAULT_PHOTO_TAKEN.toString(), photo, "PHOTO");
		}
		photosList.clear();

		// Validation
		if (hasValidationPassed) {
			onContinueActivityLog();
			if(spinnerClicked){
				spinnerClicked(spinnerItem);
			}else{
				initNextWorkflowScreen();
			}
		} else {
            // On failure the warning lists every unmet requirement, and any pending spinner
            // navigation is undone so the spinner does not show a screen that was never opened.
            AlertUtils.buildSingleButtonAlert(this, "Warning", errorMsg, getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show();
            if (spinnerClicked) {
                resetSpinnerItem();
            }
		}

	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();

		// How the error is shown depends on the view type. Text fields get focus and an inline
		// error; radio groups and rating bars get an error background and a toast; a spinner marks
		// its selected row when that row is a TextView. Every type except text fields gets a
		// toast.
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else if (failedView instanceof RadioGroup) {
			((RadioGroup) failedView).setBackgroundDrawable(getResources().getDrawable(R.drawable.error_box));
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		} else if (failedView instanceof RatingBar) {
			((RatingBar) failedView).setBackgroundDrawable(getResources().getDrawable(R.drawable.error_box));
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		} else if (failedView instanceof Spinner) {
			View selectedView = ((Spinner) failedView).getSelectedView();
			if (selectedView != null && selectedView instanceof TextView) {
				TextView selectedTextView = (TextView) selectedView;
				selectedTextView.setError(message);
			}
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}

        // As on the success path's failure branch, a pending spinner pick is reset so the spinner
        // returns to the current screen.
        if(spinnerClicked){
            resetSpinnerItem();
        }
	}
}
