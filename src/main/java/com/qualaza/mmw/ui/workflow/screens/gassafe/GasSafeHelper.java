/*
 * Static helpers that move an answer in and out of a RadioGroup by button label, so screens can
 * store answers as plain label strings and restore them later.
 */
package com.qualaza.mmw.ui.workflow.screens.gassafe;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class GasSafeHelper {

    public static void selectRadioButton(RadioGroup group, String label) {
        final int radioCount = group.getChildCount();
        // Matching ignores case and stops at the first hit; if no label matches, the group's
        // current selection is left unchanged.
        for (int i = 0; i < radioCount; ++i) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (label.equalsIgnoreCase(button.getText().toString())) {
                group.check(button.getId());
                break;
            }
        }
    }

    public static String getSelectedRadioButtonLabel(Activity activity, RadioGroup group) {
        String label = "";
        // get selected radio button ID
        int selectedId = group.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, so an unanswered group
        // yields the empty string.
        if (selectedId >= 0) {
            // find the radiobutton by returned id
            RadioButton selectedButton = (RadioButton) activity.findViewById(selectedId);
            label = selectedButton.getText().toString();
        }

        return label;
    }
}
