/*
 * Finds signature files under the external "MyMobileWorkers/signatures" folder that have not been
 * recorded as queued, and queues them for upload through GlobalState.insertResQ. The constructor
 * loads two pieces of persisted state: the "LAST_DATE" preference and a JSON list of file names
 * already queued. doInBackground filters files by age and by that state. uploadSignatures queues
 * the chosen files oldest first, moving LAST_DATE forward after each one and rewriting the name
 * list at the end. Losing the network connection cancels the task partway through, but names
 * queued before that point are still saved.
 */
package com.qualaza.mmw.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.utils.DateUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class UploadLostSignaturesTask extends AsyncTask<Object, Integer, Boolean> {

	private Gson gson;
	/**
	 * Epoch milliseconds of the last-modified time of the newest file queued so far; 0 means
	 * nothing has been recorded, so no lower bound applies.
	 */
	private long lastDateAdded;
	private final Context context;
	private final File folderPath;
	private GlobalState gs;
	private static final String TAG = "UploadLostSignatures";
	/**
	 * The first list holds names read from the stored file; the second holds names queued in this
	 * run and is merged into the first once uploadSignatures finishes.
	 */
	private List<String> alreadySavedSignatures, newSavedSignatures;

	public UploadLostSignaturesTask(Context context, File path) {
		lastDateAdded = 0;
		alreadySavedSignatures = new ArrayList<String>();
		newSavedSignatures = new ArrayList<String>();
		Log.d(TAG, "UploadLostSignaturesTask");
		this.context = context;
		this.folderPath = path;
		gson = new Gson();
		gs = (GlobalState) context.getApplicationContext();
		if (Prefs.contains("LAST_DATE")) {
			// The preference holds the milliseconds as a decimal string, in the form
			// uploadSignatures writes it.
			lastDateAdded = Long.valueOf(Prefs.getString("LAST_DATE", null));
		}
		try {
			String unsentFilesFromFile = FileUtils.readFileToString(FileNames.getUnCoupledSignatureFile(context));
			// The stored text is treated as an escaped, quoted JSON array: removing every
			// backslash and then the first and last character turns "[\"a.png\"]" (with its outer
			// quotes) into ["a.png"], which Gson reads as a list of names.
			unsentFilesFromFile = unsentFilesFromFile.replaceAll("\\\\", "");
			if (!unsentFilesFromFile.equals("[]")) {
				String jsonPart = unsentFilesFromFile.substring(1, unsentFilesFromFile.length() - 1);
				Type listType = new TypeToken<List<String>>() {
				}.getType();
				alreadySavedSignatures = gson.fromJson(jsonPart, listType);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		ArrayList<File> list = new ArrayList<>();

		File folderPath = new File(Environment.getExternalStorageDirectory(), "MyMobileWorkers/signatures");
		if (!folderPath.exists()) return false;

		File[] files = folderPath.listFiles();
		if (files == null) return false;

		Calendar currentCalDate = Calendar.getInstance();
		// The cutoff is ten days before now; only files modified earlier than this become
		// candidates.
		currentCalDate.add(Calendar.DATE, -10);

		Calendar lastCalAdded = null;

		if (lastDateAdded != 0) {
			lastCalAdded = Calendar.getInstance();
			lastCalAdded.setTimeInMillis(lastDateAdded);
			// The extra second together with the strict after() check means that, for a recorded
			// time of 10:00:00.000, only files modified after 10:00:01.000 pass.
			lastCalAdded.add(Calendar.SECOND, 1);
		}

		for (File file : files) {
			if (alreadySentSignature(file)) continue;

			long currentFileLastModified = file.lastModified();

			if (currentFileLastModified == 1) continue;

			Calendar fileModifiedCal = Calendar.getInstance();
			fileModifiedCal.setTimeInMillis(currentFileLastModified);
			Boolean okToUpload = DateUtils.isWithinRange(-60, fileModifiedCal.getTime());
			// A file must be older than the ten-day cutoff and also pass DateUtils.isWithinRange
			// with -60; when a LAST_DATE exists, it must also be newer than that time.
			if (fileModifiedCal.before(currentCalDate) && okToUpload) {
				Log.d("UPLOAD SIGNATURE DATE", "modified " + fileModifiedCal.getTime().toString());
				if (lastCalAdded != null) {
					if (fileModifiedCal.after(lastCalAdded)) {
						list.add(file);
					}
				} else {
					list.add(file);
				}
			}
		}

		// True is returned whenever the folder exists and can be listed, even if no file qualified
		// or the upload loop stopped early.
		if (list.size() > 0) {
			Log.d(TAG, "list size - " + list.size());
			uploadSignatures(list);
		}

		return true;
	}

	/**
	 * Matches by bare file name only, so two files with the same name in different folders would
	 * count as one.
	 */
	private boolean alreadySentSignature(File file) {
		for (String signature : alreadySavedSignatures) {
			if (signature.equals(file.getName())) {
				return true;
			}
		}
		return false;
	}

	private void uploadSignatures(ArrayList<File> list) {
		File[] filesToArr = list.toArray(new File[list.size()]);
		// Oldest first, so that LAST_DATE only moves forward; if the loop stops early, the files
		// not yet queued are still newer than the recorded date and are picked up on a later run.
		Arrays.sort(filesToArr, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
		for (int i = 0; i < filesToArr.length; i++) {

			DateFormat df = new SimpleDateFormat("dd/MM/yy HH:mm");
			Date lastModified = new Date(filesToArr[i].lastModified());
			String lastModifiedString = df.format(lastModified);

			String androidDeviceID = "";
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			androidDeviceID = tm.getDeviceId();
			// When the telephony id is null, the Wi-Fi MAC address is sent as device_id instead.
			if (androidDeviceID == null) {
				WifiManager winfo = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = winfo.getConnectionInfo();
				androidDeviceID = wifiInfo.getMacAddress();
			}

			//use these items to identify the signature
			Map<String, String> formItems = new HashMap<>();
			formItems.put("filename", filesToArr[i].getName());
			formItems.put("last_modified", lastModifiedString);
			formItems.put("device_id", androidDeviceID);

			Map<String, String> filePaths = new HashMap<>();
			filePaths.put("signature", filesToArr[i].getAbsolutePath());

			// haveWifiConnection accepts any active network that is connected or connecting; on
			// failure the loop ends, but the names queued so far are still written below.
			if (!haveWifiConnection(context)) {//check if still connected
				//bail out
				Log.d(TAG, "task stopped");
				cancel(false);
				break; //also breaks out of loop
			}

			String serverURL = DataModel.getInstance().getServerUrl();
			// Only adds the request to the queue; a negative id is taken as a refusal and stops
			// the loop.
			long savedResId = gs.insertResQ(serverURL + EndPoints.SIGNATURE_UPLOAD, formItems, filePaths, "", "", "", 0, true);

			// A file the queue did not take is neither recorded as sent nor passed by "LAST_DATE",
			// so the next run queues it again.
			if (savedResId < 0) {
				break;
			}
			newSavedSignatures.add(filesToArr[i].getName());//add to signature itemized list
			Prefs.putString("LAST_DATE", "" + filesToArr[i].lastModified());
		}

		try {
			// The whole merged list is serialised and written back, replacing the previous file
			// contents.
			alreadySavedSignatures.addAll(newSavedSignatures);
			String savedSignaturesJson = gson.toJson(alreadySavedSignatures);
			com.qualaza.mmw.utils.FileUtils.writeJsonFile(FileNames.getUnCoupledSignatureFile(context), savedSignaturesJson, context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks only at whether there is an active network that is connected or connecting, whatever
	 * its type.
	 */
	private boolean haveWifiConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
}
