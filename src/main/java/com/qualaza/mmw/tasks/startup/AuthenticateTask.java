/*
 * Checks the saved session with the server on a background thread and turns the reply into a
 * StartUpResult for the caller's listener. doInBackground sends the session id to the authenticate
 * endpoint. On HTTP 200 it parses the XML reply, stores the check-out flag and the vehicle
 * registration in preferences, refreshes the stored vehicle file through savevehicleDetails, and
 * copies account details into the shared DataModel user. onPostExecute then hands the result to
 * the callback on the main thread.
 */
package com.qualaza.mmw.tasks.startup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.other.User;
import com.qualaza.mmw.models.workflow.form.Vehicle;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetAuthenticated;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.vehicle.VehicleCheckOut;
import com.qualaza.mmw.tasks.results.NewAsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.StartUpResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpResponse;

/**
 * Authenticate task class {@link AsyncTask} {@link GetAuthenticated}
 * Authenticates the current session with the server, records whether a vehicle
 * check out is needed and stores the checked out vehicle and user details.
 * */

public class AuthenticateTask extends AsyncTask<Object, Integer, StartUpResult> {

	private String serverURL;
	private ProgressDialog progressDialog = null;
	private String sessionId;
	private StartUpResult finalResult;
    private NewAsyncTaskCompleteListener<TaskResult> callback;
	private Context context;

	public AuthenticateTask(Activity activity, NewAsyncTaskCompleteListener<TaskResult> callback) {
		this.context = activity;
        // The session id is read when the task is built, so a session id changed afterwards is not
        // used by this run.
        sessionId = DataModel.getInstance().getSessionId();
        this.callback = callback;
        progressDialog = new ProgressDialog(activity);
	}

	@Override
	protected void onPreExecute() {

	}

	/**
	 * Failures are reported through the result rather than thrown. A non-200 status gives result
	 * false. A parse or copy failure keeps result true but resets the vehicle check flag. A
	 * request failure records the exception and this method leaves result unset.
	 */
	@Override
	protected StartUpResult doInBackground(Object... arg0) {
			finalResult = new StartUpResult(false);
			GetAuthenticated getAuthenticated;
			try {
				serverURL = DataModel.getInstance().getServerUrl();

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("session_id", sessionId);
				// From here on, any exception, including a missing or unreadable response, reaches
				// the outer catch.
				HttpResponse response = Get.perform(serverURL + EndPoints.AUTHENTICATE, params);
				Log.d(this.getClass().getSimpleName(), "got response from server");

				int statusCode = response.getStatusLine().getStatusCode();

				if (statusCode == 200) {
					finalResult.setResult(true);
					
					try{
						getAuthenticated = (GetAuthenticated) XMLUtils.readXML(GetAuthenticated.class, Get.httpResponseBody(response));
						Boolean b = getAuthenticated.getGetAuthenticatedResponse().getAuthentication().needVehicleCheckOut();
						finalResult.setNeedVehicleCheck(b);
						Prefs.putBoolean("NEED_CHECK_OUT", b);

						// VEHICLE_ID holds the checked-out registration, or an empty string when
						// the reply names no vehicle, so an earlier registration is not kept.
						if(getAuthenticated.getGetAuthenticatedResponse().getAuthentication().getVehicleCheckOut() != null) {
							// savevehicleDetails catches its own exceptions, so a file failure
							// does not stop the preference and user updates that follow.
							savevehicleDetails(getAuthenticated.getGetAuthenticatedResponse().getAuthentication().getVehicleCheckOut());
							Prefs.putString(
									"VEHICLE_ID",
									getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
											.getVehicleCheckOut().getRegistration());
						} else {
							Prefs.putString("VEHICLE_ID", "");
						}
						
						
						// The existing DataModel user is updated in place and stored back, so any
						// field these setters do not touch keeps its earlier value.
						User user = DataModel.getInstance().getUser();
						user.setFullName(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getFullName());
						user.setAddress1(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getAddress1());
						user.setAddress2(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getAddress2());
						user.setAddress3(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getAddress3());
						user.setAddress4(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getAddress4());
						user.setPostcode(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getPostcode());
						user.setTeamName(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getTeamName());
						user.setEmail(getAuthenticated.getGetAuthenticatedResponse().getAuthentication().getEmail());
						user.setContactNumber(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getContactNumber());
						user.setTeamName(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getTeamName());
						user.setAbilitiesList(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getAbilitieslist());
						user.setAbsencesList(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getAbsencesList());
						user.setUserId(getAuthenticated.getGetAuthenticatedResponse().getAuthentication().getUserId());
						user.setCompanyId(getAuthenticated.getGetAuthenticatedResponse().getAuthentication()
								.getCompanyId());
						DataModel.getInstance().setUser(user);
					} catch (Exception e) {
						Boolean b =false;
						finalResult.setNeedVehicleCheck(b);
						Prefs.putBoolean("NEED_CHECK_OUT", false);
					}
				} else {
					finalResult.setResult(false);
				}
			} catch (Exception e) {
				finalResult.setException(e);
			}

		return finalResult;
	}

    /**
     * Runs on the main thread; the callback must not be null.
     */
    @Override
    protected void onPostExecute(StartUpResult result) {
        this.finalResult = result;
        callback.onTaskComplete(result);
    }

	/**
	 * Merges the check-out details from the reply into the stored Vehicle file for that
	 * registration and writes it back as JSON. When no file exists yet, the VehicleCheckOut object
	 * itself is written instead. Any other failure is printed and the method returns without
	 * retrying.
	 */
	private void savevehicleDetails(VehicleCheckOut vehicleCheckOut) {

		Vehicle vehicle;

		try {
			vehicle = (Vehicle) FileUtils.readObjectFromFile(FileNames.getVehicleFile(context, vehicleCheckOut.getRegistration()), Vehicle.class, context);
			if (vehicle != null) {

				vehicle.setTaxExpiry(vehicleCheckOut.getTaxExpiry());
				vehicle.setMotExpiry(vehicleCheckOut.getMotExpiry());
				vehicle.setNextInspectionDate(vehicleCheckOut.getNextInspectionDate());
				vehicle.setLastInspectionDate(vehicleCheckOut.getLastInspectionDate());
				vehicle.setNextSeriveDate(vehicleCheckOut.getNextSeriveDate());
				vehicle.setLastSeriveDate(vehicleCheckOut.getLastSeriveDate());
				if (vehicleCheckOut.getCurrentMileage() != null) {
					// Mileage arrives as text, so "45210" becomes 45210. A non-numeric value
					// throws NumberFormatException, which the last catch handles, so none of the
					// merged fields are saved.
					vehicle.setCurrentMileage(Integer.parseInt(vehicleCheckOut.getCurrentMileage()));
				}
				vehicle.setFuelLevel(vehicleCheckOut.getFuelLevel());
				vehicle.setCustomFieldsList(vehicleCheckOut.getCustomFieldsList());

			}
			FileUtils.writeJsonFile(FileNames.getVehicleFile(context, vehicleCheckOut.getRegistration()), vehicle, context);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// no stored vehicle yet, so store the checked out details instead
			try {
				FileUtils.writeJsonFile(FileNames.getVehicleFile(context, vehicleCheckOut.getRegistration()), vehicleCheckOut, context);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
