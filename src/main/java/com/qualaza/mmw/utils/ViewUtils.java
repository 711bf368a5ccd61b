/*
 * Checks EditText fields for empty content and switches whole view trees on or off. The enable and
 * disable methods walk a ViewGroup's children and recurse into nested groups. They set the state
 * only on the views they reach and never on the group itself. FontAwesomeButton and Spinner are
 * tested before ViewGroup, so they are toggled directly rather than descended into, even though
 * Spinner is itself a ViewGroup.
 */
package com.qualaza.mmw.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.qualaza.mmw.ui.custom.FontAwesomeButton;

import java.util.Map;
import java.util.Map.Entry;

public class ViewUtils {

    public static boolean hasEmptyEditText(Map<String, EditText> editTexts) {

        // Stops at the first empty field. An empty map gives false.
        for (Entry<String, EditText> entry : editTexts.entrySet()) {
            EditText editText = entry.getValue();
            if (emptyTextField(editText)) {
                return true;
            }
        }

         return false;
    }
    
    public static boolean hasEmptyEditText(EditText editText) {

        return emptyTextField(editText);
    }   
        
    private static boolean emptyTextField(EditText editText) {
        // Only the length is checked, so text made only of spaces counts as filled.
        if (editText.getEditableText().toString().length() <= 0) {
            return true;
        }

        return false;
     }

    public static void disableAllRecursive(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View vw = layout.getChildAt(i);
            if(vw instanceof FontAwesomeButton) {
                vw.setEnabled(false);
            }
            else if (vw instanceof Spinner) {
                vw.setEnabled(false);
            } else if (vw instanceof ViewGroup) {
                disableAllRecursive((ViewGroup) vw);
            } else if (vw != null){
                vw.setEnabled(false);
            }
        }
    }

    /**
     * Mirrors disableAllRecursive with the same type order, so calling both restores every toggled
     * view.
     */
    public static void enableAllRecursive(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View vw = layout.getChildAt(i);
            if(vw instanceof FontAwesomeButton) {
                vw.setEnabled(true);
            } else if (vw instanceof Spinner) {
                vw.setEnabled(true);
            } else if (vw instanceof ViewGroup) {
                enableAllRecursive((ViewGroup) vw);
            } else if (vw != null){
                vw.setEnabled(true);
            }
        }
    }

}
