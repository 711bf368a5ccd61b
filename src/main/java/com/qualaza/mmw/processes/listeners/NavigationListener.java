/*
 * Callback interface through which navigation work hands results back to a caller, including a
 * workflow and its key, assignment and prevent-action flags, an activity log string and requests
 * for check messages or a hold-icon refresh.
 */
package com.qualaza.mmw.processes.listeners;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;

public interface NavigationListener {

    void returnWorkflow(WorkflowType workflow);

    void currentUnAssigned(boolean unAssigned);

    void updateItemHoldIcon();

    void performCheckMessages(String path);

    void returnPeventAction(boolean preventAction);

    void returnActivityLog(String result);

    void returnWorkflowKey(String workflowKey);
}
