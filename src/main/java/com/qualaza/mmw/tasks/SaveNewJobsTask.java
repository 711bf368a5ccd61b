package com.qualaza.mmw.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.processes.managers.WorkflowManager;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.SaveJobsResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.GetWorkflowTemplateUpdates;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * This task takes an ArrayList of new job objects, then looks for an existing workflow in the local database and creates new workflows if none exist
 * (or if the existing one is a FUTURE_JOB_IN_HOLDING). The workflows are added to the database under the given workflow type.
 **/
public class SaveNewJobsTask extends AsyncTask<Object, String, SaveJobsResult> {
	/**
	 * The template cache lives for one run of this task only, so each execution starts with an
	 * empty cache and looks templates up in the database again.
	 */
	private static final String TAG = "SaveNewJobsTask";
	private final ArrayList<Job> jobs;
	private final ArrayList<String> exceptions = new ArrayList<String>();
	private final String workflowType;
	private final Activity context;
	private final AsyncTaskCompleteListener<TaskResult> callback;
	private final ProgressBar topProgressBar;
	private WorkflowTemplateAdaptor workflowTemplateAdaptor;
	private HashMap<String, WorkflowTemplateJson> workflowTemplateJsonCache = new HashMap<String, WorkflowTemplateJson>();
	private boolean needsTemplateUpdate = false;
	private final String mobileUserId;

	public SaveNewJobsTask(Activity activity, String workflowType, AsyncTaskCompleteListener<TaskResult> callback, 
							ProgressBar topProgressBar, ArrayList<Job> jobs){
		this.context = activity;
		this.callback = callback;
		this.topProgressBar = topProgressBar;
		this.workflowType = workflowType;
		this.jobs = jobs;
		// A null activity leaves the user id null; onPreExecute then opens no adaptor, and
		// doInBackground returns null without saving anything.
		if (activity != null){
			this.mobileUserId = DataModel.getInstance().getUsername();
		}else{
			this.mobileUserId  = null;
		}
	}
	
	@Override
	protected void onPreExecute(){
		// The adaptor is opened on the UI thread before doInBackground uses it, and it is closed
		// again in onPostExecute.
		if (context != null){
			workflowTemplateAdaptor = new WorkflowTemplateAdaptor(context, mobileUserId);
			workflowTemplateAdaptor.open();
		}
		
	}

