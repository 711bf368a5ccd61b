/*
 * Checks a vehicle out against the server on a background thread. onPreExecute shows the supplied
 * progress dialog. doInBackground posts the registration, form and session details and turns the
 * reply into a TaskResult. onPostExecute dismisses the dialog and hands that result to the
 * listener. On success the result object is the parsed Form, carrying the caller's workflow id and
 * uuid and the returned vehicle, and the raw response, a vehicle JSON file and several Prefs keys
 * are written so later code can find the checked-out vehicle. A thrown exception also sets the
 * activity's hasValidationPassed flag to false.
 */
package com.qualaza.mmw.tasks.forms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.models.workflow.form.CheckVehicleData;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

public class CheckVehicleOutTask extends AsyncTask<Object, Integer, TaskResult> {
	
	private Context mContext;
	private String mRegistration;
	private Form mForm;
    /**
     * Supplied by the caller; onPostExecute sets this to null after dismissing it, so later null
     * checks skip it.
     */
    private ProgressDialog mProgressDialog = null;
    private AsyncTaskCompleteListener<TaskResult> mListener;
	private WorkflowTypeActivity mActivity;
	/**
	 * Sent to the server as the bypass_maintence_checks parameter, as the string "true" or
	 * "false".
	 */
	private boolean mBypassMaintenanceChecks;
	
	public CheckVehicleOutTask(Activity context, String registrartion, AsyncTaskCompleteListener<TaskResult> listener, Form form, ProgressDialog progressDialog, boolean bypassMaintenanceChecks, WorkflowTypeActivity activity)
	{
		this.mContext = context;
		this.mActivity = activity;
		this.mRegistration = registrartion;
		this.mListener = listener;
		this.mForm = form;
		this.mProgressDialog = progressDialog;
		this.mBypassMaintenanceChecks = bypassMaintenanceChecks;
	}
	
	@Override
    protected void onPreExecute() 
	{
		// Any exception from setting the message or showing the dialog is only logged, so the task
		// still goes on to doInBackground.
		try
		{
			mProgressDialog.setMessage("Checking Out Vehicle....");
	        mProgressDialog.show();
		}
		catch(Exception ex)
		{
			Log.e(this.getClass().toString(), "", ex);
		}
	}
	
