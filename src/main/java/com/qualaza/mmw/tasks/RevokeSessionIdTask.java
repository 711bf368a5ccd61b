/*
 * Signs the current user out and clears unfinished work held on the device. doInBackground posts
 * the username, device id and session id to the sign-out endpoint. It then deletes incomplete
 * forms of two kinds together with their workflows and drops workflows still in "NEW" status.
 * Finally it passes the collected form ids to GlobalState so the server can delete them too. Saved
 * autofills are wiped before any network call, but the cleanup runs only if the sign-out post does
 * not throw an IOException; the task always returns null.
 */
package com.qualaza.mmw.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.database.room.forms.Message;
import com.qualaza.mmw.data.repositories.FormRepository;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RevokeSessionIdTask extends AsyncTask<String, String, String> {

    private Context mContext;
    private String mServerUrl;
    private String TAG = "RevokeSessionIdTask";

    public RevokeSessionIdTask(Context context){
        mContext = context;
        mServerUrl = DataModel.getInstance().getServerUrl();
    }

    @Override
    protected String doInBackground(String... params) {

        String url = DataModel.getInstance().getServerUrl();
        String sessionId = DataModel.getInstance().getSessionId();
        Map result = new HashMap();
        result.put("username", DataModel.getInstance().getUsername());
        result.put(DeviceDataExtractor.DEVICE_ID, DeviceDataExtractor.getDeviceId(mContext));
        result.put("session_id", sessionId);

        Log.d(this.getClass().getSimpleName(), "Logging out  - username - " + DataModel.getInstance().getUsername());


        // Runs before the try, so autofills are removed even when the server cannot be reached.
        DataModel.getInstance().getRoomDb().AutofillDao().nukeAutofills();

        Boolean signout = true;
        try {
            Log.d(this.getClass().getSimpleName(), "Logging in " + url);
            HttpReturn signOut = Post.execute(url + EndPoints.SIGN_OUT, result);
            int status = signOut.getResponse().getStatusLine().getStatusCode();

            Log.d(this.getClass().getSimpleName(), "got response from server" + status);

            // The SIGNED_OUT flag is set only on a 200 response; the local cleanup below still
            // runs for any other status.
            if (status == 200) {
                Prefs.putBoolean("SIGNED_OUT", true);
            }else {
                Log.d(TAG, "sign out call error - " + signOut.getResponse().getStatusLine().getStatusCode());
            }




            FormRepository repository = new FormRepository();

            //removes incomplete forms from workers device
            ArrayList<String> formIds = new ArrayList();
            // Each removed form adds exactly one id to the server delete request.
            List<WorkflowType> forms =   repository.incompletedForms(mContext, 5);
            for(WorkflowType formWorkflow : forms) {

                Log.d("forms", "incomplete form uuid - " + formWorkflow.getForm().getUuid());
                Log.d("forms", "incomplete form id - " + formWorkflow.getId());

                // The server id is sent when it is present, non-empty and not "0"; otherwise the
                // form's uuid is sent. For example, an id of "0" with uuid "abc" adds "abc".
                if(formWorkflow.getId()!=null && !formWorkflow.getId().equals("") && !formWorkflow.getId().equals("0")){
                    formIds.add(formWorkflow.getId());
                }else{
                    formIds.add(formWorkflow.getForm().getUuid());
                }

                //delete form
                repository.deleteForm(null, formWorkflow.getForm().getUuid());
                //delete workflow
                FormWorkflowUtils.deleteWorkflow(mContext, formWorkflow.getForm().getUuid());
                //remove link
                Log.d("forms", "delete message id - " + formWorkflow.getForm().getMessageId());
                // Unlinks the form from its message; a missing message makes getMessage's result
                // null here and is skipped.
                Message message = DataModel.getInstance().getRoomDb().MessageDao().getMessage(formWorkflow.getForm().getMessageId());
                if (message != null) {
                    message.setFormUUID(null);
                    message.setFormId(null);
                    DataModel.getInstance().getRoomDb().MessageDao().updateMessage(message);
                }

            }

            // The second kind of incomplete form follows the same id rule and deletion, but has no
            // message link to clear.
            List<WorkflowType> locationToTimes =   repository.incompletedForms(mContext, 7);
            for(WorkflowType locationToTime : locationToTimes) {
                if(locationToTime.getId()!=null && !locationToTime.getId().equals("") && !locationToTime.getId().equals("0")){
                    formIds.add(locationToTime.getId());
                }else{
                    formIds.add(locationToTime.getForm().getUuid());
                }
                repository.deleteForm(null, locationToTime.getForm().getUuid());
                FormWorkflowUtils.deleteWorkflow(mContext, locationToTime.getForm().getUuid());

            }


            //removes new timelines from worker's device
            ArrayList<WorkflowType> workflows = WorkflowUtils.getWorksflowsForType(DataModel.getInstance().getDatabase(), mContext, "WORKFLOW", null);
            for(WorkflowType workflow : workflows) {
                // Only "WORKFLOW" type workflows still marked "NEW" are deleted; workflows with
                // any other status stay on the device.
                if(workflow.getStatus().equals("NEW")) {
                    WorkflowUtils.deleteWorkflow(workflow.getId(), DataModel.getInstance().getDatabase());
                }
            }

            // The ids travel as one JSON array string, such as ["12","abc"], alongside a dd/MM/yy
            // HH:mm:ss timestamp. The request is passed to GlobalState.insertResQ rather than
            // being posted here.
            Map<String, String> postParams = new HashMap<>();
            JSONArray jArray = new JSONArray(formIds);
            postParams.put("ids", jArray.toString() );
            postParams.put("timestamp",MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
            ((GlobalState) mContext.getApplicationContext()).insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.FORM_DELETE_INCOMPLETE, postParams, null, "", "", "", 0, true);


            Prefs.putBoolean("ALREADY_SEEN_LONE_WORKERS_REMIND", false);




            // The sign-out connection is shut down only after cleanup finishes; an IOException
            // anywhere in the block skips both the remaining cleanup and this shutdown.
            signOut.getClient().getConnectionManager().shutdown();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
