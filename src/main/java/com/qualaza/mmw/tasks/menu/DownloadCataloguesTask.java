/*
 * Fetches the product catalogue in the background, writes it to the catalogue file and, on HTTP
 * 200, converts that XML file into the SQLite database. The request URL is built from the server
 * URL, the session id and the stored catalogue version. The constructor sets up the notification
 * manager and builder through setupDownloadBar, and both doInBackground and DownloadFromUrl rely
 * on them. One notification, under a fixed id, is updated through each stage: downloading,
 * installing, then complete or error. doInBackground returns false only when an exception is
 * caught during the install step; every other path ends with true.
 */
package com.qualaza.mmw.tasks.menu;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.queries.CatalogueXmlToSqLiteConverter;
import com.qualaza.mmw.processes.managers.PushManager;
import com.qualaza.mmw.utils.LoggingUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The Boolean result comes from doInBackground; onPostExecute and onProgressUpdate only defer to
 * AsyncTask.
 */
public class DownloadCataloguesTask extends AsyncTask<Object, String, Boolean> {

	private static final String TAG = "DlCatalogueTask";


	private final Context context;
	/**
	 * Every notify call uses this id, so each update replaces the previous notification. The same
	 * id is passed to the push cancellation after a successful install.
	 */
	int notificationId = 58123;
	private NotificationManager mNotifyManager;
	private NotificationCompat.Builder mBuilder;

	public DownloadCataloguesTask(Context context) {
		this.context = context;
		setupDownloadBar();
	}

