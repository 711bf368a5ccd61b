/*
 * Loads, saves and deletes workflow forms that are stored as JSON and keyed by the form's UUID,
 * going through the data helper of a FormsManager. Loading turns the stored JSON into a
 * WorkflowType through WorkflowManager. Saving turns the workflow back into JSON and updates the
 * row for its UUID. Each method builds its own FormsManager from the given context, so no state is
 * kept between calls.
 */
package com.qualaza.mmw.utils.workflow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.managers.FormsManager;
import com.qualaza.mmw.processes.managers.WorkflowManager;

public class FormWorkflowUtils {

    private static String TAG = "FormWorkflowUtils";

    @Nullable
    public static WorkflowType getWorkflowByUuid(@NonNull String uuid, @NonNull Context context) throws NullPointerException {
        FormsManager formsManager = new FormsManager(context, null);
        String json = formsManager.getDataHelper().getFormJson(uuid);
        if (json != null) {
            return WorkflowManager.parseStringToWorkflowForm(json, context);
        }
        return null;

    }

    public static Boolean insertWorkflow(@NonNull WorkflowType workflow, @NonNull Context context) {
        // A form whose id is still "0" but which has a UUID takes the numeric id of the stored
        // copy, when that copy has a real id. This keeps a server-assigned id from being
        // overwritten by "0" on save, e.g. stored id "42" makes the saved form id 42.
        if (workflow.getForm() != null && workflow.getForm().getFormId().equals("0") && workflow.getForm().getUuid() != null) {
            WorkflowType workflowType = getWorkflowByUuid(workflow.getForm().getUuid(), context);
            if (workflowType != null && !workflowType.getForm().getFormId().equals("0")) {
                workflow.getForm().setId(Integer.parseInt(workflowType.getForm().getFormId()));
            }
        }
        FormsManager formsManager = new FormsManager(context, null);
        String json = WorkflowManager.parseWorkflowToString(workflow);
        return formsManager.getDataHelper().updateFormJson(workflow.getForm().getUuid(), json);
    }

    public static void deleteWorkflow(@NonNull Context context, @NonNull String uuid) {
        FormsManager formsManager = new FormsManager(context, null);
        formsManager.deleteForm(null, uuid);
    }

    /**
     * Unlike the overload above, this one always overwrites the form id with the given id before
     * saving, with no lookup of the stored copy.
     */
    public static Boolean insertWorkflow(WorkflowType workflow, Context context, int id) {
        workflow.getForm().setId(id);
        FormsManager formsManager = new FormsManager(context, null);
        String json = WorkflowManager.parseWorkflowToString(workflow);
        return formsManager.getDataHelper().updateFormJson(workflow.getForm().getUuid(), json);
    }
}
