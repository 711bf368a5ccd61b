package com.qualaza.mmw.models.workflow.form;

import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson;

/**
 * The JSON template of a form workflow; same shape as a job workflow template.
 */
public class FormWorkflowJson extends WorkflowTemplateJson {

    /**
     * Adds no fields of its own; parsing is the same as for WorkflowTemplateJson.
     */
    public FormWorkflowJson() {
    }
}
