/*
 * Checks a session with the server off the main thread and hands a StartUpResult to the callback.
 * doInBackground sends the session id as the "session_id" parameter to the authenticate endpoint.
 * An HTTP 200 marks the result true and parses the XML body for whether a vehicle check-out is
 * needed; that flag goes on the result and into the "NEED_CHECK_OUT" preference. Any other status
 * leaves the result false, and an exception from the request is stored on the result rather than
 * thrown. onPostExecute then passes the result to the callback on the UI thread.
 */
package com.qualaza.mmw.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetAuthenticated;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.StartUpResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

import org.apache.http.HttpResponse;

public class StartUpTask extends AsyncTask<Object, Integer, StartUpResult> {

    private ProgressDialog progressDialog;
    private StartUpResult finalResult;
    private String sessionId;
    private String serverURL;
    private Context context;
    private AsyncTaskCompleteListener<TaskResult> callback;

    public StartUpTask(Activity context, String sessionId, AsyncTaskCompleteListener<TaskResult> callback) {
        progressDialog = null;
        this.context = context;
        this.sessionId = sessionId;
        this.callback = callback;
        progressDialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected StartUpResult doInBackground(Object[] params) {

        Boolean result = false;
        // Starts as false, so every path that does not reach setResult(true) reports failure,
        // including the exception path.
        finalResult = new StartUpResult(result);

        try {

            serverURL = DataModel.getInstance().getServerUrl();
            String endPoint = EndPoints.AUTHENTICATE.toString();
            HashMap<String, String> entries = new HashMap<>();
            entries.put("session_id", sessionId);

            HttpResponse authResponse = Get.perform(serverURL + endPoint, entries);
            Log.d(getClass().getSimpleName(), "got response from server");

            // Ok
            if (authResponse.getStatusLine().getStatusCode() == 200) {
                // Authenticated
                finalResult.setResult(true);
                GetAuthenticated authenticated;
                Boolean needVehicleCheckOut;
                // A body that fails to parse or lacks the expected elements still leaves the
                // result authenticated; only the check-out flag falls back to false, both on the
                // result and in the preference.
                try {
                    authenticated = (GetAuthenticated) XMLUtils.readXML(GetAuthenticated.class, Get.httpResponseBody(authResponse));
                    needVehicleCheckOut = authenticated.getGetAuthenticatedResponse().getAuthentication().needVehicleCheckOut();
                    finalResult.setNeedVehicleCheck(needVehicleCheckOut);
                    Prefs.putBoolean("NEED_CHECK_OUT", needVehicleCheckOut);
                } catch (Exception ex) {
                    finalResult.setNeedVehicleCheck(result);
                    Prefs.putBoolean("NEED_CHECK_OUT", false);
                }
            } else {
                // Not authenticated
                finalResult.setResult(result);
            }
        } catch (Exception ex) {
            // Failures before the status check, such as a network error, keep the result false and
            // reach the callback inside the result.
            finalResult.setException(ex);
        }

        return finalResult;
    }

    @Override
    protected void onPostExecute(StartUpResult startUpResult) {

        finalResult = startUpResult;
        callback.onTaskComplete(finalResult);

    }

}
