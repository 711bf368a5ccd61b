/*
 * Runs one checklist screen of a workflow. ChecklistEngine renders and holds the questions, while
 * this activity picks the checklist source (a job item, a project item or a workflow-level
 * checklist found by screen name), gathers camera photos and scanned barcodes, and decides where
 * to go next. Continue, and spinner choices not handled by previousScreenSpinner, pass through the
 * engine's own check and then the Saripaar validator; its success callback enforces per-question
 * and screen-wide photo minimums before checkCanFinish navigates. navigateToScreen routes failed
 * checklists to a failure screen, subworkflow or unlock-code prompt, and continueNextScreen either
 * saves locally or, in instant send mode, sends the report first. The shared flags mIntentLeaving,
 * alreadySavedChecklist, hasValidationPassed and spinnerClicked decide which of onPause, the
 * dialogs and navigation save and move on.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.workflow.items.ProjectItem;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.dialogs.PhotoOptionsHelper;
import com.qualaza.mmw.ui.listeners.Alerts1ButtonListener;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.ValidateCodeUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentResult;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.qualaza.mmw.utils.workflow.JobDuplicateUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.workflow.engines.actions.originalChecklist.ChecklistEngine;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own Saripaar ValidationListener and as the engine's ChecklistListener, so both the
 * validator and ChecklistEngine call back into this activity.
 */
public class ChecklistActivity extends WorkflowTypeActivity implements Validator.ValidationListener, ChecklistListener {

	private static String TAG = "ChecklistA";
	private Validator validator;
	private ChecklistEngine checklistEngine;
	/**
	 * Job item whose checklist is edited here; set in loadData from the UUID_Id extra. When no job
	 * item has that UUID, the UUID is tried as a project item instead.
	 */
	private Item item;
	private ProjectItem projectItem;
	private String photoPath;
	/**
	 * Raw min_photos screen attribute. It is kept as a string and parsed as a number only when
	 * validation succeeds.
	 */
	private String mMinPhotos;
	/**
	 * Assigned only in loadData from the item_checklist extra; onCreate takes its checklist from
	 * item or projectItem only when this is true.
	 */
	private Boolean itemChecklist = false;
	/**
	 * Set together with failQuestion when a failure dialog opens the camera, so the camera result
	 * shows setJobFailed again for that question.
	 */
	private Boolean checklistFailureDialog = false;
	/**
	 * Once true, saveChecklistData no longer writes a non-item checklist to the workflow.
	 */
	private Boolean alreadySavedChecklist = false;
	private PhotoOptionsHelper photoHelper;
	/**
	 * Only the value instant changes behaviour: continueNextScreen then sends the report before
	 * moving on, unless a job item is being edited or the engine reports the checklist complete.
	 */
	private String mSendMode = "job_complete";
	/**
	 * Photos already counted for this checklist when the screen opened, including those in
	 * photosList at load; compared against min_photos in onValidationSucceeded.
	 */
	int jobPhotoCount = 0;
	/**
	 * Size of photosList at load. It is subtracted in the min_photos check so that loaded photos,
	 * already inside jobPhotoCount, are not counted twice.
	 */
	private int loadedPhotoCount = 0;
	ChecklistQuestion failQuestion;
	/**
	 * Photos held by the checklist plus those taken on this screen. They are merged into the
	 * checklist and workflow on save and sent with the report.
	 */
	private List<Photo> photosList = new ArrayList<Photo>();
	private List<Video> videosList = new ArrayList<Video>();
	private String mScreenId;
	/**
	 * Becomes true on the first touch of the navigation spinner, so selection events fired before
	 * any touch are ignored.
	 */
	Boolean userInteracted = false;
	/**
	 * Checklist name. It starts as the screen name; for workflow-level checklists it is replaced
	 * by the screen's name attribute when that attribute is present.
	 */
	String name = null;

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		validator = new Validator(this);
		validator.setValidationListener(this);
		name = getCurrentScreen().getName();
		setupContentView(R.layout.checklist_scroll_list);
		Checklist checklist = null;
		boolean show_photo = false;
		ArrayList<Object> questions = null;

