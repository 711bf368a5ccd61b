/*
 * Recovers data the server reports as stuck, in three passes (finish jobs, missing photos, missing
 * signatures), each starting with a GET that carries the current session id. Stuck jobs stored
 * locally are finished again by starting a FinishJobTask for each one. Missing photos and
 * signatures are matched to local files by modification time and queued for upload through the
 * global state's request queue. Each such entry is then followed by a queued request that either
 * clears the missing-data record or reports that nothing was found. The listener gets the
 * resent-job count after the job pass and again after the signature pass, and no pass runs without
 * an internet connection.
 */
package com.qualaza.mmw.tasks.job;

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
import com.qualaza.mmw.models.other.StuckData;
import com.qualaza.mmw.models.other.StuckPhotoList;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.tasks.results.ResendJobListener;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.FolderStructureUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResendJobsTask extends AsyncTask<Object, Integer, Boolean> {
    private static final String TAG = "ResendJobsTask";
    private final Context mContext;
    /**
     * Used to check that a job exists locally before anything is resent for it.
     */
    private DatabaseConnector mDatabaseConnector;
    /**
     * Receives the number of stuck jobs dispatched for finishing.
     */
    private ResendJobListener mListener;


    public ResendJobsTask(DatabaseConnector databaseConnector, Context context, ResendJobListener listener) {
        this.mContext = context;
        this.mDatabaseConnector = databaseConnector;
        this.mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Object... args) {
        // Never reassigned, so the task reports true whenever it returns, whether or not anything
        // was resent.
        Boolean result = true;

        // Without a connection all three passes are skipped and the listener is not called.
        if (InternetUtils.hasInternetConnection(mContext)) {

            // Now resend stuck finish job
            int count = 0;

            // An IOException or JSONException here skips this pass's listener call, but the photo
            // and signature passes still run.
            try {

                // Get list of finish jobs stuck in the server queue payload data for resending
                Map<String, String> payloadData = new HashMap<>();
                payloadData.put("session_id", DataModel.getInstance().getSessionId());
                HttpResponse response = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.STUCK_FINISH_JOBS, payloadData);

                // On any status other than 200 no job is resent, yet the listener is still called
                // with a count of 0.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String jsonStringResponse = Get.httpResponseBody(response);
                    JSONObject object = null;
                    object = new JSONObject(jsonStringResponse);
                    // Each element of "stuck_jobs" must carry a "jobId" string; a missing key
                    // throws JSONException and abandons the remaining entries.
                    JSONArray jobListArray = object.getJSONArray("stuck_jobs");

                    Log.d(TAG, "job list size - " + jobListArray.length());

                    for (int i = 0; i < jobListArray.length(); i++) {
                        JSONObject jobObject = jobListArray.getJSONObject(i);
                        String jobId = jobObject.getString("jobId");

                        // Blank ids and jobs not stored locally are skipped and not counted; for
                        // example, three entries with one unknown job give a count of 2.
                        if (!jobId.equals("") && mDatabaseConnector.workflowExists(jobId)) {
                            WorkflowType jobWorkflow = WorkflowUtils.getWorkflowById(jobId, mContext, mDatabaseConnector);
                            Log.d(TAG, "Resending job data now.. " + i);
                            count = count + 1;
                            Map<String, String> params = new HashMap<>();

                            Log.d("FinishJobTask", "4");

                            // execute() returns at once, so count is the number of jobs
                            // dispatched, not the number finished; the params map stays empty.
                            new FinishJobTask(mContext, jobWorkflow, params).execute();
                        }
                    }
                }

                /**
                 * Update the complete job result to the user interface using
                 * ResendJobListener with count of jobs resend
                 */
                mListener.resendJobs(count);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Resend stuck photos
            try {

                Map<String, String> payloadData = new HashMap<>();
                payloadData.put("session_id", DataModel.getInstance().getSessionId());
                // The missing-photos reply is read as a list of entries, each holding a job id and
                // a start and end date.
                HttpResponse responseObject = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.MISSING_PHOTOS, payloadData);
                if (responseObject.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String responseString = Get.httpResponseBody(responseObject);
                    StuckPhotoList stuckPhotosList = new Gson().fromJson(responseString, StuckPhotoList.class);
                    // listFiles() only lists the top level of the public Pictures directory, so
                    // photos in subfolders are not found.
                    File photosDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // listFiles() returns null when the directory is missing or unreadable;
                    // that case is treated as an empty directory.
                    File[] files = photosDirectory.listFiles();
                    if (files == null) {
                        files = new File[0];
                    }

                    List<StuckData> stuckPhotos = stuckPhotosList.getStuckPhotos();
                    for (StuckData stuckData : stuckPhotos) {
                        // Both flags are reset per entry, and they decide which follow-up request
                        // is queued after the file scan.
                        boolean hasStuckPhotos = false;
                        boolean isJobIdExists = false;
                        if (!stuckData.getJobId().equals("") && mDatabaseConnector.workflowExists(stuckData.getJobId())) {
                            isJobIdExists = true;
                            Log.d(TAG, "File Counts: " + files.length);
                            for (int j = 0; j < files.length; j++) {
                                File file = files[j];

                                // Only files whose path contains "JPEG_" are considered as photos.
                                if (file.getPath().contains("JPEG_")) {
                                    Date lastModified = new Date(file.lastModified());

                                    // Both bounds are exclusive: with a window from 10:00 to
                                    // 11:00, a file modified at 10:30 is queued, one modified at
                                    // exactly 10:00 is not.
                                    if (lastModified.after(stuckData.getStartDate()) && lastModified.before(stuckData.getEndDate())) {
                                        // The server-side path is built from the modification
                                        // time, the job id and the local path.
                                        String filePath = FolderStructureUtils.getMissingPhotoFilePath(lastModified, stuckData.getJobId(), file.getPath());

                                        Map<String, String> textParams = new HashMap();
                                        HashMap<String, String> fileParams = new HashMap();
                                        textParams.put("job_id", stuckData.getJobId());
                                        textParams.put("timestamp", DateUtils.formatDateObject(lastModified, "dd/MM/yy HH:mm:ss"));
                                        // The digest is computed by FileUtils from the file at
                                        // this path and sent along with the upload.
                                        textParams.put("md5Digest", FileUtils.getMD5EncryptedString(file.getPath()));
                                        textParams.put("filepath", filePath);
                                        textParams.put("device_id", DeviceDataExtractor.getDeviceId(mContext));
                                        String url = EndPoints.UPLOAD_MISSING_PHOTOS.toString();
                                        // Each matching file is queued separately, with both the
                                        // server-side path and the local path; a file inside the
                                        // windows of two entries is queued once for each.
                                        DataModel.getInstance().getGlobalState(mContext).insertResQ(DataModel.getInstance().getServerUrl() + url, textParams, fileParams, "", "", "", 0, true, true, filePath, file.getPath());
                                        hasStuckPhotos = true;
                                    }
                                }
                            }
                        }

                        // At least one photo was queued for this job, so a request to clear its
                        // missing-photos record is queued as well.
                        if (hasStuckPhotos) {
                            Log.d(TAG, "hasStuckPhotos");
                            Map<String, String> params = new HashMap<>();
                            params.put("job_id", stuckData.getJobId());
                            params.put("missing_type", "missing_photos");
                            String url = DataModel.getInstance().getServerUrl();
                            DataModel.getInstance().getGlobalState(mContext).insertResQ(url + EndPoints.REMOVE_MISSING_DATA, params, null, "", "", "", 0, true);
                        } else if (isJobIdExists && !hasStuckPhotos) {
                            Log.d(TAG, "NoPhotos");
                            Map<String, String> params = new HashMap<>();
                            params.put("job_id", stuckData.getJobId());
                            params.put("location", "missing_photos");
                            String ex = "No photos found for the job on the device to resend";
                            params.put("resend_exception", ex);
                            String url = DataModel.getInstance().getServerUrl();
                            DataModel.getInstance().getGlobalState(mContext).insertResQ(url + EndPoints.UPLOAD_ERROR, params, null, "", "", "", 0, true);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Resend stuck signatures
            try {

                Map<String, String> payloadData = new HashMap<>();
                payloadData.put("session_id", DataModel.getInstance().getSessionId());
                HttpResponse responseObject = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.MISSING_SIGNATURES, payloadData);
                // The signature reply has the same shape as the photo reply and is parsed with the
                // same class.
                if (responseObject.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String responseString = Get.httpResponseBody(responseObject);
                    StuckPhotoList stuckPhotosList = new Gson().fromJson(responseString, StuckPhotoList.class);
                    List<StuckData> stuckPhotos = stuckPhotosList.getStuckPhotos();
                    for (StuckData stuckData : stuckPhotos) {
                        boolean hasStuckPhotos = false;
                        if (!stuckData.getJobId().equals("") && mDatabaseConnector.workflowExists(stuckData.getJobId())) {
                            // Signatures are looked up in the job's own signature folder rather
                            // than the shared Pictures directory.
                            File signatureDirectory = MMWFile.getObjectFolders("job", "signatures", stuckData.getJobId());
                            // listFiles() returns null when the job's signature folder is absent;
                            // that case is treated as an empty folder.
                            File[] signatures = signatureDirectory.listFiles();
                            if (signatures == null) {
                                signatures = new File[0];
                            }

                            Log.d(TAG, "File Counts: " + signatures.length);
                            for (int j = 0; j < signatures.length; j++) {
                                File file = signatures[j];
                                // Unlike the photo pass there is no file-name filter; every file
                                // in the folder is checked against the window.
                                Date lastModified = new Date(file.lastModified());

                                if (lastModified.after(stuckData.getStartDate()) && lastModified.before(stuckData.getEndDate())) {
                                    // The server-side path depends only on the modification time
                                    // and the job id, not on the local file name.
                                    String filePath = FolderStructureUtils.getMissingSignatureFilePath(lastModified, stuckData.getJobId());

                                    Map<String, String> textParams = new HashMap();
                                    HashMap<String, String> fileParams = new HashMap();
                                    textParams.put("job_id", stuckData.getJobId());
                                    textParams.put("timestamp", DateUtils.formatDateObject(lastModified, "dd/MM/yy HH:mm:ss"));
                                    textParams.put("filepath", filePath);
                                    textParams.put("device_id", DeviceDataExtractor.getDeviceId(mContext));
                                    String url = EndPoints.UPLOAD_MISSING_sIGNATURES.toString();
                                    DataModel.getInstance().getGlobalState(mContext).insertResQ(DataModel.getInstance().getServerUrl() + url, textParams, fileParams, "", "", "", 0, true, true, filePath, file.getPath());
                                    hasStuckPhotos = true;
                                }
                            }
                        }

                        if (hasStuckPhotos) {
                            Map<String, String> params = new HashMap<>();
                            params.put("job_id", stuckData.getJobId());
                            params.put("missing_type", "missing_signatures");
                            String url = DataModel.getInstance().getServerUrl();
                            DataModel.getInstance().getGlobalState(mContext).insertResQ(url + EndPoints.REMOVE_MISSING_DATA, params, null, "", "", "", 0, true);
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("job_id", stuckData.getJobId());
                            params.put("location", "missing_signatures");
                            String ex = "No signature found for the job on the device to resend";
                            params.put("resend_exception", ex);
                            String url = DataModel.getInstance().getServerUrl();
                            DataModel.getInstance().getGlobalState(mContext).insertResQ(url + EndPoints.UPLOAD_ERROR, params, null, "", "", "", 0, true);
                        }
                    }
                }

                /**
                 * Update the complete job result to the user interface using
                 * ResendJobListener with count of jobs resend
                 */
                mListener.resendJobs(count);

            } catch (IOException e) {
                // An IOException here skips the second listener call.
                e.printStackTrace();
            }
        }


        // Reached after all three passes, or at once when there is no connection.
        return result;
    }


}
