/*
 * Shows a checklist screen, which may be tied to a damage point on a damage sheet, and runs its
 * validate, save and navigate cycle. onCreateView reads the screen attributes. In multi-panel mode
 * it builds a ChecklistEngine that renders the questions and is given the photo, video and
 * continue buttons. Pressing continue either jumps to a pending sub workflow or runs the Saripaar
 * validator, whose success callback checks score bands, question photos, minimum media counts and
 * failure rules before saving and moving on. The ChecklistTriggers callbacks fail the job, ask for
 * an authorisation code or leave for a sub workflow, and several of them save the checklist first
 * or reset question flags when the user backs out. mHasValidationPassed is shared by these paths:
 * it blocks a second success run until a failure or a cancelled dialog sets it back to false.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments.test

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.mobsandgeeks.saripaar.Rule
import com.mobsandgeeks.saripaar.Validator
import com.qualaza.mmw.R
import com.qualaza.mmw.data.constants.general.UserLogsEnum
import com.qualaza.mmw.models.attachments.JobAttachment
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoreQuestion
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoringBand
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.processes.navigation.BaseNavigation
import com.qualaza.mmw.processes.navigation.ChecklistNavigationListener
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.dialogs.AuthorisationCodeDialog
import com.qualaza.mmw.ui.listeners.Alerts1ButtonListener
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener
import com.qualaza.mmw.ui.listeners.AuthorisationCodeListener
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.LoggingUtils
import com.qualaza.mmw.utils.navigation.LaunchUtils
import com.qualaza.mmw.utils.workflow.JobDuplicateUtils
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine
import com.qualaza.mmw.workflow.listeners.ChecklistTriggers

import java.util.ArrayList
import java.util.Collections

/**
 * Implements the validator's listener so the Validator created in onCreateView reports its result
 * here. It also implements ChecklistTriggers, whose failure and sub workflow callbacks this class
 * calls itself from onValidationSucceeded.
 */
class ChecklistBFragment : WorkflowFragment(), Validator.ValidationListener, ChecklistTriggers {
    /**
     * Used as the log tag for the score and media-saving messages.
     */
    var TAG = "ChecklistFragment"
    var mBtnContinue: FontAwesomeButton? = null
    /**
     * Selects which branch of the unlock handler in requiresAuthorisation runs; it starts false.
     */
    private var mContinueQuestionCheck = false
    var mView: View? = null
    var mPhotosEnabled: Boolean? = false
    var mVideosEnabled: Boolean? = false
    /**
     * Set to true, together with mFailedQuestion, just before leaving to capture the photo or
     * video that a failed question requires.
     */
    var mShowFailogDialog: Boolean? = false
    var mMinPhotos: Int? = null
    var mSendAlert: String? = null
    var mMinVideos: Int? = null
    var mSendMode: String? = null
    var mFailedQuestion: ChecklistQuestion? = null
    /**
     * Pending sub workflow key and question recorded by setExistingSubNavigationKey; when both are
     * set, the continue button navigates there instead of validating.
     */
    private var mUpcomingSubworkflowKey: String? = null
    private var mFromQuestion: ChecklistQuestion? = null
    /**
     * Title given to a non-damage checklist when it is saved; it defaults to the screen's name
     * attribute and is replaced by the damage point's damage text when a damage sheet is present.
     */
    var mChecklistName: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mView = inflater.inflate(R.layout.test_2_layout, container, false)
        mBtnContinue = mView?.findViewById(R.id.btn_continue)
        mLytCustomBtn = mView?.findViewById(R.id.lyt_custom_buttons)
        // The validator must exist before setupChecklist runs, because the engine receives
        // mValidator in its constructor.
        mValidator = Validator(this)
        mValidator!!.setValidationListener(this)

        mChecklistName = currentScreen.getAttribute("name")

        // mDamageSheet is only a presence check here; the name comes from mDamagePoint, and if
        // that is null the name becomes null.
        mDamageSheet?.let {
            mChecklistName = mDamagePoint?.damage
        }

        // getAttributes has to run before setupChecklist, which reads the photo and video flags it
        // sets.
        getAttributes()
        // Only multi-panel screens get an engine and a visible continue button relabelled Save;
        // otherwise the button is hidden and no checklist is rendered here.
        if (mMultiPanel!!) {
            // Create a checlist Engine which will display the Checklist Questions
            setupChecklist()

            mBtnContinue!!.text = "Save"
        } else {
            mBtnContinue!!.setVisibility(View.GONE)
        }

