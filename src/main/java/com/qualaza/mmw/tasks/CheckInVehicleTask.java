/*
 * Checks the current vehicle back in with the server on a background thread. It writes mileage,
 * fuel level, a timestamp and the stored vehicle id to the finish-day XML file. A copy of that
 * file is posted with the session and flags. A progress dialog is shown only when the task was
 * built on the main thread. The outcome, including any exception, arrives as a
 * VehicleCheckInResult in the callback on the UI thread.
 */
package com.qualaza.mmw.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.exception.AuthenticationException;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckDetailsDetail;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckIn;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.VehicleCheckInResult;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CheckInVehicleTask extends AsyncTask<Object, Integer, VehicleCheckInResult> {

    /**
     * This stays null when the task is constructed off the main thread. Every dialog use checks
     * for null.
     */
    private ProgressDialog progressDialog = null;
    private Activity context;
    private String sessionId;
    private String reg;
    private VehicleCheckInResult finalResult;
    private AsyncTaskCompleteListener<VehicleCheckInResult> callback;
    private String serverURL;
    private String fuelLevel;
    private Integer mileage;
    private boolean failedCheckOut;
    private boolean formVehicleWorkflow;


    public CheckInVehicleTask(Activity context, String sessionId, String reg, AsyncTaskCompleteListener<VehicleCheckInResult> callback, String fuelLevel, Integer mileage, boolean failedCheckOut, boolean formVehicleWorkflow) {

        this.context = context;
        this.sessionId = sessionId;
        this.reg = reg;
        this.callback = callback;
        this.fuelLevel = fuelLevel;
        this.mileage = mileage;
        this.failedCheckOut = failedCheckOut;
        this.formVehicleWorkflow = formVehicleWorkflow;

        // ProgressDialog needs the UI thread, so it is only created when the constructor runs
        // there.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setOwnerActivity(context);
        }
    }

    @Override
    protected void onPreExecute() {
        try {
            if (progressDialog != null) {
                progressDialog.setMessage("Checking In Vehicle....");
                progressDialog.show();
            }
        } catch (Exception e) {
            Log.e(this.getClass().toString(), "", e);
        }
    }

    @Override
    protected VehicleCheckInResult doInBackground(Object... params) {

        // Any failure is turned into a result carrying the exception and its message, so the
        // callback always gets a result.
        try {
            return doVehicleCheckIn();
        } catch (Exception e) {
            Log.e(this.getClass().toString(), "", e);
            finalResult = new VehicleCheckInResult();
            finalResult.setException(e);
            finalResult.setMessage(e.getMessage());
        }
        return finalResult;
    }

    protected VehicleCheckInResult doVehicleCheckIn() throws Exception {

        VehicleCheckIn vehicleCheckIn = new VehicleCheckIn();

        vehicleCheckIn.getVehicleDetail().setEndMileage(mileage);
        vehicleCheckIn.getVehicleDetail().setFuelLevel(fuelLevel);
        vehicleCheckIn.getVehicleDetail().setTimestampCurrent();

        // The vehicle id comes from preferences under "VEHICLE_ID" and is null if none is stored.
        // It fills both id fields.
        String vId = Prefs.getString("VEHICLE_ID", null);
        vehicleCheckIn.getVehicleDetail().setVehicleId(vId);
        vehicleCheckIn.getVehicleDetail().setVehicleIdOther(vId);

        File finishDayFile = MMWFile.getFinishDayFile(context);

        // Writes the detail into the finish-day file, which is then attached to the request.
        XMLUtils.writeXML(vehicleCheckIn.getVehicleDetail(), finishDayFile, context);

        XMLUtils.readXML(VehicleCheckDetailsDetail.class, finishDayFile, context);

        return sendFinishDay(finishDayFile);
    }

    private VehicleCheckInResult sendFinishDay(File finishDayFile) throws Exception {

        VehicleCheckInResult result = new VehicleCheckInResult();
        int responseCode;

        Map<String, String> postData = new HashMap<String, String>();
        Map<String, String> files = new HashMap<String, String>();

        String attach = "xmldata";
        // The posted attachment is a randomly named copy, sent under the form field "xmldata".
        File attachment = MMWFile.copyToRandomFile(context, finishDayFile);
        files.put(attach, attachment.getName());

        postData.put("session_id", sessionId);
        // Booleans are sent as the strings "true" or "false".
        postData.put("failed_check_out", String.valueOf(failedCheckOut));
        postData.put("vehicle_form", String.valueOf(formVehicleWorkflow));

        serverURL = DataModel.getInstance().getServerUrl();
        HttpReturn hr = Post.execute(context, serverURL + EndPoints.CHECK_IN_VEHICLE, postData, files);
        Log.d(this.getClass().getSimpleName(), "got response from server");

        responseCode = hr.getResponse().getStatusLine().getStatusCode();
        Log.d(this.getClass().getSimpleName(), "code - " + responseCode);
        // On 200, the stored file for the checked-in vehicle id is deleted and success is
        // reported.
        if (responseCode == 200) {

            String vehicleId = Prefs.getString("VEHICLE_ID", null);
            File vehicleFile = FileNames.getVehicleFile(context, vehicleId);
            FileUtils.deleteFile(vehicleFile);

            result.setResult(true);
        } else if (responseCode == 401) {

            Log.e(this.getClass().toString(), "401 while trying to check vehicle in");
            result.setResult(false);
            result.setMessage("Your session has expired. Please close the app and sign in again or continue offline. \nIf you choose to work Offline you may miss out on important system and job updates.");
            result.setException(new AuthenticationException());
        } else {
            result.setResult(false);
            // For any other status, the response body becomes the message and the connection
            // manager is shut down. If reading fails, a fixed message is used.
            try {
                String responseText = Get.httpResponseBody(hr.getResponse());
                hr.getClient().getConnectionManager().shutdown();
                result.setMessage(responseText);
                result.setException(new AuthenticationException());
            } catch (Exception e) {
                Log.e(this.getClass().toString(), "", e);
                result.setMessage("Could Not Sign In");
            }
        }
        return result;
    }

    private void dismissProgressDialog() {

        // Dismissing only while showing and while the owner activity is not finishing avoids
        // touching a window that has already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            Activity activity = progressDialog.getOwnerActivity();
            if (activity != null && !activity.isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Runs on the UI thread. It closes the dialog first, then keeps the result and passes it to
     * the callback.
     */
    protected void onPostExecute(VehicleCheckInResult result) {

        dismissProgressDialog();
        finalResult = result;
        this.callback.onTaskComplete(result);
    }

}
