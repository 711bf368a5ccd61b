/*
 * Builds the map screen's dialogs for adding a shape at a picked location and for resizing,
 * recolouring or deleting an existing shape, and reports each outcome through an
 * AsyncTaskCompleteListener<MapShape>. A null result means "Set location" from the map-click menu
 * or "Delete" from the shape menu, while a non-null result carries the new or changed shape. The
 * add and colour dialogs share one layout whose lists are filled from the shapes and colors string
 * arrays; the colour dialog hides the shape grid. The adapters live in companion fields, so the
 * shape listener and Add button use whichever adapter the latest add dialog created.
 */
package com.qualaza.mmw.utils.alert

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor
import com.qualaza.mmw.models.other.MapShape
import com.qualaza.mmw.models.other.ShapeColours
import com.qualaza.mmw.processes.listeners.ObjectCheckedListener
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.ui.adapter.ColourAdapter
import com.qualaza.mmw.ui.adapter.ShapesAdapter

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread

class MapFragmentDialogUtils{

    companion object {
        /**
         * Each addShapeDialog call replaces this adapter. The checked listener's UI-thread refresh
         * and the Add button reach it with !!, so they act on the most recently created one.
         */
        var shapeAdapter: ShapesAdapter? = null
        var colourAdapter: ColourAdapter? = null

        fun mapClickedOptionsDialog(context: Context, listener:
        AsyncTaskCompleteListener<MapShape>) {

            val options = arrayOf("Set location", "Add shape")

            val optionsDialog = AlertDialog.Builder(context)
            optionsDialog.setTitle("What would you like to add to the location you picked?")

            // Items map by index: 0 reports null so the caller treats the tap as a location
            // choice, and 1 opens addShapeDialog with the same listener.
            optionsDialog.setItems(options) { _, index ->
                when(index) {
                    0 -> {
                        listener.onTaskComplete(null)
                    }

                    1 -> {
                        addShapeDialog(context, listener)
                    }
                }
            }

            // Cancel sits in the positive-button slot and only dismisses, so the listener is never
            // called.
            optionsDialog.setPositiveButton("Cancel") {
                dialog, _ ->
                dialog.dismiss()
            }

            optionsDialog.create().show()
        }

        fun addShapeDialog(context: Context, listener:
        AsyncTaskCompleteListener<MapShape>) {

            val dialog = Dialog(context)

            dialog.setContentView(R.layout.add_map_shape_dialog)
            // The size comes from DeviceDataExtractor screen metrics at 95% width and 70% height,
            // so a 1080x1920 screen gives 1026x1344 pixels. Because the dialog is not cancelable,
            // only Add or Cancel closes it.
            dialog.window!!.setLayout(dialogWidthSize(), dialogHeightSize())
            dialog.setCancelable(false)

            val title = dialog.findViewById<TextView>(R.id.txtView_title)
            val shapesList = dialog.findViewById<RecyclerView>(R.id.lstvw_shapes)
            val coloursList = dialog.findViewById<Spinner>(R.id.lstvw_colours)
            val btnAdd = dialog.findViewById<Button>(R.id.btn_add)
            val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)

            title.text = "Create Shape"

            val shapes = getShapeObjects(context)
            // Only one shape can be checked. Checking a shape marks only the entries whose
            // shapeType equals it, which clears the rest, and unchecking clears every entry. The
            // list changes on a background thread, and the adapter is then refreshed on the UI
            // thread.
            val shapesListener = ObjectCheckedListener<MapShape> {shape, isChecked ->

                doAsync {
                    if (isChecked) {
                        shapes.forEach {
                            it.checked = shape.shapeType == it.shapeType
                        }
                    } else {
                        shapes.forEach {
                            it.checked = false
                        }
                    }

                    context.runOnUiThread {

                        shapeAdapter!!.setIgnoreListener(false)
                        shapeAdapter!!.notifyDataSetChanged()
                    }
                }
            }

            shapeAdapter = ShapesAdapter(shapes, context, shapesListener)
            // A span count of 3 lays the shapes out three per row.
            shapesList.layoutManager = GridLayoutManager(context, 3)
            shapesList.adapter = shapeAdapter


            val colours = getColourObjects(context)

            // The spinner's selected position later indexes straight back into this same colours
            // list, so both must keep the same order.
            colourAdapter = ColourAdapter(colours, context)
            coloursList.adapter = colourAdapter


            btnAdd.setOnClickListener {

                var selectedShape: MapShape? = null

                // Each checked entry overwrites selectedShape, so if several were checked, the
                // last one in list order would win.
                shapeAdapter!!.getMapShapes().forEach {

                    if (it.checked) {
                        selectedShape = it
                    }
                }

                if (selectedShape == null) return@setOnClickListener

                dialog.dismiss()

                // Add does nothing while no shape is checked, so the dialog stays open until one
                // is picked.
                selectedShape!!.shapeColour = colours[coloursList.selectedItemPosition].colourName

                // The reported shape carries the type from the shapes array and the colour name
                // picked in the spinner.
                listener.onTaskComplete(selectedShape)
            }

            btnCancel.setOnClickListener { dialog.dismiss() }

            dialog.show()
        }

