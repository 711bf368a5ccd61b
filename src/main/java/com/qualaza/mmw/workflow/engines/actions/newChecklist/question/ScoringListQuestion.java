package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.questions.scoringList.Band;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoreQuestion;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoringBand;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.adapter.NothingSelectedSpinnerAdapter;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Used to display the question type of 'scoringLists' which display a list of values which allow
 * scoring of the question
 */
public class ScoringListQuestion {

    /** Global */
        // Class name
        private final String TAG = "ScoringListQuestion";
        // Linked group xml question object
        private ChecklistQuestion mQuestion;
        // The checklist interface listener
        private ChecklistListener mListener;
        // An inflater
        private LayoutInflater mInflater;
        // Is this checklist completed or not
        private Boolean mIsCompleted;
        // A parser for template strings
        private StringTemplateParserManager mParser;
        // The activity used to display the questions
        private Activity mActivity;
        // Is this class being initialised
        Boolean mInitialisingList = true;
        // The table row used to display the question
        private TableRow row;
        // The current workflow
        private WorkflowType mworkflow;
        /**
         * Holds no value in this class; nothing here reads or writes it
         */
        double selectedValue;

    /** Constructor */
    /**
     * Base constructor
     * @param mQuestion         Linked group xml question object
     * @param mInflater         An inflater
     * @param mIsCompleted      Is this checklist completed or not
     * @param mActivity         The activity used to display the questions
     * @param mParser           A parser for template strings
     * @param mListener         The checklist interface listener
     * @param mworkflow         The current workflow
     */
    public ScoringListQuestion(ChecklistQuestion mQuestion, LayoutInflater mInflater, Boolean mIsCompleted,
                               Activity mActivity, StringTemplateParserManager mParser, ChecklistListener mListener, WorkflowType mworkflow) {

        // Set the question
        this.mQuestion = mQuestion;
        // Set the listeners
        this.mListener = mListener;
        // Set the layout inflater
        this.mInflater = mInflater;
        // Is the checklist completed
        this.mIsCompleted = mIsCompleted;
        // Set the parser used to process
        this.mParser = mParser;
        // Set the activity
        this.mActivity = mActivity;
        // Set the workflow being worked on
        this.mworkflow = mworkflow;
    }

