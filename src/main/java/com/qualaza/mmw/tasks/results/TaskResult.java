package com.qualaza.mmw.tasks.results;

/**
 * The outcome of a background task: whether it succeeded, a message, the exception it met and any
 * object it produced. Subclasses add the fields of their own task.
 */
public class TaskResult {

    /**
     * False until the task sets it.
     */
    private Boolean result = false;
    private String message;
    private Exception exception;
    private Object object;
    /**
     * newJob is only ever set from a primitive, so it never becomes null and isNewJob can unbox it
     * safely.
     */
    private Boolean newJob = false;

    public TaskResult() {
    }

    public TaskResult(boolean result) {
        this.result = result;
    }

    public TaskResult(boolean result, String message) {
        this.result = result;
        this.message = message;
    }

    public Boolean getResult() {
        return result;
    }

    /**
     * This accepts null, after which getResult returns null rather than false.
     */
    public void setResult(Boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * True when saving jobs added a job that was not stored before.
     */
    public Boolean getNewJob() {
        return newJob;
    }

    public boolean isNewJob() {
        return newJob;
    }

    public void setNewJob(boolean newJob) {
        this.newJob = newJob;
    }
}
