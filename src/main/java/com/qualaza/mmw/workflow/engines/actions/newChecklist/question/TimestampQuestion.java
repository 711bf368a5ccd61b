/*
 * Builds a read-only row that shows a timestamp answer for a checklist question. A new question
 * gets the current date and time in the device's default locale, as day-month-year and 24-hour
 * time, and is marked not failed; a saved answer is shown as it is. A formula or autofill value
 * may then replace the text of a new question before the shown text becomes the answer.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampQuestion {

    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private LayoutInflater mInflater;
    private Boolean mIsCompleted;
    private StringTemplateParserManager mParser;
    private Activity mActivity;

    public TimestampQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean completed, Activity activity,
                      StringTemplateParserManager parser, ChecklistListener listener) {
        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mIsCompleted = completed;
        mParser = parser;
        mActivity = activity;
    }

    public View getTimestampView() {

        TableRow row = new TableRow(mActivity);

        TextView tv = new TextView(mActivity);
        // A saved timestamp is kept; only a new one takes the autofill value, when one is stored.
        boolean answered = mQuestion.getAnswer() != null;
        if (mQuestion.getAnswer() == null) {
            Date date = new Date();
            // The shown text and the answer are both formatted from the same Date, so they match
            // exactly.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-y HH:mm");
            tv.setText(sdf.format(date));
            mQuestion.setAnswer(sdf.format(date));
            mQuestion.setFailed(false);
        } else {
            tv.setText(mQuestion.getAnswer());
        }
        if ((mQuestion.getFormula() != null && (mQuestion.getAnswer() == null || mQuestion.getAnswer().equals(""))) || mQuestion.getAutoFill() != null) {
            // For a new question, the parsed value takes the box only when it is non-null and
            // non-empty; otherwise the generated time stays.
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));
            if (!answered && mQuestion.getAnswer() != null && !mQuestion.getAnswer().equals("")) {
                tv.setText(mQuestion.getAnswer());
            }
        }

        // The shown text always becomes the final answer.
        mQuestion.setAnswer(tv.getText().toString().trim());

        row.addView(tv);
        return row;

    }

}