	@Override
	protected Boolean doInBackground(Object... objects) {
		//grab all catalogues
		LoggingUtils.setGeneralLogs(context,"GetStartupDataTask","Download Catalogue");

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		// Prefs falls back to 0 when no catalogue version has been stored.
		int catalogueVersion = Prefs.getInt("CATALOGUE_VERSION",0);
		String sessionId = DataModel.getInstance().getSessionId();
		params.add(new BasicNameValuePair("session_id", sessionId));
		params.add(new BasicNameValuePair("catalogue_version", Integer.toString(catalogueVersion)));


		String newUrl = DataModel.getInstance().getServerUrl()+ EndPoints.GET_CATALOGUE_ITEMS_V2;

		// URLEncodedUtils joins the pairs as name=value separated by '&' and percent-encodes them
		// in UTF-8, giving session_id=...&catalogue_version=0 on a first run.
		String paramString = URLEncodedUtils.format(params, "utf-8");
		newUrl += "?" + paramString;
		// the query carries the session id, so only the part before it is logged
		Log.d("£$£$", "URL I AM USING IS " + newUrl.substring(0, newUrl.lastIndexOf('?')));


		File catalogueFile =   MMWFile.getCataloguesFile(context);
		String mFilePath = catalogueFile.getPath();
		Log.d("£$£$", "PATH I AM USING IS" +  mFilePath);

		// Returns the HTTP status code, or 0 if an IOException occurred. A 0 falls through to the
		// error branch below.
		int status = DownloadFromUrl(newUrl,mFilePath);
		Boolean switchboard = false;

		try {

			// A 200 means the response body has been fully written to mFilePath before conversion
			// starts.
			if (status == 200) {
				mBuilder.setContentText("Installing update");
				mNotifyManager.notify(notificationId, mBuilder.build());
				Log.d(TAG, "about to convert xml file into sqLite database");
				CatalogueXmlToSqLiteConverter catalogueXmlToSqLiteConverter = new CatalogueXmlToSqLiteConverter(context);
				catalogueXmlToSqLiteConverter.convert(mFilePath);
				Log.d(TAG, "converted xml file into sqLite database - Jus' Like That");
				mBuilder.setContentText("Update Complete");
				// Zero max and progress with indeterminate off removes the progress bar from the
				// notification.
				mBuilder.setProgress(0, 0, false);
				mNotifyManager.notify(notificationId, mBuilder.build());
				LoggingUtils.setGeneralLogs(context,"GetStartupDataTask","Download Catalogue complete");
				PushManager pushManager = new PushManager(context, DataModel.getInstance().getServerUrl());
				pushManager.generlaInternalPushCancellation(notificationId);
			} else if (status == 401) {
				// Only logs. The notification is left unchanged in this branch.
				Log.d("401", "session deemed invalid, kicking user to LoginActivity");

			} else {

				// Covers every other status, including the 0 that DownloadFromUrl returns on an
				// IOException.
				mBuilder.setContentTitle("Catalogue Error");
				mBuilder.setContentText(context.getString(R.string.title_update_catalogue_fail));
				mBuilder.setProgress(0, 0, false);
				mNotifyManager.notify(notificationId, mBuilder.build());
			}

		} catch (XmlPullParserException e) {
			Log.e(this.getClass().toString(), "", e);
			mBuilder.setContentTitle("Catalogue Error");
			mBuilder.setContentText(context.getString(R.string.title_update_catalogue_fail));
			mBuilder.setProgress(0, 0, false);
			mNotifyManager.notify(notificationId, mBuilder.build());
			// switchboard is still false here, so the task result is false.
			return switchboard;
		} catch (IOException e) {
			Log.e(this.getClass().toString(), "", e);
			mBuilder.setContentTitle("Catalogue Error");
			mBuilder.setContentText(context.getString(R.string.title_update_catalogue_fail));
			mBuilder.setProgress(0, 0, false);
			mNotifyManager.notify(notificationId, mBuilder.build());
			return switchboard;
		}catch(Exception e){
			mBuilder.setContentTitle("Catalogue Error");
			mBuilder.setContentText(context.getString(R.string.title_update_catalogue_fail));
			mBuilder.setProgress(0, 0, false);
			mNotifyManager.notify(notificationId, mBuilder.build());
			return switchboard;
		}

		// Reached after any of the three status branches, including 401 and other failures.
		return true;
	}


	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		super.onProgressUpdate(progress);
	}

	/**
	 * Uses the "com.qualaza.mmw" channel id; on Android 8+ the notification only shows if that
	 * channel has been created.
	 */
	private void setupDownloadBar(){
		mNotifyManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(context, "com.qualaza.mmw");
		mBuilder.setContentTitle("Catalogue Updater")
				.setContentText("Downloading update")
				.setSmallIcon(R.drawable.ic_notification);
	}
	/**
	 * Shows an indeterminate progress bar, opens the connection and, only on a 200 response,
	 * streams the body into fileName in 1024-byte chunks. Returns the response code, or 0 when any
	 * IOException occurs.
	 */
	public int DownloadFromUrl(String DownloadUrl, String fileName) {
		mBuilder.setProgress(0,0,true);
		mNotifyManager.notify(notificationId, mBuilder.build());
		try {
			URL url = new URL(DownloadUrl); //create the new connection
			File file = new File(fileName);


			// createNewFile has no effect if the file already exists, so the file is present even
			// when the response is not 200.
			file.createNewFile();

			long startTime = System.currentTimeMillis();
			Log.d(TAG, "download begining");
			Log.d(TAG, "download url:" + url.getProtocol() + "://" + url.getAuthority() + url.getPath());
			Log.d(TAG, "downloaded file name:" + fileName);

			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.connect();//connect to page



			// getContentLength returns -1 when the server sends no length. The value is only
			// logged.
			int fileSize = urlConnection.getContentLength();
		 	Log.d(TAG,fileSize +" content length");



			if(urlConnection.getResponseCode() == 200) {
				InputStream inputStream = urlConnection.getInputStream(); //get the input stream
				// Opened without append, so any previous catalogue content in the file is
				// truncated and replaced.
				FileOutputStream fileOutStream = new FileOutputStream(file); //set destination
				long actualFileSize = 0;
				BufferedInputStream in = new BufferedInputStream(inputStream, 1024);




				byte[] buffer = new byte[1024];
				int bufferLength = 0; //used to store a temporary size of the buffer

				// read returns -1 at end of stream. A read may return fewer than 1024 bytes, so
				// only bufferLength bytes are written each time.
				while ((bufferLength = in.read(buffer, 0, buffer.length)) != -1) { //loop all of files

					fileOutStream.write(buffer, 0, bufferLength);
					actualFileSize += bufferLength;

					Log.d(TAG,actualFileSize+" actual");

				}
				fileOutStream.close(); //close the file
				long dif = System.currentTimeMillis() - startTime;
				// Integer division, so 2500 ms is logged as 2 sec.
				dif /= 1000;
				Log.d(TAG,"download ready in" + dif + " sec");
			} else {
				Log.d(TAG,"NONE 200 response!!");
			}
			// Returns the same code that was checked above, from the already completed response.
			return urlConnection.getResponseCode();
		} catch (IOException e) {
			Log.d("DownloadManager", "Error: " + e);
			// 0 is not an HTTP status, so callers can tell a connection or I/O failure from a
			// server reply.
			return 0;
		}
	}
}
