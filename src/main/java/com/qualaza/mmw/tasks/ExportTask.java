/*
 * Downloads a finished export file from its URL into the Downloads directory and reports the
 * outcome to an AsyncTaskCompleteListener as a TaskResult. When there is no URL, or the download
 * fails, it queues a job or form export request keyed on the stored id instead. The result is true
 * only when a file came back from the download manager.
 */
package com.qualaza.mmw.tasks;

import android.content.Context;
import android.os.Environment;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.Setup;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.processes.listeners.DownloadsListener;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.LoggingUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ExportTask
{	
	private AsyncTaskCompleteListener mCallback;
	private Context mContext;
	private String mExportUrl;
	private String mExportType;
	private String mId;
	private String mUUID;
	private String mFilepath;
	
	public ExportTask(Context context, String exportUrl, String filepath, String id, String uuid, String exportType, AsyncTaskCompleteListener<TaskResult> taskCallback)
	{
		mContext = context;
		mCallback = taskCallback;
		mExportType = exportType;
		mExportUrl = exportUrl;
		mFilepath = filepath;
		mUUID = uuid;
		mId = id;
	}
	
	public void downloadExport()
	{
		LoggingUtils.setGeneralLogs(mContext, "DownloadFleManager", "Started ExportTask");
		
		// Despite its name this holds the export URL; mFilepath is the local file name given to
		// the download manager.
		String filepath = mExportUrl; 
		if(filepath != null)
		{
			// Prepend the amazon url if it is not already present
			if(!filepath.contains("s3-eu-west-1.amazonaws.com"))
			{
				// Example: a relative path such as exports/a.pdf becomes Setup.getAWSUrl() +
				// "exports/a.pdf", while a URL that already contains the S3 host is used
				// unchanged.
				filepath = Setup.getAWSUrl() + filepath;
			}
			
			// Both callbacks go through pdfPriority, which queues an export request when the file
			// is null.
			DownloadsListener downloadsListener = new DownloadsListener()
			{
				@Override
				public void returnCompletedDownload(File downloadedFile)
				{
					TaskResult taskResult = pdfPriority(downloadedFile);
					mCallback.onTaskComplete(taskResult);
				}

				@Override
				public void downloadFailed()
				{
					TaskResult taskResult = pdfPriority(null);
					mCallback.onTaskComplete(taskResult);
				}
			};
			
			try
			{
				DownloadFileManager downloadFileManager = new DownloadFileManager();
				URL url = new URL(filepath);
				// DIRECTORY_DOWNLOADS is the name of the standard downloads folder, passed here as
				// the sub path.
				String subPath = Environment.DIRECTORY_DOWNLOADS.toString();
				downloadFileManager.downloadFile(url, subPath, mFilepath, downloadsListener);
			}
			catch(MalformedURLException e)
			{
				// A URL that cannot be parsed is handled the same way as a failed download.
				TaskResult result = pdfPriority(null);
				mCallback.onTaskComplete(result);
			}
		}
		else
		{
			// With no URL, only these export types queue a request; any other type just gets a
			// false result.
			if(mExportType.equals("jobs_completed"))
			{
				setJobExportPriority();
			}
			else if( mExportType.contains("vehicle_check_completed") ||
					 mExportType.contains("check_completed") ||
					 mExportType.contains("forms_completed") )
			{
				setFormExportPriority();
			}
			
			TaskResult taskResult = new TaskResult();
			taskResult.setResult(false);
			mCallback.onTaskComplete(taskResult);
		}
	}
	
	/**
	 * Turns a download outcome into a TaskResult; on a null file it queues a job export for
	 * "jobs_completed" and a form export for every other type.
	 */
	private TaskResult pdfPriority(File downloadedFile)
	{
		boolean downloaded = false;
		if(downloadedFile != null)
		{
			downloaded = true;
		}
		
		LoggingUtils.setGeneralLogs(mContext, "DownloadFleManager", "downloadedFile - "+downloaded);
		
		if(!downloaded)
		{
			if(mExportType.equals("jobs_completed"))
			{
				setJobExportPriority();
			}
			else
			{
				setFormExportPriority();
			}
		}
		
		TaskResult taskResult = new TaskResult();
		taskResult.setResult(downloaded);
		return taskResult;
	}
	
	public void setJobExportPriority()
	{
		Map<String, String> params = new HashMap<String,String>();
		
		// The queue is checked first, so a job id that is already waiting is not added twice.
		ResqAdaptor resQAdaptor = new ResqAdaptor(mContext);
		resQAdaptor.open();

		if(!resQAdaptor.hasJobId(mId))
		{
			params.put("job_id",  mId);

			// Queues a request to the job export endpoint with job_id as its only parameter; the
			// other arguments are fixed values.
			DataModel.getInstance().getGlobalState(mContext)
					.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.JOB_EXPORT, params, null, "","" ,"" ,0,true);
		}
	}
	
	public void setFormExportPriority()
	{
		Map<String, String> params = new HashMap<String,String>();

		ResqAdaptor resQAdaptor = new ResqAdaptor(mContext);
		resQAdaptor.open();

		// Same duplicate check, by form id; the queued request carries both form_id and form_uuid.
		if(!resQAdaptor.hasFormId(mId))
		{
		    params.put("form_id",  mId);
	        params.put("form_uuid", mUUID);
	      
	        DataModel.getInstance().getGlobalState(mContext)
	        		.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.FORM_EXPORT, params, null, "","","" ,0,true);
		}
	}
}
