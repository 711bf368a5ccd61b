package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;

import com.google.android.material.textfield.TextInputLayout;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.room.general.Autofill;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.MMWValidationRule;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Displays a text question as an edit text with a character counter
 */
public class TextNumQuestion extends BaseQuestion {

    /** Global */
        // The question object
        private ChecklistQuestion mQuestion;
        // The checklist interface listener
        private ChecklistListener mListener;
        // A layout inflater
        private LayoutInflater mInflater;
        // Is the checklist completed
        private Boolean mIsCompleted;
        // Is this an existing checklist or a new one
        private Boolean mExistingChecklist;
        // A parser
        private StringTemplateParserManager mParser;
        // The activity that is used to set this up
        private Activity mActivity;
        // If there is an order value for adding to the valuesId - if used for auto inside a repeat
        private int mDynamicOrder;
        // Table row for the question
        private TableRow row;

        // Values used to save changes to the field after the user has finished editing the field
        private final String TEXT = "text";
        /**
         * Not read in this class
         */
        private final String TEXT_SUM = "text-sum";
        private Timer timer = new Timer();
        /**
         * The field is saved this long after the last keystroke; each new keystroke cancels the
         * pending save
         */
        private final long DELAY = 1000; // milliseconds

    /** Constructor */
    public TextNumQuestion(ChecklistQuestion mQuestion, LayoutInflater mInflater, Boolean mIsCompleted, Activity mActivity, StringTemplateParserManager mParser, ChecklistListener mListener, Boolean mExistingChecklist, int mDynamicOrder) {
        this.mQuestion = mQuestion;
        this.mListener = mListener;
        this.mInflater = mInflater;
        this.mIsCompleted = mIsCompleted;
        this.mParser = mParser;
        this.mActivity = mActivity;
        this.mExistingChecklist = mExistingChecklist;
        this.mDynamicOrder = mDynamicOrder;
    }

    /** Get view */
    /**
     * Method to return the view
     * @return  A view containing set of rows containing the text view
     */
    public View getTextView() {
        // Create a table row
        row = new TableRow(mActivity);

        final EditText tv = new EditText(mActivity);
        tv.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        tv.setTextColor(Color.BLACK);
        // Set twice with the same colour; once is enough
        tv.setTextColor(Color.BLACK);

        // Create a new input layout to add a counter
        TextInputLayout inputLayout = new TextInputLayout(mActivity);
        inputLayout.setCounterEnabled(true);
        String valuesId = null;
        // If there is a requested valuesId to save
        if (mQuestion.getValuesKey() != null) {
            // Save to the id
            valuesId = mQuestion.getValuesKey();
            // Inside a repeat on a new checklist, the order is appended to the key, e.g. "cost"
            // with order 2 becomes "cost_2", and the question keeps the suffixed key; a negative
            // order or an existing checklist keeps the key unchanged
            if(mDynamicOrder >= 0 && !mExistingChecklist && !valuesId.endsWith("_" + mDynamicOrder)) {
                valuesId = valuesId + "_" + mDynamicOrder;
                mQuestion.setValuesKey(valuesId);
            }
            // If there is an autofill entry with key
            mQuestion.setAnswer(mParser.parseTemplate(valuesId, true, mQuestion.getAutoFill()));
        }
        // If there is an existing answer
        if (mQuestion.getAnswer() != null) {
            // Set the value
            tv.setText(mQuestion.getAnswer());
        }

        // If there is a formula
        if (mQuestion.getFormula() != null) {
            // A formula result replaces any answer loaded above
            tv.setText(mParser.parseTemplate(mQuestion.getFormula(), mQuestion.getNumType(), mQuestion.getDecimalPlaces(), true));
            mQuestion.setAnswer(tv.getText().toString());
            // Try to add the new value
            try {
                // Pound signs and thousands separators are removed before parsing, so "£1,250.50"
                // is stored as 1250.5; text that still isn't numeric isn't stored
                String text = tv.getText().toString().replace("£", "").replace(",", "");
                mListener.addNewValue(valuesId, Double.parseDouble(text));
            } catch (NumberFormatException e) { }
        }
        // If not editable or completed
        if (!mQuestion.getEditable() || mIsCompleted) {
            // Disable any fields
            tv.setEnabled(false);
            // All four calls are needed so a disabled field can neither be tapped nor take focus
            tv.setClickable(false);
            tv.setFocusableInTouchMode(false);
            tv.setFocusable(false);
        }

        // Fix the amount of rows displayed
        final EditText finalTv = setupOptionRows(tv);

        // Check whether a max validation rule exists
        Boolean containsMax = false;
        // Any existing max rule, whatever its length, stops the default from being added
        for (MMWValidationRule rule : mQuestion.getValidation()) {
            if (rule.getRule().equals("max")) {
                containsMax = true;
                break;
            }
        }

        // if no max has been set - set the max to 2000
        if (!containsMax) {
            // The default rule is added to the question itself, so it stays for later builds of
            // this view
            MMWValidationRule maxRule = new MMWValidationRule("max");
            maxRule.setLength(2000);
            mQuestion.addRule(maxRule);
        }

        // Set up the validation for the questions - number of checks to carry out
        mListener.setValidation(mQuestion, finalTv);

        // Set the counter max length if a max length is set
        if (getMaxLength(mQuestion) != 0) {
            // getMaxLength is read after the default rule is added, so the counter shows at least
            // the 2000 limit
            inputLayout.setCounterMaxLength(getMaxLength(mQuestion));
        }

        final String finalValueKey = valuesId;
        finalTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling on each keystroke means only the last burst of typing is saved; a
                // cancelled Timer can't be reused, so a new one is made below
                mListener.setEditTextFocus(finalTv);
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //avoid triggering event when text is empty
                if (s.length() > 0) {
                    // Clearing the field starts no new save; the answer is emptied and the value
                    // reset at once instead (see the else branch)
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {

                            // This runs on the timer thread rather than the UI thread; an empty
                            // result after removing symbols is saved as "0"
                            final String text = finalTv.getText().toString().replace("£", "").replace(",", "");
                            if (!text.equals("")) {
                                mListener.addNewValue(finalValueKey, text);
                            } else {
                                mListener.addNewValue(finalValueKey, "0");
                            }

                            // If the question has an autofill key
                            if (mQuestion.getAutoFill() != null) {
                                // Add the newly added answer
                                final String newAnswer = finalTv.getText().toString();
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The autofill write stores the answer from this edit
                                        Autofill autofill = new Autofill();
                                        autofill.setAutofillKey(mQuestion.getAutoFill());
                                        autofill.setAutoFillValue(newAnswer);
                                        DataModel.getInstance().getRoomDb().AutofillDao().insertAutofill(autofill);
                                    }
                                });
                            }

