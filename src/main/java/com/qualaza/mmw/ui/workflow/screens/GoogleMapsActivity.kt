/*
 * Shows the map layout and shares the current workflow through a WorkflowViewModel. When the view
 * model's navigateForward emits, the activity takes the workflow back from the view model, saves
 * it and opens the next workflow screen.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.viewmodels.WorkflowViewModel

class GoogleMapsActivity : WorkflowTypeActivity() {

    override fun setupAttributes() {
    }

    private lateinit var viewModel: WorkflowViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_google_maps)

        // Get ViewModel from Activity
        viewModel = ViewModelProvider(this).get(WorkflowViewModel::class.java)

        // Seeds the view model with the activity's workflow so that onContinue can read the edited
        // copy back.
        viewModel.workflowType.value = workflow

        //Observe data property
        val navigateForward = viewModel.navigateForward
        // The emitted value is ignored, so any emission, true or false, leads to onContinue.
        navigateForward.observe(this, Observer<Boolean> { boolean -> onContinue() })
    }

    /**
     * Saves the workflow and moves on to the next screen
     */
    fun onContinue() {
        // The latch makes repeated emissions do nothing after the first save and navigation.
        if (!hasValidationPassed) {
            hasValidationPassed = true
            setWorkflow(viewModel.workflowType.value as WorkflowType?)
            saveWorkflow(workflow)
            initNextWorkflowScreen()
        }
    }

    override fun setupUI() {}
}
