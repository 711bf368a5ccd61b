/*
 * Lets the user pick several stored jobs and unassign them in one server call. onCreate loads the
 * stored workflows and, when FORCE_JOB_COMPLETION_CHECK is set, keeps only those whose timeslot
 * has passed. refreshWorkflowsList then keeps only jobs in an early status and shows them. Each
 * tap toggles a job in two parallel lists, jobsToUnassignMap and workflowsToUnassign, which must
 * stay in step. The continue button marks and logs each selected job; unassignJobsTask then writes
 * the jobs to XML and posts it with the session id. On HTTP 200 it deletes them locally, lowers
 * JOB_COUNT and closes with a result code for the caller.
 */
package com.qualaza.mmw.ui.menu.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.UnassignJobs;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.adapter.job.WorkflowListAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BulkUnassignJobsActivity extends MMWActivity {

	private static final String TAG = "BulkFailJobsActivity";

	private ListView workflowList;
	private ArrayAdapter<WorkflowType> workflowListAdapter;
	/**
	 * Holds the job ids of the selected rows and is used for the membership test on each tap. It
	 * is kept in step with workflowsToUnassign, which holds the matching WorkflowType objects that
	 * are sent and later deleted.
	 */
	private ArrayList<String> jobsToUnassignMap = new ArrayList<>();
	private ArrayList<WorkflowType> workflowsToUnassign = new ArrayList<>();
	/**
	 * Loaded in onCreate. refreshWorkflowsList removes entries from this same list in place, so it
	 * ends up holding only the jobs shown.
	 */
	ArrayList<WorkflowType> workflows = new ArrayList<>();
	/**
	 * Set from the launching intent. It decides which result code a successful unassign returns.
	 */
	private Boolean inSignOutWorkflow = false;
	private DatabaseConnector database;
	private GlobalState state;

	@Override
	protected void setupUI() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentView(R.layout.activity_bulk_unassign_jobs);

		state = (GlobalState) getApplicationContext();
		database = state.getDatabaseConnector();

		workflows = WorkflowUtils.getWorksflowsForType(database, this, "WORKFLOW", this);
		
		// If force job completion is set then only display jobs that have expired.
		if (Prefs.getBoolean("FORCE_JOB_COMPLETION_CHECK", false)) {
			// A job is kept only if its timeslot is strictly before now, so a timeslot equal to
			// the current instant is dropped. getTimeslotFormatted must return a non-null Date
			// here or the loop throws.
			ArrayList<WorkflowType> tempList = new ArrayList<>();
			Date currentDatetime = new Date();

			for (WorkflowType workflow : workflows) {
				Date jobTimeSlot = workflow.getJob().getTimeslotFormatted();

				if (jobTimeSlot.before(currentDatetime)) {
					tempList.add(workflow);
				}
			}

			workflows = tempList;
		}

		// Without the extra, inSignOutWorkflow stays false and a successful unassign returns
		// MMWCommon.INTENT_CODE_JOB.
		if (getIntent().hasExtra("inSignOutWorkflow")) {
			inSignOutWorkflow = getIntent().getBooleanExtra("inSignOutWorkflow", false);
		}

		refreshWorkflowsList(workflows);

		FontAwesomeButton unassignJobs = (FontAwesomeButton) findViewById(R.id.jobUnassignContinue);
		unassignJobs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each selected job's status is set and its activity log is submitted before the
				// network call, so both happen even if the server later rejects the request.
				if (!workflowsToUnassign.isEmpty()) {

					for (WorkflowType workflow : workflowsToUnassign) {

						workflow.setStatus(ActivitiesEnum.JOB_UNASSIGNED.toString());

						submitActivityLog("job_id", ActivitiesEnum.JOB_UNASSIGNED.toString(),
								workflow.getJob().getJobId());
					}

					// The task reads workflowsToUnassign on a background thread for both the XML
					// and the local deletion.
					new unassignJobsTask().execute();
				} else {
					alertNoJobsSelected();
				}
			}
		});
	}

	/**
	 * The first tap on a job adds its id and its workflow and shows the selected background. A
	 * second tap removes both and restores the normal background. Membership is judged by job id,
	 * while removal from workflowsToUnassign uses the workflow object the adapter returns for that
	 * position.
	 */
	private AdapterView.OnItemClickListener workflowClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.d(TAG, "job list item clicked");

			WorkflowType workflow = workflowListAdapter.getItem(position);

			if (!jobsToUnassignMap.contains(workflow.getJob().getJobId())) {
				jobsToUnassignMap.add(workflow.getJob().getJobId());
				workflowsToUnassign.add(workflow);

				workflow.setJobSelectedToFail(true);
				view.findViewById(R.id.job_item_container)
						.setBackgroundDrawable(getResources().getDrawable(R.drawable.job_box_selected));
			} else {
				jobsToUnassignMap.remove(workflow.getJob().getJobId());
				workflowsToUnassign.remove(workflow);

				workflow.setJobSelectedToFail(false);
				view.findViewById(R.id.job_item_container)
						.setBackgroundDrawable(getResources().getDrawable(R.drawable.job_box));
			}
		}
	};

	/**
	 * Clears the old adapter, filters jobList in place by status, and builds a fresh
	 * WorkflowListAdapter on it, attaching the list and click listener again on each call. Because
	 * the filter uses iter.remove, the caller's list changes too. For example, jobs with statuses
	 * NEW, JOB_STARTED and any other status leave only the first two.
	 */
	protected void refreshWorkflowsList(ArrayList<WorkflowType> jobList) {
		if (workflowListAdapter != null)
			workflowListAdapter.clear();

		// Remove any jobs that are not 'NEW', 'JOB_VIEWED', 'JOB_STARTED' or
		// 'JOB_ARRIVED'.
		Iterator<WorkflowType> iter = jobList.iterator();
		while (iter.hasNext()) {
			WorkflowType workflow = iter.next();
			if (!workflow.getJob().getStatus().equals(JobStatusEnum.NEW.toString())
					&& !workflow.getJob().getStatus().equals(JobStatusEnum.JOB_VIEWED.toString())
					&& !workflow.getJob().getStatus().equals(JobStatusEnum.JOB_STARTED.toString())
					&& !workflow.getJob().getStatus().equals(JobStatusEnum.JOB_ARRIVED.toString()))
				iter.remove();
		}

		workflowListAdapter = new WorkflowListAdapter(BulkUnassignJobsActivity.this, R.layout.job_item, jobList, true,
				false, "WORKFLOW", BulkUnassignJobsActivity.this, DataModel.getInstance().getDatabase());

		workflowList = (ListView) findViewById(R.id.listJobs);
		workflowList.setAdapter(workflowListAdapter);
		workflowList.setOnItemClickListener(workflowClickListener);

		workflowListAdapter.notifyDataSetChanged();
	}

	/**
	 * Serialises the chosen workflows through UnassignJobs into a File named unassignjobs.xml. If
	 * the write fails, the error is logged and the same File is still returned, so the caller goes
	 * on to post whatever that path then holds.
	 */
	private File buildXmlFile(List<WorkflowType> unassignedJobs) {
		UnassignJobs unassignObj = new UnassignJobs(unassignedJobs);
		File outputFile = new File("unassignjobs.xml");

		// Write XML to file.
		try {
			XMLUtils.writeXML(unassignObj, outputFile, this);
		} catch (Exception e) {
			Log.e("bulk unassign", "Exception caught unassigning workflows:" + e);
			LoggingUtils.setExceptionLog(this, "saveUnassignedJobFile", e.getMessage(), null, null);
		}

		return outputFile;
	}

	@Override
	protected void onActivityResult(int originatingIntent, int resultCode, Intent data) {
		// This screen passes the code back and closes only when both the request code and the
		// result code equal INTENT_CODE_JOB. Any other result goes to the superclass.
		if (resultCode == MMWCommon.INTENT_CODE_JOB && originatingIntent == MMWCommon.INTENT_CODE_JOB) {
			setResult(MMWCommon.INTENT_CODE_JOB);
			finish();
		} else {
			super.onActivityResult(originatingIntent, resultCode, data);
		}
	}

	/**
	 * The OK button has no action of its own and only dismisses the dialog.
	 */
	private void alertNoJobsSelected() {
		AlertDialog alert = new AlertDialog.Builder(BulkUnassignJobsActivity.this).create();

		alert.setMessage(getString(R.string.message_no_jobs_selected_to_unassign));
		alert.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alert.show();
	}

	/**
	 * Runs the post and the local cleanup off the UI thread. doInBackground returns true on every
	 * path and onPostExecute ignores it, so the outcome shows only through finish() or the error
	 * dialog.
	 */
	private class unassignJobsTask extends AsyncTask<Object, String, Boolean> {

		@Override
		protected Boolean doInBackground(Object... arg0) {
			try {
				String serverUrl = DataModel.getInstance().getServerUrl();
				String sessionId = DataModel.getInstance().getSessionId();

				File xmlFile = buildXmlFile(workflowsToUnassign);

				// Setup request
				Map<String, String> params = new HashMap<String, String>();
				Map<String, String> files = new HashMap<String, String>();
				// The XML is copied through MMWFile.copyToRandomFile, and only the copy's name
				// goes into the files map under xmldata. The form also carries session_id and
				// sign_out=true.
				files.put("xmldata", MMWFile.copyToRandomFile(getBaseContext(), xmlFile).getName());
				params.put("session_id", sessionId);
				params.put("sign_out", "true");

				// Post the XML file to the unassign endpoint.
				HttpReturn httpReturn = Post.execute(getBaseContext(), serverUrl + EndPoints.UNASSIGN_JOBS, params,
						files);

				int responseCode = httpReturn.getResponse().getStatusLine().getStatusCode();

				// The connection manager is shut down right after the status code is read and
				// before either branch, so nothing below uses the response body.
				httpReturn.getClient().getConnectionManager().shutdown();

				// Local deletion happens only on 200. Any other code, 401 included, leaves the
				// jobs stored and the screen open with an error message.
				if (responseCode == 200) {
					// If server called successfully.

					// Delete the unassigned workflows locally.
					int workflowsDeleted = 0;
					// One is counted per deletion call and deleteWorkflow's outcome is not
					// checked, so the count equals the number of selected jobs. For example,
					// JOB_COUNT 7 with 3 jobs selected becomes 4.
					for (WorkflowType workflow : workflowsToUnassign) {
						WorkflowUtils.deleteWorkflow(workflow.getJob().getJobId(), database);
						workflowsDeleted++;
					}

					// Update JOB_COUNT
					Integer jobCount = Prefs.getInt("JOB_COUNT", 0);
					jobCount -= workflowsDeleted;
					Prefs.putInt("JOB_COUNT", jobCount);

					// Callers that passed inSignOutWorkflow get 2040 back as it stands, and all
					// others get INTENT_CODE_JOB.
					if (inSignOutWorkflow) {
						setResult(2040);
					} else {
						setResult(MMWCommon.INTENT_CODE_JOB);
					}

					// Clear the current workflow.
					state.setCurrentWorkflow(null);

					finish();

				} else {
					if (responseCode == 401) {
						Log.e(getClass().toString(), "401 while trying to unassign jobs");
					}

					// This method runs on a background thread, so the error alert is posted
					// through runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtils.alertErrorDialog(getString(R.string.alert_resq_error_title),
									getString(R.string.alert_resq_error_message), BulkUnassignJobsActivity.this);
						}
					});
				}

			} catch (Exception e) {
				// An exception from building, copying or posting the file ends here with the same
				// error dialog, before any local deletion.
				Log.d("bulk unassign", "Exception caught unassigning workflows:" + e);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtils.alertErrorDialog(getString(R.string.alert_resq_error_title),
								getString(R.string.alert_resq_error_message), BulkUnassignJobsActivity.this);
					}
				});
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}

}
