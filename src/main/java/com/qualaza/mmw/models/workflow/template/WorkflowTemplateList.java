/*
 * Pairs a list of current WorkflowTemplate objects with a list of deleted ones, using the same
 * fields as GetWorkflowTemplates. The default constructor leaves both lists null, so callers must
 * check them before iterating.
 */
package com.qualaza.mmw.models.workflow.template;

import java.util.ArrayList;

public class WorkflowTemplateList {
    ArrayList<WorkflowTemplate> templates;
    ArrayList<WorkflowTemplate> deleted_templates;

    public WorkflowTemplateList() {
    }

    public ArrayList<WorkflowTemplate> getTemplates() {
        return templates;
    }

    public void setTemplates(ArrayList<WorkflowTemplate> templates) {
        this.templates = templates;
    }

    public ArrayList<WorkflowTemplate> getDeletedTemplates() {
        return deleted_templates;
    }

    public void setDeletedTemplates(ArrayList<WorkflowTemplate> templates) {
        this.deleted_templates = templates;
    }
}
