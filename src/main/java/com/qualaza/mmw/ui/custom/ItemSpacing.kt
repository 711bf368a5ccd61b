/*
 * Sets a list item's LinearLayout margins from the edge_margin dimension according to the item's
 * position among count items, so the outer edges get a full margin and neighbouring items are
 * spaced evenly.
 */
package com.qualaza.mmw.ui.custom

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import com.qualaza.mmw.R

class ItemSpacing {

    companion object{
        fun getItemSpacing(view: View?, context: Context?, count: Int, position: Int) {

            // Both arguments are force-unwrapped and the params are cast, so a null view or
            // context, or a view whose layout params are not LinearLayout.LayoutParams, throws
            // here.
            val params = view!!.layoutParams as LinearLayout.LayoutParams

            val marginSize = context!!.resources.getDimensionPixelSize(R.dimen.edge_margin)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // The single-item case is checked before position. With an edge_margin of 16px and
                // three items, the margins (left, top, right, bottom) are 16,16,16,8 then
                // 16,8,16,8 then 16,8,16,16, so two half margins meet to give a 16px gap. An odd
                // margin such as 15 halves to 7 by integer division, which gives a 14px gap.
                if (count == 1) {
                    params.setMargins(marginSize, marginSize, marginSize, marginSize)
                } else if (position == 0) {
                    params.setMargins(marginSize, marginSize, marginSize, marginSize / 2)
                } else if (position == count - 1) {
                    params.setMargins(marginSize, marginSize / 2, marginSize, marginSize)
                } else {
                    val halfMargin = marginSize / 2
                    params.setMargins(marginSize, halfMargin, marginSize, halfMargin)
                }

                view.layoutParams = params

            } else {

                // Before Lollipop the inner edges get no vertical margin, so neighbouring items
                // touch; only the top of the first item and the bottom of the last item get a
                // margin.
                if (count == 1) {
                    params.setMargins(marginSize, marginSize, marginSize, marginSize)
                } else if (position == 0) {
                    params.setMargins(marginSize, marginSize, marginSize, 0)
                } else if (position == count - 1) {
                    params.setMargins(marginSize, 0, marginSize, marginSize)
                } else {
                    params.setMargins(marginSize, 0, marginSize,0)
                }

                view.layoutParams = params
            }
        }
    }
}
