/*
 * Holds the quantity, name, type and completed-icon views of one project item row, looked up once
 * when the holder is created so each bind can reuse them.
 */
package com.qualaza.mmw.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.ui.custom.IconView

class ProjectItemsViewHolder (val view: View): RecyclerView.ViewHolder(view) {

    val tvQuantity: TextView = view.findViewById(R.id.tv_item_quantity)
    val tvName: TextView = view.findViewById(R.id.tv_item_name)
    val tvType: TextView = view.findViewById(R.id.tv_item_type)

    val icnCompleted: IconView = view.findViewById(R.id.icn_completed)

}
