/*
 * Builds a one-row spinner for a list-type checklist question and turns each user selection into
 * the question's answer, alert flag and pass/fail state. getListView creates the row and fills the
 * spinner from the question's list options behind a nothing-selected placeholder. It preselects
 * any saved or formula-derived answer, then attaches a selection listener. That listener stores
 * the answer, publishes it through a values key or saves it as an autofill record, and runs
 * checkAnswer for the single answer rule or for each rule in the multiple-answer list. checkAnswer
 * and markFailed recolour the row field, so getListView must run before any selection reaches
 * them.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.room.general.Autofill;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.adapter.NothingSelectedSpinnerAdapter;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A class used to generate the view and handle the listeners for a LIST question.
 * Gets passed in a boolean to see if the checklist has been completed
 */

public class ListQuestion {

    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private LayoutInflater mInflater;
    private Boolean mIsCompleted;
    private StringTemplateParserManager mParser;
    private Activity mActivity;
    /**
     * Set in getListView and recoloured by checkAnswer and markFailed; it stays null until
     * getListView has run.
     */
    private  TableRow row;

    /**
     * Starts true so the first onItemSelected callback only clears it; only later selections store
     * an answer and run the checks and navigation.
     */
    Boolean mInitialisingList = true;

    public ListQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean completed, Activity activity, StringTemplateParserManager parser, ChecklistListener listener){
        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mIsCompleted = completed;
        mParser = parser;
        mActivity = activity;
    }


    public View getListView(){
        row = new TableRow(mActivity);
        final Spinner spinner = new Spinner(mActivity);
        spinner.setBackground(mActivity.getResources().getDrawable(R.drawable.spinner_border));
        spinner.setFocusable(true);
        // Options appear in the iteration order of the map's values, and the index into this list
        // drives the preselection below.
        List<String> possibleAnswerList = new ArrayList<String>(mQuestion.getListOptions().values());

        ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, possibleAnswerList);
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The wrapping adapter puts the placeholder row at position 0, so option n sits at spinner
        // position n + 1.
        spinner.setAdapter(new NothingSelectedSpinnerAdapter(
                areaAdapter,
                R.layout.spinner_row_nothing_selected,
                R.layout.spinner_row_nothing_selected_item,
                mActivity));
        spinner.setFocusableInTouchMode(true);
        // Gaining focus opens the dropdown, but the window-token check stops the popup from
        // opening before the spinner is attached to a window.
        spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mListener.clearEditTextFocus();
                if (b && spinner.getWindowToken() != null) {
                    spinner.performClick();
                }
            }
        });
        // A formula is evaluated only while there is no answer yet. An autofill key forces
        // re-evaluation every time, which overwrites any saved answer.
        if ((mQuestion.getFormula() != null &&
                (mQuestion.getAnswer() == null || mQuestion.getAnswer().equals(""))) || mQuestion.getAutoFill() != null) {
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));
        }
        if (mQuestion.getAnswer() != null){
            // Example: with options [Yes, No] and answer No, position 2 is selected, one past the
            // placeholder, without animation. If options repeat, indexOf returns the first match
            // each time.
            for(String s : possibleAnswerList) {
                if(s.toString().equals(mQuestion.getAnswer())) {
                    spinner.setSelection(possibleAnswerList.indexOf(s) + 1, false);
                }
            }
        }
        // Completed checklists and read-only questions show their value but cannot be changed.
        if (mIsCompleted || !mQuestion.getEditable()){
            spinner.setEnabled(false);
            spinner.setClickable(false);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mInitialisingList) {
                    mInitialisingList = false;
                } else {
                    // When the selected item is null, the answer is left unchanged and only
                    // checkFailed runs.
                    Object selectedItem = spinner.getSelectedItem();
                    if (selectedItem != null) {
                        mQuestion.setAnswer(selectedItem.toString().trim());
                        // A values key takes precedence, and the answer is saved as an autofill
                        // record only when there is no values key.
                        if (mQuestion.getValuesKey() != null){
                            mListener.addNewValue(mQuestion.getValuesKey(), mQuestion.getAnswer());
                        }
                        else if (mQuestion.getAutoFill() != null){
                            // The database insert runs off the main thread. It reads the answer
                            // when the task runs, so it stores the value current at that moment.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    Autofill autofill = new Autofill();
                                    autofill.setAutofillKey(mQuestion.getAutoFill());
                                    autofill.setAutoFillValue(mQuestion.getAnswer());
                                    DataModel.getInstance().getRoomDb().AutofillDao().insertAutofill(autofill);
                                }
                            });
                        }
                        // A single answer rule sets the alert flag straight from the rule,
                        // whatever the answer. The multiple-answer branch ties the flag to answers
                        // that match a rule's pass string.
                        if (mQuestion.getAnswerRule() != null) {
                            checkAnswer(mQuestion.getAnswerRule());
                            if (mQuestion.getAnswerRule().isAlertQuestion())
                                mQuestion.setAlertQuestion(true);
                            else
                                mQuestion.setAlertQuestion(false);
                        }else {
                            final Boolean checksPresent = (mQuestion.getMultipleAnswers() != null) && (mQuestion.getMultipleAnswers().size() != 0);
                            if (checksPresent){
                                // The alert flag is raised when any matching rule in the list
                                // is an alert rule.
                                mQuestion.setAlertQuestion(false);
                                for (AnswerRule rule : mQuestion.getMultipleAnswers()){
                                    checkAnswer(rule);
                                    if (mQuestion.getAnswer().equalsIgnoreCase(rule.getPassString()) && rule.isAlertQuestion())
                                        mQuestion.setAlertQuestion(true);
                                }
                                if (mQuestion.getAnswersNavigation() != null){
                                    String navAnswer = mQuestion.getAnswerValue(mQuestion.getAnswer());
                                    if (navAnswer != null)
                                        mListener.navigateToSubworkflow(mQuestion, navAnswer);
                                }

                            }
                        }
                    }
                    // Runs after every selection except the first, including when no item is
                    // selected, and gets the row so the listener can show the failed state.
                    mListener.checkFailed(mQuestion, row);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinner.setTag(mQuestion.getUuid());
        mListener.setValidation(mQuestion, spinner);

        row.addView(spinner);
        return row;
    }

    /**
     * Evaluates one rule against the current answer, then sets the failed flag, the fail type and
     * the row colour, and tells the listener about a job failure, an authorisation or a
     * sub-workflow. Example: in a multiple-answer list, a rule whose isFailed returns false counts
     * as triggered here.
     */
    private void checkAnswer(AnswerRule rule){
        // With multiple answer rules the result of the rule is inverted
        boolean hasMultipleAnswers = mQuestion.getMultipleAnswers() != null && !mQuestion.getMultipleAnswers().isEmpty();
        if (hasMultipleAnswers ? !rule.isFailed(mQuestion.getAnswer()) : rule.isFailed(mQuestion.getAnswer())){
            String failType = rule.getFailType();

            // Check the FailType of the rule
            if (failType != null){
                // Each branch calls markFailed first, so the rule's isMarkFailed still decides the
                // failed flag. Only fail_job and sub_workflow record a fail type on the question.
                if (failType.equals("fail_job")){
                    // The markFailed argument is the rule being checked.
                    markFailed(rule);
                    mQuestion.setFailedType("fail_job");
                    mListener.setJobFailed(mQuestion);
                }
                else if (failType.equals("authorisation_code")){
                    markFailed(rule);
                    mListener.requiresAuthorisation(mQuestion);
                }
                else if (failType.equals("sub_workflow")){
                    markFailed(rule);
                    mQuestion.setFailedType("sub_workflow");
                    mListener.navigateToSubworkflow(mQuestion, rule);
                }
                else{
                    markFailed(rule);
                }
            }
            else{
                markFailed(rule);
            }

        }
        else{
            // A passing check clears the failed flag, the fail type and the row highlight.
            mQuestion.setFailed(false);
            row.setBackgroundColor(Color.TRANSPARENT);
            row.invalidate();
            mQuestion.setFailedType(null);
        }
        // Answer-based navigation is checked here, pass or fail, only for the single answer rule;
        // a multiple-answer list checks it once after all its rules.
        if (mQuestion.getAnswerRule() != null && mQuestion.getAnswersNavigation() != null){
            String navAnswer = mQuestion.getAnswerValue(mQuestion.getAnswer());
            if (navAnswer != null)
                mListener.navigateToSubworkflow(mQuestion, navAnswer);

        }
    }

    /**
     * A null rule, or one with isMarkFailed set, marks the question failed. Otherwise the question
     * stays passing with a transparent row, while the caller's fail-type actions still run.
     */
    private void markFailed(AnswerRule rule){

        if (rule == null || rule.isMarkFailed() ){
            mQuestion.setFailed(true);
        }
        else{
            mQuestion.setFailed(false);
            row.setBackgroundColor(Color.TRANSPARENT);
            row.invalidate();
        }
    }


}
