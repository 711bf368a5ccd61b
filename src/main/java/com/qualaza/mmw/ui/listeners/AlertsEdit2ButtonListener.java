/*
 * Callback for an edit alert; the positive button passes the entered string.
 */
package com.qualaza.mmw.ui.listeners;

public interface AlertsEdit2ButtonListener {
    void onNegativeButton();

    void onPositiveButton(String str);
}