	@Override
	protected TaskResult doInBackground(Object... arg0) 
	{
		TaskResult result = new TaskResult();

		try
		{		
			
            HashMap<String, String> params = new HashMap<String, String>();
            
            params.put("session_id", DataModel.getInstance().getSessionId());
            // Only the request value is URL-encoded; the raw mRegistration is what gets stored on
            // the vehicle and in Prefs below.
            params.put("vrn", URLEncoder.encode(mRegistration));
            params.put("workflow_id", String.valueOf(mForm.getFormWorkflowId()));
            params.put("form_uuid", mForm.getUuid());
            
            // The check-out date is stamped on the device when the request is built, not taken
            // from the reply.
            String checkOutDate = DateUtils.getCorrectDateFormat();
            
            params.put("check_out_date", checkOutDate);
            params.put("bypass_maintence_checks", String.valueOf(mBypassMaintenanceChecks));
            
            HttpReturn hr = Post.execute(DataModel.getInstance().getServerUrl() + EndPoints.CHECK_OUT_VEHICLE_V2, params);

            // Only a 200 reply is parsed. A 401 gives the fixed message "unauthorised", and any
            // other status puts the response body into the message, or a generic text if reading
            // it fails. setResult(true) is called only on the 200 success branch.
            int statusCode = hr.getResponse().getStatusLine().getStatusCode();
            if(statusCode == HttpURLConnection.HTTP_OK) //200
            {

            	String response = Get.httpResponseBody(hr.getResponse());
            	
            	// Even a 200 reply may report a failure; the test is a plain substring match for
            	// "error" anywhere in the body, not a check of a JSON field.
            	if(response.contains("error"))
            	{
            		JSONObject obj = new JSONObject(response);
            		// When an error_list array is present the array itself becomes the result
            		// object; otherwise the whole JSON object does, so callers must handle both
            		// types.
            		if(obj.has("error_list"))
            		{
            			result.setObject(obj.getJSONArray("error_list"));
            		}
            		else
            		{
            			result.setObject(obj);
            		}
            		
            		result.setResult(false);
            	}
            	else
            	{
	                // Persist the registration in cache so we have persistent state for use later on
	                CheckVehicleData data = new Gson().fromJson(response, CheckVehicleData.class);
	                Form workflowForm = data.getForm();
	                // Workflow id and uuid are taken from the caller's form, overriding whatever
	                // the parsed form held, and the vehicle's registration is forced to the one
	                // that was sent.
	                workflowForm.setFormWorkflowId(mForm.getFormWorkflowId());
	                workflowForm.setUuid(mForm.getUuid());
	                workflowForm.setVehicle(data.getVehicle());
	        		workflowForm.getVehicle().setRegistration(mRegistration);
	        		data.getVehicle().setCustomFieldsList(data.getCustomFields());
                    // The unmodified response is saved, so reading this file back gives the
                    // server's values without the overrides applied above.
                    FileUtils.writeStringToFile(response, MMWFile.getCheckVehicleData(mContext), mContext);
                    
	        		// Both keys get the same registration.
	        		Prefs.putString("VEHICLE_ID", mRegistration);
	        		Prefs.putString("LAST_KNOWN_VEHICLE_ID", mRegistration);
	        		Prefs.putString("VEHICLE_LAST_CHECKEDOUT", DateUtils.getCurrentDateTime());
	        		
	        		FileUtils.writeJsonFile(FileNames.getVehicleFile(mContext, mRegistration), workflowForm.getVehicle(), mContext);
	        		
	        		//a vehicle is checked out now so we need to store the damage sheet ID for later use
	        		if (workflowForm.getVehicle().getDamageSheetId() != null && !workflowForm.getVehicle().getDamageSheetId().equals("0"))
	        		{
		        		// A damage sheet id of null or "0" leaves VEHICLE_DAMAGE_SHEET_ID
		        		// unchanged. A non-numeric id throws NumberFormatException, which the
		        		// generic handler below catches after the files and Prefs above have
		        		// already been written.
		        		Prefs.putInt("VEHICLE_DAMAGE_SHEET_ID", Integer.parseInt(workflowForm.getVehicle().getDamageSheetId()));
	        		}
	        		
	        		result.setObject(workflowForm);
	        		result.setResult(true);
            	}
            }
            else if(statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) //401
            {
            	result.setResult(false);
            	result.setMessage("unauthorised");
            }
            else
            {
            	//some error has occurred
            	try
            	{
            		result.setMessage(Get.httpResponseBody(hr.getResponse()));
            	}
            	catch(Exception ex)
            	{
            		result.setMessage("Error checking out vehicle");
            	}

            }

		}
		catch (ClientProtocolException e)
		{
			// Network failures from the post land in these two handlers and report the same
			// message.
			e.printStackTrace();
			result.setException(e);
			result.setMessage("Error checking out vehicle");
			mActivity.hasValidationPassed=false;

		}
		catch (IOException e)
		{
			e.printStackTrace();
			result.setException(e);
			result.setMessage("Error checking out vehicle");
			mActivity.hasValidationPassed=false;

		} catch (Exception e) {
			// Keep the exception in the result so the caller knows what the problem is
			// (NullPointerException etc)
			e.printStackTrace();
			// Any other failure, such as a JSONException or a null field in the parsed data,
			// reports "Error writing vehicle" instead.
			result.setException(e);
			result.setMessage("Error writing vehicle");
			mActivity.hasValidationPassed=false;
		}
		
		return result;
	}
	
	@Override
    protected void onPostExecute(TaskResult result) 
	{
		// The dialog is dismissed only while the activity exists and is not finishing; the
		// listener is called in every case.
		if(mActivity!=null)
		{
			if(!mActivity.isFinishing())
			{
				if(mProgressDialog!=null && mProgressDialog.isShowing())
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
        mListener.onTaskComplete(result);
    }

	
	private String createUUid()
	{
		return UUID.randomUUID().toString();
	}

}
