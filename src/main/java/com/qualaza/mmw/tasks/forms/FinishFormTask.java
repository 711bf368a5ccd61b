/*
 * Completes a form on the device and queues everything it gathered for the server, all from a
 * background thread. doInBackground saves the workflow as complete and then queues, in turn, the
 * signatures, checklists, dynamic lists, photos, videos, edited photos, attachments, item and
 * asset data and damage sheets. These go through the upload managers or GlobalState.insertResQ. It
 * then writes the form to a JSON file and queues the finish request with it, queues activity
 * records and re-queues photos found only in activity logs. Last, it uploads exports, saves the
 * workflow again and notifies the listener.
 */
package com.qualaza.mmw.tasks.forms;

import android.content.Context;
import android.os.AsyncTask;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints;
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet;
import com.qualaza.mmw.models.workflow.form.FormWorkflow;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FormExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.processes.managers.DamageSheetManager;
import com.qualaza.mmw.processes.managers.SendChecklistManager;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.FolderStructureUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The Boolean result is true only when every step reaches the end of the try block. On false or on
 * an exception the listener is never called, because only the success path calls it and
 * onPostExecute is not overridden.
 */
public class FinishFormTask extends AsyncTask<Object, Integer, Boolean> {
    private static final String TAG = "FinishJobTask";

    /**
     * Not final because the attachment step replaces it with the workflow returned by
     * saveAttachmentFinishObject.
     */
    private WorkflowType mWorkflow;
    /**
     * Read once in the constructor, so it keeps pointing at that form object even after mWorkflow
     * is replaced.
     */
    private final Form mForm;
    private final Context mContext;

    private final String mServerUrl;
    private final GlobalState mGs;
    private final String mUsername;

    /**
     * The caller's map is filled in place: form_id, timestamp, type and location entries are
     * added, and the same map is reused for the partial-fail record.
     */
    private final Map<String, String> mActivityParams;

    private AsyncTaskCompleteListener<TaskResult> mListener;

    /**
     * Server URL and username are read from the DataModel singleton here, so a user must already
     * be set. The application context must be a GlobalState, or the cast throws.
     */
    public FinishFormTask(Context context, WorkflowType workflow, Map<String, String> activityParams, AsyncTaskCompleteListener<TaskResult> listener) {
        mContext = context;
        mWorkflow = workflow;
        mForm = mWorkflow.getForm();
        mActivityParams = activityParams;
        this.mListener = listener;
        mServerUrl = DataModel.getInstance().getServerUrl();
        mGs = (GlobalState) context.getApplicationContext();
        mUsername = DataModel.getInstance().getUser().getUsername();
    }

