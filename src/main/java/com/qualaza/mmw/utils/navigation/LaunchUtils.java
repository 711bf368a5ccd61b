/*
 * Launches the screens a workflow screen leaves to: photo capture or selection, video recording,
 * gallery picking, the phone dialer and turn-by-turn navigation. It also turns picked gallery
 * images into Photo records. Each uploadPhoto variant reads the workflow's "photo_gallery"
 * attribute. When it is true, the variant shows a bottom-sheet multi-image picker, or for a plain
 * Activity a capture-or-gallery choice; otherwise it starts the in-app camera activity, passing on
 * the caller's Intent extras when there is one. Picked images are stamped with category, question
 * UUID, timestamp and location, then routed by the calling activity's runtime type and sent to
 * annotation. Every startActivityForResult launch first sets the static
 * WorkflowNavigationActivity.mIntentLeaving flag to true.
 */
package com.qualaza.mmw.utils.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.processes.navigation.Navigation;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.adapter.HazardListAdapter;
import com.qualaza.mmw.ui.assets.AssetActivity;
import com.qualaza.mmw.ui.dialogs.PhotoAnnotationDialog;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.PhotoAnnotationListener;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.screens.AddDynamicListItemActivity;
import com.qualaza.mmw.ui.workflow.screens.AddItemActivity;
import com.qualaza.mmw.ui.workflow.screens.AddPartActivity;
import com.qualaza.mmw.ui.workflow.screens.BarcodeItemsActivity;
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity;
import com.qualaza.mmw.ui.workflow.screens.ChecksActivity;
import com.qualaza.mmw.ui.workflow.screens.FailJobActivity;
import com.qualaza.mmw.ui.workflow.screens.FaultActivity;
import com.qualaza.mmw.ui.workflow.screens.HazardActivity;
import com.qualaza.mmw.ui.workflow.screens.ItemsActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine;
import com.pixplicity.easyprefs.library.Prefs;

import gun0912.tedbottompicker.TedBottomPicker;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static helpers and keeps no fields of its own; the state it changes lives in other
 * classes' static flags and in one Prefs entry.
 */
public class LaunchUtils {

    /**
     * Variant for workflow screens that feed a photo list or a checklist engine. The attribute
     * defaults to false when absent, so a null workflow or a missing attribute always leads to the
     * native camera.
     */
    public static void uploadPhoto(WorkflowTypeActivity activity, Intent data, final WorkflowType workflow, final List<Photo> photoList, final Item recipientItem, final Asset recipientAsset, final String category, final String questionUUID, final ChecklistEngine checklistEngine, String checkType) {

        if ((workflow != null) && (workflow.getWorkflowAttributeBoolean("photo_gallery", false))) {
            // The trailing null is the hazard list adapter, which only the picker's HazardActivity
            // branch reads.
            launchNewCameraPicker(activity, workflow, photoList, recipientItem, recipientAsset, category, questionUUID, checklistEngine, checkType, null);
        } else {
            // With a caller Intent, all its extras are copied into the camera Intent; without one,
            // the camera starts with no extras.
            if (data != null) {
                launchCameraNative(activity, data);
            } else {
                launchCameraNative(activity);
            }
        }
    }

    /**
     * Same decision for MMWActivity callers. This picker attaches photos only for AssetActivity
     * and annotates through a dialog rather than the activity.
     */
    public static void uploadPhoto(MMWActivity activity, Intent data, final WorkflowType workflow, final List<Photo> photoList, final Item recipientItem, final Asset recipientAsset, final String category, final String questionUUID, final ChecklistEngine checklistEngine, String checkType) {
        if ((workflow != null) && (workflow.getWorkflowAttributeBoolean("photo_gallery", false))) {
            launchNewCameraPicker(activity, workflow, photoList, recipientItem, recipientAsset, category, questionUUID, checklistEngine, checkType);
        } else {
            if (data != null) {
                launchCameraNative(activity, data);
            } else {
                launchCameraNative(activity);
            }
        }
    }


