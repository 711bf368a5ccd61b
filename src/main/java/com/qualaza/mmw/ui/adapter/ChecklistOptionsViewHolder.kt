/*
 * Looks up a checklist row's name label and checkbox once per inflated row. It keeps them with the
 * row view so that binding and listener changes need no further lookups.
 */
package com.qualaza.mmw.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualaza.mmw.R

class ChecklistOptionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val checklistName: TextView
    val checklistBox: CheckBox
    val view: View

    init {
        this.view = view

        checklistName = view.findViewById(R.id.textvw_checklist)
        checklistBox = view.findViewById(R.id.checkbox_checklist)
    }
}