		// item, projectItem and itemChecklist are assigned only in loadData. If itemChecklist is
		// true but neither item lookup found anything, the workflow-level branch below is used.
		if (itemChecklist && item != null) {
			checklist = item.getChecklist();
			show_photo = getCurrentScreen().getScreenAttributeBoolean("photo", false);
			questions = getCurrentScreen().getScreenAttributeArrayList("questions");
			if (checklist != null) {
				photosList = checklist.getPhotosList();
			}

		} else if (itemChecklist && projectItem != null) {

			checklist = projectItem.getChecklist();
			show_photo = getCurrentScreen().getScreenAttributeBoolean("photo", false);
			questions = getCurrentScreen().getScreenAttributeArrayList("questions");
			if (checklist != null) {
				photosList = checklist.getPhotosList();
			}

		} else {
			// The checklist key is the screen's name attribute, falling back to the screen name.
			// For example, a screen named Pre-start with no name attribute loads
			// getChecklist("Pre-start").
			String n = getCurrentScreen().getAttribute("name");
			if(n ==null){
				n = getCurrentScreen().getName();
			}
			name = n;
			
			checklist = getWorkflow().getChecklist(name);

			if (checklist != null) {
				photosList = checklist.getPhotosList();
			}
			questions = getCurrentScreen().getScreenAttributeArrayList("questions");
			show_photo = getCurrentScreen().getScreenAttributeBoolean("photo", false);
		}

		
		// Stays -1 when the screen has no order ID.
		int screenOrderId = -1;
		if(getCurrentScreen().getOrderID()!=null){
			screenOrderId = (int) getCurrentScreen().getOrderID();
		}
		checklistEngine = new ChecklistEngine(checklist, getWorkflow(), this, validator, questions, -1, this, name, screenOrderId, getWorkflow().getPhotos(), getWorkflow().getVideos(), getCurrentScreen());
		// The completion state is set before renderChecklist, so it is already known when the form
		// is built.
		checklistEngine.setChecklistComplete(getCurrentScreen().isComplete());
		checklistEngine.renderChecklist();

		// From here on, the engine's checklist is the one stored, not the loaded one. For a job or
		// project item it gets that item's UUID, its name is used as both name and screen ID, and
		// it is attached to the item.
		if(item != null) {
			checklistEngine.getChecklist().setUuid(item.getUuid());
			item.setChecklist(checklistEngine.getChecklist());
			checklistEngine.getChecklist().setName(item.getName());
			checklistEngine.getChecklist().setScreenId(item.getName());
		} else if(projectItem!=null) {
			checklistEngine.getChecklist().setUuid(projectItem.getItemUuid());
			projectItem.setChecklist(checklistEngine.getChecklist());
			checklistEngine.getChecklist().setName(projectItem.getName());
			checklistEngine.getChecklist().setScreenId(projectItem.getName());
		}else {
			// A workflow-level checklist holding more than 50 photos logs the event and runs
			// JobDuplicateUtils.removeDuplicates for this job before saving. Integer.parseInt
			// throws NumberFormatException if the workflow ID is not numeric.
			if(checklist != null && checklist.getPhotosList().size() > 50) {
				LoggingUtils.setExceptionLog(getBaseContext(), "Saving checklist", "more than 50 photos - doing job duplicate utils", "", "", getWorkflow().getId());
				JobDuplicateUtils.removeDuplicates(Integer.parseInt(getWorkflow().getId()), getBaseContext(), false);
			}
			// The save happens as soon as the form is rendered; name and screen ID are set on the
			// engine's checklist after that call.
			getWorkflow().saveChecklist(checklistEngine.getChecklist());
			checklistEngine.getChecklist().setName(name);
			checklistEngine.getChecklist().setScreenId(getCurrentScreen().getID());
		}

		if(checklist != null) {
			// Example: the workflow counts 3 photos for this checklist and the engine reports 1
			// captured, giving 4. With 2 photos in photosList below, jobPhotoCount becomes 6 and
			// loadedPhotoCount becomes 2.
			jobPhotoCount = getWorkflow().getPhotoCount(checklist) + checklistEngine.getPhotosCaptured();
		}

		if(photosList != null && photosList.size() > 0){
			jobPhotoCount = jobPhotoCount + photosList.size();
			loadedPhotoCount = photosList.size();
		}