    /** Get view */
    /**
     * Return the view for a spinner list
     * @return  A list view
     */
    public View getListView() {

        // Create a new table row and group
        row = new TableRow(mActivity);

        // Create a spinner
        final Spinner spinner = new Spinner(mActivity);
        // The drawable comes from the activity's resources, so the activity must be attached
        // before the view is built
        final Resources aResources = mActivity.getResources();
        final Drawable editTextBackground = aResources.getDrawable(R.drawable.spinner_border);

        spinner.setBackground(editTextBackground);
        spinner.setFocusable(true);

        // List of values
        List<String> items = new ArrayList<>(mQuestion.getListOptions().values());

        // Create an array adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.mActivity, android.R.layout.simple_spinner_item, items);

        // The drop-down layout is set on the inner adapter, which the nothing-selected wrapper
        // uses for the real options
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Add a custom spinner containing space to begin with
        spinner.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.spinner_row_nothing_selected, R.layout.spinner_row_nothing_selected_item, this.mActivity));

        // A formula only fills an empty answer, but an autofill key always replaces the answer;
        // this runs before the saved selection is applied, so the spinner shows the new value
        if ((mQuestion.getFormula() != null && (mQuestion.getAnswer() == null || mQuestion.getAnswer().equals(""))) || mQuestion.getAutoFill() != null) {
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));
        }

        // If there is an existing value
        if (mQuestion.getAnswer() != null) {
            // Loop through each item
            for (String item : items) {
                // order of entry
                int i = items.indexOf(item);
                // If the item matches the value
                if (item.equals(mQuestion.getAnswer())) {
                    // Set the selection
                    spinner.setSelection(i + 1, false);
                }
            }
        }

        // If the checklist is completed
        if (mIsCompleted || !mQuestion.getEditable()) {
            // Disable the spinner
            spinner.setEnabled(false);
            // Both calls are needed so the spinner neither opens nor reacts to taps once completed
            // or not editable
            spinner.setClickable(false);
        }

        // The listener is attached after setSelection, but the spinner still reports its first
        // selection on layout, which the flag below swallows
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignore the first selection made while the list is being set up
                if (mInitialisingList) mInitialisingList = false;
                else {

                    // Once a band sends the job to a sub workflow or fails it, the bands after it
                    // are skipped for this answer
                    boolean stopBandProcessing = false;
                    mListener.clearEditTextFocus();
                    // Index 0 is the nothing-selected row, which gives a null item, so the answer
                    // is left unchanged
                    Object item = spinner.getSelectedItem();

                    if (item != null) {
                        String answer = item.toString();

                        // Set the answer
                        mQuestion.setAnswer(answer.trim());

                        // Find the index of the first entry which matches the answer
                        int answerIndex = 0;
                        // The value stored for scoring is the option's map key, not its spinner
                        // position; with no match it stays 0, and duplicate labels resolve to the
                        // first matching entry
                        for (Map.Entry<Integer, String> lst : mQuestion.getListOptions().entrySet()) {
                            if (answer.equals(lst.getValue())) {
                                answerIndex = lst.getKey();
                                break;
                            }
                        }
                        // With no scoring bands, only the answer is saved and the failure check
                        // below still runs
                        if (mworkflow.getScoringBands() != null) {
                            // The workflow's own band list is sorted in place, highest priority
                            // first, so higher bands are handled and can stop processing before
                            // lower ones
                            Collections.sort(mworkflow.getScoringBands(), new Comparator<ScoringBand>() {
                                @Override
                                public int compare(ScoringBand bandA, ScoringBand bandB) {
                                    return bandB.getPriority().compareTo(bandA.getPriority());
                                }
                            });
                            // Only bands this question belongs to are updated
                            for (ScoringBand band : mworkflow.getScoringBands()) {
                                if (mQuestion.hasScoreBand(band.getScoreBandKey()) && !stopBandProcessing) {
                                    // An existing score entry for this question is overwritten, so
                                    // changing the answer replaces its score instead of adding a
                                    // second one
                                    ScoreQuestion bandQuestion = band.getScoreQuestion(mQuestion.getUuid());
                                    if (bandQuestion != null) {
                                        bandQuestion.setAnswer(answer.trim());
                                        bandQuestion.setAnswerValue(answerIndex);
                                        bandQuestion.setQuestion(mQuestion);
                                        bandQuestion.setQuestionUuid(mQuestion.getUuid());
                                    } else {
                                        // A new entry takes the next position after the band's
                                        // current questions
                                        bandQuestion = new ScoreQuestion(mQuestion.getUuid(), mQuestion, answer.trim(), answerIndex, band.getScoreQuestions().size() + 1);
                                        band.addScoreQuestion(bandQuestion);
                                    }

                                    // The total is recalculated after every change so the band
                                    // chosen below reflects the new answer
                                    band.updateTotalScore();
                                    Log.d(TAG, "Score question total score - " + band.getTotalScore());

                                    Band requiredBand = band.returnScoreBand();

                                    // Only question-level bands act straight away with a dialog,
                                    // failure or navigation; other bands just record the trigger
                                    // and reset the question's trigger state
                                    if (requiredBand != null && band.getEvaluationType().equals(ScoringBand.QUESTION)) {
                                        Log.d(TAG, "Score question band name - " + requiredBand.getSeverity());
                                        bandQuestion.setTriggerType(requiredBand.getFailedType());
                                        if (requiredBand.getFailedType().equals("sub_workflow") || requiredBand.getFailedType().equals("fail_job")) {
                                            stopBandProcessing = true;
                                        }
                                        failedQuestion(requiredBand);
                                    } else if (requiredBand != null) {
                                        bandQuestion.setTriggerType(requiredBand.getFailedType());
                                        mQuestion.setTriggerCompleted(false);
                                        mQuestion.setTriggerFromBand(false);
                                    }

                                }
                            }
                        }
                    }
                    // Runs for every user selection, including the empty row, so the row's failed
                    // state is refreshed
                    mListener.checkFailed(mQuestion, row);
                }
            }

            // Clearing the selection programmatically does not touch the stored answer
            @Override public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        // The uuid tag lets the listener find this spinner again for validation
        spinner.setTag(mQuestion.getUuid());
        mListener.setValidation(mQuestion, spinner);
        row.addView(spinner);

        // Return the table row
        return row;
    }

    /**
     * Acts on the band's failed type; an alert only shows a dialog and leaves the failed flag as
     * it is
     */
    private void failedQuestion(Band requiredBand) {
        Log.d(TAG, "Failed question - " + requiredBand.getFailedType());
        switch (requiredBand.getFailedType()){
            case "alert":
                // Showing a dialog on a finishing activity would fail, so the alert is skipped
                // then
                if (!mActivity.isFinishing()) {
                    DialogUtils.alertErrorDialog(requiredBand.getAlertMessage(), this.mActivity);
                }
                break;
            case "fail_job":
                markFailed(mQuestion.getAnswerRule());
                mQuestion.setFailedType("fail_job");
                mListener.setJobFailed(mQuestion);
                break;
            case "authorisation_code":
                markFailed(mQuestion.getAnswerRule());
                mListener.requiresAuthorisation(mQuestion);
                break;
            // A sub workflow does not call markFailed, so the question's failed flag is left
            // unchanged
            case "sub_workflow":
                mQuestion.setFailedType("sub_workflow");
                mListener.navigateToSubworkflow(mQuestion, requiredBand.getSubWorkflowKey(), requiredBand.getAlertMessage());
                break;
            default:
                markFailed(mQuestion.getAnswerRule());
        }
    }

    /**
     * A rule that says not to mark failures clears the failed state and the row highlight; a null
     * rule or any other rule marks the question failed
     */
    private void markFailed(AnswerRule answerRule){
        if (answerRule != null && !answerRule.isMarkFailed()) {
            mQuestion.setFailed(false);
            row.setBackgroundColor(Color.TRANSPARENT);
            row.invalidate();
        } else {
            mQuestion.setFailed(true);
        }
    }
}
