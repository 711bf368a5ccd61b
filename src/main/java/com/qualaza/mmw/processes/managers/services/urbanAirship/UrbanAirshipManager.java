/*
 * Handles received pushes for the app: it decides quiet time from push settings, tracks one posted
 * notification per trigger type so repeats update it with a running count, reports received,
 * opened and dismissed events and job cancellations through GlobalState's request queue, and
 * rewrites new-message pushes after storing them locally. State lives in a lazily created
 * singleton whose two maps are keyed by the trigger_type string. UrbanAirshipReceiver fills and
 * clears them as notifications are posted, opened or dismissed, and FirebaseMessageService reads
 * them through extraProcessingNotification before choosing updatePushNotification or normal
 * Airship processing.
 */
package com.qualaza.mmw.processes.managers.services.urbanAirship;

import android.app.Notification;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.database.room.forms.Message;
import com.qualaza.mmw.data.repositories.MessageRepository;
import com.qualaza.mmw.models.features.push.PushSettings;
import com.qualaza.mmw.models.features.push.UserSettings;
import com.qualaza.mmw.utils.AppUtils;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.urbanairship.AirshipReceiver;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UrbanAirshipManager {
    /**
     * Values of the trigger_type push extra, parsed to int in getNewMessage; CANCELLATION's value
     * 5 is also matched as the string "5" in extraNotificationWork.
     */
    public static final int NEW_JOB = 0;
    public static final int JOB_ACTIVITY = 1;
    public static final int JOB_STATUS = 2;
    public static final int FAILED_VEHICLE = 3;
    public static final int REASIGGNMENT = 4;
    public static final int CANCELLATION = 5;
    public static final int UNASSIGNMENT = 6;
    public static final int DATE_CHANGED = 7;
    public static final int NEW_JOB_UNASSIGNED = 8;
    public static final int JOB_OVERUN = 11;
    /**
     * Event codes for pushNotificationLogs; they reuse numbers from the trigger types above
     * (PUSH_RECEIVED equals JOB_ACTIVITY) but form a separate set.
     */
    public static final int PUSH_RECEIVED = 1;
    public static final int PUSH_OPENED = 2;
    public static final int PUSH_DISMISSED = 3;
    /**
     * FirebaseMessageService compares the parsed trigger_type to this and sends matching pushes
     * through newMessagePush.
     */
    public static final int NEW_MESSAGE = 14;

    private static UrbanAirshipManager mUAirshipManager;
    private final String TAG = "UrbanAirshipManager";
    /**
     * Last posted notification per trigger type; a newer post of the same type replaces the entry.
     */
    private HashMap<String, AirshipReceiver.NotificationInfo> mActiveNotifications = new HashMap<>();
    /**
     * Number of pushes merged into the shown notification per trigger type; set to 1 on posting
     * and removed on open or dismiss.
     */
    private HashMap<String,Integer> mTypeCount = new HashMap<>();

    /**
     * Every call, not just the first, sets the Airship small icon, so UAirship.shared() must be
     * usable whenever the manager is fetched.
     */
    public static UrbanAirshipManager getInstance() {
        if (mUAirshipManager == null)
            mUAirshipManager = new UrbanAirshipManager();

        UAirship urbanAirship = UAirship.shared();
        urbanAirship.getPushManager().getNotificationFactory().setSmallIconId(R.drawable.ic_notification);
        return mUAirshipManager;
    }

    /**
     * Returns true when the current time lies in the quiet window. User settings, when present,
     * take precedence over company settings even if the user has quiet time off. Expects DataModel
     * to hold push settings; FirebaseMessageService only calls it after finding or downloading
     * them.
     */
    public boolean checkQuietTimeInterval() throws ParseException {
        String currentTime = DateUtils.getCurrentTime();

        PushSettings settings = DataModel.getInstance().getPushSetting();
        UserSettings mUserSettings = settings.getUserSettings();

        if(mUserSettings != null){
            UserSettings userSettings = settings.getUserSettings();
            if(userSettings.getQuiestTimeOn()){
                return DateUtils.isTimeBetweenTwoTime(userSettings.getQuietTimeStart(),userSettings.getQuietTimeEnd(),currentTime);
            }else{
                return false;
            }

        }else if (settings.getCompanySettings().getQuiestTimeOn()){
            return DateUtils.isTimeBetweenTwoTime(settings.getCompanySettings().getQuietTimeStart(),settings.getCompanySettings().getQuietTimeEnd(),currentTime);
        }else{
            return false;
        }
    }

    /**
     * Keyed by trigger_type, defaulting to "-1" when the extra is missing; posting resets that
     * type's count to 1, so the next update shows 2.
     */
    public void addNotification(AirshipReceiver.NotificationInfo notificationInfo) {
        String type = notificationInfo.getMessage().getExtra("trigger_type", "-1");
        mActiveNotifications.put(type, notificationInfo);
        mTypeCount.put(type,1);
    }

    public void removeNotification(AirshipReceiver.NotificationInfo notificationInfo) {
        String type = notificationInfo.getMessage().getExtra("trigger_type", "-1");
        mActiveNotifications.remove(type);
        mTypeCount.remove(type);
    }

    /**
     * Returns true when the push should skip normal Airship display: it is silent, or a
     * notification of the same trigger type is already showing and should be updated instead.
     * Example: a second job-status push (type 2) while the first is still shown returns true.
     */
    public boolean extraProcessingNotification(Context context, Map<String,String> urbanData){
        boolean silentNotif = false;
        if(urbanData.containsKey("silent_push") && urbanData.get("silent_push").equals("true")){
            silentNotif = true;
        }
        String type = urbanData.get("trigger_type");
        if(silentNotif || mActiveNotifications.get(type) == null)
            return silentNotif;
        else
            return true;
    }

    /**
     * Logs receipt, then replaces the shown notification for this trigger type with a counted
     * summary, reusing its notification id so the tray keeps one entry. Requires an entry stored
     * by addNotification for the type, which extraProcessingNotification checked for.
     */
    public void updatePushNotification(RemoteMessage remoteMessage, Context context){
        Log.d(TAG, "updatePushNotification");
        pushNotificationLogs(context,PUSH_RECEIVED,null,remoteMessage);
        String type = remoteMessage.getData().get("trigger_type");
        Map<String, String> mPushBundle = remoteMessage.getData();
        String altertMessage = getNewMessage(type,null);
        mPushBundle.put(PushMessage.EXTRA_ALERT,altertMessage);
        AirshipReceiver.NotificationInfo info = mActiveNotifications.get(type);
        PushMessage pushMessage = new PushMessage(mPushBundle);
        Notification notification = UAirship.shared().getPushManager().getNotificationFactory().createNotification(pushMessage, info.getNotificationId());
        UAirship.shared().getPushManager().updateNotification(pushMessage,notification,info.getNotificationId());
        UAirship.shared().getLegacyInAppMessageManager().onPushReceived(pushMessage);
    }

    /**
     * Increments the stored count for the type and builds the summary text. Example: count 1 after
     * posting becomes 2, and type 0 yields "2 New Jobs assigned to you". NEW_JOB_UNASSIGNED and
     * types without a case return null.
     */
    private String getNewMessage(String type, String msgBody){
        String msg = null;
        int typeCount = 0;
        // The count is read only when the map has entries; an empty map starts from 0.
        if(mTypeCount.size()!=0)
            typeCount = mTypeCount.get(type);
        typeCount++;
        mTypeCount.put(type,typeCount);
        switch (Integer.parseInt(type)){
            case NEW_JOB_UNASSIGNED:
                break;
            case NEW_JOB:
                msg = typeCount+" New Jobs assigned to you";
                break;
            case JOB_ACTIVITY:
                msg = typeCount+" Job activity logs";
                break;
            case JOB_STATUS:
                msg = typeCount+" Job status changes";
                break;
            case FAILED_VEHICLE:
                msg = typeCount+" vehicle checks failed";
                break;
            case REASIGGNMENT:
                msg = typeCount+" Jobs re-assigned to you";
                break;
            case CANCELLATION:
                msg = typeCount+" Jobs cancelled";
                break;
            case UNASSIGNMENT:
                msg = typeCount+" Jobs un-assigned from you";
                break;
            case DATE_CHANGED:
                msg = typeCount+" Jobs date has changed";
                break;
            case JOB_OVERUN:
                msg = typeCount+" Jobs have overrun";
                break;
        }
        return msg;
    }

    /**
     * Deletes a cancelled job's workflow only while the app is in the foreground; "5" is the
     * CANCELLATION trigger type.
     */
    public void extraNotificationWork(RemoteMessage remoteMessage,Context context){
        if(!AppUtils.isAppIsInBackground(context)){
            String type = remoteMessage.getData().get("trigger_type");
            if(type != null && type.equals("5")){
                notificationDeleteJob(context,remoteMessage.getData().get("job_id"));
            }
        }
    }
    /**
     * Same check for opened Airship messages, reading trigger_type and job_id from the push
     * bundle.
     */
    public void extraNotificationWork(PushMessage remoteMessage,Context context){
        if(!AppUtils.isAppIsInBackground(context)){
            String type = (String) remoteMessage.getPushBundle().get("trigger_type");
            if(type != null && type.equals("5")){
                notificationDeleteJob(context,(String) remoteMessage.getPushBundle().get("job_id"));
            }
        }
    }
    /**
     * Deletes the job's workflow notification, clears the current workflow when it is that job and
     * was deleted or already gone, then queues a job-cancelled report whose action mirrors the
     * delete result.
     */
    public void notificationDeleteJob(Context context, String jobId){
        Log.d(TAG, "notificationDeleteJob");
        GlobalState globalState = (GlobalState) context.getApplicationContext();
        DatabaseConnector dbConnector = globalState.getDatabaseConnector();
        String msg;
        if(globalState.getCurrentWorkflow() != null && globalState.getCurrentWorkflow().getJob().getJobId().equals(jobId)){
            //delete the workFlow notification
            msg = WorkflowUtils.deleteWorkflowNotification(globalState.getCurrentWorkflow().getJob().getJobId(),context,dbConnector);
            // Only these outcomes clear the current workflow; on cant_delete it stays active.
            if(msg.equals("delete") || msg.equals("already_deleted")){
                globalState.setCurrentWorkflow(null);
            }
        }else{
            msg = WorkflowUtils.deleteWorkflowNotification(jobId,context,dbConnector);
        }
        //global state get api call and notify server of message

        GlobalState mGlobalState = (GlobalState) context.getApplicationContext();
        HashMap<String,String> params = new HashMap<>();
        params.put("job_id",jobId);
        // Any other result sends only job_id, with no action.
        if(msg.equals("delete"))
            params.put("action","deleted");
        else if(msg.equals("cant_delete"))
            params.put("action","cant_delete");
        else if(msg.equals("already_deleted"))
            params.put("action","already_deleted");
        Log.d(TAG,"insert job cancelled call - "+msg);
        mGlobalState.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.JOB_CANCELLED, params, null, "","","",0,true);
    }

    /**
     * Reads alert_id from the Airship message when given, otherwise from the Firebase one, and
     * queues a report to the endpoint for the event type; only receipt adds a created_at
     * timestamp. An unknown type leaves the url null.
     */
    public void pushNotificationLogs(Context context, int type, PushMessage urbanMessage, RemoteMessage firebaseMessage){
        String alertId;
        if(urbanMessage != null)
            alertId = (String) urbanMessage.getPushBundle().get("alert_id");
        else
            alertId = firebaseMessage.getData().get("alert_id");
        Log.d(TAG, "alert id - "+alertId);
        HashMap<String, String> params = new HashMap<>();
        params.put("alert_id", alertId);
        String url = null;
        switch (type){
            case PUSH_RECEIVED:
                params.put("created_at",DateUtils.getCorrectDateFormat());
                url = DataModel.getInstance().getServerUrl()+ EndPoints.PUSH_RECEIVED;
                break;
            case PUSH_OPENED:
                url = DataModel.getInstance().getServerUrl()+ EndPoints.PUSH_OPENED;
                break;
            case PUSH_DISMISSED:
                url = DataModel.getInstance().getServerUrl()+ EndPoints.PUSH_DISMISSED;
                break;
        }
        GlobalState mGlobalState = (GlobalState) context.getApplicationContext();
        mGlobalState.insertResQ(url, params, null, "","","",0,true);
    }

    /**
     * Stores the alert text as a new local message and queues a message-pulled report with the new
     * id and the time. It then rewrites the push so its title is New Message and its alert is the
     * stored subject. If an in-app payload is present, its display alert is replaced too; bad JSON
     * is printed and the push is returned with only title and alert changed.
     */
    public static RemoteMessage newMessagePush(RemoteMessage remoteMessage, Context context){
        //insert the message in the DB, get the new id, also update the message recieved api with the current system datetime and current id
        MessageRepository messageRepository = new MessageRepository();

        Message msg = messageRepository.addNewMessage(remoteMessage.getData().get("com.urbanairship.push.ALERT"),context);
        //do the API call.
        HashMap<String,String> params = new HashMap<>();
        params.put("message_id", String.valueOf(msg.getId()));
        params.put("timestamp",DateUtils.getCorrectDateFormat());
        GlobalState mGlobalState = (GlobalState) context.getApplicationContext();
        mGlobalState.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.MESSAGE_PULLED, params, null, "","","",0,true);
        String alertMsg = msg.getSubject();
        remoteMessage.getData().put("com.urbanairship.title","New Message");
        remoteMessage.getData().put("com.urbanairship.push.ALERT",alertMsg);
        try {
            String test = remoteMessage.getData().get("com.urbanairship.in_app");
            // No in-app payload means there is nothing more to rewrite.
            if (test == null)
                return remoteMessage;
            JSONObject jsonObject = new JSONObject(test);
            JSONObject display = jsonObject.getJSONObject("display");
            display.put("alert","You have a new message - \n"+ msg.getSubject());
            jsonObject.put("display",display);

            //This give complete JSON Object as a string
            String testString = jsonObject.toString();
            remoteMessage.getData().put("com.urbanairship.in_app",testString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return remoteMessage;
    }
}
