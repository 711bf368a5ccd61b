/*
 * Base fragment that turns a screen's configuration attributes into fields. onAttach creates the
 * AttributeShortCuts helper, and getAttributes then reads the send, pricing, tick colour,
 * autocomplete, failure and minimum-quantity settings from the screen, the quantity-hidden flag
 * from mWorkflow, and the validation list. getAttributes therefore needs onAttach to have run and
 * mWorkflow to be set.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.content.Context
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts
import com.qualaza.mmw.data.constants.workflow.attributes.WorkflowAttributes
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Validation

/**
 * Open base fragment that reads the item screen attributes
 */
open class ItemFragment : Fragment() {

    // data items
    protected var mWorkflow: WorkflowType? = null
    protected var mScreen: Screen? = null
    /**
     * Created in onAttach. getAttributes casts it to a non-null type and throws if it is still
     * null.
     */
    internal var mAttShortCut: AttributeShortCuts? = null

    // ui items
    protected var mCompleteLyt: RelativeLayout? = null
    protected var mEmptyTxtView: TextView? = null
    private var spinnerFailCodes: Spinner? = null

    // screen attributes, as assigned by getAttributes()
    private var sendNow: Boolean = false
    private var sendNowAlert: String? = null
    private var showItemNotes: Boolean = false
    /**
     * Kept as a nullable Boolean because the isAttrTrue result is stored without the cast used for
     * sendNow.
     */
    private var itemPrices: Boolean? = false
    /**
     * Read from the workflow's attributes, not the screen's.
     */
    var quantityHidden: Boolean = false
    var tickColour: String? = null
    var tickColourQuantCompleted: String? = null
    var tickColourFailed: String? = null
    private var failAlert: Boolean? = false
    /**
     * Stays 0.0 unless the screen defines min_item_quantity.
     */
    private var minQuantity: Double = 0.0
    var orderAcItems: Boolean? = false
    private var failureCodes: ArrayList<String>? = null
    private var validationList: ArrayList<Validation>? = null
    private var validationMode: String? = null
    private var autoCompleteType: String? = "COMPLETE"

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // instantiate the shortcut class here for later use
        mAttShortCut = AttributeShortCuts()
    }

    /**
     * Collect all attributes for the used screen
     */
    fun getAttributes(screen: Screen) {
        // The local copy shadows the field so the calls below work on a non-null helper. mWorkflow
        // is also dereferenced with !! below, so it must be set before this call.
        val mAttShortCut = this.mAttShortCut as AttributeShortCuts

        // "send_mode"
        sendNow = mAttShortCut.isAttrTrue(screen, "send_mode", "instant", false) as Boolean

        // "send_alert"
        sendNowAlert = mAttShortCut.stringAttr(screen, "send_alert")

        // "order_asc_items"
        orderAcItems = mAttShortCut.availableAttr(screen, "order_asc_items", false)

        // "view_item_notes"
        showItemNotes = mAttShortCut.isAttrTrue(screen, "view_item_notes", "true", false) as Boolean

        // "item_pricing"
        itemPrices = mAttShortCut.isAttrTrue(screen, "item_pricing", "true", false)

        // "item_quantity_hidden"
        quantityHidden = mWorkflow!!.getWorkflowAttributeBoolean("item_quantity_hidden", false) as Boolean

        // "tick_colour"
        tickColour = mAttShortCut.stringAttr(screen, "tick_colour")

        // "tick_colour_full_quant"
        tickColourQuantCompleted = mAttShortCut.stringAttr(screen, "tick_colour_full_quant")

        // "tick_colour_failed"
        tickColourFailed = mAttShortCut.stringAttr(screen, "tick_colour_failed")

        //"autocomplete_mode"
        autoCompleteType = mAttShortCut.stringAttr(screen, "autocomplete_mode")
        // When stringAttr returns null it has overwritten the default, so COMPLETE is restored.
        // Any value the screen gives is kept unchanged.
        if(autoCompleteType == null){
            autoCompleteType = "COMPLETE"
        }

        //"confirm_fail_alert"
        failAlert = mAttShortCut.availableAttr(screen, "confirm_fail_alert", false)

        // min_item_quantity
        if (screen.attributes.containsKey("min_item_quantity")) {
            val test = mAttShortCut.stringAttr(screen, "min_item_quantity")
            // The value must parse as a number, for example "2.5" gives 2.5. A non-numeric string
            // throws NumberFormatException, and a present key whose stringAttr value is null makes
            // the !! throw.
            minQuantity = test!!.toDouble()
        }

        // "validation" json
        validationList = WorkflowAttributes.getScreenValidation(screen)
    }

}
