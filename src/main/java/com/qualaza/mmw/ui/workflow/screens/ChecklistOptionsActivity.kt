/*
 * Shares the activity's workflow with a WorkflowViewModel. Whenever the view model's
 * navigateForward live data emits, it saves the workflow held by the view model and opens the next
 * screen. Once the first run sets hasValidationPassed, later emissions do nothing while the flag
 * stays set.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.qualaza.mmw.R
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.viewmodels.WorkflowViewModel

class ChecklistOptionsActivity : WorkflowTypeActivity() {
    private lateinit var viewModel: WorkflowViewModel

    override fun setupAttributes() {}

    override fun setupUI() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_checklist_options)

        viewModel = ViewModelProvider(this).get(WorkflowViewModel::class.java)

        // Set the workflow type on the view model.
        viewModel!!.workflowType.value = workflow

        // The observer ignores the emitted Boolean, so true and false both trigger onContinue.
        // With the activity as owner, delivery stops once the activity is destroyed.
        viewModel!!.navigateForward.observe(this as LifecycleOwner, Observer<Boolean> {
            onContinue()
        })
    }

    fun onContinue() {
        if (!hasValidationPassed) {
            hasValidationPassed = true
            // Save the workflow held by the view model.
            workflow = viewModel!!.workflowType.value
            saveWorkflow(workflow)

            // Init next screen.
            initNextWorkflowScreen()
        }
    }

}
