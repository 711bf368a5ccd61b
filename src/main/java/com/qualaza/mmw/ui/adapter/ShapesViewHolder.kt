package com.qualaza.mmw.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R

/**
 * Used to hold references to view to apply data in onBindViewHolder()
 *
 * @param view The view who's references are needed
 *
 */
class ShapesViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    val imgShape: ImageView = view.findViewById(R.id.imgvw_shape)
    val txtShape: TextView = view.findViewById(R.id.txtvw_shape)
    val chkbxShape: CheckBox = view.findViewById(R.id.chekbx_shape)
}
