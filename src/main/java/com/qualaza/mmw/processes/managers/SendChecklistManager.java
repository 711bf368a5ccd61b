/*
 * Prepares checklists and dynamic lists for upload and queues them with their media. sendChecklist
 * stamps the job or form id and item identifiers onto the Checklist, fills a missing name and
 * serialises it to XML with the shared Persister. It passes the XML and a timestamp to
 * GlobalState.insertResQ, and queues media through UploadDataManager only when that call returns a
 * positive value. sendDynamiclist derives the list's failure flag, writes the list to an XML file
 * through XMLUtils and queues a randomly named copy as a file part, then optionally queues its
 * photos.
 */
package com.qualaza.mmw.processes.managers;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ControlMeasures;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Uploads checklists and dynamic lists for jobs and forms
 */
public final class SendChecklistManager {


	private static String TAG = SendChecklistManager.class.getSimpleName();
	/**
	 * One Persister instance serialises every checklist sent through sendChecklist.
	 */
	private static final Serializer serializer = new Persister();

	/**
	 * Serialises the checklist to XML and queues it, then queues its photos and videos plus the
	 * control-measure photos. Returns false if serialising or queueing the checklist fails.
	 */
	public static boolean sendChecklist(Checklist checklist, List<Photo> photoList,
										List<Video> videoList,
										String idType,
										String id,
										String sourceId,
										String jobItemId,
										String itemUuid,
										String assetId,
										Context context,
										WorkflowType workflowType,
										String checklistEndPoint,
										Enum workflowType2) {

		Map<String, String> mp1 = new HashMap<>();

		// Any idType other than exactly "job_id" is treated as a form, so the id goes into the
		// form_id field and onto the checklist's form id.
		if (idType.equals("job_id")) { //If regular job
			checklist.setJobId(id);
			mp1.put("job_id", id);
		} else { // If forms job
			checklist.setFormId(id);
			mp1.put("form_id", id);
		}

		Log.d("TESTING_ITEMS", "item id = " + jobItemId);

		// The job item id is set before the name fallback below, so that fallback depends on the
		// jobItemId argument.
		checklist.setJobItemId(jobItemId);
		checklist.setItemUuid(itemUuid);
		checklist.setAssetId(assetId);

		String es1 = null;
		GlobalState mGS = (GlobalState) context.getApplicationContext();
		String serverURL = DataModel.getInstance().getServerUrl();

		if (checklist.getFailure() == null) {
			checklist.setFailure(false);
		}

		// Name fallback: with jobItemId "17" and screen id "S3", the name becomes "S3". With a
		// screen id but no item id, it is the name of the workflow screen for that id. With no
		// screen id, or if the lookup gives null, it is "Unnamed Checklist". An existing name is
		// kept.
		if (checklist.getName() == null) {
			if (checklist.getScreenId() != null) {
				if (checklist.getJobItemId() != null) {
					checklist.setName(checklist.getScreenId());
				} else {
					checklist.setName(workflowType.getCurrentScreen(checklist.getScreenId()).getName());
				}
			}
			if (checklist.getName() == null) {
				checklist.setName("Unnamed Checklist");
			}
		}

		DataModel.getInstance().getUsername();
		// If serialisation fails nothing is queued and false is returned; the two checks below log
		// that case along with the checklist as JSON.
		try {
			StringWriter sw = new StringWriter();
			serializer.write(checklist, sw);
			es1 = sw.toString();

			Log.d("TESTING_ITEMS", "item checklist xml = " + es1);
			mp1.put("xmldata", es1);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			LoggingUtils.setExceptionLog(context, "", "checklist exception " + e.getMessage(), "SendChecklistManager sendChecklist", idType, id);
		}

		Gson gson = new Gson();
		if (es1 == null) {
			LoggingUtils.setExceptionLog(context, "", "checklist xml - null, " + gson.toJson(checklist), "SendChecklistManager" +
					" " + "sendChecklist", idType, id);
			return false;
		} else if (es1.equals("")) {
			LoggingUtils.setExceptionLog(context, "", "checklist xml - " + gson.toJson(checklist), "SendChecklistManager sendChecklist", idType, id);
		}

		Log.d(TAG, "Checklist sent - " + checklist.getName());
		// The timestamp uses day/month/two-digit year and 24-hour time with seconds.
		mp1.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));

		// Media are queued only when insertResQ returns a positive value; otherwise false is
		// returned and nothing else is queued. The order is checklist photos, then videos, then
		// control-measure photos.
		if (mGS.insertResQ(serverURL + checklistEndPoint, mp1, null, "", "", "", 0, true) > 0) {
			Log.d(TAG, "Set completed to true");
			if (photoList != null && photoList.size() != 0) {
				for (Photo photo : photoList) {
					Log.d(TAG, "Checklist photo");
					// Checklist photos carry the job's secondary-job flag, while control-measure
					// photos below always pass false; a workflow without a job passes false too.
					if (workflowType.getJob() != null && workflowType.getJob().getSecondaryJob()) {
						UploadDataManager.getInstance(context)
								.savePhotos(sourceId, workflowType2, id, idType, photo, workflowType.getJob()
										.getSecondaryJob());
					} else {
						UploadDataManager.getInstance(context)
								.savePhotos(sourceId, workflowType2, id, idType, photo, false);
					}
				}
			}
			if (videoList != null && videoList.size() != 0) {
				for (Video video : videoList) {
					Log.d(TAG, "Checklist video");
					UploadDataManager.getInstance(context)
							.saveVideos(sourceId, workflowType2, id, idType, video);
				}
			}
			// Control-measure photos are gathered from each question's hazard measures, skipping
			// any level that is null or empty.
			if (checklist.getChecklistQuestionArrayList() != null) {

				for (ChecklistQuestion customHazardQuestion : checklist.getChecklistQuestionArrayList()) {
					if (customHazardQuestion.getChecklistHazard() != null) {
						if (customHazardQuestion.getChecklistHazard().getMeasures() != null) {
							for (ControlMeasures controlMeasure : customHazardQuestion.getChecklistHazard()
									.getMeasures()) {
								if (controlMeasure.getPhotosList() != null && controlMeasure.getPhotosList()
										.size() != 0) {

									for (Photo photo : controlMeasure.getPhotosList()) {
										UploadDataManager.getInstance(context)
												.savePhotos(sourceId, workflowType2, id, idType, photo, false);
									}
								}
							}
						}
					}

				}
			}
			return true;
		} else {
			return false;
		}
	}

	public static boolean sendDynamiclist(DynamicList dynamicList, Context context, Boolean sendPhotos, WorkflowType
			workflowType, String sourceId, String idType, String id, Enum workflowTypeEnum) {

		// The list's failure flag is reset, then set to true by the first failing item, where the
		// loop stops; items from the failing one onward get no fallback name. For items [ok,
		// failed, unnamed], the flag is true and the third item keeps a null name.
		dynamicList.setFailure(false);
		for (Checklist checklist : dynamicList.getDynamicCheckListItems()) {
			if (checklist.getFailure()) {
				dynamicList.setFailure(true);
				break;
			}
			if (checklist.getName() == null) {
				if (checklist.getScreenId() != null) {
					if (checklist.getJobItemId() != null) {
						checklist.setName(checklist.getScreenId());
					} else {
						checklist.setName(workflowType.getCurrentScreen(checklist.getScreenId()).getName());
					}
				}
				if (checklist.getName() == null) {
					checklist.setName("Unnamed Checklist");
				}
			}
		}

		// No form fields are added to mp1, so the job or form id is carried only inside the XML
		// file part.
		Map<String, String> mp1 = new HashMap<>();

		if (idType.equals("job_id")) {
			dynamicList.setJobId(id);
		} else {
			dynamicList.setFormId(id);
		}

		// The report file is returned even if writing it failed. If copying it to a random file
		// throws IOException, the error is logged and the request is queued without an xmldata
		// part.
		File f = saveDynamicChecklistReport(dynamicList, id, workflowTypeEnum, context);
		Map files = new HashMap<>();
		try {
			files.put("xmldata", MMWFile.copyToRandomFile(context, f).getName());
		} catch (IOException e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}

		String endPoint = EndPoints.DYNAMIC_LIST.toString();

		// FORM workflows use the form dynamic list endpoint; every other enum value, including
		// null, uses the default.
		if (WorkflowNavigationActivity.WORKFLOWTYPE.FORM == workflowTypeEnum) {
			endPoint = EndPoints.FORM_DYNAMICLIST.toString();
		}

		GlobalState mGS = (GlobalState) context.getApplicationContext();
		if (mGS.insertResQ(DataModel.getInstance().getServerUrl() + endPoint, mp1, files, "", "", "", 0, true) > 0) {

			// sendPhotos must be non-null here because it is unboxed. Photos carry the job's
			// secondary-job flag only for JOB workflows that have a job; otherwise the flag is
			// false.
			if (sendPhotos && dynamicList.getPhotosList() != null && dynamicList.getPhotosList().size() !=
					0) {
				for (Photo photo : dynamicList.getPhotosList()) {
					boolean secondaryJob = false;
					if (WorkflowNavigationActivity.WORKFLOWTYPE.JOB == workflowTypeEnum) {
						if (workflowType.getJob() != null) {
							secondaryJob = workflowType.getJob().getSecondaryJob();
						}
					}
					UploadDataManager.getInstance(context)
							.savePhotos(sourceId, workflowTypeEnum, id, idType, photo, secondaryJob);
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the id field from the enum rather than from idType, then writes the list as XML to the
	 * file MMWFile gives for the id and the list's uuid. It logs any write failure under form_id
	 * or job_id before returning the file.
	 */
	private static File saveDynamicChecklistReport(DynamicList dynamicList, String id, Enum workflowTypeEnum, Context
			context) {

		if (workflowTypeEnum == WorkflowNavigationActivity.WORKFLOWTYPE.FORM) {
			dynamicList.setFormId(id);
		} else {
			dynamicList.setJobId(id);
		}

		File temporaryFile = MMWFile.getDynamiclistFile(context, id, dynamicList.getUuid());
		try {

			XMLUtils.writeXML(dynamicList, temporaryFile, context);

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			String type = (workflowTypeEnum == WorkflowNavigationActivity.WORKFLOWTYPE.FORM) ? "form_id" : "job_id";
			LoggingUtils.setExceptionLog(context, "saveDynamicChecklistReport", e.getMessage(), type, id);
		}

		return temporaryFile;
	}

	/**
	 * Reads the stream to its end and appends "\n" after every line, so "a\r\nb" becomes "a\nb\n";
	 * closing the reader also closes the stream.
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new
				InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		reader.close();
		return sb.toString();
	}

	/**
	 * Reads a whole file as text through convertStreamToString, using the platform default
	 * charset.
	 */
	public static String getStringFromFile(String filePath) throws Exception {
		File fl = new File(filePath);
		FileInputStream fin = new FileInputStream(fl);
		String ret = convertStreamToString(fin);
		//Make sure you close all streams.
		fin.close();
		return ret;
	}


}
