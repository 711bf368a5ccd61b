/*
 * Holds the views of one damage-summary row: a sheet title header plus the damage point's area,
 * type and photo count. Each view is looked up once, when the holder is built, so every later bind
 * reuses them.
 */
package com.qualaza.mmw.ui.adapter.workflow

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R

class DamagePointListHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val tvDamageArea = view.findViewById(R.id.tv_damage_area) as TextView
    val tvDamageType = view.findViewById(R.id.tv_damage_type) as TextView
    val tvPhotoCount = view.findViewById(R.id.tv_photo_count) as TextView
    val tvDamageTitle=view.findViewById(R.id.tv_damage_sheet_title) as TextView

    val lytDamagePoint = view.findViewById(R.id.lyt_damage_item) as RelativeLayout
    val ltyDamageTitle=view.findViewById(R.id.lyt_damage_sheet_title) as LinearLayout
}
