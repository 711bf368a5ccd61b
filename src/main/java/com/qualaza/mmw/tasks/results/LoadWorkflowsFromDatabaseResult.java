/*
 * A TaskResult carrying a list of WorkflowType objects and a template count.
 */
package com.qualaza.mmw.tasks.results;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;

import java.util.ArrayList;

public class LoadWorkflowsFromDatabaseResult extends TaskResult{
    public int getNumberOfTemplates() {
        return numberOfTemplates;
    }

    private ArrayList<WorkflowType> workflows;
    /**
     * Stays 1 unless setNumberOfTemplates is called.
     */
    private int numberOfTemplates =1;
    /**
     * workflows stays null until setWorkflows is called.
     */
    public LoadWorkflowsFromDatabaseResult(){

    }
    public LoadWorkflowsFromDatabaseResult(ArrayList<WorkflowType>workflows){
        this.workflows = workflows;
    }

    public ArrayList<WorkflowType> getWorkflows() {
        return workflows;
    }

    public void setWorkflows(ArrayList<WorkflowType> workflows) {
        this.workflows = workflows;
    }

    public void setNumberOfTemplates(int numberOfTemplates) {
        this.numberOfTemplates = numberOfTemplates;
    }
}
