/*
 * Submits a finished job from the device to the server in one background pass. doInBackground
 * times runFinishJob, which first tidies the job, writes it to a JSON file, and then hands each
 * piece to the server through GlobalState.insertResQ, UploadDataManager or the checklist and
 * damage sheet managers. The pieces go in this order: item assets, signatures, checklists, dynamic
 * lists, secondary users, pre-job photos, job photos, videos, edited photos, post-job photos,
 * attachments, the gas safe certificate request and damage sheets. The finish call carrying the
 * JSON file comes next, then item and asset checklists, asset photos, the completed activity,
 * activity-log photos, any partial-fail activity, a rebook and exports. The method returns false
 * at the first checked step that fails, and steps already handed over are not undone. mWorkflow
 * and mActivityParams are changed along the way and read by later steps.
 */
package com.qualaza.mmw.tasks.job;

import static com.qualaza.mmw.data.constants.EndPoints.CHECKLIST;
import static com.qualaza.mmw.data.constants.EndPoints.EXPORT_JOB;
import static com.qualaza.mmw.data.constants.EndPoints.FINISH_JOB;
import static com.qualaza.mmw.data.constants.EndPoints.JOBS_PHOTOS_V2;
import static com.qualaza.mmw.data.constants.EndPoints.JOB_DAMAGE_POINT;
import static com.qualaza.mmw.data.constants.EndPoints.JOB_DAMAGE_SHEET;
import static com.qualaza.mmw.data.constants.EndPoints.JOB_FINISH_V2;
import static com.qualaza.mmw.data.constants.EndPoints.JOB_SIGNATURE_V2;
import static com.qualaza.mmw.data.constants.EndPoints.PRE_JOB_CHECK_PHOTOS_v2;
import static com.qualaza.mmw.data.constants.EndPoints.REBOOK_JOB;
import static com.qualaza.mmw.data.constants.EndPoints.REMOVE_SECONDARY_USER;
import static com.qualaza.mmw.data.constants.EndPoints.SAFETY_CHECK_PHOTOS_V2;
import static com.qualaza.mmw.data.constants.EndPoints.SAVE_SECONDARY_USER_SIGNATURE_v2;
import static com.qualaza.mmw.data.constants.EndPoints.SEND_CERT;
import static com.qualaza.mmw.data.constants.EndPoints.SUBMIT_ACTIVITY;
import static com.qualaza.mmw.data.constants.EndPoints.UPLOAD_ATTACHMENT_V2;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.data.database.room.general.Asset;
import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints;
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryUser;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.processes.managers.DamageSheetManager;
import com.qualaza.mmw.processes.managers.SendChecklistManager;
import com.qualaza.mmw.processes.managers.dataManager.JobManager;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity.WORKFLOWTYPE;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.FolderStructureUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Raw AsyncTask whose doInBackground returns a Boolean as an Object: true only when runFinishJob
 * reaches its end, and false when a checked submission returns a negative result, when the job
 * file cannot be written, or when any exception is thrown.
 */
public class FinishJobTask extends AsyncTask {

    /**
     * Used as the log tag, as the source of every ActivityLog this class creates, and as part of
     * the exception log identifiers.
     */
    private static final String TAG = "FinishJobTask";

    /**
     * Server base URL read once in the constructor. Each endpoint constant is appended to it, for
     * example mServerUrl + JOB_FINISH_V2. submitActivityLog reads the URL from DataModel again
     * instead of using this field.
     */
    private final String mServerUrl;
    private final String mUsername;
    /**
     * Application context cast to GlobalState. It owns insertResQ, which every direct server
     * submission in this class goes through.
     */
    private final GlobalState mGs;
    /**
     * Not final because the attachment step replaces it with the workflow returned by
     * saveAttachmentFinishObject. All steps after that read the returned workflow.
     */
    private WorkflowType mWorkflow;
    private final Context mContext;
    /**
     * Taken from the workflow at construction and never reassigned. After mWorkflow is replaced,
     * some steps still read mJob while others read mWorkflow.getJob().
     */
    private final Job mJob;
    /**
     * Map supplied by the caller and stored by reference. runFinishJob adds job_id, timestamp,
     * type, app_version_code, secondary_workflow, mobile_user and location entries to it, and it
     * is sent twice when a partial fail is recorded.
     */
    private final Map<String, String> mActivityParams;
    /**
     * Built for this job in the constructor. It is used only to send item assets at the start of
     * runFinishJob.
     */
    private JobManager mManager;

    /**
     * Wraps runFinishJob in a Firebase performance trace. runFinishJob starts its own trace with
     * the same name, so two traces of that name run nested. The params array is passed on but
     * never read.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        Trace finishFormTrace = FirebasePerformance.startTrace("FinishFormTask");

        Boolean jobResp = runFinishJob(params);

        finishFormTrace.stop();
        return jobResp;
    }

    /**
     * Constructor
     * @param context The context used for logging and data storage
     */
    public FinishJobTask(Context context, WorkflowType workflow, Map<String, String> activityParams) {
        // The order matters here: mJob must come from the workflow before the next line logs its
        // id. The workflow and its job must be non-null, and DataModel must already hold a user
        // and a server URL.
        mContext = context;
        mWorkflow = workflow;
        mActivityParams = activityParams;
        mJob = mWorkflow.getJob();
        LoggingUtils.setObjectLogs(mContext, mJob.getJobId(),"FinishJobTask - Job id - " + mWorkflow.getJob().getJobId());
        // Copies the workflow version onto the job, so the JSON that saveJobToFile writes later
        // carries it.
        mJob.setWorkflowVersion(mWorkflow.getWorkflowVersion());
        mServerUrl = DataModel.getInstance().getServerUrl();
        mGs = (GlobalState) context.getApplicationContext();
        mUsername = DataModel.getInstance().getUser().getUsername();
        mManager = new JobManager(mJob, mContext, mGs);
    }
    
