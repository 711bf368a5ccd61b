/*
 * Looks up an annotation row's text, image and its annotate and draw buttons once per inflated
 * row. It keeps them with the row view so that binding can fill them and attach click handlers
 * directly.
 */
package com.qualaza.mmw.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualaza.mmw.R

class ImageAnnotationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val annotation: TextView
    val image: ImageView
    val annotateBtn: Button
    val drawBtn: Button
    val view: View

    init {
        this.view = view

        annotation = view.findViewById(R.id.text)
        image = view.findViewById(R.id.image)
        annotateBtn = view.findViewById(R.id.annotate)
        drawBtn = view.findViewById(R.id.draw)
    }
}
