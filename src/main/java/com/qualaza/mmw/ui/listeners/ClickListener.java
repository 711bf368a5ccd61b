/*
 * Callback with no arguments, invoked when something is clicked.
 */
package com.qualaza.mmw.ui.listeners;

public interface ClickListener {
    void onClick();
}
