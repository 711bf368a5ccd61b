package com.qualaza.mmw.processes.managers.services.urbanAirship;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.models.features.push.PushSettings;
import com.qualaza.mmw.processes.managers.PushManager;
import com.qualaza.mmw.utils.Log;
import com.urbanairship.push.fcm.AirshipFirebaseMessagingService;

import java.text.ParseException;

public class FirebaseMessageService extends FirebaseMessagingService {

    public FirebaseMessageService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        //check to see if we have downloaded the push settings, if not then call the api to download


        //get the push data from DM
        PushSettings settings = DataModel.getInstance().getPushSetting();
        //check if the settings are validated here, now check for the null value
        if(settings != null){
            Log.d("FirebaseMessageService","remote message  - "+remoteMessage.getData().toString());

            //calculate quiet time
            try {
                // Inside quiet time the message is only logged as received and is never shown.
                if(!UrbanAirshipManager.getInstance().checkQuietTimeInterval()){
                    //run the main service of notification handling
                    setNotifcationProcessing(remoteMessage);
                }else{
                    //inside quiet time, run quit time processing
                    UrbanAirshipManager.getInstance().pushNotificationLogs(getApplicationContext(), UrbanAirshipManager.PUSH_RECEIVED,null,remoteMessage);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            // With no cached settings they are downloaded synchronously on this thread. If the
            // download fails, the message is dropped without being logged.
            PushManager pushManager = new PushManager(getApplicationContext(),DataModel.getInstance().getServerUrl());

            Boolean pushSetting = pushManager.downloadPushSettings();
            if(pushSetting){
                try {
                    if(!UrbanAirshipManager.getInstance().checkQuietTimeInterval()){
                        //run the main service of notification handling
                        setNotifcationProcessing(remoteMessage);
                    }else{
                        //inside quiet time, run quit time processing
                        UrbanAirshipManager.getInstance().pushNotificationLogs(getApplicationContext(), UrbanAirshipManager.PUSH_RECEIVED,null,remoteMessage);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            //push settings false, error in downloading push settings, skip the notification its an error
        }


    }

    /**
     * Only one of these branches runs per message. A message with no active notification of its
     * type and no silent flag is passed to Airship unchanged. A silent push is only logged, and a
     * silent type 5 also deletes its job. Otherwise an already shown notification of the same type
     * is updated in place.
     */
    private void setNotifcationProcessing(RemoteMessage remoteMessage){
        //handling extra processing of notifications;
        boolean extraProcessing = UrbanAirshipManager.getInstance().extraProcessingNotification(getApplicationContext(),remoteMessage.getData());
        // Integer.parseInt throws if trigger_type is missing or not numeric, so every message that
        // reaches this method must carry a numeric trigger_type. Type 14 is NEW_MESSAGE, and that
        // branch runs before the extra-processing result is consulted.
        if(Integer.parseInt(remoteMessage.getData().get("trigger_type")) == UrbanAirshipManager.NEW_MESSAGE){
            RemoteMessage newMessage = UrbanAirshipManager.newMessagePush(remoteMessage,getApplicationContext());
            AirshipFirebaseMessagingService.processMessageSync(getApplicationContext(), newMessage);
        }else if(!extraProcessing){
            AirshipFirebaseMessagingService.processMessageSync(getApplicationContext(), remoteMessage);
        }else if(remoteMessage.getData().containsKey("silent_push")&&remoteMessage.getData().get("silent_push").equals("true")){
            UrbanAirshipManager.getInstance().pushNotificationLogs(getApplicationContext(), UrbanAirshipManager.PUSH_RECEIVED,null,remoteMessage);
            if(remoteMessage.getData().get("trigger_type").equals("5")){
                UrbanAirshipManager.getInstance().notificationDeleteJob(getApplicationContext(),remoteMessage.getData().get("job_id"));
            }
        }else if(remoteMessage.getData().get("trigger_type").equals("5")){
            UrbanAirshipManager.getInstance().notificationDeleteJob(getApplicationContext(),remoteMessage.getData().get("job_id"));
        }else{
            UrbanAirshipManager.getInstance().updatePushNotification(remoteMessage,getApplicationContext());
        }
        //calling extra function
        UrbanAirshipManager.getInstance().extraNotificationWork(remoteMessage,getApplicationContext());
    }
}
