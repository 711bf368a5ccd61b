package com.qualaza.mmw.ui.workflow.screens.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts
import com.qualaza.mmw.data.constants.workflow.attributes.ChecklistOptionsAttributes
import com.qualaza.mmw.data.constants.workflow.attributes.SubworkflowListAttributes
import com.qualaza.mmw.data.constants.workflow.attributes.WorkflowAttributes
import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Validation
import com.qualaza.mmw.processes.navigation.BaseNavigation

/**
 * Holds one screen's workflow and splits its sub-workflow options into started and not-yet-started
 * lists for the view.
 */
class SubWorkflowViewModel: ViewModel() {

    // the workflowType
    var workflowType = MutableLiveData<WorkflowType>()

    // any option checklist
    var optionsList: ArrayList<ChecklistOptionsAttributes.SummaryOptions> ?= null

    // are the summary checklists clickable
    var mChecklistClickable = false

    // validation for options list
    var validationList: ArrayList<Validation>?= null

    // navigation handler, set by the owning screen
    lateinit var navigation: BaseNavigation


    //
    // NAVIGATING FORWARD
    //
    val navigateForward = MutableLiveData<Boolean>()



    //Sub Workflows options
    val subworkflowOptions = MutableLiveData<ArrayList<SubworkflowOptions>>()
    val startedSubworkflowOptions = MutableLiveData<ArrayList<SubworkflowOptions>>()

    // init view model
    init {

        // Both lists start empty so setupAttributes can add to them with !! and never hit null.
        subworkflowOptions.value = arrayListOf()
        startedSubworkflowOptions.value = arrayListOf()
    }

    fun setupAttributes() {

        // Options already on the workflow are reused and the screen attributes are only read when
        // the list is null or empty.
        if (workflowType.value?.subWorkflowOptions != null && workflowType.value?.subWorkflowOptions?.size != 0) {

            // Both lists are rebuilt, so a second call neither adds to the list it reads (after
            // the first call that is the workflow's own list) nor duplicates stored options.
            subworkflowOptions.value = arrayListOf()
            startedSubworkflowOptions.value = arrayListOf()
            for (option in workflowType.value!!.subWorkflowOptions) {
                // An option with a subWorkflowId is one that has been started, so it goes in the
                // started list.
                if (option.subWorkflowId != null) {
                    startedSubworkflowOptions.value!!.add(option)
                } else {
                    subworkflowOptions.value!!.add(option)
                }
            }

        } else {

            // With no stored options the attribute list is treated as all not started, and the
            // started list stays empty.
            subworkflowOptions.value =
                SubworkflowListAttributes.getSubworkflowList(workflowType.value!!.currentScreen, AttributeShortCuts())

            // Stores the list back on the workflow so later calls take the branch above.
            workflowType.value!!.subWorkflowOptions = subworkflowOptions.value
            // Reassigns the same value so observers of workflowType are told it changed.
            workflowType.value = workflowType.value
        }



        optionsList = ChecklistOptionsAttributes.getSummaryOptions(workflowType.value!!.currentScreen)
        // Clickability defaults to false when the screen has no "subworkflow_clickable" attribute.
        mChecklistClickable = AttributeShortCuts().availableAttr(workflowType.value!!.currentScreen, "subworkflow_clickable", false)
        validationList = WorkflowAttributes.getScreenValidation(workflowType.value!!.currentScreen)
    }



}