		// The extra Take Photo button is added only when the screen's photo attribute is true, and
		// it is disabled on a completed screen.
		if (show_photo) {
			FontAwesomeButton cameraButton = new FontAwesomeButton(getBaseContext(), "Take Photo", 45,
					FontAwesomeButton.ICON_TOP);
			mCustomButtonLayout.addButtonView(cameraButton);
			if (getCurrentScreen().isComplete()) {
				cameraButton.setEnabled(false);
			}
			cameraButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Setting mIntentLeaving stops onPause from saving while the camera is open;
					// the photo arrives later through onActivityResult.
					setCameraCapture(true);
					mIntentLeaving = true;
					LaunchUtils.uploadPhoto(ChecklistActivity.this, null, getWorkflow());
				}
			});
		}

		FontAwesomeButton mContinueButton = (FontAwesomeButton) findViewById(R.id.button_continue);

		mContinueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkChecklistValidation();
			}
		});

		mScreenId = getCurrentScreen().getID();
	}

	/**
	 * Two-stage check: the engine's checklistValdation runs first. Only when it returns true does
	 * the Saripaar validator run, which then reports back through onValidationSucceeded or
	 * onValidationFailed.
	 */
	public void checkChecklistValidation() {
		if(checklistEngine.checklistValdation(null)) {		
			validator.validate();
		}
	}


	@Override
	protected void setupAttributes() {
		// Reads min_photos and send_mode from the screen; a missing send_mode falls back to
		// job_complete, the same value as the field default.
		mMinPhotos = mAttShortCut.stringAttr(getCurrentScreen(), "min_photos");
		mSendMode = mAttShortCut.stringAttr(getCurrentScreen(), "send_mode");
		if(mSendMode == null)
			mSendMode = "job_complete";
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Spinner navigation is wired only for workflow-level checklists and only when navigation
		// is enabled; item checklists leave the spinner listeners as the base activity set them.
		if(item == null && projectItem == null) {
			if (mEnableNavigateSpinner) {
				spinner.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						userInteracted = true;
						return false;			
					}
				});

				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Selections made before any touch are dropped. When
						// previousScreenSpinner(position) is true, the position goes straight to
						// spinnerClicked with no validation. Otherwise the choice is stored in
						// spinnerClicked and spinnerItem, and validation decides, continuing in
						// checkCanFinish.
						if (userInteracted) {
							if (previousScreenSpinner(position)) {
								spinnerClicked(position);
							} else {
								spinnerClicked = true;
								spinnerItem = position;
								checkChecklistValidation();
							}		
						}
					}

					@Override	
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			}
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override	
	protected void onPause() {
		// Saves only when the navigation allows saving and no photo capture started here is in
		// progress, because mIntentLeaving is set before the camera opens.
		if (mNavigation.saveScreenData() && !mIntentLeaving) {
			saveChecklistData();			
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// The target screen is taken from the launching intent before super.onResume, and cleared
		// when the extra is absent; the item branches of continueNextScreen navigate to it.
		if (getIntent().hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
			setTargetScreen(getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
		} else {
			setTargetScreen(null);
		}
		super.onResume();
	}

	/**
	 * Merges this screen's state into the checklist and stores it. If the engine's photoCaptured()
	 * returns true, mIntentLeaving becomes true. That skips the photo and video merge and leaves
	 * alreadySavedChecklist unset, although the workflow save below still runs.
	 */
	private void saveChecklistData() {

		if (!mIntentLeaving) {
			mIntentLeaving = checklistEngine.photoCaptured(); 
		}

		Checklist mChecklist = checklistEngine.saveChecklistFormUpdates();

		if (!mIntentLeaving) {
			// Only photos not yet marked as sent are added to the workflow, so photos flagged by
			// an earlier send are not added again.
			if (photosList != null && photosList.size() > 0) {
				mChecklist.addPhotos(photosList);
				for (Photo photo : this.photosList) {
					if(! photo.isAlreadySent()) {
						getWorkflow().addPhoto(photo);
					}
				}
			}
		}

		if (!mIntentLeaving) {
			if(videosList != null && videosList.size() > 0){
				mChecklist.addVideos(videosList);
				for(Video video : this.videosList){
					if(! video.isAlreadySent()) {
						getWorkflow().addVideo(video);
					}
				}
			}
		}

		// Workflow-level and project-item checklists, for which item is null, are saved here only
		// until alreadySavedChecklist is set. Job-item checklists are saved on every call unless
		// back was pressed, using the item name as both name and screen ID.
		if(item == null && !alreadySavedChecklist) {
			mChecklist.setName(name);
			// The screen ID falls back to the one recorded at the end of onCreate.
			if(mChecklist.getScreenId() == null)
				mChecklist.setScreenId(mScreenId);
			// Same 50-photo duplicate clean-up as in onCreate.
			if(mChecklist != null && mChecklist.getPhotosList().size() > 50) {
				LoggingUtils.setExceptionLog(getBaseContext(), "Saving checklist", "more than 50 photos - doing job duplicate utils", "", "", getWorkflow().getId());
				JobDuplicateUtils.removeDuplicates(Integer.parseInt(getWorkflow().getId()), getBaseContext(), false);
			}
			getWorkflow().saveChecklist(mChecklist);
		} else if(item != null && mBackPressed == false){
			mChecklist.setName(item.getName());
			item.setChecklist(mChecklist);
			mChecklist.setScreenId(item.getName());
			if(mChecklist != null && mChecklist.getPhotosList().size() > 50) {
				LoggingUtils.setExceptionLog(getBaseContext(), "Saving checklist", "more than 50 photos - doing job duplicate utils", "", "", getWorkflow().getId());
				JobDuplicateUtils.removeDuplicates(Integer.parseInt(getWorkflow().getId()), getBaseContext(), false);
			}
			getWorkflow().saveChecklist(mChecklist);
		}
		// Left false while leaving for a capture, so the next call still writes a non-item
		// checklist.
		if (!mIntentLeaving) {
			alreadySavedChecklist = true;
		}
	}

	/**
	 * Opens the photo annotation options for the given path, with sketching controlled by the
	 * workflow's photo_sketch attribute, and passes saveAnnotationListener as the helper's
	 * callback.
	 */
	private void annotatePhoto(String photoPath) {

		Boolean photo_sketch = getWorkflow().getWorkflowAttributeBoolean("photo_sketch", false);

		photoHelper = new PhotoOptionsHelper(this, photo_sketch, false, photoPath, getWorkflow().getId(), getCurrentScreen().getID(), saveAnnotationListener);
	}

	/**
	 * Copies the helper's annotation onto the first photo in photosList whose path equals the
	 * helper's photo path. If no path matches, only a log line is written.
	 */
	private View.OnClickListener saveAnnotationListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Log.d(TAG, "Onclick fired" + photoHelper.getPhotoPath() + photoHelper.getAnnotation());

			for(Photo p : photosList){
				if(p.getPath().equals(photoHelper.getPhotoPath())){
					p.setAnnotation(photoHelper.getAnnotation());
					Log.d(TAG, "Set photo annotation");
					return;
				}
			}

			Log.d(TAG, "Failed to set photo annotation");
		}
	};

	/**
	 * Sends the current form with photosList and videosList through mDataManipltion. On success
	 * the checklist is marked sent and each photo is flagged as already sent: on the workflow's
	 * own entry when getPhoto finds one, otherwise on the local photo, which is then added. The
	 * checklist is then saved. alreadySavedChecklist is set whether or not the send worked, and
	 * callers navigate only on a true result.
	 */
	private boolean sendChecklistReport() {
		checklistEngine.saveChecklistFormUpdates();

		Checklist mChecklist = this.checklistEngine.getChecklist();

		boolean sent = mDataManipltion.sendChecklist(getWorkflow(), mChecklist, photosList, videosList);

		if(sent){
			mChecklist.setSent(true); 
			if(photosList.size() != 0) {
				for (Photo photo : photosList) {
					if(getWorkflow().getPhoto(photo) != null) {
						getWorkflow().getPhoto(photo).setAlreadySent(true);
					} else {
						photo.setAlreadySent(true);
						getWorkflow().addPhoto(photo);
					}
				}
			}
			if(mChecklist != null && mChecklist.getPhotosList().size() > 50) {
				LoggingUtils.setExceptionLog(getBaseContext(), "Saving checklist", "more than 50 photos - doing job duplicate utils", "", "", getWorkflow().getId());
				JobDuplicateUtils.removeDuplicates(Integer.parseInt(getWorkflow().getId()), getBaseContext(), false);
			}
			getWorkflow().saveChecklist(mChecklist);
		}
		
		alreadySavedChecklist = true;

		return sent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Barcode result: a missing or empty scan leaves the engine unchanged.
		if (requestCode == MMWFile.Common.INTENT_CODE_SCAN) {
			IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
			if (scanResult != null){
				if(scanResult.getContents() != null && !scanResult.getContents().equals("")){
					Log.d(TAG, "found barcode " + scanResult.getContents());
					checklistEngine.setupBarcode(scanResult.getContents());
				}
			}
		} else if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) { 

			if (data != null) { 

				String photo = null;
				File file = null;

				// The path comes either from the cameraImgPath extra, with the file: prefix
				// removed, or from a content Uri converted to a File.
				if(data.hasExtra("cameraImgPath")){

					photo = data.getStringExtra("cameraImgPath").replace("file:", "");
					file = new File(photo);

				} else {

					Uri selectedImageUri = data.getData();

					if(selectedImageUri != null) {

						file = FileUtils.UriToFile(getBaseContext(), selectedImageUri);
						photo = file.getPath();
					}
				}

				// Only a non-empty regular file is accepted; anything else shows the bad-camera
				// alert and no photo is recorded.
				if(file != null && file.isFile() && file.exists() && file.length() > 0) {

					Log.d(TAG, "photo activity on result");
					//check if it was a question photo or checklist photo
					if(this.checklistEngine.getCurrentlyPhotographing() != null){
						// Question photos carry the question's UUID and values key, are attached
						// to that question and are counted by the engine. The tag tells
						// workflow-level checklists apart from item and project-item ones.
						String tag;
						if(item == null && projectItem == null){
							tag = "checklist_question";
						} else {
							tag = "item_checklist_question";
						}

						ChecklistQuestion question = this.checklistEngine.getQuestionByUuid(this.checklistEngine.getCurrentlyPhotographing());

						String key = null;
						if(question != null ){
							key = question.getValuesKey();
						}

						Log.d(TAG, "before photo count - " + photosList.size());
						// Longitude and latitude come from the camera intent extras and are null
						// when the camera did not supply them.
						Photo photo1 = new Photo(photo, tag, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
						photo1.setUuid(this.checklistEngine.getCurrentlyPhotographing());
						photo1.setLongitude(data.getStringExtra("long"));
						photo1.setLatitude(data.getStringExtra("lat"));
						photo1.setValueKey(key);
						photosList.add(photo1);
						LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - " + tag);
						Log.d(TAG, "after photo count - " + photosList.size());
						//find question
						for(ChecklistQuestion cq : checklistEngine.getChecklist().getChecklistQuestionArrayList()){
							if(cq.getUuid().equals(this.checklistEngine.getCurrentlyPhotographing())){
								cq.addPhoto(photo1);
								break;
							}
						}
						// Clearing the pending question means the next plain camera result is
						// stored as a checklist photo.
						this.checklistEngine.setCurrentlyPhotographing(null);

						FontAwesomeButton photobutton = this.checklistEngine.getPhotobutton();
						if(photobutton != null){
							photobutton.updateCounter();
						}
						photoPath = photo1.getPath();

						this.checklistEngine.addPhotosCaptured();
						// In the failure-photo flow this shows the failure dialog again for
						// failQuestion, so the user can go on to the failure screen after taking
						// the photo.
						if(checklistFailureDialog){
							this.setJobFailed(failQuestion);
						}
						photoAnnotation(photo1, false, null);
						submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo1, "PHOTO");
						// Lets the engine refresh the photo question for this values key from both
						// this screen's photos and the workflow's photos.
						checklistEngine.updatePhotoQuestion(key, photosList, getWorkflow().getPhotos());
						
					} else {
						// Checklist-level photos use the checklist UUID, which onCreate set to the
						// item or project item UUID when one is being edited.
						String tag;
						if(item == null && projectItem==null){
							tag = "checklist";
						} else {
							tag = "item_checklist";
						}
						Photo photo1 = new Photo(photo, tag, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
						photo1.setUuid(this.checklistEngine.getChecklist().getUuid());
						photo1.setLongitude(data.getStringExtra("long"));
						photo1.setLatitude(data.getStringExtra("lat"));
						photosList.add(photo1);
						LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - " + tag);
						photoPath = photo1.getPath(); 
						photoAnnotation(photo1, false, null);
						submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo1, "PHOTO");
					}

				} else {
					alertBadCamera(getString(R.string.label_photo));
				}
			} else {
				// A capture that returns no data during the failure flow shows the failure dialog
				// again.
				if(checklistFailureDialog){
					this.setJobFailed(failQuestion);
				}
			}
		} else {
			// Other request codes are handled by the base activity.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onValidationSucceeded() {

		// Guards against running twice for one attempt. The failure paths below, and the Cancel
		// buttons of the failure dialogs, set the flag back to false so the user can try again.
		if (hasValidationPassed) {
			return;
		}
		//validate using the checklist engine to check photo
		hasValidationPassed = true;

		//check if the minimum checklist questions have their minimum photo's taken
		HashMap<ChecklistQuestion, String> photoStatuses = this.checklistEngine.minChecklistQuestionphoto();
		// photoStatuses is a HashMap, so when several questions lack photos, iteration order
		// rather than question order decides which one is reported.
		if(photoStatuses.size() != 0){
			hasValidationPassed = false;
			//override the validation failed for the first one
			Map.Entry<ChecklistQuestion, String> firstEntry = photoStatuses.entrySet().iterator().next();
			final ChecklistQuestion question = firstEntry.getKey();
			String message = "Before progressing you must: \n- Take at least " + firstEntry.getValue() + " photo(s) for question '"+question.getQuestion() +"'";
			// Trigger-photo questions get a second button that marks the question as being
			// photographed and opens the camera; the photo is attached to it in onActivityResult.
			if(question.isTriggerPhotoRequired()){
				DialogUtils.alert2ButtonDialog(message, "Ok", "Take Photo", new Alerts2ButtonListener() {
					@Override
					public void onPositiveButton() {

					}

					@Override
					public void onNegativeButton() {
						checklistEngine.setCurrentlyPhotographing(question.getUuid());
						mIntentLeaving = true;
						LaunchUtils.uploadPhoto(ChecklistActivity.this, null, getWorkflow());

					}
				}, this);
			} else {
				AlertUtils.buildSingleButtonAlert(
						ChecklistActivity.this,
						"Warning",
						message,
						getString(R.string.label_ok),
						AlertUtils.DO_NOTHING_LISTENER).show();
			}
		}

		// min_photos counts jobPhotoCount plus the list photos added since onCreate. Photos loaded
		// at start are already part of jobPhotoCount.
		if (hasValidationPassed && mMinPhotos != null) {
			// If min_photos cannot be parsed, a toast is shown and minp stays 0, so the check
			// below runs against zero.
			Double minp = 0.0;

			try {
				minp = Double.valueOf(mMinPhotos);
			} catch(Exception e) {
				AlertUtils.showToast(ChecklistActivity.this,
						"Error decoding min_photos attribute");
			}

			checklistEngine.getChecklist();

			// Example: jobPhotoCount 6 and loadedPhotoCount 2 from onCreate, plus one photo taken
			// since, so photosList holds 3 and the total is 3 - 2 + 6 = 7. A min_photos of 8 fails
			// and 7 passes.
			if(photosList.size() - loadedPhotoCount + jobPhotoCount < minp) {
				hasValidationPassed = false;
				// The %.0f format prints the minimum without decimals, for example 3 for a
				// min_photos of 3.
				AlertUtils.buildSingleButtonAlert(
						ChecklistActivity.this,
						"Warning",
						"Before progressing you must: \n - Take at least " + String.format("%.0f", minp) + " photo(s)",
						getString(R.string.label_ok),
						AlertUtils.DO_NOTHING_LISTENER).show();
			}
		}

		// Runs even after a failed check; checkCanFinish then does nothing because
		// hasValidationPassed is false.
		checkCanFinish();
	}

	/**
	 * Moves on only when validation passed. A pending spinner choice goes through
	 * spinnerNavigation with a listener that logs and navigates to the chosen screen, or on error
	 * clears the flag and resets the spinner. A Continue press logs and calls
	 * navigateToScreen(null).
	 */
	private void checkCanFinish(){

		//check the validation passed
		if (hasValidationPassed) {

			//check it was a spinner click
			if (spinnerClicked) {
				SpinnerNavListener listener = new SpinnerNavListener(){
					public void nextScreen(String screenId){
						ChecklistActivity.this.onContinueActivityLog();
						ChecklistActivity.this.navigateToScreen(screenId);
					}

					@Override
					public void onError() {
						hasValidationPassed = false;
						resetSpinnerItem();
					}			    	 
				};
				spinnerNavigation(spinnerItem, listener);

				//or it was a standard click
			} else {

				onContinueActivityLog();
				navigateToScreen(null);
			}
		}
	}

	/**
	 * Saves the form first, then tests failure types in order. A fail_job failure asks to go to
	 * the failure screen, an authorisation_code failure asks for an unlock code, and any failed
	 * trigger question asks to go to the workflow's fail_target. A checklist matching none of
	 * these continues normally.
	 */
	public void navigateToScreen(final String screenId){
		
		Checklist checklist = this.checklistEngine.saveChecklistFormUpdates();

		if(checklist.getFailure() && checklist.getFailureType() != null && checklist.getFailureType().equals("fail_job")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Checklist failure");
			builder.setMessage(getFormatMessage(R.string.fail_checklist));
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					hasValidationPassed = false;
				}
			});
			builder.setPositiveButton("Go to failure screen", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					saveChecklistData();
					alreadySavedChecklist = true;
					String screenID = "";
					// The screen's fail_target takes precedence over the workflow's. When the
					// workflow has no screen with that ID, the value is used as a subworkflow key.
					if(getCurrentScreen().getAttributes().containsKey("fail_target")) {
						screenID = getCurrentScreen().getAttribute("fail_target");
					} else {
						screenID = getWorkflow().getWorkflowAttribute("fail_target");
					}
					if(getWorkflow().getScreen(screenID) == null) {
						WorkflowType workflow = SubWorkflowUtils.getSubworkflowByKey(screenID, getApplicationContext());
						mNavigation.navigateToSubworkflowFromFail(workflow, screenID);
					} else {
						initSpecificWorkflowScreen(screenID, true);
					}
				}
			});
			builder.show();
		} else if(checklist.getFailure() && checklist.getFailureType() != null && checklist.getFailureType().equals("authorisation_code")) {
			ChecklistQuestion cq = null;
			// The loop keeps the last failed question whose rule has fail type authorisation_code,
			// so with several such questions the prompt names the last one.
			for(ChecklistQuestion question : checklist.getChecklistQuestionArrayList()) {
				if(question.isFailed() && question.getAnswerRule().getFailType().equals("authorisation_code")) {
					cq = question;
				}
			}
			requestAuthorisationKey(screenId, cq);
		} else if(checklist.getFailure() && checklist.getFailedTriggerUuidQuestion().size()!=0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Checklist failure");
			builder.setMessage(getFormatMessage(R.string.fail_checklist));
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					hasValidationPassed = false;
				}
			});
			builder.setPositiveButton("Go to failure screen", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					saveChecklistData();
					alreadySavedChecklist = true;
					// Unlike the fail_job case, this path reads only the workflow-level
					// fail_target and has no subworkflow fallback.
					String screenID = getWorkflow().getWorkflowAttribute("fail_target");
					initSpecificWorkflowScreen(screenID, true);
				}
			});
			builder.show();
		} else {
			continueNextScreen(screenId);
		}
	}
	
	/**
	 * Either saves and navigates, or sends first. The local path is taken for job items, for
	 * checklists the engine reports complete, and whenever send_mode is not instant. An incomplete
	 * project-item checklist in instant mode therefore takes the send path.
	 */
	private void continueNextScreen(final String screenId){
		// Clears the engine's photo-captured state before any of the saves below.
		checklistEngine.setPhotosCaptured(false);
		if(item != null || checklistEngine.isCompleted() || !mSendMode.equals("instant")){
			if (item != null) {
				// The item gets the full photosList and a status of FAILED when the checklist's
				// getFailure() is true, otherwise COMPLETED. Navigation then returns to the target
				// screen rather than the next screen in order.
				checklistEngine.getChecklist().setPhotosList(photosList);
				item.setChecklist(checklistEngine.saveChecklistFormUpdates());
				if(item.getChecklist().getFailure()) {
					item.setStatus("FAILED");
				} else {
					item.setStatus("COMPLETED");
				}
				getWorkflow().updateItem(item);
				saveChecklistData();
				alreadySavedChecklist = true;
				String scrID = getWorkflow().getScreen(getTargetScreen()).getID();
				initSpecificWorkflowScreen(scrID, false);
			} else if(projectItem != null) {
				// Project items get the same save and return to the target screen, but no status
				// change.
				checklistEngine.getChecklist().setPhotosList(photosList);
				projectItem.setChecklist(checklistEngine.saveChecklistFormUpdates());
				getWorkflow().updateProjectItem(projectItem);
				saveChecklistData();
				alreadySavedChecklist = true;
				String scrID = getWorkflow().getScreen(getTargetScreen()).getID();
				initSpecificWorkflowScreen(scrID, false);
			} else {
				Checklist checklist = checklistEngine.saveChecklistFormUpdates();
				checklist.setName(name);
				if(checklist.getScreenId() == null)
					checklist.setScreenId(getCurrentScreen().getID());
				saveChecklistData();
				alreadySavedChecklist = true;
				// A spinner choice goes to the chosen screen; Continue goes to the next screen in
				// order.
				if (spinnerClicked) {
					initSpecificWorkflowScreen(screenId, false);
				} else {
					initNextWorkflowScreen();
				}
			}
		} else {
			// With a send_alert attribute the user confirms first. Yes saves, sends and moves on
			// only if the send succeeds; Cancel closes the dialog and stays on this screen.
			if(getCurrentScreen().hasAttribute("send_alert")){
				String message = getCurrentScreen().getAttribute("send_alert");

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

				// set title
				alertDialogBuilder.setTitle(getString(R.string.send_mode_alert));

				// set dialog message
				alertDialogBuilder
				.setMessage(message)
				.setCancelable(true)
				.setNeutralButton(getString(R.string.label_yes),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						saveChecklistData();
						alreadySavedChecklist = true;
						if (sendChecklistReport()) {
							if (spinnerClicked) {
								initSpecificWorkflowScreen(screenId, false);
							} else {
								initNextWorkflowScreen();
							}
						}
					}
				})
				.setNegativeButton(getString(R.string.label_cancel),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();
			} else {
				// Without send_alert the report is sent straight away, and a failed send leaves
				// the user on this screen.
				saveChecklistData();
				alreadySavedChecklist = true;
				if (sendChecklistReport()) {
					if (spinnerClicked) {
						initSpecificWorkflowScreen(screenId, false);
					} else {
						initNextWorkflowScreen();
					}
				}
			}
		}
	}

	/**
	 * Marks the failed field by type. Text fields get focus and an inline error; radio groups and
	 * rating bars get an error background and a toast; spinners get an error on the selected text
	 * view plus a toast; anything else only a toast. It then scrolls towards the field and resets
	 * a pending spinner choice.
	 */
	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {

		String message = failedRule.getFailureMessage();
		ScrollView ss = (ScrollView) findViewById(R.id.questionScrollView);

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

			Spinner spinner = (Spinner) failedView;

			View selectedView = spinner.getSelectedView();
			if (selectedView != null && selectedView instanceof TextView) {

				((TextView) selectedView).setError(message);
			}
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}

		ss.smoothScrollTo(0, failedView.getTop());

		if (spinnerClicked) {
			resetSpinnerItem();
		}
	}

	@Override
	protected void setupUI() {
	}

	/**
	 * Reads the launch extras: the return target, the item-checklist flag and UUID_Id. The UUID is
	 * looked up first as a job item, and only when that gives null as a project item.
	 */
	@Override
	protected void loadData(Bundle bundle) {
		super.loadData(bundle);

		if (bundle.containsKey("RETURN_TO_SPECIFIC_SCREEN")) {
			setTargetScreen(getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
		}

		if (bundle.containsKey("item_checklist")) {
			itemChecklist = bundle.getBoolean("item_checklist", false);
		}

		if (bundle.containsKey("UUID_Id")) {
			item = getWorkflow().getItem(bundle.getString("UUID_Id"));
			if(item == null) {
				projectItem = getWorkflow().getProjectItem(bundle.getString("UUID_Id"));
			}
		} 
	}

	/*
	 *  Prompts for an unlock code when a question failed with an authorisation code rule
	 */
	private void requestAuthorisationKey( final String screen, final ChecklistQuestion cq) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Authorisation code required");
		builder.setMessage("Please enter the unlock code before continuing as the question '" + cq.getQuestion() + "' didn't get the expected answer required.");
		final EditText input = new EditText(this);
		input.setTextColor(Color.BLACK);
		input.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_underline));
		// The input uses a number keypad with suggestions off; the entered text is checked by
		// ValidateCodeUtils against the workflow.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		builder.setView(input);
		// The Call button appears only when the screen has a phone_number attribute; it dials the
		// number and logs the call.
		final String phoneNumber = getCurrentScreen().getAttribute("phone_number");
		if (phoneNumber != null) {
			builder.setNeutralButton("Call " + phoneNumber, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					LaunchUtils.launchDial(phoneNumber, ChecklistActivity.this);
					submitActivityLogs(getFormatMessage(R.string.failure_code_call), false);
				}
			});
		}
		builder.setPositiveButton("Unlock", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A valid code goes straight to continueNextScreen without repeating the failure
				// checks; an invalid one shows an error dialog.
				if (ValidateCodeUtils.validateUnlockCode(input.getText().toString(), getWorkflow())) {
					continueNextScreen(screen);
				} else {
					DialogUtils.alertErrorDialog("Invalid authorisation code",ChecklistActivity.this);
				}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * The overrides from here up to setJobFailed do nothing, except updateDamageColour, which only
	 * logs; those engine events cause no action on this screen.
	 */
	@Override
	public void requiresAuthorisation(ChecklistQuestion question) { 
	}

	@Override
	public void updatedJobAttachments(ArrayList<JobAttachment> jobAttachments) {

	}

	@Override
	public void updateSumQuestions() {

	}

	@Override
	public void updateDamageColour(String customRef, int value, String colour) {
		Log.d(TAG, "updateDamageColour");
	}

	@Override
	public void setExistingSubNavigationKey(ChecklistQuestion checklistQuestion, String Key) {

	}

	@Override
	public void addVideoGridvew(ChecklistQuestion checklistQuestion) {

	}

	@Override
	public void addPhotoGridvew(ChecklistQuestion checklistQuestion) {

	}

	@Override
	public void clearEditTextFocus() {

	}

	@Override
	public void updateAnonymousUser(boolean isAnonymous) {

	}

	@Override
	public void addTextSumQuestion(ChecklistQuestion checklistQuestion) {

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public void navigateToSubworkflow(ChecklistQuestion checklistQuestion, String Key) {

	}

	@Override
	public void navigateToSubworkflow(ChecklistQuestion checklistQuestion, String Key, boolean isFirstElement) {

	}

	@Override
	public void navigateToSubworkflow(ChecklistQuestion checklistQuestion, AnswerRule mAnswerRule) {

	}

	@Override
	public void navigateToSubworkflow(ChecklistQuestion checklistQuestion, String Key,
									  String NavigationKey) {

	}

	@Override
	public void navigateToActionSubworkflow(ChecklistQuestion checklistQuestion, String Key,
											String NavigationKey) {

	}

	@Override
	public void navigateToExistingSub(ChecklistQuestion checklistQuestion, String Key) {

	}

	@Override
	public void setEditTextFocus(EditText editText) {

	}

	@Override
	public void addNewValue(String Key, Object value) {

	}

	@Override
	public void updateCustomlistAutoPopulate(String key, String value) {

	}

	@Override
	public void checkFailed(ChecklistQuestion cq, View view) {

	}

	@Override
	public void updateCustomlistMultiAutoPopulate(String key, ArrayList<String> values) {

	}

	@Override
	public void setValidation(ChecklistQuestion cq, View view) {

	}

	/**
	 * ChecklistListener callback, also called from onActivityResult in the failure-photo flow.
	 * Cancel clears hasValidationPassed. The positive button first demands a photo when the
	 * question requires one and has none; otherwise it saves and goes to fail_target as
	 * navigateToScreen does.
	 */
	@Override
	public void setJobFailed(final ChecklistQuestion cq) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Checklist failure");
		builder.setMessage(getFormatMessage(R.string.fail_checklist));
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d(TAG, "Cancelled Checklist Failure");
				hasValidationPassed = false;
			}
		});
		builder.setPositiveButton("Go to failure screen", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Example: a trigger-photo question with zero photos gets a one-button prompt. Its
				// button records the question in failQuestion, sets checklistFailureDialog and
				// opens the camera instead of navigating.
				if(cq.isTriggerPhotoRequired() && cq.getQuestionPhoto().size() == 0) {
					String message = "Before progressing you must: \n- Take at least " + 1 + " photo(s) for question '"+cq.getQuestion() +"'";
					// take a photo
					DialogUtils.alert1ButtonDialog(message, "Take Photo",
							new Alerts1ButtonListener() {

								@Override
								public void onNeutralButton() {

									// set the question the photo is taken for
									failQuestion = cq;
									checklistFailureDialog = true;
									checklistEngine.setCurrentlyPhotographing(cq.getUuid());
									mIntentLeaving = true;
									LaunchUtils.uploadPhoto(ChecklistActivity.this, null, getWorkflow());
								}
							}, ChecklistActivity.this);


				} else {
					saveChecklistData();
					alreadySavedChecklist = true;
					String screenID = "";
					// Same target rule as navigateToScreen: the screen's fail_target first, then
					// the workflow's, and a subworkflow key when no screen has that ID.
					if(getCurrentScreen().getAttributes().containsKey("fail_target")) {
						screenID = getCurrentScreen().getAttribute("fail_target");
					} else {
						screenID = getWorkflow().getWorkflowAttribute("fail_target");
					}
					if(getWorkflow().getScreen(screenID) == null) {
						WorkflowType workflow = SubWorkflowUtils.getSubworkflowByKey(screenID, getApplicationContext());
						mNavigation.navigateToSubworkflowFromFail(workflow, screenID);
					} else {
						initSpecificWorkflowScreen(screenID, true);
					}
				}
			}
		});
		builder.show();

	}
}
