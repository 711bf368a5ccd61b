/*
 * Builds one checklist row with a radio group for a yes/no style question and keeps the
 * ChecklistQuestion's answer and failure state in step with the selection. getYesNoNaView inflates
 * the row, applies label and orientation options, fills in an answer from a formula or auto-fill,
 * preselects the matching button, and locks the group when the checklist is completed or the
 * question is not editable. The change listener it installs writes the picked button's tag back as
 * the answer and runs the answer rule or rule list through checkAnswer and markFailed. It may then
 * request sub-workflow navigation, and finally reports the row to the listener's checkFailed.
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
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import static android.widget.LinearLayout.HORIZONTAL;
import static android.widget.LinearLayout.VERTICAL;

public class YesNoNaQuestion {

    /**
     * Set by getYesNoNaView and used by checkAnswer and markFailed to reset the background, so the
     * row must be built before any answer is checked.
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

    public YesNoNaQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean isCompleted, Activity activity,
                           StringTemplateParserManager parser, ChecklistListener listener) {

        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mIsCompleted = isCompleted;
        mParser = parser;
        mActivity = activity;
    }

    /**
     * Inflates a new row on every call and repoints inflateRow at it.
     */
    public View getYesNoNaView() {

        inflateRow = (TableRow) mInflater.inflate(R.layout.row_yes_no_na, null, false);
        RadioGroup yesNoGroup = inflateRow.findViewById(R.id.answerGroup);
        RadioButton yesRadio = inflateRow.findViewById(R.id.radioYes);
        RadioButton noRadio = inflateRow.findViewById(R.id.radioNo);
        inflateRow.setBackgroundColor(Color.TRANSPARENT);

        // Only the exact value "horizontal" lays the buttons side by side; a missing key or any
        // other value, such as "row", gives a vertical group.
        if (mQuestion.getOptions().containsKey("layout") && mQuestion.getOptions().get("layout").equals("horizontal"))
            yesNoGroup.setOrientation(HORIZONTAL);
        else
            yesNoGroup.setOrientation(VERTICAL);

        if (mQuestion.getOptions().containsKey("yes_label"))
            yesRadio.setText((String) mQuestion.getOptions().get("yes_label"));

        if (mQuestion.getOptions().containsKey("no_label"))
            noRadio.setText((String) mQuestion.getOptions().get("no_label"));

        // Groups as (formula set and answer empty) or auto-fill set, so an auto-fill value
        // replaces even an existing answer, and the formula may be null when only auto-fill is
        // set.
        if (mQuestion.getFormula() != null && (mQuestion.getAnswer() == null || mQuestion.getAnswer().equals(""))
                || mQuestion.getAutoFill() != null)
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));

        // Preselection runs before the change listener is attached below, so restoring a saved
        // answer does not rerun rules or navigation.
        if (mQuestion.getAnswer() != null) {
            // Buttons are matched by tag, the same value the listener stores as the answer, not by
            // their visible text.
            RadioButton button = yesNoGroup.findViewWithTag(mQuestion.getAnswer());
            if (button != null) {
                button.setChecked(true);
            } else {
                // When no button is tagged "yes", a button tagged with the custom yes label is
                // tried instead; the toast below is shown in this branch either way.
                if (mQuestion.getAnswer().equals("yes")) {
                    if (mQuestion.getOptions().containsKey("yes_label")) {
                        button = yesNoGroup.findViewWithTag(String.valueOf(mQuestion.getOptions().get("yes_label")));
                        if (button != null)
                            button.setChecked(true);
                    }
                }
                AlertUtils.showToast(mActivity, "Failed to set answer for " + mQuestion.getAnswer());
            }
        }

        // Only RadioButton children are disabled; any other views in the group stay as they are.
        if (mIsCompleted || !mQuestion.getEditable()) {
            int count = yesNoGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View o = yesNoGroup.getChildAt(i);
                if (o instanceof RadioButton) {
                    o.setEnabled(false);
                    o.setClickable(false);
                }
            }
        }

        // The group is tagged with the question UUID before it is handed to setValidation.
        yesNoGroup.setTag(mQuestion.getUuid());
        mListener.setValidation(mQuestion, yesNoGroup);
        yesNoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                mListener.clearEditTextFocus();

                // checkedId is -1 when the selection is cleared; that case leaves the stored
                // answer unchanged.
                if (checkedId != -1) {
                    // The id is looked up through the whole activity, and the button's tag string
                    // becomes the answer.
                    mQuestion.setAnswer(mActivity.findViewById(checkedId).getTag().toString());

                    // A single answer rule takes precedence; the rule list is used only when no
                    // single rule is set.
                    if (mQuestion.getAnswerRule() != null) {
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
                            // Each checkAnswer call overwrites the failed state, so after the loop
                            // it reflects the breaking rule or, with no match, the last rule.
                            // Example: rules for "yes" and "no", answer "no": the first leaves the
                            // alert off, the second matches and stops the loop.
                            checkAnswer(rule);
                            if (mQuestion.getAnswer().equalsIgnoreCase(rule.getPassString()) && rule.isAlertQuestion()) {
                                mQuestion.setAlertQuestion(true);
                                break;
                            } else {
                                mQuestion.setAlertQuestion(false);
                            }
                        }
                    }

                    // The answer's mapped value is passed on as a sub-workflow name, separately
                    // from any navigation a sub_workflow rule already triggered in checkAnswer.
                    if (mQuestion.getAnswersNavigation() != null) {
                        String subWorkflow = mQuestion.getAnswerValue(mQuestion.getAnswer());
                        if (subWorkflow != null) {
                            mListener.navigateToSubworkflow(mQuestion, subWorkflow);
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
        // isFailed returns false. This also applies to the single rule if a list is present.
        if (mQuestion.getMultipleAnswers() == null || mQuestion.getMultipleAnswers().isEmpty()) {
            warningRaised = rule.isFailed(mQuestion.getAnswer());
        } else {
            warningRaised = !rule.isFailed(mQuestion.getAnswer());
        }

        if (warningRaised) {
            String failType = rule.getFailType();
            // markFailed runs for every warning before the fail type is looked at, so a null or
            // unknown fail type only marks the question.
            markFailed(rule);

            if (failType != null) {
                if (failType.equals("fail_job")) {
                    mQuestion.setFailedType("fail_job");
                    mListener.setJobFailed(mQuestion);
                } else if (failType.equals("authorisation_code")) {
                    mListener.requiresAuthorisation(mQuestion);
                } else if (failType.equals("sub_workflow")) {
                    mQuestion.setFailedType("sub_workflow");
                    mListener.navigateToSubworkflow(mQuestion, rule);
                }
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
