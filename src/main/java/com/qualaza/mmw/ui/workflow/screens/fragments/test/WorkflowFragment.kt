/*
 * Base fragment for workflow screens that gathers shared state and records captured media.
 * onAttach takes the workflow from the host DamageSheetActivity and reads navigation, the return
 * screen, the multi-panel flag and an optional damage sheet and point from the fragment arguments.
 * addMedia turns a camera or picker result into a Photo or Video and reports it to mListener. If
 * the result carries a question UUID, the media is also attached to a question through
 * mChecklistEngine. Otherwise it is tied to the checklist uuid. mListener and mChecklistEngine
 * must be assigned before addMedia receives a valid file, because both are dereferenced with !!.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments.test

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.mobsandgeeks.saripaar.Validator
import com.qualaza.mmw.R
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video
import com.qualaza.mmw.processes.navigation.BaseNavigation
import com.qualaza.mmw.ui.custom.CustomButtonLayout1
import com.qualaza.mmw.ui.listeners.workflow.WorkflowListener
import com.qualaza.mmw.ui.workflow.screens.DamageSheetActivity
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.FileUtils
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine

import java.io.File
import java.util.ArrayList

/**
 *    [WorkflowFragment] was implemented as a base workflow class to provide all config variables.
 *
 *    Here, all configs commons to the fragment are assembled to manage workflow parsing and
 *    implementation.
 */
open class WorkflowFragment: Fragment() {

    /**
     * Assigned only when the arguments contain "damage_sheet", so it stays null for other screens;
     * getDamageSheet exposes it as nullable.
     */
    var mDamageSheet: DamageSheet? = null
    var mWorkflow: WorkflowType? = null
    var mAttShortCut: AttributeShortCuts? = null
    var mNavigation: BaseNavigation? = null
    var mTargetScreen: String? = null
    var mListener: WorkflowListener? = null
    /**
     * onAttach overwrites this with Bundle.getBoolean, which gives false when the key is absent.
     */
    var mMultiPanel: Boolean? = false
    var mHasValidationPassed: Boolean? = false
    var mLytCustomBtn: CustomButtonLayout1? = null
    var mChecklistEngine: ChecklistEngine? = null
    var mValidator: Validator? = null
    /**
     * Read only under the "damage_sheet" check; getDamagePoint throws if it is still null.
     */
    var mDamagePoint: DamagePoints? = null
    /**
     * Only whether this is null matters here: a non-null item switches captured media to the item_
     * type strings.
     */
    var mItem: Item? = null

    /**
     *      TODO : Move all bundle value to constant class.
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val bundle = arguments

        // The cast requires the host activity to be a DamageSheetActivity; any other host throws
        // ClassCastException during attach.
        mWorkflow = (activity as DamageSheetActivity).getWorkflow()
        // Arguments must be set before the fragment is attached; a null bundle throws here.
        bundle!!.apply {
            // This is a non-null cast, so a missing "navigation" entry throws instead of leaving
            // mNavigation null.
            mNavigation = getSerializable("navigation") as BaseNavigation
            mTargetScreen = getString("RETURN_TO_SPECIFIC_SCREEN")
            mMultiPanel = getBoolean("screen_multi_panel")

            // The damage point is read only under the damage-sheet key, so both values are
            // expected together; a sheet without a point makes the cast of null throw.
            if (containsKey("damage_sheet")) {
               mDamageSheet = getParcelable<Parcelable>("damage_sheet") as DamageSheet
               mDamagePoint = getParcelable<Parcelable>("damage_point") as DamagePoints
            }
        }
        mAttShortCut = AttributeShortCuts()
    }

    /**
     * Handles a captured photo or video, or a scan result, for the current checklist.
     */
    fun addMedia(mediaType: String, scanResult: String?, data: Intent?) {
        // Only "photo", "video" and "scan" are handled; any other mediaType does nothing.
        when (mediaType) {
            "photo" -> if (data != null) {
                var cameraImgPath: File? = null
                var imgPath: String? = null

                if (data.hasExtra("cameraImgPath")) {            // TODO : move this to Constants
                    val tmp = data.getStringExtra("cameraImgPath")
                    // Every "file:" substring is removed, so "file:/sdcard/a.jpg" becomes
                    // "/sdcard/a.jpg".
                    val _tmp_photo_path =
                        tmp!!.replace("file:", "")

                    cameraImgPath = File(_tmp_photo_path)
                    imgPath = _tmp_photo_path
                } else {
                    val uri = data.data
                    if (uri != null) {
                        // Without the path extra, a content Uri is resolved to a File; if there is
                        // neither, the path stays null and the warning dialog is shown.
                        cameraImgPath = FileUtils.UriToFile(context, uri)
                        imgPath = cameraImgPath!!.path
                    }
                }

                // Only an existing, non-empty regular file is accepted; anything else shows the
                // warning and records nothing.
                if (cameraImgPath != null && cameraImgPath.isFile && cameraImgPath.exists() && cameraImgPath.length() > 0) {
                    // A UUID extra binds the photo to a specific checklist question rather than to
                    // the checklist as a whole.
                    if (data.hasExtra("UUID") && data.getStringExtra("UUID") != null) {
                        val uuid = data.getStringExtra("UUID")
                        var type = CHECKLIST_QUESTION_PHOTO
                        if (mItem != null) {
                            type = ITEM_CHECKLIST_QUESTION_PHOTO
                        }
                        // valuesKey is null when no question matches the uuid, and that null is
                        // still stored and passed on.
                        val valuesKey = mChecklistEngine!!.getQuestionByUuid(uuid)?.valuesKey
                        // The timestamp uses day/month/two-digit-year with 24-hour time.
                        val photo = Photo(imgPath, type, DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))
                        photo.uuid = uuid
                        photo.longitude = data.getStringExtra("long")
                        photo.latitude = data.getStringExtra("lat")
                        photo.valueKey = valuesKey

                        // Steps run in a fixed order: annotate, attach to the question, append to
                        // the list, log, then pass the whole accumulated list to
                        // updatePhotoQuestion.
                        mListener!!.photoAnnotation(photo, false)
                        mChecklistEngine!!.photoCaptured(photo)  // attach photo with a question from uuid
                        mPhotosList!!.add(photo)
                        mListener!!.submitActivityLog(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo, "PHOTO")
                        mChecklistEngine!!.updatePhotoQuestion(valuesKey, mPhotosList)

                    } else {
                        // Without a UUID the photo uses the checklist's own uuid, and the engine's
                        // question methods are not called.
                        val type = if (mItem == null) "checklist" else "item_checklist"
                        val photo = Photo(imgPath, type, DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))
                        photo.uuid = mChecklistEngine!!.getChecklist().uuid
                        photo.longitude = data.getStringExtra("long")
                        photo.latitude = data.getStringExtra("lat")

                        mListener!!.photoAnnotation(photo, false)
                        mPhotosList!!.add(photo)
                        mListener!!.submitActivityLog(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo, "PHOTO")
                    }

                } else {
                    DialogUtils.alertDialog(getString(R.string.label_warning_title), getString(R.string.photo_error_message), activity)
                }
            }

