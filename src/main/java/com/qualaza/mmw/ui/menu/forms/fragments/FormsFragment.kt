/*
 * Shows form folders and form workflows in one RecyclerView, lets the user open a folder, search
 * forms and start a new form workflow. The ViewModel supplies folder contents and search results,
 * and every change of view swaps in a new FormFolderAdapter built from them, with this fragment as
 * its ListListener. A progress dialog created and shown in onAttach stays up until loadForms,
 * called from onViewCreated, hides it, so onAttach must run before anything shows or hides it. A
 * clicked item passes through a Lone Worker preference check before the ViewModel creates the
 * form, and the result launches the screen activity and finishes the host.
 */
package com.qualaza.mmw.ui.menu.forms.fragments

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.exception.CannotFindScreenException
import com.qualaza.mmw.models.menu.routes.forms.FormFolders
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.processes.navigation.Navigation
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.tasks.results.TaskResult
import com.qualaza.mmw.ui.adapter.menu.FormFolderAdapter
import com.qualaza.mmw.ui.features.PanicActivity
import com.qualaza.mmw.ui.features.SessionActivity
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener
import com.qualaza.mmw.ui.listeners.menu.forms.ListListener
import com.qualaza.mmw.ui.menu.forms.FormActivity
import com.qualaza.mmw.ui.menu.forms.fragments.viewModels.FormsViewModel
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import com.pixplicity.easyprefs.library.Prefs

import java.util.Date

/**
 * The adapters built here call back into onFolderClick and onItemClick through ListListener.
 */
class FormsFragment : Fragment(), ListListener {
    private val TAG = "FormsFragment"
    private var model: FormsViewModel? = null
    /**
     * Set on ACTION_DOWN and cleared by the delayed task, ACTION_UP or ACTION_CANCEL; whichever
     * clears it first decides which screen the badge opens.
     */
    private var isLongPress: Boolean = false
    /**
     * A press held this long on the Lone Worker badge takes the panic path instead of the session
     * path.
     */
    private val longClickDuration = 2500// number of milliseconds
    private var progressBarDialog: ProgressDialog? = null
    /**
     * Assigned in onAttach by casting the host, so an Activity host that is not a FormActivity
     * throws ClassCastException; cleared again in onDetach.
     */
    var listener: FormActivity? = null
    /**
     * Stays -1 until a folder is opened, so forms started from the top-level list carry -1 and a
     * null folder name in the launch intent.
     */
    private var formFolderId = -1
    var formFolderName: String? = null
    /**
     * True once a folder has been opened; handleBackPressed only reloads the top-level list while
     * this is set.
     */
    var formsViewed: Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Without this flag the fragment's onCreateOptionsMenu is never called.
        setHasOptionsMenu(true)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_forms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager must be in place before an adapter is attached, or RecyclerView lays
        // out no rows.
        requireView().findViewById<RecyclerView>(R.id.rv_folder_list).layoutManager = LinearLayoutManager(activity)

