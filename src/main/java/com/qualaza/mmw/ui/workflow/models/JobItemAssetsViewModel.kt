/*
 * Keeps the state for a workflow screen where the user checks items and scans assets against them.
 * setupAttributes copies screen and workflow attributes into fields. lateInitItems and
 * lateInitItemAssets then fill two LiveData lists from the workflow, filtered by showItemTypes.
 * checkMinPhotos and validateItems add lines to a message and clear the activity's
 * hasValidationPassed flag. quantMismatch settles each item's status and counts shortfalls, the
 * photo and video handlers attach media to the workflow, and confirmAssetItem matches a scanned
 * asset in Room on a background thread and posts the result through LiveData. workflow must be
 * assigned before any of these runs, and lateInitItemAssets creates the LiveData that
 * confirmAssetItem posts to.
 */
package com.qualaza.mmw.ui.workflow.models

import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.internal.LinkedTreeMap
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts
import com.qualaza.mmw.data.constants.workflow.attributes.WorkflowAttributes
import com.qualaza.mmw.data.database.adaptors.CatalogueItemAdaptor
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AssetStatus
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Validation
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video
import com.qualaza.mmw.processes.navigation.BaseNavigation
import com.qualaza.mmw.ui.adapter.ItemAssetsAdapter
import com.qualaza.mmw.ui.adapter.JobBarcodeItemListAdapter
import com.qualaza.mmw.ui.workflow.screens.ItemAssetsActivity
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.LoggingUtils
import com.qualaza.mmw.utils.XMLUtils
import com.qualaza.mmw.utils.workflow.ArrayListXMLWrapper
import com.pixplicity.easyprefs.library.Prefs
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Several methods cast the Context they receive to ItemAssetsActivity, so they only work when that
 * activity calls them.
 */
class JobItemAssetsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null until lateInitItems runs, and getItems_2, doConfirmAll, validateItems and
     * quantMismatch all dereference it with !!.
     */
    var items: MutableLiveData<List<Item>>? = null
    /**
     * Stays null until lateInitItemAssets runs, and confirmAssetItem and validateItems dereference
     * it with !!.
     */
    var itemAssets: MutableLiveData<List<Item>>? = null
    var selectedItem: Item? = null
    var selectedItemAsset: Item? = null
    lateinit var mContext: Context
    var itemPhotoUUID: String? = null
    var itemVideoUUID: String? = null
    var itemAssetListAdapter: ItemAssetsAdapter? = null
    /**
     * Position in items' current list that doConfirmAll acts on.
     */
    var currentItemIndex = 0
    var currentItemAssetIndex = 0
    var addItem = false
    var allowAssetFail = false
    var quantityHidden = false
    var allowConfirmAll = false

    // ASSET ATTRIBUTES
    var assetNameKey: String? = null

    /**
     * setupAttributes puts this default back when the screen has no autocomplete_mode.
     * quantMismatch auto-completes untouched items only under "COMPLETE".
     */
    var autoCompleteType: String? = "COMPLETE"
    var hideCollection = false
    var showItemNotes = false
    var itemPrices = false
    /**
     * When non-null, only items whose type equals this value are listed, validated and reconciled.
     */
    var showItemTypes: String? = null
    /**
     * Keeps 1.0 unless the screen defines min_item_quantity.
     */
    var minQuantity = 1.0
    var orderAcItems = false
    var sendNow = false
    var sendNowAlert: String? = null

    var zeroQuantityAlert = false
    var photoPath: String? = null
    var videoPath: String? = null
    /**
     * A value of 0 turns off the per-screen photo count and hands checkMinPhotos over to the
     * FORCE_JOB_PHOTO_CAPTURE preference.
     */
    var minPhotos = 0

    var tickColour: String? = null
    var tickColourQuantCompleted: String? = null
    var tickColourFailed: String? = null

    val TAG = "ItemsActivity"
    var VALIDATION = "validation"
    /**
     * Photos taken on this screen that are not yet in the workflow. checkMinPhotos counts them,
     * and addPhotos attaches them.
     */
    var photosList: List<Photo> = ArrayList()
    var userInteracted = false
    var itemList: ListView? = null
    var itemListAdapter: JobBarcodeItemListAdapter? = null
    /**
     * quantMismatch appends the name of each item whose end quantity differs from its quantity.
     */
    var mismatchItems: ArrayList<String> = ArrayList()
    var emptyView: TextView? = null

    var mismatchAlert = false
    lateinit var navigation: BaseNavigation

    /**
     * Created in getItemsWithAssets. It receives an item name when confirmAssetItem does not find
     * exactly one matching asset.
     */
    lateinit var assetNotRecognised: MutableLiveData<String>
    lateinit var workflow: WorkflowType

    /**
     * Set to true on the main thread after confirmAssetItem saves the workflow.
     */
    lateinit var updatedAssetItems: MutableLiveData<Boolean>

    var failureCodes: ArrayList<String>? = null
    /**
     * Maps an item type to the AssetStatus that confirmAssetItem applies to newly confirmed assets
     * of that type.
     */
    var defaultStatuses: HashMap<String, AssetStatus>? = null


    var validationMode: String? = null
    var validationList: ArrayList<Validation>? = null
    var spinnerFailCodes: Spinner? = null

    /**
     * Each call replaces the LiveData object, so observers should subscribe through getItems_2
     * after this has run.
     */
    fun lateInitItems() {
        items = MutableLiveData()
        items!!.value = getItemsWithoutAssets()
    }

    fun lateInitItemAssets() {
        itemAssets = MutableLiveData()
        itemAssets!!.value = getItemsWithAssets()
    }

    fun getItems_2(): LiveData<List<Item>> = items!!

    fun getItemAssets_2(): LiveData<List<Item>> = itemAssets!!

    /**
     * Boolean attributes fall back to false when they are absent. quantityHidden comes from the
     * workflow, not from the screen.
     */
    fun setupAttributes(screen: Screen) {
        val atts = AttributeShortCuts()
        sendNow = atts.isAttrTrue(screen, "send_mode", "instant", false)
        sendNowAlert = atts.stringAttr(screen, "send_alert")
        assetNameKey = atts.stringAttr(screen, "asset_name_question_key")
        orderAcItems = atts.availableAttr(screen, "order_asc_items", false)
        showItemNotes = atts.isAttrTrue(screen, "view_item_notes", "true", false)
        //display prices against items
        itemPrices = atts.isAttrTrue(screen, "item_pricing", "true", false)
        allowConfirmAll = atts.isAttrTrue(screen, "allow_confirm_all", "true", false)

        quantityHidden = workflow.getWorkflowAttributeBoolean("item_quantity_hidden", false)

        autoCompleteType = atts.stringAttr(screen, "autocomplete_mode")
        showItemTypes = atts.stringAttr(screen, "show_item_type")
        minPhotos = atts.IntAttr(screen, "min_photos")

        addItem = atts.availableAttr(screen, "add_item", false)
        allowAssetFail = atts.availableAttr(screen, "allow_asset_failure", false)

        if (autoCompleteType == null)
            autoCompleteType = "COMPLETE"

        if (screen.attributes.containsKey("min_item_quantity"))
            // A min_item_quantity that does not parse as a number throws NumberFormatException
            // here.
            minQuantity = atts.stringAttr(screen, "min_item_quantity")!!.toDouble()

        validationMode = atts.stringAttr(screen, "validation")
        validationList = WorkflowAttributes.getScreenValidation(screen)
        // These two read workflow.getCurrentScreen() rather than the screen argument.
        getFailureCodes_2()
        getDefaultStatuses_2()
    }

    /**
     * Copies the workflow's asset-less items. For example, with showItemTypes "X" and items of
     * types X, Y and X, two items are returned.
     */
    fun getItemsWithoutAssets(): List<Item> {
        val items: MutableList<Item> = ArrayList<Item>()
        for (i in workflow.itemsNoAssets) {
            if (showItemTypes != null) {
                if (i.type == showItemTypes) {
                    items.add(i)
                }
            } else
                items.add(i)
        }
        return items

    }


    /**
     * Also creates assetNotRecognised and updatedAssetItems, so it has to run before
     * confirmAssetItem posts to them.
     */
    fun getItemsWithAssets(): List<Item> {
        assetNotRecognised = MutableLiveData()
        updatedAssetItems = MutableLiveData()
        val items: MutableList<Item> = ArrayList()
        for (i in workflow.itemAssets) {
            if (showItemTypes != null) {
                if (i.type == showItemTypes) {
                    items.add(i)
                }
            } else
                items.add(i)
        }

        return items
    }


    /**
     * Marks the item at currentItemIndex as fully done by setting endQuantity to quantity, then
     * stores it and redraws the list. itemListAdapter must already be set.
     */
    fun doConfirmAll() {
        selectedItem = items!!.value!![currentItemIndex]
        selectedItem!!.endQuantity = selectedItem!!.quantity
        workflow.updateItem(selectedItem)
        itemListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Keeps only the map entries that have a "description" key and skips all others. The attribute
     * list is asserted non-null.
     */
    fun getFailureCodes_2(){
        val codes = ArrayList<String>()
        val temp = workflow.getCurrentScreen()!!.getScreenAttributeArrayList("failure_codes")!!
        for (s in temp) {
            if (s is LinkedTreeMap<*, *>) {
                if (s.containsKey("description")){
                    codes.add(s["description"].toString())
                }
            }
        }
        failureCodes = codes
    }
    /**
     * For each default_status entry, finds the first AssetStatus whose status text matches the
     * entry's "status" and stores it under the entry's "item_type". If the attribute is absent,
     * the statuses file is not read and the map stays empty.
     */
    fun getDefaultStatuses_2(){
        val map = HashMap<String, AssetStatus>()

        val temp = workflow.getCurrentScreen()!!.getScreenAttributeArrayList("default_status")
        if (temp!= null){
            val assetStatuses = XMLUtils.readXML(ArrayListXMLWrapper::class.java, MMWFile.getAssetStatusesFile(getApplication()), getApplication()) as ArrayListXMLWrapper
            val statuses = assetStatuses.getTheList() as ArrayList<AssetStatus>
            for (t in temp) {
                if (t is LinkedTreeMap<*, *>) {
                    for (status in statuses){
                        LoggingUtils.logcatObject(status)
                        if (status.status == t["status"].toString()){
                            // A later entry with the same item_type overwrites an earlier one.
                            map[t["item_type"].toString()] = status
                            break
                        }
                    }
                }
            }
        }
        defaultStatuses = map
    }

    /**
     * Counts the workflow's photos for the current screen plus the pending photosList. With
     * minPhotos 3, one stored and one pending photo, this adds "Take at least 1 more photo(s)".
     * The header line is always appended, so callers rely on hasValidationPassed, not on the text.
     */
    fun checkMinPhotos(context: Context, failMessage: String): String {
        var msg = failMessage + "Before progressing you must: \n"
        if (minPhotos > 0) {
            if (workflow.countPhotos(null, workflow.getCurrentScreen()!!.id)  + photosList.size < minPhotos) {
                (context as ItemAssetsActivity).hasValidationPassed = false
                msg = msg + " - Take at least " + (minPhotos - (workflow.countPhotos(null, workflow.currentScreenId) + photosList.size)) + " more photo(s)\n"
            }
        } else if (Prefs.getBoolean("FORCE_JOB_PHOTO_CAPTURE", false) && !workflow.hasPhotos()) { //Only if no photos taken for the whole workflow
            (context as ItemAssetsActivity).hasValidationPassed = false
            msg = msg + " - Take at least one photo \n"
        }
        return msg
    }

    /**
     * Stamps each pending photo with the current screen id before adding it to the workflow.
     */
    fun addPhotos() {
        for (photo in photosList) {
            photo.screenId = workflow.currentScreenId
            workflow.addPhoto(photo)
        }
    }

    fun validateItems(context: Context, failMessage: String): String {
        var msg = failMessage

        // Under force_fail, an item passes only if it has a nonzero, non-empty endQuantity or its
        // status is FAILED.
        if (validationMode!= null && validationMode == "force_fail") {
            //All items should either be complete or failed
            for (i in items!!.value!!) {
                if (showItemTypes != null) {
                    if (i.type == showItemTypes && ("0" == i.endQuantity || "" == i.endQuantity) && i.status != "FAILED") {
                        (context as ItemAssetsActivity).hasValidationPassed = false
                        msg = msg + " - Please fail or update " + i.name + " \n"
                    }
                } else if (("0" == i.endQuantity || "" == i.endQuantity) && i.status != "FAILED") {
                    (context as ItemAssetsActivity).hasValidationPassed = false
                    msg = msg + " - Please fail or update " + i.name + " \n"
                }
            }
        }  else if (validationMode!= null && validationMode == "force_fail_no_partials") {
            for (i in items!!.value!!) {
                if (showItemTypes != null) {
                    if (i.type == showItemTypes) {

                        val quantity = i.quantity.toInt()
                        var endQuantity = 0

                        try {
                            endQuantity = i.endQuantity.toInt()
                        } catch (e: Exception) {

                        }
                        if (quantity > endQuantity && i.status != "FAILED"){
                            (context as ItemAssetsActivity).hasValidationPassed = false
                            msg = msg + " - Either update qty to " + quantity + " or fail " + i.name + " \n"
                        }

                    }
                } else {
                    val quantity = i.quantity.toInt()
                    var endQuantity = 0
                    try {
                        endQuantity = i.endQuantity.toInt()
                    } catch (e: Exception) { }
                    if (quantity > endQuantity && i.status != "FAILED") {
                        (context as ItemAssetsActivity).hasValidationPassed = false
                        msg = msg + " - Either update qty to " + quantity + " or fail " + i.name + " \n"
                    }
                }
            }
        }

        // This runs whatever the mode is. The sum of checklist and job assets, as a string, must
        // equal quantity exactly. For example, quantity "2" with one asset gives "1" and is
        // flagged, and "2.0" would never match "2".
        for (i in itemAssets!!.value!!) {
            if ((i.assetChecklist.size + i.jobAssets.size).toString() != i.quantity) {

                (context as ItemAssetsActivity).hasValidationPassed = false
                msg = msg + " - Complete " + i.name + " before moving on \n"
            }
        }
        return msg
    }


    /**
     * Changes every in-scope item's status and endQuantity, looks up missing prices through the
     * catalogue adaptor, and returns how many items still end short of or above their quantity.
     */
    fun quantMismatch(context: Context): Int {
        val catItemAdaptor = CatalogueItemAdaptor(context)
        catItemAdaptor.open()
        var mismatch = 0
        for (i in items!!.value!!){
            if (showItemTypes != null) {
                if (i.type != showItemTypes)
                    continue

                val quantity = i.quantity.toInt()
                var endQuantity = 0

                try {
                    endQuantity = i.endQuantity.toInt()
                }catch(e:Exception){

                }

                // An end of 0, including an unparseable one, under "COMPLETE" with a non-null,
                // non-FAILED status becomes a full completion. Otherwise 0 means FAILED. For
                // example, quantity 4 and end 2 gives PARTIAL and counts one mismatch.
                if ((endQuantity == 0) && autoCompleteType == "COMPLETE" && i.status != null && i.status != "FAILED") {
                    i.status = "COMPLETED"
                    i.endQuantity = i.quantity
                    endQuantity = quantity
                }else if (endQuantity == 0){
                    i.status = "FAILED"
                    i.endQuantity = "0"
                } else{
                    if (quantity > endQuantity)
                        i.status = "PARTIAL"
                    else if (i.status != "FAILED")
                        i.status = "COMPLETED"
                }

                if (i.itemPrice == null)
                    // Looks up by catItemId when it is non-empty and by itemId otherwise. The
                    // lookup only happens when no price is set.
                    i.itemPrice = catItemAdaptor.getItemPrice(if (i.catItemId != null && i.catItemId != "") i.catItemId else i.itemId)
                if (quantity != endQuantity){
                    mismatch++
                    mismatchItems.add(i.name)
                }
            }else{

                // Same reconciliation as above, applied to every item because no type filter is
                // set.
                val quantity = i.quantity.toInt()
                var endQuantity = 0

                try {
                    endQuantity = i.endQuantity.toInt()
                }catch(e:Exception){

                }

                if ((endQuantity == 0) && autoCompleteType == "COMPLETE" && i.status != null && i.status != "FAILED") {
                    i.status = "COMPLETED"
                    i.endQuantity = i.quantity
                    endQuantity = quantity
                }else if (endQuantity == 0){
                    i.status = "FAILED"
                    i.endQuantity = "0"
                } else{
                    if (quantity > endQuantity)
                        i.status = "PARTIAL"
                    else if (i.status != "FAILED")
                        i.status = "COMPLETED"
                }

                if (i.itemPrice == null)
                    i.itemPrice = catItemAdaptor.getItemPrice(if (i.catItemId != null && i.catItemId != "") i.catItemId else i.itemId)

                if (quantity != endQuantity){
                    mismatch++
                    mismatchItems.add(i.name)
                }

            }
        }
        // The adaptor is opened and closed within this call. An exception in the loop would skip
        // the close.
        catItemAdaptor.close()
        return mismatch
    }

    /**
     * Photos of type "Item" get the "item" category and all others "job_photo". Coordinates come
     * from the intent's "long" and "lat" extras. The path is also registered against the current
     * screen so that per-screen photo counts include it.
     */
    fun handlePhoto(newPhoto: Photo?, type: String, path: String, data: Intent, context: Context): Photo {
        val photo:Photo
        if (type=="Item")
            photo  = Photo(path, "item", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))
        else
            photo = Photo(path, "job_photo", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))

        photo.uuid = itemPhotoUUID
        photo.longitude = data.getStringExtra("long")
        photo.latitude = data.getStringExtra("lat")
        workflow.addPhoto(photo)
        workflow.addScreenIdPhoto(path, workflow.currentScreenId)

        if (type=="Item")
            LoggingUtils.setObjectLogs(context, workflow.id, "added - item")
        else
            LoggingUtils.setObjectLogs(context, workflow.id, "added - job_photo")
        (context as ItemAssetsActivity).submitActivityLogs("Item Photo Taken", photo, "PHOTO")
        return photo
    }

    /**
     * Same flow as handlePhoto, with the categories "item_video" and "job_video" and itemVideoUUID
     * as the uuid.
     */
    fun handleVideo(newVideo: Video?, type: String, path: String, data: Intent, context: Context): Video {
        val video:Video
        if (type=="Item")
            video  = Video(path, "item_video", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))
        else
            video = Video(path, "job_video", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))

        video.uuid = itemVideoUUID
        video.longitude = data.getStringExtra("long")
        video.latitude = data.getStringExtra("lat")
        workflow.addVideo(video)
        workflow.addScreenIdVideo(path, workflow.currentScreenId)

        if (type=="Item")
            LoggingUtils.setObjectLogs(context, workflow.id, "added - item")
        else
            LoggingUtils.setObjectLogs(context, workflow.id, "added - job_video")
        (context as ItemAssetsActivity).submitActivityLogs("$type Video Taken", video, "VIDEO")
        return video
    }

    /**
     * Runs the Room query off the main thread. Every LiveData write goes through uiThread because
     * setting value is only allowed on the main thread.
     */
    fun confirmAssetItem(item: Item, assetName: String){
        Log.d("ASSET_ITEMS_SCAN", "confirmAssetItem")
        doAsync {
            val itemsDao = DataModel.getInstance().roomDb.AssetDao()
            val assetToUpdate = itemsDao.getAssetByNameAndItemId(item.name, assetName)
            // Zero or several matches are treated alike, and both post the item name to
            // assetNotRecognised.
            if (assetToUpdate.size == 1){

                //get default status for asset item type
                if (defaultStatuses!!.containsKey(item.type)){
                    val defaultState = defaultStatuses!![item.type]
                    // The status id is stored as a string on AssetStatus and converted here, so a
                    // non-numeric id throws.
                    assetToUpdate[0].statusId = defaultState!!.id.toInt()
                    assetToUpdate[0].status = defaultState.status
                }

                val items = itemAssets!!.value
                for (itemToAddAssetTo in items!!){
                    // The asset is added to every listed item whose name equals the asset's
                    // itemName.
                    if (itemToAddAssetTo.name == assetToUpdate[0].itemName)
                        itemToAddAssetTo.addAsset(assetToUpdate[0])
                }
                // The workflow is saved, and updatedAssetItems signalled, only when a job is
                // attached.
                if (workflow.job != null){
                    Log.d(TAG, "Save new items workflow")
                    Log.d("ASSET_ITEMS_SCAN", "ViewModel - Sve new items in workflow")
                    navigation.saveWorkflow(workflow, "WORKFLOW")
                    uiThread {
                        updatedAssetItems.value = true
                    }
                }
                uiThread {
                    // Setting the same list object again still notifies observers, so the views
                    // redraw with the newly added asset.
                    itemAssets!!.value = items
                }
            }else{
                uiThread {
                    assetNotRecognised.value = item.name
                }
            }
        }
    }

}
