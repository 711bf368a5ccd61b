/*
 * Runs in the background to answer the server's requests for data held on the device. When a
 * connection exists, it fetches a JSON list of retrieval requests with the session id, then sends
 * each entry to a handler chosen by its type string. Handlers collect signature files, photos, log
 * files or job JSON, or resend a job, and queue uploads through the global state's insertResQ.
 * Most of them also post a reply to APP_RETRIEVAL_RETURN carrying the request id and a message.
 * After the list is processed, the listener's resendJobs(0) is called.
 */
package com.qualaza.mmw.tasks.logs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.google.gson.Gson;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.other.AppRetrieval;
import com.qualaza.mmw.models.other.AppRetrievalList;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.FailWorkflow;
import com.qualaza.mmw.processes.managers.AWSManager;
import com.qualaza.mmw.tasks.job.FinishJobTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.ResendJobListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.FolderStructureUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Takes no parameters, publishes no progress and returns a Boolean, which doInBackground always
 * sets to true.
 */
public class DataRetrievalTask extends AsyncTask<Object, Integer, Boolean> {

    private final Context mContext;
    private final static String TAG = "DataRetrievalTask";
    /**
     * Notified once per run, after the retrieval list has been handled.
     */
    private ResendJobListener mListener;

    /**
     * Used to check that a job's workflow exists before data is gathered for it, and to load that
     * workflow.
     */
    private DatabaseConnector mDatabaseConnector;

    public DataRetrievalTask(DatabaseConnector databaseConnector, Context ctx, ResendJobListener resendJobListener) {
        mContext = ctx;
        mDatabaseConnector = databaseConnector;
        mListener = resendJobListener;
    }

