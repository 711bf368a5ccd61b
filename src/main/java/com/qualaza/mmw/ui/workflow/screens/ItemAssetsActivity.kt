/*
 * Shows a workflow screen with an Items tab and an Item Assets tab, and decides whether the user
 * may leave it. onCreate wires the continue and photo buttons, then gives a JobItemAssetsViewModel
 * the workflow, navigation and context before it reads the current screen; setupUI builds the
 * pager. onContinue runs photo and item validation through the view model, asks about quantity
 * mismatches, and then moves on either to the spinner's chosen screen or to the next one.
 * onActivityResult sends returned notes, added items, videos, photos and barcode scans back
 * through the view model, and launchFailureCodeDialog marks an item as failed.
 */
package com.qualaza.mmw.ui.workflow.screens

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Spinner
import androidx.appcompat.app.ActionBar
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.qualaza.mmw.R
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.data.constants.general.MMWCommon
import com.qualaza.mmw.databinding.ActivityJobItemAssetsBinding
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video
import com.qualaza.mmw.ui.adapter.job.ItemsFragmentPagerAdapter
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener
import com.qualaza.mmw.ui.listeners.SpinnerNavListener
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity
import com.qualaza.mmw.ui.workflow.models.JobItemAssetsViewModel
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.FileUtils
import com.qualaza.mmw.utils.alert.AlertUtils
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator
import com.qualaza.mmw.utils.navigation.LaunchUtils
import java.io.File
import java.io.Serializable

