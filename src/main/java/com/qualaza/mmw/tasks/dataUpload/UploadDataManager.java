/*
 * Each public method turns one item (an attachment, asset photo, form export, signature, photo or
 * video) into a map of form fields, plus optional file paths. It passes them to
 * GlobalState.insertResQ with the server URL and an endpoint. getInstance must come first: it
 * keeps one shared instance but refreshes the static context, server URL and GlobalState on every
 * call, so the other methods use whatever the most recent call stored. All methods except
 * uploadFormExports build a server storage path with FolderStructureUtils. That path is sent both
 * as the "filepath" field and as an insertResQ argument next to the local file path. Returned
 * longs are the values insertResQ gives back.
 */
package com.qualaza.mmw.tasks.dataUpload;

import android.content.Context;

import com.google.gson.Gson;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FormExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.FolderStructureUtils;
import com.qualaza.mmw.utils.LoggingUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Generic class handling
 * creation of Res Q entries for all data (and optional files)
 */

public class UploadDataManager {

    private static String TAG = "UploadDataManager";
    private static GlobalState mGs;
    private static String mServerUrl;
    /**
     * Created lazily by getInstance and reused for every later call.
     */
    static UploadDataManager mJobManager;
    private static Context mContext;



    public static UploadDataManager getInstance(Context pContext) {
        if (mJobManager == null) {
            mJobManager = new UploadDataManager();
        }
        // These statics are overwritten on each call, so a changed server URL reaches later
        // uploads only after getInstance is called again.
        mContext = pContext;
        mServerUrl = DataModel.getInstance().getServerUrl();
        mGs = (GlobalState) pContext.getApplicationContext();

        return mJobManager;
    }

    /**
     * For JOB the object's own id goes in as job_id; any other type sends its form's UUID as
     * form_id. The file is not put into filePaths but is passed as the trailing local-path
     * argument.
     */
    public long saveAttachmentInstant(Enum workflowType, WorkflowType object, File file, String uploadEndpoint) {

        String storeUrl = FolderStructureUtils.getAttachmentFilePath(object.getCreatedAt(), workflowType, object.getId(), file.getPath());
        Map<String, String> formItems = new HashMap<>();

        //form item Ids
        if (workflowType == WorkflowNavigationActivity.WORKFLOWTYPE.JOB) {
            formItems.put("job_id", object.getId());
        } else {
            formItems.put("form_id", object.getForm().getUuid());
        }

        formItems.put("filepath", storeUrl);
        Map<String, String> filePaths = new HashMap<>();
        return mGs.insertResQ(mServerUrl + uploadEndpoint, formItems, filePaths, "", "", "", 0, true, true, storeUrl, file.getPath());
    }

    /**
     * Queues the upload of the edited file, marks the editing attachment complete, and adds it and
     * a new pending Attachment to the object. The new Attachment has the lower-cased file name and
     * a fixed comment. The same object is returned, changed in place.
     */
    public WorkflowType saveAttachmentFinishObject(EditingAttachment attachment, String idHeader, Enum workflowType, WorkflowType object, String attachmentComment, String uploadEndpoint) {
        String storeUrl = FolderStructureUtils.getAttachmentFilePath(object.getCreatedAt(), workflowType, object.getId(), attachment.getAttachmentFilepath());
        Map<String, String> formItems = new HashMap<>();

        Map<String, String> filePaths = new HashMap<>();
        formItems.put(idHeader, object.getId());
        // The value is sent as the text "true" or "false", read from the object's
        // "new_attachments_visible_to_customer" attribute with true passed as the second argument.
        formItems.put("visible_to_customer", String.valueOf(object.getWorkflowAttributeBoolean("new_attachments_visible_to_customer", true)));
        formItems.put("filepath", storeUrl);
        if (attachmentComment != null) {
            formItems.put("comment", attachmentComment);
        }

        mGs.insertResQ(mServerUrl + uploadEndpoint, formItems, filePaths, "", "", "", 0, true, true, storeUrl, attachment.getAttachmentFilepath());

        Attachment attachmentEdited = new Attachment();
        attachmentEdited.setFile(attachment.getAttachmentFilename().toLowerCase());
        attachmentEdited.setComment("Attached file was edited on mobile device");

        attachment.setComplete(true);

        object.addEditingAttachment(attachment);
        object.addPendingAttachment(attachmentEdited);
        return object;
    }

    /**
     * The storage path depends on neither the asset nor the photo. The fields combine the asset's
     * serial number with the photo's metadata and an MD5 digest of the local file; the queue id is
     * not returned.
     */
    public void uploadAssetPhotos(Asset asset, Photo assetPhoto) {
        String storeUrl = FolderStructureUtils.getAssetPhotoFilePath();


        String endPoint = EndPoints.ASSET_PHOTO_v2.toString();
        String baseUrl = mServerUrl;
        String requestUrl = baseUrl + endPoint;
        Map<String, String> formItems = new HashMap<>();
        Map<String, String> filePaths = new HashMap<>();

        formItems.put("asset_serial_number", asset.getSerialNumber());
        formItems.put("created_at", assetPhoto.getTimestamp());
        formItems.put("annotation", assetPhoto.getAnnotation());
        formItems.put("latitude", assetPhoto.getLatitude());
        formItems.put("longitude", assetPhoto.getLongitude());
        formItems.put("filepath", storeUrl);
        formItems.put("md5Digest", FileUtils.getMD5EncryptedString(assetPhoto.getPath()));

        mGs.insertResQ(requestUrl, formItems, filePaths, "", "", "", 0, true, true, storeUrl, assetPhoto.getPath());

    }

