/*
 * Declares a smaller set of checklist callbacks, most with the same signatures as
 * ChecklistListener, so one class can implement both interfaces and serve each shared callback
 * through a single method.
 */
package com.qualaza.mmw.workflow.listeners;

import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;

import java.util.ArrayList;

public interface ChecklistTriggers {
    void requiresAuthorisation(ChecklistQuestion checklistQuestion);
    void navigateToSubworkflow(ChecklistQuestion key, AnswerRule answerRule);
    void navigateToSubworkflow(ChecklistQuestion key, String newWorkflow);
    void navigateToSubworkflow(ChecklistQuestion question, String newWorkflow, String buttonTag);
    void navigateToSubworkflow(ChecklistQuestion question, String newWorkflow, boolean showWorkflow);
    void setJobFailed(ChecklistQuestion checklistQuestion);
    void navigateToActionSubworkflow(ChecklistQuestion key, String subworkflow, String buttonTag);
    /**
     * This is named updateJobAttachments, unlike updatedJobAttachments in ChecklistListener, so a
     * class implementing both needs two separate methods.
     */
    void updateJobAttachments(ArrayList<JobAttachment> jobAttachments);
    void navigateToChecklistSub(ChecklistQuestion key, String subworkflow);
    void updateDamageColour(String key, int status, String relatedQuestionTag);
    void setExistingSubNavigationKey(ChecklistQuestion question, String subworkflow);
}
