/*
 * Builds a single-line time field for a checklist question, wired to EditTextTimePicker so that a
 * picked time stores the picker's postgresTime value as the answer. getTimeView fills the box from
 * the saved answer, replacing the marker "NOW" with the current time, and then from a formula or
 * autofill. It disables the box for completed checklists or uneditable questions, and finally sets
 * the answer to the box's trimmed text before attaching validation.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.custom.EditTextTimePicker;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeQuestion extends BaseQuestion {

    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private LayoutInflater mInflater;
    private Boolean mIsCompleted;
    private StringTemplateParserManager mParser;
    private Activity mActivity;

    public TimeQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean completed, Activity activity, StringTemplateParserManager parser,
                 ChecklistListener listener) {
        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mIsCompleted = completed;
        mParser = parser;
        mActivity = activity;
    }

    public View getTimeView() {

        // clickedText is unused here; only postgresTime is stored as the answer.
        EditTextTimePicker.OnClickListener onClickListener = new EditTextTimePicker.OnClickListener() {
            @Override
            public void onClicked(String clickedText, String postgresTime) {
                mQuestion.setAnswer(postgresTime);
            }
        };

        TableRow row = new TableRow(mActivity);
        EditText et = new EditText(mActivity);
        et.setTextColor(Color.BLACK);
        et.setLines(1);
        et.setMaxLines(1);
        et.setSingleLine(true);

        new EditTextTimePicker(mActivity, et, mQuestion.getQuestion(), onClickListener);

        if (mQuestion.getAnswer() != null && mQuestion.getAnswer().equals("NOW")) {
            Calendar calendar = Calendar.getInstance();
            // The "NOW" marker becomes the current time in 12-hour form with an am/pm marker,
            // formatted for the UK locale. Only the box changes here; the answer takes this text
            // at the end.
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.UK);
            et.setText(sdf.format(calendar.getTime()));
        } else if (mQuestion.getAnswer() != null && !mQuestion.getAnswer().equals("")) {
            et.setText(mQuestion.getAnswer());
        }
        // The parsed formula result is shown in an empty box, so the text in the box below keeps
        // it as the answer; a saved answer already in the box stays.
        if ((mQuestion.getFormula() != null && (mQuestion.getAnswer() == null || mQuestion.getAnswer().equals(""))) || mQuestion.getAutoFill() != null) {
            // With autofill set, this parse runs even when an answer exists, and its result
            // replaces the answer until the final step sets it from the box.
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));
            if (et.getText().length() == 0) {
                et.setText(mQuestion.getAnswer());
            }
        }

        if (mIsCompleted || !mQuestion.getEditable()) {
            et.setEnabled(false);
        }

        // The question keeps the box text, not the parsed value; an empty box leaves an empty
        // answer.
        mQuestion.setAnswer(et.getText().toString().trim());
        mListener.setValidation(mQuestion, et);
        et.setTag(mQuestion.getUuid());
        row.removeAllViews();
        row.addView(et);
        return row;
    }
}