    /**
     * Does the whole submission and returns true only on reaching the end. A negative insertResQ,
     * savePhotos, saveVideos or signature result returns false at once, while results from
     * checklist, damage sheet, asset photo and several activity calls are ignored. Every exception
     * is logged and turned into false. args is not used.
     */
    protected Boolean runFinishJob(Object... args) {
        Trace send_report_trace = FirebasePerformance.startTrace("FinishFormTask");
        try
        {
            LoggingUtils.setObjectLogs(mContext, mJob.getJobId(),"FinishJobTask - doInBackground - Job id - " + mWorkflow.getJob().getJobId());

            // Silently filter out duplicate vehicles from the vehicles list.
            if (mJob.getVehiclesList().size() > 0) {
                ArrayList<String> vehicleList = new ArrayList<>();
                for (String vehicle : mJob.getVehiclesList()) {
                    // Add each item to the list only once
                    if (!vehicleList.contains(vehicle)) {
                        vehicleList.add(vehicle);
                    }
                }

                // Copy all unique items back to the order's vehicle records.
                mJob.setVehiclesList(vehicleList);
            }

            //Check for job assets and send them
            Log.d(TAG, "SENDING JOB ITEM ASSETS");
            // Gathers the assets of every item into one list so that they are sent in a single
            // sendItemAssets call. Items with null or empty asset lists add nothing. For example,
            // items holding 2, 0, null and 1 assets give a list of 3.
            ArrayList<Asset> jobAssets = new ArrayList<>();
            boolean hasJobAsset = false;
            for (Item jobItem : mJob.getItems()) {
                if (jobItem.getJobAssets() != null && jobItem.getJobAssets().size() != 0) {
                    jobAssets.addAll(jobItem.getJobAssets());
                    hasJobAsset = true;
                }
            }

            if (hasJobAsset) {
                mManager.sendItemAssets(jobAssets, mJob);
            }

            //Check that the json string is not null.
            final File jobFile = saveJobToFile(mJob);
            if (jobFile == null) {
                return false;
            }

            // The JSON is read back only so its length can be logged. The file, not this string,
            // is what the finish request carries later.
            String finishJobJson = FileUtils.readStringFromLogFile(jobFile, mContext);
            if (finishJobJson != null) {
                LoggingUtils.setObjectLogs(mContext, mJob.getJobId(),"FinishJobTask - job json string size " + finishJobJson.length() + " - Job id - " + mWorkflow.getJob().getJobId());
            } else {
                LoggingUtils.setObjectLogs(mContext, mJob.getJobId(),"FinishJobTask - job json string null - Job id - " + mWorkflow.getJob().getJobId());
            }

            Log.d(TAG, "SENDING SIGNATURES");
            //Add in secondary user signatures
            for (SecondaryUser secondaryUser : mJob.getSecondaryUsers()) {
                if (!secondaryUser.isRemoved() && secondaryUser.getSignature() != null) {
                    mJob.getSignatures().add(secondaryUser.getSignature());
                }
            }

            //Loop through each signature
            for (Signature jobSignature : mJob.getSignatures()) {
                //If this has not already been sent
                if (!jobSignature.getAlreadySent() && !jobSignature.getCustomerNotPresent()) {

                    if (jobSignature.getFile() != null) {
                        //add the request for this signature to the queue
                        Log.d(TAG, "** ** add job signature ** **");

                        //Save the signature for this job.
                        long signatureResult = UploadDataManager.getInstance(mContext).saveObjectSignature(mJob.getCreatedAt(), WORKFLOWTYPE.JOB,"job_id", mJob.getJobId(), JOB_SIGNATURE_V2.toString(), jobSignature, mJob.getSecondaryJob());

                        // A negative result from saveObjectSignature aborts the finish and returns
                        // false.
                        if (signatureResult < 0) {
                            return false;
                        }
                    }else{
                        // A signature with no file does not stop the finish. It is recorded as an
                        // activity instead, and the boolean that submitActivityLog returns is
                        // ignored.
                        submitActivityLog("Signature - " + jobSignature.getName() +", is missing file path", mJob.getJobId(), mJob.getSecondaryJob());
                    }
                }
            }

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Signatures count " + mJob.getSignatures().size() );

            Log.d(TAG, "SENDING CHECKLISTS");
            //Save the checklists
            for (Checklist checklist : mJob.getCheckListArray()) {
                // Only checklists not yet sent are passed on. The result of sendChecklist is not
                // checked, so a failure here never stops the finish.
                if (!checklist.getSent()) {
                    SendChecklistManager.sendChecklist(checklist, null, null, "job_id", mJob.getJobId(), mJob.getCreatedAt(), null, null, null, mContext, mWorkflow, CHECKLIST.toString(), WORKFLOWTYPE.JOB);
                }
            }

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Checklist count " + mJob.getCheckListArray().size() );

            Log.d(TAG, "SENDING DYNAMICLISTS");
            //Save the dynamic lists
            for (DynamicList dynamicList : mJob.getDynamicListArray()) {
                // Dynamic lists follow the same rule as checklists: unsent ones are passed on and
                // no result is checked.
                if (!dynamicList.getSent()) {
                    SendChecklistManager.sendDynamiclist(dynamicList, mContext, false, mWorkflow, mJob.getCreatedAt(), "job_id", mJob.getJobId(), WORKFLOWTYPE.JOB);
                }
            }

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Dynamiclist count " + mJob.getDynamicListArray().size() );

            Log.d(TAG, "SENDING SECONDARY USERS");
            //Store secondary user objects and photos
            for (SecondaryUser secondaryUser : mJob.getSecondaryUsers()) {

                // The path depends only on the job's creation time and id, so it is the same for
                // every secondary user in this loop.
                final String signatureFilePath = FolderStructureUtils.getSecondarySignatureFilePath(mJob.getCreatedAt(), WORKFLOWTYPE.JOB, mJob.getJobId());

                Map<String, String> params = new HashMap<>();
                Map<String, String> files = new HashMap<>();

                params.put("job_id", mJob.getJobId());
                params.put("user_id", String.valueOf(secondaryUser.getMobileUserId()));

                // Three cases apply. A user with a file who is not removed gets a signature upload
                // carrying the signee, the server path and the local file. A removed user gets a
                // removal call with only job_id and user_id, even if a file exists. A user with no
                // file who is not removed gets nothing.
                if (secondaryUser.getFile() != null && !secondaryUser.isRemoved()) {
                    params.put("signee", secondaryUser.getSignee());
                    params.put("filepath", signatureFilePath);

                    if (mGs.insertResQ(mServerUrl + SAVE_SECONDARY_USER_SIGNATURE_v2, params, files, "", "", "", 0, true, true, signatureFilePath, secondaryUser.getFile()) < 0) {
                        return false;
                    }

                } else if (secondaryUser.isRemoved()) {
                    if (mGs.insertResQ(mServerUrl + REMOVE_SECONDARY_USER, params, null, "", "", "", 0, true) < 0) {
                        return false;
                    }
                }

            }

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"SecondaryUser count " + mJob.getSecondaryUsers().size() );

            Log.d(TAG, "SENDING PRE JOB PHOTOS");
            //Store pre-job photos
            for (Photo preJobPhoto : mJob.getPreJobPhotos()) {
                // Pre-job photos are sent with no already-sent check, unlike job photos. Each
                // request carries an MD5 of the local file and the server-side path, and the last
                // two insertResQ arguments pair that path with the local file.
                final String preJobPhotoPath = FolderStructureUtils.getPhotoFilePath(mJob.getCreatedAt(), WORKFLOWTYPE.JOB, mJob.getJobId(), preJobPhoto.getPath());

                Map<String, String> params = new HashMap<>();
                Map<String, String> files = new HashMap<>();

                params.put("timestamp", preJobPhoto.getTimestamp());
                params.put("job_id", mJob.getJobId());
                params.put("annotation", preJobPhoto.getAnnotation());
                params.put("latitude", preJobPhoto.getLatitude());
                params.put("longitude", preJobPhoto.getLongitude());
                params.put("md5Digest", FileUtils.getMD5Checksum(preJobPhoto.getPath()));
                params.put("filepath", preJobPhotoPath);

                if (mGs.insertResQ(mServerUrl + PRE_JOB_CHECK_PHOTOS_v2, params, files, "", "", "", 0, true, true, preJobPhotoPath, preJobPhoto.getPath()) < 0) {
                    return false;
                }

            }

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"PreJobPhotos count " + mJob.getPreJobPhotos().size() );