            "video" -> {
                var cameraVidPath: File? = null
                 var vidPath: String? = null
                // Unlike the photo branch, a null Intent throws here.
                if (data!!.hasExtra("cameraVidPath")) {
                    val tmp = data.getStringExtra("cameraVidPath")
                    val _tmp_video_path = tmp!!.replace("file:", "")

                    cameraVidPath = File(_tmp_video_path)
                    vidPath = _tmp_video_path

                } else {
                    val uri = data.data
                    if (uri != null) {
                        cameraVidPath = FileUtils.UriToFile(context, uri)
                        vidPath = cameraVidPath!!.path
                    }
                }

                // Uses the same acceptance test as photos: an existing, non-empty regular file.
                if (cameraVidPath != null && cameraVidPath.isFile && cameraVidPath.exists() && cameraVidPath.length() > 0) {

                    if (data.hasExtra("UUID") && data.getStringExtra("UUID") != null) {
                        val uuid = data.getStringExtra("UUID")
                        var type = CHECKLIST_QUESTION_VIDEO
                        if (mItem != null) {
                            type = ITEM_CHECKLIST_QUESTION_VIDEO
                        }
                        val valuesKey = mChecklistEngine!!.getQuestionByUuid(uuid)?.valuesKey
                        val video = Video(vidPath, type, DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))
                        video.uuid = uuid
                        video.longitude = data.getStringExtra("long")
                        video.latitude = data.getStringExtra("lat")

                        video.valueKey = valuesKey

                        mListener!!.videoAnnotation(video, false)
                        mChecklistEngine!!.videoCaptured(video)  // attach video with a question from uuid
                        mVideosList!!.add(video)
                        mListener!!.submitActivityLog(ActivitiesEnum.JOB_VIDEO_TAKEN.toString(), video, "VIDEO")
                        // Receives every video captured so far by this fragment, not only those
                        // for this question.
                        mChecklistEngine!!.updateVideoQuestion(valuesKey, mVideosList)

                    } else {
                        // This mirrors the photo fallback: the checklist uuid is used, and no
                        // question update is made.
                        val type = if (mItem == null) "checklist" else "item_checklist"
                        val video = Video(vidPath, type, DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))
                        video.uuid = mChecklistEngine!!.getChecklist().uuid
                        video.longitude = data.getStringExtra("long")
                        video.latitude = data.getStringExtra("lat")

                        mListener!!.videoAnnotation(video, false)
                        mVideosList!!.add(video)
                        mListener!!.submitActivityLog(ActivitiesEnum.JOB_VIDEO_TAKEN.toString(), video, "VIDEO")
                    }

                } else {
                    DialogUtils.alertDialog(getString(R.string.label_warning_title), getString(R.string.video_error_message), activity)
                }
            }

            "scan" -> if (mChecklistEngine != null) {
                mChecklistEngine!!.barcodeResults(scanResult)
            }
        }
    }

    /**
     * Sets the listener that receives the workflow events of this fragment.
     */
    fun setWorkflowListener(activity: WorkflowListener) {
        mListener = activity
    }

    /**
     * Throws if read before onAttach has set mWorkflow.
     */
    val workflow: WorkflowType
        get() = mWorkflow!!

    /**
     * This is re-evaluated on each access, so it follows the workflow's current screen.
     */
    val currentScreen: Screen
        get() = mWorkflow!!.getCurrentScreen()

    val navigation: BaseNavigation
        get() = mNavigation!!

    fun getDamagePoint(): DamagePoints {
        return mDamagePoint!!
    }

    fun getDamageSheet(): DamageSheet? {
        return mDamageSheet
    }

    /**
     * Shared by all addMedia calls on this fragment instance and never cleared here, so question
     * updates get the full history.
     */
    var mPhotosList: MutableList<Photo>? = ArrayList<Photo>()
    var mVideosList: MutableList<Video>? = ArrayList<Video>()

    /**
     * These type strings label question-bound media; the plain "checklist" and "item_checklist"
     * types are written inline in addMedia.
     */
    val CHECKLIST_QUESTION_PHOTO = "checklist_question"
    val ITEM_CHECKLIST_QUESTION_PHOTO = "item_checklist_question"
    val CHECKLIST_QUESTION_VIDEO = "checklist_question_video"
    val ITEM_CHECKLIST_QUESTION_VIDEO = "item_checklist_question_video"
}
