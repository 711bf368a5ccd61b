/*
 * Static builders for each kind of attachments fragment. Each builder creates the fragment and
 * passes the job id and any kind-specific ids or folders through setters. Most builders also
 * attach a bundle from getBundle, which holds the endpoint string and the workflow flag that the
 * base setArguments reads into url and workflowUI. The folder builder attaches no bundle.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.os.Bundle;

import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.room.general.ProjectAttachmentFolder;
import com.qualaza.mmw.models.attachments.Folder;

import java.util.ArrayList;

public final class AttachmentsListFragmentFactory {


    /**
     * No bundle is set here; the fragment gets only its folder list and job id.
     */
    public static FolderAttachmentsFragment newFolderAttachmentsFragment(ArrayList<Folder> folders, String jobId) {
        FolderAttachmentsFragment fragment = new FolderAttachmentsFragment();
        fragment.setFolersList(folders);
        fragment.setJobId(jobId);
        return fragment;
    }

    /**
     * This fragment gets the Company attachments from server
     */
    public static CompanyAttachmentsFragment newCompanyAttachmentsFragment(Boolean workFlowUI, String jobId) {
        CompanyAttachmentsFragment fragment = new CompanyAttachmentsFragment();
        fragment.setArguments(getBundle(EndPoints.GET_COMPANY_ATTACHMENTS_V2, workFlowUI));
        fragment.setJobId(jobId);
        return fragment;
    }

    /**
     * This fragment gets the Job attachments from server
     */
    public static JobAttachmentsFragment newJobAttachmentsFragment(String jobId, Boolean workFlowUI, Boolean complete, String workflowType) {
        JobAttachmentsFragment fragment = new JobAttachmentsFragment();
        fragment.setJobId(jobId);
        fragment.setComplete(complete);
        fragment.setWorkflowType(workflowType);
        fragment.setArguments(getBundle(EndPoints.GET_JOB_ATTACHMENTS, workFlowUI));
        return fragment;
    }

    /**
     * This fragment gets the project attachments from server
     */
    public static ProjectFolderAttachmentsFragment newProjectFolderAttachmentsFragment(ArrayList<ProjectAttachmentFolder> projectFolderList, String jobId, ArrayList<String> projectIdsList, Boolean workFlowUI) {
        ProjectFolderAttachmentsFragment fragment = new ProjectFolderAttachmentsFragment();

        fragment.setJobId(jobId);
        fragment.setProjectIds(projectIdsList);
        fragment.setFoldersList(projectFolderList);
        // The workflow flag in this bundle is set to true.
        fragment.setArguments(getBundle(EndPoints.GET_PROJECT_ATTACHMENTS, true));
        return fragment;

    }

    /**
     * Passes the job and project ids through setters, then attaches the project endpoint bundle.
     */
    public static ProjectAttachmentFragment newProjectAttachmentsFragment(String jobId, String projectId, Boolean workFlowUI) {

        ProjectAttachmentFragment fragment = new ProjectAttachmentFragment();

        fragment.setJobId(jobId);
        fragment.setProjectId(projectId);
        fragment.setArguments(getBundle(EndPoints.GET_PROJECT_ATTACHMENTS, workFlowUI));
        return fragment;

    }

    public static CustomerAttachmentFragment newCustomerAttachmentsFragment(String jobId, String customerId, Boolean workFlowUI) {
        CustomerAttachmentFragment fragment = new CustomerAttachmentFragment();
        fragment.setJobId(jobId);
        fragment.setCustomerId(customerId);
        fragment.setArguments(getBundle(EndPoints.GET_CUSTOMER_ATTACHMENTS, workFlowUI));
        return fragment;

    }

    public static HistoryAttachmentFragment newHistoryAttachmentsFragment(String jobId, Boolean workFlowUI) {
        HistoryAttachmentFragment fragment = new HistoryAttachmentFragment();
        fragment.setJobId(jobId);
        fragment.setArguments(getBundle(EndPoints.GET_HISTORY_ATTACHMENTS, workFlowUI));
        return fragment;

    }


    /**
     * Stores the endpoint's toString value under GET_ATTACHMENTS_URL. With a null endpoint that
     * key is left out, so setArguments reads url as null.
     */
    public static Bundle getBundle(EndPoints endPoints, Boolean workFlowUI) {

        Bundle bundle = new Bundle();

        if (endPoints != null)
            bundle.putString(AbstractAttachmentsListFragment.GET_ATTACHMENTS_URL, endPoints.toString());

        // The flag is stored under GET_WORKFLOW_UI, the key the base setArguments reads into
        // workflowUI.
        bundle.putBoolean(AbstractAttachmentsListFragment.GET_WORKFLOW_UI, workFlowUI);

        return bundle;
    }


}
