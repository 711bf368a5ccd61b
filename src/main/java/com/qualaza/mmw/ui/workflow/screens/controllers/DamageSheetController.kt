/*
 * Draws damage points as coloured buttons over a damage sheet image and keeps them in step with
 * the sheet held by a workflow. The sheet image is taken from a cache path or downloaded, and
 * updateImage then sizes the image and touch views alike. It rebuilds one button per new
 * (editable) and old (read-only) point. Button dialogs hand edits to the DamageListener or move an
 * old point onto the sheet through addOldPoint. Every change ends in saveToWorkflow, which stores
 * the shared mutable damageSheet into the workflow. Touch coordinates are turned into sheet
 * coordinates by getCoordinatePositions before points are added.
 */
package com.qualaza.mmw.ui.workflow.screens.controllers

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.qualaza.mmw.R
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.data.database.adaptors.CustomListsAdapter
import com.qualaza.mmw.data.database.adaptors.ListItemsAdapter
import com.qualaza.mmw.models.workflow.customlists.CustomListItem
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.tasks.DownloadCustomListTask
import com.qualaza.mmw.tasks.results.CustomListDownloadListener
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener
import com.qualaza.mmw.ui.listeners.workflow.DamageListener
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.FileUtils
import com.qualaza.mmw.utils.ImageDownloadUtils
import com.qualaza.mmw.utils.InternetUtils
import com.otaliastudios.zoom.ZoomLayout

import java.io.File
import java.util.ArrayList

