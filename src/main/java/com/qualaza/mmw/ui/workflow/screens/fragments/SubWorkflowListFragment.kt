/*
 * Lists the available sub-workflow options and navigates into the one the user picks. setupUI
 * first calls setupAttributes on the activity-shared view model and then observes its
 * subworkflowOptions. Each non-null emission replaces the RecyclerView's adapter with a
 * SubWorkflowListAdapter that gets this fragment as its click listener. Clicks come back through
 * subWorkflowOption, which passes the option and its subworkflowKey to the view model's
 * navigation.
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
import com.qualaza.mmw.databinding.FragmentSubworkflowListBinding
import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions
import com.qualaza.mmw.processes.listeners.SubworkflowClickListener
import com.qualaza.mmw.ui.adapter.job.SubWorkflowListAdapter
import com.qualaza.mmw.ui.workflow.screens.viewmodels.SubWorkflowViewModel

/**
 * A simple [Fragment] subclass.
 */
class SubWorkflowListFragment : Fragment(), SubworkflowClickListener {
    private val TAG = javaClass.simpleName
    private lateinit var binding: FragmentSubworkflowListBinding
    private val viewModel by activityViewModels<SubWorkflowViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subworkflow_list, container, false)
        setupUI()

        return binding.root
    }

    fun setupUI() {
        // Runs on every view creation, before subworkflowOptions is read with !!, which throws if
        // that property is still null at this point.
        viewModel.setupAttributes()
        viewModel.subworkflowOptions!!.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped, so the previous adapter stays in place.
            it?.let {
                val layoutManager = LinearLayoutManager(requireContext())
                binding.rcylvwItems.layoutManager = layoutManager
                val subWorkflowListAdapter = SubWorkflowListAdapter(
                    it as ArrayList<SubworkflowOptions>,
                    this
                )
                binding.rcylvwItems.adapter = subWorkflowListAdapter
            }
        })
    }

    override fun subWorkflowOption(option: SubworkflowOptions?) {
        // A null option throws at option!!. The key is passed both on its own and inside the
        // option.
        viewModel.navigation.navigateFromSubWorkflowOptionToWorkflow(
            false,
            option!!.subworkflowKey,
            option
        )
    }
}
