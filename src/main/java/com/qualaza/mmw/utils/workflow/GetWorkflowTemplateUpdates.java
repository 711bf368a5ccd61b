/*
 * Syncs workflow templates with the server through Volley: one request lists the current and
 * deleted templates, then one request per changed template fetches its JSON. A
 * WorkflowTemplateAdaptor is opened for the current user before the list request, and all
 * callbacks write through it. A counter of outstanding requests decides when the adaptor is
 * closed, so the sync starts as soon as the object is built.
 */
package com.qualaza.mmw.utils.workflow;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor;
import com.qualaza.mmw.data.resq.GsonRequest;
import com.qualaza.mmw.models.workflow.template.GetWorkflowTemplates;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson;

import java.util.ArrayList;

public class GetWorkflowTemplateUpdates {

    private RequestQueue mRequestQueue;
    private Context context;
    private WorkflowTemplateAdaptor workflowAdaptor;
    /**
     * Counts requests still awaiting a reply: 1 for the list request, plus 1 for each template
     * JSON request queued. The adaptor is closed when it drops to 0.
     */
    private int templateDownloadCounter = 0;

    private String TAG = "GetWorkflowUploads";

    /**
     * Building the object starts the download at once; no separate call is needed.
     */
    public GetWorkflowTemplateUpdates(Context context) {
        this.context = context;
        getTemplates();
    }


