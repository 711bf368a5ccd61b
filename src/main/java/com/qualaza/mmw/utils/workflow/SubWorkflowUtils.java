/*
 * Builds a sub-workflow job from a stored template. It looks the template up by key and company id
 * in SubWorkflowTemplateAdaptor, reads the template's JSON by server id, and parses that JSON into
 * a WorkflowType through WorkflowManager. A null result means the template or its JSON is missing.
 */
package com.qualaza.mmw.utils.workflow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualaza.mmw.data.database.adaptors.SubWorkflowTemplateAdaptor;
import com.qualaza.mmw.models.workflow.questions.Question;
import com.qualaza.mmw.models.workflow.questions.QuestionAdapter;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.ScreenAdapter;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowAdapter;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.Workflow;
import com.qualaza.mmw.processes.managers.WorkflowManager;
import com.pixplicity.easyprefs.library.Prefs;

public class SubWorkflowUtils {

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Question.class, new QuestionAdapter())
            .registerTypeAdapter(Screen.class, new ScreenAdapter())
            .registerTypeAdapter(Workflow.class, new WorkflowAdapter())
            .excludeFieldsWithoutExposeAnnotation()
            .serializeNulls()
            .create();

    @Nullable
    public static WorkflowType getSubworkflowByKey(@NonNull String key, @NonNull Context context) {
        // The company id comes from preferences as a string, and it is "0" when no company id has
        // been saved.
        String companyId = Prefs.getInt("COMPANY_ID", 0) + "";
        SubWorkflowTemplateAdaptor wfAdaptor = new SubWorkflowTemplateAdaptor(context);
        // Returns null when no template matches both the key and the company.
        WorkflowTemplate wfTemplate = wfAdaptor.getWorkflowTemplateByKey(key, companyId);
        if (wfTemplate != null) {
            WorkflowTemplateJson wfTemplateJson = wfAdaptor.getWorkflowTemplateJsonByServerId(wfTemplate.getServerId(), companyId);
            // If the template's JSON row is missing, no sub-workflow is returned.
            if (wfTemplateJson == null) {
                return null;
            }
            // The JSON is parsed as a job named "Sub-Workflow".
            WorkflowType workflow = WorkflowManager.parseStringToWorkflowJob("Sub-Workflow", wfTemplateJson.getTemplateJson(), context);
            // Records which template the job came from, by the template's server id.
            workflow.setWorkflowTemplateId(wfTemplate.getServerId());
            return workflow;

        }
        return null;
    }
}
