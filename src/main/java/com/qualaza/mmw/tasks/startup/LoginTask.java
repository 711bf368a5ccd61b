/*
 * Signs a user in on a background thread and, on success, stores the session locally. The
 * constructor captures the credentials and the server URL, and onPreExecute shows the progress
 * dialog. doInBackground posts the sign-in form and branches on the HTTP status, and onPostExecute
 * hands the LoginResult to the callback on the UI thread. A 200 reply is parsed as XML, saved to
 * the sign-in file and passed to saveSignData, which fills shared preferences, push tags, vehicle
 * state and the DataModel user. saveSignData also keeps an encrypted username-to-password map for
 * offline use and overwrites an encrypted last-login file.
 */
package com.qualaza.mmw.tasks.startup;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.resq.Encryption;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.models.other.User;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SignInMX;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.vehicle.VehicleCheckOut;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckDetails;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckDetailsDetail;
import com.qualaza.mmw.processes.managers.CrashlyticsManager;
import com.qualaza.mmw.tasks.results.LoginResult;
import com.qualaza.mmw.tasks.results.NewAsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.AnalyticsUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;
import com.urbanairship.UAirship;
import com.urbanairship.analytics.CustomEvent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginTask extends AsyncTask<Object, Integer, LoginResult> {

	private NewAsyncTaskCompleteListener<TaskResult> mCallback;
	private ProgressDialog mProgressDialog;
	private Context mContext;

	/**
	 * Created at the start of doInBackground and shared with saveSignData, which sets the
	 * vehicle-check flag on it, so it must exist before saveSignData runs.
	 */
	private LoginResult mLoginResult;
	private String mServerUrl;
	private String mUsername;
	private String mPassword;
	private String mCompanyId;

	private final String TAG = "LoginTask";

	public LoginTask(ProgressDialog progressDialog,
			NewAsyncTaskCompleteListener<TaskResult> callback, Context context,
			String username, String password, String companyId) {
		super();

		mProgressDialog = progressDialog;
		mCallback = callback;
		mContext = context;

		mUsername = username;
		mPassword = password;
		mCompanyId = companyId;

		DataModel dataModel = DataModel.getInstance();
		// The server URL is read once here, so a change to it in DataModel after construction does
		// not reach this task.
		mServerUrl = dataModel.getServerUrl();
	}

	@Override
	protected void onPreExecute() {
		// A failure to show the dialog is only logged, and the login still runs.
		try {
			mProgressDialog.setMessage("Logging in....");
			mProgressDialog.show();
		} catch (Exception e) {

			Log.e(this.getClass().toString(), "", e);
		}
	}

	@Override
	protected LoginResult doInBackground(Object... params) {
		mLoginResult = new LoginResult();
		try {

			Map<String, String> map = new HashMap<String, String>();
			// The form always sends an empty vrn and uses the push channel id as the token, along
			// with the app version, app code and device id from DeviceDataExtractor.
			map.put("vrn", "");
			map.put("username", mUsername);
			map.put("password", mPassword);
			map.put("company_id", mCompanyId);
			map.put("token", UAirship.shared().getPushManager().getChannelId());
			map.put(DeviceDataExtractor.APP_VERSION,
					DeviceDataExtractor.getAppVersion(mContext));
			map.put(DeviceDataExtractor.APP_CODE,
					DeviceDataExtractor.getAppCode(mContext));
			map.put(DeviceDataExtractor.DEVICE_ID,
					DeviceDataExtractor.getDeviceId(mContext));

			// The channel id and Firebase token are fetched again only for debug logging, and
			// neither value is used further.
			String token = UAirship.shared().getPushManager().getChannelId();
			Log.d(TAG, "token - " + token);
			Log.d(TAG, "firebase token - "
					+ FirebaseInstanceId.getInstance().getToken());

			HttpReturn result = Post.execute(mServerUrl + EndPoints.SIGN_IN,
					map);
			// Any exception from the post or from reading the status falls to the catch blocks
			// below, which mark the login failed with the generic "Could Not Sign In" message.
			int resp = result.getResponse().getStatusLine().getStatusCode();
			Log.d(TAG, "response - " + resp);
			Log.d(TAG, "response - " + mServerUrl + EndPoints.SIGN_IN);

			Bundle analyticsBundle = new Bundle();
			// The analytics username comes from DataModel, not from the credentials of this
			// attempt.
			analyticsBundle.putString("username", DataModel.getInstance()
					.getUsername());

			if (resp == 200) {
				analyticsBundle.putString("method", "Password - 200 Ok");
				analyticsBundle.putBoolean("success", true);
				AnalyticsUtils.Companion.logCustomEvent(mContext,
						"LoginTask", analyticsBundle);

				// The body is parsed into SignInMX and written to the sign-in file before
				// saveSignData runs, so a parse or write failure skips saveSignData and reports
				// the login as failed.
				SignInMX sm = (SignInMX) XMLUtils.readXML(SignInMX.class,
						Get.httpResponseBody(result.getResponse()));
				XMLUtils.writeXML(sm, MMWFile.getSignInFile(mContext),
						mContext);

				saveSignData(sm);
				DataModel.getInstance().setActivityStartedfrom("Login");
				// Success is set only after saveSignData returns, so an exception thrown inside it
				// leaves the login marked failed even though some preferences may already be
				// written.
				mLoginResult.setLoginSuccessful(true);

			} else if (resp == 401) {
				analyticsBundle.putString("method", "Password - 401 error");
				analyticsBundle.putBoolean("success", false);
				AnalyticsUtils.Companion.logCustomEvent(mContext,
						"LoginTask", analyticsBundle);
				
				try {
					// For a 401 the raw response body becomes the error message passed to the
					// caller, and if reading it fails the generic message is used instead.
					String message = Get.httpResponseBody(result.getResponse());
					mLoginResult.setLoginSuccessful(false);
					mLoginResult.setLoginError(message);

				} catch (Exception e) {

					Log.e(this.getClass().toString(), "", e);
					mLoginResult.setLoginSuccessful(false);
					mLoginResult.setLoginError("Could Not Sign In");
				}

			} else {
				analyticsBundle.putString("method", "Password - error");
				analyticsBundle.putBoolean("success", false);
				AnalyticsUtils.Companion.logCustomEvent(mContext,
						"LoginTask", analyticsBundle);
				
				// Any other status fails without setting an error message.
				mLoginResult.setLoginSuccessful(false);
			}

		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			LoggingUtils.setExceptionLog(mContext, TAG, e.getMessage(), null,
					null);

			mLoginResult.setLoginSuccessful(false);
			mLoginResult.setLoginError("Could Not Sign In");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			LoggingUtils.setExceptionLog(mContext, TAG, e.getMessage(), null,
					null);

			mLoginResult.setLoginSuccessful(false);
			mLoginResult.setLoginError("Could Not Sign In");
		}

		return mLoginResult;
	}

	@Override
	protected void onPostExecute(LoginResult result) {
		// Runs on the UI thread, and the callback receives the LoginResult typed as a TaskResult.
		mCallback.onTaskComplete(result);
	}

	/**
	 * Persists the signed-in session. Session, company and login flags go to preferences and
	 * JOB_COUNT is reset to 0. The company name is added to the push tags and the username is set
	 * as the named user. Then the vehicle state, the offline credentials and the DataModel user
	 * are updated.
	 */
	private void saveSignData(SignInMX sm) {
		String sessID = sm.getResponse().getSession().getSessionId();
		int compID = sm.getResponse().getSession().getCompanyId();
		String compName = sm.getResponse().getSession().getCompanyName();

		// BRANCH_NAME is written only when the session has a branch id, so an earlier value stays
		// when it is null.
		if (sm.getResponse().getSession().getBranchId() != null)
			Prefs.putString("BRANCH_NAME",
					sm.getResponse().getSession().getBranchId());

		Prefs.putString("USERNAME", mUsername);
		Prefs.putInt("COMPANY_ID", compID);
		Prefs.putString("COMPANY_NAME", compName);
		Prefs.putString("SESSION_ID", sessID);
		Prefs.putBoolean("SIGNED_OUT", false);
		Prefs.putInt("JOB_COUNT", 0);
		Prefs.putBoolean("LOGGED_IN", true);

		Log.d(this.getClass().getSimpleName(), "Login  - username - "
				+ mUsername);
		Log.d(this.getClass().getSimpleName(), "Login  - session id received");

		// add tags to user
		Set<String> tagList = UAirship.shared().getPushManager().getTags();
		// The company name is added to the existing tag set, and because it is a Set a repeated
		// name adds nothing.
		tagList.add(compName);
		UAirship.shared().getPushManager().setTags(tagList);
		// Add name to UA
		UAirship.shared().getNamedUser().setId(mUsername);

		// track custom event
		CustomEvent.Builder eventBuilder = new CustomEvent.Builder(
				"registered_account");
		UAirship.shared().getAnalytics().addEvent(eventBuilder.create());

		Boolean vehicleCheckNeeded = false;
		VehicleCheckOut vco = sm.getResponse().getSession()
				.getCheckOutResponse();
		try {
			// A checkout counts only when its registration is non-null and non-empty; otherwise
			// VEHICLE_ID is blanked and LAST_MILEAGE is set to 0.
			if (vco != null && vco.getRegistration() != null
					&& !vco.getRegistration().equals("")) {
				Prefs.putString("VEHICLE_ID", vco.getRegistration());
				Prefs.putString("LAST_KNOWN_VEHICLE_ID", vco.getRegistration());
				Prefs.putString("VEHICLE_LAST_CHECKEDOUT", vco.getCreatedAt());
				Prefs.putInt("LAST_MILEAGE", sm.getResponse().getSession()
						.getLastMileage());
				vehicleCheckNeeded = vco.isVehicleCheckNeeded();
				// When no vehicle check is needed, a check report is built from the checkout's
				// start mileage, start fuel level and registration and written to that
				// registration's report file; write errors are only logged.
				if (!vehicleCheckNeeded) {
					VehicleCheckDetails vcd = new VehicleCheckDetails();
					VehicleCheckDetailsDetail vcdd = new VehicleCheckDetailsDetail();

					vcdd.setStartMileage(vco.getStartMileage());
					vcdd.setFuelLevel(vco.getStartFuelLevel());
					vcdd.setVehicleId(vco.getRegistration());

					vcd.setVehicleDetail(vcdd);

					File f = MMWFile.getVehicleChecksReportFile(mContext, vcd
							.getVehicleDetail().getVehicleId());

					try {
						XMLUtils.writeXML(vcd, f, mContext);
					} catch (Exception e) {

						Log.e(this.getClass().getSimpleName(), e.getMessage());
						LoggingUtils.setExceptionLog(mContext,
								"saveSigninData", e.getMessage(), null, null);
					}
				}
			} else {
				Prefs.putString("VEHICLE_ID", "");
				Prefs.putInt("LAST_MILEAGE", 0);
				vehicleCheckNeeded = false;
			}
			// The flag reaches the caller through mLoginResult, and an exception anywhere in this
			// block is logged and leaves the flag as it was.
			mLoginResult.setVehicleCheckNeeded(vehicleCheckNeeded);
		} catch (Exception e) {

			Log.e(this.getClass().toString(), "", e);
		}

		updateOfflineLoginData(mUsername, mPassword);

		// The last-login file is replaced with a single entry keyed by this username.
		updateLastLoginData(mUsername, "");

		User user = DataModel.getInstance().getUser();
		if (user.getUsername() != null && !user.getUsername().equals(mUsername)) {
			user.setUsername(mUsername);
			user.clearBreakTime();
			user.setWorkingTime(0L);
			user.clearTravelTimes();
		}
		// Break time, working time and travel times are reset on every successful login, whether
		// or not the username changed.
		user.setUsername(mUsername);
		user.clearBreakTime();
		user.setWorkingTime(0L);
		user.clearTravelTimes();

		user.setFullName(sm.getResponse().getSession().getFullName());
		user.setUserId(sm.getResponse().getSession().getUserId());
		user.setBranch(sm.getResponse().getSession().getBranchId());
		user.setCompany(compName);
		user.setCompanyId(compID);

		user.setAddress1(sm.getResponse().getSession().getAddress1());
		user.setAddress2(sm.getResponse().getSession().getAddress2());
		user.setAddress3(sm.getResponse().getSession().getAddress3());
		user.setAddress4(sm.getResponse().getSession().getAddress4());
		user.setPostcode(sm.getResponse().getSession().getPostcode());

		user.setTeamName(sm.getResponse().getSession().getTeamName());
		user.setEmail(sm.getResponse().getSession().getEmail());
		user.setContactNumber(sm.getResponse().getSession().getContactNumber());
		user.setTeamName(sm.getResponse().getSession().getTeamName());

		user.setAbilitiesList(sm.getResponse().getSession().getAbilitieslist());
		user.setAbsencesList(sm.getResponse().getSession().getAbsencesList());
		user.setLantraNumber(sm.getResponse().getSession().getLantraNumber());

		CrashlyticsManager.setupUserData(mContext);

		// The VRN is set only when a checkout exists, and its registration may still be null or
		// empty here.
		if (vco != null)
			user.setVrn(vco.getRegistration());

		DataModel.getInstance().setUser(user);

	}

	/**
	 * Rewrites the encrypted offline file only when the username is new or its stored password
	 * differs, so an unchanged login causes no write.
	 */
	private void updateOfflineLoginData(String username, String password) {
		Map<String, String> logins = readLogins();
		if (logins.containsKey(username)) {
			String savedPassword = logins.get(username);
			if (!savedPassword.equals(password)) {
				logins.put(username, password);
				writeLogins(logins);
			}
		} else {
			logins.put(username, password);
			writeLogins(logins);
		}
	}

	private void updateLastLoginData(String username, String companyId) {
		Map<String, String> logins = new HashMap<String, String>();
		logins.put(username, companyId);
		writeLastLogin(logins);
	}

	/**
	 * Reads, decrypts and parses the offline login file. An IOException while doing so yields an
	 * empty map, so updateOfflineLoginData then starts from no saved logins.
	 */
	public Map<String, String> readLogins() {
		Map<String, String> map = null;

		try {
			String encrypted = MMWFile.Common.readFile(
					MMWFile.getOfflineLoginFile(mContext).getName(),
					mContext);
			String raw = Encryption.decrypt(mContext, encrypted);
			map = MMWFile.Common.paramsStringToMap(raw);
		} catch (IOException e) {
			map = new HashMap<String, String>();
		}

		return map;
	}

	/**
	 * Serializes the map with paramsMapToString, encrypts it and replaces the whole offline login
	 * file; an IOException on write is caught with no action.
	 */
	private void writeLogins(Map<String, String> logins) {
		String raw = MMWFile.Common.paramsMapToString(logins);
		String encrypted = Encryption.encrypt(mContext, raw);
		try {
			MMWFile.Common.writeFile(MMWFile.getOfflineLoginFile(mContext)
					.getName(), encrypted, mContext);
		} catch (IOException e) {

		}
	}

	/**
	 * Uses the same encoding as writeLogins but replaces the last-login file.
	 */
	private void writeLastLogin(Map<String, String> logins) {
		String raw = MMWFile.Common.paramsMapToString(logins);
		String encrypted = Encryption.encrypt(mContext, raw);
		try {
			MMWFile.Common.writeFile(MMWFile.getLastLoginFile(mContext)
					.getName(), encrypted, mContext);
		} catch (IOException e) {

		}
	}

}
