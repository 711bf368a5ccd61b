/*
 * Callback for an alert that has a single neutral button.
 */
package com.qualaza.mmw.ui.listeners;

public interface Alerts1ButtonListener {
    void onNeutralButton();
}