    /**
     * Hazard-screen variant: the picker gets no item, asset or checklist engine and an empty check
     * type, but it does get the adapter, so the list can refresh after a photo is added.
     */
    public static void uploadPhoto(WorkflowTypeActivity activity, Intent data, final WorkflowType workflow, final List<Photo> photoList, final String category, final String questionUUID, final HazardListAdapter mAdapter) {

        if ((workflow != null) && (workflow.getWorkflowAttributeBoolean("photo_gallery", false))) {
            launchNewCameraPicker(activity, workflow, photoList, null, null, category, questionUUID, null, "", mAdapter);
        } else {
            if (data != null) {
                launchCameraNative(activity, data);
            } else {
                launchCameraNative(activity);
            }
        }
    }

    /**
     * Works for any Activity and has no in-app picker. With "photo_gallery" true the user chooses
     * between camera and gallery; otherwise the camera opens directly.
     */
    public static void uploadPhoto(final Activity activity, final Intent data, final WorkflowType workflow) {
        if ((workflow != null) && (workflow.getWorkflowAttributeBoolean("photo_gallery", false))) {
            // allow user to choose a photo or capture one
            DialogUtils.alert2ButtonDialog("Do you want to capture a photo or pick one from the gallery?", "Capture", "Gallery", new Alerts2ButtonListener() {
                        // The "Capture" button takes the same camera path as the non-gallery
                        // branch.
                        @Override
                        public void onPositiveButton() {
                            if (data != null) {
                                launchCameraNative(activity, data);
                            } else {
                                launchCameraNative(activity);
                            }
                        }

                        @Override
                        public void onNegativeButton() {
                            // The gallery launch does not use the caller's Intent, so a "UUID"
                            // extra is passed on separately and kept in Prefs. For example, data
                            // carrying UUID "q1" leads to launchGallery(activity, "q1").
                            if ((data != null) && (data.getStringExtra("UUID") != null)) {
                                launchGallery(activity, data.getStringExtra("UUID"));
                            } else {
                                launchGallery(activity);
                            }
                        }
                    }, activity
            );
        } else {
            // Without the gallery option, this is identical to the other overloads' camera path.
            if (data != null) {
                launchCameraNative(activity, data);
            } else {
                launchCameraNative(activity);
            }
        }
    }

