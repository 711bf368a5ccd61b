/*
 * Looks up the name, status, photo-count and action-count text views once, when a summary row is
 * inflated. It keeps them together with the row view so that binding can set text, colours and
 * click handling directly.
 */
package com.qualaza.mmw.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualaza.mmw.R

class ChecklistOptionsSummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val checklistName: TextView
    val checklistStatus: TextView
    val photosCount: TextView
    val actionsCount: TextView
    val view: View

    init {
        this.view = view

        this.checklistName = view.findViewById(R.id.checklist_textvw)
        this.checklistStatus = view.findViewById(R.id.status_textvw)
        this.photosCount = view.findViewById(R.id.photos_textvw)
        this.actionsCount = view.findViewById(R.id.actions_textvw)
    }
}