            Log.d(TAG, "SENDING JOB PHOTOS");
            //Store job photos
            for (Photo photo : mJob.getPhotos()) {
                // Reads the public path field directly, while other code calls getPath().
                Log.d(TAG, photo.path);
                // Only photos not yet sent go through savePhotos, together with the secondary-job
                // flag. A negative result aborts the finish.
                if (!photo.isAlreadySent()) {
                    long photoResult = UploadDataManager.getInstance(mContext).savePhotos(mJob.getCreatedAt(), WORKFLOWTYPE.JOB, mJob.getJobId(), "job_id", photo, mJob.getSecondaryJob());
                    if (photoResult < 0) {
                        return false;
                    }
                }
            }

            Log.d(TAG, "SENDING JOB VIDEOS");
            //Store job videos
            for (Video video : mJob.getVideos()) {
                Log.d(TAG, video.path);
                if (!video.isAlreadySent()) {
                    // Videos follow the same rule as photos, but saveVideos is not given the
                    // secondary-job flag.
                    long videoResult = UploadDataManager.getInstance(mContext).saveVideos(mJob.getCreatedAt(), WORKFLOWTYPE.JOB, mJob.getJobId(),"job_id", video);
                    if (videoResult < 0) {
                        return false;
                    }
                }
            }

            // The logged count is every job photo, including the ones skipped as already sent.
            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Job Photos count " + mJob.getPhotos().size() );