    @Override
    protected Boolean doInBackground(Object... params) {

        // When offline, nothing is fetched and the listener is not called, but the result is still
        // true.
        if (InternetUtils.hasInternetConnection(mContext)) {
            try{
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("session_id", DataModel.getInstance().getSessionId());

                // The session id goes out as a request parameter, so the server can match the
                // requests to this session.
                HttpResponse httpResponse = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.APP_RETRIEVAL, requestParams);

                // Any other status skips parsing, but the listener below is still called.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String httpResponseBody = Get.httpResponseBody(httpResponse);

                    Gson gson = new Gson();
                    // Gson can return null, for example for an empty body, so the null check below
                    // is needed before iterating.
                    AppRetrievalList appRetrievalList = gson.fromJson(httpResponseBody, AppRetrievalList.class);

                    if (appRetrievalList != null){
                        for (AppRetrieval appRetrieval : appRetrievalList.getAppRetrievalList()){
                            // Types are compared exactly. The last two checks stand outside the
                            // else-if chain, but each type string differs from the others, so at
                            // most one handler runs per entry; unknown types are ignored.
                            if (appRetrieval.getRetrievalType().equals("missing_signatures")){
                                missingSignatures(appRetrieval);
                            }else if (appRetrieval.getRetrievalType().equals("missing_photos")){
                                missingPhotos(appRetrieval);
                            }else if (appRetrieval.getRetrievalType().equals("resq_service_log")){
                                retrieveResqLog(appRetrieval);
                            }else if (appRetrieval.getRetrievalType().equals("workflow_log")){
                                retrieveWorkflowLog(appRetrieval);
                            }if (appRetrieval.getRetrievalType().equals("resend_job")){
                                resendJob(appRetrieval);
                            }if (appRetrieval.getRetrievalType().equals("job_json")){
                                saveJobJson(appRetrieval);
                            }
                        }
                    }
                }
                // Reached after any request that does not throw, whatever the status code. An
                // IOException skips it.
                mListener.resendJobs(0);
            }catch(IOException e){
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Acts only for a non-empty job id whose workflow is in the database. It first queues the
     * fail-job XML if one exists, then queues the reply, then reruns FinishJobTask using the
     * current location data as its request parameters.
     */
    private void resendJob(AppRetrieval appRetrieval){

        if (!appRetrieval.getJobId().equals("")) {
            if (mDatabaseConnector.workflowExists(appRetrieval.getJobId())) {
                WorkflowType workflow = WorkflowUtils.getWorkflowById(appRetrieval.getJobId(), mContext, mDatabaseConnector);

                Log.d(TAG, "Resending job data now..");
                DataModel.getInstance().getSessionId();

                Map<String, String> requestParams = new HashMap<>();
                Map<String, String> locationData = DataModel.getInstance().getLocationData();
                // These location parameters go only to FinishJobTask. The fail-job and reply posts
                // build their own maps.
                requestParams.putAll(locationData);

                if (workflow.getFailJob() != null){
                    // The job id from the fail job is passed only so that a write error can be
                    // logged against it.
                    File xmlFile = saveFailWorkflow(workflow.getFailJob(), "job_id", workflow.getFailJob().getJobId());

                    Map<String, String> postParams = new HashMap<>();
                    Map<String, String> fileParams = new HashMap<>();

                    try {
                        // The upload refers to the copy by file name under "xmldata". If the copy
                        // fails, the fail-job entry is still queued, with empty file parameters.
                        File file = MMWFile.copyToRandomFile(mContext, xmlFile);
                        fileParams.put("xmldata", file.getName());
                    } catch (IOException e) {
                        android.util.Log.d(TAG, "error generated fail form xml");
                    }

                    String serverFailedJob = DataModel.getInstance().getServerUrl();
                    android.util.Log.d(TAG, "sending failed form");
                    // postParams stays empty here, so the fail-job request carries only the XML
                    // file.
                    DataModel.getInstance().getGlobalState(mContext).insertResQ(serverFailedJob + EndPoints.FAIL_JOB, postParams, fileParams, "", "", "", 0, true);
                }

                Map<String, String> postParams = new HashMap<>();
                // String concatenation turns the numeric request id into the string the map needs.
                postParams.put("id", "" + appRetrieval.getId());
                postParams.put("message", "Resent job from device");

                String server = DataModel.getInstance().getServerUrl();
                DataModel.getInstance().getGlobalState(mContext).insertResQ(server + EndPoints.APP_RETRIEVAL_RETURN, postParams, null, "", "", "", 0, true);

                FinishJobTask finishJob = new FinishJobTask(mContext, workflow, requestParams);
                // Started only after both queue entries are in place.
                finishJob.execute();
            }
        }

    }

    /**
     * Writes the fail workflow as XML to a file named failjob.xml. The File is returned even when
     * failWorkflow is null or the write fails, so the path may not hold current XML. jobIdKey and
     * jobId are used only to tag the exception log.
     */
    protected File saveFailWorkflow(FailWorkflow failWorkflow, String jobIdKey, String jobId) {
        File file = new File("failjob.xml");

        if (failWorkflow != null) {
            try {
                XMLUtils.writeXML(failWorkflow, file, mContext);
            } catch (Exception e) {
                Log.e("DataRetrievalTask", e.getMessage());
                LoggingUtils.setExceptionLog(mContext, "saveFailJobToFile", e.getMessage(), jobIdKey, jobId);
            }
        }

        return file;
    }

    /**
     * Has no empty-id check and relies on getWorkflowById returning null for an unknown job. On
     * success it queues a reply with the job serialized to JSON under "json".
     */
    private void saveJobJson(AppRetrieval appRetrieval){
        WorkflowType workflow = WorkflowUtils.getWorkflowById(appRetrieval.getJobId(), mContext, mDatabaseConnector);
        Gson gson = new Gson();
        if (workflow != null) {
            String json = gson.toJson(workflow.getJob());
            if (json != null){
                Map<String, String> postParams = new HashMap<>();
                postParams.put("id", "" + appRetrieval.getId());
                postParams.put("message", "Sent job json from device");
                postParams.put("json", json);

                String server = DataModel.getInstance().getServerUrl();
                DataModel.getInstance().getGlobalState(mContext).insertResQ(server + EndPoints.APP_RETRIEVAL_RETURN, postParams, null, "", "", "", 0, true);
            }
        }
    }

    /**
     * Scans the job's signature folder and queues an upload for each file modified inside the
     * request's date window. A reply is always sent, even for an empty or unknown job id, and it
     * says whether at least one file matched.
     */
    private void missingSignatures(AppRetrieval appRetrieval){
        Boolean message = false;
        if (!appRetrieval.getJobId().equals("")) {
            if (mDatabaseConnector.workflowExists(appRetrieval.getJobId())) {
                File folder = MMWFile.getObjectFolders("job", "signatures", appRetrieval.getJobId());
                File[] files = folder.listFiles();
                // listFiles returns null when the folder is missing, is not a directory, or cannot
                // be read. That case is treated as an empty folder.
                if (files == null) {
                    files = new File[0];
                }

                Log.d("DataRetrievalTask", "File Counts: " + files.length);

                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    Date dateLastModified = new Date(file.lastModified());

                    // Both bounds are strict. With a window of 10:00 to 12:00, a file changed at
                    // 11:30 is sent, while one changed at exactly 10:00 or 12:00 is not.
                    if (dateLastModified.after(appRetrieval.getStartDate()) && dateLastModified.before(appRetrieval.getEndDate())) {

                        message = true;

                        String filePath = FolderStructureUtils.getMissingSignatureFilePath(dateLastModified, appRetrieval.getJobId());

                        Map<String, String> postParams = new HashMap<>();
                        Map<String,String> fileParams = new HashMap<>();
                        postParams.put("job_id", appRetrieval.getJobId());
                        // The timestamp has a two-digit day, month and year followed by 24-hour
                        // time with seconds.
                        postParams.put("timestamp", DateUtils.formatDateObject(dateLastModified, "dd/MM/yy HH:mm:ss"));
                        postParams.put("filepath", filePath);
                        postParams.put("device_id", DeviceDataExtractor.getDeviceId(mContext));


                        String endPoint = EndPoints.UPLOAD_MISSING_sIGNATURES.toString();

                        // fileParams is empty. The server-side path and the local path go in the
                        // trailing arguments instead.
                        DataModel.getInstance().getGlobalState(mContext).insertResQ(
                                DataModel.getInstance().getServerUrl() + endPoint,
                                postParams,
                                fileParams,
                                "",
                                "",
                                "", 0, true, true, filePath, file.getPath());

                    }
                }

            }
        }

        String postMessage = "No signature found for the job on the device to resend";
        // Set by any file that matched, even if only one of several did.
        if (message){
            postMessage = "Signatures found on device for job";
        }

        Map<String, String> postParams = new HashMap<>();
        postParams.put("id", "" + appRetrieval.getId());
        postParams.put("message", postMessage);

        String server = DataModel.getInstance().getServerUrl();
        DataModel.getInstance().getGlobalState(mContext).insertResQ(server + EndPoints.APP_RETRIEVAL_RETURN, postParams, null, "", "", "", 0, true);
    }

