/*
 * Holder for one optional checklist entry that Gson reads from the workflow JSON and that moves
 * between Android components as a Parcelable. id, name and required come only from the JSON or a
 * parcel. The selection, the checklist, and the task and sub-workflow ids can be set as the user
 * goes through the workflow. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.qualaza.mmw.models.workflow.screen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;

/**
 * A checklist screen the user may choose to do ("checklist_options" workflow attribute), with the
 * choice made, the task or sub-workflow it was made in and, once done, its checklist.
 */
public class ChecklistOptions implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Both flags default to false when the JSON leaves them out.
     */
    @Expose
    @SerializedName("selected")
    private boolean selected;

    @Expose
    @SerializedName("required")
    private boolean required;

    @Expose
    @SerializedName("checklist")
    private Checklist checklist;

    @Expose
    @SerializedName("task_id")
    private String taskId;

    @Expose
    @SerializedName("sub_workflow_id")
    private String subWorkflowId;

    public ChecklistOptions() {
    }

    protected ChecklistOptions(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Booleans go through the parcel as one byte each, 1 for true and 0 for false; any
        // non-zero byte reads back as true.
        selected = in.readByte() != 0;
        required = in.readByte() != 0;
        // A checklist not yet filled in is null and comes through the parcel as null.
        checklist = in.readParcelable(Checklist.class.getClassLoader());
        taskId = in.readString();
        subWorkflowId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeByte(required ? (byte) 1 : (byte) 0);
        dest.writeParcelable(checklist, flags);
        dest.writeString(taskId);
        // These two strings are written last; any field added later must be written and read at
        // the same position in both methods.
        dest.writeString(subWorkflowId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChecklistOptions> CREATOR = new Creator<ChecklistOptions>() {
        @Override
        public ChecklistOptions createFromParcel(Parcel in) {
            return new ChecklistOptions(in);
        }

        @Override
        public ChecklistOptions[] newArray(int size) {
            return new ChecklistOptions[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the only setter for the choice; required has no setter, so whether an option is
     * mandatory comes only from the JSON or a parcel.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRequired() {
        return required;
    }

    public Checklist getChecklist() {
        return checklist;
    }

    public void setChecklist(Checklist checklist) {
        this.checklist = checklist;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getSubWorkflowId() {
        return subWorkflowId;
    }

    public void setSubWorkflowId(String subWorkflowId) {
        this.subWorkflowId = subWorkflowId;
    }
}
