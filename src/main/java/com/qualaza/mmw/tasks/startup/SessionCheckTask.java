/*
 * Asks the server whether the stored session is still valid and reports a TaskResult to the
 * callback. The session id is captured in the constructor, the server URL is read in
 * doInBackground, and a GET to the user-session endpoint with session_id decides the outcome.
 * Status 200 gives a true result. Any other status gives a false result with a session-expired
 * message and an AuthenticationException. A thrown exception gives a false result that carries
 * that exception but no message.
 */
package com.qualaza.mmw.tasks.startup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.exception.AuthenticationException;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.tasks.results.NewAsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;

import java.util.HashMap;

import org.apache.http.HttpResponse;

/**
 *  Checks with the server whether the current session is still valid.
 */
public class SessionCheckTask extends
		AsyncTask<Object, Integer, TaskResult> {

	private  NewAsyncTaskCompleteListener<TaskResult>  callback;
	private  ProgressDialog progressDialog = null;
	private String serverURL;
	private String sessionId;
	private Context context;
	private TaskResult  finalResult ;

	public SessionCheckTask(Activity context, NewAsyncTaskCompleteListener<TaskResult> callback) {
		this.context = context;

		DataModel dm = DataModel.getInstance();
		// The session id is fixed at construction, so later changes in DataModel are not seen by
		// this task.
		sessionId = dm.getSessionId();
		this.callback = callback;
		progressDialog = new ProgressDialog(context);
	}

	@Override
	protected TaskResult doInBackground(Object... params) {
		  // The result starts false, so the exception path still returns a failed result.
		  finalResult = new TaskResult(false);
		try {
			DataModel dm = DataModel.getInstance();
			serverURL = dm.getServerUrl();
		
			HashMap<String, String> getData = new HashMap<String, String>();
			getData.put("session_id", sessionId);
			
			HttpResponse response = Get.perform(serverURL
					+ EndPoints.USER_SESSION, getData);
		
				Log.d(this.getClass().getSimpleName(), "got response from server");
			
			if(response.getStatusLine().getStatusCode() == 200){
						
		       finalResult.setResult(true);
			}else{
				
				finalResult.setResult(false);
				finalResult.setMessage("Your session has expired. Please close the app and sign in again " +
						"or continue offline.  \nIf you choose to work Offline you may miss out on important system and job updates.");
				finalResult.setException(new AuthenticationException());
			}
		
		} catch (Exception e) {
			
			finalResult.setException(e);
		}
	
		return finalResult;
	}

	@Override
	protected void onPostExecute(TaskResult finalResult) {
		this.finalResult = finalResult;
		// Runs on the UI thread and passes the same result object built in doInBackground.
		callback.onTaskComplete(finalResult);
	}

}
