/*
 * Cleans duplicate photos out of a stored job on a background thread and saves it again. It
 * reports progress through a status-bar notification and can optionally clear the job's queued
 * upload items and resend it. A static IN_PROGRESS flag lets only one clean-up run at a time, and
 * the run clears it either after saving or after the job has been resent. The notification and
 * ResqAdaptor fields are shared statically by all calls.
 */
package com.qualaza.mmw.utils.workflow;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.tasks.job.FinishJobTask;
import com.qualaza.mmw.utils.LoggingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class JobDuplicateUtils {


    /**
     * True while a clean-up runs. A run that starts while it is set does nothing and is not queued
     * for later.
     */
    public static boolean IN_PROGRESS = false;
    public static boolean completedDuplicate = true;
    /**
     * Every progress update posts under this one id, so each new message replaces the previous
     * notification instead of stacking.
     */
    public static int notificationID = 123456;

    private static int totalPhotoCount;

    private static ResqAdaptor resqAdaptor;

    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";
    public static final String ANDROID_CHANNEL_ID = "com.testandroid.pushnotifications.ANDROID";

    /**
     * Removes photos with duplicate paths from every checklist of the job that
     * holds more than 30 photos and saves the job again. When checklistDataCheck
     * is set, the job's queued photo and checklist items are also deleted and
     * the job is resent.
     */
    public static void removeDuplicates(int jobId, Context context, boolean checklistDataCheck) {
        // Set false at the start of every call, before the background work is even scheduled.
        completedDuplicate = false;
        LoggingUtils.setGeneralLogs(context, "JobDuplicateUtils", "removeDuplicates - " + IN_PROGRESS);

        // The clean-up runs through AsyncTask's executor, so this method returns before any work
        // is done.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (!IN_PROGRESS) {
                    IN_PROGRESS = true;
                    /*
                     * pull out job from database
                     */
                    WorkflowType workflowType = WorkflowUtils.getWorkflowById(jobId + "", context, DataModel.getInstance().getDatabase());
                    int photoCount = 0;
                    LoggingUtils.setGeneralLogs(context, "JobDuplicateUtils", "pull job - " + workflowType.getId());

                    for (Checklist checklist : workflowType.getCheckListArray()) {
                        // Only checklists with more than 30 photos are cleaned; smaller ones keep
                        // any duplicates.
                        if (checklist.getPhotosList().size() > 30) {
                            LoggingUtils.setGeneralLogs(context, "JobDuplicateUtils", "checklist going through duplicates size - " + checklist.getPhotosList().size());
                            // Photos are keyed by path. The first photo seen for each path is kept
                            // in its original order and later ones are dropped, e.g. paths a, b,
                            // a, c become a, b, c.
                            ConcurrentHashMap<String, Photo> checkListPhotoHashMap = new ConcurrentHashMap<>();
                            ArrayList<Photo> photoArrayList = new ArrayList<>();


                            totalPhotoCount = checklist.getPhotosList().size();
                            // Reset for each large checklist, so after the loop it holds the count
                            // for the last large checklist, or 0 when none exceeded 30.
                            photoCount = 0;

                            for (Photo photo : checklist.getPhotosList()) {

                                photoCount++;

                                // Posts progress on every 20th photo. With 45 photos, messages
                                // show 20/45 and 40/45.
                                if (photoCount % 20 == 0) {
                                    updateNotification(context, photoCount + "/" + totalPhotoCount + " photos cleaned up so far.");
                                }
                                if (checkListPhotoHashMap.containsKey(photo.getPath())) {
                                } else {
                                    checkListPhotoHashMap.put(photo.getPath(), photo);
                                    photoArrayList.add(photo);

                                }

                            }

                            checklist.setPhotosList(photoArrayList);

                        }

                    }

                    LoggingUtils.setGeneralLogs(context, "JobDuplicateUtils", "inserted job workflow - " + workflowType.getJob().getJobId());
                    // Saves the cleaned job back to the database under the "WORKFLOW" type.
                    WorkflowUtils.insertWorkflow(workflowType, DataModel.getInstance().getDatabase(), "WORKFLOW", DataModel.getInstance().getUsername());
                    // In this branch IN_PROGRESS stays set until the job has been resent in
                    // finishJobTask.
                    if (checklistDataCheck) {
                        removeBadResqItems(jobId, context);

                    } else {
                        // The completion message appears only when at least one checklist was
                        // cleaned, since only then is photoCount above 0.
                        if (photoCount != 0) {
                            updateNotification(context, "Clean up complete.");
                        }
                        IN_PROGRESS = false;
                    }
                }

            }
        });
    }

    /**
     * On Android 8.0 (API 26) and later, the channel is registered before each post because
     * notifications there need a channel. Older versions use the compat builder.
     */
    private static void updateNotification(Context context, String content) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder notification = getAndroidChannelNotification(context, "DB clear out", content);
            notificationManager.notify(notificationID, notification.build());

        } else {
            NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, "com.qualaza.mmw")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("DB clear out")
                    .setContentText(content);

            notificationManager.notify(notificationID, notificationCompat.build());
        }
    }

    /**
     * Uses the Notification.Builder constructor that takes a channel id, which needs API 26. It is
     * only called from the API 26 branch above.
     */
    public static android.app.Notification.Builder getAndroidChannelNotification(Context context, String title, String body) {
        return new android.app.Notification.Builder(context, ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true);
    }

    /**
     * Deletes the job's queued photo items and then its checklist items, logging how many photo
     * items were removed, before resending the job.
     */
    private static void removeBadResqItems(int jobId, Context context) {
        resqAdaptor = new ResqAdaptor(context);
        resqAdaptor.open();
        LoggingUtils.setGeneralLogs(context, "JobDuplicateUtils", "Deleted photo item resq items - " + resqAdaptor.deletePhotoItemsWithJobId(jobId));
        resqAdaptor.deleteChecklistItemsWithJobId(jobId);
        LoggingUtils.setGeneralLogs(context, "JobDuplicateUtils", "Deleted checklists");
        finishJobTask(jobId, context);
    }

    private static void finishJobTask(int jobId, Context context) {
        // Reloads the job from the database, so the resend uses the copy saved after the clean-up.
        WorkflowType workflowType = WorkflowUtils.getWorkflowById(jobId + "", context, DataModel.getInstance().getDatabase());
        LoggingUtils.setGeneralLogs(context, "JobDuplicateUtils", "resent job");

        FinishJobTask finishJobTask = new FinishJobTask(context, workflowType, new HashMap<String, String>());
        finishJobTask.execute();
        // The flag is cleared once the task is started, not when it finishes.
        IN_PROGRESS = false;
    }

}
