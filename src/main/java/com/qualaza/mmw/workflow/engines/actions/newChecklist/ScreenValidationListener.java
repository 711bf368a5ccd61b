/*
 * Receives the pass or fail result of a checklist validation, with the failure message.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist;

public interface ScreenValidationListener {
    
    void onSuccessful();

    void onFailedValidation(String message);
}