    /**
     * Searches the shared public Pictures directory rather than a folder for the job, and sends
     * only entries whose path contains "JPEG_" and whose modification time falls inside the
     * request window. Like missingSignatures, it always posts a reply.
     */
    private void missingPhotos(AppRetrieval appRetrieval){

        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory is listed before the job id is checked, but the files are used only when
        // the job exists.
        File[] files = folder.listFiles();
        if (files == null) {
            files = new File[0];
        }

        Boolean message = false;

        if (!appRetrieval.getJobId().equals("")) {
            if (mDatabaseConnector.workflowExists(appRetrieval.getJobId())) {

                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    // The test runs on the full path, so a parent directory name holding "JPEG_"
                    // would also match.
                    if (file.getPath().contains("JPEG_")){

                        Date dateLastModified = new Date(file.lastModified());

                        if (dateLastModified.after(appRetrieval.getStartDate()) && dateLastModified.before(appRetrieval.getEndDate())){

                            message = true;

                            // The server-side path is built from the file's date, the job id and
                            // its local path.
                            String filePath = FolderStructureUtils.getMissingPhotoFilePath(dateLastModified, appRetrieval.getJobId(), file.getPath());

                            Map<String, String> postParams = new HashMap<>();
                            Map<String,String> fileParams = new HashMap<>();
                            postParams.put("job_id", appRetrieval.getJobId());
                            postParams.put("timestamp", DateUtils.formatDateObject(dateLastModified, "dd/MM/yy HH:mm:ss"));
                            // An MD5 digest from FileUtils for the file at this path is sent along
                            // with the upload.
                            postParams.put("md5Digest", FileUtils.getMD5EncryptedString(file.getPath()));
                            postParams.put("filepath", filePath);
                            postParams.put("device_id", DeviceDataExtractor.getDeviceId(mContext));


                            String endPoint = EndPoints.UPLOAD_MISSING_PHOTOS.toString();

                            DataModel.getInstance().getGlobalState(mContext).insertResQ(
                                    DataModel.getInstance().getServerUrl() + endPoint,
                                    postParams,
                                    fileParams,
                                    "",
                                    "",
                                    "", 0, true, true, filePath, file.getPath());
                        }
                    }
                }
            }
        }