    @Override
    protected Boolean doInBackground(Object... objects) {

        // The workflow is saved as complete before anything is queued, so it stays complete even
        // if a later step returns false.
        mWorkflow.setComplete(true);
        FormWorkflowUtils.insertWorkflow(mWorkflow, mContext);

        try {

            Log.d(TAG, "SENDING SIGNATURES");
            for (Signature signature : mForm.getSignatures()) {
                // Skips signatures already sent and those where the customer was not present.
                if (!signature.getAlreadySent() && !signature.getCustomerNotPresent()) {
                    if (signature.getFile() != null) {
                        Log.d(TAG, "** ** add job signature ** **");

                        long newid = UploadDataManager.getInstance(mContext).saveObjectSignature(mForm.getCreatedAt(), WorkflowNavigationActivity.WORKFLOWTYPE.FORM, "form_id", mForm.getUuid(), EndPoints.FORM_SIGNATURE.toString(), signature, false);
                        // A negative queue id aborts the whole task; nothing queued by earlier
                        // steps is undone here.
                        if (newid < 0L) return false;
                    } else {
                        // A signature with no file is not uploaded. Instead an activity record
                        // naming it is queued, its boolean result is ignored, and the loop goes
                        // on.
                        String msg = "Signature - " + signature.getName() + ", is missing file path";
                        submitActivityLog(msg, mForm.getUuid());
                    }
                }
            }

            Log.d(TAG, "SENDING CHECKLISTS");
            for (Checklist checklist : mForm.getCheckListArray()) {
                if (!checklist.getSent()) {
                    // Form-level checklists carry no department, item or asset values, hence the
                    // nulls. The return value is not checked, so a failure here does not stop the
                    // task.
                    SendChecklistManager.sendChecklist(
                            checklist,                                          // parsed checklist object
                            null,                                               // department code
                            null,                                               // job item object
                            "form_id",                                        // key
                            mForm.getUuid(),                               // value to unlock object
                            mForm.getCreatedAt(),                          // creation date
                            null,                                               // item_id
                            null,                                               // item uuid
                            null,                                               // asset id
                            mContext,                                   // context
                            mWorkflow,                                            // workflow
                            EndPoints.FORM_CHECKLIST.toString(),                   // end point
                            WorkflowNavigationActivity.WORKFLOWTYPE.FORM           // workflow type
                    );
                }
            }

            // Asset Checklists
            for (Asset asset : mForm.getAssets()) {
                // Asset checklists are sent whenever present, with no sent-flag check, and pass
                // the asset's id in the asset-id slot.
                if (asset.getChecklist() != null) {
                    SendChecklistManager.sendChecklist(
                            asset.getChecklist(), null, null, "form_id", mForm.getUuid(),
                            mForm.getCreatedAt(), null, null, asset.getId(),
                            mContext, mWorkflow, EndPoints.FORM_CHECKLIST.toString(),
                            WorkflowNavigationActivity.WORKFLOWTYPE.JOB);
                }
            }

            Log.d(TAG, "SENDING DYNAMICLISTS");
            for (DynamicList dynamicList : mForm.getDynamicListArray()) {
                // Only unsent dynamic lists are queued, and the result is not checked.
                if (!dynamicList.getSent()) {
                    SendChecklistManager.sendDynamiclist(
                            dynamicList,
                            mContext,
                            false,
                            mWorkflow,
                            mForm.getCreatedAt(),
                            "form_id",
                            mForm.getUuid(),
                            WorkflowNavigationActivity.WORKFLOWTYPE.FORM);
                }
            }

            Log.d(TAG, "SENDING OBJECT PHOTOS");
            for (Photo photo : mForm.getPhotos()) {
                if (!photo.isAlreadySent()) {
                    long i = UploadDataManager.getInstance(mContext).savePhotos(mForm.getCreatedAt(),
                            WorkflowNavigationActivity.WORKFLOWTYPE.FORM, mForm.getUuid(), "form_id", photo, false);
                    // As with signatures, a negative id from savePhotos ends the task with false.
                    if (i < 0L) return false;
                }
            }

            Log.d(TAG, "SENDING OBJECT VIDEOS");
            for (Video video : mForm.getVideos()) {
                if (!video.isAlreadySent()) {
                    long i = UploadDataManager.getInstance(mContext).saveVideos(mForm.getCreatedAt(),
                            WorkflowNavigationActivity.WORKFLOWTYPE.FORM, mForm.getUuid(), "form_id", video);
                    if (i < 0L) return false;
                }
            }

            Log.d(TAG, "SENDING EDITED PHOTOS");
            for (EditedPhoto editedPhoto : mForm.getEditedPhotos()) {
                // The on-disk location is built from the form's creation date, its uuid and the
                // photo path; the same value is also sent as filepath.
                String fileLocation = FolderStructureUtils.getPhotoFilePath(mForm.getCreatedAt(),
                        WorkflowNavigationActivity.WORKFLOWTYPE.FORM, mForm.getUuid(), editedPhoto.getPath());

                // filesParams stays empty; the file location and the photo path go in the last two
                // insertResQ arguments instead.
                Map<String, String> filesParams = new HashMap<String, String>();
                Map<String, String> reqParams;

                reqParams = new HashMap<>();
                reqParams.put("form_id", mForm.getUuid());
                reqParams.put("annotation", editedPhoto.getAnnotation());
                reqParams.put("latitude", editedPhoto.getLatitude());
                reqParams.put("longitude", editedPhoto.getLongitude());
                // phototype and linkeduuid are added only when non-null, while annotation and
                // coordinates are always put.
                if (editedPhoto.getType() != null) reqParams.put("phototype", editedPhoto.getType());
                if (editedPhoto.getUuid() != null)
                    reqParams.put("linkeduuid", editedPhoto.getUuid());

                reqParams.put("md5Digest", FileUtils.getMD5Checksum(editedPhoto.getPath()));
                reqParams.put("filepath", fileLocation);
                // Edited photos have no already-sent check, so each one is queued on every run of
                // this task.
                long i = mGs.insertResQ(mServerUrl + EndPoints.FORM_PHOTO, reqParams, filesParams,
                        "", "", "", 0, true, true, fileLocation, editedPhoto.getPath());
                if (i < 0L) return false;
            }

            Log.d(TAG, "SENDING ATTACHMENTS");
            for (Map.Entry<String, EditingAttachment> attachment : mWorkflow.getEditingAttachments().entrySet()) {
                EditingAttachment editingAttachment = attachment.getValue();
                if (!editingAttachment.isComplete()) {
                    // The returned workflow replaces mWorkflow, so later checklist, damage-sheet
                    // and save calls use it. The loop keeps iterating the map taken from the
                    // earlier workflow.
                    mWorkflow = UploadDataManager.getInstance(mContext).saveAttachmentFinishObject(editingAttachment, "form_id",
                            WorkflowNavigationActivity.WORKFLOWTYPE.FORM, mWorkflow, "Attached file was edited on mobile device",
                            EndPoints.FORM_UPLOAD_ATTACHMENT.toString());
                }
            }

            Log.d(TAG, "SENDING OBJECT ITEM CHECKLISTS");
            Log.d(TAG, "Job Items Size = " + mForm.getItems().size());
            for (Item item : mForm.getItems()) {
                if (item.getChecklist() != null) {
                    // Item checklists are keyed with the item's id and uuid so they attach to that
                    // item.
                    SendChecklistManager.sendChecklist(
                            item.getChecklist(),
                            null,
                            null,
                            "form_id",
                            mForm.getUuid(),
                            mForm.getCreatedAt(),
                            item.getItemId(),
                            item.getUuid(),
                            null,
                            mContext,
                            mWorkflow,
                            EndPoints.FORM_CHECKLIST.toString(),
                            WorkflowNavigationActivity.WORKFLOWTYPE.FORM);
                }
            }

            // send photos inside Assets
            Log.d(TAG, "SENDING OBJECT ASSET PHOTOS");
            for (Asset asset : mForm.getAssets()) {
                for (Photo assetPhoto : asset.getAssetPhotos()) {
                    // Every asset photo is passed on regardless of state, and the result is not
                    // checked.
                    UploadDataManager.getInstance(mContext).uploadAssetPhotos(asset, assetPhoto);
                }
            }

            Log.d(TAG, "SENDING Form DAMAGE SHEETS");
            Log.d(TAG, "Form Damage Sheet Size = " + mForm.getDamageSheetsList().size());

            for (DamageSheet damageSheet : mForm.getDamageSheetsList()) {

                // Damage sheets, their point checklists and the points themselves are keyed with
                // mForm.getFormId() as the form_id value.
                DamageSheetManager.sendDamageSheet(damageSheet, "form_id", mForm.getFormId(),
                        mForm.getCreatedAt(), mContext, mWorkflow,
                        EndPoints.FORM_DAMAGE_SHEET.toString(),
                        WorkflowNavigationActivity.WORKFLOWTYPE.FORM);

                // Only new damage points are handled, and each point's checklist is queued before
                // the point.
                for (DamagePoints damagePoint : damageSheet.getNewDamagePointsList()) {

                    if (damagePoint.getChecklist() != null) {
                        SendChecklistManager.sendChecklist(
                                damagePoint.getChecklist(),
                                null,
                                null,
                                "form_id",
                                mForm.getFormId(),
                                mForm.getCreatedAt(),
                                null,
                                null,
                                null,
                                mContext,
                                mWorkflow,
                                EndPoints.FORM_CHECKLIST.toString(),
                                WorkflowNavigationActivity.WORKFLOWTYPE.FORM);
                    }

                    DamageSheetManager.sendDamagePoint(damageSheet, damagePoint, "form_id",
                            mForm.getFormId(), mForm.getCreatedAt(),
                            mContext, mWorkflow, EndPoints.FORM_DAMAGE_POINT.toString(),
                            WorkflowNavigationActivity.WORKFLOWTYPE.FORM);
                }
            }

            // get file
            mForm.setCompletedAt(DateUtils.getCorrectDateFormat());
            // Completion time is set first so it is included in the written JSON. saveFormToFile
            // returns null if writing fails.
            File file = saveFormToFile(mForm);

            Log.d(TAG, "FINISHED OBJECT CALL");

            // send request to finish form
            Map<String, String> requestParams = new HashMap<>();
            // actual_end is a fresh date string from a separate call, not the completedAt value
            // set above.
            requestParams.put("actual_end", DateUtils.getCorrectDateFormat());
            requestParams.put("form_id", mForm.getUuid());
            requestParams.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
            // A message id of 0 means none, so the key is left out.
            if (mForm.getMessageId() != 0)
                requestParams.put("message_id", String.valueOf(mForm.getMessageId()));

            Map<String, String> filesJobParams = new HashMap<>();
            try {
                // The report is copied to a new json file and only that file's name goes in the
                // file params. On IOException the finish request is still sent, just without
                // jsonData.
                File jsonData = MMWFile.copyToRandomFileType(mContext, file, "json");
                filesJobParams.put("jsonData", jsonData.getName());
            } catch (IOException e) {
                LoggingUtils.setExceptionLog(mContext, "", "job object parse exception " + e.getMessage(),
                        "FinishFormTask jsonData", "form_id", mWorkflow.getId());
            }

            Log.d(TAG, "SENDING FINISH OBJECT DATA");
            long k = mGs.insertResQ(mServerUrl + EndPoints.FORM_FINISH, requestParams, filesJobParams,
                    "", "", "", 0, true);
            // The finish request is the last step whose failure returns false; the activity queues
            // after it are not checked.
            if (k < 0L) return false;

            // log form activity
            String reportName = JobStatusEnum.FORM_COMPLETED.toString();
            // Holiday forms are reported as ABSENCE_REQUESTED, but this name is used only when the
            // status is FORM_COMPLETED.
            if (mWorkflow.getForm().getFormType() == FormWorkflow.HOLIDAY) {
                reportName = JobStatusEnum.ABSENCE_REQUESTED.toString();
            }
            // add additional params to activity
            mActivityParams.put("form_id", mForm.getUuid());
            mActivityParams.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));

