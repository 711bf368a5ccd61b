/*
 * Shows each Photo as a row with its annotation text and an image loaded from the photo's path.
 * Taps on a row's annotate and draw buttons are passed, with that row's Photo, to the
 * PhotoAnnotationDialog given to the constructor. The drawEnabled flag is fixed per adapter and
 * decides whether the draw button gets a listener or is hidden.
 */
package com.qualaza.mmw.ui.adapter

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo
import com.qualaza.mmw.ui.dialogs.PhotoAnnotationDialog
import com.qualaza.mmw.utils.Log

import java.io.File
import java.util.ArrayList

class ImageListAdapter (
    val items : ArrayList<Photo>,
    val context : Context?,
    val activity : Activity?,
    val annotationClass : PhotoAnnotationDialog,
    val drawEnabled : Boolean = false) : RecyclerView.Adapter<ImageAnnotationViewHolder>()
{

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageAnnotationViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.list_item_image_text, parent, false)

        return ImageAnnotationViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageAnnotationViewHolder, position: Int) {

        val item = items[position]

        holder.annotation.text = item.annotation


        // Photo.path is used as a local filesystem path, and the image is loaded through a file
        // Uri built from it.
        val file = File(item.path)
        holder.image.setImageURI(Uri.fromFile(file))

        // Each bind sets a new listener that captures the current item, so a recycled holder
        // always forwards the photo it now shows.
        holder.annotateBtn.setOnClickListener {


            Log.d("ImageAnnotationViewHolder","onclick")
            annotationClass.launchMultipleAnnotationDialog(item)

        }

        // drawEnabled never changes for an adapter, so a button hidden here never needs to be made
        // visible again on a recycled holder.
        if (drawEnabled)
        {
            holder.drawBtn.setOnClickListener {

                Log.d("ImageAnnotationViewHolder","onclick")
                annotationClass.drawMultiple(item)
            }
        }
        else
        {
            holder.drawBtn.visibility = View.GONE
        }

    }
}
