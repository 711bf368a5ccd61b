/*
 * Keeps the local sub-workflow templates in step with the server and reports the outcome to a
 * SubWorkflowListener. downloadSubWorkflows fetches the template list, removes the templates the
 * server marks as deleted, then creates, updates or renames local rows and queues a JSON request
 * for each new or changed template through downloadTemplateJson. Every callback reads the fields
 * set by downloadSubWorkflows, and mTemplateDownloadCounter counts the outstanding JSON requests,
 * so whichever callback brings it to zero closes the adaptor, hides the dialog and calls
 * downloadComplete. getInstance hands out one shared object, so starting a new download overwrites
 * the state of any earlier one.
 */
package com.qualaza.mmw.processes.managers;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.adaptors.SubWorkflowTemplateAdaptor;
import com.qualaza.mmw.data.resq.GsonRequest;
import com.qualaza.mmw.models.workflow.template.GetWorkflowTemplates;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson;
import com.qualaza.mmw.processes.listeners.SubWorkflowListener;
import com.qualaza.mmw.utils.LoggingUtils;

import java.util.ArrayList;

public class SubWorkflowManager {

    private String TAG = "SubWorkflowManager";
    private Context mContext;

    /**
     * Number of JSON requests still waiting for a response or error; reset to 0 at the start of
     * every downloadSubWorkflows call.
     */
    private int mTemplateDownloadCounter = 0;
    private String mCompanyId;
    private SubWorkflowTemplateAdaptor mWorkflowAdaptor;
    private ProgressDialog mProgressDialog;
    private SubWorkflowListener mSubWorkflowListener;

    private RequestQueue mRequestQueue;
    public static SubWorkflowManager mSubWorkflowManager;

    /**
     * Cleared at the start of every download; being public and static, it is read and written
     * without an instance.
     */
    public static boolean mSubWorkflowsDownloaded = false;


    /**
     * Creates the object on the first call and returns that same object afterwards, so every
     * caller shares the fields below.
     */
    public static SubWorkflowManager getInstance() {
        if (mSubWorkflowManager == null) {
            mSubWorkflowManager = new SubWorkflowManager();
        }
        return mSubWorkflowManager;
    }