            Log.d(TAG, "SENDING EDITED PHOTOS");
            // Store sketches
            LoggingUtils.setSketchLog(mContext, "UploadSketch", "finishJobTask - EditedPhoto count - " + mJob.getEditedPhotos().size());
            for (EditedPhoto editedPhoto : mJob.getEditedPhotos()) {

                LoggingUtils.setSketchLog(mContext, "UploadSketch","finishJobTask - EditedPhoto photo - " + editedPhoto.getPhotoName());

                // The phototype and linkeduuid parameters are added only when they are non-null,
                // so the fields sent vary from one edited photo to the next.
                if (!editedPhoto.isAlreadySent()) {
                    final String editedPhotoFilePath = FolderStructureUtils.getPhotoFilePath(mJob.getCreatedAt(), WORKFLOWTYPE.JOB, mJob.getJobId(), editedPhoto.getPath());

                    Map<String, String> params = new HashMap<>();
                    Map<String, String> files = new HashMap<>();

                    params.put("job_id", mJob.getJobId());
                    params.put("annotation", editedPhoto.getAnnotation());
                    params.put("latitude", editedPhoto.getLatitude());
                    params.put("longitude", editedPhoto.getLongitude());
                    if (editedPhoto.getType() != null) {
                        params.put("phototype", editedPhoto.getType());
                    }
                    if (editedPhoto.getUuid() != null) {
                        params.put("linkeduuid", editedPhoto.getUuid());
                    }
                    params.put("md5Digest", FileUtils.getMD5Checksum(editedPhoto.getPath()));
                    params.put("filepath", editedPhotoFilePath);

                    // Edited photos are sent directly through insertResQ to JOBS_PHOTOS_V2. A
                    // negative result aborts the finish.
                    if (mGs.insertResQ(mServerUrl + JOBS_PHOTOS_V2, params, files, "", "", "", 0, true, true, editedPhotoFilePath, editedPhoto.getPath()) < 0) {
                        return false;
                    }

                }
            }

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Edited Photos count " + mJob.getEditedPhotos().size() );

            Log.d(TAG, "SENDING POST JOB PHOTOS");
            //Store post-job photos
            for (Photo postJobPhoto : mJob.getPostJobPhotos()) {
                // Post-job photos are built like pre-job photos but sent to
                // SAFETY_CHECK_PHOTOS_V2, again with no already-sent check.
                final String postJobPhotoFilePath = FolderStructureUtils.getPhotoFilePath(mJob.getCreatedAt(), WORKFLOWTYPE.JOB, mJob.getJobId(), postJobPhoto.getPath());

                Map<String, String> params = new HashMap<>();
                Map<String, String> files = new HashMap<>();

                params.put("timestamp", postJobPhoto.getTimestamp());
                params.put("job_id", mJob.getJobId());
                params.put("annotation", postJobPhoto.getAnnotation());
                params.put("latitude", postJobPhoto.getLatitude());
                params.put("longitude", postJobPhoto.getLongitude());
                params.put("md5Digest", FileUtils.getMD5Checksum(postJobPhoto.getPath()));
                params.put("filepath", postJobPhotoFilePath);

                if (mGs.insertResQ(mServerUrl + SAFETY_CHECK_PHOTOS_V2, params, files, "", "", "", 0, true, true, postJobPhotoFilePath, postJobPhoto.getPath()) < 0) {
                    return false;
                }

            }

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Post Job Photos count " + mJob.getPostJobPhotos().size() );

            Log.d(TAG, "SENDING ATTACHMENTS");
            //Send editing attachments.
            for(Map.Entry<String, EditingAttachment> entry : mWorkflow.getEditingAttachments().entrySet()){
                EditingAttachment editingAttachment = entry.getValue();

                if(!editingAttachment.isComplete()) {
                    mWorkflow = UploadDataManager.getInstance(mContext).saveAttachmentFinishObject(editingAttachment, "job_id", WORKFLOWTYPE.JOB, mWorkflow, "Attached file was edited on mobile device", UPLOAD_ATTACHMENT_V2.toString());

                }
            }

            // This count comes from the job's own getEditingAttachments(), not from the workflow
            // map the loop went over.
            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Attachments count " + mJob.getEditingAttachments().size() );

            Log.d(TAG, "SENDING GAS SAFE CERTIFICATE INFO");
            // If this is a gas safe job, flag to generate and send the gas safe certificate.
            if (mWorkflow.getWorkflowName().equals("Gas Safe") || mJob.getJobType().equals(String.valueOf(2))) {
                Log.d(TAG, "In gas safe job so sending request for gas safe cert");

                Map<String, String> params = new HashMap<>();

                params.put("job_id", mJob.getJobId());

                mGs.insertResQ(mServerUrl + SEND_CERT, params, null, "", "", "", 0, true);

                LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Has gas safe" );

            }

            Log.d(TAG, "SENDING JOB DAMAGE SHEETS");
            Log.d(TAG, "Job Damage Sheet Size = " + mJob.getDamageSheetsList().size());
            // Each sheet is sent first. Then, for each of its new damage points, the point's
            // checklist (when present) is sent before the point itself. None of these results is
            // checked.
            for(DamageSheet damageSheet : mJob.getDamageSheetsList()){
                //Save the damage sheet and it's points
                DamageSheetManager.sendDamageSheet(damageSheet, "job_id", mJob.getJobId(), mJob.getCreatedAt(), mContext, mWorkflow, JOB_DAMAGE_SHEET.toString(), WORKFLOWTYPE.JOB);
                for(DamagePoints damagePoint : damageSheet.getNewDamagePointsList()){
                    if(damagePoint.getChecklist() != null) {
                        SendChecklistManager.sendChecklist(damagePoint.getChecklist(), null, null, "job_id", mJob.getJobId(), mJob.getCreatedAt(), null, null, null, mContext, mWorkflow, CHECKLIST.toString(), WORKFLOWTYPE.JOB);
                    }
                    DamageSheetManager.sendDamagePoint(damageSheet, damagePoint, "job_id", mJob.getJobId(), mJob.getCreatedAt(), mContext, mWorkflow, JOB_DAMAGE_POINT.toString(), WORKFLOWTYPE.JOB);
                }
            }

