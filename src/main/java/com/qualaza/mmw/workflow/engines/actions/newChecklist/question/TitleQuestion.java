/*
 * Builds the display row for one checklist question and wires up each of its optional buttons from
 * the question's options map. TitleView returns a bare View for divider types. Otherwise it
 * inflates the row, sets the question text, and for each option present (action, notes, subtitle,
 * description, photo, video, navigate_url, sub-workflow) shows the matching button and attaches a
 * click handler. Each handler hands off to the ChecklistListener, a dialog, LaunchUtils or another
 * activity. The "action" option string is parsed by convertToHashMap into one map that both the
 * action block and the sub-workflow block read. The instance is also passed to the notes dialog as
 * its NotesListener, so receivedNotes writes notes back onto the same question.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.dialogs.NotesDialog;
import com.qualaza.mmw.ui.listeners.NotesListener;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.screens.AddDynamicListItemActivity;
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity;
import com.qualaza.mmw.ui.workflow.screens.FailJobActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.HashMap;

public class TitleQuestion implements NotesListener {

    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private LayoutInflater mInflater;
    private Activity mActivity;
    /**
     * Decides which buttons are disabled, and is passed to the notes dialog.
     */
    private Boolean mIsCompleted;

    /**
     * Source of the checklist and dynamic-list lookups that hide the action button, of the form or
     * job id for photo uploads, and of the workflow values that resolve navigate_url.
     */
    private WorkflowType mWorkflow;
    /**
     * These three are not read by the view logic and are only passed to LaunchUtils.uploadPhoto
     * when the photo button is pressed.
     */
    private ChecklistEngine mEngine;
    private Item mItem;
    private Asset mAsset;

    /**
     * Only stores references; no view is built until TitleView is called.
     */
    public TitleQuestion(ChecklistQuestion question, ChecklistListener listener,
                         LayoutInflater inflater, Activity activity, Boolean isCompleted,
                         WorkflowType workflow, ChecklistEngine engine, Item item, Asset asset) {
        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mActivity = activity;
        mIsCompleted = isCompleted;
        mWorkflow = workflow;
        mEngine = engine;
        mItem = item;
        mAsset = asset;
    }

    /**
     * title view - setup all buttons as per configuration
     */
    public View TitleView() {

        // where question type is divider, show empty view
        if (mQuestion.getType().equals("divider") ||
                mQuestion.getType().equals("device-divider")) {
            // For dividers none of the option handling below runs, and the returned View has no
            // text or buttons.
            return new View(mActivity);
        }

        // Inflated with a null parent and attachToRoot false, so the returned row is not attached
        // to any parent here.
        TableRow questionRowView =
                (TableRow) mInflater.inflate(R.layout.checklist_question_title, null, false);

        TextView questionTextView = (TextView) questionRowView.findViewById(R.id.questionText);
        questionTextView.setText(mQuestion.getQuestion());

        // Looked up early because the action button's click handler checks its visibility to
        // choose between reopening an existing sub-workflow and starting a new one; it only
        // becomes visible in the sub-workflow block near the end.
        final FontAwesomeButton subWorkflowBtn =
                (FontAwesomeButton) questionRowView.findViewById(R.id.subWorkflowBtn);


        final FontAwesomeButton actionBtn =
                (FontAwesomeButton) questionRowView.findViewById(R.id.actionBtn);
        // With no action option an empty map is used, so later lookups such as hide_exclamation
        // find nothing instead of failing.
        String action = (String) mQuestion.getOptions().get("action");
        final HashMap<String, String> actionHashMap;
        if (action != null) {
            actionHashMap = convertToHashMap(action);
        } else {
            actionHashMap = new HashMap<>();
        }

        if (mQuestion.getOptions().containsKey("action")) {
            Log.d("TitleQuestion", "action result");
            boolean isNeedToCreateSubWorkflow = true;
            actionBtn.setVisibility(View.VISIBLE);
            for (Checklist checklist : mWorkflow.getCheckListArray()) {
                // The check sits inside the loop over the workflow's checklists, so with an empty
                // checklist array the button stays visible. Otherwise a checklist already stored
                // for the question uuid or its sub-workflow uuid hides it and skips the
                // dynamic-list check and handler below.
                if (mWorkflow.containsChecklist(mQuestion.getUuid()) || mWorkflow.containsChecklist(mQuestion.getSubWorkflowUuid())) {
                    actionBtn.setVisibility(View.GONE);
                    isNeedToCreateSubWorkflow = false;
                }
            }
            if (isNeedToCreateSubWorkflow) {
                // An existing dynamic list for either uuid also hides the button; only when
                // neither exists does the button get a click handler.
                if (mWorkflow.containsDynamiclist(mQuestion.getUuid()) || mWorkflow.containsDynamiclist(mQuestion.getSubWorkflowUuid())) {
                    actionBtn.setVisibility(View.GONE);
                } else {
                    actionBtn.setOnClickListener(view -> {
                        // check if workflow already in sub-workflows
                        if (subWorkflowBtn.getVisibility() == View.VISIBLE) {
                            // load existing sub-workflow
                            mListener.navigateToExistingSub(mQuestion,
                                    mQuestion.getSubWorkflowKey());
                        } else {
                            // Marks the fail type as sub_workflow before the listener starts a new
                            // sub-workflow from the key and alert message in the parsed action
                            // map; either value is null if the action string lacked it.
                            mQuestion.setFailedType("sub_workflow");
                            mListener.navigateToActionSubworkflow(mQuestion,
                                    actionHashMap.get("sub_workflow_key"),
                                    actionHashMap.get("alert_message"));
                        }
                    });
                }
            }
        }


        // if notes option is active for this question, show notes button
        if (mQuestion.getOptions().containsKey("notes")) {
            // Only the literal value "true" enables notes; any other value leaves the button
            // hidden.
            if (mQuestion.getOptions().get("notes").equals("true")) {
                final FontAwesomeButton notesButton = (FontAwesomeButton)
                        questionRowView.findViewById(R.id.noteBtn);
                notesButton.setOnClickListener(view -> {
                    // This object is passed as the NotesListener, so notes the dialog returns
                    // arrive in receivedNotes together with the question uuid.
                    NotesDialog notesDialog = new NotesDialog(mActivity,
                            TitleQuestion.this, mIsCompleted, false,
                            true, mQuestion.getNotes(), mQuestion.getUuid());
                });
                notesButton.setVisibility(View.VISIBLE);

                // A completed checklist or a non-editable question leaves the button visible but
                // unclickable.
                if (mIsCompleted || !mQuestion.getEditable()) {
                    notesButton.setEnabled(false);
                    notesButton.setClickable(false);
                }
            }
        }

        // if subtitle then show subtitle.
        if (mQuestion.getOptions().containsKey("subtitle")) {
            TextView subTitleTextView = (TextView)
                    questionRowView.findViewById(R.id.subTitle);
            subTitleTextView.setText((String) mQuestion.getOptions().get("subtitle"));
            subTitleTextView.setVisibility(View.VISIBLE);
        }

        // Show description button if description option is present
        if (mQuestion.getOptions().containsKey("description")) {
            final FontAwesomeButton descriptionButton = (FontAwesomeButton) questionRowView.findViewById(R.id.descriptionBtn);

            // Reads the description at click time rather than when the row is built, so the dialog
            // shows whatever the options map holds at that moment.
            descriptionButton.setOnClickListener(view -> {
                String descriptionText = "";
                if (mQuestion.getOptions().containsKey("description")) {
                    descriptionText = (String) mQuestion.getOptions().get("description");
                }

                DialogUtils.alertHtmlDialog(mActivity.getResources().getString(R.string.label_part_description), descriptionText, mActivity);
            });
            descriptionButton.setVisibility(View.VISIBLE);
        }

        // if photo option is active for this question, show camera button.
        if (mQuestion.getOptions().containsKey("photo") &&
                mQuestion.getOptions().get("photo").equals("true") ||
                mQuestion.getType().equals("photo")) {

            // The button appears when the photo option is "true" or the question's type is photo;
            // because && binds tighter than ||, the type test stands on its own.
            final FontAwesomeButton photoBtn = (FontAwesomeButton) questionRowView.findViewById(R.id.photoBtn);
            // With photo_count the button gets a counter badge that starts at the number of photos
            // already attached; a null or empty photo list adds the badge without setting a count.
            if (mQuestion.getOptions().containsKey("photo_count")) {
                photoBtn.addCounter(true, mActivity);
                if (mQuestion.getQuestionPhoto() != null && mQuestion.getQuestionPhoto().size() > 0) {
                    Log.d("ChecklistBActivity", "question photo count " + mQuestion.getQuestionPhoto().size());
                    photoBtn.setCounter("" + mQuestion.getQuestionPhoto().size());
                }
            }
            photoBtn.setVisibility(View.VISIBLE);

            photoBtn.setOnClickListener(view -> {
                mListener.clearEditTextFocus();
                // Only a counting button is stored on the question through setCameraButton.
                if (mQuestion.getOptions().containsKey("photo_count"))
                    mQuestion.setCameraButton(photoBtn);
                // The static flag on WorkflowNavigationActivity is set before the capture activity
                // is launched.
                WorkflowNavigationActivity.mIntentLeaving = true;
                Intent intent = new Intent();
                intent.putExtra("UUID", mQuestion.getUuid());
                // Photos are tied to the form uuid when the workflow has a form, otherwise to the
                // job id.
                if (mWorkflow.getForm() != null) {
                    intent.putExtra("formID", mWorkflow.getForm().getUuid());
                } else {
                    intent.putExtra("jobId", mWorkflow.getJob().getJobId());
                }
                // uploadPhoto takes the host activity's own photo list, so each supported activity
                // type is cast separately; with any other host activity the click only fills the
                // intent.
                if (mActivity instanceof ChecklistBActivity) {
                    LaunchUtils.uploadPhoto((ChecklistBActivity) mActivity, intent, mWorkflow, ((ChecklistBActivity) mActivity).mPhotosList, mItem, mAsset, "checklist_question", mQuestion.getUuid(), mEngine, "");
                } else if (mActivity instanceof FailJobActivity) {
                    LaunchUtils.uploadPhoto((FailJobActivity) mActivity, intent, mWorkflow, ((FailJobActivity) mActivity).photosList, mItem, mAsset, "checklist_question", mQuestion.getUuid(), mEngine, "");
                } else if (mActivity instanceof AddDynamicListItemActivity) {
                    LaunchUtils.uploadPhoto((AddDynamicListItemActivity) mActivity, intent, mWorkflow, ((AddDynamicListItemActivity) mActivity).photosList, mItem, mAsset, "checklist_question", mQuestion.getUuid(), mEngine, "");
                }
            });

            // The photo button is disabled only for a completed checklist; the editable flag is
            // not checked here.
            if (mIsCompleted) {
                photoBtn.setEnabled(false);
                photoBtn.setClickable(false);
            }
        }

        // if video option is active for this question, show video button
        if (mQuestion.getOptions().containsKey("video")
                && mQuestion.getOptions().get("video").equals("true") ||
                mQuestion.getType().equals("video")) {
            final FontAwesomeButton videoButton = (FontAwesomeButton) questionRowView.findViewById(R.id.videoBtn);

            // Same counter handling as the photo button, using the question's video list.
            if (mQuestion.getOptions().containsKey("video_count")) {
                videoButton.addCounter(true, mActivity);

                if (mQuestion.getQuestionVideo() != null && mQuestion.getQuestionVideo().size() > 0) {
                    videoButton.setCounter("" + mQuestion.getQuestionVideo().size());
                }
            }

            videoButton.setVisibility(View.VISIBLE);

            videoButton.setOnClickListener(view -> {
                if (mQuestion.getOptions().containsKey("video_count"))
                    mQuestion.setCameraButton(videoButton);
                WorkflowNavigationActivity.mIntentLeaving = true;
                Intent intent = new Intent();
                intent.putExtra("UUID", mQuestion.getUuid());
                // The video path passes only the uuid and the workflow, without the form, job,
                // item or asset details the photo path sends.
                LaunchUtils.uploadVideo(mActivity, intent, mWorkflow);

            });

            // disable if complete or not editable
            if (mIsCompleted || !mQuestion.getEditable()) {
                videoButton.setEnabled(false);
                videoButton.setClickable(false);
            }
        }

        // if URL is on
        if (mQuestion.getOptions().containsKey("navigate_url")) {
            final FontAwesomeButton urlButton = (FontAwesomeButton) questionRowView.findViewById(R.id.urlBtn);

            // navigate_url holds a key into the workflow's values, not the address itself.
            String url = (String) mQuestion.getOptions().get("navigate_url");
            // The looked-up value, turned into a string or null when missing, is captured once
            // when the row is built and reused by every click.
            final String fetchedValue = java.util.Objects.toString(mWorkflow.getAllWorkflowValues().get(url), null);

            urlButton.setVisibility(View.VISIBLE);

            urlButton.setOnClickListener(view -> {
                // With no stored value the click does nothing.
                if (fetchedValue != null) {
                    Uri newUrl = Uri.parse(fetchedValue);
                    if (!(fetchedValue.contains("http://")) && !(fetchedValue.contains("https://"))) {
                        newUrl = Uri.parse("http://" + fetchedValue);
                    }
                    ((WorkflowTypeActivity) mActivity).submitActivityLogs("URL clicked - " + mQuestion.getQuestion(), false);
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, newUrl), null);
                }
            });

            // disable if not editable or complete
            if (mIsCompleted || !mQuestion.getEditable()) {
                urlButton.setEnabled(false);
                urlButton.setClickable(false);
            }
        }

        // if the question has a sub-workflow, show button to go to sub-workflow
        if (mQuestion.getSubWorkflowKey() != null
                && mQuestion.isShowSubWorkflowButton() &&
                !mQuestion.getType().equals("subworkflow")) {

            // This block runs only when the question has a sub-workflow key,
            // isShowSubWorkflowButton is true, and the question's type is not subworkflow. An
            // unfinished sub-workflow gets an exclamation badge unless the action map sets
            // hide_exclamation to "true", and the question is marked as started.
            if (!mQuestion.isSubWorkflowCompleted()) {
                if (!actionHashMap.containsKey("hide_exclamation") || !actionHashMap.get("hide_exclamation").equals("true")) {
                    subWorkflowBtn.addExclamation(mActivity);
                }
                mQuestion.setSubWorkflowStarted(true);
            }

            // Check if we have a subworkflow answer rule
            Boolean isSubworkflowFailed = false;

            // Here where we check the subworkflow answer rule
            if (mQuestion.getAnswerRule() != null) {
                // The answer rule judges the current answer; with no rule the sub-workflow never
                // counts as failed.
                isSubworkflowFailed = mQuestion.getAnswerRule().isFailed(mQuestion.getAnswer());
            }

            // If the subworkflow completion is equal to the failed value...
            // the question will be treated as if it were a failed question
            if (isSubworkflowFailed) {
                // fail_job and authorisation_code both set the failed flag from isMarkFailed.
                // fail_job also records the fail type and calls setJobFailed, while
                // authorisation_code calls requiresAuthorisation. A null fail type skips all of
                // this.
                String failType = mQuestion.getAnswerRule().getFailType();
                if (failType != null) {
                    if (failType.equals("fail_job")) {
                        if (mQuestion.getAnswerRule().isMarkFailed()) {
                            mQuestion.setFailed(false);
                        } else {
                            mQuestion.setFailed(true);
                        }
                        mQuestion.setFailedType("fail_job");
                        mListener.setJobFailed(mQuestion);
                    }
                    if (failType.equals("authorisation_code")) {
                        if (mQuestion.getAnswerRule().isMarkFailed()) {
                            mQuestion.setFailed(false);
                        } else {
                            mQuestion.setFailed(true);
                        }
                        mListener.requiresAuthorisation(mQuestion);
                    }
                    if (failType.equals("sub_workflow")) {
                        String subWorkflowKey = mQuestion.getAnswerRule().getSubworkflowKey();
                    }
                }
            } else {
                if (!mQuestion.isFailed()) {
                    mQuestion.setFailed(false);
                }
            }

            if (mQuestion.getAnswersNavigation() != null) {
                String answerValue = mQuestion.getAnswerValue(mQuestion.getAnswer());
            }

            // The button is always made visible in this block, which also switches the action
            // button's handler to the existing-sub path.
            subWorkflowBtn.setVisibility(View.VISIBLE);
            subWorkflowBtn.setOnClickListener(view -> {
                // A key containing "action" resets the completed flag before navigating, so that
                // sub-workflow is reopened as not completed.
                if (mQuestion.getSubWorkflowKey().contains("action")) {
                    mQuestion.setSubWorkflowCompleted(false);
                }
                // load existing sub-workflow
                mListener.navigateToExistingSub(mQuestion, mQuestion.getSubWorkflowKey());
            });
        }

        // Nothing is cached, so each call inflates and wires a new row.
        return questionRowView;
    }


    @Override
    public void receivedNotes(String notes, String questionUUID) {
        // Notes for a different question uuid are ignored.
        if (mQuestion.getUuid().equals(questionUUID)) {
            mQuestion.setNotes(notes);
        }
    }

    // Convert the stored action string to a hashmap
    public HashMap<String, String> convertToHashMap(String checklistAction) {
        // Parses text shaped like "{k1=v1, k2=v2}", the format produced by Map.toString(). Braces
        // are stripped from every pair, so "{sub_workflow_key=abc, alert_message=Hi}" becomes two
        // entries. A fragment without "=" is joined back onto the previous value with ", ", and
        // is dropped if no pair precedes it. A value that contains "=" keeps only the text before
        // its second "=".
        String[] pairs = checklistAction.split(", ");
        HashMap<String, String> actionHashMap = new HashMap<>();
        String lastKey = null;
        for (String pair : pairs) {
            // Splitting with limit -1 keeps trailing empty parts, so "key=" gives an empty-string
            // value rather than a one-element array that would be treated as a continuation.
            String[] keyValue = pair.replace("{", "")
                    .replace("}", "")
                    .split("=", -1);
            // For example, "{alert_message=Hi, there}" splits into "alert_message=Hi" and "there",
            // and the second fragment is appended to give the value "Hi, there".
            if (keyValue.length < 2) {
                if (lastKey != null) {
                    actionHashMap.put(lastKey, actionHashMap.get(lastKey) + ", " + keyValue[0]);
                }
                continue;
            }
            // A repeated key overwrites its earlier value, and lastKey moves to it for any later
            // continuation fragments.
            actionHashMap.put(keyValue[0], keyValue[1]);
            lastKey = keyValue[0];
        }
        return actionHashMap;
    }


}
