/*
 * Keeps a session's tasks in two lists, the open tasks and completedTasks, plus a started flag and
 * id. addCompleteTask moves a task to the completed list, updateTask replaces a task in the list
 * its completed flag selects, and getCopyTask produces a repeat copy that addRepeated puts back
 * among the open tasks. Lookups by id search the open list first and then the completed list,
 * returning the first match. Every stored task needs a non-null id, because each search calls
 * getId().equals on it.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.utils.Log;

import java.util.ArrayList;

public class TaskManager implements Parcelable {

    @SerializedName("tasks")
    @Expose
    private ArrayList<Task> tasks = new ArrayList<>();

    @Expose
    private ArrayList<Task> completedTasks = new ArrayList<>();

    @Expose
    private boolean tasksStarted = false;

    @Expose
    private String tasksStartedId;

    public TaskManager() {

    }

    public ArrayList<Task> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<Task> tasks) {
        this.tasks = tasks;
    }

    public ArrayList<Task> getCompletedTasks() {
        return completedTasks;
    }

    public void setCompletedTasks(ArrayList<Task> completedTasks) {
        this.completedTasks = completedTasks;
    }

    public boolean isTasksStarted() {
        return tasksStarted;
    }

    public void setTasksStarted(boolean tasksStarted) {
        this.tasksStarted = tasksStarted;
    }

    public String getTasksStartedId() {
        return tasksStartedId;
    }

    public void setTasksStartedId(String tasksStartedId) {
        this.tasksStartedId = tasksStartedId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Task does not override equals, so only this exact instance is removed; the log line is
     * written even when nothing was removed.
     */
    public void removeTasks(Task task) {
        tasks.remove(task);
        Log.d("TaskManager", "task removed " + task.getName());
    }

    /**
     * Searches only the list chosen by task.isCompleted(). With no match, remove(null) removes
     * nothing and the task is just appended; a match is removed and the new task is added at the
     * end, so replacing changes the order. A task whose completed flag changed goes into the other
     * list, and its old entry stays where it was.
     */
    public void updateTask(Task task) {
        Task toRemove = null;
        if(task.isCompleted()) {
            for(Task t:completedTasks) {
                if(t.getId().equals(task.getId())) {
                    toRemove = t;
                    break;
                }
            }
            completedTasks.remove(toRemove);
            completedTasks.add(task);
        } else {
            for(Task t:tasks) {
                if(t.getId().equals(task.getId())) {
                    toRemove = t;
                    break;
                }
            }

            tasks.remove(toRemove);
            tasks.add(task);
        }
    }

    /**
     * Searches only the open tasks; for an unknown id or a completed task, nothing changes.
     */
    public void updateScreenTask(String screenId, String taskId) {
        for(Task t: tasks) {
            if(t.getId().equals(taskId)) {
                t.setCurrentScreenId(screenId);
                break;
            }
        }
    }

    /**
     * Appends to completedTasks first, then removes the same instance from the open list.
     */
    public void addCompleteTask(Task task) {
        completedTasks.add(task);
        removeTasks(task);
    }

    public void addRepeated(Task task) {
        tasks.add(task);
    }

    /**
     * For a task with id "check", name "Check" and 2 repeats, the copy gets id "check_2" and name
     * "Check(2)". The copy is required, not repeatable, and gets its own fresh uuid;
     * repeatRequired, the counters, linkedUuid and alert are not copied.
     */
    public Task getCopyTask(Task task) {
        Task newTask = new Task();
        newTask.setId(task.getId() + "_" + task.getNoRepeats());
        newTask.setName(task.getName() + "(" + task.getNoRepeats() + ")");
        newTask.setRepeat(false);
        newTask.setCurrentScreenId(task.getCurrentScreenId());
        newTask.setDescription(task.getDescription());
        newTask.setWorkflowKey(task.getWorkflowKey());
        newTask.setTaskRequired(true);
        newTask.setUuid();
        newTask.setFolderId(task.getFolderId());

        return newTask;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.tasks);
        dest.writeTypedList(this.completedTasks);
        dest.writeString(this.tasksStartedId);
        // tasksStartedId is written before tasksStarted, and the constructor reads them in that
        // order.
        dest.writeByte(this.tasksStarted ? (byte) 1 : (byte) 0);
    }

    protected TaskManager(Parcel in) {
        this.tasks = in.createTypedArrayList(Task.CREATOR);
        this.completedTasks = in.createTypedArrayList(Task.CREATOR);
        this.tasksStartedId = in.readString();
        this.tasksStarted = in.readByte() != 0;
    }

    public static final Creator<TaskManager> CREATOR = new Creator<TaskManager>() {
        @Override
        public TaskManager createFromParcel(Parcel source) {
            return new TaskManager(source);
        }

        @Override
        public TaskManager[] newArray(int size) {
            return new TaskManager[size];
        }
    };

    /**
     * getUuid creates a uuid when one is missing, so any task found yields one; null means no task
     * in either list has that id.
     */
    public String getTaskUuid(String taskId) {
        String uuid = null;
        for(Task t: tasks) {
            if(t.getId().equals(taskId)) {
                uuid = t.getUuid();
                break;
            }
        }

        if(uuid == null) {
            for(Task t: completedTasks) {
                if(t.getId().equals(taskId)) {
                    uuid = t.getUuid();
                    break;
                }
            }
        }

        return uuid;
    }

    public Task getTask(String taskId) {
        Task task = null;
        for(Task t: tasks) {
            if(t.getId().equals(taskId)) {
                task = t;
                break;
            }
        }

        if(task == null) {
            for(Task t: completedTasks) {
                if(t.getId().equals(taskId)) {
                    task = t;
                    break;
                }
            }
        }

        return task;
    }

    /**
     * Checks only whether completedTasks holds a task with this id, not the task's own completed
     * flag.
     */
    public boolean isTaskCompleted(String taskId) {
        Task task = null;
        for(Task t: completedTasks) {
            if(t.getId().equals(taskId)) {
                task = t;
                break;
            }
        }

        return task != null;
    }
}