                            // The answer keeps the symbols and separators; only the value passed
                            // to addNewValue was stripped
                            mQuestion.setAnswer(finalTv.getText().toString());
                            mListener.updateSumQuestions();

                            // With no answer rule, the failed state is left as it is
                            if(mQuestion.getAnswerRule() != null){
                                if(mQuestion.getAnswerRule().isFailed(mQuestion.getAnswer())){
                                    String failType = mQuestion.getAnswerRule().getFailType();
                                    if(failType != null) {
                                        if(failType.equals("fail_job")){
                                            markFailed(mQuestion.getAnswerRule());
                                            mQuestion.setFailedType("fail_job");
                                            mListener.setJobFailed(mQuestion);
                                        }else if(failType.equals("authorisation_code")){
                                            markFailed(mQuestion.getAnswerRule());
                                            mListener.requiresAuthorisation(mQuestion);
                                        }else if(failType.equals("sub_workflow")){
                                            markFailed(mQuestion.getAnswerRule());
                                            mQuestion.setFailedType("sub_workflow");
                                            mListener.navigateToSubworkflow(mQuestion, mQuestion.getAnswerRule());
                                        }else{
                                            markFailed(mQuestion.getAnswerRule());
                                        }
                                    }else{
                                        markFailed(mQuestion.getAnswerRule());
                                    }
                                } else {
                                    // A passing answer clears the failure, the highlight and the
                                    // failed type
                                    mQuestion.setFailed(false);
                                    row.setBackgroundColor(Color.TRANSPARENT);
                                    row.invalidate();
                                    mQuestion.setFailedType(null);
                                }
                            }

                            // If the question has answers navigation
                            if (mQuestion.getAnswersNavigation() != null) {
                                // Only a mapped answer navigates; unmatched answers do nothing
                                String subworkflowKey = mQuestion.getAnswerValue(mQuestion.getAnswer());
                                if (subworkflowKey != null) {
                                    mListener.navigateToSubworkflow(mQuestion, subworkflowKey);
                                }
                            }

                            // Validate the new text
                            mListener.setValidation(mQuestion, finalTv);
                            mListener.checkFailed(mQuestion, row);
                        }
                    }, DELAY);
                } else {
                    // As the timer does for an empty number, the value is kept as "0"
                    mQuestion.setAnswer("");
                    mListener.addNewValue(finalValueKey, "0");
                    mListener.updateSumQuestions();
                }
            }
        });

        finalTv.setTag(mQuestion.getUuid());
        inputLayout.addView(finalTv);
        row.addView(inputLayout);

        return row;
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

    /**
     * Sets the number of displayed lines from the question's row options
     * @param tv    The edit text to set up
     * @return      The same edit text
     */
    private EditText setupOptionRows(EditText tv) {
        // If there are options
        if (mQuestion.getOptions().containsKey("rows") && mQuestion.getOptions().containsKey("max_rows")
                && !mQuestion.getOptions().get("rows").equals("1") && !mQuestion.getOptions().get("max_rows").equals("1")) {
            // Integer.valueOf throws if the rows option isn't a whole number
            tv.setLines(Integer.valueOf((String) mQuestion.getOptions().get("rows")));
            tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            tv.setGravity(Gravity.TOP | Gravity.LEFT);
            tv.setMaxLines(Integer.valueOf((String) mQuestion.getOptions().get("max_rows")));
            tv.setVerticalScrollBarEnabled(true);
        } else if (mQuestion.getOptions().containsKey("rows") && !mQuestion.getOptions().get("rows").equals("1")) {
            tv.setLines(Integer.valueOf((String) mQuestion.getOptions().get("rows")));
            tv.setMaxLines(Integer.valueOf((String) mQuestion.getOptions().get("rows")));
            tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            tv.setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            // A missing rows option, or one set to "1", makes the field a single line
            tv.setLines(1);
            tv.setMaxLines(1);
            tv.setSingleLine(true);
        }

        return tv;
    }
}
