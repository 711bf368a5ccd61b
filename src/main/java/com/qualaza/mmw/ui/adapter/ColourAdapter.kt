/*
 * Feeds a list of ShapeColours to a list widget. Each row shows the colour's name with underscores
 * turned into spaces, next to a swatch filled with the colour that getColour returns for the
 * stored context. Position serves as both index and item id. getColourObjects is separate from the
 * adapter's own list: it builds fresh ShapeColours from the app's colors string array, one for
 * each entry, with only colourName set.
 */
package com.qualaza.mmw.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.qualaza.mmw.R
import com.qualaza.mmw.models.other.ShapeColours

class ColourAdapter : BaseAdapter {
    val coloursList: ArrayList<ShapeColours>
    private val mInflater: LayoutInflater
    private val mContext: Context

    /**
     * A null context makes construction throw at context!!, so an adapter always holds a usable
     * context.
     */
    constructor(coloursList: ArrayList<ShapeColours>, context: Context?) {
        this.coloursList = coloursList
        mInflater = LayoutInflater.from(context)
        mContext = context!!
    }

    override fun getCount(): Int {
        return coloursList.size
    }

    override fun getItem(position: Int): Any {
        return coloursList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is not reused and the holder is not attached to the row, so every call
        // inflates and looks up a new row.
        val rowView = mInflater.inflate(R.layout.colours_list_item, null)

        // Holder pattern
        val holder = ViewHolder()
        holder.colourName = rowView!!.findViewById<View>(R.id.txtvw_colour) as TextView
        holder.colour = rowView!!.findViewById(R.id.imgvw_colour) as ImageView

        // For example, a name stored as "dark_blue" is shown as "dark blue".
        holder.colourName!!.text = coloursList[position].colourName.replace("_", " ")
        holder.colour!!.setBackgroundColor(coloursList[position].getColour(mContext))

        return rowView
    }

    class ViewHolder {
        var colourName: TextView? = null
        var colour: ImageView? = null
    }

    /**
     * Returns a new list in the array's order and leaves coloursList unchanged.
     */
    fun getColourObjects(context: Context): ArrayList<ShapeColours> {
        val colors = context.resources.getStringArray(R.array.colors).toList()

        val colourTypes = ArrayList<ShapeColours>()

        for (colourType in colors) {
            val colour = ShapeColours()
            colour.colourName = colourType
            colourTypes.add(colour)
        }
        return colourTypes
    }
}
