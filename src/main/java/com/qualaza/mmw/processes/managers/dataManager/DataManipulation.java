/*
 * Common contract implemented by FormManager and JobManager, so callers can push a workflow's data
 * without knowing whether it is a form or a job. That data covers signatures, items, assets,
 * attachments, checklists, photos, activity logs and failures. Both implementations in this
 * document return 0 from compareTo, so every manager compares as equal.
 */
package com.qualaza.mmw.processes.managers.dataManager;

import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.items.ProjectItem;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.FailWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.processes.listeners.AttachmentCountListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface DataManipulation extends Comparable<DataManipulation> {
    void sendSignature(Signature signature);

    void updateForm(Form form);

    void sendItems(ArrayList<Item> items);

    void sendAssets(ArrayList<Asset> assets, WorkflowType type);

    void sendProjectItems(ArrayList<ProjectItem> projectItems);

    /**
     * This is the only method that returns a Job. The job implementation converts the database
     * assets and sets them on the given job, while the form implementation returns null.
     */
    Job sendItemAssets(ArrayList<com.qualaza.mmw.data.database.room.general.Asset> assets, Job job);

    void sendAttachment(WorkflowType type, EditingAttachment editingAttachment, String primaryId);

    /**
     * The boolean is passed straight through from SendChecklistManager in both implementations.
     */
    boolean sendChecklist(WorkflowType type, Checklist checklist, List<Photo> photoList, List<Video> videoList);

    boolean sendDynamiclist(WorkflowType type, DynamicList dynamicList);

    void sendPhoto(WorkflowType type, Photo photo);

    /**
     * The result is delivered only through the listener, since the method returns nothing.
     */
    void getAttachmentCount(WorkflowType workflowType, AttachmentCountListener listener);

    void submitActivityLog(ActivityLog activityLog, String timestamp, Map<String, String> parameters, WorkflowType type);

    /**
     * Returns true only when the upload request was queued with a positive result.
     */
    boolean sendFailWorkflow(FailWorkflow failWorkflow, WorkflowType type);
}
