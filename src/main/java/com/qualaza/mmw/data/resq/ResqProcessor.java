/*
 * Drains a database-backed queue of pending server requests one item at a time. Each item is
 * posted over HTTP and deleted once the server accepts it. processQueue is the entry point: it
 * checks connectivity and queue size, resets photo and video items that look stuck, and calls
 * sendResqItem. sendResqItem takes the head item and either posts it straight away or first
 * uploads its file through AWSManager (compressing videos first), with the HTTP post done by
 * sendItem and postResqItem. Repeated failures escalate to sendFailedResq, whose server reply can
 * retry the item, drop it or clear the queue. State is shared through static fields on ResqService
 * and through the adaptor that processQueue opens and closes, which asynchronous upload callbacks
 * also use.
 */
package com.qualaza.mmw.data.resq;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.models.other.ResqItem;
import com.qualaza.mmw.models.other.ResqResponse;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetFailedResqMX;
import com.qualaza.mmw.processes.managers.AWSManager;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.videoCompressor.VideoCompress;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.http.util.EntityUtils;

/**
 * Holds one session's queue worker. The constructor only stores its arguments, and the database
 * adaptor is created on each processQueue call.
 */
public class ResqProcessor {

    /**
     * Left uninitialised, so it is 0. processQueue returns 0 to carry on, 1 when a login is
     * needed, 2 when blocked and 3 when the queue is empty.
     */
    public static int CONTINUE;
    public static int REQ_LOGIN = 1;
    public static int BLOCKED = 2;
    public static int EMPTY = 3;
    public static String UNAUTHENTICATED = "";
    private static final String TAG = "ResqProcessor";
    /**
     * May be null on construction; getMyActivityNotification then builds it on first use and keeps
     * it for later updates.
     */
    private NotificationCompat.Builder mBuilder;
    /**
     * Assigned and opened in processQueue; every other method here reads it, so they depend on
     * processQueue having run first.
     */
    private ResqAdaptor resqAdaptor;
    private final String sessionId;
    private Context context;
    private GlobalState state;
    /**
     * Set to true only by sendFailResponse. Once set, processQueue stops sending and stops the
     * empty-queue heartbeat for the rest of this instance's life.
     */
    private Boolean stopResq = false;

    public ResqProcessor(Context context, String sessionId, NotificationCompat.Builder mBuilder, GlobalState state) {
        this.context = context;
        this.sessionId = sessionId;
        this.mBuilder = mBuilder;
        this.stopResq = false;
        this.state = state;
    }

