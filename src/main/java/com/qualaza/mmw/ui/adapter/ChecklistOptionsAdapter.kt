/*
 * Shows each ChecklistOptions item as a row with its name and a checkbox. Ticking a box writes the
 * new state into that item's isSelected and passes the whole list to the listener. Required items
 * are drawn checked and cannot be clicked. The list given to the constructor is the one that
 * checklistOptions returns and the listener receives, so the caller sees every change in place.
 */
package com.qualaza.mmw.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.screen.ChecklistOptions
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener

class ChecklistOptionsAdapter(val items: ArrayList<ChecklistOptions>,
                                           val context: Context,
                                           val listener: AsyncTaskCompleteListener<ArrayList<ChecklistOptions>>) : RecyclerView.Adapter<ChecklistOptionsViewHolder>()  {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistOptionsViewHolder {
        val inflatedView = LayoutInflater.from(context).inflate(
                R.layout.list_checklist_option,
                parent,
                false)

        return ChecklistOptionsViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ChecklistOptionsViewHolder, position: Int) {
        val checklistOption = items[position]

        holder.checklistName.text = checklistOption.name
        // A recycled holder still carries the previous item's listener, so it is removed before
        // isChecked is set; otherwise it would fire and write into the wrong item.
        holder.checklistBox.setOnCheckedChangeListener(null)
        holder.checklistBox.isChecked = checklistOption.isSelected
        // Restored on every bind because a holder last used for a required item was left
        // unclickable.
        holder.checklistBox.isClickable = true

        // Only the checkbox is forced on here; the item's isSelected keeps its stored value until
        // the user changes it.
        if (checklistOption.isRequired) {
            holder.checklistBox.isChecked = true
            holder.checklistBox.isClickable = false
        }

        holder.checklistBox.setOnCheckedChangeListener { compoundButton, selected ->
            checklistOption.isSelected = selected
            listener.onTaskComplete(checklistOptions)
        }
    }

    /**
     * Returns the constructor's list object itself, not a copy.
     */
    val checklistOptions: ArrayList<ChecklistOptions>
        get() = items

}