class ItemAssetsActivity : WorkflowTypeActivity() {
    val TAG: String = ItemAssetsActivity::class.java.simpleName
    private lateinit var binding: ActivityJobItemAssetsBinding
    var bar: ActionBar? = null
    private lateinit var viewModel: JobItemAssetsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_job_item_assets)
        val buttonContinue = findViewById<FontAwesomeButton>(R.id.buttonContinue)
        buttonContinue.setOnClickListener { onContinue() }
        val takePhotoButton = findViewById<FontAwesomeButton>(R.id.btn_take_photo)
        takePhotoButton.setOnClickListener { capturePhoto() }
        // The workflow, navigation and context are assigned before setupAttributes is called with
        // the current screen, so that call finds them already set.
        viewModel = ViewModelProviders.of(this).get(JobItemAssetsViewModel::class.java)
        viewModel.workflow = workflow
        viewModel.navigation = mNavigation
        viewModel.mContext = baseContext
        viewModel.setupAttributes(currentScreen)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // The cast throws a ClassCastException if the workflow object does not implement
        // Serializable.
        savedInstanceState.putSerializable("workflow", viewModel.workflow as Serializable)
        super.onSaveInstanceState(savedInstanceState)
    }


    /**
     * Left empty because the view model's setupAttributes, called in onCreate, sets up this screen
     * instead.
     */
    override fun setupAttributes() {}

    override fun setupUI() {
        val tab_layout = findViewById<View>(R.id.tab_layout) as TabLayout
        val viewPager = findViewById<View>(R.id.content) as ViewPager
        setPagerAdapter(viewPager)
        setTabLayout(viewPager, tab_layout)
        // A launching intent that carries the "item_asset_screen" extra opens the pager on index
        // 1, the Item Assets tab; otherwise it stays on Items.
        if (intent.hasExtra("item_asset_screen")) {
            viewPager.currentItem = 1
        }
    }


    private fun setPagerAdapter(viewPager: ViewPager) {
        viewPager.adapter = ItemsFragmentPagerAdapter(supportFragmentManager)
    }

    private fun setTabLayout(viewPager: ViewPager, tabLayout: TabLayout) {
        tabLayout.setupWithViewPager(viewPager)
        // Tabs are titled by index, so the adapter must supply at least two pages or the !!
        // throws.
        tabLayout.getTabAt(0)!!.text = "Items"
        tabLayout.getTabAt(1)!!.text = "Item Assets"
    }

    fun handleInstantSend(screenId: String?) {}

    /**
     * A null id moves to the next workflow screen, and any other id jumps straight to that screen.
     */
    fun navigateToScreen(screenId: String?) {
        if (screenId != null) {
            initSpecificWorkflowScreen(screenId, false)
        } else {
            initNextWorkflowScreen()
        }
    }
    fun capturePhoto() {
        val screen = currentScreen
        // A completed screen ignores the button; otherwise mIntentLeaving is set before the camera
        // is launched with the view model's workflow and photo list.
        if (screen.isComplete) {
        } else {
            WorkflowNavigationActivity.mIntentLeaving = true
            LaunchUtils.uploadPhoto(this, photoIntent, viewModel.workflow, viewModel.photosList, null, null, "job_photo", "", null, "")
        }
    }

    fun onContinue() {
        // hasValidationPassed works as a guard: it is set at once, so a tap while it is true does
        // nothing, and every failure or cancel path below clears it again.
        if (!hasValidationPassed) {
            hasValidationPassed = true
            // checkMinPhotos returns a message that validateItems adds to, and the combined text
            // is shown in the warning if validation fails.
            val errorMessage = viewModel.checkMinPhotos(this@ItemAssetsActivity, "")
            viewModel.addPhotos()
            val itemErrorMessage = viewModel.validateItems(this@ItemAssetsActivity, errorMessage)
            // The flag is read again here, so it is the validation calls above that can clear it.
            if (hasValidationPassed) {
                val mismatchCount = viewModel.quantMismatch(this@ItemAssetsActivity)
                // The confirmation dialog appears only when some quantity differs and the view
                // model's mismatchAlert is on; otherwise the flow goes straight to navigation.
                if (mismatchCount > 0 && viewModel.mismatchAlert) {
                    val listener: Alerts2ButtonListener = object : Alerts2ButtonListener {

                        override fun onPositiveButton() {
                            // Choosing Continue follows the same navigation as the no-mismatch
                            // branch below.
                            hasValidationPassed = true
                            //User has chosen to proceed, log this event
                            if (spinnerClicked) {
                                val navigation: SpinnerNavListener = object : SpinnerNavListener {
                                    override fun nextScreen(screenID: String) {
                                        onContinueActivityLog()
                                        navigateToScreen(screenID)
                                    }

                                    override fun onError() {
                                        // If spinner navigation fails, the flag is cleared so
                                        // Continue can run again, and the spinner is put back.
                                        hasValidationPassed = false
                                        resetSpinnerItem()
                                    }
                                }
                                spinnerNavigation(spinnerItem, navigation)
                            } else {
                                onContinueActivityLog()
                                navigateToScreen(null)
                            }
                        }

                        override fun onNegativeButton() {
                            // Cancel clears the flag, so the next tap runs all validation again.
                            hasValidationPassed = false
                        }
                    }
                    val mismatchItems = viewModel.mismatchItems
                    // For item codes A1 and B2, the text gains the lines " - A1 " and " - B2 " and
                    // then the closing instruction.
                    var mismatchWarning = "The current quantity doesn\u2019t match the expected quantity for the following items: \n"

                    for (itemCode in mismatchItems) {
                        mismatchWarning += " - $itemCode \n"
                    }
                    mismatchWarning += "Ensure they are correct before continuing"
                    // Three dialogs share this listener, and only one of them is shown: the
                    // itemised list when it names items, else a count dialog worded for one or
                    // for several items.
                    if (mismatchItems.isNotEmpty()) {
                        DialogUtils.alert2ButtonDialog(
                            "Mismatch Alert",
                            mismatchWarning,
                            "Continue", "Cancel",
                            listener,
                            this@ItemAssetsActivity,
                            true
                        )
                    } else if (mismatchCount == 1) {
                        // The wording follows the count: 1 gives "1 item", and 3 gives "3 items".
                        DialogUtils.alert2ButtonDialog(
                            "Quantity Mismatch",
                            "There's " + mismatchCount + " item where the expected quantity does not match the current quantity",
                            "Continue",
                            "Cancel",
                            listener,
                            this@ItemAssetsActivity,
                            true
                        )
                    } else {
                        DialogUtils.alert2ButtonDialog(
                            "Quantity Mismatch",
                            "There's " + mismatchCount + " items where the expected quantity does not match the current quantity",
                            "Continue",
                            "Cancel",
                            listener,
                            this@ItemAssetsActivity,
                            true
                        )
                    }
                } else {
                    hasValidationPassed = true
                    //User has chosen to proceed, log this event
                    if (spinnerClicked) {
                        val listener: SpinnerNavListener = object : SpinnerNavListener {
                            override fun nextScreen(screenID: String) {
                                onContinueActivityLog()
                                navigateToScreen(screenID)
                            }

                            override fun onError() {
                                hasValidationPassed = false
                                resetSpinnerItem()
                            }
                        }
                        spinnerNavigation(spinnerItem, listener)
                    } else {
                        onContinueActivityLog()
                        navigateToScreen(null)
                    }
                }
            } else {
                // This branch runs only after validation has cleared the flag, so a later tap can
                // try again.
                val alert = AlertUtils.buildSingleButtonAlert(
                    this@ItemAssetsActivity,
                    "Warning",
                    itemErrorMessage,
                    getString(R.string.label_ok),
                    AlertUtils.DO_NOTHING_LISTENER
                )
                alert.show()
                // The spinner is reset so a screen picked from it is not left selected after the
                // move is refused.
                if (spinnerClicked) {
                    resetSpinnerItem()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            MMWCommon.INTENT_CODE_ITEM_NOTES -> {
                // data!! throws if the returned activity sends back no intent; both cases reload
                // from its extras and rebuild the pager.
                loadData(data!!.extras)
                setupUI()
            }
            MMWCommon.INTENT_CODE_ADD_ITEM -> {
                loadData(data!!.extras)
                setupUI()
            }
            MMWFile.Common.INTENT_CODE_VIDEO -> {
                val videoCapturePath: String?
                var videoFile: File?
                if (data != null) {
                    if (data.hasExtra("cameraVidPath")) {
                        // Every "file:" in the path is removed, so "file:/x/v.mp4" becomes
                        // "/x/v.mp4".
                        videoCapturePath = data.getStringExtra("cameraVidPath")!!.replace("file:", "")
                        videoFile = File(videoCapturePath)
                    } else {
                        val videoCaptureUri = data.data
                        if (videoCaptureUri != null) {
                            videoFile = FileUtils.UriToFile(
                                this@ItemAssetsActivity,
                                videoCaptureUri
                            )
                            // This is reached only with a non-null Uri, but the !! still throws if
                            // UriToFile returns null.
                            videoCapturePath = videoFile!!.path
                        } else {
                            videoCapturePath = null
                            videoFile = null
                        }
                    }

                    // Only an existing, non-empty regular file is stored; otherwise nothing is
                    // added and the data-loaded flag stays as it was.
                    if (videoFile != null && videoFile.isFile && videoFile.exists() && videoFile.length() > 0) {
                        val video: Video
                        // A pending itemVideoUUID attaches the video to an item as "Item";
                        // otherwise it is stored as a "Job" video.
                        if (viewModel.itemVideoUUID != null) {
                            video =
                                viewModel.handleVideo(null, "Item", videoCapturePath!!, data, this@ItemAssetsActivity)
                        } else {
                            video =
                                viewModel.handleVideo(null, "Job", videoCapturePath!!, data, this@ItemAssetsActivity)
                        }
                        videoAnnotation(video, false, null)
                        mNavigation.setDataLoaded(true)
                    }
                } else {
                    // A null result intent is reported with alertBadCamera, using the video label.
                    val callText = getString(R.string.label_video)
                    alertBadCamera(callText)
                }
                // Cleared whatever the outcome, so the next capture counts as a job video unless
                // an item sets the UUID again.
                viewModel.itemVideoUUID = null
            }
            MMWFile.Common.INTENT_CODE_CAMERA -> {
                val photoCapturePath: String?
                var photoFile: File?
                if (data != null) {
                    if (data.hasExtra("cameraImgPath")) {

                        // Same path handling as for video: every "file:" is removed from the
                        // "cameraImgPath" extra.
                        photoCapturePath = data.getStringExtra("cameraImgPath")!!.replace("file:", "")
                        photoFile = File(photoCapturePath)
                    } else {
                        val photoCaptureUri = data.data
                        if (photoCaptureUri != null) {
                            photoFile = FileUtils.UriToFile(
                                this@ItemAssetsActivity,
                                photoCaptureUri
                            )
                            photoCapturePath = photoFile!!.path
                        } else {
                            photoCapturePath = null
                            photoFile = null
                        }

                    }

                    val photo: Photo
                    if (photoFile != null && photoFile.isFile && photoFile.exists() && photoFile.length() > 0) {
                        // As with video, a pending itemPhotoUUID makes this an "Item" photo, and
                        // otherwise it is a "Job" photo.
                        if (viewModel.itemPhotoUUID != null) {
                            photo =
                                viewModel.handlePhoto(null, "Item", photoCapturePath!!, data, this@ItemAssetsActivity)
                        } else {
                            photo =
                                viewModel.handlePhoto(null, "Job", photoCapturePath!!, data, this@ItemAssetsActivity)
                        }
                        // The stored photo is passed to photoAnnotation, and the navigation is
                        // marked as having loaded data.
                        photoAnnotation(photo, false, null)
                        mNavigation.setDataLoaded(true)
                    }
                } else {
                    val callText = getString(R.string.label_photo)
                    alertBadCamera(callText)
                }
                // Reset on every camera result, so a later job photo is not attached to a stale
                // item.
                viewModel.itemPhotoUUID = null
            }
            else -> {
                Log.d(TAG, "Scan result")
                // Any other request code is treated as a possible barcode scan; the integrator
                // returns null when the codes are not its own.
                val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
                Log.d(TAG, "Scan result - $result")
                // Only a non-empty scan confirms the asset, and the !! throws if no item is
                // selected at that point.
                if (result != null && result.contents != null && result.contents != "") {
                    mNavigation.setDataLoaded(true)
                    Log.d(TAG, "Confirm asset item")
                    viewModel.confirmAssetItem(viewModel.selectedItem!!, result.contents)
                }
            }
        }


        // The superclass receives every result after it is handled here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Used for launching the failure code dialog.
     */
    fun launchFailureCodeDialog(selectedItem: Item, itemAsset: Boolean = false) {

        // The !! throws if the view model has no failure codes loaded.
        val failCodes = viewModel.failureCodes!!

        var failureCodes: ArrayList<String> = ArrayList()

        // A single code is listed alone so it starts selected; with several, the placeholder comes
        // first so the user must choose. For codes X and Y, the list is placeholder, X, Y.
        if (failCodes.size == 1) {
            failureCodes.addAll(failCodes)
        } else {
            failureCodes.add("Please Select....")
            failureCodes.addAll(failCodes)
        }

        val context = this@ItemAssetsActivity
        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setTitle(R.string.label_item_failure_reason)
        // A new Spinner is made for each dialog and kept on the view model, where the Save handler
        // reads its selection.
        viewModel.spinnerFailCodes = Spinner(context)

        val spinnerAdapter = MMWSpinnerAdapter(context, android.R.layout.simple_spinner_item, failureCodes, null)
        viewModel.spinnerFailCodes!!.adapter = spinnerAdapter
        alertBuilder.setView(viewModel.spinnerFailCodes)
        alertBuilder.setPositiveButton(getString(R.string.label_save)) { dialog, which ->
            if (viewModel.spinnerFailCodes!!.selectedItem.toString() != "Please Select....") {
                selectedItem.notes = viewModel.spinnerFailCodes!!.selectedItem.toString()
                // A failed item gets the chosen code as its notes and an end quantity of "0"
                // before the workflow is updated.
                selectedItem.status = "FAILED"
                selectedItem.endQuantity = "0"
                viewModel.workflow.updateItem(selectedItem)

                // Only the adapter for the list that opened the dialog is refreshed; the itemAsset
                // flag tells which one.
                if (itemAsset) {
                    viewModel.itemAssetListAdapter!!.notifyDataSetChanged()
                } else {
                    viewModel.itemListAdapter!!.notifyDataSetChanged()
                }


            } else {
                val validationErrorBuilder = AlertDialog.Builder(context)
                validationErrorBuilder.setTitle("Validation Error")
                validationErrorBuilder.setMessage("Please select a failure code.")
                // Ok reopens this dialog with the same item and flag, so the user loops until they
                // pick a code or cancel.
                validationErrorBuilder.setNeutralButton("Ok") { dialog, which ->
                    launchFailureCodeDialog(selectedItem, itemAsset)
                }
                validationErrorBuilder.create()
                validationErrorBuilder.show()
            }
        }
        // Cancel only closes the dialog and leaves the item unchanged.
        alertBuilder.setNegativeButton(getString(R.string.label_cancel)) { dialog, which -> }
        alertBuilder.show()

    }
}
