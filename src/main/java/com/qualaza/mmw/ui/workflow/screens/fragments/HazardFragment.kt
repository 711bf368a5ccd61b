/*
 * Shows the hazards of one checklist question as an expandable list, with each hazard as a group
 * and its control measures as children, and lets the user add more hazards from custom lists.
 * onCreateView takes the workflow, screen and database adapters from the host HazardActivity, then
 * onViewCreated runs setupUI, which picks the question by its argument index, applies its options
 * and groups its measures by hazard name into displayData. addHazard offers the custom lists not
 * yet shown in a multi-select spinner and writes each picked list into the question, displayData
 * and the list adapter together. On pause, displayData is written back into the question's
 * measures, and photos the activity collected are attached to measures with a matching UUID.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TableRow
import androidx.fragment.app.Fragment
import com.google.gson.internal.LinkedTreeMap
import com.qualaza.mmw.R
import com.qualaza.mmw.data.database.adaptors.CustomListsAdapter
import com.qualaza.mmw.data.database.adaptors.ListItemsAdapter
import com.qualaza.mmw.models.workflow.Hazard
import com.qualaza.mmw.models.workflow.customlists.CustomListItem
import com.qualaza.mmw.models.workflow.customlists.CustomLists
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ControlMeasures
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo
import com.qualaza.mmw.ui.adapter.HazardListAdapter
import com.qualaza.mmw.ui.custom.MultiSelectSpinner.MultiSpinner
import com.qualaza.mmw.ui.workflow.screens.HazardActivity
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.LoggingUtils
import java.util.Arrays
import java.util.UUID

/**
 * hazardsListKey names the custom list whose first item holds the comma-separated names of the
 * lists addHazard can offer; the empty default is passed to the lookup unchanged.
 */
class HazardFragment(var hazardsListKey: String = ""): Fragment() {
    var mInflater: LayoutInflater? = null
    var mWorkflow: WorkflowType? = null
    var mScreen: Screen? = null
    var list: ExpandableListView? = null
    var v: View? = null
    var question: ChecklistQuestion? = null
    var showPhotos: Boolean = false
    var showNotes: Boolean = false
    var photoCount: Boolean = false
    var hasNoteCheck: Boolean = false
    /**
     * This flag and the others around it start at their defaults and are changed only by
     * getOptions, which must run before the HazardListAdapter is built, because the adapter
     * receives their values then.
     */
    var forceRemovalNote: Boolean = false
    var allowControlRemoval: Boolean = true
    var allowHazardRemoval: Boolean = false
    var validation = ""
    var adapter: HazardListAdapter? = null
    private val TAG = javaClass.simpleName
    /**
     * Maps each shown hazard name to its measures list; setupUI, addHazard, onPause and
     * updateHazardPhotos all read or fill this same map.
     */
    private val displayData = HashMap<String, ArrayList<ControlMeasures>>()
    private val hazards = ArrayList<Hazard>()
    private var listsAdapter: CustomListsAdapter? = null
    private var itemsAdapter: ListItemsAdapter? = null