    /**
     * Only builds and queues the list request and then returns; all database work and the listener
     * call happen later, inside the Volley callbacks.
     */
    public void downloadSubWorkflows(final Context context, final ProgressDialog progressDialog,
                                     final SubWorkflowListener subWorkflowListener) {
        // Context, adaptor, company id, queue, dialog and listener are kept in fields because the
        // Volley callbacks and the helper methods read them after this method returns.
        mContext = context;
        mProgressDialog = progressDialog;
        mSubWorkflowListener = subWorkflowListener;
        mSubWorkflowsDownloaded = false;
        LoggingUtils.setGeneralLogs(context, "GetStartupDataTask", "Download subworkflow templates");
        mWorkflowAdaptor = new SubWorkflowTemplateAdaptor(mContext);
        // String concatenation turns the company id into the text form that the adaptor lookups
        // take.
        mCompanyId = DataModel.getInstance().getCompanyId() + "";
        mRequestQueue = ((GlobalState) context.getApplicationContext()).getRequestQueue();

        String sessionId = DataModel.getInstance().getSessionId();
        // The session id goes into the query string, so a request made without a valid session is
        // answered by the server's error handling, not by this code.
        String url = DataModel.getInstance().getServerUrl() + EndPoints.GET_SUBWORKFLOW_TEMPLATES + "?session_id=" + sessionId;
        mTemplateDownloadCounter = 0;

        GsonRequest getSubWorkflowTemplateRequest = new GsonRequest<>(url, GetWorkflowTemplates.class, null,
                new Response.Listener<GetWorkflowTemplates>() {

                    @Override
                    public void onResponse(GetWorkflowTemplates templateList) {

                        if (templateList != null) {

                            ArrayList<WorkflowTemplate> allTemplates = templateList.getTemplates();
                            // Starts at the list size and is decremented once per loop pass; each
                            // queued JSON request adds 1 until its response or error takes it off.
                            // After the loop it counts the JSON requests still pending.
                            mTemplateDownloadCounter = allTemplates.size();

                            // Deletions are applied before the loop, and both the stored JSON and
                            // the template row are removed by server id.
                            if (templateList.getDeletedTemplates() != null) {
                                for (WorkflowTemplate template : templateList.getDeletedTemplates()) {
                                    mWorkflowAdaptor.deleteSubWorkflowTemplateJson(template.getServerId());
                                    mWorkflowAdaptor.deleteSubWorkflowTemplate(template.getServerId());
                                }
                            }

                            for (WorkflowTemplate template : allTemplates) {
                                LoggingUtils.setGeneralLogs(mContext, "Sub Workflow Downloads", "Downloading subworkflow template - " + template.getTemplateName());
                                // The first lookup is by name within the company, so a template
                                // the server has renamed falls through to the server-id lookup
                                // below.
                                WorkflowTemplate localTemplate = mWorkflowAdaptor.getWorkflowTemplateByName(template.getTemplateName(), mCompanyId);

                                if (localTemplate != null) {
                                    WorkflowTemplateJson json = mWorkflowAdaptor.getWorkflowTemplateJsonByServerId(localTemplate.getServerId(), mCompanyId);


                                    // A download is needed when no JSON is stored yet or when
                                    // version or order differ; for example, local version 3
                                    // against server version 4 triggers a new fetch, while an
                                    // equal version and order skip it.
                                    if (json == null || template.getTemplateVersion() != localTemplate.getTemplateVersion()
                                            || template.getTemplateOrder() != localTemplate.getTemplateOrder()) {
                                        // The local row takes the server's key and is saved first;
                                        // downloadUpdatedTemplate then writes the server's
                                        // template and queues its JSON.
                                        localTemplate.setTemplateKey(template.getTemplateKey());
                                        mWorkflowAdaptor.updateWorkflowTemplate(localTemplate, mCompanyId);

                                        downloadUpdatedTemplate(template);
                                    }
                                } else {
                                    // No row has this name but one has this server id, so the
                                    // template was renamed on the server and its row is updated
                                    // under the new name.
                                    WorkflowTemplate workflowTemplate = mWorkflowAdaptor.getWorkflowTemplateByServerId(template.getServerId().toString(), mCompanyId);

                                    if (workflowTemplate != null) {
                                        workflowTemplate.setTemplateKey(template.getTemplateKey());
                                        mWorkflowAdaptor.updateWorkflowTemplate(workflowTemplate, mCompanyId);
                                        downloadRenamedTemplate(template);
                                    } else {
                                        // Neither the name nor the server id is stored locally, so
                                        // a new row is created.
                                        downloadTemplate(template);
                                    }

                                }

                                // Example: with 3 templates of which 2 need JSON, the counter
                                // starts at 3, the three passes take off 3 and the two queued
                                // requests add 2, leaving 2; the two JSON callbacks then bring it
                                // to 0.
                                mTemplateDownloadCounter--;

                            }

                            // Reached right after the loop only when no JSON request was queued;
                            // otherwise the last JSON response or error reports completion.
                            if (mTemplateDownloadCounter == 0) {
                                LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download subworkflow templates completed");
                                mWorkflowAdaptor.close();
                                if (progressDialog != null) {
                                    progressDialog.hide();
                                }

                                if (subWorkflowListener != null) {
                                    subWorkflowListener.downloadComplete(true);
                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the adaptor is closed, the progress dialog hidden and the listener
                // told that the download did not complete.
                mWorkflowAdaptor.close();
                if (progressDialog != null) {
                    progressDialog.hide();
                }

                if (subWorkflowListener != null) {
                    subWorkflowListener.downloadComplete(false);
                }
            }
        });

        // Every request from this class carries the same tag, so Volley's cancelAll(TAG) would
        // drop the list and JSON requests together.
        getSubWorkflowTemplateRequest.setTag(TAG);

        mRequestQueue.add(getSubWorkflowTemplateRequest);

    }

    /**
     * A new template: its row is inserted before the JSON is queued, so the JSON callback stores
     * data for a template that already exists.
     */
    private void downloadTemplate(final WorkflowTemplate template) {
        mWorkflowAdaptor.createWorkflowTemplate(template, mCompanyId);
        downloadTemplateJson(template);
    }

    /**
     * Gives the number of JSON requests still outstanding once the list loop has finished; while
     * the loop is running it is a mixed value.
     */
    public int getTemplateDownloadCounter() {
        return mTemplateDownloadCounter;
    }

    /**
     * Writes the server's copy of the template over the stored row, then queues a fresh JSON
     * fetch.
     */
    private void downloadUpdatedTemplate(final WorkflowTemplate template) {
        mWorkflowAdaptor.updateWorkflowTemplate(template, mCompanyId);
        downloadTemplateJson(template);
    }

    /**
     * Stores the server's new name for a row that was found by server id, then queues its JSON.
     */
    private void downloadRenamedTemplate(final WorkflowTemplate template) {
        mWorkflowAdaptor.updateRenamedWorkflowTemplate(template, mCompanyId);
        downloadTemplateJson(template);
    }

    /**
     * Builds the per-template URL with positional format arguments (session id first, server id
     * second) and counts the request as pending before it is queued.
     */
    private void downloadTemplateJson(final WorkflowTemplate template) {
        final String templateName = template.getTemplateName();
        String sessionId = DataModel.getInstance().getSessionId();
        String url = DataModel.getInstance().getServerUrl() + EndPoints.GET_SUBWORKFLOW_TEMPLATE ;
        url = String.format(url + "?session_id=%1$s&template_id=%2$s",
                sessionId, template.getServerId());

        GsonRequest json = new GsonRequest<>(url, WorkflowTemplateJson.class, null,
                new Response.Listener<WorkflowTemplateJson>() {

                    @Override
                    public void onResponse(WorkflowTemplateJson token) {
                        LoggingUtils.setGeneralLogs(mContext, "Sub Workflow Downloads", "Downloading subworkflow template json - " + templateName);

                        if (token != null) {
                            // The old JSON for this template id is deleted before the insert, so
                            // only one JSON row remains per template.
                            mWorkflowAdaptor.deleteSubWorkflowTemplateJson(token.getTemplateId());
                            mWorkflowAdaptor.createWorkflowTemplateJson(token, mCompanyId);
                        } else {
                            // A null body is only logged but still counts as finished below, so it
                            // cannot leave the counter stuck above zero.
                            Log.d(TAG, "Error template response was null");
                        }

                        // The last pending JSON response closes the adaptor and reports completion.
                        mTemplateDownloadCounter--;
                        if (mTemplateDownloadCounter == 0) {
                            mWorkflowAdaptor.close();
                            if (mProgressDialog != null) {
                                mProgressDialog.hide();
                            }

                            if (mSubWorkflowListener != null) {
                                mSubWorkflowListener.downloadComplete(true);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error also takes the request off the count; downloadComplete receives false
                // only when the request that finishes last is the one that failed.
                LoggingUtils.setGeneralLogs(mContext, "Sub Workflow Downloads", "Error downloading subworkflow template json - " + templateName);
                Log.d(TAG, "error" + error.getMessage());

                mTemplateDownloadCounter--;
                if (mTemplateDownloadCounter == 0) {
                    mWorkflowAdaptor.close();
                    if (mProgressDialog != null) {
                        mProgressDialog.hide();
                    }

                    if (mSubWorkflowListener != null) {
                        mSubWorkflowListener.downloadComplete(false);
                    }
                }

            }
        });

        // The increment comes before add, so the request is already counted when its callback runs
        // and the loop's decrements cannot reach zero early.
        mTemplateDownloadCounter++;
        json.setTag(TAG);
        mRequestQueue.add(json);
    }



}
