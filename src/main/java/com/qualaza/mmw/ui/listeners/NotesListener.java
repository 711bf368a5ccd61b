/*
 * Callback that delivers two strings of notes once they are received.
 */
package com.qualaza.mmw.ui.listeners;

public interface NotesListener {
    void receivedNotes(String str, String str2);
}
