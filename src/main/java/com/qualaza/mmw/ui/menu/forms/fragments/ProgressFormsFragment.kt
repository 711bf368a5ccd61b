/*
 * Lists incomplete forms and, when one is tapped, reopens it at the screen where it was left. The
 * fragment fetches rows from FormsViewModel in onViewCreated and passes itself to the adapter as
 * the click listener, so taps arrive in onFormClick. That method loads the form by UUID, decides
 * whether it is in a sub-workflow, a task workflow or the main flow, and resolves the screen and
 * matching navigation state. It then starts that screen's activity with those extras and finishes
 * the host. A progress dialog shown in onAttach is hidden once the list is bound.
 */
package com.qualaza.mmw.ui.menu.forms.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.SubWorkflowNav
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.SubWorkflow
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.TaskWorkflow
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task
import com.qualaza.mmw.processes.navigation.Navigation
import com.qualaza.mmw.ui.adapter.menu.FormsProgressAdapter
import com.qualaza.mmw.ui.listeners.menu.forms.FormListener
import com.qualaza.mmw.ui.menu.forms.FormActivity
import com.qualaza.mmw.ui.menu.forms.fragments.viewModels.FormsViewModel
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import java.io.Serializable

class ProgressFormsFragment : Fragment(), FormListener {
    /**
     * Set in onAttach by casting the context, so the host must be a FormActivity; cleared in
     * onDetach.
     */
    var listener: FormActivity? = null
    private var model: FormsViewModel? = null
    private val TAG: String = "ProgressFormsFragment"
    /**
     * Created and shown in onAttach and hidden in onViewCreated with !!, so it relies on onAttach
     * having run first.
     */
    private var progressBarDialog: ProgressDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rv_folder_list).layoutManager = LinearLayoutManager(activity)

        model = ViewModelProviders.of(this).get(FormsViewModel::class.java)

        // The list is fetched once and bound directly; later changes to the forms do not refresh
        // it.
        val list = this.model!!.incompletedForms(this.context, 4)
        requireView().findViewById<RecyclerView>(R.id.rv_folder_list).adapter = FormsProgressAdapter(list, this.context, this!!
        )
        progressBarDialog!!.hide()
    }

    override fun onFormClick(formUUID: String) {
        val form = FormWorkflowUtils.getWorkflowByUuid(formUUID, context);

        var screen: Screen? = null;
        var navi: SubWorkflowNav? = null;
        var task: Task? = null;

        // Plain form with no named workflow and no recorded sub-workflow navigation, so the screen
        // comes straight from the form's current screen id.
        if ((form.currentWorkflow == null) && (form.job.subWorkflowNav.count() == 0)) {
            screen = form.getCurrentScreen(form.currentScreenId);
        } else if (form.currentWorkflow != "main") {
            var subFlow = SubWorkflowUtils.getSubworkflowByKey(form.currentWorkflow, this.context)
            subFlow!!.job = form.job;

            if (subFlow is SubWorkflow) {
                navi = form.getSubWorkflowNav(form.currentWorkflow);

                // With no in-progress navigation record, the completion record for the same
                // workflow key is used instead.
                if (navi == null) {
                    navi = form.getSubWorkflowCompletion(form.currentWorkflow);
                }

                screen = subFlow.getScreen(navi.currentScreen);

                // If the saved screen id does not resolve in the sub-flow, the form restarts at
                // the sub-flow's first screen.
                if (screen == null) {
                    screen = subFlow.getScreen(subFlow.firstScreen);
                }

                // A record without a key gets the current workflow key and the sub-flow's
                // navigation before it is sent to the next activity.
                if (navi.workflowKey == null) {
                    navi.workflowKey = form.currentWorkflow;
                    navi.navigation = subFlow.navigation;
                }
            } else if (subFlow is TaskWorkflow) {
                // Task flows carry the started task instead of a navigation record, and the screen
                // still comes from the form's current screen id.
                task = form.taskManager.getTask(form.taskManager.tasksStartedId);
                screen = subFlow.getScreen(form.currentScreenId);
            }
        } else {
            screen = form.getCurrentScreen(form.currentScreenId);
        }

        val nextView = WorkflowUtils.getClassForScreen(screen);
        val startSubflow = Intent(this.activity, nextView);
        startSubflow.putExtra(Navigation.WORKFLOW_TYPE, Navigation.FORM)
        // Seeded with the form's stored screen id; the task and plain branches below overwrite it
        // with the resolved screen's id, while the sub-workflow branch keeps it and writes the
        // resolved id into the navigation record instead.
        startSubflow.putExtra("CURRENT_SCREEN_ID", form.currentScreenId)
        startSubflow.putExtra("WORKFLOW_TYPE", Navigation.FORM);
        startSubflow.putExtra("form_id", formUUID);

        // At most one navigation payload is attached: the sub-workflow record if present, else the
        // task, else none.
        if (navi != null) {
            navi.currentScreen = screen!!.id;
            startSubflow.putExtra("SUBWORKFLOW_NAVIGATION", navi as Serializable);
        } else if (task != null) {
            startSubflow.putExtra("TASK_NAVIGATION", task as Serializable)
            startSubflow.putExtra("CURRENT_SCREEN_ID", screen!!.id)
        } else {
            startSubflow.putExtra("CURRENT_SCREEN_ID", screen!!.id)
        }

        // The next screen opens in a new task and the host activity is finished rather than left
        // beneath it.
        startSubflow.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        activity!!.startActivity(startSubflow);
        activity!!.finish();
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity)
            listener = context as FormActivity
        // The dialog appears as soon as the fragment attaches and stays up until the list is
        // bound.
        progressBarDialog = ProgressDialog(activity);
        progressBarDialog!!.show();
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

}
