/*
 * Keeps push notification behaviour in line with server-side settings, and schedules delayed
 * notification cancellations. downloadPushSettings writes the fetched JSON to the push settings
 * file, then takes PushSettings from DataModel and applies it with setupSettingsInApp.
 * uploadPushSettings queues the user part through GlobalState.insertResQ, stores the object in
 * DataModel and applies it the same way. setupSettingsInApp fills missing user settings from
 * company defaults, then configures the UAirship singleton and, on Android O and later, the
 * mmwChannel channel.
 */
package com.qualaza.mmw.processes.managers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.features.push.PushSettings;
import com.qualaza.mmw.models.features.push.UserSettings;
import com.qualaza.mmw.processes.managers.services.receiver.AlarmReceiver;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.urbanairship.UAirship;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

/**
 * Proccess to manage push
 */
public class PushManager {
	private Context mContext;
	private GlobalState mGS;
	private final String TAG = PushManager.class.getSimpleName();
	private String mServerUrl;

	public PushManager(Context context, String serverUrl) {
		this.mContext = context;
		this.mServerUrl = serverUrl;
		// mGS is used to queue uploads through insertResQ, so the application context must be a
		// GlobalState.
		mGS = (GlobalState) context.getApplicationContext();
	}

	/**
	 * Download Push Settings
	 *
	 * @return success or not
	 */
	public boolean downloadPushSettings() {
		LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download push settings");
		boolean success = false;

		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("session_id", DataModel.getInstance().getSessionId());
			HttpResponse response = Get.perform(mServerUrl + EndPoints.PUSH_SETTINGS, params);
			if (response.getStatusLine().getStatusCode() == 200) {
				Log.d(TAG, "Download push - response 200");
				String responseData = Get.httpResponseBody(response);
				// A body of exactly {} skips writing and leaves any earlier settings file in
				// place. Success then depends only on whether DataModel already holds settings, so
				// a 200 response with {} can still return true.
				if (!responseData.equals("{}")) {
					FileUtils.writeStringToFile(responseData, FileNames.getPushSettingsFile(mContext), mContext);
					PushSettings pushSettings = DataModel.getInstance().getPushSetting();
					setupSettingsInApp(pushSettings);
				}
				if (DataModel.getInstance().getPushSetting() != null) {
					success = true;
				}
				LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download settigns complete");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Sends the UAirship channel id to the server as the push token
	 */
	public void sendPushToken() {
		Map<String, String> mp1 = new HashMap<String, String>();
		// The UAirship channel id serves as the push token; the return value of insertResQ is
		// ignored, so no outcome is reported.
		String chan = UAirship.shared().getPushManager().getChannelId();
		mp1.put("token", chan);
		mGS.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SET_PUSH_TOKEN, mp1, null, "", "", "", 0, true);
	}

	/**
	 * Upload PushSettings object and set saved settings in app
	 */
	public void uploadPushSettings(PushSettings ps) {
		try {
			// Only the user part of the settings is serialised with Gson and sent as the jsondata
			// field.
			String json = new Gson().toJson(ps.getUserSettings());
			Map<String, String> mp1 = new HashMap<>();
			mp1.put("jsondata", json);
			mGS.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.POST_USER_SETTINGS, mp1, null, "", "", "", 0, true);
			// Storing happens after the upload is queued; if setPushSetting throws IOException,
			// the settings are not applied in the app, though the upload stays queued.
			DataModel.getInstance().setPushSetting(ps);
			setupSettingsInApp(ps);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setup push notifications in app as read from JSON.
	 */
	public void setupSettingsInApp(PushSettings pushSettings) {
		// With no user settings, every user field is copied from the company defaults and the
		// result is stored in DataModel. A failed store is only printed, and the defaults are
		// still applied below.
		if (pushSettings.getUserSettings() == null) {
			UserSettings usersettings = new UserSettings();
			usersettings.setMuteMessage(pushSettings.getCompanySettings().getMuteMessageDefault());
			usersettings.setMuteCancel(pushSettings.getCompanySettings().getMuteCancelDefault());
			usersettings.setMuteReassigned(pushSettings.getCompanySettings().getMuteReassignedDefault());
			usersettings.setMuteNew(pushSettings.getCompanySettings().getMuteNewDefault());
			usersettings.setMuteAll(pushSettings.getCompanySettings().getMuteAllDefault());
			usersettings.setHideInApp(pushSettings.getCompanySettings().getHideInAppDefault());
			usersettings.setQuiestTimeOn(pushSettings.getCompanySettings().getQuiestTimeOn());
			usersettings.setQuietTimeStart(pushSettings.getCompanySettings().getQuietTimeStart());
			usersettings.setQuietTimeEnd(pushSettings.getCompanySettings().getQuietTimeEnd());
			usersettings.setVibrate(pushSettings.getCompanySettings().getVibrateDefault());
			usersettings.setMuteUnassigned(pushSettings.getCompanySettings().getMuteUnassignedDefault());
			usersettings.setMuteDateChange(pushSettings.getCompanySettings().getMuteDateChangeDefault());
			pushSettings.setUserSettings(usersettings);
			try {
				DataModel.getInstance().setPushSetting(pushSettings);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Quiet time is switched on with the stored interval when the flag is on, and switched
		// off otherwise.
		if (pushSettings.getUserSettings().getQuiestTimeOn()) {
			try {
				// Times are parsed as hh:mm with Locale.UK. If either time fails to parse, the
				// exception is printed and quiet time is neither enabled nor disabled, so UAirship
				// keeps its previous state. The interval is set before quiet time is switched on.
				String timeFormatPattern = "hh:mm";
				SimpleDateFormat timeFormat = new SimpleDateFormat(timeFormatPattern, Locale.UK);
				Date start = timeFormat.parse(pushSettings.getUserSettings().getQuietTimeStart());
				Date end = timeFormat.parse(pushSettings.getUserSettings().getQuietTimeEnd());
				UAirship.shared().getPushManager().setQuietTimeInterval(start, end);
				UAirship.shared().getPushManager().setQuietTimeEnabled(true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			UAirship.shared().getPushManager().setQuietTimeEnabled(false);
		}
		if (pushSettings.getUserSettings() != null) {
			if (pushSettings.getUserSettings().getVibrate()) {
				UAirship.shared().getPushManager().setVibrateEnabled(false);
			} else {
				UAirship.shared().getPushManager().setVibrateEnabled(true);
			}

			// A true hideInApp flag turns UAirship in-app messaging off; false turns it on.
			if (pushSettings.getUserSettings().getHideInApp()) {
				UAirship.shared().getInAppMessagingManager().setEnabled(false);
			} else {
				UAirship.shared().getInAppMessagingManager().setEnabled(true);
			}
		} else {
			if (pushSettings.getCompanySettings().getVibrateDefault()) {
				UAirship.shared().getPushManager().setVibrateEnabled(false);
			} else {
				UAirship.shared().getPushManager().setVibrateEnabled(true);
			}

			// The company default drives in-app messaging the same way when no user settings
			// exist.
			if (pushSettings.getCompanySettings().getHideInAppDefault()) {
				UAirship.shared().getInAppMessagingManager().setEnabled(false);
			} else {
				UAirship.shared().getInAppMessagingManager().setEnabled(true);
			}
		}

		// From Android O on, the mmwChannel notification channel is deleted and set up again
		// through UAirship's notification factory each time settings are applied.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.deleteNotificationChannel("mmwChannel");
			UAirship.shared().getPushManager().getNotificationFactory().setupNotificationChannel("mmwChannel", null);
		}
	}

	/**
	 * Schedules a one-shot RTC alarm ten seconds from now that broadcasts to AlarmReceiver, with
	 * the notification id as an extra. The id is also the PendingIntent request code, so a second
	 * call with the same id replaces the pending alarm and its extras instead of adding another.
	 * RTC alarms do not wake the device, so delivery can wait until it is awake.
	 */
	public void generlaInternalPushCancellation(int id){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, 10); // 10 sec delay

		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(mContext, AlarmReceiver.class);
		intent.setAction("com.your.package.action.CANCEL_NOTIFICATION");
		intent.putExtra("notification_id", id);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent
				.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
	}

}