            // The type comes from the form status. For example, a completed holiday form gives
            // ABSENCE_REQUESTED, FORM_FAILED stays FORM_FAILED, and any other status gets a fixed
            // text.
            if (mForm.getStatus().equals(JobStatusEnum.FORM_COMPLETED.toString())) {
                mActivityParams.put("type", reportName);
            } else if (mForm.getStatus().equals(JobStatusEnum.FORM_FAILED.toString())) {
                mActivityParams.put("type", JobStatusEnum.FORM_FAILED.toString());
            } else {
                mActivityParams.put("type", "Form status not set properly in finish");
            }

            Map location = DataModel.getInstance().getLocationData();
            // Location entries are merged last, so any key they share with the activity params
            // overwrites it.
            mActivityParams.putAll(location);

            mGs.insertResQ(mServerUrl + EndPoints.FORM_SUBMIT_ACTIVITY, mActivityParams, null,
                    "", "", "", 0, true);


            String status = null;
            // send partial fail to activity if any items are failed

            if (mForm.getPartialFailedStatus() && mForm.getItems().size() != 0) {
                boolean allSuccess = true;
                for (Item item : mForm.getItems()) {
                    if (!item.getStatus().equals("COMPLETED")) {
                        allSuccess = false;
                        break;
                    }
                }

                if (!allSuccess)
                    status = "JOB_PARTIAL_FAIL";
            }

