/*
 * Holds one counter row's title, value, minus and plus views, found by id once when the holder is
 * created so each bind can reuse them.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R

class CountListHolder(val view: View) : RecyclerView.ViewHolder(view) {
    var counterTitle: TextView = view.findViewById(R.id.counter_title)
    var counterValue: TextView = view.findViewById(R.id.counter_value)
    /**
     * The minus and plus tap targets are RelativeLayouts, not buttons, so dimming and clickability
     * are set on the layouts.
     */
    var counterMinus: RelativeLayout = view.findViewById(R.id.counterMinus)
    var counterPlus: RelativeLayout = view.findViewById(R.id.counterPlus)
}
