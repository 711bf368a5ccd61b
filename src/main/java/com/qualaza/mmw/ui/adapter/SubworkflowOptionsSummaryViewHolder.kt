/*
 * Holds the name, status, photo count and action count text views of one subworkflow summary row,
 * found once so each bind can set them directly.
 */
package com.qualaza.mmw.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R

class SubworkflowOptionsSummaryViewHolder(val view: View): RecyclerView.ViewHolder(view) {

    val checklistName: TextView = view.findViewById(R.id.checklist_textvw)
    val checklistStatus: TextView = view.findViewById(R.id.status_textvw)
    val photosCount: TextView = view.findViewById(R.id.photos_textvw)
    val actionsCount: TextView = view.findViewById(R.id.actions_textvw)

}