            Log.d(TAG, "FINISHED JOB CALL");
            //Submit the finished job to the server
            Map<String, String> finishJobParams = new HashMap<>();
            // Maps the form field name "jsonData" to the name of the randomly named copy of the
            // job file.
            Map<String, String> finishJobFiles = new HashMap<>();

            //Save the file for sending
            try{
                // The JSON is copied to a randomly named file, and only that file's name goes into
                // the request. If the copy returns null, or throws an IOException (caught here and
                // logged), the finish call is sent without jsonData.
                File jobFileRandom = MMWFile.copyToRandomFileType(mContext, jobFile, "json");
                if(jobFileRandom != null){
                    // finishJobJson can be null here, in which case the size is logged as zero.
                    LoggingUtils.setObjectLogs(mContext, mJob.getJobId(),"FinishJobTask - job copied json string size " + (finishJobJson != null ? finishJobJson.length() : 0) + " - Job id - " + mWorkflow.getJob().getJobId());
                }else{
                    LoggingUtils.setObjectLogs(mContext, mJob.getJobId(),"FinishJobTask - job json string null - Job id - " + mWorkflow.getJob().getJobId());
                }
                if(jobFileRandom != null) finishJobFiles.put("jsonData", jobFileRandom.getName());

                LoggingUtils.setGeneralLogs(mContext, TAG, "jsonData file added to call");
            }catch(IOException e){
                Log.e(TAG, e.getMessage());
                LoggingUtils.setExceptionLog(mContext, TAG, "job object parse exception " + e.getMessage(), TAG+" jsonData", "job_id", mWorkflow.getId());
            }

            Log.d(TAG, "SENDING FINISH JOB DATA");
            // The finish request carries job_id as its only plain parameter.
            finishJobParams.put("job_id", mJob.getJobId());

            // The finish call carries only job_id and the JSON file. secondary_workflow and
            // mobile_user are added further down to the completed activity submission, not to
            // this request.
            long finishJobResult = mGs.insertResQ(mServerUrl + JOB_FINISH_V2, finishJobParams, finishJobFiles, "", "", "", 0, true);
            // A negative result aborts the finish. Everything above has already been handed over
            // by this point.
            if (finishJobResult < 0) {
                return false;
            }

            Log.d(TAG, "SENDING JOB ITEM CHECKLISTS");
            //Save item checklists
            Log.d(TAG, "Job Items Size = " + mJob.getItems().size());
            // Item checklists are sent after the finish call, each tagged with its item id and
            // uuid. Items without a checklist are skipped.
            for (Item item : mJob.getItems()) {
                if (item.getChecklist() != null) {
                    SendChecklistManager.sendChecklist(item.getChecklist(),null, null,"job_id",mJob.getJobId(),mJob.getCreatedAt(), item.getItemId(), item.getUuid(), null, mContext, mWorkflow, CHECKLIST.toString(), WORKFLOWTYPE.JOB);
                }
            }

            Log.d(TAG, "SENDING JOB ITEM ASSET CHECKLISTS");
            // This logs the number of items, not the number of asset checklists.
            Log.d(TAG, "Job Item asset checklists Size = " + mJob.getItems().size());
            // Every asset checklist of every item is sent with that item's id and uuid, whether or
            // not it was sent before.
            for (Item item : mJob.getItems()) {
                if (item.getAssetChecklist() != null) {
                    for (Checklist checklist : item.getAssetChecklist()) {
                        SendChecklistManager.sendChecklist(checklist,null, null,"job_id",mJob.getJobId(),mJob.getCreatedAt(), item.getItemId(), item.getUuid(), null, mContext, mWorkflow, CHECKLIST.toString(), WORKFLOWTYPE.JOB);
                    }
                }
            }

            // Job-level asset checklists pass the asset id in the slot where item checklists pass
            // null, and pass null for the item id and uuid.
            for (com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset asset : mJob.getAssets()) {
                if (asset.getChecklist() != null) {
                    SendChecklistManager.sendChecklist(asset.getChecklist(),null, null,"job_id",mJob.getJobId(),mJob.getCreatedAt(), null, null, asset.getId(), mContext, mWorkflow, CHECKLIST.toString(), WORKFLOWTYPE.JOB);
                }
            }

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Items count - " + mJob.getItems().size());

            Log.d(TAG, "SENDING JOB ASSET PHOTOS");
            //Save job asset photos
            for (com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset asset : mJob.getAssets()) {
                // The count log sits inside the inner loop, so it repeats once per photo. The
                // result of uploadAssetPhotos is not checked.
                for (Photo assetPhoto : asset.getAssetPhotos()) {
                    LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Assets photos count - " + asset.getAssetPhotos().size());
                    UploadDataManager.getInstance(mContext).uploadAssetPhotos(asset, assetPhoto);
                }
            }

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Assets count - " + mJob.getAssets().size());

            Log.d(TAG, "SENDING JOB COMPLETED STATUS");
            //Make sure we flag the job as completed for easy processing
            String completedStatus = JobStatusEnum.JOB_COMPLETED.toString();
            //If we were unable to take a signature
            if (mWorkflow.getJob().getSignatures() != null) {
                for (Signature signature : mWorkflow.getJob().getSignatures()) {
                    if (signature.getCustomerNotPresent()) {
                        completedStatus = "JOB_COMPLETED_WITHOUT_SIGNATURE";
                        break;
                    }
                }
                if (mWorkflow.getJob().getDamageSheetsList().size() != 0 && Prefs.getBoolean("VERIFY_DAMAGE_SHEET", false)) {
                    completedStatus = "JOB_COMPLETED_NEEDS_VERIFYING";
                }
            }

