package com.qualaza.mmw.data.repositories;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.workflow.form.CompletedForm;
import com.qualaza.mmw.models.workflow.form.FormWorkflow;
import com.qualaza.mmw.models.workflow.form.FormWorkflowJson;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.processes.managers.FormsManager;
import com.qualaza.mmw.processes.managers.WorkflowManager;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.Log;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Creates forms from their templates and reads the forms kept on the device.
 */
public class FormRepository {
    private static final String TAG = "FormRepository";

    public FormRepository() {
    }

    /**
     * Builds a form workflow from the template with this workflow id. When saveForm is set the form
     * is created (queued to the server and stored) before the listener gets the workflow; otherwise
     * the listener gets it at once and the form is created when its first screen goes on. A
     * template that is not stored gives a result without an object.
     */
    public void createForm(Context context, Activity activity, int workflowId, boolean saveForm,
                           AsyncTaskCompleteListener<TaskResult> listener, int formType, int messageId) {
        FormsManager formsManager = new FormsManager(context, activity);
        FormWorkflowJson workflowJson = formsManager.getDataHelper().getWorkflowJsonById(workflowId);
        // Without a template no form is built. The listener gets a failed result with no object.
        if (workflowJson == null) {
            Log.e(TAG, "createForm - no template for workflow " + workflowId);
            listener.onTaskComplete(new TaskResult(false));
            return;
        }

        Form form = new Form();
        form.setFormType(formType);
        form.setFormWorkflowId(workflowId);
        form.setFormWorkflowVersion(workflowJson.getTemplateVersion());
        form.setMessageId(messageId);
        // The same type string is set on the form and also passed to createNewForm.
        String workflowType = getWorkflowType(formsManager, workflowId);
        form.setWorkflowType(workflowType);

        // Every form field is set above, before the form is handed to the workflow build.
        WorkflowType workflow = WorkflowManager.getWorkflowWithTemplateForForm(context, form, workflowJson);

        // With saveForm set, the listener is called through createNewForm, not from this method.
        if (saveForm) {
            formsManager.createNewForm(listener, workflow, workflowType);
        } else {
            TaskResult result = new TaskResult(true);
            result.setObject(workflow);
            listener.onTaskComplete(result);
        }
    }

    /**
     * The completed forms of this form type kept on the device.
     */
    public ArrayList<CompletedForm> completedForms(Context context, int formType) {
        return new FormsManager(context, null).getDataHelper().completedForms(formType, context);
    }

    /**
     * The forms of this form type started and not yet completed on the device.
     */
    public ArrayList<WorkflowType> incompletedForms(Context context, int formType) {
        // The result is copied into a new ArrayList, so the caller gets this type whatever list
        // the helper returns.
        return new ArrayList<>(new FormsManager(context, null).getDataHelper().incompletedForms(formType, context));
    }

    public void deleteForm(Context context, String uuid) {
        new FormsManager(context, null).deleteForm(null, uuid);
    }

    /**
     * The attachments of a form, read from the server; null when the request fails. Blocking, so
     * not for the main thread.
     */
    public FormAttachments getFormAttachments(String formId) {
        try {
            Response<ResponseBody> response = DataModel.getInstance().getEndpointService()
                    .getFormAttachments(DataModel.getInstance().getSessionId(), formId).execute();
            // Any other status or a missing body falls through to null, as does any exception.
            if (response.code() == 200 && response.body() != null) {
                return new Gson().fromJson(response.body().string(), FormAttachments.class);
            }
        } catch (Exception e) {
            Log.e(TAG, "getFormAttachments - " + e.getMessage());
        }
        return null;
    }

    /**
     * The template's workflow type ("CUSTOM", "MESSAGE", ...), CUSTOM when the template is not
     * listed.
     */
    private String getWorkflowType(FormsManager formsManager, int workflowId) {
        for (FormWorkflow formWorkflow : formsManager.getDataHelper().getFormWorkflows()) {
            // The boxed id is null-checked first because == with an int unboxes it, and unboxing
            // null throws. The first entry with a type wins.
            if (formWorkflow.getWorkflowId() != null && formWorkflow.getWorkflowId() == workflowId
                    && formWorkflow.getWorkflowType() != null) {
                return formWorkflow.getWorkflowType();
            }
        }
        // Reached when no entry matches, or when every match has no type.
        return "CUSTOM";
    }

    /**
     * The server's answer to the form attachments request.
     */
    public static class FormAttachments {

        /**
         * Null, not empty, when the answer has no "form_attachments" key.
         */
        @SerializedName("form_attachments")
        private ArrayList<Attachment> formAttachments;

        public ArrayList<Attachment> getFormAttachments() {
            return formAttachments;
        }
    }
}
