/*
 * Holds the title, description and icon views of an options row. All three are looked up once in
 * init, and because they are vars they can later be reassigned.
 */
package com.qualaza.mmw.ui.adapter.menu

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.ui.custom.IconView

class OptionsHolder (val view: View): RecyclerView.ViewHolder(view) {

    var optionTitle: TextView
    var optionDescription: TextView
    var optionIcon: IconView

    init {
        optionTitle = view.findViewById(R.id.txtvw_option_title)
        optionDescription = view.findViewById(R.id.txtvw_option_description)
        optionIcon = view.findViewById(R.id.imgview_option_icon)
    }
}
