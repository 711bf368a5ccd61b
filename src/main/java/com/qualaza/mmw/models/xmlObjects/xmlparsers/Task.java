/*
 * Models one workflow task that Simple XML can read from attributes, Gson can map to and from
 * JSON, and that can pass between Android components as a Parcel or through Java serialization.
 * Besides its configuration (id, name, sub-workflow key, whether it is required or repeatable), it
 * tracks run state: started and completed flags, the current screen, where it was opened from, a
 * repeat counter and a lazily created uuid. incrementRepeat counts runs against repeatRequired and
 * clears taskRequired once the target is reached, and tasksLeft reports the remainder.
 * writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.TaskAlert;

import java.io.Serializable;
import java.util.UUID;

import org.simpleframework.xml.Attribute;

public class Task implements Parcelable, Serializable {
    public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
    @Attribute(name = "id", required = false)
    @Expose
    private String id;
    @Attribute(name = "name", required = false)
    @Expose
    private String name;
    @Attribute(name = "description", required = false)
    @Expose
    private String description;
    /**
     * Stored under sub_workflow_key in both JSON and XML, not under the field's own name.
     */
    @SerializedName("sub_workflow_key")
    @Attribute(name = "sub_workflow_key", required = false)
    @Expose
    private String workflowKey;
    /**
     * Boxed so it can stay null when the attribute is absent; the Parcel keeps that null by using
     * writeValue and readValue rather than a byte.
     */
    @SerializedName("task_required")
    @Attribute(name = "task_required", required = false)
    @Expose
    private Boolean taskRequired;
    @Attribute(name = "repeat", required = false)
    @Expose
    private boolean repeat;
    /**
     * Target count for incrementRepeat; it defaults to 0 when absent, and then the first increment
     * already clears taskRequired.
     */
    @SerializedName("repeat_required")
    @Attribute(name = "repeat_required", required = false)
    @Expose
    private int repeatRequired;
    @Attribute(name = "started", required = false)
    @Expose
    private boolean started;
    @Attribute(name = "completed", required = false)
    @Expose
    private boolean completed;
    /**
     * Stays null until getUuid or setUuid fills it, unless XML supplies it.
     */
    @Expose
    @Attribute(name = "uuid", required = false)
    String uuid;
    @Expose
    @Attribute(name = "current_screen_id", required = false)
    String currentScreenId;
    /**
     * These navigation fields have no XML attribute, so only code, Gson or the Parcel sets them.
     */
    @Expose
    private String previousWorkflowScreen;
    @Expose
    private String previousWorkflowKey;
    @Expose
    private boolean openedFromTaskManager;
    @Expose
    private SubWorkflowNav subWorkflowNav;
    /**
     * Number of repeats counted by incrementRepeat, starting at 0; it is not read from XML.
     */
    @Expose
    int noRepeats;
    @Expose
    @Attribute(name = "linked_uuid", required = false)
    String linkedUuid;

    @Expose
    @SerializedName("folder_id")
    @Attribute(name = "folder_id", required = false)
    private String folderId;

    @Attribute(name = "alert", required = false)
    @Expose
    private TaskAlert alert;

    /**
     * Assigns a random UUID on the first read, so this getter can change the task; after that the
     * task keeps one stable uuid. An existing value, for example one read from XML, is never
     * replaced.
     */
    public String getUuid() {
        if(uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    /**
     * Does the same lazy assignment without returning the value; on a task that already has a uuid
     * it changes nothing.
     */
    public void setUuid() {
        if(uuid == null)
            uuid = UUID.randomUUID().toString();
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWorkflowKey() {
        return workflowKey;
    }

    public void setWorkflowKey(String workflowKey) {
        this.workflowKey = workflowKey;
    }

    public Boolean getTaskRequired() {
        return taskRequired;
    }

    public void setTaskRequired(Boolean taskRequired) {
        this.taskRequired = taskRequired;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public String getCurrentScreenId() {
        return currentScreenId;
    }

    public void setCurrentScreenId(String currentScreenId) {
        this.currentScreenId = currentScreenId;
    }

    public int getNoRepeats() {
        return noRepeats;
    }

    /**
     * With repeatRequired 3 and noRepeats 2, the call makes noRepeats 3, which meets the target,
     * so taskRequired becomes false; nothing here sets it back to true.
     */
    public void incrementRepeat() {
        noRepeats++;

        if(noRepeats >= repeatRequired)
            taskRequired = false;
    }

    /**
     * The result is not clamped: with repeatRequired 3 and noRepeats 4 it returns -1.
     */
    public int tasksLeft() {
        return repeatRequired - noRepeats;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getRepeatRequired() {
        return repeatRequired;
    }

    public void setRepeatRequired(int repeatRequired) {
        this.repeatRequired = repeatRequired;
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

    public boolean isOpenedFromTaskManager() {
        return openedFromTaskManager;
    }

    public void setOpenedFromTaskManager(boolean openedFromTaskManager) {
        this.openedFromTaskManager = openedFromTaskManager;
    }

    public SubWorkflowNav getSubWorkflowNav() {
        return subWorkflowNav;
    }

    public void setFromSubWorkflow(SubWorkflowNav subWorkflowNav) {
        this.subWorkflowNav = subWorkflowNav;
    }

    public String getLinkedUuid() {
        return linkedUuid;
    }

    public void setLinkedUuid(String linkedUuid) {
        this.linkedUuid = linkedUuid;
    }

    public TaskAlert getAlert() {
        return alert;
    }

    public void setAlert(TaskAlert alert) {
        this.alert = alert;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor field for field. Booleans go out as single
     * bytes, and the nested SubWorkflowNav and TaskAlert go out as Parcelables, either of which
     * may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.workflowKey);
        dest.writeValue(this.taskRequired);
        dest.writeByte(this.repeat ? (byte) 1 : (byte) 0);
        dest.writeInt(this.repeatRequired);
        dest.writeByte(this.started ? (byte) 1 : (byte) 0);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeString(this.uuid);
        dest.writeString(this.currentScreenId);
        dest.writeString(this.previousWorkflowScreen);
        dest.writeString(this.previousWorkflowKey);
        dest.writeByte(this.openedFromTaskManager ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.subWorkflowNav, flags);
        dest.writeInt(this.noRepeats);
        dest.writeString(this.linkedUuid);
        dest.writeString(this.folderId);
        dest.writeParcelable(this.alert, flags);
    }

    /**
     * Leaves every field at its default, with uuid null until getUuid or setUuid is called;
     * TaskManager.getCopyTask builds its copies from this constructor.
     */
    public Task() {
    }

    /**
     * Reads the fields back in writeToParcel's order; any byte other than 0 means true.
     */
    protected Task(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.workflowKey = in.readString();
        this.taskRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.repeat = in.readByte() != 0;
        this.repeatRequired = in.readInt();
        this.started = in.readByte() != 0;
        this.completed = in.readByte() != 0;
        this.uuid = in.readString();
        this.currentScreenId = in.readString();
        this.previousWorkflowScreen = in.readString();
        this.previousWorkflowKey = in.readString();
        this.openedFromTaskManager = in.readByte() != 0;
        this.subWorkflowNav = in.readParcelable(SubWorkflowNav.class.getClassLoader());
        this.noRepeats = in.readInt();
        this.linkedUuid = in.readString();
        this.folderId = in.readString();
        this.alert = in.readParcelable(TaskAlert.class.getClassLoader());
    }
}
