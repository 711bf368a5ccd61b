/*
 * Builds the text answer box for one checklist question and keeps the question's answer, failure
 * and alert state in step with what is typed. getTextView fills the box from the saved answer,
 * then from a values key or autofill lookup, then from a formula. It makes the box read-only for
 * hyperlinks, uneditable questions or completed checklists. Typing is debounced: each change
 * cancels the pending Timer, and a non-empty box schedules a task 500 ms later that stores the
 * answer, runs the answer rules through checkAnswer and markFailed, and reports to the
 * ChecklistListener. checkAnswer and markFailed use the row field, so getTextView must run before
 * any rule check.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;

import com.google.android.material.textfield.TextInputLayout;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.room.general.Autofill;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.MMWValidationRule;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.utils.ViewIdGenerator;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TextQuestion extends BaseQuestion {

    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private LayoutInflater mInflater;
    private Boolean mIsCompleted;
    private StringTemplateParserManager mParser;
    private Activity mActivity;
    private Boolean mExistingChecklist;
    /**
     * Position of this question among repeated dynamic copies. A value of 0 or more adds "_" plus
     * this number to values keys and text-sum formulas; a negative value leaves them unchanged.
     */
    private int mDynamicOrder;
    private final String TEXT = "text";
    private final String TEXT_SUM = "text-sum";
    /**
     * onTextChanged cancels this timer and afterTextChanged replaces it with a fresh Timer for
     * each non-empty edit, so only the last edit within DELAY runs its task.
     */
    private Timer timer = new Timer();
    /**
     * Debounce delay in milliseconds before a typed answer is processed.
     */
    private final long DELAY = 500;
    /**
     * Set by getTextView and used by checkAnswer and markFailed to clear the failure highlight.
     */
    private TableRow row;

    public TextQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean completed, Activity activity, StringTemplateParserManager parser,
                 ChecklistListener listener, Boolean existingChecklist, int dynamicOrder) {
        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mIsCompleted = completed;
        mParser = parser;
        mActivity = activity;
        mExistingChecklist = existingChecklist;
        mDynamicOrder = dynamicOrder;

    }

    /**
     * Returns a TableRow holding a counter-enabled TextInputLayout around the answer box. type
     * chooses between plain text and TEXT_SUM, whose value comes from a formula and is reported as
     * a number.
     */
    public View getTextView(final String type) {

        row = new TableRow(mActivity);
        TextInputLayout inputLayout = new TextInputLayout(mActivity);
        inputLayout.setCounterEnabled(true);
        final EditText tv = new EditText(mActivity);
        tv.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        tv.setTextColor(Color.BLACK);
        tv.setTextColor(Color.BLACK);
        if (mQuestion.getAnswer() != null) {
            tv.setText(mQuestion.getAnswer());
        }
        String keyValue = null;

        /*
         *   Answer taken from the values key or autofill
         */
        if (mQuestion.getValuesKey() != null || (mQuestion.getAutoFill() != null && mQuestion.getAnswer() == null)) {
            // Reached when a values key exists, or when only autofill is set and no answer is
            // saved. keyValue may then be null, and the autofill argument alone supplies the
            // value.
            keyValue = mQuestion.getValuesKey();
            // Gives each dynamic copy its own key: key "temp" with order 3 becomes "temp_3". The
            // endsWith check stops a rebuilt view turning it into "temp_3_3", and the new key is
            // written back to the question.
            if (keyValue != null && mDynamicOrder >= 0 && !mExistingChecklist && !mQuestion.getIgnoreChecklistKey() && !keyValue.endsWith("_" + mDynamicOrder)) {
                keyValue = keyValue + "_" + mDynamicOrder;
                mQuestion.setValuesKey(keyValue);
            }
            String answer = mParser.parseTemplate(keyValue, true, mQuestion.getAutoFill());
            // A null result or the literal text "null" is ignored, so a missing value leaves the
            // existing answer in place.
            if (answer != null && !answer.equals("null")) {
                mQuestion.setAnswer(answer);
                tv.setText(answer);
            }
        }

        // Hyperlink questions become non-typing, link-coloured boxes in which web URLs in the
        // answer are clickable.
        if (mQuestion.isHyperLink()) {
            tv.setInputType(InputType.TYPE_NULL);
            tv.setAutoLinkMask(Linkify.WEB_URLS);
            tv.setTextColor(mActivity.getResources().getColor(R.color.color_primary));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(mQuestion.getAnswer());
        }

        // Formulas are evaluated only for new checklists; a reopened one keeps its stored answers.
        if (mQuestion.getFormula() != null && !mExistingChecklist) {
            String formula = mQuestion.getFormula();
            if (type.equals(TEXT_SUM)) {
                // textSumFormula appends the dynamic order to each referenced key so the sum reads
                // this copy's values, and the rewritten formula is saved on the question.
                if (mDynamicOrder >= 0) {
                    formula = textSumFormula(formula);
                    mQuestion.setFormula(formula);
                }
                tv.setText(mParser.parseTemplate(formula, mQuestion.getNumType(), mQuestion.getDecimalPlaces(), true));
                mQuestion.setAnswer(tv.getText().toString());
                try {
                    // Pound signs and thousands separators are removed before parsing, so
                    // "£1,234.50" is reported as 1234.5. Text that still isn't a number is skipped
                    // without a report.
                    String value = tv.getText().toString().replace("£", "").replace(",", "");
                    // keyValue is the values key resolved above and is null when the question has
                    // none.
                    mListener.addNewValue(keyValue, Double.parseDouble(value));
                } catch (NumberFormatException ignored) {

                }
            } else {
                String answer = mParser.parseTemplate(formula, true, mQuestion.getAutoFill());
                tv.setText(answer);
                mQuestion.setAnswer(answer);
            }
        }
        if (mQuestion.getAnswer() != null) {
            // The saved answer replaces any earlier text, with each "<br/>" turned into the
            // platform line separator.
            tv.setText(mQuestion.getAnswer().replace("<br/>", System.getProperty("line.separator")));
        }
        // Completed checklists and uneditable questions get a box that neither takes focus nor
        // accepts input.
        if (!mQuestion.getEditable() || mIsCompleted) {
            tv.setEnabled(false);
            tv.setClickable(false);
            tv.setFocusableInTouchMode(false);
            tv.setFocusable(false);
        }

        /*
         *   Sets up number of row the text box contains
         */
        final EditText finalTv = setupOptionRows(tv);

        /*
         *   Default rule - Max 2000 characters
         */
        Boolean containsMax = false;
        // The 2000-character default is added only when the question has no "max" rule, so a
        // configured limit is kept and later builds add no second default.
        for (MMWValidationRule rule : mQuestion.getValidation()) {
            if (rule.getRule().equals("max")) {
                containsMax = true;
                break;
            }
        }
        if (!containsMax) {
            MMWValidationRule rule = new MMWValidationRule("max");
            rule.setLength(2000);
            mQuestion.addRule(rule);
        }

        // Runs after the default rule is added, so the rule list handed to the listener includes
        // it.
        mListener.setValidation(mQuestion, finalTv);

        // The counter limit is set only when BaseQuestion's getMaxLength gives a non-zero length.
        if (getMaxLength(mQuestion) != 0) {
            inputLayout.setCounterMaxLength(getMaxLength(mQuestion));
        }

        // Text-sum boxes take numbers only and get a generated view id that is saved on the
        // question. They are registered with the listener and disabled, because their value comes
        // from the formula.
        if (type.equals(TEXT_SUM)) {
            finalTv.setInputType(InputType.TYPE_CLASS_NUMBER);
            int id = ViewIdGenerator.generateViewId();
            finalTv.setId(id);
            mQuestion.setViewId(id);
            mListener.addTextSumQuestion(mQuestion);
            finalTv.setEnabled(false);
        }

        /*
         *   On text change listener to check text as user types
         */
        finalTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the task still waiting from the previous edit.
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                mListener.setEditTextFocus(finalTv);
                // Clearing the box to empty schedules nothing; the stored answer and values key
                // are emptied at once instead (see the else branch).
                if (s.length() > 0) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Text-sum validation is rerun on every settled change.
                            if (type.equals("text-sum")) {
                                mListener.setValidation(mQuestion, finalTv);
                            }
                            // Runs on the Timer's own thread, DELAY ms after the last non-empty
                            // edit.
                            mQuestion.setAnswer(s.toString());

                            // A single answer rule sets the alert flag from its own alert setting,
                            // whether or not the answer passed.
                            if (mQuestion.getAnswerRule() != null) {
                                checkAnswer(mQuestion.getAnswerRule());
                                if (mQuestion.getAnswerRule().isAlertQuestion()) {
                                    mQuestion.setAlertQuestion(true);
                                } else {
                                    mQuestion.setAlertQuestion(false);
                                }
                            } else if (mQuestion.getMultipleAnswers() != null && mQuestion.getMultipleAnswers().size() != 0) {
                                // With several rules, each is checked in turn. The alert flag
                                // turns on at the first rule whose pass string matches the answer,
                                // ignoring case, and whose alert setting is on, and it stays on
                                // for the rest of the loop. With rules "yes" (alert) and "no" and
                                // the answer "YES", the flag ends set.
                                boolean alertMatched = false;
                                for (AnswerRule rule : mQuestion.getMultipleAnswers()) {
                                    checkAnswer(rule);
                                    if (alertMatched || (mQuestion.getAnswer().equalsIgnoreCase(rule.getPassString()) && rule.isAlertQuestion())) {
                                        alertMatched = true;
                                        mQuestion.setAlertQuestion(true);
                                    } else {
                                        mQuestion.setAlertQuestion(false);
                                    }
                                }
                            }
                            if (mQuestion.getAnswersNavigation() != null) {
                                // Answer navigation maps the answer to a sub-workflow name; with
                                // no mapping, nothing navigates.
                                String subWorkFlowName = mQuestion.getAnswerValue(mQuestion.getAnswer());
                                if (subWorkFlowName != null) {
                                    mListener.navigateToSubworkflow(mQuestion, subWorkFlowName);
                                }
                            }
                            // A values key sends the answer to the listener's values. Without one,
                            // an autofill name saves the answer to the Room Autofill table on a
                            // background executor.
                            if (mQuestion.getValuesKey() != null) {
                                mListener.addNewValue(mQuestion.getValuesKey(), mQuestion.getAnswer());
                            } else if (mQuestion.getAutoFill() != null) {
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
                            // Reports the failure state after all rule checks have run.
                            mListener.checkFailed(mQuestion, row);
                        }
                    }, DELAY);
                } else {
                    mQuestion.setAnswer("");
                    if (mQuestion.getValuesKey() != null) {
                        mListener.addNewValue(mQuestion.getValuesKey(), "");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        finalTv.setTag(mQuestion.getUuid());
        inputLayout.addView(finalTv);
        row.addView(inputLayout);
        return row;
    }

    /**
     * Evaluates one rule against the current answer and sets or clears the failure. With multiple
     * answer rules, the rule's isFailed result is inverted, so the rule counts as failed when its
     * own check reports no failure. A failure goes through markFailed and then, by fail type,
     * marks the job failed, asks for an authorisation code or opens the rule's sub-workflow; any
     * other or missing type only marks it. A pass clears the failure, the fail type and the row
     * highlight.
     */
    private void checkAnswer(AnswerRule rule) {
        Boolean isFailed;
        if (mQuestion.getMultipleAnswers() != null && !mQuestion.getMultipleAnswers().isEmpty()) {
            isFailed = !rule.isFailed(mQuestion.getAnswer());
        } else {
            isFailed = rule.isFailed(mQuestion.getAnswer());
        }
        if (isFailed) {
            String type = rule.getFailType();
            if (type != null) {
                if (type.equals("fail_job")) {
                    markFailed(rule);
                    mQuestion.setFailedType("fail_job");
                    mListener.setJobFailed(mQuestion);
                } else if (type.equals("authorisation_code")) {
                    markFailed(rule);
                    mListener.requiresAuthorisation(mQuestion);
                } else if (type.equals("sub_workflow")) {
                    markFailed(rule);
                    mQuestion.setFailedType("sub_workflow");
                    mListener.navigateToSubworkflow(mQuestion, rule.getSubworkflowKey());
                } else {
                    markFailed(rule);
                }
            } else {
                markFailed(rule);
            }
        } else {
            mQuestion.setFailed(false);
            row.setBackgroundColor(Color.TRANSPARENT);
            row.invalidate();
            mQuestion.setFailedType(null);
        }
    }

    /**
     * Appends "_" plus the dynamic order to each key after the first "\"," in the formula. The
     * formula must contain that pair; with none, rawValues has one element and reading
     * rawValues[1] throws. With order 2, X",a,b)} splits into X and a,b)}, the keys become a_2 and
     * b_2, and the result is X",a_2,b_2)}. Text after a second "\"," is dropped.
     */
    private String textSumFormula(String formula) {
        if (mDynamicOrder >= 0) {
            List<String> keys = new ArrayList<>();
            String[] rawValues = formula.split("\",");
            String[] answerObjects = rawValues[1].split(",");
            for (String s : answerObjects) {
                String key = s.replace(")}", "");
                keys.add(key + "_" + mDynamicOrder);
            }
            String val = rawValues[0] + "\",";
            for (String key : keys) {
                val += key + ",";
            }
            val = val.substring(0, val.length() - 1);
            val += ")}";
            return val;
        }
        return null;
    }

    /**
     * A rule whose mark-failed setting is off clears the failure and the highlight, so its fail
     * action can still run without flagging the question. A null rule, or one with the setting on,
     * marks the question failed.
     */
    private void markFailed(AnswerRule rule) {
        if (rule != null && !rule.isMarkFailed()) {
            mQuestion.setFailed(false);
            row.setBackgroundColor(Color.TRANSPARENT);
            row.invalidate();
        } else {
            mQuestion.setFailed(true);
        }
    }

    /**
     * Reads the "rows" and "max_rows" options as strings. When both are present and neither is
     * "1", the box is multi-line, starting at rows lines and growing to max_rows, for example "3"
     * and "6". When only rows is set and isn't "1", or max_rows is "1", the box has exactly rows
     * lines. Otherwise it is single-line. A non-numeric value makes Integer.valueOf throw
     * NumberFormatException.
     */
    private EditText setupOptionRows(EditText tv) {

        if (mQuestion.getOptions().containsKey("rows") &&
                mQuestion.getOptions().containsKey("max_rows") &&
                !mQuestion.getOptions().get("rows").equals("1") &&
                !mQuestion.getOptions().get("max_rows").equals("1")
        ) {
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
            tv.setLines(1);
            tv.setMaxLines(1);
            tv.setSingleLine(true);
        }

        return tv;

    }

}
