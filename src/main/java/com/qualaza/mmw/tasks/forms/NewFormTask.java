/*
 * Registers a new form with the server by queuing a create request, and saves the workflow locally
 * once that request is queued. onPreExecute shows the optional progress dialog. doInBackground
 * assigns a UUID if missing, builds the request and, for check-in or check-out forms, attaches the
 * stored vehicle. onPostExecute hides the dialog and passes the TaskResult to the listener.
 */
package com.qualaza.mmw.tasks.forms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.models.workflow.form.FormWorkflow;
import com.qualaza.mmw.models.workflow.form.Vehicle;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * AsyncTask that creates a new form on the server
 */
public class NewFormTask extends AsyncTask<Object, Integer, TaskResult> {
    private final String TAG = NewFormTask.class.getSimpleName();
    private ProgressDialog mProgressDialog = null;

    private AsyncTaskCompleteListener<TaskResult> mListener;
    private Context mContext;
    private int mCheckWorkflowId;
    private int mCheckType;
    private WorkflowType mWorkflow;

    public NewFormTask(Activity context, AsyncTaskCompleteListener<TaskResult> listener,
                       WorkflowType workflow, int workflowid,
                       ProgressDialog progressDialog) {

        mContext = context;
        mWorkflow = workflow;
        // The form type is read once here, and it decides both the vrn parameter and the vehicle
        // lookup.
        mCheckType = workflow.getForm().getFormType();
        mListener = listener;
        mCheckWorkflowId = workflowid;
        mProgressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        try {
            // The dialog is optional. Any exception while showing it is logged and ignored, so the
            // task still runs.
            if (mProgressDialog != null) {
                mProgressDialog.setMessage("Checking Out Vehicle....");
                mProgressDialog.show();
            }
        } catch (Exception e) {
            Log.e(this.getClass().toString(), "", e);
        }
    }

    @Override
    protected TaskResult doInBackground(Object... object) {

        // When queuing fails this result is returned without setResult(true) or an object, and the
        // listener still receives it.
        TaskResult result = new TaskResult();

        // A UUID is generated only when missing and stored on the form, so the request and the
        // saved workflow share one id.
        if (mWorkflow.getForm().getUuid() == null)
            mWorkflow.getForm().setUuid(UUID.randomUUID().toString());

        // do checkout to main server
        Map<String, String> requestParams;
        requestParams = new HashMap<>();
        requestParams.put("session_id", DataModel.getInstance().getSessionId());
        requestParams.put("form_type", String.valueOf(mCheckType));
        requestParams.put("workflow_id", String.valueOf(mCheckWorkflowId));
        requestParams.put("check_out_date", DateUtils.getCorrectDateFormat());

        // set the uuid
        requestParams.put("uuid", mWorkflow.getForm().getUuid());
        if (mWorkflow.getForm().getMessageId() != 0)
            requestParams.put("message_id", String.valueOf(mWorkflow.getForm().getMessageId()));

        // for form types 0 and 1 pass the vrn too
        if (mCheckType == FormWorkflow.CHECK_IN || mCheckType == FormWorkflow.CHECK_OUT) {
            // vrn falls back to null when no VEHICLE_ID preference is stored.
            requestParams.put("vrn", Prefs.getString("VEHICLE_ID", null));
        }

        GlobalState gs = DataModel.getInstance().getGlobalState(mContext);

        long i = gs.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.CREATE_FORM, requestParams,
                null, "", "", "", 0, true);
        // Only a positive queue id counts as success; zero or a negative id skips the vehicle step
        // and the save.
        if (i > 0L) {
            // get vehicle
            if ((mCheckType == FormWorkflow.CHECK_IN || mCheckType == FormWorkflow.CHECK_OUT) && !Prefs.getString("VEHICLE_ID", "").equals("")) {
                Vehicle vehicle = (Vehicle) FileUtils.readObjectFromFile(FileNames.getVehicleFile(mContext,
                        Prefs.getString("VEHICLE_ID", "")), Vehicle.class, mContext);
                mWorkflow.getForm().setVehicle(vehicle);
                mWorkflow.getForm().getVehicle().setRegistration(Prefs.getString("VEHICLE_ID", null));
            }

            FormWorkflowUtils.insertWorkflow(mWorkflow, mContext);

            result.setObject(mWorkflow.getForm());
            result.setResult(true);
        }

        return result;
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        // Dismisses only a dialog that is showing, then always notifies the listener on the UI
        // thread.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        mListener.onTaskComplete(result);
    }
}