    /**
     * The export is serialised with Gson and sent as the "jsonData" field. No file map or storage
     * path is passed, so this uses the shorter insertResQ overload.
     */
    public long uploadFormExports(FormExport formExport, String formId) {
        String endPoint = EndPoints.EXPORT_FORM.toString();
        String baseUrl = mServerUrl;
        String requestUrl = baseUrl + endPoint;
        //form items
        Map<String, String> formItems = new HashMap<>();
        formItems.put("form_id", formId);
        Gson gson;
        gson = new Gson();
        String exportJson = gson.toJson(formExport);
        formItems.put("jsonData", exportJson);

        return mGs.insertResQ(requestUrl, formItems, null, "", "", "", 0, true);
    }

    /**
     * The signature file goes both into filePaths under "signature" and as the trailing local
     * path. The form fields are also logged against the object id before queuing.
     */
    public long saveObjectSignature(String objectType, Enum class_Name, String idHeader, String objectId, String uploadEndpoint, Signature signature, boolean isSubWorkflow) {
        String storeUrl = FolderStructureUtils.getSignatureFilePath(objectType, class_Name, objectId);
        Map<String, String> formItems = new HashMap<>();
        Map<String, String> filePaths = new HashMap<>();

        //form item Ids
        formItems.put(idHeader, objectId);
        formItems.put("type", signature.getType());
        formItems.put("name", signature.getName());
        formItems.put("signee", signature.getSignee());
        formItems.put("linked_uuid", signature.getSubworkflowUuid());
        formItems.put("timestamp", signature.getTimestamp());
        formItems.put("filepath", storeUrl);
        formItems.put("assigned_user", DataModel.getInstance().getUser().getUserId());
        // Concatenation sends the flag as the text "true" or "false".
        formItems.put("secondary_workflow", isSubWorkflow + "");

        filePaths.put("signature", signature.getFile());
        LoggingUtils.setObjectLogs(mContext, objectId, "Upload Signature params - " + formItems.toString());

        return mGs.insertResQ(mServerUrl + uploadEndpoint, formItems, filePaths, "", "", "", 0, true, true, storeUrl, signature.getFile());
    }

    /**
     * "phototype" and "linkeduuid" are sent only when the photo has them. The endpoint depends on
     * class_Name: FORM uses FORM_PHOTO, and any other value, such as JOB, uses JOBS_PHOTOS_V2.
     */
    public long savePhotos(String objectType, Enum class_Name, String photoId, String idHeader, Photo photo, boolean isSubWorkflow) {

        String storeUrl = FolderStructureUtils.getPhotoFilePath(objectType, class_Name, photoId, photo.getPath());
        //form items
        Map<String, String> formItems = new HashMap<>();
        Map<String, String> filePaths = new HashMap<>();

        formItems.put(idHeader, photoId);
        formItems.put("annotation", photo.getAnnotation());
        formItems.put("latitude", photo.getLatitude());
        formItems.put("longitude", photo.getLongitude());
        formItems.put("timestamp", photo.getTimestamp());
        if (photo.getType() != null) {
            formItems.put("phototype", photo.getType());
        }
        if (photo.getUuid() != null) {
            formItems.put("linkeduuid", photo.getUuid());
        }
        formItems.put("md5Digest", FileUtils.getMD5EncryptedString(photo.getPath()));

        formItems.put("filepath", storeUrl);
        formItems.put("assigned_user", DataModel.getInstance().getUser().getUserId());
        formItems.put("secondary_workflow", isSubWorkflow + "");

        //default photo endpoint for jobs
        String endPoint = EndPoints.JOBS_PHOTOS_V2.toString();

        //overwrite for form photo endpoint
        if (class_Name == WorkflowNavigationActivity.WORKFLOWTYPE.FORM) {
            endPoint = EndPoints.FORM_PHOTO.toString();
        }

        String baseUrl = mServerUrl;
        String requestUrl = baseUrl + endPoint;

        return mGs.insertResQ(requestUrl, formItems, filePaths, "", "", "", 0, true, true, storeUrl, photo.getPath());
    }

    /**
     * Follows the same steps as savePhotos but sends no assigned_user or secondary_workflow. FORM
     * selects FORM_VIDEO; any other class_Name uses JOBS_VIDEOS.
     */
    public long saveVideos(String objectType, Enum class_Name, String videoId, String idHeader, Video video) {

        String storeUrl = FolderStructureUtils.getVideoFilePath(objectType, class_Name, videoId, video.getPath());
        //form items
        Map<String, String> formItems = new HashMap<>();
        Map<String, String> filePaths = new HashMap<>();
        formItems.put(idHeader, videoId);
        formItems.put("annotation", video.getAnnotation());
        formItems.put("latitude", video.getLatitude());
        formItems.put("longitude", video.getLongitude());
        formItems.put("timestamp", video.getTimestamp());
        if (video.getType() != null) {
            formItems.put("videotype", video.getType());
        }
        if (video.getUuid() != null) {
            formItems.put("linkeduuid", video.getUuid());
        }
        formItems.put("md5Digest", FileUtils.getMD5EncryptedString(video.getPath()));

        formItems.put("filepath", storeUrl);

        //default video endpoint for jobs
        String endPoint = EndPoints.JOBS_VIDEOS.toString();

        //overwrite for form video endpoint
        if (class_Name == WorkflowNavigationActivity.WORKFLOWTYPE.FORM) {
            endPoint = EndPoints.FORM_VIDEO.toString();
        }

        String baseUrl = mServerUrl;
        String requestUrl = baseUrl + endPoint;

        return mGs.insertResQ(requestUrl, formItems, filePaths, "", "", "", 0, true, true, storeUrl, video.getPath());
    }






}
