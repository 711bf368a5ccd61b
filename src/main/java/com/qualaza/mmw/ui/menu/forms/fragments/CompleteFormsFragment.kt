/*
 * Shows completed forms in a list, sorts them by completion time, and reacts to taps by reopening
 * a form read-only or downloading its PDF export. onAttach shows a progress dialog. onViewCreated
 * hides it after loading the forms from FormsViewModel and binding FormsDoneAdapter, with this
 * fragment as the adapter's ListListener. Menu creation reads the stored order preference into
 * sortDirection, and sortWorkflows sorts completedFormsList in place before notifying the adapter.
 * onItemClick finds the tapped form in that same list by position, so the list order must match
 * what the adapter displays.
 */
package com.qualaza.mmw.ui.menu.forms.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.exception.CannotFindScreenException
import com.qualaza.mmw.models.workflow.form.CompletedForm
import com.qualaza.mmw.processes.managers.ExportsManager
import com.qualaza.mmw.processes.navigation.Navigation
import com.qualaza.mmw.ui.adapter.menu.FormsDoneAdapter
import com.qualaza.mmw.ui.listeners.menu.forms.ListListener
import com.qualaza.mmw.ui.menu.forms.FormActivity
import com.qualaza.mmw.ui.menu.forms.fragments.viewModels.FormsViewModel
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import com.pixplicity.easyprefs.library.Prefs

import java.util.Collections

/**
 * A fragment representing a list of completed forms.
 * It handles taps on the list itself through the [ListListener] interface.
 */
class CompleteFormsFragment : Fragment(), ListListener {

    private val TAG = "CompleteFormsFragment"

    /**
     * Holds the host only when the attached context is an Activity; the cast throws if that
     * Activity is not a FormActivity, and onDetach clears it.
     */
    var listener: FormActivity? = null

    private var model: FormsViewModel? = null
    /**
     * Null until onViewCreated fills it; sortWorkflows reorders this list in place, and
     * onItemClick reads it by tapped position.
     */
    private var completedFormsList: ArrayList<CompletedForm>? = null
    /**
     * Created and shown in onAttach, then hidden at the end of onViewCreated.
     */
    private var progressBarDialog: ProgressDialog? = null

    private var adapter: FormsDoneAdapter? = null

