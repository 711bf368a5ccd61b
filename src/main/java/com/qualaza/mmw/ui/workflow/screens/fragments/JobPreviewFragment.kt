/*
 * Builds the job preview screen from the workflow and screen that the hosting JobPreviewActivity
 * supplies: one contact card per address, basic job details, special instructions, a bonus shift
 * and custom fields. onCreateView reads the screen and workflow attributes first, then setupUI
 * sorts the custom fields and fills the contact, basic-data and custom-field sections in that
 * order. Each detail row is built by addJobDetailsText, which can add an edit button and a call
 * button. An edit opens a dialog that writes the new value back to the workflow or to the
 * SecondaryAddress behind the card, then updates the shown text.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.github.chuross.library.ExpandableLayout
import com.qualaza.mmw.R
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobCustomFields
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryAddress
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.workflow.screens.JobPreviewActivity
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.navigation.LaunchUtils

import java.util.Collections

class JobPreviewFragment : Fragment() {

    private val TAG = javaClass.simpleName
    private var mAllowEditable: Boolean = false
    private var mJobOnMap: Boolean = false
    private var mPrimaryAddressLabel: String? = null
    private var mSecondaryAddressLabel: String? = null
    private var mNoMultipleAddress: Int = 0
    var mWorkflow: WorkflowType? = null
    var mScreen: Screen? = null
    var mAttShortCut: AttributeShortCuts? = null
    var mInflater: LayoutInflater? = null

    /**
     * Root view inflated in onCreateView; every setup method reads it through v!!, so none of them
     * can run before onCreateView has inflated the layout.
     */
    var v: View? = null

    private var mCustomFields: ArrayList<CustomFields>? = null

    /**
     * Links the special-instructions WebView load to the height check in setupBasicData: the
     * layout listener measures only once this is true, so the measured height includes the loaded
     * instructions.
     */
    var mSpecialInstructionsLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mInflater = inflater
        v = inflater.inflate(R.layout.fragment_job_preview, container, false)
        // The host must be a JobPreviewActivity, or these casts throw; the workflow must be set
        // before getAttributes, which reads workflow attributes.
        mWorkflow = (activity as JobPreviewActivity).workflowForFr
        mScreen = (activity as JobPreviewActivity).currentScreenForFr
        // Attributes and custom fields must be read before setupUI, which uses mAllowEditable, the
        // address labels and mCustomFields.
        getAttributes(mScreen as Screen)
        setupUI()
        return v
    }

    fun getAttributes(screen: Screen) {
        mAttShortCut = AttributeShortCuts()
        mNoMultipleAddress =
                mAttShortCut!!.intAttr(mWorkflow, "multiple_address")
        // isAttrTrue returns a nullable Boolean that is forced with !!, so a null result throws
        // here.
        mAllowEditable = mAttShortCut!!.isAttrTrue(
                screen, "allow_editing", "true", false)!!
        mJobOnMap = mAttShortCut!!.isAttrTrue(
                screen, "job_on_map", "true", true)!!
        mPrimaryAddressLabel = mAttShortCut!!.stringAttr(
                mWorkflow, "primary_address_label")
        mSecondaryAddressLabel = mAttShortCut!!.stringAttr(
                mWorkflow, "secondary_address_label")
        // Kept unsorted here; setupUI sorts this list in place, and that order is used both by the
        // extra-details section and by the custom fields inside contact cards.
        mCustomFields = screen.getCustomFields()
    }

    fun setupUI() {

        val contactLayout = v!!.findViewById<View>(R.id.view_first_contact) as RelativeLayout
        val moreContacts = v!!.findViewById<View>(R.id.view_more_contacts) as LinearLayout
        val expandableLayout =
                v!!.findViewById<View>(R.id.lyt_more_contacts_list) as ExpandableLayout
        val expandableDetailsLayout =
                v!!.findViewById<View>(R.id.lyt_job_extra_details_expand) as ExpandableLayout

        val openExpand = v!!.findViewById<View>(R.id.txt_more_contacts_open) as TextView
        val closeExpand = v!!.findViewById<View>(R.id.txt_more_contacts_close) as TextView
        val expandDetails = v!!.findViewById<View>(R.id.txt_expand_job_extra_details) as TextView

        // The open link hides itself while the list is expanded; the close link below shows it
        // again, so only one control is active at a time.
        openExpand.setOnClickListener({
            if (!expandableLayout.isExpanded) {
                openExpand.setVisibility(View.GONE)
                expandableLayout.expand()
            }
        })

        closeExpand.setOnClickListener({
            if (expandableLayout.isExpanded) {
                openExpand.setVisibility(View.VISIBLE)
                expandableLayout.collapse()
            }
        })

        // Toggles the extra-details section and swaps the link text to match its new state.
        expandDetails.setOnClickListener {
            if (expandableDetailsLayout.isExpanded) {
                expandableDetailsLayout.collapse()
                expandDetails.text = "View more details > "
            } else {
                expandableDetailsLayout.expand()
                expandDetails.text = "Close details > "
            }
        }

        // Sort out custom fields
        if (null != mCustomFields) {
            if (mCustomFields!!.size != 0) {
                //sort by order number
                Collections.sort(mCustomFields!!, Comparator<CustomFields> { fields, fields1 -> fields.order.compareTo(fields1.order) })
            }
        }

        setupContacts(contactLayout, moreContacts)
        setupBasicData()
        setupCustomFields()
    }

    /**
     * Adds the primary contact card, then either one card per entry in multipleAddresses or, when
     * that list is empty, a single card for the secondary address if there is one.
     */
    private fun setupContacts(contactView: RelativeLayout, moreContacts: LinearLayout) {

        val name = mWorkflow!!.contactName
        val company = mWorkflow!!.customerCompanyName
        val email = mWorkflow!!.job.jobEmailAddress
        val address1 = mWorkflow!!.address1
        val address2 = mWorkflow!!.address2
        val address3 = mWorkflow!!.address3
        val address4 = mWorkflow!!.address4
        val postcode = mWorkflow!!.postCode
        val phoneNo = mWorkflow!!.phoneNo1
        val phoneNo2 = mWorkflow!!.phoneNo2
        val phoneNo3 = mWorkflow!!.phoneNo3

        // The primary card is always addressCount 1 and has no SecondaryAddress, so its edits go
        // to the workflow itself; passing the list size hides the divider when there are no
        // further addresses.
        contactView.addView(
                setupContactLayout(name, company, email, address1, address2, address3, address4, postcode, phoneNo,
                        phoneNo2, phoneNo3, 1, mWorkflow!!.multipleAddresses.size)
        )

        if (mWorkflow!!.multipleAddresses.size > 0) {
            val addresses: MutableList<SecondaryAddress> = ArrayList()
            addresses.addAll(mWorkflow!!.multipleAddresses)

            // Incremented before each card, so extra addresses are numbered from 2: with two
            // entries the cards get 2 (secondary label) and 3 ("Address - 3").
            var count = 1

            for (address in addresses) {
                count++
                val name = address.contactName
                val customer = address.customerName
                val email = address.contactEmail
                val address1 = address.address1
                val address2 = address.address2
                val address3 = address.address3
                val address4 = address.address4
                val postcode = address.postcode
                val contactNo = address.contactNumber
                moreContacts.addView(
                        setupContactLayout(name, customer, email, address1, address2, address3,
                                address4, postcode, contactNo, null, null, count, 1, address)
                )
            }

            if (count == 1) {
                v!!.findViewById<TextView>(R.id.txt_more_contacts_open).visibility = View.GONE
            }
        } else {
            //GET SECONDARY ADDRESS
            if (mWorkflow!!.secondaryAddress != null) {
                val address = mWorkflow!!.secondaryAddress
                val name2 = address.contactName
                val customer2 = address.customerName
                val email2 = address.contactEmail
                val address1_2 = address.address1
                val address2_2 = address.address2
                val address3_2 = address.address3
                val address4_2 = address.address4
                val postcode_2 = address.postcode
                val contactNo2 = address.contactNumber
                moreContacts.addView(
                        setupContactLayout(name2, customer2, email2, address1_2, address2_2, address3_2,
                                address4_2, postcode_2, contactNo2, null, null, 2,
                                mWorkflow!!.multipleAddresses.size, address)
                )
            }
        }
    }

    private fun setupBasicData() {
        val layout = v!!.findViewById<LinearLayout>(R.id.lyt_address_basic_details) as LinearLayout

        // Rows whose text is null are skipped inside addJobDetailsText, so only End Date needs an
        // explicit check here.
        addJobDetailsText(layout, "Timeslot:", mWorkflow!!.job.prettyTimeslotNoTimezone)
        if (mWorkflow!!.job.endDate != null)
            addJobDetailsText(layout, "End Date:", mWorkflow!!.job.endDate)
        addJobDetailsText(layout, "Product:", mWorkflow!!.job.product)
        addJobDetailsText(layout, "Task:", mWorkflow!!.job.task)

        // True only when the list is non-null and has at least one user.
        if (mWorkflow!!.job.secondaryUsers != null && mWorkflow!!.job.secondaryUsers.size.compareTo(0) != 0) {
            var c = 0
            for(user in mWorkflow!!.job.secondaryUsers) {
                // Only the first secondary user gets the "Secondary User:" title; later users get
                // a blank title so their rows stack under it.
                if (c == 0) {
                    addJobDetailsText(layout,
                        "Secondary User:", user.mobileUserName, user.contactNo, false, "SECONDARYUSER"
                    )
                } else
                    addJobDetailsText(layout,
                        "", user.mobileUserName, user.contactNo, false, "SECONDARYUSER"
                    )
                c++
            }
        }

        val specialInstructions = mWorkflow!!.job.specialInstructions
        if (specialInstructions != null && specialInstructions != "") {

            // Reset before loading so the layout listener below waits for the WebChromeClient to
            // report full progress.
            mSpecialInstructionsLoaded = false

            val webView = v!!.findViewById<WebView>(R.id.txt_special_instructions) as WebView
            val text =
                    "<html><body style=\"padding:0px;margin:0px;" + "color:#6e6e6e;\">" + specialInstructions + "</body></html>"
            // Newlines become <br> because HTML rendering collapses line breaks; the instructions
            // are wrapped in a body with no padding or margin.
            webView.loadDataWithBaseURL(null, text.replace("\n", "<br>"), "text/html",
                    "utf-8", null)
            webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            webView.setBackgroundColor(Color.TRANSPARENT)

            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, progress: Int) {
                    // Progress 100 marks the page as loaded; the next global layout pass can then
                    // measure the details block.
                    if (progress == 100) {
                        //DO STUFF ONCE LOADING HAS COMPLETED
                        mSpecialInstructionsLoaded = true
                    }
                }
            }

        } else {
            // With no instructions there is nothing to wait for, so the flag is set at once and
            // the section is hidden.
            mSpecialInstructionsLoaded = true
            v!!.findViewById<RelativeLayout>(R.id.lyt_special_instructions).visibility = View.GONE
        }

        val exandDetails = v!!.findViewById<View>(R.id.lyt_job_details_expand) as ExpandableLayout
        val moreDetails = v!!.findViewById<View>(R.id.txt_expand_job_details) as TextView
        val fullBasicLayout =
                v!!.findViewById<View>(R.id.lyt_job_details) as LinearLayout

        val vto = fullBasicLayout.viewTreeObserver

        // Waits for a layout pass after the instructions have loaded, then removes itself, so the
        // height check below runs once.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mSpecialInstructionsLoaded) {
                    // removeOnGlobalLayoutListener exists from API 16; older versions only have
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= 16)
                        fullBasicLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    else
                        fullBasicLayout.viewTreeObserver.removeGlobalOnLayoutListener(this)

                    // With collapseHight 200, a 300-pixel block shows the "more details" link; a
                    // 210-pixel block is not over 220, so the link is hidden and the collapse
                    // height becomes 250, leaving the whole block visible.
                    if (fullBasicLayout.height > exandDetails.collapseHight + 20) {
                        moreDetails.visibility = View.VISIBLE
                    } else {
                        moreDetails.visibility = View.GONE
                        exandDetails.setCollapseHeight(fullBasicLayout.height + 40)
                    }
                }
            }
        })

        // Expands or collapses the basic-details block and swaps the link text to match.
        moreDetails.setOnClickListener {
            if (exandDetails.isExpanded) {
                exandDetails.collapse()
                moreDetails.text = "View more details > "
            } else {
                exandDetails.expand()
                moreDetails.text = "Close details > "
            }
        }

        val bonusShiftLayout = v!!.findViewById<View>(R.id.lyt_bonus_shift) as LinearLayout

        // The bonus shift row appears only when the job has one, showing its bonusName.
        if (mWorkflow!!.job.bonusShift != null) {
            bonusShiftLayout.visibility = View.VISIBLE
            val bonusShiftText = v!!.findViewById<View>(R.id.txt_bonus_shift) as TextView
            bonusShiftText.text = mWorkflow!!.job.bonusShift.bonusName
        } else
            bonusShiftLayout.visibility = View.GONE
    }

    /**
     * Builds the extra-details section from the sorted screen fields, looking each value up in the
     * workflow by the field's valueKey; the section is hidden when there are no fields.
     */
    private fun setupCustomFields() {
        val layout = v!!.findViewById<LinearLayout>(R.id.lyt_job_extra_details) as LinearLayout

        if (null != mCustomFields) {
            if (mCustomFields!!.size != 0) {
                for (field in mCustomFields!!) {
                    var customField = JobCustomFields()
                    // A customlist field takes the first entry of the workflow's list and replaces
                    // its value with the list's combined string; if the list is empty, a new
                    // JobCustomFields is kept.
                    if(field.type == "customlist") {
                        if (mWorkflow!!.getCustomFieldList(field.valueKey).size != 0) {
                            customField = mWorkflow!!.getCustomFieldList(field.valueKey)[0] as JobCustomFields
                            customField.value = mWorkflow!!.getObjectCustomFieldsListString(field.valueKey)
                        }
                    } else {
                        customField = mWorkflow!!.getCustomField(field.valueKey)
                        customField.value = customField.value
                    }

                    // The title always comes from the screen field's label, not from the
                    // workflow's stored field.
                    customField.valueTitle = field.label

                    if (customField.valueKey != null) {
                        // Keys containing "address_" are left out here because setupContactLayout
                        // shows them in the matching contact card.
                        if (!customField.valueKey.contains("address_"))
                            setupCustomFields(customField, layout)
                    }
                }
            } else {
                v!!.findViewById<RelativeLayout>(R.id.lyt_extra_details).visibility = View.GONE
            }
        } else {
            v!!.findViewById<RelativeLayout>(R.id.lyt_extra_details).visibility = View.GONE
        }
    }

    /**
     * Inflates one contact card. addressCount picks the title and which address-scoped custom
     * fields appear; multipleAddressesSize of 0 hides the divider; address, when given, is where
     * edits to the name and first number are stored.
     */
    fun setupContactLayout(contact: String, customer: String?, email: String?, address1: String, address2: String, address3: String, address4: String, postcode: String, contactNo1: String, contactNo2: String?, contactNo3: String?, addressCount: Int, multipleAddressesSize: Int, address: SecondaryAddress? = null): View {
        val view = mInflater!!.inflate(R.layout.job_preview_contact, null)

        // Set up address label
        if (null == mWorkflow!!.secondaryAddress && null == mWorkflow!!.multipleAddresses) {
            // show primary address
            if (null != mPrimaryAddressLabel) {
                view.findViewById<TextView>(R.id.txt_address_title).text = mPrimaryAddressLabel
            } else {
                view.findViewById<TextView>(R.id.txt_address_title).visibility = View.GONE
            }
        } else if (addressCount == 1) {
            if (null != mPrimaryAddressLabel) {
                view.findViewById<TextView>(R.id.txt_address_title).text = mPrimaryAddressLabel
            } else {
                view.findViewById<TextView>(R.id.txt_address_title).text = "Address - $addressCount"
            }
        } else if (addressCount == 2) {
            if (null != mSecondaryAddressLabel && null != mSecondaryAddressLabel) {
                view.findViewById<TextView>(R.id.txt_address_title).text = mSecondaryAddressLabel
            } else {
                view.findViewById<TextView>(R.id.txt_address_title).text = "Address - $addressCount"
            }
        } else {
            // Cards from the third on have no label attribute and always show their number.
            view.findViewById<TextView>(R.id.txt_address_title).text = "Address - $addressCount"
            view.findViewById<TextView>(R.id.txt_address_title).visibility = View.VISIBLE
        }

        val layout = view.findViewById<LinearLayout>(R.id.lyt_address_contacts) as LinearLayout

        // Only the contact name and contact numbers carry a detail type, so only they can get a
        // working edit button.
        addJobDetailsText(layout, "Contact name:", contact, editable = mAllowEditable,
                detailType = "CUSTOMERNAME", address = address)

        // A missing customer is shown as "N/A" instead of the row being dropped.
        if (customer == null)
            addJobDetailsText(layout, "Customer:", "N/A")
        else
            addJobDetailsText(layout, "Customer:", customer)

        // A null email produces no row, because addJobDetailsText skips null text.
        addJobDetailsText(layout, "Email:", email)

        if(mWorkflow!!.routeCode != null && mWorkflow!!.routeCode != "")
            addJobDetailsText(layout, "Route:", mWorkflow!!.routeCode)

        // Joins the address lines with the system line separator and skips empty parts; the
        // postcode gets no trailing separator. "1 High St", "", "", "", "AB1" gives "1 High St", a
        // separator, then "AB1".
        var addressText = address1 + System.getProperty("line.separator")
        if (address2 != "")
            addressText += address2 + System.getProperty("line.separator")
        if (address3 != "")
            addressText += address3 + System.getProperty("line.separator")
        if (address4 != "")
            addressText += address4 + System.getProperty("line.separator")
        if (postcode != "")
            addressText += postcode
        addJobDetailsText(layout, "Address:", addressText)
        if (contactNo1 != "")
            // Passes the address so that edits to the first number on an extra card go to that
            // SecondaryAddress; numbers 2 and 3 pass none and are stored on the workflow.
            addJobDetailsText(layout, "Contact Number:", contactNo1, contactNo1, mAllowEditable,
                    "CONTACTNUMBER1", address)
        if (contactNo2 != null && contactNo2 != "")
            addJobDetailsText(layout, "Contact Number 2:", contactNo2, contactNo2, mAllowEditable,
                    "CONTACTNUMBER2")
        if (contactNo3 != null && contactNo3 != "")
            addJobDetailsText(layout, "Contact Number 3:", contactNo3, contactNo3, mAllowEditable,
                    "CONTACTNUMBER3")

        if (mCustomFields != null) {
            val customFieldLayout = view.findViewById<LinearLayout>(R.id.lyt_custom_fields) as LinearLayout

            for (field in mCustomFields!!) {
                if(field != null) {
                    val comp = field.valueKey
                    // Shows only the custom fields whose key contains "address_" followed by this
                    // card's number, for example "address_2" on the second card.
                    if (comp.contains("address_" + addressCount)) {

                        var customField = JobCustomFields()
                        if(field.type == "customlist") {
                            if (mWorkflow!!.getCustomFieldList(field.valueKey).size != 0) {
                                customField = mWorkflow!!.getCustomFieldList(field.valueKey)[0] as JobCustomFields
                                customField.value = mWorkflow!!.getObjectCustomFieldsListString(field.valueKey)
                            }
                        } else {
                            customField = mWorkflow!!.getCustomField(field.valueKey)
                            customField.value = customField.value
                        }
                        customField.valueTitle = field.label

                        // Add only CUSTOM FIELDS from correct address
                        setupCustomFields(customField, customFieldLayout)
                    }
                }
            }
        }

        if (multipleAddressesSize == 0)
            view.findViewById<View>(R.id.view_more_contacts_divider).visibility = View.GONE

        val vto = view.viewTreeObserver

        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16)
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                else
                    view.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        })

        return view
    }

    /**
     * Adds one title and value row for a custom field; the title gets a trailing colon.
     */
    private fun setupCustomFields(customField: JobCustomFields, layout: LinearLayout) {
        val v = mInflater!!.inflate(R.layout.job_details_fields, null)
        v.findViewById<TextView>(R.id.txt_details_title).text = customField.valueTitle + ":"
        v.findViewById<TextView>(R.id.txt_details_field).text = customField.value
        layout.addView(v)
    }

    /**
     * Adds one detail row, or nothing when text is null. number is the value dialled by the call
     * button, and it defaults to an empty string; detailType selects the edit target and whether a
     * call button appears; address is passed through to the edit dialog.
     */
    private fun addJobDetailsText(layout: LinearLayout, title: String, text: String?,
                                  number: String? = "", editable: Boolean = false,
                                  detailType: String = "", address: SecondaryAddress? = null) {
        if (text != null) {
            val v = mInflater!!.inflate(R.layout.job_details_fields, null)
            v.findViewById<TextView>(R.id.txt_details_title).text = title
            val textview = v.findViewById<TextView>(R.id.txt_details_field)
            textview.text = text
            // The edit button is shown whenever editable is true, but it only gets a click action
            // when a detail type names what to edit.
            if(editable) {
                v.findViewById<FontAwesomeButton>(R.id.buttonEdit).visibility = View.VISIBLE
                v.findViewById<FontAwesomeButton>(R.id.buttonEdit).setIconColour(Color.WHITE)
                v.findViewById<FontAwesomeButton>(R.id.buttonEdit)
                    .setBackgroundColor(resources.getColor(R.color.color_primary))

                if(detailType != "") {
                    v.findViewById<FontAwesomeButton>(R.id.buttonEdit)
                            .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // Future jobs cannot be edited from here; the activity shows
                                    // its unlock alert instead of the dialog.
                                    if (mWorkflow!!.isFuture) {
                                        (activity as JobPreviewActivity).alertJobNeedsToUnlocked()
                                    } else {
                                        setUpEditText(textview, address, detailType)
                                    }
                                }
                            })
                }
            }

            // The call button depends only on the detail type, not on editable, so secondary users
            // always get one.
            if (detailType == "CONTACTNUMBER1" || detailType == "CONTACTNUMBER2"
                    || detailType == "CONTACTNUMBER3" || detailType == "SECONDARYUSER") {
                v.findViewById<FontAwesomeButton>(R.id.buttonCall).visibility = View.VISIBLE
                v.findViewById<FontAwesomeButton>(R.id.buttonCall).setIconColour(Color.WHITE)
                v.findViewById<FontAwesomeButton>(R.id.buttonCall)
                        .setBackgroundColor(resources.getColor(R.color.color_primary))
                v.findViewById<FontAwesomeButton>(R.id.buttonCall)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // An empty number shows an alert instead of dialling; otherwise
                                // the call is logged to the activity with the number appended
                                // before the dialler opens.
                                if (number != "") {
                                    (activity as JobPreviewActivity).submitActivityLogs(ActivitiesEnum.CALLED_CUSTOMER_1.toString()
                                            + " ($number)", false)
                                    Log.d("CALLED", "Calling $number")
                                    LaunchUtils.launchDial(number, (activity as JobPreviewActivity))
                                } else {
                                    DialogUtils.alertDialog("Contact number not found",
                                            (activity as JobPreviewActivity))
                                }
                            }
                        })
            }
            layout.addView(v)
        }
    }

    /**
     * Shows an edit dialog prefilled with the row's current text; Ok stores the value and updates
     * the row, and Cancel changes nothing.
     */
    private fun setUpEditText(layout: TextView, address: SecondaryAddress?, field: String) {
        val alertDialog = AlertDialog.Builder((activity as JobPreviewActivity))

        if (field == "CUSTOMERNAME") {
            alertDialog.setTitle("Edit Customer Name")
        } else {
            alertDialog.setTitle("Edit Contact Number")
        }

        val input = EditText((activity as JobPreviewActivity))
        input.setTextColor(Color.BLACK)
        input.setBackgroundDrawable(resources.getDrawable(R.drawable.edittext_underline))
        input.setText(layout.text.toString())

        if (field == "CUSTOMERNAME") {
            // Names are limited to 45 characters; every other field is treated as a phone number
            // and gets a phone keypad.
            input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(45))
        } else {
            input.inputType = InputType.TYPE_CLASS_PHONE
        }

        alertDialog.setView(input)

        alertDialog.setPositiveButton("Ok") { dialog, which ->
            val value = input.text.toString()

            // The field tag picks the property to update: the workflow's for the primary card, the
            // address's for an extra address card (given to the workflow again when it is the
            // secondary address, shown only with no multiple addresses).
            if(address == null) {
                when (field) {
                    "CUSTOMERNAME" -> mWorkflow!!.contactName = value
                    "CONTACTNUMBER1" -> mWorkflow!!.phoneNo1 = value
                    "CONTACTNUMBER2" -> mWorkflow!!.setPhone2(value)
                    "CONTACTNUMBER3" -> mWorkflow!!.setPhone3(value)
                }
            } else {
                when (field) {
                    "CUSTOMERNAME" -> address.contactName = value
                    "CONTACTNUMBER1" -> address.contactNumber = value
                }
                if (mWorkflow!!.multipleAddresses.isEmpty()) mWorkflow!!.addSecondaryAddress(address)
            }
            // Updates the shown row to match the stored value, so the card does not need to be
            // rebuilt.
            layout.text = value
        }

        alertDialog.setNegativeButton("Cancel") { dialog, which ->
        }

        alertDialog.show()
    }
}
