/*
 * Declares the callbacks that checklist question code raises for its host: authorisation, job
 * failure, sub-workflow navigation, edit-text focus, custom list auto-population, photo, video and
 * sum questions, validation, attachment updates and damage colour. No state or call order is
 * defined here; each implementer decides what every callback does.
 */
package com.qualaza.mmw.workflow.listeners;

import android.view.View;
import android.widget.EditText;

import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;

import java.util.ArrayList;

public interface ChecklistListener {

    void requiresAuthorisation(ChecklistQuestion checklistQuestion);

    void navigateToSubworkflow(ChecklistQuestion key, AnswerRule answerRule);

    void navigateToSubworkflow(ChecklistQuestion key, String newWorkflow);
    /**
     * This overload and the one taking a boolean share their first two parameter types, so the
     * compiler chooses between them by the third argument: a String name selects this one, while
     * true or false selects the other.
     */
    void navigateToSubworkflow(ChecklistQuestion key, String newWorkflow, String subWorkflowName);

    void setJobFailed(ChecklistQuestion checklistQuestion);

    void navigateToActionSubworkflow(ChecklistQuestion key, String subworkflow, String buttonTag);

    void setEditTextFocus(EditText editText);
    void clearEditTextFocus();

    void updateCustomlistAutoPopulate(String listName, String newValue);

    void updateCustomlistMultiAutoPopulate(String listName, ArrayList<String> newValues);

    void updateAnonymousUser(boolean customerMobilePhoneIsEnc);

    void addPhotoGridvew(ChecklistQuestion question);

    void addTextSumQuestion(ChecklistQuestion question);

    void setValidation(ChecklistQuestion question, View editText);

    void navigateToSubworkflow(ChecklistQuestion question, String newWorkflow, boolean showWorkflowOption);

    void addVideoGridvew(ChecklistQuestion question);

    void updatedJobAttachments(ArrayList<JobAttachment> allAttachments);

    void navigateToExistingSub(ChecklistQuestion question, String key);

    void setExistingSubNavigationKey(ChecklistQuestion question, String key);

    void updateSumQuestions();

    void checkFailed(ChecklistQuestion checklistQuestion, View editText);

    /**
     * The value is typed Object, so callers may pass any kind of value under the key.
     */
    void addNewValue(String key, Object value);

    void updateDamageColour(String key, int findingsStatus, String outwardFindingId);
}
