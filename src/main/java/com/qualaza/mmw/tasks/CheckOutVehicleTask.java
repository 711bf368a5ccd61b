/*
 * Checks out the vehicle with the given registration against the server and reports the outcome to
 * a callback as a VehicleCheckOutResult. onPreExecute shows a progress dialog, doInBackground
 * sends the request and parses the XML reply, and onPostExecute closes the dialog and passes the
 * result on. On a 200 reply the check-out record is written to a file, the chosen vehicle and its
 * start mileage go into Prefs, and the per-vehicle JSON file is refreshed. A non-200 reply sets
 * the result to false and uses "unauthorised" or the reply body as the message.
 */
package com.qualaza.mmw.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.workflow.form.Vehicle;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.vehicle.GetVehicleCheckOut;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.vehicle.VehicleCheckOut;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.VehicleCheckOutResult;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpResponse;

public class CheckOutVehicleTask extends AsyncTask<Object, Integer, VehicleCheckOutResult> {

    private Context context;
    private String serverURL;
    private String sessionId;
    private String reg;
    private ProgressDialog progressDialog = null;
    /**
     * The same object doInBackground builds and returns; onPostExecute assigns it again before
     * handing it to the callback.
     */
    private VehicleCheckOutResult finalResult;
    private AsyncTaskCompleteListener<VehicleCheckOutResult> callback;


    public CheckOutVehicleTask(Activity context, String sessionId, String reg, AsyncTaskCompleteListener<VehicleCheckOutResult> callback) {
        this.context = context;
        this.sessionId = sessionId;
        this.reg = reg;
        this.callback = callback;

        // Setting the owner activity lets dismissProgressDialog check later whether that activity
        // is still alive.
        progressDialog = new ProgressDialog(context);
        progressDialog.setOwnerActivity(context);


    }


    @Override
    protected void onPreExecute() {

        // A failure to show the dialog is only logged, so the request still runs without a visible
        // dialog.
        try {
            progressDialog.setMessage("Checking Out Vehicle....");
            progressDialog.show();
        } catch (Exception e) {
            Log.e(this.getClass().toString(), "", e);
        }

    }


    @Override
    protected VehicleCheckOutResult doInBackground(Object... arg0) {
        finalResult = new VehicleCheckOutResult();

        try
        {

            // The server URL is read when the task runs, not when it is built.
            serverURL = DataModel.getInstance().getServerUrl();
            HashMap<String, String> endPoint = new HashMap<>();
            endPoint.put("session_id", sessionId);
            // The one-argument URLEncoder.encode form-encodes the registration, so "AB12 CDE" is
            // sent as "AB12+CDE".
            endPoint.put("vrn", URLEncoder.encode(reg));
            Log.d(this.getClass().toString(), "reg is " + reg);

            HttpResponse result = Get.perform(serverURL + EndPoints.CHECK_OUT_VEHICLE, endPoint);

            Log.d(this.getClass().getSimpleName(), "got response from server");

            int statusCode = result.getStatusLine().getStatusCode();

            // A 401 gets a fixed message. Any other non-200 code uses the server's reply body as
            // the message, or "Could Not Sign In" if reading the body fails.
            if (statusCode != 200) {
                finalResult.setResult(false);
                if (statusCode == 401) {
                    finalResult.setMessage("unauthorised");

                } else {
                    try {
                        String responseStr = Get.httpResponseBody(result);
                        finalResult.setMessage(responseStr);

                    } catch (Exception e) {
                        Log.e(this.getClass().toString(), "", e);
                        finalResult.setMessage("Could Not Sign In");
                    }

                }

            } else {
                // These three steps are outside the inner try. A read, parse or write failure here
                // goes to the outer catch, which sets the exception and "Could Not Sign In".
                String response = Get.httpResponseBody(result);
                GetVehicleCheckOut getVehicle = (GetVehicleCheckOut) XMLUtils.readXML(GetVehicleCheckOut.class, response);

                // The check-out record is written to its file before the registration is checked,
                // so it is stored even when no vehicle is assigned.
                XMLUtils.writeXML(getVehicle.getGetVehicleCheckOutResponse().getVehicleCheck(), MMWFile.getVehicleCheckOut(context), context);
                try
                {
                    VehicleCheckOut vehicleCheckOut = getVehicle.getGetVehicleCheckOutResponse().getVehicleCheck();
                    // only set vehicleId if the default vehicle is available...
                    if (vehicleCheckOut != null && vehicleCheckOut.getRegistration() != null
                            && !vehicleCheckOut.getRegistration().equals("")) {
                        // VEHICLE_ID stores the registration that was requested, and
                        // LAST_KNOWN_VEHICLE_ID stores the one the server returned. Asking for
                        // "ab12cde" and getting back "AB12CDE" stores one of each.
                        Prefs.putString("VEHICLE_ID", reg);
                        Prefs.putString("LAST_KNOWN_VEHICLE_ID", vehicleCheckOut.getRegistration());
                        Log.d(this.getClass().toString(), "set vehicle reg in LAST_KNOWN_VEHICLE_ID to" + vehicleCheckOut.getRegistration());

                        savevehicleDetails(vehicleCheckOut);

                        // The returned start mileage becomes LAST_MILEAGE. Without a registration,
                        // the else branch resets it to 0 and clears VEHICLE_ID.
                        Prefs.putInt("LAST_MILEAGE", vehicleCheckOut.getStartMileage());
                    } else {
                        Prefs.putString("VEHICLE_ID", "");
                        Prefs.putInt("LAST_MILEAGE", 0);
                    }

                    // This runs after either branch above. If vehicleCheckOut is null, this call
                    // throws and the catch below reports the failure.
                    finalResult.setVehicleCheckNeeded(vehicleCheckOut.isVehicleCheckNeeded());
                    // Only reached when nothing above threw, so a parse or save failure keeps
                    // result false and the message "Could not check out vehicle".
                    finalResult.setResult(true);
                }catch (Exception e){
                    Log.e(this.getClass().toString(), "", e);
                    finalResult.setResult(false);
                    finalResult.setMessage("Could not check out vehicle");
                }
            }
        }catch (Exception e){
            Log.e(this.getClass().toString(), "", e);
            finalResult.setException(e);
            finalResult.setMessage("Could Not Sign In");
        }
        return finalResult;
    }

