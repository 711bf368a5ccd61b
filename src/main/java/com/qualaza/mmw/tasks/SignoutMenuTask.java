package com.qualaza.mmw.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult;
import com.qualaza.mmw.tasks.results.NewAsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.SignOutResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

public class SignoutMenuTask extends AsyncTask<Object, Integer, SignOutResult>{
	private Context context;
	private Activity activity;
	private NewAsyncTaskCompleteListener<TaskResult> callback;
	private ProgressDialog progressDialog=null;
	private String username;
	private SignOutResult signOutResult;

	public SignoutMenuTask(Context context, Activity activity, NewAsyncTaskCompleteListener<TaskResult> callback, String userName){
		this.context = context;
		this.activity = activity;
		this.callback = callback;
		//Show a progress dialog because it can take a while to load data
        this.progressDialog = new ProgressDialog(context);
		username = userName;
		
	}
	@Override
	protected void onPreExecute(){	
		try{
			progressDialog.setMessage("Signing Out....");
			progressDialog.show();
		}catch(Exception e){
			Log.e(getClass().toString(), "", e);
		}
	}

	@Override
	protected SignOutResult doInBackground(Object... params) {
		signOutResult = new SignOutResult();
		// Each blocking condition below clears this flag, but it never sets it back to true, so
		// any single blocker stops sign-out. The result still collects every warning.
		Boolean SignedOutCorrectly = true;
    	//Force the vehicle check in if a vehicle is set
    	if(Prefs.getBoolean("FORCE_CHECK_IN", false) == true
                && !Prefs.getString("VEHICLE_ID", "").equals("")){
			signOutResult.setVehicleToCheckInForce(Prefs.getString("VEHICLE_ID", null));
			SignedOutCorrectly = false;
    	}   

		//Get number of jobs left to resolve
	    if(Prefs.getBoolean("FORCE_JOB_COMPLETION_BEFORE_FINISH_DAY", false) == true 
	    		|| Prefs.getBoolean("ALLOW_UNASSIGN_JOBS_BEFORE_FINISH_DAY", false) == true){
			ArrayList<WorkflowType> workflows =  WorkflowUtils.getWorksflowsForType(((GlobalState)this.context.getApplicationContext()).getDatabaseConnector(), context, "WORKFLOW", null); 
			// This count covers today's workflows that are not completed, failed or unassigned.
			int pendingJobs = 0;
			for (WorkflowType item : workflows){
				// A job that is not completed, failed or unassigned blocks sign-out. Each one
				// found is counted.
				if (JobStatusEnum.toJobStatus(item.getJob().getStatus()) != JobStatusEnum.JOB_COMPLETED &&
					JobStatusEnum.toJobStatus(item.getJob().getStatus()) != JobStatusEnum.JOB_FAILED &&
					JobStatusEnum.toJobStatus(item.getJob().getStatus()) != JobStatusEnum.JOB_UNASSIGNED){
					//Job is not completed, failed or unassigned, so there are still jobs outstanding
					SignedOutCorrectly = false;
					pendingJobs++;
				}					
			}
			signOutResult.setSetNumberOfPendingJobsToResolveBeforeSignout(pendingJobs);
			if (Prefs.getBoolean("ALLOW_UNASSIGN_JOBS_BEFORE_FINISH_DAY", false)){
				signOutResult.setAllowUnassignJobs( true);
			}
	    }
		
		
		if(Prefs.getBoolean("CUSTOM_CHECK", false) == true){
       	 	ChecksManager checksManager = new ChecksManager(context, activity);
	       	/**
	       	 * Switch statement to control actions when a vehicle check should have been completed in the day
	       	 */
			switch (checksManager.getVehicleCheckInFrequency()){
			case 1:
                //There is a check due today so warn the engineer
                signOutResult.addCheckDue("Vehicle");
				break;
			// When check-in is forced here, setVehicleToCheckInForce may receive null if no
			// vehicle id is stored.
			case 2:
                //The vehicle check is out of date
                if (Prefs.getBoolean("FORCE_CHECK_IN", false) == true){
                    //Move the engineer onto the check for the vehicle he needs to perform
                    signOutResult.setVehicleToCheckInForce(Prefs.getString("VEHICLE_ID", null));
                    SignedOutCorrectly = false;
                }else{
                    //Warn the engineer that the vehicle check is out of date
                    signOutResult.addCheckOutOfDate("Vehicle");
                }
				break;
			}
			/**
             * Switch statement to control the end of day check
             */
			switch (checksManager.getEndDayFrequency()){
			case 1:
                //There is a check due today so warn the engineer
                signOutResult.addCheckDue("Check");
				break;
			case 2:
                //The end of day check is out of date
                if(!Prefs.getBoolean("FORCE_DAILYCHECK_FINISH", false)){
                    //Warn the engineer that the end day check is out of date
                    signOutResult.addCheckOutOfDate("Check");
                }else{
                    signOutResult.setEndOfDayCheckForce( true);
                    SignedOutCorrectly = false;
                }
				break;
			// Case 3 blocks sign-out only when the daily check is forced; otherwise it explicitly
			// clears the force flag.
			case 3:
                if(!Prefs.getBoolean("FORCE_DAILYCHECK_FINISH", false)){
                    signOutResult.setEndOfDayCheckForce( false);
                }else{
                    //Move the engineer to the check screen
                    signOutResult.setEndOfDayCheckForce( true);
                    SignedOutCorrectly = false;
                }
                break;

			}
       }
		//For timesheets we always finish the day off by validating the timesheet
        if (Prefs.getBoolean("TIMESHEETS", false) == true){
            LoadWorkflowsFromDatabaseResult result = new LoadWorkflowsFromDatabaseResult();
            //Count how many jobs in the database have been finished
            ArrayList<WorkflowType> allJobs =  WorkflowUtils.getWorksflowsForType(((GlobalState)this.context.getApplicationContext()).getDatabaseConnector(), context, "COMPLETED", activity);
            //Set up a counter to count confirmed jobs for this engineer
            int jobsConfirmed = 0;
            //Cycle through all the jobs and check if the timesheet has been confirmed for the engineer
            for(WorkflowType w : allJobs){
                if (w.getJob().getSheetItem() != null && w.getJob().getSheetItem().getConfirmed()){jobsConfirmed += 1;}
            }
            // An empty completed list passes, because 0 is not less than 0.
            if (jobsConfirmed < allJobs.size()){
                //Not all timesheets are confirmed, so ask for confirmation before signing out
                signOutResult.setConfirmTimesheet( true);
                SignedOutCorrectly = false;
            }else{
                signOutResult.setConfirmTimesheet( false);
            }
        }

		signOutResult.setResult( SignedOutCorrectly);
		return signOutResult;
	}
 
    @Override
    protected void onPostExecute(SignOutResult result) {
    	//No need to move to new screen as this is happening from the sign out button
    	
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
          }
    	this.signOutResult = result;
    	progressDialog.dismiss();
    	callback.onTaskComplete(result);
    }
    
}
