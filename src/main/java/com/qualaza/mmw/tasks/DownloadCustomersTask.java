/*
 * Downloads customer and customer contact data from the server as XML into a local file, then
 * hands the file to a converter that loads it into the SQLite database, all on a background thread
 * with a status notification. The constructor stores which updates to run and builds the
 * notification. doInBackground runs the customer download first and the contact download second;
 * each builds a versioned GET URL, fetches it through DownloadFromUrl and converts only on HTTP
 * 200. Both steps share one notification id and builder, and the final message reports success
 * only when every requested download returned true.
 */
package com.qualaza.mmw.tasks;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.queries.CustomerContactXmlToSqLiteConverter;
import com.qualaza.mmw.data.database.queries.CustomerXmlToSqLiteConverter;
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
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParserException;

public class DownloadCustomersTask extends AsyncTask<Object, String, Boolean> 
{
	private final Context context;
	/**
	 * One id is used for every notify call, so the progress, installing and final messages all
	 * replace a single notification; the same id is also handed to PushManager.
	 */
	int notificationId = 58223;
	private static final String TAG = "DlCustomersTask"; 
	private NotificationManager mNotifyManager;
	private NotificationCompat.Builder mBuilder;
	/**
	 * These are boxed flags that doInBackground unboxes, so passing null for either throws there.
	 */
	private final Boolean updateCustomers;
	private final Boolean updateContacts;
	
	public DownloadCustomersTask(Context context, Boolean updateCustomers, Boolean updateContacts) 
	{
		super();
		this.context = context;
		this.updateCustomers = updateCustomers;
		this.updateContacts = updateContacts;
		// Built here so that mBuilder and mNotifyManager exist before doInBackground or
		// DownloadFromUrl use them.
		setupDownloadBar();
	}
	
	@Override
	protected Boolean doInBackground(Object... params) 
	{
		LoggingUtils.setGeneralLogs(context, "GetStartupDataTask", "Download Customers");
		// A download that is not requested counts as successful, so with both flags false the task
		// still reports "Customer Update Complete".
		Boolean dlCustomersResult = true;
		Boolean dlContactsResult = true;
		
		// Customers run before contacts, and both write to the same file path, so the customer XML
		// is converted before the contact download replaces it.
		if (updateCustomers)
		{
			dlCustomersResult = this.downloadCustomers();
		}
		
		if (updateContacts)
		{
			dlContactsResult = this.downloadCustomerContacts();
		}
		
		Log.d(TAG, "downloadCustomers "+dlCustomersResult+" downloadCustomerContacts "+dlContactsResult);
		
			
		// Example: updateCustomers true with a 401 response gives dlCustomersResult false, so the
		// failure branch runs even if the contact download succeeded.
		if(dlCustomersResult && dlContactsResult )
		{
			mBuilder.setContentText("Customer Update Complete");
			// setProgress(0,0,false) removes the indeterminate bar that DownloadFromUrl started.
			mBuilder.setProgress(0,0,false);
			mNotifyManager.notify(notificationId, mBuilder.build());
			LoggingUtils.setGeneralLogs(context, "GetStartupDataTask", "Download Customers complete");
			PushManager pm = new PushManager(context , DataModel.getInstance().getServerUrl());
			pm.generlaInternalPushCancellation(notificationId);
			return true;
		}
		else
		{
			mBuilder.setContentTitle("Customer Update Failed");
			mBuilder.setContentText("Unexpected Error, Please try again later");
			mBuilder.setProgress(0,0,false);
			mNotifyManager.notify(notificationId, mBuilder.build());
			return false;
		}

	}
	
