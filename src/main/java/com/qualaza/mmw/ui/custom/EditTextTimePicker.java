/*
 * Turns an EditText into a time field. A tap opens a TimePickerDialog seeded from the field's
 * HH:mm:ss text or the current time. A chosen time is written back as HH:mm:ss with seconds set to
 * 0 and passed to the listener together with the title. The Clear button empties the field without
 * calling the listener.
 */
package com.qualaza.mmw.ui.custom;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 *
 * Custom time picker for the checklist time picker
 */
public class EditTextTimePicker implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

    public interface OnClickListener {
        void onClicked(String questionId, String value);
    }

    private static final String TAG = "EditTextTimePicker";

    private final String mTitle;

    EditText mEdittext;

    private Context mContext;
    private OnClickListener mListener;

    public EditTextTimePicker(Context context, EditText editText, String title, OnClickListener listener) {

        mTitle = title;
        mEdittext = editText;
        // Unfocusable, so a tap reaches onClick instead of editing the text.
        mEdittext.setFocusable(false);
        mEdittext.setOnClickListener(this);
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        Calendar cal = Calendar.getInstance();
        if (!(mEdittext.getText().toString().equals(""))) {
            // Only the hour and minute of the parsed value are read; text that fails to parse
            // leaves the current time in place, with the exception printed.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.UK);
            try {
                cal.setTime(sdf.parse(String.valueOf(mEdittext.getText())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        // false shows the picker in 12-hour mode; the stored text still uses the 24-hour HH
        // pattern.
        TimePickerDialog pickerDialog = new TimePickerDialog(mContext, this, hour, minute, false);
        pickerDialog.setTitle(mTitle);
        pickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Clear", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing does not notify the listener.
                mEdittext.setText("");
                dialog.dismiss();

                return;
            }
        });
        pickerDialog.show();
    }

    private void updateDisplay(String time) {
        mEdittext.setText(time);
        // The listener is optional and receives the dialog title as its first argument.
        if (mListener != null) {
            mListener.onClicked(mTitle, time);
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        // Seconds are zeroed, so 2:05 PM chosen in the picker is stored as 14:05:00.
        cal.set(Calendar.SECOND, 0);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        updateDisplay(sdf.format(cal.getTime()));
    }

}
