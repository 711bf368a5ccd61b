/*
 * Callback contract that hands a clicked job's workflow to its implementer.
 */
package com.qualaza.mmw.processes.listeners

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType

interface JobCalendarListener {
    fun jobClicked(workflow: WorkflowType)
}
