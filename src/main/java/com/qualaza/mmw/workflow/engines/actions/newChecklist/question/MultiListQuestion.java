/*
 * Builds a table row holding a multi-select spinner whose choices are the values of the question's
 * own list options, with the names in the stored answer ticked. Unlike the mobile-user variant,
 * everything runs synchronously. A formula or auto-fill result is applied before the ticks are
 * worked out, and the spinner is filled before the row is returned. Each selection rewrites the
 * answer and runs the answer rule. Navigation and checkFailed are reached only when a rule exists.
 * markFailed uses the inflated row kept in inflateRow.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableRow;

import com.google.gson.internal.LinkedTreeMap;
import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.custom.MultiSelectSpinner.MultiSpinner;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiListQuestion {

    private LayoutInflater mInflater;
    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private Activity mActivity;
    private Boolean mIsCompleted;
    private StringTemplateParserManager mParser;
    private TableRow inflateRow;

    public MultiListQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean isCompleted, Activity activity, StringTemplateParserManager parser, ChecklistListener listener) {
        this.mQuestion = question;
        this.mListener = listener;
        this.mInflater = inflater;
        this.mIsCompleted = isCompleted;
        this.mParser = parser;
        this.mActivity = activity;
    }

    /**
     * The row is filled and fully wired before it is returned, so setTag and setValidation see a
     * spinner that already has its items.
     */
    public View getMultiListView() {

        inflateRow = (TableRow) mInflater.inflate(R.layout.row_multiselect, null, false);
        MultiSpinner spinner = inflateRow.findViewById(R.id.simpleMultiSpinner);
        spinner.setSelectAll(mQuestion.getSelectAll());
        spinner.setFocusable(true);
        spinner.setDefaultDialogText(mQuestion.getQuestion());
        spinner.setBackground(mActivity.getResources().getDrawable(R.drawable.spinner_border));

        //if formula exists, set the answer to formula from templates
        if(((mQuestion.getFormula() != null )&&(mQuestion.getAnswer() == null || mQuestion.getAnswer().equals("") ))|| mQuestion.getAutoFill() != null)
        {
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));
        }

        String chosenAnswers[] = {};

        if(mQuestion.getAnswer()!=null)
        {
            // A split on bare commas, so "Red,Blue" ticks the options Red and Blue only if their
            // text matches exactly.
            chosenAnswers = mQuestion.getAnswer().split(",");
        }

        // Only the values of the list options map are shown, in the map's iteration order; the
        // keys play no part, and equal values collapse into one entry.
        List<String> listOptions = new ArrayList<>(mQuestion.getListOptions().values());
        LinkedTreeMap<String, Boolean> SelectedUsers = new LinkedTreeMap<>();
        for (String userName : listOptions) {
            if(Arrays.asList(chosenAnswers).contains(userName))
            {
                SelectedUsers.put(userName, true);
            }else
            {
                SelectedUsers.put(userName, false);
            }
        }

        // mIsCompleted is unboxed here, so it must not be null.
        if(mIsCompleted || !mQuestion.getEditable()){
            spinner.setEnabled(false);
            spinner.setClickable(false);

        }

        spinner.setItems(SelectedUsers, new MultiSpinner.MultiSpinnerListener() {

            @Override
            public void onItemsSelected(boolean[] selected) {
                mListener.clearEditTextFocus();

                List<String> list = spinner.getItems();

                String selectedValues = "";
                boolean someSelected = false;
                // The loop only detects whether anything is ticked and logs it; the stored text
                // comes from getCommaSeparatedList.
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i]) {
                        Log.i("TAG", i + " : " + list.get(i));
                        someSelected = true;
                    }
                }
                // If nothing is ticked, the answer is cleared to "".
                if(someSelected)
                {
                    selectedValues = spinner.getCommaSeparatedList();

                }
                mQuestion.setAnswer(selectedValues);

                //check option for answer rule
                if(mQuestion.getAnswerRule()!=null)
                {
                    // The rule sees the stored answer, which is the current selection.
                    Boolean isFailed = mQuestion.getAnswerRule().isFailed(mQuestion.getAnswer());

                    // The alert flag is refreshed from the rule on each selection, pass or fail.
                    if(mQuestion.getAnswerRule().isAlertQuestion()){
                        mQuestion.setAlertQuestion(true);
                    }else{
                        mQuestion.setAlertQuestion(false);
                    }

                    if(isFailed)
                    {
                        //mark the answer
                        String failType = mQuestion.getAnswerRule().getFailType();
                        if(failType!=null)
                        {
                            // Both fail_job and sub_workflow store their fail type,
                            // authorisation_code stores none, and an unknown type only goes
                            // through markFailed.
                            if(failType.equals("fail_job"))
                            {
                                markFailed(mQuestion.getAnswerRule());
                                mQuestion.setFailedType("fail_job");
                                mListener.setJobFailed(mQuestion);

                            }
                            else if(failType.equals("authorisation_code"))
                            {
                                markFailed(mQuestion.getAnswerRule());
                                mListener.requiresAuthorisation(mQuestion);

                            }
                            else if(failType.equals("sub_workflow"))
                            {
                                markFailed(mQuestion.getAnswerRule());
                                mQuestion.setFailedType("sub_workflow");
                                mListener.navigateToSubworkflow(mQuestion, mQuestion.getAnswerRule());
                            }else{
                                markFailed(mQuestion.getAnswerRule());
                            }
                        }
                        else
                        {
                            // With no fail type, the failed flag mirrors isMarkFailed and the row
                            // background is not touched.
                            if(mQuestion.getAnswerRule().isMarkFailed()==false)
                            {
                                mQuestion.setFailed(false);
                            }else{
                                mQuestion.setFailed(true);
                            }

                        }
                    }else{
                        // A passing answer clears the failed flag and any stale fail type.
                        mQuestion.setFailed(false);
                        mQuestion.setFailedType(null); //clears the fail type
                    }

                    // check to see if there is a workflow that is associated with this answer
                    if(mQuestion.getAnswersNavigation()!=null)
                    {
                        // The whole comma-joined answer is the lookup key, so a multi-selection
                        // such as "Red,Blue" needs its own entry to navigate.
                        String workflowCode = mQuestion.getAnswerValue(mQuestion.getAnswer());
                        if(workflowCode!=null) {
                            mListener.navigateToSubworkflow(mQuestion, workflowCode);
                        }

                    }

                    //report the question's failed state to the listener
                    mListener.checkFailed(mQuestion, inflateRow);
                }


            }
        });

        // Clears focus from the currently focused view; returning false lets the spinner still
        // handle the touch.
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                View viewfocus = mActivity.getCurrentFocus();
                if (viewfocus != null) {
                    viewfocus.clearFocus();
                }
                return false;
            }
        });

        spinner.setTag(mQuestion.getUuid());
        mListener.setValidation(mQuestion, spinner);
        return inflateRow;


    }

    /**
     * A rule whose isMarkFailed is false clears the failed state and resets the row background;
     * any other case, a null rule included, marks the question failed.
     */
    private void markFailed(AnswerRule rule)
    {

        if(rule !=null)
        {
            if(rule.isMarkFailed()==false)
            {
                mQuestion.setFailed(false);
                inflateRow.setBackgroundColor(Color.TRANSPARENT);
                inflateRow.invalidate();

            }
            else{
                mQuestion.setFailed(true);
            }
        }else{
            mQuestion.setFailed(true);
        }
    }
}
