/*
 * Sends a sign-out request to the server's sign-out endpoint on a background thread, posting the
 * username, device id and session id as form data. On an HTTP 200 it sets the SIGNED_OUT
 * preference and stops four refresh alarms; any other status code is only logged. The listener is
 * called from doInBackground itself, on the background thread. Its result is false only when an
 * IOException is thrown. The task returns null, so onPostExecute receives nothing.
 */
package com.qualaza.mmw.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.processes.managers.services.receiver.AlarmReceiver;
import com.qualaza.mmw.tasks.results.NewAsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.SignOutResult;
import com.qualaza.mmw.utils.AlarmUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SignOutTask extends AsyncTask<String, String, String>{
	private Context mContext;
	private NewAsyncTaskCompleteListener mListener;
	private String mUsername;
	private final String TAG = this.getClass().toString();
	
	public SignOutTask(Context context, String username, NewAsyncTaskCompleteListener listener){
		this.mContext = context;
		this.mUsername =  username;
		this.mListener = listener;
	}
	
	@Override
	protected String doInBackground(String... params) {
		//setup variables
		String serverUrl = DataModel.getInstance().getServerUrl();
		String sessionId = null;
		if(DataModel.getInstance().getSessionId() != null){
			sessionId = DataModel.getInstance().getSessionId();
		}
		
		//Create the post data
		Map<String, String> postData = new HashMap<String, String>();
		// A null or empty username falls back to the username held by DataModel.
		if(mUsername != null && !mUsername.equals("")){
			postData.put("username", this.mUsername);
		}else{
			postData.put("username", DataModel.getInstance().getUsername());
		}
		postData.put(DeviceDataExtractor.DEVICE_ID, DeviceDataExtractor.getDeviceId(mContext));	
		// session_id is sent only when it is non-empty; otherwise the key is left out of the form
		// data.
		if(sessionId != null && !sessionId.equals("")){		
			postData.put("session_id", sessionId);
		}						
		Boolean signedIn = true;

		//Send the sign out request
		try {
			Log.d(getClass().getSimpleName(), "Logging in " + serverUrl);
			HttpReturn result = Post.execute(serverUrl + EndPoints.SIGN_OUT, postData);
			int responseCode = result.getResponse().getStatusLine().getStatusCode();
		    Log.d(getClass().getSimpleName(), "got response from server" + responseCode);
			// Only a 200 marks the user signed out, so a 401 leaves the preferences and alarms
			// unchanged.
			if(responseCode == 200){
				Prefs.putBoolean("SIGNED_OUT", true);
				//Stop the refresh alarms
				AlarmUtils.stopAlarm(mContext, AlarmReceiver.checkinAlarmRequest);
				AlarmUtils.stopAlarm(mContext, AlarmReceiver.missedCheckInAlarmRequest);
				AlarmUtils.stopAlarm(mContext, AlarmReceiver.gpsAlarmRequest);
				AlarmUtils.stopAlarm(mContext, AlarmReceiver.lastInternetConnectionRequest);

			}else{
				Log.d(TAG, "sign out call error - " + result.getResponse().getStatusLine().getStatusCode());
			}						
			// The client is shut down for any status code, but this step is skipped when an
			// IOException is thrown.
			result.getClient().getConnectionManager().shutdown();
			SignOutResult signOutResult = new SignOutResult();
			// True means the server answered, not that sign-out succeeded, so a 500 response also
			// reports true.
			signOutResult.setResult(true);
			mListener.onTaskComplete(signOutResult);
		} catch (IOException e) {
			e.printStackTrace();
			SignOutResult signOutResult = new SignOutResult();
			signOutResult.setResult(false);
			mListener.onTaskComplete(signOutResult);
		}	

		return null;
	}

}
