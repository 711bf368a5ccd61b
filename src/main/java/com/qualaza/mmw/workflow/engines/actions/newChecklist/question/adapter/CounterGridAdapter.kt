/*
 * Shows CountType counters as counter_question rows held by CountListHolder. Each bind shows the
 * counter's answer and reports it to the listener under its valuesKey. Each allowed tap changes
 * that answer in place by one, updates the row and reports the value again.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.actions.Timer
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CountType
import com.qualaza.mmw.workflow.listeners.ChecklistListener

class CounterGridAdapter(
    val counterList: List<CountType>,
    val context: Context?,
    val listener: ChecklistListener?,
    val timer: Timer?
) :
    RecyclerView.Adapter<CountListHolder>() {

    override fun getItemCount(): Int {
        return counterList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountListHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.counter_question, parent, false)
        return CountListHolder(v)
    }

    override fun onBindViewHolder(holder: CountListHolder, position: Int) {
        val counter = counterList[position]
        holder.counterTitle.text = counter.name
        holder.counterValue.text = "" + counter.answer
        // This runs on every bind, so a counter's value is reported as soon as it is shown, even
        // without taps. The !! throws if listener is null.
        listener!!.addNewValue(counter.valuesKey, counter.answer)
        //Add counter functionality
        if (!counter.getIncrement()) {
            holder.counterPlus.alpha = 0.3F
            holder.counterPlus.isClickable = false
        } else {
            holder.counterPlus.setOnClickListener(View.OnClickListener {
                // A tap counts only with no timer or when timer.timing is true; otherwise it is
                // ignored and nothing is reported.
                if (timer != null && timer.timing || timer == null) {
                    counter.answer = counter.answer + 1
                    holder.counterValue.text = "" + counter.answer
                    listener!!.addNewValue(counter.valuesKey, counter.answer)
                }
            })
        }
        if (!counter.getDecrement()) {
            holder.counterMinus.alpha = 0.3F
            holder.counterMinus.isClickable = false
        } else {
            holder.counterMinus.setOnClickListener(View.OnClickListener {
                if (timer != null && timer.timing || timer == null) {
                    // This writes to the shared CountType, so the value survives rebinding; for
                    // example, an answer of 2 becomes 1, shows as "1" and is reported.
                    counter.answer = counter.answer - 1
                    holder.counterValue.text = "" + counter.answer
                    listener!!.addNewValue(counter.valuesKey, counter.answer)
                }

            })
        }

        //Add margin between columns
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Even positions get a 25 px right margin and odd positions a 25 px left margin, so
        // positions 0 and 1 sit 50 px apart.
        if (position % 2 == 0) {
            params.setMargins(0, 0, 25, 0)
            holder.view.layoutParams = params
        } else {
            params.setMargins(25, 0, 0, 0)
            holder.view.layoutParams = params
        }
    }
}
