/*
 * Groups tasks under a folder id and name in four separate Task lists: all tasks, plus required,
 * optional and incomplete subsets. The class does nothing to fill these lists or keep them
 * consistent with each other. Callers assign them through the setters or change them through the
 * getters, which return the live lists. Through a Parcel, each list is written as a typed list of
 * Task Parcelables and rebuilt with Task.CREATOR in the same order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Attribute;

public class TaskFolder implements Parcelable, Serializable {
    public static final Parcelable.Creator<TaskFolder> CREATOR = new Parcelable.Creator<TaskFolder>() {
        @Override
        public TaskFolder createFromParcel(Parcel source) {
            return new TaskFolder(source);
        }

        @Override
        public TaskFolder[] newArray(int size) {
            return new TaskFolder[size];
        }
    };
    @Expose
    @Attribute(name = "id", required = false)
    private String id;

    @Expose
    @Attribute(name = "name", required = false)
    private String name;

    /**
     * Starts empty rather than null, so callers can add to it at once; a setter can still replace
     * it with null.
     */
    @Expose
    @Attribute(name = "tasks", required = false)
    private ArrayList<Task> tasks = new ArrayList<>();

    @Expose
    @Attribute(name = "required_tasks", required = false)
    private ArrayList<Task> requiredTasks = new ArrayList<>();

    @Expose
    @Attribute(name = "optional_tasks", required = false)
    private ArrayList<Task> optionalTasks = new ArrayList<>();

    @Expose
    @Attribute(name = "incomplete_tasks", required = false)
    private ArrayList<Task> incompleteTasks = new ArrayList<>();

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

    public ArrayList<Task> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<Task> tasks) {
        this.tasks = tasks;
    }

    public ArrayList<Task> getRequiredTasks() {
        return requiredTasks;
    }

    public void setRequiredTasks(ArrayList<Task> requiredTasks) {
        this.requiredTasks = requiredTasks;
    }

    public ArrayList<Task> getOptionalTasks() {
        return optionalTasks;
    }

    public void setOptionalTasks(ArrayList<Task> optionalTasks) {
        this.optionalTasks = optionalTasks;
    }

    public ArrayList<Task> getIncompleteTasks() {
        return incompleteTasks;
    }

    public void setIncompleteTasks(ArrayList<Task> incompleteTasks) {
        this.incompleteTasks = incompleteTasks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeTypedList writes a count followed by each Task's own parcel data; a null list is
        // written as -1 and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.tasks);
        dest.writeTypedList(this.requiredTasks);
        dest.writeTypedList(this.optionalTasks);
        dest.writeTypedList(this.incompleteTasks);
    }

    public TaskFolder() {
    }

    /**
     * Each list is rebuilt as a new ArrayList of new Task objects, so a Task instance held in both
     * tasks and requiredTasks becomes two separate objects after the round trip.
     */
    protected TaskFolder(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.tasks = in.createTypedArrayList(Task.CREATOR);
        this.requiredTasks = in.createTypedArrayList(Task.CREATOR);
        this.optionalTasks = in.createTypedArrayList(Task.CREATOR);
        this.incompleteTasks = in.createTypedArrayList(Task.CREATOR);
    }
}
