/*
 * Records the failure of a job or form using a reason spinner, a notes field, a photo button and a
 * checklist drawn by ChecklistEngine. Continue first opens any pending sub-workflow, then checks
 * the notes, then the checklist, then the saripaar Validator. Only the Validator's success
 * callback builds the failure. That callback saves the checklist, stores the FailWorkflow and the
 * failed status on the workflow, sends both unless the screen was already complete, logs, and
 * finishes the workflow. The ChecklistTriggers callbacks let the engine ask for authorisation
 * codes, open sub-workflows and mark a sub-workflow for the next continue to reopen.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.data.constants.workflow.attributes.FailAttributes;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.FailWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.dialogs.AuthorisationCodeDialog;
import com.qualaza.mmw.ui.listeners.AuthorisationCodeListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine;
import com.qualaza.mmw.workflow.listeners.ChecklistTriggers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fails the job: a reason (from the screen's "fail_reasons" list), notes ("notes_required"),
 * photos and the screen's own questions. Continue records the failure on the job, queues it for
 * the server and finishes the job as failed.
 */
public class FailJobActivity extends WorkflowTypeActivity implements ChecklistTriggers, Validator.ValidationListener {

    /**
     * Holds photos from the photo button and from photo questions; on success they go to the
     * checklist, the failure record and the workflow.
     */
    public List<Photo> photosList = new ArrayList<>();

    private ChecklistEngine mChecklistEngine;
    private Validator mValidator;
    private Spinner mReasons;
    private EditText mNotes;
    private boolean mNotesRequired;
    /**
     * When this is null or empty, the reason spinner is hidden and no failure type is recorded.
     */
    private ArrayList<String> mFailReasons;
    /**
     * Set by setExistingSubNavigationKey; while this and the key below are both non-null, continue
     * opens that sub-workflow instead of failing the job.
     */
    private ChecklistQuestion mFromQuestion;
    private String mUpcomingSubworkflowKey;

    @Override
    protected void setupAttributes() {
        // Defaults to false when the screen lacks the attribute.
        mNotesRequired = mAttShortCut.isAttrTrue(getCurrentScreen(), FailAttributes.NOTES_REQUIRED, "true", false);
        mFailReasons = mAttShortCut.listAttr(getCurrentScreen(), "fail_reasons", this);
    }

    @Override
    protected void setupUI() {
        mReasons = findViewById(R.id.spinnerJobFailReasons);
        mNotes = findViewById(R.id.editJobFailNotes);
        if (mFailReasons != null && !mFailReasons.isEmpty()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mFailReasons);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mReasons.setAdapter(adapter);
        } else {
            // A hidden spinner is skipped later when the failure type is read.
            mReasons.setVisibility(View.GONE);
        }
        FontAwesomeButton photoButton = findViewById(R.id.jobFailPhoto);
        // uploadPhoto gets the checklist engine and the "job_fail" tag, which onActivityResult
        // also uses for captured photos.
        photoButton.setOnClickListener(v -> {
            setCameraCapture(true);
            LaunchUtils.uploadPhoto(this, getPhotoIntent(), getWorkflow(), photosList, null, null, "job_fail", "", mChecklistEngine, "");
        });
        FontAwesomeButton continueButton = findViewById(R.id.btnContinue);
        continueButton.setOnClickListener(v -> onContinue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The validator is created first because the engine is handed it.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        setupContentView(R.layout.fail_job);
        // Built after the layout is set, because it is given views found in it; the checklist is
        // the workflow's one named by checklistName.
        mChecklistEngine = new ChecklistEngine(getWorkflow(), mNavigation, this, null, null, null, mValidator, this,
                getCurrentScreen().isComplete(), getCurrentScreen().getID(), findViewById(R.id.btnContinue), null, null,
                findViewById(android.R.id.content), getWorkflow().getChecklist(checklistName()));
        mChecklistEngine.renderChecklist();
    }

    private String checklistName() {
        // Uses the screen's "name" attribute, and falls back to the screen's own name when that
        // attribute is missing.
        String name = getCurrentScreen().getAttribute("name");
        return name != null ? name : getCurrentScreen().getName();
    }

