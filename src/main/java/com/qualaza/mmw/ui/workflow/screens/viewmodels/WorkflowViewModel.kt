/*
 * Holds the shared state for a workflow screen. It stores the current workflow type and a flag
 * that signals forward navigation, and both can be observed.
 */
package com.qualaza.mmw.ui.workflow.screens.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType

class WorkflowViewModel: ViewModel() {

    // the workflowType
    var workflowType = MutableLiveData<WorkflowType>()

    //
    // NAVIGATING FORWARD
    //
    val navigateForward = MutableLiveData<Boolean>()

}
