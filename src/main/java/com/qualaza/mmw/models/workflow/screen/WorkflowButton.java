/*
 * A button definition mapped by Gson for a workflow screen: its name, target, text, activity-log
 * settings, clicked state, id and order. PresetScreen keys its buttons by name. The id is assigned
 * lazily the first time it is read.
 */
package com.qualaza.mmw.models.workflow.screen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Random;

public class WorkflowButton implements Serializable {

    private static final long serialVersionUID = 3730699855412464000L;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("target")
    private String target;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("activity_log")
    private String activityLog;

    @Expose
    @SerializedName("button_clicked")
    private boolean buttonClicked;

    @Expose
    @SerializedName("log_required_once")
    private boolean logRequiredOnce;

    /**
     * Zero means no id yet; getId replaces it with a random int on the first call.
     */
    @Expose
    @SerializedName("id")
    private int id = 0;

    @Expose
    @SerializedName("order")
    private int order = 0;

    public String getName() {
        return this.name;
    }

    public String getTarget() {
        return this.target;
    }

    public String getText() {
        return this.text;
    }

    public String getActivityLog() {
        return this.activityLog;
    }

    public boolean isButtonClicked() {
        return this.buttonClicked;
    }

    public void setButtonClicked(boolean buttonClicked) {
        this.buttonClicked = buttonClicked;
    }

    public boolean isLogRequiredOnce() {
        return this.logRequiredOnce;
    }

    public void setLogRequiredOnce(boolean logRequiredOnce) {
        this.logRequiredOnce = logRequiredOnce;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getId() {
        // The drawn id is kept, so later calls return the same value. Ids are not checked for
        // uniqueness across buttons. If Random happens to return 0, the next call draws again.
        if (this.id == 0) {
            Random r = new Random();
            this.id = r.nextInt();
        }
        return id;
    }
}