            if (status != null) {
                // The map still holds the location entries from before; form_id and timestamp are
                // refreshed and type is replaced.
                mActivityParams.put("form_id", mForm.getUuid());
                mActivityParams.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                mActivityParams.put("type", status);
                mGs.insertResQ(mServerUrl + EndPoints.FORM_SUBMIT_ACTIVITY, mActivityParams,
                        null, "", "", "", 0, true);
            }


            // add any photos that weren't added correctly during the job
            boolean alreadySent;
            long l;
            for (ActivityLog log : mWorkflow.getActivityLogs()) {
                if (log.getPhotoLog() != null) {
                    // A logged PHOTO is re-queued only when no form photo has the same path;
                    // matching is by path string only.
                    if (log.getPhotoType().equals("PHOTO")) {
                        alreadySent = false;

                        for (Photo photo : mForm.getPhotos()) {
                            if (photo.getPath().equals(log.getPhotoLog().getPath()))
                                alreadySent = true;
                        }

                        if (!alreadySent) {
                            l = UploadDataManager.getInstance(mContext).savePhotos(mForm.getCreatedAt(),
                                    WorkflowNavigationActivity.WORKFLOWTYPE.FORM, mForm.getUuid(), "form_id", log.getPhotoLog(), false);
                            if (l < 0L) return false;
                        }
                    } else if (log.getPhotoType().equals("ASSET_PHOTO")) {

                        alreadySent = false;

                        for (Asset asset : mForm.getAssets()) {
                            for (Photo photo : asset.getAssetPhotos()) {
                                if (photo.getPath().equals(log.getPhotoLog().getPath())) {
                                    alreadySent = true;
                                }
                                if (!alreadySent) {
                                    UploadDataManager.getInstance(mContext).uploadAssetPhotos(asset, photo);
                                }
                            }
                        }
                    }
                }
            }

