/*
 * Callback used by checklist-driven subworkflow navigation to return the affected
 * ChecklistQuestion.
 */
package com.qualaza.mmw.processes.navigation;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;

public interface ChecklistNavigationListener {

    void returnSubWorkflowUuid(ChecklistQuestion s);
}
