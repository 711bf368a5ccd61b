/*
 * Holds the data of one finished form so it can be written to and read from both XML and JSON.
 * Simple XML maps the fields to attributes and child elements of a finish_form element, and Gson
 * maps the same fields through their exposed names. The class extends BasicData, and one setter
 * also writes the inherited workflowVersion. Apart from the guarded uuid setter and the lazy
 * default for the group name, the accessors read and write their fields directly.
 */
package com.qualaza.mmw.models.workflow.workflowTypes.workflows.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.workflow.form.Vehicle;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Simple XML uses finish_form as the element name for this type, whatever the class is called.
 */
@Root(name = "finish_form")
public class Form extends BasicData {
    /**
     * Without a SerializedName annotation, Gson writes this field under its own name, uuid, while
     * XML uses the uuid attribute.
     */
    @Attribute(name = "uuid")
    @Expose
    protected String uuid;

    @Attribute(name = "form_workflow_id")
    @SerializedName("form_workflow_id")
    @Expose
    private int formWorkflowId;

    @Attribute(name = "form_workflow_version")
    @SerializedName("form_workflow_version")
    @Expose
    private int formWorkflowVersion;

    @Attribute(name = "workflow_type")
    @SerializedName("workflow_type")
    @Expose
    private String workflowType;

    @Attribute(name = "form_type")
    @SerializedName("form_type")
    @Expose
    private int formType;


    @Attribute(name = "form_id")
    @SerializedName("form_id")
    @Expose
    private int formId;


    @Attribute(name = "original_form")
    @SerializedName("original_form")
    @Expose
    private String originalFormId;


    @Attribute(name = "open_within_jobForm")
    @SerializedName("open_within_jobForm")
    @Expose
    private boolean openWithinJobForm;

    /**
     * The vehicle is the only single child element, and it is optional: a finish_form without a
     * vehicle element still reads, leaving the field null.
     */
    @Element(name = "vehicle", required=false)
    @SerializedName("vehicle")
    @Expose
    private Vehicle vehicle;

    @Attribute(name = "screen_initially_came_From")
    @SerializedName("screen_initially_came_From")
    @Expose
    private int screenInitiallyCameFrom;

    @Attribute(name = "completed_at")
    @SerializedName("completed_at")
    @Expose
    protected String completedAt;

    @Attribute(name = "form_created")
    @SerializedName("form_created")
    @Expose
    private boolean formCreated = false;

    @Attribute(name = "form_group_name")
    @SerializedName("form_group_name")
    @Expose
    private String formGroupName;

    @Attribute(name = "form_group_id")
    @SerializedName("form_group_id")
    @Expose
    private int formGroupId;

    /**
     * The XML list wrapper is message_Attachments with a capital A, while the JSON key is
     * message_attachments, so the two formats differ in case. The list starts empty rather than
     * null.
     */
    @ElementList(entry = "message_attachment", name = "message_Attachments", required=false)
    @SerializedName("message_attachments")
    @Expose
    protected ArrayList<Attachment> messageAttachments = new ArrayList<>();

    @Attribute(name = "message_id")
    @SerializedName("message_id")
    @Expose
    private int messageId;

    @Attribute(name = "job_id")
    @SerializedName("job_id")
    @Expose
    private String jobId;

    @Attribute(name = "anonymous_user")
    @SerializedName("anonymous_user")
    @Expose
    private boolean anonymousData = false;


    /**
     * This flag has no Simple XML or Gson annotations, unlike every other field here.
     */
    private boolean isContinueVehicle = false;

    public String getUuid() {
        return uuid;
    }

    /**
     * This assigns only while uuid is still null, so the first non-null value wins and later calls
     * are ignored. For example, setUuid("a") then setUuid("b") leaves "a".
     */
    public void setUuid(String uuid) {
        if(this.uuid == null){
            this.uuid = uuid;
        }
    }

    public int getFormWorkflowId() {
        return formWorkflowId;
    }

    public void setFormWorkflowId(int formWorkflowId) {
        this.formWorkflowId = formWorkflowId;
    }

    public int getFormWorkflowVersion() {
        return formWorkflowVersion;
    }

    /**
     * This writes both the form's own version and the inherited workflowVersion, so the two match
     * after this call.
     */
    public void setFormWorkflowVersion(int formWorkflowVersion) {
        this.formWorkflowVersion = formWorkflowVersion;
        this.workflowVersion = formWorkflowVersion;
    }

    public String getWorkflowType() {
        return workflowType;
    }

    public void setWorkflowType(String workflowType) {
        this.workflowType = workflowType;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    /**
     * The int id is returned as text, so 42 becomes "42" and an unset id becomes "0".
     */
    public String getFormId() {
        return formId +"";
    }

    /**
     * This has the same effect as setFormId further down, since both assign formId.
     */
    public void setId(int formId) {
        this.formId = formId;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public int getScreenInitiallyCameFrom() {
        return screenInitiallyCameFrom;
    }

    public void setScreenInitiallyCameFrom(int screenInitiallyCameFrom) {
        this.screenInitiallyCameFrom = screenInitiallyCameFrom;
    }

    public String getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(String completedAt) {
        this.completedAt = completedAt;
    }

    /**
     * A null group name is replaced with the empty string and stored, so after any call to this
     * getter the field stays non-null and is written as an empty value.
     */
    public String getFormGroupName() {
        if(this.formGroupName == null){
            this.formGroupName = "";
        }
        return formGroupName;
    }

    public void setFormGroupName(String formGroupName) {
        this.formGroupName = formGroupName;
    }

    public int getFormGroupId() {
        return formGroupId;
    }

    public void setFormGroupId(int formGroupId) {
        this.formGroupId = formGroupId;
    }

    /**
     * This returns the form's own list, so changes made by the caller change this form's
     * attachments. The setter may replace the list with null.
     */
    public ArrayList<Attachment> getMessageAttachments() {
        return messageAttachments;
    }

    public void setMessageAttachments(ArrayList<Attachment> messageAttachments) {
        this.messageAttachments = messageAttachments;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void Form(){

    }

    public boolean isFormCreated() {
        return formCreated;
    }

    public void setFormCreated(boolean formCreated) {
        this.formCreated = formCreated;
    }

    public boolean isContinueVehicle() {
        return isContinueVehicle;
    }

    public void setContinueVehicle(boolean continueVehicle) {
        isContinueVehicle = continueVehicle;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public boolean isAnonymousData() {
        return anonymousData;
    }

    public void setAnonymousData(boolean anonymousData) {
        this.anonymousData = anonymousData;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public boolean isOpenWithinJobForm() {
        return openWithinJobForm;
    }

    public void setOpenWithinJobForm(boolean openWithinJobForm) {
        this.openWithinJobForm = openWithinJobForm;
    }

    /**
     * These accessors read and write originalFormId, which both formats name original_form.
     */
    public String getOriginalForm() {
        return originalFormId;
    }

    public void setOriginalForm(String originalForm) {
        this.originalFormId = originalForm;
    }
}
