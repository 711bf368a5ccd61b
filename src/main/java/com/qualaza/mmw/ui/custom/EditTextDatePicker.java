/*
 * Turns an EditText into a date field for a checklist question. The field is made unfocusable and
 * opens a DatePickerDialog on click, starting at the date already in it (dd/MM/yyyy) or at today.
 * A chosen date is written back in the same format and passed to the listener with the question
 * text. The dialog's Clear button empties the field without notifying the listener.
 */
package com.qualaza.mmw.ui.custom;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 *
 * Custom date picker for the checklist
 */
public class EditTextDatePicker implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public interface OnClickListener {
        void onClicked(String questionId, String value);
    }

    private static final String TAG = "EditTextDatePicker";

    private final ChecklistQuestion _question;

    private Boolean _allowPastDatesOnly = false;
    private OnClickListener mListener;
    private Integer _year, _month, _day;
    private Context _context;
    EditText _editText;

    public EditTextDatePicker(Context context, EditText editText, ChecklistQuestion question, OnClickListener listener, Boolean allowPastDatesOnly) {
        super();
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity mActivity = (Activity) context;
        _question = question;
        _editText = editText;
        // Unfocusable, so a tap goes to the click listener instead of starting text entry.
        _editText.setFocusable(false);
        _editText.setOnClickListener(this);
        _context = context;
        mListener = listener;
        _allowPastDatesOnly = allowPastDatesOnly;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // DatePicker months are zero-based, like Calendar's, so they pass straight through.
        cal.set(year, month, day);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        updateDisplay(sdf.format(cal.getTime()));
    }

    @Override
    public void onClick(View v) {
        Calendar cal = Calendar.getInstance();
        // Text that does not parse as dd/MM/yyyy leaves the calendar on the current date; the
        // exception is only printed.
        if (!(_editText.getText().toString().equals(""))) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                cal.setTime(sdf.parse(String.valueOf(_editText.getText())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog pickerDialog = new DatePickerDialog(
                this._context,
                this,
                y, m, d);
        pickerDialog.setTitle(_question.getQuestion());
        if (_allowPastDatesOnly == true) {
            // Caps the picker at the current moment, so no future date can be chosen.
            pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        pickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Clear", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only clears the field; the listener is not called, so it keeps the last value it
                // received.
                _editText.setText("");
                dialog.dismiss();
                return;
            }});
        pickerDialog.show();
    }

    private void updateDisplay(String value) {
        _editText.setText(value);
        // The listener may be null; it receives the question text as its first argument.
        if (mListener != null) {
            mListener.onClicked(_question.getQuestion(), value);
        }
    }

}