        String postMessage = "No photos found for the job on the device to resend";
        if (message){
            postMessage = "Photos found on device for job";
        }

        Map<String, String> postParams = new HashMap<>();
        postParams.put("id", "" + appRetrieval.getId());
        postParams.put("message", postMessage);

        String server = DataModel.getInstance().getServerUrl();
        DataModel.getInstance().getGlobalState(mContext).insertResQ(server + EndPoints.APP_RETRIEVAL_RETURN, postParams, null, "", "", "", 0, true);
    }

    /**
     * For an existing job, uploads the current object_logs file through AWSManager. The reply is
     * posted only after the upload reports success. If no log file exists, a "not found" reply is
     * queued at once and the temp folder is deleted.
     */
    private void retrieveWorkflowLog(AppRetrieval appRetrieval){

        if (!appRetrieval.getJobId().equals("")) {
            if (mDatabaseConnector.workflowExists(appRetrieval.getJobId())) {
                File workflowLogFile = LoggingUtils.getCurrentFile("object_logs", mContext);

                final Map<String, String> postParams = new HashMap<>();

                if (workflowLogFile != null && workflowLogFile.exists()){

                    // Integer.parseInt needs a numeric job id. A non-numeric id throws
                    // NumberFormatException, which the IOException catch in doInBackground does
                    // not handle.
                    final String filepath = FolderStructureUtils.getLogFileType(Integer.parseInt(appRetrieval.getJobId()), "workflow_logs");
                    postParams.put("filepath", filepath);

                    //uploading file through AWS
                    AsyncTaskCompleteListener asyncTaskCompleteListener = new AsyncTaskCompleteListener() {
                        @Override
                        public void onTaskComplete(Object result) {
                            Boolean value = ((TaskResult) result).getResult();
                            if (value) {
                                // The reply is queued, and the temp folder deleted, on a new
                                // thread started from the callback.
                                Runnable runnableThread = new Runnable() {
                                    public void run() {
                                        // postParams is the final map captured above and already
                                        // holds filepath. These puts add the id and message, and
                                        // write filepath again with the same value.
                                        postParams.put("id", "" + appRetrieval.getId());
                                        postParams.put("message", "Workflow file log found on the device");
                                        postParams.put("filepath", filepath);

                                        String server = DataModel.getInstance().getServerUrl();
                                        DataModel.getInstance().getGlobalState(mContext).insertResQ(server + EndPoints.APP_RETRIEVAL_RETURN, postParams, null, "", "", "", 0, true);

                                        // The temp folder is deleted only after the reply has been
                                        // queued.
                                        LoggingUtils.deleteTempFolder("object_logs", mContext);
                                    }
                                };
                                Thread thread = new Thread(runnableThread);
                                thread.start();
                            }
                        }
                    };
                    AWSManager awsManager = AWSManager.getInstance(mContext);
                    // Passes the callback, the server-side path, the local absolute path and the
                    // string "photos" to AWSManager.
                    awsManager.upload(asyncTaskCompleteListener, filepath, workflowLogFile.getAbsolutePath(), "photos");
                }else{
                    postParams.put("id", "" + appRetrieval.getId());
                    postParams.put("message", "No Workflow file log found on the device");

                    String server = DataModel.getInstance().getServerUrl();
                    DataModel.getInstance().getGlobalState(mContext).insertResQ(server + EndPoints.APP_RETRIEVAL_RETURN, postParams, null, "", "", "", 0, true);

                    LoggingUtils.deleteTempFolder("object_logs", mContext);
                }
            }
        }
    }

    /**
     * Works like retrieveWorkflowLog, but with the resq_service log and its own messages. One
     * difference: when no log file exists, this method does not delete the temp folder.
     */
    private void retrieveResqLog(AppRetrieval appRetrieval){

        if (!appRetrieval.getJobId().equals("")) {
            if (mDatabaseConnector.workflowExists(appRetrieval.getJobId())) {
                File resqLogFile = LoggingUtils.getCurrentFile("resq_service", mContext);

                final Map<String, String> postParams = new HashMap<>();

                if (resqLogFile != null && resqLogFile.exists()){

                    // Also needs a numeric job id for parseInt.
                    final String filepath = FolderStructureUtils.getLogFileType(Integer.parseInt(appRetrieval.getJobId()), "resq_service_logs");
                    postParams.put("filepath", filepath);

                    //uploading file through AWS
                    AsyncTaskCompleteListener asyncTaskCompleteListener = new AsyncTaskCompleteListener() {
                        @Override
                        public void onTaskComplete(Object result) {
                            Boolean value = ((TaskResult) result).getResult();
                            // Only a successful upload leads to a reply and to deletion of the
                            // resq_service temp folder.
                            if (value) {
                                Runnable runnableThread = new Runnable() {
                                    public void run() {
                                        postParams.put("id", "" + appRetrieval.getId());
                                        postParams.put("message", "Resq service file log found on the device");
                                        postParams.put("filepath", filepath);

                                        String server = DataModel.getInstance().getServerUrl();
                                        DataModel.getInstance().getGlobalState(mContext).insertResQ(server + EndPoints.APP_RETRIEVAL_RETURN, postParams, null, "", "", "", 0, true);

                                        LoggingUtils.deleteTempFolder("resq_service", mContext);
                                    }
                                };
                                Thread thread = new Thread(runnableThread);
                                thread.start();
                            }
                        }
                    };
                    AWSManager awsManager = AWSManager.getInstance(mContext);
                    // The local path is the log file's absolute path, and the server path comes
                    // from the job id with "resq_service_logs".
                    awsManager.upload(asyncTaskCompleteListener, filepath, resqLogFile.getAbsolutePath(), "photos");
                }else{
                    // Reached when getCurrentFile returns null or the file does not exist.
                    postParams.put("id", "" + appRetrieval.getId());
                    postParams.put("message", "No resq service file log found on the device");

                    String server = DataModel.getInstance().getServerUrl();
                    DataModel.getInstance().getGlobalState(mContext).insertResQ(server + EndPoints.APP_RETRIEVAL_RETURN, postParams, null, "", "", "", 0, true);
                }
            }
        }
    }
}