    /**
     * Stays null when the stored order is neither the default nor contains "des", and then the
     * sort icon never toggles; 98 picks ascending order and any other non-null value picks
     * descending.
     */
    private var sortDirection : Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The setHasOptionsMenu call below makes the menu and sort callbacks run for this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment

        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_forms, container, false)
    }

    /*
      Called to have the fragment instantiate its user interface view
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rvForms = requireView().findViewById<RecyclerView>(R.id.rv_folder_list)
        rvForms.layoutManager = LinearLayoutManager(activity)

        model = ViewModelProviders.of(this).get(FormsViewModel::class.java)
        // Loads the completed forms with type 4, the same form_type value onItemClick later sends
        // to the opened screen.
        completedFormsList = model!!.completedForms(context, 4)

        // Passing this fragment as the listener routes list taps to onItemClick and onFolderClick.
        adapter = FormsDoneAdapter(completedFormsList!!, context, this)
        requireView().findViewById<RecyclerView>(R.id.rv_folder_list).adapter = adapter

        // Relies on onAttach having created the dialog, which the fragment lifecycle runs before
        // the view is created.
        progressBarDialog!!.hide()


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_forms_complete, menu)
        menu.findItem(R.id.menuSort)

        val sortPreference = Prefs.getString("default_completed_form_order","completed_time")

        // The default "completed_time" value sets 98, which sorts oldest first.
        if (sortPreference.equals("completed_time")) {
            sortDirection = 98
            sortWorkflows()
        }
        else
        {
            // A value containing "des" sets 99 (descending); any other value leaves the list
            // unsorted and sortDirection null.
            if (sortPreference.contains("des"))
            {
                sortDirection = 99
                sortWorkflows()
            }
        }
    }

    /**
     * Returns the superclass result even when the sort icon was handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        //When the sort icon is tapped in the sort menu perform a sort
        if (item.itemId == R.id.menuSort) {

            val availableSortSettings = Prefs.getString("available_sort_options","completed_time,completed_time_desc")

            // The icon toggles only when the stored options string is exactly this pair; any other
            // value leaves taps without effect. For example, with sortDirection 98 a tap sets 99
            // and the list turns newest first.
            if (availableSortSettings.equals("completed_time,completed_time_desc")) {
                if (sortDirection == 98) {
                    sortDirection = 99
                    sortWorkflows()
                } else if (sortDirection == 99) {
                    sortDirection = 98
                    sortWorkflows()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Activity) {
            listener = context as FormActivity
        }
        // Shown on attach so that loading in onViewCreated happens behind a progress indicator.
        progressBarDialog = ProgressDialog(activity)
        progressBarDialog!!.show()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    //Sorts the completed forms by completion time based on direction; 98 or unset is ascending.
    fun sortWorkflows() {
        // A null or empty list skips sorting, but the adapter is still notified, so the adapter
        // must already exist.
        if (completedFormsList != null){
            if (completedFormsList!!.size > 0) {
                // The descending order compares o2 to o1 and the ascending order compares o1 to
                // o2; each form needs a non-null completedAt or the comparator throws.
                if (sortDirection != null && sortDirection != 98) {
                    Collections.sort(completedFormsList!!, Comparator { o1, o2 -> o2.completedAt!!.compareTo(o1.completedAt!!) })
                } else {
                    Collections.sort(completedFormsList!!, Comparator { o1, o2 -> o1.completedAt!!.compareTo(o2.completedAt!!) })
                }
            }
        }

        adapter!!.notifyDataSetChanged()

    }

    //When the user taps the item in the list perform the following
    override fun onItemClick(position: Int, workflowType: String, clickType: String) {

        // Any clickType containing "view_only" reopens the form; every other click takes the
        // export path.
        if (clickType.contains("view_only"))
        {
            // The position indexes completedFormsList directly, so it must follow the list's
            // current sorted order.
            val workflow = FormWorkflowUtils.getWorkflowByUuid(completedFormsList!![position].formUUID, context)
            // Marks the workflow complete and stores it again before any screen is launched.
            workflow.setComplete(true)
            FormWorkflowUtils.insertWorkflow(workflow, context)

            //Begin workflow at the current screen
            var screen = workflow.getCurrentScreen(workflow.firstScreen)
            try {
                //Get the class for corresponding screen
                val screenClass = WorkflowUtils.getClassForScreen(screen)

                val intent = Intent(activity, screenClass)
                intent.putExtra(Navigation.WORKFLOW_TYPE, Navigation.FORM)
                intent.putExtra("CURRENT_SCREEN_ID", screen.id)
                intent.putExtra("form_workflow_id", workflow.workflowTemplateId)
                intent.putExtra("form_workflow_version", workflow.form.formWorkflowVersion)
                intent.putExtra("form_type", 4)
                intent.putExtra("WORKFLOW_TYPE", Navigation.FORM)
                intent.putExtra("form_folder_id", workflow.form.formGroupId)
                intent.putExtra("form_folder_name", workflow.form.formGroupName)

                // Adding Optional data
                if (workflow.form.formId != "0"){
                    intent.putExtra("form_id", workflow.form.formId)
                }

                // Both branches write form_id, so a non-null uuid replaces the formId put just
                // above; with formId "0" and no uuid, the extra is left out.
                if (workflow.form.uuid != null){
                    intent.putExtra("form_id", workflow.form.uuid)
                }

                //Start the activity in a new task
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The screen is launched in a new task, and then the host activity finishes and
                // leaves the stack.
                activity!!.startActivity(intent)

                // Finish activity
                activity!!.finish()

            } catch (exception: CannotFindScreenException) {
                exception.printStackTrace()

                var screenName = "Could not locate activity for target screen"

                // The error text gains the screen id if present, else its name, else it stays
                // generic.
                if (screen.id != null){
                    screenName +=  ": ${screen.id}"
                }
                else if (screen.name != null){
                    screenName += ": ${screen.name}"
                }

                DialogUtils.alertErrorDialog(
                    "Error loading workflow",
                    screenName,
                    activity
                )


            }
        }
        else
        {
            //If the export setting is turned on, download the completed export.
            if (Prefs.getBoolean("export_completed_forms", false) == true){

                // Reached only when export_completed_forms is on; otherwise a non-view click does
                // nothing.
                val selectedForm = completedFormsList!![position]

                //A form id of 0 indicates that the form has not been sent up to the server yet
                if (selectedForm.formId == "0"){
                    DialogUtils.alertErrorDialog(
                        "The form you are trying to view hasn't been sent upto the server yet, please try again in a couple of minutes.",
                        activity
                    )
                }
                else{

                    // ExportsManager
                    val exportsManager = ExportsManager()

                    //Url data
                    val resourceType = "form"
                    val urlDirectory = "forms_completed"
                    val exportId = selectedForm.formId
                    val exportName = "$exportId.pdf"
                    // For formId "123" this yields companyId/forms_completed/123.pdf, with the
                    // company id taken from DataModel.
                    val relativePath = "${DataModel.getInstance().companyId}/$urlDirectory/$exportName"

                    exportsManager.downloadCompletedExport(
                        urlDirectory,
                        context,
                        activity,
                        selectedForm.formId,
                        selectedForm.formUUID, resourceType, relativePath, true
                    )

                }
            }
        }

    }

    /**
     * Folder taps are ignored by this fragment.
     */
    override fun onFolderClick(folderId: Int, folderName: String) {
        //You can chose to handle callback such as a folder being taped here.
    }
}