@Suppress("unused")
class DamageSheetController(
    val context: Context,
    val activity: Activity? = null,
    var damageSheet: DamageSheet? = null,
    val mTouchView: RelativeLayout? = null,
    val mSheetImgView: ImageView? = null,
    val workflow: WorkflowType? = null,
    val screen: Screen? = null,
    val listener: DamageListener? = null,
    val zoomlayout: ZoomLayout? = null,
    val container: RelativeLayout? = null,
    var damageListKey: String? = null,
    val shape: String? = null
) {

    /**
     * Uses the runtime class name, so log lines carry the concrete class name.
     */
    private val TAG = this.javaClass.simpleName

    /**
     * Builds one button for the point, colours it and attaches it to mTouchView; returns null and
     * adds nothing visible when mTouchView is null. When readonly is false, fromOldDamageList must
     * be non-null, or the colour choice throws.
     */
    fun addDamageButton(damagePoint: DamagePoints, readonly: Boolean = false): DamagePoints? {
        // create button
        val btn = Button(context)

        // The 60x60 size is in raw pixels, and the margins below subtract half of it so the button
        // is centred on the point; a point at (200, 150) gets margins left 170, top 150 - 30 =
        // 120.
        val rl = RelativeLayout.LayoutParams(60, 60)
        btn.layoutParams = rl
        (btn.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            damagePoint.xPosition - 30,
            damagePoint.yPosition - 30, 0, 0
        )

        // Any shape value other than "square", including null, falls to the tinted round graphic
        // below.
        if (shape == "square") {
            // set damage point graphic
            val damageGraphic = ContextCompat.getDrawable(context, R.drawable.damage_point_square) as GradientDrawable

            if (readonly) {
                // Read-only points are drawn in half-transparent grey (alpha 155) so they stand
                // apart from editable ones.
                damageGraphic.setStroke(5, Color.argb(155, 128, 128, 128))
            } else {
                when {
                    // For squares a stored colour wins unless the point came from an old list; the
                    // round branch below checks the old-list flag first.
                    damagePoint.damageColour != null && !damagePoint.fromOldDamageList!! -> {
                        damageGraphic.setStroke(5, Color.parseColor(damagePoint.damageColour))
                    }
                    damagePoint.fromOldDamageList!! -> {
                        val customListsAdapter = CustomListsAdapter(activity)
                        // Looks the colour up from the locally stored list for the point's own
                        // list key. Every item whose name matches sets the stroke, so the last
                        // match wins. With no match, the resource's own stroke is kept.
                        val listId = customListsAdapter.getList(damagePoint.damageListKey, activity)
                        val listItemsAdapter = ListItemsAdapter(activity)
                        val customListItems = listItemsAdapter.getListItems(listId)
                        for (item: CustomListItem in customListItems) {
                            if (item.name == damagePoint.damage) {
                                damageGraphic.setStroke(5, Color.parseColor(item.colour))
                                // Copies the found colour onto the point, so later draws can use
                                // damageColour directly.
                                damagePoint.damageColour = item.colour
                            }
                        }
                    }
                    else -> {
                        damageGraphic.setStroke(5, Color.BLACK)
                    }
                }
            }

            btn.background = damageGraphic
        } else {
            // set damage point graphic
            val damageGraphic = ContextCompat.getDrawable(context, R.drawable.damage_point)
            // The drawable is wrapped so DrawableCompat tinting works the same on older platform
            // versions.
            val wrappedDrawableHealthy = DrawableCompat.wrap(damageGraphic!!)

            if (readonly) {
                DrawableCompat.setTint(wrappedDrawableHealthy, Color.argb(155, 128, 128, 128))
            } else {
                when {
                    // Old-list points take their colour from the list item whose name matches the
                    // damage; with no match the graphic keeps its untinted look.
                    damagePoint.fromOldDamageList!! -> {
                        val customListsAdapter = CustomListsAdapter(activity)
                        val listId = customListsAdapter.getList(damagePoint.damageListKey, activity)
                        val listItemsAdapter = ListItemsAdapter(activity)
                        val customListItems = listItemsAdapter.getListItems(listId)
                        for (item: CustomListItem in customListItems) {
                            if (item.name == damagePoint.damage) {
                                DrawableCompat.setTint(wrappedDrawableHealthy, Color.parseColor(item.colour))
                                damagePoint.damageColour = item.colour
                            }
                        }
                    }
                    damagePoint.damageColour != null -> {
                        DrawableCompat.setTint(wrappedDrawableHealthy, Color.parseColor(damagePoint.damageColour))
                    }
                    else -> {
                        DrawableCompat.setTint(wrappedDrawableHealthy, Color.BLACK)
                    }
                }
            }

            btn.background = wrappedDrawableHealthy
        }

        // button click listeners to view existing damage points
        btn.setOnClickListener {
            // Editable points get a choice dialog; read-only (old) points instead offer to be
            // copied onto this sheet.
            if(!readonly) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("Existing damage point option:")
                val options = arrayOf("Add Checklist", "Remove", "Cancel")
                val options2 = arrayOf("Edit", "Remove", "Cancel")
                // The first choice reads "Add Checklist" when the point has no checklist and
                // "Edit" when it has one. Both route to the same listener call.
                val selectedChoices = if(damagePoint.checklist == null) options else options2
                builder.setItems(selectedChoices) { dialog, which ->
                    when (which) {
                        // Requires both listener and damageSheet to be set; the listener decides
                        // what "clicked" means.
                        0 -> listener!!.onDamagePointClicked(damageSheet!!, damagePoint)
                        1 -> {
                            listener!!.deleteDamagePoint(damageSheet!!, damagePoint)
                        }
                        2 -> dialog.cancel()
                    }
                }
                val alert = builder.create()
                alert.show()
            } else {
                // Yes hands the old point to addOldPoint with triggerClick set, so its checklist
                // opens straight after the move.
                DialogUtils.alert2ButtonDialog("Damaged Area - ${damagePoint.area}\nDamage type - ${damagePoint.damage}\nWould you like to add this old damage point to this sheet?", "Yes","No",object: Alerts2ButtonListener {
                    override fun onPositiveButton() {
                        addOldPoint(damagePoint, true)
                    }

                    override fun onNegativeButton() {
                    }

                }, activity)
            }
        }

        // Only editable points can be removed by long press.
        if(!readonly) {
            // long press to delete button
            btn.setOnLongClickListener {
                // Removal drops the point from the sheet's new list, saves the sheet, then removes
                // the button. A null list or sheet skips the removal, but the save and view
                // removal still run.
                val alertDialog = AlertDialog.Builder(activity).create()
                alertDialog.setTitle("Would you like to remove this damage point?")
                alertDialog.setButton(
                    context.resources.getString(R.string.label_ok)
                ) { _, _ ->
                    damageSheet?.newDamagePointsList?.remove(damagePoint)

                    // Requires workflow to be set; the whole damageSheet is written back, not only
                    // the removed point.
                    saveToWorkflow(workflow!!) // save workflow update

                    mTouchView?.removeView(btn)
                }
                alertDialog.show()
                // Returning true consumes the long press, so the plain click dialog does not also
                // open.
                true
            }
        }

        // Returns the same point object that was passed in, possibly with damageColour filled in
        // above.
        return mTouchView?.let {
            it.addView(btn)
            damagePoint
        }
    }

    /**
     * downloads damage image to cache.
     * the image is shown once the download is complete
     * */
    fun downloadDamageSheet(imageFilename: String, imageUrl: String) {
        // A cached image skips the network entirely; with no cache and no connection nothing
        // happens.
        if (!FileUtils.checkIfImageExists(imageFilename)) {
            if (InternetUtils.hasInternetConnection(context)) {
                // Read by the receiver at broadcast time, so it already holds the id assigned
                // below once the download runs.
                var downloadId = 0L
                val finishDownloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        val action = intent.action

                        Log.d(TAG, "In On Receive")
                        // Completion broadcasts arrive for every DownloadManager download, so only
                        // the one with this id is handled.
                        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == downloadId) {
                            // Uses the controller's context, which registered the receiver,
                            // because the parameter named context shadows it here.
                            this@DamageSheetController.context.unregisterReceiver(this)
                            val query = DownloadManager.Query()
                            query.setFilterById(downloadId)
                            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                            // Only this image's download is handled, and the query is filtered
                            // by its id, so only that download's row is checked.
                            val c = manager.query(query)
                            // An empty cursor (download row gone) is ignored; only success and
                            // failure statuses are acted on.
                            if (c.moveToFirst()) {
                                val columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                                    com.qualaza.mmw.utils.Log.d(TAG, "mSheetImgView size download complete")

                                    //get the image
                                    val uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                                    val newUri = uri.replace("file://", "")
                                    val imgFile = File(newUri)
                                    if (imgFile.exists()) {
                                        updateImage(imgFile)
                                    } else {
                                        Toast.makeText(
                                            context,
                                            "Unable to download requested image.",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                                    Toast.makeText(
                                        context,
                                        "Unable to download requested image.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            c.close()
                        }
                    }
                }
                // The receiver is registered on each download and unregisters itself on completion.
                context.registerReceiver(
                    finishDownloadReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )
                // The path built next is the same one used when the image is already cached, as
                // shown in the else branch.
                downloadId = ImageDownloadUtils.cacheImage(context, imageUrl, imageFilename)
                val imgFile = File(
                    "${Environment.getExternalStorageDirectory().absolutePath}/${Environment.DIRECTORY_DOWNLOADS}/MyMobileWorkers/cached_images/$imageFilename"
                )
                // If the file is not there yet, updateImage does nothing, and the receiver calls
                // it again after a successful download.
                updateImage(imgFile)
            }
        } else {
            val imgFile = File(
                "${Environment.getExternalStorageDirectory().absolutePath}/${Environment.DIRECTORY_DOWNLOADS}/MyMobileWorkers/cached_images/$imageFilename"
            )
            updateImage(imgFile)
        }
    }

    /**
     * Nothing happens for a missing file; otherwise the points are redrawn on the next draw pass.
     */
    fun updateImage(imgFile: File) {
        if (imgFile.exists()) {
            // Clearing first makes ImageView reload even when the URI is unchanged, since it
            // ignores a repeated identical URI.
            mSheetImgView?.setImageURI(null)
            mSheetImgView?.setImageURI(Uri.fromFile(imgFile))
            // update background image
            val bitmap =
                MediaStore.Images.Media.getBitmap(context.contentResolver, Uri.fromFile(imgFile))
            mSheetImgView?.setImageBitmap(bitmap)
            // Waits for a pre-draw pass so the image view's measured size reflects the new bitmap.
            // The listener removes itself first, so the resize runs once per call.
            mSheetImgView!!.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    mSheetImgView!!.viewTreeObserver.removeOnPreDrawListener(this)
                    val finalHeight = mSheetImgView.measuredHeight
                    val finalWidth = mSheetImgView.measuredWidth
                    // One centred layout is shared by image and touch views, so point coordinates
                    // on the touch layer line up with image pixels.
                    val lp = FrameLayout.LayoutParams(finalWidth, finalHeight)
                    lp.gravity = Gravity.CENTER
                    mSheetImgView.layoutParams = lp
                    mTouchView!!.layoutParams = lp
                    // Buttons are rebuilt from scratch, so every call to updateImage leaves
                    // exactly one button per listed point. Old points are added last and sit on
                    // top.
                    mTouchView.removeAllViews()
                    damageSheet?.newDamagePointsList?.forEach { points ->
                        addDamageButton(points)
                    }
                    damageSheet?.oldDamagePointsList?.forEach { points ->
                        addDamageButton(points, true)
                    }
                    // True lets this frame draw; layout changes made here are applied on a later
                    // pass.
                    return true
                }
            })
        }
    }

    /**
     * moves an old damage point onto this sheet's new damage points
     * @param damagePoint data to be shown on checklist popup
     * @param triggerClick choose to open checklist after this point is created
     * */
    fun addOldPoint(damagePoint: DamagePoints, triggerClick: Boolean = false) {
        // add these to workflow and show to screen
        damagePoint.fromOldDamageList = true
        // The controller's key overrides the point's key only when one has been set through
        // updateDamageListKey or the constructor.
        if(damageListKey != null) damagePoint.damageListKey = damageListKey!!
        // Requires workflow; the move is done by the workflow with the label "new_damage_point",
        // then the sheet is saved.
        workflow!!.moveDamageSheet(damageSheet, damagePoint, "new_damage_point")
        saveToWorkflow(workflow)
        // Opens the checklist for the moved point; needs listener and damageSheet when
        // triggerClick is true.
        if(triggerClick) listener!!.onDamagePointClicked(
            damageSheet!!, damagePoint
        )

    }

    /**
     * downloads the list for the given key when online
     * */
    fun getDamageAreaList(areaListKey: String) {
        val connMgr =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When offline no dialog is shown and no download starts.
        if (MMWFile.Common.hasInternetConnection(connMgr)) {
            val progressDialog = ProgressDialog(context)
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog.setMessage("downloading list. Please wait...")
            progressDialog.isIndeterminate = true
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.show()

            // The download result is ignored here; the listener only closes the spinner, on the UI
            // thread because the task calls back elsewhere.
            val listDownloadListener = CustomListDownloadListener { _ ->
                activity?.runOnUiThread { progressDialog.cancel() }
            }

            DownloadCustomListTask(activity, areaListKey, listDownloadListener).execute()
        }
    }

    /**
     * collect feature name and store in array list
     * @param areaListKey- filter by this key to gather name array list
     * @return ArrayList<String> of names for selected list
     * */
    fun setupDamageAreaList(areaListKey: String): ArrayList<String> {
        // collect feature names
        val customListsAdapter = CustomListsAdapter(context)
        val listId = customListsAdapter.getList(areaListKey, context)
        val listItemsAdapter = ListItemsAdapter(context)
        val customListItems = listItemsAdapter.getListItems(listId)
        val items = ArrayList<String>()
        for (item: CustomListItem in customListItems) {
            items.add(item.name)
        }
        return items
    }

    /**
     * The parameter only picks the target workflow; the sheet stored is always this controller's
     * current damageSheet.
     */
    fun saveToWorkflow(workflow: WorkflowType) {
        // add to workflow list
        workflow.addDamageSheet(damageSheet)
    }

    fun getStatusBarHeight(): Int {
        var result = 0
        // Requires activity to be non-null. The lookup returns 0 when the resource is missing, and
        // the height then stays 0.
        val resourceId: Int = activity?.resources?.getIdentifier("status_bar_height", "dimen", "android")!!
        if (resourceId > 0) {
            result = activity?.resources?.getDimensionPixelSize(resourceId)!!
        }
        return result
    }

    /**
     * Later addOldPoint calls stamp this key onto moved points.
     */
    fun updateDamageListKey(key: String) {
        damageListKey = key
    }

    /**
     * Converts a touch position into unzoomed sheet coordinates in place by removing the pan and
     * bar heights, then dividing by the zoom. With x 300, panX 50, zoom 2, x becomes (300 - 50) /
     * 2 = 125. With y 500, panY 20, bars 56 + 24 + 40, y becomes (500 - 20 - 120) / 2 = 180.
     */
    fun getCoordinatePositions(
        damagePoint: DamagePoints,
        panX: Float,
        panY: Float,
        realZoom: Float,
        actionbarHeight: Int,
        statusHeight: Int,
        spinnerHeight: Int
    ) {
        // calculate Xcoordinate position once 'zoomlayout' variables have been updated
        val xPos = (damagePoint.xPosition - panX) / realZoom
        // calculate Ycoordinate position once 'zoomlayout' variables have been updated
        val yPos =
            (damagePoint.yPosition - panY - actionbarHeight - statusHeight - spinnerHeight) / realZoom
        // toInt truncates toward zero, so fractional results such as 125.9 become 125.
        damagePoint.xPosition = xPos.toInt()
        damagePoint.yPosition = yPos.toInt()
    }
}
