/*
 * Lets the user fill in one item of a named dynamic list as a checklist, with optional photo and
 * video capture, and stores that item in the workflow's dynamic list. onCreate finds or creates
 * the DynamicList named by the screen, and a ChecklistEngine renders the questions. The continue
 * button, after a one-second delay, runs engine checks and then Saripaar validation, ending in
 * onValidationSucceeded. That method applies scoring-band triggers, minimum media counts and
 * answer-rule failures before checkCanFinish saves through saveChecklistData and moves on.
 * Captured media arrive in onActivityResult and wait in photosList and videosList until the save.
 * Engine callbacks route failures to the fail dialog, the authorisation-code dialog or
 * sub-workflow navigation, while the hasValidationPassed flag stops the success path from running
 * twice.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.workflow.questions.scoringList.Band;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoreQuestion;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoringBand;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.processes.navigation.ChecklistNavigationListener;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.dialogs.AuthorisationCodeDialog;
import com.qualaza.mmw.ui.dialogs.PhotoOptionsHelper;
import com.qualaza.mmw.ui.listeners.Alerts1ButtonListener;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.AuthorisationCodeListener;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentResult;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.qualaza.mmw.utils.workflow.JobDuplicateUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine;
import com.qualaza.mmw.workflow.listeners.ChecklistTriggers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDynamicListItemActivity extends WorkflowTypeActivity implements Validator.ValidationListener, ChecklistTriggers {

    private static final String TAG = "DynamicList";
    /**
     * Set true when the failure dialog sends the user off to capture required media;
     * onActivityResult checks it and reopens setJobFailed for failQuestion once the capture
     * returns.
     */
    private Boolean checklistFailureDialog = false;
    /**
     * Path of the most recent photo that was captured without a question UUID.
     */
    private String photoPath;
    private Validator validator;
    private Screen masterScreen;
    private String name;
    private ChecklistEngine checklistEngine;
    /**
     * Every photo captured on this screen, both general and question-linked. It is seeded from the
     * workflow in onCreate and written into the checklist and the dynamic list on save; the
     * min_photos check counts this whole list.
     */
    public List<Photo> photosList = new ArrayList<>();
    /**
     * True once saveChecklistData has stored the item while not leaving for an intent, so later
     * navigation steps skip a second save.
     */
    Boolean mChecklistSaved = false;
    /**
     * Read from the "DynamicLisUUID" extra in loadData. When set, saving updates that existing
     * list item instead of appending a new one, and the value is also handed to the engine.
     */
    private String existingChecklistUUID;
    private DynamicList dynamicList;
    private Boolean mPhotosEnabled = false;
    private Boolean mVideosEnabled = false;
    /**
     * From the "save_as_action" screen attribute; copied onto the checklist at every save.
     */
    private Boolean mSaveAction = false;
    /**
     * The question whose failure dialog is waiting while its required photo or video is captured.
     */
    ChecklistQuestion failQuestion;
    private List<Video> videosList = new ArrayList<>();
    /**
     * Set together with mUpcomingSubworkflowKey by setExistingSubNavigationKey. When both are
     * present, continue opens that existing sub-workflow instead of validating.
     */
    private ChecklistQuestion mFromQuestion;
    private String mUpcomingSubworkflowKey;
    private PhotoOptionsHelper photoHelper;
    /**
     * From the "send_mode" attribute; the value "instant" lets an unfinished checklist leave the
     * screen, optionally after the send_alert confirmation.
     */
    private String mSendMode;
    private String mSendAlert;
    /**
     * Set only by a real touch on the navigation spinner, so selection events that fire without
     * user input do not trigger validation or navigation.
     */
    Boolean userInteracted = false;
    /**
     * Bound by ButterKnife and passed into the engine; its click handler is onContinue.
     */
    @BindView(R.id.continue_button) FontAwesomeButton mContinuteButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The validator reports back to this activity through onValidationSucceeded or
        // onValidationFailed, so both callbacks must be ready before validate() is ever called.
        validator = new Validator(this);
        validator.setValidationListener(this);
        setupContentView(R.layout.checklist_scroll_list);

        masterScreen = getCurrentScreen();
        // Fallback used when the screen has no "name" attribute; the list lookup below then
        // searches under this literal text.
        name = "Invalid Name";

        if(masterScreen.hasAttribute("name")){
            name = masterScreen.getAttribute("name");
            setTitle(name);
        }

        // Items from one list share a DynamicList found by name. If none exists yet, a new one is
        // created with the screen's order ID, so the first saved item starts the list.
        dynamicList = getWorkflow().getDynamicList(name);
        if(dynamicList == null) {
            dynamicList = new DynamicList(name);
            dynamicList.setOrderId(masterScreen.getOrderID());
        }

        // The engine gets the screen's completion state, the continue button, the root content
        // view to render into, the list and any existing item UUID. This activity serves as both
        // the navigation target and the ChecklistTriggers callback.
        checklistEngine = new ChecklistEngine(getWorkflow(), mNavigation, this, null, null, null, validator, this, getCurrentScreen().isComplete(), getCurrentScreen().getID(), mContinuteButton, existingChecklistUUID, dynamicList, getWindow().getDecorView().findViewById(android.R.id.content),null);

        // Stored media are loaded only when the engine produced a checklist; otherwise both lists
        // stay empty.
        if(checklistEngine.getChecklist() != null) {
            photosList = getWorkflow().getPhotoListChecklist(checklistEngine.getChecklist());
            videosList = getWorkflow().getVideoListChecklist(checklistEngine.getChecklist());
        }

        // Rendering happens after the media lists are loaded.
        checklistEngine.renderChecklist();


    }

    @OnClick(R.id.continue_button)
    void onContinue(View view) {
       // wait a second before continuing so pending input is applied
       new CountDownTimer(1000, 1000) {
            // Ticks are ignored; only onFinish does work.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Log.d("FINISH", "FINSIEHD ****");
                // If the inherited continueSubworkflowFromChecklist handles the press, nothing
                // else runs. Otherwise a pending existing sub-workflow wins. Next, an incomplete
                // checklist on an incomplete screen goes through full validation, and anything
                // else goes straight to the success path. For example, a screen already marked
                // complete skips validation entirely.
                if (!(continueSubworkflowFromChecklist())) {

                    if (mFromQuestion != null && mUpcomingSubworkflowKey != null) {
                        navigateToChecklistSub(mFromQuestion, mUpcomingSubworkflowKey);

                    } else if (!(checklistEngine.getChecklist().getCompleted()) && !getCurrentScreen().isComplete()) {
                        checkChecklistValidation();

                    } else {
                        onValidationSucceeded();
                    }
                }
            }
        }.start();
    }

    @Override
    protected void setupUI() {

        // The photo and video buttons exist only when setupAttributes enabled them. On a completed
        // screen they are still shown but disabled, so no media can be added after completion.
        if (mPhotosEnabled) {
            FontAwesomeButton btnNotes = new FontAwesomeButton(
                    getBaseContext(), "Take Photo", 45, FontAwesomeButton.ICON_TOP);
            mCustomButtonLayout.addButtonView(btnNotes);
            if (getCurrentScreen().isComplete()){
                btnNotes.setEnabled(false);
            }
            btnNotes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Camera capture is flagged before launching, so the activity knows the next
                    // pause and result come from the capture screen.
                    setCameraCapture(true);
                    // The general photo button sends the shared photosList and the engine, with an
                    // empty question UUID.
                    LaunchUtils.uploadPhoto(AddDynamicListItemActivity.this, getPhotoIntent(), getWorkflow(), photosList, null,null,"dynamic_list_checklist_question","", checklistEngine, "");

                }
            });
        }

        if (mVideosEnabled) {
            FontAwesomeButton btnNotes = new FontAwesomeButton(
                    getBaseContext(), "Capture Video", 58, FontAwesomeButton.ICON_TOP);
            mCustomButtonLayout.addButtonView(btnNotes);
            if (getCurrentScreen().isComplete()){
                btnNotes.setEnabled(false);
            }
            btnNotes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setCameraCapture(true);
                    LaunchUtils.uploadVideo(AddDynamicListItemActivity.this, null, getWorkflow());
                }
            });
        }
    }

    @Override
    protected void setupAttributes() {
        // Both flags default to false when the attribute is absent.
        mPhotosEnabled = mAttShortCut.isAttrTrue(getCurrentScreen(), "photo", "true", false);
        mVideosEnabled = mAttShortCut.isAttrTrue(getCurrentScreen(), "video", "true", false);
        // Video capture can also be switched on workflow-wide through "capture_video", even when
        // the screen does not ask for it.
        if(!mVideosEnabled){
            if(getWorkflow().getWorkflowAttributeBoolean("capture_video",false)){
                mVideosEnabled = true;
            }
        }
        mSendMode = mAttShortCut.stringAttr(getCurrentScreen(), "send_mode");
        mSendAlert = mAttShortCut.stringAttr(getCurrentScreen(), "send_alert");
        // availableAttr defaults to false when "save_as_action" is missing.
        mSaveAction = mAttShortCut.availableAttr(getCurrentScreen(), "save_as_action", false);
    }

    /**
     * Validation runs in two stages. The engine's own dynamic-list checks run first, and only when
     * they pass does Saripaar run, whose result arrives through the listener callbacks rather than
     * as a return value. Both the continue button and forward spinner navigation use this.
     */
    public void checkChecklistValidation(){
        if(checklistEngine.checklistValdation(dynamicList)) {
            validator.validate();
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The spinner listeners are attached only when screen navigation by spinner is enabled.
        if (mEnableNavigateSpinner) {
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userInteracted = true;
                    return false;
                }
            });
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int spinnerPosition, long id) {
                    if (userInteracted) {
                        // A position that previousScreenSpinner accepts is navigated to at once
                        // with no validation. Any other position is remembered in spinnerItem and
                        // spinnerClicked, and checkCanFinish uses them after validation passes.
                        if (previousScreenSpinner(spinnerPosition)) {
                            spinnerClicked(spinnerPosition);
                        } else {
                            spinnerClicked = true;
                            spinnerItem = spinnerPosition;
                            checkChecklistValidation();
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                    return;
                }
            });
        }
    }

    @Override
    protected void loadData(Bundle b){
        super.loadData(b);
        // The bundle decides whether the key is present, but the value is read from the activity's
        // intent.
        if(b.containsKey("RETURN_TO_SPECIFIC_SCREEN")){
            setTargetScreen(getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
        }
        // Marks this screen as editing an existing list item; saveChecklistData then updates that
        // item instead of adding one.
        if(b.containsKey("DynamicLisUUID")){
            existingChecklistUUID = b.getString("DynamicLisUUID");

        }
    }

    @Override
    public void onValidationSucceeded() {

        // Re-entrancy guard: once the success path has started, further calls return at once until
        // some check, dialog or error clears hasValidationPassed again.
        if (hasValidationPassed) {
            return;
        }

        hasValidationPassed = true;
        // Stays true unless a scoring-band trigger stops the job; it gates all the remaining
        // checks below.
        boolean isJobProgressing = true;

        if (hasValidationPassed) {
            // Scoring applies only when the workflow declares "score_bands" and has a band list.
            if (getWorkflow().hasWorkflowAttribute("score_bands")) {

                if (getWorkflow().getScoringBands() != null) {

                    // Sorts the workflow's own band list in place by descending priority; for
                    // example, priorities 1, 3, 2 become 3, 2, 1.
                    Collections.sort(getWorkflow().getScoringBands(), new Comparator<ScoringBand>() {
                        public int compare(ScoringBand o1, ScoringBand o2) {
                            return o2.getPriority().compareTo(o1.getPriority());
                        }
                    });

                    ScoreQuestion scoreQuestion = null;
                    ChecklistQuestion checklistQuestion = null;

                    // Only SCREEN bands are evaluated, against scoring_list questions linked to
                    // the band key. Each band that returns a Band overwrites the chosen question,
                    // so after the descending sort the last match, the lowest-priority triggering
                    // band, decides. For example, if bands of priority 3 and 1 both trigger, the
                    // priority-1 trigger is kept.
                    for (ScoringBand band : getWorkflow().getScoringBands()) {
                        if (band.getEvaluationType().equals(ScoringBand.SCREEN)) {
                            for (ChecklistQuestion q : checklistEngine.getChecklist().getChecklistQuestionArrayList()) {
                                if (q.getType().equals("scoring_list")) {

                                    if(q.getScoringBands().contains(band.getScoreBandKey())) {

                                        ScoreQuestion sq = band.getScoreQuestion(q.getUuid());
                                        Band b = band.returnScoreBand();
                                        if (b != null) {
                                            sq.setBandTrigger(b);
                                            sq.setTriggerType(b.getFailedType());
                                            checklistQuestion = q;
                                            scoreQuestion = sq;
                                        }
                                    }
                                }
                            }
                            com.qualaza.mmw.utils.Log.d(TAG, "Checklist - score " + band.getTotalScore());
                        }
                    }

                    if (checklistQuestion != null) {

                        // A band trigger that already ran, such as an alert already shown or a
                        // sub-workflow already opened, is not fired again, so the next continue
                        // press can progress.
                        if (checklistQuestion.getTriggerFromBand() && checklistQuestion.getTriggerCompleted()) {
                            isJobProgressing = true;
                        } else {

                            com.qualaza.mmw.utils.Log.d(TAG, "Checklist - " + scoreQuestion.getBandTrigger().getFailedType());

                            // A failed type that none of the cases match leaves isJobProgressing
                            // true. If the activity is finishing, the "alert" case changes nothing
                            // either.
                            switch (scoreQuestion.getBandTrigger().getFailedType()) {
                                case "fail_job":
                                    // Marks the question failed as a band-triggered fail_job and
                                    // hands it to the engine's listener to show the failure flow.
                                    checklistQuestion.setFailed(true);
                                    checklistQuestion.setTriggerFromBand(true);
                                    checklistQuestion.setFailedType("fail_job");

                                    checklistEngine.getmListener().setJobFailed(checklistQuestion);
                                    isJobProgressing = false;
                                    break;
                                case "sub_workflow":
                                    // The trigger is marked completed before navigating, so
                                    // returning from the sub-workflow and pressing continue passes
                                    // the check above.
                                    isJobProgressing = false;
                                    checklistQuestion.setFailedType("sub_workflow");
                                    checklistQuestion.setTriggerFromBand(true);
                                    checklistQuestion.setTriggerCompleted(true);
                                    checklistEngine.getmListener().navigateToSubworkflow(checklistQuestion, scoreQuestion.getBandTrigger().getSubWorkflowKey(), scoreQuestion.getBandTrigger().getAlertMessage());
                                    break;
                                case "alert":
                                    if (!isFinishing()) {
                                        DialogUtils.alertErrorDialog(scoreQuestion.getBandTrigger().getAlertMessage(), this);
                                        isJobProgressing = false;
                                        checklistQuestion.setTriggerFromBand(true);
                                        checklistQuestion.setTriggerCompleted(true);
                                    }

                                    break;
                                case "authorisation_code":
                                    // The trigger is not marked completed here. When
                                    // requiresAuthorisation in this class handles it, a valid code
                                    // marks it completed because triggerFromBand is set.
                                    isJobProgressing = false;
                                    checklistQuestion.setFailed(true);
                                    checklistQuestion.setTriggerFromBand(true);
                                    checklistEngine.getmListener().requiresAuthorisation(checklistQuestion);
                                    break;
                            }
                        }

                        // replace the stored question with the updated one
                        for(ChecklistQuestion q : checklistEngine.getChecklist().
                                getChecklistQuestionArrayList()) {
                            // The loop breaks straight after changing the list; continuing a
                            // for-each over a list that was just modified would throw
                            // ConcurrentModificationException. Using remove plus add moves the
                            // question to the end of the list.
                            if(q.getUuid().equals(checklistQuestion.getUuid())) {
                                checklistEngine.getChecklist().
                                        getChecklistQuestionArrayList().remove(q);
                                checklistEngine.getChecklist().
                                        getChecklistQuestionArrayList().add(checklistQuestion);
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (isJobProgressing) {
            // Each entry maps a question to a photo failure message. Only one entry is reported,
            // and with HashMap ordering it is unspecified which one when there are several.
            HashMap<ChecklistQuestion, String> photoMap = checklistEngine.questionPhotoValidation();
            if (photoMap.size() != 0) {
                hasValidationPassed = false;
                Map.Entry<ChecklistQuestion, String> entry = photoMap.entrySet().iterator().next();
                ChecklistQuestion checklistQuestion = entry.getKey();
                String photoFailureMessage = entry.getValue();
                String message = String.format(getString(R.string.failed_photo_question_message_2), photoFailureMessage, checklistQuestion.getQuestion());
                DialogUtils.alertDialog(getString(R.string.label_warning_title), message, this);
            }

            if (hasValidationPassed) {
                // Counts every photo in photosList, general and question-linked. A value that
                // cannot be parsed shows a toast and leaves the requirement at 0, so the check
                // passes. For example, "2" with one photo blocks progress with the text "2" in the
                // message.
                if (getCurrentScreen().hasAttribute("min_photos")) {
                    Double requiredPhotos = 0.0;
                    try {
                        requiredPhotos = Double.valueOf(getCurrentScreen().getAttribute("min_photos"));
                    } catch (Exception e) {
                        AlertUtils.showToast(this, getString(R.string.error_decode_photo_attribute));
                    }
                    Checklist checklist = checklistEngine.getChecklist();
                    if (photosList.size() < requiredPhotos) {
                        hasValidationPassed = false;
                        String message = String.format(getString(R.string.required_photo_message), String.format("%.0f", requiredPhotos));
                        DialogUtils.alertDialog(getString(R.string.label_warning_title), message, this);
                    }
                }
            }

            if (hasValidationPassed) {
                // Same rule as min_photos, applied to videosList.
                if (getCurrentScreen().hasAttribute("min_videos")) {
                    Double requiredVideos = 0.0;
                    try {
                        requiredVideos = Double.valueOf(getCurrentScreen().getAttribute("min_videos"));
                    } catch (Exception e) {
                        AlertUtils.showToast(this, getString(R.string.error_decode_video_attribute));
                    }
                    Checklist checklist = checklistEngine.getChecklist();
                    if (videosList.size() < requiredVideos) {
                        hasValidationPassed = false;
                        String message = String.format(getString(R.string.required_video_message), String.format("%.0f", requiredVideos));
                        DialogUtils.alertDialog(getString(R.string.label_warning_title), message, this);
                    }
                }
            }


            // Runs whether or not the media checks passed. A "fail_job" rule opens the failure
            // dialog, "authorisation_code" asks for a code and "sub_workflow" navigates using the
            // rule's key; any other rule value only blocks progress.
            HashMap<ChecklistQuestion, String> failureQuestions = checklistEngine.questionFailureValidation();
            if (failureQuestions.size() != 0) {
                hasValidationPassed = false;
                Map.Entry<ChecklistQuestion, String> entry = failureQuestions.entrySet().iterator().next();
                ChecklistQuestion checklistQuestion = entry.getKey();
                String answerRule = entry.getValue();

                if (answerRule.equals("fail_job")) {
                    setJobFailed(checklistQuestion);
                } else if (answerRule.equals("authorisation_code")) {
                    requiresAuthorisation(checklistQuestion);
                } else if (answerRule.equals("sub_workflow")) {
                    navigateToSubworkflow(checklistQuestion, checklistQuestion.getAnswerRule().getSubworkflowKey());
                }

            }
            // checkCanFinish proceeds only if hasValidationPassed survived every check above.
            checklistEngine.checkChecklistFailed();
            checkCanFinish();
        } else {
            // Clearing the flag after a band trigger lets the next continue press run the whole
            // path again.
            hasValidationPassed = false;
        }

    }

    private void checkCanFinish(){
    if (hasValidationPassed) {

        // remove intent data, for example the RETURN_TARGET variable.
        mNavigation.removeIntentData("RETURN_TO_TARGET_DYNAMICLIST");
        // The item is saved before any navigation, and mChecklistSaved stops continueNextScreen
        // from saving it again.
        saveChecklistData();
        mChecklistSaved = true;

        // Spinner navigation goes to the remembered position. If the listener reports an error,
        // the flag and spinner are reset so the user can try again.
        if (spinnerClicked) {
            SpinnerNavListener listener = new SpinnerNavListener() {
                @Override
                public void nextScreen(String screenId) {
                    continueNextScreen(screenId);
                }

                @Override
                public void onError() {
                    hasValidationPassed = false;
                    resetSpinnerItem();
                }
            };
            spinnerNavigation(spinnerItem, listener);
        }
        else {
            // A null screen ID means continueNextScreen moves to the next workflow screen rather
            // than to a specific one.
            continueNextScreen(null);
        }
    }
}

    private void continueNextScreen(String screenId) {
        // In "instant" send mode, an unfinished checklist may ask for confirmation through the
        // send_alert text. If the user cancels, hasValidationPassed is cleared so continue can be
        // pressed again.
        if (!checklistEngine.isCompleted() && (mSendMode != null && mSendMode.equals("instant"))) {
            if (mSendAlert != null) {
                Alerts2ButtonListener listener = new Alerts2ButtonListener() {
                    @Override
                    public void onPositiveButton() {
                        if (spinnerClicked) {
                            initSpecificWorkflowScreen(screenId, false);
                        }
                        else {
                            initNextWorkflowScreen();
                        }
                    }

                    @Override
                    public void onNegativeButton() {
                        hasValidationPassed = false;
                    }
                };
                DialogUtils.alert2ButtonDialog(getString(R.string.send_mode_alert), mSendAlert, getString(R.string.label_yes), getString(R.string.label_cancel), listener, this, true);
                return;
            }
            else {
                // Without a send_alert text the unfinished checklist moves on with no
                // confirmation.
                if (spinnerClicked) {
                    initSpecificWorkflowScreen(screenId, false);
                }
                else {
                    initNextWorkflowScreen();
                }
            }
        }
        else {
            // Covers calls reached without checkCanFinish's earlier save.
            if (!mChecklistSaved){
                saveChecklistData();
            }

            // screenId is only meaningful when the spinner started the navigation; otherwise it is
            // null and the next screen is used.
            if (spinnerClicked) {
                initSpecificWorkflowScreen(screenId, false);
            }
            else {
                initNextWorkflowScreen();
            }
        }
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // Only the first failed rule is reported. The view is marked according to its type, and
        // every branch except EditText shows a toast.
        String failureMessage = failedRule.getFailureMessage();

        ScrollView mSvQuestion = (ScrollView) findViewById(R.id.questionScrollView);

        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText) failedView).setError(failureMessage);
            ((EditText) failedView).setError(failureMessage);
        } else if (failedView instanceof RadioGroup) {
            failedView.setBackgroundDrawable(getResources().getDrawable(R.drawable.error_box));
            Toast.makeText(this, failureMessage, Toast.LENGTH_SHORT).show();
        } else if (failedView instanceof RatingBar) {
            failedView.setBackgroundDrawable(getResources().getDrawable(R.drawable.error_box));
            Toast.makeText(this, failureMessage, Toast.LENGTH_SHORT).show();
        } else if (failedView instanceof Spinner){
            View selectedView = ((Spinner) failedView).getSelectedView();
            if (selectedView != null && selectedView instanceof TextView) {
                ((TextView) selectedView).setError(failureMessage);
            }
            Toast.makeText(this, failureMessage, Toast.LENGTH_SHORT).show();
        }  else {
            Toast.makeText(this, failureMessage, Toast.LENGTH_SHORT).show();
        }
        // Scrolls the question scroll view to the failed view's top offset within its parent.
        mSvQuestion.smoothScrollTo(0, failedView.getTop());

        // Dropping the remembered spinner target stops a later successful validation from jumping
        // to it.
        if (spinnerClicked){
            resetSpinnerItem();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Stays null unless a usable path or URI is found, which sends the result to the
        // bad-capture alert.
        File file = null;

        // 49374: barcode scan, 1123: photo capture, 1129: video capture
        if (requestCode == MMWFile.Common.INTENT_CODE_SCAN) {
            IntentResult result = IntentIntegrator.parseActivityResult(
                    requestCode, resultCode, intent);
            // Empty or missing scan contents are ignored.
            if (result != null && result.getContents() != null && !result.getContents().equals("")) {
                Log.d(TAG, "found barcode " + result.getContents());
                checklistEngine.barcodeResults(result.getContents());
            }
        }else if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) {

            if (intent != null) {
                String path = null;
                if (intent.hasExtra("cameraImgPath")) {

                    path = intent.getStringExtra("cameraImgPath");
                    // Strips the "file:" scheme so the value works as a plain File path; for
                    // example, "file:/p/a.jpg" becomes "/p/a.jpg".
                    path = path.replace("file:", "");
                    file = new File(path);

                } else {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        // With no path extra, the returned URI is converted to a File.
                        file = FileUtils.UriToFile(getBaseContext(), uri);
                        path = file.getPath();
                    }
                }
                // Only an existing, non-empty regular file counts as a capture; anything else
                // shows the camera alert instead of adding a photo.
                if (file != null
                        && file.isFile()
                        && file.exists()
                        && file.length() > 0) {

                    // Without a question UUID the photo belongs to the checklist as a whole and
                    // takes the checklist's UUID.
                    if(!intent.hasExtra("UUID") || intent.getStringExtra("UUID") == null){
                        Photo photo = new Photo(path, "dynamic_list_checklist", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                        photo.setUuid(checklistEngine.getChecklist().getUuid());
                        photo.setLatitude(intent.getStringExtra("lat"));
                        photo.setLongitude(intent.getStringExtra("long"));

                        photosList.add(photo);
                        photoPath = photo.getPath();
                        photoAnnotation(photo, false, null);
                        submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo, "PHOTO");

                    }else{
                        String uuid = intent.getStringExtra("UUID");

                        // Question-linked photo: the question may not be found, in which case the
                        // value key stays null.
                        ChecklistQuestion checklistQuestion = checklistEngine.getQuestionByUuid(uuid);
                        String valueKey = null;
                        if (checklistQuestion != null) {
                            valueKey = checklistQuestion.getValuesKey();
                        }
                        Photo photo = new Photo(path, "dynamic_list_checklist_question", DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                        photo.setUuid(uuid);
                        photo.setLongitude(intent.getStringExtra("long"));
                        photo.setLatitude(intent.getStringExtra("lat"));
                        photo.setValueKey(valueKey);
                        photoAnnotation(photo, false, null);


                        checklistEngine.photoCaptured(photo);
                        photosList.add(photo);


                        // When the failure dialog asked for this photo, the dialog is reopened for
                        // failQuestion so the user can go on to the failure screen.
                        if(checklistFailureDialog){
                            setJobFailed(failQuestion);
                        }
                        submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo, "PHOTO");
                        // The question is refreshed with the full photosList, not just the new
                        // photo.
                        checklistEngine.updatePhotoQuestion(valueKey,photosList);
                    }

                } else {
                    alertBadCamera(getString(R.string.label_photo));
                }
            } else {
                // A null result, for example when the camera returns nothing, still reopens a
                // pending failure dialog.
                if(checklistFailureDialog){
                    setJobFailed(failQuestion);
                }
            }
        } else if (requestCode == MMWFile.Common.INTENT_CODE_VIDEO) {

            // Video results follow the photo branch above: a path extra or URI, a non-empty file
            // check, and then general or question-linked handling.
            if (intent != null) {
                String path = null;
                if (intent.hasExtra("cameraVidPath")) {

                    path = intent.getStringExtra("cameraVidPath");
                    path = path.replace("file:", "");
                    file = new File(path);

                } else {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        file = FileUtils.UriToFile(getBaseContext(), uri);
                        path = file.getPath();
                    }
                }
                if (file != null
                        && file.isFile()
                        && file.exists()
                        && file.length() > 0) {

                    // Without a question UUID the video is attached to the checklist as a whole.
                    if(!intent.hasExtra("UUID") || intent.getStringExtra("UUID") == null){
                        Video video = new Video(path, "dynamic_list_checklist", DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                        video.setUuid(checklistEngine.getChecklist().getUuid());
                        video.setLongitude(intent.getStringExtra("long"));
                        video.setLatitude(intent.getStringExtra("lat"));
                        videoAnnotation(video, false, null);

                        videosList.add(video);
                        submitActivityLogs(ActivitiesEnum.JOB_VIDEO_TAKEN.toString(), video, "VIDEO");

                    }else{
                        String uuid = intent.getStringExtra("UUID");

                        ChecklistQuestion checklistQuestion = checklistEngine.getQuestionByUuid(uuid);

                        String valueKey = null;
                        if (checklistQuestion != null) {
                            valueKey = checklistQuestion.getValuesKey();
                        }
                        Video video = new Video(path, "dynamic_list_checklist_question", DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                        video.setUuid(uuid);
                        video.setLongitude(intent.getStringExtra("long"));
                        video.setLatitude(intent.getStringExtra("lat"));
                        video.setValueKey(valueKey);
                        videoAnnotation(video, false, null);

                        checklistEngine.videoCaptured(video);
                        videosList.add(video);


                        // Reopens a pending failure dialog once the required video is captured.
                        if(checklistFailureDialog){
                            setJobFailed(failQuestion);
                        }
                        submitActivityLogs(ActivitiesEnum.JOB_VIDEO_TAKEN.toString(), video, "VIDEO");
                        checklistEngine.updateVideoQuestion(valueKey, videosList);
                    }

                } else {
                    // An unusable video file shows a warning and adds nothing.
                    DialogUtils.alertDialog(getString(R.string.label_warning_title),
                            getString(R.string.video_error_message), this);
                }
            } else {
                if(checklistFailureDialog){
                    setJobFailed(failQuestion);
                }
            }
        } else {
            // Any other request code goes to the superclass.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {

        // remove intent data, for example the RETURN_TARGET variable.
        mNavigation.removeIntentData("RETURN_TO_TARGET_DYNAMICLIST");

        // set the target screen, if RETURN_TO_SPECIFIC_SCREEN has been placed in the intent
        if (getIntent().hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            // Without the extra the target screen is cleared, so a target from an earlier launch
            // does not persist; super.onResume runs after the target is set.
            setTargetScreen(getIntent().getStringExtra(
                    "RETURN_TO_SPECIFIC_SCREEN"));
        } else {
            setTargetScreen(null);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setJobFailed(final ChecklistQuestion question) {

        // Asks for confirmation first; Cancel only logs and leaves the user on this screen with
        // the checklist unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Checklist failure");
        builder.setMessage(getFormatMessage(R.string.fail_checklist));
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "Cancelled Checklist Failure");

            }
        });
        builder.setPositiveButton("Go to failure screen", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

               // The failure cannot proceed until the question has its required photo. The button
               // starts a capture, and onActivityResult reopens this dialog through failQuestion
               // and checklistFailureDialog.
               if (question.isTriggerPhotoRequired() && question.getQuestionPhoto().size() == 0) {
                    String message = "Before progressing you must: \n" +
                            "- Take at least 1 photo(s) for question '" + question.getQuestion() + "'";

                    Alerts1ButtonListener listener = new Alerts1ButtonListener() {
                        @Override
                        public void onNeutralButton() {
                            failQuestion = question;
                            checklistFailureDialog = true;
                            checklistEngine.setCurrentlyPhotographing(question.getUuid());
                            // With mIntentLeaving set, a save made while the capture screen is
                            // open leaves media out and does not mark the checklist saved.
                            mIntentLeaving = true;
                            LaunchUtils.uploadPhoto(AddDynamicListItemActivity.this,getPhotoIntent(),getWorkflow(), photosList, null, null, "dynamic_list_checklist_question", question.getUuid(),  checklistEngine, "");
                        }
                    };

                    DialogUtils.alert1ButtonDialog(message, getString(R.string.label_take_photo), listener, AddDynamicListItemActivity.this);
                } else if (question.isTriggerVideoRequired() && question.getQuestionVideo().size() == 0) {
                   String message = "Before progressing you must: \n" +
                           "- Capture at least 1 video(s) for question '" + question.getQuestion() + "'";

                   Alerts1ButtonListener listener = new Alerts1ButtonListener() {
                       @Override
                       public void onNeutralButton() {
                           failQuestion = question;
                           checklistFailureDialog = true;
                           checklistEngine.setCurrentlyVideographing(question.getUuid());
                           mIntentLeaving = true;
                           LaunchUtils.uploadVideo(AddDynamicListItemActivity.this, null, getWorkflow());
                       }
                   };


                   DialogUtils.alert1ButtonDialog(message, getString(R.string.label_take_video), listener, AddDynamicListItemActivity.this);
               }
                else {
                   // Without pending media requirements, the checklist, its photos and each photo
                   // in photosList are stored before going to the fail target.
                   Checklist checklist = checklistEngine.getChecklist();
                    checklist.addPhotos(photosList);
                    // More than 50 photos triggers duplicate removal for the job. The workflow ID
                    // is parsed as an integer, so a non-numeric ID throws NumberFormatException.
                    if(checklist.getPhotosList().size() > 50) {
                        LoggingUtils.setExceptionLog(getBaseContext(),"Saving checklist","more than 50 photos - doing job duplicate utils", "","",getWorkflow().getId());
                        JobDuplicateUtils.removeDuplicates(Integer.parseInt(getWorkflow().getId()), getBaseContext(),false);
                    }
                    getWorkflow().saveChecklist(checklist);

                    for (Photo photo : photosList){

                        getWorkflow().addPhoto(photo);
                    }

                    String failTarget;
                    // The screen's "fail_target" takes priority over the workflow-level one.
                    if (getCurrentScreen().getAttributes().containsKey("fail_target")) {
                        failTarget = getCurrentScreen().getAttribute("fail_target");
                    } else {
                        failTarget = getWorkflow().getWorkflowAttribute(
                                "fail_target");
                    }

                    // A target that is not a screen in this workflow is looked up as a
                    // sub-workflow key.
                    if (getWorkflow().getScreen(failTarget) == null) {
                        WorkflowType workflow = SubWorkflowUtils.getSubworkflowByKey(failTarget, getApplicationContext());
                        mNavigation.navigateToSubworkflowFromFail(workflow, failTarget);
                    } else {
                        // do navigation to the fail target.
                        initSpecificWorkflowScreen(failTarget, true);
                    }

               }
            }
        });
        builder.show();
    }

    @Override
    public void requiresAuthorisation(ChecklistQuestion checklistQuestion) {
        AuthorisationCodeListener listener = new AuthorisationCodeListener() {
            @Override
            public void unlockCodeValidated(Boolean unlockSuccess) {
                // A valid code clears the failure. When a scoring band raised it, the trigger is
                // also marked completed so the band check does not fire again.
                if (unlockSuccess == true){
                    checklistQuestion.setFailed(false);
                    if (checklistQuestion.getTriggerFromBand()){
                        checklistQuestion.setTriggerCompleted(true);
                    }
                }
                else {
                    // An invalid code keeps the question failed and records "authorisation_code"
                    // as the failure type.
                    DialogUtils.alertDialog(getString(R.string.invalid_authoridation), AddDynamicListItemActivity.this);
                    checklistQuestion.setFailed(true);
                    checklistQuestion.setFailedType("authorisation_code");
                }

            }

            @Override
            public void submitActivityLogs(String log) {
                submitActivityLog("job_id", log, getWorkflow().getId());
            }

            @Override
            public void submitUserLogs(UserLogsEnum performedAction) {

            }
        };
        // The dialog gets the question text, the screen's "phone_number" attribute and the
        // workflow; results come back through the listener above.
        AuthorisationCodeDialog authorisationCodeDialog = new AuthorisationCodeDialog(this, listener, checklistQuestion.getQuestion(), mAttShortCut.stringAttr(getCurrentScreen(), "phone_number"),  getWorkflow());
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion question, String subWorkflowKey, String alertMessage) {
        // The question-based overloads send the dialog and navigation work to
        // navigateToSubWorkflow.
        navigateToSubWorkflow(question, subWorkflowKey, alertMessage,null);
    }

    @Override
    public void navigateToActionSubworkflow(ChecklistQuestion question, String subWorkflowKey, String alertMessage) {
        // If a checklist or dynamic list already exists under the question's UUID or its
        // sub-workflow UUID, that existing one is reopened; otherwise a new action sub-workflow is
        // started.
        if (mWorkflow.containsChecklist(question.getUuid()) || mWorkflow.containsChecklist(question.getSubWorkflowUuid()) || mWorkflow.containsDynamiclist(question.getUuid()) || mWorkflow.containsDynamiclist(question.getSubWorkflowUuid())  ) {
            navigateToChecklistSub(question, subWorkflowKey);
        }
        else {
            navigateToSubWorkflow(question,subWorkflowKey, alertMessage, null, true);
        }
    }


    public void navigateToSubWorkflow(final ChecklistQuestion question, final String subWorkflowKey, final String alertMessage, final AnswerRule rule, boolean actionSubWorkflow){
        // The item is saved before either outcome. "INITWORKFLOW" moves to the next screen,
        // "NEW_SUB" asks for confirmation, and any other result does nothing more.
        String result = mNavigation.checklistToSubWorkflowNavigation(question, subWorkflowKey, checklistEngine.getChecklist(), actionSubWorkflow);
        if (!mChecklistSaved){
            saveChecklistData();
        }
        if (result.equals("INITWORKFLOW")) {
            initNextWorkflowScreen();
        }
        else if (result.equals("NEW_SUB")){
            final Alerts2ButtonListener listener = new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {

                    ChecklistNavigationListener listener = new ChecklistNavigationListener() {
                        @Override
                        public void returnSubWorkflowUuid(ChecklistQuestion cq) {
                            // The sub-workflow's UUID comes back on the question, and the engine
                            // saves the updated question.
                            checklistEngine.saveQuestion(cq);
                        }
                    };

                    if (rule != null){
                        question.setAnswerRule(rule);
                    }
                    navigateToSubworkflowFromChecklist(question, subWorkflowKey, checklistEngine.getChecklist(), false, listener, actionSubWorkflow);
                }

                @Override
                public void onNegativeButton() {
                    // Cancelling an action sub-workflow keeps the answer. For other cases the
                    // answer and trigger flags are reset and the checklist re-rendered, so the
                    // user can change the answer.
                    if (!actionSubWorkflow) {
                        question.setAnswer(null);
                        question.setTriggerCompleted(false);
                        question.setTriggerFromBand(false);
                        checklistEngine.renderChecklist();
                    }
                }
            };
            // Built and shown on the UI thread and made non-cancelable, so the user has to pick
            // one of the two buttons.
            runOnUiThread(() -> {
                AlertDialog dialog = null;

                if (!actionSubWorkflow) {
                    dialog = DialogUtils.alert2ButtonDialogNoShow((alertMessage == null) ? getString(R.string.checklist_subworkflow_message) : alertMessage, getString(R.string.label_continue), getString(R.string.checklist_subworkflow_change_button), listener, this, false);
                }
                else {
                    dialog = DialogUtils.alert2ButtonDialogNoShow((alertMessage == null) ? getString(R.string.checklist_subworkflow_action_message) : alertMessage, getString(R.string.label_continue), getString(R.string.label_cancel), listener, this, false);
                }
                if (dialog != null)
                {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });


        }
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion question, String subWorkflowKey) {
        // Uses the alert message from the question's answer rule, so the question must have an
        // answer rule.
        navigateToSubWorkflow(question, subWorkflowKey, question.getAnswerRule().getAlertMessage(), null);
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion question, String subWorkflowKey, boolean launch) {
        // Does nothing when launch is false. A question that already has a sub-workflow UUID is
        // passed as existing.
        if (launch) {
            boolean doesQuestionExist;

            if (question.getSubWorkflowUuid() != null) {
                doesQuestionExist = true;

            } else {
                doesQuestionExist = false;
            }

            navigateToSubworkflowFromChecklist(question, subWorkflowKey, checklistEngine.getChecklist(), doesQuestionExist, null, true);
        }
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion question, AnswerRule rule) {

        // The rule is passed on so it is attached to the question when the user confirms.
        navigateToSubWorkflow(question, rule.getSubworkflowKey(), rule.getAlertMessage(), rule);
    }

    public void navigateToSubWorkflow(final ChecklistQuestion question, final String subWorkflowKey, final String alertMessage, final AnswerRule rule){
        // Same flow as the action variant with the action flag off. Here Cancel always clears the
        // answer and trigger flags.
        String result = mNavigation.checklistToSubWorkflowNavigation(question, subWorkflowKey, checklistEngine.getChecklist(), false);
        if (!mChecklistSaved){
            saveChecklistData();
        }
        if (result.equals("INITWORKFLOW")) {
            initNextWorkflowScreen();
        }
        else if (result.equals("NEW_SUB")){
            final Alerts2ButtonListener listener = new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {

                    ChecklistNavigationListener listener = new ChecklistNavigationListener() {
                        @Override
                        public void returnSubWorkflowUuid(ChecklistQuestion question) {
                            checklistEngine.saveQuestion(question);
                        }
                    };

                    if (rule != null){
                        question.setAnswerRule(rule);
                    }
                    navigateToSubworkflowFromChecklist(question, subWorkflowKey, checklistEngine.getChecklist(), false, listener, false);
                }

                @Override
                public void onNegativeButton() {
                    question.setAnswer(null);
                    question.setTriggerCompleted(false);
                    question.setTriggerFromBand(false);
                    checklistEngine.renderChecklist();

                }
            };
            runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog dialog = DialogUtils.alert2ButtonDialogNoShow((alertMessage == null) ? getString(R.string.checklist_subworkflow_message) : alertMessage, getString(R.string.label_continue), getString(R.string.checklist_subworkflow_change_button), listener, AddDynamicListItemActivity.this, true);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });

        }
    }


    @Override
    public void navigateToChecklistSub(ChecklistQuestion question, String subWorkflowKey) {
        // Opens an existing sub-workflow, flagged as existing and with no UUID callback.
        navigateToSubworkflowFromChecklist(question, subWorkflowKey, checklistEngine.getChecklist(), true, null, false);
    }

    @Override
    public void setExistingSubNavigationKey(ChecklistQuestion question, String subWorkflowKey) {
        // Stored for the next continue press, which then opens this sub-workflow instead of
        // validating.
        mUpcomingSubworkflowKey = subWorkflowKey;
        mFromQuestion = question;
    }

    @Override
    public void updateJobAttachments(ArrayList<JobAttachment> jobAttachments) {
        mWorkflow.setJobAttachments(jobAttachments);
    }

    @Override
    public void updateDamageColour(String damageColour, int spinnerItem, String areaUUID){
        // Only logs.
        Log.d(TAG, "updateDamageColour");
    }

    private void saveChecklistData() {

        Checklist checklist = checklistEngine.getChecklist();

        // Copies the media onto the checklist and into the workflow. Items already sent are not
        // added to the workflow again.
        checklist.setSaveAsAction(mSaveAction);
        // add the media objects to the checklist so they are saved in the database and persist when the same checklist is edited.
        if(!mIntentLeaving) {
            if (photosList != null && photosList.size() > 0) {
                checklist.addPhotos(photosList);
                for (Photo photo : photosList) {

                    // Logged once per photo, each time with the total count.
                    com.qualaza.mmw.utils.Log.d(TAG, "photos saved - photo count " + photosList.size());
                    if (!photo.isAlreadySent()) {
                        getWorkflow().addPhoto(photo);
                    }
                }
            }
        }

        if(!mIntentLeaving) {
            if (videosList != null && videosList.size() > 0) {
                checklist.addVideos(videosList);
                for (Video video : videosList) {

                    com.qualaza.mmw.utils.Log.d(TAG, "videos saved - video count " + videosList.size());
                    if (!video.isAlreadySent()) {
                        getWorkflow().addVideo(video);
                    }
                }
            }
        }

        // The same 50-photo limit as the failure path triggers duplicate removal for the job.
        if(checklist != null  && checklist.getPhotosList().size() > 50) {
            LoggingUtils.setExceptionLog(getBaseContext(),"Saving checklist","more than 50 photos - doing job duplicate utils", "","",getWorkflow().getId());
            JobDuplicateUtils.removeDuplicates(Integer.parseInt(getWorkflow().getId()), getBaseContext(),false);
        }

        // Screen and order IDs are stamped onto the item before it is stored in the list.
        checklist.setScreenId(getCurrentScreen().getID());
        //saving needs order ID here
        if(getCurrentScreen().getOrderID() != null) {
            checklist.setOrderId(getCurrentScreen().getOrderID());
        }
        // An edited item is replaced in place. A new item gets the next order number, count plus
        // one, so a list with 3 items gives 4, and is logged as "<name> added".
        if(existingChecklistUUID != null){
            dynamicList.updateDynamicCheckListItem(checklist, existingChecklistUUID);
            dynamicList.setPhotosList(photosList);

        }else{
            checklist.setOrderId(dynamicList.getDynamicCheckListItems().size() + 1);
            dynamicList.addDynamicCheckListItem(checklist);
            dynamicList.setPhotosList(photosList);
            getWorkflow().saveDynamicList(dynamicList);
            submitActivityLogs(name + " added", false);
        }

        // The whole dynamic list is saved to the workflow after every save, whether the item was
        // added or updated.
        getWorkflow().saveDynamicList(dynamicList);
        // A save made while leaving for an intent does not count, so a later continue saves again
        // with the media included.
        if(!mIntentLeaving) {
            mChecklistSaved = true;
        }
    }


}