    public void getTemplates() {

        // Reads the shared request queue from the application object, so the context's application
        // must be a GlobalState or the cast throws.
        mRequestQueue = ((GlobalState) context.getApplicationContext()).getRequestQueue();
        String sessionId = DataModel.getInstance().getSessionId();
        String url = DataModel.getInstance().getServerUrl() + EndPoints.GET_WORKFLOW_TEMPLATES;
        String formattedUrl = String.format(url + "?session_id=%1$s", sessionId);

        Log.d(TAG, "completed URL is " + formattedUrl);
        workflowAdaptor = new WorkflowTemplateAdaptor(context, DataModel.getInstance().getUsername());
        workflowAdaptor.open();
        // The list request counts as one outstanding request, so JSON requests that are queued and
        // answered early cannot bring the counter to 0 before the list callback has finished
        // queuing the others.
        templateDownloadCounter = 1;
        GsonRequest<GetWorkflowTemplates> jsObjRequest = new GsonRequest<>(formattedUrl,
                GetWorkflowTemplates.class, null, new Response.Listener<GetWorkflowTemplates>() {
            @Override
            public void onResponse(GetWorkflowTemplates response) {
                if (response != null) {
                    ArrayList<WorkflowTemplate> getUpdates = response.getTemplates();
                    // Deletions are applied first, removing both the JSON and the template row for
                    // each deleted server id.
                    if (response.getDeletedTemplates() != null) {
                        for (WorkflowTemplate deletedTemplate : response.getDeletedTemplates()) {
                            workflowAdaptor.deleteWorkflowTemplateJson(deletedTemplate.getServerId());
                            workflowAdaptor.deleteWorkflowTemplate(deletedTemplate.getServerId());
                        }
                    }
                    for (WorkflowTemplate template : getUpdates) {
                        // Stored templates are matched by name, not by server id.
                        WorkflowTemplate oldTemplate = workflowAdaptor.getWorkflowTemplateByName(template.getTemplateName());
                        if (oldTemplate != null) {
                            // A stored name containing "Secondary" makes the JSON lookup use the
                            // secondary flag.
                            boolean isSecondary = (oldTemplate.getTemplateName().contains("Secondary"));
                            WorkflowTemplateJson workflowTemplateJson = workflowAdaptor.getWorkflowTemplateJsonByServerId(oldTemplate.getServerId(),isSecondary);
                            // A stored template is fetched again when it has no JSON, or when the
                            // server's version or order differs, e.g. stored version 3 against
                            // server version 4.
                            if (workflowTemplateJson == null || template.getTemplateVersion() != oldTemplate.getTemplateVersion()
                                    || template.getTemplateOrder() != oldTemplate.getTemplateOrder()) {
                                downloadUpdatedTemplate(template);
                            } else {
                                Log.d(TAG, "Template upto date!" + template.getTemplateName());
                            }
                        } else if (template != null) {
                            downloadRenamedTemplate(template);
                        } else{
                            downloadTemplate(template);
                        }
                    }
                    // Drops the count for the list request itself. For example, with 3 changed
                    // templates the counter goes 1 → 4 during the loop and back to 3 here, and the
                    // last JSON reply brings it to 0.
                    templateDownloadCounter--;
                    if (templateDownloadCounter == 0) {
                        workflowAdaptor.close();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed list request closes the adaptor directly, since no JSON requests were
                // queued.
                workflowAdaptor.close();
            }
        });
        jsObjRequest.setTag(TAG);
        // Adding request to request queue
        mRequestQueue.add(jsObjRequest);
    }

    /**
     * Creates a new template row, then fetches its JSON.
     */
    private void downloadTemplate(WorkflowTemplate workflowTemplate) {
        workflowAdaptor.createWorkflowTemplate(workflowTemplate);
        downloadTemplateJson(workflowTemplate);
    }

    /**
     * Includes the list request until its response has been handled, so 0 means everything has
     * finished and the adaptor was closed.
     */
    public int getTemplateDownloadCounter() {
        return templateDownloadCounter;
    }

    /**
     * Updates the stored row to the server's version and order, then fetches the new JSON.
     */
    private void downloadUpdatedTemplate(WorkflowTemplate workflowTemplate) {
        Log.d(TAG, "Downloading updated template");
        workflowAdaptor.updateWorkflowTemplate(workflowTemplate);
        downloadTemplateJson(workflowTemplate);
    }

    private void downloadRenamedTemplate(WorkflowTemplate newWorkflowTemplate) {
        Log.d(TAG, "Downloading updated template");
        workflowAdaptor.updateRenamedWorkflowTemplate(newWorkflowTemplate);
        downloadTemplateJson(newWorkflowTemplate);
    }

    private void downloadTemplateJson(WorkflowTemplate workflowTemplate) {
        String sessionId = DataModel.getInstance().getSessionId();
        String url = DataModel.getInstance().getServerUrl() + EndPoints.GET_WORKFLOW_TEMPLATE;
        // Asks for one template's JSON by its server id, sending the session id as a query
        // parameter.
        String formattedUrl = String.format(url + "?session_id=%1$s&template_id=%2$s", sessionId, workflowTemplate.getServerId());

        Log.d(TAG, "completed URL is " + formattedUrl);
        GsonRequest<WorkflowTemplateJson> jsObjRequest = new GsonRequest<>(formattedUrl,
                WorkflowTemplateJson.class, null, new Response.Listener<WorkflowTemplateJson>() {
            @Override
            public void onResponse(WorkflowTemplateJson response) {
                if (response != null) {
                    Log.d(TAG, "workflow template" + response.getTemplateJson());
                    // Removes the stored JSON for this template id before inserting the new copy,
                    // so the new JSON replaces the old one.
                    workflowAdaptor.deleteWorkflowTemplateJson(response.getTemplateId());
                    workflowAdaptor.createWorkflowTemplateJson(response);
                } else {
                    Log.d(TAG, "Error template response was null");
                }
                templateDownloadCounter--;
                if (templateDownloadCounter == 0) {
                    workflowAdaptor.close();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "error" + error.getMessage());
                templateDownloadCounter--;
                if (templateDownloadCounter == 0) {
                    workflowAdaptor.close();
                }
            }
        });
        jsObjRequest.setTag(TAG);
        // Incremented before the request is queued, so the count already includes this request
        // when its reply arrives.
        templateDownloadCounter++;
        // Adding request to request queue
        mRequestQueue.add(jsObjRequest);
    }

}