            // The timestamp has two-digit day, month and year fields followed by a 24-hour time
            // with seconds. The same value goes into both the request and the ActivityLog.
            String timestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");

            //Submit the job completed activity log
            mActivityParams.put("job_id", mJob.getJobId());
            mActivityParams.put("timestamp", timestamp);
            // The app version code is a fixed string, and submitActivityLog and the partial-fail
            // request use the same value.
            mActivityParams.put("app_version_code", "317");


            // completedStatus is used only when the job's status is JOB_COMPLETED. JOB_FAILED maps
            // to the activity enum value, and any other status sends a descriptive text as the
            // type. A null status throws and is caught below.
            if (mJob.getStatus().equals(JobStatusEnum.JOB_COMPLETED.toString())) {
                mActivityParams.put("type", completedStatus);
            } else if (mJob.getStatus().equals(JobStatusEnum.JOB_FAILED.toString())) {
                mActivityParams.put("type", ActivitiesEnum.JOB_FAILED.toString());
            } else {
                mActivityParams.put("type", "Job status not set properly in finish");
            }

            //Add this activity to the log
            ActivityLog activityLog = new ActivityLog(mActivityParams.get("type"),
                    TAG,
                    timestamp,
                    null,
                    null,
                    null,
                    null,
                    null);

            // The new log is added to mWorkflow, so the activity-log photo loop below iterates it
            // along with the earlier logs.
            mWorkflow.addActivityLogs(activityLog);

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"added activity log - " + mActivityParams.get("type") + ", " + TAG);

            //Add the secondary job flag
            mActivityParams.put("secondary_workflow", "" + mWorkflow.getJob().getSecondaryJob());
            // secondary_workflow and mobile_user are added only here, to the activity submission,
            // not to the finish call.
            mActivityParams.put("mobile_user", DataModel.getInstance().getUser().getUserId());

            //Add location data
            mActivityParams.putAll(DataModel.getInstance().getLocationData());
            // The result of the completed activity submission is ignored.
            mGs.insertResQ(mServerUrl + SUBMIT_ACTIVITY, mActivityParams, null, "", "", "", 0, true);

            //Loop through the activity logs.
            for (ActivityLog activity : mWorkflow.getActivityLogs()) {

                //If it has photos, scan through the entire photo array.
                if (activity.getPhotoLog() != null) {

                    //Save log photos that are not already among the job photos
                    if (activity.getPhotoType().equals("PHOTO")) {
                        // Becomes true on any path match. The scan does not break early, but the
                        // outcome is the same.
                        boolean hasRan = false;

                        for (Photo photo : mJob.getPhotos()) {
                            if (photo.getPath().equals(activity.getPhotoLog().getPath())) {
                                hasRan = true;
                            }
                        }

                        // Unmatched PHOTO logs go through savePhotos like job photos. A negative
                        // result aborts the finish.
                        if (!hasRan) {
                            //Save the photo for this job.
                            long photoResult = UploadDataManager.getInstance(mContext).savePhotos(mJob.getCreatedAt(), WORKFLOWTYPE.JOB, mJob.getJobId(),"job_id", activity.getPhotoLog(), mJob.getSecondaryJob());
                            if (photoResult < 0) {
                                return false;
                            }
                        }

                    }

                    if (activity.getPhotoType().equals("PRE_PHOTO")) {
                        boolean hasRan = false;

                        for (Photo photo : mJob.getPreJobPhotos()) {
                            if (photo.getPath().equals(activity.getPhotoLog().getPath())) {
                                hasRan = true;
                            }
                        }

                        // Unmatched PRE_PHOTO logs are sent to the pre-job endpoint with the same
                        // fields the pre-job loop uses, taken from the log's photo.
                        if (!hasRan) {
                            String preJobCheckPhotoFilePath = FolderStructureUtils.getPhotoFilePath(mJob.getCreatedAt(), WORKFLOWTYPE.JOB, mJob.getJobId(), activity.getPhotoLog().getPath());

                            //Add the pre-job check photos
                            Map<String, String> params = new HashMap<>();
                            Map<String, String> files = new HashMap<>();

                            params.put("timestamp", activity.getPhotoLog().getTimestamp());
                            params.put("job_id", mJob.getJobId());
                            params.put("annotation", activity.getPhotoLog().getAnnotation());
                            params.put("latitude", activity.getPhotoLog().getLatitude());
                            params.put("longitude", activity.getPhotoLog().getLongitude());
                            params.put("md5Digest", FileUtils.getMD5Checksum(activity.getPhotoLog().getPath()));
                            params.put("filepath", preJobCheckPhotoFilePath);

                            if (mGs.insertResQ(mServerUrl + PRE_JOB_CHECK_PHOTOS_v2, params, files, "", "", "", 0, true, true,
                                    preJobCheckPhotoFilePath, activity.getPhotoLog().getPath()) < 0) {
                                return false;
                            }

                        }
                    }

                    if (activity.getPhotoType().equals("POST_PHOTO")) {
                        boolean hasRan = false;

                        for (Photo photo : mJob.getPostJobPhotos()) {
                            if (photo.getPath().equals(activity.getPhotoLog().getPath())) {
                                hasRan = true;
                            }
                        }

                        // Unmatched POST_PHOTO logs go to the safety check endpoint, mirroring the
                        // post-job photo loop.
                        if (!hasRan) {

                            final String safetyCheckPhotoFilePath = FolderStructureUtils.getPhotoFilePath(mJob.getCreatedAt(), WORKFLOWTYPE.JOB, mJob.getJobId(), activity.getPhotoLog().getPath());

                            //Add the safety check photos
                            Map<String, String> params = new HashMap<>();
                            Map<String, String> files = new HashMap<>();

                            params.put("timestamp", activity.getPhotoLog().getTimestamp());
                            params.put("job_id", mJob.getJobId());
                            params.put("annotation", activity.getPhotoLog().getAnnotation());
                            params.put("latitude", activity.getPhotoLog().getLatitude());
                            params.put("longitude", activity.getPhotoLog().getLongitude());
                            params.put("md5Digest", FileUtils.getMD5Checksum(activity.getPhotoLog().getPath()));
                            params.put("filepath", safetyCheckPhotoFilePath);

                            if (mGs.insertResQ(mServerUrl + SAFETY_CHECK_PHOTOS_V2, params, files, "", "", "", 0, true, true, safetyCheckPhotoFilePath, activity.getPhotoLog().getPath()) < 0) {
                                return false;
                            }

                        }
                    }

                    //Save job asset photos
                    if (activity.getPhotoType().equals("ASSET_PHOTO")) {
                        // A single flag is shared across all assets and never reset. Asset photos
                        // visited before the first path match are uploaded, and the match and
                        // everything after it are not. For example, with asset photos P1, P2 and
                        // P3 and a log path of P2, only P1 is uploaded.
                        boolean hasRan = false;

                        //Save job asset photos
                        for (com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset asset : mJob.getAssets()) {
                            for (Photo assetPhoto : asset.getAssetPhotos()) {
                                if (assetPhoto.getPath().equals(activity.getPhotoLog().getPath())) {
                                    hasRan = true;
                                }
                                if (!hasRan) {
                                    UploadDataManager.getInstance(mContext).uploadAssetPhotos(asset, assetPhoto);
                                }
                            }
                        }

                    }

                }

            }

            //Save "Partial Fail" activity log if a partial fail has occurred and there's items present. Proceed with "Job failed" log.
            String partialFail = null;
            // Needs the partial-failed flag and at least one item. The first item whose status is
            // not exactly "COMPLETED" sets the partial fail type. A null item status throws and is
            // caught below.
            if(mJob.getPartialFailedStatus() && mJob.getItems().size() != 0){
                for(Item item : mJob.getItems()){
                    if(!item.getStatus().equals("COMPLETED")){
                        partialFail = "JOB_PARTIAL_FAIL";
                        break;
                    }
                }
            }
            //Customer not present overrides a partial fail
            if(mJob.getFailedCustomerNotPresent()){
                // Set whenever the job is flagged as failed because the customer was not present,
                // whatever the item statuses are.
                partialFail = "JOB_FAILED_CUSTOMER_NOT_PRESENT";
            }

            // The second submission reuses mActivityParams and overwrites job_id, timestamp, type
            // and app_version_code. Other keys left from the first submission stay unless location
            // data or the two flags below replace them. Here location is merged before the flags,
            // the reverse of the first submission.
            if(partialFail != null){

                String partialFailTimestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");

                //Add this activity to the log
                ActivityLog partialActivityLog = new ActivityLog(partialFail,
                        TAG,
                        partialFailTimestamp,
                        null,
                        null,
                        null,
                        null,
                        null);

                mWorkflow.addActivityLogs(partialActivityLog);

                LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"added activity log - " + partialFail + ", " + TAG);

                mActivityParams.put("job_id", mJob.getJobId());
                mActivityParams.put("timestamp", partialFailTimestamp);
                mActivityParams.put("type", partialFail);
                mActivityParams.put("app_version_code", "317");

                //Add location data
                mActivityParams.putAll(DataModel.getInstance().getLocationData());

                //Add the secondary job flag
                mActivityParams.put("secondary_workflow", "" + mWorkflow.getJob().getSecondaryJob());
                mActivityParams.put("mobile_user", DataModel.getInstance().getUser().getUserId());

                mGs.insertResQ(mServerUrl + SUBMIT_ACTIVITY, mActivityParams, null, "", "", "", 0, true);

            }

            Log.d(TAG, "SENDING JOB REBOOK");
            //If a job rebook needs to be processed
            if (mWorkflow.getJobRebook() != null) {
                //Go to the server to submit the job rebook
                Map<String, String> jobRebookParams = new HashMap<>();
                jobRebookParams.put("job_id", mJob.getJobId());

                // Submit the persisted rebook report to the server
                File jobRebookXMLFile = MMWFile.getJobRebookFile(mContext, mJob.getJobId());
                XMLUtils.writeXML(mWorkflow.getJobRebook(), jobRebookXMLFile, mContext);

                //Set up the file information for data upload
                Map<String, String> jobRebookFiles = new HashMap<>();

                try{
                    //Save the file for sending
                    File jobRebookFileRandom = MMWFile.copyToRandomFile(mContext, jobRebookXMLFile);
                    jobRebookFiles.put("xmldata", jobRebookFileRandom.getName());

                    //Add the job rebook request to the queue
                    mGs.insertResQ(mServerUrl + REBOOK_JOB, jobRebookParams, jobRebookFiles, "", "", "", 0, true);
                }catch(IOException e){
                    Log.e(TAG, e.getMessage());
                    LoggingUtils.setExceptionLog(mContext, TAG, "job rebook exception " + e.getMessage(), TAG+" xmldata", "job_id", mWorkflow.getId());
                }

                LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Has rebook" );

            }

            Log.d(TAG, "SENDING JOB EXPORTS");
            //If the job has an export or two
            if (mWorkflow.getJobExports() != null && mWorkflow.getJobExports().size() != 0) {

                // Each export is written to its own file keyed by the job id plus its index. For
                // job id 42, export index 1 uses "42_1". The list size is read again on every
                // pass, and an IOException skips only that export.
                int i = 0;
                //Loop through each of the exports
                while (i < mWorkflow.getJobExports().size()) {
                    //Get the current parse object
                    JobExport jobExport = mWorkflow.getJobExports().get(i);

                    Map<String, String> exportParams = new HashMap<>();

                    exportParams.put("job_id", mJob.getJobId());

                    // Submit the persisted export report to the server
                    File jobExportXMLFile = MMWFile.getExportJobFile(mContext, mJob.getJobId()+"_"+i);
                    XMLUtils.writeXML(jobExport, jobExportXMLFile, mContext);

                    //Set up the file information for data upload
                    Map<String, String> exportFiles = new HashMap<>();

                    try{
                        //Save the file for sending
                        File exportFileRandom = MMWFile.copyToRandomFile(mContext, jobExportXMLFile);
                        exportFiles.put("xmldata", exportFileRandom.getName());

                        //Add the request to the queue
                        mGs.insertResQ(mServerUrl + EXPORT_JOB, exportParams, exportFiles, "", "", "", 0, true);
                    }catch(IOException e){
                        Log.e(TAG, e.getMessage());
                        LoggingUtils.setExceptionLog(mContext, TAG, "job exports exception " + e.getMessage(), TAG+" xmldata", "job_id", mWorkflow.getId());
                    }

                    i++;

                }

            }

            // When getJobExports() is null the count is logged as zero.
            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Exports count - " + (mWorkflow.getJobExports() != null ? mWorkflow.getJobExports().size() : 0));

            //Finally, delete the previous now processed bundle.
            FileUtils.deleteFile(FileNames.getJobBundleFile(mContext));

            LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"Activity log count " + mWorkflow.getActivityLogs().size() );

            // Reached only after every step above has run.
            return true;
        }
        catch (Exception e)
        {
            // Any exception, including null pointer exceptions from the status and type checks
            // above, is logged with the workflow id and becomes false.
            Log.e(TAG, "Exception " + e.getMessage());
            LoggingUtils.setExceptionLog(mContext, TAG, "general job parse exception " + e.getMessage(), TAG+" doInBackground", "job_id", mWorkflow.getId());
            return false;
        }
        finally{
            // Stops the inner trace on every exit path, including the early false returns.
            send_report_trace.stop();
        }
    }

    /**
     * Writes the current job to a file, to archive the job data and determine how big it is.
     */
    private File saveJobToFile(Job job) {
        //Make sure that there's no null pointer exceptions by converting null values to blank values
        for (Item item : job.getItems()) {
            //Just in case this is null
            if (item.getName() == null || item.getName().equals("")) {
                item.setName("Unknown");
            }
            //Set the item type to unknown
            if (item.getType() == null || item.getType().equals("")) {
                item.setType("Unknown");
            }
        }
        //Make sure the repair code is not null
        if (job.getRepairCode() == null) {
            job.setRepairCode("");
        }

        for (Signature signature : job.getSignatures()) {
            if (signature.getAlreadySent() == null) {
                signature.setAlreadySent(false);
            }
        }

        try {
            final File jobFile = MMWFile.getFinishJobReportFile(mContext);
            // Write the exported json string to a file.
            FileUtils.writeJsonFile(jobFile, job, mContext);
            return jobFile;
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
            LoggingUtils.setExceptionLog(mContext, TAG, "save job to file " + e.getMessage(), FINISH_JOB.toString(), "job_id", mWorkflow.getId());
        }
        return null;
    }

    /**
     * Records one activity: builds an ActivityLog, adds it to mWorkflow, and sends a fresh
     * parameter map with no location data, rather than mActivityParams, to SUBMIT_ACTIVITY. Unlike
     * the checks in runFinishJob, it treats only a positive insertResQ result as success, so a
     * result of 0 returns false.
     */
    public boolean submitActivityLog(String logEntry, String jobLogId, boolean isSecondaryJob){
        String timestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");

        //Populate activity log
        ActivityLog activityLog = new ActivityLog(logEntry,
                TAG,
                timestamp,
                null,
                null,
                null,
                null,
                null);

        //Add this activity to the log.
        mWorkflow.addActivityLogs(activityLog);

        LoggingUtils.setObjectLogs(mContext, mWorkflow.getId() ,"added activity log - " + logEntry + ", " + TAG);

        //Populate request
        Map<String, String> params = new HashMap<>();
        params.put("job_id", jobLogId);
        params.put("app_version_code", "317");
        params.put("timestamp", timestamp);
        params.put("secondary_workflow", "" + isSecondaryJob);
        params.put("mobile_user", DataModel.getInstance().getUser().getUserId());

        // This calls getCurrentTimestamp again, so the logged time can differ from the timestamp
        // that was sent.
        android.util.Log.d(TAG, "activity timestamp = " + MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        params.put("type", logEntry);

        long resultSubmitActivity = mGs
                .insertResQ(DataModel.getInstance().getServerUrl() + SUBMIT_ACTIVITY, params, null, "", "", "", 0, true);
        return resultSubmitActivity > 0;
    }

}
