/*
 * Shows a damage diagram image inside a zoomable view and lets the user add damage points to it by
 * long-pressing. onCreateView finds the views and calls getAttributes, which picks a damage sheet,
 * chooses a LiveData diagram query and builds a DamageSheetController. When the diagram arrives,
 * the observer copies its keys and URLs, redraws the points in setupSheetUI and has the controller
 * download the image and load the area list. A long press goes through the GestureDetector to
 * createPoint, which positions, stores and saves the new point and then hands it to the
 * DamageListener.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.lifecycle.LiveData

import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts
import com.qualaza.mmw.data.database.room.setup.DamageDiagram
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobCustomFields
import com.qualaza.mmw.processes.navigation.BaseNavigation
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.listeners.workflow.DamageListener
import com.qualaza.mmw.ui.workflow.screens.DamageSheetActivity
import com.qualaza.mmw.ui.workflow.screens.controllers.DamageSheetController
import com.qualaza.mmw.ui.workflow.screens.fragments.test.WorkflowFragment
import com.otaliastudios.zoom.ZoomLayout
import com.pixplicity.easyprefs.library.Prefs

@SuppressLint("ClickableViewAccessibility")
class DamageSheetFragment : WorkflowFragment() {
    private val TAG = this.javaClass.simpleName
    var mDamageListener: DamageListener? = null
    var mSheetImgView: ImageView? = null
    var mTouchView: RelativeLayout? = null
    var zoomLayout: ZoomLayout? = null
    var dContainer: FrameLayout? = null
    var file: String? = null
    var name: String? = null
    var type: String? = null
    var areaListKey: String? = null
    var damageListKey: String? = null
    var shape: String? = null
    /**
     * Compared against the literal "true"; any other value, including null, sends long presses
     * through the area dialog.
     */
    var skipDamageArea: String? = null
    /**
     * Compared against the literal "true" in setupSheetUI to decide how old points are drawn.
     */
    var addOld: String? = null
    var imageUrl: String? = null
    var filename: String? = null
    var v: View? = null
    var gestureDetector: GestureDetector? = null
    /**
     * Stays 0 when no controller was built; createPoint passes it to the controller as an offset.
     */
    var statusHeight = 0
    var mBtnContinue: FontAwesomeButton? = null
    private var controller: DamageSheetController? = null
    /**
     * Stays null when getAttributes finds no diagram source, in which case nothing is observed and
     * controller is never built.
     */
    var diagram: LiveData<DamageDiagram>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        v = inflater.inflate(R.layout.dam_sheet_fragment, container, false)
        mBtnContinue = v?.findViewById(R.id.btn_make_selection)
        mSheetImgView = v?.findViewById(R.id.imgview_damage_sheet)
        mTouchView = v?.findViewById(R.id.view_damage_sheet)
        zoomLayout = v?.findViewById(R.id.zoom_layout)
        dContainer = v?.findViewById(R.id.damage_sheet_container)
        // Must run after the views are found, because it passes mTouchView and mSheetImgView to
        // the controller with !! and sets the diagram that the next statement observes.
        getAttributes(currentScreen)
        diagram?.observe(this) { dd ->
            if (dd == null) return@observe
            areaListKey = dd?.areaListKey
            damageListKey = dd?.damageListKey
            imageUrl = dd?.fullUrl
            filename = dd?.filename
            file = dd?.fullUrl
            // Overwrites the sheet's image URL with the diagram's full URL; if fullUrl is null,
            // toString gives the text "null".
            mDamageSheet!!.imageUrl = file.toString()
            // Runs on every emission of the LiveData, so the points are cleared and redrawn and
            // the gesture detector is replaced each time.
            setupSheetUI()
            controller?.apply {
                updateDamageListKey(damageListKey.toString())
                // Throws if the diagram row has no filename or full URL.
                downloadDamageSheet(filename!!, imageUrl!!)
                getDamageAreaList(areaListKey!!)
            }
        }
        mBtnContinue!!.setOnClickListener {
            mListener!!.navigateToNextScreen(mWorkflow!!)
        }
        controller?.let {
            // Asks the controller for the status bar height once, when the view is created.
            statusHeight = controller?.getStatusBarHeight()!!
        }
        return v!!
    }

    /**
     * Picks the sheet and diagram source in three cases: no matching sheet but a form (diagram id
     * from preferences), no matching sheet (diagram from custom fields) or an existing sheet
     * (diagram by image URL).
     */
    fun getAttributes(screen: Screen) {
        mAttShortCut = AttributeShortCuts()
        areaListKey = mAttShortCut!!.stringAttr(screen, "damage_areas")
        name = mAttShortCut!!.stringAttr(screen, "name")
        type = mAttShortCut!!.stringAttr(screen, "damage_type")
        shape = mAttShortCut!!.stringAttr(screen, "shape")
        skipDamageArea = mAttShortCut!!.stringAttr(screen, "skip_damage_area")
        addOld = mAttShortCut!!.stringAttr(screen, "add_previous_damage")
        mDamageSheet = mWorkflow?.getDamageSheetByName(name, type)
        if (mDamageSheet == null && workflow!!.form != null) {
            // If the preference is absent, mDamageSheet and diagram both stay null and the toast
            // below is shown.
            if (Prefs.contains("VEHICLE_DAMAGE_SHEET_ID")) {
                val id: Int = Prefs.getInt("VEHICLE_DAMAGE_SHEET_ID", -1)
                mDamageSheet = DamageSheet.getNewDamageSheet(name!!)
                diagram = DataModel.getInstance().roomDb.DamageDiagramDao().getDiagramById(id)
            }
        } else {
            if (mDamageSheet == null) {
                mDamageSheet = DamageSheet.getNewDamageSheet(name!!)
                val ocFields = mWorkflow?.objectCustomFields
                ocFields?.let {
                    for (jc: JobCustomFields in ocFields) {
                        // Only custom fields whose valueKey equals the damage_type attribute are
                        // used; if several match, the last one's diagram wins.
                        if (jc.valueKey == type) {
                            val fuid = mWorkflow?.getObjectCustomFieldsListString(jc.valueKey)
                            if (fuid != null) {
                                val sheetRef = DataModel.getInstance().roomDb.DamageDiagramDao()
                                diagram = sheetRef.getDiagram(fuid)
                            }
                        }
                    }
                }
            } else { /* existing sheet */
                val sheetRef = DataModel.getInstance().roomDb.DamageDiagramDao()
                // An existing sheet finds its diagram through the image URL stored on it.
                diagram = sheetRef.getDiagrambyImageUrl(mDamageSheet!!.imageUrl)
            }
        }
        if (diagram != null) {
            mDamageSheet!!.getDamageSheetUuid()
            // file is assigned only in the diagram observer, so here it holds whatever that
            // observer last stored.
            mDamageSheet!!.imageUrl = file.toString()
            if (type != null && mDamageSheet != null) {
                mDamageSheet!!.type = type as String
            }
            // damageListKey may still be null at this point; the observer later passes the
            // diagram's key through updateDamageListKey.
            controller = DamageSheetController(context!!, activity as Activity?, mDamageSheet, mTouchView!!, mSheetImgView!!,
                    workflow!!, currentScreen, mDamageListener!!, zoomLayout, null, damageListKey, shape)
        } else {
            Toast.makeText(activity as Context?, "An issue has occurred, no damage type has been defined please get contact support.", Toast.LENGTH_LONG).show()
        }
    }

    fun setupSheetUI() {
        // Clearing first keeps repeated calls from stacking duplicate buttons on the touch view.
        mTouchView!!.removeAllViews()
        mDamageSheet?.newDamagePointsList?.forEach { points ->
            controller?.addDamageButton(points)
        }
        if (addOld == "true") {
            // create a mirror set of objects
            mDamageSheet?.oldDamagePointsList?.forEach {
                it.damageListKey = damageListKey
            }
            // The loop runs over a copy, so changes to oldDamagePointsList made during it do not
            // affect the iteration.
            var damages = ArrayList<DamagePoints>()
            damages.addAll(mDamageSheet?.oldDamagePointsList!!)
            for (points: DamagePoints in damages) {
                controller?.addOldPoint(points)
                controller?.addDamageButton(points)
            }
        } else {
            // Otherwise old points are only drawn, with the extra true flag.
            mDamageSheet?.oldDamagePointsList?.forEach { points ->
                controller?.addDamageButton(points, true)
            }
        }
        gestureDetector = GestureDetector(object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                // With skip_damage_area "true", the point is created at once with an empty area.
                if (skipDamageArea == "true") {
                    createPoint(e, "")
                } else {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle("Select Damage Area")
                    val list = controller?.setupDamageAreaList(areaListKey!!)
                    val items = arrayOfNulls<String>(list?.size!!)
                    // The area list is fetched a second time and copied into items, which was
                    // sized from the first fetch; which indexes the tapped entry.
                    controller?.setupDamageAreaList(areaListKey!!)?.toArray(items)
                    builder.setItems(items, DialogInterface.OnClickListener { dialog, which ->
                        val item = items[which]!!
                        createPoint(e, item)
                    })
                    val alert = builder.create()
                    alert.show()
                }
            }
        })
        mTouchView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                gestureDetector?.onTouchEvent(event)
                // Returning true consumes every event, including the initial down, so the detector
                // receives the whole gesture and can report the long press.
                return true
            }
        })
    }

    /**
     * Builds the point from raw screen coordinates; the controller then converts them using the
     * pan, the zoom factor, the action bar, status bar and spinner heights.
     */
    fun createPoint(event: MotionEvent, area: String) {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        val uuid = mDamageSheet!!.uuid
        val damagePoint = DamagePoints(null ,uuid, x, y, 0, area, 0, null, 0, null, null, false, damageListKey)
        damagePoint.createDamagePointUuid()
        controller?.getCoordinatePositions(damagePoint, zoomLayout?.scaledPanX!!, zoomLayout?.scaledPanY!!, zoomLayout?.realZoom!!, (activity as DamageSheetActivity).supportActionBar?.height!!, statusHeight, (activity as DamageSheetActivity).spinnerHeight)
        // Stops before anything is stored if there is no controller or no button was returned.
        val dp = controller?.addDamageButton(damagePoint) ?: return
        var dpExists = false
        // Equality check so that a point already in newDamagePointsList is not appended a second
        // time.
        for (dps in mDamageSheet?.newDamagePointsList!!) {
            if (dps == dp) dpExists = true
        }
        if (!dpExists) mDamageSheet?.newDamagePointsList?.add(dp)
        // Saves to the workflow before the sheet's URL and filename are reassigned, so both !!
        // throw here only after the save.
        mWorkflow?.let { controller?.saveToWorkflow(it) }
        mDamageSheet?.imageUrl = imageUrl!!
        mDamageSheet?.filename = filename!!
        mDamageSheet?.addDamagePoint(damagePoint)
        // When the fragment is detached the point is already stored, but the listener is not told
        // and the button stays enabled.
        if (activity == null) { return }
        mDamageListener!!.onDamagePointClicked(mDamageSheet!!, damagePoint)
        mBtnContinue?.fadeOutButton()
        mBtnContinue?.isEnabled = false
    }

    fun setDamageListener(listener: DamageListener) {
        mDamageListener = listener
    }

    fun updateWorkflowAndUI(workflow: WorkflowType) {
        // setupSheetUI uses mTouchView with !!, so this must only be called after onCreateView.
        mWorkflow = workflow
        setupSheetUI()
    }

    /**
     * Counts new points whose checklist is still null, returning 0 when the sheet or list is null;
     * for three new points with one checklist set, it returns 2.
     */
    fun checkForChecklists(): Int {
        var count = 0
        with(mDamageSheet?.newDamagePointsList) {
            this?.forEach {
               if (it.checklist == null) {
                   count++
               }
            }
        }
        return count
    }

    companion object {
        fun newInstance(workflow: WorkflowType, navigation: BaseNavigation, damageSheet: DamageSheet, point: DamagePoints, multiPanel: Boolean, targetScreen: String): WorkflowFragment {
            // This creates a DamageSheetFragment, carrying the
            // navigation, sheet, point, panel flag and return screen as arguments.
            val fragment = DamageSheetFragment()
            val args = Bundle()
            args.putSerializable("navigation", navigation)
            args.putParcelable("damage_sheet", damageSheet)
            args.putParcelable("damage_point", point)
            args.putBoolean("screen_multi_panel", multiPanel)
            args.putString("RETURN_TO_SPECIFIC_SCREEN", targetScreen)
            fragment.arguments = args
            return fragment
        }
    }
}
