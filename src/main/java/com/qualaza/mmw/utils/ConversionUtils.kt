/*
 * Converts between pixels and density-independent pixels using the system display density, and
 * rounds each result to a whole number.
 */
package com.qualaza.mmw.utils

import android.content.res.Resources
import android.util.DisplayMetrics

class ConversionUtils {


    fun convertPixelsToDp(px: Float): Float {
        val resources = Resources.getSystem()
        val metrics = resources.displayMetrics
        // 160 dpi is the baseline. At 320 dpi the factor is 2, so 100 px becomes 50 dp.
        val dp = px / (metrics.densityDpi / 160f)
        return Math.round(dp).toFloat()
    }
     fun convertDpToPixel(dp: Float) : Float {
         val resources: Resources = Resources.getSystem()
         val metrics: DisplayMetrics = resources.displayMetrics
         val px = dp * (metrics.densityDpi / 160f)
         return Math.round(px).toFloat()
    }


}
