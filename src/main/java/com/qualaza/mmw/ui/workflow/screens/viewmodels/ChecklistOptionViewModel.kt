/*
 * Holds the checklist options for one workflow screen as observable LiveData and records the
 * user's choices on them. _workflowType must be assigned before any other call, because workflow
 * dereferences it with !!. setupAttributes loads the list, and the select and deselect methods
 * change every item in it. onContinueClicked stamps each item with the workflow's id before
 * raising navigateForward, and an async task can replace the list through onTaskComplete.
 */
package com.qualaza.mmw.ui.workflow.screens.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualaza.mmw.data.constants.workflow.attributes.WorkflowAttributes
import com.qualaza.mmw.models.workflow.screen.ChecklistOptions
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.SubWorkflow
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.TaskWorkflow
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener

import java.util.ArrayList

class ChecklistOptionViewModel: ViewModel(),  AsyncTaskCompleteListener<ArrayList<ChecklistOptions>> {
    var _workflowType: WorkflowType? = null
    val workflow: WorkflowType
        get() = _workflowType!!

    val checklistOptions = MutableLiveData<ArrayList<ChecklistOptions>>()
    fun setupAttributes() {
        // Options already stored on the workflow are reused as they are; a null or empty stored
        // list is rebuilt from WorkflowAttributes instead.
        checklistOptions.value = if (workflow.checklistOptions ==  null || workflow.checklistOptions.isEmpty())
            WorkflowAttributes.getChecklistOptions(workflow) else workflow.checklistOptions as ArrayList<ChecklistOptions>
    }

    fun selectAllChecklistOptions() {
        val i = checklistOptions.value
        for (mo in i!!) mo.isSelected = true
        // The same list is assigned back so that observers are notified of the in-place change to
        // its items.
        checklistOptions.value = i
    }
    fun deselectAllChecklistOptions() {
        val i = checklistOptions.value
        for (mo in i!!) mo.isSelected = false
        checklistOptions.value = i
    }

    val navigateForward = MutableLiveData<Boolean>()
    fun onContinueClicked() {
        val i = checklistOptions.value
        for (mo in i!!) {
            if (workflow is TaskWorkflow) mo.taskId = workflow.taskManager.tasksStartedId
            if (workflow is SubWorkflow) mo.subWorkflowId = workflow.uuid
        }
        checklistOptions.value = i
        navigateForward.value = true
    }

    override fun onTaskComplete(result: ArrayList<ChecklistOptions>) {
        checklistOptions.value = result
    }
}