        // Use ViewModelProviders class to create / get already created ViewModel
        // This will create a new or returns a previously created ViewModel
        model = ViewModelProviders.of(this)
                .get(FormsViewModel::class.java)
        loadForms()
    }

    fun loadForms() {
        // Runs on the calling thread, the main thread here; a null result makes the later non-null
        // assertion throw.
        val folders = model!!.pullFormFolders(context, activity)

        requireView().findViewById<RecyclerView>(R.id.rv_folder_list)
                .adapter =
                FormFolderAdapter(
                        folders!!.formFolders,
                        folders.formWorkflows,
                        context, this
                )
        // Closes the dialog opened in onAttach, so the first list load ends the initial loading
        // state.
        progressBarDialog!!.hide()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            listener = context as FormActivity
        }

        Log.d(TAG, "progressBarDialog")
        // A new dialog is made on each attach and shown at once; it stays visible until loadForms
        // hides it.
        progressBarDialog = ProgressDialog(activity)
        progressBarDialog!!.setMessage("Loading")
        progressBarDialog!!.show()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onFolderClick(folderId: Int, folderName: String) {
        progressBarDialog!!.show()
        // The folder query runs on a background executor, so the RecyclerView update is posted
        // back through runOnUiThread, since views may only be touched on the UI thread.
        AsyncTask.execute {
            // These fields are written on the background thread and read later by onItemClick and
            // handleBackPressed.
            formsViewed = true
            formFolderId = folderId
            formFolderName = folderName
            var folders: FormFolders? = null

            folders = model!!.getFolderForms(context, activity, folderId)

            // Throws if the fragment was detached before the query finished, because activity is
            // then null.
            activity!!.runOnUiThread {
                requireView().findViewById<RecyclerView>(R.id.rv_folder_list)
                        .adapter =
                        FormFolderAdapter(
                                folders!!.formFolders,
                                folders!!.formWorkflows,
                                context, this
                        )
                progressBarDialog!!.hide()
            }
        }
    }

    override fun onItemClick(itemId: Int, workflowType: String, clickType: String) {
        Log.d(TAG, "onItemClicked")
        checkLoneWorkersSetup(
            workflowType,
            itemId
        ) { result ->

            val workflow = result.`object` as WorkflowType
            // The TaskResult object is cast to WorkflowType, and its current screen decides which
            // activity is started.
            val currentScreen: Screen = workflow.getCurrentScreen(workflow.getCurrentScreenId())

            try {
                // getClassForScreen throws CannotFindScreenException when no activity matches the
                // screen; the catch below turns that into an error dialog.
                val intent = Intent(
                    activity,
                    WorkflowUtils.getClassForScreen(currentScreen)
                )
                intent.putExtra(Navigation.WORKFLOW_TYPE, Navigation.FORM)
                intent.putExtra("CURRENT_SCREEN_ID", currentScreen.getID())
                intent.putExtra("form_workflow_id", workflow.getWorkflowTemplateId())
                intent.putExtra("form_workflow_version", workflow.form.formWorkflowVersion)
                // Uses the same type-to-code mapping that createForm passes to the ViewModel.
                when (workflowType) {
                    "HOLIDAY" -> intent.putExtra("form_type", 6)
                    "NEAR_MISS" -> intent.putExtra("form_type", 7)
                    else -> intent.putExtra("form_type", 4)
                }
                intent.putExtra("WORKFLOW_TYPE", Navigation.FORM)
                intent.putExtra("form_folder_id", formFolderId)
                intent.putExtra("form_folder_name", formFolderName)
                // Both branches write the same key, so a non-null uuid replaces a non-"0" formId;
                // for formId "12" with uuid "abc" the extra ends up as "abc".
                if (workflow.form.formId != "0")
                    intent.putExtra("form_id", workflow.form.formId)
                if (workflow.form.uuid != null)
                    intent.putExtra("form_id", workflow.form.uuid)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity!!.startActivity(intent)
                // Finishing the host means Back from the form does not return to this list.
                activity!!.finish()
            } catch (e: CannotFindScreenException) {
                e.printStackTrace()
                var errorMsg = ""
                // The message names the screen by ID when there is one, otherwise by name,
                // otherwise by neither.
                errorMsg = if (currentScreen.getID() != null) {
                    "Could not locate activity for target screen: " + currentScreen.getID()
                } else if (currentScreen.name != null) {
                    "Could not locate activity for target screen: " + currentScreen.name
                } else {
                    "Could not locate activity for target screen"
                }
                DialogUtils.alertErrorDialog(
                        "Error loading workflow",
                        errorMsg,
                        activity
                )

            }
        }
    }

    /**
     * Checks with the LoneWorker system set up by the user. If the app is set up to use it and the session was not yet started, it asks if the user wants to use it and move to the session screen.
     * If the app should not use Lone Workers, the session is already active or the reminder was already seen, the form is created directly.
     *
     * @param workflowType    Type of the form workflow to create.
     * @param itemId          Id of the selected form item.
     * @param newFormListener AsyncTaskCompleteListener for the new workflow being loaded and started.
     */
    fun checkLoneWorkersSetup(
        workflowType: String,
        itemId: Int,
        newFormListener: AsyncTaskCompleteListener<TaskResult>
    ) {
        // The prompt is only possible when the LONE_WORKERS preference is on and the user's
        // session has not started; every other case goes straight to createForm.
        if (Prefs.getBoolean("LONE_WORKERS", false) && !DataModel.getInstance().user.isSessionStarted)
        {
            if (!Prefs.getBoolean("ALREADY_SEEN_LONE_WORKERS_REMIND", false)) {
                val listener: Alerts2ButtonListener = object : Alerts2ButtonListener {
                    override fun onPositiveButton() {

                        val intent = Intent(
                            activity,
                            SessionActivity::class.java
                        )
                        // Choosing Yes opens the session screen without calling createForm, so the
                        // tapped form is not started.
                        startActivity(intent)
                    }

                    override fun onNegativeButton() {

                        createForm(workflowType, itemId, newFormListener)
                    }
                }

                // With the ask-once preference set, the flag is stored before the dialog appears,
                // so the next click skips the prompt whatever the answer.
                if (Prefs.getBoolean("lone_worker_reminder_only_ask_once", false))
                    Prefs.putBoolean("ALREADY_SEEN_LONE_WORKERS_REMIND", true)

                DialogUtils.alert2ButtonDialog(
                        "Would you like to start using the 'Lone Worker' feature?",
                        "Yes",
                        "No",
                        listener,
                        activity
                )
            } else {
                createForm(workflowType, itemId, newFormListener)
            }
        } else {
            createForm(workflowType, itemId, newFormListener)
        }
    }

    /**
     * Chooses the code passed to creatForm from the workflow type: HOLIDAY gives 6, NEAR_MISS
     * gives 7, any other type gives 4, with false and 0 passed unchanged in each case; the
     * listener receives the created workflow, which onItemClick uses to launch it.
     */
    fun createForm(
        workflowType: String,
        itemId: Int,
        newFormListener: AsyncTaskCompleteListener<TaskResult>
    ) {
        when (workflowType) {
            "HOLIDAY" -> model!!.creatForm(context, activity, itemId, false, newFormListener, 6, 0)
            "NEAR_MISS" -> model!!.creatForm(context, activity, itemId,false, newFormListener, 7, 0)
            else -> model!!.creatForm(context, activity, itemId,false, newFormListener, 4, 0)
        }
    }

    /**
     * Does nothing unless a folder was opened, then rebuilds the top-level list and clears
     * formsViewed, while formFolderId and formFolderName keep the last folder's values.
     */
    fun handleBackPressed() {
        if (formsViewed) {
            progressBarDialog!!.show()
            // ViewModelProviders.of(this).get returns the instance already scoped to this
            // fragment, so the stored model is not replaced by a new one.
            model = ViewModelProviders.of(this)
                    .get(FormsViewModel::class.java)
            val folders = model!!.pullFormFolders(context, activity)

            requireView().findViewById<RecyclerView>(R.id.rv_folder_list)
                    .adapter =
                    FormFolderAdapter(
                            folders!!.formFolders,
                            folders.formWorkflows,
                            context, this
                    )
            progressBarDialog!!.hide()
            formsViewed = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from being duplicated when the menu is rebuilt.
        menu.clear()
        inflater.inflate(R.menu.menu_forms, menu)// Inflate menu to add items to action bar if it present.
        if (Prefs.getBoolean("LONE_WORKERS", false)) {
            val mi = menu.findItem(R.id.loneWorkers)
            mi.isVisible = true
            val menuItem = MenuItemCompat.getActionView(mi)

            val tv =
                    menuItem.findViewById<View>(R.id.tvw_warning_badge) as TextView
            // Holding the badge opens the panic screen, a short tap opens the session screen
            menuItem.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Each ACTION_DOWN arms the flag and posts a task to run after
                    // longClickDuration; an ACTION_UP that arrives before then clears the flag, so
                    // the posted task finds it false and does nothing.
                    isLongPress = true;

                    Handler().postDelayed({
                        if (isLongPress) {
                            isLongPress = false
                            val intent = Intent(
                                activity,
                                PanicActivity::class.java
                            )
                            activity!!.startActivity(intent)
                            activity!!.finish()
                        }
                    }, longClickDuration.toLong())
                } else if (event.action == MotionEvent.ACTION_UP && isLongPress) {
                    isLongPress = false
                    val intent = Intent(
                        activity,
                        SessionActivity::class.java
                    )
                    activity!!.startActivity(intent)
                    activity!!.finish()
                } else if (event.action == MotionEvent.ACTION_CANCEL) {
                    isLongPress = false
                }
                // Returning true consumes every touch event, so the action view's own click
                // handling never runs.
                true
            }

            val user = DataModel.getInstance().user
            // The badge blinks only while check-in has lapsed but the session is still running:
            // with a check-in end an hour ago and a session end later today, both tests pass.
            if (user.checkinEnds != null && user.sessionEnds.after(Date()) && user.checkinEnds.before(Date())) {
                tv.visibility = View.VISIBLE
                tv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.blink))
            } else
                tv.visibility = View.GONE
        } else {
            menu.findItem(R.id.loneWorkers).isVisible= false;
        }


        val searchView = menu.findItem(R.id.action_search).actionView as SearchView


        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // An empty query returns to the full folder list, and loadForms also hides the
                // progress dialog.
                if (TextUtils.isEmpty(query)) {
                    loadForms()
                } else {
                    // Single quotes are stripped before searching, so "don't" is searched as
                    // "dont".
                    val queryText = query.replace("'", "")
                    val workflowTypes = model!!.searchForms(context, queryText)
                    // Search results appear as workflows only, with an empty folder list.
                    requireView().findViewById<RecyclerView>(R.id.rv_folder_list)
                            .adapter =
                            FormFolderAdapter(
                                    java.util.ArrayList(),
                                    workflowTypes,
                                    context, this@FormsFragment
                            )
                }
                // Returning false lets SearchView carry out its default submit handling as well.
                return false
            }

            // Runs the same search on every keystroke, on the main thread.
            override fun onQueryTextChange(newText: String): Boolean {
                if (TextUtils.isEmpty(newText)) {
                    loadForms()
                } else {
                    val queryText = newText.replace("'", "")
                    val workflowTypes = model!!.searchForms(context, queryText)
                    requireView().findViewById<RecyclerView>(R.id.rv_folder_list)
                            .adapter =
                            FormFolderAdapter(
                                    java.util.ArrayList(),
                                    workflowTypes,
                                    context, this@FormsFragment
                            )
                }
                return false
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> {
                // Needs an attached context, because context!! throws once the fragment is
                // detached.
                val dialog = Dialog(context!!)
                dialog.setContentView(R.layout.dialog_forms_helper)
                dialog.setTitle("Extra Info.....")
                val btn_ok = dialog.findViewById<View>(R.id.btn_ok) as Button
                btn_ok.setOnClickListener { dialog.dismiss() }
                dialog.show()
                return true
            }
        }
        // Any item other than help falls through to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
