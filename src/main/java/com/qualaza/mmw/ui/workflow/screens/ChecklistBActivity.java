package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints;
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet;
import com.qualaza.mmw.models.workflow.questions.scoringList.Band;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoreQuestion;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoringBand;
import com.qualaza.mmw.models.workflow.screen.ChecklistOptions;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.WorkflowButton;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.processes.navigation.ChecklistNavigationListener;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.dialogs.AuthorisationCodeDialog;
import com.qualaza.mmw.ui.listeners.Alerts1ButtonListener;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.AuthorisationCodeListener;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentResult;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.qualaza.mmw.utils.workflow.JobDuplicateUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine;
import com.qualaza.mmw.workflow.listeners.ChecklistTriggers;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ValidationListener so the Saripaar validator reports its result here, and
 * ChecklistTriggers so the engine can call back for job failure, authorisation codes, subworkflow
 * navigation, attachments and damage colour updates.
 */
public class ChecklistBActivity extends WorkflowTypeActivity implements Validator.ValidationListener
        , ChecklistTriggers{
    /**
     * Tag used by the Log.d calls in saveChecklistData and onValidationSucceeded.
     */
    private static String TAG = "ChecklistActivity";

    /**
     * Built in onCreate. saveChecklistData checks it for null before use, but the other methods
     * assume it already exists.
     */
    public ChecklistEngine mChecklistEngine;
    /**
     * Created at the start of onCreate with this activity as its listener and passed to the
     * engine; checkChecklistValidation calls validate() only after the engine's own check passes.
     */
    public Validator mValidator;

    /**
     * Bound by ButterKnife and passed to the engine for checklist validation; setupUI relabels it
     * "Complete" when the screen defines a Complete button, and its clicks go to onContinue.
     */
    @BindView(R.id.continue_button)
    FontAwesomeButton mContinuteButton;

    /**
     * Three mutually exclusive checklist kinds read from the bundle in loadData; each one stays
     * false unless its key is present.
     */
    private Boolean mItemChecklist = false;
    private Boolean mItemAssetChecklist = false;
    private Boolean mAssetChecklist = false;
    /**
     * Resolved from the workflow by the "UUID_Id" bundle value; when it is set, saving, media
     * typing and navigation all take the item path.
     */
    private Item mItem;
    /**
     * Resolved from the workflow by the "asset_id" bundle value and used as the checklist owner
     * when no item is set.
     */
    private Asset mAsset;
    /**
     * The send_mode screen attribute; "instant" makes continueNextScreen send the report before
     * leaving a plain checklist.
     */
    private String mSendMode;
    /**
     * The send_alert screen attribute; when it is present, the user must confirm in a dialog
     * before the instant send happens.
     */
    private String mSendAlert;
    /**
     * Set only for damage checklists; saveChecklistData writes the checklist back into this sheet
     * through the damage point.
     */
    public DamageSheet mDamageSheet;
    public DamagePoints mDamagePoint;
    /**
     * Screen options filled in setupAttributes, which control the extra media buttons and the
     * save-as-action flag written on every save.
     */
    private Boolean mPhotosEnabled = false;
    private Boolean mVideosEnabled = false;
    private Boolean mSaveAction = false;
    /**
     * Becomes true on the first touch of the navigation spinner, so that selections made in code
     * before then do not start validation.
     */
    Boolean mUserInteracted = false;
    /**
     * Set to true after a save that was not made while leaving for another intent, and reset in
     * onResume; onPause and the navigation paths check it so the checklist is not saved twice.
     */
    Boolean mChecklistSaved = false;
    /**
     * Checklist name resolved in onCreate and written back onto the checklist in the plain save
     * branch.
     */
    private String name;
    /**
     * Screen id captured in loadData and written back as the checklist's screen id in the plain
     * save branch.
     */
    private String mScreenid;

    /**
     * Photo and video type tags given to captures that answer a specific question; the ITEM_
     * variants are used when an item is set.
     */
    public static final String CHECKLIST_QUESTION_PHOTO = "checklist_question";
    public static final String CHECKLIST_QUESTION_VIDEO = "checklist_question_video";
    public static final String ITEM_CHECKLIST_QUESTION_PHOTO = "item_checklist_question";
    public static final String ITEM_CHECKLIST_QUESTION_VIDEO = "item_checklist_question_video";

    @Override  //this method is called first in Activity's lifecycle
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The validator must exist before the engine is built, because the engine receives it as a
        // constructor argument.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        setupContentView(R.layout.checklist_scroll_list); // Loads the basic layout.

        //the item or asset is only handed to the engine for the matching checklist type
        Item checklistItem = null;
        Asset checklistAsset = null;
        // Only the item or the asset is passed to the engine. An item or item-asset checklist
        // needs a resolved item, an asset checklist needs a resolved asset, and any other case
        // passes neither.
        if((mItemChecklist || mItemAssetChecklist) && mItem != null){//item checklist
            checklistItem = mItem;
        }else if (mAssetChecklist && mAsset != null) { //item asset checklist
            checklistAsset = mAsset;
        }else {//checklist method
            if(mDamagePoint != null){
                name = mDamagePoint.getDamage();
            }
        }
        // The screen's "name" attribute chooses which workflow checklist to load, with the screen
        // name as fallback; for example, name="Pre Check" loads getChecklist("Pre Check").
        name = getCurrentScreen().getAttribute("name");
        if(name ==  null){
            name = getCurrentScreen().getName();
        }
        Checklist checklist = getWorkflow().getChecklist(name);


        // Skips this screen when any checklist option for this screen id is still unselected and
        // belongs either to the task that is currently started or to this subworkflow's uuid. The
        // rest of onCreate still runs after the navigation call.
        if(mWorkflow.getChecklistOptions() != null && mWorkflow.getChecklistOptions().size() != 0){
            boolean navigateNext = false;
            for(ChecklistOptions options: mWorkflow.getChecklistOptions()){
                if(getCurrentScreen().getID().equals(options.getId()) && !options.isSelected()){
                    if(( getWorkflow().getTaskManager() != null && getWorkflow().getTaskManager().getTasksStartedId().equals(options.getTaskId()))
                            || (getWorkflow().getUuid() != null && getWorkflow().getUuid().equals(options.getSubWorkflowId()))){
                        navigateNext = true;
                    }
                }
            }
            if(navigateNext){
                // Keeps the user's direction of travel, so a skipped screen is passed over
                // backwards when the user was moving back and forwards otherwise.
                if(mNavigation.getCurrentNavigationDirection().equals("backwards")){
                    navigateBackwards();
                }else{
                    initNextWorkflowScreen();
                }
            }
        }

        //Creates a checklist object from preloaded checklist data
        mChecklistEngine = new ChecklistEngine(getWorkflow(), //Workflow object To access workflow data
                                                mNavigation,
                                                this,
                            checklistItem, //If item checklist will load item object
                            checklistAsset, //If item asset will load asset object
                            mDamagePoint,
                            mValidator, //Validator object so that checklist will perform validation
                            this, //All checklist triggers will be performed by checklist activity.
                            getCurrentScreen().isComplete(),
                            getCurrentScreen().getID(), //Screen id for photo and video captures
                            mContinuteButton,//The continue button for checklist validation
                            null,
                            null,
                            getWindow().getDecorView().findViewById(android.R.id.content),
                            checklist
        );
        //render the checklist
        mChecklistEngine.renderChecklist();
        // From here on, the two media lists hold whatever the checklist's getters return. With no
        // checklist, the empty lists from the field initialisers remain.
        if(checklist != null){
            //setting the photolists attached to this checklist
            mPhotosList = checklist.getPhotosList();
            mVideosList = checklist.getVideosList();
        }



    }

    //All data needed for checklist is loaded here
    @Override
    protected void loadData(Bundle bundle){
        super.loadData(bundle);
        // The target screen is read from the launching intent, not from the bundle; the item and
        // asset paths of continueNextScreen return to it after finishing.
        if(bundle.containsKey("RETURN_TO_SPECIFIC_SCREEN")){
            setTargetScreen(getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
        }
        // Each flag is overwritten only when its key is present, so missing keys leave the default
        // false.
        if(bundle.containsKey("item_checklist")){
            mItemChecklist = bundle.getBoolean("item_checklist", false);
        }

        if(bundle.containsKey("item_asset_checklist")){
            mItemAssetChecklist = bundle.getBoolean("item_asset_checklist", false);
        }
        if(bundle.containsKey("asset_checklist")){
            mAssetChecklist = bundle.getBoolean("asset_checklist", false);
        }
        if(bundle.containsKey("UUID_Id")){
            mItem = getWorkflow().getItem(bundle.getString("UUID_Id"));
        }
        if(bundle.containsKey("asset_id")){
            mAsset = getWorkflow().getAsset(bundle.getString("asset_id"));
        }
        // A damage point can be looked up only from a damage sheet, so a "damage_points_uuid"
        // value needs "damage_sheet_type" in the same bundle.
        if(bundle.containsKey("damage_checklist")){
            if(bundle.containsKey("damage_sheet_type")){
                String damageId = bundle.getString("damage_sheet_type");
                mDamageSheet = getWorkflow().getDamageSheet(damageId);
            }
            if(bundle.containsKey("damage_points_uuid")){
                String damageUuid = bundle.getString("damage_points_uuid");
                mDamagePoint = mDamageSheet.getDamagePoint(damageUuid);
            }
        }
        // Captured so the plain save branch can restore the checklist's screen id.
        mScreenid = getCurrentScreen().getID();
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        //If Checklist is launched using an item or asset item,
        // remove the spinner watcher to perform the checklist triggers
        if(mItem == null && mEnableNavigateSpinner){
            // The touch only sets the flag and returns false, so the spinner still handles the
            // touch and opens normally.
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mUserInteracted = true;
                    return false;
                }
            });
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Android also fires onItemSelected when a selection is set in code, so
                    // selections are acted on only after a real touch.
                    if (mUserInteracted) {
                        //check if previous screen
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
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
    }
    @Override
    public void onResume(){
        // The target screen is refreshed from the intent on every resume and cleared when the
        // extra is missing, so an earlier target does not persist.
        if(getIntent().hasExtra("RETURN_TO_SPECIFIC_SCREEN")){
            setTargetScreen(getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
        }else{
            setTargetScreen(null);
        }
        // Cleared on every resume so the next pause saves again, for example after returning from
        // the camera with new media.
        mChecklistSaved = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Saves on pause unless a continue or failure path has already saved since the last
        // resume.
        if(!mChecklistSaved){
            Log.d("BACK WORKFLOW", "saving job checklistB");
            //saving data to the workflow
                saveChecklistData();

        }
        super.onPause();

    }

    /**
     * Called by checkCanFinish right after saveChecklistData, so the workflow copy is saved again
     * with status code 3 once validation has passed.
     */
    private void setChecklistToComplete() {
        Checklist checklist = mChecklistEngine.getChecklist();
        checklist.setStatus(3);
        getWorkflow().saveChecklist(checklist);
    }

    /**
     * Writes the engine's current checklist into its owner. It first sets the save-as-action flag,
     * then merges captured media unless the activity is leaving for another intent, then attaches
     * the checklist to a damage point, an item or an asset, or else saves it straight to the
     * workflow. When an item or asset is set but the back button was pressed, the chain falls
     * through to the plain workflow save.
     */
    private void saveChecklistData() {
        if(mChecklistEngine != null){
            Checklist checklist = mChecklistEngine.getChecklist();
            checklist.setSaveAsAction(mSaveAction);

            // While mIntentLeaving is true, for example after setJobFailed launches the camera,
            // media are not merged here; they arrive later through onActivityResult and are merged
            // on a later save.
            if(!mIntentLeaving){ //If not leaving for another intent
                if (mPhotosList != null && mPhotosList.size() > 0) {
                    //this will save the mPhotos list to the checklist object.
                    checklist.addPhotos(mPhotosList);
                    for (Photo photo : mPhotosList) {
                        Log.d(TAG, "photos saved - photo count " + mPhotosList.size());
                        // Only photos not yet marked as sent are added to the workflow;
                        // sendChecklistReport marks the ones it has sent.
                        if(!photo.isAlreadySent()){
                            getWorkflow().addPhoto(photo);
                        }
                    }
                }
            }
            if(!mIntentLeaving){ //If not leaving for another intent
                if (mVideosList != null && mVideosList.size() > 0) {
                    //this will save the mVideos list to the checklist object.
                    checklist.addVideos(mVideosList);
                    for (Video video : mVideosList) {
                        Log.d(TAG, "videos saved - video count " + mVideosList.size());
                        if(!video.isAlreadySent()){
                            getWorkflow().addVideo(video);
                        }
                    }
                }
            }
            // Damage checklists are named "<screen name> - <damage>", for example "Bodywork -
            // Dent", take the damage point's uuid as their subworkflow uuid, and are stored by
            // updating the sheet.
            if(mDamageSheet != null){
                checklist.setName(getCurrentScreen().getName()+ " - " + mDamagePoint.getDamage());
                checklist.setScreenId(getCurrentScreen().getName()+ " - " + mDamagePoint.getDamage());
                checklist.setSubworkflowUuid(mDamagePoint.getUuid());
                mDamagePoint.setChecklist(checklist);
                getWorkflow().updateDamageSheet(mDamageSheet, mDamagePoint);
            }else if(mItem != null && !mBackPressed){
                checklist.setName(mItem.getName());
                checklist.setScreenId(mItem.getName());
                // A non-empty item id links the checklist by job item id; an empty id ("") falls
                // back to the item's uuid.
                if(!mItem.getItemId().equals("")){
                    checklist.setJobItemId(mItem.getItemId());
                }else{
                    checklist.setItemUuid(mItem.getUuid());
                }
                // An item checklist replaces the item's single checklist. An item-asset checklist
                // is added to the item's list and always stamped with the item id, even when that
                // id is empty.
                if(mItemChecklist){
                    mItem.setChecklist(checklist);
                }else if(mItemAssetChecklist){
                    checklist.setJobItemId(mItem.getItemId());
                    mItem.addChecklist(checklist);
                }
            }else if(mAsset != null && !mBackPressed){
                checklist.setName(mAsset.getItemName());
                checklist.setScreenId(mAsset.getItemName());
                checklist.setAssetId(mAsset.getId());
                mAsset.setChecklist(checklist);
            }else {
                // With 51 or more photos the job's duplicate photos are removed first. This parses
                // the workflow id as an int, so a non-numeric id throws NumberFormatException.
                if (checklist != null && checklist.getPhotosList().size() > 50) {
                    LoggingUtils.setExceptionLog(getBaseContext(), "Saving checklist",
                            "more than 50 photos - doing job duplicate utils", "", "",
                            getWorkflow().getId());
                    JobDuplicateUtils.removeDuplicates(Integer.parseInt(getWorkflow().getId()),
                            getBaseContext(), false);
                }
                getWorkflow().saveChecklist(checklist);
                checklist.setName(name);
                checklist.setScreenId(mScreenid);
            }
            // The saved flag is set only when not leaving for another intent, so the save after
            // returning still runs and merges the new media.
            if(!mIntentLeaving){
                mChecklistSaved = true;
            }
        }
    }

    @Override
    protected void setupUI() {
        // The photo button is disabled on completed screens. When clicked, it marks a camera
        // capture and launches the photo flow with the shared mPhotosList and the engine; the
        // result is handled in onActivityResult under INTENT_CODE_CAMERA.
        if (mPhotosEnabled) {
            FontAwesomeButton photoButton = new FontAwesomeButton(
                    this.getBaseContext()
                    , "Take Photo"
                    , 45
                    , FontAwesomeButton.ICON_TOP);

            mCustomButtonLayout.addButtonView(photoButton);

            if (getCurrentScreen().isComplete()) {
                photoButton.setEnabled(false);
            }

            photoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCameraCapture(true);
                    LaunchUtils.uploadPhoto(ChecklistBActivity.this
                            , getPhotoIntent()
                            ,getWorkflow()
                            , mPhotosList
                            , null
                            , null
                            , ""
                            , ""
                            , mChecklistEngine
                            , "");
                }
            });
        }

        // Videos are enabled by the screen's video attribute or by the workflow's capture_video
        // attribute (see setupAttributes). The result comes back under INTENT_CODE_VIDEO.
        if (mVideosEnabled) {
            FontAwesomeButton photoButton = new FontAwesomeButton(
                    this.getBaseContext()
                    , "Capture Video"
                    , 58
                    , FontAwesomeButton.ICON_TOP);

            mCustomButtonLayout.addButtonView(photoButton);

            if (getCurrentScreen().isComplete()) {
                photoButton.setEnabled(false);
            }

            photoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCameraCapture(true);

                    LaunchUtils.launchVideoNative(ChecklistBActivity.this, null);
                }
            });
        }
        // The screen's button map is read directly, so it must not be null; an empty map adds no
        // buttons.
        Map<String, WorkflowButton> buttons = getCurrentScreen().getButtons();

        if (buttons.size() != 0) {
            //post screen button
            if (buttons.containsKey("Postpone")) {
                FontAwesomeButton postponeButton = new FontAwesomeButton(
                        this.getBaseContext()
                        , "Postpone"
                        , 72
                        , FontAwesomeButton.ICON_TOP);
                mCustomButtonLayout.addButtonView(postponeButton);

                if (getCurrentScreen().isComplete()) {
                    postponeButton.setEnabled(false);
                }

                // Postpone skips validation altogether: it saves with status code 4 and moves to
                // the next screen.
                postponeButton.setOnClickListener(view -> {
                    // The status is set before saveChecklistData saves the checklist.
                    mChecklistEngine.getChecklist().setStatus(4);
                    saveChecklistData();
                    initNextWorkflowScreen();
                });

            }
            // Only the label changes; the Complete button still runs onContinue.
            if (buttons.containsKey("Complete")) {
                mContinuteButton.setText("Complete");
            }
        }
    }



    @Override
    protected void setupAttributes() {
        //attrbutes of the screen
        mPhotosEnabled = mAttShortCut.isAttrTrue(getCurrentScreen(), "photo", "true", false);
        // Videos are on when either the screen attribute is "true" or the workflow-level
        // capture_video flag is set.
        mVideosEnabled = mAttShortCut.isAttrTrue(getCurrentScreen(), "video", "true", false);
        if(!mVideosEnabled){
            if(getWorkflow().getWorkflowAttributeBoolean("capture_video", false)){
                mVideosEnabled = true;
            }
        }
        mSendMode = mAttShortCut.stringAttr(getCurrentScreen(), "send_mode");
        mSendAlert = mAttShortCut.stringAttr(getCurrentScreen(), "send_alert");
        // Written onto the checklist by every saveChecklistData call through setSaveAsAction.
        mSaveAction = mAttShortCut.availableAttr(getCurrentScreen(), "save_as_action", false);

    }

    /**
     * Runs once validation of the answers has passed. It applies at most one score-band trigger,
     * then checks photo evidence, minimum photo and video counts and question failures, and only
     * finishes the screen if hasValidationPassed is still true at the end. Any check that fails
     * resets the flag, so pressing continue again runs the whole sequence again.
     */
    @Override
    public void onValidationSucceeded() {
        // Stops a second run while a finish is already under way; the flag is cleared again by
        // failed checks, cancelled dialogs and spinner errors.
        if(hasValidationPassed){
            return;
        }
        hasValidationPassed = true;
        boolean checkPhotoAndVideo = true;
        if (hasValidationPassed && getWorkflow().hasWorkflowAttribute("score_bands")
                && getWorkflow().getScoringBands() != null) {
            // Sorts the workflow's own band list by descending priority (o2 against o1); for
            // example priorities 1, 3, 2 become 3, 2, 1.
            Collections.sort(getWorkflow().getScoringBands(), new Comparator<ScoringBand>()
            {
                public int compare(ScoringBand o1, ScoringBand o2)
                {
                    return o2.getPriority().compareTo(o1.getPriority());
                }
            });

            ChecklistQuestion question = null;
            ScoreQuestion scoreQuestion = null;
            //checking the score bands of the checklist to see if a trigger question needs to be met
            for(ScoringBand band: getWorkflow().getScoringBands()){
                if(band.getEvaluationType().equals(ScoringBand.SCREEN)){
                    //finding the question to trigger
                    for(ChecklistQuestion checklistQuestion: mChecklistEngine.getChecklist().getChecklistQuestionArrayList()){
                        if(checklistQuestion.getType().equals("scoring_list")){
                            if(checklistQuestion.getScoringBands().contains(band.getScoreBandKey())){
                                ScoreQuestion score = band.getScoreQuestion(checklistQuestion.getUuid());
                                //checking score bands for the screen
                                Band bandTrigger = band.returnScoreBand();
                                if (bandTrigger != null) {
                                    score.setBandTrigger(bandTrigger);
                                    score.setTriggerType(bandTrigger.getFailedType());
                                    question = checklistQuestion;
                                    scoreQuestion = score;
                                }
                            }
                        }
                    }
                    Log.d(TAG, "Checklist - score " + band.getTotalScore());
                }
            }
            if(question != null){
                // The trigger is skipped only when the question was already triggered from a band
                // and that trigger is complete.
                if(!question.getTriggerFromBand() || !question.getTriggerCompleted()){
                    Log.d(TAG, "Checklist - " + scoreQuestion.getBandTrigger().getFailedType());
                    // Every handled case clears checkPhotoAndVideo, so the remaining checks are
                    // skipped and hasValidationPassed is reset at the end. The exceptions are
                    // "alert" while the activity is finishing and any unknown type, which fall
                    // through to the normal checks.
                    switch (scoreQuestion.getBandTrigger().getFailedType()){
                        case "fail_job":
                            question.setFailed(true);
                            question.setTriggerFromBand(true);
                            question.setFailedType("fail_job");
                            mChecklistEngine.getmListener().setJobFailed(question);
                            checkPhotoAndVideo = false;
                            break;
                        case "authorisation_code":
                            question.setFailed(true);
                            question.setTriggerFromBand(true);
                            mChecklistEngine.getmListener().requiresAuthorisation(question);
                            checkPhotoAndVideo = false;
                            break;
                        case "alert":
                            if (!isFinishing()) {
                                DialogUtils.alertErrorDialog(
                                        scoreQuestion.getBandTrigger().getAlertMessage()
                                        , this);
                                question.setTriggerFromBand(true);
                                question.setTriggerCompleted(true);
                                checkPhotoAndVideo = false;
                            }
                            break;
                        case "sub_workflow":
                            question.setFailedType("sub_workflow");
                            question.setTriggerFromBand(true);
                            question.setTriggerCompleted(true);
                            mChecklistEngine.getmListener().navigateToSubworkflow(question, scoreQuestion.getBandTrigger().getSubWorkflowKey(),
                                    scoreQuestion.getBandTrigger().getAlertMessage());
                            checkPhotoAndVideo = false;
                            break;
                    }
                }
                // Puts the updated question back into the checklist by removing the stored entry
                // with the same uuid and adding this one at the end, so its position moves to the
                // end of the list. The break stops iterating the list after it has been changed.
                for(ChecklistQuestion questionSave: mChecklistEngine.getChecklist().getChecklistQuestionArrayList()){
                    if(questionSave.getUuid().equals(question.getUuid())){
                        mChecklistEngine.getChecklist().getChecklistQuestionArrayList().remove(questionSave);
                        mChecklistEngine.getChecklist().getChecklistQuestionArrayList().add(question);
                        break;
                    }
                }
            }
        }
        // The checks run in this order: photo evidence, min_photos, min_videos, then question
        // failures. Each count check runs only while validation still passes, but the failure
        // check and checkChecklistFailed run in every case.
        if(checkPhotoAndVideo) {
            //checking photo questions
            // - checks for photo evidence if checklist question requires it
            HashMap<ChecklistQuestion, String> photoQuestionsInvalid = mChecklistEngine.questionPhotoValidation();

            // Only the first entry of the HashMap is reported. HashMap iteration order is not
            // defined, so with several invalid questions the one named in the message can differ.
            if (photoQuestionsInvalid.size() != 0) {
                hasValidationPassed = false;
                Map.Entry<ChecklistQuestion, String> entry = photoQuestionsInvalid.entrySet().iterator().next();
                ChecklistQuestion question = entry.getKey();
                String questionSelected = entry.getValue();
                String errorMessage = String.format(getString(R.string.failed_photo_question_message_2)
                        , questionSelected, question.getQuestion());
                DialogUtils.alertDialog(getString(R.string.label_warning_title), errorMessage, this);
            }
            // min_photos is parsed as a double, and a value that cannot be parsed shows a toast
            // and leaves the requirement at 0. For example, "2.5" with 2 photos fails and the
            // message shows "3", because %.0f rounds half up.
            if (hasValidationPassed && getCurrentScreen().hasAttribute("min_photos")) {
                Double required = 0.0;
                try {
                    required = Double.valueOf(getCurrentScreen().getAttribute("min_photos"));
                } catch (Exception e) {
                    AlertUtils.showToast(this, getString(R.string.error_decode_photo_attribute));
                }
                Checklist checklist = mChecklistEngine.getChecklist();
                if (mPhotosList.size() < required) { //checking whether there are enough photos for the screen
                    hasValidationPassed = false;
                    String errorMessage = String.format(getString(R.string.required_photo_message)
                            , String.format("%.0f", required));
                    DialogUtils.alertDialog(getString(R.string.label_warning_title), errorMessage, this);
                }
            }
            // The same rule as min_photos, applied to the video list.
            if (hasValidationPassed && getCurrentScreen().hasAttribute("min_videos")) {
                Double required = 0.0;
                try {
                    required = Double.valueOf(getCurrentScreen().getAttribute("min_videos"));
                } catch (Exception e) {
                    AlertUtils.showToast(this, getString(R.string.error_decode_video_attribute));
                }
                Checklist checklist = mChecklistEngine.getChecklist();
                if (mVideosList.size() < required) { //checking whether there are enough videos for the screen
                    hasValidationPassed = false;
                    String errorMessage = String.format(getString(R.string.required_video_message)
                            , String.format("%.0f", required));
                    DialogUtils.alertDialog(getString(R.string.label_warning_title), errorMessage, this);
                }
            }
            //checks for question failutre - ie, authorisation code, failing the job or subworkflows
            HashMap<ChecklistQuestion, String> questionsFailed = mChecklistEngine.questionFailureValidation();
            // Any failure blocks finishing. fail_job, authorisation_code and sub_workflow start
            // their own flows, and any other failure type only blocks.
            if (questionsFailed.size() != 0) {  //if question has failed (which trigger has occured)
                hasValidationPassed = false;
                Map.Entry<ChecklistQuestion, String> entry = questionsFailed.entrySet().iterator().next();
                ChecklistQuestion question = entry.getKey();
                String failureType = entry.getValue(); // type of the failure
                if (failureType.equals("fail_job")) {
                    setJobFailed(question);
                } else if (failureType.equals("authorisation_code")) {
                    requiresAuthorisation(question); //responsible for requesting an authorisation code
                } else if (failureType.equals("sub_workflow")) {
                    //responsible for navigating to subworkflow if a question requires it
                    navigateToSubworkflow(question, question.getAnswerRule().getSubworkflowKey());
                }
            }
            mChecklistEngine.checkChecklistFailed(); //sends triggers which need to be performed on a failed/completed checklist
            checkCanFinish();
        } else {
            hasValidationPassed = false;
        }
    }

    /**
     * Proceeds only when every check passed. It saves, marks the checklist complete and sets
     * mChecklistSaved so onPause does not save again, then navigates unless
     * continueSubworkflowFromChecklist has already taken over navigation.
     */
    private void checkCanFinish() {
        if (hasValidationPassed) {
            saveChecklistData();
            setChecklistToComplete();
            mChecklistSaved = true;
            // Passes the item_asset_screen marker on to the next screen through the navigation
            // intent.
            if (getIntent().hasExtra("item_asset_screen")) {
                mNavigation.addToIntent("item_asset_screen", "true");
            }
            if (!continueSubworkflowFromChecklist()) {
                // A pending spinner jump goes to the selected position. If that fails, the
                // validation flag is cleared and the spinner is reset so the user can try again.
                if (spinnerClicked) {
                    SpinnerNavListener spinnerListener = new SpinnerNavListener() {
                        @Override
                        public void nextScreen(String screenId) {
                            onContinueActivityLog();
                            continueNextScreen(screenId);
                        }

                        @Override
                        public void onError() {
                            hasValidationPassed = false;
                            resetSpinnerItem();
                        }
                    };
                    spinnerNavigation(spinnerItem, spinnerListener);
                } else {
                    onContinueActivityLog();
                    continueNextScreen(null);
                }
            }
        }
    }

    /**
     * Chooses where to go after a successful finish. A plain checklist that is not yet completed
     * and uses instant send mode is sent first. Otherwise the checklist is written into its item
     * or asset, which return to the target screen, while a plain checklist goes to the spinner's
     * chosen screen or to the next screen.
     */
    private void continueNextScreen(String screenId) {
        if (mItem == null && !mChecklistEngine.isCompleted()) {
            //instant send mode sends the checklist report before moving on
            if (mSendMode != null && mSendMode.equals("instant")) {
                // With send_alert set, navigation waits for the user to confirm the send;
                // cancelling leaves the user on this screen.
                if (mSendAlert != null) {
                    Alerts2ButtonListener sendListener = new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            if (sendChecklistReport()) {
                                if (spinnerClicked) {
                                    initSpecificWorkflowScreen(screenId, false);
                                } else {
                                    initNextWorkflowScreen();
                                }
                            }
                        }

                        @Override
                        public void onNegativeButton() {

                        }
                    };
                    DialogUtils.alert2ButtonDialog(getString(R.string.send_mode_alert)
                            , mSendAlert
                            , getString(R.string.label_yes)
                            , getString(R.string.label_cancel)
                            , sendListener
                            , this
                            , true);
                    return;
                }
                // Navigation happens only if the send succeeded; a failed send keeps the user
                // here.
                if (sendChecklistReport()) {
                    if (spinnerClicked) {
                        initSpecificWorkflowScreen(screenId, false);
                        return;
                    }
                    initNextWorkflowScreen();
                }
                return;
            }
        }
        // The media lists are set to null before saving, so the null checks in saveChecklistData
        // skip the media merge on this and any later save.
        if (mItem != null) {
            mPhotosList = null;
            mVideosList = null;
            if (mItemChecklist) {
                mItem.setChecklist(mChecklistEngine.getChecklist());
                // The item's status follows the checklist's failure flag: "FAILED" when it failed,
                // "COMPLETED" otherwise.
                if (mItem.getChecklist().getFailure()) {
                    mItem.setStatus("FAILED");
                } else {
                    mItem.setStatus("COMPLETED");
                }
            } else if (mItemAssetChecklist) {
                mItem.addChecklist(mChecklistEngine.getChecklist());
                mChecklistEngine.getChecklist().setJobItemId(mItem.getItemId());
            }
            getWorkflow().updateItem(mItem);
            if (!mChecklistSaved) {
                saveChecklistData();
            }
            // Returns to the screen named by RETURN_TO_SPECIFIC_SCREEN; getScreen must find that
            // screen for getID to succeed.
            initSpecificWorkflowScreen(getWorkflow().getScreen(getTargetScreen()).getID(), false);
        } else if (mAsset != null) {
            mPhotosList = null;
            mVideosList = null;
            mAsset.setChecklist(mChecklistEngine.getChecklist());
            if (mAsset.getChecklist().getFailure()) {
                mAsset.setStatus("FAILED");
            } else {
                mAsset.setStatus("COMPLETED");
            }
            getWorkflow().updateAsset(mAsset);
            if (!mChecklistSaved) {
                saveChecklistData();
            }
            initSpecificWorkflowScreen(getWorkflow().getScreen(getTargetScreen()).getID(), false);
        } else {
            if (!mChecklistSaved) {
                saveChecklistData();
            }
            if (spinnerClicked) {
                initSpecificWorkflowScreen(screenId, false);
            } else {
                initNextWorkflowScreen();
            }
        }
    }

    /**
     * Called by continue button onClick method in XML
     *
     * @param view The current view.
     */
    @OnClick(R.id.continue_button)
    public void onContinue(View view) {
        // Clears mIntentLeaving so that saves made on this continue also merge the captured media.
        mIntentLeaving = false;
        onContinueClicked(view);
    }

    void onContinueClicked(View view) {
        // A one-tick, one-second timer delays the handling by one second; all the work is in
        // onFinish on the main thread.
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // A subworkflow jump stored earlier by setExistingSubNavigationKey takes priority
                // over validation.
                if (mFromQuestion != null && mUpcomingSubworkflowKey != null) {
                    navigateToChecklistSub(mFromQuestion, mUpcomingSubworkflowKey);
                } else if(!mChecklistEngine.getHazardQuestionID().equals("")
                        && mChecklistEngine.getChecklist().getChecklistQuestionArrayList() != null){
                    for(ChecklistQuestion question: mChecklistEngine.getChecklist().getChecklistQuestionArrayList()){
                        if(question.getQuestion().equals(mChecklistEngine.getHazardQuestionID())){
                            if(!question.getHazardsReviewed()){
                                DialogUtils.alertDialog("Please review hazards", ChecklistBActivity.this);
                            }else{
                                // A completed checklist or screen skips answer validation and goes
                                // straight to the success checks.
                                if(mChecklistEngine.getChecklist().getCompleted() || getCurrentScreen().isComplete()){
                                    onValidationSucceeded();
                                }else{
                                    //starting the checklist validation
                                    checkChecklistValidation();
                                }
                            }
                        }
                    }
                }else{
                    if(mChecklistEngine.getChecklist().getCompleted() || getCurrentScreen().isComplete()){
                        onValidationSucceeded();
                    }else{
                        //starting the checklist validation
                        checkChecklistValidation();
                    }
                }
            }
        }.start();

    }

    /**
     * The engine's own check runs first; the Saripaar validator runs only if it passes, and then
     * calls onValidationSucceeded or onValidationFailed.
     */
    public void checkChecklistValidation() {
        if (mChecklistEngine.checklistValdation(null))
            mValidator.validate();
    }


    /**
     * Marks the first failed view: an error on an EditText or on the selected text of a Spinner,
     * an error box behind a RadioGroup or RatingBar, and a toast for all but EditText. It then
     * scrolls the question list to the view and undoes any pending spinner jump.
     */
    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        String message = failedRule.getFailureMessage();
        // The layout must contain questionScrollView, because the scroll below dereferences it.
        ScrollView scrollView = (ScrollView) findViewById(R.id.questionScrollView);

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
                TextView selectedTextView = (TextView) selectedView;
                selectedTextView.setPadding(10, 10, 100, 10);
                selectedTextView.setError(message);
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

        scrollView.smoothScrollTo(0, failedView.getTop());

        if(spinnerClicked){
            resetSpinnerItem();
        }
    }

    private ChecklistQuestion mFailedQuestion = null; //The failed question used for downloading photos and videos
    private Boolean mShowFailogDialog = false; //If the failure requires capturing a photo or video
    private Boolean mContinueQuestionCheck = false;
    /**
     * Public and handed to the photo launchers and the engine; photos from onActivityResult are
     * appended here and later merged by saveChecklistData.
     */
    public List<Photo> mPhotosList = new ArrayList<>();
    private List<Video> mVideosList = new ArrayList<>();


    /**
     * Asks the user to confirm failing the job. On confirm, required photo or video evidence must
     * be captured first; otherwise the checklist is saved and the user is sent to the fail target.
     * On cancel, the question is cleared and the checklist is redrawn.
     */
    @Override
    public void setJobFailed(final ChecklistQuestion question) {
        Alerts2ButtonListener listener = new Alerts2ButtonListener() {
            @Override
            public void onPositiveButton() {
                //The following will check whether the checklist is set to fail and if photo evidence
                // is required before the job fails
                if (question.isTriggerPhotoRequired() && question.getQuestionPhoto().size() == 0) {
                    String messageFailed = String.format(getString(R.string.failed_photo_question_message)
                            , question.getQuestion());

                    Alerts1ButtonListener capturePhoto = new Alerts1ButtonListener() {
                        @Override
                        public void onNeutralButton() {
                            mFailedQuestion = question;
                            mShowFailogDialog = true;
                            // Set so the save made on pause during capture does not merge media
                            // before the result arrives.
                            WorkflowNavigationActivity.mIntentLeaving = true;
                            LaunchUtils.uploadPhoto(ChecklistBActivity.this
                                    , getPhotoIntent()
                                    , getWorkflow()
                                    , mPhotosList
                                    , mItem
                                    , mAsset
                                    , ""
                                    ,question.getUuid()
                                    , mChecklistEngine
                                    , "");
                        }
                    };
                    DialogUtils.alert1ButtonDialog(messageFailed
                            , getString(R.string.label_take_photo)
                            , capturePhoto
                            , ChecklistBActivity.this);
                } else if (question.isTriggerVideoRequired() && question.getQuestionVideo().size() == 0) {
                    String messageFailed = String.format(getString(R.string.failed_video_question_message)
                            , question.getQuestion());
                    Alerts1ButtonListener captureVideo = new Alerts1ButtonListener() {
                        @Override
                        public void onNeutralButton() {
                            mFailedQuestion = question;
                            mShowFailogDialog = true;
                            WorkflowNavigationActivity.mIntentLeaving = true;
                            Intent intent = new Intent();
                            intent.putExtra("UUID", question.getUuid());
                            LaunchUtils.uploadVideo(ChecklistBActivity.this, intent, getWorkflow());
                        }
                    };
                    DialogUtils.alert1ButtonDialog(messageFailed
                            , getString(R.string.label_take_video)
                            , captureVideo
                            , ChecklistBActivity.this);
                } else {
                    // The same 51-or-more photo duplicate cleanup as in saveChecklistData,
                    // including its numeric-id requirement.
                    if(mChecklistEngine.getChecklist() != null &&
                            mChecklistEngine.getChecklist().getPhotosList().size() > 50){
                        LoggingUtils.setExceptionLog(getBaseContext(), "Saving checklist",
                                "more than 50 photos - doing job duplicate utils", "", "",
                                getWorkflow().getId());
                        JobDuplicateUtils.removeDuplicates(Integer.parseInt(getWorkflow().getId()), getBaseContext(), false);
                    }
                    getWorkflow().saveChecklist(mChecklistEngine.getChecklist());

                    if(!mChecklistSaved){
                        saveChecklistData();
                    }

                    String failureScreenName = "";
                    // The screen's fail_target attribute takes precedence over the workflow's. A
                    // name that does not match a screen is looked up as a subworkflow key instead.
                    if(getCurrentScreen().getAttributes().containsKey("fail_target")){
                        failureScreenName = getCurrentScreen().getAttribute("fail_target");
                    }else{
                        failureScreenName = getWorkflow()
                                .getWorkflowAttribute("fail_target");
                    }

                    Screen failureScreen = getWorkflow().getScreen(failureScreenName);
                    if(failureScreen == null){
                        WorkflowType subworkflow = SubWorkflowUtils.getSubworkflowByKey(failureScreenName
                                , getApplicationContext());

                        mNavigation.navigateToSubworkflowFromFail(subworkflow
                                , failureScreenName);
                    }else{
                        initSpecificWorkflowScreen(failureScreenName, true);
                    }

                }
            }
            @Override
            public void onNegativeButton() {
                // Cancelling undoes the answer and all trigger flags, so the same failure can fire
                // again, and clears the validation flag so continue runs the full checks again.
                question.setAnswer(null);
                question.setFailed(false);
                question.setTriggerCompleted(false);
                question.setTriggerFromBand(false);
                mShowFailogDialog = false;
                mChecklistEngine.renderChecklist();
                hasValidationPassed = false;
            }
        };

        // runOnUiThread makes sure the dialog is created on the main thread whichever thread calls
        // setJobFailed.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A job and the fallback case show the same generic failure dialog. A form with a
                // vehicle uses the vehicle message as both the title and the body.
                if(getWorkflow().getJob() != null){
                    DialogUtils.alert2ButtonDialog(getString(R.string.checklist_failure)
                            , getString(R.string.checklist_failure_message)
                            , getString(R.string.failure_screen_message)
                            , getString(R.string.label_cancel)
                            , listener
                            , ChecklistBActivity.this
                            , false);
                }else if(getWorkflow().getForm() != null &&
                        getWorkflow().getForm().getVehicle() != null){
                    DialogUtils.alert2ButtonDialog(
                            getString(R.string.checklist_failure_message_vehicle)
                            , getString(R.string.checklist_failure_message_vehicle)
                            , getString(R.string.failure_screen_message)
                            , getString(R.string.label_cancel)
                            , listener
                            , ChecklistBActivity.this
                            , false);
                }else{
                    DialogUtils.alert2ButtonDialog(getString(R.string.checklist_failure)
                            , getString(R.string.checklist_failure_message)
                            , getString(R.string.failure_screen_message)
                            , getString(R.string.label_cancel)
                            , listener
                            , ChecklistBActivity.this
                            , false);
                }
            }
        });
    }

    @Override
    public void requiresAuthorisation(final ChecklistQuestion question) {
        AuthorisationCodeListener listener = new AuthorisationCodeListener() {
            @Override
            public void unlockCodeValidated(Boolean valid) {
                if (mContinueQuestionCheck) { //This is used when the continue button is clicked and authorisation code is required
                    if (!valid) {
                        question.setTriggerCompleted(false);
                        question.setTriggerFromBand(false);
                        DialogUtils.alertDialog(getString(R.string.invalid_authoridation)
                                ,ChecklistBActivity.this);
                    }
                } else {
                    //Once unlock code is successfully passed, the question is not flagged as required authorisation anymore
                    if (valid) {
                        // A valid code clears the failure. A band-triggered question is also
                        // marked complete, so the band check in onValidationSucceeded does not
                        // fire for it again.
                        question.setFailed(false);
                        if(question.getTriggerFromBand()){
                            question.setTriggerCompleted(true);
                        }

                    }else{
                        // An invalid code keeps the question failed as authorisation_code, so the
                        // next validation raises it again.
                        DialogUtils.alertDialog(getString(R.string.invalid_authoridation), ChecklistBActivity.this);
                        question.setFailed(true);
                        question.setFailedType("authorisation_code");
                    }
                }
            }

            @Override
            public void submitActivityLogs(String message) {
                // Records authorisation activity against the workflow's id under "job_id".
                submitActivityLog("job_id", message, getWorkflow().getId());
            }

            @Override
            public void submitUserLogs(UserLogsEnum logMessage) {

            }
        };
        new AuthorisationCodeDialog(this, listener, question.getQuestion()
                , mAttShortCut.stringAttr(getCurrentScreen(), "phone_number")
                , getWorkflow());
    }

    @Override
    public void navigateToSubworkflow(final ChecklistQuestion question, final String subWorkflowKey, final String alertMessage) {
        // If a checklist or dynamic list is already stored under the question's uuid or its
        // subworkflow uuid, that subworkflow is reopened directly without a prompt; otherwise
        // navigation asks first.
        if (mWorkflow.containsChecklist(question.getUuid())
                || mWorkflow.containsChecklist(question.getSubWorkflowUuid())
                || mWorkflow.containsDynamiclist(question.getUuid())
                || mWorkflow.containsDynamiclist(question.getSubWorkflowUuid())) {
            navigateToChecklistSub(question, subWorkflowKey);
        } else {
            navigateToSubWorkflow(question, subWorkflowKey, alertMessage, null, false);
        }

    }

    @Override
    public void navigateToActionSubworkflow(final ChecklistQuestion question, final String subWorkflowKey, final String alertMessage) {
        if (mWorkflow.containsChecklist(question.getUuid())
                || mWorkflow.containsChecklist(question.getSubWorkflowUuid())
                || mWorkflow.containsDynamiclist(question.getUuid())
                || mWorkflow.containsDynamiclist(question.getSubWorkflowUuid())) {
            navigateToChecklistSub(question, subWorkflowKey);
        } else {
            navigateToSubWorkflow(question, subWorkflowKey, alertMessage, null, true);
        }
    }

    @Override
    public void navigateToSubworkflow(final ChecklistQuestion question, final String subWorkflowKey) {
        if (mWorkflow.containsChecklist(question.getUuid())
                || mWorkflow.containsChecklist(question.getSubWorkflowUuid())
                || mWorkflow.containsDynamiclist(question.getUuid())
                || mWorkflow.containsDynamiclist(question.getSubWorkflowUuid())) {
            navigateToChecklistSub(question, subWorkflowKey);
        } else {
            // The prompt text comes from the question's answer rule, so the rule must be set on
            // the question.
            navigateToSubWorkflow(question, subWorkflowKey, question.getAnswerRule().getAlertMessage(), null, false);
        }
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion question, String subWorkflowKey, boolean actionSubWorkflow) {
        // Does something only for action subworkflows. The PDF flag follows whether the question
        // already has a subworkflow uuid, and the returned question is stored back through the
        // engine.
        if (actionSubWorkflow) {
            boolean savePDF = question.getSubWorkflowUuid() != null;
            ChecklistNavigationListener listener = savedQuestion -> mChecklistEngine.saveQuestion(savedQuestion);
            navigateToSubworkflowFromChecklist(question, subWorkflowKey, mChecklistEngine.getChecklist(), savePDF, listener, true);
        }
    }

    @Override
    public void navigateToSubworkflow(final ChecklistQuestion question, AnswerRule rule) {
        // The rule supplies both the key and the prompt, and it is attached to the question only
        // if the user confirms.
        if (mWorkflow.containsChecklist(question.getUuid())
                || mWorkflow.containsChecklist(question.getSubWorkflowUuid())
                || mWorkflow.containsDynamiclist(question.getUuid())
                || mWorkflow.containsDynamiclist(question.getSubWorkflowUuid())) {
            navigateToChecklistSub(question, rule.getSubworkflowKey());
        } else {
            navigateToSubWorkflow(question, rule.getSubworkflowKey(), rule.getAlertMessage(), rule, false);
        }
    }

    /**
     * Asks navigation how to handle the jump and saves first unless already saved. "INITWORKFLOW"
     * moves on at once, "NEW_SUB" asks for confirmation, and any other response does nothing here.
     */
    public void navigateToSubWorkflow(final ChecklistQuestion question, final String subWorkflowKey, final String alertMessage, final AnswerRule rule
            , boolean actionSubWorkflow) {
        String navResponse = mNavigation.checklistToSubWorkflowNavigation(question
                , subWorkflowKey
                , mChecklistEngine.getChecklist()
                , actionSubWorkflow);
        if(!mChecklistSaved){
            saveChecklistData();
        }

        if (navResponse.equals("INITWORKFLOW")) {
            initNextWorkflowScreen();
        } else if (navResponse.equals("NEW_SUB")) {
            Alerts2ButtonListener subNavigation = new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {
                    ChecklistNavigationListener checklistListener = new ChecklistNavigationListener() {
                        @Override
                        public void returnSubWorkflowUuid(ChecklistQuestion mQuestion) {
                            mChecklistEngine.saveQuestion(mQuestion);
                        }
                    };
                    if (rule != null) {
                        question.setAnswerRule(rule);
                    }
                    navigateToSubworkflowFromChecklist(question, subWorkflowKey
                            , mChecklistEngine.getChecklist()
                            , false, checklistListener, actionSubWorkflow);
                }

                @Override
                public void onNegativeButton() {
                    // A cancelled action subworkflow keeps the answer. A cancelled
                    // answer-triggered one clears the answer and its trigger flags and redraws, so
                    // the user has to answer again.
                    if (!actionSubWorkflow) {
                        question.setAnswer(null);
                        question.setTriggerCompleted(false);
                        question.setTriggerFromBand(false);
                        mChecklistEngine.renderChecklist();
                    }
                }
            };
            runOnUiThread(() -> {
                AlertDialog dialog = null;
                if (!actionSubWorkflow) {
                    dialog = DialogUtils.alert2ButtonDialogNoShow(alertMessage == null ?
                                    getString(R.string.checklist_subworkflow_message) : alertMessage
                            , getString(R.string.label_continue)
                            , getString(R.string.checklist_subworkflow_change_button)
                            , subNavigation
                            , this
                            , false);
                } else {
                    dialog = DialogUtils.alert2ButtonDialogNoShow(alertMessage == null ?
                                    getString(R.string.checklist_subworkflow_action_message) : alertMessage
                            , getString(R.string.label_continue)
                            , getString(R.string.label_cancel)
                            , subNavigation
                            , this
                            , false);
                }
                // The dialog cannot be dismissed by back or by an outside touch, so the user has
                // to choose one of the two buttons.
                if(dialog != null) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void navigateToChecklistSub(ChecklistQuestion question, String subWorkflowKey) {
        // Reopens an existing subworkflow with the PDF flag set and no listener for the returned
        // question.
        navigateToSubworkflowFromChecklist(question, subWorkflowKey, mChecklistEngine.getChecklist(), true, null, false);
    }

    /**
     * A subworkflow jump stored by the engine and consumed by onContinueClicked, where it takes
     * priority over validation.
     */
    private ChecklistQuestion mFromQuestion;
    private String mUpcomingSubworkflowKey;

    @Override
    public void setExistingSubNavigationKey(ChecklistQuestion mFromQuestion, String mUpcomingSubworkflowKey) {
        this.mUpcomingSubworkflowKey = mUpcomingSubworkflowKey;
        this.mFromQuestion = mFromQuestion;
    }

    @Override
    public void updateJobAttachments(ArrayList<JobAttachment> attachmentList) {
        // Replaces the workflow's attachment list with the one from the engine.
        mWorkflow.setJobAttachments(attachmentList);
    }

    @Override
    public void updateDamageColour(String damageName, int damageId, String colourHex) {
        // Needs a damage point from loadData; it updates the name, list id and colour, then writes
        // the point back into its sheet.
        mDamagePoint.setDamage(damageName);
        mDamagePoint.setListDamageId(damageId);
        mDamagePoint.setDamageColour(colourHex);
        getWorkflow().updateDamageSheet(mDamageSheet, mDamagePoint);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The photo path comes from the "cameraImgPath" extra with "file:" removed (for example
        // "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg"), or else from the result URI. Only an
        // existing, non-empty file is accepted; anything else shows a warning.
        if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) {
            if (intent != null) {
                File tempPhotoFile = null;
                String photoPath = null;
                if (intent.hasExtra("cameraImgPath")) {
                    photoPath = intent.getStringExtra("cameraImgPath")
                            .replace("file:", "");
                    tempPhotoFile = new File(photoPath);
                } else {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        tempPhotoFile = FileUtils.UriToFile(getBaseContext(), uri);
                        photoPath = tempPhotoFile.getPath();
                    }
                }

                if (tempPhotoFile != null
                        && (tempPhotoFile.isFile() && tempPhotoFile.exists() && tempPhotoFile.length() > 0)) {
                    // A UUID extra means the photo answers a question. It takes that question's
                    // value key, updates the engine and reopens a pending failure dialog.
                    if (intent.hasExtra("UUID")
                            && intent.getStringExtra("UUID") != null) {
                        String uuid = intent.getStringExtra("UUID");
                        String photoType = mItem != null ? ITEM_CHECKLIST_QUESTION_PHOTO :
                                CHECKLIST_QUESTION_PHOTO;
                        ChecklistQuestion question = mChecklistEngine.getQuestionByUuid(uuid);
                        String key = question != null ? question.getValuesKey() : null;
                        Photo photo = new Photo(photoPath,
                                photoType,
                                DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));

                        photo.setUuid(uuid);
                        photo.setLongitude(intent.getStringExtra("long"));
                        photo.setLatitude(intent.getStringExtra("lat"));
                        photo.setValueKey(key);
                        photoAnnotation(photo, false, null);

                        mChecklistEngine.photoCaptured(photo);
                        mPhotosList.add(photo);
                        if (mShowFailogDialog)
                            setJobFailed(mFailedQuestion);
                        submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo, "PHOTO");
                        mChecklistEngine.updatePhotoQuestion(key, mPhotosList);
                    } else { //elements are stored in views - need to access them differently *opening checklist not from a question return)
                        // A photo with no question is attached to the checklist's uuid, unless a
                        // gallery uuid was stored in preferences. That uuid is used once and then
                        // cleared.
                        String photoType = mItem == null ? "checklist" : "item_checklist";
                        Photo photo = new Photo(photoPath,
                                photoType,
                                DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                        if (!Prefs.getString("gallery_intent_photo_uuid", "").equals("")) {
                            photo.setUuid(Prefs.getString("gallery_intent_photo_uuid", ""));
                            Prefs.putString("gallery_intent_photo_uuid", null);
                        } else {
                            photo.setUuid(mChecklistEngine.getChecklist().getUuid());
                        }
                        photo.setLongitude(intent.getStringExtra("long"));
                        photo.setLatitude(intent.getStringExtra("lat"));
                        photoAnnotation(photo, false, null);
                        mChecklistEngine.photoCaptured(photo);
                        mPhotosList.add(photo);
                        submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo, "PHOTO");
                    }
                } else {
                    DialogUtils.alertDialog(getString(R.string.label_warning_title)
                            , getString(R.string.photo_error_message), this);
                }
            } else {
                // A null result, for example from a cancelled capture, still reopens a pending
                // failure dialog so the user is asked again.
                if (mShowFailogDialog)
                    setJobFailed(mFailedQuestion);
            }
        } else if (requestCode == MMWFile.Common.INTENT_CODE_VIDEO) {
            // Videos follow the photo rules. A video with no question goes only into the list,
            // without calling videoCaptured on the engine.
            if (intent != null) {

                File tempPhotoFile = null;
                String videoPath = null;
                if (intent.hasExtra("cameraVidPath")) {
                    videoPath = intent.getStringExtra("cameraVidPath")
                            .replace("file:", "");
                    tempPhotoFile = new File(videoPath);
                } else {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        tempPhotoFile = FileUtils.UriToFile(getBaseContext(), uri);
                        videoPath = tempPhotoFile.getPath();
                    }
                }

                if (tempPhotoFile != null
                        && (tempPhotoFile.isFile() && tempPhotoFile.exists() && tempPhotoFile.length() > 0)) {
                    if (intent.hasExtra("UUID")
                            && intent.getStringExtra("UUID") != null) {
                        String uuid = intent.getStringExtra("UUID");
                        String videoType = mItem != null ? ITEM_CHECKLIST_QUESTION_VIDEO :
                                CHECKLIST_QUESTION_VIDEO;
                        ChecklistQuestion question = mChecklistEngine.getQuestionByUuid(uuid);
                        String key = question != null ? question.getValuesKey() : null;
                        Video video = new Video(videoPath,
                                videoType,
                                DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));

                        video.setUuid(uuid);
                        video.setLongitude(intent.getStringExtra("long"));
                        video.setLatitude(intent.getStringExtra("lat"));
                        video.setValueKey(key);
                        videoAnnotation(video, false, null);

                        mChecklistEngine.videoCaptured(video);
                        mVideosList.add(video);
                        if (mShowFailogDialog)
                            setJobFailed(mFailedQuestion);
                        submitActivityLogs(ActivitiesEnum.JOB_VIDEO_TAKEN.toString(), video, "VIDEO");
                        mChecklistEngine.updateVideoQuestion(key, mVideosList);
                    } else { //elements are stored in views - need to access them differently *opening checklist not from a question return)
                        String videoType = mItem == null ? "checklist" : "item_checklist";
                        Video video = new Video(videoPath,
                                videoType,
                                DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                        video.setUuid(mChecklistEngine.getChecklist().getUuid());
                        video.setLongitude(intent.getStringExtra("long"));
                        video.setLatitude(intent.getStringExtra("lat"));
                        videoAnnotation(video, false, null);
                        mVideosList.add(video);
                        submitActivityLogs(ActivitiesEnum.JOB_VIDEO_TAKEN.toString(), video, "VIDEO");
                    }
                } else {
                    DialogUtils.alertDialog(getString(R.string.label_warning_title)
                            , getString(R.string.video_error_message), this);
                }
            } else {
                if (mShowFailogDialog)
                    setJobFailed(mFailedQuestion);
            }
        } else if (requestCode == MMWFile.Common.INTENT_CODE_SCAN) { //Dealing with the qr or barcode scanner
            // Only non-empty scan contents are passed to the engine; an empty or cancelled scan is
            // ignored.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                String contents = result.getContents();
                if (contents != null && !contents.equals("")) {
                    //results decoded by the camera
                    mChecklistEngine.barcodeResults(result.getContents());
                }
            }
        } else {
            // Any other request code is handled by the superclass.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Sends the checklist with both media lists and returns whether it worked; callers navigate
     * only on true. On success each photo is marked sent, either on the workflow's existing copy
     * or as a new entry, so saveChecklistData will not add it again. Videos are sent but not
     * marked.
     */
    private boolean sendChecklistReport() {
        Checklist checklist = mChecklistEngine.getChecklist();
        boolean isSent = mDataManipltion.sendChecklist(getWorkflow()
                , checklist
                , mPhotosList
                , mVideosList);
        //Determine if sending has been successful
        if (isSent) {
            checklist.setSent(true);
            if (mPhotosList.size() != 0)
                for (Photo photo : mPhotosList) {
                    if (getWorkflow().getPhoto(photo) != null) {
                        getWorkflow().getPhoto(photo).setAlreadySent(true);
                    } else {
                        photo.setAlreadySent(true);
                        getWorkflow().addPhoto(photo);
                    }
                }
            // The same 51-or-more photo duplicate cleanup runs before the sent checklist is saved.
            if(checklist != null &&
                    checklist.getPhotosList().size() > 50){
                LoggingUtils.setExceptionLog(getBaseContext(), "Saving checklist",
                        "more than 50 photos - doing job duplicate utils", "", "",
                        getWorkflow().getId());
                JobDuplicateUtils.removeDuplicates(Integer.parseInt(getWorkflow().getId()), getBaseContext(), false);
            }
            getWorkflow().saveChecklist(checklist);
        }
        return isSent;
    }
}