        fun shapeOptionsDialog(context: Context, listener:
        AsyncTaskCompleteListener<MapShape>, shape: MapShape) {

            val options = arrayOf("Change size", "Change colour", "Delete")

            val optionsDialog = AlertDialog.Builder(context)
            optionsDialog.setTitle("What would you like to change about the shape you clicked?")

            // The menu is dismissed before any follow-up dialog opens. Delete reports null, so the
            // caller must read a null from this menu as a delete, unlike a null from
            // mapClickedOptionsDialog.
            optionsDialog.setItems(options) { dialogInterface, index ->

                dialogInterface.dismiss()

                when(index) {
                    0 -> {
                        changeSizeDialog(context, listener, shape)
                    }

                    1 -> {
                        colourOptionsDialog(context, listener, shape)
                    }

                    2 -> {
                        listener.onTaskComplete(null)
                    }
                }
            }

            optionsDialog.setPositiveButton("Cancel") {
                dialog, _ ->
                dialog.dismiss()
            }

            optionsDialog.create().show()
        }

        fun colourOptionsDialog(context: Context, listener:
        AsyncTaskCompleteListener<MapShape>, shape: MapShape) {

            val dialog = Dialog(context)

            dialog.setContentView(R.layout.add_map_shape_dialog)
            // This dialog is sized from the context's display metrics, not DeviceDataExtractor, at
            // 90% width and 40% height; a 1080x1920 display gives 972x768.
            dialog.window!!.setLayout(
                    (context.resources.displayMetrics.widthPixels * 0.9).toInt(),
                    (context.resources.displayMetrics.heightPixels * 0.4).toInt()
            )
            dialog.setCancelable(false)

            val title = dialog.findViewById<TextView>(R.id.txtView_title)
            val shapesList = dialog.findViewById<RecyclerView>(R.id.lstvw_shapes)
            val shapeTitle = dialog.findViewById<TextView>(R.id.txtvw_shape_types)
            val coloursList = dialog.findViewById<Spinner>(R.id.lstvw_colours)
            val btnAdd = dialog.findViewById<Button>(R.id.btn_add)
            val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)

            title.text = "Change colour"

            // Hiding both the heading and the grid of the shared layout leaves only the colour
            // spinner and the buttons.
            shapeTitle.visibility = View.GONE
            shapesList.visibility = View.GONE

            val colours = getColourObjects(context)

            colourAdapter = ColourAdapter(colours, context)
            coloursList.adapter = colourAdapter

            btnAdd.setOnClickListener {

                dialog.dismiss()

                // The passed shape is changed in place, and that same object goes to the listener.
                shape.shapeColour = colours[coloursList.selectedItemPosition].colourName

                listener.onTaskComplete(shape)
            }

