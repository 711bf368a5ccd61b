/*
 * Job-workflow manager that queues a job's data keyed by "job_id". The whole job is serialized to
 * XML for items. Each asset is written to its own XML file and queued, and its photos are queued
 * only after that succeeds. Database assets are converted into XML asset objects on the job. The
 * attachment count is fetched with a Volley GET, whose result updates the workflow before the
 * listener is called. Activity logs are queued only while the current screen is not complete. A
 * failed job goes to a separate endpoint when the job is secondary.
 */
package com.qualaza.mmw.processes.managers.dataManager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.items.ProjectItem;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetAttachmentCount;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SimpleXmlRequest;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.FailWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.processes.listeners.AttachmentCountListener;
import com.qualaza.mmw.processes.managers.SendChecklistManager;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobManager extends BaseManager implements DataManipulation {

    private final String TAG = "JobManager";
    /**
     * Set only in the constructor, because updateForm does nothing for jobs.
     */
    private Job mJob;

    public JobManager(Job job, Context context, GlobalState globalState){
        mJob = job;
        mContext = context;
        mGlobalState = globalState;
        mServerUrl = DataModel.getInstance().getServerUrl();
    }

    @Override
    public void sendSignature(Signature signature) {
        // Uses the V2 signature endpoint and passes the job's secondary flag.
        UploadDataManager.getInstance(mContext).saveObjectSignature(mJob.getCreatedAt(), WorkflowNavigationActivity.WORKFLOWTYPE.JOB, "job_id",  mJob.getJobId(), EndPoints.JOB_SIGNATURE_V2.toString(), signature, mJob.getSecondaryJob());
    }

    /**
     * Nothing to do for jobs: activity logs are never buffered here, so no flush is needed.
     */
    @Override
    public void updateForm(Form form) {

    }

    @Override
    public void sendItems(ArrayList<Item> itemToSend) {
        //save the entire job to a file
        //and queue it for upload

        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("job_id", mJob.getJobId());
        try{
            // XML rather than JSON. The shared report file is then copied to a random name and
            // sent as "xmldata".
            File fileToWrite = saveObjectToFile(mJob, "job_id", mJob.getJobId());
            Map <String, String> fileParams = new HashMap<>();
            fileParams.put("xmldata", MMWFile.copyToRandomFile(mContext,  fileToWrite).getName());
            String serverUrl = DataModel.getInstance().getServerUrl();
            DataModel.getInstance().getGlobalState(mContext).insertResQ(serverUrl + EndPoints.SEND_JOB_ITEMS, urlParams, fileParams, "", "", "", 0, true);
            // As in the form version, items are marked sent once queuing returns without throwing.
            for (Item item : itemToSend){
                item.setAlreadySent(true);
            }
        }  catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void sendAssets(ArrayList<Asset> assets, WorkflowType workflowType) {
        // Each asset is handled on its own. An exception for one asset is caught inside the loop,
        // so the rest are still sent.
        for (Asset asset : assets){
            HashMap<String, String> urlParams = new HashMap<>();
            try {
                Map<String, String> fileParams = new HashMap<>();
                File assetFile = FileUtils.saveAssetToFile(mContext, asset, workflowType, "job");
                try {
                    fileParams.put("xmldata", MMWFile.copyToRandomFile(mContext, assetFile).getName());
                } catch (IOException e) {
                    android.util.Log.d(TAG, "error creating new asset xml");
                }
                String serverUrl = DataModel.getInstance().getServerUrl();
                // This cast requires mContext to be the GlobalState object. Otherwise the
                // ClassCastException falls to the outer catch for that asset. urlParams is queued
                // empty, and photos are queued only when insertResQ returns a positive value.
                if (((GlobalState)mContext).insertResQ(serverUrl + EndPoints.UPLOAD_ASSET, urlParams, fileParams, "", "", "", 0, true) > 0){
                    //this is called if the asset was successfully queued
                    for (Photo photo : asset.getAssetPhotos()){
                        android.util.Log.d(TAG, "about to add asset photo " + photo.getPath() + " to the resq");
                        UploadDataManager.getInstance(mContext).uploadAssetPhotos(asset, photo);
                    }
                }
            }  catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendProjectItems(ArrayList<ProjectItem> projectItems) {

    }

    //converts the database assets to xml assets and sets them on the job
    @Override
    public Job sendItemAssets(ArrayList<com.qualaza.mmw.data.database.room.general.Asset> dbAssets, Job job) {
        // Copies the fields one by one into new XML assets. Numeric ids are turned into strings by
        // concatenation, so item id 42 becomes "42". The passed job's asset list is replaced and
        // the same job is returned. An empty dbAssets leaves the job with an empty list.
        ArrayList <Asset> assets = new ArrayList<>();
        for (com.qualaza.mmw.data.database.room.general.Asset asset : dbAssets){
            Asset xmlAsset = new Asset();
            xmlAsset.setAddedOnDevice(asset.getAddedOnDevice());
            xmlAsset.setCustomerId(asset.getCustomerId());
            xmlAsset.setItemId(""+asset.getItemId());
            xmlAsset.setCustomerContactId(asset.getCustomerContactId());
            xmlAsset.setDescription(asset.getDescription());
            xmlAsset.setId(""+asset.getServerId());
            xmlAsset.setLastScannedBy(asset.getLastScanedBy());
            xmlAsset.setItemName(asset.getItemName());
            xmlAsset.setLatitude(asset.getLatitude());
            xmlAsset.setLocation(asset.getLocation());
            xmlAsset.setLongitude(asset.getLongitude());
            xmlAsset.setScanned(asset.getScanned());
            xmlAsset.setStatus(asset.getStatus());
            xmlAsset.setStatusId(""+asset.getStatusId());
            xmlAsset.setSerialNumber(asset.getSerialNumber());
            assets.add(xmlAsset);
        }
        job.setAssets(assets);
        return job;
    }

    @Override
    public void sendAttachment(WorkflowType workflowType, EditingAttachment attachment, String trackingId) {
        // Same call as for forms but with job values and the V2 attachment endpoint.
        UploadDataManager.getInstance(mContext).saveAttachmentFinishObject(attachment, "job_id",  WorkflowNavigationActivity.WORKFLOWTYPE.JOB, workflowType, trackingId, EndPoints.UPLOAD_ATTACHMENT_V2.toString());
    }

    @Override
    public boolean sendChecklist(WorkflowType workflowType, Checklist xmlClassChecklist, List<Photo> photoList, List<Video> videoList) {
        return SendChecklistManager.sendChecklist(xmlClassChecklist, photoList, videoList, "job_id",  mJob.getJobId() , mJob.getCreatedAt(), null, null , null, mContext, workflowType, EndPoints.CHECKLIST.toString(), WorkflowNavigationActivity.WORKFLOWTYPE.JOB);
    }

    @Override
    public boolean sendDynamiclist(WorkflowType workflowType, DynamicList dynamicList) {
        // The job id comes from workflowType.getId(), whereas sendChecklist uses mJob.getJobId().
        return SendChecklistManager.sendDynamiclist(dynamicList, mContext, true, workflowType, workflowType.getCreatedAt(), "job_id", workflowType.getId(), WorkflowNavigationActivity.WORKFLOWTYPE.JOB);
    }

    @Override
    public void sendPhoto(WorkflowType workflowType, Photo photo) {
        // The secondary flag is read from the passed workflow's job, not from mJob.
        UploadDataManager.getInstance(mContext).savePhotos(workflowType.getCreatedAt(), WorkflowNavigationActivity.WORKFLOWTYPE.JOB, workflowType.getId()  , "job_id", photo, workflowType.getJob().getSecondaryJob());
    }

    @Override
    public void getAttachmentCount(WorkflowType workflow, AttachmentCountListener listener) {
        String serverUrl = DataModel.getInstance().getServerUrl();
        String sessionId = DataModel.getInstance().getSessionId();
        // The session id and job id fill the two positional placeholders in the query string. For
        // example, session "abc" and job "17" give "?session_id=abc&job_id=17" after the endpoint.
        String url = String.format(serverUrl + EndPoints.COUNT_ATTACHMENTS + "?session_id=%1$s&job_id=%2$s", sessionId, mJob.getJobId());
        SimpleXmlRequest<GetAttachmentCount> request = new SimpleXmlRequest<>(Request.Method.GET, url,
                GetAttachmentCount.class, new Response.Listener<GetAttachmentCount>() {
            @Override
            public void onResponse(GetAttachmentCount xmlResponse) {
                // The workflow's project flag, customer flag and count are set before the listener
                // runs, so the listener sees the updated workflow.
                int count = xmlResponse.getResponse().getAttachmentCount().getCount();
                boolean customer = xmlResponse.getResponse().getAttachmentCount().getCustomerAttachmentsAv();
                boolean project = xmlResponse.getResponse().getAttachmentCount().getProjectsAttachmentsAv();
                Log.d(TAG, "Count is "+count+", project attachments "+project);
                workflow.setProjectAttachments(project);
                workflow.setCustomerAttachments(customer);
                workflow.setAttachmentCount(count);
                listener.returnAttachmentCount(count);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the failure is only logged and the listener is never called.
                Log.d(TAG, "Volley error :( "+error.getMessage());
            }
        });

        // Set the tag on the request.
        request.setTag(TAG);

        // Add the request to the RequestQueue.
        DataModel.getInstance().getRequestQueue(mContext).add(request);
    }

    @Override
    public void submitActivityLog(ActivityLog log, String scanType, Map<String, String> urlParameters, WorkflowType workflowType) {
        // Writes into the caller's map, so urlParameters must not be null, unlike in FormManager,
        // which creates a map. scanType is sent as the timestamp.
        urlParameters.put("job_id", mJob.getJobId());
        urlParameters.put("timestamp", scanType);
        urlParameters.put("type", log.getLog());
        urlParameters.put("app_version_code", DeviceDataExtractor.getAppCode(mContext));
        urlParameters.put("screen", log.getScreen());
        if (log.getPhotoLog() != null){
            urlParameters.put("filepath", log.getPhotoLog().getPath());
        }
        // The parameters are added even when nothing is queued. The check here is on the current
        // screen, while the form version checks the whole workflow.
        if (!workflowType.getCurrentScreen().isComplete()) {
            DataModel.getInstance().getGlobalState(mContext).insertResQ(mServerUrl + EndPoints.SUBMIT_ACTIVITY, urlParameters, null, "", "", "", 0, true);
        }
    }

    @Override
    public int compareTo(DataManipulation o) {
        // Every manager compares equal to any other.
        return 0;
    }

    @Override
    public boolean sendFailWorkflow(FailWorkflow xmlClassFailWorkflow, WorkflowType workflowType) {
        //send in all the job details along with the error

        //save object to file first
        File fileToWrite = saveFailWorkflow(xmlClassFailWorkflow, "job_id", xmlClassFailWorkflow.getJobId());

        Map<String, String> urlParams = new HashMap<>();
        Map<String, String> fileParams = new HashMap<>();

        try {
            // On failure nothing is queued and false is returned.
            fileParams.put("xmldata", MMWFile.copyToRandomFile(mContext, fileToWrite).getName());
        } catch (IOException e) {
            android.util.Log.d(TAG, "error generated fail form xml");
            return false;
        }

        // The assigned user is taken from the current DataModel user, so a user must be set.
        urlParams.put("assigned_user", DataModel.getInstance().getUser().getUserId());

        String serverUrl = DataModel.getInstance().getServerUrl();
        String fail_url = EndPoints.FAIL_JOB.toString();
        // The secondary flag is read from the passed workflow's job to choose between the two fail
        // endpoints.
        if (workflowType.getJob().getSecondaryJob()){
            fail_url = EndPoints.SECONDARY_FAIL_JOB.toString();
        }

        // Returns true only when insertResQ gives a positive result.
        return (DataModel.getInstance().getGlobalState(mContext).insertResQ(serverUrl + fail_url, urlParams, fileParams, "", "", "", 0, true) > 0);
    }
}
