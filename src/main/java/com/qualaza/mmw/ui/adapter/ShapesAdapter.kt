/*
 * Shows map shapes as a checkable RecyclerView list, one row per entry in shapesList, each with an
 * icon chosen by shape type, the type name and a checkbox. Checkbox changes are passed to the
 * listener as a shape and checked pair, gated by ignoreListener. Once one change has been passed
 * on, later ones are dropped until setIgnoreListener(false) is called.
 */
package com.qualaza.mmw.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.models.other.MapShape
import com.qualaza.mmw.processes.listeners.ObjectCheckedListener
import com.qualaza.mmw.utils.Log

/**
 * Adapter for the shapes list drawn on the map
 *
 * @param shapesList List of shapes to display in the recycler view
 * @param context Context for any view creation/inflation
 * @param listener Listener for when any of the checkboxes are ticked
 *
 */
class ShapesAdapter(
    val shapesList: ArrayList<MapShape>,
    val context: Context?,
    val listener: ObjectCheckedListener<MapShape>?
): RecyclerView.Adapter<ShapesViewHolder>() {

    var checkedShape : MapShape? = null
    /**
     * While this is true, checkbox changes are not passed to the listener; the bind callback sets
     * it to true after passing one change on.
     */
    var ignoreListener: Boolean? = false

    override fun getItemCount(): Int = shapesList.size

    fun setIgnoreListener(ignore: Boolean) {
        ignoreListener = ignore
    }

    fun getMapShapes(): ArrayList<MapShape> {
        return shapesList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapesViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.shapes_list_item, parent, false)
        return ShapesViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShapesViewHolder, position: Int) {
        val shape = shapesList[position]
        val type = shape.shapeType
        // Type strings are matched exactly, so "star" or any type not listed here sets no icon for
        // the row.
        if (shape.shapeType == "Star") {
            holder.imgShape.setImageResource(R.drawable.star_outline)
        } else if(shape.shapeType == "Line") {
            holder.imgShape.setImageResource(R.drawable.line)
        } else if(shape.shapeType == "Circle") {
            holder.imgShape.setImageResource(R.drawable.circle_outline)
        } else if(shape.shapeType == "Triangle") {
            holder.imgShape.setImageResource(R.drawable.triangle_outline)
        } else if(shape.shapeType == "Square") {
            holder.imgShape.setImageResource(R.drawable.square_outline)
        }

        holder.txtShape.text = shape.shapeType
        // The listener is cleared before the checked state is restored, so setting isChecked on a
        // recycled row does not report a change for the shape the row showed before.
        holder.chkbxShape.setOnCheckedChangeListener(null)
        holder.chkbxShape.isChecked = shape.checked
        holder.chkbxShape.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!ignoreListener!!) {
                ignoreListener = true
                Log.d("ShapesAdapter", "shape checked - $isChecked, shape ${shape.shapeType}")
                listener!!.objectChecked(shape, isChecked)
            }
        }
    }

}