        return mView!!
    }


    /**
     * Builds the engine from this fragment's workflow, navigation, damage point, validator and
     * views, and renders it. It then fetches the workflow's photo and video lists for that
     * checklist, so later minimum-count checks and saves start from those lists.
     */
    fun setupChecklist() {
        val workflowActivity = activity as WorkflowTypeActivity

        val complete = workflow.currentScreen.isComplete
        val screenId = workflow.currentScreen.id
        mChecklistEngine = ChecklistEngine(
            workflow,
            navigation,
            this,
            null,
            null,
            getDamagePoint(),
            mValidator,
            workflowActivity,
            complete,
            screenId,
            mBtnContinue,
            null,
            null,
            mView,
            null
        )

        mChecklistEngine!!.renderChecklist()

        // The lists are only loaded when rendering produced a checklist; otherwise mPhotosList and
        // mVideosList keep their previous values.
        if (mChecklistEngine!!.checklist != null) {

            mPhotosList = workflow.getPhotoListChecklist(mChecklistEngine!!.checklist)
            mVideosList = workflow.getVideoListChecklist(mChecklistEngine!!.checklist)
        }

        // Photo and video buttons are added to the custom button layout only when enabled, and
        // they are disabled on a screen already marked complete so no new media can be captured
        // there.
        if (mPhotosEnabled!!) {
            val btnPhotos = FontAwesomeButton(
                context,
                "Take Photo",
                45, FontAwesomeButton.ICON_TOP
            )
            mLytCustomBtn!!.addButtonView(btnPhotos)
            val complete = currentScreen.isComplete
            if (complete!!) {
                btnPhotos.setEnabled(false)
            }
            btnPhotos.setOnClickListener { view ->

                val intent = Intent()

                if (workflow.form != null) {
                    intent.putExtra("formID", workflow.form!!.uuid)
                } else {
                    intent.putExtra(
                        "jobId",
                        workflow.job.jobId
                    )
                }
                // uploadPhoto receives the shared mPhotosList, the "checklist" mode and the
                // engine, so captured photos go into the list that the minimum-photo check and
                // saveChecklistData read.
                LaunchUtils.uploadPhoto(
                    activity as WorkflowTypeActivity,
                    null,
                    workflow,
                    mPhotosList,
                    null,
                    null,
                    "checklist",
                    "",
                    mChecklistEngine,
                    ""
                )
            }
        }

        if (mVideosEnabled!!) {
            val btnVideos = FontAwesomeButton(
                context,
                "Capture Video",
                58,
                FontAwesomeButton.ICON_TOP
            )
            mLytCustomBtn!!.addButtonView(btnVideos)
            val complete = currentScreen.isComplete
            if (complete!!) {
                btnVideos.setEnabled(false)
            }
            btnVideos.setOnClickListener { view ->
                LaunchUtils.launchVideoNative(activity, null)
            }
        }

        // When checkTargetFromScreen returns true, nothing else happens on this press. Otherwise a
        // pending sub workflow from setExistingSubNavigationKey takes priority over validation.
        mBtnContinue!!.setOnClickListener { view ->
            if (!mNavigation!!.checkTargetFromScreen()) {
                if (mFromQuestion != null && mUpcomingSubworkflowKey != null) {
                    navigateToChecklistSub(mFromQuestion!!, mUpcomingSubworkflowKey!!)
                } else {


                    // For an incomplete checklist on an incomplete screen, the validator only runs
                    // when the engine's checklistValdation returns true. A completed checklist or
                    // a completed screen always goes straight to the validator, whose success
                    // callback does the saving and navigation.
                    val completed = mChecklistEngine!!.checklist.completed
                    if (!completed!!) {
                        val complete = currentScreen.isComplete
                        if (!complete!!) {
                            val hasError = mChecklistEngine!!.checklistValdation(null)
                            if (hasError) {
                                mValidator!!.validate()
                            }
                        } else {
                            mValidator!!.validate()
                        }
                    } else {
                        mValidator!!.validate()
                    }
                }
            }

        }

    }


    /**
     * Photos and videos default to disabled when their screen attribute is missing. Videos are
     * also enabled when the workflow-level capture_video attribute is true, even if the screen
     * does not ask for them.
     */
    fun getAttributes() {
        // Check the attributes for validating to ensure the checklist has the correct amount
        // of photos and videos
        mPhotosEnabled = mAttShortCut!!.isAttrTrue(
            currentScreen, "photo",
            "true", false
        )
        mVideosEnabled = mAttShortCut!!.isAttrTrue(
            currentScreen, "video",
            "true", false
        )
        // A min_photos or min_videos value of 0 turns off the matching count check in
        // onValidationSucceeded.
        mMinPhotos = mAttShortCut!!.IntAttr(currentScreen, "min_photos")
        mMinVideos = mAttShortCut!!.IntAttr(currentScreen, "min_videos")

        if (!mVideosEnabled!!) {
            val captureVideo =
                workflow.getWorkflowAttributeBoolean("capture_video", false)
            if (captureVideo!!) {
                mVideosEnabled = true
            }
        }


        mSendMode = mAttShortCut!!.stringAttr(currentScreen, "send_mode")
        mSendAlert = mAttShortCut!!.stringAttr(currentScreen, "send_alert")

    }

    /**
     * Runs after every Saripaar rule passes. The steps run in order: score bands, question photos,
     * minimum photo and video counts, answer failure rules, then the engine's checklist failure
     * check. It saves and moves on only if mHasValidationPassed is still true at the end.
     */
    override fun onValidationSucceeded() {
        // Stops a second run for one passed validation. Each failing branch below sets the flag
        // back to false, so the next continue press can run this again.
        if (mHasValidationPassed!!) {
            return
        }

        // Validation has been completed
        mHasValidationPassed = true

        var validatedSuccessfully = true
        // check if we need score bands here
        if (mHasValidationPassed!!) {

            // does the workflow have score bands
            val hasScoreBands = workflow.hasWorkflowAttribute("score_bands")

            // Score bands apply only when the workflow declares the score_bands attribute and has
            // loaded bands.
            if (hasScoreBands!! && workflow.scoringBands != null) {
                // Sort the score bands into order by priority descending
                val bands = workflow.scoringBands
                // The lambda names its first argument o2 and compares the second against it, which
                // reverses the natural order: priorities 1.0, 3.0, 2.0 come out as 3.0, 2.0, 1.0.
                Collections.sort(bands) { o2, o1 -> java.lang.Double.compare(o1.priority!!, o2.priority!!) }

                // got though each band and determine if any have been failed
                var scoreQuestion: ScoreQuestion? = null
                var question: ChecklistQuestion? = null
                for (band in workflow.scoringBands) {

                    // Only screen-level bands are evaluated. A question takes part only if it is a
                    // scoring_list whose own band keys include this band's key.
                    if (band.evaluationType == ScoringBand.SCREEN) {
                        for (checklistQuestion in mChecklistEngine!!.checklist.checklistQuestionArrayList) {

                            if (checklistQuestion.type == "scoring_list") {
                                val scoreBandKeys = checklistQuestion.scoringBands
                                if (scoreBandKeys.contains(band.scoreBandKey)) {
                                    val sq = band.getScoreQuestion(checklistQuestion.uuid)
                                    // A non-null result from returnScoreBand is copied onto the
                                    // band's score question as its trigger and trigger type.
                                    val passed = band.returnScoreBand()
                                    if (passed != null) {
                                        sq!!.bandTrigger = passed
                                        sq.triggerType = passed.failedType
                                        scoreQuestion = sq
                                        question = checklistQuestion
                                    }
                                }
                            }
                        }

                        Log.d(TAG, "Checklist - score " + band.totalScore)
                    }
                }

                // so if we have failed a score band the questions that have triggered the bands will be
                // failed by using this function and therefore will not require the default behaviour

                if (question != null) {
                    if (question.triggerFromBand && question.triggerCompleted) {
                        // this question has already triggered a behaviour from the failed score band,
                        // so carry on with the default validation
                    } else {
                        // this question has not triggered an event yet so fail the checklist and prevent
                        // further behaviour.
                        Log.d(TAG, "Checklist - " + scoreQuestion!!.bandTrigger.failedType)
                        // Each branch that acts marks the question as band-triggered and sets
                        // validatedSuccessfully to false, which skips every later check and resets
                        // mHasValidationPassed. An unrecognised failedType, or an alert while the
                        // activity is finishing, changes nothing and lets validation continue. The
                        // alert and sub_workflow branches mark the trigger completed at once,
                        // while authorisation_code leaves that to the unlock handler.
                        when (scoreQuestion.bandTrigger.failedType) {
                            "alert" -> {
                                if (!activity!!.isFinishing) {
                                    DialogUtils.alertErrorDialog(
                                        scoreQuestion.bandTrigger.alertMessage,
                                        activity
                                    )
                                    question.triggerFromBand = true
                                    question.triggerCompleted = true
                                    validatedSuccessfully = false
                                }
                            }
                            "sub_workflow" -> {
                                question.failedType = "sub_workflow"
                                question.triggerFromBand = true
                                question.triggerCompleted = true
                                mChecklistEngine!!.getmListener().navigateToSubworkflow(
                                    question, scoreQuestion.bandTrigger.subWorkflowKey,
                                    scoreQuestion.bandTrigger.alertMessage
                                )
                                validatedSuccessfully = false
                            }
                            "fail_job" -> {
                                question.isFailed = true
                                question.triggerFromBand = true
                                question.failedType = "fail_job"
                                mChecklistEngine!!.getmListener().setJobFailed(question)
                                validatedSuccessfully = false
                            }
                            "authorisation_code" -> {
                                question.isFailed = true
                                question.triggerFromBand = true
                                mChecklistEngine!!.getmListener().requiresAuthorisation(question)
                                validatedSuccessfully = false
                            }
                        }
                    }

                    // Replace the stored copy of the question with the updated one
                    var questionToReplace: ChecklistQuestion? = null
                    for (checklistQuestion in mChecklistEngine!!.checklist.checklistQuestionArrayList) {
                        if (checklistQuestion.uuid == question.uuid) {
                            questionToReplace = checklistQuestion
                            break
                        }
                    }
                    // The matching entry is removed and the updated question appended, so the
                    // question moves to the end: with questions A, B, C and question B, the list
                    // becomes A, C, B.
                    if (questionToReplace != null) {
                        mChecklistEngine!!.checklist.checklistQuestionArrayList.remove(questionToReplace)
                        mChecklistEngine!!.checklist.checklistQuestionArrayList.add(question)
                    }
                } else {
                    // none of the questions have triggered any score band behaviour
                    validatedSuccessfully = true
                }
            }
        }

        if (validatedSuccessfully) {
            // Check for photo files from questions
            val questionPhotos = mChecklistEngine!!.questionPhotoValidation()
            // questionPhotoValidation returns a map whose keys are questions and whose values are
            // photo counts. Only its first entry is reported, so one alert is shown per press even
            // when several questions lack photos.
            if (questionPhotos.size != 0) {
                mHasValidationPassed = false

                val entry = questionPhotos.entries.iterator().next()
                val key = entry.key
                val photoCount = entry.value
                var alertMessage = getString(R.string.failed_photo_question_message_2)
                alertMessage = java.lang.String.format(
                    alertMessage, photoCount,
                    key.question
                )
                DialogUtils.alertDialog(
                    getString(R.string.label_warning_title),
                    alertMessage,
                    activity
                )
            }

            // Ensure the checklist has the minimum number of photos
            if (mHasValidationPassed!!) {
                // A min_photos of 0 skips the check; otherwise the current size of mPhotosList
                // must reach mMinPhotos.
                if (mMinPhotos != null && mMinPhotos == 0) {
                    // no need to validate
                } else {
                    // Get the number of photos required for the checklist
                    val photoCount = mPhotosList!!.size
                    if (photoCount < mMinPhotos!!) {

                        // The user has not taken enough photos, so show an alert
                        mHasValidationPassed = false
                        var alertMessage = getString(R.string.required_photo_message)
                        // The minimum is formatted with %.0f so it prints as a whole number, for
                        // example 3 becomes "3", before going into the warning text.
                        val photoCountRequiredText =java.lang.String.format(
                            "%.0f",
                            mMinPhotos!!.toDouble()
                        )
                        alertMessage = java.lang.String.format(
                            alertMessage,
                            photoCountRequiredText
                        )
                        DialogUtils.alertDialog(
                            getString(R.string.label_warning_title),
                            alertMessage,
                            activity
                        )
                    }
                }
            }

            // Determine if the checklist requires over 0 videos
            if (mHasValidationPassed!!) {
                // Videos follow the same rule with mVideosList and mMinVideos, and are only
                // checked if the photo checks left the flag true.
                if (mMinVideos != null && mMinVideos == 0) {
                    // no need to validate
                } else {
                    // Get the number of videos required for the checklist
                    val videoCount = mVideosList!!.size
                    if (videoCount < mMinVideos!!) {
                        mHasValidationPassed = false


                        // The user has not added enough videos, send alert
                        var alertMessage = getString(R.string.required_video_message)
                        val videoCountRequiredText =
                            java.lang.String.format("%.0f", mMinVideos!!.toDouble())
                        alertMessage = String.format(
                            alertMessage,
                            videoCountRequiredText
                        )
                        DialogUtils.alertDialog(
                            getString(R.string.label_warning_title),
                            alertMessage,
                            activity
                        )
                    }
                }
            }

            // Check all of the questions that require answer failure actions
            val failedQuestions = mChecklistEngine!!.questionFailureValidation()
            // Unlike the count checks, this runs even when an earlier check has already failed.
            // Only the first failed question is acted on: sub_workflow leaves using its answer
            // rule's key, while fail_job and authorisation_code open their dialogs. Other answer
            // values only block navigation.
            if (failedQuestions.size != 0) {
                mHasValidationPassed = false

                val entry = failedQuestions.entries.iterator().next()
                val question = entry.key
                val failureAnswer = entry.value
                if (failureAnswer != null) {
                    // A failed question has been submitted
                    // So determine if the failure requires authorisation to be validated
                    when (failureAnswer) {
                        "sub_workflow" ->
                            navigateToSubworkflow(
                                question,
                                question.getAnswerRule().subworkflowKey
                            )
                        "fail_job" ->
                            setJobFailed(question)
                        "authorisation_code" ->
                            requiresAuthorisation(question)
                    }
                }
            }

            // Check whether the checklist has failed
            mChecklistEngine!!.checkChecklistFailed()
            // checkChecklistFailed is always called first; the checklist is saved and the next
            // screen opened only when every check above left the flag true.
            if (mHasValidationPassed!!) {
                // If all data has been saved successfully, navigate to the next screen
                saveChecklistData()
                mListener!!.navigateToNextScreen(workflow)
            }
        } else {
            // A score band action took over, so the flag is cleared to let the next continue press
            // validate again.
            mHasValidationPassed = false
        }
    }

    /**
     * Copies captured media onto the checklist and queues items that are not yet sent on the
     * workflow. It then stores the checklist on the damage point or on the workflow, and finally
     * passes the workflow to the listener. The success path, the job-failure path and
     * navigateToSubWorkFlow call it before navigating.
     */
    fun saveChecklistData() {
        val checklist = mChecklistEngine!!.checklist
        // Media are not copied while mIntentLeaving is set, which setJobFailed turns on before
        // leaving to capture failure media. Items flagged isAlreadySent are still added to the
        // checklist but not added to the workflow again.
        if (!WorkflowNavigationActivity.mIntentLeaving && mPhotosList != null) {
            if (mPhotosList!!.size > 0) {
                checklist.addPhotos(mPhotosList)
                for (photo in mPhotosList!!) {
                    Log.d(TAG, "photos saved - photo count " + mPhotosList!!.size)
                    if (!photo.isAlreadySent) {
                        workflow.addPhoto(photo)
                    }
                }
            }
        }
        if (!WorkflowNavigationActivity.mIntentLeaving && mVideosList != null) {
            if (mVideosList!!.size > 0) {
                checklist.addVideos(mVideosList)
                for (video in mVideosList!!) {
                    Log.d(TAG, "videos saved - video count " + mVideosList!!.size)
                    if (!video.isAlreadySent) {
                        workflow.addVideo(video)
                    }
                }
            }
        }
        // For a damage sheet, the name and screen id both become "<screen name> - <damage>", for
        // example "Bodywork - Scratch". The checklist is then stored on the damage point, which is
        // written back through updateDamageSheet.
        if (getDamageSheet() != null) {
            checklist.name = currentScreen.name + " - " + mDamagePoint!!.damage
            checklist.screenId = currentScreen.name + " - " + mDamagePoint!!.damage
            checklist.subworkflowUuid = mDamagePoint!!.uuid
            mDamagePoint!!.checklist = checklist
            workflow.updateDamageSheet(mDamageSheet, mDamagePoint)
        } else {


            // More than 50 photos on the checklist logs an exception entry and runs duplicate
            // removal on the workflow before saving; workflow.id must parse as an integer for
            // toInt.
            if (checklist!=null  && checklist.photosList.size > 50) {
                LoggingUtils.setExceptionLog(
                    context,
                    "Saving checklist",
                    "more than 50 photos - doing job duplicate utils",
                    "",
                    "",
                    workflow.id
                )
                JobDuplicateUtils.removeDuplicates(workflow.id.toInt(), context, false)
            }

            workflow.saveChecklist(checklist)
            checklist.name = mChecklistName
            checklist.screenId = currentScreen.id
        }


        mListener!!.updateWorkflow(workflow)
    }

    /**
     * Marks the failing view according to its type. Text fields get focus and an inline error;
     * radio groups and rating bars get the error_box background and a toast; spinners set the
     * error on their selected text view; anything else only shows a toast. Finally the question
     * scroll view scrolls to the view's top offset.
     */
    override fun onValidationFailed(failedView: View?, failedRule: Rule<*>?) {
        val message = failedRule!!.failureMessage
        val scrollView = mView!!.findViewById<View>(R.id.questionScrollView) as ScrollView
        if (failedView is EditText) {
            failedView.requestFocus()
            failedView.setError(message)
        } else if (failedView is RadioGroup) {
            failedView.setBackgroundDrawable(resources.getDrawable(R.drawable.error_box))
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        } else if (failedView is RatingBar) {
            failedView.setBackgroundDrawable(resources.getDrawable(R.drawable.error_box))
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        } else if (failedView is Spinner) {
            val selectedView = failedView.getSelectedView()
            if (selectedView != null && selectedView is TextView) {
                selectedView.error = message
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
        scrollView.smoothScrollTo(0, failedView!!.top)
    }


    /**
     * Asks the user to confirm failing the checklist. Confirming first requires any photo or video
     * the question needs on failure, leaving to capture it and returning early. Once that media
     * exists, it saves and goes to the fail target. Cancelling clears the answer and trigger flags
     * and re-renders, so the question can be answered again.
     */
    override fun setJobFailed(question: ChecklistQuestion?) {

        val faillogListener: Alerts2ButtonListener = object : Alerts2ButtonListener {
            override fun onPositiveButton() {
                // The photo is checked before the video; if both are required and missing, only
                // the photo prompt is shown on this confirmation.
                if (question!!.isTriggerPhotoRequired) {
                    if (question.questionPhoto.size == 0) {
                        var failogMessage = getString(R.string.failed_photo_question_message)
                        failogMessage = String.format(failogMessage, question.question)
                        val failAlertListener =
                            Alerts1ButtonListener {
                                // These fields record the pending failure before the capture
                                // screen opens; mIntentLeaving also stops saveChecklistData from
                                // copying media while away.
                                mFailedQuestion = question
                                mShowFailogDialog = true
                                WorkflowNavigationActivity.mIntentLeaving = true
                                val intent = Intent()
                                intent.putExtra("UUID", question.uuid)

                                if (workflow.form != null) {
                                    intent.putExtra("formID", workflow.form!!.uuid)
                                } else {
                                    intent.putExtra("jobId", workflow.job.jobId)
                                }

                                // Unlike the checklist-level photo button, this call passes an
                                // intent and arguments carrying the question uuid, plus the
                                // fail_checklist_question mode.
                                LaunchUtils.uploadPhoto(
                                    activity as WorkflowTypeActivity,
                                    intent,
                                    workflow,
                                    mPhotosList,
                                    null,
                                    null,
                                    "fail_checklist_question",
                                    question.uuid,
                                    mChecklistEngine,
                                    ""
                                )
                            }
                        DialogUtils.alert1ButtonDialog(
                            failogMessage,
                            getString(R.string.label_take_photo),
                            failAlertListener,
                            activity
                        )
                        return
                    }
                }

                if (question.isTriggerVideoRequired) {
                    if (question.questionVideo.size == 0) {
                        var failogMessage = getString(R.string.failed_video_question_message)
                        failogMessage = String.format(failogMessage, question.question)
                        val failAlertListener =
                            Alerts1ButtonListener {
                                mFailedQuestion = question
                                mShowFailogDialog = true
                                WorkflowNavigationActivity.mIntentLeaving = true

                                val intent = Intent()
                                intent.putExtra("UUID", question.uuid)

                                LaunchUtils.uploadVideo(
                                    activity,
                                    intent,
                                    workflow
                                )
                            }
                        DialogUtils.alert1ButtonDialog(
                            failogMessage,
                            getString(R.string.label_take_video),
                            failAlertListener,
                            activity
                        )
                        return
                    }
                }


                if (mChecklistEngine!!.checklist != null) {
                    if (mChecklistEngine!!.checklist.photosList.size > 50) {
                        LoggingUtils.setExceptionLog(
                            context,
                            "Saving checklist",
                            "more than 50 photos - doing job duplicate utils",
                            "",
                            "",
                            workflow.id
                        )
                        JobDuplicateUtils.removeDuplicates(workflow.id.toInt(), context, false)
                    }
                }

                workflow.saveChecklist(mChecklistEngine!!.checklist)
                saveChecklistData()
                // The screen's fail_target attribute overrides the workflow's. A target that is
                // not a screen of this workflow is looked up as a sub workflow key instead.
                val failTarget: String?
                failTarget = if (currentScreen.getAttributes().containsKey("fail_target")) {
                    currentScreen.getAttribute("fail_target")
                } else {
                    workflow.getWorkflowAttribute("fail_target")
                }
                if (workflow.getScreen(failTarget) == null) {
                    // The fail target is not a screen, so it could be a sub workflow
                    val subWorkflow = SubWorkflowUtils.getSubworkflowByKey(failTarget, context!!)
                    mNavigation!!.navigateToSubworkflowFromFail(subWorkflow, failTarget)
                } else {
                    mListener!!.navigateToTargetScreen(failTarget, true)
                }
            }

            override fun onNegativeButton() {
                question!!.answer = null
                question.isFailed = false
                question.triggerCompleted = false
                question.triggerFromBand = false
                mChecklistEngine!!.renderChecklist()
                // Clearing the flag lets the next continue press run onValidationSucceeded again.
                mHasValidationPassed = false
            }
        }

        // The confirmation dialog is posted through runOnUiThread, so it is shown on the main
        // thread whichever thread calls setJobFailed.
        activity!!.runOnUiThread(Runnable {
            DialogUtils.alert2ButtonDialog(
                getString(R.string.checklist_failure),
                getString(R.string.checklist_failure_message),
                getString(R.string.failure_screen_message),
                getString(R.string.label_cancel),
                faillogListener,
                activity,
                false
            )
        })

    }

    /**
     * Opens an AuthorisationCodeDialog with the question text and the screen's phone_number
     * attribute. The listener sends activity logs to the workflow listener under job_id, ignores
     * user logs, and sets the question's failed and trigger flags from the unlock result.
     */
    override fun requiresAuthorisation(question: ChecklistQuestion?) {

        //Callback method from the Authorised Code Dialog
        val listener = object : AuthorisationCodeListener {
            override fun submitActivityLogs(activityLog: String) {
                mListener!!.submitActivityLog(
                    "job_id",
                    activityLog,
                    workflow.id
                )
            }

            override fun submitUserLogs(userLog: UserLogsEnum) {

            }


            override fun unlockCodeValidated(unlocked: Boolean?) {
                // With mContinueQuestionCheck set, a wrong code only clears the band trigger
                // flags. Otherwise a correct code clears isFailed and, for a band-triggered
                // question, marks the trigger completed, so the next score band pass falls through
                // to default validation. A wrong code marks the question failed with type
                // authorisation_code.
                if (mContinueQuestionCheck) {
                    if (!unlocked!!) {
                        question!!.triggerCompleted = false
                        question.triggerFromBand = false
                        // The authorisation code entered was not correct, so advise the user
                        DialogUtils.alertDialog(
                            getString(R.string.invalid_authoridation),
                            activity
                        )
                    }
                } else {
                    if (unlocked!!) {
                        // Authorisation code entered successfully
                        question!!.isFailed = false

                        if (question.triggerFromBand!!) {
                            question.triggerCompleted = true
                        }
                    } else {
                        // The authorisation code entered was not correct, so advise the user
                        DialogUtils.alertDialog(
                            getString(R.string.invalid_authoridation),
                            activity
                        )
                        question!!.isFailed = true
                        question.failedType = "authorisation_code"

                    }
                }
            }
        }

        // Retrieve the question information to pass to the Authorise dialog
        val detail = question!!.question
        val phoneNumber = mAttShortCut!!.stringAttr(
            currentScreen,
            "phone_number"
        )
        AuthorisationCodeDialog(
            activity,
            listener,
            detail,
            phoneNumber,
            workflow
        )
    }


    /**
     * Every overload except the skipAlertMessage one ends in navigateToSubWorkflow, and they
     * differ in the alert text they pass. This one passes the given message, the next passes the
     * answer rule's message, and the AnswerRule overload passes the rule's message together with
     * the rule.
     */
    override fun navigateToSubworkflow(
        question: ChecklistQuestion?,
        subworkflowKey: String?,
        alertMessage: String?
    ) {
        //Alert message has been recieved from the method, so display this text
        navigateToSubWorkflow(question!!, subworkflowKey!!, alertMessage, null)


    }

    override fun navigateToSubworkflow(question: ChecklistQuestion?, subworkflowKey: String?) {
        navigateToSubWorkflow(question!!, subworkflowKey!!, question.answerRule.alertMessage, null)
    }

    /**
     * Navigates directly, with no confirmation dialog and no save, and only when skipAlertMessage
     * is true. The fourth argument tells navigation whether the question already carries a sub
     * workflow uuid.
     */
    override fun navigateToSubworkflow(question: ChecklistQuestion?, subworkflowKey: String?, skipAlertMessage: Boolean) {

        if (skipAlertMessage) {
            val subWorkFromChecklist = question!!.subWorkflowUuid!=null
            mNavigation!!.navigateToSubworkflowFromChecklist(
                question,
                subworkflowKey,
                mChecklistEngine!!.checklist,
                subWorkFromChecklist,
                null,
                true
            )
        }

    }

    override fun navigateToSubworkflow(question: ChecklistQuestion?, rule: AnswerRule?) {
        question!!
        val subworkflowKey = rule!!.subworkflowKey
        val alertMessage = rule.alertMessage
        navigateToSubWorkflow(question, subworkflowKey, alertMessage, rule)
    }


    /**
     * Asks navigation how the jump should be handled, saves the checklist, then acts on the
     * answer. INITWORKFLOW continues straight to the next screen, NEW_SUB asks for confirmation
     * first, and any other value stops after the save.
     */
    fun navigateToSubWorkflow(
        question: ChecklistQuestion,
        subWorkflowKey: String,
        alertMessage: String?,
        rule: AnswerRule?
    ) {

        val nav = mNavigation!!.checklistToSubWorkflowNavigation(
            question,
            subWorkflowKey,
            mChecklistEngine!!.checklist,
            false
        )

        // Save the checklist before navigating
        saveChecklistData()

        if (nav == "INITWORKFLOW") {
            // The sub workflow is already set up, so continue to the next screen
            mListener!!.navigateToNextScreen(workflow)

        } else if (nav == "NEW_SUB") {
            // A different sub workflow has been triggered, so navigate to it as usual

            val alertListener: Alerts2ButtonListener = object : Alerts2ButtonListener {
                override fun onPositiveButton() {


                    // The listener lets the sub workflow hand back an updated question, which the
                    // engine saves. When a rule is given, it is stored on the question before
                    // leaving.
                    val listener = ChecklistNavigationListener { checklistQuestion ->
                        mChecklistEngine!!.saveQuestion(checklistQuestion)
                    }


                    if (rule != null) {
                        question.answerRule = rule
                    }

                    mNavigation!!.navigateToSubworkflowFromChecklist(
                        question,
                        subWorkflowKey,
                        mChecklistEngine!!.checklist,
                        false,
                        listener,
                        false

                    )
                }

                // Cancelling clears the answer and trigger flags and re-renders, which keeps the
                // user on this checklist.
                override fun onNegativeButton() {
                    // Reset the question
                    question.answer = null
                    question.triggerCompleted = false
                    question.triggerFromBand = false
                    mChecklistEngine !!. renderChecklist ()
                }
            }
            val runnable = Runnable {
                var message = alertMessage
                // A null alert message falls back to the generic checklist_subworkflow_message
                // string.
                if (message == null) {
                    message = getString(R.string.checklist_subworkflow_message)
                }

                // Here we are going to display a dialog to the user advising them that they are about
                // to leave the current sub workflow to navigate to a different one
                val dialog = DialogUtils.alert2ButtonDialogNoShow(
                    message,
                    getString(R.string.label_continue),
                    getString(R.string.checklist_subworkflow_change_button),
                    alertListener,
                    activity,
                    true
                )
                // The dialog cannot be dismissed by the back button or an outside touch, so one of
                // its two buttons must be chosen.
                dialog!!.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()

            }
            activity!!.runOnUiThread(runnable)
        }
    }

    override fun navigateToActionSubworkflow(
        question: ChecklistQuestion?,
        subworkflowKey: String?,
        alertMessage: String?
    ) {

    }

    /**
     * Called by the continue button for a pending sub workflow. Unlike the dialog path, it passes
     * true as the fourth argument and no listener, and it does not save the checklist first.
     */
    override fun navigateToChecklistSub(question: ChecklistQuestion, subworkflowKey: String) {
        mNavigation!!.navigateToSubworkflowFromChecklist(
            question,
            subworkflowKey,
            mChecklistEngine!!.checklist,
            true,
            null,
            false
        )

    }

    /**
     * Records the question and key so the next continue press calls navigateToChecklistSub instead
     * of validating; nothing in this class clears them.
     */
    override fun setExistingSubNavigationKey(question: ChecklistQuestion, subworkflowKey: String) {

        mUpcomingSubworkflowKey = subworkflowKey
        mFromQuestion = question
    }


    override fun updateJobAttachments(attachments: ArrayList<JobAttachment>) {
        // Passes the attachment list straight to the workflow held in mWorkflow.
        mWorkflow!!.setJobAttachments(attachments)
    }


    companion object {
        fun newInstance(
            workflow: WorkflowType,
            navigation: BaseNavigation,
            damageSheet: DamageSheet,
            point: DamagePoints,
            multiPanel: Boolean,
            targetScreen: String
        ): WorkflowFragment {
            // The workflow itself is not put in the arguments: onAttach takes it from the
            // DamageSheetActivity, as for DamageSheetFragment.newInstance.
            val fragment = ChecklistBFragment()
            // Navigation is stored as a Serializable and the damage sheet and point as
            // Parcelables, so those objects must implement the matching interfaces for the Bundle
            // calls to compile.
            val args = Bundle()
            args.putSerializable("navigation", navigation)
            args.putParcelable("damage_sheet", damageSheet)
            args.putParcelable("damage_point", point)
            args.putBoolean("screen_multi_panel", multiPanel)
            args.putString("RETURN_TO_SPECIFIC_SCREEN", targetScreen)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Updates the damage point's type, list id and colour, then writes the sheet back; the new
     * damage text is what saveChecklistData later puts into the checklist's name.
     */
    override fun updateDamageColour(damageType: String, itemId: Int, damageColour: String) {
        mDamagePoint!!.damage = damageType
        mDamagePoint!!.listDamageId = itemId
        mDamagePoint!!.damageColour = damageColour

        workflow.updateDamageSheet(mDamageSheet, mDamagePoint)

    }



}