	 /**
	  * Fetches contacts newer than the stored CUSTOMER_CONTACT_VERSION and converts them; returns
	  * true only when the server answered 200 and the conversion threw nothing.
	  */
	 private Boolean downloadCustomerContacts ()
	 {
	     List<NameValuePair> nameValues = new LinkedList<NameValuePair>();
	     // Prefs returns 0 when no version has been saved, so a first run sends
	     // customer_contact_version=0.
	     Integer customerVer = Prefs.getInt("CUSTOMER_CONTACT_VERSION", 0);
		 String urlDownload;
	     int dlVal = 0;
	      DataModel dataModel = DataModel.getInstance();
	      String sid = dataModel.getSessionId();		// build name value pairs for the GET request's query string
	    	  nameValues.add(new BasicNameValuePair("session_id", sid));
	    	  nameValues.add(new BasicNameValuePair("customer_contact_version", Integer.toString(customerVer)));
	    	  // URLEncodedUtils percent-encodes the pairs in UTF-8 and joins them as key=value
	    	  // with '&', e.g. session_id=...&customer_contact_version=0 after the '?'.
	    	  urlDownload = DataModel.getInstance().getServerUrl()+EndPoints.GET_CUSTOMER_CONTACTS+"?"+URLEncodedUtils.format(nameValues, "utf-8");
	    	  Log.d(TAG,"URL I AM USING IS "+DataModel.getInstance().getServerUrl()+EndPoints.GET_CUSTOMER_CONTACTS);
	    	  // This is the same path downloadCustomers writes to, so the contact XML replaces
	    	  // whatever that file held.
	    	  String phah = MMWFile.getCustomersFile(context).getPath();
	    	  Log.d(TAG, "PATH I AM USING IS"+phah);
	    	  
	    	  // DownloadFromUrl returns the HTTP status, or 0 when it caught an IOException; the
	    	  // file is only rewritten on a 200.
	    	  dlVal = DownloadFromUrl(urlDownload, phah); 
		try 
		{
			if (dlVal == 200)
			{
	    		  mBuilder.setContentText("Installing customer contact update");
	    		  mNotifyManager.notify(notificationId, mBuilder.build());
	    		  Log.d(TAG, "about to convert xml file into sqLite database");
	    		  CustomerContactXmlToSqLiteConverter xmlToSql = new CustomerContactXmlToSqLiteConverter(context);
	    		  xmlToSql.convert(phah);
	    		  Log.d(TAG, "converted xml file into sqLite database - Jus' Like That");
			}
			else if (dlVal == 401)
			{
				// A 401 is only logged here, and the method still returns false below.
				Log.d("401", "session deemed invalid, kicking user to LoginActivity");
			}
		} 
		catch (XmlPullParserException e) 
		{
			// Any parse, I/O or other failure in the converter makes the method return false, so
			// doInBackground reports failure.
			Log.e(TAG, "err", e);
			return false;
		} 
		catch (IOException e) 
		{
			Log.e(TAG, "err", e);
			return false;
		}
		catch (Exception e) 
		{
			Log.e(TAG, "err", e);
			return false;
		}
		// Reached after a non-200 status or a successful conversion; both 0 and 401 give false.
		return dlVal == 200;
	}
	
	/**
	 * Same flow as downloadCustomerContacts, but it uses CUSTOMER_VERSION, the customer endpoint
	 * and CustomerXmlToSqLiteConverter, and it calls PushManager before converting.
	 */
	private Boolean downloadCustomers()
	{
	     List<NameValuePair> nameValues = new LinkedList<NameValuePair>();
	     Integer customerVer = Prefs.getInt("CUSTOMER_VERSION", 0);
		 String urlDownload;
	     int dlVal = 0;
	      DataModel dataModel = DataModel.getInstance();
	      String sid = dataModel.getSessionId();		// build name value pairs for the GET request's query string
	    	  nameValues.add(new BasicNameValuePair("session_id", sid));
	    	  nameValues.add(new BasicNameValuePair("customer_version", Integer.toString(customerVer)));
	    	  urlDownload = DataModel.getInstance().getServerUrl()+EndPoints.GET_CUSTOMERS+"?"+URLEncodedUtils.format(nameValues, "utf-8");
	    	  Log.d(TAG,"URL I AM USING IS "+DataModel.getInstance().getServerUrl()+EndPoints.GET_CUSTOMERS);
	    	  String phah = MMWFile.getCustomersFile(context).getPath();
	    	  Log.d(TAG, "PATH I AM USING IS"+phah);
	    	  
	    	  dlVal = DownloadFromUrl(urlDownload, phah); 
		try 
		{
			if (dlVal == 200)
			{
	    		  mBuilder.setContentText("Installing customer update");
	    		  mNotifyManager.notify(notificationId, mBuilder.build());
	    		  Log.d(TAG, "about to convert xml file into sqLite database");
	    		  // This call comes before the conversion, so it runs even if convert then throws.
	    		  PushManager pm = new PushManager(context,DataModel.getInstance().getServerUrl());
	    		  pm.generlaInternalPushCancellation(notificationId);
	    		  CustomerXmlToSqLiteConverter xmlToSql = new CustomerXmlToSqLiteConverter(context);
	    		  xmlToSql.convert(phah);
	    		  Log.d(TAG, "converted xml file into sqLite database - Jus' Like That");

			}
			else if (dlVal == 401)
			{
				Log.d("401", "session deemed invalid, kicking user to LoginActivity");
			}
		} 
		catch (XmlPullParserException e) 
		{
			Log.e(getClass().toString(), "", e);
			return false;
		} 
		catch (IOException e) 
		{
			Log.e(getClass().toString(), "", e);
			return false;
		}
		catch (Exception e) 
		{
			Log.e(getClass().toString(), "", e);
			return false;
		}
		return dlVal == 200;
	}
	 
