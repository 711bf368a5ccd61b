/*
 * Builds a single-line date field for a checklist question and keeps the question's answer in step
 * with the text. The first text shown comes from the saved answer, with the literal TODAY turned
 * into the current date. A formula or autofill result is shown only when the field would otherwise
 * be empty. After that, the date picker and a text watcher both write the answer. Before
 * validation is attached, the answer is reset to the trimmed field text.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;

import com.google.android.material.textfield.TextInputLayout;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.custom.EditTextDatePicker;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateQuestion extends BaseQuestion {

    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private LayoutInflater mInflater;
    private Boolean mIsCompleted;
    private Activity mActivity;

    private StringTemplateParserManager mParser;

    public DateQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean isCompleted, Activity activity, StringTemplateParserManager parserManager, ChecklistListener listener) {

        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mIsCompleted = isCompleted;
        mParser = parserManager;
        mActivity = activity;

    }

    public View getDateView() {


        // The picker's date string is stored as the answer exactly as given, without trimming.
        EditTextDatePicker.OnClickListener listener = (year, answer) -> mQuestion.setAnswer(answer);

        TableRow row = new TableRow(mActivity);
        final EditText tv = new EditText(mActivity);


        tv.setTextColor(Color.BLACK);
        tv.setLines(1);
        tv.setMaxLines(1);
        tv.setSingleLine(true);
        TextInputLayout inputLayout = new TextInputLayout(mActivity);
        // The character counter is always on; a limit is set only when getMaxLength returns
        // non-zero.
        inputLayout.setCounterEnabled(true);
        if (getMaxLength(mQuestion) != 0) {
            inputLayout.setCounterMaxLength(getMaxLength(mQuestion));
        }

        // The picker is constructed with the field, question and listener, and the instance is not
        // kept; past-only dates follow the question's setting.
        new EditTextDatePicker(mActivity, tv, mQuestion, listener, mQuestion.getAllowOnlyPastDates());

        // TODAY is replaced by today's date as a zero-padded day and month followed by a
        // four-digit year, separated by slashes.
        if (mQuestion.getAnswer() != null && mQuestion.getAnswer().equals("TODAY")) {

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(c.getTime());
            tv.setText(formattedDate);

        } else if (mQuestion.getAnswer() != null && !mQuestion.getAnswer().equals("")) {
            tv.setText(mQuestion.getAnswer());
        }

        // The answer is overwritten here, but the text is filled only when it is still empty, so a
        // saved answer stays on screen even when autofill produces a different value.
        if ((mQuestion.getFormula() != null
                && (mQuestion.getAnswer() == null || mQuestion.getAnswer().equals("")))
                || (mQuestion.getAutoFill() != null)) {
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));
            if (tv.getText().length() == 0) {
                tv.setText(mQuestion.getAnswer());
            }
        }

        // The watcher is added after the initial setText calls so they do not fire it; later edits
        // store the trimmed text and revalidate.
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mQuestion.setAnswer(s.toString().trim());
                mListener.setValidation(mQuestion, tv);
            }
        });


        if (mIsCompleted || !mQuestion.getEditable()) {
            tv.setEnabled(false);
        }
        // Syncs the answer with what the field shows. TODAY is therefore saved as the real date,
        // and an autofill result that was not displayed is replaced by the text on screen.
        mQuestion.setAnswer(tv.getText().toString().trim());
        tv.setTag(mQuestion.getUuid());
        inputLayout.addView(tv);
        mListener.setValidation(mQuestion, tv);
        row.addView(inputLayout);
        return row;

    }
}