    /**
     * Starts video capture with a length limit, and workflow must be non-null because it is read
     * straight away. Without a "max_video_length" attribute, MMWCommon.DEFAULT_VIDEO_LENGTH is
     * used and no dialog is shown.
     */
    public static void uploadVideo(final Activity activity, final Intent data, WorkflowType workflow) {
        if (workflow.getWorkflowAttribute("max_video_length") != null) {
            // Double.valueOf throws NumberFormatException on a non-numeric attribute. For example,
            // "30" becomes 30.0 and the message reads "less than 30.0s".
            final Double maxLength = Double.valueOf(workflow.getWorkflowAttribute("max_video_length"));
            // alert the user
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // OK is wired as the negative button and Cancel as the neutral one. Only OK starts
            // recording. setCancelable(false) stops back presses or outside taps from closing the
            // dialog, so the user must press one of the two.
            builder.setMessage("The video you record will need to be less than " + maxLength + "s in length").setCancelable(false).setNegativeButton(activity.getString(R.string.label_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (data != null) {
                                launchVideoNative(activity, data, maxLength);
                            } else {
                                launchVideoNative(activity, maxLength);
                            }
                        }
                    }).
                    setNeutralButton(activity.getString(R.string.label_cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                }
                            }
                    );
            AlertDialog alert11 = builder.create();
            alert11.show();
        } else {
            if (data != null) {
                launchVideoNative(activity, data, MMWCommon.DEFAULT_VIDEO_LENGTH);
            } else {
                launchVideoNative(activity, MMWCommon.DEFAULT_VIDEO_LENGTH);
            }
        }
    }

    /**
     * Starts CameraActivityNative with no extras; the result returns under INTENT_CODE_CAMERA.
     */
    public static void launchCameraNative(Activity activity) {
        WorkflowNavigationActivity.mIntentLeaving = true;
        Intent intent = new Intent(activity, CameraActivityNative.class);
        activity.startActivityForResult(intent, MMWFile.Common.INTENT_CODE_CAMERA);
    }

    /**
     * Copies every extra from data before launching, so data must be non-null.
     */
    public static void launchCameraNative(Activity activity, Intent data) {
        WorkflowNavigationActivity.mIntentLeaving = true;
        Intent intent = new Intent(activity, CameraActivityNative.class);
        intent.putExtras(data);
        activity.startActivityForResult(intent, MMWFile.Common.INTENT_CODE_CAMERA);
    }

    /**
     * Builds and shows the bottom-sheet multi-image picker for workflow screens. Nothing happens
     * until the user confirms a selection. The listener then turns each selected Uri into a Photo,
     * attaches it according to the activity's screen subclass, and passes the batch to
     * activity.multipleAnnotation.
     */
    private static void launchNewCameraPicker(final WorkflowTypeActivity activity, final WorkflowType mWorkflow,
                                              final List<Photo> photoList, final Item recipientItem, final Asset recipientAsset,
                                              final String mPhotoCategory, final String questionUUID, final ChecklistEngine checklistEngine, final String checkType, final HazardListAdapter mAdapter) {

        // Collects each accepted Photo of a selection so that annotation runs once for the whole
        // batch; the listener below captures this list.
        ArrayList<Photo> anotationList = new ArrayList<>();

        // Configures the sheet's labels and caps the preview at 50 images before showing it in
        // multi-select mode.
        TedBottomPicker.Builder tedBottomPickerBuilder = (TedBottomPicker.Builder) TedBottomPicker.with(activity)
                .setPeekHeight(1600)
                .showTitle(false)
                .setCompleteButtonText("Done")
                .setEmptySelectionText("No Select")
                .setPreviewMaxCount(50);

        tedBottomPickerBuilder.showMultiImage(new TedBottomSheetDialogFragment.OnMultiImageSelectedListener() {
            @Override
            public void onImagesSelected(List<Uri> uriList) {

                // Clears the leaving flag once a selection comes back.
                WorkflowNavigationActivity.mIntentLeaving = false;

                Photo newPhoto;
                String filename;
                newPhoto = new Photo();
                // Location is read once per selection, so every photo in a batch gets the same
                // "lat" and "long" values, which are null when the map lacks those keys.
                HashMap<String, String> locData = DataModel.getInstance().getLocationData();
                String currentLatitude = locData.get("lat");
                String currentLongitude = locData.get("long");

                // process the photos
                for (Uri uri : uriList) {

                    // convert uri to File
                    File file = FileUtils.GalleryUriToFile(activity, uri);

                    // The file path serves both as the Photo path and as the key passed to
                    // addScreenIdPhoto.
                    filename = file.getPath();

                    // Only existing regular files with non-zero length become photos; any other
                    // selected Uri is skipped without notice.
                    if ((file.isFile()) & file.exists()) {
                        if (file.length() > 0) {

                            // An empty category falls back to "checklist": "" gives "checklist",
                            // while "hazard" stays "hazard". mPhotoCategory must be non-null
                            // because equals is called on it.
                            String photoCategory = "checklist";

                            if (!mPhotoCategory.equals("")) {
                                photoCategory = mPhotoCategory;
                            }

                            newPhoto = new Photo(filename, photoCategory, DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                            // An empty question UUID is stored as null, which sends the checklist
                            // screens below to their whole-checklist branch instead of the
                            // per-question one.
                            if (questionUUID.equals(""))
                                newPhoto.setUuid(null);
                            else
                                newPhoto.setUuid(questionUUID);
                            newPhoto.setLongitude(currentLongitude);
                            newPhoto.setLatitude(currentLatitude);


                            // The photo is queued for annotation before routing, so it is
                            // annotated even on screens that no branch below handles.
                            anotationList.add(newPhoto);

                            //TODO - add all new workflow screen types

                            if (activity instanceof BarcodeItemsActivity) {
                                // The instanceof checks run top to bottom and the first match
                                // wins, so a subclass must be listed before any superclass it
                                // extends.
                                photoList.add(newPhoto);
                            } else if (activity instanceof FaultActivity) {
                                photoList.add(newPhoto);
                            } else if (activity instanceof ItemsActivity) {
                                // ItemsActivity may pass a null list; the photo then goes onto the
                                // workflow itself, tied to the current screen id.
                                if (photoList != null) {
                                    photoList.add(newPhoto);
                                } else {
                                    mWorkflow.addPhoto(newPhoto);
                                    mWorkflow.addScreenIdPhoto(filename, mWorkflow.getCurrentScreenId());
                                }
                            } else if (activity instanceof FailJobActivity) {
                                // When there is a question UUID and an engine, the photo takes
                                // that question's values key and is reported to the engine and
                                // appended. The whole list is then written back as that question's
                                // photos. getQuestionByUuid must find the question, since its
                                // result is used directly.
                                if ((newPhoto.uuid != null) && (checklistEngine != null)) {
                                    newPhoto.setValueKey(checklistEngine.getQuestionByUuid(newPhoto.uuid).getValuesKey());
                                    checklistEngine.photoCaptured(newPhoto);
                                    photoList.add(newPhoto);
                                    //copy photo into main photo list
                                    checklistEngine.updatePhotoQuestion(checklistEngine.getQuestionByUuid(newPhoto.uuid).getValuesKey(), photoList);
                                } else {
                                    // With no question, the photo is tied to the current screen id
                                    // instead.
                                    photoList.add(newPhoto);
                                    mWorkflow.addScreenIdPhoto(filename, mWorkflow.getCurrentScreenId());
                                }

                                // Logged under a literal label rather than an ActivitiesEnum
                                // value.
                                activity.submitActivityLogs("Failure Photo Taken", newPhoto, "PHOTO");

                            } else if (activity instanceof ChecklistBActivity) {
                                // Same per-question path as FailJobActivity.
                                if ((newPhoto.uuid != null) && (checklistEngine != null)) {
                                    newPhoto.setValueKey(checklistEngine.getQuestionByUuid(newPhoto.uuid).getValuesKey());
                                    checklistEngine.photoCaptured(newPhoto);
                                    photoList.add(newPhoto);
                                    //copy photo into main photo list
                                    checklistEngine.updatePhotoQuestion(checklistEngine.getQuestionByUuid(newPhoto.uuid).getValuesKey(), photoList);
                                } else {
                                    // Without a question UUID, the photo takes the checklist's own
                                    // UUID, so it belongs to the checklist as a whole;
                                    // checklistEngine must be non-null here.
                                    newPhoto.setUuid(checklistEngine.getChecklist().getUuid());
                                    checklistEngine.photoCaptured(newPhoto);
                                    photoList.add(newPhoto);
                                }

                                activity.submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), newPhoto, "PHOTO");

                            } else if (activity instanceof AddDynamicListItemActivity) {
                                if ((newPhoto.uuid != null) && (checklistEngine != null)) {
                                    newPhoto.setValueKey(checklistEngine.getQuestionByUuid(newPhoto.uuid).getValuesKey());
                                    // This is the only screen that sets the photo type, marking it
                                    // as a dynamic-list question photo.
                                    newPhoto.type = "dynamic_list_checklist_question";
                                    checklistEngine.photoCaptured(newPhoto);
                                    photoList.add(newPhoto);
                                    //copy photo into main photo list
                                    checklistEngine.updatePhotoQuestion(checklistEngine.getQuestionByUuid(newPhoto.uuid).getValuesKey(), photoList);
                                } else {
                                    // Same whole-checklist fallback as ChecklistBActivity.
                                    newPhoto.setUuid(checklistEngine.getChecklist().getUuid());
                                    checklistEngine.photoCaptured(newPhoto);
                                    photoList.add(newPhoto);
                                }

                                activity.submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), newPhoto, "PHOTO");

                            } else if (activity instanceof AddItemActivity) {
                                photoList.add(newPhoto);
                            } else if (activity instanceof AddPartActivity) {
                                photoList.add(newPhoto);
                            } else if (activity instanceof ChecksActivity) {
                                photoList.add(newPhoto);
                            } else if (activity instanceof HazardActivity) {
                                photoList.add(newPhoto);
                                // Refreshes the hazard list after adding the photo; mAdapter must
                                // be set, and the hazard overload of uploadPhoto supplies it.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // perform the anotation in one activity instance
                if (anotationList.size() > 0) {
                    // Skipped when no selected image passed the file checks.
                    activity.multipleAnnotation(anotationList, false, null);
                }
            }
        });
    }

    /**
     * MMWActivity counterpart with the same Uri-to-Photo conversion. Only AssetActivity attaches
     * photos: to recipientAsset, by path and coordinates, with an activity log line. Annotation
     * then runs through a PhotoAnnotationDialog.
     */
    private static void launchNewCameraPicker(final MMWActivity activity, final WorkflowType mWorkflow,
                                              final List<Photo> photoList, final Item recipientItem, final Asset recipientAsset,
                                              final String mPhotoCategory, final String questionUUID, final ChecklistEngine checklistEngine, final String checkType) {

        ArrayList<Photo> anotationList = new ArrayList<>();

        TedBottomPicker.Builder tedBottomPickerBuilder = (TedBottomPicker.Builder) TedBottomPicker.with(activity)
                .setPeekHeight(1600)
                .showTitle(false)
                .setCompleteButtonText("Done")
                .setEmptySelectionText("No Select")
                .setPreviewMaxCount(50);

        tedBottomPickerBuilder.showMultiImage(new TedBottomSheetDialogFragment.OnMultiImageSelectedListener() {
            @Override
            public void onImagesSelected(List<Uri> uriList) {

                WorkflowNavigationActivity.mIntentLeaving = false;

                Photo newPhoto;
                String filename;
                newPhoto = new Photo();
                HashMap<String, String> locData = DataModel.getInstance().getLocationData();
                String currentLatitude = locData.get("lat");
                String currentLongitude = locData.get("long");

                // process the photos
                for (Uri uri : uriList) {

                    // convert uri to File
                    File file = FileUtils.GalleryUriToFile(activity, uri);

                    filename = file.getPath();

                    if ((file.isFile()) & file.exists()) {
                        if (file.length() > 0) {

                            String photoCategory = "checklist";

                            if (!mPhotoCategory.equals("")) {
                                photoCategory = mPhotoCategory;
                            }

                            newPhoto = new Photo(filename, photoCategory, DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                            if (questionUUID.equals(""))
                                newPhoto.setUuid(null);
                            else
                                newPhoto.setUuid(questionUUID);
                            newPhoto.setLongitude(currentLongitude);
                            newPhoto.setLatitude(currentLatitude);

                            anotationList.add(newPhoto);


                            // For other MMWActivity types, photos are annotated but not attached.
                            // With a null recipientAsset, nothing is attached or logged.
                            if (activity instanceof AssetActivity) {
                                if (recipientAsset != null) {
                                    recipientAsset.addPhoto(newPhoto.path, newPhoto.getLatitude(), newPhoto.getLongitude());
                                    // The message joins the enum value with " of " and the asset's
                                    // serial number; mWorkflow must be non-null for its id to be
                                    // read.
                                    activity.submitActivityLog("", ActivitiesEnum.ASSET_PHOTO_TAKEN + " of " + recipientAsset.getSerialNumber(), mWorkflow.getId());
                                }

                            }
                        }
                    }
                }

                // Listener for the single annotation dialog opened below for the whole batch. The
                // dialog is created even when anotationList is empty.
                PhotoAnnotationListener mPhotoAnnotationListener;
                mPhotoAnnotationListener = new PhotoAnnotationListener() {
                    @Override
                    public void completed(Photo photo, String annotation) {
                        // The text is set on the Photo object itself. The asset received only that
                        // photo's path and coordinates, not the object.
                        photo.setAnnotation(annotation);
                    }

                    @Override
                    public void completed(String annotation) {

                    }

                    @Override
                    public void cancelled() {

                    }
                };

                // perform the anotation in one dialog
                new PhotoAnnotationDialog(activity, mPhotoAnnotationListener, false, null, null, "photo", true, anotationList);
            }
        });
    }

    /**
     * Starts VideoActivityNative with the limit as the Double extra "max_video_length"; the result
     * returns under INTENT_CODE_VIDEO.
     */
    public static void launchVideoNative(Activity activity, Double maxLength) {
        WorkflowNavigationActivity.mIntentLeaving = true;
        Intent intent = new Intent(activity, VideoActivityNative.class);
        intent.putExtra("max_video_length", maxLength);
        activity.startActivityForResult(intent, MMWFile.Common.INTENT_CODE_VIDEO);
    }

    /**
     * Extras from data are copied first and max_video_length is written after, so the given limit
     * replaces any value data carried under that key.
     */
    public static void launchVideoNative(Activity activity, Intent data, Double maxLength) {
        WorkflowNavigationActivity.mIntentLeaving = true;
        Intent intent = new Intent(activity, VideoActivityNative.class);
        intent.putExtras(data);
        intent.putExtra("max_video_length", maxLength);
        activity.startActivityForResult(intent, MMWFile.Common.INTENT_CODE_VIDEO);
    }

    /**
     * ACTION_GET_CONTENT with CATEGORY_OPENABLE asks the system picker for any image that can be
     * opened as a stream. The result returns under request code 1123, which the caller's result
     * handler must match.
     */
    private static void launchGallery(final Activity activity) {
        WorkflowNavigationActivity.mIntentLeaving = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 1123);
    }

    private static void launchGallery(final Activity activity, String uuid) {
        WorkflowNavigationActivity.mIntentLeaving = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The UUID stays in Prefs until overwritten, so a later call to the UUID-less overload
        // leaves the previous value in place.
        Prefs.putString("gallery_intent_photo_uuid", uuid);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 1123);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is involved.
     */
    public static void launchDial(final String phone, final Activity activity) {
        WorkflowNavigationActivity.mIntentLeaving = true;
        activity.startActivityForResult(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)), MMWFile.Common.INTENT_CODE_DIALER);
    }

    /**
     * Also sets Navigation.STAYINGONWORKFLOW to false before handing the address to a navigation
     * app.
     */
    public static void launchNavigateAddress(final String address, final Activity activity) {
        WorkflowNavigationActivity.mIntentLeaving = true;
        Navigation.STAYINGONWORKFLOW = false;
        // The address is appended unencoded after "q= " in the google.navigation URI.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q= " + address)), MMWFile.Common.INTENT_CODE_NAVIGATION);
    }

    /**
     * Opens the what3words app on a three-word address. The flags are set before anything can
     * fail, so they stay changed even when the launch does not happen.
     */
    public static void launchWhat3Words(final String address, final Activity activity, final String jobId) {
        try {
            WorkflowNavigationActivity.mIntentLeaving = true;
            Navigation.STAYINGONWORKFLOW = false;
            // getLaunchIntentForPackage returns null when the package is not installed. setAction
            // then throws, and the catch below handles that case.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.what3words.android");
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("w3w://show?threewords=" + address));
            activity.startActivityForResult(intent, MMWFile.Common.INTENT_CODE_NAVIGATION);
        } catch (Exception e) {
            // Failures are logged against the given job id, and the user sees an error dialog
            // instead of the app.
            LoggingUtils.setExceptionLog(activity, "Navigation what3words", e.getMessage(), null, "job", jobId);
            DialogUtils.alertErrorDialog("Unable to open What3Words", activity);
        }
    }
}
