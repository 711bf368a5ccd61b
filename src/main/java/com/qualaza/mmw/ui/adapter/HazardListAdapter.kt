/*
 * Shows hazards as the group rows of an expandable list, with each hazard's control measures as
 * its child rows. Rows are found by position in hazards, then by that hazard's name in controls,
 * so both collections must stay in step. Buttons on each row flip the removed flags on the shared
 * ControlMeasures objects, open a note dialog that writes back to control.notes, or start a photo
 * upload. Every path that changes data ends in notifyDataSetChanged, either directly or through
 * the dialog's save. Most actions cast mContext to HazardActivity, so the adapter needs that
 * activity as its context.
 */
package com.qualaza.mmw.ui.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.Hazard
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ControlMeasures
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.screens.HazardActivity
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.navigation.LaunchUtils

/**
 * The adapter keeps the caller's list and map, not copies, so removals made here change the
 * caller's data too. The booleans choose which buttons appear and whether a removal note is
 * forced; validation picks a removal rule when it equals "one_per_hazard" or "one_per_screen".
 */
class HazardListAdapter(var mContext: Context, var question: ChecklistQuestion, var hazards: ArrayList<Hazard>, var controls: HashMap<String, ArrayList<ControlMeasures>>,
                        var allowControlRemoval: Boolean = true, var showNotes: Boolean = false, var showPhotos: Boolean = false, var hasNoteCheck: Boolean = false,
                        var forceRemovalNote: Boolean = false, var photoCount: Boolean = false, var validation: String = "", var allowHazardRemoval: Boolean = false) : BaseExpandableListAdapter() {

    /**
     * The holder is stored as the row view's tag so a recycled row can skip the findViewById
     * calls; getGroupView reads back only its views.
     */
    class GroupViewHolder(val view: View, val hazard: Hazard) : RecyclerView.ViewHolder(view) {
        val listTitleTextView = view.findViewById<View>(R.id.hazardtext) as TextView
        val removeButton = view.findViewById<View>(R.id.removeBtn) as Button
    }

    /**
     * The controlMeasure and hazard passed in belong to the row that first inflated this view;
     * getChildView looks up fresh data on every bind.
     */
    class ChildViewHolder(val view: View, val controlMeasure: ControlMeasures, val hazard: Hazard) : RecyclerView.ViewHolder(view) {
        val phonoBtnContainer = view.findViewById<LinearLayout>(R.id.phonobtncontainer)
        val notesBtn = view.findViewById<FontAwesomeButton>(R.id.notesBtn)
        val cameraBtn = view.findViewById<FontAwesomeButton>(R.id.cameraBtn)
        val controlBox = view.findViewById<LinearLayout>(R.id.controlbox)
        val controlText = view.findViewById<TextView>(R.id.controlText)
        val remove = view.findViewById<FontAwesomeButton>(R.id.removecontrol)
    }

    override fun getChild(listPosition: Int, expandedListPosition: Int): ControlMeasures {
        // Looks up the hazard by group position, then its controls by name; the !! throws if a
        // hazard has no entry in controls.
        return controls[hazards[listPosition].name]!![expandedListPosition]
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Ids are just positions, which matches hasStableIds returning false.
        return expandedListPosition.toLong()
    }

    /**
     * Binds one control row: it sets visibility from the flags, styles the row from the removed
     * state, then wires the remove, notes and camera buttons to this control and group position.
     */
    override fun getChildView(listPosition: Int, expandedListPosition: Int,
                              isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {

        var controlMeasure: ControlMeasures = getChild(listPosition, expandedListPosition)
        val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val hazard = getGroup(listPosition)

        // A recycled convertView already carries a ChildViewHolder tag; only a new inflation needs
        // one created.
        var view = convertView
        if (view == null) {
            view = layoutInflater.inflate(R.layout.control_measure_list_item, parent, false)
            view.tag = ChildViewHolder(view, controlMeasure, hazard)
        }
        val holder = view!!.tag as ChildViewHolder
        holder.controlText.text = controlMeasure.name
        // The button strip is hidden only when all three features are off; for example, showPhotos
        // alone keeps it visible with just the camera button.
        holder.phonoBtnContainer.visibility = if (!showNotes && !showPhotos && !allowControlRemoval) View.GONE else View.VISIBLE
        holder.notesBtn.visibility = if (showNotes) View.VISIBLE else View.GONE
        holder.cameraBtn.visibility = if (showPhotos) View.VISIBLE else View.GONE
        holder.remove.visibility = if (allowControlRemoval) View.VISIBLE else View.GONE

        // A removed hazard wins over the control's own state and hides the toggle. A removed
        // control turns the toggle into the green restore icon. Otherwise the row is drawn as
        // active.
        if (hazard.removed) {
            holder.remove.visibility = View.GONE
            holder.controlText.setTextColor(mContext.resources.getColor(R.color.grey))
            holder.controlText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        } else if (controlMeasure.isRemoved) {
            holder.remove.setIcon(97)
            holder.remove.setIconColor(mContext.resources.getColor(R.color.md_green_500)) //green_add
            holder.controlText.setTextColor(mContext.resources.getColor(R.color.grey))
            holder.controlText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.remove.setIcon(13)
            holder.remove.setIconColor(mContext.resources.getColor(R.color.md_red_500)) //red
            holder.controlBox.setBackgroundColor(Color.WHITE)
            // Recycled views may still carry strike-through and grey text, so the active branch
            // resets both.
            holder.controlText.paintFlags = 0
            // A throwaway TextView supplies the theme's default text colours.
            holder.controlText.setTextColor(TextView(mContext).textColors)
        }

        // The counter badge is added only when at least one photo exists.
        if (photoCount) {
            if (controlMeasure.photosList.size > 0) {
                holder.cameraBtn.addHazardCounter(true, mContext as HazardActivity)
                holder.cameraBtn.setCounter(controlMeasure.photosList.size.toString())
            }
        }

        // A "!" badge marks a control that has a non-empty note, except under a removed hazard.
        if (hasNoteCheck && !hazard.removed) {
            if (controlMeasure.notes != null && controlMeasure.notes != "") {
                holder.notesBtn.addHazardCounter(true, mContext as HazardActivity)
                holder.notesBtn.setCounter("!")
            }
        }

        // Handles toggling a control. Each branch either restores it, removes it under the chosen
        // rule, or shows an alert, and all of them end by refreshing the list.
        holder.remove.setOnClickListener {
            val controlsList = getChildren(listPosition)

            // If any control under this hazard was added by the mobile user, the toggle skips the
            // validation rules.
            val mobileAddedControls = controlsList.filter { question: ControlMeasures ->  question.isMobileUserAdded}

            if(mobileAddedControls.isNotEmpty()) {
                if (controlMeasure.isRemoved) {
                    controlMeasure.isRemoved = false
                }
                else {
                    controlMeasure.isRemoved = true
                    val allRemoved = controlsList.filter { question: ControlMeasures -> question.isRemoved }

                    // Example: with 3 controls, removing the last active one makes allRemoved hold
                    // 3, which equals the child count. The whole hazard group is then dropped.
                    if (allRemoved.size == getChildrenCount(listPosition)) {
                        // Also drops the hazard name from the question's checklistHazard, along
                        // with every measure that shares the clicked control's customListKey.
                        if (question.checklistHazard.hazardListNames.contains(hazards[listPosition].name)) {
                            question.checklistHazard.hazardListNames.remove(hazards[listPosition].name)
                            question.checklistHazard.customListKeys.remove(controlMeasure.customListKey)
                            question.checklistHazard.customListKeys = question.checklistHazard.customListKeys
                            val measures = question.checklistHazard.measures
                            val newMeasures =
                                measures.filter { cMeasure: ControlMeasures -> cMeasure.customListKey != controlMeasure.customListKey }
                            measures.clear()
                            measures.addAll(newMeasures)
                        }

                        /* Remove the title of the heading as well */
                        controls.remove(hazards[listPosition].name)
                        // This shifts later group positions down by one; the notifyDataSetChanged
                        // below rebinds rows with the new positions.
                        hazards.removeAt(listPosition)

                        if (forceRemovalNote) {
                            launchNotesDialog(controlMeasure, false)
                        }
                    }
                }
            }
            else if (controlMeasure.isRemoved) {
                // Restoring a control is allowed without any validation.
                controlMeasure.isRemoved = false
            }
            else if(validation == "one_per_hazard"){
                val removedControlsList = controlsList.filter { question: ControlMeasures ->  question.isRemoved}
                // Example: 4 controls with 3 already removed gives 3 == 4 - 1, so removing this
                // one would leave none; the alert is shown and the flag stays unchanged.
                if(removedControlsList.size == getChildrenCount(listPosition) - 1){
                    DialogUtils.alertDialog("Each hazard must have at least one control", this.mContext as HazardActivity)
                }
                else{
                    // The dialog stays open while the flag is set at once; the note is saved
                    // later, when the user presses Save.
                    if(forceRemovalNote){
                        launchNotesDialog(controlMeasure, false)
                    }
                    controlMeasure.isRemoved = true
                }
            }
            else if(validation == "one_per_screen"){
                // Counts controls across every hazard in the map, so the rule applies to the whole
                // screen and not to one group.
                var removedCount = 0
                var totalCount = 0
                for((_, v) in this.controls){
                    for(control in v){
                        totalCount ++
                        if(control.isRemoved) {
                            removedCount ++
                        }
                    }
                }

                // Example: 5 controls with 4 removed means this is the last active one, so removal
                // is blocked.
                if(removedCount == totalCount - 1){
                    DialogUtils.alertDialog("You must have at least one control added", this.mContext as HazardActivity)
                }
                else{
                    if(forceRemovalNote){
                        launchNotesDialog(controlMeasure, false)
                    }
                    controlMeasure.isRemoved = true
                }

            }
            else{
                if(forceRemovalNote){
                    launchNotesDialog(controlMeasure, false)
                }
                controlMeasure.isRemoved = true
            }
            // Runs after every branch, including the alert paths, so the icons and strike-through
            // match the flags.
            this.notifyDataSetChanged()
        }

        holder.notesBtn.setOnClickListener {
            this.launchNotesDialog(controlMeasure)
        }

        // Marks a camera capture and sets mIntentLeaving before launching. The intent carries the
        // control's UUID, plus the form's uuid when the workflow has a form, or the job's id when
        // it does not.
        holder.cameraBtn.setOnClickListener {
            (mContext as HazardActivity).setCameraCapture(true)
            WorkflowNavigationActivity.mIntentLeaving = true
            val cameraIntent = Intent()
            cameraIntent.putExtra("UUID", controlMeasure.uuid)
            if ((mContext as HazardActivity).workflow.form != null) {
                cameraIntent.putExtra("formID", (mContext as HazardActivity).workflow.form.uuid)
            } else {
                cameraIntent.putExtra("jobId", (mContext as HazardActivity).workflow.job.jobId)
            }
            // Passes in the control's own photosList and this adapter together with the
            // "control_measure_photo" type and the control's uuid.
            LaunchUtils.uploadPhoto(mContext as WorkflowTypeActivity, cameraIntent, (mContext as HazardActivity).workflow, controlMeasure.photosList, "control_measure_photo", controlMeasure.uuid, this)
        }

        return view
    }

    override fun getChildrenCount(listPosition: Int): Int {
        // Throws through !! if the hazard's name has no entry in controls.
        return this.controls[this.hazards[listPosition].name]!!.size
    }

    /**
     * Returns the live list from the map, so flag changes made through it show up in getChild as
     * well.
     */
    private fun getChildren(listPosition: Int): ArrayList<ControlMeasures> {
        return this.controls[this.hazards[listPosition].name]!!
    }

    override fun getGroup(listPosition: Int): Hazard {
        return this.hazards[listPosition]
    }

    override fun getGroupCount(): Int {
        return this.hazards.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(listPosition: Int, isExpanded: Boolean,
                              convertView: View?, parent: ViewGroup): View {

        val hazard = getGroup(listPosition)
        val controlMeasures = getChildren(listPosition)
        val layoutInflater = this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        var view = convertView
        if (view == null) {
            view = layoutInflater.inflate(R.layout.hazard_list_item, parent, false)
            view.tag = GroupViewHolder(view!!, hazard)
        }

        val holder = view!!.tag as GroupViewHolder
        // The bold style is set on every bind, so recycled rows stay bold.
        holder.listTitleTextView.setTypeface(null, Typeface.BOLD)
        holder.listTitleTextView.text = hazard.name

        // The hazard's removed state follows its first control
        hazard.removed = controlMeasures[0].isHazardRemoved

        // The Add/Remove button appears only when allowHazardRemoval is true.
        holder.removeButton.visibility = if (!allowHazardRemoval) View.GONE else View.VISIBLE

        if (hazard.removed) {
            holder.removeButton.setBackgroundColor(mContext.resources.getColor(R.color.md_green_500))
            holder.removeButton.text = "Add"
        } else {
            holder.removeButton.setBackgroundColor(mContext.resources.getColor(R.color.md_red_500))
            holder.removeButton.text = "Remove"
        }

        // Restoring clears both flags on every control and empties the first control's notes.
        // Removing sets both flags and opens a dialog for the first control's note that cannot be
        // cancelled. The list refreshes when that note is saved.
        holder.removeButton.setOnClickListener {
            if (hazard.removed) {
                for (control in controlMeasures) {
                    control.isRemoved = false
                    control.isHazardRemoved = false
                }
                hazard.removed = false
                controlMeasures[0].notes = ""
                notifyDataSetChanged()
            } else {
                for (control in controlMeasures) {
                    control.isRemoved = true
                    control.isHazardRemoved = true
                }
                hazard.removed = true
                this.launchNotesDialog(controlMeasures[0], false)
            }
        }

        return view
    }

    /**
     * Opens a modal note editor for one control. Save replaces control.notes and refreshes the
     * list. With cancellable false, the Cancel button is hidden and Save is the only way out.
     */
    private fun launchNotesDialog(control: ControlMeasures, cancellable: Boolean = true) {
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.edit_text_modal)
        val width = (mContext as HazardActivity).resources.displayMetrics.widthPixels.toDouble()
        val height = (mContext as HazardActivity).resources.displayMetrics.heightPixels.toDouble()
        // Sizes the dialog to 75% of the screen in each direction; for example, 1080x1920 pixels
        // gives 810x1440.
        dialog.window!!.setLayout((width * 0.75).toInt(), (height * 0.75).toInt())
        dialog.setTitle((mContext as HazardActivity).resources.getString(R.string.label_notes))
        // Back presses and taps outside do not close the dialog; only its buttons do.
        dialog.setCancelable(false)

        val input = dialog.findViewById<EditText>(R.id.modalAnnotationEditText)
        input.hint = (mContext as HazardActivity).resources.getString(R.string.label_notes) + ".."
        // Input is capped at 2000 characters.
        input.filters = arrayOf(InputFilter.LengthFilter(2000))

        // An existing note is put in the field so the user edits it rather than starting over.
        if (control.notes != "") {
            input.setText(control.notes)
        }

        val cancelButton = dialog.findViewById<FontAwesomeButton>(R.id.buttonCancel)

        if (cancellable) {
            cancelButton.setOnClickListener { dialog.dismiss() }
        } else {
            cancelButton.visibility = View.GONE
        }

        val saveButton = dialog.findViewById<FontAwesomeButton>(R.id.buttonSave)
        saveButton.setOnClickListener {
            var userNotes = input.text.toString()
            // Each newline is stored as "<br/>"; for example, "a\nb" is saved as "a<br/>b".
            userNotes = userNotes.replace("\\n".toRegex(), "<br/>")
            dialog.dismiss()
            control.notes = userNotes
            notifyDataSetChanged()
        }

        dialog.show()
    }

    override fun hasStableIds(): Boolean {
        // Ids are positions, which change when a hazard is removed, so they are not stable.
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        // Every child row can be selected.
        return true
    }

}
