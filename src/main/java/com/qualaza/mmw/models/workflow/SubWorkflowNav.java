/*
 * Tracks navigation state for one workflow entry within a larger flow. It records identity (uuid,
 * linked uuid and order), the workflow name, key, template and type, the start point after a
 * failure, the current and previous screen and workflow, and optional links to a task, dynamic
 * list, checklist and question. Some fields map to XML attributes through Simple XML. Completion
 * is gated by autoCompleteWorkflow, so turning it off keeps the entry incomplete. Parcelling
 * writes all twenty-five fields in a fixed order that the protected constructor reads back
 * identically, and the uuid is generated lazily.
 */
package com.qualaza.mmw.models.workflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.utils.Log;

import java.io.Serializable;
import java.util.UUID;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class SubWorkflowNav implements Parcelable, Serializable {

    /**
     * Android looks up this static field by name to unparcel SubWorkflowNav; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<SubWorkflowNav> CREATOR = new Creator<SubWorkflowNav>() {
        @Override
        public SubWorkflowNav createFromParcel(Parcel in) {
            return new SubWorkflowNav(in);
        }

        @Override
        public SubWorkflowNav[] newArray(int size) {
            return new SubWorkflowNav[size];
        }
    };
    //for sub workflow usage
    public static int SUB_WORKFLOW = 1;
    //for task usage
    public static int TASK_WORKFLOW = 2;
    //for failed workflow usage
    public static int FAIL_WORKFLOW = 3;
    //for object workflow usage
    public static int OBJECT_WORKFLOW = 0;

    /**
     * A new entry starts incomplete with auto-completion enabled, so setCompleted(true) takes
     * effect unless setAutoCompleteWorkflow(false) is called first.
     */
    public SubWorkflowNav() {
        this.isCompleted = false;
        this.autoCompleteWorkflow = true;
    }

    /**
     * Null until getUuid or setUuid() generates a random one; setUuid(String) can also store null,
     * and the next getUuid then regenerates it.
     */
    @Expose
    @Attribute(name = "uuid", required = false)
    private String uuid;

    @Expose
    @Attribute(name = "linked_uuid", required = false)
    private String linkedUuid;

    @Expose
    @Attribute(name = "order", required = false)
    private int order;

    @Expose
    @Attribute(name = "workflowName", required = false)
    private String workflowName;

    @Expose
    @Attribute(name = "workflowKey", required = false)
    private String workflowKey;

    @Expose
    @Attribute(name = "workflowTemplateId", required = false)
    private int workflowTemplateId;

    @Expose
    @Attribute(name = "isFailedWorkflow", required = false)
    private boolean isFailedWorkflow;

    @Expose
    @Attribute(name = "isFailedStartKey", required = false)
    private String isFailedStartKey;

    @Expose
    @Attribute(name = "isFailedStartScreen", required = false)
    private String isFailedStartScreen;

    /**
     * -1 marks that no type has been set; the type constants above run from 0 to 3.
     */
    @Expose
    @Attribute(name = "workflowType", required = false)
    private int currentWorkflowType = -1;

    @Expose
    private boolean isCompleted;

    @Expose
    private boolean autoCompleteWorkflow;

    @Expose
    private String currentScreen;

    @Expose
    private String navigation;

    @Expose
    private String previousWorkflowScreen;

    @Expose
    private String previousWorkflowKey;

    @Expose
    private int previousWorkflowType;

    @Expose
    @Attribute(name = "taskId", required = false)
    private String taskId;

    @Expose
    @Attribute(name = "task", required = false)
    @Element(name = "task", required = false)
    private Task task;

    @Expose
    private String dynamiclistName;

    @Expose
    private String dynamiclistId;

    @Expose
    private String dynamiclistItemUUid;

    @Expose
    private String checklistName;

    @Expose
    @Attribute(name = "questionId", required = false)
    private String questionId;

    @Attribute(name = "subworkflow_option_uuid", required = false)
    private String subWorkflowOptionUuid;


    /**
     * The defaults are assigned before reading, but isCompleted and autoCompleteWorkflow are then
     * overwritten from the parcel; autoCompleteWorkflow is read last because writeToParcel writes
     * it last.
     */
    protected SubWorkflowNav(Parcel in) {
        isCompleted = false;
        this.autoCompleteWorkflow = true;
        uuid = in.readString();
        linkedUuid = in.readString();
        order = in.readInt();
        workflowName = in.readString();
        workflowKey = in.readString();
        workflowTemplateId = in.readInt();
        isFailedWorkflow = in.readByte() != 0;
        isFailedStartKey = in.readString();
        isFailedStartScreen = in.readString();
        currentWorkflowType = in.readInt();
        currentScreen = in.readString();
        // Read straight into the field instead of through setCompleted, so the stored value
        // survives whatever autoCompleteWorkflow later turns out to be.
        isCompleted = in.readByte() != 0;
        navigation = in.readString();
        previousWorkflowScreen = in.readString();
        previousWorkflowKey = in.readString();
        previousWorkflowType = in.readInt();
        taskId = in.readString();
        task = in.readParcelable(Task.class.getClassLoader());
        dynamiclistName = in.readString();
        dynamiclistId = in.readString();
        dynamiclistItemUUid = in.readString();
        checklistName = in.readString();
        questionId = in.readString();
        subWorkflowOptionUuid = in.readString();
        this.autoCompleteWorkflow = in.readByte() != 0;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPreviousWorkflowScreen() {
        return previousWorkflowScreen;
    }

    public void setPreviousWorkflowScreen(String previousWorkflowScreen) {
        this.previousWorkflowScreen = previousWorkflowScreen;
    }

    public String getPreviousWorkflowKey() {
        return previousWorkflowKey;
    }

    public void setPreviousWorkflowKey(String previousWorkflowKey) {
        this.previousWorkflowKey = previousWorkflowKey;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Keeps an existing uuid and generates one only when none is set, so repeated calls leave the
     * first value in place.
     */
    public void setUuid() {
        if (uuid == null) {
            this.uuid = UUID.randomUUID().toString();
        }
    }

    /**
     * This getter can change the object: the first call on an entry without a uuid assigns a
     * random one, and later calls return that same value. writeToParcel reads the field directly,
     * so an entry whose uuid was never requested is parcelled with null.
     */
    public String getUuid() {
        if(uuid == null){
            this.uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * With auto-completion off, every call resets the entry to incomplete, even
     * setCompleted(true); with it on, the argument is logged and stored. E.g. after
     * setAutoCompleteWorkflow(false), setCompleted(true) leaves isCompleted() false.
     */
    public void setCompleted(boolean completed) {
        if(!this.autoCompleteWorkflow){
            this.isCompleted = false;
        }else {
            Log.d("COMPLETION", "Set completed - " + completed);
            this.isCompleted = completed;
        }
    }

    public String getDynamiclistId() {
        return dynamiclistId;
    }

    public void setDynamiclistId(String dynamiclistId) {
        this.dynamiclistId = dynamiclistId;
    }

    /**
     * Reads the dynamiclistItemUUid field.
     */
    public String getDynamiclistUUid() {
        return dynamiclistItemUUid;
    }

    public void setDynamiclistUUid(String dynamiclistItemUUid) {
        this.dynamiclistItemUUid = dynamiclistItemUUid;
    }

    public String getNavigation() {
        return navigation;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }

    public String getDynamiclistName() {
        return dynamiclistName;
    }

    public void setDynamiclistName(String dynamiclistName) {
        this.dynamiclistName = dynamiclistName;
    }

    public String getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Only logs the old and new screen; it does not copy the old screen into
     * previousWorkflowScreen, which callers must set themselves.
     */
    public void setCurrentScreen(String currentScreen) {
        if (this.currentScreen != null) {
            Log.d("SubWorkflowNav", "previous CurrentScreen - " + this.currentScreen);
        }
        Log.d("SubWorkflowNav", "setCurrentScreen - " + currentScreen);
        this.currentScreen = currentScreen;
    }

    /**
     * These Id-named accessors read and write the checklistName field, so getChecklistId and
     * getChecklistName return the same value.
     */
    public String getChecklistId() {
        return checklistName;
    }

    public void setChecklistId(String checklistId) {
        this.checklistName = checklistId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getPreviousWorkflowType() {
        return previousWorkflowType;
    }

    public void setPreviousWorkflowType(int previousWorkflowType) {
        this.previousWorkflowType = previousWorkflowType;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public int getWorkflowTemplateId() {
        return workflowTemplateId;
    }

    public void setWorkflowTemplateId(int workflowTemplateId) {
        this.workflowTemplateId = workflowTemplateId;
    }

    public boolean isFailedWorkflow() {
        return isFailedWorkflow;
    }

    public void setFailedWorkflow(boolean failedWorkflow) {
        isFailedWorkflow = failedWorkflow;
    }

    public int getCurrentWorkflowType() {
        return currentWorkflowType;
    }

    public void setCurrentWorkflowType(int currentWorkflowType) {
        this.currentWorkflowType = currentWorkflowType;
    }

    public String getWorkflowKey() {
        return workflowKey;
    }

    public void setWorkflowKey(String workflowKey) {
        this.workflowKey = workflowKey;
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public String getIsFailedStartKey() {
        return isFailedStartKey;
    }

    public void setIsFailedStartKey(String isFailedStartKey) {
        this.isFailedStartKey = isFailedStartKey;
    }

    public String getIsFailedStartScreen() {
        return isFailedStartScreen;
    }

    public void setIsFailedStartScreen(String isFailedStartScreen) {
        this.isFailedStartScreen = isFailedStartScreen;
    }

    public String getLinkedUuid() {
        return linkedUuid;
    }

    public void setLinkedUuid(String linkedUuid) {
        this.linkedUuid = linkedUuid;
    }

    public String getSubWorkflowOptionUuid() {
        return subWorkflowOptionUuid;
    }

    public void setSubWorkflowOptionUuid(String subWorkflowOptionUuid) {
        this.subWorkflowOptionUuid = subWorkflowOptionUuid;
    }

    public boolean isAutoCompleteWorkflow() {
        return autoCompleteWorkflow;
    }

    public void setAutoCompleteWorkflow(boolean autoCompleteWorkflow) {
        this.autoCompleteWorkflow = autoCompleteWorkflow;
    }

    public String getChecklistName() {
        return checklistName;
    }

    /**
     * The order must match the parcel constructor field for field. Booleans are written as 1 or 0
     * bytes, and the task goes in as a nested Parcelable, which may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(linkedUuid);
        dest.writeInt(order);
        dest.writeString(workflowName);
        dest.writeString(workflowKey);
        dest.writeInt(workflowTemplateId);
        dest.writeByte((byte) (isFailedWorkflow ? 1 : 0));
        dest.writeString(isFailedStartKey);
        dest.writeString(isFailedStartScreen);
        dest.writeInt(currentWorkflowType);
        dest.writeString(currentScreen);
        dest.writeByte((byte) (isCompleted ? 1 : 0));
        dest.writeString(navigation);
        dest.writeString(previousWorkflowScreen);
        dest.writeString(previousWorkflowKey);
        dest.writeInt(previousWorkflowType);
        dest.writeString(taskId);
        dest.writeParcelable(task, flags);
        dest.writeString(dynamiclistName);
        dest.writeString(dynamiclistId);
        dest.writeString(dynamiclistItemUUid);
        dest.writeString(checklistName);
        dest.writeString(questionId);
        dest.writeString(subWorkflowOptionUuid);
        // Written last so the parcel constructor can restore it after isCompleted; both gate the
        // completion behaviour of setCompleted.
        dest.writeByte((byte) (autoCompleteWorkflow ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
