/*
 * Keeps the local workflow templates in step with the server, and turns stored template JSON into
 * WorkflowType objects and back again. downloadTemplates opens the adaptor, fetches the template
 * list, applies deletions, creates, updates or renames rows, and queues JSON requests for primary
 * templates and for any missing or stale secondary templates. mTemplateDownloadCounter counts the
 * list request plus each JSON request, and the callback that brings it to zero closes the adaptor.
 * The static parse methods share one Gson with type adapters for polymorphic questions, screens
 * and workflows, attach a Job or Form, and call build on the result.
 */
package com.qualaza.mmw.processes.managers;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor;
import com.qualaza.mmw.data.resq.GsonRequest;
import com.qualaza.mmw.models.workflow.form.FormWorkflowJson;
import com.qualaza.mmw.models.workflow.questions.Question;
import com.qualaza.mmw.models.workflow.questions.QuestionAdapter;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.ScreenAdapter;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateList;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowAdapter;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.utils.Log;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkflowManager {

    private Context mContext;
    /**
     * Set to 1 at the start of downloadTemplates to count the list request itself, then raised by
     * each queued JSON request.
     */
    private int mTemplateDownloadCounter = 0;

    private WorkflowTemplateAdaptor mWorkflowAdaptor;

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Question.class, new QuestionAdapter())
            .registerTypeAdapter(Screen.class, new ScreenAdapter())
            .registerTypeAdapter(WorkflowType.class, new WorkflowAdapter())
            .excludeFieldsWithoutExposeAnnotation()
            .serializeNulls()
            .create();

    /**
     * Exact text, including the trailing comma, that the parse methods strip out; a spaced form
     * such as "actions": null, does not match and is left in place.
     */
    private static String removeActions = "\"actions\":null," ;
    private static String removeObject = "\"actions\":{},";
    private static final String TAG = "WorkflowManager";

    /**
     * The adaptor is bound to the current user name; the database is only opened once
     * downloadTemplates runs.
     */
    public WorkflowManager(Context context) {
        mContext = context;
        mWorkflowAdaptor = new WorkflowTemplateAdaptor(mContext, DataModel.getInstance().getUsername());
    }

    /**
     * Asynchronous: queues the list request and returns, and the adaptor stays open until the
     * pending count reaches zero or the list request fails.
     */
    public void downloadTemplates() {

        String url = DataModel.getInstance().getServerUrl() + EndPoints.GET_WORKFLOW_TEMPLATES;
        url = String.format(url + "?session_id=%1$s", DataModel.getInstance().getSessionId());
        Log.d(TAG, "Get templates list url " + url);
        mWorkflowAdaptor.open();
        // Counting the list request keeps early JSON callbacks from reaching zero and closing the
        // adaptor while the loop below still uses it.
        mTemplateDownloadCounter=1;
        GsonRequest<WorkflowTemplateList> getTemplates = new GsonRequest<>(url, WorkflowTemplateList.class, null,
                new Response.Listener<WorkflowTemplateList>() {


                    @Override
                    public void onResponse(WorkflowTemplateList wflTemplates) {

                        if (wflTemplates != null) {
                            ArrayList<WorkflowTemplate> allTemplates = wflTemplates.getTemplates();

                            // Deleted templates are handled first, and their JSON and template
                            // rows are removed by server id.
                            if (wflTemplates.getDeletedTemplates() != null) {

                                for (WorkflowTemplate template : wflTemplates.getDeletedTemplates()) {
                                    mWorkflowAdaptor.deleteWorkflowTemplateJson(template.getServerId());
                                    mWorkflowAdaptor.deleteWorkflowTemplate(template.getServerId());
                                }
                            }

                            for (WorkflowTemplate template : allTemplates) {
                                Log.d(TAG, "Template " + template.getTemplateName());

                                WorkflowTemplate localTemplate = mWorkflowAdaptor.getWorkflowTemplateByName(template.getTemplateName());


                                if (localTemplate!= null) {
                                    WorkflowTemplateJson json = mWorkflowAdaptor.getWorkflowTemplateJsonByServerId(localTemplate.getServerId(), false);
                                    // Besides a missing JSON, version or order, a change in the
                                    // estimated duration also triggers a new download.
                                    if (json== null || template.getTemplateVersion()!= localTemplate.getTemplateVersion()
                                            || template.getTemplateOrder()!= localTemplate.getTemplateOrder()
                                            || template.getEstimatedDuration()!= localTemplate.getEstimatedDuration()) {
                                        Log.d(TAG, "Template update " + template.getTemplateName());
                                        downloadUpdatedTemplate(template);

                                    } else Log.d(TAG, "Template upto date!" + template.getTemplateName());
                                } else {

                                    // Name not found but server id found means the template was
                                    // renamed on the server.
                                    WorkflowTemplate workflowTemplate = mWorkflowAdaptor.getWorkflowTemplateByServerId(template.getServerId().toString());
                                    if (workflowTemplate != null) {
                                        downloadRenamedTemplate(template);
                                    }else   downloadTemplate(template);
                                }

                                // Check to see if there are any secondary workflow templates we need to download

                                for (WorkflowTemplateJson json : template.getSecondaryList()) {
                                    // check to see if we have this template.
                                    WorkflowTemplate wflTemplate = mWorkflowAdaptor.getWorkflowTemplateByServerId(json.getId().toString());
                                    // Secondary templates are checked for every template in the
                                    // list, whether or not the primary one needed a download.
                                    if (wflTemplate != null) {
                                        // This looks up the stored secondary JSON of the template
                                        // and compares its version with the server's.
                                        WorkflowTemplateJson wflJson = mWorkflowAdaptor.getWorkflowTemplateJsonByServerId(wflTemplate.getServerId(), true);
                                        // Objects.equals treats two null versions as equal, so a
                                        // stored JSON without a version only counts as current
                                        // when the server's version is also null.
                                        if (wflJson== null || !Objects.equals(json.getTemplateVersion(), wflJson.getTemplateVersion())) {

                                            // We have it but it is out of date
                                            Log.d(TAG, "Template update " + template.getTemplateName());
                                            // Secondary downloads store only the JSON; no template
                                            // row is created or updated for them.
                                            downloadSecondaryWorkflowTemplates(json.getId(), template.getTemplateName());
                                        }
                                    } else {
                                        // We don't have it
                                        downloadSecondaryWorkflowTemplates(json.getId(), template.getTemplateName());
                                    }

                                }
                            }

                            // This removes the list request from the count. Example: with 2
                            // primary and 1 secondary downloads queued, the count went from 1 to 4
                            // and now drops to 3, and the three JSON callbacks bring it to 0.
                            mTemplateDownloadCounter--;
                            if (mTemplateDownloadCounter == 0) {
                                mWorkflowAdaptor.close();
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed list request queues no JSON requests, so the adaptor is closed here
                // without touching the counter.
                mWorkflowAdaptor.close();
            }
        });

        getTemplates.setTag(TAG);
        DataModel.getInstance().getRequestQueue(mContext).add(getTemplates);
    }

    /**
     * The new row is inserted before its JSON is fetched, as a primary template.
     */
    private void downloadTemplate(final WorkflowTemplate template) {

        mWorkflowAdaptor.createWorkflowTemplate(template);
        downloadTemplateJson(template.getServerId().intValue(), template.getTemplateName(), false);
    }

    public int getTemplateDownloadCounter() {
        return mTemplateDownloadCounter;
    }

    /**
     * Wrapper that sends the secondary flag as true, so the server returns the secondary form of
     * the template.
     */
    private void downloadSecondaryWorkflowTemplates(final long serverId, final String name) {
        downloadTemplateJson(serverId, name, true);
    }

    /**
     * Writes the server's copy of the template row and re-fetches its primary JSON.
     */
    private void downloadUpdatedTemplate(final WorkflowTemplate template) {

        Log.d(TAG, "Downloading updated template");
        mWorkflowAdaptor.updateWorkflowTemplate(template);
        downloadTemplateJson(template.getServerId().intValue(), template.getTemplateName(), false);

    }

    /**
     * Stores the server's new name on the row found by server id, then re-fetches its primary
     * JSON.
     */
    private void downloadRenamedTemplate(final WorkflowTemplate template) {

        Log.d(TAG, "Downloading updated template");

        mWorkflowAdaptor.updateRenamedWorkflowTemplate(template);
        downloadTemplateJson(template.getServerId().intValue(), template.getTemplateName(), false);

    }

    /**
     * The boolean fills the third placeholder as the text true or false in the secondary_workflow
     * query parameter.
     */
    private void downloadTemplateJson(final long serverId, final String name, final boolean isSecondaryWorkflowTemplate) {

        String sessionId = DataModel.getInstance().getSessionId();
        String url = DataModel.getInstance().getServerUrl() + EndPoints.GET_WORKFLOW_TEMPLATE ;
        url = String.format(url + "?session_id=%1$s&template_id=%2$s&secondary_workflow=%3$s",
                sessionId, serverId, isSecondaryWorkflowTemplate);
        Log.d(TAG, "downloadTemplateJson workflow template" + name);
        Log.d(TAG, "downloadTemplateJson URL is " + url);

        GsonRequest<WorkflowTemplateJson> json = new GsonRequest<>(url, WorkflowTemplateJson.class, null,
                new Response.Listener<WorkflowTemplateJson>() {

                    @Override
                    public void onResponse(WorkflowTemplateJson output) {

                        if (output != null) {
                            if (serverId==880) {
                                Log.d(TAG, "workflow template" + output.getTemplateJson());
                            }
                            // For primary templates the stored JSON with the response's id is
                            // deleted first so the insert replaces it, while secondary JSON is
                            // inserted without that delete.
                            if (!isSecondaryWorkflowTemplate) {
                                mWorkflowAdaptor.deleteWorkflowTemplateJsonById(output.getId().intValue());
                            }

                            mWorkflowAdaptor.createWorkflowTemplateJson(output);

                        } else {
                            Log.d(TAG, "Error template response was null");
                        }

                        // A null response still counts as finished, so the adaptor is still closed
                        // when the last request returns.
                        mTemplateDownloadCounter--;
                        if (mTemplateDownloadCounter == 0) {
                            mWorkflowAdaptor.close();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "error" + error.getMessage());

                // Errors lower the count in the same way as responses, so one failed JSON request
                // does not keep the adaptor open.
                mTemplateDownloadCounter--;

                if (mTemplateDownloadCounter == 0) {
                    mWorkflowAdaptor.close();
                }
            }
        });

        // Counted before it is queued, so the response can never arrive before the increment.
        mTemplateDownloadCounter++;
        json.setTag(TAG);
        DataModel.getInstance().getRequestQueue(mContext).add(json);
    }

    /**
     * setJob runs before build, so the workflow is built with its job already attached; the
     * template text is parsed as given, without stripping.
     */
    public static WorkflowType parseStringToWorkflowJob(String templateJson, Context context, Job job) {

        WorkflowType workflow = gson.fromJson(templateJson, WorkflowType.class);

        workflow.setJob(job);

        workflow.build(context);

        return workflow;
    }

    /**
     * templateName is not read here. The text is cleaned, the job is taken from its "job" or
     * "object" member, and the whole text is then parsed again as a workflow.
     */
    public static WorkflowType parseStringToWorkflowJob(String templateName, String workflowTemplate, Context context) {
        Log.d(TAG, "workflow " + workflowTemplate);
        // strip null or empty actions before parsing
        String replace = null;
        if (workflowTemplate.contains(removeActions)) {
            // Example: {"actions":null,"name":"A"} becomes {"name":"A"} before it is parsed.
            replace = workflowTemplate.replace(removeActions, "");
        }
        if (workflowTemplate.contains(removeObject)) {
            replace = workflowTemplate.replace(removeObject, "");
        }
        if (replace != null) workflowTemplate = replace;

        Job job = null;
        try {
            JSONObject json = new JSONObject(workflowTemplate);
            if (json.has("job")) {
                JSONObject obj = json.getJSONObject("job");
                // The nested object is serialised back to text so that the shared Gson, with its
                // @Expose rules, builds the Job.
                job = gson.fromJson(obj.toString(), Job.class);

            } else if (json.has("object")) {
                JSONObject obj = json.getJSONObject("object");
                job = gson.fromJson(obj.toString(), Job.class);

            }
        } catch (JSONException e) {

           Log.d(TAG, "JSONException - " + e.getMessage());
        }
        WorkflowType workflow = gson.fromJson(workflowTemplate, WorkflowType.class);

        // A null result from Gson is returned as it is, without setJob or build.
        if (workflow != null) {
            workflow.setJob(job);

            workflow.build(context);
        }

        return workflow;
    }

    public static WorkflowType parseStringToWorkflowForm(String workflowTemplate, Context context) {
        Log.d(TAG, "workflow " + workflowTemplate);
        // strip null or empty actions before parsing
        String replace = null;
        if (workflowTemplate.contains(removeActions)) {
            replace = workflowTemplate.replace(removeActions, "");
        }
        if (workflowTemplate.contains(removeObject)) {
            replace = workflowTemplate.replace(removeObject, "");
        }
        if (replace != null) workflowTemplate = replace;

        Form form = null;
        try {
            JSONObject json = new JSONObject(workflowTemplate);

            // The form must sit under "object"; if that member is missing, getJSONObject throws,
            // the exception is logged, and form stays null.
            JSONObject obj = json.getJSONObject("object");
            form = gson.fromJson(obj.toString(), Form.class);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "JSONException - " + e.getMessage());
        }
        WorkflowType workflow = gson.fromJson(workflowTemplate, WorkflowType.class);
        workflow.setForm(form);

        workflow.build(context);

        return workflow;
    }

    /**
     * Takes the form ready-made, so no stripping or extraction of the form is done.
     */
    public static WorkflowType parseStringToWorkflowForm(String workflowTemplate, Context context, Form form) {
        WorkflowType workflow = gson.fromJson(workflowTemplate, WorkflowType.class);

        workflow.setForm(form);

        workflow.build(context);

        return workflow;
    }

    public static String parseWorkflowToString(WorkflowType workflow) {


        String workflowString = gson.toJson(workflow, WorkflowType.class);

        return workflowString;
    }

    /**
     * Copies only the template id from the stored form JSON; unlike the job variant, no version is
     * set.
     */
    public static WorkflowType getWorkflowWithTemplateForForm(Context context, Form form, FormWorkflowJson json) {

        String workflowJson = json.getTemplateJson();
        Log.d(TAG, "workflowJson is " + workflowJson);
        WorkflowType workflow = parseStringToWorkflowForm(workflowJson, context, form);
        workflow.setWorkflowTemplateId(json.getTemplateId());

        return workflow;
    }

    /**
     * Sets both the template id and the version from the stored JSON after the workflow has been
     * built with its job.
     */
    public static WorkflowType getWorkflowWithTemplateForJob(Context context, Job job, WorkflowTemplateJson json) {

        String workflowJson = json.getTemplateJson();
        Log.d(TAG, "workflowJson is " + workflowJson);
        WorkflowType workflow = parseStringToWorkflowJob(workflowJson, context, job);
        workflow.setWorkflowTemplateId(json.getTemplateId());
        workflow.setWorkflowVersion(json.getTemplateVersion());

        return workflow;
    }


}
