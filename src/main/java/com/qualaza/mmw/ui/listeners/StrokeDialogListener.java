/*
 * Callback that receives the string result from a stroke dialog.
 */
package com.qualaza.mmw.ui.listeners;

public interface StrokeDialogListener {
    void onStrokeResult(String str);
}
