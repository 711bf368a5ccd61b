/*
 * Shows a summary list of the sub-workflow options already started, with column headers switched
 * on by the checklist's options. onCreateView assigns binding before it calls setupUI, and that
 * order is required because setupUI reads binding. setupUI observes the started options on the
 * activity-shared view model. Each emission builds a new layout manager and a new adapter from the
 * emitted list together with the view model's options list, workflow type, clickable flag and
 * navigation. Header visibility is set once per setupUI call, outside the observer.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualaza.mmw.R
import com.qualaza.mmw.databinding.FragmentSubworkflowCompleteListBinding
import com.qualaza.mmw.ui.adapter.SubworkflowOptionsSummaryAdapter
import com.qualaza.mmw.ui.workflow.screens.viewmodels.SubWorkflowViewModel

/**
 * A simple [Fragment] subclass.
 */
class SubWorkflowCompleteFragment : Fragment() {
    private val TAG = javaClass.simpleName
    private lateinit var binding: FragmentSubworkflowCompleteListBinding
    /**
     * Activity-scoped, so any other fragment of the same activity that requests
     * SubWorkflowViewModel this way gets this same instance and its state.
     */
    private val viewModel by activityViewModels<SubWorkflowViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subworkflow_complete_list, container, false)
        setupUI()
        return binding.root
    }

    fun setupUI() {
        // The observer is bound to the view lifecycle, so it stops delivering once the view is
        // destroyed. startedSubworkflowOptions, optionsList and workflowType.value must all be
        // non-null here, or the !! throws.
        viewModel.startedSubworkflowOptions!!.observe(viewLifecycleOwner, Observer {
            val layoutManager = LinearLayoutManager(requireContext())
            binding.rcylvwItems.layoutManager = layoutManager
            val subworkflowSummaryAdapter = SubworkflowOptionsSummaryAdapter(
                it,
                viewModel.optionsList!!,
                viewModel.workflowType.value!!,
                viewModel.mChecklistClickable,
                requireContext(),
                viewModel.workflowType.value!!.currentScreen,
                viewModel.navigation
            )
            binding.rcylvwItems.adapter = subworkflowSummaryAdapter
        })
        // Reveal the summary column headers configured for this checklist
        for (summaryOptions in viewModel.optionsList!!) {
            // Ids are compared as exact strings, and ids that match nothing are ignored. This loop
            // only ever makes headers visible, so an unmatched header keeps the visibility set in
            // its layout.
            if (summaryOptions.id.equals("show_photos_count")) {
                binding.txtvwTitlePhotos.visibility = View.VISIBLE
            } else if (summaryOptions.id.equals("show_actions_count")) {
                binding.txtvwTitleActions.visibility = View.VISIBLE
            } else if (summaryOptions.id.equals("ahow_status")) {
                binding.txtvwTitleStatus.visibility = View.VISIBLE
            }
        }
    }
}