    override fun onResume() {
        super.onResume()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    override fun onPause() {
        super.onPause()
        // Rebuilds the measures list from displayData, so whatever the adapter left in the
        // per-hazard lists (removals included) replaces the displayed measures. Measures of lists
        // not displayed (a null name, or a name a later list also has) are kept first. The rest
        // follow HashMap iteration order, not the order the hazards were added in.
        val shown = displayData.values.flatten()
        // A measure counts as shown when it equals any measure in displayData, so unshown measures
        // keep their place at the front of the rebuilt list.
        question!!.checklistHazard.measures = ArrayList<ControlMeasures?>(question!!.checklistHazard.measures.filter { !shown.contains(it) })
        // Collect measures
        for (measures: ArrayList<ControlMeasures> in ArrayList(displayData.values)){
            for (m in measures) {
                question!!.checklistHazard.measures.add(m)
            }
        }
        // Runs after the rebuild, so photos are attached to the same measure objects the question
        // now holds.
        updateHazardPhotos()

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view: View =  inflater.inflate(R.layout.fragment_hazards, container, false)
        v = view
        // The host must be a HazardActivity, or these casts throw; onViewCreated later relies on
        // mWorkflow and mScreen being set here.
        mWorkflow = (activity as HazardActivity).getWorkflowForFr()
        mScreen = (activity as HazardActivity).getCurrentScreenForFr()
        listsAdapter = CustomListsAdapter(activity as HazardActivity)
        itemsAdapter = ListItemsAdapter(activity as HazardActivity)


        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }
    fun setupUI(){
        val index = arguments?.getInt("question_index")

        // The "question_index" argument must be present and inside the checklist's question list;
        // a missing argument or a missing checklist fails here.
        question = (mWorkflow!!.getChecklist(mScreen!!.getAttribute("name"))?.checklistQuestionArrayList!![index!!])

        getOptions()

        // customListKeys and hazardListNames are read as parallel lists, so names needs at least
        // as many entries as keys. For example, keys [k1, k2] with names ["Noise", null] show only
        // "Noise", holding the measures whose customListKey is k1, and k2's measures stay hidden.
        for ((i,key) in question!!.checklistHazard.customListKeys.withIndex()){
            val name = question!!.checklistHazard.hazardListNames[i]
            val controls = ArrayList(question!!.checklistHazard.measures.filter { it.customListKey.equals(key) })

            name?.let {
                displayData[it] = controls
                // A name repeated for a later key adds a second group, while displayData keeps
                // only the later key's measures.
                hazards.add(Hazard(it))
            }
        }


        this.adapter = HazardListAdapter(activity as HazardActivity, question!!, hazards, displayData, allowControlRemoval, showNotes, showPhotos, hasNoteCheck, forceRemovalNote, photoCount, validation, allowHazardRemoval)
        view!!.findViewById<ExpandableListView>(R.id.hazardslist).setAdapter(this.adapter)

        // Expands every group, so all control measures are visible when the list opens.
        for (i in this.adapter!!.groupCount - 1 downTo 0) {
            view!!.findViewById<ExpandableListView>(R.id.hazardslist).expandGroup(i)
        }
    }
    fun getOptions() {
        // Only the exact text "false" turns control removal off; any other value leaves the
        // default true.
        if (question!!.options.containsKey("allow_removing_controls")) {
            val removal: String = question!!.options["allow_removing_controls"]!!.toString()
            if (removal == "false") {
                allowControlRemoval = false
            }
        }
        if (question!!.options.containsKey("control_notes")) {
            val removal: String = question!!.options["control_notes"]!!.toString()
            // The text form of the value must be exactly "true"; "True" or "yes" leaves the flag
            // off.
            if (removal == "true") {
                showNotes = true
            }
        }
        if (question!!.options.containsKey("control_photos")) {
            val removal: String = question!!.options["control_photos"]!!.toString()
            if (removal == "true") {
                showPhotos = true
            }
        }
        if (question!!.options.containsKey("control_photo_count")) {
            val removal: String = question!!.options["control_photo_count"]!!.toString()
            if (removal == "true") {
                photoCount = true
            }
        }
        if (question!!.options.containsKey("control_note_check")) {
            val removal: String = question!!.options["control_note_check"]!!.toString()
            if (removal == "true") {
                hasNoteCheck = true
            }
        }
        if (question!!.options.containsKey("force_note_on_removal")) {
            val removal: String = question!!.options["force_note_on_removal"]!!.toString()
            if (removal == "true") {
                forceRemovalNote = true
            }
        }
        if (question!!.options.containsKey("allow_hazard_removal")) {
            val removal: String = question!!.options["allow_hazard_removal"]!!.toString()
            if (removal == "true") {
                allowHazardRemoval = true
            }
        }
        if (question!!.options.containsKey("validation")) {
            // The value is taken as text with no check, so a key present with a null value yields
            // "null".
            validation = question!!.options["validation"].toString()
        }
    }
    fun addHazard() {
        val list: Int = listsAdapter!!.getList(hazardsListKey, activity as HazardActivity)
        // Throws if the list has no items; only the first item's customItemLinks are used.
        val hazardItem = itemsAdapter!!.getListItems(list)[0] as CustomListItem

        val allCustomLists = ArrayList<CustomLists>()
        val finalCustomLists = ArrayList<CustomLists>()

        val miniCustoms = LinkedTreeMap<String, Boolean>()

        // Skips the callback fired while the spinner items are first set
        var mInitialisingList = true
        // For example, "Noise, Dust" becomes ["Noise", "Dust"].
        val listNames = hazardItem.customItemLinks.split(",").map { it.trim() }

        val hazardsRow = TableRow(activity as HazardActivity)
        val hazardsRowCol = LinearLayout(activity as HazardActivity)

        val hazardsList = MultiSpinner(activity as HazardActivity)
        hazardsList.background = (activity as HazardActivity).resources.getDrawable(R.drawable.spinner_border)
        hazardsRowCol.orientation = LinearLayout.VERTICAL
        hazardsRowCol.setPadding(0, 0, 0, 15)
        hazardsList.setSelectAll(question!!.selectAll)
        hazardsList.setFocusable(true)
        hazardsList.setDefaultDialogText("Hazards")

        // Clears the focus from whatever view holds it, such as an open text field, and returns
        // false so the spinner still gets the touch.
        hazardsList.setOnTouchListener(View.OnTouchListener { v, event ->
            val view: View? = (activity as HazardActivity).currentFocus
            if (view != null) {
                view.clearFocus()
            }
            false
        })

        hazardsRowCol.addView(hazardsList)
        hazardsRow.addView(hazardsRowCol)

        val hazardNames = ArrayList<String>()
        for (listName in listNames) {
            val cust = listsAdapter!!.getListCustom(listName, activity as HazardActivity)
            // Lists whose name already has a group in displayData are not offered again.
            if (!displayData.keys.contains(cust.name)) {
                finalCustomLists.add(cust)
            } else {
                allCustomLists.add(cust)
            }
            // Each pass adds the names of every list collected so far, so a name can enter
            // hazardNames more than once; miniCustoms is a map, so repeats become one entry.
            for (c in finalCustomLists) {
                hazardNames.add(c.name)
            }
        }

        val keys = displayData.keys.toTypedArray()
        // hazardNames holds only names missing from displayData, so each entry here starts
        // unselected.
        for (name in hazardNames) {
            if (Arrays.asList(*keys).contains(name)) {
                miniCustoms.put(name, true)
            } else {
                miniCustoms.put(name, false)
            }
        }
        hazardsList.setItems(miniCustoms) { b ->
            if (!mInitialisingList) {
                hazardsList.getItems()
                val selectedValues: BooleanArray = hazardsList.getSelected()
                var countAllFalse = true
                for (value in selectedValues) {
                    if (value) countAllFalse = false
                }
                // If nothing is selected, nothing changes.
                if (!countAllFalse) {
                    val list_name = hazardsList.getCommaSeparatedList()
                    val name_list = list_name.split(",").map { it.trim() }

                    for (name in name_list) {
                        // Names already on the question are skipped, so picking a hazard again
                        // never duplicates its measures.
                        if (!this.question!!.checklistHazard.hazardListNames.contains(name)) {

                            val measureList = ArrayList<ControlMeasures>()

                            val custom = listsAdapter!!.getListCustomByName(name, activity as HazardActivity)
                            val pulledList = itemsAdapter!!.getListItems(custom.serverId)

                            for (item in pulledList) {
                                // Each item of the picked list becomes one measure with a fresh
                                // random UUID, and updateHazardPhotos later matches photos against
                                // that UUID.
                                measureList.add(
                                    ControlMeasures(item.notes, "", custom.listKey,
                                        UUID.randomUUID().toString(), DateUtils.getCurrentDateTimeString(),
                                        false,
                                        true,
                                        ArrayList(), name)
                                )
                            }
                            question!!.checklistHazard.hazardListNames.add(name)
                            // The key is appended together with the name, keeping both lists the
                            // same length and in step for setupUI the next time the fragment is
                            // built.
                            question!!.checklistHazard.customListKeys.add(custom.listKey)
                            question!!.checklistHazard.customListKeys = question!!.checklistHazard.customListKeys
                            question!!.checklistHazard.measures.addAll(measureList)
                            displayData[name] = measureList

                            // The adapter's own hazard list and control map are updated as well as
                            // displayData, and only then notified.
                            adapter!!.hazards.add(Hazard(name))
                            adapter!!.controls[name] = measureList

                            (activity as HazardActivity).submitActivityLogs("$name hazard added", false)
                        }
                    }
                    adapter!!.notifyDataSetChanged()
                    // Expands the groups again so the newly added hazards open along with the
                    // others.
                    for (i in adapter!!.groupCount - 1 downTo 0) {
                        view!!.findViewById<ExpandableListView>(R.id.hazardslist).expandGroup(i)
                    }
                }
            } else {
                mInitialisingList = false
            }
        }
        // performClick runs the spinner's click handling at once, so the choice opens without
        // another tap.
        hazardsList.performClick()
        LoggingUtils.logcatObject(listNames)

    }
    fun updateHazardPhotos() {
        for (measureList:ArrayList<ControlMeasures> in ArrayList(displayData.values)) {
            for (measure in measureList) {
                for ( photo:Photo in (activity as HazardActivity).hazardPhotos){
                    // Every photo whose uuid equals this measure's uuid is appended; a measure can
                    // gain several photos.
                    if (photo.uuid.equals(measure.uuid)) {
                        measure.photosList.add(photo)
                    }
                }
            }
        }
        (activity as HazardActivity).hazardPhotos = ArrayList<Photo>()

    }

}