    /**
     * Runs one pass: it sends at most one queue item or one heartbeat, updates the notification
     * and returns a status code. The fixed one-second sleep at the end throttles a caller that
     * loops on this method.
     */
    public int processQueue() throws InterruptedException {
        //fetch database
        resqAdaptor = new ResqAdaptor(context);
        resqAdaptor.open();
        // The row count picks the branch below: items to send, an empty queue that needs a
        // heartbeat, or nothing to do.
        Integer resqCount = resqAdaptor.countAll();

        int responseCode = CONTINUE;

        //If we are online
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (MMWFile.Common.hasInternetConnection(cm)){
            if (resqCount > 0 && !stopResq) {
                //All good
                LoggingUtils.setResqServiceLogs(context, "Processing..");
                updateNotification("Processing..");
                Log.d(TAG, "processQueue - sendResqItem");

                // Clearing the heartbeat timestamp means the first pass after the queue empties
                // sends a message count at once instead of waiting 30 minutes.
                Prefs.putLong("MESSAGE_COUNT_DATE", 0);

                // Acts as a watchdog for a large backlog. The first pass over 200 stores the count
                // as a baseline. Later passes compare against it: growth above 50 logs, rebases
                // and unblocks a photo or video head item. For example, with a baseline of 210, a
                // count of 261 triggers it.
                if (resqCount > 200){

                    if (ResqService.resqCount != 0) {
                        if (resqCount > ResqService.resqCount + 50) {
                            LoggingUtils.setExceptionLog(context, "ResqCount", "Resq message count is " + resqCount, null, null);
                            ResqService.resqCount = resqCount;

                            ResqItem resqItem = resqAdaptor.queryFirst();

                            if (resqItem.getUrl().contains("photo") || resqItem.getUrl().contains("video")){
                                resqItem.setCurrentlyProcessing(false);
                                ResqService.processing = false;
                                ResqService.currentProcessingCount = 0;
                                resqAdaptor.update(resqItem);
                            }
                        }
                        // The baseline is rebased just above, so this only fires for growth of 11
                        // to 50. For example, baseline 210 and count 225 unblocks a photo head
                        // item. The baseline is not moved, so it can fire again on each such pass.
                        if (resqCount > ResqService.resqCount + 10) {
                            ResqItem resqItem = resqAdaptor.queryFirst();

                            if (resqItem.getUrl().contains("photo")){
                                LoggingUtils.setResqServiceLogs(context, "Restarting the photo resq item process");

                                resqItem.setCurrentlyProcessing(false);
                                ResqService.processing = false;
                                ResqService.currentProcessingCount = 0;
                                resqAdaptor.update(resqItem);
                            }
                        }
                    } else {
                        ResqService.resqCount = resqCount;
                    }
                } else {
                    // At 200 items or fewer, the baseline is cleared so a later backlog starts a
                    // fresh comparison.
                    ResqService.resqCount = 0;
                    ResqService.resqCount = 0;
                }

                int returnCode = sendResqItem();

                // HTTP 400 maps to BLOCKED and 401 to REQ_LOGIN; any other code leaves
                // responseCode at CONTINUE.
                switch (returnCode) {
                    case 400: //bad request
                        responseCode = BLOCKED;
                        break;
                    case 401: //unauthorized
                        responseCode = REQ_LOGIN;
                        break;
                }
            } else if (resqCount == 0 && !stopResq && !Prefs.getBoolean("SIGNED_OUT", false)){
                // Zero means no heartbeat has been sent since items were last processed, so one is
                // sent now and its time is stored.
                if (Prefs.getLong("MESSAGE_COUNT_DATE", 0) == 0){
                    Prefs.putLong("MESSAGE_COUNT_DATE", new Date().getTime());
                    sendMessageCount();
                } else {

                    // Sends again once 30 minutes have passed since the stored time. For example,
                    // with a stored time of 10:00 the next heartbeat goes on the first pass after
                    // 10:30.
                    Date now = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(Prefs.getLong("MESSAGE_COUNT_DATE", 0)));
                    cal.add(Calendar.MINUTE, 30);
                    Date resqTimer = cal.getTime();
                    if (now.after(resqTimer)) {
                        sendMessageCount();
                        Prefs.putLong("MESSAGE_COUNT_DATE", new Date().getTime());
                    }
                }
            } else {
                //Empty queue
                updateNotification("Message Queue Clear");
                // Reached when stopResq is set, or when the queue is empty and the user has signed
                // out. The caller gets EMPTY either way.
                responseCode = EMPTY;

                // After sign-out the stored session is blanked and the global queue service is
                // stopped, so no further passes post under the old session.
                if (Prefs.getBoolean("SIGNED_OUT", false)){
                    //reset resq when logging out
                    Prefs.putString("SESSION_ID", "");
                    DataModel.getInstance().getGlobalState(context).stopResq();
                }
            }
        } else {
            // When offline, responseCode stays CONTINUE so the caller keeps polling until a
            // connection returns.
            updateNotification("Stopped, waiting for internet connection");
        }

        Thread.sleep(1000);
        // Closing here ends the adaptor's use for this pass. Upload callbacks that finish later
        // still hold the same resqAdaptor reference.
        resqAdaptor.close();

