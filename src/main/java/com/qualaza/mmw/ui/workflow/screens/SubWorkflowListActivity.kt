/*
 * Shows a screen with two tabs, List and Done, over a ViewPager, and gates the move to the next
 * workflow screen. onCreate hands the current workflow and navigation to a SubWorkflowViewModel,
 * then observes its workflowType so that later changes update both the activity's workflow and the
 * navigation. setupUI builds the tabs and wires the next button, which reads the view model's
 * validation and option lists.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.os.Bundle

import androidx.appcompat.app.ActionBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.adapter.job.SubWorkflowTabAdapter
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.viewmodels.SubWorkflowViewModel
import com.qualaza.mmw.utils.DialogUtils

class SubWorkflowListActivity : WorkflowTypeActivity() {
    val TAG: String = SubWorkflowListActivity::class.java.simpleName
    private var viewModel: SubWorkflowViewModel? = null
    var bar: ActionBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_job_subworkflow_list)

        viewModel = ViewModelProvider(this).get(SubWorkflowViewModel::class.java)
        // Setting the value before observing means the observer below runs as soon as the activity
        // is active, pushing the same workflow into navigation.
        viewModel!!.workflowType.value = workflow
        viewModel!!.navigation = mNavigation
        viewModel!!.workflowType.observe(this, Observer<WorkflowType> { type ->
            workflow = type
            mNavigation.setWorkflow(type)
        })
    }

    override fun setupAttributes() {
    }

    override fun setupUI() {
        val tabLayout: TabLayout = findViewById(R.id.tab_layout)
        val viewPager: ViewPager = findViewById(R.id.content)

        // The adapter must be set before setupWithViewPager, since the tabs are created from the
        // adapter's pages.
        setPagerAdapter(viewPager)
        setTabLayout(viewPager, tabLayout)

        val nextButton = findViewById<FontAwesomeButton>(R.id.btn_next)
        nextButton.setOnClickListener {
            if (!viewModel!!.validationList.isNullOrEmpty()) {
                var areStartedSubworkflowsValid = false
                // The flag becomes true if any entry in subworkflowOptions is required, meaning a
                // required option has not been started yet.
                for (startedSubworkflow in viewModel!!.subworkflowOptions.value!!) {
                    if (startedSubworkflow.isRequired) {
                        areStartedSubworkflowsValid = true
                    }
                }

                // Only the first validation rule is checked. Empty started list: error. Two
                // started with one required option left: error. Otherwise: next screen.
                if (viewModel!!.validationList!![0].rule == "required") {
                    if (viewModel!!.startedSubworkflowOptions.value!!.size == 0) {
                        DialogUtils.alertErrorDialog("Subworkflow List error", viewModel!!.validationList!![0].message, this)
                    } else if (areStartedSubworkflowsValid) {
                        DialogUtils.alertErrorDialog("Subworkflow List error", "You must complete the required sub workflows before you can proceed.", this)
                    } else {
                        initNextWorkflowScreen()
                    }
                }
            } else
                initNextWorkflowScreen()
        }
    }

    private fun setPagerAdapter(viewPager: ViewPager) {
        viewPager.adapter = SubWorkflowTabAdapter(supportFragmentManager)
    }

    private fun setTabLayout(viewPager: ViewPager, tabLayout: TabLayout) {
        tabLayout.setupWithViewPager(viewPager)
        // This throws unless the adapter supplies at least two pages.
        tabLayout.getTabAt(0)!!.text = "List"
        tabLayout.getTabAt(1)!!.text = "Done"
    }
}
