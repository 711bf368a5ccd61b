/*
 * Callback for an alert with negative and positive buttons.
 */
package com.qualaza.mmw.ui.listeners;

public interface Alerts2ButtonListener {
    void onNegativeButton();

    void onPositiveButton();
}
