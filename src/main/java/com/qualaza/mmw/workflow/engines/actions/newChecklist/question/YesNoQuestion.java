/*
 * Builds a two-option yes/no checklist row and keeps the ChecklistQuestion's answer, alert flag
 * and failure state in step with what the user picks. getYesNoView inflates the row, applies label
 * and orientation options, fills in a formula or auto-fill answer and preselects the button tagged
 * with it. When the checklist is completed or the question is not editable, it also locks the
 * buttons and restores an existing sub-workflow key. The change listener stores the selected tag,
 * may ask for confirmation on an anonymous report, and runs the answer rule or rule list through
 * checkAnswer and markFailed. It then requests navigation with the last rule checked and reports
 * the row through checkFailed.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.ArrayList;

import static android.widget.LinearLayout.HORIZONTAL;
import static android.widget.LinearLayout.VERTICAL;

public class YesNoQuestion {

    /**
     * Set by getYesNoView and used by checkAnswer and markFailed to reset the background, so the
     * row must exist before the listener fires.
     */
    private TableRow inflateRow;
    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private LayoutInflater mInflater;
    /**
     * Unboxed in the lock check, so a null value would throw a NullPointerException.
     */
    private Boolean mIsCompleted;
    private StringTemplateParserManager mParser;
    private Activity mActivity;

    private ArrayList<ChecklistQuestion> questions;

    public YesNoQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean isCompleted,
                         Activity activity, StringTemplateParserManager parser, ChecklistListener listener) {

        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mIsCompleted = isCompleted;
        mParser = parser;
        mActivity = activity;
    }

    public View getYesNoView() {

        inflateRow = (TableRow) mInflater.inflate(R.layout.row_yes_no, null, false);
        RadioGroup yesNoGroup = inflateRow.findViewById(R.id.answerGroup);
        RadioButton yesRadio = inflateRow.findViewById(R.id.radioButton);
        RadioButton noRadio = inflateRow.findViewById(R.id.radioButton2);
        inflateRow.setBackgroundColor(Color.TRANSPARENT);

        // Only the exact value "horizontal" lays the buttons side by side; a missing key or any
        // other value gives a vertical group.
        if (mQuestion.getOptions().containsKey("layout") && mQuestion.getOptions().get("layout").equals("horizontal"))
            yesNoGroup.setOrientation(HORIZONTAL);
        else
            yesNoGroup.setOrientation(VERTICAL);

        if (mQuestion.getOptions().containsKey("yes_label"))
            yesRadio.setText((String) mQuestion.getOptions().get("yes_label"));

        if (mQuestion.getOptions().containsKey("no_label"))
            noRadio.setText((String) mQuestion.getOptions().get("no_label"));

        //Settings pre answered questions
        if (mQuestion.getFormula() != null && (mQuestion.getAnswer() == null || mQuestion.getAnswer().equals(""))
                || mQuestion.getAutoFill() != null)
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));

        // The preceding formula step groups as (formula set and answer empty) or auto-fill set, so
        // auto-fill overrides a stored answer. Preselection happens before the change listener is
        // attached, so it triggers no rule checks.
        if (mQuestion.getAnswer() != null) {
            // Matched by tag, not label; if no button carries the answer as its tag, nothing is
            // checked and only a toast is shown.
            RadioButton button = yesNoGroup.findViewWithTag(mQuestion.getAnswer());
            if (button != null) {
                button.setChecked(true);
            } else {
                AlertUtils.showToast(mActivity, "Failed to set answer for " + mQuestion.getAnswer());
            }
        }

        //Disabling if completed
        if (mIsCompleted || !mQuestion.getEditable()) {
            // Only RadioButton children are disabled; any other views in the group are left alone.
            int count = yesNoGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View o = yesNoGroup.getChildAt(i);
                if (o instanceof RadioButton) {
                    o.setEnabled(false);
                    o.setClickable(false);
                }
            }

            // For a locked question that already failed into a sub-workflow and shows no
            // sub-workflow button, the stored key is handed back to the listener rather than
            // navigating again.
            if (mQuestion.getFailedType() != null && mQuestion.getFailedType().equals("sub_workflow") && !mQuestion.isShowSubWorkflowButton()) {
                mListener.setExistingSubNavigationKey(mQuestion, mQuestion.getSubWorkflowKey());
            }
        }

        // The group is tagged with the question UUID before it is handed to setValidation.
        yesNoGroup.setTag(mQuestion.getUuid());
        mListener.setValidation(mQuestion, yesNoGroup);

        //Answer change listener
        yesNoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {

                mListener.clearEditTextFocus();

                // checkedId is -1 when the selection is cleared; that case leaves the stored
                // answer unchanged.
                if (checkedId != -1) {
                    mQuestion.setAnswer(mActivity.findViewById(checkedId).getTag().toString());

                    // The dialog does not block, so the rule checks below run for "yes" right
                    // away. Cancelling checks the "no" button, which fires this listener again and
                    // reruns the rules with "no"; confirming only updates the anonymous setting.
                    if (mQuestion.getAnswer().equals("yes") && mQuestion.isAnonymousUserData()) {
                        DialogUtils.alert2ButtonDialog("Anonymous Alert",
                                "Reporting anonymously means we will not be able to contact you for more information",
                                "Confirm", "Cancel",
                                new Alerts2ButtonListener() {
                            @Override
                            public void onPositiveButton() {
                                mListener.updateAnonymousUser(true);
                            }

                            @Override
                            public void onNegativeButton() {
                                RadioButton button = group.findViewWithTag("no");
                                if (button != null)
                                    button.setChecked(true);
                            }
                        },
                        mActivity,
                        false);
                    }

                    // Starts as the single rule; in the list branch it is repointed at each rule
                    // in turn, so navigation uses the rule the loop stopped on or the last one.
                    AnswerRule checkedRule = mQuestion.getAnswerRule();
                    if (mQuestion.getAnswerRule() != null) {

                        // checkAnswer may already call navigateToSubworkflow for a sub_workflow
                        // rule, and the navigation step below can call it again for the same
                        // answer.
                        checkAnswer(mQuestion.getAnswerRule());

                        if (mQuestion.getAnswerRule().isAlertQuestion()) {
                            mQuestion.setAlertQuestion(true);
                        } else {
                            mQuestion.setAlertQuestion(false);
                        }

                    } else if (mQuestion.getMultipleAnswers() != null) { // Array of ruleAnswer

                        // Rules are checked in turn until one matches and raises an alert; that
                        // rule's result is kept.
                        for (AnswerRule rule : mQuestion.getMultipleAnswers()) {
                            checkedRule = rule;
                            // Each call overwrites the failed state, so after the loop it reflects
                            // the breaking rule or, with no match, the last rule.
                            checkAnswer(rule);
                            if (mQuestion.getAnswer().equalsIgnoreCase(rule.getPassString()) && rule.isAlertQuestion()) {
                                mQuestion.setAlertQuestion(true);
                                break;
                            } else {
                                mQuestion.setAlertQuestion(false);
                            }
                        }
                    }

                    // Navigation for the answer is requested once, after the rules, with the last
                    // rule checked. The looked-up value is only tested for null; the rule itself
                    // is what gets passed on.
                    if (checkedRule != null && mQuestion.getAnswersNavigation() != null) {
                        String subWorkflow = mQuestion.getAnswerValue(mQuestion.getAnswer());
                        if (subWorkflow != null) {
                            mListener.navigateToSubworkflow(mQuestion, checkedRule);
                        }
                    }

                    // Runs after the rule checks so the listener sees the final failed state for
                    // this row.
                    mListener.checkFailed(mQuestion, inflateRow);
                }
            }
        });

        return inflateRow;
    }

    //Helper Functions

    private void checkAnswer(AnswerRule rule) {

        Boolean warningRaised;

        // With a non-empty rule list the rule outcome is inverted: with a single rule, isFailed
        // returning true for "no" raises a warning, but with a list a rule raises one only when
        // isFailed returns false.
        if (mQuestion.getMultipleAnswers() == null || mQuestion.getMultipleAnswers().isEmpty()) {
            warningRaised = rule.isFailed(mQuestion.getAnswer());
        } else {
            warningRaised = !rule.isFailed(mQuestion.getAnswer());
        }

        if (warningRaised) {
            String failType = rule.getFailType();

            // Every warning reaches markFailed whatever the fail type, null or unrecognised
            // included. Only fail_job and sub_workflow also record a fail type; authorisation_code
            // leaves the previous one in place.
            if (failType != null) {
                if (failType.equals("fail_job")) {
                    markFailed(rule);
                    mQuestion.setFailedType("fail_job");
                    mListener.setJobFailed(mQuestion);
                } else if (failType.equals("authorisation_code")) {
                    markFailed(rule);
                    mListener.requiresAuthorisation(mQuestion);
                } else if (failType.equals("sub_workflow")){
                    markFailed(rule);
                    mQuestion.setFailedType("sub_workflow");
                    mListener.navigateToSubworkflow(mQuestion, rule);
                } else{
                    markFailed(rule);
                }
            } else {
                markFailed(rule);
            }
        } else { // No warning raised
            // Clearing resets both the failed flag and the fail type and repaints the row
            // transparent.
            mQuestion.setFailed(false);
            inflateRow.setBackgroundColor(Color.TRANSPARENT);
            inflateRow.invalidate();
            mQuestion.setFailedType(null);
        }
    }

    private void markFailed(AnswerRule rule) {
        // A null rule or one flagged to mark failures sets failed; otherwise the warning stands
        // without marking the question, and the row background is reset.
        if (rule == null || rule.isMarkFailed()) {
            mQuestion.setFailed(true);
        } else {
            mQuestion.setFailed(false);
            inflateRow.setBackgroundColor(Color.TRANSPARENT);
            inflateRow.invalidate();
        }
    }
}
