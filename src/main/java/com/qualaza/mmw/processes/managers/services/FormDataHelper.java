/*
 * Wraps a FormWorkflowTemplateAdaptor so screens can read and write form workflows and saved forms
 * without passing tenant details. Most lookups add the current company id and the branch name that
 * DataModel resolves from the stored context, so results are scoped to that company and branch at
 * call time. Group-, uuid- and job-keyed calls pass straight through without that scope. The
 * helper keeps no state beyond the context and adaptor given at construction. The vehicle and
 * daily check helpers chain a workflow lookup with a JSON lookup by the found workflow's id.
 */
package com.qualaza.mmw.processes.managers.services;

import android.content.Context;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.adaptors.FormWorkflowTemplateAdaptor;
import com.qualaza.mmw.models.workflow.form.CompletedForm;
import com.qualaza.mmw.models.workflow.form.FormWorkflow;
import com.qualaza.mmw.models.workflow.form.FormWorkflowJson;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;

import java.util.ArrayList;
import java.util.List;

public class FormDataHelper {

    /**
     * Used only to resolve the branch name; the list methods that take a Context use the caller's
     * one instead.
     */
    private Context mContext;

    private FormWorkflowTemplateAdaptor mWorkflowAdaptor;

    public FormDataHelper(Context context, FormWorkflowTemplateAdaptor workflowTemplateAdaptor) {

        this.mContext = context;

        this.mWorkflowAdaptor = workflowTemplateAdaptor;
    }

    public void deleteForm(String uuId, String workflow) {
        mWorkflowAdaptor.deleteForm(uuId, workflow);
    }

    /**
     * True when the adaptor holds any form workflow for the current company and branch; the scope
     * is read from DataModel on every call, so a branch change takes effect without rebuilding the
     * helper.
     */
    public boolean hasCustomChecks() {
        return mWorkflowAdaptor.hasFormWorkflow(DataModel.getInstance().getCompanyId(), DataModel.getInstance().getBranchName(mContext));
    }

    public FormWorkflow getFormByName(String workflowName) {
        return mWorkflowAdaptor.getFormWorkflowByName(workflowName, DataModel.getInstance().getCompanyId(), DataModel.getInstance().getBranchName(mContext));
    }

    public String inCompleteCheck(String workflow, int jobId) {
        return mWorkflowAdaptor.hasInCompleteForm(workflow, jobId);
    }

    public FormWorkflow getFormWorkflow(String worklowName) {
        return mWorkflowAdaptor.getFormWorkflow(worklowName, DataModel.getInstance().getCompanyId(), DataModel.getInstance().getBranchName(mContext));
    }

    public FormWorkflow getFormWorkflow(String workflow, int jobId) {
        return mWorkflowAdaptor.getFormWorkflow(workflow, jobId, DataModel.getInstance().getCompanyId(), DataModel.getInstance().getBranchName(mContext));
    }

    /**
     * The adaptor reports a missing completed form as -1, so any other value, including 0, counts
     * as found.
     */
    public boolean hasCompleteForm(String workflow, int jobId) {
        return mWorkflowAdaptor.hasCompleteForm(workflow, jobId) != -1;
    }

    public int getCountWorkflowGroup(int groupId) {

        return mWorkflowAdaptor.getWorkflowGroupCount(groupId);
    }

    /**
     * Only the form's uuid is passed on, so the completed record is keyed by uuid alone, not by
     * workflow or job.
     */
    public void completeForm(Form vehicleForm, String json) {
        mWorkflowAdaptor.completeForm(vehicleForm.getUuid(), json);
    }

    public boolean updateFormJson(String uuId, String workflowJson) {
        return mWorkflowAdaptor.updateFormJson(uuId, workflowJson);
    }

    public List<FormWorkflow> getFormWorkflows() {
        return mWorkflowAdaptor.getFormWorkflows(DataModel.getInstance().getCompanyId(), DataModel.getInstance().getBranchName(mContext));
    }

    /**
     * Unlike getFormWorkflows, no company or branch filter is added here; the group id alone
     * selects.
     */
    public List<FormWorkflow> getFormWorkflowsByGroupId(int groupId) {
        return mWorkflowAdaptor.getFormWorkflowByGroupId(groupId);
    }

    public List<WorkflowType> incompletedForms(int jobId, Context context) {
        return mWorkflowAdaptor.incompletedForms(jobId, context);
    }

    public List<WorkflowType> incompletedForms(Context context) {
        return mWorkflowAdaptor.incompletedForms(context);
    }

    public ArrayList<CompletedForm> completedForms(int jobId, Context context) {
        return mWorkflowAdaptor.completedForms(jobId, context);
    }

    public ArrayList<WorkflowType> completedFormsCleanTask(int jobId, Context context) {
        return mWorkflowAdaptor.completedFormsCleanTask(jobId, context);
    }

    public void saveNewForm(Form form, WorkflowType workflowType) {
        // The empty-string concatenation turns the username into a String, so a null username is
        // stored as the text "null".
        mWorkflowAdaptor.createForm(form, workflowType, "" + DataModel.getInstance().getUsername());
    }


    public String getFormJson(String uuId) {
        return mWorkflowAdaptor.getFormJson(uuId);
    }

    public FormWorkflow getGeneralCheckWorkflow(int jobId) {
        // Queries the same "Check" workflow name as getDailyCheckWorkflow, so both give the same
        // result for a given job.
        return mWorkflowAdaptor.getFormWorkflow("Check", jobId, DataModel.getInstance().getCompanyId(), DataModel.getInstance().getBranchName(mContext));
    }

    public FormWorkflowJson getVehicleWorkflowJson(int jobId) {
        // Two-step lookup: find the job's "VehicleCheck" workflow scoped to company and branch,
        // then load its JSON by that workflow's id; the null branch means callers must null-check
        // the result.
        FormWorkflow formWorkflow = getFormWorkflow("VehicleCheck", jobId);
        if (formWorkflow != null) {
            return mWorkflowAdaptor.getFormWorkflowJson(formWorkflow.getWorkflowId());
        } else {
            return null;
        }
    }

    public FormWorkflowJson getWorkflowJsonById( int formWorkflowID){
        return  mWorkflowAdaptor.getFormWorkflowJson(formWorkflowID);
    }

    public FormWorkflow getDailyCheckWorkflow(int jobId) {
        return mWorkflowAdaptor.getFormWorkflow("Check", jobId, DataModel.getInstance().getCompanyId(), DataModel.getInstance().getBranchName(mContext));
    }

    /**
     * Like getVehicleWorkflowJson, returns null when the job has no "Check"
     * workflow.
     */
    public FormWorkflowJson getDailyCheckWorkflowJson(int jobId) {
        FormWorkflow formWorkflow = getDailyCheckWorkflow(jobId);
        if (formWorkflow != null) {
            return mWorkflowAdaptor.getFormWorkflowJson(formWorkflow.getWorkflowId());
        } else {
            return null;
        }
    }

    public ArrayList<FormWorkflow> getFormsWorkflowsByType(List<String> types) {

        // Hands the whole type list to a single adaptor query together with the current company
        // and branch.
        return mWorkflowAdaptor.getFormWorkflows(types, DataModel.getInstance().getCompanyId(),DataModel.getInstance().getBranchName(mContext));
    }

    public ArrayList<FormWorkflow> getFormsWorkflowsByTypeAndQuery(String query, String columnName) {

        // The column to match is chosen by the caller and passed through unchanged with the search
        // text.
        return mWorkflowAdaptor.searchFormWorkflows(query, columnName, DataModel.getInstance().getCompanyId(), DataModel.getInstance().getBranchName(mContext));
    }
}
