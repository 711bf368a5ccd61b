/*
 * Shows forms shared between users, read from a Room table through LiveData, and lets the user
 * flip their order by completion time. On view creation a background FormsManager call starts
 * while the fragment observes the DAO. Each emission swaps in a new adapter over the emitted list
 * and re-sorts it. The sort direction is seeded from a preference when the options menu is built
 * and toggled by the sort item; sortWorkflows sorts the held list in place and notifies the
 * adapter. Clicking a row either reports that the form is not yet processed or downloads its
 * completed export.
 */
package com.qualaza.mmw.ui.menu.forms.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.database.room.forms.FormsShared
import com.qualaza.mmw.processes.managers.ExportsManager
import com.qualaza.mmw.processes.managers.FormsManager
import com.qualaza.mmw.ui.adapter.menu.FormsSharedAdapter
import com.qualaza.mmw.ui.listeners.menu.forms.ListListener
import com.qualaza.mmw.ui.menu.forms.FormActivity
import com.qualaza.mmw.ui.menu.forms.fragments.viewModels.FormsViewModel
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.Log
import com.pixplicity.easyprefs.library.Prefs

import java.util.Collections
import java.util.Comparator

import org.jetbrains.anko.doAsync

class SharedFormsFragment : Fragment(), ListListener {
    /**
     * Shown in onAttach and hidden on each LiveData emission, so it stays up until the query first
     * emits.
     */
    private var progressBarDialog: ProgressDialog? = null

    var listener: FormActivity? = null
    private var model: FormsViewModel? = null
    private val TAG: String = "SharedFormsFragment"
    /**
     * Holds the latest emitted list; the adapter is given this same object, which is why
     * sortWorkflows only notifies the adapter after sorting.
     */
    private var sharedFormsList: List<FormsShared>? = null
    private var adapter: FormsSharedAdapter? = null
    // 98 sorts by completion time ascending, 99 descending
    private var sortDirection: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_forms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The FormsManager call runs on a background thread through Anko's doAsync; its result is
        // not read here, and the screen is filled from the Room query below.
        doAsync {
            val mf = FormsManager(requireContext(), null)
            mf.getFormsSharedBetweenUsers();
        }


        requireView().findViewById<RecyclerView>(R.id.rv_folder_list).layoutManager = LinearLayoutManager(activity)

        this.model = ViewModelProviders.of(this).get(FormsViewModel::class.java)

        // Observed with viewLifecycleOwner, so updates stop when the fragment's view is destroyed.
        val forms = DataModel.getInstance().roomDb.FormsSharedDao().getFormsShared()


        // Each emission replaces both the list and the adapter. The new rows are then sorted in
        // the current direction.
        forms.observe(viewLifecycleOwner, object : Observer<List<FormsShared>?> {
            override fun onChanged(list: List<FormsShared>?) {
                sharedFormsList = list;
                this@SharedFormsFragment.adapter = FormsSharedAdapter(list!!, this@SharedFormsFragment.context, this@SharedFormsFragment)
                requireView().findViewById<RecyclerView>(R.id.rv_folder_list).adapter = this@SharedFormsFragment.adapter
                sortWorkflows()
                progressBarDialog!!.hide()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_forms_complete, menu)

        menu.findItem(R.id.menuSort)

        // "completed_time" maps to ascending (98). Any other value containing "des" maps to
        // descending (99). Other values leave the direction null, which sortWorkflows treats as
        // ascending.
        val currentSort = Prefs.getString("default_completed_form_order", "completed_time")
        if (currentSort == "completed_time") {
            sortDirection = 98
            this.sortWorkflows()
        } else {
            if (currentSort.contains("des")) {
                sortDirection = 99
                this.sortWorkflows()
            }
        }
    }

    /**
     * Toggles between 98 and 99 only when the available options preference holds exactly the
     * default pair. A null direction is left unchanged, so nothing happens until
     * onCreateOptionsMenu has seeded it. Example: 98 becomes 99 and the list flips to newest
     * first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuSort) {
            val sort = Prefs.getString("available_sort_options", "completed_time,completed_time_desc")
            if (sort == "completed_time,completed_time_desc") {
                val sD = sortDirection;
                if (sD != null && sD == 98) {
                    this.sortDirection = 99
                    this.sortWorkflows();
                } else if (sD != null && sD == 99) {
                    this.sortDirection = 98
                    this.sortWorkflows();
                }
            }
        }

        // Returns the superclass result even when the sort item was handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity)
            // Any Activity host is cast to FormActivity, so attaching to another activity type
            // throws ClassCastException.
            listener = context as FormActivity
        progressBarDialog = ProgressDialog(activity);
        progressBarDialog!!.show();
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Sorts sharedFormsList in place by completedAt, then refreshes the adapter. It does nothing
     * while no rows have arrived, because onCreateOptionsMenu can call it before the first
     * emission. Example: completion times 10, 5, 7 give 5, 7, 10 for null or 98 and 10, 7, 5 for
     * 99. Every row needs a non-null completedAt or the comparator throws.
     */
    fun sortWorkflows() {
        if (this.sharedFormsList != null && this.sharedFormsList!!.count() > 0) {
            when {
                (this.sortDirection == null) || (this.sortDirection == 98) -> {
                    Collections.sort(this.sharedFormsList, object : Comparator<FormsShared> {
                        override fun compare(o1: FormsShared?, o2: FormsShared?): Int {
                            return o1!!.completedAt!!.compareTo(o2!!.completedAt!!);
                        }
                    });
                }
                else -> {
                    Collections.sort(this.sharedFormsList, object : Comparator<FormsShared> {
                        override fun compare(o1: FormsShared?, o2: FormsShared?): Int {
                            return o2!!.completedAt!!.compareTo(o1!!.completedAt!!);
                        }
                    });
                }

            }

            // The adapter is set together with sharedFormsList in onChanged, so it exists whenever
            // the list is non-empty.
            this.adapter!!.notifyDataSetChanged();
        }
    }

    override fun onItemClick(position: Int, workflowType: String, clickType: String) {
        // position is resolved against the list in its current sorted order.
        var form = this.sharedFormsList!![position]

        // A formId of 0 is treated as not yet processed, and an error dialog is shown instead of
        // starting a download.
        if (form.formId!! == 0) {
            DialogUtils.alertErrorDialog("The form you are trying to view hasn't been processed yet, please try again in a couple of minutes.", activity);
        } else {
            Log.d(TAG, "FORM_SHARED - onItemClick")
            val export = ExportsManager();
            // Otherwise the completed export is fetched by form id and UUID, passing the row's
            // export value along with the literal "forms_completed" and "form" arguments.
            export.downloadCompletedExport("forms_completed", this.context, activity, form.formId.toString(), form.formUUiD, "form", form.export, true)
        }

    }

    /**
     * Part of ListListener but does nothing on this screen.
     */
    override fun onFolderClick(folderId: Int, folderName: String) {
    }
}