        return responseCode;
    }

    /**
     * Builds an in-memory item that is never inserted into the queue and passes it to sendItem.
     * The 200 argument is replaced by the real post status whenever the item is not yet marked as
     * sent.
     */
    private void sendMessageCount() {
        ResqItem item = new ResqItem();

        String url = DataModel.getInstance().getServerUrl() + "/message_count";
        item.setUrl(url);
        HashMap<String, String> params = new HashMap<>();
        params.put("message_count", "0");
        params.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        item.setParams(params);

        sendItem(item, 200);

        Log.d("REsqProcessor", "REsqProcessor - sendMessageCount");
    }

    /**
     * Works on the queue's head item. It first decides whether the item has been stuck too long,
     * then whether it may be started on this pass. If so, it either posts the item directly or
     * starts its file upload.
     */
    private int sendResqItem() {
        LoggingUtils.setResqServiceLogs(context, "sendResqItem");
        ResqItem item = resqAdaptor.queryFirst();

        // The same head item as on the previous pass means no progress has been made, so its age
        // is checked against the time it was first seen.
        if (item == null || item.getId() == ResqService.resqItemId) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.MINUTE, -5);

            Date resqTimer = cal.getTime();

            // Resets the item if it was first seen over five minutes ago. For example, seen at
            // 10:00 and now 10:06: the cutoff is 10:01, which is after 10:00, so it is reset.
            // Videos are skipped because compression and upload can run longer.
            if (resqTimer.after(ResqService.lastResqUpdate) && !item.getUrl().contains("video")){
                LoggingUtils.setExceptionLog(context, "ResqService", "Resq item stuck after 5 minutes - restarting", item.getUrl(), null, null);
                ResqService.lastResqUpdate = new Date();

                LoggingUtils.setResqServiceLogs(context, "Restarting the resq item process");
                item.setCurrentlyProcessing(false);
                ResqService.processing = false;
                ResqService.currentProcessingCount = 0;
                AWSManager.getInstance(context).clearAllSetup();
                resqAdaptor.update(item);
            }
        } else {
            // A new head item restarts the stuck timer and records which item is being tracked.
            ResqService.resqItemId = item.getId();
            ResqService.lastResqUpdate = new Date();
        }

        if (item != null && context != null) {
            if (item.getFormUUID() != null) {
                LoggingUtils.setResqServiceLogs(context, "Resq form uuid - " + item.getFormUUID());
            } else {
                LoggingUtils.setResqServiceLogs(context, "Resq job id - " + item.getJobId());
            }
            LoggingUtils.setResqServiceLogs(context, "Resq url - " + item.getUrl());
        }

        if (item != null) {
            if (!item.getCurrentlyProcessing() && !ResqService.processing && (ResqService.currentProcessingCount > 10 || ResqService.currentProcessingCount == 0)) {

                LoggingUtils.setResqServiceLogs(context, "Is not currently processing");
                ResqService.currentProcessingCount = 1;

                // Items with a file go through the storage upload first; all others are posted
                // directly.
                if (item.getAwsUpload()) {

                    // Called when the file upload finishes. On success it clears the busy flags
                    // and the upload flag, then posts the item's data, which deletes it. On
                    // failure it records the error and raises the send counter.
                    AsyncTaskCompleteListener al = new AsyncTaskCompleteListener() {
                        @Override
                        public void onTaskComplete(Object result) {

                            final TaskResult taskResult = (TaskResult) result;
                            boolean success = taskResult.getResult();

                            if (success) {
                                // The post runs on its own thread so that the blocking HTTP call
                                // in sendItem does not run on the thread that delivers the
                                // callback.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoggingUtils.setResqServiceLogs(context, "ResqItem Async complete - " + item.getAwsFilePath());
                                        Log.d(TAG, "Async complete - " + item.getAwsFilePath());
                                        item.setCurrentlyProcessing(false);
                                        item.setAwsUpload(false);
                                        ResqService.processing = false;
                                        resqAdaptor.update(item);
                                        Log.d(TAG, "aws send item");
                                        sendItem(item, -1);

                                    }
                                }).start();
                            } else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Only this exact failure message counts toward the
                                        // image-failure limit. The 21st such failure resets the
                                        // count to 0 and clears the AWSManager setup.
                                        if (taskResult.getMessage().equals("Image failed")) {

                                            ResqService.imageFailedCount++;
                                            item.setCurrentlyProcessing(false);
                                            ResqService.processing = false;

                                            if (ResqService.imageFailedCount > 20) {
                                                ResqService.imageFailedCount = 0;

                                                LoggingUtils.setResqServiceLogs(context, "Image failure so restarting AWSManager");
                                                LoggingUtils.setExceptionLog(context, "AWSManager", "Image failure so restarting AWSManager", null, null);
                                                AWSManager.getInstance(context).clearAllSetup();
                                            }
                                        }

                                        LoggingUtils.setResqServiceLogs(context, "ResqItem Async error");
                                        Log.d(TAG, "Async error");
                                        // Every failure, image or not, stores the message and
                                        // raises the send counter, so repeated failures feed the
                                        // escalation in sendItem.
                                        item.setErrorResponse(taskResult.getMessage());
                                        resqAdaptor.updateSendCounter(item);

                                    }
                                }).start();
                            }
                        }
                    };
                    // if the file path doesn't exist then unset it
                    if (item.getDeviceFilepath() != null) {
                        // A file path that is set but no longer exists on disk is reported the
                        // same way as a missing path.
                        File Photo = new File(item.getDeviceFilepath());
                        if (Photo.exists()) {

                            // Flags the item as busy and saves it before uploading, so later
                            // passes skip it until a callback clears the flag.
                            item.setCurrentlyProcessing(true);
                            resqAdaptor.update(item);

                            // Posts the item's form data ahead of the file. Because the item is
                            // flagged busy, sendItem keeps it on a 200 and marks the data as sent
                            // rather than deleting it.
                            if (!item.getUploadDataSent()) {
                                sendItem(item, -1);
                            }

                            // Video items are compressed before upload. A compressed item is
                            // uploaded only if its device path contains "compression"; otherwise
                            // it is compressed again.
                            if (item.getUrl().contains("jobs_videos")){
                                if (!ResqService.processing && !item.getVideoCompressed()){
                                    compressVideo(item, al);
                                } else if (item.getVideoCompressed() && !ResqService.processing){

                                    if (item.getDeviceFilepath().contains("compression")){
                                        File videoCompressed = new File(item.getDeviceFilepath());
                                        // Setting the service-wide flag blocks all other items
                                        // until the upload listener clears it.
                                        ResqService.processing = true;

                                        AWSManager.getInstance(context).upload(al, item.getAwsFilePath(), item.getVideoFilePath(), "video");

                                    } else {
                                        compressVideo(item, al);
                                    }
                                }
                            } else {
                                LoggingUtils.setResqServiceLogs(context, "S3 upload - " + item.getDeviceFilepath());
                                AWSManager.getInstance(context).upload(al, item.getAwsFilePath(), item.getDeviceFilepath(), "photo");
                                // Unlike the video path, photo uploads do not hold the
                                // service-wide flag; the item's own busy flag keeps it from being
                                // restarted.
                                ResqService.processing = false;
                            }

                        } else {
                            erroPhotoDoesNotExist(item, -1);
                        }
                    } else {
                        erroPhotoDoesNotExist(item, -1);
                    }
                } else {
                    Log.d(TAG, "Non aws send item");
                    sendItem(item, -1);
                }
            } else {
                // Counts passes blocked behind a busy item; the gate above uses this count to
                // allow a retry after ten passes.
                ResqService.currentProcessingCount = ResqService.currentProcessingCount + 1;
                Log.d(TAG, "sendResqItem" + item.getUrl() + " already processing, process count " + ResqService.currentProcessingCount);
            }
        }
        Log.d(TAG, "sendResqItem - -1");
        return -1;
    }

    /**
     * Handles an upload item whose file is missing. It queues a report to the activity endpoint,
     * drops the upload flag and then posts the item's data so it can leave the queue.
     */
    private void erroPhotoDoesNotExist(ResqItem item, int responseCode) {
        LoggingUtils.setResqServiceLogs(context, "no S3 upload");

        item.setAwsUpload(false);
        item.setErrorResponse("device image has no filepath");
        HashMap<String, String> params = new HashMap<>();
        // The job id takes precedence over the form UUID. A job id of 0 is treated as absent.
        if (item.getJobId() != 0) {
            params.put("job_id", item.getJobId() + "");
        } else if (item.getFormUUID() != null) {
            params.put("form_id", item.getFormUUID());
        }
        params.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        // The type is chosen by the first substring found, in this order: photo, video,
        // attachment, signature. A URL that matches none gets no type parameter.
        if (item.getUrl().contains("photo")) {
            params.put("type", "PHOTO_MISSING_FROM_DEVICE");
        } else if (item.getUrl().contains("video")) {
            params.put("type", "VIDEO_MISSING_FROM_DEVICE");
        } else if (item.getUrl().contains("attachment")) {
            params.put("type", "ATTACHMENT_MISSING_FROM_DEVICE");
        } else if (item.getUrl().contains("signature")) {
            params.put("type", "SIGNATURE_MISSING_FROM_DEVICE");
        }
        params.put("app_version_code", DeviceDataExtractor.getAppCode(context));

        DataModel.getInstance().getGlobalState(context).insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_ACTIVITY, params, null, "", "", "", 0, true);
        // Saving with the upload flag off means later passes post this item as a plain request
        // rather than looking for the file again.
        resqAdaptor.update(item);
        sendItem(item, responseCode);
    }

    /**
     * Posts an item's data unless it is already marked as sent; an item already marked sent is
     * simply deleted. Returns the post status, or 408 when an exception stops the post before the
     * status is stored.
     */
    private int sendItem(ResqItem item, int responseCode) {
        int statusCode = 408;
        try {
            if (item != null && !item.getUploadDataSent()) {

                resqAdaptor.update(item);
                Log.d(TAG, "sendItem - " + item.getUrl());

                resqAdaptor.update(item);
                responseCode = postResqItem(item);

                // The sent flag follows the HTTP result and is saved at once, so a 200 is never
                // posted twice even if later steps fail.
                if (responseCode == 200){
                    item.setUploadDataSent(true);
                } else {
                    item.setUploadDataSent(false);
                }

                Log.d(TAG, "post items status code - " + responseCode);
                resqAdaptor.update(item);

                if (item.getUrl().contains("vehicle")) {
                    saveVehicleResqItemLog(item, responseCode);
                }

                // Success on an item that is not busy completes it. A deleted row also removes its
                // stored files and resets the processing counter, so the next pass can start a new
                // item.
                if (responseCode == 200 && !item.getCurrentlyProcessing()) {
                    LoggingUtils.setResqServiceLogs(context, "postResqItem successful");
                    long row = resqAdaptor.delete(item.getId());
                    if (row > 0) {
                        resqAdaptor.deleteMimeFiles(item);
                        //reset the resq process count to allow for a new resq item
                        ResqService.currentProcessingCount = 0;
                    }

                    if (item.getUrl().contains(EndPoints.GPS_POS.toString())) {
                        LoggingUtils.locationServiceLog(context, "GPS data uploaded successfully");
                    }
                } else if (responseCode == 401 && item.getUrl().contains(EndPoints.GPS_POS.toString())) {
                    item.setUploadDataSent(false);
                    resqAdaptor.update(item);
                    LoggingUtils.setResqServiceLogs(context, "GPS failed to go up and location service has been stopped");
                    LoggingUtils.locationServiceLog(context, "ResqProcessor - GPS failed to go up and location service has been stopped");
                    // delete the resq item
                    resqAdaptor.delete(item.getId());
                } else {
                    // A 200 while the file upload is still running keeps the item. When the upload
                    // callback later calls sendItem, the sent flag sends it to the deletion branch
                    // below.
                    if (item.getCurrentlyProcessing() && responseCode == 200) {
                        LoggingUtils.setResqServiceLogs(context, "item upload is still processing");
                        //Skip it for now
                        item.setUploadDataSent(true);
                        resqAdaptor.update(item);
                    } else {

                        item.setUploadDataSent(false);
                        resqAdaptor.update(item);

                        LoggingUtils.setResqServiceLogs(context, "postResqItem failed");
                        if (item.getUrl().contains(EndPoints.GPS_POS.toString())) {
                            LoggingUtils.locationServiceLog(context, "GPS data upload failed - " + item.getErrorResponse());
                        }

                        //update counter
                        resqAdaptor.updateSendCounter(item);

                        LoggingUtils.setResqServiceLogs(context, "postResqItem getCounter - " + item.getSendCounter());

                        int numberOfAttempts = item.getSendCounter();
                        // From the 16th attempt on, each further failure also reports the item to
                        // the server through sendFailedResq, whose reply can retry, drop or clear
                        // it.
                        if (numberOfAttempts > 15) {
                            sendFailedResq(item);
                        }

                        // The sleep blocks the calling thread, so every later pass waits a minute
                        // while this item keeps failing.
                        if (item.getSendCounter() > 60) {
                            // when a message has been attempted 60 times, delay resq for a minute
                            LoggingUtils.setResqServiceLogs(context, "Resq Delay active because message " + item.getUrl() + " has been attempted " + item.getSendCounter() + " times");
                            Log.d(TAG, "Resq Delay active because message has been attempted " + item.getSendCounter() + " times");
                            Thread.sleep(60000);
                        }
                    }
                }
            } else {
                // Reached when the data was already posted, for example the form data sent before
                // a finished upload, so only the item and its files are removed.
                LoggingUtils.setResqServiceLogs(context, "postResqItem successful");
                long row = resqAdaptor.delete(item.getId());
                if (row > 0) {
                    resqAdaptor.deleteMimeFiles(item);
                    //reset the resq process count to allow for a new resq item
                    ResqService.currentProcessingCount = 0;
                }
            }
            statusCode = responseCode;
        } catch (ConnectException e) {
            Log.d("RESQ" + this.hashCode(), "" + e.toString());
            LoggingUtils.setResqServiceLogs(context, "ConnectException " + e.getMessage());
            item.setErrorResponse(e.getMessage());
            int numberOfAttempts = item.getSendCounter();
            if (numberOfAttempts > 15) {
                sendFailedResq(item);
            }
        } catch (Exception e) {
            Log.d("RESQ" + this.hashCode(), "" + e.toString());
            LoggingUtils.setResqServiceLogs(context, "Exception " + e.getMessage());
            item.setErrorResponse(e.getMessage());
            //update counter
            resqAdaptor.updateSendCounter(item);
            int numberOfAttempts = item.getSendCounter();
            if (numberOfAttempts > 15) {
                sendFailedResq(item);
            }
        }
        Log.d(TAG, "response code " + statusCode);
        return statusCode;
    }

    /**
     * Reports an item that keeps failing. It flattens the item's parameters and attached files
     * into one text field, posts it with the attempt count and session, and lets the server's
     * reply decide what happens to the item.
     */
    private void sendFailedResq(ResqItem item) {
        Log.d(TAG, "Send failing resq - attempt " + item.getSendCounter());
        String serverUrl = DataModel.getInstance().getServerUrl();

        // serialise params
        StringBuffer sb = new StringBuffer();
        Boolean first = true;
        // Writes entries as key=value, separated by a blank line. For example, entries a=1 and b=2
        // become "a=1\n\nb=2", in the map's iteration order.
        for (Map.Entry<String, String> entry : item.getParams().entrySet()) {
            if (first) {
                first = false;
            } else {
                sb.append("\n");
                sb.append("\n");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }

        // serialise files
        StringBuffer mb = new StringBuffer();
        // For JSON payloads the whole mime map is written with its string form; otherwise each
        // file entry goes on its own line.
        if (item.getParams().containsKey("jsonData")) {
            mb.append(item.getMime());
        }else {
            if (item.getMime() != null) {
                first = true;
                for (Map.Entry<String, String> entry : item.getMime().entrySet()) {
                    if (first) {
                        first = false;
                    } else {
                        mb.append("\n");
                    }
                    mb.append(entry.getKey());
                    mb.append("=");
                    mb.append(entry.getValue());

                    // XML attachments have their file content read as plain text and included
                    // after the path, so the report carries the submitted data itself.
                    if (entry.getValue().endsWith(".xml")) {
                        mb.append("\n");
                        mb.append("\n");
                        File file = new File(entry.getValue());
                        mb.append(XMLUtils.readXMLToPlaintext(context, file));
                        mb.append("\n");
                    }
                }
            }
        }

        String uri = item.getUrl();

        int attempts = item.getSendCounter();
        Map<String, String> formParams = new HashMap<>();
        // The single resq field reads "PARAMS", the parameter text, "MIME", then the file text,
        // each section starting on a new line.
        formParams.put("resq", "PARAMS\n" + sb.toString() + "\nMIME\n" + mb.toString() );
        formParams.put("url", uri);
        formParams.put("attempts", String.valueOf(attempts));
        formParams.put("created_at", item.getCreatedAtString());
        formParams.put("id", String.valueOf(item.getId()));
        formParams.put("session_id", sessionId);

        try {
            HttpReturn hr = Post.execute(serverUrl + EndPoints.SUBMIT_RESQ_ITEMS, formParams);
            int statusCode = hr.getResponse().getStatusLine().getStatusCode();
            // Only a 200 reply is parsed. The XML carries retry, clear-item and clear-queue flags
            // for sendFailResponse. Any error while posting or parsing is logged and ignored.
            if (statusCode == 200){
                Log.d(getClass().getSimpleName(), "response " + statusCode);

                String postBody = EntityUtils.toString(hr.getResponse().getEntity());
                hr.getClient().getConnectionManager().shutdown();
                GetFailedResqMX failedResqMX = (GetFailedResqMX) XMLUtils.readXML(GetFailedResqMX.class, postBody);
                sendFailResponse(failedResqMX.getResponse().getFailedResq().getRetry(),
                        failedResqMX.getResponse().getFailedResq().getClearItem(),
                        failedResqMX.getResponse().getFailedResq().getClearQueue(), item);
            }
        } catch (IOException e) {
            Log.d(getClass().getSimpleName(), "IOException " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds timing, queue-size, session and optional work-time fields to the map returned by
     * item.getParams(), then posts it as multipart when files are attached and as a plain form
     * otherwise. The result is the HTTP status, except that a JSON failure reply is turned into
     * 400.
     */
    public int postResqItem(ResqItem item) throws RemoteException, IOException {
        HttpReturn hr ;
        Map<String, String> params = item.getParams();

        if (item.getCreatedAtString() != null){
            params.put("created_at_timestamp", item.getCreatedAtString());
        }

        // An existing timestamp, such as the one sendMessageCount sets, is kept; otherwise the
        // creation time is used.
        if (!params.containsKey("timestamp")){
            params.put("timestamp", item.getCreatedAtString());
        }

        // The current row count is sent with every post, including the item being posted.
        params.put("message_count", resqAdaptor.countAll() + "");

        // Work-time totals are sent only while a nonzero work-time id is stored in preferences.
        if (Prefs.getInt("USER_WORK_TIME_ID", 0) != 0){
            params.put("id", Prefs.getInt("USER_WORK_TIME_ID", 0) + "");
            params.put("minutes_worked", DataModel.getInstance().getUser().getWorkingTime() + "");
            params.put("minutes_break", DataModel.getInstance().getUser().getBreakTime() + "");
            params.put("minutes_travel", DataModel.getInstance().getUser().getTravelTime() + "");

            Log.d("WTD-data", "WTD work minutes - " + DataModel.getInstance().getUser().getWorkingTime());
            Log.d("WTD-data", "WTD work breaks - " + DataModel.getInstance().getUser().getBreakTime());
            Log.d("WTD-data", "WTD work travel - " + DataModel.getInstance().getUser().getTravelTime());
        }

        DataModel.getInstance().setLastInternetConnectionUpdate(new Date());
        params.put("session_id", sessionId);
        int statusCode;

        Map<String, String> mime = item.getMime();
        if (mime != null && !mime.isEmpty()) {
            hr = Post.execute(context.getApplicationContext(), item.getUrl(), params, item.getMime());
        } else {
            Log.d(TAG, item.getUrl());
            hr = Post.execute(item.getUrl(), params);
        }
        statusCode = hr.getResponse().getStatusLine().getStatusCode();
        LoggingUtils.setResqServiceLogs(context, "postResqItem code - " + statusCode);
        String postBody = EntityUtils.toString(hr.getResponse().getEntity());
        Log.d(TAG, "post item response body - " + postBody);

        ResqResponse responseBody = null;

        // The body is parsed as JSON only when it is non-empty, has no XML declaration and
        // contains a brace. XML or plain-text replies leave responseBody null.
        if (postBody != null && !postBody.equals("") && !postBody.contains("<?xml version=") && postBody.contains("{")) {
            responseBody = new Gson().fromJson(postBody, ResqResponse.class);
        }
        if (responseBody != null) {
            // A reply of HTTP 200 whose JSON reports failure is stored as an error and returned as
            // 400, so sendItem treats it as a failed post and counts the attempt.
            if (responseBody.isSuccessful()) {
                ResqSuccessBody.updateDataBasedOnResponse(item, postBody, context);
            } else if (resqAdaptor != null){
                    item.setErrorResponse(responseBody.getError());
                resqAdaptor.update(item);
                statusCode = 400;
            }
        } else if (statusCode != 200 && resqAdaptor != null){
                item.setErrorResponse(postBody);
            resqAdaptor.update(item);
        }

        hr.getClient().getConnectionManager().shutdown();
        return statusCode;
    }

    /**
     * Posting with the service's notification id replaces the existing ongoing notification
     * instead of adding a new one.
     */
    private void updateNotification(String update) {
        Notification newNotification = getMyActivityNotification(update).build();

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(ResqService.NOTIFICATION_ID, newNotification);
    }

    /**
     * Appends one line per vehicle post to a log file. The file is read whole, extended and
     * written back, with each entry ending in a "<line>" marker.
     */
    private void saveVehicleResqItemLog(ResqItem item, int code){
        File filePath = MMWFile.getVehicleChecksLogFile();
        String vehicleFiles = FileUtils.readStringFromLogFile(filePath, context);

        String dateValue = DateUtils.getCorrectDateFormat();

        // Only the last path segment is logged. For example, ".../api/vehicle_checks" gives
        // "vehicle_checks"; split drops trailing empty strings, so a trailing slash still yields
        // the last non-empty segment.
        String[] uri = item.getUrl().split("/");
        Map<String, String> params = item.getParams();

        String logLine = "Vehicle - " + params.get("vehicle_id") +
                        ", url - " + uri[uri.length - 1] +
                        ", response code - " + code +
                        ", date sent - " + dateValue;

        if (vehicleFiles != null){
            vehicleFiles = vehicleFiles + logLine + "<line>";
        } else {
            vehicleFiles = logLine + "<line>";
        }

        FileUtils.writeStringToLogFiles(vehicleFiles, filePath, context);
        Log.d(TAG, "Saving vehicle lod file - save " + vehicleFiles);
    }

    /**
     * Builds the ongoing notification on first use and afterwards only changes its text. The badge
     * number is the current queue size, so resqAdaptor must be open.
     */
    private NotificationCompat.Builder getMyActivityNotification(String text){
        if (mBuilder != null){
            mBuilder.setContentText(text)
                    .setNumber(resqAdaptor.countAll());

            return mBuilder;
        } else {
            mBuilder = new NotificationCompat.Builder(context, "com.qualaza.mmw")
                    .setContentTitle(context.getResources().getString(R.string.notification_title))
                    .setTicker(context.getResources().getString(R.string.notification_title))
                    .setContentText(text)
                    .setNumber(resqAdaptor.countAll())
                    .setSmallIcon(R.drawable.ic_notification)
                    .setOngoing(true);
        }

        return mBuilder;
    }

    /**
     * Applies the server's decision for a failing item. clear-queue wins over retry, and retry
     * wins over clear-item. A null flag throws on unboxing, which sendFailedResq's catch absorbs.
     */
    private void sendFailResponse(Boolean retry, Boolean clearItem, Boolean clearQueue, ResqItem item){
        if (clearQueue){
            Log.d(TAG, "clear resq");
            stopResq = true;
            resqAdaptor.deleteAll();
        } else {
            // A retry clears any pending upload state, raises the counter and turns off the upload
            // flag so the item is posted without its file. It then stops this worker and asks the
            // application to reset the queue service.
            if (retry){
                Log.d(TAG, "reset resq");
                AWSManager.getInstance(context).removeFilePath(item.getAwsFilePath());
                AWSManager.getInstance(context).clearUploads();
                item.setCurrentlyProcessing(false);
                resqAdaptor.updateSendCounter(item);
                item.setAwsUpload(false);
                resqAdaptor.update(item);
                stopResq = true;
                ((GlobalState) context.getApplicationContext()).resetResq();
            } else {
                if (clearItem){
                    Log.d(TAG, "clear item");
                    AWSManager.getInstance(context).removeFilePath(item.getAwsFilePath());
                    AWSManager.getInstance(context).clearUploads();
                    resqAdaptor.delete(item.getId());
                }
            }
        }
    }

    /**
     * Compresses the item's video into a per-object folder. The folder comes from the form UUID,
     * then the form id, then the job id, else "other"/"0". For example, job 42 with no form gives
     * a job folder for 42 and a random file name from 0.mp4 to 99.mp4.
     */
    private void compressVideo(final ResqItem item, AsyncTaskCompleteListener al){
        Random random = new Random();
        int number = random.nextInt(100);

        File folder = null;
        String objID = "0";
        String type = "form";

        if (item.getFormUUID() != null){
            objID = item.getFormUUID();
        } else if (item.getFormId() != 0){
            objID = String.valueOf(item.getFormId());
        } else if (item.getJobId() != 0){
            type = "job";
            objID = String.valueOf(item.getJobId());
        } else {
            objID = "0";
            type = "other";
        }

        folder = MMWFile.getObjectFolders(type, "video_compression", objID);

        File videoCompressed = new File(folder, number + ".mp4");
        final String finalPath = videoCompressed.getAbsolutePath();

        VideoCompress.compressVideoMedium(item.getDeviceFilepath(), finalPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                //Start Compress
                Log.d("VIDEO_COMPRESSION", "onStart");
                // The service-wide flag is raised as soon as compression starts, so no other item
                // begins while it runs.
                ResqService.processing = true;
                LoggingUtils.setResqServiceLogs(context, "Video compression started " + item.getDeviceFilepath());
            }

            @Override
            public void onSuccess() {
                //finish
                Log.d("VIDEO_COMPRESSION", "onSuccess");
                // The compressed path is stored apart from the device path. The upload then sends
                // the compressed file through the same listener used for photos.
                item.setVideoCompressed(true);
                item.setVideoFilePath(finalPath);
                resqAdaptor.update(item);

                if (!item.getUploadDataSent()) {
                    // The 0 passed here is replaced by the post status, because this branch only
                    // runs when the data has not yet been sent.
                    sendItem(item, 0);
                }
                item.setCurrentlyProcessing(false);
                resqAdaptor.update(item);

                LoggingUtils.setResqServiceLogs(context, "S3 upload - " + item.getVideoFilePath());
                AWSManager.getInstance(context).upload(al, item.getAwsFilePath(), item.getVideoFilePath(), "video");
                // The flag stays raised during the upload. The listener lowers it on success, or
                // when an image failure is reported.
                ResqService.processing = true;
            }

            @Override
            public void onFail() {
                //fail
                Log.d("VIDEO_COMPRESSION", "onFail");
                // A failed compression counts as a failed attempt, and the service flag is lowered
                // so the queue can move on.
                item.setErrorResponse("Video compression failed");
                resqAdaptor.updateSendCounter(item);
                ResqService.processing = false;
            }

            @Override
            public void onProgress(float percent) {
                Log.d("VIDEO_COMPRESSION", "progress - " + percent);
            }
        });
    }

}