            btnCancel.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }

        fun changeSizeDialog(context: Context, listener:
        AsyncTaskCompleteListener<MapShape>, shape: MapShape) {

            val dialog = Dialog(context)

            dialog.setContentView(R.layout.change_shape_shape_dialog)
            // With zero dimming and bottom gravity, the map above the panel stays visible while
            // the size changes. The panel takes 95% of the screen width and 25% of the display
            // height.
            dialog.window!!.setDimAmount(0f)
            dialog.window!!.setGravity(Gravity.BOTTOM)

            val dialogWidth = dialogWidthSize()

            dialog.window!!.setLayout(dialogWidth,
                    (context.resources.displayMetrics.heightPixels * 0.25).toInt())

            val title = dialog.findViewById<TextView>(R.id.txtView_title)
            val btnIncrease = dialog.findViewById<Button>(R.id.btn_increase)
            val btnDecrease = dialog.findViewById<Button>(R.id.btn_decrease)
            val btnAdd = dialog.findViewById<Button>(R.id.btn_add)

            title.text = "Change size"

            // Add only closes the panel, because each size step has already been reported by the
            // increase and decrease handlers.
            btnAdd.setOnClickListener {

                dialog.dismiss()
            }

            btnIncrease.setOnClickListener {

                // A currentSize of exactly 0 selects circleSize, which steps by 1.0. Otherwise a
                // "Line" steps currentSize by 1 and any other type by 0.00003, so a shape at
                // 0.0001 becomes about 0.00013 after one press.
                if (shape.currentSize != 0f) {

                    if (shape.shapeType == "Line") {
                        shape.currentSize += 1f
                    } else {
                        shape.currentSize = (shape.currentSize + 0.00003).toFloat()
                    }

                } else {
                    shape.circleSize += 1.0
                }

                // Each press reports the changed shape at once, so the caller can redraw it after
                // every step.
                listener.onTaskComplete(shape)
            }

            btnDecrease.setOnClickListener {

                // Uses the same branches and step sizes as the increase handler, but subtracts.
                if (shape.currentSize != 0f) {

                    if (shape.shapeType == "Line") {
                        shape.currentSize -= 1f
                    } else {
                        shape.currentSize = (shape.currentSize - 0.00003).toFloat()
                    }

                } else {
                    shape.circleSize -= 1.0
                }

                listener.onTaskComplete(shape)
            }

            dialog.show()
        }

        /**
         * Creates one MapShape per entry of R.array.shapes, in array order, setting only
         * shapeType. An empty array gives an empty list.
         */
        fun getShapeObjects(context: Context): ArrayList<MapShape> {

            val shapes = context.resources.getStringArray(R.array.shapes).toList()
            val shapeObjects = ArrayList<MapShape>()

            shapes.forEach {
                val shape = MapShape()

                shape.shapeType = it

                shapeObjects.add(shape)
            }

            return shapeObjects
        }

        /**
         * Creates one ShapeColours per entry of R.array.colors, setting only colourName. The order
         * matches the spinner positions both Add handlers index by.
         */
        fun getColourObjects(context: Context): ArrayList<ShapeColours> {

            val colours = context.resources.getStringArray(R.array.colors).toList()
            val colourObjects = ArrayList<ShapeColours>()

            colours.forEach{

                val colour = ShapeColours()

                colour.colourName = it

                colourObjects.add(colour)
            }

            return colourObjects
        }

        /**
         * Takes 95% of DeviceDataExtractor's screen width, truncated to an Int, so a width of 1080
         * gives 1026.
         */
        fun dialogWidthSize(): Int {
            val deviceWidth = DeviceDataExtractor.getScreenWidth()
            return (deviceWidth * 0.95).toInt()
        }

        /**
         * Takes 70% of the screen height, truncated, so a height of 1920 gives 1344.
         */
        fun dialogHeightSize(): Int {
            val deviceHeight = DeviceDataExtractor.getScreenHeight()
            return (deviceHeight * 0.7).toInt()
        }
    }
}
