/*
 * Callback that reports the ChecklistQuestion that failed when a checklist fails.
 */
package com.qualaza.mmw.ui.listeners;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;

public interface ChecklistListener {
    void checklistFailure(ChecklistQuestion checklistQuestion);
}
