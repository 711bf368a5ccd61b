/*
 * Fetches project data from the server with GET requests and stores it locally. Project items go
 * onto a job's workflow record, while project names and attachment folders replace the rows in
 * their Room tables. Each method sends the current session id from DataModel to mServerUrl plus an
 * endpoint, and stores data only on HTTP 200 with a body other than its exact empty-array JSON.
 * Exceptions are caught and printed, so callers learn the outcome only from the boolean return and
 * from the optional DownloadListener, which receives the same value.
 */
package com.qualaza.mmw.processes.managers;

import android.content.Context;
import android.util.Log;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.ui.listeners.workflow.DownloadListener;
import com.qualaza.mmw.utils.DataManipulationUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

public class ProjectManager {

	private Context mContext;
	private GlobalState mGS;
	private final String TAG = PushManager.class.getSimpleName();
	/**
	 * Base address that every endpoint constant is appended to; it is fixed at construction and
	 * shared by all three downloads.
	 */
	private String mServerUrl;

	public ProjectManager(Context context, String serverUrl) {
		this.mContext = context;
		this.mServerUrl = serverUrl;
		// The application context must be a GlobalState, otherwise this cast throws
		// ClassCastException and the manager cannot be built.
		mGS = (GlobalState) context.getApplicationContext();
	}

	/**
	 * Downloads the project items for a job and stores them on its workflow.
	 *
	 * @return true if project has items
	 */
	public boolean downloadProjectItems(String jobId, String projectId, String sourceId, DownloadListener
			listener) {
		LoggingUtils.setGeneralLogs(mContext, "JobsListDownload", "Download project items");
		boolean success = false;

		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("session_id", DataModel.getInstance().getSessionId());
			params.put("project_id", projectId);
			params.put("job_id", jobId);
			// The request carries the session id plus the project and job ids; the session id is
			// read from DataModel at call time rather than kept in a field.
			HttpResponse response = Get.perform(mServerUrl + EndPoints.GET_PROJECT_ITEMS, params);
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseData = Get.httpResponseBody(response);
				// This is an exact string match: only the body {"project_items":[]} counts as
				// empty, and in that case nothing is stored and success stays false.
				if (!responseData.equals("{\"project_items\":[]}")) {
					List projectItems = (List) DataManipulationUtils.parseJsonToListProjectItem("project_items", responseData);
					// The items are attached to the stored workflow for jobId and written back
					// with sourceId and the current username. Any exception while reading or
					// saving the workflow is caught below and leaves success false.
					WorkflowType workflow = WorkflowUtils.getWorkflowById(jobId, mContext, DataModel.getInstance().getDatabase());
					workflow.setProjectItems((ArrayList) projectItems);
					WorkflowUtils.insertWorkflow(workflow, DataModel.getInstance().getDatabase(), sourceId, DataModel
							.getInstance()
							.getUsername());
					success = true;
				}
				// Logged for every 200 response, including the empty-list case.
				LoggingUtils.setGeneralLogs(mContext, "JobsListDownload", "Download project items complete");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The listener is notified on every path, including after a caught exception, with the
		// same value that is returned.
		if (listener != null) {
			listener.downloadComplete(success);
		}
		return success;
	}

	public boolean downloadProjectNames(DownloadListener listener) {
		LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download Project Names");
		boolean success = false;

		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("session_id", DataModel.getInstance().getSessionId());
			HttpResponse response = Get.perform(mServerUrl + EndPoints.GET_PROJECT_NAMES, params);
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseData = Get.httpResponseBody(response);
				// An exact {"projects":[]} body leaves the stored projects untouched and returns
				// false.
				if (!responseData.equals("{\"projects\":[]}")) {
					List projects = (List) DataManipulationUtils.parseJsonToListProject("projects", responseData);
					// Existing rows are deleted before the new list is inserted, so the table then
					// holds only the latest download.
					DataModel.getInstance().getRoomDb().ProjectDao().deleteAll();
					DataModel.getInstance().getRoomDb().ProjectDao().insertProjects(projects);
					success = true;
				}
				LoggingUtils.setGeneralLogs(mContext, "JobsListDownload", "Download project items complete");
			}
		} catch (ClientProtocolException e) {
			Log.d("£$£$", String.valueOf(e.getMessage()));
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("£$£$", String.valueOf(e.getMessage()));
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("£$£$", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		if (listener != null) {
			listener.downloadComplete(success);
		}
		return success;
	}

	public  boolean downloadProjectAttachmentFolders(DownloadListener listener){
		LoggingUtils.setGeneralLogs(mContext, "JobsListDownload", "Download project items");
		boolean success = false;

		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("session_id", DataModel.getInstance().getSessionId());
			HttpResponse response = Get.perform(mServerUrl + EndPoints.GET_PROJECT_ATTACHMENT_FOLDERS, params);
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseData = Get.httpResponseBody(response);
				// Follows the same pattern as project names: an exact empty-array body keeps the
				// stored folders, otherwise the table is cleared and refilled.
				if (!responseData.equals("{\"project_attachment_folder\":[]}")) {
					List projects = (List) DataManipulationUtils
							.parseJsonToListProjectAttachmentFolder("project_attachment_folder", responseData);
					DataModel.getInstance().getRoomDb().ProjectAttachmentFolderDao().deleteAll();
					DataModel.getInstance().getRoomDb().ProjectAttachmentFolderDao().insertProjectAttachmentFolders
							(projects);
					success = true;
				}
				LoggingUtils.setGeneralLogs(mContext, "ProjectAttachmentFolders", "Download project attachment " +
						"folders complete");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (listener != null) {
			listener.downloadComplete(success);
		}
		return success;
	}
}
