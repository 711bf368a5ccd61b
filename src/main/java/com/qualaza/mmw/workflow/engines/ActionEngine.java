/*
 * Turns a workflow's JSON action list into a timer and email export settings, and reports failed
 * exports as server activities. All parsing happens in the constructor, so building the engine
 * starts timer setup and any email lookup right away. The single timerAction field is the shared
 * state that isTimerActive and dynamiclistTimerContinue forward to. Export results go two ways:
 * listed emails go straight to the ExportsListener, and emails looked up from the database are set
 * on the workflow later from a background thread.
 */
package com.qualaza.mmw.workflow.engines;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.workflow.actions.Timer;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.ObjectWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FormExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobExport;
import com.qualaza.mmw.processes.listeners.EmailListener;
import com.qualaza.mmw.processes.listeners.ExportsListener;
import com.qualaza.mmw.workflow.engines.actions.ExportAction;
import com.qualaza.mmw.workflow.engines.actions.TimerAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActionEngine {

    private TimerAction timerAction;
    private String TAG = "ActionEngine";
    private WorkflowType workflow;
    private View layout;
    private Activity activity;
    private Context context;
    /**
     * Holds the request key that submitActivity uses for the workflow id: "job_id" for an
     * ObjectWorkflow and "form_id" for any other workflow type.
     */
    private String objectId;

    public ActionEngine(ArrayList<JsonObject> actions,
                        WorkflowType workflow,
                        View layout,
                        Activity activity,
                        Context context,
                        ExportsListener exportsListener){
        this.layout = layout;
        this.workflow = workflow;
        this.activity = activity;
        this.context = context;
        if (workflow instanceof ObjectWorkflow){
            objectId = "job_id";
        } else {
            objectId = "form_id";
        }
        // The fields above must be assigned first, because TimerAction and the export branches
        // read workflow, layout, activity and context.
        convertJsonToObjects(actions,exportsListener);
    }

    private void convertJsonToObjects(ArrayList<JsonObject> actions, ExportsListener exportsListener){
        Gson gson = new Gson();
        // A null list leaves the engine with no timer, so both timer methods do nothing.
        if (actions == null){
            return;
        }
        for (JsonObject action : actions) {
            // String.valueOf on the raw element means a missing "type" becomes "null", which
            // matches neither branch, so that action is skipped.
            String actionType = String.valueOf(action.get("type"));
            if (actionType.contains("timer")) {
                Timer timer = gson.fromJson(action, Timer.class);
                // Each timer action replaces the previous one, so with two timers only the last is
                // reachable through isTimerActive and dynamiclistTimerContinue.
                timerAction = new TimerAction(timer, action, workflow, layout, activity);
                if (activity.getClass().getSimpleName().equals("AddDynamicListItemActivity")) {
                    //we're inside a dynamic list, so set timer to unlockable
                    timerAction.isUnlockable();
                }
                timerAction.setupTimer();
            } else if (actionType.contains("export")) {
                ExportAction exportAction = gson.fromJson(action, ExportAction.class);
                // The database flag takes priority over any emails listed in the action.
                if(exportAction.getEmailDatabase()){
                    // The callback runs on the AsyncTask background thread after the constructor
                    // has returned. If no email is found, no export is set and no failure activity
                    // is sent.
                    getEmailDatabase(email -> {
                        if (email != null) {
                            // A workflow without a form is treated as a job workflow; the same
                            // check picks the export type in each branch below.
                            if (workflow.getForm() == null) {
                                JobExport jobExport = new JobExport(exportAction.getExportName(), email, exportAction.getSubject(), exportAction.getMessage(), exportAction.getCustomExports());
                                workflow.setJobExport(jobExport);
                            } else {
                                FormExport formExport = new FormExport(exportAction.getExportName(), email, exportAction.getSubject(), exportAction.getMessage(), exportAction.getCustomExports());
                                workflow.setFormExport(formExport);
                            }
                        }
                    });
                } else if(exportAction.getEmails() != null) {
                    if (workflow.getForm() == null) {
                        JobExport jobExport = new JobExport(exportAction.getExportName(), exportAction.getEmails(), exportAction.getSubject(), exportAction.getMessage(), exportAction.getCustomExports());
                        exportsListener.returnExports(jobExport);
                    } else {
                        FormExport formExport = new FormExport(exportAction.getExportName(), exportAction.getEmails(), exportAction.getSubject(), exportAction.getMessage(), exportAction.getCustomExports());
                        exportsListener.returnFormExports(formExport);
                    }
                } else {
                    // With neither a database lookup nor listed emails there is no recipient, so
                    // only a failure activity of the matching kind is queued.
                    if (workflow.getForm() == null) {
                        submitActivity(ActivitiesEnum.Job_EXPORT_EMAIL_FAIL);
                    } else {
                        submitActivity(ActivitiesEnum.FORM_EXPORT_EMAIL_FAIL);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no timer action was parsed.
     */
    public void isTimerActive(String key){
        if (timerAction != null){
            timerAction.isTimerActive(key);
        }
    }

    public void dynamiclistTimerContinue(){
        if (timerAction != null){
            timerAction.setDynamicTimeContinue();
        }
    }

    /**
     * Reads the email from workflow.getJob(), so a workflow without a job yields a null email.
     */
    private void getEmailDatabase(EmailListener emailListener) {
        // The Room queries run off the calling thread, and the listener is called on that
        // background thread.
        AsyncTask.execute(() -> {
            String email = null;
            // Contact and customer ids must be numeric strings, because Integer.parseInt converts
            // them to the query keys.
            if (workflow.getJob() != null && workflow.getJob().getCustomerContactId() != null && !workflow.getJob().getCustomerContactId().equals("")) {
                email = DataModel.getInstance().getRoomDb().CustomerContactDao()
                        .getCustomerEmail(Integer.parseInt(workflow.getJob().getCustomerContactId()));
            }
            // fall back to the customer's own email when the contact has none
            if ((email == null || email.equals("")) && workflow.getJob() != null && workflow.getJob().getCustomerId() != null
                    && !workflow.getJob().getCustomerId().equals("")) {
                email = DataModel.getInstance().getRoomDb().CustomerDao()
                        .getCustomerEmail(Integer.parseInt(workflow.getJob().getCustomerId()));
            }
            emailListener.customerEmail(email);
        });
    }

    /**
     * Builds the activity request from the workflow id, a timestamp, the enum name and the user,
     * then hands it to the global state's insertResQ queue rather than sending it directly.
     */
    public void submitActivity(ActivitiesEnum enumValue) {
        Map params = new HashMap<>();
        params.put(objectId, workflow.getId());
        params.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        params.put("type", enumValue.toString());
        params.put("app_version_code","-1");
        // secondary_workflow is sent only for workflows that have a job, as the string form of
        // getSecondaryJob().
        if (workflow.getJob() != null){
            params.put("secondary_workflow",workflow.getJob().getSecondaryJob() + "");
        }
        params.put("assigned_user",DataModel.getInstance().getUser().getUserId());
        // Location entries are merged last, so a location key with the same name as an entry above
        // replaces it.
        params.putAll(DataModel.getInstance().getLocationData());
        String url = DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_ACTIVITY.toString();
        DataModel.getInstance().getGlobalState(context).insertResQ(url, params, null, "","","",0,true);
    }
}