	@Override
	protected SaveJobsResult doInBackground(Object... params) {
		// This is a set, so a job alert shared by several new jobs is reported only once.
		Set<String> alertToPlay = new HashSet<String>();
		if (context != null){
			//Add the jobs to the database as workflows
			DatabaseConnector db = ((GlobalState) context.getApplication()).getDatabaseConnector();
			int jobsDownloaded = 0;
			//When today's jobs are unlocked, clear the unlocked workflows before saving
			if ((Prefs.getBoolean("UNLOCK_TODAY_JOBS", false) || Prefs.getBoolean("JOBS_ALWAYS_UNLOCKED", false)) &&
					workflowType.equals("WORKFLOW")){
				WorkflowUtils.deleteWorkflowUnlockToday(db, context);
			}
			for (Job job : jobs){
				try{					
					//Check if a workflow with the current job id already exists
					String existingType = WorkflowUtils.getWorkflowType(job.getJobId(), db);
					// A job that already has a workflow is skipped unless that workflow is only a
					// held future job, which this run replaces.
					if (existingType == null || existingType.equals("FUTURE_JOB_IN_HOLDING")){
						Boolean workflowTemplateByTemplateId = false;
						/* - - - - - - - - - - - - - - - - - - - - - - -
						 * Work out the workflow for this job below
						 * - - - - - - - - - - - - - - - - - - - - - - -
						 */	
			
						//Check the cache for an existing template before fetching the template from the DB 
						WorkflowTemplateJson template = null;
						String templateName = getWorkflowTemplateName(job);
						Log.d(TAG, "Template Name is" + templateName);
						// Repair, PODC and Gas Safe jobs are looked up by template name; every
						// other job uses its job type as the template server id.
						if (templateName == null) {
							//No named template, so the job type is used as the template server id
							templateName = job.getJobType();

							Log.d(TAG, "job type is" + job.getJobType());

							workflowTemplateByTemplateId = true;
						}

						// Secondary jobs bypass the cache and always load the template by the
						// numeric secondary workflow id. A non-numeric id throws here, and the job
						// is recorded as a decoding error.
						if(job.getSecondaryJob() == true){
							Log.d(TAG , "secondary job - " +Integer.parseInt(job.getSecondaryWorkflowId()));
							template = workflowTemplateAdaptor.getWorkflowTemplateJsonById(Integer.parseInt(job.getSecondaryWorkflowId()) , false);
						}else if (workflowTemplateJsonCache.containsKey(templateName)){
							template = workflowTemplateJsonCache.get(templateName);
						}else{
							if(workflowTemplateByTemplateId == true){
								template = getWorkflowTemplateById(templateName);
							}else{
								template = getWorkflowTemplate(templateName);
							}
							//Add template to cache to limit repeat db calls
							if (template != null){
								workflowTemplateJsonCache.put(templateName, template);
							}					
						}
						if (template != null){
							//Determine which workflow to use from the template and create a new workflow with it
							WorkflowType workflow = WorkflowManager.getWorkflowWithTemplateForJob(this.context, job, template);
							Log.d("SaveNewJobsTask", "workflowType" + workflowType);
							//Insert the workflow into the db
							if(existingType == null || existingType.equals("FUTURE_JOB_IN_HOLDING")){
								WorkflowUtils.insertWorkflow(workflow, db, workflowType, DataModel.getInstance().getUsername());
								alertToPlay.add(workflow.getWorkflowAttribute("alert"));
								jobsDownloaded ++;
							}
						}else{
							//The job does not match a template, this means template needs to be updated
							exceptions.add("Template error with job " + job.getJobNumber() + "\n");
							needsTemplateUpdate = true;

						}
					}
				}catch (Exception e){
					String jobNumber;
					if (job != null){
						jobNumber = job.getJobNumber();
					}else{
						jobNumber = "Job was null";
					}
					Log.e(TAG, "Exception saving jobs to database, job id: " + jobNumber);
					//Add any job that was not downloaded to the exceptions list so it can be shown in the AlertDialog
					exceptions.add("Decoding error (ref:" + jobNumber + ")\n");	
					LoggingUtils.setExceptionLog(context, "", e.getMessage(), "/Saving job" , null, null);
				}
			}			
			//Refresh templates once if a job failed to find a suitable template
			if(needsTemplateUpdate){
				// Creating GetWorkflowTemplateUpdates is what starts the downloads. The first
				// one-second sleep gives its counter time to rise above zero before the polling
				// begins. This blocks the background thread until the counter reaches zero, and
				// jobs that failed are not retried in this run.
				try {
					GetWorkflowTemplateUpdates templateUpdates = new GetWorkflowTemplateUpdates(context);
					//Wait a second, then hold up execution until all template downloads are done
					Thread.sleep(1000);
					while(templateUpdates.getTemplateDownloadCounter() > 0){
						Log.d(TAG, "Waiting..  "+ templateUpdates.getTemplateDownloadCounter());
						
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			SaveJobsResult saveJobsResult = new SaveJobsResult();
			saveJobsResult.setAlertsToPlay(alertToPlay);
			// The download count is reported only for the normal workflow type when today's jobs
			// are not unlocked. A count of zero leaves the message unset.
			if (workflowType.equals("WORKFLOW") && !Prefs.getBoolean("UNLOCK_TODAY_JOBS", false)){
				if (jobsDownloaded == 1){
					saveJobsResult.setMessage(jobsDownloaded + " new job downloaded");
					saveJobsResult.setNewJob(true);
				}else if (jobsDownloaded > 1){
					saveJobsResult.setMessage(jobsDownloaded  + " new jobs downloaded");
					saveJobsResult.setNewJob(true);
				}
			}
			else if (Prefs.getBoolean("UNLOCK_TODAY_JOBS", false) && !Prefs.getBoolean("JOBS_ALWAYS_UNLOCKED", false)){
				saveJobsResult.setNewJob(true);
				saveJobsResult.setMessage("Updated jobs for today");
			}
			else if (workflowType.equals("WORKFLOW") || workflowType.equals("YESTERDAY_WORKFLOW")){
				if (workflowType.equals("YESTERDAY_WORKFLOW")){
					saveJobsResult.setMessage("Yesterday job download complete");
				}
			}
			else{
				saveJobsResult.setMessage("Future job download complete");
			}
			return saveJobsResult;
		}
		
		return null;
	}
	

	
	/**
	 * The template is found by name and then reloaded as JSON by its server id. This returns null
	 * if no template has that name.
	 */
	protected WorkflowTemplateJson getWorkflowTemplate(final String templateName){
		WorkflowTemplate template = workflowTemplateAdaptor.getWorkflowTemplateByName( templateName);
		//Find the template if it exists
		if (template != null){
			Log.d(TAG ,"found template with name "+template.getTemplateName());
			return workflowTemplateAdaptor.getWorkflowTemplateJsonByServerId(template.getServerId(), false);
		}else{
			return null;
		}
	}
	/**
	 * The argument is treated as a server id despite its parameter name.
	 */
	protected WorkflowTemplateJson getWorkflowTemplateById(final String templateName){
		WorkflowTemplate template = workflowTemplateAdaptor.getWorkflowTemplateByServerId(templateName);
		//Find the template if it exists
		if (template != null){
			Log.d(TAG ,"found template with name "+template.getTemplateName());
			return workflowTemplateAdaptor.getWorkflowTemplateJsonByServerId(template.getServerId(), false);
		}else{
			return null;
		}
	}


	/**
	 * The checks run in order, so a job matching several types gets the first name. Null means the
	 * caller should look the template up by job type instead.
	 */
	protected String getWorkflowTemplateName(Job job){
		if(job != null){
			if(job.isRepairJob()){
				return "Repair";
			}else if(job.isPodcJob()){
				return "PODC";
			}else if(job.isGasSafeJob()){
				return "Gas Safe";
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(SaveJobsResult taskResult){
		// The adaptor is closed before the callback runs, so the listener cannot reuse it.
		super.onPostExecute(taskResult);
		//Close SQLite
		if (workflowTemplateAdaptor != null){
			workflowTemplateAdaptor.close();
		}
		if (topProgressBar != null){
			topProgressBar.setVisibility(View.GONE);			
		}
		if (callback !=null){
			callback.onTaskComplete(taskResult);
		}
		// The error dialog appears after the callback has been given the result. A context that
		// can no longer show a dialog is caught and only logged.
		if (exceptions.size() > 0){
			String jobsWithErrors = "";
			for (String exceptionText : exceptions){
				jobsWithErrors += exceptionText;
			}
			//Display an error dialog with a list of all the jobs that failed to download
			try {
				new AlertDialog.Builder(context)
				.setTitle("Error refreshing jobs list")
				.setMessage("If this message persists please contact the " + context.getResources().getString(R.string.app_name_short) + "support team and quote the following: \n\n" + jobsWithErrors)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
			} catch (Exception e) {
				Log.e(TAG, "couldnt create error dialogue, possibly due to issues coming out of standby or contex was null");
			}
		}
	}

}