	@Override
	protected void onPostExecute(Boolean result) 
	{
		super.onPostExecute(result);
		
	}
	
	@Override
	protected void onProgressUpdate(String... values) 
	{
		super.onProgressUpdate(values);
	}
	
	/**
	 * Uses the channel id "com.qualaza.mmw"; the builder made here is shared by every later notify
	 * call.
	 */
	private void setupDownloadBar()
	{
		mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(context, "com.qualaza.mmw")
		        .setContentTitle("Customer Database Updater")
		        .setContentText("Downloading update")
		        .setSmallIcon(R.drawable.ic_notification);
		
	}
	
	 /**
	  * Streams the response body of DownloadUrl into fileName and returns the HTTP status code; it
	  * blocks, so it runs on the background thread.
	  */
	 public int DownloadFromUrl(String DownloadUrl, String fileName) 
	 {
	     // With max 0, progress 0 and indeterminate true, the bar just animates, since the content
	     // length is only logged.
	     mBuilder.setProgress(0, 0, true);
		 mNotifyManager.notify(notificationId, mBuilder.build());
	     try 
	     {
	         int BUFFER_SIZE = 1024;
	         URL url = new URL(DownloadUrl);
	         File file = new File(fileName);
	         // createNewFile only creates the file if it is missing; the FileOutputStream below
	         // truncates it, and only on a 200 response.
	         file.createNewFile();
	         long startTime = System.currentTimeMillis();
	         Log.d(TAG, "download begining");
	         Log.d(TAG, "download url:" + url.getHost() + url.getPath());
	         Log.d(TAG, "downloaded file name:" + fileName);
	         URLConnection ucon = (HttpURLConnection) url.openConnection();
	          HttpURLConnection httpConn = (HttpURLConnection) ucon;
	         // url.openConnection() returns a URLConnection that represents a connection to the object that the
	          // URL references. The connection can be used for input and output, and the HTTPURLConnection is a subclass
	          // of the URLConnection class.
	          
	           httpConn.connect(); // Opens a communications connection to the object referenced by the URL, if such a connection has not ever been established.
	          Log.d(TAG, httpConn.getContentLength() + " content length");
	          if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK)
	          {
	        	  InputStream is = httpConn.getInputStream();
		          FileOutputStream fos = new FileOutputStream(file);
		          BufferedInputStream bis = new BufferedInputStream(is, BUFFER_SIZE);
		          byte[] buffer = new byte[BUFFER_SIZE];
		          int len1 = 0;
		          // read returns up to 1024 bytes, or -1 at the end; writing just len1 bytes keeps
		          // a short read from copying leftover buffer bytes.
		          while ((len1 = bis.read(buffer, 0, BUFFER_SIZE)) != -1) 
		          {
		        	  fos.write(buffer, 0, len1);
		          }
		          fos.close();
		          long elapsedMili = System.currentTimeMillis() - startTime;
		          // Integer division, so 2500 ms logs as 2 sec.
		          long elapsed = elapsedMili/1000;
		          Log.d(TAG, "download ready in" + elapsed + " sec");
	          }
	          else
	          {
	        	  // A non-200 body is not read, and the file keeps its earlier contents.
	        	  Log.d(TAG, "NONE 200 response!!");
	          }
	          return httpConn.getResponseCode();
	     }
	     catch (IOException e) 
	     {
	         Log.d("DownloadManager", "Error: " + e);
	          // 0 is not an HTTP status, so callers that test for 200 treat it as a failed
	          // download.
	          return 0;
	       }
	   }
}