    private void onContinue() {
        if (hasValidationPassed) {
            return;
        }
        if (mFromQuestion != null && mUpcomingSubworkflowKey != null) {
            navigateToChecklistSub(mFromQuestion, mUpcomingSubworkflowKey);
            return;
        }
        // Whitespace-only notes count as empty, and the error is shown on the field before
        // anything else is checked.
        if (mNotesRequired && mNotes.getText().toString().trim().equals("")) {
            mNotes.setError("Please enter the reason the job failed");
            return;
        }
        // The saripaar validator runs only after the checklist engine accepts the answers, and its
        // result arrives in onValidationSucceeded or onValidationFailed.
        if (mChecklistEngine.checklistValdation(null)) {
            mValidator.validate();
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Stops a second success callback from building and sending a second failure.
        if (hasValidationPassed) {
            return;
        }
        // Only the first failed question is checked, and only an authorisation-code failure stops
        // the job being failed; other failures carry on.
        if (!mChecklistEngine.questionFailureValidation().isEmpty()) {
            ChecklistQuestion question = mChecklistEngine.questionFailureValidation().keySet().iterator().next();
            if ("authorisation_code".equals(question.getFailedType())) {
                requiresAuthorisation(question);
                return;
            }
        }
        // Set before saving and sending, so nothing below runs twice.
        hasValidationPassed = true;
        mChecklistEngine.checkChecklistFailed();
        Checklist checklist = mChecklistEngine.getChecklist();
        // Photos join the checklist before it is saved, so the saved checklist holds them.
        checklist.addPhotos(photosList);
        getWorkflow().saveChecklist(checklist);

        FailWorkflow failWorkflow = new FailWorkflow();
        // The selected reason becomes the failure type, which stays unset when the reason list was
        // hidden.
        if (mReasons.getVisibility() == View.VISIBLE && mReasons.getSelectedItem() != null) {
            failWorkflow.setFailureType(mReasons.getSelectedItem().toString());
        }
        failWorkflow.setNotes(mNotes.getText().toString());
        // A job workflow records the job id and the job itself; otherwise the failure points at
        // the form by its uuid.
        if (getWorkflow().getJob() != null) {
            failWorkflow.setJobId(getWorkflow().getJob().getJobId());
            failWorkflow.setJob(getWorkflow().getJob());
        } else {
            failWorkflow.setFormId(getWorkflow().getForm().getUuid());
        }
        for (Photo photo : photosList) {
            failWorkflow.addPhoto(photo);
            getWorkflow().addPhoto(photo);
        }
        getWorkflow().setFailWorkflow(failWorkflow);
        getWorkflow().setStatus(JobStatusEnum.JOB_FAILED.toString());
        // Skipped when the screen is already complete, so returning to a finished fail screen does
        // not queue the failure and checklist again.
        if (!getCurrentScreen().isComplete()) {
            mDataManipltion.sendFailWorkflow(failWorkflow, getWorkflow());
            mDataManipltion.sendChecklist(getWorkflow(), checklist, photosList, new ArrayList<>());
        }
        submitActivityLogs(ActivitiesEnum.JOB_FAILED.toString(), false);
        onContinueActivityLog();
        // a failed job ends here (the screen is reached with a return to the screen it was failed from)
        doFinishWorkflow();
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // A text field takes focus and shows the rule's message on itself, while any other view
        // shows it as a short toast.
        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText) failedView).setError(failedRule.getFailureMessage());
        } else {
            Toast.makeText(this, failedRule.getFailureMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) {
            Photo photo = data != null ? capturedPhoto(data, "job_fail") : null;
            if (photo != null) {
                // A photo whose uuid belongs to a checklist question is filed under that
                // question's values key; any other photo takes the checklist's uuid.
                ChecklistQuestion question = mChecklistEngine.getQuestionByUuid(photo.getUuid());
                if (question != null) {
                    photo.setValueKey(question.getValuesKey());
                    mChecklistEngine.photoCaptured(photo);
                } else {
                    photo.setUuid(mChecklistEngine.getChecklist().getUuid());
                }
                photosList.add(photo);
                // After the new photo is added, the matching photo question is refreshed from the
                // whole list.
                mChecklistEngine.updatePhotoQuestion(photo.getValueKey(), photosList);
                photoAnnotation(photo, false, null);
                submitActivityLogs("Failure Photo Taken", photo, "PHOTO");
            }
        } else if (requestCode == MMWFile.Common.INTENT_CODE_SCAN) {
            // Scan results are handed to the checklist engine for its barcode questions.
            com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentResult result =
                    com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && result.getContents() != null) {
                mChecklistEngine.barcodeResults(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ---------------------------------------------------------------- ChecklistTriggers

    @Override
    public void requiresAuthorisation(final ChecklistQuestion question) {
        // The dialog gets the question text and the screen's "phone_number" attribute.
        new AuthorisationCodeDialog(this, new AuthorisationCodeListener() {
            @Override
            public void submitActivityLogs(String message) {
                FailJobActivity.this.submitActivityLogs(message, false);
            }

            @Override
            public void submitUserLogs(UserLogsEnum userLogsEnum) {
            }

            @Override
            public void unlockCodeValidated(Boolean valid) {
                // A valid code clears the question's failure; an invalid one keeps it failed with
                // type "authorisation_code", so the next continue asks for the code again.
                question.setFailed(!valid);
                if (!valid) {
                    question.setFailedType("authorisation_code");
                    DialogUtils.alertDialog(getString(R.string.invalid_authoridation), FailJobActivity.this);
                }
            }
        }, question.getQuestion(), mAttShortCut.stringAttr(getCurrentScreen(), "phone_number"), getWorkflow());
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion question, AnswerRule answerRule) {
        // Routes with the sub-workflow key taken from the answer rule.
        navigateToSubworkflow(question, answerRule.getSubworkflowKey());
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion question, String subWorkflowKey) {
        // Passes the engine's saveQuestion, so the answer is saved through the engine.
        navigateToSubworkflowFromChecklist(question, subWorkflowKey, mChecklistEngine.getChecklist(), false,
                mChecklistEngine::saveQuestion, false);
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion question, String subWorkflowKey, String buttonTag) {
        // The button tag does not change the route.
        navigateToSubworkflow(question, subWorkflowKey);
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion question, String subWorkflowKey, boolean showWorkflow) {
        // The fourth argument is true only when the question already has a sub-workflow uuid.
        navigateToSubworkflowFromChecklist(question, subWorkflowKey, mChecklistEngine.getChecklist(),
                question.getSubWorkflowUuid() != null, mChecklistEngine::saveQuestion, true);
    }

    @Override
    public void navigateToActionSubworkflow(ChecklistQuestion question, String subWorkflowKey, String buttonTag) {
        // Goes through the showWorkflow overload with true.
        navigateToSubworkflow(question, subWorkflowKey, true);
    }

    @Override
    public void navigateToChecklistSub(ChecklistQuestion question, String subWorkflowKey) {
        // Continue uses this for a pending sub-workflow, and no save callback is passed.
        navigateToSubworkflowFromChecklist(question, subWorkflowKey, mChecklistEngine.getChecklist(), true, null, false);
    }

    /** The job is being failed already: a question that fails the job only records it. */
    @Override
    public void setJobFailed(ChecklistQuestion question) {
        question.setFailed(true);
    }

    @Override
    public void updateJobAttachments(ArrayList<JobAttachment> jobAttachments) {
        // Replaces the workflow's attachment list with the one given.
        getWorkflow().setJobAttachments(jobAttachments);
    }

    @Override
    public void updateDamageColour(String key, int status, String relatedQuestionTag) {
        // a fail screen has no damage sheet
    }

    @Override
    public void setExistingSubNavigationKey(ChecklistQuestion question, String subWorkflowKey) {
        // the next continue opens that sub-workflow again
        mFromQuestion = question;
        mUpcomingSubworkflowKey = subWorkflowKey;
    }
}
