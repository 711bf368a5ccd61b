/*
 * Form-workflow manager that sends a form's data by queuing upload requests keyed by "form_id",
 * which is the form's uuid. It queues them through GlobalState.insertResQ or hands them to
 * UploadDataManager and SendChecklistManager. The whole form is serialized to JSON for items.
 * Activity logs are posted at once only if the form is already stored, found by its uuid.
 * Otherwise they are held in logActivitiesObject until updateForm supplies the form and flushes
 * them through checkExistingActivityLogs. Asset, project item, item asset and attachment count
 * requests have empty bodies or return null here.
 */
package com.qualaza.mmw.processes.managers.dataManager;

import android.content.Context;
import android.util.Log;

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
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.FailWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.processes.listeners.AttachmentCountListener;
import com.qualaza.mmw.processes.managers.SendChecklistManager;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormManager extends BaseManager implements DataManipulation {

    private final String TAG = "FormManager";
    private Form mForm;
    /**
     * Plain-text logs. When flushed, the text is sent as the "type" parameter with no screen.
     */
    private ArrayList<String> logActivities = new ArrayList<>();
    /**
     * ActivityLog objects held back while the form is not yet stored. They are emptied by
     * checkExistingActivityLogs.
     */
    private ArrayList<ActivityLog> logActivitiesObject = new ArrayList<>();

    public FormManager(Form form, Context context, GlobalState globalState){
        mForm = form;
        mContext = context;
        mGlobalState = globalState;
        // The server URL is captured once here and used by postActivityLog. sendItems and
        // sendFailWorkflow instead read it again from DataModel on each call.
        mServerUrl = DataModel.getInstance().getServerUrl();
    }

    @Override
    public void sendSignature(Signature signature) {
        // The final argument is false here, while the job version passes the job's secondary flag
        // in that position.
        UploadDataManager.getInstance(mContext).saveObjectSignature(mForm.getCreatedAt(), WorkflowNavigationActivity.WORKFLOWTYPE.FORM, "form_id", mForm.getUuid(), EndPoints.FORM_SIGNATURE.toString(), signature, false);

    }

    @Override
    public void sendItems(ArrayList<Item> itemToSend) {
        //save the entire form to a file
        //and queue it for upload

        Map<String, String> urlParams = new HashMap<>();
        // The request is keyed by the uuid, but the exception log in saveObjectJsonToFile receives
        // getFormId, a different getter.
        urlParams.put("form_id", mForm.getUuid());
        try{
            File fileToWrite = saveObjectJsonToFile(mForm, "form_id", mForm.getFormId());
            Map <String, String> fileParams = new HashMap<>();
            // The report file is copied to a randomly named json file, and only that copy's name
            // goes under "jsonData". Any exception from saving, copying or queuing is caught here
            // and the items stay unmarked.
            fileParams.put("jsonData", MMWFile.copyToRandomFileType(mContext,  fileToWrite, "json").getName());
            String serverUrl = DataModel.getInstance().getServerUrl();
            DataModel.getInstance().getGlobalState(mContext).insertResQ(serverUrl + EndPoints.FORM_ITEM, urlParams, fileParams, "", "", "", 0, true);
            // Items are marked sent once insertResQ returns without throwing; its return value is
            // not checked.
            for (Item item : itemToSend){
                item.setAlreadySent(true);
            }
        }  catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void sendAssets(ArrayList<Asset> assets, WorkflowType workflow) {

    }

    @Override
    public void sendProjectItems(ArrayList<ProjectItem> projectItems) {

    }

    @Override
    public Job sendItemAssets(ArrayList<com.qualaza.mmw.data.database.room.general.Asset> dbAssets, Job job) {
        return null;
    }

    @Override
    public void sendAttachment(WorkflowType workflowType, EditingAttachment attachment, String trackingId) {
        UploadDataManager.getInstance(mContext).saveAttachmentFinishObject(attachment, "form_id",  WorkflowNavigationActivity.WORKFLOWTYPE.FORM, workflowType, trackingId, EndPoints.FORM_UPLOAD_ATTACHMENT.toString());
    }

    @Override
    public boolean sendChecklist(WorkflowType workflowType, Checklist xmlClassChecklist, List<Photo> photoList, List<Video> videoList) {
        // Form uuid and creation time identify the checklist. The three nulls fill arguments that
        // have no value for forms.
        return SendChecklistManager.sendChecklist(xmlClassChecklist, photoList, videoList, "form_id", mForm.getUuid(), mForm.getCreatedAt(), null, null , null, mContext, workflowType, EndPoints.FORM_CHECKLIST.toString(), WorkflowNavigationActivity.WORKFLOWTYPE.FORM );
    }


    @Override
    public boolean sendDynamiclist(WorkflowType workflowType, DynamicList dynamicList) {
        // The id comes from the passed workflow's form, not from mForm.
        return SendChecklistManager.sendDynamiclist(dynamicList, mContext, true, workflowType, workflowType.getCreatedAt(), "form_id", workflowType.getForm().getUuid(), WorkflowNavigationActivity.WORKFLOWTYPE.FORM);
    }

    @Override
    public void sendPhoto(WorkflowType workflowType, Photo photo) {
        UploadDataManager.getInstance(mContext).savePhotos(workflowType.getCreatedAt(), WorkflowNavigationActivity.WORKFLOWTYPE.FORM, workflowType.getForm().getUuid(), "form_id", photo, false);
    }

    @Override
    public void getAttachmentCount(WorkflowType workflowType, AttachmentCountListener listener) {

    }

    @Override
    public void submitActivityLog(ActivityLog log, String scanType, Map<String, String> urlParameters, WorkflowType workflowType) {
        // Logs for a workflow already marked complete are dropped and neither sent nor buffered.
        if (!workflowType.isComplete()){
            WorkflowType existingJob = null;
            if(mForm.getUuid() != null) {
                // When the uuid is null, existingJob stays null and the log is buffered.
                existingJob = FormWorkflowUtils.getWorkflowByUuid("" + mForm.getUuid(), mContext);
            }
            if (existingJob != null){
                // scanType is passed on as the timestamp for the log.
                postActivityLog(log, scanType, urlParameters, null);
            } else{
                // the form is not stored yet, keep the log until updateForm
                logActivitiesObject.add(log);
            }
        }
    }

    public void checkExistingActivityLogs(){
        // Returns early when nothing is buffered.
        if (logActivities.size() == 0 && logActivitiesObject.size() == 0){
            return;
        }
        // String logs are flushed before object logs. Both pass a null timestamp, so
        // postActivityLog stamps them with the flush time rather than the time they were recorded.
        for (String log : logActivities){
            postActivityLog(null, null, null, log);
        }
        logActivities.clear();
        for (ActivityLog activityLog : logActivitiesObject){
            postActivityLog(activityLog, null, null, null);
        }
        logActivitiesObject.clear();
    }


    /**
     * Builds the parameters for one activity log from either an ActivityLog or a plain text. If
     * the form's uuid is still null, nothing is queued and the entry is not put back in a buffer.
     */
    public void postActivityLog(ActivityLog log, String scantType, Map<String, String> urlParams, String activityLog){
        if(urlParams == null){
            urlParams = new HashMap<>();
        }
        if (mForm.getUuid() != null){
            urlParams.put("form_id",  mForm.getUuid());
            if (scantType != null) {
                urlParams.put("timestamp", scantType);
            } else{
                // With no timestamp given, the current time is formatted as day/month/two-digit
                // year and 24-hour time.
                urlParams.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
            }
            if (log != null){
                urlParams.put("type", log.getLog());
                urlParams.put("screen", log.getScreen());
                if (log.getPhotoLog() != null){
                    urlParams.put("filepath", log.getPhotoLog().getPath());
                }
            } else {
                // For a plain-text log only "type" is set, without "screen" or "filepath".
                urlParams.put("type", activityLog);
            }
            urlParams.put("app_version_code", DeviceDataExtractor.getAppCode(mContext));
            // Only URL parameters are queued; no file is attached.
            DataModel.getInstance().getGlobalState(mContext).insertResQ(mServerUrl + EndPoints.FORM_SUBMIT_ACTIVITY, urlParams, null, "", "", "", 0, true);
        }
    }

    @Override
    public void updateForm(Form form) {
        // The form must be replaced before flushing, because the buffered logs read the new form's
        // uuid.
        mForm = form;
        checkExistingActivityLogs();
    }

    @Override
    public int compareTo(DataManipulation o) {
        // Every manager compares equal to any other.
        return 0;
    }

    @Override
    public boolean sendFailWorkflow(FailWorkflow xmlClassFailWorkflow, WorkflowType workflow) {
        //save object to file first
        xmlClassFailWorkflow.setFormId(mForm.getUuid());
        // The form uuid is stamped on the fail workflow before it is written, so the XML carries
        // the form id.
        File fileToWrite = saveFailWorkflow(xmlClassFailWorkflow, "form_id", mForm.getUuid());

        // urlParams is queued empty, so the form is identified only through the XML file.
        Map<String, String> urlParams = new HashMap<>();
        Map<String, String> fileParams = new HashMap<>();

        try {
            // On failure nothing is queued and false is returned.
            fileParams.put("xmldata", MMWFile.copyToRandomFile(mContext, fileToWrite).getName());
        } catch (IOException e) {
            Log.d(TAG, "error generated fail job xml");
            return false;
        }

        String serverUrl = DataModel.getInstance().getServerUrl();
        Log.d(TAG, "sending failed job");
        // Returns true only when insertResQ gives a positive result.
        return (DataModel.getInstance().getGlobalState(mContext).insertResQ(serverUrl + EndPoints.FORM_FAIL_WORKFLOW, urlParams, fileParams, "", "", "", 0, true) > 0);
    }
}
