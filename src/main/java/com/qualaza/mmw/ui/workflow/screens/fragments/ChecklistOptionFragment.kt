/*
 * Shows the current workflow's checklist options in a list and lets the user select or clear all
 * of them at once. In onActivityCreated the fragment copies the activity-shared workflow type into
 * its own view model. It then mirrors each loaded option list back into that workflow and, on a
 * forward-navigation event, publishes the workflow and the event to the shared model. setupUI runs
 * last because it reads the options' current value directly.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualaza.mmw.databinding.ChecklistOptionFragmentBinding
import com.qualaza.mmw.ui.adapter.ChecklistOptionsAdapter
import com.qualaza.mmw.ui.workflow.screens.viewmodels.ChecklistOptionViewModel
import com.qualaza.mmw.ui.workflow.screens.viewmodels.WorkflowViewModel

/**
 * A simple [Fragment] subclass.
 * Use the [ChecklistOptionFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ChecklistOptionFragment : Fragment() {
    private lateinit var viewModel: ChecklistOptionViewModel
    private val workflowModel: WorkflowViewModel by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; every !! use assumes that window.
     */
    private var binding: ChecklistOptionFragmentBinding? = null
    /**
     * Kept from onAttach and used for the adapter, layout manager and divider.
     */
    private var attachedContext: Context? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ChecklistOptionFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, unlike workflowModel, which is shared with the host activity.
        viewModel = ViewModelProvider(this).get(ChecklistOptionViewModel::class.java)
        binding!!.viewModel = viewModel
        val workflowType = workflowModel.workflowType.value
        viewModel._workflowType = workflowType
        viewModel.setupAttributes()

        // 1. set up data observers

        // 1.1 data retrieval listener
        viewModel.checklistOptions!!.observe(viewLifecycleOwner, Observer {
            // Keeps the view model's workflow in step with each new option list.
            viewModel.workflow.checklistOptions = it
        })

        // 1.2 navigation listener
        viewModel.navigateForward!!.observe(viewLifecycleOwner, {
            // The workflow is set before navigateForward, so observers of the navigation event
            // already see the updated workflow.
            workflowModel.workflowType.value = viewModel.workflow
            workflowModel.navigateForward.value = it
        })

        setupUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    // 2. set up view listeners
    fun setupUI() {
        // Requires checklistOptions to already hold a value, because the adapter is built from
        // that list as it stands now.
        val adapter = ChecklistOptionsAdapter(viewModel.checklistOptions!!.value!!,
            attachedContext!!, viewModel)

        // 3. set up visible view elements
        binding!!.listChecklistOptions.layoutManager = LinearLayoutManager(attachedContext)
        binding!!.listChecklistOptions.addItemDecoration(
            DividerItemDecoration(attachedContext, LinearLayoutManager.VERTICAL))
        binding!!.listChecklistOptions.adapter = adapter

        // 2. set up view listeners
        binding!!.checkboxSelectAll.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                viewModel.selectAllChecklistOptions()
                // Every row's selection may have changed, so the whole list is redrawn.
                adapter.notifyDataSetChanged()
            } else {
                viewModel.deselectAllChecklistOptions()
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment keeps no views after its view is gone; the next onCreateView
        // inflates a new binding.
        binding = null
    }

    companion object {
        /**Use this factory method to create a new instance of this fragment**/
        fun newInstance(): ChecklistOptionFragment {
            return ChecklistOptionFragment()
        }
    }
}