    /**
     * The dismiss is skipped when the owner activity is null or finishing, because the dialog's
     * window may no longer be attached then.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            Activity context = progressDialog.getOwnerActivity();
            if (context == null || context.isFinishing())
                return;
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPostExecute(VehicleCheckOutResult v) {
        // Runs on the UI thread, so the callback can touch views directly.
        dismissProgressDialog();

        finalResult = v;
        this.callback.onTaskComplete(finalResult);

    }

    /**
     * Merges the server's check-out data into the JSON file stored for that registration. The
     * fields listed below are copied onto the stored Vehicle, and the rest of the stored Vehicle
     * is kept. Errors are printed and never thrown, so a save failure does not change the
     * check-out result.
     */
    private void savevehicleDetails(VehicleCheckOut vehicle){
        try {
            Vehicle savedVehicle = (Vehicle) FileUtils.readObjectFromFile(FileNames.getVehicleFile(context, vehicle.getRegistration()), Vehicle.class, context);
            if (savedVehicle != null){
                savedVehicle.setTaxExpiry(vehicle.getTaxExpiry());
                savedVehicle.setMotExpiry(vehicle.getMotExpiry());
                savedVehicle.setNextInspectionDate(vehicle.getNextInspectionDate());
                savedVehicle.setLastInspectionDate(vehicle.getLastInspectionDate());
                savedVehicle.setNextSeriveDate(vehicle.getNextSeriveDate());
                savedVehicle.setLastSeriveDate(vehicle.getLastSeriveDate());
                savedVehicle.setDamageSheetId(vehicle.getDamageSheetId());
                // A damage sheet id of "0" leaves VEHICLE_DAMAGE_SHEET_ID unchanged. An id of "42"
                // stores the int 42, and a non-numeric id throws into the catch-all below, so the
                // file is not written.
                if(!vehicle.getDamageSheetId().equals("0")){
                    Prefs.putInt("VEHICLE_DAMAGE_SHEET_ID", Integer.parseInt(savedVehicle.getDamageSheetId()));
                }
                // A null current mileage keeps the mileage already stored. A numeric string such
                // as "15320" replaces it.
                if(vehicle.getCurrentMileage() != null){
                    savedVehicle.setCurrentMileage(Integer.parseInt(vehicle.getCurrentMileage()));
                }
                savedVehicle.setFuelLevel(vehicle.getFuelLevel());
                savedVehicle.setCustomFieldsList(vehicle.getCustomFieldsList());
            }
            FileUtils.writeJsonFile(FileNames.getVehicleFile(context, vehicle.getRegistration()), savedVehicle, context);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            try {
                FileUtils.writeJsonFile(FileNames.getVehicleFile(context, vehicle.getRegistration()), vehicle, context);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
