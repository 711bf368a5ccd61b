package com.qualaza.mmw.data.repositories;

import android.app.Activity;
import android.content.Context;

import com.qualaza.mmw.models.workflow.form.FormWorkflow;
import com.qualaza.mmw.processes.managers.FormsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the custom form templates stored for the company and branch.
 */
public class FormWorkflowsRepository {

    private static final String CUSTOM = "CUSTOM";

    public FormWorkflowsRepository() {
    }

    /**
     * The custom forms that are in no folder.
     */
    public ArrayList<FormWorkflow> getForms(Context context, Activity activity) {
        ArrayList<FormWorkflow> forms = new ArrayList<>();
        List<FormWorkflow> customForms = new FormsManager(context, activity).getDataHelper()
                .getFormsWorkflowsByType(Collections.singletonList(CUSTOM));
        for (FormWorkflow form : customForms) {
            // Group id 0 marks a form that is in no folder.
            if (form.getGroupId() == 0) {
                forms.add(form);
            }
        }
        return forms;
    }

    /**
     * The forms in the folder with this group id.
     */
    public ArrayList<FormWorkflow> getFolderForms(Context context, Activity activity, int groupId) {
        // Unlike getForms and searchForms, this is not limited to CUSTOM forms.
        return new ArrayList<>(new FormsManager(context, activity).getDataHelper().getFormWorkflowsByGroupId(groupId));
    }

    /**
     * The custom forms whose name starts with the query, in any folder.
     */
    public ArrayList<FormWorkflow> searchForms(Context context, String query) {
        // The helper's list is returned as is, not copied.
        return new FormsManager(context, null).getDataHelper().getFormsWorkflowsByTypeAndQuery(CUSTOM, query);
    }
}