            Log.d(TAG, "SENDING OBJECT EXPORTS");
            // Exports are skipped when the list is null or empty. Each entry is cast to FormExport
            // and keyed by getFormId().
            if (mWorkflow.getFormExports() != null && mWorkflow.getFormExports().size() != 0) {
                for (int i = 0; i < mWorkflow.getFormExports().size(); i++) {
                    UploadDataManager.getInstance(mContext).uploadFormExports((FormExport) mWorkflow.getFormExports().get(i), mForm.getFormId());
                }
            }


            // Saves the workflow again, now the one returned by any attachment step, after all
            // queuing has succeeded.
            FormWorkflowUtils.insertWorkflow(mWorkflow, mContext);

            FileUtils.deleteFile(FileNames.getJobBundleFile(mContext));

            TaskResult result = new TaskResult();
            result.setObject(mWorkflow);
            result.setResult(true);

            // The listener runs on the background thread inside doInBackground, not on the UI
            // thread, so it must not touch views directly.
            this.mListener.onTaskComplete(result);

            return true;
        } catch (Exception e) {
            Log.e(TAG, "Exception " + e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "", "general job parse exception " + e.getMessage(),
                    "FinishFormTask doInBackground", "form_id", mWorkflow.getId());
        }
        return false;
    }

    /**
     * Changes the passed form in place, which here is mForm: blank item names and types become
     * Unknown, and repair code and description are cleared before the JSON is written. Returns the
     * report file, or null if writing throws.
     */
    private File saveFormToFile(Form form) {

        // make sure empty names and types aren't saved
        for (Item item : form.getItems()) {
            if (item.getName() == null || item.getName().equals("")) item.setName("Unknown");

            if (item.getType() == null || item.getType().equals("")) item.setType("Unknown");
        }

        form.setRepairCode("");
        form.setRepairDescription("");

        try {
            File file = MMWFile.getFinishFormReportFile(mContext, form.getUuid());
            FileUtils.writeJsonFile(file, form, mContext);
            return file;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "", "save form to file " + e.getMessage(),
                    "FinishFormTask saveFormToFile", "form_id", mWorkflow.getId());
            return null;
        }
    }


    /**
     * Queues one activity record of the given type for a form id. Returns false when insertResQ
     * gives an id of zero or below.
     */
    public boolean submitActivityLog(String type, String formid) {

        boolean result = true;
        // build request object
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("form_id", formid);
        requestParams.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        android.util.Log.d(TAG, "activity timestamp = " + MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        requestParams.put("type", type);

        long counts = mGs.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.FORM_SUBMIT_ACTIVITY, requestParams,
                null, "", "", "", 0, true);
        if (counts <= 0L) result = false;

        return result;
    }

}
